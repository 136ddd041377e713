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
 * McFileMonitorFileSizeMetric is responsible for checking if a given 
 * file is triggered or reset to specified thresholds. If a given file is 
 * triggered or reset, then actions are executed and event details are logged.
 * 
 * @see McFileMonitor 
 * @see McFileMonitorFileSizeThreshold
 */

public final class McFileMonitorFileSizeMetric extends McFileMonitorFileLevelMetricImpl
{

static final long serialVersionUID = 6428759872802756998L;
/**
  * The Copyright...required for distribution
  */
  public static String Copyright () 
  {
    return "(C)Copyright IBM Corp. 1999, 2002.  All Rights Reserved.";
  }


/**
  * Checks the file sizes in the gathered data against the trigger and reset thresholds.
  * Triggered and reset files are recorded on the thresholds, the threshold actions are
  * run and the events are logged to the central system.
  * @return True if successful
  * @param descriptor an MccYrmResourceMonitorEndpServiceDescImpl object describing this listener
  * @param observer the McRemoteListener associated with the monitor
  * @param intervalData an MccYrmResourceMonitorResourceDataIfc object with gathered data
  * @param resourceSetNum the resource set # the data belongs to
  * @exception McException thrown if an error occurs
  */ 
  public boolean checkThresholds(MccYrmResourceMonitorEndpServiceDescImpl descriptor, McRemoteListener observer, MccYrmResourceMonitorResourceDataIfc intervalData, int resourceSetNum) throws McException
  {
    if( McTrace.isTraceInformationOn() )
      McTrace.logInformation( "McFileMonitorFileSizeMetric.checkThresholds", "--- entered function ---" );

    boolean result = true;

    try
    {
      // Clears the new-trigger and new-reset flags from the previous pass first, so the flags set
      // below reflect only this call.
      turnOffNewTriggersAndResets();

      // Thrown as a plain Exception, it is caught below and rethrown wrapped in an McException.
      if( descriptor == null || intervalData == null )
        throw new Exception("Bad parm error.");
   
      // The dataCol contains the current information for the resources that we are monitoring
      // on this resource set
      MccYrmResourceMonitorVectorHashtableDataCollection dataCol = (MccYrmResourceMonitorVectorHashtableDataCollection) intervalData;

      Vector thresholds = getThresholds();
      Enumeration threshEnum = thresholds.elements();
      while( threshEnum.hasMoreElements() )
      {
        McFileMonitorFileSizeThreshold thresh = (McFileMonitorFileSizeThreshold) threshEnum.nextElement();
        
        if( thresh.isThresholdEnabled() )
        {
          // trigCol contains the triggered information for the triggered resources that are on this resource set                        
          MccYrmResourceMonitorVectorHashtableDataCollection trigCol = (MccYrmResourceMonitorVectorHashtableDataCollection) thresh.getTriggeredDataObject();
          
          Enumeration dataEnum = dataCol.getCollectionElements();  // Enumeration of the current information
          while( dataEnum.hasMoreElements() )
          {
            // Loop through each resource and check the size against the triggers.
            McFileMonitorFileData data = (McFileMonitorFileData) dataEnum.nextElement();
          
            // Find out if this data triggered on the metric type that we are checking
            boolean dataTrigOnType = data.isTriggeredOnMetricType( McFile.yrmFileSizeType );
          
            // Need to see if this data object is the one that triggered on this threshold
            boolean dataTrigOnThisThresh = false;
          
            if( trigCol != null )
              dataTrigOnThisThresh = trigCol.containsKey( data.getUniqueKey() );
          
            // get file size
            long fileSize = data.getFileSize();
            if( McTrace.isTraceInformationOn() )
              McTrace.logInformation( "DatagetFileSize1" + fileSize + "hi", "--- entered function ---" );
          
            long threshFileSize = -1;
            int oper = -1;
            boolean checkingTrig = false;
              
            // A file is checked for a reset only when the threshold is triggered and this file
            // triggered on both this metric type and this threshold. With auto reset off,
            // threshFileSize stays -1 and the file is skipped.
            if( thresh.isTriggered() && dataTrigOnType && dataTrigOnThisThresh )
            {
              // Check for a reset
              if( thresh.isAutoResetEnabled() )
              {
                checkingTrig = false;
                // The reset value is an Integer in the threshold's byte measurement unit,
                // converted to bytes before the comparison. The cast to long drops any fraction.
                threshFileSize = (long) McFile.convertByteMeasurement( ((Integer) thresh.getResetValue()).doubleValue(), thresh.getResetByteMeasurement(), McFile.yrmBytes);
                oper = thresh.getResetValueOperator();
                if( McTrace.isTraceInformationOn() )
                  McTrace.logInformation( "threshFileSize" + threshFileSize + "hi", "--- " + oper + "---" );
              }
            }
            else if( !thresh.isTriggered() || !dataTrigOnType || !dataTrigOnThisThresh )
            {
              // The threshold is not yet triggered. Check trigger.
              checkingTrig = true;
              threshFileSize = (long) McFile.convertByteMeasurement( ((Integer) thresh.getTriggerValue()).doubleValue(), thresh.getTriggerByteMeasurement(), McFile.yrmBytes);
              oper = thresh.getTriggerValueOperator();
              if( McTrace.isTraceInformationOn() )
                McTrace.logInformation( "threshFileSize" + threshFileSize + "hi", "--- " + oper + "---" );
            }
            
            // Only compare when a threshold size was chosen and the file size is usable
            if( threshFileSize != -1 && fileSize != McFile.yrmNumericDataUnavailable )
            {
              if( McTrace.isTraceInformationOn() )
                McTrace.logInformation( "checkpoint1", "--- ---" );
            
              // oper is the operator from the threshold, applied as fileSize oper threshFileSize.
              if( MccYrm.compareNumerics( fileSize, oper, threshFileSize ) )
              {
                if( checkingTrig )
                {
                  if( McTrace.isTraceInformationOn() )
                    McTrace.logInformation( "checkpoint2", "--- ---" );
          	    thresh.setTriggered(true);
          	    thresh.setNewTrigger(true);
              
          	    // If there is no pre-existing triggered MccYrmResourceMonitorVectorHashtableDataCollection
          	    // object for this triggered threshold, create one.
          	    if( trigCol == null )
          	    {
                      if( McTrace.isTraceInformationOn() )
                        McTrace.logInformation( "checkpoint3", "--- ---" );
          	      // The collection is created lazily and stored on the threshold, so later files
          	      // in this loop and later calls see the same collection.
          	      trigCol = new MccYrmResourceMonitorVectorHashtableDataCollection( "thresh" );
          
          	      thresh.setTriggeredDataObject( trigCol );
                      if( McTrace.isTraceInformationOn() )
                        McTrace.logInformation( "checkpoint3", "-" + trigCol + "-" );
          	    }
              
          	    // Add the data to the triggered data collection object
          	    trigCol.addData(data);
              
          	    // And mark that the data is triggered.
          	    data.setTriggered( true );
                  
          	    // Add this triggered metric type to the data object
          	    data.addTriggeredType( McFile.yrmFileSizeType );
          	    data.addLastEventData( McFile.yrmFileSizeType, true );
              
          	    // Add this triggered data key to the threshold. When the data resets, it gets
          	    // removed from here again.
          	    thresh.getTriggeredResourceKeys().addElement( data.getUniqueKey() );
              
          	    // Now run the actions
          	    Vector actions = thresh.getTriggerActions();
          	    String theActionString = "";
              
          	    // Perform the actions and log them
          	    if( !actions.isEmpty() )
          	    {
          	      Enumeration actionEnum = actions.elements();
          	      while( actionEnum.hasMoreElements() )
          	      {
                        // Each action runs on a clone, so the threshold's stored action objects
                        // are never changed by performAction or parse.
                        MccYrmResourceMonitorActionIfc anAction = (MccYrmResourceMonitorActionIfc) actionEnum.nextElement();  // Each action is run on a clone
                        anAction = (MccYrmResourceMonitorActionIfc) anAction.clone();

                        anAction.performAction(descriptor);
                        theActionString = (String) anAction.parse();
          	        // One event is logged for each action, carrying that action's parsed text.
          	        logEvent( descriptor, observer, thresh, data, descriptor.getOwner(),
          	                  theActionString, true, true, false );
          	      }
                
                      if( McTrace.isTraceInformationOn() )
                        McTrace.logInformation( "Checkpoint5" + data + "hi", "--- entered function ---" );
          	    }
          	    else  // None of the actions were run
          	      logEvent( descriptor, observer, thresh, data, 
          	                descriptor.getOwner(), theActionString, true, true, false );
                } // if you are checking for a trigger
                else  // checking for a reset
                {
          	  thresh.setNewReset( true );
              
          	  // Remove this triggered metric type from the data object
          	  data.removeTriggeredType( McFile.yrmFileSizeType );
          	  data.addLastEventData( McFile.yrmFileSizeType, false );
              
          	  // Fix data stucture
          	  trigCol.removeData( data.getUniqueKey() );
            	          
          	  // The threshold stays triggered while any other file is still in its triggered
          	  // collection.
          	  if( trigCol.isEmpty() )   // This trigger is completely cleared
          	    thresh.setTriggered(false);
            	        
          	  // Now set the IsTriggered member for the triggered resource
          	  Vector curTrigs = data.getCurrentTriggers();
          	  // The file stays marked triggered while it holds triggers of other metric types.
          	  if( curTrigs.isEmpty() )
          	    data.setTriggered( false );
            	          
          	  // Find the right resource in the triggered resource list and remove it
          	  Enumeration trigRscKeysEnum = thresh.getTriggeredResourceKeys().elements();
          	  int trkIndex = -1;
          	  boolean trkFound = false;
            	            
          	  // This is a linear search for the first matching key. Only that one occurrence is
          	  // removed.
          	  while( trigRscKeysEnum.hasMoreElements() )
          	  {
          	    trkIndex++;
          	    String trkName = (String) trigRscKeysEnum.nextElement();
          	    if( trkName.equals( data.getUniqueKey() ) )
          	    {
          	      trkFound = true;
          	      break;
          	    }
          	  }
          		
          	  // Remove it if found
          	  if( trkFound )
          	    thresh.getTriggeredResourceKeys().removeElementAt( trkIndex );
              
          	  Vector actions = thresh.getResetActions();
          	  String theActionString = "";
              
          	  // Log the actions, and perform the actions
          	  if( !actions.isEmpty() )
          	  {
          	    Enumeration actionEnum = actions.elements();
          	    while( actionEnum.hasMoreElements() )
          	    {
                      MccYrmResourceMonitorActionIfc anAction = (MccYrmResourceMonitorActionIfc) actionEnum.nextElement();  // Each action is run on a clone
                      anAction = (MccYrmResourceMonitorActionIfc) anAction.clone();

                      anAction.performAction(descriptor);
                      theActionString = (String) anAction.parse();
          	      logEvent( descriptor, observer, thresh, data, descriptor.getOwner(), 
          	                theActionString, true, false, false );
          	    }
          	  }
          	  else
          	    logEvent( descriptor, observer, thresh, data, 
          	              descriptor.getOwner(), theActionString, true, false, false );
                } // else checking for a reset
              } // threshold has been breached
            } // not checking a null threshold size
          } // while more data
        } // if enabled
      } // while more thresholds

      return result;
    }
    catch( Throwable t )
    {
      // Every failure, including the bad-parameter check and ClassCastException, reaches the
      // caller as an McException.
      throw new McException(t);
    }
  } // checkThresholds method
  
  
  
  /**
   * Resets the resources contained in the fileNames parameter. This is a manual reset (no autoresets)
   * @param fileNames <code>Vector</code> of file names to reset (Strings)
   * @param runCommand whether or not run the threshold attribute commands
   * @param guiUser The user initiating the manual reset
   * @param descriptor the descriptor that describes this monitor
   * @param observer the observer that is monitoring
   * @param wereActionsActive whether the actions were executed or not
   * @return The data objects that were reset
   * @exception McException thrown if there is an error
   */
  public synchronized MccYrmResourceMonitorVectorHashtableDataCollection manualTriggerReset(Vector fileNames, 
                                                              boolean runCommand, 
                                                              String guiUser,
                                                              MccYrmResourceMonitorEndpServiceDescImpl descriptor, 
                                                              McRemoteListener observer,
                                                              boolean wereActionsActive) throws McException
  {
    if( McTrace.isTraceInformationOn() )
      McTrace.logInformation( "McFileMonitorFileSizeMetric.manualTriggerReset", "--- entered function ---" );
      
    try
    {
      MccYrmResourceMonitorVectorHashtableDataCollection result = new MccYrmResourceMonitorVectorHashtableDataCollection( "reset data" );
    
      turnOffNewTriggersAndResets();
    
      // An empty fileNames vector means that every triggered file on every triggered threshold is
      // reset.
      boolean resetAll = fileNames.isEmpty();
    
      // Go through the thresholds and search for the triggered resource
      Vector thresholds = getThresholds(); 
      Enumeration threshEnum = thresholds.elements();

      while( threshEnum.hasMoreElements() )
      {
        MccYrmResourceMonitorThresholdIfc thresh = (MccYrmResourceMonitorThresholdIfc) threshEnum.nextElement();
        
        if( thresh.isTriggered() )
        {
          // Go through triggered resources, and search that data
          MccYrmResourceMonitorVectorHashtableDataCollection trigCol = (MccYrmResourceMonitorVectorHashtableDataCollection) thresh.getTriggeredDataObject();
          McFileMonitorFileData data = null;
          
          Enumeration fileNameEnum = fileNames.elements();
          // With resetAll, the loop runs until trigCol is emptied, because each pass matches and
          // removes the first element. Otherwise it runs once for each name. A name that matches
          // no file just leaves match false.
          while( (resetAll && !trigCol.isEmpty()) || fileNameEnum.hasMoreElements() )   // We need to go through either all the triggered resources, or a specified list
          {
            boolean match = false;
        
            String trigFileName;
            if( fileNameEnum.hasMoreElements() )
              trigFileName = (String) fileNameEnum.nextElement();  // The next file name to reset
            else
              trigFileName = "";
          
            Enumeration trigColEnum = trigCol.getCollectionElements();
            while( trigColEnum.hasMoreElements() )
            {
              // data keeps the last element scanned even when there is no match. It is only used
              // when match is true.
              data = (McFileMonitorFileData) trigColEnum.nextElement();
          
              if( resetAll || data.getFileName().equals( trigFileName ) )
              {
                match = true;
                break;
              }
            }
        
            // If we have matched this name to a file to reset
            if( match )
            {
              // If the reset data is not already in the result set
              if( ! (result.containsKey( data.getUniqueKey() ) ) )
                result.addData( data );
              
              thresh.setNewReset( true );
              
              // Remove this triggered metric type from the data object
              data.removeTriggeredType( McFile.yrmFileSizeType );
              data.addLastEventData( McFile.yrmFileSizeType, false );
              
              // Fix data stucture
              trigCol.removeData( data.getUniqueKey() );
            	          
              if( trigCol.isEmpty() )   // This trigger is completely cleared
          	thresh.setTriggered(false);
            	        
              // Now set the IsTriggered member for the triggered resource
              Vector curTrigs = data.getCurrentTriggers();
              if( curTrigs.isEmpty() )
                data.setTriggered( false );
            	          
              // Find the right resource in the triggered resource list and remove it
              Enumeration trigRscKeysEnum = thresh.getTriggeredResourceKeys().elements();
              int trkIndex = -1;
              boolean trkFound = false;
            	            
              while( trigRscKeysEnum.hasMoreElements() )
              {
        	trkIndex++;
        	String trkName = (String) trigRscKeysEnum.nextElement();
        	if( trkName.equals( data.getUniqueKey() ) )
        	{
        	  trkFound = true;
        	  break;
        	}
              }
          		
              // Remove it if found
              if( trkFound )
                thresh.getTriggeredResourceKeys().removeElementAt( trkIndex );
              
          
              Vector actions = null;
              String theActionString = "";
            
              // When runCommand is false, no actions run, but an event may still be logged.
              if( runCommand )
              {
                // Get the actions
                actions = thresh.getResetActions();
                                          
                if( ! actions.isEmpty() )
                {
                  // Loop through the actions and execute
                  Enumeration actionEnum = actions.elements();
                  while( actionEnum.hasMoreElements() )
                  {
                    MccYrmResourceMonitorActionIfc anAction = (MccYrmResourceMonitorActionIfc) actionEnum.nextElement();  // Each action is run on a clone
                    anAction = (MccYrmResourceMonitorActionIfc) anAction.clone();

                    anAction.performAction(descriptor);
                    theActionString = (String) anAction.parse();

                    // Log this action
                    if (wereActionsActive)
                      logEvent( descriptor, observer, (McFileMonitorFileSizeThreshold) thresh, data, guiUser, theActionString, runCommand, false, true );
                    
                  } // while more actions
                } // if there were actions
                else  // there were no actions to execute
                {
                  // Log the event without command line text
                  if (wereActionsActive)
                    logEvent( descriptor, observer, (McFileMonitorFileSizeThreshold) thresh, data, guiUser, theActionString, runCommand, false, true );
                }
              }
              else if (wereActionsActive)
                logEvent( descriptor, observer, (McFileMonitorFileSizeThreshold) thresh, data, guiUser, theActionString, runCommand, false, true );
            } // if a resource to reset was found
          } // while more data
        } // if the threshold is triggered
      } // while more thresholds
    
      return result;
    }
    catch( Throwable t )
    {
      throw new McException(t);
    }
  }

/**
  * Method to determine if the characteristics of this 
  * metric are such that an upgrade of the threshold information
  * is necessary, i.e. whether the thresholds have changed.
  * @param theOldMetric another McFileMonitorMetricIfc object
  * @return true if upgrade message is needed
  */ 
  public boolean hasSignificantChanges(McFileMonitorMetricIfc theOldMetric)
  {
    if(theOldMetric!=null)
    {
      // An old metric of a different class reports no significant change, while a missing old
      // metric always reports a change.
      if(!(theOldMetric instanceof McFileMonitorFileSizeMetric))
      {
        return false;
      }
    }
    else
    {
      return true;
    }
  
    // OK, if we get here, we are dealing with similar objects.
    // Now do a smarter compare
    McFileMonitorFileSizeMetric oldMet = (McFileMonitorFileSizeMetric) theOldMetric;
    Vector ourThresholds = this.getThresholds();
    Vector theirThresholds = oldMet.getThresholds();
    if(ourThresholds.size()!=theirThresholds.size())
    {
      return true;
    }
    // The thresholds are compared by position, so reordering them counts as a significant change.
    for(int i = 0; i < ourThresholds.size(); i++)
    {
      MccYrmResourceMonitorThresholdIfc ourThresh = 
      (MccYrmResourceMonitorThresholdIfc) ourThresholds.elementAt(i);
      MccYrmResourceMonitorThresholdIfc theirThresh = 
      (MccYrmResourceMonitorThresholdIfc) theirThresholds.elementAt(i); 
      if(!ourThresh.equals(theirThresh))
      {
        return true;
      }
    }
    return false;
  }


  /**
  * Returns the metric type that this metric represents
  * @return metric type
  */ 
  public int getMetricType()
  {
    return McFile.yrmFileSizeType;
  } 
  
  
  /**
   * This does nothing, because file-size resets happen inside checkThresholds when auto reset is
   * enabled on the threshold.
   */
  public void autoReset(MccYrmResourceMonitorEndpServiceDescImpl theDescriptor,
                        McRemoteListener theObserver) throws McException
  {
    // We don't have autoreset
  }
  
  /**
   * Logs an event to the event log
   * @param theDescriptor The descriptor that describes this monitor
   * @param theObserver The observer that is monitoring
   * @param thresh The threshold that was triggered or reset
   * @param fileData Data pertaining to the resource that triggered or reset
   * @param userCausingEvent User that caused the event
   * @param theCommand Command that was run for the event
   * @param commandExecuted Whether or not the command was executed
   * @param isTrigger Whether or not to log a trigger or a reset
   * @param isManual Whether or not this was a manual reset
   */
  private void logEvent(MccYrmResourceMonitorEndpServiceDescImpl theDescriptor, 
                        McRemoteListener theObserver,
                        McFileMonitorFileSizeThreshold thresh, 
                        McFileMonitorFileData fileData, 
                        String userCausingEvent,
                        String theCommand,
                        boolean commandExecuted,
                        boolean isTrigger,
                        boolean isManual) throws McException
  {
    if( McTrace.isTraceInformationOn() && MccYrm.isYRMFunctionTraceOn() )
      McTrace.logInformation( "McFileMonitorFileSizeMetric.logEvent", "--- entered function ---" );
      
    try
    {
      // Determine whether to log or not
      McFileMonitor mon = (McFileMonitor) theDescriptor.getApplicationAttributes();
    
      // Logging is decided per event kind by the monitor's trigger and reset log settings. When a
      // setting is off, nothing is recorded for that kind.
      if( (isTrigger && mon.getTriggerLogEvent()) ||
    	  (!isTrigger && mon.getResetLogEvent()) )
      {
        // Need to create the resource monitor event detail object to store in the database and send to client
        McFileMonitorFileSizeEventDetail detail = new McFileMonitorFileSizeEventDetail( thresh, fileData, theCommand, commandExecuted, userCausingEvent, isTrigger );
      
        // Event id: 1 for a trigger, 3 for a manual reset, 2 for an automatic reset
        if( isTrigger )
          logEventToCentralSystem( theDescriptor, theObserver, detail, "com.ibm.as400.mc.monitor.file.gui.McFileEventSize", 1 );
        else if( isManual )
          logEventToCentralSystem( theDescriptor, theObserver, detail, "com.ibm.as400.mc.monitor.file.gui.McFileEventSize", 3 );
        else
          logEventToCentralSystem( theDescriptor, theObserver, detail, "com.ibm.as400.mc.monitor.file.gui.McFileEventSize", 2 );
      }
    }
    catch( Throwable t )
    {
      throw new McException(t);
    }
  }
  
} // The end of McFileMonitorFileSizeMetric
