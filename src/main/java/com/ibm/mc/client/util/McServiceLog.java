package com.ibm.mc.client.util;

/**
 * <p>The McServiceLog class is the singleton service log.
 * Messages written to it are currently discarded.</p>
 *
 */
public class McServiceLog
{
  private static String getCopyright()
  {
    return "(C) Copyright Example Corp. 1999,2004";
  }

  private static McServiceLog log = null;

  /**
   * Synchronized so concurrent first calls create only one instance.
   */
  public static synchronized McServiceLog getLog()
  {
    if (log == null)
    {
      log = new McServiceLog();
    }

    return log;
  }

  /*
   * Default Constructor
   */
  private McServiceLog()
  {
  }

  /**
   * The body is empty, so messages are accepted and dropped.
   */
  public void writeMessage(McMessage msg)
  {
  }
}
