package com.ibm.mc.client.util;

/**
 * <p>The McMessage class holds one message: its ID, its severity and its text.</p>
 */
public class McMessage
{
  private String id;
  private int severity;
  private String text;

  /**
   * The fields are set only here, so a message never changes after construction.
   */
  public McMessage(String id, int severity, String text)
  {
    this.id = id;
    this.severity = severity;
    this.text = text;
  }

  /**
   * The message as "ID: text".
   */
  @Override
  public String toString()
  {
    // Severity is not part of the string. Example: "CPF9999: Message not defined."
    return id + ": " + text;
  }
}
