/*
 * Checks how a distributed file-monitor descriptor makes endpoint data for each system in its
 * group. A central system is set first, because the endpoint owner comes from its user,
 * upper-cased from alice to ALICE. Systems at version 5.2 and above get a descriptor with the same
 * name and the very same monitor object. A 5.1 system is refused with a CPFB979 message that names
 * the host.
 */
package com.ibm.mc.monitor.client.file;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.as400.access.AS400;
import com.ibm.mc.client.McClientConnectionManager;
import com.ibm.mc.client.McEnvironmentIfc;
import com.ibm.mc.client.definition.McSystemGroup;
import com.ibm.mc.client.util.McException;

import java.util.List;
import java.util.Vector;

import org.junit.jupiter.api.Test;

class McFileMonitorDistServiceDescTest
{
  @Test
  void endpointDataIsMadeForSystemsFromVersion52On() throws Exception
  {
    McClientConnectionManager.setCentralSystem(new AS400("central", "alice", "pw"));
    McFileMonitor monitor = new McFileMonitor();
    McFileMonitorDistServiceDesc dist = new McFileMonitorDistServiceDesc("files", "watch logs", 1,
        new McSystemGroup("group", new Vector<>(List.of("new", "old"))), monitor);

    McFileMonitorEndpServiceDesc endpoint = (McFileMonitorEndpServiceDesc) dist.createEndpointData(system("new", 5.2));
    assertEquals("files", endpoint.getName());
    assertSame(monitor, endpoint.getApplicationAttributes());
    assertEquals("ALICE", endpoint.getOwner());
    // Passing in existing endpoint data returns that same object, not a new one.
    assertSame(endpoint, dist.createEndpointData(system("new", 5.3), endpoint));

    // Both overloads must refuse a 5.1 system, each with a message that starts with CPFB979 and
    // names the host <old>.
    for (McException e : List.of(assertThrows(McException.class, () -> dist.createEndpointData(system("old", 5.1))),
        assertThrows(McException.class, () -> dist.createEndpointData(system("old", 5.1), endpoint))))
    {
      assertTrue(e.getMessage().startsWith("CPFB979") && e.getMessage().contains("<old>"), e.getMessage());
    }

    // without a monitor the descriptor makes a new one
    assertTrue(new McFileMonitorDistServiceDesc("files", "", 0, null, null).getApplicationAttributes() instanceof McFileMonitor);
  }

  /**
   * Builds a system that reports only the given host name and version.
   */
  private static McEnvironmentIfc system(String hostName, double version)
  {
    return new McEnvironmentIfc()
    {
      public double getMcVersion()
      {
        return version;
      }

      public String getHostName()
      {
        return hostName;
      }
    };
  }
}
