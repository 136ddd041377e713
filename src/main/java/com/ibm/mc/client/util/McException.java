package com.ibm.mc.client.util;

/**
 * <p>The McException class is the checked exception of the client library. Its message is
 * normally a message formatted by McService.getMessage.</p>
 *
 * @see McService#getMessage(String, int, Object[])
 */
public class McException extends Exception
{
  /**
   * Serialized instances carry this value, and changing it stops older serialized instances from
   * being read back.
   */
  static final long serialVersionUID = 1L;

  public McException(String message)
  {
    super(message);
  }

  public McException(String message, Throwable cause)
  {
    super(message, cause);
  }

  public McException(Throwable cause)
  {
    super(cause);
  }
}
