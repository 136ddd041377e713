package com.ibm.mc.client.util;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketImpl;
import java.rmi.server.RMISocketFactory;

public class McServerSocket extends ServerSocket {

  private static String getCopyright() {
    return "(C) Copyright Example Corp. 1999,2004";
  }

  private McRMISocketFactory socketFactory = null;
  private static boolean isJava13 = false;

  static {
  	String localJavaVersion = System.getProperty("java.version");
  	// Only versions starting with "1.3" pick the no-argument socket creation in accept; every
  	// other version uses the SocketImpl overload.
  	if (localJavaVersion.startsWith("1.3")) {
  		isJava13 = true;
  	} else {
  		isJava13 = false;
  	}
  }   
  
  /**
   * Creates a server socket, bound to the specified port. A port of 0 creates a
   * socket on any free port.
   * <p>
   * The maximum queue length for incoming connection indications (a request to
   * connect) is set to 50. If a connection indication arrives when the queue is
   * full, the connection is refused.
   * <p>
   * If the application has specified a server socket factory, that factory's
   * <code>createSocket</code> method is called to create the actual socket
   * implementation. Otherwise, a "plain" socket is created.
   * <p>
   * If a security manager has been installed, the <code>checkListen</code>
   * method is then called with the port number as its argument to ensure the
   * operation is allowed. This could result in a SecurityException.
   * 
   * @param port the port number, or 0 to use a port number that is automatically
   *          allocated.
   * @see java.net.SocketImpl
   * @see java.net.ServerSocket#setSocketFactory
   * @see java.net.SocketImplFactory#createSocketImpl()
   * @see java.rmi.server.RMISocketFactory#createServerSocket(int)
   * @exception IOException IO error when opening the socket.
   * @exception SecurityException Deny a permission to listen on the port.
   * @exception IllegalArgumentException port parameter is outside the specified
   *              range of valid port values, which is between 0 and 65535,
   *              inclusive.
   */
  public McServerSocket(int port) throws IOException {
    // The socket is already bound and listening before the factory lookup, so a failure below
    // would leave an open socket unreachable by the caller.
    super(port);
    // The factory is read once, at construction; setting another RMI socket factory later does not
    // change this socket. Any other factory type leaves the field null.
    RMISocketFactory socketFactory = RMISocketFactory.getSocketFactory();
    if (socketFactory instanceof McRMISocketFactory) {
      this.socketFactory = (McRMISocketFactory) socketFactory;
    }
    if (McTrace.isTraceInformationOn()) {
      // The message includes toString of this, so the log shows the actual bound port when 0 asked
      // for any free port.
      McTrace.logInformation("McServerSocket.CTOR",
                            "\n\tMcServerSocket@" + Integer.toHexString(hashCode()) + "  Port: " + port + "\n\tMcServerSocket.toString: " + this);
    }
   }

   /**
    * Creates a server socket and binds it to the specified port. A port of 0
    * creates a socket on any free port.
    * <P>
    * The maximum queue length for incoming connection indications (a request to
    * connect) is set to the <I>backlog</I> parameter. If a connection
    * indication arrives when the queue is full, the connection is refused.
    * <P>
    * If the application has specified a server socket factory, that factory's
    * <code>createSocket</code> method is called to create the actual socket
    * implementation. Otherwise, a "plain" socket is created.
    * <P>
    * If there is a security manager, its <code>checkListen</code> method is
    * called with the <code>port</code> argument as its argument to ensure
    * the operation is allowed. This could result in a SecurityException.
    * <P>
    * The <I>backlog</I> argument must be a positive value greater than 0. If
    * the value passed if equal or less than 0, then the default value will be
    * assumed.
    * 
    * @param port the port number, or 0 to use a port number that is automatically
    *          allocated.
    * @see java.rmi.server.RMISocketFactory#createServerSocket(int)
    * @param backlog requested maximum length of the queue of incoming connections.
    * @exception IOException if an I/O error occurs when opening the socket.
    * @exception SecurityException if a security manager exists and its
    *              <code>checkListen</code> method doesn't allow the operation.
    * @exception IllegalArgumentException port parameter is outside the specified
    *              range of valid port values, which is between 0 and 65535,
    *              inclusive.
    */
   public McServerSocket(int port, int backlog) throws IOException {
    super(port, backlog);
    RMISocketFactory socketFactory = RMISocketFactory.getSocketFactory();
    if (socketFactory instanceof McRMISocketFactory) {
      this.socketFactory = (McRMISocketFactory) socketFactory;
    }
    if (McTrace.isTraceInformationOn()) {
      McTrace.logInformation("McServerSocket.CTOR",
                            "\n\tMcServerSocket@" + Integer.toHexString(hashCode()) + "  Port: " + port + "  Backlog: " + backlog + "\n\tMcServerSocket.toString: "
                              + this);
    }
  }

  /**
   * Creates a server socket, bound to the specified port, and listening on the
   * specified <code>InetAddress</code>. A port of 0 creates a socket on any
   * free port.
   * 
   * @see java.rmi.server.RMISocketFactory#createServerSocket(int)
   * @param port the port number, or 0 to use a port number that is automatically
   *          allocated.
   * @param backlog requested maximum length of the queue of incoming connections.
   * @param bindAddr the local InetAddress to which the socket will bind. A value
   *          of <code>null</code> will result in an
   *          <code>INADDR_ANY</code> socket address being used.
   * @exception IOException if an I/O error occurs when opening the socket.
   * @exception SecurityException if a security manager exists and its
   *              <code>checkListen</code> method doesn't allow the operation.
   * @exception IllegalArgumentException port parameter is outside the specified
   *              range of valid port values, which is between 0 and 65535,
   *              inclusive.
   */
  public McServerSocket(int port, int backlog, InetAddress bindAddr) throws IOException {
    super(port, backlog, bindAddr);
    RMISocketFactory socketFactory = RMISocketFactory.getSocketFactory();
    if (socketFactory instanceof McRMISocketFactory) {
      this.socketFactory = (McRMISocketFactory) socketFactory;
    }
    if (McTrace.isTraceInformationOn()) {
      McTrace.logInformation("McServerSocket.CTOR", "\n\tMcServerSocket@" + Integer.toHexString(hashCode()) + "  Port: " + port + "  Backlog: " + backlog
                                                    + "  BindAddr: " + bindAddr + "\n\tMcServerSocket.toString: " + this);
    }
  }

  /**
   * Does not look up the RMI socket factory; uses the factory supplied to the
   * constructor.
   */
  public McServerSocket(int port, int backlog, InetAddress bindAddr, McRMISocketFactory socketFactory) throws IOException {
    super(port, backlog, bindAddr);
    // No type check or null check is done here, unlike the constructors that look up the factory.
    this.socketFactory = socketFactory;
    if (McTrace.isTraceInformationOn()) {
      McTrace.logInformation("McServerSocket.CTOR", "\n\tMcServerSocket@" + Integer.toHexString(hashCode()) + "  Port: " + port + "  Backlog: " + backlog
                                                    + "  BindAddr: " + bindAddr + "\n\tMcServerSocket.toString: " + this);
    }
  }

  /**
   * Listens for a connection to be made to this socket and accepts it. The
   * method blocks until a connection is made.
   * <p>
   * Each accepted socket is configured by the socket factory. If configuration
   * fails, the error is logged, the socket is closed and the next connection is
   * awaited.
   * 
   * @exception IOException if an I/O error occurs when waiting for a connection.
   * @exception SecurityException if a security manager exists and its
   *              <code>checkAccept</code> doesn't allow the operation.
   * @return the new Socket
   * @see McRMISocketFactory
   */
  @Override
  public Socket accept() throws IOException {
    // Loops until configuration succeeds: a socket whose configuration throws is closed and set to
    // null, so only a configured socket is ever returned. IOException from implAccept or close is
    // not caught and ends the loop.
    Socket s = null;
    while (s == null) {
      // Java 1.3 runtimes use the no-argument createSocket
      if (isJava13) {
        s = McSocketFactory.createSocket();
      } else {
        s = McSocketFactory.createSocket((SocketImpl) null);
      }
      // implAccept fills the unconnected socket from the factory with the incoming connection; the
      // socket must be created before this call.
      implAccept(s);
      // getHostName may do a reverse name lookup, so every accepted connection can wait on name
      // resolution before it is configured.
      String host = s.getInetAddress().getHostName();
      if (McTrace.isTraceInformationOn()) {
        McTrace.logInformation("McServerSocket.accept()", "\n\tMcServerSocket@" + Integer.toHexString(hashCode()) + "  Client: " + host + "\n\tMcServerSocket.toString: " + this);
      }
      try {
        // socketFactory is null when the RMI socket factory found at construction was not an
        // McRMISocketFactory, or when null was passed to the four-argument constructor. The call
        // then throws NullPointerException, which the Throwable handler treats like any other
        // configuration failure, so every accepted connection is closed.
        s = socketFactory.configureServerSocket(s, host, s.getPort());
      } catch (Throwable t) {
        Object[] subs = new Object[] { host };
        McException e = new McException(McService.getMessage("CPFB9A1", 2, subs), t);
        if (McTrace.isTraceErrorOn()) {
          McTrace.logError("McServerSocket.accept", "Failed due to: ", e);
        }
        McService.log(e);
        // Closes the socket in hand, which is still the accepted one because the assignment above
        // did not complete.
        s.close();
        s = null;
      }
    }
    return s;
  }

  /**
   * Closes this socket.
   * 
   * @exception IOException if an I/O error occurs when closing the socket.
   */
  @Override
  public void close() throws IOException {
    if (McTrace.isTraceInformationOn()) {
      McTrace.logInformation("McServerSocket.close", "\n\tMcServerSocket@" + Integer.toHexString(hashCode()) + "\n\tMcServerSocket.toString: " + this);
    }
    // Tracing comes first so the log entry still shows the bound address before the socket is
    // closed.
    super.close();
  }
}
