/*
 * Drives McFileMonitorDataCollector over real files in a temporary directory. The collector is
 * initialized with a vector of criteria vectors, an owner, a read-text flag and an encoding, and
 * each collect returns a collection of file data objects. The data object for a file is kept and
 * updated between collections and holds the read position. As a result, text comes back only for
 * the lines added since the last collect.
 */
package com.ibm.mc.monitor.server.file;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.ibm.as400.mc.monitor.common.MccYrmResourceMonitorVectorHashtableDataCollection;
import com.ibm.mc.monitor.client.file.McFile;
import com.ibm.mc.monitor.client.file.McFileMonitorFileCriterion;
import com.ibm.mc.monitor.client.file.McFileMonitorFileData;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class McFileMonitorDataCollectorTest
{
  @TempDir
  Path dir;

  /**
   * Builds a collector whose single criteria vector holds one criterion per given name.
   */
  private McFileMonitorDataCollector collector(boolean readText, String... names) throws Exception
  {
    Vector<McFileMonitorFileCriterion> criteria = new Vector<>();
    for (String name : names)
    {
      criteria.add(new McFileMonitorFileCriterion(name));
    }
    McFileMonitorDataCollector collector = new McFileMonitorDataCollector();
    // The array is read in this order: criteria, owner, read-text flag, encoding.
    collector.initialize(new Object[] { new Vector<>(List.of(criteria)), "ALICE", readText, "UTF-8" });
    return collector;
  }

  private static List<McFileMonitorFileData> collect(McFileMonitorDataCollector collector) throws Exception
  {
    return new ArrayList<>(((MccYrmResourceMonitorVectorHashtableDataCollection) collector.collect()).getVector());
  }

  @Test
  void textIsReadFromWhereTheLastCollectionEnded() throws Exception
  {
    // In UTF-8, ö takes two bytes, so "one\ntwö\n" is 4 + 5 = 9 bytes, the size checked below.
    Path log = Files.writeString(dir.resolve("a.log"), "one\ntwö\n");
    McFileMonitorDataCollector collector = collector(true, log.toString());

    McFileMonitorFileData data = collect(collector).get(0);
    assertEquals(List.of("one", "twö"), data.getRawDataVector());
    assertEquals(9, data.getFileSize());

    Files.writeString(log, "three\nfour\n", StandardOpenOption.APPEND);
    // The same data object comes back holding only the two appended lines; the next collect, with
    // nothing appended, holds no lines.
    assertSame(data, collect(collector).get(0));
    assertEquals(List.of("three", "four"), data.getRawDataVector());
    assertEquals(List.of(), collect(collector).get(0).getRawDataVector());

    // The file is rewritten to 4 bytes, fewer than the 20 already read, so reading starts over
    // from the beginning.
    Files.writeString(log, "new\n");
    assertEquals(List.of("new"), collect(collector).get(0).getRawDataVector(), "shrunk: from the start");

    // A FALSE change switches text reading off for later collections.
    collector.changeCollector(new Object[] { Boolean.FALSE });
    Files.writeString(log, "more\n", StandardOpenOption.APPEND);
    assertEquals(List.of(), collect(collector).get(0).getRawDataVector(), "text not read");
    assertEquals(0, collector.getErrorValue());
  }

  @Test
  void missingFilesAreUnknownAndPatternsPickMatchingFiles() throws Exception
  {
    Files.writeString(dir.resolve("a.log"), "a\n");
    Files.createDirectory(dir.resolve("sub"));
    Files.writeString(dir.resolve("sub").resolve("b.log"), "b\n");
    Files.writeString(dir.resolve("c.txt"), "c\n");
    // The criteria are a pattern, a file that does not exist yet, and the system log name.
    McFileMonitorDataCollector collector = collector(false, dir + "/*.log", dir + "/gone.log", McFile.yrmSyslog);

    List<McFileMonitorFileData> files = collect(collector);
    List<String> names = new ArrayList<>();
    files.forEach(file -> names.add(file.getFileName()));
    // The pattern also matched b.log in a subdirectory and skipped c.txt. Their order is not
    // fixed, so the two names are compared as a set.
    assertEquals(Set.of(dir + "/a.log", dir + "/sub/b.log"), Set.copyOf(names.subList(0, 2)));
    // Plain names follow in criteria order, and the system log criterion is reported as
    // yrmOS400SyslogName.
    assertEquals(List.of(dir + "/gone.log", McFile.yrmOS400SyslogName), names.subList(2, 4));
    McFileMonitorFileData gone = files.get(2);
    assertEquals(McFile.yrmNumericDataUnavailable, gone.getFileSize());
    assertEquals(McFile.yrmUnknownModifiedTime, gone.getLastModifiedTime());

    Files.writeString(dir.resolve("gone.log"), "back\n");
    collect(collector);
    // "back\n" is 5 bytes. The same data object now holds the real size and reports its modified
    // time as changed.
    assertEquals(5, gone.getFileSize());
    assertEquals(true, gone.hasLastModifiedTimeChanged(), "a file that appears has changed");
  }
}
