package com.ibm.as400.mc.monitor.common;

import java.io.Serializable;
import java.util.Objects;
import java.util.Vector;

/**
 * The settings and state that every kind of threshold has. The settings are whether the
 * threshold is enabled and resets automatically, the trigger and reset values with their
 * operators (MccYrm's operator codes for numeric values) and the trigger and reset actions.
 * The state is whether it is triggered and by which resources.
 */
public abstract class MccYrmResourceMonitorThresholdImpl
  implements MccYrmResourceMonitorThresholdIfc, Serializable, Cloneable
{
  static final long serialVersionUID = 1L;

  private boolean m_enabled = false;
  private boolean m_autoReset = false;
  private Object  m_triggerValue = null;
  /**
   * Zero until set; the same default applies to the reset operator.
   */
  private int     m_triggerOperator = 0;
  private Object  m_resetValue = null;
  private int     m_resetOperator = 0;
  private Vector  m_triggerActions = new Vector();
  private Vector  m_resetActions = new Vector();

  private boolean m_triggered = false;
  /**
   * Per-check marks, set through setNewTrigger and setNewReset; equals ignores them and clone
   * copies them as they are.
   */
  private boolean m_newTrigger = false;
  private boolean m_newReset = false;
  private MccYrmResourceMonitorVectorHashtableDataCollection m_triggeredData = null;
  /**
   * The threshold's own vector with no setter; callers add and remove keys directly through
   * getTriggeredResourceKeys.
   */
  private Vector  m_triggeredKeys = new Vector();

  /**
   * Constructs a threshold that is disabled, does not reset automatically and has no values,
   * operators or actions.
   */
  protected MccYrmResourceMonitorThresholdImpl()
  {
  }

  public boolean isThresholdEnabled()
  {
    return m_enabled;
  }

  public void setThresholdEnabled(boolean value)
  {
    m_enabled = value;
  }

  public boolean isAutoResetEnabled()
  {
    return m_autoReset;
  }

  public void setAutoResetEnabled(boolean value)
  {
    m_autoReset = value;
  }

  /**
   * Returns the value that triggers the threshold, of the type its kind defines.
   */
  public Object getTriggerValue()
  {
    return m_triggerValue;
  }

  public void setTriggerValue(Object value)
  {
    m_triggerValue = value;
  }

  public int getTriggerValueOperator()
  {
    return m_triggerOperator;
  }

  /**
   * @param operator One of MccYrm's operator codes
   */
  public void setTriggerValueOperator(int operator)
  {
    m_triggerOperator = operator;
  }

  /**
   * Returns the value that resets the threshold, of the type its kind defines.
   */
  public Object getResetValue()
  {
    return m_resetValue;
  }

  public void setResetValue(Object value)
  {
    m_resetValue = value;
  }

  public int getResetValueOperator()
  {
    return m_resetOperator;
  }

  /**
   * @param operator One of MccYrm's operator codes
   */
  public void setResetValueOperator(int operator)
  {
    m_resetOperator = operator;
  }

  public Vector getTriggerActions()
  {
    return m_triggerActions;
  }

  /**
   * Stored as given, not copied, so later changes to the caller's vector change this threshold's
   * actions.
   */
  public void setTriggerActions(Vector theActions)
  {
    m_triggerActions = theActions;
  }

  public Vector getResetActions()
  {
    return m_resetActions;
  }

  public void setResetActions(Vector theActions)
  {
    m_resetActions = theActions;
  }

  public boolean isTriggered()
  {
    return m_triggered;
  }

  public void setTriggered(boolean value)
  {
    m_triggered = value;
  }

  public void setNewTrigger(boolean value)
  {
    m_newTrigger = value;
  }

  public void setNewReset(boolean value)
  {
    m_newReset = value;
  }

  public Object getTriggeredDataObject()
  {
    return m_triggeredData;
  }

  public void setTriggeredDataObject(MccYrmResourceMonitorVectorHashtableDataCollection theData)
  {
    m_triggeredData = theData;
  }

  public Vector getTriggeredResourceKeys()
  {
    return m_triggeredKeys;
  }

  /**
   * Compares the settings: enabled, auto reset, the trigger and reset values and operators and
   * the trigger and reset actions. The triggered state is not compared. Subclasses add their own
   * settings.
   */
  public boolean equals(Object theParm)
  {
    // Any subclass passes this test, so two thresholds of different kinds with equal base settings
    // compare equal unless the subclass checks its own fields.
    if (!(theParm instanceof MccYrmResourceMonitorThresholdImpl))
    {
      return false;
    }
    MccYrmResourceMonitorThresholdImpl other = (MccYrmResourceMonitorThresholdImpl) theParm;
    // Objects.equals counts two nulls as equal, and Vector equality compares elements in order, so
    // the same actions in another order differ.
    return m_enabled == other.m_enabled
        && m_autoReset == other.m_autoReset
        && Objects.equals(m_triggerValue, other.m_triggerValue)
        && m_triggerOperator == other.m_triggerOperator
        && Objects.equals(m_resetValue, other.m_resetValue)
        && m_resetOperator == other.m_resetOperator
        && Objects.equals(m_triggerActions, other.m_triggerActions)
        && Objects.equals(m_resetActions, other.m_resetActions);
  }

  /**
   * Returns a copy whose vectors (actions, triggered keys, and values that are vectors) are
   * copies, so changing them in the copy leaves this threshold alone. The elements and the
   * triggered data are shared.
   */
  public Object clone() throws CloneNotSupportedException
  {
    // super.clone copies every field shallowly; without the copies below the clone and this
    // threshold would add and remove actions in the same vectors.
    MccYrmResourceMonitorThresholdImpl theClone = (MccYrmResourceMonitorThresholdImpl) super.clone();
    // A value that is not a vector, such as a number, is shared as it is.
    theClone.m_triggerValue = copyVector(m_triggerValue);
    theClone.m_resetValue = copyVector(m_resetValue);
    theClone.m_triggerActions = (Vector) copyVector(m_triggerActions);
    theClone.m_resetActions = (Vector) copyVector(m_resetActions);
    theClone.m_triggeredKeys = (Vector) copyVector(m_triggeredKeys);
    return theClone;
  }

  private static Object copyVector(Object value)
  {
    // Vector.clone is shallow: a new vector holding the same elements. Null is not a Vector, so it
    // stays null.
    return (value instanceof Vector) ? ((Vector) value).clone() : value;
  }
}
