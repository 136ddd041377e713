package com.ibm.as400.mc.monitor.common;

import com.ibm.mc.client.util.McException;
import com.ibm.mc.client.util.McService;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * A collection of resource data, kept in the order it was added and found by each data's
 * unique key. A key is in the collection at most once. The collection is itself resource data,
 * whose key is its name.
 */
public class MccYrmResourceMonitorVectorHashtableDataCollection
  implements MccYrmResourceMonitorResourceDataIfc
{
  static final long serialVersionUID = 1L;

  private String    m_name;
  /**
   * m_data and m_dataByKey always hold the same data; every change goes through add or removeData,
   * which update both.
   */
  private Vector    m_data = new Vector();
  /**
   * Hashtable takes no null keys, so data whose unique key is null makes add, containsKey and
   * retrieveData throw NullPointerException.
   */
  private Hashtable m_dataByKey = new Hashtable();

  /**
   * Constructs an empty collection.
   *
   * @param name The name of the collection, e.g. what it holds
   */
  public MccYrmResourceMonitorVectorHashtableDataCollection(String name)
  {
    m_name = name;
  }

  /**
   * Returns the name of the collection.
   */
  public Serializable getUniqueKey()
  {
    return m_name;
  }

  /**
   * Adds the data of the other collection whose keys are not yet in this one, in the other
   * collection's order.
   *
   * @param anotherData A MccYrmResourceMonitorVectorHashtableDataCollection
   */
  public synchronized void merge(MccYrmResourceMonitorResourceDataIfc anotherData)
  {
    // Any other implementation throws ClassCastException. The other collection is read from a
    // snapshot, so merging a collection into itself adds nothing.
    Enumeration others = ((MccYrmResourceMonitorVectorHashtableDataCollection) anotherData).getCollectionElements();
    while (others.hasMoreElements())
    {
      MccYrmResourceMonitorResourceDataIfc data = (MccYrmResourceMonitorResourceDataIfc) others.nextElement();
      // A key already present is skipped silently, unlike addData, which throws; the data added
      // first for a key is kept.
      if (!containsKey(data.getUniqueKey()))
      {
        add(data);
      }
    }
  }

  /**
   * Returns the data in the order it was added. The enumeration runs over the data as it was
   * when this method was called, so data may be added or removed while it is in use.
   */
  public synchronized Enumeration getCollectionElements()
  {
    // A copy of the list; the data objects themselves are shared.
    return new Vector(m_data).elements();
  }

  /**
   * Adds data to the end of the collection.
   *
   * @exception McException If data with the same key is already in the collection
   */
  public synchronized void addData(MccYrmResourceMonitorResourceDataIfc theData) throws McException
  {
    if (containsKey(theData.getUniqueKey()))
    {
      Object[] subs = {"1", theData.getUniqueKey(), "addData", getClass().getName()};
      throw new McException(McService.getMessage("CPFB9BE", 2, subs));
    }
    add(theData);
  }

  /**
   * Not synchronized itself: it is only called from synchronized methods, which already hold the
   * lock.
   */
  private void add(MccYrmResourceMonitorResourceDataIfc theData)
  {
    m_data.addElement(theData);
    m_dataByKey.put(theData.getUniqueKey(), theData);
  }

  /**
   * Returns the data with the given key, or null if there is none.
   */
  public synchronized Object retrieveData(Serializable theKey)
  {
    return m_dataByKey.get(theKey);
  }

  /**
   * Returns a vector of the data in the order it was added.
   */
  public synchronized Vector getVector()
  {
    return new Vector(m_data);
  }

  public synchronized boolean containsKey(Serializable theKey)
  {
    return m_dataByKey.containsKey(theKey);
  }

  /**
   * Removes the data with the given key.
   *
   * @exception McException If no data with the key is in the collection
   */
  public synchronized void removeData(Serializable theKey) throws McException
  {
    Object theData = m_dataByKey.remove(theKey);
    if (theData == null)
    {
      Object[] subs = {"1", theKey, "removeData", getClass().getName()};
      throw new McException(McService.getMessage("CPFB9BE", 2, subs));
    }
    // The key is removed first and the list entry after, so a missing key throws before the list
    // is touched.
    m_data.removeElement(theData);
  }

  public synchronized boolean isEmpty()
  {
    return m_data.isEmpty();
  }
}
