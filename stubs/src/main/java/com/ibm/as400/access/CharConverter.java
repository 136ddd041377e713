/*
 * Stand-in for the host system library's CharConverter: converts between Java strings and the
 * bytes of a CCSID, handed on to the JDK's charsets. CCSID 37 is Cp037, 13488 and 1200 are
 * UTF-16BE, any other CCSID is the JDK charset of that number where one exists.
 */
package com.ibm.as400.access;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public class CharConverter
{
  private final Charset charset;

  public CharConverter(int ccsid, AS400 system) throws UnsupportedEncodingException
  {
    charset = charsetFor(ccsid);
  }

  private static Charset charsetFor(int ccsid) throws UnsupportedEncodingException
  {
    switch (ccsid)
    {
      case 37:
        return Charset.forName("Cp037");
      case 1200:
      case 13488:
        return StandardCharsets.UTF_16BE;
      default:
        if (Charset.isSupported("Cp" + ccsid))
        {
          return Charset.forName("Cp" + ccsid);
        }
        throw new UnsupportedEncodingException("CCSID " + ccsid);
    }
  }

  public String byteArrayToString(byte[] source, int offset, int length)
  {
    return new String(source, offset, length, charset);
  }

  public byte[] stringToByteArray(String source)
  {
    return source.getBytes(charset);
  }

  /** Converts into the given array, which must be large enough. */
  public void stringToByteArray(String source, byte[] destination)
  {
    byte[] converted = stringToByteArray(source);
    System.arraycopy(converted, 0, destination, 0, converted.length);
  }
}
