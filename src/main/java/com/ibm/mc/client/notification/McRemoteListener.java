package com.ibm.mc.client.notification;

import com.ibm.mc.client.util.McException;

import java.io.Serializable;

/**
 * Receives the events that an activity on an endpoint system reports to the central system.
 */
public interface McRemoteListener {

    /**
     * Receives one event.
     *
     * @param theEvent The event, e.g. the detail of a monitor's trigger or reset
     * @exception McException If the event could not be taken
     */
    public void handleEvent(Serializable theEvent) throws McException;
}
