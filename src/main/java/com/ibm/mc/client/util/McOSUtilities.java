/*
 * Converts between strings and bytes in a given CCSID through cached toolbox CharConverter
 * objects, packs ints and longs into big-endian bytes, and runs program calls with uniform error
 * reporting. One lazily created AS400 object backs every converter, and getAS400Object also hands
 * it out when no new object is asked for. The conversion methods reject null input with CPFB9BE
 * and wrap converter failures in CPFB945.
 */
package com.ibm.mc.client.util;

import com.ibm.as400.access.AS400;
import com.ibm.as400.access.CharConverter;
import com.ibm.as400.access.ProgramCall;

import java.io.UnsupportedEncodingException;
import java.util.Hashtable;

public class McOSUtilities {

    public final static   int UCS2                 = 13488;
    public final static   int EBCDIC               = 37;
    public final static   int HEX                  = 65535;

    private static String getCopyright() {
        return "(C) Copyright Example Co. 1999,2004";
    }

    /**
     * Converters keyed by Integer CCSID, filled on first use and never cleared. Two threads
     * missing together may each build a converter for one CCSID; the later put is kept.
     */
    private static Hashtable converters = new Hashtable(20);
    /**
     * Shared system object, created on first need by getConverter or by getAS400Object(false).
     */
    private static AS400      the400    = null;

    // Converters are cached per CCSID
    private static CharConverter getConverter(int ccsid) throws UnsupportedEncodingException {

        CharConverter converter = (CharConverter) converters.get(new Integer(ccsid));
        if (converter == null) {

            if (McTrace.isTraceInformationOn()) {
                McTrace.logInformation("McOSUtilities.getConverter", "Creating CharConverter for CCSID: " + ccsid);
            }

            // Every converter built here is tied to this one shared object.
            if (the400 == null) the400 = new AS400();

            converter = new CharConverter(ccsid, the400);
            converters.put(new Integer(ccsid), converter);
        }
        return converter;
    }
    static public String byteArrayToString(int ccsid, byte[] bytes) throws McException {
        // A null array passes length 0 so that the four-argument overload raises CPFB9BE rather
        // than a NullPointerException occurring here.
        return McOSUtilities.byteArrayToString(ccsid, bytes, 0, bytes == null ? 0 : bytes.length);
    }
    static public String byteArrayToString(int ccsid, byte[] bytes, int offset, int length) throws McException {
        if (bytes == null) {
            // The first argument gives the position of the null parameter: bytes is second here,
            // and stringToByteArray passes "3" for into, its third.
            Object[] args = {"2", null, "byteArrayToString", "com.ibm.mc.client.util.McOSUtilities"};
            throw new McException(McService.getMessage("CPFB9BE", 2, args));
        }

        CharConverter converter = null;

        try {
            converter = McOSUtilities.getConverter(ccsid);
        } catch (Throwable t) {
            Object[] args = {"byteArrayToString", "com.ibm.mc.client.util.McOSUtilities"};
            throw new McException(McService.getMessage("CPFB945", 2, args), t);
        }

        // Offset and length are not checked here; they go to the converter as given.
        return converter.byteArrayToString(bytes,offset,length);
    }
    static public byte[] stringToByteArray(int ccsid, String aString) throws McException {

        if (aString == null) {
            Object[] args = {"2", null, "stringToByteArray", "com.ibm.mc.client.util.McOSUtilities"};
            throw new McException(McService.getMessage("CPFB9BE", 2, args));
        }

        byte[] result = null;
        CharConverter converter = null;

        try {
            converter = McOSUtilities.getConverter(ccsid);
        } catch (Throwable t) {
            Object[] args = {"byteArrayToString", "com.ibm.mc.client.util.McOSUtilities"};
            throw new McException(McService.getMessage("CPFB945", 2, args), t);
        }

        result = converter.stringToByteArray(aString);
        return result;

    }
    static public void stringToByteArray(int ccsid, String aString, byte [] into) throws McException {

        if (aString == null) {
            Object[] args = {"2", null, "stringToByteArray", "com.ibm.mc.client.util.McOSUtilities"};
            throw new McException(McService.getMessage("CPFB9BE", 2, args));
        }
        if (into == null) {
            Object[] args = {"3", null, "stringToByteArray", "com.ibm.mc.client.util.McOSUtilities"};
            throw new McException(McService.getMessage("CPFB9BE", 2, args));
        }

        try {
            // Unlike the other overloads, the conversion itself sits inside the try, so its
            // failures also become CPFB945.
            getConverter(ccsid).stringToByteArray(aString,into);
        } catch (Throwable t) {
            Object[] args = {"byteArrayToString", "com.ibm.mc.client.util.McOSUtilities"};
            throw new McException(McService.getMessage("CPFB945", 2, args), t);
        }

    }

    /**
     * Returns the object of the local system: a new one, or the one shared with the converters.
     */
    static public synchronized AS400 getAS400Object(boolean newObject) {
        // Each true call yields a fresh, unshared object and leaves the400 unchanged.
        if (newObject) return new AS400();
        if (the400 == null) the400 = new AS400();
        return the400;
    }

    /**
     * Runs the program call; a run that fails or reports failure is CPFB91A.
     *
     * @param caller The name of the calling method, for the message
     */
    static public void callProgram(ProgramCall program, String caller) throws McException {
        // ran stays false when run throws, so both a false return and an exception give CPFB91A.
        // The cause is the exception in the first case and null when run merely returned false.
        boolean ran = false;
        Throwable failure = null;
        try {
            ran = program.run();
        } catch (Throwable t) {
            failure = t;
        }
        if (!ran) {
            Object[] args = {caller};
            throw new McException(McService.getMessage("CPFB91A", 2, args), failure);
        }
    }

    /**
     * Returns the 4 bytes of the int, big endian.
     */
    static public byte[] intToByteArray(int value) {
        // Unsigned shifts move each byte into the low 8 bits that the cast keeps; for example,
        // 0x01020304 gives {1, 2, 3, 4}.
        return new byte[] {(byte)(value >>> 24), (byte)(value >>> 16), (byte)(value >>> 8), (byte)value};
    }

    /**
     * Returns the 8 bytes of the long, big endian.
     */
    static public byte[] longToByteArray(long value) {
        byte[] result = new byte[8];
        // Fills the array from the last index backward, storing the low 8 bits and then shifting
        // them off, so 0x0102030405060708L gives {1, 2, 3, 4, 5, 6, 7, 8}.
        for (int i = 7; i >= 0; i--) {
            result[i] = (byte)value;
            value >>>= 8;
        }
        return result;
    }

}
