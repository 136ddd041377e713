package com.ibm.mc.monitor.client.file;

import com.ibm.as400.mc.monitor.common.MccYrmResourceMonitorEndpServiceDescImpl;
import com.ibm.as400.mc.monitor.common.MccYrmResourceMonitorVectorHashtableDataCollection;
import com.ibm.mc.client.notification.McRemoteListener;
import com.ibm.mc.client.util.McException;

import java.util.Vector;

/**
 * Contract for file monitor metrics held by a resource set; the set calls reset, compare and
 * settings-copy through it and matches metrics by getMetricType.
 */
public interface McFileMonitorMetricIfc
{

static final String Copyright = "(C)Copyright IBM Corp. 1999, 2002.  All Rights Reserved.";



/**
 * An empty fileNames means reset all triggered files; returns the file data that was reset, each
 * once.
 */
public MccYrmResourceMonitorVectorHashtableDataCollection manualTriggerReset(Vector fileNames,
																			 boolean runCommand,
																		         String guiUser,
																		         MccYrmResourceMonitorEndpServiceDescImpl descriptor,
																		         McRemoteListener observer,
                                                                                 boolean wereActionsActive)																		   
																		   throws McException;




/**
 * Takes the stored version of the metric and returns true when the user-visible configuration
 * differs.
 */
public boolean hasSignificantChanges(McFileMonitorMetricIfc theOldMetric);


/**
 * Gives the unique metric type to identify itself
 * @return int metric type
 */

public int getMetricType();


/**
 * Called to copy relevant attribute changes from a live metric to an old/stored version of itself.
 * @param fromMetric McFileMonitorMetricIfc - object to retrieve metric from
 */
 
public void copyUserSettings(McFileMonitorMetricIfc fromMetric);



/**
 * prepForRemove is used to prepare the object for removal operations. <br>
 * Subclasses should override this method so that they can decide what needs to be done  <br>
 * to clean up.  This method is called before the object is removed. For example,
 * threshold objects may need to reset any collected data when this threshold
 * is removed. <br>
 *
 */

public void prepForRemove();


/**
 * Resets triggered thresholds that have auto reset enabled and performs
 * their reset actions.
 *
 * @param descriptor The monitor's end point service descriptor
 * @param observer The monitor's observer
 * @exception McException Thrown if there is an error
 */


public void autoReset(MccYrmResourceMonitorEndpServiceDescImpl descriptor,
					  McRemoteListener observer)
	throws McException;






}
