package com.ibm.mc.monitor.client.file;

import com.ibm.as400.mc.monitor.common.MccYrm;
import com.ibm.as400.mc.monitor.common.MccYrmResourceMonitorActionIfc;
import com.ibm.as400.mc.monitor.common.MccYrmResourceMonitorEndpServiceDescImpl;
import com.ibm.as400.mc.monitor.common.MccYrmResourceMonitorMetricIfc;
import com.ibm.as400.mc.monitor.common.MccYrmResourceMonitorResourceDataIfc;
import com.ibm.as400.mc.monitor.common.MccYrmResourceMonitorThresholdIfc;
import com.ibm.as400.mc.monitor.common.MccYrmResourceMonitorVectorHashtableDataCollection;
import com.ibm.mc.client.notification.McRemoteListener;
import com.ibm.mc.client.util.McException;
import com.ibm.mc.client.util.McTrace;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * This class is the Text Metric.
 */
public final class McFileMonitorTextMetric
extends McFileMonitorFileLevelMetricImpl
{
    static final long serialVersionUID = -3376522906234658941L;

    /**
     * Returns the copyright.
     */
    static public String Copyright()
    {
       return "(C)Copyright Example Vendor 1999, 2002.  All Rights Reserved.";
    }

    /**
     * Constructor for McFileMonitorTextMetric.
     */
    public McFileMonitorTextMetric()
    {
        super();
    }

    /*
     * Checks each enabled threshold against the text data of each file and, when a
     * threshold trips, records the trigger data and performs the trigger actions.
     * 
     * @param theDescriptor The descriptor for this metric.
     * @param theObserver    The local observer.
     * @param theData  The data to use for comparison.
     * @param theResourceSetNum  Not used.
     * @return boolean Always true.
     */
    @Override
    public boolean checkThresholds(MccYrmResourceMonitorEndpServiceDescImpl theDescriptor,
                                          McRemoteListener theObserver,
                                          MccYrmResourceMonitorResourceDataIfc theData,
                                          int theResourceSetNum)
    throws McException
    {
        {
        boolean result = true;
        try
        {
        if (McTrace.isTraceInformationOn())
           McTrace.logInformation("McFileMonitorTextMetric.checkThresholds", "--- got here (1) ---");
        // New-trigger and new-reset flags are cleared first, so after this call they show only
        // what this pass set.
        turnOffNewTriggersAndResets();
        if ((theDescriptor == null) || (theData == null))
            throw new Exception("Bad parm error.");

        // Loop on all thresholds, checking each against the data of every file.
        MccYrmResourceMonitorVectorHashtableDataCollection dataCol= (MccYrmResourceMonitorVectorHashtableDataCollection) theData;
        int largestContextLines = 0;
        Vector thresholds = this.getThresholds();
        McFileMonitorTextThreshold thresh = null;
        int threshNum = 0;
        for (Enumeration threshEnum = thresholds.elements(); threshEnum.hasMoreElements(); )
        {
           if (McTrace.isTraceInformationOn())
              McTrace.logInformation("McFileMonitorTextMetric.checkThresholds", "--- got here (2) ---");
           thresh = (McFileMonitorTextThreshold)threshEnum.nextElement();
           threshNum++;
           // Unnumbered thresholds get their 1-based position. This number is the key into each
           // file's context hashtable, so it must stay stable between calls.
           if (thresh.getThresholdNumber() == null)
              thresh.setThresholdNumber(new Integer(threshNum));
           // The largest setting of all thresholds, enabled or not, decides how many lines
           // copyRawTextData keeps for every threshold.
           if (largestContextLines < thresh.getLinesOfContext())
              largestContextLines = thresh.getLinesOfContext();
           if (thresh.isThresholdEnabled())
           {
              if (McTrace.isTraceInformationOn())
                 McTrace.logInformation("McFileMonitorTextMetric.checkThresholds", "--- got here (3) ---");

              // Loop on all files in data.
              MccYrmResourceMonitorVectorHashtableDataCollection trigCol = (MccYrmResourceMonitorVectorHashtableDataCollection)thresh.getTriggeredDataObject();
              Enumeration dataEnum = dataCol.getCollectionElements();
              McFileMonitorFileData data = null;
              while (dataEnum.hasMoreElements())
              {
                 if (McTrace.isTraceInformationOn())
                    McTrace.logInformation("McFileMonitorTextMetric.checkThresholds", "--- got here (4) ---");
                 data = (McFileMonitorFileData)dataEnum.nextElement();
                 boolean dataTrigOnType = data.isTriggeredOnMetricType(McFile.yrmFileTextType);
                 boolean dataTrigOnThisThresh = false;
                 if (trigCol != null)
                    dataTrigOnThisThresh = trigCol.containsKey(data.getUniqueKey());

                 // loop over data and count the lines that meet a criterion
                 Vector rawtext = data.getRawDataVector();
                 String indText = "";
                 Vector critVector = (Vector)thresh.getTriggerValue(); // custom classes
                 McFileMonitorTextMetricCriterion aTextCrit = null;
                 int occurancesCounter = 0;
                 int occurancesTrigger = thresh.getNumberOfOccurences(); // how many matching lines trip the threshold
                 Vector allContextLines = null;
                 Vector triggeredContextLines = null;
                 Hashtable contextHash = data.getContextHashtable();

                 // per threshold: all kept lines, triggered lines, occurrence count
                 Vector perFileData = null;
                 // Each entry is a Vector of three elements: kept lines at 0, triggered context
                 // lines at 1, and the occurrence count as an Integer at 2. Every reset path reads
                 // these positions.
                 if (!contextHash.isEmpty())
                    perFileData = (Vector)contextHash.get(thresh.getThresholdNumber());
                 if (perFileData == null)
                 {
                    perFileData = new Vector();
                    allContextLines = new Vector();
                    triggeredContextLines = new Vector();
                    perFileData.addElement(allContextLines);
                    perFileData.addElement(triggeredContextLines);
                    perFileData.addElement(new Integer(occurancesCounter));
                    contextHash.put(thresh.getThresholdNumber(), perFileData);
                 }
                 else
                 {
                    allContextLines = (Vector)perFileData.elementAt(0);
                    triggeredContextLines = (Vector)perFileData.elementAt(1);
                    occurancesCounter = ((Integer)perFileData.elementAt(2)).intValue();
                 }

                 // this threshold has already triggered on this file
                 if (thresh.isTriggered() && dataTrigOnType && dataTrigOnThisThresh)
                    continue;

                 if (McTrace.isTraceInformationOn())
                    McTrace.logInformation("McFileMonitorTextMetric.checkThresholds", "--- got here (5) ---");
                 boolean threshTripped = false;
                 int indexForTriggerLine = -1;
                 // Every criterion of the threshold adds to the same counter. Once the threshold
                 // trips, both loops stop, so indText and aTextCrit still hold the trigger line
                 // and the criterion that matched it.
                 for (Enumeration critEnum = critVector.elements(); critEnum.hasMoreElements() && !threshTripped; )
                 {
                    if (McTrace.isTraceInformationOn())
                       McTrace.logInformation("McFileMonitorTextMetric.checkThresholds", "--- got here (6) ---");
                    // get criterion out of Vector
                    aTextCrit = (McFileMonitorTextMetricCriterion)critEnum.nextElement();
                    if (McTrace.isTraceInformationOn())
                       McTrace.logInformation("McFileMonitorTextMetric.checkThresholds", "--- got here (7) ---");
                    for (indexForTriggerLine = 0; indexForTriggerLine < rawtext.size(); indexForTriggerLine++)
                    {
                       // run through looking for criterion(text) 
                       indText = (String)rawtext.elementAt(indexForTriggerLine);
                       if (aTextCrit.meetsCriterion(indText))
                       {
                          if (McTrace.isTraceInformationOn())
                             McTrace.logInformation("McFileMonitorTextMetric.checkThresholds", "--- got here (8) ---");

                          // increment the number of occurences in the user-setting frequency.  
                          // If it is the "right" occurence, then fire trigger.
                          occurancesCounter++;
                          // The test is for equality, so the threshold trips exactly on the Nth
                          // matching line; further matches only raise the count. With a setting of
                          // 3, the third matching line trips it, even if the three came from
                          // separate calls.
                          if (occurancesCounter == occurancesTrigger)
                          {
                             threshTripped = true;
                             break;
                          }
                       }
                    } // end loop over all lines in text
                 } // while criteria remain for this resource & no threshold alert fired

                 if (threshTripped)
                 {
                    McFileMonitorTextTriggerData triggerData = new McFileMonitorTextTriggerData();
                    triggerData.setActualTriggerString(indText);
                    triggerData.setThresholdTriggerString(aTextCrit.getTextCriterion());

                    data.getTextTriggerDatas().addElement(triggerData);
                    // add text event info so it can be viewed: the trigger line with its lines of context
                    triggeredContextLines.removeAllElements();
                    triggeredContextLines.addElement(indText);

                    // how many lines of context before and after the trigger
                    int linesOfContext = thresh.getLinesOfContext();
                    int counter = 0;
                    // backtrack in streamfile text file
                    int index = indexForTriggerLine-1; // point backwards
                    // When the current data has too few lines before the trigger, the remaining
                    // context is taken from the end of the lines kept on earlier calls.
                    int olderIndex = allContextLines.size()-1;

                    // This counts the context lines placed before the trigger, which is the
                    // trigger line's position in the result. With 2 lines of context and the
                    // trigger at raw index 1, raw line 0 and then the last kept line are inserted,
                    // so the value is 2.
                    int indexInTriggerVectorForTriggerRawText = 0;
                    boolean noMoreText = false;
                    while (!noMoreText && counter < linesOfContext)
                    {
                       if (index >= 0)
                       {
                          // streamfile is big enough
                          triggeredContextLines.insertElementAt(rawtext.elementAt(index), 0);
                          indexInTriggerVectorForTriggerRawText++;
                          index--;
                       }
                       else if (olderIndex >= 0)
                       {
                          // use the lines kept from earlier data
                          triggeredContextLines.insertElementAt(allContextLines.elementAt(olderIndex), 0);
                          indexInTriggerVectorForTriggerRawText++;
                          olderIndex--;
                       }
                       else
                       {
                          noMoreText = true;
                       }
                       counter++;
                    }
                    counter = 0;
                    noMoreText = false;
                    index = indexForTriggerLine+1; // point forwards
                    // The number of lines after the trigger uses the same setting as before it,
                    // but comes only from the current data, since later lines are not known yet.
                    while (!noMoreText && counter < linesOfContext)
                    {
                       if (index < rawtext.size())
                       {
                          // streamfile is big enough
                          triggeredContextLines.addElement(rawtext.elementAt(index));
                          index++;
                       }
                       else
                       {
                          noMoreText = true;
                       }
                       counter++;
                    }
                    triggerData.setContextLines(triggeredContextLines);
                    triggerData.setTriggeredContextIndex(indexInTriggerVectorForTriggerRawText);
                    thresh.setTriggered(true);
                    thresh.setNewTrigger(true); 
                    if (trigCol == null)
                    {
                       // The collection is created only on the first trigger. Reset code later
                       // reads it for any threshold that is marked triggered.
                       trigCol = new MccYrmResourceMonitorVectorHashtableDataCollection("thresh");
                       thresh.setTriggeredDataObject(trigCol);
                    }
                    trigCol.addData(data);
                    thresh.getTriggeredResourceKeys().addElement(data.getUniqueKey()); 
                    data.setTriggered(true);
                    data.addTriggeredType(McFile.yrmFileTextType);
                    data.addLastEventData(McFile.yrmFileTextType, true);
                    Vector theActions = thresh.getTriggerActions();
                    // Event type 1 marks a trigger, which logEvent checks against the monitor's
                    // trigger logging setting.
                    actionsAndEvents(theActions, theDescriptor, theObserver, thresh, data,
                                              triggeredContextLines, indexInTriggerVectorForTriggerRawText, 1);
                 }
                 perFileData.setElementAt(new Integer(occurancesCounter), 2); // update count

              } // loop over next file in data
           } // End of "if threshold enabled"
        }  // move to next threshold


        // This runs after every threshold has been checked, so the earlier lines used for context
        // above come only from previous calls and never from the current raw data.
        copyRawTextData(dataCol, largestContextLines);

        }
        catch(Throwable t)
        {
            // Any failure, including the bad parameter exception above, reaches the caller wrapped
            // in an McException.
            throw new McException(t);
        }

        return result;
        }
    }

    /**
     * copy lines to level 2 array.
     * @param dataCol      The hashtable of data.
     * @param mostContextLines      How many lines to keep, max of all thresholds.
     */
    private void copyRawTextData(MccYrmResourceMonitorVectorHashtableDataCollection dataCol, int mostContextLines)
    {
        // copy raw data to the level 2 array
        Enumeration dataColEnum = dataCol.getCollectionElements();
        McFileMonitorFileData data;
        while (dataColEnum.hasMoreElements())
        {
            // copy raw data of each file to a more permanent level 2 store
            data = (McFileMonitorFileData)dataColEnum.nextElement();   // each file
            Vector rawDataVec = data.getRawDataVector();         // raw data store
            Vector perFileData = null;
            Hashtable contextHash = data.getContextHashtable();  // hash of storage for each threshold of interest

            Enumeration textHashEnum = contextHash.elements();
            while (textHashEnum.hasMoreElements())
            {
                // get data of interest here
                perFileData = (Vector)textHashEnum.nextElement();
                Vector allContextLines = (Vector)perFileData.elementAt(0); // all raw data 
                Enumeration rawDataEnum = rawDataVec.elements();
                while (rawDataEnum.hasMoreElements())
                    allContextLines.addElement(rawDataEnum.nextElement());

                // Only the last mostContextLines lines are kept. With a maximum of 3, two kept
                // lines plus four new ones make 6, and the oldest three are dropped. A maximum of
                // 0 leaves the store empty.
                while (allContextLines.size() > mostContextLines)
                    allContextLines.removeElementAt(0);
            }
        }
    }
    
    /*
     * Used to clear alerts manually.  If the list of file names is empty, every
     * triggered file is cleared; otherwise only the named files are cleared.
     * Returns the data of the files that were reset.
     */
    public synchronized MccYrmResourceMonitorVectorHashtableDataCollection manualTriggerReset(Vector fileNames,
                                               boolean runCommand,
                                               String theGuiUser,
                                                  MccYrmResourceMonitorEndpServiceDescImpl theDescriptor,
                                                  McRemoteListener theObserver,
                                                  boolean eventsAreActive)
        throws McException
    {
        {
        if (McTrace.isTraceInformationOn())
            McTrace.logInformation("McFileMonitorTextMetric.manualTriggerReset", "--- entered function ---");
        MccYrmResourceMonitorVectorHashtableDataCollection result = null;
        try
        {
        result = new MccYrmResourceMonitorVectorHashtableDataCollection("reset data");

        turnOffNewTriggersAndResets();

        // get each threshold, get triggered resources, compare
       boolean justClearAll = fileNames.isEmpty();
       Vector thresholds = this.getThresholds();
       Enumeration threshEnum = thresholds.elements();
       McFileMonitorTextThreshold curThresh = null;
       McFileMonitorFileData data = null;
       while (threshEnum.hasMoreElements())
       {
           curThresh = (McFileMonitorTextThreshold)threshEnum.nextElement();
           {
               if (curThresh.isTriggered())
               {
                   MccYrmResourceMonitorVectorHashtableDataCollection trigCol = (MccYrmResourceMonitorVectorHashtableDataCollection)curThresh.getTriggeredDataObject();
                   // should process all tripped resources or try to handle the ones in trigger vector
                   data = null;
                   // With an empty name list, the enumeration has no elements. The loop then runs
                   // until the triggered collection is empty, taking the first file each time; the
                   // empty name is never compared because justClearAll matches every file. With
                   // names given, each name resets at most one file, and names that match nothing
                   // are skipped.
                   for (Enumeration iter = fileNames.elements(); (justClearAll && !trigCol.isEmpty())|| iter.hasMoreElements(); )
                   {
                       boolean removedOneTrigger = false;
                       String trigFileName;
                       if (iter.hasMoreElements())
                           trigFileName = (String)iter.nextElement();
                       else
                           trigFileName = "";
                       for (Enumeration trigColEnum = trigCol.getCollectionElements(); trigColEnum.hasMoreElements();)
                       {
                           data = (McFileMonitorFileData)trigColEnum.nextElement();
                           if (justClearAll || data.getFileName().equals(trigFileName))
                           {
                               // now have positive ID of the trigger
                               removedOneTrigger = true;
                               break;
                           }
                       }
                       if (removedOneTrigger)
                       {
                           // The same file can be reset by two thresholds, or be named twice, so
                           // it is added to the result only once.
                           if (!result.containsKey(data.getUniqueKey()))
                               // its possible to have 2 thresholds trip on same resource
                               // and if reset has same resource 2x in list.
                               result.addData(data);
   
                           // Reset display and reset objects, do these regardless of runCommand flag
                           data.getTextTriggerDatas().removeAllElements();
                           Hashtable contextHash = data.getContextHashtable();  // hash of storage for each threshold of interest
                           Vector perFileData = (Vector)contextHash.get(curThresh.getThresholdNumber());
                           Vector triggeredContextLines = (Vector)perFileData.elementAt(1); // triggered data only
                           triggeredContextLines.removeAllElements();
                           perFileData.setElementAt(new Integer(0), 2); // clear the count
                           curThresh.setNewReset(true);

                           data.removeTriggeredType(McFile.yrmFileTextType);
                           data.addLastEventData(McFile.yrmFileTextType, false);
                           trigCol.removeData(data.getUniqueKey());
                           // The threshold stays triggered until its last file is reset.
                           if (trigCol.isEmpty())
                               curThresh.setTriggered(false);

                           Vector resourceTriggers = data.getCurrentTriggers();
                           if (resourceTriggers.isEmpty())
                               data.setTriggered(false);
   
   
                           Enumeration trkenum =  curThresh.getTriggeredResourceKeys().elements();
                           int trkIndex = -1;
                           boolean foundIt = false;
                           while(trkenum.hasMoreElements())
                           {
                               trkIndex++;
                               String trkName = (String)trkenum.nextElement();
                               if (trkName.equals(data.getUniqueKey()))
                               {
                                   foundIt = true;
                                  break;
                               }
                           }
                           // Each key is stored once per trigger, so only the first match is
                           // removed.
                           if (foundIt)
                               curThresh.getTriggeredResourceKeys().removeElementAt(trkIndex); 
   
                           Vector theActions = null;
                           MccYrmResourceMonitorActionIfc aCmd = null;
                           String theActionString = "";
                           if (runCommand)
                           {
                               theActions = curThresh.getResetActions();
                               if (!theActions.isEmpty())
                               {
                                   Enumeration actionEnum = theActions.elements();
                                   while (actionEnum.hasMoreElements())
                                   {
                                       aCmd = (MccYrmResourceMonitorActionIfc)actionEnum.nextElement();
                                       // A clone is performed so that running the action does not
                                       // change the stored action.
                                       aCmd = (MccYrmResourceMonitorActionIfc)aCmd.clone();
                                       aCmd.performAction(theDescriptor);
                                       theActionString = (String)aCmd.parse();
                                       // Event type 3 marks a manual reset. Types 2 and 3 are both
                                       // logged only when the monitor's reset logging is on.
                                       if (eventsAreActive)
                                           logEvent(theDescriptor, theObserver, null, data, null, -1, 
                                                               theGuiUser, theActionString, runCommand, 3);  
                                   }
                               }
                               else
                               {
                                   // no action performed, but still logging event, null is action performed
                                   if (eventsAreActive)
                                       logEvent(theDescriptor, theObserver, null, data, null, -1, 
                                                           theGuiUser, theActionString, runCommand, 3);  
                               }                               

                           } // end if runCommand
                           else
                           {
                               // no action performed, but still logging event, null is action performed
                               if (eventsAreActive)
                                   logEvent(theDescriptor, theObserver, null, data, null, -1, 
                                               theGuiUser, theActionString, runCommand, 3);  
                           }
                       }
                   } // iterate over all trigger resources in this threshold
               } // threshold is triggered right now
           }
           
       } // for threshold
 
        } // try
        catch(Throwable T)
        {
           throw new McException(T);
        }
        
        return result;
        }
    }

    /**
     * Tells whether the thresholds of this metric differ from those of the old metric.
     * Returns true if there is no old metric, false if the old metric is of another type.
     */
    public boolean hasSignificantChanges(McFileMonitorMetricIfc theOldMetric)
    {
        // if no prior, then it cannot already be established, so highest possible.
        boolean result = true;
        if (theOldMetric != null)
        {
            // A different metric type is reported as no change, while a missing old metric counts
            // as a change.
            if (!(theOldMetric instanceof McFileMonitorTextMetric))
                return false;
            
            McFileMonitorTextMetric oldMet = (McFileMonitorTextMetric)theOldMetric;
            Vector ourThresholds = this.getThresholds();
            Vector theirThresholds = oldMet.getThresholds();
            if (ourThresholds.size() != theirThresholds.size())
                return true;
        
            // the equals test on thresholds decides whether the settings have been changed.
            for (int i = 0; i < ourThresholds.size(); i++)
            {
                MccYrmResourceMonitorThresholdIfc ourThresh = (MccYrmResourceMonitorThresholdIfc)ourThresholds.elementAt(i);
                MccYrmResourceMonitorThresholdIfc theirThresh = (MccYrmResourceMonitorThresholdIfc)theirThresholds.elementAt(i);
                if (!ourThresh.equals(theirThresh))
                    return true;
            }
            result = false;
        }
        
        return result;
    }

    /**
     * Returns the metricType.
     * @return int
     */
    public int getMetricType()
    {
        return McFile.yrmFileTextType;
    }

    private void logEvent(MccYrmResourceMonitorEndpServiceDescImpl theDescriptor, McRemoteListener theObserver, 
                                 McFileMonitorTextThreshold theThreshold, McFileMonitorFileData data, Vector theEventText, 
                                 int theTriggerIndex, String theOwner, String theResult, 
                                 boolean theActionsPerformed, int eventtype)
     throws McException
    {
        if (McTrace.isTraceInformationOn() && MccYrm.isYRMFunctionTraceOn())
           McTrace.logInformation("McFileMonitorTextMetric.logEvent", "--- entered function ---");
        try
        {
        // log only the event types the monitor is set to log.
        McFileMonitor  mon = (McFileMonitor)theDescriptor.getApplicationAttributes();
        // Type 1 is a trigger; types 2 and 3 are resets. Any other type logs nothing.
        if ((eventtype == 1 && mon.getTriggerLogEvent()) ||
            ((eventtype == 2 || eventtype == 3) && mon.getResetLogEvent()))
        {
            McFileMonitorTextEventDetail detail = new McFileMonitorTextEventDetail(theThreshold, data, theEventText, 
                                                                                                           theTriggerIndex, theResult, theActionsPerformed, 
                                                                                                           theOwner);

            logEventToCentralSystem(theDescriptor, theObserver, detail, 
                                              "com.ibm.as400.mc.monitor.file.gui.McFileEventText", eventtype);
        }

        }
        catch(Throwable t)
        {
            throw new McException(t);
        }
    }


    /**
     * Gives the other metric this metric's actions and any changed thresholds.
     * Files triggered on a changed threshold are reset.
     * @param fromMetric  Target metric for mirror image user settings.
     */
    @Override
    public synchronized void copyUserSettings(McFileMonitorMetricIfc fromMetric)
    {
        if (McTrace.isTraceInformationOn() && MccYrm.isYRMFunctionTraceOn())
            McTrace.logInformation("McFileMonitorTextMetric.copyUserSettings", "--- entered function ---");
        if (fromMetric != null)
        {
            // transfer trigger and reset actions
            ((McFileMonitorTextMetric)fromMetric).setTriggerResetActions(this);


            // replace thresholds that have changed
            Vector fromThreshs = ((MccYrmResourceMonitorMetricIfc)fromMetric).getThresholds();
            Vector toThreshs = this.getThresholds();
            // Rule: this metric must have at least as many thresholds as fromMetric, because the
            // same index is read from both lists.
            for (int i = 0; i < fromThreshs.size(); i++)
            {
                MccYrmResourceMonitorThresholdIfc fromThresh = (MccYrmResourceMonitorThresholdIfc)fromThreshs.elementAt(i);
                MccYrmResourceMonitorThresholdIfc toThresh = (MccYrmResourceMonitorThresholdIfc)toThreshs.elementAt(i);
                if (!fromThresh.equals(toThresh))
                {
                    // user has made change to threshold that should take effect immediately
                    // should set toThresh triggered items to reset
                    if (!fromThresh.isTriggered())
                    {
                        // if not triggered, do not have to be fancy
                        fromThreshs.setElementAt(toThresh, i);
                    }
                    else
                    {
                        // reset every file this threshold has triggered on
                        MccYrmResourceMonitorVectorHashtableDataCollection trigCol = (MccYrmResourceMonitorVectorHashtableDataCollection)fromThresh.getTriggeredDataObject();
                        McFileMonitorFileData data = null;
                        for (Enumeration trigColEnum = trigCol.getCollectionElements();trigColEnum.hasMoreElements();)
                        {
                            data = (McFileMonitorFileData)trigColEnum.nextElement();
    
                            // Reset display and reset objects for this file
                            data.getTextTriggerDatas().removeAllElements();
                            Hashtable contextHash = data.getContextHashtable();  // hash of storage for each threshold of interest
                            Vector perFileData = (Vector)contextHash.get(((McFileMonitorTextThreshold)fromThresh).getThresholdNumber());
                            Vector triggeredContextLines = (Vector)perFileData.elementAt(1); // triggered lines only
                            triggeredContextLines.removeAllElements();
                            perFileData.setElementAt(new Integer(0), 2); // clear the count
                            
                            data.removeTriggeredType(this.getMetricType());
                            // A failed removal is ignored so that the remaining files still get
                            // reset.
                            try
                            {
                                trigCol.removeData(data.getUniqueKey());
                            }
                            catch(McException e)
                            {
                            }
                            Vector resourceTriggers = data.getCurrentTriggers();
                            if (resourceTriggers.isEmpty())
                                data.setTriggered(false); // may have others watched but not triggered
                            
                            // This runs once per triggered file; replacing the element more than
                            // once has the same result.
                            fromThreshs.setElementAt(toThresh, i);
                        } // go to next resource in triggered list 
                    }
                }
            }
        }
    }

    /**
     * Clears the trigger data of every file the thresholds have triggered on.
     */
    @Override
    public synchronized void prepForRemove()
    {
        Vector myThreshs = this.getThresholds();
        for (int i2 = 0; i2 < myThreshs.size(); i2++)
        {
            MccYrmResourceMonitorThresholdIfc myThresh = (MccYrmResourceMonitorThresholdIfc)myThreshs.elementAt(i2);
            // Only the per-file data and the triggered collection are cleared here; the
            // threshold's own flags and key list are left as they are.
            if (myThresh.isTriggered())
            {
                MccYrmResourceMonitorVectorHashtableDataCollection trigCol = (MccYrmResourceMonitorVectorHashtableDataCollection)myThresh.getTriggeredDataObject();
                McFileMonitorFileData data = null;
                for (Enumeration trigColEnum = trigCol.getCollectionElements();trigColEnum.hasMoreElements();)
                {
                    data = (McFileMonitorFileData)trigColEnum.nextElement();

                    // Reset display and reset objects for this file
                    data.getTextTriggerDatas().removeAllElements();
                    Hashtable contextHash = data.getContextHashtable();  // hash of storage for each threshold of interest
                    Vector perFileData = (Vector)contextHash.get(((McFileMonitorTextThreshold)myThresh).getThresholdNumber());
                    Vector triggeredContextLines = (Vector)perFileData.elementAt(1); // triggered lines only
                    triggeredContextLines.removeAllElements();
                    perFileData.setElementAt(new Integer(0), 2); // clear the count
                    
                    data.removeTriggeredType(this.getMetricType());
                    try
                    {
                        trigCol.removeData(data.getUniqueKey());
                    }
                    catch(McException e)
                    {
                    }
                    Vector resourceTriggers = data.getCurrentTriggers();
                    if (resourceTriggers.isEmpty())
                        data.setTriggered(false); // may have others watched but not triggered
                }
            }
        }
    }

    /**
     * Performs each action and logs an event for it, or logs one event if there are no actions.
     * @param theActions Vector The collection of actions to perform.
     * @param theDescriptor The descriptor to which the metric belongs.
     * @param theObserver The central notification object.
     * @param theThreshold  The threshold that tripped.
     * @param data The file data.
     * @param theEventText The trigger text, potential empty Vector.
     * @param theTriggerIndex The line offset in theEventText marking the actual trigger.
     * @param theEventType The type of event to log.
     */
    private void actionsAndEvents(Vector theActions, 
                                   MccYrmResourceMonitorEndpServiceDescImpl theDescriptor, 
                                   McRemoteListener theObserver, 
                                   McFileMonitorTextThreshold theThreshold,
                                   McFileMonitorFileData data,
                                   Vector theEventText,
                                   int theTriggerIndex,
                                   int theEventType)
    throws McException
    {
        MccYrmResourceMonitorActionIfc aCmd = null;
        String theActionString = "";
        // An empty action list still logs one event, with an empty action string.
        if (!theActions.isEmpty())
        {
             Enumeration e = theActions.elements();
             while (e.hasMoreElements())
             {
                aCmd = (MccYrmResourceMonitorActionIfc)e.nextElement();
                try
                {
                     aCmd = (MccYrmResourceMonitorActionIfc)aCmd.clone();
                }
                catch(CloneNotSupportedException cnse)
                {
                     throw new McException(cnse);
                }
                
                aCmd.performAction(theDescriptor);
                theActionString = (String)aCmd.parse();
                // The descriptor's owner is recorded as the one who caused the event.
                logEvent(theDescriptor, theObserver, theThreshold, data, theEventText, theTriggerIndex, 
                                                     theDescriptor.getOwner(), theActionString, true, theEventType);
             }
        }
        else
        {
            // no action performed, but still logging event, null is action performed
            logEvent(theDescriptor, theObserver, theThreshold, data, theEventText, theTriggerIndex, 
                                             theDescriptor.getOwner(), theActionString, true, theEventType);
        }
    }
    
    /*
     * Resets every file triggered on a threshold that has auto-reset enabled,
     * performing the reset actions and logging the reset events.
     */
    public void autoReset(MccYrmResourceMonitorEndpServiceDescImpl theDescriptor, 
                                                          McRemoteListener theObserver)
        throws McException
    {
        // As in checkThresholds, flags from earlier passes are cleared, so setNewReset below shows
        // only this pass.
        turnOffNewTriggersAndResets();
        McFileMonitorTextThreshold theThresh = null;
        Vector theActions = null;
        Vector thresholds = this.getThresholds();
        for (Enumeration tEnum = thresholds.elements(); tEnum.hasMoreElements();)
        {
            theThresh = (McFileMonitorTextThreshold)tEnum.nextElement();
            // Only thresholds with auto-reset enabled are reset here; other triggered thresholds
            // wait for a manual reset.
            if (theThresh.isTriggered() && theThresh.isAutoResetEnabled())
            {
                MccYrmResourceMonitorVectorHashtableDataCollection trigCol = (MccYrmResourceMonitorVectorHashtableDataCollection)theThresh.getTriggeredDataObject();
                McFileMonitorFileData data = null;
                // Each pass resets the last file the enumeration yields and removes it, so the
                // loop ends when the collection is empty.
                while (!trigCol.isEmpty())
                {
                    for (Enumeration trigColEnum = trigCol.getCollectionElements(); trigColEnum.hasMoreElements();)
                    {
                        data = (McFileMonitorFileData)trigColEnum.nextElement();
                    }
                    // RESET THIS RESOURCE FROM THIS THRESHOLD
                    
                    // Reset display and reset objects for this file
                    data.getTextTriggerDatas().removeAllElements();
                    Hashtable contextHash = data.getContextHashtable();  // hash of storage for each threshold of interest
                    Vector perFileData = (Vector)contextHash.get(theThresh.getThresholdNumber());
                    Vector triggeredContextLines = (Vector)perFileData.elementAt(1); // triggered lines only
                    triggeredContextLines.removeAllElements();
                    perFileData.setElementAt(new Integer(0), 2); // clear the count
                    theThresh.setNewReset(true);

                    data.removeTriggeredType(this.getMetricType());
                    data.addLastEventData(this.getMetricType(), false);
                    trigCol.removeData(data.getUniqueKey());
                    if (trigCol.isEmpty())
                        theThresh.setTriggered(false);

                    Vector resourceTriggers = data.getCurrentTriggers();
                    if (resourceTriggers.isEmpty())
                        data.setTriggered(false);


                    Enumeration trkenum =  theThresh.getTriggeredResourceKeys().elements();
                    int trkIndex = -1;
                    boolean foundIt = false;
                    while(trkenum.hasMoreElements())
                    {
                        trkIndex++;
                        String trkName = (String)trkenum.nextElement();
                        if (trkName.equals(data.getUniqueKey()))
                        {
                            foundIt = true;
                           break;
                        }
                    }
                    if (foundIt)
                        theThresh.getTriggeredResourceKeys().removeElementAt(trkIndex); 

                    theActions = theThresh.getResetActions();
                    // Event type 2 marks an automatic reset. A trigger index of -1 means no line
                    // in the passed context is marked as the trigger line.
                    actionsAndEvents(theActions, theDescriptor, theObserver, theThresh, data, 
                                                   triggeredContextLines, -1, 2); 

                } // iterate over all resources in this threshold
            } // threshold triggered with auto-reset enabled
        } // next threshold
    }

}
