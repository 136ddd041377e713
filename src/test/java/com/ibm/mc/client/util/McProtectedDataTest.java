/*
 * Checks that McProtectedData keeps its value out of readable form when serialized, and that
 * clones and deep copies serialize exactly like the original. Serialized bytes are turned into
 * ISO-8859-1 strings, which map each byte to one char, so string search and string equality act as
 * byte search and byte equality.
 */
package com.ibm.mc.client.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import java.io.ByteArrayInputStream;
import java.io.ObjectInputStream;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

class McProtectedDataTest
{
  /**
   * True when part occurs as one contiguous run inside data; for example, the ASCII bytes of "ab"
   * are found in {0, 'a', 'b'}.
   */
  private static boolean contains(byte[] data, byte[] part)
  {
    return new String(data, StandardCharsets.ISO_8859_1).contains(new String(part, StandardCharsets.ISO_8859_1));
  }

  @Test
  void dataIsNotReadableSerializedAndCopiesStayEqual() throws Exception
  {
    McProtectedData data = new McProtectedData("Secret-Passw0rd");
    byte[] serialized = McUtilities.Serialize(data);
    // Neither the two-byte UCS-2 form nor the one-byte ASCII form of the plain text may appear
    // anywhere in the stream.
    assertFalse(contains(serialized, McUtilities.stringToByteArrayUCS2("Secret-Passw0rd")));
    assertFalse(contains(serialized, "Secret-Passw0rd".getBytes(StandardCharsets.US_ASCII)));

    McProtectedData copy = (McProtectedData) data.clone();
    McProtectedData deep = (McProtectedData) data.deepCopy();
    assertNotSame(data, copy);
    // Identical serialized bytes show that clone and deepCopy carry the same protected content as
    // the original.
    assertEquals(new String(serialized, StandardCharsets.ISO_8859_1), new String(McUtilities.Serialize(copy), StandardCharsets.ISO_8859_1));
    assertEquals(new String(serialized, StandardCharsets.ISO_8859_1), new String(McUtilities.Serialize(deep), StandardCharsets.ISO_8859_1));

    // A round trip through ObjectInputStream must serialize back to the very same bytes, so
    // reading restores the stored form unchanged.
    Object back = new ObjectInputStream(new ByteArrayInputStream(serialized)).readObject();
    assertEquals(new String(serialized, StandardCharsets.ISO_8859_1), new String(McUtilities.Serialize(back), StandardCharsets.ISO_8859_1));
  }

  @Test
  void oddLengthDataIsKept() throws Exception
  {
    // Three bytes is an odd length, and the serialized form must still differ from that of an
    // empty object, so the data is not dropped.
    String empty = new String(McUtilities.Serialize(new McProtectedData()), StandardCharsets.ISO_8859_1);
    McProtectedData data = new McProtectedData(new byte[] { 1, 2, 3 });
    assertNotEquals(empty, new String(McUtilities.Serialize(data), StandardCharsets.ISO_8859_1));
  }
}
