package com.ibm.mc.client.util;

import com.ibm.mc.client.McRMIEnvironmentIfc;

import java.net.Socket;
import java.rmi.ConnectIOException;

/**
 * The McRMISSLSocketFactory class is used to create SSL RMI sockets, 
 * using the McSocketFactory.
 * 
 *
 * @see McSocketFactory
 */
public class McRMISSLSocketFactory extends McRMISocketFactory
{
  /**
   * Per-instance flag. initializeSSL itself does nothing once the shared factory exists, so this
   * only saves repeat calls.
   */
  private boolean sslInitialized = false;

  private static String getCopyright()
  {
    return "(C) Copyright Example Corp. 1999,2004";
  }
  
  /**
   * Configures the environment based on the connection configuration.
   */
  @Override
  public void configureEnvironment(McRMIEnvironmentIfc env) throws McException
  {
    try
    {
      // 0x20000000 is the SSL bit of the connection configuration
      if ((env.getConnectionConfiguration() & 0x20000000) ==
        0x20000000) {
        if (!sslInitialized) 
        {
          McSocketFactory.initializeSSL();
          // Set only after initializeSSL returns, so a failed attempt is retried on the next
          // configure.
          sslInitialized = true;
        }
        
      }

      // Runs for both plain and SSL configurations, after any SSL setup.
      super.configureEnvironment(env);
    }
    catch (Throwable e)
    {
      Object[] parms = new Object[2];
      parms[0] = "configureEnvironment";
      parms[1] = this.getClass().getName();
      // Wraps any failure, including one from the superclass, with the method and runtime class
      // name as message parameters.
      throw new McException(McService.getMessage("CPFB945", 2, parms), e);
    }
  }
  /**
   * Returns a socket to be used in RMI.
   * 
   * @param socket The socket to upgrade
   * @param host The host to connect the socket to
   * @param port The port to connect the socket to
   * 
   * @throws ConnectIOException If the socket cannnot be initialized properly
   */
  public Socket createSSLSocket(Socket socket, String host, int port) throws ConnectIOException
  {
    try
    {
      return McSocketFactory.createSSLSocket(socket, host, port);
    }
    catch (Throwable t)
    {
      // The cause is not attached, so callers see only this fixed text.
      throw new ConnectIOException("Socket Factory Exception");
    }
  }
}
