package com.ibm.mc.client;

/**
 * What a client sends to authenticate a session.
 */
public interface McClientBundleIfc {

    /**
     * Returns the protocol the client used.
     */
    public int getProtocol();
}
