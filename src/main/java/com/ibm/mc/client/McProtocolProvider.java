package com.ibm.mc.client;

import com.ibm.mc.client.util.McException;

/**
 * Base of the protocol providers; each subclass makes the verifier bytes of its protocol.
 */
public abstract class McProtocolProvider implements McProtocolProviderIfc {

    /**
     * The protocol bit the subclass passes, e.g. 8192 (0x2000) for the token provider.
     */
    private int protocol;

    /**
     * @param protocol The protocol bit of the provider
     */
    McProtocolProvider(int protocol) {
        // Package-private, so only classes in this package can extend this provider.
        this.protocol = protocol;
    }

    protected abstract byte[] getVerifierBytes(long timeout, byte[] challenge, String remoteuser, String domain) throws McException;

    /**
     * Delegates unchanged, so each subclass alone decides how the bytes are made.
     */
    public byte[] getVerifier(long timeout, byte[] challenge, String remoteUser, String domain) throws McException {
        return getVerifierBytes(timeout, challenge, remoteUser, domain);
    }
}
