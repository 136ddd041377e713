package com.ibm.mc.client.definition;

import java.io.Serializable;
import java.util.Vector;

/**
 * A named group of systems, by system name.
 */
public class McSystemGroup implements Serializable {

    static final long serialVersionUID = 1L;

    private final String name;
    private final Vector systemNames;

    /**
     * @param name The name of the group
     * @param systemNames The names (Strings) of the systems in the group
     */
    public McSystemGroup(String name, Vector systemNames) {
        this.name = name;
        // The vector is stored as given, not copied; final fixes only the reference, so the
        // caller's later changes appear in the group.
        this.systemNames = systemNames;
    }
}
