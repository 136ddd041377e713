package com.ibm.mc.client.util;

import java.io.DataInputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/**
 * <p>The McPortMapper class asks a system's port mapper for the port of a service. The service
 * name is sent in ASCII; the port mapper replies '+' and the port as 4 bytes, big endian, or
 * '-' when it does not know the service.</p>
 */
public class McPortMapper
{
  /** The type of the systems whose port mappers this class asks. */
  public static final int iSeries = 1;

  /** The port of the port mapper on every system. */
  public static int PORT_MAPPER_PORT = 449;

  private String system;
  private String service;
  /**
   * Only written to the trace; retrievePort never returns it.
   */
  private int defaultPort;

  /**
   * @param system The system to ask
   * @param service The service name
   * @param defaultPort The port the caller uses when none is found
   */
  public McPortMapper(String system, String service, int defaultPort)
  {
    this.system = system;
    this.service = service;
    this.defaultPort = defaultPort;
  }

  /**
   * Returns the port of the service from the port mapper of the system.
   *
   * @param systemType The type of the system
   * @exception McException if the port mapper cannot be reached or does not know the service
   */
  public int retrievePort(int systemType) throws McException
  {
    // Try-with-resources closes the socket on every path, including a short or malformed reply.
    try (Socket socket = new Socket())
    {
      // The connect and each later read wait at most 10 seconds. A timeout ends in the Throwable
      // handler and is reported as CPFB945.
      socket.connect(new InetSocketAddress(system, PORT_MAPPER_PORT), 10000);
      socket.setSoTimeout(10000);
      OutputStream out = socket.getOutputStream();
      out.write(service.getBytes(StandardCharsets.US_ASCII));
      out.flush();
      // Half-closing the output marks the end of the service name, because the name is sent with
      // no length or terminator.
      socket.shutdownOutput();
      DataInputStream in = new DataInputStream(socket.getInputStream());
      if (in.readByte() != '+')
      {
        throw new McException(McService.getMessage("CPFB92F", 2, new Object[] { service }));
      }
      // Big endian: the bytes 00 00 22 B8 give port 8888. A reply cut short throws EOFException,
      // which is reported as CPFB945.
      int port = in.readInt();
      if (McTrace.isTraceInformationOn())
        McTrace.logInformation("McPortMapper.retrievePort", "System: " + system + "  Service: " + service + "  Port: " + port + "  Default Port: " + defaultPort);
      return port;
    }
    catch (McException e)
    {
      // Rethrown unchanged so that an unknown service keeps its own CPFB92F message.
      throw e;
    }
    catch (Throwable t)
    {
      Object[] parms = { "retrievePort", "com.ibm.mc.client.util.McPortMapper" };
      throw new McException(McService.getMessage("CPFB945", 2, parms), t);
    }
  }
}
