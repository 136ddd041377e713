/*
 * Stand-in for the host system library's ProfileTokenCredential: a serializable sign-on token
 * holding its type, its timeout, the user it was made for and the token bytes.
 */
package com.ibm.as400.security.auth;

import java.io.Serializable;

public class ProfileTokenCredential implements Serializable
{
  static final long serialVersionUID = 1L;

  /** The token can be used once. */
  public static final int TYPE_SINGLE_USE = 1;

  private int type;
  private int timeoutInterval;
  private String userProfileName;
  private byte[] token;

  public ProfileTokenCredential(int type, int timeoutInterval, String userProfileName, byte[] token)
  {
    this.type = type;
    this.timeoutInterval = timeoutInterval;
    this.userProfileName = userProfileName;
    this.token = token;
  }
}
