/*
 * Runs McFileMonitor the way an endpoint does, one interval at a time. It checks manual and
 * automatic resets, the system log resource set, and the copying of a changed threshold into a
 * running monitor. A FixedDataCollector is attached to a monitor and hands it the files set in its
 * data field, so each test controls what every interval collects. Events gather in events, and
 * eventTypes reads their types: in this file, 1 marks a trigger, 3 a manual reset and 2 an
 * automatic reset.
 */
package com.ibm.mc.monitor.client.file;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.as400.access.AS400;
import com.ibm.as400.mc.monitor.common.FixedDataCollector;
import com.ibm.as400.mc.monitor.common.MccYrm;
import com.ibm.as400.mc.monitor.common.MccYrmResourceMonitorEventDetailImpl;
import com.ibm.as400.mc.monitor.common.MccYrmResourceMonitorVectorHashtableDataCollection;
import com.ibm.mc.client.McClientConnectionManager;
import com.ibm.mc.client.notification.McRemoteListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The files monitor's jobs: resets of triggered files, system log sets and redistribution. Each
 * interval runs as on the endpoint: collect, check the thresholds, keep the current data.
 */
class McFileMonitorTest
{
  private final List<Serializable> events = new ArrayList<>();
  private final McRemoteListener observer = events::add;

  /**
   * Sets the central system once for all tests, before any descriptor is built.
   */
  @BeforeAll
  static void signOn()
  {
    McClientConnectionManager.setCentralSystem(new AS400("central", "alice", "pw"));
  }

  @Test
  void triggeredFilesResetByNameAllAndAutomatically() throws Exception
  {
    McFileMonitorFileStatusThreshold thresh = new McFileMonitorFileStatusThreshold();
    thresh.setThresholdEnabled(true);
    thresh.setFileModified(true);
    McFileMonitorFileStatusMetric metric = new McFileMonitorFileStatusMetric();
    metric.getThresholds().addElement(thresh);
    McFileMonitor monitor = monitor(metric);
    McFileMonitorEndpServiceDesc desc = new McFileMonitorEndpServiceDesc("files", "", 0, monitor);
    List<McFileMonitorFileData> files = new ArrayList<>();
    for (String name : List.of("/logs/a.log", "/logs/b.log", "/logs/c.log"))
    {
      files.add(new McFileMonitorFileData(name, 50000));
    }
    // The collection holds the same file objects the test keeps, so changing their times changes
    // what the next interval sees.
    new FixedDataCollector(monitor).data = collection(files);

    files.forEach(file -> file.setLastModifiedTime(1000));
    // At time 1000 each file is seen for the first time, which is only a baseline; at 2000 all
    // three change, and each triggers once.
    interval(monitor, desc); // the first time seen is no change
    files.forEach(file -> file.setLastModifiedTime(2000));
    interval(monitor, desc);
    assertEquals(List.of(1, 1, 1), eventTypes());

    // Naming one file resets only that file and returns it, and BOB is recorded as the user on its
    // reset event.
    assertEquals(files.subList(0, 1), monitor.manualTriggerReset(new Vector<>(List.of("/logs/a.log")), false, "BOB", desc, observer));
    // An empty name list resets every file that is still triggered, here b.log and c.log.
    assertEquals(files.subList(1, 3), monitor.manualTriggerReset(new Vector<>(), false, "BOB", desc, observer));
    // Once no file is triggered, the threshold itself is no longer triggered either.
    assertFalse(thresh.isTriggered() || files.stream().anyMatch(McFileMonitorFileData::isTriggered));
    assertEquals(List.of(1, 1, 1, 3, 3, 3), eventTypes());
    assertEquals("BOB", ((MccYrmResourceMonitorEventDetailImpl) events.get(3)).getUserCausingEvent());

    thresh.setAutoResetEnabled(true);
    files.forEach(file -> file.setLastModifiedTime(3000));
    interval(monitor, desc);
    // The interval at 3000 triggers all three files again, and autoReset then resets each one with
    // type 2, because auto reset is now enabled.
    monitor.autoReset(desc, observer);
    assertFalse(thresh.isTriggered() || files.stream().anyMatch(McFileMonitorFileData::isTriggered));
    assertEquals(List.of(1, 1, 1, 3, 3, 3, 1, 1, 1, 2, 2, 2), eventTypes());
  }

  @Test
  void systemLogSetWatchesOnlyTheSystemLog()
  {
    McFileMonitorResourceSet set = new McFileMonitorResourceSet(
        new Vector<>(List.of(new McFileMonitorFileCriterion("/logs/a.log"))), new Vector<>());
    McFileMonitor monitor = new McFileMonitor();
    monitor.addResourceSet(set);
    assertFalse(monitor.isSystemLog());

    // Adding the system log replaces the set's criteria with the single system log criterion;
    // removing it leaves the set with no criteria at all.
    monitor.addSystemLog(1);
    assertTrue(monitor.isSystemLog());
    assertEquals(1, set.getFilterCriteria().size());
    assertEquals(McFile.yrmSyslog, ((McFileMonitorFileCriterion) set.getFilterCriteria().firstElement()).getFileName());
    monitor.removeSystemLog();
    assertFalse(monitor.isSystemLog());
    assertTrue(set.getFilterCriteria().isEmpty());

    // A monitor with no resource set still becomes a system log monitor.
    McFileMonitor empty = new McFileMonitor();
    empty.addSystemLog(1);
    assertTrue(empty.isSystemLog());
  }

  @Test
  void changedThresholdIsSignificantAndCopiedIntoTheRunningMonitor() throws Exception
  {
    McFileMonitorFileSizeMetric runningMetric = sizeMetric(2);
    McFileMonitor running = monitor(runningMetric);
    FixedDataCollector collector = new FixedDataCollector(running);
    McFileMonitorFileData file = new McFileMonitorFileData("/logs/a.log", 50000);
    // 3 KB is above the running 2 KB threshold, so the file triggers in the first interval.
    file.setFileSize(3 * 1024);
    collector.data = collection(List.of(file));
    interval(running, new McFileMonitorEndpServiceDesc("files", "", 0, running));
    assertTrue(file.isTriggered());

    // An equal trigger value is not a significant change, while 4 KB against 2 KB is.
    assertFalse(sizeMetric(2).hasSignificantChanges(runningMetric));
    McFileMonitorFileSizeMetric changedMetric = sizeMetric(4);
    assertTrue(changedMetric.hasSignificantChanges(runningMetric));

    McFileMonitor changed = monitor(changedMetric);
    // Puts the changed threshold object into the running metric and clears the file's trigger.
    changed.copySignificantData(running);
    assertSame(changedMetric.getThresholds().firstElement(), runningMetric.getThresholds().firstElement());
    assertFalse(file.isTriggered()); // its trigger belonged to the replaced threshold
    assertEquals(Boolean.FALSE, collector.changes[0]); // no text is read

    // the changed monitor carries on with the running one's sets and collector
    file.setFileSize(5 * 1024);
    // 5 KB exceeds the new 4 KB value, so the file triggers again under the copied threshold,
    // giving two trigger events in all.
    interval(changed, new McFileMonitorEndpServiceDesc("files", "", 0, changed));
    assertTrue(file.isTriggered());
    assertEquals(List.of(1, 1), eventTypes());
  }

  private static McFileMonitor monitor(McFileMonitorFileLevelMetricImpl metric)
  {
    McFileMonitor monitor = new McFileMonitor();
    monitor.addResourceSet(new McFileMonitorResourceSet(
        new Vector<>(List.of(new McFileMonitorFileCriterion("/logs/*.log"))), new Vector<>(List.of(metric))));
    return monitor;
  }

  /** A size metric whose one threshold triggers above the given number of kilobytes. */
  private static McFileMonitorFileSizeMetric sizeMetric(int kilobytes)
  {
    McFileMonitorFileSizeThreshold thresh = new McFileMonitorFileSizeThreshold();
    thresh.setThresholdEnabled(true);
    thresh.setTriggerValue(kilobytes);
    thresh.setTriggerValueOperator(MccYrm.yrmGreaterThan);
    thresh.setTriggerByteMeasurement(McFile.yrmKilobytes);
    McFileMonitorFileSizeMetric metric = new McFileMonitorFileSizeMetric();
    metric.getThresholds().addElement(thresh);
    return metric;
  }

  /**
   * Wraps the given files in one collection in list order, keeping the same objects.
   */
  private static MccYrmResourceMonitorVectorHashtableDataCollection collection(List<McFileMonitorFileData> files)
      throws Exception
  {
    MccYrmResourceMonitorVectorHashtableDataCollection collection = new MccYrmResourceMonitorVectorHashtableDataCollection("files");
    for (McFileMonitorFileData file : files)
    {
      collection.addData(file);
    }
    return collection;
  }

  /**
   * Collects, checks and then stores the current data, so the next interval's check compares
   * against this interval.
   */
  private void interval(McFileMonitor monitor, McFileMonitorEndpServiceDesc desc) throws Exception
  {
    monitor.processCollection();
    monitor.checkThresholds(desc, observer);
    monitor.updateCurrentAndHistoricData();
  }

  private List<Integer> eventTypes()
  {
    return events.stream().map(e -> ((MccYrmResourceMonitorEventDetailImpl) e).getEventType()).collect(Collectors.toList());
  }
}
