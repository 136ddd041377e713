/*
 * Stand-in for the host system library's Trace: trace categories, each switched on or off, and
 * log calls that write one line to System.err for a category that is on. The categories are
 * switched on by the system property "trace.categories", read when this class loads: a comma
 * separated list of diagnostic, information, warning, error, or all. All are off by default.
 */
package com.ibm.as400.access;

import java.util.Arrays;
import java.util.List;

public class Trace
{
  public static final int DIAGNOSTIC = 0;
  public static final int INFORMATION = 1;
  public static final int WARNING = 2;
  public static final int ERROR = 3;

  private static final String[] NAMES = { "diagnostic", "information", "warning", "error" };
  private static final boolean[] on = new boolean[NAMES.length];

  static
  {
    // Read once here; the real Trace can also be switched on while running.
    List<String> wanted = Arrays.asList(System.getProperty("trace.categories", "").toLowerCase().split("\\s*,\\s*"));
    for (int i = 0; i < NAMES.length; i++)
    {
      on[i] = wanted.contains(NAMES[i]) || wanted.contains("all");
    }
  }

  public static boolean isTraceOn()
  {
    return on[DIAGNOSTIC] || on[INFORMATION] || on[WARNING] || on[ERROR];
  }

  public static boolean isTraceDiagnosticOn()
  {
    return on[DIAGNOSTIC];
  }

  public static boolean isTraceInformationOn()
  {
    return on[INFORMATION];
  }

  public static boolean isTraceWarningOn()
  {
    return on[WARNING];
  }

  public static boolean isTraceErrorOn()
  {
    return on[ERROR];
  }

  public static void log(String component, int category, String message)
  {
    if (on[category])
    {
      System.err.println("[" + NAMES[category] + "] " + component + ": " + message);
    }
  }

  public static void log(String component, int category, String message, Throwable e)
  {
    if (on[category])
    {
      System.err.println("[" + NAMES[category] + "] " + component + ": " + message + " " + e);
    }
  }
}
