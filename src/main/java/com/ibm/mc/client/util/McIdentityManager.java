package com.ibm.mc.client.util;

/**
 * This abstract class represents ODS's interface to a local identity mapping infrastructure, where necessary verbs
 * used by ODS are implemented by subclasses. Identity mapping infrastructures are used in cases where the user IDs
 * used by ODS are different from the user IDs used by the local operating system.
 * 
 * There are 2 properties used by ODS relating to use of identity mapping:
 * 	1. QYPS_USE_ID_MAPPING
 * 	Used to turn on/off use of identity mapping, disabled by default
 * 	2. QYPS_ID_MAPPING_ONLY
 * 	Used to turn on/off requiring use of identity mapping, disabled by default
 */
public abstract class McIdentityManager {

	private static String getCopyright() {
		return "(C) Copyright Example Co. 1999,2004";
	}
	
	private static McIdentityManager idManager = null;
	private static boolean useIdMapping = false;
	private static boolean idMappingRequired = false;

	// abstract methods below must be implemented for each kind of identity mapping infrastructure
	protected abstract String getUserFromIdentityInfra(String identity, String localRegistry) throws McException;
	protected abstract String getIdentityInfra(String localUser, String localRegistry) throws McException;
	protected abstract String getRemoteUserInfra(String localUser, String localRegistry, String remoteRegistry) throws McException;
	protected abstract String getLocalUserRegistryNameInfra();
	protected abstract boolean isEnabled();
	protected abstract boolean canConnect(); // can connect to identity server
	
	/**
	 * Must subclass this class for each type of identity mapping infrastructure
	 */
	protected McIdentityManager() {}
	
	static {
		// Errors are swallowed so class loading never fails; missing mapping is detected by the
		// checks that follow.
		try {
			// If using ID mapping...
			if (McProperties.getProperty("QYPS_USE_ID_MAPPING", "0").equals("1")) {
				useIdMapping = true;
				// QYPS_ID_MAPPING_ONLY is only read when QYPS_USE_ID_MAPPING is "1"; on its own it
				// has no effect.
				if (McProperties.getProperty("QYPS_ID_MAPPING_ONLY", "0").equals("1"))
					idMappingRequired = true;
			}
			// Create the identity mapping implementation
			McIdentityManagerImpl it = new McIdentityManagerImpl();
			if (it instanceof McIdentityManager)
				idManager = it;
			// Ignore all possible errors, verify identity mapping is installed/configured/enabled/functioning further below
		} catch (Throwable t) {
			McTrace.logInformation("McIdentityManager.static_init", "Exception thrown, most likely some exception creating McIdentitymanagerImpl: " + t);
		}
		
		// When mapping is requested but unusable, the failure is only logged; useIdMapping stays
		// true and later lookups throw CPFB9AC.
		if (useIdMapping) {
			// Check if we were successful in getting an object
			// and verify its isEnabled() method returns true
			// and verify we can canConnect() to the identity server
			if ((idManager == null) || (!idManager.isEnabled()) || (!idManager.canConnect())) {
				McException ex = new McException(McService.getMessage("CPFB9AC", 2));
				McTrace.logError("McIdentityManager.static_init", "Failed to instantiate a McIdentityManagerImpl, or ID mapping isn't configured and enabled, or can't connect to ID mapping", ex);
				McService.log(ex);
			}
		}
		
	}

	/**
	 * Indicates whether an identity mapping infrastructure is available and enabled.
	 */
	public static boolean isIdMappingAvailable() {
		// Unlike the startup check, availability does not test canConnect.
		return idManager != null && idManager.isEnabled();
	}

	/**
	 * Indicates whether identity mapping should be used when mapping (remote) user IDs to local user IDs.
	 */
	public static boolean useIdMapping() {
		return useIdMapping;
	}
	
	/**
	 * Indicates whether the use of identity mapping is required.
	 */
	public static boolean idMappingRequired() {
		return idMappingRequired;
	}
	
	/**
	 * Returns the name of the local user registry, or null if no identity mapping infrastructure is available.
	 */
	public static String getLocalUserRegistry() {
		if (idManager == null) return null;
		return idManager.getLocalUserRegistryNameInfra();
	}
	
	/**
	 * Return the local user id corresponding to the identity.
	 */
	public static String getLocalUserFromIdentity(String identity) throws McException {
		return getUserFromIdentity(identity, null);
	}
	/**
	 * Return the user id corresponding to the identity within the provided registry.
	 */
	public static String getUserFromIdentity(String identity, String registry) throws McException {
		// Each lookup re-checks isEnabled, so a disabled implementation throws CPFB9AC instead of
		// returning null.
		if (idManager == null || !idManager.isEnabled()) throw new McException(McService.getMessage("CPFB9AC", 2));
		return idManager.getUserFromIdentityInfra(identity, registry);
	}
	/**
	 * Return the remote user corresponding to the user, with no remote registry supplied.
	 */
	public static String getLocalUser(String identity, String machine) throws McException {
		// Passes identity as localUser and machine as localRegistry, with a null remote registry.
		return getRemoteUser(identity, machine, null);
	}
	/**
	 * Return the identity corresponding to the local user in the provided registry.
	 */
	public static String getIdentity(String localUser, String localRegistry) throws McException {
		if (idManager == null || !idManager.isEnabled()) throw new McException(McService.getMessage("CPFB9AC", 2));
		return idManager.getIdentityInfra(localUser, localRegistry);
	}
	/**
	 * Returns the user id corresponding to the user on the local machine, in the remote machine's registry.
	 */
	public static String getRemoteUser(String localUser, String localRegistry, String remoteRegistry) throws McException {
		if (idManager == null || !idManager.isEnabled()) throw new McException(McService.getMessage("CPFB9AC", 2));
		return idManager.getRemoteUserInfra(localUser, localRegistry, remoteRegistry);
	}
}
