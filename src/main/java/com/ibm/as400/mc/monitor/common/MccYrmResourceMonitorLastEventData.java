package com.ibm.as400.mc.monitor.common;

import java.io.Serializable;
import java.util.Vector;

/**
 * The events a resource caused in its last check: the time of the check and, for each event,
 * the metric type (Integer) and whether it was a trigger or a reset (Boolean), at the same
 * position of the two vectors.
 */
public class MccYrmResourceMonitorLastEventData implements Serializable
{
  static final long serialVersionUID = 1L;

  private long   m_lastEventTime = 0;
  /**
   * Parallel with m_eventFlags: position i of the two vectors describes one event, so both must
   * always grow together.
   */
  private Vector m_metricTypes = new Vector();
  private Vector m_eventFlags = new Vector();

  public MccYrmResourceMonitorLastEventData()
  {
  }

  /**
   * Returns the time of the check that caused the events.
   */
  public long getLastEventTime()
  {
    return m_lastEventTime;
  }

  public void setLastEventTime(long theTime)
  {
    m_lastEventTime = theTime;
  }

  /**
   * Returns the metric types (Integer) of the events. The vector is this object's own.
   */
  public Vector getMetricTypes()
  {
    return m_metricTypes;
  }

  /**
   * Returns, for each event, true (Boolean) for a trigger and false for a reset. The vector is
   * this object's own.
   */
  public Vector getEventFlags()
  {
    return m_eventFlags;
  }
}
