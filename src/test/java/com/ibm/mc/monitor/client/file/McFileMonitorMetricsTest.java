/*
 * Drives each file-level metric through successive intervals on one file, checking when its
 * threshold triggers and resets and what bytes its event details carry. Each check wraps the file
 * in a new collection and calls checkThresholds, and the observer records the events in arrival
 * order. The same file data object is used across intervals, so its trigger state and previous
 * values carry from one check to the next. Event-specific bytes hold big-endian ints and longs and
 * UTF-16BE text at two bytes per character.
 */
package com.ibm.mc.monitor.client.file;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.as400.access.AS400;
import com.ibm.as400.mc.monitor.common.MccYrm;
import com.ibm.as400.mc.monitor.common.MccYrmResourceMonitorCommandAction;
import com.ibm.as400.mc.monitor.common.MccYrmResourceMonitorEventDetailImpl;
import com.ibm.as400.mc.monitor.common.MccYrmResourceMonitorVectorHashtableDataCollection;
import com.ibm.mc.client.McClientConnectionManager;
import com.ibm.mc.client.notification.McRemoteListener;

import java.io.Serializable;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Vector;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The threshold rules of the size, status and text metrics, checked against file data of
 * successive intervals, and the event bytes of the details they log.
 */
class McFileMonitorMetricsTest
{
  /**
   * Holds the events in the order the metrics sent them; observer appends each one.
   */
  private final List<Serializable> events = new ArrayList<>();
  private final McRemoteListener observer = events::add;
  private McFileMonitorEndpServiceDesc descriptor;
  private McFileMonitorFileData file;

  /**
   * Runs before each test and makes a fresh descriptor and file, so trigger state does not leak
   * from one test into another.
   */
  @BeforeEach
  void setUp() throws Exception
  {
    // The central system's user becomes the owner written into the event bytes, upper-cased and
    // padded with blanks.
    McClientConnectionManager.setCentralSystem(new AS400("central", "alice", "pw"));
    descriptor = new McFileMonitorEndpServiceDesc("files", "", 0, new McFileMonitor());
    file = new McFileMonitorFileData("logs/a.log", 50000);
  }

  @Test
  void sizeTriggersAboveTwoKilobytesRunsItsActionAndResetsAutomaticallyAtOne(@TempDir Path dir) throws Exception
  {
    Path ran = dir.resolve("ran");
    McFileMonitorFileSizeThreshold thresh = new McFileMonitorFileSizeThreshold();
    thresh.setThresholdEnabled(true);
    thresh.setTriggerValue(2);
    thresh.setTriggerValueOperator(MccYrm.yrmGreaterThan);
    thresh.setTriggerByteMeasurement(McFile.yrmKilobytes);
    thresh.setAutoResetEnabled(true);
    thresh.setResetValue(1);
    thresh.setResetValueOperator(MccYrm.yrmLessThanOrEqual);
    thresh.setResetByteMeasurement(McFile.yrmKilobytes);
    // The action appends a line to a file in the temp directory, so the file's content shows
    // whether the command ran.
    thresh.getTriggerActions().addElement(new MccYrmResourceMonitorCommandAction("echo triggered >> " + ran));
    McFileMonitorFileSizeMetric metric = new McFileMonitorFileSizeMetric();
    metric.getThresholds().addElement(thresh);

    // 2048 bytes is exactly 2 KB, which is not greater than 2, so nothing happens; 3072 bytes is 3
    // KB and triggers; 1025 bytes does not meet the at-or-under 1 KB rule, so no reset happens
    // yet.
    for (long size : new long[] {2048, 3072, 1025})
    {
      file.setFileSize(size);
      check(metric);
    }
    assertTrue(thresh.isTriggered() && file.isTriggered());
    assertEquals(List.of("triggered"), Files.readAllLines(ran)); // the command ran to its end
    // 1024 bytes is 1 KB and meets the reset rule, so the threshold and the file reset
    // automatically. A second event, of type 2, follows the trigger event of type 1.
    file.setFileSize(1024);
    check(metric);
    assertFalse(thresh.isTriggered() || file.isTriggered());
    assertEquals(2, events.size());
    assertEquals(2, ((MccYrmResourceMonitorEventDetailImpl) events.get(1)).getEventType());

    McFileMonitorFileSizeEventDetail trigger = (McFileMonitorFileSizeEventDetail) events.get(0);
    assertEquals(1, trigger.getEventType());
    assertEquals(McFile.yrmFileSizeGUIEventClass, trigger.getGUIClassName());
    assertTrue(trigger.getEventTime() > 0);
    // operator, trigger value and actual value in kilobytes, owner, name length, name
    ByteBuffer bytes = ByteBuffer.wrap(trigger.getEventSpecificBytes());
    // The operator comes first as an int, then the trigger value 2 and the actual value 3 as
    // longs, both in kilobytes, since 3072 / 1024 = 3.
    assertEquals(MccYrm.yrmGreaterThan, bytes.getInt());
    assertEquals(2, bytes.getLong());
    assertEquals(3, bytes.getLong());
    // 20 bytes is ten characters: ALICE padded with blanks.
    assertEquals("ALICE     ", text(bytes, 20));
    // 22 bytes is the 11 characters of the name, which gains a leading slash compared with the
    // "logs/a.log" given to the file data.
    assertEquals(22, bytes.getInt());
    assertEquals("/logs/a.log", text(bytes, 22));
  }

  @Test
  void statusTriggersOnceWhenTheModifiedTimeChanges() throws Exception
  {
    McFileMonitorFileStatusThreshold thresh = new McFileMonitorFileStatusThreshold();
    thresh.setThresholdEnabled(true);
    thresh.setFileModified(true);
    McFileMonitorFileStatusMetric metric = new McFileMonitorFileStatusMetric();
    metric.getThresholds().addElement(thresh);

    long modified = new GregorianCalendar(2003, Calendar.MARCH, 15, 21, 5, 7).getTimeInMillis();
    // There are four intervals: the first time is a baseline, the second repeats it, the third
    // changes it and triggers, and the fourth changes it again while the file is still triggered.
    for (long time : new long[] {modified - 1000, modified - 1000, modified, modified + 1000})
    {
      file.setLastModifiedTime(time);
      check(metric);
    }
    assertEquals(1, events.size()); // the first time seen is no change; a triggered file waits for its reset

    // subtype, date (CYYMMDD), time, owner, a blank, name length, name
    ByteBuffer bytes = ByteBuffer.wrap(((McFileMonitorFileStatusEventDetail) events.get(0)).getEventSpecificBytes());
    assertEquals(McFile.yrmFileModifiedSubtype, bytes.getInt());
    // 48 bytes is 24 characters: a 7-digit date, a 6-digit time, a 10-character owner and one
    // blank.
    assertEquals("1030315210507ALICE      ", text(bytes, 48));
    assertEquals(22, bytes.getInt());
    assertEquals("/logs/a.log", text(bytes, 22));
  }

  @Test
  void textTriggersOnTheSecondOccurrenceWithALineOfContextOnEachSide() throws Exception
  {
    McFileMonitorTextThreshold thresh = new McFileMonitorTextThreshold();
    thresh.setThresholdEnabled(true);
    thresh.setTriggerValue(new Vector<>(List.of(new McFileMonitorTextMetricCriterion("ERROR"))));
    thresh.setNumberOfOccurences(2);
    thresh.setLinesOfContext(1);
    McFileMonitorTextMetric metric = new McFileMonitorTextMetric();
    metric.getThresholds().addElement(thresh);

    file.setRawData(new Vector<>(List.of("start", "ERROR one", "done")));
    // The first interval holds one match, fewer than the two occurrences required, so nothing is
    // sent.
    check(metric);
    assertTrue(events.isEmpty());
    // "error two" counts as the second match even though its case differs, so matching ignores
    // case. "ERROR three" comes after the trigger and sends no further event.
    file.setRawData(new Vector<>(List.of("error two", "next", "ERROR three")));
    check(metric);
    assertEquals(1, events.size());

    // the line before the trigger comes from the earlier interval's lines
    McFileMonitorTextTriggerData trigger = (McFileMonitorTextTriggerData) file.getTextTriggerDatas().firstElement();
    assertEquals(List.of("done", "error two", "next"), trigger.getContextLines());
    // Index 1 marks "error two" among the three context lines.
    assertEquals(1, trigger.getTriggeredContextIndex());

    // owner, offset and length of threshold text, trigger line and name, then the three texts
    ByteBuffer bytes = ByteBuffer.wrap(((McFileMonitorTextEventDetail) events.get(0)).getEventSpecificBytes());
    assertEquals("ALICE     ", text(bytes, 20));
    // The header is 20 bytes of owner plus six ints, 44 bytes in all, so the first text starts at
    // 44. "ERROR" is 10 bytes and ends at 54, "error two" is 18 bytes and ends at 72, and the
    // 22-byte name ends at 94.
    for (int expected : new int[] {44, 10, 54, 18, 72, 22})
    {
      assertEquals(expected, bytes.getInt());
    }
    assertEquals("ERRORerror two/logs/a.log", text(bytes, 50));
    // Nothing follows the name.
    assertFalse(bytes.hasRemaining());
  }

  /**
   * Runs one interval: a new collection holding only the shared file is checked with interval
   * number 1, and the call must return true.
   */
  private void check(McFileMonitorFileLevelMetricImpl metric) throws Exception
  {
    MccYrmResourceMonitorVectorHashtableDataCollection interval = new MccYrmResourceMonitorVectorHashtableDataCollection("interval");
    interval.addData(file);
    assertTrue(metric.checkThresholds(descriptor, observer, interval, 1));
  }

  /**
   * Reads length bytes as UTF-16BE, so length is twice the character count, and moves the buffer
   * past them.
   */
  private static String text(ByteBuffer bytes, int length)
  {
    byte[] text = new byte[length];
    bytes.get(text);
    return new String(text, StandardCharsets.UTF_16BE);
  }
}
