package com.ibm.as400.mc.monitor.common;

import java.io.Serializable;

/**
 * A filter criterion of a resource set: it tells which resources the set watches.
 */
public interface MccYrmResourceMonitorCriterionIfc extends Serializable, Cloneable
{
  /**
   * Tells whether the raw data of a resource, e.g. a file name, meets this criterion.
   */
  public boolean meetsCriterion(Object theRawData);
}
