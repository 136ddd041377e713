package com.ibm.mc.client.util;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * <p>The McService class formats the messages from McMessageBundle and writes
 * them to the service log.</p>
 *
 * @see McMessageBundle
 * @see McServiceLog
 */
public class McService
{
  private static final String BUNDLE = "com.ibm.mc.client.util.McMessageBundle";

  /**
   * Returns the message with the given ID as "ID: text". An ID that is not in the bundle gives
   * message MCJ9111.
   *
   * @param id The message ID
   * @param severity The message severity
   */
  public static String getMessage(String id, int severity)
  {
    return getMessage(id, severity, null);
  }

  /**
   * Returns the message with the given ID as "ID: text", its pattern formatted with the
   * substitution values. An ID that is not in the bundle gives message MCJ9111.
   *
   * @param id The message ID
   * @param severity The message severity
   * @param subs The substitution values, may be null
   */
  public static String getMessage(String id, int severity, Object[] subs)
  {
    // ResourceBundle caches the bundle, so a lookup on each call does not reload it.
    ResourceBundle bundle = ResourceBundle.getBundle(BUNDLE);
    String pattern;
    try
    {
      pattern = bundle.getString(id);
    }
    catch (MissingResourceException e)
    {
      // The caller's substitution values are dropped for the missing ID and the bundle name. If
      // MCJ9111 is missing too, MissingResourceException reaches the caller.
      id = "MCJ9111";
      pattern = bundle.getString(id);
      subs = new Object[] { e.getKey(), BUNDLE };
    }
    // With null subs, placeholders such as {0} stay in the text as they are. A single quote in a
    // pattern is a quoting character.
    return new McMessage(id, severity, MessageFormat.format(pattern, subs)).toString();
  }

  /**
   * Writes the message of the exception to the service log.
   */
  public static void log(McException e)
  {
    String message = e.getMessage();
    // Splits at the first ": ", so "CPFB92F: Port not found" gives ID "CPFB92F" and text "Port not
    // found". Without it, the ID is null and the whole message is kept. Severity is always 2.
    int colon = message == null ? -1 : message.indexOf(": ");
    String id = colon == -1 ? null : message.substring(0, colon);
    McServiceLog.getLog().writeMessage(new McMessage(id, 2, colon == -1 ? message : message.substring(colon + 2)));
  }
}
