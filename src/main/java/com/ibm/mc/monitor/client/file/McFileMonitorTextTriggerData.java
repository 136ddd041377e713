package com.ibm.mc.monitor.client.file;

import java.io.Serializable;
import java.util.Vector;

/**
 * The text data container object used by the file text monitor.
 * Holds the line that triggered, the threshold text, the context lines
 * and the index of the triggering line among them.
 */
public final class McFileMonitorTextTriggerData implements Serializable
{
    static final long serialVersionUID = 8068472286199908334L;

    /**
     * Gets the copyright notice.
     * @return Copyright notice.
     */
    public static String Copyright()
    {
        return "(C)Copyright IBM Corp. 1999, 2002.  All Rights Reserved.";
    }


    private String  m_actualTriggerString = "";
    private String  m_threshTriggerString = "";
    private Vector  m_contextLines = new Vector();
    private int m_triggerIndex = -1;


    /**
     * Construct an object.
     */
    public McFileMonitorTextTriggerData()
    {
        super();

    } // end of McFileMonitorTextTriggerData()


    /**
     * @param actualTriggerString
     * @param threshTriggerString
     * @param contextLines
     * @param triggerIndex
     */
    public McFileMonitorTextTriggerData(String actualTriggerString,
                                        String threshTriggerString,
                                        Vector  contextLines,
                                        int     triggerIndex)
    {
        super();

        // The constructor does not check for null, so a null string or vector passed here is
        // stored as null. The vector is also kept by reference, not copied.
        m_actualTriggerString = actualTriggerString;
        m_threshTriggerString = threshTriggerString;
        m_contextLines = contextLines;
        // The trigger index is meant to be a position in the context lines, but nothing checks
        // that it is in range. The no-argument constructor leaves it at -1.
        m_triggerIndex = triggerIndex;

    } // end of McFileMonitorTextTriggerData()


    /**
     * @return String
     */
    public String getActualTriggerString()
    {
        return m_actualTriggerString;

    } // end of getActualTriggerString()


    /**
     * @param value
     */
    public void setActualTriggerString(String value)
    {
        m_actualTriggerString = value;

    } // end of setActualTriggerString()


    /**
     * @return String
     */
    public String getThresholdTriggerString()
    {
        return m_threshTriggerString;

    } // end of getThresholdTriggerString()


    /**
     * @param value
     */
    public void setThresholdTriggerString(String value)
    {
        m_threshTriggerString = value;

    } // end of setThresholdTriggerString()


    /**
     * @return Vector
     */
    public Vector getContextLines()
    {
        return m_contextLines;

    } // end of getContextLines()


    /**
     * @param value
     */
    public void setContextLines(Vector value)
    {
        // The vector is stored by reference, and the index is not adjusted, so the caller must
        // keep the trigger index consistent with the new lines.
        m_contextLines = value;

    } // end of setContextLines()


    /**
     * @return int triggered context line index
     */
    public int getTriggeredContextIndex()
    {
        return m_triggerIndex;

    } // end of getTriggeredContextIndex()


    /**
     * @param value
     */
    public void setTriggeredContextIndex(int value)
    {
        m_triggerIndex = value;

    } // end of setTriggeredContextIndex()


} // end of McFileMonitorTextTriggerData class
