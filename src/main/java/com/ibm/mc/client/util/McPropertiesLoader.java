package com.ibm.mc.client.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.rmi.dgc.VMID;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;

/**
 * <p>The McPropertiesLoader class provides methods for loading and
 * saving the MgmtCtrl.properties file.</p>
 *
 */
public class McPropertiesLoader
{
  private static String getCopyright()
  {
    return "(C) Copyright Example Corp. 1999,2004";
  }

  /**
   * Starts with the separator, so it names the file at the file system root, not in the working
   * directory.
   */
  public static String PROPERTIES_FILE = File.separatorChar + "MgmtCtrl.properties";

  /**
   * setServiceProperties appends file names directly to the trace and log paths, so a configured
   * path needs its trailing separator.
   */
  private static String TRACE_PATH = File.separatorChar + "";
  private static String LOG_PATH = File.separatorChar + "";
  /**
   * Both suffixes are equal. With the default paths, the trace file and the log file get the same
   * name.
   */
  private static String TRACE_SUFFIX = "java.service.log";
  private static String LOG_SUFFIX = "java.service.log";

  /**
   * -1 means not resolved yet. Once set, the as-mgtctrlj port is reused for the life of the JVM.
   */
  public static int  s_localRmiPort = -1;
  public static int  s_serverRmiPort = -1;

  private static Hashtable defaultValues = null;

  private static Hashtable propertyFileText = null;

  // Initialize.
  static {

    // loadProperties lets a system property override only names listed here or in the file.
    defaultValues = new Hashtable();
    defaultValues.put("QYPSJ_SERVER_NAME", "McServer");
    defaultValues.put("QYPSJ_TRACE", "-1");
    defaultValues.put("QYPSJ_CONNECT_INTERVAL", "60");
    defaultValues.put("QYPS_SOCKETTIMEOUT", "180");
    defaultValues.put("QYPSJ_TRACE_PATH", TRACE_PATH);
    defaultValues.put("QYPSJ_LOG_PATH", LOG_PATH);
    defaultValues.put("QYPS_RETRY_TIMEOUT", "180");
    defaultValues.put("QYPS_RETRY_INTERVAL", "5");
    defaultValues.put("QYPS_AUTORETRY", "0");
    defaultValues.put("QYPSJ_MAX_EVENTS_RETAINED", "500");
    defaultValues.put("QYPSJ_SYSTEM_ID", "QSECOFR");
    defaultValues.put("QYPS_LOCATION", "QMGTC");
    defaultValues.put("QYPS_LOCATION2", "QMGTC2");
    defaultValues.put("QYPSJ_ENDP_SYSTEM_DB", "QAYPSYSTEM");
    defaultValues.put("QYPSJ_SYSTEM_GROUP_DB", "QAYPSYSGRP");
    defaultValues.put("QYPSJ_SYSGRP_DB", "QAYPSGRPCT");
    defaultValues.put("QYPSJ_SCHEDULE_DB", "QAYPSJSC");
    defaultValues.put("QYPSJ_DIST_TASK_DB", "QAYPSJDT");
    defaultValues.put("QYPSJ_ENDP_TASK_DB", "QAYPSJET");
    defaultValues.put("QYPSJ_DIST_SERVICE_DB", "QAYPSJDS");
    defaultValues.put("QYPSJ_ENDP_SERVICE_DB", "QAYPSJES");
    defaultValues.put("QYPSJ_DFTDEFN_DB", "QAYPSJDFN");
    defaultValues.put("QYPSJ_EVENT_DB", "QAYPSJEVT");
    defaultValues.put("QYPS_USER_PASSWORD", "1");
    defaultValues.put("QYPS_BASIC_AUTH", "0");
    defaultValues.put("QYPS_KERBEROS_CONFIG", "0");
    defaultValues.put("QYPS_HOSTNAME", "");
    defaultValues.put("QYPSJ_HOSTNAME", "");
    defaultValues.put("QYPSJ_HOSTADDR", "");
    defaultValues.put("QYPS_SSL", "0");
    defaultValues.put("QYPS_AUTH_LEVEL", "0");
    defaultValues.put("QYPS_TRUST_LEVEL", "2");
    defaultValues.put("QYPS_KERBEROS_PRINCIPAL", "krbsvr400");
    defaultValues.put("QYPS_USE_ID_MAPPING", "0");
    defaultValues.put("QYPS_ID_MAPPING_ONLY", "0");
    defaultValues.put("QYPSJ_SCHEDULEID", File.separatorChar+"QIBM"+File.separatorChar+"UserData"+File.separatorChar+"OS400"+File.separatorChar+"MGTC"+File.separatorChar+"data"+File.separatorChar+"McScheduleId.properties");
    defaultValues.put("QYPS_AUTO_REFRESH_FIX_INV", "0");

    propertyFileText = new Hashtable();
    // Written as the header comment by savePropertiesToFile.
    propertyFileText.put(PROPERTIES_FILE, "Management Central Configuration version 1.0");

  }

  /**
   * Build the Properties object from the defaults, the properties file and the system properties.
   *
   * @return The properties object.
   */
  public static Properties buildProperties() throws McException
  {
    // The computed service and host values are set last, so they replace any values for those keys
    // from the file or system properties.
    Properties props = loadProperties();
    setServiceProperties(props);
    setHostProperties(props);
    return props;
  }

  /**
   * Build the properties object from the defaults, the properties file, the system properties
   * and the passed in properties object.
   * The passed in property values take precedence over the loaded values.
   *
   * @param props The current properties object containing the property values to insert
   * @return A new properties object which will include the loaded values and the passed in props.
   */
  public static Properties buildProperties(Properties props) throws McException
  {
    // Passed values are applied after loading, so they win over defaults, file and system
    // properties. The computed keys such as QYPSJ_HOSTNAME and QYPSJ_PROCESS_NAME are still
    // replaced afterwards.
    Properties newProps = loadProperties();
    Enumeration propNamesEnum = props.keys();
    Enumeration propValuesEnum = props.elements();
    String name;
    String value;

    // keys() and elements() of an unchanged Hashtable walk in the same order, which keeps names
    // and values paired.
    while (propNamesEnum.hasMoreElements())
    {
      name =(String)propNamesEnum.nextElement();
      value =(String)propValuesEnum.nextElement();
      newProps.put(name, value);
    }

    setServiceProperties(newProps);
    setHostProperties(newProps);

    return newProps;
  }

  /**
   * <p>Returns the properties.</p>
   *
   * @return The properties.
   */
  public static Properties loadProperties() throws McException
  {

    Properties props = new Properties();
    Enumeration propNamesEnum;
    Enumeration propValuesEnum;
    String name;
    String value;

    // Load the hard coded defaults.
    propNamesEnum = defaultValues.keys();
    // Precedence is defaults, then file, then system properties.
    propValuesEnum = defaultValues.elements();

    while (propNamesEnum.hasMoreElements())
    {
      name =(String)propNamesEnum.nextElement();
      value =(String)propValuesEnum.nextElement();
      props.put(name, value);
    }

    // Load the file values. Note: may override default values.
    loadPropertiesFromFile(PROPERTIES_FILE, props);

    // For any property, if there is a system property corresponding
	// to the Management Central property, then use the system property
	// instead.
    propNamesEnum = props.keys();
    // Replacing the value of an existing key adds no entry, so both enumerations stay in step
    // while props is updated.
    propValuesEnum = props.elements();

    while (propNamesEnum.hasMoreElements())
	{
	 name  = (String)propNamesEnum.nextElement();
	 value = (String)propValuesEnum.nextElement();
	 String sysProp = System.getProperty(name);
	 if (sysProp != null && !sysProp.equals(value)){
	 props.put(name, sysProp);
	 	}
	}

    return props;
  }

  /**
   * <p>Returns the value of a specific property.</p>
   *
   * @param name The name of the property.
   * @return The current value of the property, or null if none is found.
   */
  public static String loadProperty(String name) throws McException
  {
    return loadProperty(name, null);
  }

  /*
   * Look up and return a property value in the property file.
   * @param name The name of the property value.
   * @param defaultVal Return this value if the property can not be found.
   * @return The value.
   */
  public static String loadProperty(String name, String defaultVal) throws McException
  {
    Properties props;

	//first check to see if the property is a system property
	String sysproperty = System.getProperty(name);

	// Only system properties and the file are consulted, never the defaults:
	// loadProperty("QYPS_SSL") returns null unless one of them sets it, even though the default is
	// "0".
	if (sysproperty != null)
	  return sysproperty;

    props = new Properties();

    // The file is read again on every call; nothing is cached.
    loadPropertiesFromFile(PROPERTIES_FILE, props);

    String value = (String)props.get(name);

    if (value == null)
      value = defaultVal;

    return value;

  }

  /**
   * <p>Sets the properties.</p>
   *
   * @param props The properties to be set.
   * @see McPropertiesLoader#buildProperties
   */
  public static void setProperties(Properties props) throws McException
  {
    // Every property maps to PROPERTIES_FILE, so this grouping always ends in a single save.
    Hashtable fileTable = new Hashtable();
    Enumeration propNamesEnum = props.keys();
    Enumeration propValuesEnum = props.elements();
    String name;
    String value;
    Properties prop;
    String  file;

    while (propNamesEnum.hasMoreElements())
    {
      name =(String)propNamesEnum.nextElement();
      value =(String)propValuesEnum.nextElement();

	  file = PROPERTIES_FILE;

      prop =(Properties)fileTable.get(file);

      if (prop == null)
      {
        prop = new Properties();
        fileTable.put(file, prop);
      }

      prop.put(name, value);
    }

    Enumeration filesEnum = fileTable.keys();
    Enumeration propsEnum = fileTable.elements();

    while (filesEnum.hasMoreElements())
    {
      file =(String)filesEnum.nextElement();
      prop =(Properties)propsEnum.nextElement();

      savePropertiesToFile(file, prop);
    }

  }

  /**
   * <p>Sets the value of a specific property.</p>
   *
   * @param name The name of the property.
   * @param value The new value of the property.
   */
  public static void setProperty(String name, String value) throws McException
  {
    Properties props = new Properties();
    String file = PROPERTIES_FILE;

    props.put(name, value);

    savePropertiesToFile(file, props);

  }

  /**
   *  get the server port for the supplied service on the supplied system
   *  try checking the management central properties first and then, if not
   *  found there check the port mapper.
   *  @param  service the name of the requested service
   *  @param  system the system name of the service
   *  @param  defaultPort the port number to default to
   *  @return the service port number
   */
public static synchronized int getServerPort(String service, String system, int defaultPort) throws McException
{
  // portNumber changes only when the port mapper answers, so every failure below ends with the
  // caller's default.
  int portNumber = defaultPort;

  try
  {

    //Validate the service & system
    if (service == null)
     {
      // Thrown here and caught by the handler below. A null argument is logged and yields the
      // default port rather than an exception.
      Object[] parms = { "1", "null", "getServerPort",
      "com.ibm.mc.client.util.McPropertiesLoader" };
      throw new McException(McService.getMessage("CPFB9BE",
      2, parms));
    }

    if (system == null)
     {
      Object[] parms = { "2", "null", "getServerPort",
      "com.ibm.mc.client.util.McPropertiesLoader" };
      throw new McException(McService.getMessage("CPFB9BE",
      2, parms));
    }

    //try the management central prop for over ride value
    if (service.equals("as-mgtctrlj"))
     {
      // Cached only for as-mgtctrlj. After the first hit, neither the property nor the port mapper
      // is consulted again.
      if(s_serverRmiPort != -1)
        return s_serverRmiPort;

      String pt = McProperties.getProperty("QYPSJ_SERVER_PORT");

      // When the property is absent, nothing is cached, and every call goes on to the localhost
      // check or the port mapper.
      if (pt != null)
       {
        // Surrounding spaces are trimmed. A non-numeric value throws NumberFormatException, which
        // the McException handler does not catch.
        s_serverRmiPort = Integer.parseInt(pt.trim());
        if (McTrace.isTraceInformationOn())
          McTrace.logInformation("McPropertiesLoader.getServerPort", "System: " + system + "  Service: " + service + "  Property Port: " + s_serverRmiPort);
        return s_serverRmiPort;
      }
    }

    // Exact, case-sensitive match. Only this name skips the port mapper; other names for the local
    // host still ask it.
    if (system.equals("localhost"))
     {
      if (McTrace.isTraceInformationOn())
        McTrace.logInformation("McPropertiesLoader.getServerPort", "System: " + system + "  Service: " + service + "  Default Port: " + defaultPort);
      return defaultPort;
    }
    else
     {
      //check the port mapper
      McPortMapper mapper = new McPortMapper(system, service, portNumber);
      portNumber=mapper.retrievePort(McPortMapper.iSeries);
    }
  }
  catch (McException me)
  {
    // Wraps the cause so the service log names the service. The port stays at the default.
    Object[] parms = new Object[1];
    parms[0]=service;
    McException e = new McException(McService.getMessage("CPFB92F",
    2, parms), me);
    McService.log(e);
    if (McTrace.isTraceErrorOn())
      McTrace.logError("McPropertiesLoader.getServerPort", "System: " + system + "  Service: " + service + "  Failed due to: ", e);
  }

  return portNumber;
}

  /**
   *  get the local side  port for the supplied service.
   *  try checking the management central properties first and then, if not
   *  found there, check the port mapper
   *  @param  service the name of the requested service
   *  @param  defaultPort the port number to default to
   *  @return the service port number
   */
  public static synchronized int getLocalPort(String service, int defaultPort) throws McException
  {
    int portNumber = defaultPort;

    try
    {

      //Validate the service
      if (service == null)
       {
        Object[] parms = { "1", "null", "getLocalPort", "com.ibm.mc.client.util.McPropertiesLoader" };
        throw new McException(McService.getMessage("CPFB9BE", 2, parms));
      }

      //try the management central prop for over ride value
      if (service.equals("as-mgtctrlj"))
       {
        // Once set, later calls return this value whatever defaultPort they pass.
        if(s_localRmiPort != -1)
          return s_localRmiPort;

        String pt = McProperties.getProperty("QYPSJ_LOCAL_PORT");

        if (pt != null)
         {
          s_localRmiPort = Integer.parseInt(pt.trim());
          if (McTrace.isTraceInformationOn())
            McTrace.logInformation("McPropertiesLoader.getLocalPort", "Service: " + service + "  Property Port: " + s_localRmiPort);
        }
        else
        {
          // Caches the first caller's default. If the first call passes 5555, a later call passing
          // 6666 still gets 5555.
          s_localRmiPort=portNumber;
        }

        return s_localRmiPort;
      }
      else
       {
        //check the port mapper
        String system = "localhost";
        // Unlike getServerPort, a local lookup does ask the port mapper on localhost.
        McPortMapper mapper = new McPortMapper(system, service, portNumber);
        portNumber = mapper.retrievePort(McPortMapper.iSeries);
      }



    }
    catch (McException me)
    {
      Object[] parms = new Object[1];
      parms[0]=service;
      McException e = new McException(McService.getMessage("CPFB92F", 2, parms), me);
      McService.log(e);
      if (McTrace.isTraceErrorOn())
        McTrace.logError("McPropertiesLoader.getLocalPort", "Service: " + service + "  Failed due to: ", e);
    }

    if ("as-mgtctrlj".equals(service))
        s_localRmiPort = portNumber;

    return portNumber;


  }

//----------------------------------------------------------------------------------------------------------
//  Private Helpers
//----------------------------------------------------------------------------------------------------------

//----------------------------------------------------------------------------------------------------------
  /*
   * Read the current properties from the properties file and place them in the passed Properties object.
   * Read errors are ignored.
   *
   * @param file The file from which to read the properties from
   * @param props The Properties object that will hold the property values from the properties file
   *
   */

  private static void loadPropertiesFromFile(String file, Properties props) throws McException
  {
    // Any failure, a missing file included, is ignored. Entries read before the failure stay in
    // props.
    try (BufferedInputStream in = new BufferedInputStream(new FileInputStream(file)))
    {
      props.load(in);
    }
    catch (Throwable t)
    {
      return;
    }
  }

//----------------------------------------------------------------------------------------------------------

  private static void savePropertiesToFile(String file, Properties props) throws McException
  {
    // The current file contents are read first so that keys not being set keep their values. An
    // unreadable file counts as empty, and the save then leaves only the passed keys.
    Properties internalProps = new Properties();
    loadPropertiesFromFile(file, internalProps);

    Enumeration propNamesEnum = props.keys();
    Enumeration propValuesEnum = props.elements();
    String name;
    String value;

    while (propNamesEnum.hasMoreElements())
    {
      name =(String)propNamesEnum.nextElement();
      value =(String)propValuesEnum.nextElement();
      internalProps.put(name, value);
    }

    String text = "";

    if (propertyFileText.get(file) != null)
      text =(String)propertyFileText.get(file);

    // store rewrites the whole file. Comments and line order from the old file are not kept.
    try (BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(file)))
    {
      internalProps.store(out, text);
    }
    catch (Throwable t)
    {
      if (McTrace.isTraceErrorOn())
        McTrace.logError("McPropertiesLoader.savePropertiesToFile", "exception trying to save properties to the file " + file, t);
      Object[] o = new Object[2];
      o[0] ="savePropertiesToFile";
      o[1] ="com.ibm.mc.client.util.McPropertiesLoader";
      throw new McException(McService.getMessage("CPFB945", 2, o), t);
    }

  }


  /*
   * Set the properties that the service may compute. These properties are not part of the properties file.
   * @param props The properties object into which the service properties will be inserted.
   */
  private static void setServiceProperties(Properties props)
  {
    try
    {
      String nameSep = ".";

      // The VMID tells apart processes started in the same second, which get the same process
      // name.
      String id = new VMID().toString();

      // Spaces and colons become underscores so the time can be part of a file name. It has
      // one-second precision.
      String name = Calendar.getInstance().getTime().toString().replace(' ', '_').replace(':','_');

      props.put("QYPSJ_PROCESS_NAME", name);
      props.put("QYPSJ_PROCESS_ID", id);
      // With the default trace path "/" this gives "/Mc.<name>.java.service.log".
      props.put("QYPSJ_MC_TRACE_FILE", props.get("QYPSJ_TRACE_PATH") + "Mc" + nameSep + name + nameSep + TRACE_SUFFIX);
      props.put("QYPSJ_MC_COMP_TRACE_FILE", props.get("QYPSJ_TRACE_PATH") + "Mc" + nameSep + name + nameSep + "Management Central" + nameSep + TRACE_SUFFIX);
      props.put("QYPSJ_MC_LOG_FILE", props.get("QYPSJ_LOG_PATH") + "Mc" + nameSep + name + nameSep + LOG_SUFFIX);


    }
    catch (Throwable t)
    {
      McTrace.logError("McPropertiesLoader.setServiceProperties", "exception while getting the service properties", t);
    }

  }

  /*
   * Uses the passed in host name to set the java.rmi.server.hostname property
   * insures the the QYPSJ_HOSTNAME property is set properly with either the
   * QYPS_HOSTNAME value or the java's getHost()
   * and insure the QYPSJ_HOSTADDR is set properly.
   * If an error occurs in this method, the error is just written to the trace.
   */
  private static void setHostProperties(Properties props)
  {
    InetAddress host = null;
    String defaultHost = null;
    // Not null when props came through loadProperties, since the defaults always contain it.
    String savedHostName = (String)props.get("QYPS_HOSTNAME");

    // Cleared first, so no value from the file, system or passed properties survives. Both stay
    // empty when the local host cannot be resolved.
    props.put("QYPSJ_HOSTADDR", "");
    props.put("QYPSJ_HOSTNAME", "");

    // Setting java.rmi.server.hostname changes that system property for the whole JVM.
    try
    {
        //  check if someone changed/set the java system property
        if(savedHostName.length()!=0)
          System.setProperty("java.rmi.server.hostname", savedHostName);

        try
        {
          host = InetAddress.getLocalHost();
        }
        catch (UnknownHostException e)
        {
           //  Occasionally the hostname isn't found correctly.   If this happens, strip off domain and try again.
           String errMsg = e.getMessage();
           // The text before the first dot of the exception message is used as a host name, e.g.
           // "abc.def" gives "abc". A null message raises NullPointerException, which the outer
           // handler logs.
           if (errMsg.indexOf('.') != -1)
           {
              defaultHost = errMsg.substring(0, errMsg.indexOf('.'));
              try
              {
                host = InetAddress.getByName(defaultHost);

                //use the default host name and place in the properties if the saved name is blank
                String hostNameAddr = host.getHostAddress();

                // Only in this fallback, and only with QYPS_HOSTNAME blank, does the address
                // string become both the RMI host name and QYPS_HOSTNAME.
                if(savedHostName.length()==0)
                {
                  System.setProperty("java.rmi.server.hostname", hostNameAddr);
                  props.put("QYPS_HOSTNAME", hostNameAddr);
                }
              }
              catch (UnknownHostException inner_e){}
           }
        }

        if (host != null)
        {
           props.put("QYPSJ_HOSTNAME", host.getHostName());
           props.put("QYPSJ_HOSTADDR", host.getHostAddress());
        }

    }
    catch (Throwable t)
    {
      McTrace.logError("McPropertiesLoader.setHostProperties", "exception while getting the host properties", t);
    }
  }
}
