package com.ibm.mc.client;

import com.ibm.mc.client.util.McException;

/**
 * Gives a client the verifier bytes of one protocol.
 */
public interface McProtocolProviderIfc {

    /**
     * Returns the verifier bytes that authenticate this client to a remote system.
     *
     * @param timeout How long the verifier is valid
     * @param challenge The challenge of the remote system
     * @param remoteUser The user on the remote system
     * @param domain The domain of the remote system
     */
    public byte[] getVerifier(long timeout, byte[] challenge, String remoteUser, String domain) throws McException;
}
