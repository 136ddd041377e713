package com.ibm.as400.mc.monitor.common;

import com.ibm.mc.client.util.McException;
import com.ibm.mc.client.util.McService;

import java.io.Serializable;

/**
 * What the distribution and endpoint descriptors of a monitor share: the name, the description,
 * the sharing and the monitor itself (the application data), whose kind each descriptor checks.
 */
public abstract class MccYrmResourceMonitorServiceDescImpl implements Serializable
{
  static final long serialVersionUID = 1L;

  private String m_name;
  private String m_description;
  private int    m_sharing;
  private MccYrmResourceMonitorImpl m_monitor;

  /**
   * @param name The name of the descriptor
   * @param description The description of the descriptor
   * @param sharing Whether environments can share the descriptor
   * @param monitor The monitor, or null for a new one of the descriptor's kind
   * @exception McException If the monitor is not of the descriptor's kind (CPFB93D)
   */
  protected MccYrmResourceMonitorServiceDescImpl(String name, String description, int sharing,
                                                 MccYrmResourceMonitorImpl monitor) throws McException
  {
    // A null monitor is replaced by a new one of the descriptor's kind.
    if (monitor == null)
    {
      // Both abstract methods run inside this constructor, before the subclass's own fields are
      // initialised, so their implementations must not depend on those fields.
      monitor = createNewApplicationData();
    }
    else if (!verifyApplicationDataType(monitor))
    {
      // A new monitor is made only to name the expected class in the message.
      Object[] subs = {monitor.getClass().getName(), createNewApplicationData().getClass().getName()};
      throw new McException(McService.getMessage("CPFB93D", 2, subs));
    }
    // The fields are set only after the check, so a rejected monitor leaves no descriptor behind.
    m_name = name;
    m_description = description;
    m_sharing = sharing;
    m_monitor = monitor;
  }

  /**
   * Returns a new, empty monitor of the descriptor's kind.
   */
  public abstract MccYrmResourceMonitorImpl createNewApplicationData();

  /**
   * Tells whether the monitor is of the descriptor's kind.
   */
  public abstract boolean verifyApplicationDataType(MccYrmResourceMonitorImpl theApplicationData);

  public String getName()
  {
    return m_name;
  }

  public String getDescription()
  {
    return m_description;
  }

  public int getSharing()
  {
    return m_sharing;
  }

  /**
   * Returns the monitor (a MccYrmResourceMonitorImpl).
   */
  public Object getApplicationAttributes()
  {
    return m_monitor;
  }
}
