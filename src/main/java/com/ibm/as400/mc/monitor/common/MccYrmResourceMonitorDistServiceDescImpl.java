package com.ibm.as400.mc.monitor.common;

import com.ibm.mc.client.definition.McSystemGroup;
import com.ibm.mc.client.util.McException;

/**
 * The descriptor of a monitor that is distributed to the systems of a system group. It makes the
 * endpoint descriptor for each system.
 */
public abstract class MccYrmResourceMonitorDistServiceDescImpl extends MccYrmResourceMonitorServiceDescImpl
{
  static final long serialVersionUID = 1L;

  private McSystemGroup m_systemGroup;

  /**
   * @param name The name of the descriptor
   * @param description The description of the descriptor
   * @param sharing Whether environments can share the descriptor
   * @param sysGroup The systems the monitor is distributed to
   * @param monitor The monitor, or null for a new one of the descriptor's kind
   * @exception McException If the monitor is not of the descriptor's kind (CPFB93D)
   */
  protected MccYrmResourceMonitorDistServiceDescImpl(String name, String description, int sharing,
                                                     McSystemGroup sysGroup, MccYrmResourceMonitorImpl monitor)
    throws McException
  {
    super(name, description, sharing, monitor);
    // Stored as given, null included; the example passes null and makes its endpoint descriptor
    // without a group.
    m_systemGroup = sysGroup;
  }
}
