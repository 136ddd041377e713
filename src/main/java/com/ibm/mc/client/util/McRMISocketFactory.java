package com.ibm.mc.client.util;

import com.ibm.mc.client.McRMIEnvironmentIfc;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.rmi.server.RMISocketFactory;

/**
 * The McRMISocketFactory class is used to create RMI sockets,
 * using the McSocketFactory.
 *
 * @see McSocketFactory
 * @see McServerSocket
 */
public class McRMISocketFactory extends RMISocketFactory
{
  /**
   * Configures the environment: installs this factory as the RMI socket factory when none is
   * installed yet, so that the McServerSocket objects created afterwards use it.
   */
  public void configureEnvironment(McRMIEnvironmentIfc env) throws McException
  {
    try
    {
      // The check and the set happen under one lock. A factory installed earlier stays in place,
      // and this one is then not used.
      synchronized (RMISocketFactory.class)
      {
        if (RMISocketFactory.getSocketFactory() == null)
        {
          RMISocketFactory.setSocketFactory(this);
        }
      }
    }
    catch (Throwable t)
    {
      // Covers failures from installing the factory, such as a SocketException or a
      // SecurityException.
      Object[] parms = { "configureEnvironment", this.getClass().getName() };
      throw new McException(McService.getMessage("CPFB945", 2, parms), t);
    }
  }

  /**
   * Configures a socket accepted by a McServerSocket from the host and port and returns the
   * socket to use.
   */
  public Socket configureServerSocket(Socket socket, String host, int port) throws McException
  {
    // Returns the socket unchanged; host and port are not used.
    return socket;
  }

  @Override
  public Socket createSocket(String host, int port) throws IOException
  {
    return McSocketFactory.createSocket(host, port);
  }

  @Override
  public ServerSocket createServerSocket(int port) throws IOException
  {
    return McSocketFactory.createServerSocket(port);
  }
}
