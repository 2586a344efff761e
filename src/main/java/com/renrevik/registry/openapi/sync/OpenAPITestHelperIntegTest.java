/*
 * Integration tests that run OpenAPITestHelper's static helpers against a live registry: reading a
 * system setting, deleting assets and asset types by id, by id array, by summary array and by name
 * prefix, and clearing test assets. suite() wraps every test method in a TestSetup, so
 * oneTimeSetUp connects once and stores the repository and auth token in static fields that all
 * tests share, and oneTimeTearDown deletes the token after the last test. Most tests create their
 * own records, call one helper, then query to confirm that nothing matching is left. In finally,
 * they call helpDelete*, which only prints errors, so cleanup cannot replace the test's own
 * result.
 */
package com.renrevik.registry.openapi.sync;

import com.renrevik.registry.openapi.entity.Asset;
import com.renrevik.registry.openapi.entity.AssetSummary;
import com.renrevik.registry.openapi.entity.AssetType;
import com.renrevik.registry.openapi.entity.AuthToken;
import com.renrevik.registry.openapi.query.AssetCriteria;
import com.renrevik.registry.openapi.query.AssetTypeCriteria;
import com.renrevik.registry.openapi.query.SearchTerm;
import com.renrevik.registry.openapi.service.v300.RenrevikRegistry;

import junit.extensions.TestSetup;
import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

public class OpenAPITestHelperIntegTest extends TestCase {
	/**
	 * Stays null until oneTimeSetUp succeeds, and is passed to every repository call.
	 */
	private static AuthToken AUTH_TOKEN  = null;
	private static RenrevikRegistry REPOSITORY;

	/**
	 * Exits with status 0 whatever the test results were, because System.exit runs unconditionally
	 * after the runner returns.
	 */
	public static void main(String[] args) {
		TestRunner.run(suite());
		System.exit(0);
	}

	public OpenAPITestHelperIntegTest(String name) {
		super(name);
	}

	public static Test suite() {
		TestSuite suite = new TestSuite("OpenAPITestHelperIntegTest");
		// suiteClass caches the Class object, so the lookup by name runs only on the first call; a
		// failed lookup is rethrown as NoClassDefFoundError.
		Class testClass = suiteClass;
		if (testClass == null) {
			try {
				testClass = Class.forName("com.renrevik.registry.openapi.sync.OpenAPITestHelperIntegTest");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			suiteClass = testClass;
		}
		suite.addTestSuite(testClass);
		// The TestSetup decorator runs setUp once before all tests and tearDown once after them,
		// instead of once per test.
		return new TestSetup(suite) {
			public void setUp() throws Exception {
				oneTimeSetUp();
			}
			public void tearDown() {
				OpenAPITestHelperIntegTest.oneTimeTearDown();
			}
		};
	}

	/**
	 * If connecting throws, fail raises an assertion error inside the decorator's setUp, so JUnit
	 * reports the suite as failed and runs none of its tests.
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
	 * If setup never connected, REPOSITORY is null, and the resulting exception is only printed.
	 * The fields are cleared only when the token delete succeeds.
	 */
	public static void oneTimeTearDown() {
		try {			
			REPOSITORY.authTokenDelete(AUTH_TOKEN);
			REPOSITORY = null;
			AUTH_TOKEN = null;
		} catch (Exception ignore) {
			ignore.printStackTrace();
		}		
	}
	
	/**
	 * Left empty because the connection is shared across tests and owned by the one-time setup.
	 */
	protected void setUp() throws Exception {}

	protected void tearDown() throws Exception {}
	
	/**
	 * Returns the first type from the query. An empty result makes aTypes[0] throw, and that
	 * exception becomes a test failure, not a null return.
	 */
	public AssetType helpGetAssetType() {
		AssetType aType = null;
		try {
			AssetTypeCriteria atc = new AssetTypeCriteria();
			atc.setNameCriteria("");
			AssetType[] aTypes = REPOSITORY.assetTypeQuery(AUTH_TOKEN, atc);
			aType = aTypes[0];
		} catch (Exception e) {
			e.printStackTrace();
			fail(e.getLocalizedMessage());
		}
		return aType;
	}
		
	/**
	 * Reads the asset before deleting so that ids already removed by the test are skipped.
	 * Exceptions are printed, not failed, so cleanup in finally never masks an earlier assertion.
	 */
	public void helpDeleteAsset(long id) {
		try {
			if (REPOSITORY.assetRead(AUTH_TOKEN, id) != null) {				
				OpenAPITestHelper.deleteAsset(REPOSITORY, AUTH_TOKEN, id);
			}
		} catch (Exception e) {
			System.out.println(e.getLocalizedMessage());
		}		
	}
	
	/**
	 * Same read-then-delete pattern as helpDeleteAsset, applied to asset types.
	 */
	public void helpDeleteAssetType(long id) {
		try {
			if (REPOSITORY.assetTypeRead(AUTH_TOKEN, id) != null) {				
				OpenAPITestHelper.deleteAssetType(REPOSITORY, AUTH_TOKEN, id);
			}
		} catch (Exception e) {
			System.out.println(e.getLocalizedMessage());
		}		
	}
	
	/**
	 * Passes only if the helper returns a non-null value for this setting name.
	 */
	public void testGetAdminSettingValue() {
		try {
			String settingName = "cmee.asset.in-progress";			
			assertNotNull(OpenAPITestHelper.getSystemSettingValue(
					REPOSITORY, AUTH_TOKEN, settingName));
		} catch (Exception e) {
			e.printStackTrace();
			fail(e.getLocalizedMessage());
		}
	}

	public void testDeleteAssetType() {
		AssetType aType = null;
		try {
			String aTypeName = "myNewTestcaseAssetType";

			// The type is created directly through the repository, so only the delete step
			// exercises the helper.
			aType = REPOSITORY.assetTypeCreate(AUTH_TOKEN, aTypeName);
			assertNotNull(REPOSITORY.assetTypeRead(AUTH_TOKEN, aType.getID()));

			OpenAPITestHelper.deleteAssetType(REPOSITORY, AUTH_TOKEN, 
					aType.getID());

			AssetTypeCriteria criteria = new AssetTypeCriteria();
			criteria.setNameCriteria(aTypeName);
			assertEquals(0, 
					REPOSITORY.assetTypeQuery(AUTH_TOKEN, criteria).length);
		} catch (Exception e) {
			e.printStackTrace();
			fail(e.getLocalizedMessage());
		} finally {
			// Removes the type if the helper failed to delete it, or if an assertion stopped the
			// test first.
			if (aType != null) helpDeleteAssetType(aType.getID());
		}
	}

	public void testDeleteAsset() {
		Asset asset = null;
		try {
			// An asset needs an existing type id, so the first type found is borrowed instead of
			// creating one.
			AssetType aTypeToUse = helpGetAssetType();
			assertNotNull(aTypeToUse);

			String aName = "myNewTestcaseAsset"; 
			asset = REPOSITORY.assetCreate(AUTH_TOKEN, 
					aName, "1.0", aTypeToUse.getID());
			assertNotNull(asset);
			assertNotNull(REPOSITORY.assetRead(AUTH_TOKEN, asset.getID()));

			OpenAPITestHelper.deleteAsset(REPOSITORY, AUTH_TOKEN, asset.getID());

			AssetCriteria criteria = new AssetCriteria();
			criteria.setNameCriteria(aName);
			assertEquals(0, REPOSITORY.assetQuery(AUTH_TOKEN, criteria).length);
		} catch (Exception e) {
			e.printStackTrace();
			fail(e.getLocalizedMessage());
		} finally {
			if (asset != null) helpDeleteAsset(asset.getID());
		}
	}

	public void testDeleteAssets() {
		Asset asset = null;
		try {
			AssetType aTypeToUse = helpGetAssetType();
			assertNotNull(aTypeToUse);

			asset = REPOSITORY.assetCreate(AUTH_TOKEN, 
					"Asset_A", "1.0", aTypeToUse.getID());
			assertNotNull(asset);
			assertNotNull(REPOSITORY.assetRead(AUTH_TOKEN, asset.getID()));

			// Exercises the id-array overload with a single id.
			OpenAPITestHelper.deleteAssets(REPOSITORY, AUTH_TOKEN, 
					new long[] {asset.getID()});

			AssetCriteria criteria = new AssetCriteria();
			criteria.setNameCriteria("Asset_A");
			assertEquals(0, REPOSITORY.assetQuery(AUTH_TOKEN, criteria).length);
		} catch (Exception e) {
			e.printStackTrace();
			fail(e.getLocalizedMessage());
		} finally {
			if (asset != null) helpDeleteAsset(asset.getID());
		}
	}

	public void testDeleteAssetsByNamePrefix() {
		Asset asset1 = null;
		Asset asset2 = null;
		Asset asset3 = null;
		try {
			AssetType aTypeToUse = helpGetAssetType();
			assertNotNull(aTypeToUse);

			// Two names start with the prefix in different letter cases. The third contains it but
			// does not start with it, so a correct prefix delete must leave asset3 in place.
			asset1 = REPOSITORY.assetCreate(AUTH_TOKEN, 
					"myNewTestcaseAsset_1", "1.0", aTypeToUse.getID());
			asset2 = REPOSITORY.assetCreate(AUTH_TOKEN, 
					"MYNEWTESTCASEAsset_2", "1.0", aTypeToUse.getID());
			asset3 = REPOSITORY.assetCreate(AUTH_TOKEN, 
					"anotherMyNewTestcaseAsset_3", "1.0", aTypeToUse.getID());

			assertNotNull(asset1);
			assertNotNull(asset2);
			assertNotNull(asset3);
			assertNotNull(REPOSITORY.assetRead(AUTH_TOKEN, asset1.getID()));
			assertNotNull(REPOSITORY.assetRead(AUTH_TOKEN, asset2.getID()));
			assertNotNull(REPOSITORY.assetRead(AUTH_TOKEN, asset3.getID()));

			//note, the lowercase should reflect the uppercase also.
			AssetSummary[] assetSummaries = 
				OpenAPITestHelper.queryAssetsByNamePrefix(
						REPOSITORY, AUTH_TOKEN, "mynewtest");
			// Passes the summaries returned by the prefix query straight to the summary-array
			// overload of deleteAssets.
			OpenAPITestHelper.deleteAssets(
					REPOSITORY, AUTH_TOKEN, assetSummaries);

			//query again to check, MUST be case-INsensitive.
			SearchTerm nameCriteria = new SearchTerm();
			nameCriteria.setKey("name");
			nameCriteria.setOperator("LIKE");
			nameCriteria.setValue("mynewtest");						
			AssetCriteria criteria = new AssetCriteria();
			criteria.setSearchTerms(new SearchTerm[] {nameCriteria});
			// The LIKE query may return more than the prefix matches. The loop therefore fails
			// only when a returned name starts with the prefix ignoring case, as asset1 and asset2
			// would if they survived.
			Asset[] assets = REPOSITORY.assetQuery(AUTH_TOKEN, criteria);
			for (int i = 0; i < assets.length; i++) {
			    assertTrue("No asset names should match criteria 'mynewtest%': " +
			    		assets[i].getName(), 
			    		!assets[i].getName().toLowerCase().startsWith("mynewtest"));
			}
			// asset3 is expected to survive the prefix delete, so it is removed here explicitly.
			OpenAPITestHelper.deleteAsset(REPOSITORY, AUTH_TOKEN, asset3.getID());
		} catch (Exception e) {
			e.printStackTrace();
			fail(e.getLocalizedMessage());
		} finally {
			if (asset1 != null) helpDeleteAsset(asset1.getID());
			if (asset2 != null) helpDeleteAsset(asset2.getID());
			if (asset3 != null) helpDeleteAsset(asset3.getID());
		}
	}

	/**
	 * Mirrors testDeleteAssetsByNamePrefix for asset types, but the helper takes the prefix itself
	 * instead of query results.
	 */
	public void testDeleteAssetTypesByNamePrefix() {
		AssetType aType1 = null;
		AssetType aType2 = null;
		AssetType aType3 = null;
		try {
			aType1 = REPOSITORY.assetTypeCreate(AUTH_TOKEN, 
					"myNewTestcaseAssetType_1");
			aType2 = REPOSITORY.assetTypeCreate(AUTH_TOKEN, 
					"MYNEWTESTCASEAssetType_2");
			aType3 = REPOSITORY.assetTypeCreate(AUTH_TOKEN, 
					"anotherMyNewTestcaseAssetType_3");

			assertNotNull(aType1);
			assertNotNull(aType2);
			assertNotNull(aType3);
			assertNotNull(REPOSITORY.assetTypeRead(AUTH_TOKEN, aType1.getID()));
			assertNotNull(REPOSITORY.assetTypeRead(AUTH_TOKEN, aType2.getID()));
			assertNotNull(REPOSITORY.assetTypeRead(AUTH_TOKEN, aType3.getID()));

			//note, the lowercase should reflect the uppercase also.
			OpenAPITestHelper.deleteAssetTypesByNamePrefix(
					REPOSITORY, AUTH_TOKEN, "mynewtest");

			//query again to check, MUST be case-INsensitive.
			SearchTerm nameCriteria = new SearchTerm();
			nameCriteria.setKey("name");
			nameCriteria.setOperator("LIKE");
			nameCriteria.setValue("mynewtest");						
			AssetTypeCriteria criteria = new AssetTypeCriteria();
			criteria.setSearchTerms(new SearchTerm[] {nameCriteria});
			AssetType[] aTypes = REPOSITORY.assetTypeQuery(AUTH_TOKEN, criteria);
			// As in the asset test, the check is lowercase startsWith, so names that only contain
			// the prefix do not fail it.
			for (int i = 0; i < aTypes.length; i++) {
			    assertTrue("No asset type names should match criteria 'mynewtest%': " +
			    		aTypes[i].getName(), 
			    		!aTypes[i].getName().toLowerCase().startsWith("mynewtest"));
			}
			// aType3 should survive the prefix delete, so it is deleted here.
			OpenAPITestHelper.deleteAssetType(REPOSITORY, AUTH_TOKEN, aType3.getID());
		} catch (Exception e) {
			e.printStackTrace();
			fail(e.getLocalizedMessage());
		} finally {
			if (aType1 != null) helpDeleteAssetType(aType1.getID());
			if (aType2 != null) helpDeleteAssetType(aType2.getID());
			if (aType3 != null) helpDeleteAssetType(aType3.getID());
		}
	}

	/**
	 * Relies on clearTestAssets to remove an asset named "Asset_A". There is no finally block, so
	 * if the helper leaves the asset behind, it stays in the registry.
	 */
	public void testClearTestAsset() {		
		try {
			AssetType aTypeToUse = helpGetAssetType();
			assertNotNull(aTypeToUse);

			Asset asset = REPOSITORY.assetCreate(AUTH_TOKEN, 
					"Asset_A", "1.0", aTypeToUse.getID());
			assertNotNull(asset);
			assertNotNull(REPOSITORY.assetRead(AUTH_TOKEN, asset.getID()));

			OpenAPITestHelper.clearTestAssets(REPOSITORY, AUTH_TOKEN);

			AssetCriteria criteria = new AssetCriteria();
			criteria.setNameCriteria("Asset_A");
			assertEquals(0, REPOSITORY.assetQuery(AUTH_TOKEN, criteria).length);
		} catch (Exception e) {
			e.printStackTrace();
			fail(e.getLocalizedMessage());
		} 
	}

	
	/**
	 * Cache filled lazily by suite(); it stays null until suite() first runs.
	 */
	static Class suiteClass;

}
