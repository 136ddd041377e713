/*
 * Checks that McOSUser takes both the user and the owner from the central system's profile,
 * upper-cased.
 */
package com.ibm.mc.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.as400.access.AS400;
import com.ibm.mc.client.util.McException;

import org.junit.jupiter.api.Test;

class McOSUserTest
{
  @Test
  void userIsTheCentralSystemsUser() throws Exception
  {
    // Expects that no central system has been set yet; getOwner then throws CPFB9B3 naming
    // McPrivateUser.
    String message = assertThrows(McException.class, McOSUser::getOwner).getMessage();
    assertTrue(message.startsWith("CPFB9B3") && message.contains("McPrivateUser"), message);

    McClientConnectionManager.setCentralSystem(new AS400("central", "alice", "pw"));
    assertEquals("ALICE", McOSUser.getUser());
    assertEquals("ALICE", McOSUser.getOwner());
  }
}
