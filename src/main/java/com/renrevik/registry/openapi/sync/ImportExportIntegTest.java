/*
 * Integration tests that connect to a remote registry and import zipped archives from the
 * classpath through a batch-write helper. They then check the created assets by reading them,
 * querying them, evaluating sync properties on them and, in some tests, exporting them again
 * through a batch-read helper. The static repository and auth token are filled by oneTimeSetUp and
 * cleared by oneTimeTearDown, and the per-test setUp and tearDown call these too, so each test
 * gets its own connection. Each test copies its resource archive into the temp directory, usually
 * rewrites it into a second archive before importing, and in its finally block deletes the temp
 * files and removes the assets it created. Several tests reuse the same temp file names, so the
 * tests rely on running one after another.
 */
package com.renrevik.registry.openapi.sync;

import com.renrevik.registry.openapi.entity.Asset;
import com.renrevik.registry.openapi.entity.AssetType;
import com.renrevik.registry.openapi.entity.AuthToken;
import com.renrevik.registry.openapi.entity.KeyValuePair;
import com.renrevik.registry.openapi.entity.Project;
import com.renrevik.registry.openapi.entity.RelationshipType;
import com.renrevik.registry.openapi.query.AssetCriteria;
import com.renrevik.registry.openapi.query.ProjectCriteria;
import com.renrevik.registry.openapi.query.SearchTerm;
import com.renrevik.registry.openapi.service.v300.RenrevikRegistry;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import junit.extensions.TestSetup;
import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

import org.jdom.Document;
import org.jdom.Element;

/**
 * Extends the JUnit 3 TestCase, so every public void method whose name starts with "test" is run
 * as its own test by the suite built in suite().
 */
public class ImportExportIntegTest extends TestCase {

	/**
	 * Shared connection for all tests; null means not connected, which is the condition setUp
	 * checks before reconnecting.
	 */
	private static RenrevikRegistry REPOSITORY = null;
	/**
	 * Passed to every repository and helper call; it is deleted on the server and set back to null
	 * by oneTimeTearDown.
	 */
	private static AuthToken AUTH_TOKEN = null;
	/**
	 * Passed unchanged as the time-out argument of every executeBatchWrite and executeBatchRead
	 * call in this class.
	 */
	private static final int DEFAULT_TIME_OUT_INTERVAL = 120;

	/**
	 * Runs the whole wrapped suite in the text runner and then ends the JVM with status 0.
	 */
	public static void main (String[] args) {
		TestRunner.run (suite());
		System.exit(0);
	}

	/**
	 * JUnit 3 uses the name to choose which test method this instance runs.
	 */
	public ImportExportIntegTest(String name) {
		super(name);
	}
	
	/**
	 * Return the Test. This uses a TestSetup.
	 */
	public static Test suite() {
        // addTestSuite creates one instance of this class per public test method.
        TestSuite suite = new TestSuite("ImportExportIntegTest");
        suite.addTestSuite( ImportExportIntegTest.class );

		// The TestSetup wrapper calls oneTimeSetUp once before the first test and oneTimeTearDown
		// once after the last test of the suite.
		return new TestSetup(suite) {
			public void setUp() throws Exception {
				oneTimeSetUp();
			}

			public void tearDown() {
				oneTimeTearDown();
			}
		};
	}

	/**
	 * Creates a connection helper, connects, and stores the repository and auth token in the
	 * static fields. Any exception is printed and turned into fail, which throws an
	 * AssertionFailedError and stops the run that called it.
	 */
	public static void oneTimeSetUp() {
        try {
            OpenAPIConnectionHelper helper = new OpenAPIConnectionHelper();
            helper.connect();
            REPOSITORY = helper.getRepository();
            AUTH_TOKEN = helper.getAuthToken();
        } catch (Exception e) {
        	e.printStackTrace();
			fail(e.getLocalizedMessage());
        }	
	}

	/**
	 * Deletes the auth token on the server and only then nulls both fields. If authTokenDelete
	 * throws, the exception is printed and swallowed and the fields keep their values, so the next
	 * setUp will not reconnect.
	 */
	public static void oneTimeTearDown() {
		try {
			if (REPOSITORY != null) {
    			REPOSITORY.authTokenDelete(AUTH_TOKEN);
    			REPOSITORY = null;
    			AUTH_TOKEN = null;
			}
		} catch (Exception ignore) {
			ignore.printStackTrace();
		}
	}
	
	/**
	 * Because tearDown clears the connection after each test, this reconnects before every test
	 * except one that finds the connection already opened by the suite wrapper.
	 */
	protected void setUp() throws Exception {
		if (REPOSITORY == null) {
			oneTimeSetUp();
		}
		
	}

	/**
	 * Runs oneTimeTearDown after each test, so the auth token never outlives a single test method.
	 */
	protected void tearDown() throws Exception {
		if (REPOSITORY != null) {
			oneTimeTearDown();
		}
	}
	
	/**
	 * Unboxes a collection whose elements must be Long, in iteration order; any other element type
	 * throws ClassCastException and a null element throws NullPointerException. Example: a list
	 * holding 3L and 7L gives the array {3, 7}, and an empty collection gives an empty array.
	 */
	private static long[] toPrimitiveArray(Collection longObjs) {
		long[] longs = new long[longObjs.size()];
		int index = 0;
		Iterator i = longObjs.iterator();
		while (i.hasNext()) {
			longs[index] = ((Long)i.next()).longValue();
			index++;
		}
		return longs;
	}
	

	/**
	 * Boxes each value into a Long in an ArrayList presized to the array length, keeping the
	 * order; an empty array gives an empty list. Used to gather IDs for deletion and relationship
	 * lookups.
	 */
	private static List toList(long[] longs) {
		List longObjs = new ArrayList(longs.length);
		for (int i = 0; i < longs.length; i++) {
			longObjs.add(new Long(longs[i]));
		}
		return longObjs;
	}
	
	/**
	 * Copies a classpath resource into the JVM temp directory under outputFileName and returns
	 * that File. IO errors are printed and not rethrown, so the returned file can be missing or
	 * incomplete; callers check exists() before using it.
	 */
	public File getFileFromResource(String resourcePath, String outputFileName) {
    	    	
    	File f = null;
    	InputStream is = null;
		FileOutputStream fio = null;
		BufferedOutputStream bos = null;
		
    	try {
    		is = getClass().getClassLoader().getResourceAsStream(resourcePath);
    		    		
    		String tmpDir = System.getProperty("java.io.tmpdir");
    		// An existing file from an earlier run is deleted first, so each test starts from a
    		// fresh copy.
    		f = new File(tmpDir + File.separator + outputFileName);
    		if (f.exists()) {
    			f.delete();
    		}
    		
    		fio = new FileOutputStream(f);
    		bos = new BufferedOutputStream(fio);
    		// Reads in 2048-byte chunks and writes only bytesRead bytes each time, so the last
    		// short chunk is not padded. Example: a 5000-byte resource is written as 2048, 2048
    		// and 904 bytes, and the next read returns -1, which ends the loop.
    		byte[] buff = new byte[2048];
    		int bytesRead = 0;
    		while(-1 != (bytesRead = is.read(buff, 0, buff.length))) {
                  bos.write(buff, 0, bytesRead);//write
    		}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Each close sits in its own try block, so a failure closing the input does not stop
			// the output from being flushed and closed.
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					//ignore;
				}
			}
			
			if (bos != null) {
				try {
					// Flushing before close pushes any bytes still in the buffer into the file;
					// closing the buffered stream also closes the FileOutputStream under it.
					bos.flush();
				} catch (IOException e) {
					//ignore;
				}
				
				try {
					bos.close();
				} catch (IOException e) {
					//ignore;
				}
			}
		}
		return f;
    }
	
	/**
	 * Imports the simple archive, checks that the recorded asset exists, exports it again and
	 * expects exactly one asset and one metadata entry in the export.
	 */
	public void testImportAndExportSimpleModel() {
        File iFile = null;
        File oFile = null;
        OpenAPIImportExportHelper.BatchWriteResult writeResult = null;
        OpenAPIImportExportHelper.BatchReadResult readResult = null;
        try {
	        //import the model
	        iFile = getFileFromResource("com/renrevik/registry/openapi/sync/impexp_simpleAdd.zip", "ImportExportIntegTest_tmpIn.zip");
	        if (!iFile.exists()) {
	        	fail("The file does not exist");
	        }
	        
			//import
			writeResult = OpenAPIImportExportHelper.executeBatchWrite(iFile, REPOSITORY, AUTH_TOKEN, DEFAULT_TIME_OUT_INTERVAL);

			assertNotNull(writeResult);
			// Fetches from the write result the registry ID stored under the key 10049; the
			// following assetRead confirms that the asset exists on the server.
			long remoteID = writeResult.getRemoteAssetID(10049);
			assertNotNull(REPOSITORY.assetRead(AUTH_TOKEN, remoteID));
			
			//export
			String tmpDir = System.getProperty("java.io.tmpdir");
    		oFile = new File(tmpDir + File.separator + "ImportExportIntegTest_tmpOutSimple.zip");
    		
    		// The query XML built for this single ID selects what executeBatchRead writes into
    		// oFile.
    		String queryXML = OpenAPIImportExportHelper.getQueryXml(remoteID);
			
    		readResult = OpenAPIImportExportHelper.executeBatchRead(oFile, queryXML, REPOSITORY, AUTH_TOKEN, DEFAULT_TIME_OUT_INTERVAL);
			
			assertEquals(1, readResult.getAssetCount());
			assertEquals(1, readResult.getMetadataEntryCount());
        } catch (Exception e) {
            e.printStackTrace();
            fail("Test failed with message: " + e.getMessage());
        } finally {
        	if (iFile != null) {
        		iFile.delete();
        	}
        	if (oFile != null) {
        		oFile.delete();
        	}
        	
        	OpenAPIImportExportHelper.cleanUpRepository(REPOSITORY, AUTH_TOKEN, writeResult);
        }       
	}
	
	/**
	 * Imports the simple archive and checks that the root asset can be found by UUID, ID and name,
	 * has registration status 51, and evaluates to the sync state EXISTING_OVERWRITABLE.
	 */
	public void testImportSimpleModelAndQuery() {	
        File iFile = null;
        OpenAPIImportExportHelper.BatchWriteResult writeResult = null;
        try {
	        //import the model
	        iFile = getFileFromResource("com/renrevik/registry/openapi/sync/impexp_simpleAdd.zip", "ImportExportIntegTest_tmpIn.zip");
	        if (!iFile.exists()) {
	        	fail("The file does not exist");
	        }
	        
			//import
			writeResult = OpenAPIImportExportHelper.executeBatchWrite(iFile, REPOSITORY, AUTH_TOKEN, DEFAULT_TIME_OUT_INTERVAL);

			assertNotNull(writeResult);
			long remoteID = writeResult.getRemoteAssetID(10049);
			Asset root = REPOSITORY.assetRead(AUTH_TOKEN, remoteID);
			assertNotNull(root);
            

            //uuid, id, name query
            assertEquals(1, OpenAPITestHelper.queryAsset(REPOSITORY, AUTH_TOKEN, "uuid", "eq", root.getUUID()).length);
            assertEquals(1, OpenAPITestHelper.queryAsset(REPOSITORY, AUTH_TOKEN, "id", "eq", Long.toString(root.getID())).length);
            assertEquals(1, OpenAPITestHelper.queryAsset(REPOSITORY, AUTH_TOKEN, "/asset/mandatory-data/name", "eq", root.getName()).length);
         
            //assert that the asset state is registered.
            assertEquals(51, root.getRegistrationStatus());
            root = OpenAPITestHelper.queryAsset(REPOSITORY, AUTH_TOKEN, "uuid", "eq", root.getUUID())[0];
            assertEquals(51, root.getRegistrationStatus());
            
            //Sync State
            AssetCriteria criteria = new AssetCriteria();
            SearchTerm st = new SearchTerm();
            st.setKey("/asset/mandatory-data/uuid");
            st.setOperator("eq");
            st.setValue(root.getUUID().toString());
            criteria.setSearchTerms(new SearchTerm[]{st});

            KeyValuePair results = REPOSITORY.assetEvaluate(AUTH_TOKEN, criteria, "Sync State");
            
            assertEquals("EXISTING_OVERWRITABLE", results.getValue());
        } catch (Exception e) {
            e.printStackTrace();
            fail("Test failed with message: " + e.getMessage());
        } finally {
        	if (iFile != null) {
        		iFile.delete();
        	}
        	
        	OpenAPIImportExportHelper.cleanUpRepository(REPOSITORY, AUTH_TOKEN, writeResult);
        }       
	}
	
	/**
	 * Imports the rewritten customer-info archive, checks the model asset and its type, exports
	 * the model and checks that each written asset comes back with one metadata entry of entry
	 * type 112.
	 */
	public void testImportAndExportCustomerInfo() {	
        File iFile1 = null;
        File iFile2 = null;
        File oFile = null;
        OpenAPIImportExportHelper.BatchWriteResult writeResult = null;
        OpenAPIImportExportHelper.BatchReadResult readResult = null;
        try {
	        //import the model
	        iFile1 = getFileFromResource("com/renrevik/registry/openapi/sync/impexp_customerInfo.zip", "ImportExportIntegTest_tmpIn1.zip");
	        if (!iFile1.exists()) {
	        	fail("The file does not exist");
	        }

	        //rewrite the import export file
	        String tmpDir = System.getProperty("java.io.tmpdir");
	        iFile2 = new File(tmpDir + File.separator + "ImportExportIntegTest_tmpIn2.zip");
	        // The import uses iFile2, the archive produced by rewriteZipFile from iFile1, and not
	        // the copied resource itself.
	        OpenAPIImportExportHelper.rewriteZipFile(REPOSITORY, AUTH_TOKEN, iFile1, iFile2);
	        
			//import
			writeResult = OpenAPIImportExportHelper.executeBatchWrite(iFile2, REPOSITORY, AUTH_TOKEN, DEFAULT_TIME_OUT_INTERVAL);

			assertNotNull(writeResult);
			
            // Takes the first asset type that the name query returns; indexing [0] throws if the
            // query returns none. The registry must then hold exactly one asset of that type, so
            // an asset of that type left over from another import would fail the test.
            AssetType aType = OpenAPITestHelper.queryAssetType(REPOSITORY, AUTH_TOKEN, "AquaLogic Model")[0];
            assertNotNull(aType);
            Asset[] assets = OpenAPITestHelper.queryAsset(REPOSITORY, AUTH_TOKEN, "assettypeid", "eq", Long.toString(aType.getID()));

            //AquaLogic Model query
            assertNotNull(assets);
            assertEquals(1,assets.length);
            // Each "like" search on the general key must match at least one asset, so these only
            // prove presence, not counts.
            assertTrue(OpenAPITestHelper.queryAsset(REPOSITORY, AUTH_TOKEN, "general", "like", "Binding").length > 0);
            assertTrue(OpenAPITestHelper.queryAsset(REPOSITORY, AUTH_TOKEN, "general", "like", "DataServiceInterface").length > 0);
            assertTrue(OpenAPITestHelper.queryAsset(REPOSITORY, AUTH_TOKEN, "general", "like", "getCreditCard()").length > 0);
            assertTrue(OpenAPITestHelper.queryAsset(REPOSITORY, AUTH_TOKEN, "general", "like", "getCustomer()").length > 0);
            assertTrue(OpenAPITestHelper.queryAsset(REPOSITORY, AUTH_TOKEN, "general", "like", "Interface").length > 0);
            assertTrue(OpenAPITestHelper.queryAsset(REPOSITORY, AUTH_TOKEN, "general", "like", "JavaImplementation").length > 0);
            assertTrue(OpenAPITestHelper.queryAsset(REPOSITORY, AUTH_TOKEN, "general", "like", "Implementation").length > 0);
            assertTrue(OpenAPITestHelper.queryAsset(REPOSITORY, AUTH_TOKEN, "general", "like", "CustomerInfo/CustomerControl/Impl").length > 0);
		
            //get the model and assert that it is of type AquaLogic Model
            long remoteID = writeResult.getRemoteAssetID(10003);
	        Asset root = REPOSITORY.assetRead(AUTH_TOKEN, remoteID);
            assertNotNull(root);
            assertEquals(aType.getID(), root.getTypeID());
            
    		//export
			
    		oFile = new File(tmpDir + File.separator + "ImportExportIntegTest_tmpOutCustomer.zip");
    		
    		String queryXML = OpenAPIImportExportHelper.getQueryXml(remoteID);
			
    		readResult = OpenAPIImportExportHelper.executeBatchRead(oFile, queryXML, REPOSITORY, AUTH_TOKEN, DEFAULT_TIME_OUT_INTERVAL);
			
			// The export must hold as many assets as the import wrote, and at least one metadata
			// entry for each of them.
			assertEquals(writeResult.getRemoteAssetIDs().length, readResult.getAssetCount());
			assertTrue(readResult.getMetadataEntryCount() >= writeResult.getRemoteAssetIDs().length);
			
			
			//count the metadata entries of entry type 112
			int inputInfoCount = 0;
			Collection entryIDs = readResult.getEntryIDs();
			Iterator iter = entryIDs.iterator();
			while(iter.hasNext()) {
				Long id = (Long)iter.next();
				Document doc = readResult.getXmlFragment(id);
				Element entryTypeID = doc.getRootElement().getChild("entryTypeID");
				if (entryTypeID != null && "112".equals(entryTypeID.getTextTrim())) {
					inputInfoCount++;
				}
			}
			
			assertEquals(writeResult.getRemoteAssetIDs().length, inputInfoCount);
        } catch (Exception e) {
            e.printStackTrace();
            fail("Test failed with message: " + e.getMessage());
        } finally {
        	if (iFile1 != null) {
        		iFile1.delete();
        	}
        	if (iFile2 != null) {
        		iFile2.delete();
        	}
        	if (oFile != null) {
        		oFile.delete();
        	}
        	OpenAPIImportExportHelper.cleanUpRepository(REPOSITORY, AUTH_TOKEN, writeResult);
        }       
	}
	
	/**
	 * Imports the rewritten customer-info archive and checks that the root, every written asset
	 * and every asset related to the root can be found by ID, and that the root's sync state is
	 * EXISTING_OVERWRITABLE.
	 */
	public void testImportCustomerInfoAndQuery() {	
        File iFile1 = null;
        File iFile2 = null;
        OpenAPIImportExportHelper.BatchWriteResult writeResult = null;
        try {
	        //import the model
	        iFile1 = getFileFromResource("com/renrevik/registry/openapi/sync/impexp_customerInfo.zip", "ImportExportIntegTest_tmpIn1.zip");
	        if (!iFile1.exists()) {
	        	fail("The file does not exist");
	        }

	        //rewrite the import export file
	        String tmpDir = System.getProperty("java.io.tmpdir");
	        iFile2 = new File(tmpDir + File.separator + "ImportExportIntegTest_tmpIn2.zip");
	        OpenAPIImportExportHelper.rewriteZipFile(REPOSITORY, AUTH_TOKEN, iFile1, iFile2);
	        
			//import
			writeResult = OpenAPIImportExportHelper.executeBatchWrite(iFile2, REPOSITORY, AUTH_TOKEN, DEFAULT_TIME_OUT_INTERVAL);

			assertNotNull(writeResult);
			long remoteID = writeResult.getRemoteAssetID(10003);
			
            //get the model
	        Asset root = REPOSITORY.assetRead(AUTH_TOKEN, remoteID);
            
            //Customer Info query
            assertNotNull(root);
            
            // Each lookup must find exactly one asset, as in the simple-model query test.
            assertEquals(1, OpenAPITestHelper.queryAsset(REPOSITORY, AUTH_TOKEN, "uuid", "eq", root.getUUID()).length);
            assertEquals(1, OpenAPITestHelper.queryAsset(REPOSITORY, AUTH_TOKEN, "id", "eq", Long.toString(root.getID())).length);
            assertEquals(1, OpenAPITestHelper.queryAsset(REPOSITORY, AUTH_TOKEN, "/asset/mandatory-data/name", "eq", root.getName()).length);
            
            //assert that the model is queryable
            long[] remoteIDs = writeResult.getRemoteAssetIDs();
            for (int i = 0; i < remoteIDs.length; i++) {
	            Asset[] assets = OpenAPITestHelper.queryAsset(REPOSITORY, AUTH_TOKEN, "id", "eq", Long.toString(remoteIDs[i]));
	            assertEquals(1,assets.length);
	            assertNull(OpenAPITestHelper.assetMetadataRead(REPOSITORY, AUTH_TOKEN, assets[0], "syncStore"));
            }

            //Get all the related assets
            List assetIDs = new ArrayList();
            RelationshipType[] relationship = root.getRelationshipTypes();
            for (int i = 0; i < relationship.length; i++) {
				assetIDs.addAll(toList(relationship[i].getPrimaryIDs()));
				assetIDs.addAll(toList(relationship[i].getSecondaryIDs()));
			}
            
            // The root must have at least one related asset, otherwise the checks below would pass
            // without checking anything.
            assertTrue(assetIDs.size() > 0);
          //get the assets
            Asset[] assets = REPOSITORY.assetReadArray(AUTH_TOKEN, toPrimitiveArray(assetIDs));
            assertEquals(assetIDs.size(), assets.length);
            
            //assert that 1 of them exists for id
            for (int i = 0; i < assets.length; i++) {
				assertEquals(1, OpenAPITestHelper.queryAsset(REPOSITORY, AUTH_TOKEN, "id", "eq", Long.toString(assets[i].getID())).length);
			}
			
            //Sync State
            AssetCriteria criteria = new AssetCriteria();
            SearchTerm st = new SearchTerm();
            st.setKey("/asset/mandatory-data/uuid");
            st.setOperator("eq");
            st.setValue(root.getUUID().toString());
            criteria.setSearchTerms(new SearchTerm[]{st});

            KeyValuePair results = REPOSITORY.assetEvaluate(AUTH_TOKEN, criteria, "Sync State");
            
            assertEquals("EXISTING_OVERWRITABLE", results.getValue());
        } catch (Exception e) {
            e.printStackTrace();
            fail("Test failed with message: " + e.getMessage());
        } finally {
        	if (iFile1 != null) {
        		iFile1.delete();
        	}
        	if (iFile2 != null) {
        		iFile2.delete();
        	}
        	OpenAPIImportExportHelper.cleanUpRepository(REPOSITORY, AUTH_TOKEN, writeResult);
        }       
	}
	
	/**
	 * Same import as the query test, but the sync state is checked on the asset stored under the
	 * key 10019 instead of the model root.
	 */
	public void testImportCustomerInfoCheckOverwrite() {	
        File iFile1 = null;
        File iFile2 = null;
        OpenAPIImportExportHelper.BatchWriteResult writeResult = null;
        try {
	        //import the model
	        iFile1 = getFileFromResource("com/renrevik/registry/openapi/sync/impexp_customerInfo.zip", "ImportExportIntegTest_tmpIn1.zip");
	        if (!iFile1.exists()) {
	        	fail("The file does not exist");
	        }

	        //rewrite the import export file
	        String tmpDir = System.getProperty("java.io.tmpdir");
	        iFile2 = new File(tmpDir + File.separator + "ImportExportIntegTest_tmpIn2.zip");
	        OpenAPIImportExportHelper.rewriteZipFile(REPOSITORY, AUTH_TOKEN, iFile1, iFile2);
	        
			//import
			writeResult = OpenAPIImportExportHelper.executeBatchWrite(iFile2, REPOSITORY, AUTH_TOKEN, DEFAULT_TIME_OUT_INTERVAL);

			assertNotNull(writeResult);
			long remoteID = writeResult.getRemoteAssetID(10019);
			Asset root = REPOSITORY.assetRead(AUTH_TOKEN, remoteID);
			assertNotNull(root);
			
            //Sync State
            AssetCriteria criteria = new AssetCriteria();
            SearchTerm st = new SearchTerm();
            st.setKey("/asset/mandatory-data/uuid");
            st.setOperator("eq");
            st.setValue(root.getUUID().toString());
            criteria.setSearchTerms(new SearchTerm[]{st});

            KeyValuePair results = REPOSITORY.assetEvaluate(AUTH_TOKEN, criteria, "Sync State");
            
            // Prints the evaluated value before the assertion, so it shows in the output even when
            // the assertion fails.
            System.out.println(results.getValue());

            assertEquals("EXISTING_OVERWRITABLE", results.getValue());
        } catch (Exception e) {
            e.printStackTrace();
            fail("Test failed with message: " + e.getMessage());
        } finally {
        	if (iFile1 != null) {
        		iFile1.delete();
        	}
        	if (iFile2 != null) {
        		iFile2.delete();
        	}
        	OpenAPIImportExportHelper.cleanUpRepository(REPOSITORY, AUTH_TOKEN, writeResult);
        }       
	}

	/**
	 * Same import, export and entry type 112 checks as the customer-info export test, run on the
	 * mortgage-broker archive.
	 */
	public void testImportAndExportMortgageBroker() {	
        File iFile1 = null;
        File iFile2 = null;
        File oFile = null;
        OpenAPIImportExportHelper.BatchWriteResult writeResult = null;
        OpenAPIImportExportHelper.BatchReadResult readResult = null;
        try {
	        //import the model
	        iFile1 = getFileFromResource("com/renrevik/registry/openapi/sync/impexp_mortgageBroker.zip", "ImportExportIntegTest_tmpIn1.zip");
	        if (!iFile1.exists()) {
	        	fail("The file does not exist");
	        }
	        
	        String tmpDir = System.getProperty("java.io.tmpdir");
	        iFile2 = new File(tmpDir + File.separator + "ImportExportIntegTest_tmpIn2.zip");
	        OpenAPIImportExportHelper.rewriteZipFile(REPOSITORY, AUTH_TOKEN, iFile1, iFile2);
	        
			//import
			writeResult = OpenAPIImportExportHelper.executeBatchWrite(iFile2, REPOSITORY, AUTH_TOKEN, DEFAULT_TIME_OUT_INTERVAL);

			assertNotNull(writeResult);
            AssetType aType = OpenAPITestHelper.queryAssetType(REPOSITORY, AUTH_TOKEN, "AquaLogic Model")[0];
            assertNotNull(aType);
            // The query looks up assets of the type found above, and exactly one must exist, so
            // only this import's model may have that type.
            Asset[] assets = OpenAPITestHelper.queryAsset(REPOSITORY, AUTH_TOKEN, "assettypeid", "eq", Long.toString(aType.getID()));
            assertNotNull(assets);
            assertEquals(1,assets.length);
            
            long remoteID = writeResult.getRemoteAssetID(10003);
            Asset root = REPOSITORY.assetRead(AUTH_TOKEN, remoteID);
            assertNotNull(root);
            assertEquals(aType.getID(), root.getTypeID());
            
    		//export
    		oFile = new File(tmpDir + File.separator + "ImportExportIntegTest_tmpOutMortgageBroker.zip");
    		
    		
    		String queryXML = OpenAPIImportExportHelper.getQueryXml(remoteID);
			
    		readResult = OpenAPIImportExportHelper.executeBatchRead(oFile, queryXML, REPOSITORY, AUTH_TOKEN, DEFAULT_TIME_OUT_INTERVAL);
			
			// Same count rules as in the customer-info export: one exported asset per written ID
			// and at least that many metadata entries.
			assertEquals(writeResult.getRemoteAssetIDs().length, readResult.getAssetCount());
			assertTrue(readResult.getMetadataEntryCount() >= writeResult.getRemoteAssetIDs().length);
			
			//count the metadata entries of entry type 112
			int inputInfoCount = 0;
			// Counts entries with entryTypeID "112" in the same way as the customer-info export
			// test; the count must equal the number of written assets.
			Collection entryIDs = readResult.getEntryIDs();
			Iterator iter = entryIDs.iterator();
			while(iter.hasNext()) {
				Long id = (Long)iter.next();
				Document doc = readResult.getXmlFragment(id);
				Element entryTypeID = doc.getRootElement().getChild("entryTypeID");
				if (entryTypeID != null && "112".equals(entryTypeID.getTextTrim())) {
					inputInfoCount++;
				}
			}
			
			assertEquals(writeResult.getRemoteAssetIDs().length, inputInfoCount);
        } catch (Exception e) {
            e.printStackTrace();
            fail("Test failed with message: " + e.getMessage());
        } finally {
        	if (iFile1 != null) {
        		iFile1.delete();
        	}
        	if (iFile2 != null) {
        		iFile2.delete();
        	}
        	if (oFile != null) {
        		oFile.delete();
        	}
    		OpenAPIImportExportHelper.cleanUpRepository(REPOSITORY, AUTH_TOKEN, writeResult);
        }       
	}
	
	/**
	 * Imports a model and checks that it is no longer overwritable by sync
	 * once its related assets have been accepted and registered.
	 */
	public void testOverwritePermission() {
		// Order matters: "Sync Overwritable" is evaluated right after the import and must be true,
		// then every related asset is accepted and registered, and the same evaluation must then
		// be false.
		File iFile1 = null;
        File iFile2 = null;
        OpenAPIImportExportHelper.BatchWriteResult writeResult = null;
        try {
	        //import the model
	        iFile1 = getFileFromResource("com/renrevik/registry/openapi/sync/impexp_customerInfo.zip", "ImportExportIntegTest_tmpIn1.zip");
	        if (!iFile1.exists()) {
	        	fail("The file does not exist");
	        }

	        //rewrite the import export file
	        String tmpDir = System.getProperty("java.io.tmpdir");
	        iFile2 = new File(tmpDir + File.separator + "ImportExportIntegTest_tmpIn2.zip");
	        OpenAPIImportExportHelper.rewriteZipFile(REPOSITORY, AUTH_TOKEN, iFile1, iFile2);
	        
			//import
			writeResult = OpenAPIImportExportHelper.executeBatchWrite(iFile2, REPOSITORY, AUTH_TOKEN, DEFAULT_TIME_OUT_INTERVAL);

			assertNotNull(writeResult);
			long remoteID = writeResult.getRemoteAssetID(10003);//AquaLogic Model
			Asset root = REPOSITORY.assetRead(AUTH_TOKEN, remoteID);
			assertNotNull(root);
			AssetType aType = OpenAPITestHelper.queryAssetType(REPOSITORY, AUTH_TOKEN, "AquaLogic Model")[0];
			assertNotNull(aType);
			assertEquals(aType.getID(), root.getTypeID());
			
			// The helper builds the same UUID search term that the other tests set up by hand;
			// both trailing arguments are passed as null.
			SearchTerm st = OpenAPITestHelper.createSearchTerm("/asset/mandatory-data/uuid", "eq", root.getUUID().toString(), null, null);
            AssetCriteria criteria = new AssetCriteria();
            criteria.setSearchTerms(new SearchTerm[]{st});

            // The value is compared with "true" ignoring case, so "TRUE" or "True" also pass.
            KeyValuePair results = REPOSITORY.assetEvaluate(AUTH_TOKEN, criteria, "Sync Overwritable");
			
            assertTrue( results.getValue().equalsIgnoreCase(Boolean.TRUE.toString()));
           
            //Get all the related assets
            List assetIDs = new ArrayList();
            RelationshipType[] relationship = root.getRelationshipTypes();
            for (int i = 0; i < relationship.length; i++) {
				assetIDs.addAll(toList(relationship[i].getPrimaryIDs()));
				assetIDs.addAll(toList(relationship[i].getSecondaryIDs()));
			}
            
          //get the assets
            Asset[] assets = REPOSITORY.assetReadArray(AUTH_TOKEN, toPrimitiveArray(assetIDs));
            assertEquals(assetIDs.size(), assets.length);
            
            // Each related asset is accepted before it is registered. An ID that appears twice in
            // the list is accepted and registered twice.
            for (int i = 0; i < assets.length; i++) {
            	//accept and register
            	REPOSITORY.assetAccept(AUTH_TOKEN, assets[i].getID());
            	REPOSITORY.assetRegister(AUTH_TOKEN, assets[i].getID());
			}
            
        	// The criteria object is reused with a fresh search term for the same UUID, so the
        	// second evaluation targets the same root.
        	st = OpenAPITestHelper.createSearchTerm("/asset/mandatory-data/uuid", "eq", root.getUUID().toString(), null, null);
            criteria.setSearchTerms(new SearchTerm[]{st});

            results = REPOSITORY.assetEvaluate(AUTH_TOKEN, criteria, "Sync Overwritable");
			
            assertTrue( results.getValue().equalsIgnoreCase(Boolean.FALSE.toString()));
		
		} catch (Exception e) {
            e.printStackTrace();
            fail("Test failed with message: " + e.getMessage());
        } finally {
        	if (iFile1 != null) {
        		iFile1.delete();
        	}
        	if (iFile2 != null) {
        		iFile2.delete();
        	}
        	OpenAPIImportExportHelper.cleanUpRepository(REPOSITORY, AUTH_TOKEN, writeResult);
        }
	}
	
	/**
	 * Imports two archives one after the other and checks that each named shared artifact exists
	 * exactly once after the first import and still exactly once after the second.
	 */
	public void testImportWithSharedArtifactAssets() {	
        File iFile1 = null;
        File iFile2 = null;
        File iFile3 = null;
        File iFile4 = null;
        // Collects the IDs from both imports, because writeResult is overwritten by the second
        // import. The finally block deletes them all through deleteAssets and does not use
        // cleanUpRepository.
        List idsToRemove = new ArrayList();
        OpenAPIImportExportHelper.BatchWriteResult writeResult = null;
        try {
	        //import the model
	        iFile1 = getFileFromResource("com/renrevik/registry/openapi/sync/impexp_customerInfoWithArtifacts.zip", "ImportExportIntegTest_tmpIn1.zip");
	        if (!iFile1.exists()) {
	        	fail("The file does not exist");
	        }

	        //rewrite the import export file
	        String tmpDir = System.getProperty("java.io.tmpdir");
	        iFile2 = new File(tmpDir + File.separator + "ImportExportIntegTest_tmpIn2.zip");
	        OpenAPIImportExportHelper.rewriteZipFile(REPOSITORY, AUTH_TOKEN, iFile1, iFile2);
	        
			//import
			writeResult = OpenAPIImportExportHelper.executeBatchWrite(iFile2, REPOSITORY, AUTH_TOKEN, DEFAULT_TIME_OUT_INTERVAL);

			assertNotNull(writeResult);
			idsToRemove.addAll(toList(writeResult.getRemoteAssetIDs()));

			//make sure that each shared artifact exists once
	        OpenAPITestHelper.assertOneExists(REPOSITORY, AUTH_TOKEN, "billPayment.wsdl");
	        OpenAPITestHelper.assertOneExists(REPOSITORY, AUTH_TOKEN, "account.xsd");
	        OpenAPITestHelper.assertOneExists(REPOSITORY, AUTH_TOKEN, "billpaymentintf.xsd");
	        OpenAPITestHelper.assertOneExists(REPOSITORY, AUTH_TOKEN, "vendor.xsd");
	        OpenAPITestHelper.assertOneExists(REPOSITORY, AUTH_TOKEN, "statement.xsd");
	        
	      //import the model
	        iFile3 = getFileFromResource("com/renrevik/registry/openapi/sync/impexp_mortgageBrokerWithArtifacts.zip", "ImportExportIntegTest_tmpIn3.zip");
	        if (!iFile3.exists()) {
	        	fail("The file does not exist");
	        }

	        // The second archive is rewritten into its own temp file, tmpIn4, so it does not
	        // overwrite tmpIn2 from the first import.
	        iFile4 = new File(tmpDir + File.separator + "ImportExportIntegTest_tmpIn4.zip");
	        OpenAPIImportExportHelper.rewriteZipFile(REPOSITORY, AUTH_TOKEN, iFile3, iFile4);
	        
			//import
			writeResult = OpenAPIImportExportHelper.executeBatchWrite(iFile4, REPOSITORY, AUTH_TOKEN, DEFAULT_TIME_OUT_INTERVAL);

			assertNotNull(writeResult);
			idsToRemove.addAll(toList(writeResult.getRemoteAssetIDs()));

			//make sure that each shared artifact still exists once
	        OpenAPITestHelper.assertOneExists(REPOSITORY, AUTH_TOKEN, "billPayment.wsdl");
	        OpenAPITestHelper.assertOneExists(REPOSITORY, AUTH_TOKEN, "account.xsd");
	        OpenAPITestHelper.assertOneExists(REPOSITORY, AUTH_TOKEN, "billpaymentintf.xsd");
	        OpenAPITestHelper.assertOneExists(REPOSITORY, AUTH_TOKEN, "vendor.xsd");
	        OpenAPITestHelper.assertOneExists(REPOSITORY, AUTH_TOKEN, "statement.xsd");
        } catch (Exception e) {
            e.printStackTrace();
            fail("Test failed with message: " + e.getMessage());
        } finally {
        	if (iFile1 != null) {
        		iFile1.delete();
        	}
        	if (iFile2 != null) {
        		iFile2.delete();
        	}
        	if (iFile3 != null) {
        		iFile3.delete();
        	}
        	if (iFile4 != null) {
        		iFile4.delete();
        	}
        	// Deletes every ID collected from both imports; if the first import threw, the list is
        	// empty and an empty array is passed.
        	OpenAPITestHelper.deleteAssets(REPOSITORY, AUTH_TOKEN, toPrimitiveArray(idsToRemove));
        }       
	}
	
	/**
	 * Imports the same model twice, so the second import collides with the
	 * assets of the first one
	 */
	public void testImportWithNameCollisions() {	
        // The archive is rewritten once and then imported twice.
        File iFile1 = null;
        File iFile2 = null;
        List idsToRemove = new ArrayList();
        OpenAPIImportExportHelper.BatchWriteResult writeResult = null;
        try {
	        //import the model
	        iFile1 = getFileFromResource("com/renrevik/registry/openapi/sync/impexp_customerInfo.zip", "ImportExportIntegTest_tmpIn1.zip");
	        if (!iFile1.exists()) {
	        	fail("The file does not exist");
	        }

	        //rewrite the import export file
	        String tmpDir = System.getProperty("java.io.tmpdir");
	        iFile2 = new File(tmpDir + File.separator + "ImportExportIntegTest_tmpIn2.zip");
	        OpenAPIImportExportHelper.rewriteZipFile(REPOSITORY, AUTH_TOKEN, iFile1, iFile2);
	        
			//import
			writeResult = OpenAPIImportExportHelper.executeBatchWrite(iFile2, REPOSITORY, AUTH_TOKEN, DEFAULT_TIME_OUT_INTERVAL);

			assertNotNull(writeResult);
			idsToRemove.addAll(toList(writeResult.getRemoteAssetIDs()));

			//import again to create a name collision
			writeResult = OpenAPIImportExportHelper.executeBatchWrite(iFile2, REPOSITORY, AUTH_TOKEN, DEFAULT_TIME_OUT_INTERVAL);
			assertNotNull(writeResult);
			idsToRemove.addAll(toList(writeResult.getRemoteAssetIDs()));
			
    } catch (Exception e) {
        e.printStackTrace();
        fail("Test failed with message: " + e.getMessage());
    } finally {
    	if (iFile1 != null) {
    		iFile1.delete();
    	}
    	if (iFile2 != null) {
    		iFile2.delete();
    	}
    	// Deletes the assets from both imports using the collected IDs.
    	OpenAPITestHelper.deleteAssets(REPOSITORY, AUTH_TOKEN, toPrimitiveArray(idsToRemove));
        }       
	}
	
	/**
	 * Imports a model with producing project information and checks the
	 * assets produced by the project
	 */
	public void testImportWithProducingProjectInfo() {	
        // Imports the rewritten producing-project archive, finds the project with ID 40000 among
        // all projects and expects it to report exactly three produced assets.
        File iFile1 = null;
        File iFile2 = null;
        File iFile3 = null;
        File iFile4 = null;
        List idsToRemove = new ArrayList();
        OpenAPIImportExportHelper.BatchWriteResult writeResult = null;
        try {
	        //import the model
	        iFile1 = getFileFromResource("com/renrevik/registry/openapi/sync/impexp_simpleProducingProject.zip", "ImportExportIntegTest_tmpIn1.zip");
	        if (!iFile1.exists()) {
	        	fail("The file does not exist");
	        }

	        String tmpDir = System.getProperty("java.io.tmpdir");
	        iFile2 = new File(tmpDir + File.separator + "ImportExportIntegTest_tmpIn2.zip");
	        OpenAPIImportExportHelper.rewriteZipFile(REPOSITORY, AUTH_TOKEN, iFile1, iFile2);
	        
			//import
			writeResult = OpenAPIImportExportHelper.executeBatchWrite(iFile2, REPOSITORY, AUTH_TOKEN, DEFAULT_TIME_OUT_INTERVAL);

			assertNotNull(writeResult);
			idsToRemove.addAll(toList(writeResult.getRemoteAssetIDs()));

			
			//make sure that the the project exists
            ProjectCriteria projCriteria = new ProjectCriteria();
            // An empty name criterion is passed, and the result must contain at least one project
            // before the scan for ID 40000.
            projCriteria.setNameCriteria("");
            Project[] projects = REPOSITORY.projectQuery(AUTH_TOKEN, projCriteria);
            assertTrue(projects.length > 0);
            Project producingProject = null;
            for (int i = 0; i < projects.length; i++) {
				// The loop does not stop at a match, so if several projects had ID 40000 the last
				// one would be kept.
				if (projects[i].getID() == 40000) {
					producingProject = projects[i];
				}
			}
            
            assertNotNull(producingProject);
            
            //assert that produced assets exist
            assertEquals(3,REPOSITORY.projectReadProducedAssets(AUTH_TOKEN, producingProject).length);
        } catch (Exception e) {
            e.printStackTrace();
            fail("Test failed with message: " + e.getMessage());
        } finally {
        	if (iFile1 != null) {
        		iFile1.delete();
        	}
        	if (iFile2 != null) {
        		iFile2.delete();
        	}
        	if (iFile3 != null) {
        		iFile3.delete();
        	}
        	if (iFile4 != null) {
        		iFile4.delete();
        	}
        	// Removes the imported assets by their collected IDs; iFile3 and iFile4 stay null in
        	// this test, so their delete checks are skipped.
        	OpenAPITestHelper.deleteAssets(REPOSITORY, AUTH_TOKEN, toPrimitiveArray(idsToRemove));
        }     
        
	}
		
}
