package com.ibm.mc.monitor.server.file;

import com.ibm.as400.mc.monitor.common.MccYrmResourceMonitorDataCollectorIfc;
import com.ibm.as400.mc.monitor.common.MccYrmResourceMonitorResourceDataIfc;
import com.ibm.as400.mc.monitor.common.MccYrmResourceMonitorVectorHashtableDataCollection;
import com.ibm.mc.client.util.McException;
import com.ibm.mc.client.util.McService;
import com.ibm.mc.client.util.McTrace;
import com.ibm.mc.monitor.client.file.McFile;
import com.ibm.mc.monitor.client.file.McFileMonitorFileCriterion;
import com.ibm.mc.monitor.client.file.McFileMonitorFileData;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.nio.channels.Channels;
import java.nio.charset.Charset;
import java.nio.file.AccessDeniedException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;
import java.util.stream.Stream;

/**
 ** The McFileMonitorDataCollector collects the data of the files that a files monitor watches on
 ** this system: their size, their last modified time and, when the monitor has a text metric,
 ** the lines added to them since the last collection. It keeps one McFileMonitorFileData per
 ** file across collections, so changes and text counts carry over.
 */
public class McFileMonitorDataCollector implements MccYrmResourceMonitorDataCollectorIfc {

    /**
     * This is empty until initialize runs, so a collect before that returns an empty result.
     */
    private Vector m_criteriaSets = new Vector();
    private boolean m_readText = false;
    private Charset m_encoding = null;
    private int m_error = 0;

    /**
     * Entries are never removed, so a file that disappears and comes back keeps the same data
     * object.
     */
    private Map m_files = new HashMap();      // file name -> McFileMonitorFileData
    /**
     * An entry is dropped when the file is not a regular file, so a file that comes back is read
     * from its start.
     */
    private Map m_textRead = new HashMap();   // file name -> Long, the bytes read so far

    /**
     ** The operating system code of this system, as McFileMonitorFileData takes it: 53000 where
     ** file names use backslashes, else 51000 (the codes of '/' systems format names alike).
     */
    private static final int OPSYS = File.separatorChar == '\\' ? 53000 : 51000;

    /**
     ** Prepares the collector. The parameters are, by position: a Vector of each resource set's
     ** file criteria (Vectors of McFileMonitorFileCriterion), the owner, whether text is read
     ** (Boolean) and the encoding of the text.
     */
    public void initialize(Object[] theParms) throws McException {
        // Fields are assigned one by one, so if a later cast or Charset.forName fails, the earlier
        // fields already hold the new values. theParms[1], the owner, is not read.
        try {
            m_criteriaSets = (Vector) theParms[0];
            m_readText = ((Boolean) theParms[2]).booleanValue();
            String encoding = (String) theParms[3];
            // An unknown charset name throws here and is reported as McException.
            m_encoding = (encoding == null || encoding.length() == 0) ? Charset.defaultCharset() : Charset.forName(encoding);
            m_error = 0;
        } catch (Throwable t) {
            m_error = -1;
            Object[] subs = {"initialize", getClass().getName()};
            throw new McException(McService.getMessage("CPFB945", 2, subs), t);
        }
    }

    /**
     ** Changes whether text is read. The parameter is a Boolean.
     */
    public void changeCollector(Object[] theParms) throws McException {
        try {
            // Read offsets are kept while text reading is off, so turning it on again also returns
            // the lines written in between, unless the file shrank.
            m_readText = ((Boolean) theParms[0]).booleanValue();
        } catch (Throwable t) {
            m_error = -1;
            Object[] subs = {"changeCollector", getClass().getName()};
            throw new McException(McService.getMessage("CPFB945", 2, subs), t);
        }
    }

    /**
     ** Returns the code of the last failure: McFile.yrmNotAuthFileStatus when a file could not be
     ** read for lack of authority, -1 for any other failure, 0 when the last collection had none.
     */
    public int getErrorValue() {
        return m_error;
    }

    /**
     ** Collects the data of every file that the criteria name, in their order.
     **
     ** @return A MccYrmResourceMonitorVectorHashtableDataCollection of McFileMonitorFileData
     */
    public synchronized MccYrmResourceMonitorResourceDataIfc collect() throws McException {
        // Only the last failure of this collection is kept, because a later file's failure
        // overwrites an earlier one.
        m_error = 0;
        MccYrmResourceMonitorVectorHashtableDataCollection result = new MccYrmResourceMonitorVectorHashtableDataCollection("interval data");
        Enumeration sets = m_criteriaSets.elements();
        while (sets.hasMoreElements()) {
            Enumeration criteria = ((Vector) sets.nextElement()).elements();
            while (criteria.hasMoreElements()) {
                McFileMonitorFileCriterion crit = (McFileMonitorFileCriterion) criteria.nextElement();
                Iterator names = fileNames(crit).iterator();
                while (names.hasNext()) {
                    McFileMonitorFileData data = fileData((String) names.next());
                    // Data whose unique key is already in the result is skipped, so a file named
                    // by several criteria or sets is collected once per call.
                    if (!result.containsKey(data.getUniqueKey())) {
                        collect(data);
                        result.addData(data);
                    }
                }
            }
        }
        return result;
    }

    /**
     ** The names of the files the criterion names: the system log, every file that matches a
     ** pattern with '*', or the one file named.
     */
    private Vector fileNames(McFileMonitorFileCriterion crit) {
        Vector names = new Vector();
        String name = crit.getFileName();
        if (name.equals(McFile.yrmSyslog)) {
            names.addElement(McFile.yrmOS400SyslogName);
        } else if (name.indexOf('*') == -1) {
            names.addElement(name);
        } else {
            // Every file under the directory that holds the part before the first '*'.
            String prefix = name.substring(0, name.indexOf('*'));
            int sep = Math.max(prefix.lastIndexOf('/'), prefix.lastIndexOf('\\'));
            Path dir = Paths.get(sep == -1 ? "." : (sep == 0 ? prefix.substring(0, 1) : prefix.substring(0, sep)));
            try (Stream<Path> paths = Files.walk(dir)) {
                Iterator it = paths.filter(Files::isRegularFile).iterator();
                while (it.hasNext()) {
                    // Candidates are path strings as the walk forms them, such as "./a.log" when
                    // it starts at ".", and the criterion is matched against the whole string.
                    String candidate = ((Path) it.next()).toString();
                    if (crit.meetsCriterion(candidate)) {
                        names.addElement(candidate);
                    }
                }
            } catch (Throwable t) {
                // Names found before a failure are still returned, and a missing directory gives
                // none.
                if (McTrace.isTraceInformationOn())
                    McTrace.logInformation("McFileMonitorDataCollector.fileNames", "no files for <" + name + ">: " + t);
            }
        }
        return names;
    }

    /**
     * Returns the same data object for a name across collections and creates it on first use.
     */
    private McFileMonitorFileData fileData(String name) throws McException {
        McFileMonitorFileData data = (McFileMonitorFileData) m_files.get(name);
        if (data == null) {
            data = new McFileMonitorFileData(name, OPSYS);
            m_files.put(name, data);
        }
        return data;
    }

    /**
     ** Sets the file's size, modified time and, when text is read, the lines added since the last
     ** collection.
     */
    private void collect(McFileMonitorFileData data) {
        File file = new File(data.getFileName());
        Vector lines = new Vector();
        // A missing file or a directory gets the unavailable values, no lines and a reset offset.
        if (!file.isFile()) {
            data.setFileSize(McFile.yrmNumericDataUnavailable);
            data.setLastModifiedTime(McFile.yrmUnknownModifiedTime);
            m_textRead.remove(data.getFileName());
        } else {
            long size = file.length();
            data.setFileSize(size);
            data.setLastModifiedTime(file.lastModified());
            if (m_readText) {
                Long read = (Long) m_textRead.get(data.getFileName());
                // from the start the first time, and again when the file shrank
                long from = (read == null || read.longValue() > size) ? 0 : read.longValue();
                try {
                    // The offset is stored only after a successful read. After an IOException the
                    // old offset stays, so those lines are read again next time.
                    m_textRead.put(data.getFileName(), Long.valueOf(readLines(file, from, lines)));
                } catch (IOException e) {
                    // AccessDeniedException or an unreadable file gives the not-authorized code,
                    // and any other failure gives -1.
                    m_error = (e instanceof AccessDeniedException || !file.canRead()) ? McFile.yrmNotAuthFileStatus : -1;
                    McTrace.logError("McFileMonitorDataCollector.collect", "cannot read " + file, e);
                }
            }
        }
        // This is set on every call, with an empty vector when nothing was read, so lines from the
        // previous collection are not reported again.
        data.setRawData(lines);
    }

    /**
     ** Adds the lines of the file from the given byte onwards to the vector and returns the
     ** number of bytes read up to.
     */
    private long readLines(File file, long from, Vector lines) throws IOException {
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            in.seek(from);
            BufferedReader reader = new BufferedReader(new InputStreamReader(Channels.newInputStream(in.getChannel()), m_encoding));
            String line;
            while ((line = reader.readLine()) != null) {
                lines.addElement(line);
            }
            // Reading runs to end of file, so the pointer is at the file length as seen now. A
            // last line without a terminator is still returned and the offset moves past it, so
            // text appended to that line later comes back as a line of its own.
            return in.getFilePointer();
        }
    }
}
