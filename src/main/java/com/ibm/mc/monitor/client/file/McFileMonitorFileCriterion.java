package com.ibm.mc.monitor.client.file;

import com.ibm.as400.mc.monitor.common.MccYrm;
import com.ibm.as400.mc.monitor.common.MccYrmResourceMonitorCriterionIfc;
import com.ibm.mc.client.util.McTrace;

/**
 * Objects of this class are used as a filter to determine whether a file monitor
 * template should be applicable to a specific endpoint service.  Objects of
 * this class are considered to contain criterion information for monitoring a
 * specific file.
 */
final public class McFileMonitorFileCriterion 
	implements MccYrmResourceMonitorCriterionIfc
{
    static final long serialVersionUID = 6105869524623150544L;
	public static String Copyright()
{
	return "(C)Copyright Example Vendor 1999, 2002.  "
		 + "All Rights Reserved.";
}

	private String m_fileName = "";
  

  /**
   * Constructs a McFileMonitorFileCriterion object with parameters set to default values.
   *
   */
  public McFileMonitorFileCriterion()
	{}


  /**
   * Constructs a McFileMonitorFileCriterion object based on the parameters.
   * 
   * @param fileName Name of the file the monitor interested in.
   *
   */
  public McFileMonitorFileCriterion(String fileName)
	{
    // No null check is made here, so a null name later makes equals and clone throw.
    m_fileName = fileName;
	}


  /**
   * Gets the name of the file the monitor is interested in.
   *
   * @return String  Name of the file monitor interested in.
   */
  public String getFileName()
	{
	return m_fileName;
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

/**
 * Called to determine if a McFileMonitorFileCriterion object is 'equal to'
 * another.
 * 
 * @param anotherCrit the other object to compare with
 * 
 * @return boolean 'true' if objects and their values are equal, 'false' if not
 */
public boolean equals(McFileMonitorFileCriterion anotherCrit)
{
	// Throws NullPointerException when either name is null. This overloads rather than overrides
	// Object.equals, so collections and callers holding an Object reference still use identity
	// comparison.
	return m_fileName.equals(anotherCrit.m_fileName);
}


	//Documentation inherited from MccYrmResourceMonitorCriterionIfc

	public boolean meetsCriterion(Object theRawData)
 {
		// Any failure, including a ClassCastException when the raw data is not a String, is logged
		// and reported as no match rather than thrown to the caller.
		try {
			// The stored file name is the pattern and the raw data is the candidate, so swapping
			// the arguments changes which side may hold wildcards.
			return MccYrm.matchStringPattern(
					m_fileName,(String)theRawData);
		}
		catch (Throwable t) {
			McTrace.logError("McFileMonitorFileCriterion.meetsCriterion",
					"--- unexpected problem occurred ---",t);
		}
		
	return false;
 }


/**
 * Clones an object according to the general contract of the Object clone
 * method.  This method differs from its base version in that it does not guarantee
 * that it will return references that are different from the parent object,
 * it doesn't guarantee that it will return an object of the same type as the 
 * parent, and it doesn't guarantee if it is true that clone.equals(this) is true.
 * 
 * @return Object the cloned object
 */
public Object clone()
	throws CloneNotSupportedException
{
	// The shallow copy shares m_fileName with this object; the next line gives the clone its own
	// String instance.
	McFileMonitorFileCriterion theClone = (McFileMonitorFileCriterion)super.clone();

	//reset the file name so we do get a reference that is different from the parent.

	theClone.m_fileName = new String(m_fileName);

	return theClone;
}

} // End of McFileMonitorFileCriterion class
