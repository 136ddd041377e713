package com.ibm.as400.mc.monitor.common;

import com.ibm.mc.client.util.McException;

import java.io.Serializable;

/**
 * The data a monitor holds about a resource, or about a collection of resources.
 */
public interface MccYrmResourceMonitorResourceDataIfc extends Serializable
{
  /**
   * Returns the key that identifies the data among the data of other resources.
   */
  public Serializable getUniqueKey();

  /**
   * Merges other data into this data.
   *
   * @param anotherData The other data
   * @exception McException If the data cannot be merged
   */
  public void merge(MccYrmResourceMonitorResourceDataIfc anotherData) throws McException;
}
