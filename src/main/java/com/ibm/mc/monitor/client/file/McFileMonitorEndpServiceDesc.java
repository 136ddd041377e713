package com.ibm.mc.monitor.client.file;

import com.ibm.as400.mc.monitor.common.MccYrmResourceMonitorEndpServiceDescImpl;
import com.ibm.as400.mc.monitor.common.MccYrmResourceMonitorImpl;
import com.ibm.mc.client.util.McException;

/**
 ** The McFileMonitorEndpServiceDesc class is used to submit
 ** a files monitor.
 */
public final class McFileMonitorEndpServiceDesc extends MccYrmResourceMonitorEndpServiceDescImpl {
	static final long serialVersionUID = 5295194756041497408L;

	/**
	 * Return the Copyright
	 */
	public static String Copyright() {
		return McFile.Copyright;
	}

	/**
	 * The constructor for the endpoint service descriptor.
	 * 
	 * @param name
	 *            The name of the descriptor.
	 * @param description
	 *            The description of the descriptor.
	 * @param sharing
	 *            The integer value that denotes whether or not an environment can
	 *            share this descriptor.
	 * @param fileMonitor
	 *            The file monitor.
	 */
	public McFileMonitorEndpServiceDesc(String name, String description, int sharing, McFileMonitor fileMonitor) throws McException {
		super(name, description, sharing, fileMonitor);
	}

	/**
	 ** Get the activity action class
	 */
	public String getActivityActionClass() {
		// The action class is named as a string so it loads only on the endpoint server.
		return "com.ibm.mc.monitor.server.file.McFileMonitorEndpointAction";
	}

	/**
	 * Create an instance of the Application Data Object
	 * 
	 * @return The application data object (the specific monitor instance)
	 */
	public MccYrmResourceMonitorImpl createNewApplicationData() {
		// Each call builds a new, empty monitor; settings are not copied from an existing one.
		return new McFileMonitor();
	}

	/**
	 ** This method verifies that the Application data
	 ** is an instance of the correct object class.
	 ** 
	 ** @return boolean - true if the application data is an instance
	 ** of the correct application data type, otherwise false.
	 */
	public boolean verifyApplicationDataType(MccYrmResourceMonitorImpl theApplicationData) {
		// Rejects any other monitor type, so a descriptor never carries foreign application data.
		return (theApplicationData instanceof McFileMonitor);
	}
}
