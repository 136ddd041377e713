/*
 * Stand-in for the host system library's AS400 class: a connection to a host system (system
 * name, user ID, password). No host system exists here; signing on hands out a fresh random
 * profile token for the user, as the host's sign-on service would.
 */
package com.ibm.as400.access;

import com.ibm.as400.security.auth.ProfileTokenCredential;

import java.security.SecureRandom;

public class AS400
{
  private String systemName;
  private String userId;
  private String password;
  private boolean connected = false;

  /** The local system, signed on as no particular user. */
  public AS400()
  {
    this("localhost", null, null);
  }

  public AS400(String systemName, String userId, String password)
  {
    this.systemName = systemName;
    this.userId = userId;
    this.password = password;
  }

  /** The user ID in upper case, or an empty string when none was given. */
  public String getUserId()
  {
    return userId == null ? "" : userId.toUpperCase();
  }

  /** CCSID of the host system's jobs: 37. */
  public int getCcsid()
  {
    // Fixed at 37 in this stub; the real AS400 asks the host for its CCSID.
    return 37;
  }

  /**
   * Signs on and returns a new profile token of the given type, valid for the given number of
   * seconds.
   */
  public ProfileTokenCredential getProfileToken(int type, int timeoutInterval)
  {
    if (userId == null || password == null)
    {
      throw new IllegalStateException("No user ID and password to sign on to " + systemName);
    }
    byte[] token = new byte[32];
    new SecureRandom().nextBytes(token);
    return new ProfileTokenCredential(type, timeoutInterval, getUserId(), token);
  }

  public boolean isConnected()
  {
    return connected;
  }

  public void disconnectAllServices()
  {
    connected = false;
  }

  /** Set by a program call, which connects to the host's command service. */
  void setConnected(boolean connected)
  {
    this.connected = connected;
  }

  @Override
  public String toString()
  {
    return "AS400 " + systemName + " " + getUserId();
  }
}
