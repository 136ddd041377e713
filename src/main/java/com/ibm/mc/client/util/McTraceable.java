/*
 * Declares the trace operations: setting its file, switching it on or off, setting its level,
 * checking which levels are on, and logging at the diagnostic, information, warning and error
 * levels, each with or without a Throwable. McTrace's static methods call the same-named methods
 * on whatever McTraceImpl.getTrace() returns.
 */
package com.ibm.mc.client.util;

/**
 * <p>The McTraceable interface is the trace.</p>
 *
 * @see McTraceImpl
 */
public interface McTraceable
{
  public void initTrace();

  public void setFileName(String fileName);

  public void setFileName(String fileName, String compName);

  public void setTrace(boolean value);

  public void setTraceLevelOn(int level);

  public boolean isTraceOn();

  public boolean isTraceDiagnosticOn();

  public boolean isTraceInformationOn();

  public boolean isTraceWarningOn();

  public boolean isTraceErrorOn();

  public void log(int level, String message);

  public void log(int level, String message, Throwable throwable);

  public void logDiagnostic(String message);

  public void logDiagnostic(String message, Throwable throwable);

  public void logInformation(String message);

  public void logInformation(String message, Throwable throwable);

  public void logWarning(String message);

  public void logWarning(String message, Throwable throwable);

  public void logError(String message);

  public void logError(String message, Throwable throwable);
}
