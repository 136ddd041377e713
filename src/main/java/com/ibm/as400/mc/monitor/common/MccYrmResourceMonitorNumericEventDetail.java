package com.ibm.as400.mc.monitor.common;

/**
 * The detail of an event of a numeric metric: the threshold's value and operator that the event
 * met and the actual value of the resource.
 */
public abstract class MccYrmResourceMonitorNumericEventDetail extends MccYrmResourceMonitorEventDetailImpl
{
  static final long serialVersionUID = 1L;

  private int    m_thresholdValue = 0;
  /**
   * 0 until set, which is none of MccYrm's operator codes; compareNumerics returns false for it.
   */
  private int    m_thresholdOperator = 0;
  private double m_actualValue = 0;

  /**
   * @param version The version of the detail
   * @param format The format of the detail's event bytes
   */
  protected MccYrmResourceMonitorNumericEventDetail(String version, String format)
  {
    super(version, format);
  }

  public void setThresholdValue(int value)
  {
    m_thresholdValue = value;
  }

  public int getThresholdValue()
  {
    return m_thresholdValue;
  }

  /**
   * @param operator One of MccYrm's operator codes
   */
  public void setThresholdOperator(int operator)
  {
    m_thresholdOperator = operator;
  }

  public int getThresholdOperator()
  {
    return m_thresholdOperator;
  }

  public void setActualValue(double value)
  {
    m_actualValue = value;
  }

  public double getActualValue()
  {
    return m_actualValue;
  }
}
