package com.ibm.mc.client.util;

/**
 * Identity mapping implementation for which no mapping infrastructure is available.
 */
public class McIdentityManagerImpl extends McIdentityManager {
    private static String getCopyright()
    {
        return "(C) Copyright Example Co. 1999,2004";
    }

	/**
	 * Always fails, as identity mapping is not supported by this implementation.
	 */
	public McIdentityManagerImpl() throws McException {
		Object[] args = {"McIdentityManagerImpl"};
		throw new McException(McService.getMessage("CPFB93B", 2, args));
	}
	
	
	/**
	 * These stubs return false or null and are reached only if construction somehow succeeds.
	 */
	protected boolean isEnabled() { return false; }
	protected boolean canConnect() { return false; }
	protected String getLocalUserRegistryNameInfra() { return null; }
	protected String getUserFromIdentityInfra(String identity, String registry) throws McException { return null; }
	protected String getIdentityInfra(String localUser, String localRegistry) throws McException { return null; }
	protected String getRemoteUserInfra(String localUser, String localRegistry, String remoteRegistry) throws McException { return null; }

}
