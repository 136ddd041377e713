package com.ibm.mc.client.util;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketImpl;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * The McSocketFactory class is used to create sockets of
 * various types.  Sockets are created either for normal
 * communication, or for SSL communication by using the
 * default SSL socket factory.
 * 
 *
 */
public class McSocketFactory
{
  private static String getCopyright()
  {
    return "(C) Copyright Example Corp. 1999,2004";
  }

  /**
   * Shared by all callers. It stays null until initializeSSL succeeds and is then reused by every
   * createSSLSocket.
   */
  private static SSLSocketFactory socketFactory = null;


  /**
   * Initiailizes the SSL implementation.
   */
  public static void initializeSSL() throws McException
  {
    // Once the factory is set, later calls do nothing. After a failure it stays null, so the next
    // call tries again.
    if (socketFactory == null)
    {
      try
      {
        // The cast is needed for the overload that layers SSL over an existing socket.
        socketFactory = (SSLSocketFactory)SSLSocketFactory.getDefault();
      }
      catch (Throwable t)
      {
        Object[] parms = new Object[2];
        parms[0] = "initializeSSL";
        parms[1] = "com.ibm.mc.client.util.McSocketFactory";

        throw new McException(McService.getMessage("CPFB945",    
                                                    2,
                                                    parms), t);
      }
    }

  }

  /**
   * Returns a new ServerSocket of the appropriate type.
   * 
   * @param port The port to listen on.
   */
  public static ServerSocket createServerSocket(int port) throws IOException
  {
    return new McServerSocket(port);
  }

  /**
   * Returns a new ServerSocket of the appropriate type.
   * 
   * @param port The port to listen on.
   * @param backlog The size of the connection backlog
   * @param bindAddress The local address to bind on.
   */
  public static ServerSocket createServerSocket(int port, int backlog, InetAddress bindAddress) throws IOException
  {
    return new McServerSocket(port, backlog, bindAddress);
  }
  
  /**
   * Returns a new (unconnected) Socket of the appropriate type.
   */
  public static Socket createSocket() throws IOException
  {
    return new McSocket();
  }

  /**
   * Returns a new Socket of the appropriate type with the specified
   * socket implementation.
   * 
   * @param impl The underlying socket implementation.
   */
  public static Socket createSocket(SocketImpl impl) throws IOException
  {
    return new McSocket(impl);
  }
  
  /**
   * Returns a new Socket of the appropriate type.
   * 
   * @param host The host to connect the socket to
   * @param port The port to connect the socket to
   */
  public static Socket createSocket(String host, int port) throws IOException 
  {
    return new McSocket(host, port);
  }

  /**
   * Returns a new SSL Socket. The socket is created and then
   * made into an SSLSocket.
   * 
   * @param host The host to connect the socket to
   * @param port The port to connect the socket to
   */
  public static Socket createSSLSocket(String host, int port) throws IOException 
  {
    // The plain socket is connected first. Host and port are passed again for the layered SSL
    // socket.
    return createSSLSocket(createSocket(host, port), host, port);
  }

  /**
   * Returns the given Socket made into a client mode SSLSocket.
   * 
   * @param socket The socket to upgrade
   * @param host The host to connect the socket to
   * @param port The port to connect the socket to
   */
  public static Socket createSSLSocket(Socket socket, String host, int port) throws IOException
  {
    try
    {
      // Lets this method work without an earlier initializeSSL call. The McException is not kept
      // as the IOException's cause.
      McSocketFactory.initializeSSL();
    }
    catch (McException e)
    {
      throw new IOException("Initialize SSL Failed");
    }

    // With autoClose true, closing the SSL socket also closes the wrapped socket.
    SSLSocket sslsocket = (SSLSocket)socketFactory.createSocket(socket, host, port, true);
    // This side acts as the client in the handshake.
    sslsocket.setUseClientMode(true);
    return sslsocket;
  }

}
