package com.ibm.as400.mc.monitor.common;

import java.util.Vector;

/**
 * A metric of a resource set: one measurable value of the watched resources, with its
 * thresholds.
 */
public interface MccYrmResourceMonitorMetricIfc
{
  /**
   * Returns the thresholds (MccYrmResourceMonitorThresholdIfc) of the metric, in order. The
   * vector is the metric's own: adding to it adds a threshold.
   */
  public Vector getThresholds();
}
