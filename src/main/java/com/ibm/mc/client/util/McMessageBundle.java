/*
 * Supplies the client's message texts as a java.util ListResourceBundle, mapping each message key
 * to a template with numbered placeholders such as {0}. Entries fall into three groups: LOB
 * messages with MCJ keys, MC messages for object and database errors, and MCCP messages for class
 * loading, parameters, servers and authentication. The keys CPFB93B and CPFB91C, which
 * McGSSManagerImpl passes to McService.getMessage, are defined here.
 */
package com.ibm.mc.client.util;

import java.util.ListResourceBundle;

/**
 * ListResourceBundle calls getContents to build its key lookup table, so any text change or new
 * key only needs an entry in messages.
 */
public class McMessageBundle extends ListResourceBundle 
{

  private static String getCopyright() {
    return "(C) Copyright IBM Corp. 1999,2004";
  }

    /**
     * Returns the shared static array itself, not a copy, so all lookups in this bundle see the
     * same key and value pairs.
     */
    @Override
    protected Object[][] getContents() {
        return messages;
    }

    /**
     * Each row is a key and its text, both Strings. Placeholders refer to arguments by position,
     * not by order in the text. CPFB96C uses {1} before {0}, and CPFB96B uses {2}, {1}, {0}, then
     * {3}, so callers must pass arguments in index order. CPFA0A9 uses {0} twice, so the same
     * argument appears at both places. Keys that take a reason code, such as CPFB91C, get it as
     * text: McGSSManagerImpl passes "8" when making a token fails and "7" when checking one fails.
     * Long texts are joined with + inside the initializer, so each row still holds one String.
     */
    static final Object[][] messages = 
    {
        // LOB 
        { "MCJ9111", "Resource key <{0}> not found in bundle <{1}>." },
        { "MCJ_CONNECTION_FAILED", "The connection failed using driver <{0}>" },
        { "MCJ_CONNECTION_NOTCLSD", "Could not close the connection to the database." },
        { "MCJ_COMMIT_FAILED", "The commit operation failed." },
        { "MCJ_ROLLBACK_FAILED", "The rollback operation failed." },
        { "MCJ_QUERY_NOTSUPPORTED", "The query with the selection criteria <{0}> is not supported." },
        { "MCJ_METHOD_NOACCESS", "Method <{0}> is not accessible." },
        { "MCJ_METHOD_INVOKEFAIL", "Method <{0}> cannot be invoked." },
        { "MCJ_NULL_POINTER", "Null value specified for <{0}>." },
        { "MCJ_VALUE_INVALID", "Variable <{0}> with value <{1}> is not valid." },
        { "MCJ_SYSTEM_GROUP_EXISTS", "System Group with name <{0}> already exists.  A system group that is shared must have " + 
                                     "a unique name across all users. Specify a different name." },
        { "MCJ_SERVER_IS_ENDPOINT_ONLY", "Connection from client <{0}> not allowed.  System may only be used as " + 
                                         "an Endpoint while in Secondary Mode" },
        
        // MC 
        { "CPFB9A1", "Management Central could not create a connection to <{0}>." },
        { "CPFB9A2", "Connection of type <{0}> to <{1}> is no longer active." },
        { "CPFB9A3", "An SQL exception was received while attempting to close the connection." },
        { "CPF3E19", "An SQL exception was received while attempting to commit changes." },
        { "CPFB989", "An SQL exception was received while attempting to roll back changes." },
        { "CPFB912", "Errors occurred when accessing the Management Central database files." },
        { "CPFB97A", "Management Central object of type <{0}>, name <{1}>, and owner <{2}> already exists on the server." },
        { "CPFB946", "Query with the selection criteria <{0}> is not supported." },
        { "CPFB971", "Management Central object of type <{0}>, name <{1}>, and owner <{2}> could not be created on the server." },
        { "CPFB972", "Management Central object of type <{0}>, name <{1}>, and owner <{2}> could not be found on the server." },
        { "CPFB973", "Management Central object of type <{0}>, name <{1}>, and owner <{2}> could not be removed from the server." },
        { "CPFB981", "An error was received while updating a Management Central object of type <{0}>, name <{1}>, and owner <{2}>." },
        { "CPFB9B7", "An error was received while updating internal information on a Management Central " +
                                                                                            "object of type <{0}>, name <{1}>, and owner <{2}>." },
        { "CPFB987", "An error was received while attaching to a remote Management Central " +
                                                                                            "object of type <{0}>, name <{1}>, and owner <{2}>." },
        { "CPFB988", "An error was received while detaching from a remote Management Central " +
                                                                                            "object of type <{0}>, name <{1}>, and owner <{2}>." },
        { "CPFB9AA", "An error was received while starting service on a remote " +
                                                                "Management Central object of type <{0}>, name <{1}>, and owner <{2}>." },
        { "CPFB9AB", "An error was received while stopping service on a remote " +
                                                                "Management Central object of type <{0}>, name <{1}>, and owner <{2}>." },
        { "CPFB98A", "Could not retrieve the status of a Management Central object with type <{0}>, name <{1}> and owner <{2}>." },
        { "CPFB98B", "Management Central object with schedule ID <{0}> could not be found on the server." },
        { "CPFB98C", "An error was recevied while scheduling a Management Central object of type <{0}>, name <{1}>, and owner <{2}>." },
        { "CPFB98D", "Management Central scheduled object of type <{0}>, name <{1}>," +
                                                         " and owner <{2}> could not be removed from the server." },
        { "CPFB98E", "An error occurred while retrieving the scheduling information of the Management Central object with the scheduled ID <{0}>." },
        { "CPFB98F", "An error occurred while deleting a list of Management Central scheduled activities." },
        { "CPFB97B", "An error occurred while trying to run the scheduled method on a Management Central " +
                                                           "object of type <{0}>, name <{1}> and owner <{2}>." },
        { "CPFB976", "Could not retrieve object list of type <{0}>." },
        { "CPFB92B", "An error occurred while deleting a list of Management Central objects of type <{0}>." },
        { "CPFB9A6", "An error was received while attaching to Management Central " +
                                                                "object of type <{0}>, name <{1}>, and owner <{2}>." },
        { "CPFB9A7", "An error was received while detaching from Management Central " +
                                                                "object of type <{0}>, name <{1}>, and owner <{2}>." },

        // MCCP 
        { "CPFB9BC", "Static initialization of class <{0}> failed." },
        { "CPF9592", "The specified class file <{0}> was not found." },
        { "CPFB93B", "Object of type <{0}> could not be created." },
        { "CPFB93C", "Class <{0}> is not an instance of type <{1}>." },
        { "CPFB93D", "Object of type <{0}> is not an instance of type <{1}>." },
        { "CPFB977", "Corrupted object of type <{0}> was detected." },
        { "CPFB979", "Application not supported for version on endpoint system <{0}>." },
        { "CPFB9B4", "Object of type <{0}> could not be duplicated." },
        { "CPFB9B1", "Method <{0}> on class <{1}> could not be found." },
        { "CPFB9B2", "Method <{0}> not supported by class <{1}>." },
        { "CPFB9B3", "Method <{0}> currently is not valid on object of class <{1}>." },
        { "CPFB944", "A security error occurred while accessing method <{0}> on class <{1}>." },
        { "CPFB945", "Method <{0}> on class <{1}> could not be completed successfully." },
        { "CPFB9BD", "Parameter number <{0}> with value of <{1}> on method <{2}> of class <{3}> is not valid." },
        { "CPFB9BE", "Parameter number <{0}> with value of <{1}> for method <{2}> on class <{3}> is not valid." },
        { "CPFB9A4", "Parameter number <{0}> of class <{1}> does not implement or extend " + 
                                                                "<{2}> for method <{3}> on class <{4}>." },
        { "CPFB9A5", "User <{0}> is not authorized to perform method <{1}> of class <{2}>." },
        { "CPFB9BB", "Processing on thread <{0}> was interrupted." },
        { "CPFB91A", "Native call to <{0}> failed." },
        { "CPFB926", "Cannot retrieve system information for <{0}>." },
        { "CPFB92F", "Cannot retrieve value for <{0}>." },
        { "CPFB96C", "Value <{1}> is not valid for variable <{0}>." },
        { "CPFB96D", "Type <{0}> is not valid." },
        { "CPFB96F", "Parameter <{0}> contained a null value when a non-null value was expected." },
        { "CPFB91F", "User profile <{0}> not found." },
        { "CPFB96B", "The Management Central server on system <{2}> was not able to " +
                                                                "authenticate the request from system <{1}> for user <{0}> using protocol <{3}>. " +
                                                                "The protocols are: 1024 and 8192 - Profile/Password protocol, 512 - Kerberos protocol." },
        { "CPFB92A", "Unexpected protocol exception occurred on system <{0}>." },
        { "CPFB91C", "Authentication protocol failed.  Reason code <{0}>." },
        { "CPIB9B5", "Management Central server <{0}> on port <{1}> started as <{2}>." },
        { "CPFB9B6", "Management Central server <{0}> on port <{2}> could not connect with server on system <{1}>." },
        { "CPFB9B8", "Management Central server <{0}> could not connect with remote " +
                                                                    "method invocation(RMI) registry on port <{1}> as <{2}>." },
        { "CPIB9B9", "Management Central server transitioned from <{0}> to <{1}>." },
        { "CPFB91D", "Connection with the RMI Registry could not be established on port <{0}>." },
        { "CPFB97C", "An error was encountered with the third party scheduler " +
                                                             "while scheduling a Management Central object of type <{0}>, name <{1}>, " +
                                                             "and owner <{2}>." },
        { "CPFB93E", "Scheduling information for entry with job name <{0}> could not be found on the server." },
        { "CPFB9AC", "Error accessing Enterprise Identity Mapping (EIM)." },
        { "CPIB9A8", "This Management Central server can use protocol <{0}> to " + 
                                            "authenticate itself to a remote server.  The protocols are: " + 
                                            "1024 and 8192 - Profile/Password protocol, 512 - Kerberos protocol." },
        { "CPIB9A9", "This Management Central server can use protocol <{0}> to " + 
                                            "authenticate requests coming from a remote server.  The protocols are: " + 
                                            "1024 and 8192 - Profile/Password protocol, 512 - Kerberos protocol." },
        { "CPF4ABB", "Network Authentication Service failed with return code <{0}>." },
        { "CPF9801", "Object <{0}> in library <{1}> of type *<{2}> not found." },
        { "CPFA0A9", "Object not found.  Object is <{0}>. Object <{0}>, or a directory in the object path, could not be found, or its type cannot be resolved by this function." },
        { "CPFB918", "Connection to system <{0}> rejected.  Authentication level <{1}>.  Reason code <{2}." },
        { "CPFB7E6", "Exit program entry <{0}> for the QIBM_QYIV_INVGTRSRV exit point not found." },
        { "CPF9999", "Message not defined." },
        { "CPF22E5", "No password associated with user profile <{0}>." },
        { "CPF22E3", "User profile <{0}> is disabled." },
        { "CPF22E4", "Password for user profile <{0}> has expired." },
    };
}
