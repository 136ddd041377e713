package com.ibm.mc.client;

import com.ibm.mc.client.util.McException;

/**
 * Verifies a client bundle made under one protocol.
 */
public interface McProtocolVerifierIfc {

    /**
     * McProtocolManager.authenticate passes the same bundle it chose the verifier for.
     */
    public void authenticate(McClientBundleIfc bundle) throws McException;
}
