/*
 * Routes Management Central trace checks and messages to com.ibm.as400.access.Trace, tagging every
 * message with the component name "Management Central". Callers get the one shared instance from
 * getTrace, test an isTrace...On method before building a costly message, and then call a log
 * method. Numeric levels go through mapLevel before they reach Trace.
 */
package com.ibm.mc.client.util;

import com.ibm.as400.access.Trace;

/**
 * <p>The McTraceImpl class writes Management Central trace information
 * through com.ibm.as400.access.Trace.</p>
 *
 */
public class McTraceImpl implements McTraceable
{
  private static String getCopyright()
  {
    return "(C) Copyright Example Corp. 1999,2004";
  }

  /**
   * Created lazily by getTrace and then shared by all callers; it stays null until the first call.
   */
  private static McTraceable mcTrace = null;

  /**
   * Synchronized so that two threads making the first call at the same time cannot each create an
   * instance.
   */
  public static synchronized McTraceable getTrace()
  {
    if (mcTrace == null)
    {
      mcTrace = new McTraceImpl();
    }

    return mcTrace;
  }

  /**
   * Default Constructor
   */
  private McTraceImpl()
  {
  }

  public void initTrace()
  {
  }

  public void setFileName(String fileName)
  {
  }

  public void setFileName(String fileName, String compName)
  {
  }

  public void setTrace(boolean value)
  {
  }

  public void setTraceLevelOn(int level)
  {
  }

  /**
   * Maps level 1 to diagnostic, 2 to information and 3 to warning; any other value, such as 0 or
   * 7, keeps the starting warning level. No value maps to the error level, which only logError
   * uses.
   */
  private int mapLevel(int level)
  {
    int retval = Trace.WARNING;

    switch (level)
    {
      case 1:
        retval = Trace.DIAGNOSTIC;
        break;

      case 2:
        retval = Trace.INFORMATION;
        break;

      case 3:
        retval = Trace.WARNING;
        break;

      default:
        break;
    }

    return retval;
  }

  /**
   * Nothing is cached here, so each check reads Trace's current setting on every call.
   */
  public boolean isTraceOn()
  {
    return Trace.isTraceOn();
  }

  public boolean isTraceDiagnosticOn()
  {
    return Trace.isTraceDiagnosticOn();
  }

  public boolean isTraceInformationOn()
  {
    return Trace.isTraceInformationOn();
  }

  public boolean isTraceWarningOn()
  {
    return Trace.isTraceWarningOn();
  }

  public boolean isTraceErrorOn()
  {
    return Trace.isTraceErrorOn();
  }

  /**
   * A level that mapLevel does not know, for example 4, is written as a warning.
   */
  public void log(int level, String message)
  {
    Trace.log("Management Central", mapLevel(level), message);
  }

  public void log(int level, String message, Throwable throwable)
  {
    Trace.log("Management Central", mapLevel(level), message, throwable);
  }

  public void logDiagnostic(String message)
  {
    Trace.log("Management Central", Trace.DIAGNOSTIC, message);
  }

  public void logDiagnostic(String message, Throwable throwable)
  {
    Trace.log("Management Central", Trace.DIAGNOSTIC, message, throwable);
  }

  public void logInformation(String message)
  {
    Trace.log("Management Central", Trace.INFORMATION, message);
  }

  public void logInformation(String message, Throwable throwable)
  {
    Trace.log("Management Central", Trace.INFORMATION, message, throwable);
  }

  public void logWarning(String message)
  {
    Trace.log("Management Central", Trace.WARNING, message);
  }

  public void logWarning(String message, Throwable throwable)
  {
    Trace.log("Management Central", Trace.WARNING, message, throwable);
  }

  public void logError(String message)
  {
    Trace.log("Management Central", Trace.ERROR, message);
  }

  public void logError(String message, Throwable throwable)
  {
    Trace.log("Management Central", Trace.ERROR, message, throwable);
  }
}
