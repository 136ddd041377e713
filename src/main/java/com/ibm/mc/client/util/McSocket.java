package com.ibm.mc.client.util;

import java.io.IOException;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketImpl;

/**
 * <p>The McSocket class is the plain socket that McSocketFactory creates.</p>
 *
 * @see McSocketFactory
 */
public class McSocket extends Socket
{
  /**
   * Creates an unconnected socket.
   */
  public McSocket()
  {
    super();
  }

  /**
   * Creates an unconnected socket with the given implementation; null leaves it to be made
   * when the socket is accepted or connected.
   */
  public McSocket(SocketImpl impl) throws SocketException
  {
    super(impl);
  }

  /**
   * Creates a socket connected to the port of the host.
   */
  public McSocket(String host, int port) throws IOException
  {
    // Resolves the host and connects while constructing, so an unknown host or a refused
    // connection comes out here as an IOException.
    super(host, port);
  }
}
