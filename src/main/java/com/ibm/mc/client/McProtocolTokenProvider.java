/*
 * Produces the verifier bytes for the token protocol. It first checks that the requested remote
 * user matches the central system's user ID, then asks the central system for a single-use profile
 * token and returns that token serialized. The central system object is fetched once in the
 * constructor and reused by every call.
 */
package com.ibm.mc.client;

import com.ibm.as400.access.AS400;
import com.ibm.as400.security.auth.ProfileTokenCredential;
import com.ibm.mc.client.util.McException;
import com.ibm.mc.client.util.McProperties;
import com.ibm.mc.client.util.McService;
import com.ibm.mc.client.util.McUtilities;

final public class McProtocolTokenProvider extends McProtocolProvider {

    /**
     * Lifetime handed to getProfileToken for each single-use token.
     */
    private static final int TIMEOUT = 300;

    private static String getCopyright() {
        return "(C) Copyright Example Co. 1999,2004";
    }
    private AS400 centralSystem = null;

    /**
     * No argument constructor. This provider uses the
     * AS400 object representing the central system.
     *
     */
    public McProtocolTokenProvider() throws McException {
        super(8192);
        centralSystem = (AS400)McClientConnectionManager.getCentralSystemObject();
    }

    /**
     * The profile/password protocol is supported when QYPS_USER_PASSWORD is "1".
     */
    public static boolean isSupported(int configuration) {
        // The configuration argument is not consulted; an absent property or any value other than
        // "1" gives false.
        return "1".equals(McProperties.getProperty("QYPS_USER_PASSWORD"));
    }

    protected byte[] getVerifierBytes(long timeout, byte[] challenge, String remoteuser, String domain) throws McException {

        byte[] serial = null;
        ProfileTokenCredential profile = null;

        try {

            //do a quick sanity check for those rmi clients which don't quite
            //know what they're doing
            if (!centralSystem.getUserId().toUpperCase().equals(remoteuser)) {
                Object[] args = {remoteuser, "getVerifierBytes", this.getClass().getName()};
                // This exception is thrown inside the try, so the catch below wraps it again;
                // callers always see CPFB91C, with this one as the cause.
                throw new McException(McService.getMessage("CPFB9A5", 2, args));
            }


            profile = centralSystem.getProfileToken(ProfileTokenCredential.TYPE_SINGLE_USE, TIMEOUT);
            serial = McUtilities.Serialize(profile);


        } catch (Throwable t) {

            Object[] args = {"3"};
            throw new McException(McService.getMessage("CPFB91C", 2, args), t);
        }
        
        return serial;
    }


}
