/*
 * Exercises the RMI socket factories with real loopback connections. The first test installs an
 * SSL factory as the process-wide RMI socket factory and opens a server socket on a free port. A
 * client then connects through the same factory while accept runs on another thread, one byte is
 * sent across, and the client socket is wrapped in SSL. The second test gives McServerSocket a
 * factory that rejects the first accepted socket, and checks that accept drops that socket and
 * returns the next connection.
 */
package com.ibm.mc.client.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.rmi.server.RMISocketFactory;
import java.util.concurrent.CompletableFuture;

import javax.net.ssl.SSLSocket;

import org.junit.jupiter.api.Test;

class McServerSocketTest
{
  @Test
  void serverSocketAcceptsThroughTheInstalledFactory() throws Exception
  {
    McRMISSLSocketFactory factory = new McRMISSLSocketFactory();
    // configureEnvironment also registers this factory globally, which the next assertion checks.
    factory.configureEnvironment(() -> 0x20000000);
    assertSame(factory, RMISocketFactory.getSocketFactory());

    // Port 0 lets the system pick a free port, which is read back with getLocalPort.
    try (ServerSocket server = factory.createServerSocket(0))
    {
      assertInstanceOf(McServerSocket.class, server);
      // accept blocks until a client connects, so it runs asynchronously. Checked exceptions are
      // wrapped because the supplier cannot throw them.
      CompletableFuture<Socket> accepted = CompletableFuture.supplyAsync(() -> {
        try
        {
          return server.accept();
        }
        catch (Exception e)
        {
          throw new RuntimeException(e);
        }
      });
      try (Socket client = factory.createSocket("localhost", server.getLocalPort()); Socket s = accepted.get())
      {
        assertInstanceOf(McSocket.class, s);
        client.getOutputStream().write(42);
        assertEquals(42, s.getInputStream().read());

        // The SSL socket is layered on the already connected client socket, and the test only
        // checks that it is in client mode.
        Socket ssl = factory.createSSLSocket(client, "localhost", server.getLocalPort());
        assertTrue(((SSLSocket) ssl).getUseClientMode());
      }
    }
  }

  @Test
  void aSocketThatFailsConfigurationIsClosedAndTheNextIsAccepted() throws Exception
  {
    McRMISocketFactory refuseFirst = new McRMISocketFactory()
    {
      // Counts configureServerSocket calls so that only the first one, at count 0, is refused.
      private int count = 0;

      @Override
      public Socket configureServerSocket(Socket socket, String host, int port) throws McException
      {
        if (count++ == 0)
          throw new McException("refused");
        return socket;
      }
    };
    // The server listens on the loopback address with a backlog of 5, and the refusing factory
    // configures each socket it accepts.
    try (ServerSocket server = new McServerSocket(0, 5, InetAddress.getLoopbackAddress(), refuseFirst))
    {
      CompletableFuture<Socket> accepted = CompletableFuture.supplyAsync(() -> {
        try
        {
          return server.accept();
        }
        catch (Exception e)
        {
          throw new RuntimeException(e);
        }
      });
      try (Socket first = new Socket(InetAddress.getLoopbackAddress(), server.getLocalPort()))
      {
        // A read result of -1 means end of stream: the server closed the refused connection
        // instead of returning it from accept.
        assertEquals(-1, first.getInputStream().read(), "closed by the server");
        try (Socket second = new Socket(InetAddress.getLoopbackAddress(), server.getLocalPort()); Socket s = accepted.get())
        {
          // The accepted socket's remote port equals the second client's local port, so accept
          // returned the second connection, not the first.
          assertEquals(second.getLocalPort(), s.getPort());
        }
      }
    }
  }
}
