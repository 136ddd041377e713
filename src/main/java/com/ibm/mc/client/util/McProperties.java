package com.ibm.mc.client.util;

import java.util.Properties;

/**
 * <p>The McProperties class gives the settings: the defaults, the
 * MgmtCtrl.properties file and the system properties, built once by McPropertiesLoader.</p>
 *
 * @see McPropertiesLoader#buildProperties()
 */
public class McProperties
{
  private static Properties properties = null;

  /**
   * A built result is cached. A failed build is not cached, so each later call rebuilds and logs
   * the error again.
   */
  private static synchronized Properties getProperties()
  {
    if (properties == null)
    {
      try
      {
        properties = McPropertiesLoader.buildProperties();
      }
      catch (McException e)
      {
        McTrace.logError("McProperties.getProperties", "the properties could not be built", e);
        return new Properties();
      }
    }
    return properties;
  }

  /**
   * Returns the value of the property, or null if it has none.
   */
  public static String getProperty(String name)
  {
    return getProperties().getProperty(name);
  }

  /**
   * Returns the value of the property, or the default value if it has none.
   */
  public static String getProperty(String name, String defaultValue)
  {
    return getProperties().getProperty(name, defaultValue);
  }
}
