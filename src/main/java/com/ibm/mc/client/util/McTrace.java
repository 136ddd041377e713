package com.ibm.mc.client.util;

/**
 * <p>The McTrace class is the static front of the trace. Each message is
 * written as "where: message".</p>
 *
 * @see McTraceImpl
 */
public class McTrace
{
  public static boolean isTraceInformationOn()
  {
    return McTraceImpl.getTrace().isTraceInformationOn();
  }

  public static boolean isTraceErrorOn()
  {
    return McTraceImpl.getTrace().isTraceErrorOn();
  }

  public static void logInformation(String where, String message)
  {
    // The message string is built before the trace is asked, so callers that want to skip the cost
    // test isTraceInformationOn first.
    McTraceImpl.getTrace().logInformation(where + ": " + message);
  }

  public static void logError(String where, String message, Throwable throwable)
  {
    McTraceImpl.getTrace().logError(where + ": " + message, throwable);
  }
}
