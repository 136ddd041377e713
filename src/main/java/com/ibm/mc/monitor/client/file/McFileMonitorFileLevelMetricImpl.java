package com.ibm.mc.monitor.client.file;

import com.ibm.as400.mc.monitor.common.MccYrm;
import com.ibm.as400.mc.monitor.common.MccYrmResourceMonitorEndpServiceDescImpl;
import com.ibm.as400.mc.monitor.common.MccYrmResourceMonitorMetricIfc;
import com.ibm.as400.mc.monitor.common.MccYrmResourceMonitorResourceDataIfc;
import com.ibm.as400.mc.monitor.common.MccYrmResourceMonitorResourceLevelMetricImpl;
import com.ibm.as400.mc.monitor.common.MccYrmResourceMonitorThresholdIfc;
import com.ibm.as400.mc.monitor.common.MccYrmResourceMonitorVectorHashtableDataCollection;
import com.ibm.mc.client.notification.McRemoteListener;
import com.ibm.mc.client.util.McException;
import com.ibm.mc.client.util.McTrace;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Each class extending this class defines an atomic value that can
 * be measured and tracked by the file monitor.  
 */
public abstract class McFileMonitorFileLevelMetricImpl 
          extends MccYrmResourceMonitorResourceLevelMetricImpl
					implements McFileMonitorMetricIfc
{
    static final long serialVersionUID = 835024183378903267L;
public static String Copyright()
{return "(C)Copyright Example Vendor 1999, 2002.  " + "All Rights Reserved.";}



		/**
         * Method to be called to check whether the metric thresholds of this metric type and 
         * the type of monitoring to be done on this metric type have been exceeded.
         * <UL>
         * <LI>endpServiceDesc = MccYrmResourceMonitorEndpServiceDescImpl object for the current endpoint service</LI>
         * <LI>remoteListener = McRemoteListener object for the current endpoint service</LI>
         * <LI>resourceSetNum = Number of the resource set whose data is being checked.</LI>
		 * </UL>		
		 * @param endpServiceDesc     @see description above
		 * @param remoteListener      @see description above
		 * @param resourceData        The resource data object of the current check
		 * @param resourceSetNum      @see description above
		 * @return boolean states whether the class overriding this method has seen a threshold 
		 * trip which requires remaining checks to be skipped.
		 * @exception Throws any exception that occurred during the check.
		 */
		public abstract boolean checkThresholds(MccYrmResourceMonitorEndpServiceDescImpl endpServiceDesc,
									   							McRemoteListener remoteListener, 
																MccYrmResourceMonitorResourceDataIfc resourceData,
																int resourceSetNum) 
																throws McException;
	
	
	/**
	 * Method to set the trigger and reset actions for each of the instance's thresholds.  The trigger
	 * and reset actions are retrieved from the thresholds of the passed in metric.
	 * @param fromMetric Metric to get threshold actions from
	 */
	public void setTriggerResetActions(McFileMonitorMetricIfc fromMetric)
	{
		Vector myThresholds = getThresholds();
    	Vector fromThresholds = ((MccYrmResourceMonitorMetricIfc)fromMetric).getThresholds();

		// Thresholds are paired by index, so both metrics need the same threshold count and order;
		// a shorter source list throws ArrayIndexOutOfBoundsException.
		for (int i = 0; i < myThresholds.size(); i++)
    	{
    		MccYrmResourceMonitorThresholdIfc myThresh = 
				(MccYrmResourceMonitorThresholdIfc)myThresholds.elementAt(i);
    		MccYrmResourceMonitorThresholdIfc fromThresh = 
				(MccYrmResourceMonitorThresholdIfc)fromThresholds.elementAt(i);

			// first set trigger and reset action commands/parameters
			try { 
	    		myThresh.setTriggerActions(fromThresh.getTriggerActions());
	    		myThresh.setResetActions(fromThresh.getResetActions());
				} 
			catch (Throwable t) { 
				}
		}
	}
	
	
	/**
	 * Copies the settings of this metric onto the given metric: its threshold actions
	 * are updated and each differing threshold is replaced by this metric's one,
	 * clearing triggered data from thresholds that were triggered.
	 * @param fromMetric Metric whose thresholds are replaced
	 */
	public synchronized void copyUserSettings(McFileMonitorMetricIfc fromMetric)
	{
		if (McTrace.isTraceInformationOn())
			if(MccYrm.isYRMFunctionTraceOn())
				McTrace.logInformation("McFileMonitorFileLevelMetricImpl.copyUserSettings", 
                                       "--- entered function ---");

		if (fromMetric != null)
    	{
    		// Set the old metric's trigger/reset actions from this metric
			((McFileMonitorFileLevelMetricImpl)fromMetric).setTriggerResetActions(this);
	
    		Vector fromThreshs = ((MccYrmResourceMonitorMetricIfc)fromMetric).getThresholds();
    		Vector toThreshs = getThresholds();
    		 
    		for (int i = 0; i < fromThreshs.size(); i++)
    		{
    			MccYrmResourceMonitorThresholdIfc fromThresh = 
    				(MccYrmResourceMonitorThresholdIfc)fromThreshs.elementAt(i);
    			MccYrmResourceMonitorThresholdIfc toThresh = 
    				(MccYrmResourceMonitorThresholdIfc)toThreshs.elementAt(i);

    			 // Thresholds that are equal are left alone, so their triggered state and
    			 // collected data are kept.
    			 if (!fromThresh.equals(toThresh))
	   			 {
	  				 //If any threshold is 'triggered' clear all associated
	  				 //data from the trigger's data collection for the metric type.
	   			 	 if (fromThresh.isTriggered())
	   			 	 {
	   			 	 	// Each file in the triggered collection loses this metric type and leaves
	   			 	 	// the collection; the file is marked untriggered only once no other type
	   			 	 	// still triggers it.
	   			 	 	MccYrmResourceMonitorVectorHashtableDataCollection trigCol 
	   			 	 	 = (MccYrmResourceMonitorVectorHashtableDataCollection)fromThresh.getTriggeredDataObject();
	   			 	 	McFileMonitorFileData data = null;
	   			 	 	Enumeration trigColEnum = trigCol.getCollectionElements();
	   			 	 	while(trigColEnum.hasMoreElements())
	   			 	 	{
	   			 	 		data = (McFileMonitorFileData)trigColEnum.nextElement();
	   			 	 		//Remove our metric type from its list - no longer trips trigger
	   			 	 		//for this file ... 
	   			 	 		data.removeTriggeredType(getMetricType());
	   			 	 		// A failed removal is ignored so the remaining entries are still
	   			 	 		// processed.
	   			 	 		try {trigCol.removeData(data.getUniqueKey());} catch(McException me) {}
                       		//If entry not tripping anything else then reset its trigger status
	   			 	 		Vector curTrigs = data.getCurrentTriggers();
	   			 	 		if (curTrigs.isEmpty())
	   			 	 			data.setTriggered(false);
	   			 	 	}
	   			 	 	fromThreshs.setElementAt(toThresh, i);
	   			 	 }
	   			 	 else   // the from-threshold is not triggered 
							fromThreshs.setElementAt(toThresh, i);
   			 	 }
    		}
    	}
	}

	/**
	 * Called to remove entries in the metric's triggered data collections
	 * because the metric is going to be removed.
	 */
	public synchronized void prepForRemove()
	{
   		Vector myThreshs = getThresholds();
		 
   		for (int i = 0; i < myThreshs.size(); i++)
   		{
   			MccYrmResourceMonitorThresholdIfc myThresh = 
   				(MccYrmResourceMonitorThresholdIfc)myThreshs.elementAt(i);

	   		// Only triggered thresholds hold file entries that refer to this metric type, so
	   		// untriggered ones need no cleanup.
	   		if (myThresh.isTriggered())
   		 	{
   		 		MccYrmResourceMonitorVectorHashtableDataCollection trigCol 
   		 	 		= (MccYrmResourceMonitorVectorHashtableDataCollection)myThresh.getTriggeredDataObject();
   		 		McFileMonitorFileData data = null;
   		 	 	Enumeration trigColEnum = trigCol.getCollectionElements();
   		 	 	while(trigColEnum.hasMoreElements())
   		 	 	{
   		 	 		data = (McFileMonitorFileData)trigColEnum.nextElement();
   		 	 		//Remove our metric type from its list - no longer trips trigger
   		 	 		//for this file ... 
   		 	 		data.removeTriggeredType(getMetricType());
   		 	 		try {trigCol.removeData(data.getUniqueKey());} catch(McException me) {}
                 		//If entry not tripping anything else then reset its trigger status
   		 	 		Vector curTrigs = data.getCurrentTriggers();
   		 	 		if (curTrigs.isEmpty())
   		 	 			data.setTriggered(false);
   		 	 	}
   		 	}
   		}
	}
}
