package com.ibm.mc.monitor.client.file;

import com.ibm.as400.mc.monitor.common.MccYrm;
import com.ibm.as400.mc.monitor.common.MccYrmResourceMonitorThresholdImpl;
import com.ibm.mc.client.util.McTrace;

/**
 * McFileMonitorFileSizeThreshold represents a Size threshold
 * in the UI.
 * 
 * @see McFileMonitorFileSizeMetric
 */

public final class McFileMonitorFileSizeThreshold extends MccYrmResourceMonitorThresholdImpl
{

static final long serialVersionUID = -7621615974026353360L;

  /**
   * The Copyright...required for distribution
   */
  public static String Copyright () 
  {
    return "(C)Copyright IBM Corp. 1999, 2002.  All Rights Reserved.";
  }

  private int m_byteMeasurementTrig;
  private int m_byteMeasurementReset;

  /**
   * Constructor - both byte measurements start at 0
   */
  public McFileMonitorFileSizeThreshold()
  {
    super();
    // These values are the byte measurement unit codes passed to McFile.convertByteMeasurement
    // when thresholds are converted to bytes.
    m_byteMeasurementTrig = 0;
    m_byteMeasurementReset = 0;
  }

  /**
   * Sets the threshold measurement for trigger
   * @param measure the threshold measurement
   */
  public void setTriggerByteMeasurement(int measure)
  {
    m_byteMeasurementTrig = measure;
  }

  /**
   * Returns the threshold measurement for trigger
   * @return the threshold measurement
   */
  public int getTriggerByteMeasurement()
  {
    return m_byteMeasurementTrig;
  }

  /**
   * Sets the threshold measurement for reset
   * @param measure the threshold measurement
   */
  public void setResetByteMeasurement(int measure)
  {
    m_byteMeasurementReset = measure;
  }

  /**
   * Returns the threshold measurement for reset
   * @return the threshold measurement
   */
  public int getResetByteMeasurement()
  {
    return m_byteMeasurementReset;
  }

  /**
   * Creates an identical clone of this object.
   * @return clone object.
   */
  public Object clone() throws CloneNotSupportedException
  {
    if( MccYrm.isYRMFunctionTraceOn() )
      McTrace.logInformation("McFileMonitorFileSizeThreshold.clone", "--- entered function ---" );
    // Both fields are ints, so copying them gives the clone independent values.
    McFileMonitorFileSizeThreshold theClone = (McFileMonitorFileSizeThreshold) super.clone();
    theClone.m_byteMeasurementTrig = m_byteMeasurementTrig;
    theClone.m_byteMeasurementReset = m_byteMeasurementReset;
    return theClone;
  }

  /**
   * Determines if two objects of this class are the same
   * @return true if the objects are the same, otherwise false
   */
  public boolean equals(Object theParm)
  {
    Class myClazz = this.getClass();
    // The isInstance test uses the runtime class, so a subclass instance can compare equal from
    // this side only.
    if(theParm!=null&&myClazz.isInstance(theParm))
    {
      McFileMonitorFileSizeThreshold parmThresh = 
      (McFileMonitorFileSizeThreshold) theParm;
      // Thresholds that differ only in unit compare unequal, which is what makes
      // hasSignificantChanges report unit changes.
      return (
               (super.equals(theParm)) &&
               ( parmThresh.m_byteMeasurementTrig == m_byteMeasurementTrig ) && 
              ( parmThresh.m_byteMeasurementReset == m_byteMeasurementReset )
             );
    }
    else
    {
      return false;
    }
  }
}
