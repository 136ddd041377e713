/*
 * Exposes the central system connection's user as both the user and the owner of the current
 * process. Any failure from the connection manager, whatever its type, becomes an McException
 * built from message CPFB9B3, with the original as the cause.
 */
package com.ibm.mc.client;

import com.ibm.mc.client.util.McException;
import com.ibm.mc.client.util.McService;

final public class McOSUser {

    private static String getCopyright() {
        return "(C) Copyright Example Co. 1999,2004";
    }
    /**
    * Returns the user of the central system connection.
    **/
    static public String getUser() throws McException {
        try {
            return McClientConnectionManager.getCentralSystemUser();
        } catch (Throwable t) {
            Object [] args = {"getUser", "com.ibm.mc.client.McPrivateUser"};
            throw new McException(McService.getMessage("CPFB9B3", 2, args), t);
        }
    }

    /**
     * Delegates to getUser, so owner and user are always the same value and fail the same way.
     */
    static public String getOwner() throws McException {
        return getUser();
    }

    /**
     * Returns false for every name; userName is not examined.
     */
    static public boolean isSuperUser(String userName) throws McException {
        return false;
    }
}
