package com.ibm.mc.monitor.client.file;

import com.ibm.as400.mc.monitor.common.MccYrm;
import com.ibm.as400.mc.monitor.common.MccYrmResourceMonitorActionIfc;
import com.ibm.as400.mc.monitor.common.MccYrmResourceMonitorEndpServiceDescImpl;
import com.ibm.as400.mc.monitor.common.MccYrmResourceMonitorResourceDataIfc;
import com.ibm.as400.mc.monitor.common.MccYrmResourceMonitorThresholdIfc;
import com.ibm.as400.mc.monitor.common.MccYrmResourceMonitorVectorHashtableDataCollection;
import com.ibm.mc.client.notification.McRemoteListener;
import com.ibm.mc.client.util.McException;
import com.ibm.mc.client.util.McTrace;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Metric that fires when a watched file's last modified time changes and the threshold asks for
 * modification; triggered files are kept per threshold so each fires once until reset.
 */
public final class  McFileMonitorFileStatusMetric
extends McFileMonitorFileLevelMetricImpl
{
  static final long serialVersionUID = 6587855934650278359L;
  public static String Copyright() { return "(C)Copyright IBM Corp. 1999, 2002.  All Rights Reserved."; }


public McFileMonitorFileStatusMetric()
{
	  super();
}


/**
 * Compares the collected data against the thresholds specified in the resource set.  If any data <br>
 * hits the threshold then this method will start any applicable actions and permanently save an event record. When this <br>
 * happens, the original threshold object will also be marked. <br>
 * 
 * This function will set objects as triggered and should not be called from the GUI. <br>
 * 
 * @param descriptor The monitor's end point service descriptor
 * @param observer The monitor's observer
 * @param intervalData McFileMonitorMetric's data list. The object is a MccYrmResourceMonitorVectorHashtableDataCollection 
 * @return boolean Always true
 * @exception McException Thrown on a error
 */


public boolean checkThresholds(MccYrmResourceMonitorEndpServiceDescImpl descriptor,
							   McRemoteListener observer,
							   MccYrmResourceMonitorResourceDataIfc intervalData,
							   int resourceSetNum) throws McException
{

	boolean result = true;  //assume true
	try
	{	
		// Clears the new-trigger and new-reset flags left from the previous pass, so callers see
		// only what this call sets.
		turnOffNewTriggersAndResets();
		


		// Any failure, including this one, is wrapped into McException by the catch at the end.
		if ((descriptor == null) || (intervalData == null))
		{
			throw new Exception("Bad parm error.");
		}

		// The cast throws ClassCastException, also rethrown as McException, if the interval data
		// is of another collection type.
		MccYrmResourceMonitorVectorHashtableDataCollection dataCol = (MccYrmResourceMonitorVectorHashtableDataCollection) intervalData;

		// go through threshold list and check for threshold

		Vector thresholds = getThresholds();
		Enumeration threshEnum = thresholds.elements();
		while (threshEnum.hasMoreElements())
		{
			MccYrmResourceMonitorThresholdIfc thresh = (MccYrmResourceMonitorThresholdIfc) threshEnum.nextElement();
			//only process thresholds that are enabled
			if (thresh.isThresholdEnabled())
			{
				// May be null when this threshold has never triggered; the collection is created
				// lazily below.
				MccYrmResourceMonitorVectorHashtableDataCollection trigCol = (MccYrmResourceMonitorVectorHashtableDataCollection) thresh.getTriggeredDataObject();
				
				Enumeration dataEnum = dataCol.getCollectionElements();
				while (dataEnum.hasMoreElements())
				{
					McFileMonitorFileData data = (McFileMonitorFileData) dataEnum.nextElement();
					boolean dataTrigOnType = data.isTriggeredOnMetricType(this.getMetricType());
					boolean dataTrigOnThisThresh = false;
					if (trigCol!= null)
					{
						dataTrigOnThisThresh = trigCol.containsKey(data.getUniqueKey());
					}
					boolean fileWasModified = data.hasLastModifiedTimeChanged();
					/*
				    *  If this threshold is not already triggered (by the CURRENT
				    *  METRIC) on the current object, the threshold is broken
				    *  when the threshold watches for modification and the
				    *  file's last modified time has changed.
					*/


					if (!(thresh.isTriggered() && dataTrigOnType && dataTrigOnThisThresh))
					{



						// The cast assumes every threshold of this metric is a file status
						// threshold; any other type ends the whole check with McException.
						McFileMonitorFileStatusThreshold statusThresh = (McFileMonitorFileStatusThreshold) thresh;
						if (statusThresh.getFileModified() && fileWasModified)
						{
						//we know one object just reached the threshold.  record it and kick off the method.

						//set the threshold to triggered (in persistent state)
						   thresh.setTriggered(true);
						   thresh.setNewTrigger(true);

							// The new collection must be stored on the threshold, otherwise the
							// next pass would see null again and the reset paths would never find
							// the data.
							if (trigCol == null)
							{
								//no data was ever triggered for this thresh so must make a new data collection object

								trigCol = new MccYrmResourceMonitorVectorHashtableDataCollection("thresh");
								// While in this condition, set the triggered collection to the thresh
								// since there is no way we could ever get into the empty data area otherwise 
								thresh.setTriggeredDataObject(trigCol);
							}	 
					
							trigCol.addData(data);
							// Kept in step with trigCol; both reset paths remove the key from this
							// list and from the collection together.
							thresh.getTriggeredResourceKeys().addElement(data.getUniqueKey());

							//set the data object to triggered (in persistent state)
							data.setTriggered(true);
							//set the type that got triggered
							data.addTriggeredType(this.getMetricType());
							data.addLastEventData(this.getMetricType(), true);

							//start any applicable actions
							Vector actions = thresh.getTriggerActions();
							// Event type 1 marks a trigger, matching the eventtype values logEvent
							// tests.
							actionsAndEvents(actions,
									 descriptor,
									 observer,
									 data,
									 McFile.yrmFileModifiedSubtype,
									 1);

						} //end if (statusthre)getfilemodified
					
					}//end of if/(triggered,trigDataType)

				}// end while 

				}//(thres is enaled)
		} //end while


	} //end of try block
	catch ( Throwable t )
	{
		throw new McException(t);
	}


		// Never false; errors surface only as McException.
		return result;

}

/**
 * An empty fileNames resets every triggered file of every triggered threshold; otherwise each name
 * resets at most one matching file per threshold.
 */
public synchronized MccYrmResourceMonitorVectorHashtableDataCollection manualTriggerReset(Vector fileNames,
																						  boolean runCommand,
																						  String guiUser,
																						  MccYrmResourceMonitorEndpServiceDescImpl descriptor,
																						  McRemoteListener observer,
																						  boolean wereActionsActive)
		throws McException
{
	if( McTrace.isTraceInformationOn()) {
		McTrace.logInformation("McFileMonitorFileStatusMetric.manualTriggerReset", "--- entered function ---");
	}

	try
   {
	  MccYrmResourceMonitorVectorHashtableDataCollection result = new MccYrmResourceMonitorVectorHashtableDataCollection("reset data");
	  turnOffNewTriggersAndResets();
      // Decided once up front, because the loop below drains trigCol and fileNames independently.
      boolean resetAll = fileNames.isEmpty();

	  Vector thresholds = getThresholds();
	  Enumeration threshEnum = thresholds.elements();
	  while (threshEnum.hasMoreElements())
	  {
	     MccYrmResourceMonitorThresholdIfc thresh = (MccYrmResourceMonitorThresholdIfc) threshEnum.nextElement();

	     if (thresh.isTriggered())
	     {
	        // Assumed non-null because the threshold is triggered, which only happens after a
	        // collection was set.
	        MccYrmResourceMonitorVectorHashtableDataCollection trigCol = (MccYrmResourceMonitorVectorHashtableDataCollection) thresh.getTriggeredDataObject();
	        McFileMonitorFileData data = null;
	
			Enumeration fileNameEnum = fileNames.elements();
          // loop through the triggered collection for this threshold untill
          // we deal with all triggered data, or all the specified object names
	        while  ( (resetAll && !trigCol.isEmpty()) || (fileNameEnum.hasMoreElements()) )
	        {
                String trigFileName = "";
	            boolean match = false;
                //fetch next specified file name to reset
	            if (fileNameEnum.hasMoreElements())
                {
					// Stays "" when only resetAll keeps the loop going, which is harmless since
					// resetAll matches the first element.
					trigFileName = (String)fileNameEnum.nextElement();
	            }
                // loop through triggered data untill we find a match
	            Enumeration trigColEnum = trigCol.getCollectionElements();
	            while (trigColEnum.hasMoreElements())
	            {
	               data = (McFileMonitorFileData) trigColEnum.nextElement();
	               // Breaks on the first match, so if two triggered files share a name only one is
	               // reset per listed name.
	               if  ( (resetAll) || (data.getFileName().equals(trigFileName)) ) 
                   {
	                     match = true;
	                     break;
	               }
	            }
	
                // When nothing matched, data still holds the last element scanned and must not be
                // used.
                if (match)
                {
		           // fold the new data into the return structure
		           if  (! result.containsKey(data.getUniqueKey()))
		           {
	                  result.addData(data);
		           }
	
		           thresh.setNewReset(true);
	
	               //reset the triggered status on the data
	               data.removeTriggeredType(this.getMetricType());
	               data.addLastEventData(this.getMetricType(), false);
	               trigCol.removeData(data.getUniqueKey());
	               // The threshold stays triggered while any other file remains in its collection.
	               if (trigCol.isEmpty())
	               {
	                  thresh.setTriggered(false);
	               }
	
	               Vector curTrigs = data.getCurrentTriggers();
	               if (curTrigs.isEmpty())
	               {
	                  data.setTriggered(false);
	               }
	
			       // Index search instead of removeElement so the exact position of the first
			       // equal key is removed.
			       Enumeration trigRscKeysEnum = thresh.getTriggeredResourceKeys().elements();
			       int trkIndex = -1;
			       boolean trkFound = false;
			       //loop through this thresh's triggered resource keys until we find a match for our reset'd data
			       while (trigRscKeysEnum.hasMoreElements())
			       {
			          trkIndex++;
		              String trkName = (String) trigRscKeysEnum.nextElement();
		              if (trkName.equals(data.getUniqueKey()))
			          {
		                 trkFound = true;
		                 break;
		              }
		           }
		           //if match found, remove key from this threshold's trigger resource keys
		           if (trkFound)
				   {
		              thresh.getTriggeredResourceKeys().removeElementAt(trkIndex);
		           }
	
	               //aha, now perform reset actions and generate the specific event...
	               Vector actions = null;
	 		 String theActionString = "";
	               // Reset events are logged only when wereActionsActive, whether or not reset
	               // actions exist or were run.
	               if (runCommand)
				   {
	                  actions = thresh.getResetActions();
	                  if (!actions.isEmpty())
	                  {
					 Enumeration actionEnum = actions.elements();
					 while (actionEnum.hasMoreElements())
		 		 {
					    MccYrmResourceMonitorActionIfc anAction = (MccYrmResourceMonitorActionIfc) actionEnum.nextElement();		
			 	   	   
		    	    // Each action runs on a clone so the threshold's stored action is not altered
		    	    // by performing it.
		    	    anAction = (MccYrmResourceMonitorActionIfc) anAction.clone();
			 	   anAction.performAction(descriptor);
			 		 theActionString = (String)anAction.parse();
			 		 if ( wereActionsActive )
			 		 {
					        // Event type 3 is a manual reset; logEvent treats it like an automatic
					        // reset for the reset-logging setting.
					        logEvent(descriptor,
							observer,
							data,
							guiUser,
							McFile.yrmFileModifiedSubtype,
					        	        theActionString, //action that was taken
							runCommand, //was command run
							3);
			 	}
	         }
	      	
	                  }
	                  else
	                  {
	            	    if ( wereActionsActive )
	            	    {
	                        logEvent(descriptor,
	                           observer,
	                           data,
	                           guiUser,
	                           McFile.yrmFileModifiedSubtype,
	                           theActionString, //action that was taken
	                           runCommand, //was command run
	                           3);
		                    }
	                  }
	               }
	               else
	               {
	            	  if ( wereActionsActive )
	            	  {
	                     logEvent(descriptor,
	                           observer,
	                           data,
	                           guiUser,
	                           McFile.yrmFileModifiedSubtype,
	                           theActionString, //action that was taken
	                           runCommand, //was command run
	                           3);
	            	  }

	
	               }
                }
	        } //while not empty triggered data
	     } //if triggered
	  } //while more thresholds
	
	
	  return result;
   }
   catch (Throwable t)
   {
	  throw new McException(t);
   }
}


/**
 * Returns true when there is no old metric, false for a different metric class, else true on any
 * positional threshold difference.
 */
public boolean hasSignificantChanges(McFileMonitorMetricIfc theOldMetric)
{

	boolean result = true; //assume there are changes

	if (theOldMetric != null)
	{
	    // A different metric type counts as no change here, unlike a null old metric.
	    if ((theOldMetric instanceof McFileMonitorFileStatusMetric) == false)
		{
		    result = false; //not same metric
		}
		else
		{
		    McFileMonitorFileStatusMetric oldMet = (McFileMonitorFileStatusMetric) theOldMetric;

			//compare thresholds position by position and return if there
			//are any differences

			Vector ourThresholds	= this.getThresholds();
			Vector theirThresholds		= oldMet.getThresholds();

			if (ourThresholds.size() != theirThresholds.size())
			{
			   result = true;
			}
			else
			{
				result = false;
				// Order matters: the same thresholds in another order count as a change.
				for (int i=0; i < ourThresholds.size(); i++)
				{
				    MccYrmResourceMonitorThresholdIfc ourThresh = (MccYrmResourceMonitorThresholdIfc) ourThresholds.elementAt(i);
					MccYrmResourceMonitorThresholdIfc theirThresh = (MccYrmResourceMonitorThresholdIfc) theirThresholds.elementAt(i);

					if (!ourThresh.equals(theirThresh))
					{
					  //difference found
					  result = true;
					  break;
					}
				}
			}



		}
	}

	return result;

}    


public int getMetricType()
{
   // Fixed type code stored on file data to tell which metric triggered it; must stay distinct
   // from other metrics' codes.
   return McFile.yrmFileStatusType;
}




private void logEvent(MccYrmResourceMonitorEndpServiceDescImpl theDescriptor,
                      McRemoteListener theObserver,
                      McFileMonitorFileData fileData,
                      String userCausingEvent,
                      int theSubtype,
                      String theCommand,
                      boolean commandExecuted,
                      int eventtype) //trigger (1),reset (2),manreset(3)

        throws McException
{


   //log an appropriate event for this trigger or reset
    if ((McTrace.isTraceInformationOn()) && (MccYrm.isYRMFunctionTraceOn()))
    {
		McTrace.logInformation("McFileMonitorFileStatusMetric.logEvent", "--- entered function ---");
    }
	try
	{
		McFileMonitor mon = (McFileMonitor)theDescriptor.getApplicationAttributes();
	        //user chooses when to log trigger events:
	   	if ( (((eventtype==1)&&(mon.getTriggerLogEvent()))) || (((eventtype==3)||(eventtype==2))&&(mon.getResetLogEvent())))
		{
			McFileMonitorFileStatusEventDetail detail = new McFileMonitorFileStatusEventDetail(fileData,
					   theSubtype,
					   theCommand,
					   commandExecuted,
					   userCausingEvent);
	        //log the event
	        logEventToCentralSystem(theDescriptor,
						      theObserver,
						      detail,
						      "com.ibm.as400.mc.monitor.file.gui.McFileEventStatus",
						      eventtype);
	        }
	}
	catch (Throwable t)
	{
	  throw new McException(t);
	}

}

/**
 * Runs each action on a clone and logs one event per action; with no actions, still logs a single
 * event with an empty action string.
 */
private void actionsAndEvents(Vector actions,
	      			  MccYrmResourceMonitorEndpServiceDescImpl descriptor,
			     	  McRemoteListener observer,
			     	  McFileMonitorFileData data,
			     	  int subtype,
			     	  int eventtype)
	throws McException
{


   String theActionString = "";
   if (!actions.isEmpty())
   {
      Enumeration actionEnum = actions.elements();
      while (actionEnum.hasMoreElements())
      {

		 MccYrmResourceMonitorActionIfc anAction = (MccYrmResourceMonitorActionIfc) actionEnum.nextElement();
		  try
		  {
	       anAction = (MccYrmResourceMonitorActionIfc) anAction.clone();
		  }
		  catch (CloneNotSupportedException e)
		  {
		     // A clone failure stops the remaining actions and their events.
		     throw new McException(e);
		  }
      anAction.performAction(descriptor);
 		 theActionString = (String)anAction.parse();
          logEvent(descriptor,
                            observer,
                            data,
                            descriptor.getOwner(), //generated by user whose profile we are currently using
                            subtype,
                            theActionString, //action that was taken
                            true, //was command run
                            eventtype);
      }
   }
   else
   {
          logEvent(descriptor,
                            observer,
                            data,
                            descriptor.getOwner(), //generated by user whose profile we are currently using
                            subtype,
                            theActionString, //action that was taken (empty in this case)
                            true, //was command run
                            eventtype);

   }
}


/**
 * Resets every file on each triggered threshold that has auto reset enabled, running its reset
 * actions with event type 2.
 */
public void autoReset(MccYrmResourceMonitorEndpServiceDescImpl theDescriptor, McRemoteListener theObserver)
   throws McException
{

   turnOffNewTriggersAndResets();


   //go through threshold list
   Vector thresholds = getThresholds();
   Enumeration threshEnum = thresholds.elements();
   while (threshEnum.hasMoreElements())
   {
	 MccYrmResourceMonitorThresholdIfc thresh = (MccYrmResourceMonitorThresholdIfc) threshEnum.nextElement();
      if ( (thresh.isTriggered()) && (thresh.isAutoResetEnabled()) )
      {//reset listvector for this threshold----------
	    MccYrmResourceMonitorVectorHashtableDataCollection trigCol = (MccYrmResourceMonitorVectorHashtableDataCollection) thresh.getTriggeredDataObject();
	    McFileMonitorFileData data = null;
	
           // loop through the triggered collection for this threshold untill we
           // weve dealt with al triggered data
	    while (!(trigCol.isEmpty()))
	    {

		  // fetch appropriate triggered data: they all need to get reset, so
          // just grab the last data item, pass it to this threshold's actions,
          // and remove it from the triggered collection.
	    
	       Enumeration trigColEnum = trigCol.getCollectionElements();
	       // Walks to the end only to take the last element; any element would do since all are
	       // removed.
	       while (trigColEnum.hasMoreElements())
	       {
			  data = (McFileMonitorFileData) trigColEnum.nextElement();
	       }
						
						
	       thresh.setNewReset(true);

	       //reset the triggered status on the data
	       data.removeTriggeredType(this.getMetricType());
	       data.addLastEventData(this.getMetricType(), false);
	
	       trigCol.removeData(data.getUniqueKey());
	       // Removing one file per pass guarantees the outer loop ends when the collection is
	       // empty.
	       if (trigCol.isEmpty())
	       {
			  thresh.setTriggered(false);
	       }
	
	
	       Vector curTrigs = data.getCurrentTriggers();
	       if (curTrigs.isEmpty())
	       {
		      data.setTriggered(false);
	       }
	 
	      //we should only ever find the one resource key to remove
	      Enumeration trigRscKeysEnum = thresh.getTriggeredResourceKeys().elements();
	      int trkIndex = -1;
	      boolean trkFound = false;
	      while (trigRscKeysEnum.hasMoreElements())
	      {
			 trkIndex++;
		 	 String trkName = (String) trigRscKeysEnum.nextElement();
		 	 if (trkName.equals(data.getUniqueKey()))
		 	 {
				trkFound = true;
		    	    break;
		 	 }
	   	 }
	      if (trkFound)
	      {
	       thresh.getTriggeredResourceKeys().removeElementAt(trkIndex);
	      }
	
	       Vector actions = null;
		  actions = thresh.getResetActions();
	       actionsAndEvents(actions,
			 theDescriptor,
			 theObserver,
			 data,
			 McFile.yrmFileModifiedSubtype,
			 2);


	    } //while not empty triggered data
      }//reset logic
   } //while more thresholds: gives the next threshold to process
} //end reset


}
