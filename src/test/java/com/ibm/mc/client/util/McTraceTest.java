/*
 * Checks that McTrace writes only the categories named in the trace.categories system property,
 * writes them to System.err, and uses one line of the form "[category] ...: where: message".
 * System.err is swapped for an in-memory stream and restored in finally, even when an assertion
 * fails.
 */
package com.ibm.mc.client.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

class McTraceTest
{
  @Test
  void onlySwitchedOnCategoriesAreWritten()
  {
    // Only "information" is switched on, so the logError call below must write nothing.
    System.setProperty("trace.categories", "information");
    PrintStream err = System.err;
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    System.setErr(new PrintStream(out, true));
    try
    {
      assertTrue(McTrace.isTraceInformationOn());
      assertFalse(McTrace.isTraceErrorOn());
      McTrace.logInformation("McTraceTest.where", "seen");
      McTrace.logError("McTraceTest.where", "not seen", new Exception());
    }
    finally
    {
      System.setErr(err);
    }
    assertTrue(out.toString().startsWith("[information] ") && out.toString().endsWith(": McTraceTest.where: seen" + System.lineSeparator()), out.toString());
    // Splitting on the line separator gives one piece, so exactly one line was written.
    assertEquals(1, out.toString().split(System.lineSeparator()).length);
  }
}
