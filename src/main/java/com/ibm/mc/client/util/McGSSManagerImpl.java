/*
 * Gets and checks Kerberos GSS-API tokens for a single configured service principal, using the
 * standard org.ietf.jgss API. The constructor reads the principal from the QYPS_KERBEROS_PRINCIPAL
 * property and stores it in normalised form. getGSSTokenInfra uses that principal as initiator to
 * make the first token for a target. authenticateInfra uses it as acceptor to validate an incoming
 * token and return the sender's name. Both build a credential first; if that fails, kinit runs the
 * system program QKRBKINIT to fill the credential cache, then tries once more.
 */
package com.ibm.mc.client.util;

import com.ibm.as400.access.AS400;
import com.ibm.as400.access.ProgramCall;
import com.ibm.as400.access.ProgramParameter;

import java.io.File;
import java.net.InetAddress;

import org.ietf.jgss.GSSContext;
import org.ietf.jgss.GSSCredential;
import org.ietf.jgss.GSSManager;
import org.ietf.jgss.GSSName;
import org.ietf.jgss.Oid;

public class McGSSManagerImpl extends McGSSManager
{
    /**
     * Runs once, before any instance exists, so the JGSS settings are in place before the
     * constructor calls GSSManager.getInstance.
     */
    static 
    {
        try 
        {
            // With this set to false, JGSS may get credentials from the mechanism itself, such as
            // the ticket cache, instead of requiring them in a JAAS Subject.
            System.setProperty("javax.security.auth.useSubjectCredsOnly", "false");
            // keep the Kerberos credential cache in the Management Central directory
          System.setProperty("KRB5CCNAME", "FILE:" + McOSSpecifications.MGTC_DIRECTORY + File.separatorChar + "krbcred_MGTC");
        }
        catch (Throwable e)
        {
            // Failures are only logged, so the class still loads and later credential calls run
            // without these properties.
            McTrace.logError("McGSSManagerImpl.static_init","Exception thrown", e);
        }
    }

     private static String getCopyright()
     {
          return "(C) Copyright IBM Corp. 1999,2004";
     }
    
    /**
     * Set once by constructDefaultPrincipalInfra and then used as the initiator name when making
     * tokens and as the acceptor name when checking them.
     */
    private String principal = ""; 
    private GSSManager manager = null;
    private Oid krb5Mech = null;

    public McGSSManagerImpl() throws McException
    {
        manager = GSSManager.getInstance();
        try 
        {
            // This OID is the Kerberos V5 GSS mechanism, and every name, credential and context in
            // this class is created with it.
            krb5Mech = new Oid("1.2.840.113554.1.2.2");
            // Must run after manager and krb5Mech are set, because it calls manager.createName
            // with krb5Mech.
            constructDefaultPrincipalInfra();
        } 
        catch (Throwable e) 
        {
            Object[] subs = {"McGSSManagerImpl"};
            // Any failure, including an invalid OID or a createName error that escapes, is
            // reported as "object could not be created".
            throw new McException(McService.getMessage("CPFB93B", 2, subs), e);
        }
    }

    /**
     * Turns the configured principal into the stored form. A value with both '/' and '@', such as
     * "svc/host@REALM", is kept as it is. A value like "svc/host" becomes "svc@host", is parsed as
     * a host-based service name, and its string form is kept. If parsing fails, the raw value is
     * kept.
     */
    protected void constructDefaultPrincipalInfra() throws McException
    {
      String tempPrincipal = McProperties.getProperty("QYPS_KERBEROS_PRINCIPAL");
      McTrace.logInformation("McGSSManagerImpl.constructDefaultPrincipalInfra","before processing, QYPS_KERBEROS_PRINCIPAL = " + tempPrincipal);
      try {
        //don't need to call GSSName.createName if already down-level format
        if ((tempPrincipal.indexOf("/")!=-1) && (tempPrincipal.indexOf("@")!=-1))
          principal = tempPrincipal;
        else {
          //only call GSSName.createName if not already down-level format
          GSSName servicePrincipal = null; 
          // NT_HOSTBASED_SERVICE expects "service@host", so the '/' separator is swapped for '@'
          // before parsing.
          servicePrincipal = manager.createName(tempPrincipal.replace('/','@'), GSSName.NT_HOSTBASED_SERVICE, krb5Mech);
          McTrace.logInformation("McGSSManagerImpl.constructDefaultPrincipalInfra","servicePrincipal = " + servicePrincipal); 
          McTrace.logInformation("McGSSManagerImpl.constructDefaultPrincipalInfra","getLocalHost().getHostName() = " + InetAddress.getLocalHost().getHostName()); 
          principal =  servicePrincipal.toString();  
        } 
      } catch (Throwable e) 
      {
        //if GSSName.createName fails, take the configured value literally
        principal = tempPrincipal; 
        McTrace.logInformation("McGSSManagerImpl.constructDefaultPrincipalInfra","Exception thrown, using QYPS_KERBEROS_PRINCIPAL value (" + tempPrincipal + "): " + e); 
      }
    }

    @Override
    protected String getDefaultPrincipalInfra() throws McException 
    {
        return principal;
    }

    @Override
    protected byte [] getGSSTokenInfra( String target ) throws McException 
    {
        try 
        {
            GSSCredential cred = null; 
              // Both names are parsed as NT_USER_NAME, so principal and target must already be
              // full Kerberos principal strings.
              GSSName sourcePrinc = manager.createName(principal, GSSName.NT_USER_NAME, krb5Mech);
              GSSName targetPrinc = manager.createName(target,    GSSName.NT_USER_NAME, krb5Mech);
  
              try 
              {
                  // A lifetime of 0 equals GSSCredential.DEFAULT_LIFETIME, and INITIATE_ONLY is
                  // enough because this side only produces a token.
                  cred = manager.createCredential(sourcePrinc, 0, krb5Mech, GSSCredential.INITIATE_ONLY); 
              } 
              catch (Throwable theException) 
              {
                  // When no usable credential exists, for example because the cache has no ticket
                  // yet, kinit fills the cache and the creation below is tried once more.
                  kinit(principal);
                  McTrace.logInformation("McGSSManagerImpl.getGSSTokenInfra","kinit finish");   

                  // A second failure is not caught here; it goes to the outer catch and becomes
                  // reason code 8.
                  cred = manager.createCredential(sourcePrinc, 0, krb5Mech, GSSCredential.INITIATE_ONLY);   
                  McTrace.logInformation("McGSSManagerImpl.getGSSTokenInfra","createCredential finish");   

              }

              //GSSContext(GSSName acceptorName, Oid mech, GSSCredential initiatorCred, int lifetime)
              McTrace.logInformation("McGSSManagerImpl.getGSSTokenInfra","before createContext");   
              // Lifetime 0 equals GSSContext.DEFAULT_LIFETIME; the context targets targetPrinc
              // with this side's credential.
              GSSContext context = manager.createContext(targetPrinc, krb5Mech, cred, 0);
              McTrace.logInformation("McGSSManagerImpl.getGSSTokenInfra","after createContext");   

              // An empty input token begins the context and yields the first token to send to
              // the acceptor (a null one fails with NullPointerException on this JDK).
              byte[] token = context.initSecContext(new byte[0], 0, 0); 
              McTrace.logInformation("McGSSManagerImpl.getGSSTokenInfra", "initSecContext succeeded" +
              "\n\tSource principal: " + sourcePrinc.toString() +  
              "\n\tTarget principal: " + targetPrinc.toString() ); 

              // Both are released only after the token has been taken out; the byte array stays
              // valid after dispose.
              cred.dispose();
              context.dispose();

              return token;
        } 
        catch (Throwable e) 
        {
            // "Authentication protocol failed.  Reason code <{0}>."
            Object[] subs = {"8"};
            // Reason code 8 marks a failure while making a token; authenticateInfra uses 7 for a
            // failure while checking one.
            throw new McException(McService.getMessage("CPFB91C", 2, subs), e);
        }
    }

    @Override
    protected String authenticateInfra(byte[] token) throws McException 
    {
        try 
        {
            GSSCredential cred = null;
            // The configured principal acts as the service that the incoming token must be
            // addressed to.
            GSSName source = manager.createName(principal, GSSName.NT_USER_NAME, krb5Mech);
            
            // Create the credential using the target service principal.
            try 
            {
                // ACCEPT_ONLY because this side only checks tokens; on failure the same
                // kinit-and-retry pattern is used as when making tokens.
                cred = manager.createCredential(source, 0, krb5Mech, GSSCredential.ACCEPT_ONLY);
            } 
            catch (Throwable theException) 
            {
                kinit(principal);
                McTrace.logInformation("McGSSManagerImpl.authenticateInfra","kinit finish");
                cred = manager.createCredential(source, 0, krb5Mech, GSSCredential.ACCEPT_ONLY);
                McTrace.logInformation("McGSSManagerImpl.authenticateInfra","createCredential finish");
            }

            // Giving only a credential makes this an acceptor context.
            GSSContext context = manager.createContext(cred);
            McTrace.logInformation("McGSSManagerImpl.authenticateInfra","after createContext");
            // The whole array is read as one token; any reply token returned here is ignored, so
            // only a single-message exchange is handled.
            context.acceptSecContext(token, 0, token.length);
            McTrace.logInformation("McGSSManagerImpl.authenticateInfra","after acceptSecContext");

            // After acceptance, getSrcName is the initiator's identity, and this string is what
            // callers get back as the authenticated principal.
            String tokenPrincipal = context.getSrcName().toString();

            McTrace.logInformation("McGSSManagerImpl.authenticateInfra", "acceptSecContect succeeded" + 
                 "\n\tService principal: " + source.toString() + 
                 "\n\tAuthenticated principal: " + tokenPrincipal); 

            cred.dispose();
            context.dispose();

            return tokenPrincipal; 
        } 
        catch (Throwable e) 
        {
            // "Authentication protocol failed.  Reason code <{0}>."
            Object[] subs = {"7"};
            // Reason code 7 marks a failure while checking a token.
            throw new McException(McService.getMessage("CPFB91C", 2, subs), e);
        }
    }
    
    /**
     * Runs QKRBKINIT on the local system with the arguments -c <cache> -k <principal> -q to get a
     * ticket into the cache named by the KRB5CCNAME property. The parameter principal hides the
     * field of the same name, though both callers pass the field.
     */
    private void kinit(String principal) throws McException
    {
        AS400 localSystem = McOSUtilities.getAS400Object(false);  
        
        ProgramCall program = new ProgramCall(localSystem);
        
        try
        {
            // Get the CCSID for making the calls
            int localCCSID = localSystem.getCcsid(); 
            
            // Set the program to call
            String programName = "/QSYS.LIB/QKRBKINIT.PGM";  
            
            // The array order is the order of the program's arguments: flag, cache, flag,
            // principal, flag.
            ProgramParameter[] parameterList = new ProgramParameter[5];
            
            // parm 0 is always "-c"
            byte[] temp = null;
            byte[] parm0 = null;
            
            temp = McOSUtilities.stringToByteArray(localCCSID, "-c");                       
            // The extra byte stays zero because new Java arrays are zero-filled, so each argument
            // is null-terminated; for example "-c" becomes 2 converted bytes plus a trailing 0,
            // making 3.
            parm0 = new byte[temp.length + 1];
            System.arraycopy(temp, 0, parm0, 0,  temp.length);
            parameterList[0] = new ProgramParameter(parm0);

            // parm 1 is the KRB5CCNAME
            String credCache = System.getProperty("KRB5CCNAME");
            
            byte[] parm1 = null;
            // This reads the cache path set in the static initializer; that path is what follows
            // "-c".
            temp = McOSUtilities.stringToByteArray(localCCSID, credCache);
            parm1 = new byte[temp.length + 1];
            System.arraycopy(temp, 0, parm1, 0,  temp.length);
            parameterList[1] = new ProgramParameter(parm1);

            // parm 2 is always "-k"
            byte[] parm2 = null;
            temp = McOSUtilities.stringToByteArray(localCCSID, "-k");
            parm2 = new byte[temp.length + 1];
            System.arraycopy(temp, 0, parm2, 0,  temp.length);
            parameterList[2] = new ProgramParameter(parm2);
            
            // parm 3 is the Kerberos principal name
            byte[] parm3 = null;
            temp = McOSUtilities.stringToByteArray(localCCSID, principal);
            parm3 = new byte[temp.length + 1];
            System.arraycopy(temp, 0, parm3, 0,  temp.length);
            parameterList[3] = new ProgramParameter(parm3);

            // parm 4 is always "-q"
            byte[] parm4 = null;
            temp = McOSUtilities.stringToByteArray(localCCSID, "-q");
            parm4 = new byte[temp.length + 1];
            System.arraycopy(temp, 0, parm4, 0,  temp.length);
            parameterList[4] = new ProgramParameter(parm4);
            
            program.setProgram( programName, parameterList);		    
            // With false, the program is not run on the Java thread but through the system's
            // program-call server job.
            program.setThreadSafe(false);                        

            // Run the program
            McOSUtilities.callProgram(program, "McGSSManagerImpl.kinit");
            McTrace.logInformation("McGSSManagerImpl.kinit","kinit was run " + localSystem.toString());
           
            // Drops any service connections held on the local AS400 object after the call.
            if (localSystem.isConnected())
            {
                McTrace.logInformation("McGSSManagerImpl.kinit","before disconnectAllServices");
                localSystem.disconnectAllServices();
                McTrace.logInformation("McGSSManagerImpl.kinit","after disconnectAllServices");
            }
            McTrace.logInformation("McGSSManagerImpl.kinit","kinit finish");
        }
        catch (McException mce)
        {
            McTrace.logInformation("McGSSManagerImpl.kinit","kinit throw McException");
            McTrace.logError("McGSSManagerImpl.kinit","Exception thrown: ", mce); 
            // McException is rethrown as it is, so it is not wrapped a second time by the
            // Throwable branch below.
            throw mce;
        }
        catch (Throwable e)
        {
            McTrace.logInformation("McGSSManagerImpl.kinit","kinit Throwable Exception");
            McTrace.logError("McGSSManagerImpl.kinit","Throwale thrown: ", e); 
            // Any other failure, such as a string conversion or program call error, is wrapped so
            // callers only see McException.
            throw new McException(e);
        }
    }
}
