/*
 * Stand-in for a host system's port mapper service, which these machines lack. It listens on a
 * TCP port (449 unless "--port N" is given) and answers each query: the client sends a service
 * name in ASCII and closes its output; the reply is '+' and the service's port as 4 bytes, big
 * endian, or '-' when the service is unknown. The services are given on the command line as
 * name=port.
 *
 *   java -cp target/classes stubs.PortMapperServer [--port N] as-mgtctrl=5555 ...
 */
package stubs;

import java.io.DataOutputStream;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class PortMapperServer
{
  public static void main(String[] args) throws IOException
  {
    int listenPort = 449;
    Map<String, Integer> services = new HashMap<>();
    for (int i = 0; i < args.length; i++)
    {
      if (args[i].equals("--port"))
      {
        listenPort = Integer.parseInt(args[++i]);
      }
      else
      {
        int eq = args[i].indexOf('=');
        services.put(args[i].substring(0, eq), Integer.valueOf(args[i].substring(eq + 1)));
      }
    }
    try (ServerSocket server = new ServerSocket(listenPort))
    {
      System.out.println("Port mapper listening on port " + server.getLocalPort() + " for " + services);
      while (true)
      {
        try (Socket client = server.accept())
        {
          String service = new String(client.getInputStream().readAllBytes(), StandardCharsets.US_ASCII).trim();
          Integer port = services.get(service);
          DataOutputStream out = new DataOutputStream(client.getOutputStream());
          if (port == null)
          {
            out.writeByte('-');
          }
          else
          {
            out.writeByte('+');
            out.writeInt(port);
          }
          out.flush();
        }
        catch (IOException e)
        {
          System.err.println("Port mapper query failed: " + e);
        }
      }
    }
  }
}
