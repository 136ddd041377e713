package com.ibm.mc.client.util;

/**
 * General OODS class that specifies which operating system functions we use
 */
public class McOSSpecifications
{
	private static String getCopyright()
	{
		return "(C) Copyright Example Co. 1999,2004";
	}

	/**
	* Indicates whether the current operating system supports impersonation on a per-thread basis.
	*/
	public static boolean supportsThreadedImpersonation()
	{
		// Always false, so callers must not rely on per-thread impersonation.
		return false;
	}

	/**
	* The directory under which the central management data and files lie: the one that holds
	* the data folder of the schedule ID file (QYPSJ_SCHEDULEID).
	*/
	public static final String MGTC_DIRECTORY = new java.io.File(McProperties.getProperty("QYPSJ_SCHEDULEID")).getParentFile().getParent();

}
