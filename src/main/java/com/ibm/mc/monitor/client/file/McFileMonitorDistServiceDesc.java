package com.ibm.mc.monitor.client.file;

import com.ibm.as400.mc.monitor.common.MccYrmResourceMonitorDistServiceDescImpl;
import com.ibm.as400.mc.monitor.common.MccYrmResourceMonitorImpl;
import com.ibm.mc.client.McEnvironmentIfc;
import com.ibm.mc.client.activity.McEndpointActivityDescriptorIfc;
import com.ibm.mc.client.definition.McSystemGroup;
import com.ibm.mc.client.util.McException;
import com.ibm.mc.client.util.McService;

/**
 ** Description of a files monitor that can be started on any
 ** supported endpoint system
 */
public final class McFileMonitorDistServiceDesc extends MccYrmResourceMonitorDistServiceDescImpl {
	static final long serialVersionUID = -5173075318079765921L;

	/**
	 * Return the Copyright
	 */
	public static String Copyright() {
		return McFile.Copyright;
	}

	/**
	 ** The constructor.
	 ** @param name The name of the descriptor.
	 ** @param description The description of the descriptor.
	 ** @param sharing The integer value denoting whether or not environments
	 ** can share this descriptor.
	 ** @param sysGroup The system group.
	 ** @param fileMonitor The file monitor.
	 */
	public McFileMonitorDistServiceDesc(String name, String description, int sharing, McSystemGroup sysGroup, McFileMonitor fileMonitor)
			throws McException {
		super(name, description, sharing, sysGroup, fileMonitor);
	}

	/**
	 ** Create new application data.
	 ** @return McFileMonitor
	 */
	public MccYrmResourceMonitorImpl createNewApplicationData() {
		return new McFileMonitor();
	}

	/**
	 ** Verify the application data type.
	 ** @param theApplicationData The application data.
	 ** @return true if verified.
	 */
	public boolean verifyApplicationDataType(MccYrmResourceMonitorImpl theApplicationData) {
		return (theApplicationData instanceof McFileMonitor);
	}

	/**
	 ** Create a new {@link McFileMonitorEndpServiceDesc}.
	 ** @return The endpoint service descriptor.
	 */
	public McEndpointActivityDescriptorIfc createEndpointData() throws McException {
		McFileMonitorEndpServiceDesc result = new McFileMonitorEndpServiceDesc(getName(), getDescription(), getSharing(),
				(McFileMonitor) getApplicationAttributes());
		// The endpoint copy is marked private to the target system.
		result.setPrivate(true);

		return result;
	}

	/**
	 ** Create a new {@link McFileMonitorEndpServiceDesc}.
	 ** @param env The McEnvironmentIfc
	 ** @return The endpoint service descriptor.
	 */
	public McEndpointActivityDescriptorIfc createEndpointData(McEnvironmentIfc env) throws McException {
		// Endpoints with an older version cannot run this monitor, so creation fails with a
		// message naming the host.
		if (env.getMcVersion() < 5.2) {
			Object[] subs = { env.getHostName() };
			throw new McException(McService.getMessage("CPFB979", 2, subs));
		}

		return createEndpointData();
	}

	/**
	 ** Create a new {@link McFileMonitorEndpServiceDesc}.
	 ** @param env The McEnvironmentIfc
	 ** @param eptData The current McEndpointActivityDescriptorIfc
	 ** @return The endpoint service descriptor.
	 */
	public McEndpointActivityDescriptorIfc createEndpointData(McEnvironmentIfc env, McEndpointActivityDescriptorIfc eptData)
			throws McException {
		if (env.getMcVersion() < 5.2) {
			Object[] subs = { env.getHostName() };
			throw new McException(McService.getMessage("CPFB979", 2, subs));
		}

		// The given endpoint data is returned unchanged once the version check passes.
		return eptData;
	}

	/**
	 ** Get the PC action interface class name.
	 ** @return name
	 */
	public String getPCActionIfc() {
		// Class name is resolved by name on the GUI side, so it must match that class exactly.
		return "com.ibm.as400.mc.monitor.file.gui.McgYrmFilePCAction";
	}
}
