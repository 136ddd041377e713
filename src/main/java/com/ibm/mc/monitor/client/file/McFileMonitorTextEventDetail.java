package com.ibm.mc.monitor.client.file;

import com.ibm.as400.mc.monitor.common.MccYrmResourceMonitorEventDetailImpl;
import com.ibm.mc.client.util.McException;
import com.ibm.mc.client.util.McOSUtilities;
import com.ibm.mc.client.util.McUtilities;

import java.util.Vector;

/**
 * The event details for the text monitor triggering.
 */
public final class McFileMonitorTextEventDetail extends MccYrmResourceMonitorEventDetailImpl
{
    static final long serialVersionUID = 1775410566845691869L;

    /**
     * Gets the copyright notice.
     * @return Copyright notice.
     */
    public static String Copyright()
    {
        return "(C)Copyright IBM Corp. 1999, 2002.  All Rights Reserved.";
    }


    private String m_fileName = "";
    private String m_thresholdValue = "";
    private Vector m_actualValue = new Vector();
    private int m_trigLineIndex = -1;

    private int m_occurences = -1;

    /**
     * Construct an object.
     */
    public McFileMonitorTextEventDetail()
    {
        super("03", "MCEF0300"); //$NON-NLS-1$ //$NON-NLS-2$
        // Both constructors set the text metric type, so this detail is always reported as that
        // metric.
        setMetricType(McFile.yrmFileTextType);
    }

    /**
     * Construct an object from the threshold that triggered, the monitored file data and
     * the lines of text together with the index of the line that triggered the event.
     */
    public McFileMonitorTextEventDetail(McFileMonitorTextThreshold thresh,
                                        McFileMonitorFileData data,
                                        Vector triggeredText,
                                        int trigIndex,
                                        String theCommand,
                                        boolean commandRequested,
                                        String theUserCausingEvent) throws McException
    {
        super("03", "MCEF0300"); //$NON-NLS-1$ //$NON-NLS-2$
        setMetricType(McFile.yrmFileTextType);

        // The first criterion is used without a check, so an empty trigger vector throws
        // NoSuchElementException from the constructor.
        if (thresh != null)
        {
            // the first criterion of the threshold's trigger value is the one used
            Vector critVec = (Vector)thresh.getTriggerValue();
            McFileMonitorTextMetricCriterion crit = (McFileMonitorTextMetricCriterion)critVec.firstElement();
            m_thresholdValue = crit.getTextCriterion();
            // This stays -1 when no threshold is given. The threshold itself never reports less
            // than 1.
            m_occurences = thresh.getNumberOfOccurences();
        }
        if (data != null)
            m_fileName = data.getFileName();

        // The vector is kept by reference, not copied. Changes the caller makes later will show up
        // in the event bytes.
        if (triggeredText != null)
        {
            m_actualValue = triggeredText;
            m_trigLineIndex = trigIndex;
        }

        // save command related information
        this.setCommand(theCommand);
        this.setCommandRequested(commandRequested);
        this.setUserCausingEvent(theUserCausingEvent);

    } // end of McFileMonitorTextEventDetail()



    /**
     * Builds the event specific information in the form of bytes.
     *
     * @return  The event specific bytes, or null if an error occurs creating them.
     */
    public byte[] getEventSpecificBytes() throws McException
    {
        // The detail types used here must match what the receiver expects for event "03" and
        // message "MCEF0300".
        byte[] eventData = null; // the array of event specific data to be returned
        try
        {
            // byte lengths of the variable length fields (2 bytes per character)
            final int threshValLen = getThresholdValue().length() * 2;
            String actualText = "";
            Vector actualVal = getActualValue();
            // When there are no lines, the actual text stays "" and its offset and length are
            // written as zeros.
            if (!actualVal.isEmpty())
                actualText = (String)getActualValue().elementAt(getTriggerStringIndex());

            final int actualValLen = actualText.length() * 2;
            final int fileNameLen = getFileName().length() * 2;

            // offset of the first variable length field: the 10 character user id
            // followed by six 4 byte offset and length fields
            final int fixedLengthFieldBytes = 44;

            // 4 bytes as ints
            final int zero = 0;

            // 1. add user id value
            eventData = McOSUtilities.stringToByteArray(McOSUtilities.UCS2, McUtilities.correctSize(this.getUserCausingEvent(), 10));

            // 2. offsets and lengths of the variable length fields
            // threshold value
            if (threshValLen > 0)
            {
                // threshold value offset
                eventData = McUtilities.merge(eventData, McOSUtilities.intToByteArray(fixedLengthFieldBytes));

                // threshold value length
                eventData = McUtilities.merge(eventData, McOSUtilities.intToByteArray(threshValLen));
            }
            else
            {
                // still need place holders for these bytes
                eventData = McUtilities.merge(eventData, McOSUtilities.intToByteArray(zero));
                eventData = McUtilities.merge(eventData, McOSUtilities.intToByteArray(zero));
            }

            // actual value
            if (actualValLen > 0)
            {
                // actual value offset
                eventData = McUtilities.merge(eventData, McOSUtilities.intToByteArray(fixedLengthFieldBytes + threshValLen));

                // actual value length
                eventData = McUtilities.merge(eventData, McOSUtilities.intToByteArray(actualValLen));
            }
            else
            {
                // still need place holders for these bytes
                eventData = McUtilities.merge(eventData, McOSUtilities.intToByteArray(zero));
                eventData = McUtilities.merge(eventData, McOSUtilities.intToByteArray(zero));
            }

            // file name
            if (fileNameLen > 0)
            {
                // file name offset
                eventData = McUtilities.merge(eventData, McOSUtilities.intToByteArray(fixedLengthFieldBytes + threshValLen + actualValLen));

                // file name length
                eventData = McUtilities.merge(eventData, McOSUtilities.intToByteArray(fileNameLen));
            }
            else
            {
                // still need place holders for these bytes
                eventData = McUtilities.merge(eventData, McOSUtilities.intToByteArray(zero));
                eventData = McUtilities.merge(eventData, McOSUtilities.intToByteArray(zero));
            }

            // 3. finally add the threshold value, actual value, then file name value

            eventData = McUtilities.merge(eventData, McOSUtilities.stringToByteArray(McOSUtilities.UCS2, getThresholdValue()));
            eventData = McUtilities.merge(eventData, McOSUtilities.stringToByteArray(McOSUtilities.UCS2, actualText));
            eventData = McUtilities.merge(eventData, McOSUtilities.stringToByteArray(McOSUtilities.UCS2, getFileName()));

            return eventData;
        }
        catch (Throwable t)
        {
            // Any failure, including a null field or a bad index, returns null instead of
            // throwing, so callers must check for null.
            return null;
        }

    } // end of getEventSpecificBytes() method


    /**
     * @return String
     */
    public String getFileName()
    {
        return m_fileName;
    }

    /**
     * @return String
     */
    public String getThresholdValue()
    {
        return m_thresholdValue;
    }

    /**
     * @return Vector
     */
    public Vector getActualValue()
    {
        return m_actualValue;
    }

    /**
     * @return int index of the element of the actual value that has the trigger string.
     */
    public int getTriggerStringIndex()
    {
        return m_trigLineIndex;
    }

    /**
     * @return int
     */
    public int getNumberOfOccurences()
    {
        return m_occurences;
    }



    /**
     * @param fileName
     */
    public void setFileName(String fileName)
    {
        m_fileName = fileName;
    }

    /**
     * @param textThresh
     */
    public void setThresholdValue(String textThresh)
    {
        m_thresholdValue = textThresh;
    }

    /**
     * @param actualStrings
     */
    public void setActualValue(Vector actualStrings)
    {
        m_actualValue = actualStrings;
    }

    /**
     * @param value
     */
    public void setTriggerStringIndex(int value)
    {
        m_trigLineIndex = value;
    }

    /**
     * @param value int
     */
    public void setNumberOfOccurences(int value)
    {
        m_occurences = value;
    }


} // end of McFileMonitorTextEventDetail class
