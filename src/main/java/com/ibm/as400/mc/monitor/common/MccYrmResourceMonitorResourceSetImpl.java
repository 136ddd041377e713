package com.ibm.as400.mc.monitor.common;

import com.ibm.mc.client.notification.McRemoteListener;
import com.ibm.mc.client.util.McException;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

/**
 * A set of resources that a monitor watches: the filter criteria that pick the resources, the
 * metrics measured on them and the data of the current interval that matches the set.
 */
public abstract class MccYrmResourceMonitorResourceSetImpl implements Serializable
{
  /**
   * Only the fields shown here are serialized, and keeping this value fixed keeps earlier
   * serialized sets readable.
   */
  static final long serialVersionUID = 1L;

  private Vector m_filterCriteria = new Vector();
  private Vector m_metrics = new Vector();
  /**
   * Null until filter or setMatchingResultData runs, so metrics checked before then receive null
   * data.
   */
  private MccYrmResourceMonitorVectorHashtableDataCollection m_matchingData = null;

  /**
   * Constructs a set without criteria and metrics.
   */
  protected MccYrmResourceMonitorResourceSetImpl()
  {
  }

  /**
   * Takes the data of the set's resources out of the data a collector collected and keeps it as
   * the set's matching data.
   *
   * @param theRawData The collected data
   * @exception McException If the data is not of the kind the set expects
   */
  public abstract void filter(Object theRawData) throws McException;

  /**
   * Returns the filter criteria (MccYrmResourceMonitorCriterionIfc). The vector is the set's
   * own.
   */
  public Vector getFilterCriteria()
  {
    return m_filterCriteria;
  }

  /**
   * The vector is stored as given, not copied, and must not be null because checkThresholds
   * enumerates it.
   */
  public void setFilterCriteria(Vector theCriteria)
  {
    m_filterCriteria = theCriteria;
  }

  /**
   * Returns the metrics (MccYrmResourceMonitorResourceLevelMetricImpl). The vector is the set's
   * own.
   */
  public Vector getMetrics()
  {
    return m_metrics;
  }

  /**
   * Stored as given; every element must be a MccYrmResourceMonitorResourceLevelMetricImpl, or
   * checkThresholds throws ClassCastException.
   */
  public void setMetrics(Vector theMetrics)
  {
    m_metrics = theMetrics;
  }

  /**
   * Returns the data of the current interval that matches the set, or null before the first
   * filter.
   */
  public MccYrmResourceMonitorResourceDataIfc getMatchingResultData()
  {
    return m_matchingData;
  }

  public void setMatchingResultData(MccYrmResourceMonitorVectorHashtableDataCollection theData)
  {
    m_matchingData = theData;
  }

  /**
   * Has every metric check its thresholds against the set's matching data.
   *
   * @param descriptor The descriptor of the monitor
   * @param observer The observer that receives the events
   * @param setNumber The number of this set in the monitor
   * @return false if the check of any metric failed, otherwise true
   * @exception McException If a metric could not make its check
   */
  public boolean checkThresholds(MccYrmResourceMonitorEndpServiceDescImpl descriptor, McRemoteListener observer,
                                 int setNumber) throws McException
  {
    boolean result = true;
    Enumeration metrics = m_metrics.elements();
    while (metrics.hasMoreElements())
    {
      MccYrmResourceMonitorResourceLevelMetricImpl metric = (MccYrmResourceMonitorResourceLevelMetricImpl) metrics.nextElement();
      // Every metric is checked even after one fails, so each updates its own thresholds and sends
      // its events; the result only records that some check failed.
      if (!metric.checkThresholds(descriptor, observer, m_matchingData, setNumber))
      {
        result = false;
      }
    }
    return result;
  }
}
