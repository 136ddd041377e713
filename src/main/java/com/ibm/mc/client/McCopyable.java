package com.ibm.mc.client;

import com.ibm.mc.client.util.McException;

import java.io.Serializable;

/**
 * An object that can be serialized, cloned and deep copied.
 */
public interface McCopyable extends Serializable, Cloneable {

    /**
     * Returns a deep copy of this object.
     */
    public Object deepCopy() throws McException;
}
