package com.ibm.as400.mc.monitor.common;

import com.ibm.mc.client.McOSUser;
import com.ibm.mc.client.activity.McEndpointActivityDescriptorIfc;
import com.ibm.mc.client.util.McException;

/**
 * The descriptor of a monitor as it runs on one endpoint system. Its owner is the central
 * system's user when the descriptor is made; the monitor's actions and events run as that user.
 */
public abstract class MccYrmResourceMonitorEndpServiceDescImpl extends MccYrmResourceMonitorServiceDescImpl
  implements McEndpointActivityDescriptorIfc
{
  static final long serialVersionUID = 1L;

  private String  m_owner;
  /**
   * Not private unless setPrivate is called.
   */
  private boolean m_private = false;

  /**
   * @param name The name of the descriptor
   * @param description The description of the descriptor
   * @param sharing Whether environments can share the descriptor
   * @param monitor The monitor, or null for a new one of the descriptor's kind
   * @exception McException If the monitor is not of the descriptor's kind (CPFB93D), or no
   * central system is signed on to
   */
  protected MccYrmResourceMonitorEndpServiceDescImpl(String name, String description, int sharing,
                                                     MccYrmResourceMonitorImpl monitor) throws McException
  {
    super(name, description, sharing, monitor);
    // Read once, after the monitor is checked; a later change of the central system's user does
    // not change the owner.
    m_owner = McOSUser.getOwner();
  }

  /**
   * Returns the user that owns the descriptor.
   */
  public String getOwner()
  {
    return m_owner;
  }

  /**
   * @param value true if the descriptor belongs to its endpoint system alone
   */
  public void setPrivate(boolean value)
  {
    m_private = value;
  }
}
