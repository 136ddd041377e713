package com.ibm.mc.monitor.client.file;

import com.ibm.as400.mc.monitor.common.MccYrmResourceMonitorLastEventData;
import com.ibm.as400.mc.monitor.common.MccYrmResourceMonitorResourceDataIfc;
import com.ibm.mc.client.util.McException;
import com.ibm.mc.client.util.McTrace;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Objects of this class are used to track data about files being monitored by the
 * file monitor.
 */
public final class McFileMonitorFileData
	implements MccYrmResourceMonitorResourceDataIfc
{
    static final long serialVersionUID = 3474371788007808747L;
public static String Copyright()
{
	return "(C)Copyright Example Vendor 1999, 2002.  "
		 + "All Rights Reserved.";
}

	private String   m_fileName = null;
	/**
	 * The value -2 marks size and modification times as unknown; the setters below keep to that
	 * sentinel for any invalid input.
	 */
	private long     m_size      = McFile.yrmNumericDataUnavailable;
	private long     m_lastModified = McFile.yrmNumericDataUnavailable;
	private long     m_prevLastModified = McFile.yrmNumericDataUnavailable;	
	// The value here is the last modified time of the exact file specified.
	// It is not necessarily a relative value. 

	private Vector   m_textTriggerDatas = new Vector();
	private boolean m_triggered = false;		// indicates whether file is tripping a trigger
	private MccYrmResourceMonitorLastEventData  m_lastEventData = 
		         new MccYrmResourceMonitorLastEventData();

	// m_currentlyTriggeredTypes contains the types of metrics (trigger types) 
	// for which this file was checked for (thresholds are associated with trigger
	// types) and resulted in a trigger (exceeded a threshold) during the most 
	// recent check.  Different thresholds can correspond to one trigger type.
	private Vector m_currentlyTriggeredTypes = new Vector();   // metric type Integers

	/**
	 * Transient, so raw data and context lines are not serialized; the lazy getters recreate empty
	 * containers after deserialization.
	 */
	private transient Vector    m_rawFileData = null;
	private transient Hashtable m_contextLines = null;
	
	// Time value used for differentiating between event and detail objects
	// for different checks
	private transient long m_currTime = -1;	   

    /**
     * Constructor for McFileMonitorFileData.
     * Not to be used explicitly!
     */
    private McFileMonitorFileData() {
    }
	
	/**
	 * Constructor for the McFileMonitorFileData.
	 * @param fileName  The name of specific file that is being monitored.
	 * @param opSys     The operating system of the endpoint, used to format the file name.
	 */
	public McFileMonitorFileData(String fileName, int opSys) throws McException
	{
		// The formatted name, not the caller's string, becomes the unique key, so two spellings of
		// one path map to the same entry.
		m_fileName = formatFileName(fileName, opSys);
	}

	private String formatFileName(String fileName, int opSys) throws McException
	{
		if(fileName == null)
		{
			Exception e = new Exception("Bad file name parameter not allowed.");
			throw new McException(e);
		}
		
    	// The loop below replaces characters through String.replace, which returns new strings, so
    	// the caller's value is never altered.
    	String result = new String(fileName);  //start with a copy of the parm

    	// Format file name so it starts with a path separator. This method
        // is used to map the endpoint service file name to match the file name on the server.

    	//We baseline on the operating system of the endpoint.

    	String correctFileSeparator = "/";
		String correctDftDirPath = "/";  //what we map a file name to if no abs path
		
		// Only these four operating system codes are accepted; any other value throws McException
		// before the name is changed.
		switch (opSys)
		{
			case 50000:
				correctFileSeparator = "/";
	    		correctDftDirPath = "";
	    		break;			
    		case 51000:
				correctFileSeparator = "/";
	    		correctDftDirPath = "";
	    		break;			
    		case 52000:
				correctFileSeparator = "/";
	    		correctDftDirPath = "";
	    		break;			
    		case 53000:	//backslash separator, drive C:
	   			correctFileSeparator = "\\";
				correctDftDirPath = "C:";
	    		break; 
    		default:
    			Exception e = new Exception("Bad oper system parameter not allowed.");
    			throw new McException(e);
		}

    	//replace any alternate separators with the established one.

		char correct = correctFileSeparator.charAt(0);

    	// Every separator other than the chosen one is rewritten, so mixed separators end up
    	// uniform, for example "dir\a/b" becomes "/dir/a/b" for code 50000.
    	for(int i = 0; i < McFile.yrmFileSeparators.length; i++)
    	{
    		if (!correctFileSeparator.equals(McFile.yrmFileSeparators[i]))
    		{
    			char old = McFile.yrmFileSeparators[i].charAt(0);
    			result = result.replace(old, correct);
    		}
    	}
    	
    	//now check to see if it matches the file name mapping structure we need
    	//on this machine.

    	//We will prepend an abs dir location if not rooted., for example, 
    	//this means with '/' separators, if not starting with '/' we insert a '/'
    	//and with '\' separators, if not starting with '\' (or C:\) we insert '\' or C:\.

    	String dftPath = correctDftDirPath + correctFileSeparator;

    	// For codes 50000 to 52000 dftPath is "/", and for 53000 it is "C:\".
    	if (!result.startsWith(dftPath))
    	{
    		switch(opSys)
    		{
			case 50000:
			case 51000:
			case 52000:
				// Names starting with '~' are left unrooted so that home-relative paths are kept;
				// an empty name becomes "/".
				if (result.length() == 0 || result.charAt(0) != '~')	//and not home
					result = dftPath + result;
				break;	
    		case 53000:
				// A drive letter without a separator, "D:x", becomes "D:\x", while "D:\x" passes
				// through unchanged.
				if (result.length() > 1 && result.charAt(1) == ':')
				{
					if (result.length() < 3 || result.charAt(2) != correct)	//is a mapped drv without proper sep
						result = result.substring(0,2) 
								 + correctFileSeparator 
								 + result.substring(2);
					}
			    else if (result.length() == 0 || result.charAt(0) != correct)	//no drive, not've sep
						result = dftPath + result;
					else
						result = correctDftDirPath + result;
					break;
    		default:
    			break;
    		}
    	}

		return result;
	}

	/**
	 * Implementation of getUniqueKey(), required by MccYrmResourceMonitorResourceDataIfc.
	 * @return ID to identify this file data entry uniquely.
	 */	
	public Serializable getUniqueKey()
	{
		// The formatted file name serves as the unique key.
		return m_fileName;
	}


	/**
	 * Implementation of merge(), required by MccYrmResourceMonitorResourceDataIfc.
	 * This method is part of a "no_op" implementation and does not have functionality.
	 * @param anotherData  The other entry of the current file being checked.
	 */
	public void merge(MccYrmResourceMonitorResourceDataIfc anotherData) throws McException
	{
		if(McTrace.isTraceInformationOn())
			McTrace.logInformation("McFileMonitorFileData.merge", 
			                       "--- no-op functionality ---");
	}


	public void setTriggered(boolean value)
	{
		m_triggered = value;
	}


	public boolean isTriggered()
	{
		return m_triggered;
	}
	
	public int getTriggerCount()
	{
		return m_currentlyTriggeredTypes.size();
	}
	
	public Vector getCurrentTriggers()
	{
		return m_currentlyTriggeredTypes;
	}


	/**
	 * Getter for the 'm_fileName'.
	 * @return Name of file on which to run various functions.
	 */
	public String getFileName()
	{
		return m_fileName;
	}


	/**
	 * Will set the current file size value for this entry instance.
	 * @param fileSize Size of the current file being checked.
	 */
	public void setFileSize(long fileSize)
	{
		//The file size value can never be negative.  The value -2
		//indicates the value is unknown.

		if (fileSize >= 0) m_size = fileSize;
		else m_size = McFile.yrmNumericDataUnavailable;
	}
	
	/**
	 * Getter for the 'm_size' value.
	 * @return The value of the current file's size.
	 */
	public long getFileSize()
	{
		return m_size;
	}


	/**
	 * Will set the current last modified time value for this object.
	 * @param lastModified Time last modified of the file.
	 */
	public void setLastModifiedTime(long lastModified)
	{
		// Any value of -2 or below resets both times to unknown, so hasLastModifiedTimeChanged
		// then reports false.
		if (lastModified > McFile.yrmNumericDataUnavailable)
		{
			// On the first known value both fields take it, so the first check never counts as a
			// change.
			if (m_lastModified == McFile.yrmNumericDataUnavailable)
			{
				m_lastModified = lastModified;
				m_prevLastModified = lastModified;
			}
			else
			{
				// The old current value is shifted into the previous slot before it is
				// overwritten; reversing the order would lose it and hide every change.
				m_prevLastModified = m_lastModified;
				m_lastModified = lastModified;		
			}
		}
		else
		{
			m_lastModified = McFile.yrmNumericDataUnavailable;
			m_prevLastModified = McFile.yrmNumericDataUnavailable;
		}
	}
	
	
	/**
	 * Getter for the 'm_lastModified'.
	 * @return Time-last-modified of file on which to run various functions.
	 */
	public long getLastModifiedTime()
	{
		return m_lastModified;
	}


	public boolean hasLastModifiedTimeChanged()
	{
		if (m_lastModified != m_prevLastModified)
			return true;
		
		return false;
	}




	/**
	 * Gets the list of all text trigger data objects that are known for the given
	 * file name.
	 * @return The vector that contains all (if any) of the text trigger data objects
	 *           for the file name.
	 */
	public Vector getTextTriggerDatas()
	{
		return m_textTriggerDatas;
	}
	
	
	
	public MccYrmResourceMonitorLastEventData getLastEventData()
	{
		return m_lastEventData;
	}


	public void setRawData(Vector rawData)
	{
		m_rawFileData = rawData;
	}


	public Vector getRawDataVector()
	{
		if (m_rawFileData == null)
			m_rawFileData = new Vector();
		
		return m_rawFileData;
	}


	public Hashtable getContextHashtable()
	{
		if (m_contextLines == null)
			m_contextLines = new Hashtable();
		
		return m_contextLines;
	}


	public boolean isTriggeredOnMetricType(int metricType)
	{
		Enumeration trigsEnum = m_currentlyTriggeredTypes.elements();
		Integer trigType = null;
		while(trigsEnum.hasMoreElements())
		{
			trigType= (Integer)trigsEnum.nextElement();
			if (trigType.intValue() == metricType)
				return true;
		}
		
		return false;
	}
	
	public void addTriggeredType(int metricType)
	{
		m_currentlyTriggeredTypes.addElement(new Integer(metricType));
	}

	/**
	 * Only the first matching entry is removed, so a type added twice by addTriggeredType needs
	 * two calls to remove it fully.
	 */
	public void removeTriggeredType(int metricType)		
	{
		for (int index = 0; index < m_currentlyTriggeredTypes.size(); index++)
		{
			Integer trigType = (Integer)m_currentlyTriggeredTypes.elementAt(index);
			if (trigType.intValue() == metricType)
			{
				m_currentlyTriggeredTypes.removeElementAt(index);
				return;						
			}
		}
	}
	
	public synchronized void setCurrentTime(long theTime)
	{
		m_currTime = theTime;
	}
	
		
	public synchronized void addLastEventData(int theMetricType, boolean trigger)
	{
		long evtTime = m_lastEventData.getLastEventTime();
		Vector evtTypes = m_lastEventData.getMetricTypes();
		Vector evtFlags = m_lastEventData.getEventFlags();
		
		// if we're dealing with a different check iteration from the last one we added 
		// event info for, then clear out the old event info
		if (m_currTime != evtTime)
		{
			evtTypes.removeAllElements();
			evtFlags.removeAllElements();
			m_lastEventData.setLastEventTime(m_currTime);			
		}
		
		evtTypes.addElement(new Integer(theMetricType));
		evtFlags.addElement(new Boolean(trigger));
	}

    
}
