package com.ibm.mc.client.activity;

/**
 * The description of an activity that runs on an endpoint system.
 */
public interface McEndpointActivityDescriptorIfc {

    /**
     * Returns the fully qualified name of the class that runs the activity on the endpoint
     * system.
     */
    public String getActivityActionClass();
}
