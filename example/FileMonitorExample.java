/*
 * Builds a files monitor in memory, turns it into the endpoint descriptor for this host and drives
 * that descriptor's action class directly, printing each event. The three metrics and their
 * thresholds share one resource set, whose criteria come from the command-line file names. The
 * action class is loaded by name from the descriptor and given the descriptor and an observer.
 * start must come before the runInterval calls, each of which checks one interval, and the loop
 * sleeps only between intervals.
 */
import com.ibm.as400.access.AS400;
import com.ibm.as400.mc.monitor.common.MccYrm;
import com.ibm.as400.mc.monitor.common.MccYrmResourceMonitorCommandAction;
import com.ibm.as400.mc.monitor.common.MccYrmResourceMonitorEventDetailImpl;
import com.ibm.mc.client.McClientConnectionManager;
import com.ibm.mc.client.McEnvironmentIfc;
import com.ibm.mc.client.activity.McEndpointActivityDescriptorIfc;
import com.ibm.mc.client.notification.McRemoteListener;
import com.ibm.mc.monitor.client.file.McFile;
import com.ibm.mc.monitor.client.file.McFileMonitor;
import com.ibm.mc.monitor.client.file.McFileMonitorDistServiceDesc;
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
import com.ibm.mc.monitor.server.file.McFileMonitorEndpointAction;

import java.io.File;
import java.net.InetAddress;
import java.util.Date;
import java.util.List;
import java.util.Vector;

/**
 * The host's part: defines a files monitor on the files named on the command line (names or
 * '*' patterns), makes its endpoint descriptor for this system, starts the action class that
 * the descriptor names with an observer that prints each event, and runs intervals.
 *
 *   java -cp target/classes example/FileMonitorExample.java INTERVALS FILE...
 *
 * Thresholds: size above 1 KB (reset at 1 KB or less), a changed modified time, and a line
 * holding "ERROR", whose command appends a line to FileMonitorExample.actions in the temporary
 * folder. The modified-time and text thresholds reset automatically the interval after.
 */
public class FileMonitorExample {

    @SuppressWarnings("unchecked")
    public static void main(String[] args) throws Exception {
        // args[0] is the number of intervals; a missing or non-numeric argument ends the program
        // with an exception here.
        int intervals = Integer.parseInt(args[0]);
        // Set before any descriptor is made, because endpoint descriptors of the
        // MccYrmResourceMonitorEndpServiceDescImpl kind take their owner from the central system's
        // user when they are constructed.
        McClientConnectionManager.setCentralSystem(new AS400("central", "mcuser", "secret"));

        McFileMonitorFileSizeThreshold size = new McFileMonitorFileSizeThreshold();
        size.setThresholdEnabled(true);
        size.setTriggerValue(1);
        // compareNumerics with yrmGreaterThan holds only when the value is above the limit, so a
        // size of exactly 1 KB does not trigger.
        size.setTriggerValueOperator(MccYrm.yrmGreaterThan);
        size.setTriggerByteMeasurement(McFile.yrmKilobytes);
        size.setAutoResetEnabled(true);
        size.setResetValue(1);
        // At 1 KB or less the threshold resets, so the trigger and reset ranges meet without
        // overlapping and every size falls in exactly one of them.
        size.setResetValueOperator(MccYrm.yrmLessThanOrEqual);
        size.setResetByteMeasurement(McFile.yrmKilobytes);
        McFileMonitorFileSizeMetric sizeMetric = new McFileMonitorFileSizeMetric();
        sizeMetric.getThresholds().addElement(size);

        McFileMonitorFileStatusThreshold modified = new McFileMonitorFileStatusThreshold();
        modified.setThresholdEnabled(true);
        modified.setFileModified(true);
        modified.setAutoResetEnabled(true);
        McFileMonitorFileStatusMetric statusMetric = new McFileMonitorFileStatusMetric();
        statusMetric.getThresholds().addElement(modified);

        String actionsFile = new File(System.getProperty("java.io.tmpdir"), "FileMonitorExample.actions").getPath();
        McFileMonitorTextThreshold text = new McFileMonitorTextThreshold();
        text.setThresholdEnabled(true);
        // List.of gives an immutable list, so it is copied into the Vector that the threshold
        // takes.
        text.setTriggerValue(new Vector<>(List.of(new McFileMonitorTextMetricCriterion("ERROR"))));
        text.setLinesOfContext(1);
        text.setAutoResetEnabled(true);
        // The command action runs this through /bin/sh -c, so $(date) is expanded when the action
        // runs; its output is discarded, but the >> redirect still appends to the file.
        text.getTriggerActions().addElement(new MccYrmResourceMonitorCommandAction("echo \"$(date) ERROR found\" >> " + actionsFile));
        McFileMonitorTextMetric textMetric = new McFileMonitorTextMetric();
        textMetric.getThresholds().addElement(text);

        Vector<Object> criteria = new Vector<>();
        // Starts at 1 because args[0] is the interval count; with no file arguments the set has no
        // criteria.
        for (int i = 1; i < args.length; i++) {
            criteria.addElement(new McFileMonitorFileCriterion(args[i]));
        }
        McFileMonitor monitor = new McFileMonitor();
        monitor.setCollectionInterval(15);
        // addResourceSet gives this first set the number 1, the lowest free number.
        monitor.addResourceSet(new McFileMonitorResourceSet(criteria, new Vector<>(List.of(sizeMetric, statusMetric, textMetric))));

        McFileMonitorDistServiceDesc dist = new McFileMonitorDistServiceDesc("example", "files monitor example", 0, null, monitor);
        String host = InetAddress.getLocalHost().getHostName();
        McEndpointActivityDescriptorIfc endpoint = dist.createEndpointData(new McEnvironmentIfc() {
            public double getMcVersion() { return 5.4; }
            public String getHostName() { return host; }
        });

        // logEventToCentralSystem stamps each detail before handing it here, so the type and class
        // name are already set.
        McRemoteListener observer = event -> {
            MccYrmResourceMonitorEventDetailImpl detail = (MccYrmResourceMonitorEventDetailImpl) event;
            // Any detail other than a size or status detail falls to the text cast, and a
            // different kind would throw ClassCastException.
            String file = detail instanceof McFileMonitorFileSizeEventDetail s ? s.getFileName()
                : detail instanceof McFileMonitorFileStatusEventDetail st ? st.getFileName()
                : ((McFileMonitorTextEventDetail) detail).getFileName();
            // 1 is a trigger and 2 an automatic reset; 3, and any other code, prints as a manual
            // reset.
            String type = detail.getEventType() == 1 ? "trigger" : detail.getEventType() == 2 ? "automatic reset" : "manual reset";
            System.out.println("  event: " + type + ", " + detail.getGUIClassName() + ", " + file
                + ", " + detail.getEventSpecificBytes().length + " event bytes");
        };

        // The class must have a public constructor taking exactly a descriptor and a listener, or
        // getConstructor throws NoSuchMethodException.
        McFileMonitorEndpointAction action = (McFileMonitorEndpointAction) Class.forName(endpoint.getActivityActionClass())
            .getConstructor(McEndpointActivityDescriptorIfc.class, McRemoteListener.class).newInstance(endpoint, observer);
        action.start();
        // The sleep uses the interval as setToValidInterval returns it rather than the stored 15.
        int seconds = monitor.setToValidInterval(monitor.getCollectionInterval());
        for (int i = 1; i <= intervals; i++) {
            // The first interval runs at once, so when seconds is 15, three intervals sleep 30
            // seconds in all.
            if (i > 1) {
                Thread.sleep(1000L * seconds);
            }
            System.out.println("Interval " + i + " at " + new Date());
            action.runInterval();
        }
    }
}
