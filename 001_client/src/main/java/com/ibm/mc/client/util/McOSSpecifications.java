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
	* The Management Central directory, under which its data and files lie.
	*/
	public static final String MGTC_DIRECTORY = java.io.File.separatorChar + "QIBM" + java.io.File.separatorChar + "UserData"
		+ java.io.File.separatorChar + "OS400" + java.io.File.separatorChar + "MGTC";

}
