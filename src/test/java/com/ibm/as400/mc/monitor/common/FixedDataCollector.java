package com.ibm.as400.mc.monitor.common;

/**
 * A collector for tests: it collects the data it is given, and takes the place of the collector
 * that a monitor names by class.
 */
public class FixedDataCollector implements MccYrmResourceMonitorDataCollectorIfc
{
  /** What collect returns. */
  public MccYrmResourceMonitorResourceDataIfc data;
  /** The parameters of the last changeCollector call. */
  public Object[] changes;

  public FixedDataCollector(MccYrmResourceMonitorImpl monitor)
  {
    // Building one is enough to replace the monitor's collector.
    monitor.setDataCollector(this);
  }

  public void initialize(Object[] theParms)
  {
  }

  public void changeCollector(Object[] theParms)
  {
    changes = theParms;
  }

  public int getErrorValue()
  {
    // No error is ever reported.
    return 0;
  }

  public MccYrmResourceMonitorResourceDataIfc collect()
  {
    // Stays null until a test sets data.
    return data;
  }
}
