package com.ibm.as400.mc.monitor.common;

import com.ibm.mc.client.util.McException;

import java.io.Serializable;

/**
 * The detail of a monitor's event (a trigger or a reset of a threshold) as it is reported to the
 * central system. It keeps the version and format of the detail, the metric type and subtype,
 * the command run for the event, whether the command was requested and the user that caused
 * the event. When the event is logged it is stamped with its event type, the name of the class
 * that shows it and the time. Each kind of detail adds its own data, which it gives as bytes.
 */
public abstract class MccYrmResourceMonitorEventDetailImpl implements Serializable
{
  static final long serialVersionUID = 1L;

  private String  m_version;
  private String  m_format;
  private int     m_metricType = 0;
  private int     m_metricSubtype = 0;
  /**
   * Empty rather than null until set, so a detail with no command or user gives "".
   */
  private String  m_command = "";
  private boolean m_commandRequested = false;
  private String  m_userCausingEvent = "";

  /**
   * 0 until stamp is called. A detail that was never logged has none of the types 1, 2 or 3 and no
   * time.
   */
  private int     m_eventType = 0;
  private String  m_guiClassName = "";
  private long    m_eventTime = 0;

  /**
   * @param version The version of the detail, e.g. "03"
   * @param format The format of the detail's event bytes, e.g. "MCEF0100"
   */
  protected MccYrmResourceMonitorEventDetailImpl(String version, String format)
  {
    // Kept as given. The format names the layout of the bytes that getEventSpecificBytes returns.
    m_version = version;
    m_format = format;
  }

  /**
   * Returns the bytes of the data that this kind of detail adds.
   */
  public abstract byte[] getEventSpecificBytes() throws McException;

  public void setMetricType(int metricType)
  {
    m_metricType = metricType;
  }

  public void setMetricSubtype(int metricSubtype)
  {
    m_metricSubtype = metricSubtype;
  }

  public int getMetricSubtype()
  {
    return m_metricSubtype;
  }

  /**
   * @param command The command run for the event, "" if none
   */
  public void setCommand(String command)
  {
    m_command = command;
  }

  public void setCommandRequested(boolean value)
  {
    m_commandRequested = value;
  }

  public void setUserCausingEvent(String user)
  {
    m_userCausingEvent = user;
  }

  public String getUserCausingEvent()
  {
    return m_userCausingEvent;
  }

  /**
   * Returns the event type: 1 for a trigger, 2 for an automatic reset, 3 for a manual reset.
   */
  public int getEventType()
  {
    return m_eventType;
  }

  /**
   * Returns the fully qualified name of the class that shows the event.
   */
  public String getGUIClassName()
  {
    return m_guiClassName;
  }

  /**
   * Returns the time the event was logged, in milliseconds since 1970.
   */
  public long getEventTime()
  {
    return m_eventTime;
  }

  /**
   * Stamps the detail when its event is logged.
   */
  void stamp(int eventType, String guiClassName, long eventTime)
  {
    // Package-private, so only this package stamps a detail; stamping again overwrites the earlier
    // type, class name and time.
    m_eventType = eventType;
    m_guiClassName = guiClassName;
    m_eventTime = eventTime;
  }
}
