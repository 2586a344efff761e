package com.renrevik.registry.openapi.sync;

import com.renrevik.registry.openapi.entity.AuthToken;
import com.renrevik.registry.openapi.service.v300.RenrevikRegistry;
import com.renrevik.registry.openapi.service.v300.RenrevikRegistryServiceLocator;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Properties;

/**
 * This class connects to a Renrevik Registry on behalf
 * of test cases.  The connection properties are obtained
 * from a properties file in the classpath or VM overrides.
 *
 */
public class OpenAPIConnectionHelper {
    // default file name of where repository connection credentials are stored
    public static final String DEFAULT_PROP_FILE_NAME = "openapitest.properties";

    // VM overrides
    private static final String CONNECTION_URL_PROP_NAME = "oapi.test.url";
    private static final String CONNECTION_USER_PROP_NAME = "oapi.test.username";
    private static final String CONNECTION_PW_PROP_NAME = "oapi.test.password";

    // connection properties
    private static String RENREVIK_URL_STR;
    /**
     * These fields are static, so every instance shares them. Loading or connecting again replaces
     * them for all holders.
     */
    private static String USER;
    private static String PASSWORD;

    // where to connect
    private static URL RENREVIK_URL = null;
    // the connection
    private static RenrevikRegistry REPOSITORY = null;
    // authorization token used after connected
    private static AuthToken AUTH_TOKEN = null;

    static Class loadedClass;
   
    // default constructor uses a default resource name for where connection information resides
    public OpenAPIConnectionHelper() throws Exception {
        // Uses openapitest.properties from the classpath root.
        this(DEFAULT_PROP_FILE_NAME);
    }

    // constructor to allow for file name overrides
    public OpenAPIConnectionHelper(String connectionPropsFileName)
        throws Exception {
        // if null passed, use default
        if (connectionPropsFileName == null ||
            connectionPropsFileName.length() == 0) 
            connectionPropsFileName = DEFAULT_PROP_FILE_NAME;

        // retrieve connection information from the specified location
        try {
            // Loading fills the static fields first, and the URL is built from them afterwards.
            // Any failure, including a missing URL, is rethrown with the file name and the
            // original cause.
            loadConnectionProps(connectionPropsFileName);
            RENREVIK_URL = new URL(RENREVIK_URL_STR);
        }
        catch (Exception e) {
            throw new Exception("Unable to retrieve connection properties from file: " +
                                connectionPropsFileName,
                                e);
        }                              
    }

    // connects to the registry
    public synchronized void connect() throws Exception {
        try {
            // locator for the registry service
            RenrevikRegistryServiceLocator serviceLocator = 
                new RenrevikRegistryServiceLocator();

            // obtain the repository interface for the desired connection
            REPOSITORY = serviceLocator.getRenrevikRegistry(getURL());
        }
        catch (Exception e) {
            throw new Exception("Unable to connect to repository for URL '" +
                                getURL() + "'", e);
        }

        // The token is requested only after the locator has returned a repository. The literal
        // "valid" is passed as the license argument.
        try {
            // get an authorization token so we can make requests
             AUTH_TOKEN =
                 REPOSITORY.authTokenCreateWithLicense(getUsername(),
                                                       getPassword(),
                                                       "valid");

        }
        catch (Exception e) {
            throw new Exception("Unable to obtain authentication token for user '" +
                                getUsername() + "'", e);
        }

        // prove we are connected
        System.out.println("Connected to " + getURL() + " as user '" +
                           getUsername() + "'");
    }

    /**
     * True once connect has succeeded. disconnect does not clear the fields, so this stays true
     * after disconnecting.
     */
    public boolean isConnected() {
        boolean result = false;
        if (REPOSITORY != null && AUTH_TOKEN != null) {
            result = true;
        }
        return result;
    }

    // disconnects from any connection
    public synchronized void disconnect() throws Exception {
        try {
            if (isConnected()) {
                // Deletes the token on the server but leaves REPOSITORY and AUTH_TOKEN set.
                REPOSITORY.authTokenDelete(getAuthToken());
            }
        }
        catch (Exception e) {
            throw new Exception("Error disconnecting from the repository '" +
                                getURL() + "'", e);
        }
    }

    // get the connected repository
    public synchronized RenrevikRegistry getRepository() throws Exception {
        // Null until connect succeeds.
        return REPOSITORY;
    }

    // get the authorization token
    public synchronized AuthToken getAuthToken() throws Exception {
        return AUTH_TOKEN;
    }

    // get the connected URL
    public URL getURL() {
        return RENREVIK_URL;
    }

    // get the username
    public String getUsername() {
        return USER;
    }

    // get the password
    public String getPassword() {
        return PASSWORD;
    }

    // the implementation holding VM overriding and loading of connection properties

    private static void loadConnectionProps(String propFileName)
        throws IOException {

        // check to see if the overrides exists and set whatever overrides we find
        String urlProp = System.getProperty(CONNECTION_URL_PROP_NAME);
        // A URL override also resets USER and PASSWORD to fixed defaults. The user and password
        // overrides below then replace those defaults.
        if (urlProp != null && urlProp.length() > 0) {
            RENREVIK_URL_STR = urlProp;

            // set some defaults regardless
            USER = "admin";
            PASSWORD = "YOUR_PASSWORD";
        }

        // optional
        String userProp = System.getProperty(CONNECTION_USER_PROP_NAME);
        // Without a URL override, the file values below overwrite it.
        if (userProp != null && userProp.length() > 0) {
            USER = userProp;
        }

        // optional
        String pwProp = System.getProperty(CONNECTION_PW_PROP_NAME);
        if (pwProp != null && pwProp.length() > 0) {
            PASSWORD = pwProp;
        }

        // check to see if any overrides were set
        if (urlProp != null && urlProp.length() > 0 && USER != null && PASSWORD != null) {
            System.out.println("Using overidden connection properties: " +
                               RENREVIK_URL_STR +
                               ", user '" + USER + "'");
            return;
        }

        Properties connectionMap = new Properties();

        Class clazz = loadedClass;
        
        if (loadedClass == null) {
            try {
                clazz = Class.forName("com.renrevik.registry.openapi.sync.OpenAPIConnectionHelper");
            }
            catch (ClassNotFoundException cnfEx) {
                throw new java.lang.NoClassDefFoundError(cnfEx.getMessage ());
            }
            
            loadedClass = clazz;
        }
        
        ClassLoader loader = clazz.getClassLoader();
        // The class loader resolves the name from the classpath root. A missing resource gives
        // null and the IOException below.
        InputStream propStream = loader.getResourceAsStream(propFileName);
        if (propStream != null) {
            try {
                connectionMap.load(propStream);
            }
            catch (IOException ioex) {
                // The original message is kept, but the cause is not attached.
                throw new IOException("Unable to load \"" 
                                      + propFileName 
                                      + "\": "
                                      + ioex.getMessage());
            }
            finally {
                propStream.close();
            }
            // retrieve connection info
            RENREVIK_URL_STR = connectionMap.getProperty("RENREVIK_URL");
            // A key missing from the file gives null. A null URL then fails when the constructor
            // builds the URL.
            USER = connectionMap.getProperty("USER");
            PASSWORD = connectionMap.getProperty("PASSWORD");
        } else {
            throw new IOException("Unable to load \"" 
                                  + propFileName 
                                  + "\": File not found.");
        }
    }
}
