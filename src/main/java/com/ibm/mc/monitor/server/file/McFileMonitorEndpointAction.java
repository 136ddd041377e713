package com.ibm.mc.monitor.server.file;

import com.ibm.mc.client.activity.McEndpointActivityDescriptorIfc;
import com.ibm.mc.client.notification.McRemoteListener;
import com.ibm.mc.client.util.McException;
import com.ibm.mc.client.util.McService;
import com.ibm.mc.client.util.McTrace;
import com.ibm.mc.monitor.client.file.McFileMonitor;
import com.ibm.mc.monitor.client.file.McFileMonitorEndpServiceDesc;

/**
 ** The McFileMonitorEndpointAction runs a files monitor on the endpoint system: the class that
 ** McFileMonitorEndpServiceDesc names as its activity action. Each interval resets what resets
 ** automatically, collects and processes the files' data, checks the thresholds, whose events
 ** go to the observer, and keeps the data as the monitor's current data.
 */
public class McFileMonitorEndpointAction implements Runnable {

    /**
     * The descriptor's application attributes must be a McFileMonitor; a descriptor of another
     * class fails this cast with a ClassCastException when the action is built.
     */
    private McFileMonitorEndpServiceDesc m_descriptor;
    private McRemoteListener m_observer;
    private McFileMonitor m_monitor;
    private volatile boolean m_stopped = false;

    /**
     ** @param descriptor The endpoint descriptor of the files monitor
     ** @param observer The observer that receives the monitor's events for the central system
     */
    public McFileMonitorEndpointAction(McEndpointActivityDescriptorIfc descriptor, McRemoteListener observer) {
        m_descriptor = (McFileMonitorEndpServiceDesc) descriptor;
        m_observer = observer;
        m_monitor = (McFileMonitor) m_descriptor.getApplicationAttributes();
    }

    /**
     ** Starts the monitor: initializes its collector.
     */
    public void start() throws Exception {
        m_monitor.initializeCollector(m_descriptor);
    }

    /**
     ** Runs one interval.
     */
    public void runInterval() throws McException {
        // Steps run in this order every interval. Automatic resets come before the threshold
        // checks. The data becomes the monitor's current data only after it has been checked.
        m_monitor.autoReset(m_descriptor, m_observer);
        m_monitor.processCollection();
        m_monitor.checkThresholds(m_descriptor, m_observer);
        m_monitor.updateCurrentAndHistoricData();
    }

    /**
     ** Runs an interval every collection interval of the monitor until stopped. A failed interval
     ** is logged and the next one runs.
     */
    public void run() {
        while (!m_stopped) {
            try {
                // Only McException is caught. Any other exception thrown by an interval ends the
                // run.
                runInterval();
            } catch (McException e) {
                McService.log(e);
                McTrace.logError("McFileMonitorEndpointAction.run", "interval failed", e);
            }
            try {
                // The collection interval is in seconds and passes through setToValidInterval
                // first. The long literal keeps the product from overflowing an int: 60 gives
                // 60000 ms.
                Thread.sleep(1000L * m_monitor.setToValidInterval(m_monitor.getCollectionInterval()));
            } catch (InterruptedException e) {
                // An interrupt during the sleep ends the loop.
                m_stopped = true;
            }
        }
    }

    /**
     ** Stops the run after the current interval.
     */
    public void stop() {
        // The flag is volatile so run sees it from another thread. Run can still finish its
        // interval and sleep once more before the loop ends.
        m_stopped = true;
    }
}
