package com.ibm.as400.mc.monitor.common;

import com.ibm.mc.client.util.McException;
import com.ibm.mc.client.util.McService;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * A resource monitor: its resource sets, numbered from 1, the collector that gathers their data
 * on the endpoint system, the current data, whether trigger and reset events are logged, whether
 * actions run, and how often data is collected.
 */
public abstract class MccYrmResourceMonitorImpl implements Serializable
{
  static final long serialVersionUID = 1L;

  /**
   * Hashtable locks each single call. addResourceSet is also synchronized, so its search for a
   * free number and its put happen as one step.
   */
  private Hashtable m_resourceSets = new Hashtable();

  private String m_dataCollectorClassName = null;
  /** Created where the monitor runs, so it is not sent with the monitor. */
  private transient MccYrmResourceMonitorDataCollectorIfc m_dataCollector = null;
  private int m_error = 0;

  /**
   * Starts as an empty collection, never null, so the current data can be read before the first
   * interval.
   */
  private MccYrmResourceMonitorResourceDataIfc m_currentData =
    new MccYrmResourceMonitorVectorHashtableDataCollection("current data");
  /**
   * Null until setHistoricData is called.
   */
  private MccYrmResourceMonitorResourceDataIfc m_historicData = null;

  private boolean m_triggerLogEvent = true;
  private boolean m_resetLogEvent = true;
  private boolean m_actionExecution = true;
  private int m_collectionInterval = 300;

  protected MccYrmResourceMonitorImpl()
  {
  }

  /**
   * Adds a resource set under the lowest number from 1 that is free.
   *
   * @return The number of the set
   */
  public synchronized int addResourceSet(MccYrmResourceMonitorResourceSetImpl theSet)
  {
    // The lowest free number is taken, not the highest plus one: with sets 1 and 3 present, e.g.
    // after setResourceSets, the next set gets 2.
    int number = 1;
    while (m_resourceSets.containsKey(Integer.valueOf(number)))
    {
      number++;
    }
    m_resourceSets.put(Integer.valueOf(number), theSet);
    return number;
  }

  /**
   * Returns the resource sets (MccYrmResourceMonitorResourceSetImpl) by number (Integer, from 1).
   * The table is the monitor's own.
   */
  protected Hashtable getResourceSets()
  {
    return m_resourceSets;
  }

  protected void setResourceSets(Hashtable theSets)
  {
    // The table is kept as given, not copied; later changes to it change the monitor's sets.
    m_resourceSets = theSets;
  }

  /**
   * @param className The fully qualified name of the collector class, which has a no-argument
   * constructor
   */
  protected void setDataCollectorClassName(String className)
  {
    m_dataCollectorClassName = className;
  }

  /**
   * Returns the collector, created from its class name on first use.
   *
   * @exception McException If the collector cannot be created
   */
  protected MccYrmResourceMonitorDataCollectorIfc getDataCollector() throws McException
  {
    // Null on first use and again after the monitor is deserialized, since the field is transient.
    if (m_dataCollector == null)
    {
      try
      {
        // Any failure, a null or unknown class name or a class that is not a collector included,
        // is caught below.
        m_dataCollector = (MccYrmResourceMonitorDataCollectorIfc)
          Class.forName(m_dataCollectorClassName).getDeclaredConstructor().newInstance();
      }
      catch (Throwable t)
      {
        Object[] subs = {m_dataCollectorClassName};
        // Reported as CPFB93B with the class name and the cause.
        throw new McException(McService.getMessage("CPFB93B", 2, subs), t);
      }
    }
    return m_dataCollector;
  }

  protected void setDataCollector(MccYrmResourceMonitorDataCollectorIfc theCollector)
  {
    m_dataCollector = theCollector;
  }

  /**
   * @param error The code of the monitor's last error, 0 for none
   */
  protected void setError(int error)
  {
    m_error = error;
  }

  /**
   * Has the collector collect the data of one interval and hands it to every resource set to
   * filter.
   *
   * @exception McException If the data cannot be collected or a set cannot filter it
   */
  protected void subsetCollection() throws McException
  {
    // Collected once per interval, and the same data goes to every set. Sets filter in the table's
    // enumeration order, not by number.
    MccYrmResourceMonitorResourceDataIfc collected = getDataCollector().collect();
    Enumeration sets = m_resourceSets.elements();
    while (sets.hasMoreElements())
    {
      ((MccYrmResourceMonitorResourceSetImpl) sets.nextElement()).filter(collected);
    }
  }

  /**
   * Returns the data of the last interval, merged over the resource sets. Before the first
   * interval it is an empty MccYrmResourceMonitorVectorHashtableDataCollection.
   */
  protected MccYrmResourceMonitorResourceDataIfc getCurrentData()
  {
    return m_currentData;
  }

  protected void setCurrentData(MccYrmResourceMonitorResourceDataIfc theData)
  {
    m_currentData = theData;
  }

  protected void setHistoricData(MccYrmResourceMonitorResourceDataIfc theData)
  {
    m_historicData = theData;
  }

  /**
   * Tells whether trigger events are logged to the central system. On by default.
   */
  public boolean getTriggerLogEvent()
  {
    return m_triggerLogEvent;
  }

  public void setTriggerLogEvent(boolean value)
  {
    m_triggerLogEvent = value;
  }

  /**
   * Tells whether reset events are logged to the central system. On by default.
   */
  public boolean getResetLogEvent()
  {
    return m_resetLogEvent;
  }

  public void setResetLogEvent(boolean value)
  {
    m_resetLogEvent = value;
  }

  /**
   * Tells whether actions run. On by default.
   */
  public boolean getActionExecution()
  {
    return m_actionExecution;
  }

  public void setActionExecution(boolean value)
  {
    m_actionExecution = value;
  }

  /**
   * Tells whether actions were active, so that manual resets log their events.
   */
  protected boolean wereActionsActive()
  {
    // Gives the same value as getActionExecution.
    return m_actionExecution;
  }

  /**
   * Returns how often data is collected, in seconds. 300 by default.
   */
  public int getCollectionInterval()
  {
    return m_collectionInterval;
  }

  public void setCollectionInterval(int seconds)
  {
    m_collectionInterval = seconds;
  }
}
