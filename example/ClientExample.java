import com.ibm.as400.access.AS400;
import com.ibm.mc.client.McClientConnectionManager;
import com.ibm.mc.client.McOSUser;
import com.ibm.mc.client.McProtocolManager;
import com.ibm.mc.client.McProtocolProviderIfc;
import com.ibm.mc.client.util.McOSUtilities;
import com.ibm.mc.client.util.McService;

/**
 * The caller's part: signs on to the central system, negotiates the protocol with a remote
 * system and gets the verifier bytes, converts text to CCSID 37 and back, and formats a message.
 *
 *   java -cp target/classes example/ClientExample.java [system user password]
 */
public class ClientExample {

    public static void main(String[] args) throws Exception {
        // Exactly three arguments give the system, user and password; any other count falls back
        // to the built-in sign-on.
        AS400 central = args.length == 3 ? new AS400(args[0], args[1], args[2]) : new AS400("central", "mcuser", "secret");
        McClientConnectionManager.setCentralSystem(central);
        System.out.println("Central system user: " + McOSUser.getUser());

        int client = McProtocolManager.determineConfiguration(0);
        // The remote configuration is the client's bits 8 to 15 moved up to bits 16 to 23, e.g.
        // 0x0301 gives 0x30000.
        int server = (client & 0xff00) << 8;
        System.out.println("Configuration: 0x" + Integer.toHexString(client) + ", remote system: 0x" + Integer.toHexString(server));
        McProtocolProviderIfc provider = McProtocolManager.getProtocolProvider(client, server);
        byte[] verifier = provider.getVerifier(300, new byte[8], McOSUser.getUser(), null);
        System.out.println("Verifier bytes from " + provider.getClass().getSimpleName() + ": " + verifier.length);

        byte[] ebcdic = McOSUtilities.stringToByteArray(McOSUtilities.EBCDIC, "Hello, central system");
        StringBuilder hex = new StringBuilder();
        for (byte b : ebcdic) {
            // A negative byte is formatted as its unsigned value, so each byte gives two digits,
            // e.g. -56 gives "C8".
            hex.append(String.format("%02X", b));
        }
        System.out.println("CCSID 37: " + hex);
        System.out.println("Back: " + McOSUtilities.byteArrayToString(McOSUtilities.EBCDIC, ebcdic));

        System.out.println(McService.getMessage("CPFB9A5", 2, new Object[] {"BOB", "getVerifierBytes", "McProtocolTokenProvider"}));
    }
}
