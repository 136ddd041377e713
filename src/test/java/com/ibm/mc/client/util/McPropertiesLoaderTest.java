/*
 * Checks how McPropertiesLoader layers its values, with defaults under the properties file and the
 * file under system properties. It also checks that service ports are looked up through a port
 * mapper, falling back to the given default.
 */
package com.ibm.mc.client.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Path;
import java.util.Properties;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class McPropertiesLoaderTest
{
  @TempDir
  static Path dir;

  @BeforeAll
  static void settingsFile()
  {
    // Points the loader at a file in the temporary folder before any test runs.
    McPropertiesLoader.PROPERTIES_FILE = new File(dir.toFile(), "MgmtCtrl.properties").getPath();
  }

  @Test
  void fileOverridesDefaultsAndSystemPropertyOverridesFile() throws Exception
  {
    McPropertiesLoader.setProperty("QYPSJ_CONNECT_INTERVAL", "90");
    Properties saved = new Properties();
    saved.put("QYPS_SSL", "1");
    saved.put("QYPSJ_EXTRA", "x");
    // After setProperties, the QYPSJ_CONNECT_INTERVAL value set just before must still read as 90.
    McPropertiesLoader.setProperties(saved);
    // For QYPS_SSL, the system property set to 0 must win over the file's 1.
    System.setProperty("QYPS_SSL", "0");

    Properties props = McPropertiesLoader.buildProperties();
    assertEquals("90", props.getProperty("QYPSJ_CONNECT_INTERVAL"));
    assertEquals("x", props.getProperty("QYPSJ_EXTRA"));
    assertEquals("0", props.getProperty("QYPS_SSL"));
    // 180 comes from the built-in defaults, since nothing in this test sets it.
    assertEquals("180", props.getProperty("QYPS_SOCKETTIMEOUT"));
    assertNotNull(props.getProperty("QYPSJ_PROCESS_ID"));
    assertEquals("0", McPropertiesLoader.loadProperty("QYPS_SSL"));
    assertEquals("90", McPropertiesLoader.loadProperty("QYPSJ_CONNECT_INTERVAL"));
    assertEquals("none", McPropertiesLoader.loadProperty("QYPSJ_MISSING", "none"));
  }

  @Test
  void portsComeFromThePortMapperElseTheDefault() throws Exception
  {
    // Binds port 0 to get a free port and then closes it, so nothing listens there until the stub
    // starts, and both lookups must give the default 1111.
    int mapperPort;
    try (ServerSocket free = new ServerSocket(0))
    {
      mapperPort = free.getLocalPort();
    }
    McPortMapper.PORT_MAPPER_PORT = mapperPort;
    assertEquals(1111, McPropertiesLoader.getServerPort("as-mgtctrl", "127.0.0.1", 1111), "port mapper down");
    assertEquals(1111, McPropertiesLoader.getLocalPort("as-mgtctrl", 1111), "port mapper down");

    Thread mapper = new Thread(() -> {
      try
      {
        stubs.PortMapperServer.main(new String[] { "--port", Integer.toString(mapperPort), "as-mgtctrl=5555" });
      }
      catch (Exception e)
      {
        throw new RuntimeException(e);
      }
    });
    mapper.setDaemon(true);
    mapper.start();
    // Polls up to 100 times, 50 ms apart, until the stub accepts a connection.
    for (int i = 0; i < 100; i++)
    {
      try (Socket probe = new Socket("127.0.0.1", mapperPort))
      {
        break;
      }
      catch (Exception notYet)
      {
        Thread.sleep(50);
      }
    }

    assertEquals(5555, McPropertiesLoader.getServerPort("as-mgtctrl", "127.0.0.1", 1111));
    assertEquals(5555, McPropertiesLoader.getLocalPort("as-mgtctrl", 1111));
    assertEquals(1111, McPropertiesLoader.getServerPort("as-unknown", "127.0.0.1", 1111), "unknown service");
    // Even though the stub maps as-mgtctrl to 5555, the host name localhost takes the default.
    assertEquals(1111, McPropertiesLoader.getServerPort("as-mgtctrl", "localhost", 1111), "localhost takes the default");
    assertEquals(2222, McPropertiesLoader.getLocalPort("as-mgtctrlj", 2222), "no QYPSJ_LOCAL_PORT");
  }
}
