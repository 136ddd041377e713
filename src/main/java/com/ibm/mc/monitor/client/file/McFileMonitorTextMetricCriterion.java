package com.ibm.mc.monitor.client.file;

import com.ibm.as400.mc.monitor.common.MccYrm;
import com.ibm.mc.client.util.McTrace;

import java.io.Serializable;

/**
 * The string criterion used for text matching.
 */
public final class McFileMonitorTextMetricCriterion implements Serializable, Cloneable
{
    static final long serialVersionUID = 1855887085060978080L;

    /**
     * Gets the copyright notice.
     * @return Copyright notice.
     */
    public static String Copyright()
    {
        return "(C)Copyright IBM Corp. 1999, 2002.  All Rights Reserved.";
    }


    private String m_textCriterion = "";
    private String m_fileEncoding = null;

    /**
     * Construct an object.
     */
    public McFileMonitorTextMetricCriterion()
    {
        // The encoding is read from the JVM that builds the criterion, and it is only used for
        // reporting through getEncoding.
        m_fileEncoding = System.getProperty("file.encoding"); //$NON-NLS-1$
        if (McTrace.isTraceInformationOn())
        {
            McTrace.logInformation("McFileMonitorTextMetricCriterion.CTOR", "encoding = " + m_fileEncoding); //$NON-NLS-1$ //$NON-NLS-2$
        }
    } // end of McFileMonitorTextMetricCriterion()


    /**
     * @param textToMatch
     */
    public McFileMonitorTextMetricCriterion(String textToMatch)
    {
        // A null argument leaves the criterion as "". An empty criterion matches any non-null
        // data, because indexOf("") is 0.
        if (textToMatch != null)
        {
            m_textCriterion = textToMatch;
        }

        m_fileEncoding = System.getProperty("file.encoding"); //$NON-NLS-1$
        if (McTrace.isTraceInformationOn())
        {
            McTrace.logInformation("McFileMonitorTextMetricCriterion.CTOR2", "encoding = " + m_fileEncoding); //$NON-NLS-1$ //$NON-NLS-2$
        }
    } // end of McFileMonitorTextMetricCriterion()


    /**
     * @return the text to match
     */
    public String getTextCriterion()
    {
        return m_textCriterion;
    } // end of getTextCriterion()


    /**
     * @param textToMatch
     */
    public void setTextCriterion(String textToMatch)
    {
        // A null value is ignored and the previous text is kept, so m_textCriterion is never null.
        if (textToMatch != null)
        {
            m_textCriterion = textToMatch;
        }
    } // end of setTextCriterion()


    /**
     * Compares the text criteria.
     * @param anotherCrit
     */
    public boolean equals(Object anotherCrit)
    {
        // Only the text is compared, not the encoding.
        if(anotherCrit instanceof McFileMonitorTextMetricCriterion)
        {
            McFileMonitorTextMetricCriterion otherTxtCrit = (McFileMonitorTextMetricCriterion)anotherCrit;
            return m_textCriterion.equals(otherTxtCrit.m_textCriterion);
        }
        else
        {
            // cannot compare different objects
            return false;
        }

    } // end of equals()


    /**
     * Gives equal criteria, those with the same text, the same hash code.
     */
    public int hashCode()
    {
        return m_textCriterion.hashCode();
    } // end of hashCode()


    /**
     * Checks, ignoring case, whether the raw data contains the criterion text.
     */
    public boolean meetsCriterion(String theRawData)
    {
        try
        {
            // These traces log each UTF-16 code unit in hex, so an encoding mismatch between the
            // GUI text and the file text can be seen directly.
            if (McTrace.isTraceInformationOn() && MccYrm.isYRMDetailTraceOn())
            {
                // show the raw text bytes of the GUI passed over criterion
                McTrace.logInformation("McFileMonitorTextMetricCriterion.meetsCriterion", "GUI string (as passed over from GUI) as bytes:"); //$NON-NLS-1$ //$NON-NLS-2$
                McTrace.logInformation("McFileMonitorTextMetricCriterion.meetsCriterion", stringToHexBytes(m_textCriterion)); //$NON-NLS-1$
                McTrace.logInformation("McFileMonitorTextMetricCriterion.meetsCriterion", "Server string (as read in) as bytes:"); //$NON-NLS-1$ //$NON-NLS-2$
                McTrace.logInformation("McFileMonitorTextMetricCriterion.meetsCriterion", stringToHexBytes(theRawData)); //$NON-NLS-1$
            }

            // the match is case insensitive
            String critUpper = m_textCriterion.toUpperCase();
            String rawUpper = theRawData.toUpperCase();

            if (McTrace.isTraceInformationOn() && MccYrm.isYRMDetailTraceOn())
            {
                McTrace.logInformation("McFileMonitorTextMetricCriterion.meetsCriterion", "GUI string (upper cased) as bytes:"); //$NON-NLS-1$ //$NON-NLS-2$
                McTrace.logInformation("McFileMonitorTextMetricCriterion.meetsCriterion", stringToHexBytes(critUpper)); //$NON-NLS-1$
                McTrace.logInformation("McFileMonitorTextMetricCriterion.meetsCriterion", "Server string (upper cased) as bytes:"); //$NON-NLS-1$ //$NON-NLS-2$
                McTrace.logInformation("McFileMonitorTextMetricCriterion.meetsCriterion", stringToHexBytes(rawUpper)); //$NON-NLS-1$
            }

            // The length check only skips the search. indexOf would also return -1 when the
            // criterion is the longer string.
            if (critUpper.length() <= rawUpper.length())
            {
                return (rawUpper.indexOf(critUpper) > -1);
            }
            else
            {
                // criterion is longer than the data, so it cannot match
                return false;
            }
        }
        catch (Throwable t)
        {
            McTrace.logError("McFileMonitorTextMetricCriterion.meetsCriterion", "--- unexpected problem occurred ---", t);
            return false;
        }

    } // end of meetsCriterion()


    /**
     * Implementation of clonable.
     * @return Object
     * @throws CloneNotSupportedException
     */
    public Object clone() throws CloneNotSupportedException
    {
        McFileMonitorTextMetricCriterion theClone = (McFileMonitorTextMetricCriterion)super.clone();
        // super.clone already copied the encoding field. The text is copied again, though Strings
        // are immutable, so this has no effect on behaviour.
        theClone.m_textCriterion = new String(m_textCriterion);
        return theClone;

    } // end of clone()


    /**
     * Returns the file encoding in use when this criterion was constructed.
     * @return String
     */
    public String getEncoding()
    {
        return m_fileEncoding;

    } // end of getEncoding()


    /**
     * Formats each character of the string as four hex digits, separated by spaces.
     *
     * @return byte string for each character in target string.
     */
    public static final String stringToHexBytes(String string)
    {
        char[] hexLookupTable = {'0','1','2','3','4','5','6','7','8','9','A','B','C','D','E','F'};
        char[] chars = string.toCharArray();
        // Each char takes 4 hex digits plus a separator, with none after the last one. Three chars
        // need 3 * 5 - 1 = 14 slots, and the max with 0 makes an empty string give a zero length
        // array.
        char[] bytes = new char[Math.max((chars.length * 5) - 1, 0)];
        int count = 0;
        for (int i = 0; i < chars.length; i++)
        {
            // Each char is split into four nibbles from high to low. The char 'A' (0x0041) becomes
            // "0041".
            bytes[count++] = hexLookupTable[(chars[i] >>> 12) & 0x000F];
            bytes[count++] = hexLookupTable[(chars[i] >>>  8) & 0x000F];
            bytes[count++] = hexLookupTable[(chars[i] >>>  4) & 0x000F];
            bytes[count++] = hexLookupTable[ chars[i]         & 0x000F];
            // This skips the separator after the last char, which fills the array exactly.
            if (count < bytes.length)
                bytes[count++] = ' ';
        }
        return new String(bytes);


    } // end of stringToHexBytes()


} // end of McFileMonitorTextMetricCriterion class
