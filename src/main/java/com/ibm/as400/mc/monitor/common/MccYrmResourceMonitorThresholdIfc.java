package com.ibm.as400.mc.monitor.common;

import java.util.Vector;

/**
 * A threshold of a metric: when it is enabled, a resource whose value meets the trigger value
 * triggers it, and a triggered resource whose value meets the reset value resets it.
 */
public interface MccYrmResourceMonitorThresholdIfc
{
  public boolean isThresholdEnabled();

  public boolean isAutoResetEnabled();

  /**
   * Tells whether any resource has triggered the threshold and not yet been reset.
   */
  public boolean isTriggered();

  /**
   * Sets the lasting triggered state, which is separate from the per-check new trigger and new
   * reset marks.
   */
  public void setTriggered(boolean value);

  /**
   * Marks that the threshold triggered during the current check.
   */
  public void setNewTrigger(boolean value);

  /**
   * Marks that the threshold reset during the current check.
   */
  public void setNewReset(boolean value);

  /**
   * Returns the data of the resources that triggered the threshold (a
   * MccYrmResourceMonitorVectorHashtableDataCollection), or null if none ever did.
   */
  public Object getTriggeredDataObject();

  /**
   * Replaces the data of the resources that triggered the threshold; null means none did.
   */
  public void setTriggeredDataObject(MccYrmResourceMonitorVectorHashtableDataCollection theData);

  /**
   * Returns the keys of the resources that triggered the threshold. The vector is the
   * threshold's own.
   */
  public Vector getTriggeredResourceKeys();

  /**
   * Returns the actions (MccYrmResourceMonitorActionIfc) run when the threshold triggers. The
   * vector is the threshold's own: adding to it adds an action.
   */
  public Vector getTriggerActions();

  /**
   * Replaces the actions run when the threshold triggers.
   */
  public void setTriggerActions(Vector theActions);

  /**
   * Returns the actions (MccYrmResourceMonitorActionIfc) run when the threshold resets. The
   * vector is the threshold's own: adding to it adds an action.
   */
  public Vector getResetActions();

  /**
   * Replaces the actions run when the threshold resets.
   */
  public void setResetActions(Vector theActions);
}
