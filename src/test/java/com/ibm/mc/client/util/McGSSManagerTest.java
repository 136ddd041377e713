package com.ibm.mc.client.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Builds and accepts Kerberos tokens against the KDC that bash .ci/run starts. */
class McGSSManagerTest
{
  /**
   * Filled by useKdcSettings; static so McGSSManagerEmptyCacheTest uses the same principal.
   */
  static String principal;

  /**
   * Skips the calling test unless KRB5_CONFIG, KRB5CCNAME and QYPS_KERBEROS_PRINCIPAL are set,
   * and hands the realm's krb5.conf and the principal on to the JDK and the library.
   */
  static void useKdcSettings()
  {
    String conf = System.getenv("KRB5_CONFIG");
    principal = System.getenv("QYPS_KERBEROS_PRINCIPAL");
    // assumeTrue marks the test as skipped, not failed, when any of the three variables is
    // missing.
    assumeTrue(conf != null && principal != null && System.getenv("KRB5CCNAME") != null,
        "Kerberos tests skipped: no KDC settings (set KRB5_CONFIG, KRB5CCNAME and QYPS_KERBEROS_PRINCIPAL, as bash .ci/run does)");
    // The JDK's Kerberos code reads its realm settings from this property.
    System.setProperty("java.security.krb5.conf", conf);
    // The library reads the principal as a system property, so the environment value is copied
    // there.
    System.setProperty("QYPS_KERBEROS_PRINCIPAL", principal);
  }

  static void assertFails(String reason, McException e)
  {
    // The reason code is matched in angle brackets, as McService formats it, e.g. "<8>".
    assertTrue(e.getMessage().startsWith("CPFB91C") && e.getMessage().contains("<" + reason + ">"), e.getMessage());
  }

  @BeforeEach
  void setUp()
  {
    useKdcSettings();
  }

  @Test
  void tokenForOwnPrincipalIsAccepted() throws McException
  {
    assertEquals(principal, McGSSManager.getDefaultPrincipal());
    byte[] token = McGSSManager.getGSSToken(principal);
    String authenticated = McGSSManager.authenticate(token);
    System.out.println("McGSSManager.authenticate returned " + authenticated);
    assertEquals(principal, authenticated);
  }

  @Test
  void corruptTokenFailsWithReason7() throws McException
  {
    byte[] token = McGSSManager.getGSSToken(principal);
    // XOR with 0x5A changes four bits of the last byte, so the token no longer verifies and fails
    // with reason 7.
    token[token.length - 1] ^= 0x5A;
    assertFails("7", assertThrows(McException.class, () -> McGSSManager.authenticate(token)));
  }
}
