/*
 * Runs the endpoint action built from a file monitor descriptor against real files, with size,
 * status and text metrics on one resource set. It checks that each kind of file change triggers
 * only its own metric. The action class is found by name from the descriptor and built by
 * reflection with the descriptor and a listener. start runs first, then runInterval runs once to
 * record a baseline and once more to report the changes.
 */
package com.ibm.mc.monitor.server.file;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.as400.access.AS400;
import com.ibm.as400.mc.monitor.common.MccYrm;
import com.ibm.as400.mc.monitor.common.MccYrmResourceMonitorEventDetailImpl;
import com.ibm.mc.client.McClientConnectionManager;
import com.ibm.mc.client.notification.McRemoteListener;
import com.ibm.mc.monitor.client.file.McFile;
import com.ibm.mc.monitor.client.file.McFileMonitor;
import com.ibm.mc.monitor.client.file.McFileMonitorEndpServiceDesc;
import com.ibm.mc.monitor.client.file.McFileMonitorFileCriterion;
import com.ibm.mc.monitor.client.file.McFileMonitorFileSizeEventDetail;
import com.ibm.mc.monitor.client.file.McFileMonitorFileSizeMetric;
import com.ibm.mc.monitor.client.file.McFileMonitorFileSizeThreshold;
import com.ibm.mc.monitor.client.file.McFileMonitorFileStatusEventDetail;
import com.ibm.mc.monitor.client.file.McFileMonitorFileStatusMetric;
import com.ibm.mc.monitor.client.file.McFileMonitorFileStatusThreshold;
import com.ibm.mc.monitor.client.file.McFileMonitorResourceSet;
import com.ibm.mc.monitor.client.file.McFileMonitorTextEventDetail;
import com.ibm.mc.monitor.client.file.McFileMonitorTextMetric;
import com.ibm.mc.monitor.client.file.McFileMonitorTextMetricCriterion;
import com.ibm.mc.monitor.client.file.McFileMonitorTextThreshold;

import java.io.Serializable;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.nio.file.attribute.FileTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.Vector;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class McFileMonitorEndpointActionTest
{
  @TempDir
  Path dir;

  /**
   * Holds every event the action sends, in arrival order.
   */
  private final List<Serializable> events = new ArrayList<>();

  @Test
  @SuppressWarnings("unchecked")
  void intervalsReportTheChangedFilesByMetric() throws Exception
  {
    McClientConnectionManager.setCentralSystem(new AS400("central", "alice", "pw"));
    // Every file gets a modification time 100 seconds in the past, and it is put back after each
    // write, so the status metric does not count size or text changes as modifications.
    FileTime then = FileTime.fromMillis(System.currentTimeMillis() - 100000);
    for (String name : List.of("grows.log", "touched.log", "text.log"))
    {
      // Each file starts as the 6 bytes of "start\n", below the 1 KB size threshold.
      Files.setLastModifiedTime(Files.writeString(dir.resolve(name), "start\n"), then);
    }

    McFileMonitorFileSizeThreshold size = new McFileMonitorFileSizeThreshold();
    size.setThresholdEnabled(true);
    size.setTriggerValue(1);
    size.setTriggerValueOperator(MccYrm.yrmGreaterThan);
    size.setTriggerByteMeasurement(McFile.yrmKilobytes);
    McFileMonitorFileSizeMetric sizeMetric = new McFileMonitorFileSizeMetric();
    sizeMetric.getThresholds().addElement(size);
    McFileMonitorFileStatusThreshold modified = new McFileMonitorFileStatusThreshold();
    modified.setThresholdEnabled(true);
    modified.setFileModified(true);
    McFileMonitorFileStatusMetric statusMetric = new McFileMonitorFileStatusMetric();
    statusMetric.getThresholds().addElement(modified);
    McFileMonitorTextThreshold text = new McFileMonitorTextThreshold();
    text.setThresholdEnabled(true);
    text.setTriggerValue(new Vector<>(List.of(new McFileMonitorTextMetricCriterion("error"))));
    McFileMonitorTextMetric textMetric = new McFileMonitorTextMetric();
    textMetric.getThresholds().addElement(text);

    McFileMonitor monitor = new McFileMonitor();
    monitor.addResourceSet(new McFileMonitorResourceSet(new Vector<>(List.of(new McFileMonitorFileCriterion(dir + "/*.log"))),
        new Vector<>(List.of(sizeMetric, statusMetric, textMetric))));
    McFileMonitorEndpServiceDesc desc = new McFileMonitorEndpServiceDesc("files", "", 0, monitor);
    McRemoteListener observer = events::add;
    // Loads the class the descriptor names and calls its (descriptor, listener) constructor.
    McFileMonitorEndpointAction action = (McFileMonitorEndpointAction) Class.forName(desc.getActivityActionClass())
        .getConstructor(com.ibm.mc.client.activity.McEndpointActivityDescriptorIfc.class, McRemoteListener.class)
        .newInstance(desc, observer);

    action.start();
    // The first interval only records the files as they are, so no event is sent.
    action.runInterval();
    assertEquals(List.of(), events);

    // grows.log becomes 6 + 2001 = 2007 bytes, above 1024, and its old time is put back.
    Files.setLastModifiedTime(Files.writeString(dir.resolve("grows.log"), "a".repeat(2000) + "\n", StandardOpenOption.APPEND), then);
    // Only touched.log gets a new modification time, with no change to its content.
    Files.setLastModifiedTime(dir.resolve("touched.log"), FileTime.fromMillis(System.currentTimeMillis()));
    // "an Error line" matches the criterion "error" despite its different case, and its time is
    // put back so that only the text metric sees the change.
    Files.setLastModifiedTime(Files.writeString(dir.resolve("text.log"), "an Error line\n", StandardOpenOption.APPEND), then);
    action.runInterval();

    Set<String> seen = new TreeSet<>();
    for (Serializable event : events)
    {
      assertEquals(1, ((MccYrmResourceMonitorEventDetailImpl) event).getEventType());
      // Each event is labelled by its metric and file name, so the set shows which metric fired
      // for which file.
      seen.add(event instanceof McFileMonitorFileSizeEventDetail s ? "size " + s.getFileName()
          : event instanceof McFileMonitorFileStatusEventDetail st ? "status " + st.getFileName()
          : "text " + ((McFileMonitorTextEventDetail) event).getFileName());
    }
    assertEquals(Set.of("size " + dir.resolve("grows.log"), "status " + dir.resolve("touched.log"), "text " + dir.resolve("text.log")), seen);
    // A set would merge duplicates, so the count of three proves there is exactly one event per
    // file.
    assertEquals(3, events.size());
    assertTrue(size.isTriggered() && modified.isTriggered() && text.isTriggered());
  }
}
