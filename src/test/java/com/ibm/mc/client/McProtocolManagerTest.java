/*
 * Checks how McProtocolManager picks a protocol provider from two values and which message IDs its
 * failures carry. It also checks that the token provider serializes a ProfileTokenCredential only
 * for the user signed on to the central system.
 */
package com.ibm.mc.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.as400.access.AS400;
import com.ibm.as400.security.auth.ProfileTokenCredential;
import com.ibm.mc.client.util.McException;

import java.io.ByteArrayInputStream;
import java.io.ObjectInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class McProtocolManagerTest
{
  /**
   * Signs alice on as the central system user once for both tests, and the token provider's bytes
   * are checked against that name.
   */
  @BeforeAll
  static void signOn()
  {
    McClientConnectionManager.setCentralSystem(new AS400("central", "alice", "pw"));
  }

  @Test
  void negotiationPicksTheTokenProtocol() throws Exception
  {
    int configuration = McProtocolManager.determineConfiguration(0x20ff0001);
    assertEquals(0x20002001, configuration);

    // The configuration derived above, paired with 0x600000, gives the token provider.
    McProtocolProviderIfc provider = McProtocolManager.getProtocolProvider(() -> configuration, () -> 0x600000);
    assertInstanceOf(McProtocolTokenProvider.class, provider);

    // Each failure is checked by its message ID and by the value in angle brackets; <512> is 0x200
    // written in decimal.
    String noCommon = assertThrows(McException.class, () -> McProtocolManager.getProtocolProvider(0x2000, 0x100000)).getMessage();
    assertTrue(noCommon.startsWith("CPFB91C") && noCommon.contains("<2>"), noCommon);
    String noProvider = assertThrows(McException.class, () -> McProtocolManager.getProtocolProvider(0x2200, 0x220000)).getMessage();
    assertTrue(noProvider.startsWith("CPFB9BE") && noProvider.contains("<512>"), noProvider);
    // With no verifier, authenticate fails with CPFB9BE, the same ID as a missing provider, and
    // the message names getProtocolVerifier.
    String noVerifier = assertThrows(McException.class, () -> McProtocolManager.authenticate(() -> 0x2000)).getMessage();
    assertTrue(noVerifier.startsWith("CPFB9BE") && noVerifier.contains("getProtocolVerifier"), noVerifier);
  }

  @Test
  void tokenBytesAreForTheSignedOnUserOnly() throws Exception
  {
    McProtocolProviderIfc provider = McProtocolManager.getProtocolProvider(0x2000, 0x200000);
    byte[] first = provider.getVerifier(300, new byte[8], "ALICE", null);
    byte[] second = provider.getVerifier(300, new byte[8], "ALICE", null);
    assertInstanceOf(ProfileTokenCredential.class, new ObjectInputStream(new ByteArrayInputStream(first)).readObject());
    assertTrue(new String(first, StandardCharsets.ISO_8859_1).contains("ALICE"));
    // Two calls with the same arguments must give different bytes.
    assertFalse(Arrays.equals(first, second), "single-use tokens differ");

    // Any name other than the signed-on ALICE is refused: the outer message is CPFB91C with <3>,
    // and the cause is CPFB9A5.
    McException refused = assertThrows(McException.class, () -> provider.getVerifier(300, new byte[8], "BOB", null));
    assertTrue(refused.getMessage().startsWith("CPFB91C") && refused.getMessage().contains("<3>"), refused.getMessage());
    assertTrue(refused.getCause().getMessage().startsWith("CPFB9A5"), refused.getCause().getMessage());
  }
}
