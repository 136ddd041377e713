package com.ibm.mc.client.util;

import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.ietf.jgss.GSSException;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Without credentials the kinit program call is made. The JDK's initiator here reads the cache
 * that the JAAS entry com.sun.security.jgss.krb5.initiate names, an empty one in a fresh folder,
 * instead of the KRB5CCNAME cache that bash .ci/run filled.
 */
class McGSSManagerEmptyCacheTest
{
  @TempDir
  Path dir;

  @BeforeEach
  void setUp() throws Exception
  {
    McGSSManagerTest.useKdcSettings();
    // The ticket cache named here lies in the fresh temp folder, so the initiator finds no
    // credentials.
    Path jaas = Files.writeString(dir.resolve("jaas.conf"), "com.sun.security.jgss.krb5.initiate {\n"
        + "  com.sun.security.auth.module.Krb5LoginModule required doNotPrompt=true useTicketCache=true ticketCache=\""
        + dir.resolve("ccache") + "\";\n};\n");
    // These properties are JVM-wide and reach every later test in the same JVM.
    System.setProperty("java.security.auth.login.config", jaas.toString());
    // The information category must be on, or the kinit trace line is never written to stderr.
    System.setProperty("trace.categories", "information");
  }

  @Test
  void emptyCacheRunsKinitAndFailsWithReason8()
  {
    ByteArrayOutputStream trace = new ByteArrayOutputStream();
    PrintStream err = System.err;
    // Stderr is captured to read the trace, and restored in finally even when the call does not
    // throw.
    System.setErr(new PrintStream(trace, true));
    McException e;
    try
    {
      e = assertThrows(McException.class, () -> McGSSManager.getGSSToken(McGSSManagerTest.principal));
    }
    finally
    {
      System.setErr(err);
    }
    McGSSManagerTest.assertFails("8", e);
    // the kinit program call ran (a failed call would be the cause); the retry found no credential
    assertTrue(trace.toString().contains("McGSSManagerImpl.kinit: kinit was run"), trace.toString());
    assertInstanceOf(GSSException.class, e.getCause());
  }
}
