package com.ibm.mc.monitor.client.file;

import com.ibm.as400.mc.monitor.common.MccYrmResourceMonitorNumericEventDetail;
import com.ibm.mc.client.util.McException;
import com.ibm.mc.client.util.McOSUtilities;
import com.ibm.mc.client.util.McUtilities;

/**
 * Objects of this class are the details of any file size event trips.
 */
final public class McFileMonitorFileSizeEventDetail 
	extends MccYrmResourceMonitorNumericEventDetail
{
    static final long serialVersionUID = 8852773678261490160L;
public static String Copyright()
{
	return "(C)Copyright Example Vendor 1999, 2002.  "
		 + "All Rights Reserved.";
}

	private String m_fileName = "";
	private int    m_byteMeasurement = 0;
	

    /**
     * Constructs a McFileMonitorFileSizeEventDetail object with parameters set 
     * to default values.
     *
     */
    public McFileMonitorFileSizeEventDetail()
			{
			// The version and data type codes must match what consumers of the event expect; the
			// no-argument constructor and the full constructor both set the same values.
			super("03", "MCEF0100");  //03 is version, 0100 is data type and version
			setMetricType(McFile.yrmFileSizeType);
			}


    /**
     * Constructor for the McFileMonitorFileSizeEventDetail class.
     * @param thresh        Size threshold that was exceeded
     * @param data          The data for this file.
     * @param theCommand    Any command that was run as part of a trigger or reset action
     *                      that should be reported as part to the event detail.
     * @param commandRequested  boolean to indicate whether the 'theCommand' value is a 
     *                      protective action issued as a result of the event reported
     *                      by the detail.
     * @param theUserCausingEvent  The user currently logged on when the
     *                      event was caused.
     * @param isTriggerEvent boolean to indicate whether event was triggered; otherwise, it was
     *                      a reset event.                      
     */
    public McFileMonitorFileSizeEventDetail(McFileMonitorFileSizeThreshold thresh,
							  McFileMonitorFileData data,
							  String theCommand,
							  boolean commandRequested,
							  String theUserCausingEvent,
							  boolean isTriggerEvent)
							  throws McException
	{
		super("03", "MCEF0100");  //03 is version, 0100 is data type and version
		setMetricType(McFile.yrmFileSizeType);

		if (thresh != null)
		{
			 if (isTriggerEvent)
			 {
				 // The threshold values are cast to Integer, so any other value type throws
				 // ClassCastException.
				 setThresholdValue(((Integer)thresh.getTriggerValue()).intValue());
				 setThresholdOperator(thresh.getTriggerValueOperator());
				 m_byteMeasurement = thresh.getTriggerByteMeasurement();
			 }
			 else
			 {
				 setThresholdValue(((Integer)thresh.getResetValue()).intValue());
				 setThresholdOperator(thresh.getResetValueOperator());
				 m_byteMeasurement = thresh.getResetByteMeasurement();
			 }
		}

		if (data != null)
		{
			m_fileName = data.getFileName();
			// file measurement always bytes
			setActualValue(McFile.convertByteMeasurement(data.getFileSize(), 0,m_byteMeasurement));
		}
		
		setCommand(theCommand);
		setCommandRequested(commandRequested);
		setUserCausingEvent(theUserCausingEvent);
	}
	
	
	// Builds the event data: operator, threshold value, actual value, user,
	// file name byte length and file name.
	
	public byte[] getEventSpecificBytes() throws McException
	{
		try
		{
			byte[] eventData = null;
			// The field order is the wire layout: the operator int, the threshold and actual
			// values as longs, the user padded to 10 characters, the name length and then the
			// name.
			eventData =  McOSUtilities.intToByteArray(getThresholdOperator());
			eventData = McUtilities.merge(eventData, McOSUtilities.longToByteArray(
														(long)getThresholdValue()));
			eventData = McUtilities.merge(eventData, McOSUtilities.longToByteArray(
														(long)getActualValue()));
			eventData = McUtilities.merge(eventData, 
										  McOSUtilities.stringToByteArray(McOSUtilities.UCS2,
																		  McUtilities.correctSize(
																		  	getUserCausingEvent(),10)));
			// The length is given as characters times two, which assumes two bytes per character
			// in encoding 13488; a null file name here makes the method return null.
			eventData = McUtilities.merge(eventData, 
										  McOSUtilities.intToByteArray(getFileName().length()*2));
			eventData = McUtilities.merge(eventData, 
										  McOSUtilities.stringToByteArray(McOSUtilities.UCS2,
										  getFileName()));
			return eventData;
		}
		catch (Throwable t)
		{
			// Every failure is reduced to a null result instead of an exception, so callers must
			// check for null.
			return null;
		}
	}
	
	
  /**
   * Method to get the name of the file the monitor is interested in.
   *
   * @return String  Name of the file monitor interested in.
   */
  public String getFileName()
	{
	return m_fileName;
	}

	
	public int getByteMeasurement()
	{
		return m_byteMeasurement;
	}

  
  /**
   * Sets the name of the file the monitor is interested in.
   *
   * @param fileName  Name of the file the monitor is interested in.
   */
  public void setFileName(String fileName)
	{
	m_fileName=fileName;
	}

	public void setByteMeasurement(int byteMeasure)
	{
			m_byteMeasurement = byteMeasure;
	}
	
}
