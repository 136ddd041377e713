/*
 * Checks that when ID mapping is switched on and required but no mapping is available, the
 * registry is null and every lookup fails with CPFB9AC.
 */
package com.ibm.mc.client.util;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class McIdentityManagerTest
{
  @Test
  void withoutMappingInfrastructureLookupsFail()
  {
    // Set to 1, these properties turn mapping on and make it required; they stay set for the rest
    // of the JVM run because the test does not clear them.
    System.setProperty("QYPS_USE_ID_MAPPING", "1");
    System.setProperty("QYPS_ID_MAPPING_ONLY", "1");
    assertTrue(McIdentityManager.useIdMapping());
    assertTrue(McIdentityManager.idMappingRequired());
    assertFalse(McIdentityManager.isIdMappingAvailable());
    assertNull(McIdentityManager.getLocalUserRegistry());
    assertTrue(assertThrows(McException.class, () -> McIdentityManager.getLocalUserFromIdentity("alice")).getMessage().startsWith("CPFB9AC"));
    assertTrue(assertThrows(McException.class, () -> McIdentityManager.getIdentity("ALICE", "reg")).getMessage().startsWith("CPFB9AC"));
    assertTrue(assertThrows(McException.class, () -> McIdentityManager.getLocalUser("ALICE", "sys")).getMessage().startsWith("CPFB9AC"));
  }
}
