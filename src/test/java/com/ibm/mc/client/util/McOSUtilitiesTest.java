/*
 * Checks McOSUtilities' conversions between strings and CCSID 37 or 13488 bytes, which inputs fail
 * with which message ID, and the big-endian layout of ints and longs.
 */
package com.ibm.mc.client.util;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class McOSUtilitiesTest
{
  @Test
  void textRoundTripsThroughCcsid37And13488() throws Exception
  {
    byte[] ebcdic = McOSUtilities.stringToByteArray(McOSUtilities.EBCDIC, "Az1 ");
    assertArrayEquals(new byte[] { (byte) 0xC1, (byte) 0xA9, (byte) 0xF1, 0x40 }, ebcdic);
    // Offset 1 and length 2 pick the bytes 0xA9 0xF1, which decode back to "z1".
    assertEquals("z1", McOSUtilities.byteArrayToString(37, ebcdic, 1, 2));

    byte[] ucs2 = McOSUtilities.stringToByteArray(McOSUtilities.UCS2, "Aé");
    // Two bytes per character, high byte first, so é becomes 0x00 0xE9.
    assertArrayEquals(new byte[] { 0, 0x41, 0, (byte) 0xE9 }, ucs2);
    assertEquals("Aé", McOSUtilities.byteArrayToString(13488, ucs2));

    byte[] into = new byte[6];
    McOSUtilities.stringToByteArray(37, "AB", into);
    // Only the first two bytes are written; the rest of the array keeps its zeros.
    assertArrayEquals(new byte[] { (byte) 0xC1, (byte) 0xC2, 0, 0, 0, 0 }, into);
  }

  @Test
  void conversionErrors()
  {
    assertTrue(assertThrows(McException.class, () -> McOSUtilities.stringToByteArray(37, null)).getMessage().startsWith("CPFB9BE"));
    assertTrue(assertThrows(McException.class, () -> McOSUtilities.byteArrayToString(37, null)).getMessage().startsWith("CPFB9BE"));
    assertTrue(assertThrows(McException.class, () -> McOSUtilities.stringToByteArray(37, "AB", null)).getMessage().startsWith("CPFB9BE"));
    // Null input gives CPFB9BE, while an unknown CCSID or a target too small for the text gives
    // CPFB945.
    assertTrue(assertThrows(McException.class, () -> McOSUtilities.stringToByteArray(99999, "A")).getMessage().startsWith("CPFB945"));
    assertTrue(assertThrows(McException.class, () -> McOSUtilities.stringToByteArray(37, "ABC", new byte[2])).getMessage().startsWith("CPFB945"));
  }

  @Test
  void numbersAreBigEndian()
  {
    assertArrayEquals(new byte[] { 0x12, 0x34, 0x56, 0x78 }, McOSUtilities.intToByteArray(0x12345678));
    // -2 comes out in two's complement as FF FF FF FE.
    assertArrayEquals(new byte[] { (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFE }, McOSUtilities.intToByteArray(-2));
    // The low byte 0x80 checks that a byte with its top bit set is written as it is.
    assertArrayEquals(new byte[] { 0x01, 0x02, 0x03, 0x04, 0x05, 0x06, 0x07, (byte) 0x80 }, McOSUtilities.longToByteArray(0x0102030405060780L));
  }
}
