package com.ibm.mc.client;

import com.ibm.mc.client.util.McException;
import com.ibm.mc.client.util.McService;
import com.ibm.mc.client.util.McTrace;

/**
* M/C protocol manager provides configuration and protocol-related functions.
*/
public final class McProtocolManager
{
   static
   {
      try
      {
         // force protocol providers to load
         Class.forName("com.ibm.mc.client.McProtocolTokenProvider");
      }
      catch(ClassNotFoundException cnf)
      {
         // A load failure is only logged and class initialisation continues.
         McTrace.logError("McProtocolManager.init", "failure loading protocols", cnf);
      }
   }

/**
* Provide copyright info.
*
@return String
**/
private static String getCopyright()
{
   return "(C) Copyright IBM Corp. 1999,2004";
}

/**
* Determine the configuration based on an initial configuration.
* This will strip out any protocol-specific information from the
* passed-in configuration and fill in the correct information.
*
@param configuration int
@return int
**/
public static int determineConfiguration(int configuration)
   throws McException
{
   // Clears the client protocol byte (0x100..0x8000) and the server protocol byte
   // (0x10000..0x800000). Any protocol bits passed in are dropped before support is rechecked.
   configuration &= ~0xff00;
   configuration &= ~0xff0000;
   // The support check sees the configuration with both protocol bytes already cleared.
   if(McProtocolTokenProvider.isSupported(configuration) == true)
   {
      // Only the token protocol bit can be set here, so at most one client protocol bit is
      // returned.
      configuration |= 0x2000;
   }

   return configuration;
}

/**
* Return the provider for the protocol (performs negotiation).
*
@param clientEnv environment of the client
@param serverEnv environment of the server
@return McProtocolProviderIfc
**/
public static McProtocolProviderIfc getProtocolProvider(McRMIEnvironmentIfc clientEnv,
   McRMIEnvironmentIfc serverEnv)
   throws McException
{
   int clientConfiguration = clientEnv.getConnectionConfiguration();
   int serverConfiguration = serverEnv.getConnectionConfiguration();

   return getProtocolProvider(clientConfiguration, serverConfiguration);
}

/**
* Return the provider for the protocol (performs negotiation).
*
@param clientConfiguration configuration from the client
@param serverConfiguration configuration from the server
@return McProtocolProviderIfc
**/
public static McProtocolProviderIfc getProtocolProvider(int clientConfiguration,
   int serverConfiguration)
   throws McException
{
   int protocol = selectProtocol(clientConfiguration, serverConfiguration);
   switch(protocol)
   {
      // Only the token protocol has a provider. Any other matched bit fails even though both sides
      // enable it.
      case 0x2000:
      {
         return new McProtocolTokenProvider();
      }

      default:
      {
         Object[] args = new Object[4];
         args[0] = "1";
         args[1] = Integer.toString(protocol);
         args[2] = "getProtocolProvider";
         args[3] = "com.ibm.mc.client.McProtocolManager";

         throw new McException(McService.getMessage("CPFB9BE", 2, args));
      }
   }
}

/**
* Return the verifier for the protocol.
* No verifier is available for any protocol, so this always fails.
*
@param bundle McClientBundleIfc
@return McProtocolVerifierIfc
**/
public static McProtocolVerifierIfc getProtocolVerifier(McClientBundleIfc bundle)
   throws McException
{
   // The protocol value is used only in the error message.
   int protocol = bundle.getProtocol();

   Object[] args = new Object[4];
   args[0] = "1";
   args[1] = Integer.toString(protocol);
   args[2] = "getProtocolVerifier";
   args[3] = "com.ibm.mc.client.McProtocolManager";

   throw new McException(McService.getMessage("CPFB9BE", 2, args));
}

/**
* Authenticate the session.
*
@param bundle McClientBundleIfc
**/
public static void authenticate(McClientBundleIfc bundle)
   throws McException
{
   // getProtocolVerifier always throws, so this method always fails and the next call is never
   // reached.
   McProtocolVerifierIfc verifier = McProtocolManager.getProtocolVerifier(bundle);

   // -- authenticate the connection
   verifier.authenticate(bundle);
}

/**
* Select the best protocol.
*
@param clientConfiguration configuration from the client
@param serverConfiguration configuration from the server
@return int
**/
private static int selectProtocol(int clientConfiguration, int serverConfiguration)
   throws McException
{
   int clientProtocol = 0x100;
   int serverProtocol = 0x10000;

   // -- find the first (populated) protocol that is supported
   while(clientProtocol < 0xff00)
   {
      if((clientProtocol & clientConfiguration) == clientProtocol)
      {
         if((serverProtocol & serverConfiguration) == serverProtocol)
         {
            // we found the protocol -- return the protocol number
            return clientProtocol;
         }
      }

      clientProtocol *= 2;
      serverProtocol *= 2;
   }

   // No bit pair matched, which includes a zero configuration on either side.
   Object[] args = new Object[1];
   args[0] = "2";

   throw new McException(McService.getMessage("CPFB91C", 2, args));
}
}
