package com.ibm.mc.client.util;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * <p>The McUtilities class holds byte and string helpers.</p>
 */
public class McUtilities
{
  /**
   * Returns the serialized form of the object.
   */
  public static byte[] Serialize(Object object) throws McException
  {
    try
    {
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      ObjectOutputStream out = new ObjectOutputStream(bytes);
      out.writeObject(object);
      // Closing flushes the object stream's internal buffer into the byte array; reading the bytes
      // before close could give an incomplete stream.
      out.close();
      return bytes.toByteArray();
    }
    catch (Throwable t)
    {
      Object[] parms = { "Serialize", "com.ibm.mc.client.util.McUtilities" };
      throw new McException(McService.getMessage("CPFB945", 2, parms), t);
    }
  }

  /**
   * Returns the string in UCS-2 (big endian), two bytes a character.
   */
  public static byte[] stringToByteArrayUCS2(String aString)
  {
    // UTF_16BE writes no byte-order mark, and a character outside the basic plane takes four bytes
    // as a surrogate pair.
    return aString.getBytes(StandardCharsets.UTF_16BE);
  }

  /**
   * Returns the first array followed by the second.
   */
  public static byte[] merge(byte[] first, byte[] second)
  {
    // A null array on either side throws NullPointerException here.
    byte[] result = new byte[first.length + second.length];
    System.arraycopy(first, 0, result, 0, first.length);
    System.arraycopy(second, 0, result, first.length, second.length);
    return result;
  }

  /**
   * Returns the string padded with blanks or cut to the given number of characters. A null
   * string gives blanks.
   */
  public static String correctSize(String aString, int size)
  {
    StringBuilder result = new StringBuilder(aString == null ? "" : aString);
    if (result.length() > size)
    {
      result.setLength(size);
    }
    while (result.length() < size)
    {
      result.append(' ');
    }
    return result.toString();
  }
}
