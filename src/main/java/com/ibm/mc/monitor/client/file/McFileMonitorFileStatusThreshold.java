package com.ibm.mc.monitor.client.file;

import com.ibm.as400.mc.monitor.common.MccYrm;
import com.ibm.as400.mc.monitor.common.MccYrmResourceMonitorThresholdImpl;
import com.ibm.mc.client.util.McTrace;

/**
 * Contains the threshold value, enablement info, and trigger & reset action(s) for the 
 *  file status metric.
 */

public final class  McFileMonitorFileStatusThreshold
extends MccYrmResourceMonitorThresholdImpl 
{
	static final long serialVersionUID = -6848880799456198506L;
	public static String Copyright() { return "(C)Copyright IBM Corp. 1999, 2002.  All Rights Reserved."; }

private boolean m_modified;

public 
McFileMonitorFileStatusThreshold()
{
  super();
  m_modified = false;
}



/**
 * Mutator for modified
 * @param value boolean
 */

public void setFileModified(boolean value)
{
   m_modified = value;
}



/**
 * Accessor for modified
 * @return boolean
 */

public boolean getFileModified()
{
   return m_modified;
}


	/**
	 * Copies the modified flag explicitly so the clone keeps it regardless of how the parent
	 * clones.
	 */
	public Object clone() throws CloneNotSupportedException
	{

		if ((MccYrm.isYRMFunctionTraceOn()))
		{
			McTrace.logInformation("McFileMonitorFileStatusThreshold.clone", "--- entered function ---");
		}

		McFileMonitorFileStatusThreshold theClone =  (McFileMonitorFileStatusThreshold) super.clone();
		theClone.m_modified    				= this.m_modified;
		
		return theClone;
	}


    /**
     * Adds the modified flag to the parent's comparison, so two thresholds differing only in it
     * are not equal and hasSignificantChanges reports a change.
     */
    public boolean equals(Object theParm)
	{

	    //must override the equal comparison for this class so that "modified" is included
		//in compare

		  Class myClazz = this.getClass();
		  // isInstance lets a subclass instance pass this check when compared from this side, so
		  // the test is not symmetric.
		  if ((theParm == null)||(myClazz.isInstance(theParm) == false))
		  {
		    return false;
		  }


		 //casting theParm to a local scope var is safe at this point
		  McFileMonitorFileStatusThreshold parmThresh = (McFileMonitorFileStatusThreshold) theParm;
		  
//parent check includes enabled, auto reset enabled, threshold value, trigger & reset actions		  
		  return (    ( super.equals(theParm) )             && 
				  ( parmThresh.m_modified == m_modified )
		  );  //return
	}
	

  
}
