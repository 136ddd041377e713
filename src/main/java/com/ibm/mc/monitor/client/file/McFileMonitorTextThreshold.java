package com.ibm.mc.monitor.client.file;

import com.ibm.as400.mc.monitor.common.MccYrm;
import com.ibm.as400.mc.monitor.common.MccYrmResourceMonitorThresholdImpl;
import com.ibm.mc.client.util.McTrace;

/**
 * The text threshold object used by the file text monitor.
 */
public final class McFileMonitorTextThreshold extends MccYrmResourceMonitorThresholdImpl
{
    static final long serialVersionUID = 6996597290972001822L;

    /**
     * Gets the copyright notice.
     * @return Copyright notice.
     */
    public static String Copyright()
    {
        return "(C)Copyright IBM Corp. 1999, 2002.  All Rights Reserved.";
    }


    private int m_numContextLines = 0;
    private int m_numOccurences = 1;

    /**
     * This stays null until it is set. It is not copied in clone, and it is not compared in
     * equals.
     */
    private Integer m_threshNum = null; // position of this threshold within its set

    /**
     * Set the number of context lines that will be captured with the matching line.
     * @param numLines
     */
    public void setLinesOfContext(int numLines)
    {
        // Negative values are clamped to 0 context lines.
        if (numLines >= 0)
            m_numContextLines = numLines;
        else
            m_numContextLines = 0;
    } // end of setLinesOfContext()


    /**
     * Get the number of context lines that will be captured with the matching line.
     */
    public int getLinesOfContext()
    {
        return m_numContextLines;
    }


    /**
     * Set the number of occurences in a file for the line to be significant.
     * @param numOccurences
     */
    public void setNumberOfOccurences(int numOccurences)
    {
        // Values below 1 are clamped to 1, so at least one occurrence is always required.
        if (numOccurences >= 1)
            m_numOccurences = numOccurences;
        else
            m_numOccurences = 1;
    } // end of setNumberOfOccurences()


    /**
     * Get the number of occurences in a file for the line to be significant.
     * @return m_numOccurences
     */
    public int getNumberOfOccurences()
    {
        return m_numOccurences;
    }


    /**
     * The threshold number in the context of where the threshold was in set.
     * @param threshNum
     */
    public void setThresholdNumber(Integer threshNum)
    {
        m_threshNum = threshNum;
    }

    /**
     * The threshold number in the context of where the threshold was in set.
     */
    public Integer getThresholdNumber()
    {
        return m_threshNum;
    }


    /**
     * Needed for clonable interface.
     * @return Object
     */
    public Object clone() throws CloneNotSupportedException
    {
        if (MccYrm.isYRMFunctionTraceOn())
        {
            McTrace.logInformation("McFileMonitorTextThreshold.clone", "--- entered function ---"); //$NON-NLS-1$ //$NON-NLS-2$
        }

        // protect the parent's data by letting it handle clone
        McFileMonitorTextThreshold theClone = (McFileMonitorTextThreshold)super.clone();

        // now handle the data members that this class defined
        theClone.m_numContextLines = this.m_numContextLines;
        theClone.m_numOccurences   = this.m_numOccurences;

        return theClone;

    } // end of clone()


    /**
     * Compares this threshold with another one of the same class.
     * @return boolean
     */
    public boolean equals(Object theParm)
    {
        Class myClazz = this.getClass(); // get the class for this object

        // isInstance on this object's own class, instead of an instanceof test against a fixed
        // type, keeps the comparison within this class. Because the class is final, the two checks
        // behave the same.
        if ( (theParm != null) && myClazz.isInstance(theParm))
        {
            McFileMonitorTextThreshold parmThresh = (McFileMonitorTextThreshold)theParm;

            // the parent compares its own data, the rest is checked here
            return ( super.equals(theParm) &&
                     parmThresh.m_numContextLines == this.m_numContextLines &&
                     parmThresh.m_numOccurences == this.m_numOccurences );
        }

        // parm not an object of the same class type

        return false;
    } // end of equals()

} // end of McFileMonitorTextThreshold class
