package com.ibm.mc.client;

import com.ibm.mc.client.util.McException;
import com.ibm.mc.client.util.McService;
import com.ibm.mc.client.util.McTrace;

final public class McProtocolManager {

    static {

        // Loading the class runs its static initialisation before any protocol lookup; a failure
        // is only logged.
        try {
            //force the loading of the protocol provider!
            Class.forName("com.ibm.mc.client.McProtocolTokenProvider");
        } catch (ClassNotFoundException e) {
            McTrace.logError("McProtocolManager.init", "failure loading protocols", e);
        }
    }

    private static String getCopyright() {
        return "(C) Copyright Example Co. 1999,2004";
    }

    static public int determineConfiguration(int def) throws McException {
        //clear the second and third bytes of the configuration
        def = def & ~0xff00;
        def = def & ~0xff0000;

        if (McProtocolTokenProvider.isSupported(def)) {
            //the token provider supports this configuration
            def = def | 0x2000;
        }

        return def;
    }

    static public McProtocolProviderIfc getProtocolProvider(McRMIEnvironmentIfc client, McRMIEnvironmentIfc host) throws McException {
        return getProtocolProvider(client.getConnectionConfiguration(), host.getConnectionConfiguration());
    }

    static public McProtocolProviderIfc getProtocolProvider(int client, int host) throws McException {

        McProtocolProviderIfc provider = null;

        int protocol = selectProtocol(client, host);

        switch (protocol) {
            // 8192 is 0x2000, the only protocol with a provider; any other selected bit throws.
            case 8192: {
                provider = new McProtocolTokenProvider();
                break;
            }
            default: {
                Object[] args = {"1", Integer.toString(protocol), "getProtocolProvider", "com.ibm.mc.client.McProtocolManager"};
                throw new McException(McService.getMessage("CPFB9BE", 2, args));
                
            }
        }

        return provider;
    }

    static public McProtocolVerifierIfc getProtocolVerifier(McClientBundleIfc bundle) throws McException {

        int protocol = bundle.getProtocol();

        //no verifier is available for any protocol
        Object[] args = {"1", Integer.toString(protocol), "getProtocolVerifier", "com.ibm.mc.client.McProtocolManager"};
        throw new McException(McService.getMessage("CPFB9BE", 2, args));
    }

    static public void authenticate(McClientBundleIfc bundle) throws McException {

        McProtocolVerifierIfc verifier = McProtocolManager.getProtocolVerifier(bundle);
        verifier.authenticate(bundle);
    }

    private static int selectProtocol(int client, int host) throws McException {

        //client bits start in the second byte, host bits in the third byte
        int byte1 = 256;
        int byte2 = 65536;

        // Walks single bits from 0x100 up; client bit n pairs with host bit n shifted one byte
        // left, so 0x2000 pairs with 0x200000.
        while (byte1 < 65280) {

            if (((byte1 & client) == byte1) && ((byte2 & host) == byte2)) {
                // Returns the lowest bit that both sides set, so lower bits win when several
                // match.
                return byte1;
            }
            byte1 = byte1 * 2;
            byte2 = byte2 * 2;

        }
        // Reached when no common bit exists, including when either configuration is zero.
        Object[] args = {"2"};
        throw new McException(McService.getMessage("CPFB91C", 2, args));

    }
}
