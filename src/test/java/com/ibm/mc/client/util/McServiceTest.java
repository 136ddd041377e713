/*
 * Checks that McService builds a message from its bundle as "ID: text" and fills the numbered
 * placeholders from the arguments. It also checks that an unknown ID yields an MCJ9111 message
 * naming the missing key and the bundle, instead of failing.
 */
package com.ibm.mc.client.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class McServiceTest
{
  @Test
  void messagesAreFormattedFromTheBundle()
  {
    assertEquals("CPFB91C: Authentication protocol failed.  Reason code <8>.",
                 McService.getMessage("CPFB91C", 2, new Object[] { "8" }));
    assertEquals("CPF9999: Message not defined.", McService.getMessage("CPF9999", 2));
    assertEquals("MCJ9111: Resource key <NOSUCHID> not found in bundle <com.ibm.mc.client.util.McMessageBundle>.",
                 McService.getMessage("NOSUCHID", 2, new Object[] { "x" }));

    // McException keeps the formatted text as its message, and logging it with a cause attached
    // must not throw.
    McException e = new McException(McService.getMessage("CPFB9B4", 2, new Object[] { "T" }), new Exception("cause"));
    assertEquals("CPFB9B4: Object of type <T> could not be duplicated.", e.getMessage());
    McService.log(e);
  }
}
