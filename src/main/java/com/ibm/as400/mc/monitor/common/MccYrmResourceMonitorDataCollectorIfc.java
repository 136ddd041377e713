package com.ibm.as400.mc.monitor.common;

import com.ibm.mc.client.util.McException;

/**
 * Collects a monitor's data on the endpoint system. A monitor names its collector by class
 * name and creates it with the class's no-argument constructor on first use.
 */
public interface MccYrmResourceMonitorDataCollectorIfc
{
  /**
   * Prepares the collector before the first collection.
   *
   * @param theParms The parameters, by position, as the monitor kind defines them
   * @exception McException If the collector cannot be prepared; getErrorValue then tells why
   */
  public void initialize(Object[] theParms) throws McException;

  /**
   * Changes a prepared collector when the monitor's settings change.
   *
   * @param theParms The parameters, by position, as the monitor kind defines them
   * @exception McException If the collector cannot be changed; getErrorValue then tells why
   */
  public void changeCollector(Object[] theParms) throws McException;

  /**
   * Returns the code of the collector's last error, or 0 if there was none.
   */
  public int getErrorValue();

  /**
   * Collects the data of one interval.
   *
   * @return The collected data; the monitor hands it to each of its resource sets to filter
   * @exception McException If the data cannot be collected
   */
  public MccYrmResourceMonitorResourceDataIfc collect() throws McException;
}
