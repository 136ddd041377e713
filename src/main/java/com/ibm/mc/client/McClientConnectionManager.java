package com.ibm.mc.client;

import com.ibm.as400.access.AS400;
import com.ibm.mc.client.util.McException;
import com.ibm.mc.client.util.McService;

/**
 * Holds the connection to the central system that the caller signed on with.
 */
public class McClientConnectionManager {

    /**
     * One central system for the whole JVM, shared by every caller of this class.
     */
    private static AS400 centralSystem = null;

    /**
     * Sets the central system that the caller signed on with.
     */
    public static synchronized void setCentralSystem(AS400 system) {
        centralSystem = system;
    }

    /**
     * Returns the user signed on to the central system.
     */
    public static String getCentralSystemUser() throws McException {
        // The cast always succeeds because setCentralSystem accepts only an AS400.
        return ((AS400)getCentralSystemObject()).getUserId();
    }

    /**
     * Returns the object of the central system.
     */
    public static synchronized Object getCentralSystemObject() throws McException {
        // Until a non-null system is set, every getter throws; setting null brings that state
        // back.
        if (centralSystem == null) {
            Object[] args = {"getCentralSystemObject", "com.ibm.mc.client.McClientConnectionManager"};
            throw new McException(McService.getMessage("CPFB9B3", 2, args));
        }
        return centralSystem;
    }
}
