package com.renrevik.registry.openapi.sync;

import com.renrevik.registry.openapi.base.OpenAPIException;
import com.renrevik.registry.openapi.entity.AuthToken;
import com.renrevik.registry.openapi.entity.EntityUUID;
import com.renrevik.registry.openapi.entity.MetadataEntrySummary;
import com.renrevik.registry.openapi.entity.MetadataEntryTypeSummary;
import com.renrevik.registry.openapi.query.MetadataEntryCriteria;
import com.renrevik.registry.openapi.query.MetadataEntryTypeCriteria;
import com.renrevik.registry.openapi.service.v300.RenrevikRegistry;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.rmi.RemoteException;

import javax.activation.DataHandler;
import javax.xml.soap.SOAPException;

import junit.extensions.TestSetup;
import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

import org.apache.axis.attachments.AttachmentPart;
import org.apache.axis.client.Stub;
import org.apache.soap.util.mime.ByteArrayDataSource;

/**
 *
 * This is an integration level test case for the metadata entry function of the
 * OpenAPI.  This test case assumes that there is a proper
 * test cases properties file in the path for test execution.
 * The default name for the file is openapitest.properties.  Below is an 
 * example of the contents of a valid testcase properties file.</br>
 * </br>
 * #This is a sample properties file used by the MetadataEntryTest.</br>
 * #All fields must be specified.</br>
 * RENREVIK_URL=http://localhost:8080/fl-registry</br>
 * USER=admin</br>
 * PASSWORD=YOUR_PASSWORD</br>
 * </br>
 * If you want to override the above settings in openapitest.properties at 
 * test execution time, you must specify the following system properties as
 * argument to the virtual machine (-Dxxx):</br>
 * </br>
 * oapi.test.url=http://localhost:8080/fl-registry</br>
 * oapi.test.username=admin</br>
 * oapi.test.password=YOUR_PASSWORD</br>
 * 
 */
public class MetadataEntryIntegTest extends TestCase {
    
    //  each test method will create a metadata entry of the same name
    private static String TEST_NAME_PREFIX = "MetadataEntryIntegTest";

    // all tests will use the same connection created on their behalf
    private static RenrevikRegistry REPOSITORY = null;
    private static AuthToken AUTH_TOKEN = null;

    // test data
    private static String ATTACHMENT_DATA =
        "<bookstore><book><title lang=\"eng\">Java in a Nutshell</title>" +
        "<price>15.99</price></book><book><title lang=\"eng\">C++ in a " +
        "Nutshell</title><price>12.99</price></book></bookstore>";
    private static String ATTACHMENT_DATA2 =
        "<test>I am Henry the eighth, I am.</test>";

    // mapping type info - needed for counting metadata entries by type
    private static final String SYNC_MAPPING_ENTRY_TYPE = "sync.typemap";
    // type count
    private static int SYNC_MAPPING_ENTRY_TYPE_COUNT = 0;

    /**
     * Runs the suite through the text runner. The exit status is always 0, whether or not tests
     * failed.
     */
    public static void main(String[] args) {
        TestRunner.run(suite());
        System.exit(0);
    }

    public MetadataEntryIntegTest(String name) {
        super(name);
    }

    /**
     * Caches the Class found by suite(). It is static, so the lookup happens at most once per
     * class loader.
     */
    static Class loadedClass;

    public static Test suite() {
        TestSuite suite = new TestSuite("MetadataEntryIntegTest");

        Class clazz = loadedClass;

        if (clazz == null) {
            try {
                clazz = Class.forName("com.renrevik.registry.openapi.sync.MetadataEntryIntegTest");
            }
            catch (ClassNotFoundException cnfExcep) {
                // ClassNotFoundException is rethrown as an Error, so suite() needs no throws
                // clause.
                throw new java.lang.NoClassDefFoundError(cnfExcep.getMessage());
            }
	
            /* Save it for next time. */
	
            loadedClass = clazz;
        }

        // Adds one test for each public void test* method of this class.
        suite.addTestSuite(clazz);

        // ensure that the environment is properly initialized prior to 
        // testcase execution and torn down at testcase completion
        return new TestSetup(suite) {
            // Wrapping the suite in TestSetup runs oneTimeSetUp once before all tests and
            // oneTimeTearDown once after them, not once per test.
            public void setUp() throws Exception {
                oneTimeSetUp();
            }
            public void tearDown() {
                oneTimeTearDown();
            }
        };
    }

    /**
     * Connects and stores the repository and token in statics shared by every test. It also
     * records how many entries of the sync.typemap type already exist. Each test's cleanup expects
     * the count to return to this baseline, so entries left by other clients do not break the
     * check.
     */
    public static void oneTimeSetUp() {
        try {
            // connect to Renrevik repository via transient connection
            OpenAPIConnectionHelper oapiHelper = new OpenAPIConnectionHelper();
            oapiHelper.connect();
            // assign repository and authtoken if all is well
            REPOSITORY = oapiHelper.getRepository();
            AUTH_TOKEN = oapiHelper.getAuthToken();

            // get the start count of sync mapping type objects
            MetadataEntryTypeSummary meType = 
                helpFindMetadataEntryType(SYNC_MAPPING_ENTRY_TYPE);
            // A missing type gives null here. The assertion throws before the query below would
            // dereference it.
            assertNotNull(meType);
            SYNC_MAPPING_ENTRY_TYPE_COUNT = 
                helpQueryMetadataEntry(meType).length;
        }
        catch (Exception e) {
            // Only Exceptions reach here. The AssertionFailedError from the assertion above is an
            // Error, so it passes this catch and propagates out of setUp unchanged.
            e.printStackTrace();
            fail(e.getLocalizedMessage());
        }
    }

    /**
     * Errors are printed, not rethrown, so teardown never fails the suite.
     */
    public static void oneTimeTearDown() {
        try {
            // REPOSITORY is still null if setup failed before connecting. In that case there is no
            // token to delete.
            if (REPOSITORY != null) {
                // close connection to Renrevik
                REPOSITORY.authTokenDelete(AUTH_TOKEN);
                // reset for future use in the framework
                REPOSITORY = null;
                AUTH_TOKEN = null;
            }
        }
        catch (Exception ignore) {
            ignore.printStackTrace();
        }
    }

    // do nothing for this test method
    protected void setUp() throws Exception {
    }

    // do nothing for this test method
    protected void tearDown() throws Exception {
    }

    // method for deleting a metadata entry
    private static void helpDeleteMetadataEntry(MetadataEntrySummary meSummary)
        throws RemoteException {

        // A null summary or a null UUID array makes no remote call.
        if (meSummary != null) {
            // get the UUIDs
            EntityUUID[] lUUIDs = meSummary.getUUIDs();

            // delete all metadata entry on this SF
            for (int i = 0; lUUIDs != null && i < lUUIDs.length; i++) {
                // Each UUID is deleted by its own call. A RemoteException stops the loop, and
                // later UUIDs are left in place.
                REPOSITORY.metadataEntryDelete(AUTH_TOKEN, lUUIDs[i]);

            }
        }
    }

    // method for creating a metadata entry
    private static MetadataEntrySummary helpCreateMetadataEntry(String entryName,
                                                                String entryType,
                                                                String tags[],
                                                                String data) 
        throws IOException, RemoteException {

        // Entity is a stub
        Stub lStub = (Stub)REPOSITORY;

        // Set the mode oftransport to dime
        lStub._setProperty ("attachment_encapsulation_format",
                            "axis.attachment.style.dime");

        // create a metadata entry to use in later requests
        MetadataEntrySummary lEntry = new MetadataEntrySummary();
        // ID 0 is sent on create. Callers read the ID from the summary the server returns, not
        // from this object.
        lEntry.setID(0L);
        lEntry.setEntryType(entryType);
        lEntry.setName(entryName);

        // add tags if any
        if (tags != null && tags.length > 0)
            lEntry.setTags(tags);

        // do not attach service family now
        lEntry.setSFID(null);

        // The string is sent as a generic binary body. Reads compare it back as a string.
        ByteArrayDataSource lDataSource =
            new ByteArrayDataSource(data, "application/octet-stream");                

        DataHandler lDataHandler = new DataHandler(lDataSource);

        // add the attachment
        lStub.addAttachment(lDataHandler);

        // The DIME property and the attachment must be on the stub before this call, because they
        // are sent with it. The returned summary replaces the local one, so callers get the fields
        // the server sets.
        lEntry = REPOSITORY.metadataEntryCreateDIME(AUTH_TOKEN, lEntry);

        return lEntry;
    }

    // method for updating a metadata entry
    private static MetadataEntrySummary helpUpdateMetadataEntry(MetadataEntrySummary meSummary,
                                                                String data) 
        throws IOException, RemoteException {

        // Entity is a stub
        Stub lStub = (Stub)REPOSITORY;

        // Set the mode oftransport to dime
        lStub._setProperty ("attachment_encapsulation_format",
                            "axis.attachment.style.dime");

        ByteArrayDataSource lDataSource =
            new ByteArrayDataSource(data, "application/octet-stream");                

        // Same order as create: the property and the attachment are set on the stub before the
        // update call that carries them.
        DataHandler lDataHandler = new DataHandler(lDataSource);

        // add the attachment
        lStub.addAttachment(lDataHandler);

        // update the metadata entry
        MetadataEntrySummary updatedEntry = 
            REPOSITORY.metadataEntryUpdateDIME(AUTH_TOKEN, meSummary);

        return updatedEntry;
    }

    // method for reading the attachment to a metadata entry
    private static String helpReadMetadataEntryContent(MetadataEntrySummary meSummary)
        throws IOException, RemoteException {

        // The content arrives as an attachment held by the stub, not in the method's return value.
        // That is why the stub is kept here.
        Stub stub = (Stub)REPOSITORY;

        // Set the mode oftransport to dime
        stub._setProperty ("attachment_encapsulation_format",
                           "axis.attachment.style.dime");
        
        // important: get the metadata entry attachment
        try {
            // The return value is ignored. The content is taken from stub.getAttachments() after
            // this call. A RemoteException becomes a test failure.
            REPOSITORY.metadataEntryReadDIME(AUTH_TOKEN, meSummary.getID());
        }
        catch (RemoteException rex) {
            fail("Error reading attachment for metadata entry '" +
                 meSummary.getName() + "'");
        }
        
        // get the attachments
        Object [] lAttachments = stub.getAttachments ();
        
        // fail() throws, so the code below runs only when there is at least one attachment.
        if (lAttachments == null || lAttachments.length == 0)
            fail("Error no attachment data found for metadata entry '" +
                 meSummary.getName() + "'");

        // Assume the return value is in the last
        int entryIndex = lAttachments.length-1;
        AttachmentPart lPart = (AttachmentPart)lAttachments[entryIndex];
        DataHandler lResultDataHandler = null;
        // file name of the cached attachment, if any
        String lCachedFilename = lPart.getAttachmentFile();
        try {
            // A SOAPException is only printed. The handler stays null, and a cached file, if
            // present, is still read.
            lResultDataHandler = lPart.getDataHandler();
        }
        catch (SOAPException lSEx) {
            lSEx.printStackTrace ();                
        }
        
        InputStream is = null;
        BufferedInputStream bis = null;
        StringBuffer lRet = null;
        try {
            // A cached file takes precedence over the data handler.
            if (lCachedFilename != null)
                is = new FileInputStream (lCachedFilename);
            else if (lResultDataHandler != null)
                is = lResultDataHandler.getInputStream ();
            
            bis = new BufferedInputStream (is);
            lRet = new StringBuffer();
            boolean done = false;
            byte[] inbuf;
            // The loop ends when read returns -1, reading blocks of up to 1024 bytes.
            while (!done && bis.available() >= 0) {
                inbuf = new byte[1024];
                    
                // Read in a block of data
                int read = bis.read(inbuf);
                if (read == -1) // EOF?
                    done = true; // All done
                else
                    lRet.append(new String(inbuf, 0, read));
            }
        }
        catch (FileNotFoundException fex) {
            fail("Error encountered while streaming attachment for metadata entry '" +
                 meSummary.getName() + "', file not found.");
        }
        catch (IOException iex) {
            fail("I/O error encountered while streaming attachment for metadata entry '" +
                 meSummary.getName() + "'");
        }
        finally {
            // Close errors are printed, not rethrown, so they never replace the result or an
            // earlier failure.
            if (bis != null) try {bis.close ();} catch (IOException ignore) {ignore.printStackTrace ();}
            if (is != null) try {is.close ();} catch (IOException ignore) {ignore.printStackTrace ();}
        }
        
        // Every failure path above has thrown through fail(), so lRet is assigned when this line
        // is reached.
        return lRet.toString();
    }

    // method for querying on metadata entry type
    private static MetadataEntrySummary [] 
        helpQueryMetadataEntry(MetadataEntryTypeSummary entryType)
        throws OpenAPIException, RemoteException {

        MetadataEntryCriteria criteria = new MetadataEntryCriteria();
        // Filters by type ID only. The result holds every entry of that type, including entries
        // not made by this test.
        criteria.setEntryTypeCriteria(entryType.getID());

        // Callers take .length of the result directly.
        return REPOSITORY.metadataEntryQuery(AUTH_TOKEN, criteria);
    }


    // method for finding a metadata entry type
    private static MetadataEntryTypeSummary 
        helpFindMetadataEntryType(String entryTypeName) throws Exception {
        // Stays null when no type matches.
        MetadataEntryTypeSummary result = null;

        // put together a query to our metadata entry type
        MetadataEntryTypeCriteria criteria = new MetadataEntryTypeCriteria();
        criteria.setNameCriteria(entryTypeName);

        MetadataEntryTypeSummary [] meTypes = 
            REPOSITORY.metadataEntryTypeQuery(AUTH_TOKEN, criteria);

        // Null elements are skipped. Only a type whose name equals entryTypeName exactly is
        // returned, and the first such match wins.
        for (int i = 0; i < meTypes.length; i++) {
            if (meTypes[i] != null &&
                meTypes[i].getName().equals(entryTypeName)) {
                result = meTypes[i];
                break;
            }
        }

        return result;
    }

    /**
     * Test for the existence of a metadata type query.
     */
    public void testFindMetadataEntryType() throws Exception {
        MetadataEntryTypeSummary meType =
            helpFindMetadataEntryType(SYNC_MAPPING_ENTRY_TYPE);
        assertNotNull(meType);
        assertEquals(SYNC_MAPPING_ENTRY_TYPE, meType.getName());
        assertTrue(meType.getID() > 100);
    }

    /**
     * Test for the creation of a metadata entry object.
     */
    public void testCreate() {
        MetadataEntryTypeSummary meType = null;
        MetadataEntrySummary meSummary = null;

        // put together a query to our metadata entry type
        try {
            meType = helpFindMetadataEntryType(SYNC_MAPPING_ENTRY_TYPE);
            assertNotNull(meType);

            // Every test creates an entry with this same name. Each test's cleanup must remove it
            // before the next test queries by name.
            String entityName = TEST_NAME_PREFIX + "_metadata_entry";
            meSummary =
                helpCreateMetadataEntry(entityName,
                                        SYNC_MAPPING_ENTRY_TYPE,
                                        null,
                                        ATTACHMENT_DATA);

            // verify that we received a summary
            assertNotNull(meSummary);

            // verify name and id are sane
            assertEquals(entityName, meSummary.getName());
            // This checks the ID assigned by the server, since the request sent 0.
            assertTrue(meSummary.getID() >= 50000);
        }
        catch (Exception e) {
            // catch (Exception) does not catch assertion failures, which are Errors. They still
            // run the finally block and then propagate.
            e.printStackTrace();
            fail(e.getMessage());
        }
        finally {
            // clean up
            if (meSummary != null) {
                try {
                    // Cleanup runs only when a summary came back. After deletion, the count of
                    // this type must match the baseline from oneTimeSetUp.
                    helpDeleteMetadataEntry(meSummary);
                    if (meType != null) {
                        assertEquals(SYNC_MAPPING_ENTRY_TYPE_COUNT,
                                     helpQueryMetadataEntry(meType).length);
                    }
                }
                catch (RemoteException e) {
                    e.printStackTrace();
                    fail(e.getMessage());
                }
            }
        }
    }

    /**
     * Test for the creation and read of the attachment data of a metadata entry.
     */
    public void testCreateAndRead() {
        MetadataEntryTypeSummary meType = null;
        MetadataEntrySummary meSummary = null;

        // put together a query to our metadata entry type
        try {
            meType = helpFindMetadataEntryType(SYNC_MAPPING_ENTRY_TYPE);
            assertNotNull(meType);

            String entityName = TEST_NAME_PREFIX + "_metadata_entry";
            meSummary =
                helpCreateMetadataEntry(entityName,
                                        SYNC_MAPPING_ENTRY_TYPE,
                                        null,
                                        ATTACHMENT_DATA);

            // verify that we received a summary
            assertNotNull(meSummary);

            // verify name and id are sane
            assertEquals(entityName, meSummary.getName());
            assertTrue(meSummary.getID() >= 50000);

            assertEquals(ATTACHMENT_DATA,
                         helpReadMetadataEntryContent(meSummary));
        }
        catch (Exception e) {
            e.printStackTrace();
            fail(e.getMessage());
        }
        finally {
            // clean up
            if (meSummary != null) {
                try {
                    helpDeleteMetadataEntry(meSummary);
                    if (meType != null) {
                        assertEquals(SYNC_MAPPING_ENTRY_TYPE_COUNT,
                                     helpQueryMetadataEntry(meType).length);
                    }
                }
                catch (RemoteException e) {
                    e.printStackTrace();
                    fail(e.getMessage());
                }
            }
        }
    }

    /**
     * Test for the creation and query of a metadata entry object.
     */
    public void testCreateAndQuery() {
        MetadataEntryTypeSummary meType = null;
        MetadataEntrySummary meSummary = null;

        // put together a query to our metadata entry type
        try {
            meType = helpFindMetadataEntryType(SYNC_MAPPING_ENTRY_TYPE);
            assertNotNull(meType);

            String entityName = TEST_NAME_PREFIX + "_metadata_entry";
            meSummary =
                helpCreateMetadataEntry(entityName,
                                        SYNC_MAPPING_ENTRY_TYPE,
                                        null,
                                        ATTACHMENT_DATA);

            // verify that we received a summary
            assertNotNull(meSummary);

            // verify name and id are sane
            assertEquals(entityName, meSummary.getName());
            assertTrue(meSummary.getID() >= 50000);

            // now go query for the metadata we just created
            MetadataEntrySummary [] meSummaries =
                helpQueryMetadataEntry(meType);
            // The count must be exactly the baseline plus one. An entry of this type created or
            // removed by someone else during the test fails it.
            assertNotNull(meSummaries);
            // verify the count
            assertEquals(SYNC_MAPPING_ENTRY_TYPE_COUNT + 1,
                         meSummaries.length);
            // verify that we really found the summary we created
            MetadataEntrySummary matchedEntry = null;
            for (int i = 0; i < meSummaries.length; i++) {
                // Matches by name, which works because cleanup keeps at most one entry with this
                // name.
                if (meSummaries[i].getName().equals(entityName)) {
                    matchedEntry = meSummaries[i];
                    break;
                }
            }
            assertNotNull(matchedEntry);
            assertEquals(entityName, matchedEntry.getName());

        }
        catch (Exception e) {
            e.printStackTrace();
            fail(e.getMessage());
        }
        finally {
            // clean up
            if (meSummary != null) {
                try {
                    helpDeleteMetadataEntry(meSummary);
                    if (meType != null) {
                        assertEquals(SYNC_MAPPING_ENTRY_TYPE_COUNT,
                                     helpQueryMetadataEntry(meType).length);
                    }
                }
                catch (RemoteException e) {
                    e.printStackTrace();
                    fail(e.getMessage());
                }
            }
        }
    }     

    /**
     * Test for the creation and update of a metadata entry object.
     */
    public void testCreateAndUpdate() {
        MetadataEntryTypeSummary meType = null;
        MetadataEntrySummary meSummary = null;

        // put together a query to our metadata entry type
        try {
            meType = helpFindMetadataEntryType(SYNC_MAPPING_ENTRY_TYPE);
            assertNotNull(meType);

            String entityName = TEST_NAME_PREFIX + "_metadata_entry";
            meSummary =
                helpCreateMetadataEntry(entityName,
                                        SYNC_MAPPING_ENTRY_TYPE,
                                        null,
                                        ATTACHMENT_DATA);

            // verify that we received a summary
            assertNotNull(meSummary);

            // verify name and id are sane
            assertEquals(entityName, meSummary.getName());
            assertTrue(meSummary.getID() >= 50000);

            assertEquals(ATTACHMENT_DATA,
                         helpReadMetadataEntryContent(meSummary));

            // update the metadata entry
            entityName += "_v2";
            // Renames the same object that is sent as the update. meSummary still refers to it
            // during cleanup.
            meSummary.setName(entityName);
            // change the attachment data
            
            MetadataEntrySummary meSummary2 =
                helpUpdateMetadataEntry(meSummary, ATTACHMENT_DATA2);
            // verify that we received a summary
            assertNotNull(meSummary2);

            // verify name and id are still sane
            assertEquals(entityName, meSummary2.getName());
            // An update must keep the entry's ID.
            assertEquals(meSummary.getID(), meSummary2.getID());

            assertEquals(ATTACHMENT_DATA2,
                         helpReadMetadataEntryContent(meSummary2));
        }
        catch (Exception e) {
            e.printStackTrace();
            fail(e.getMessage());
        }
        finally {
            // clean up
            if (meSummary != null) {
                try {
                    // Deletes through the first summary. Its ID equals the updated entry's ID, as
                    // asserted above.
                    helpDeleteMetadataEntry(meSummary);
                    if (meType != null) {
                        assertEquals(SYNC_MAPPING_ENTRY_TYPE_COUNT,
                                     helpQueryMetadataEntry(meType).length);
                    }
                }
                catch (RemoteException e) {
                    e.printStackTrace();
                    fail(e.getMessage());
                }
            }
        }
    }     

}
