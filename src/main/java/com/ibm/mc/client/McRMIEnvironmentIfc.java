package com.ibm.mc.client;

/**
 * The environment of one side of an RMI connection.
 */
public interface McRMIEnvironmentIfc {

    /**
     * Returns the connection configuration: the client protocol bits in the second byte, the
     * server protocol bits in the third byte and the SSL bit 0x20000000.
     */
    public int getConnectionConfiguration();
}
