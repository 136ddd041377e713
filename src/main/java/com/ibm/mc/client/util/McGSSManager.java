package com.ibm.mc.client.util;

/**
 * <p>The McGSSManager class builds and accepts GSS (Kerberos) tokens. Its static methods work
 * through one McGSSManagerImpl, created on first use.</p>
 *
 * @see McGSSManagerImpl
 */
public abstract class McGSSManager
{
  /**
   * Set only by getManager, under the class lock, and never reset, so every caller shares one
   * implementation.
   */
  private static McGSSManager gssManager = null;

  protected abstract String getDefaultPrincipalInfra() throws McException;

  protected abstract byte[] getGSSTokenInfra(String target) throws McException;

  protected abstract String authenticateInfra(byte[] token) throws McException;

  /**
   * If the McGSSManagerImpl constructor throws, gssManager stays null and the next call tries to
   * create it again.
   */
  private static synchronized McGSSManager getManager() throws McException
  {
    if (gssManager == null)
    {
      gssManager = new McGSSManagerImpl();
    }
    return gssManager;
  }

  /**
   * Returns the principal that this system runs under.
   */
  public static String getDefaultPrincipal() throws McException
  {
    return getManager().getDefaultPrincipalInfra();
  }

  /**
   * Returns the token that authenticates this system's principal to the target principal.
   */
  public static byte[] getGSSToken(String target) throws McException
  {
    return getManager().getGSSTokenInfra(target);
  }

  /**
   * Accepts a peer's token and returns the principal that sent it.
   */
  public static String authenticate(byte[] token) throws McException
  {
    return getManager().authenticateInfra(token);
  }
}
