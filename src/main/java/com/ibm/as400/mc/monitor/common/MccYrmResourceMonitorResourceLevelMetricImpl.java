package com.ibm.as400.mc.monitor.common;

import com.ibm.mc.client.notification.McRemoteListener;
import com.ibm.mc.client.util.McException;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

/**
 * A metric measured on each resource of a resource set, with its thresholds. Each kind of
 * metric checks its thresholds against the data of one interval.
 */
public abstract class MccYrmResourceMonitorResourceLevelMetricImpl
  implements MccYrmResourceMonitorMetricIfc, Serializable
{
  static final long serialVersionUID = 1L;

  private Vector m_thresholds = new Vector();

  protected MccYrmResourceMonitorResourceLevelMetricImpl()
  {
  }

  public Vector getThresholds()
  {
    // The vector itself, not a copy; the example adds thresholds through it.
    return m_thresholds;
  }

  /**
   * Checks the thresholds against the data of one interval: triggers and resets them, runs their
   * actions and logs their events.
   *
   * @param descriptor The descriptor of the monitor
   * @param observer The observer that receives the events
   * @param intervalData The data of the resource set for this interval
   * @param resourceSetNum The number of the resource set
   * @return false if the check failed, otherwise true
   * @exception McException If the check could not be made
   */
  public abstract boolean checkThresholds(MccYrmResourceMonitorEndpServiceDescImpl descriptor,
                                          McRemoteListener observer,
                                          MccYrmResourceMonitorResourceDataIfc intervalData,
                                          int resourceSetNum) throws McException;

  /**
   * Clears the new-trigger and new-reset marks of every threshold.
   */
  public void turnOffNewTriggersAndResets()
  {
    // Enumerates every threshold, enabled or not, so every new-trigger and new-reset mark is
    // cleared.
    Enumeration thresholds = m_thresholds.elements();
    while (thresholds.hasMoreElements())
    {
      MccYrmResourceMonitorThresholdIfc thresh = (MccYrmResourceMonitorThresholdIfc) thresholds.nextElement();
      thresh.setNewTrigger(false);
      thresh.setNewReset(false);
    }
  }

  /**
   * Stamps the detail with the event type, the name of the class that shows the event and the
   * current time, and hands it to the observer.
   *
   * @param descriptor The descriptor of the monitor
   * @param observer The observer that receives the event
   * @param detail The detail of the event
   * @param guiClassName The fully qualified name of the class that shows the event
   * @param eventType 1 for a trigger, 2 for an automatic reset, 3 for a manual reset
   * @exception McException If the observer does not take the event
   */
  public void logEventToCentralSystem(MccYrmResourceMonitorEndpServiceDescImpl descriptor,
                                      McRemoteListener observer,
                                      MccYrmResourceMonitorEventDetailImpl detail,
                                      String guiClassName,
                                      int eventType) throws McException
  {
    // Stamped just before the observer gets the detail, so the time is when the event is logged,
    // not when the data was collected. Logging the same detail again overwrites its stamp.
    detail.stamp(eventType, guiClassName, System.currentTimeMillis());
    observer.handleEvent(detail);
  }
}
