package com.renrevik.registry.openapi.sync;

import com.renrevik.registry.openapi.base.OpenAPIException;
import com.renrevik.registry.openapi.entity.Asset;
import com.renrevik.registry.openapi.entity.AuthToken;
import com.renrevik.registry.openapi.entity.RegistryUser;
import com.renrevik.registry.openapi.entity.Role;
import com.renrevik.registry.openapi.query.AssetCriteria;
import com.renrevik.registry.openapi.query.UserCriteria;
import com.renrevik.registry.openapi.service.v300.RenrevikRegistry;
import com.renrevik.registry.openapi.service.v300.RenrevikRegistryServiceLocator;

import java.net.URL;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.xml.rpc.ServiceException;

import junit.extensions.TestSetup;
import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

public class OpenAPIIntegTest extends TestCase {

    private static String USER;
    private static String PASSWORD;
    private static URL RENREVIK_URL;
    /**
     * Fixed credentials of the account that testCreateSyncUser creates when absent.
     * testConnectAsNonAdminUser and testCallRexAPIWithExpiredAuthToken log in with them.
     */
    private static String SYNC_CLIENT_USERNAME = "sync-client";
    private static String SYNC_CLIENT_PASSWORD = "sync-client-n0pa55w0rd";
    /**
     * Runs the test cases.
     *
     * @param args Not used
     */
    public static void main(String[] args) {
        TestRunner.run(suite());
        // The exit status is 0 whether or not any test failed.
        System.exit(0);
    }

    /**
     * @param name Name of the test case
     */
    public OpenAPIIntegTest(String name) {
        super(name);
    }

    /**
     * Get the test cases for this unit test
     *
     * @return the test cases for this unit test
     */
    public static Test suite() {
        TestSuite suite = new TestSuite("OpenAPIIntegTest");
        suite.addTestSuite(OpenAPIIntegTest.class);

        // Create a test setup to execute oneTimeSetup() before running the
        // tests in the test suite and when done executing call oneTimeTearDown()
        // to clean up
        return new TestSetup(suite) {
            public void setUp() throws Exception {
                OpenAPIIntegTest.oneTimeSetUp();
            }

            public void tearDown() {
                OpenAPIIntegTest.oneTimeTearDown();
            }
        };
    }

    /**
     * This method will be executed once when the first test case
     * in this fixture runs before any test case has executed. Use
     * this to perform common setup activities.
     */
    public static void oneTimeSetUp() {
        try {
            // get ws-endpoint to Renrevik registry and credentials
            OpenAPIConnectionHelper connHelper = new OpenAPIConnectionHelper();
            USER = connHelper.getUsername();
            PASSWORD = connHelper.getPassword();
            RENREVIK_URL = connHelper.getURL();
        } catch (Exception e) {
            e.printStackTrace();
            // This runs inside the TestSetup wrapper, so a failure here is reported once for the
            // whole suite and none of the tests run.
            fail(e.getLocalizedMessage());
        }
    }

    /**
     * This method will be executed once when the last test case
     * in this fixture has ran. Use this to clean up any resources.
     * The method is usually used with oneTimeSetUp.
     */
    public static void oneTimeTearDown() {
        // One-time cleanup code goes here
    }

    /**
     * This method will be executed before each test case begins and
     * after oneTimeSetUp.
     * <p>
     * Use this the construct instances used for test, also asserts tests themselves.
     */
    protected void setUp() throws Exception {
        // Common setup goes here
    }

    /**
     * This method will be executed after each test case ends and
     * before oneTimeTearDown.
     * <p>
     * Use this to clean up resources used for test, also asserts tests themselves.
     */
    protected void tearDown() throws Exception {

        // Common tearDown goes here
    }

    /**
     * Test that an Asset can be created, deleted and created again
     */
    public void testCreateDeleteCreate() throws Exception {

        // Both creates use the same name, version and category, so the second create checks that
        // the name can be reused after the delete.
        String assetName = "myTestAsset";
        String assetVersion = "1.2.3";
        long categoryID = 159L;

        // test variables
        RenrevikRegistry service = null;
        AuthToken authToken = null;
        Asset asset = null;

        try {
            // get ws-endpoint to Renrevik registry
            service = new RenrevikRegistryServiceLocator().getRenrevikRegistry(RENREVIK_URL);

            // authenticate
            authToken = service.authTokenCreateWithLicense(USER, PASSWORD, "valid");
            assertNotNull(authToken);

            // create an asset
            asset = service.assetCreate(authToken, assetName, assetVersion, categoryID);
            assertNotNull(asset);
            long assetID = asset.getID();

            // delete the asset
            service.assetDelete(authToken, assetID);

            // create an asset again
            asset = service.assetCreate(authToken, assetName, assetVersion, categoryID);
            assertNotNull(asset);

            // asset shouldn't be assetID
            assertTrue(assetID != asset.getID());
        } catch (Exception ex) {
            // Any exception becomes a test failure carrying its message, after the stack trace is
            // printed.
            ex.printStackTrace();
            fail(ex.getLocalizedMessage());
        }
        // remove our artifacts
        finally {
            // asset holds the most recently created asset. Cleanup errors are only printed so they
            // never replace the test's own result.
            if (service != null && asset != null) {
                try {
                    service.assetDelete(authToken, asset.getID());
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }// testCreateDeleteCreate


    /**
     * Test that multiple stubs can be created from the same service
     */
    public void testCreateMultipleRegistyStubs() throws Exception {

        long assetID = 559L;
        int numStubs = 50;

        RenrevikRegistry[] registryStubs = new RenrevikRegistry[numStubs];
        AuthToken[] authTokens = new AuthToken[numStubs];

        try {
            // get ws-endpoint to Renrevik registry
            for (int i = 0; i < numStubs; i++) {
                // A new locator per iteration gives 50 independent stubs, each with its own token
                // from the same credentials.
                RenrevikRegistry service = new RenrevikRegistryServiceLocator().getRenrevikRegistry(RENREVIK_URL);
                assertNotNull(service);
                registryStubs[i] = service;

                // authenticate
                AuthToken authToken = service.authTokenCreateWithLicense(USER, PASSWORD, "valid");
                assertNotNull(authToken);
                authTokens[i] = authToken;

                // read the asset
                service.assetRead(authToken, assetID);
            }
        }
        // remove our artifacts
        finally {
            for (int i = 0; i < numStubs; i++) {
                // Each token is deleted through the stub that created it, and both array slots are
                // cleared.
                if (registryStubs[i] != null && authTokens[i] != null) {
                    registryStubs[i].authTokenDelete(authTokens[i]);
                }
                registryStubs[i] = null;
                authTokens[i] = null;
            }
        }
    }// testCreateMultipleRegistyStubs


    /**
     * Test that multiple auth tokens can be created from the same stub
     */
    public void testCreateMultipleTokens() throws Exception {

        long assetID = 559L;
        int numTokenPairs = 50;

        RenrevikRegistry service = null;
        // Every token comes from the single stub created below. All are kept so the finally block
        // can delete each one.
        List authTokens = new ArrayList(numTokenPairs);
        try {
            // get ws-endpoint to Renrevik registry
            service = new RenrevikRegistryServiceLocator().getRenrevikRegistry(RENREVIK_URL);

            for (int i = 0; i < numTokenPairs; i++) {
                // authenticate
                AuthToken authToken = service.authTokenCreateWithLicense(USER, PASSWORD, "valid");
                assertNotNull(authToken);
                authTokens.add(authToken);

                // read the asset
                service.assetRead(authToken, assetID);
            }
        }
        // remove our artifacts
        finally {
            Iterator i = authTokens.iterator();
            while (i.hasNext()) {
                AuthToken authToken = (AuthToken) i.next();
                service.authTokenDelete(authToken);
            }
        }
    }// testCreateMultipleTokens

    /**
     * Test that the sync user exists, creating it if needed, and has no admin role
     */
    public void testCreateSyncUser() throws Exception {

        // test variables
        RenrevikRegistry service = null;
        AuthToken authToken = null;

        try {
            // get ws-endpoint to Renrevik registry
            service = new RenrevikRegistryServiceLocator().getRenrevikRegistry(RENREVIK_URL);

            // authenticate
            authToken = service.authTokenCreateWithLicense(USER, PASSWORD, "valid");
            assertNotNull(authToken);

            UserCriteria userCriteria = new UserCriteria();
            userCriteria.setNameCriteria("");

            RegistryUser[] registryUsers = service.userQuery(authToken, userCriteria);
            RegistryUser syncUser = null;

            for (int i = 0; i < registryUsers.length; i++) {
                RegistryUser user = registryUsers[i];
                System.out.println(user.getUserName());
                if (SYNC_CLIENT_USERNAME.equals(user.getUserName())) {
                    syncUser = user;
                }
                Role[] roles = user.getRoleTypes();
                for (int j = 0; j < roles.length; j++) {
                    String str = roles[j].getName();
                    System.out.println("  " + str);
                }
                // Once the sync user is found, the loop stops after checking its roles. Roles are
                // therefore printed only for users up to and including that one. Any role named
                // "admin" fails the test.
                if (syncUser != null) {
                    //Check if the user does not have admin access rights.
                    roles = syncUser.getRoleTypes();
                    for (int j = 0; j < roles.length; j++) {
                        if (roles[j].getName().equals("admin")) {
                            fail("Registered user '" + syncUser.getUserName() + "' is not expected to have admin privileges.");
                        }
                    }
                    break;
                }
            }
            // The account is created only when no queried user has that name, so repeated runs
            // reuse the same account.
            if (syncUser == null) {
                syncUser = service.userCreate(authToken, SYNC_CLIENT_USERNAME, "Sync", "Client", "", SYNC_CLIENT_PASSWORD, false, true, true);
            }
            assertNotNull(syncUser);
            assertEquals(SYNC_CLIENT_USERNAME, syncUser.getUserName());

        } finally {
            if (authToken != null) {
                // The token is deleted whether the test passed or failed, so no session stays open
                // after the run.
                service.authTokenDelete(authToken);
                authToken = null;
            }
        }
    }// testCreateSyncUser

    /**
     * Logs in with the sync account instead of USER, so it relies on that account already existing
     * on the registry.
     */
    public void testConnectAsNonAdminUser() throws Exception {
        // test variables
        RenrevikRegistry service = null;
        AuthToken authToken = null;
        try {
            // get ws-endpoint to Renrevik registry
            service = new RenrevikRegistryServiceLocator().getRenrevikRegistry(RENREVIK_URL);
            // authenticate
            authToken = service.authTokenCreateWithLicense(SYNC_CLIENT_USERNAME, SYNC_CLIENT_PASSWORD, "valid");
            //assign application token
            authToken.setApplicationToken("syncToken");
            assertNotNull(authToken);
        } finally {
            if (authToken != null) {
                service.authTokenDelete(authToken);
                authToken = null;
            }
        }

    }//testConnectAsNonAdminUser

    public void testConnectAsInvalidUser() {
        RenrevikRegistry service = null;
        AuthToken authToken = null;
        try {
            service = new RenrevikRegistryServiceLocator().getRenrevikRegistry(RENREVIK_URL);
            authToken = service.authTokenCreateWithLicense("InvalidUser", "InvalidPassword", "valid");
        } catch (OpenAPIException ex) {
            // Only server error code 1000 counts as a pass. Any other OpenAPIException, and every
            // RemoteException or ServiceException, falls through to the fail call below.
            if (ex.getServerErrorCode() == 1000) {
                System.out.println(ex.getServerMessage() + ", server error code = " + ex.getServerErrorCode());
                return;
            }
        } catch (RemoteException ex) {
            ex.printStackTrace();
        } catch (ServiceException ex) {
            ex.printStackTrace();
        } finally {
            // A token exists here only if the server accepted the invalid credentials. It is still
            // released so the run leaves no open session.
            if (authToken != null) {
                try {
                    service.authTokenDelete(authToken);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                authToken = null;
            }
        }
        fail("Expected OpenAPIException with error code of 1000 but did get one.");

    }//testConnectAsInvalidUser

    public void testCallRexAPIWithExpiredAuthToken() {
        RenrevikRegistry service = null;
        AuthToken authToken = null;
        try {
            service = new RenrevikRegistryServiceLocator().getRenrevikRegistry(RENREVIK_URL);
            // authenticate
            authToken = service.authTokenCreateWithLicense(SYNC_CLIENT_USERNAME, SYNC_CLIENT_PASSWORD, "valid");
            //assign application token
            authToken.setApplicationToken("syncToken");
            assertNotNull(authToken);
            // The token is deleted before it is used, so the query below runs with a token the
            // server has already discarded. Only error code 1001 passes.
            service.authTokenDelete(authToken);
            //Delete the token, then call a dummy api with it
            AssetCriteria criteria = new AssetCriteria();
            criteria.setNameCriteria("Sample");
            service.assetQuery(authToken, criteria);
        } catch (OpenAPIException ex) {
            if (ex.getServerErrorCode() == 1001) {
                System.out.println(ex.getServerMessage() + ", server error code = " + ex.getServerErrorCode());
                return;
            }
        } catch (RemoteException ex) {
            ex.printStackTrace();
        } catch (ServiceException ex) {
            ex.printStackTrace();
        }
        fail("Expected OpenAPIException with error code of 1001 but did get one.");
    }

    public void testCallRexAPIWithNullAuthToken() {
        RenrevikRegistry service = null;
        AuthToken authToken = null;
        try {
            service = new RenrevikRegistryServiceLocator().getRenrevikRegistry(RENREVIK_URL);
            //This code is the same as test case testCallRexAPIWithExpiredAuthToken() except that we
            //have not invoked a valid call to get auth token !
            //Call a dummy api
            AssetCriteria criteria = new AssetCriteria();
            criteria.setNameCriteria("Sample");
            // authToken is never assigned and is still null here, which is the case this test
            // exercises. Only error code 1002 passes.
            service.assetQuery(authToken, criteria);
        } catch (OpenAPIException ex) {
            if (ex.getServerErrorCode() == 1002) {
                System.out.println(ex.getServerMessage() + ", server error code = " + ex.getServerErrorCode());
                return;
            }
        } catch (RemoteException ex) {
            ex.printStackTrace();
        } catch (ServiceException ex) {
            ex.printStackTrace();
        }
        fail("Expected OpenAPIException with error code of 1002 but did get one.");
    }

}// class OpenAPIIntegTest
