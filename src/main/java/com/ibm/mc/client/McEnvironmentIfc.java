package com.ibm.mc.client;

/**
 * The environment of a system that an activity is handed to: the version of the management
 * software it runs and its host name.
 */
public interface McEnvironmentIfc {

    /**
     * Returns the version of the management software on the system, e.g. 5.2.
     */
    public double getMcVersion();

    /**
     * Returns the host name of the system.
     */
    public String getHostName();
}
