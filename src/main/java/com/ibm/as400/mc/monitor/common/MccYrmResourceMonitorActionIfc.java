package com.ibm.as400.mc.monitor.common;

import com.ibm.mc.client.util.McException;

import java.io.Serializable;

/**
 * An action that a threshold runs when it triggers or resets. The metrics run each action on a
 * clone of it, so a stored action is never changed by running it.
 */
public interface MccYrmResourceMonitorActionIfc extends Serializable, Cloneable
{
  /**
   * Returns a copy of this action.
   */
  public Object clone() throws CloneNotSupportedException;

  /**
   * Performs the action on this system and returns when it is done.
   *
   * @param theDescriptor The descriptor of the monitor whose threshold runs the action
   * @exception McException If the action could not be performed
   */
  public void performAction(MccYrmResourceMonitorEndpServiceDescImpl theDescriptor) throws McException;

  /**
   * Returns the text of the action as it is reported with the event, e.g. a command.
   */
  public Object parse();
}
