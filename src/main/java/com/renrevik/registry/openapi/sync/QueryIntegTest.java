/*
 * Runs integration queries against a live registry through its web-service client, checking that
 * search criteria built from key, operator and value terms return the expected assets, system
 * settings and categorization types. suite() wraps the test methods in a TestSetup, so
 * oneTimeSetUp connects once, keeps the repository client and auth token in static fields and
 * clears leftover test assets, and oneTimeTearDown deletes the token after the last test. Each
 * test builds a criteria object, passes it with the shared token to one query call and asserts on
 * the count, names, IDs or fields returned. Most expected counts depend on fixture assets already
 * in the database, so editing that data changes the outcomes.
 */
package com.renrevik.registry.openapi.sync;

import com.renrevik.registry.openapi.entity.Asset;
import com.renrevik.registry.openapi.entity.AssetSummary;
import com.renrevik.registry.openapi.entity.AuthToken;
import com.renrevik.registry.openapi.entity.Categorization;
import com.renrevik.registry.openapi.entity.CategorizationType;
import com.renrevik.registry.openapi.entity.SettingValue;
import com.renrevik.registry.openapi.query.AssetCriteria;
import com.renrevik.registry.openapi.query.CategorizationTypeCriteria;
import com.renrevik.registry.openapi.query.SearchTerm;
import com.renrevik.registry.openapi.query.SearchTermGroup;
import com.renrevik.registry.openapi.query.SystemSettingsCriteria;
import com.renrevik.registry.openapi.service.v300.RenrevikRegistry;

import java.util.Arrays;
import java.util.List;

import junit.extensions.TestSetup;
import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

/**
 * This test verifies the various query capabilities of the product via the
 * Web Service.
 */
public class QueryIntegTest extends TestCase {


	/**
	 * Static because JUnit 3 builds a separate TestCase instance for every test method; the client
	 * must outlive those instances. It is set by oneTimeSetUp and reset to null by
	 * oneTimeTearDown, so a test run outside the suite() wrapper finds it null.
	 */
	private static RenrevikRegistry REPOSITORY = null;
	/**
	 * Token from the same connection as REPOSITORY; every query and create or delete call in this
	 * class passes it, and oneTimeTearDown deletes it on the server.
	 */
	private static AuthToken AUTH_TOKEN	= null;

	
	/**
	 * Command-line entry point: runs the wrapped suite with the text runner so the one-time setup
	 * and teardown take place around the tests.
	 */
	public static void main( String[] args )
    {
		TestRunner.run( suite() );
		// Ends the JVM once the text runner has returned, with status 0.
		System.exit( 0 );
    }

	// JUnit constructor
	public QueryIntegTest( String name )
	{
		// The name is the test method JUnit 3 calls by reflection for this instance.
		super( name );
	}
	
	
    /**
     * Builds the suite JUnit runners use for this class; returning the TestSetup wrapper rather
     * than the bare suite is what makes the connection exist before any test runs.
     */
    public static Test suite() {
    	
        TestSuite suite = new TestSuite( "QueryIntegTest" );
        // addTestSuite collects the public no-argument methods of this class whose names begin
        // with test, one TestCase instance each.
        suite.addTestSuite( QueryIntegTest.class );

        // TestSetup runs its setUp once before the whole wrapped suite and its tearDown once after
        // it, not around each test.
        TestSetup wrapper = new TestSetup( suite ) {
        	
            public void setUp() throws java.lang.Exception {
            	// Failures here are raised through fail(), so a connection problem stops the suite
            	// before any query is attempted.
            	oneTimeSetUp();
            }

            public void tearDown() {
                // Runs even when tests fail, so the server-side token is released after every
                // suite run that got past setup.
                oneTimeTearDown();
            }
        };

        // Callers receive the wrapper, not the inner suite; running the inner suite directly would
        // skip the connection.
        return wrapper;
    }

	
	
	/**
	 * One-time setup code.  Run before the first test is run.
	 */ 
	public static void oneTimeSetUp()
	{
        // Order matters: connect() has to complete before the repository and token getters are
        // read, and both fields are needed before the cleanup call can reach the server.
        try {
    		OpenAPIConnectionHelper helper = new OpenAPIConnectionHelper();
    		helper.connect();
    		REPOSITORY = helper.getRepository();
    		// The next call takes both fields, so it must stay after these assignments.
    		AUTH_TOKEN = helper.getAuthToken();
    		// clear test assets (with matching name) in order to ensure the repository 
    		// contains only assets specific to this test.
    		OpenAPITestHelper.clearTestAssets( REPOSITORY, AUTH_TOKEN );
        } catch( Exception e ) {
        	// The stack trace goes to stderr for diagnosis; fail() then turns the exception into
        	// an assertion failure carrying only its localized message.
        	e.printStackTrace();
        	fail( e.getLocalizedMessage() );
        }
	}
	
	
	/**
	 * One-time cleanup work.  Run after all tests are complete.
	 */
	public static void oneTimeTearDown()
	{
	    // Any exception is printed and swallowed so a failed logout cannot mark the completed
	    // suite as failed.
	    try {
	        // REPOSITORY is null when setup never connected, in which case there is no token to
	        // delete.
	        if ( REPOSITORY != null ) {
	            // Invalidates the token on the server before the local references are dropped.
	            REPOSITORY.authTokenDelete( AUTH_TOKEN );
	            REPOSITORY = null;
	            // Clearing both fields returns the class to its pre-setup state, so a later run in
	            // the same JVM connects afresh.
	            AUTH_TOKEN = null;
	        }
	    } catch ( Exception ignore ) {
	        // Printing only; teardown never rethrows.
	        ignore.printStackTrace();
	    }
	}
	
	
	/*
	 * (non-Javadoc)
	 * @see junit.framework.TestCase#setUp()
	 */
	protected void setUp() throws Exception
	{
	}
	

	/*
	 * (non-Javadoc)
	 * @see junit.framework.TestCase#tearDown()
	 */
	protected void tearDown() throws Exception
	{
	}
	
	
	/**
	 * Thin wrapper that forwards its five arguments unchanged, in the same order, to
	 * OpenAPITestHelper.createSearchTerm; every call in this class passes null for values, and
	 * several pass null for valueType.
	 */
	private SearchTerm setSearchTerm( 
			String key, String operator, String value, String valueType, String[] values ) {
		return OpenAPITestHelper.createSearchTerm( key, operator, value, valueType, values );
	}
	
	/**
	 * Diagnostic output only: prints the asset's ID, name and both status pairs to stdout and
	 * asserts nothing.
	 */
	private void helpPrintAssetInfo( Asset asset ) {
		System.out.println( "Asset: ID = " + asset.getID() );
		System.out.println( "       Name = " + asset.getName() );
		System.out.println( "       ActiveStatus = " + asset.getActiveStatus() );
		System.out.println( "       ActiveStatusBaseName = " + asset.getActiveStatusBaseName() );
		System.out.println( "       RegistrationStatus = " + asset.getRegistrationStatus() );
		System.out.println( "       RegistrationStatusBaseName = " + asset.getRegistrationStatusBaseName() );
	}
	
	
	
	//------------------------------------------------------------------------
	// basic queries
	
	// combination of reading a multi-byte string (e.g. Japanese chars)
	// and a synthetic property criteria
	public void broken_testQueryByName_JapaneseChars()
	{
		Asset asset = null;
		try {
			String japaneseName = "\u3001\u3053\u3093\u306b\u3061";
			asset = REPOSITORY.assetCreate( AUTH_TOKEN, japaneseName, "1.2.3", 159L );
			// Search term
			AssetCriteria criteria = new AssetCriteria();
			SearchTerm st = setSearchTerm( "/asset/mandatory-data/name", "eq", japaneseName, "string", null );
			criteria.setSearchTerms( new SearchTerm[] { st } );
			// get summary
			AssetSummary[] assets = REPOSITORY.assetQuerySummary( AUTH_TOKEN, criteria );
			assertNotNull( assets );
			assertEquals( 1, assets.length );
			assertEquals( japaneseName, assets[0].getName() );
		} catch ( Exception e ) {
			e.printStackTrace();
			fail( e.getLocalizedMessage() );
		} finally {
			if ( asset != null ) {
				try { REPOSITORY.assetDelete( AUTH_TOKEN, asset.getID() ); }
				catch ( Exception e ) { e.printStackTrace(); }
			}
		}
	}
	
	
	/**
	 * Relies on a fixture asset with ID 559; the query must return exactly that one asset.
	 */
	public void testQueryByIdEq() throws Exception
	{
		// search term
		AssetCriteria criteria = new AssetCriteria();
		SearchTerm st	= setSearchTerm( "id", "eq", "559", null, null ); // hiberate - "assets.id" - rest has "id"
		criteria.setSearchTerms( new SearchTerm[] { st } );
		Asset[] assets = REPOSITORY.assetQuery( AUTH_TOKEN, criteria );
		assertNotNull( assets );
		assertEquals( 1, assets.length );
		// Compares as long because getID() is compared against a long literal here and in the
		// range tests.
		assertEquals( 559L, assets[0].getID() );
		helpPrintAssetInfo( assets[0] );
	}
	

	/**
	 * The two terms in one array must both hold: gte 590 and lt 599 together admit IDs 590 through
	 * 598, nine possible values, and at least one fixture asset must fall in that range.
	 */
	public void testQueryByIdRange() throws Exception
	{
		// search term
		AssetCriteria criteria = new AssetCriteria();
		// hiberate - "assets.id" - rest has "id"
		SearchTerm st1	= setSearchTerm( "id", "gte", "590", "number", null );
		// Upper bound is exclusive, so an asset with ID 599 must not appear.
		SearchTerm st2	= setSearchTerm( "id", "lt", "599", "number", null );
		criteria.setSearchTerms( new SearchTerm[] { st1, st2 } );
		Asset[] assets = REPOSITORY.assetQuery( AUTH_TOKEN, criteria );
		assertNotNull( assets );
		assertTrue( assets.length > 0 );
		// Checks every returned ID, so a server that ignored either term would fail here as soon
		// as it returned an ID outside 590..598.
		for ( int i = 0; i < assets.length; i++ ) {
			assertTrue(
					(assets[i].getID() >= 590) && (assets[i].getID() < 599) );
		}
	}
	
	
	/**
	 * Adds a status term to the ID range; all three terms combine, so results must satisfy the
	 * range and have active status below 30.
	 */
	public void testQueryByIdRangeAndStatus() throws Exception
	{
		// search term
		AssetCriteria criteria = new AssetCriteria();
		// hiberate - "assets.id" - rest has "id"
		SearchTerm st1	= setSearchTerm( "id", "gte", "590", "number", null );
		SearchTerm st2	= setSearchTerm( "id", "lt", "599", "number", null );
		// active status: NORMAL=0, RETIRED=20, UNAVAILABLE=30
		SearchTerm st3	= setSearchTerm( "status", "lt", "30", "number", null );
		criteria.setSearchTerms( new SearchTerm[] { st1, st2, st3 } );
		// With the three terms, an asset whose status is 30 is excluded even when its ID is
		// between 590 and 598.
		Asset[] assets = REPOSITORY.assetQuery( AUTH_TOKEN, criteria );
		assertNotNull( assets );
		assertTrue( assets.length > 0 );
		// Verifies both the range and the status on every result rather than trusting the server
		// filter.
		for ( int i = 0; i < assets.length; i++ ) {
			assertTrue(
					(assets[i].getID() >= 590) && (assets[i].getID() < 599) &&
					(assets[i].getActiveStatus() < 30) );
		}
	}
	
	

	/**
	 * Creates its own asset so a UUID known to exist can be queried; the finally block removes it
	 * so fixture-based counts elsewhere are not disturbed.
	 */
	public void testQueryByUuidEq() throws Exception
	{
		Asset asset = null;
		try {
			// Type 159 is the type testQueryByAssetType_Training counts, expecting exactly one
			// asset, so a leftover from this test would break that count.
			asset = REPOSITORY.assetCreate( AUTH_TOKEN, "QueryIntegTest_asset", "1.0", 159L );
			String uuid = asset.getUUID();
			// search term
			AssetCriteria criteria = new AssetCriteria();
			// Passes a null valueType, leaving the helper to decide how the value is typed.
			SearchTerm st = setSearchTerm( "/asset/mandatory-data/uuid", "eq", uuid, null, null );
			criteria.setSearchTerms( new SearchTerm[] { st } );
			Asset[] assets = REPOSITORY.assetQuery( AUTH_TOKEN, criteria );
			assertNotNull( assets );
			assertEquals( 1, assets.length );
			assertEquals( uuid, assets[0].getUUID() );
		} finally {
			// Deletion runs whether the assertions pass or throw; the null check covers a failed
			// create, when there is nothing to remove.
			if ( asset != null ) {
				OpenAPITestHelper.deleteAsset( REPOSITORY, AUTH_TOKEN, asset.getID() );
			}
		}
	}
	
	
	public void broken_testQueryAllAssetSummaries() throws Exception
	{
		// search term
		AssetCriteria criteria = new AssetCriteria();
		SearchTerm st	= setSearchTerm( "/asset/mandatory-data/name", "eq", "", "string", null );
		criteria.setSearchTerms( new SearchTerm[] { st } );
		AssetSummary[] assets = REPOSITORY.assetQuerySummary( AUTH_TOKEN, criteria );
		assertNotNull( assets );
		assertTrue( assets.length > 0 );
	}
	
	
	/**
	 * Uses the name criteria instead of a search term; an empty name is expected to match every
	 * asset, so at least one result must come back.
	 */
	public void testQueryAllAssetSummaries2() throws Exception
	{
		// search term
		AssetCriteria criteria = new AssetCriteria();
		// Empty string, not null, is the value expected to mean no name restriction.
		criteria.setNameCriteria ("" );
		AssetSummary[] assets = REPOSITORY.assetQuerySummary( AUTH_TOKEN, criteria );
		assertNotNull( assets );
		assertTrue( assets.length > 0 );
	}

	
	public void broken_testQueryAllAssets() throws Exception
	{
		// search term
		AssetCriteria criteria = new AssetCriteria();
		SearchTerm st	= setSearchTerm( "/asset/mandatory-data/name", "eq", "", "string", null );
		criteria.setSearchTerms( new SearchTerm[] { st } );
		Asset[] assets = REPOSITORY.assetQuery( AUTH_TOKEN, criteria );
		assertNotNull( assets );
		assertTrue( assets.length > 0 );
	}
	
	
	/**
	 * Same empty-name match as the summary variant, but through assetQuery, which returns full
	 * Asset objects.
	 */
	public void testQueryAllAssets2() throws Exception
	{
		// search term
		AssetCriteria criteria = new AssetCriteria();
		criteria.setNameCriteria ("" );
		Asset[] assets = REPOSITORY.assetQuery( AUTH_TOKEN, criteria );
		assertNotNull( assets );
		assertTrue( assets.length > 0 );
	}

	
	/**
	 * The fixture name must match exactly one asset, and the returned name must be that same
	 * string.
	 */
	public void testQueryByNameEq() throws Exception
	{
		// search term
		AssetCriteria criteria = new AssetCriteria();
		// test data is embedded in the database and needs to remain intact
		String assetName = "Sample Pattern - MVC Design";
		SearchTerm st = setSearchTerm( "/asset/mandatory-data/name", "eq", assetName, "string", null );
		criteria.setSearchTerms( new SearchTerm[] { st } );
		AssetSummary[] assets = REPOSITORY.assetQuerySummary( AUTH_TOKEN, criteria );
		assertNotNull( assets );
		// Exactly one result, so a second asset given this name in the fixture data would fail the
		// test.
		assertEquals( 1, assets.length );
		assertTrue( 
				"Expected to find assets that match name: " + assets[0].getName(),
				assets[0].getName().equals( "Sample Pattern - MVC Design" ) );
	}
	
	
	/**
	 * Searches with the name lower-cased yet expects the one asset with its stored casing, so name
	 * eq is expected to ignore case.
	 */
	public void testQueryByNameEq_lowercase() throws Exception
	{
		// search term
		AssetCriteria criteria = new AssetCriteria();
		// test data is embedded in the database and needs to remain intact
		String assetName = "Sample Pattern - MVC Design";
		// toLowerCase uses the default locale; for this plain ASCII name the result is the
		// lower-case form of each letter.
		SearchTerm st = setSearchTerm(
				"/asset/mandatory-data/name", "eq", assetName.toLowerCase(), "string", null );
		criteria.setSearchTerms( new SearchTerm[] { st } );
		AssetSummary[] assets = REPOSITORY.assetQuerySummary( AUTH_TOKEN, criteria );
		assertNotNull( assets );
		assertEquals( 1, assets.length );
		assertTrue( 
				"Expected to find assets that match name: " + assets[0].getName(),
				assets[0].getName().equals( "Sample Pattern - MVC Design" ) );
	}
	
	
	/**
	 * Mirror of the lower-case test: the upper-cased name must still find exactly the one
	 * mixed-case asset.
	 */
	public void testQueryByNameEq_uppercase() throws Exception
	{
		// search term
		AssetCriteria criteria = new AssetCriteria();
		// test data is embedded in the database and needs to remain intact
		String assetName = "Sample Pattern - MVC Design";
		SearchTerm st = setSearchTerm(
				"/asset/mandatory-data/name", "eq", assetName.toUpperCase(), "string", null );
		criteria.setSearchTerms( new SearchTerm[] { st } );
		AssetSummary[] assets = REPOSITORY.assetQuerySummary( AUTH_TOKEN, criteria );
		assertNotNull( assets );
		assertEquals( 1, assets.length );
		assertTrue( 
				"Expected to find assets that match name: " + assets[0].getName(),
				assets[0].getName().equals( "Sample Pattern - MVC Design" ) );
	}
	
	
	/**
	 * like performs a substring match: "Sample Pattern" is contained in three fixture names.
	 */
	public void testQueryByNameLike() throws Exception
	{
		// search term
		AssetCriteria criteria = new AssetCriteria();
		// test data is embedded in the database and needs to remain intact;
		// the name of this asset intersected with the three sample assets equals
		// the three sample names
		String assetName = "Sample Pattern";
		SearchTerm st = setSearchTerm( "/asset/mandatory-data/name", "like", assetName, "string", null );
		criteria.setSearchTerms( new SearchTerm[] { st } );
		AssetSummary[] assets = REPOSITORY.assetQuerySummary( AUTH_TOKEN, criteria );
		assertNotNull( assets );
		// An exact count, so adding or renaming any asset whose name contains "Sample Pattern"
		// changes the outcome.
		assertEquals( 3, assets.length );
	}


	/**
	 * Every returned name must differ from the excluded one; no minimum count is asserted, so an
	 * empty result also passes.
	 */
	public void testQueryByNameNeq() throws Exception
	{
		// search term
		AssetCriteria criteria = new AssetCriteria();
		// test data is embedded in the database and needs to remain intact
		String assetName = "Sample Pattern - MVC Design";
		SearchTerm st = setSearchTerm( "/asset/mandatory-data/name", "neq", assetName, "string", null );
		criteria.setSearchTerms( new SearchTerm[] { st } );
		AssetSummary[] assets = REPOSITORY.assetQuerySummary( AUTH_TOKEN, criteria );
		assertNotNull( assets );
		// Each name is printed before it is checked, so the output shows which asset failed.
		for ( int i = 0; i < assets.length; i++ ) {
			System.out.println( assets[i].getName() );
			assertTrue( 
					"Expected to find assets that do not match name: " + assets[i].getName(),
					! assets[i].getName().equals( "Sample Pattern - MVC Design" ) );
		}
	}
	

	/**
	 * Version eq "5.5" must match only the Tomcat fixture asset.
	 */
	public void testQueryVersionEq() throws Exception
	{
		// search term
		AssetCriteria criteria = new AssetCriteria();
		// test data is embedded in the database and needs to remain intact
		SearchTerm st = setSearchTerm( "/asset/mandatory-data/version", "eq", "5.5", "string", null );
		criteria.setSearchTerms( new SearchTerm[] { st } );
		AssetSummary[] assets = REPOSITORY.assetQuerySummary( AUTH_TOKEN, criteria );
		assertNotNull( assets );
		assertEquals( 1, assets.length );
		assertEquals( "Sample Environment - Tomcat", assets[0].getName() );
	}
	
	
	/**
	 * "5" as a substring still finds just the Tomcat asset, since the fixture's versions starting
	 * with 1 contain no 5.
	 */
	public void testQueryVersionLike() throws Exception
	{
		// search term
		AssetCriteria criteria = new AssetCriteria();
		// test data is embedded in the database and needs to remain intact;
		// Two samples have a version number that begins with 1, so the
		// following LIKE search only matches the one with 5.5 (see eq test)
		// note: Test is for substring match (given that asset version is non-null)
		SearchTerm st = setSearchTerm( "/asset/mandatory-data/version", "like", "5", "string", null );
		// Uses the same version key as the eq test so the two results can be compared directly.
		criteria.setSearchTerms( new SearchTerm[] { st } );
		AssetSummary[] assets = REPOSITORY.assetQuerySummary( AUTH_TOKEN, criteria );
		assertNotNull( assets );
		assertEquals( 1, assets.length );
		assertEquals( "Sample Environment - Tomcat", assets[0].getName() );
	}
	
	
	/**
	 * A null value with eq is expected to select the three fixture assets that have no version.
	 */
	public void testQueryVersionEqNull() throws Exception
	{
		// search term
		AssetCriteria criteria = new AssetCriteria();
		// test data is embedded in the database and needs to remain intact;
		// Three samples have no version number, so the
		// following eq search matches these
		SearchTerm st = setSearchTerm( "/asset/mandatory-data/version", "eq", null, "string", null );
		// Null is passed through the helper as the term's value, not converted here.
		criteria.setSearchTerms( new SearchTerm[] { st } );
		AssetSummary[] assets = REPOSITORY.assetQuerySummary( AUTH_TOKEN, criteria );
		assertNotNull( assets );
		assertEquals( 3, assets.length );
	}
	
	
	/**
	 * An empty string with eq is expected to select the same three version-less assets as the null
	 * case.
	 */
	public void testQueryVersionEqEmpty() throws Exception
	{
		// search term
		AssetCriteria criteria = new AssetCriteria();
		// test data is embedded in the database and needs to remain intact;
		// Three samples have no version number, so the
		// following eq search matches these
		SearchTerm st = setSearchTerm( "/asset/mandatory-data/version", "eq", "", "string", null );
		criteria.setSearchTerms( new SearchTerm[] { st } );
		AssetSummary[] assets = REPOSITORY.assetQuerySummary( AUTH_TOKEN, criteria );
		assertNotNull( assets );
		assertEquals( 3, assets.length );
	}
	
	
	/**
	 * Two queries on one field: like with an empty value must match more than ten assets, and
	 * every eq-empty result must appear among the like results.
	 */
	public void testQueryVersionLikeEmpty() throws Exception
	{
		// search term
		AssetCriteria criteria = new AssetCriteria();
		SearchTerm st = setSearchTerm( "/asset/mandatory-data/version", "like", "", "string", null );
		criteria.setSearchTerms( new SearchTerm[] { st } );
		AssetSummary[] assets = REPOSITORY.assetQuerySummary( AUTH_TOKEN, criteria );
		assertNotNull( assets );
		// The lower bound of 10 is a loose check that the empty like matches broadly, not an exact
		// fixture count.
		assertTrue( assets.length > 10 );
		
		// now try eq empty test, and assert that the result is a subset of the LIKE result
		criteria = new AssetCriteria();
		// A fresh criteria object so the like term from the first query is not carried into this
		// one.
		st = setSearchTerm( "/asset/mandatory-data/version", "eq", "", "string", null );
		criteria.setSearchTerms( new SearchTerm[] { st } );
		AssetSummary[] eqResults = REPOSITORY.assetQuerySummary( AUTH_TOKEN, criteria );
		// Nested scan by ID: for each eq result the inner loop stops at its first matching ID, so
		// the cost is at most the product of the two array lengths.
		for ( int i = 0; i < eqResults.length; i++ ) {
			boolean found = false;
			for ( int j = 0; j < assets.length; j++ ) {
				if ( eqResults[i].getID() == assets[j].getID() ) {
					found = true;
					break;
				}
			}
			// A single eq result missing from the like results fails the whole test.
			if ( ! found ) {
				fail( "The version LIKE results do not include the version EQ results" );
			}
		}
	}
	
	
	/**
	 * neq with an empty value is expected to leave out the three version-less assets yet still
	 * return more than ten.
	 */
	public void testQueryVersionNeqEmpty() throws Exception
	{
		// search term
		AssetCriteria criteria = new AssetCriteria();
		// test data is embedded in the database and needs to remain intact;
		// Three samples have no version number, they should not be part of 
		// the following search
		SearchTerm st = setSearchTerm( "/asset/mandatory-data/version", "neq", "", "string", null );
		criteria.setSearchTerms( new SearchTerm[] { st } );
		AssetSummary[] assets = REPOSITORY.assetQuerySummary( AUTH_TOKEN, criteria );
		assertNotNull( assets );
		assertTrue( assets.length > 10 );
	}
	
	
	/**
	 * Filters on the submitting user's numeric ID; the fixture must hold at least one asset
	 * submitted by user 99.
	 */
	public void testQuerySubmittedByEq() throws Exception
	{
		// search term
		AssetCriteria criteria = new AssetCriteria();
		// submittedby on repository - submitted by user property id = 99
		SearchTerm st = setSearchTerm( "submittedbyid", "eq", "99", "number", null );
		criteria.setSearchTerms( new SearchTerm[] { st } );
		AssetSummary[] assets = REPOSITORY.assetQuerySummary( AUTH_TOKEN, criteria );
		assertNotNull( assets );
		assertTrue( assets.length > 0 );
	}
	
	
	/**
	 * Same check for the creating user; user 99 must have created at least one fixture asset.
	 */
	public void testQueryCreatedByEq() throws Exception
	{
		// search term
		AssetCriteria criteria = new AssetCriteria();
		// gui user property id = 99
		SearchTerm st = setSearchTerm( "createdbyid", "eq", "99", "number", null );
		criteria.setSearchTerms( new SearchTerm[] { st } );
		AssetSummary[] assets = REPOSITORY.assetQuerySummary( AUTH_TOKEN, criteria );
		assertNotNull( assets );
		assertTrue( assets.length > 0 );
	}
	
	
	/**
	 * An exact count of one for this asset type, so the UUID test's temporary asset of the same
	 * type must be deleted before this runs.
	 */
	public void testQueryByAssetType_Training() throws Exception
	{
		// search term
		AssetCriteria criteria = new AssetCriteria();
		// test data is embedded in the database and needs to remain intact;
		// therefore, there is a static count of asset by asset type;
		// See type 'Training' - 159
		SearchTerm st = setSearchTerm( "assettypeid", "eq", "159", "number", null );
		criteria.setSearchTerms( new SearchTerm[] { st } );
		AssetSummary[] assets = REPOSITORY.assetQuerySummary( AUTH_TOKEN, criteria );
		assertNotNull( assets );
		assertEquals( 1, assets.length );
	}
	
	
	/**
	 * Exactly two fixture assets have the component type.
	 */
	public void testQueryByAssetType_Component() throws Exception
	{
		// search term
		AssetCriteria criteria = new AssetCriteria();
		// test data is embedded in the database and needs to remain intact;
		// therefore, there is a static count of asset by asset type;
		// See type 'Component' - 145 - which has two assets
		SearchTerm st = setSearchTerm( "assettypeid", "eq", "145", "number", null );
		criteria.setSearchTerms( new SearchTerm[] { st } );
		AssetSummary[] assets = REPOSITORY.assetQuerySummary( AUTH_TOKEN, criteria );
		assertNotNull( assets );
		assertEquals( 2, assets.length );
	}
	
	
	/**
	 * Keyword eq "Jakarta" must match two assets; the asserts accept either order of results.
	 */
	public void testQueryByKeywordEq() throws Exception
	{
		// search term
		AssetCriteria criteria = new AssetCriteria();
		// test data is embedded in the database and needs to remain intact
		SearchTerm st = setSearchTerm( "/asset/mandatory-data/keywords/keyword", "eq", "Jakarta", null, null );
		criteria.setSearchTerms( new SearchTerm[] { st } );
		AssetSummary[] assets = REPOSITORY.assetQuerySummary( AUTH_TOKEN, criteria );
		assertNotNull( assets );
		assertEquals( 2, assets.length );
		// A fixed list of the two expected names; each result's name must be in it.
		List expectedNames = Arrays.asList( 
				new String[] { "Sample Environment - Tomcat", "Sample Framework - Struts", });
		assertTrue( expectedNames.contains( assets[0].getName() ) ); 
		assertTrue( expectedNames.contains( assets[1].getName() ) ); 
	}
	
	
	/**
	 * like on keywords matches substrings: "karta" is contained in "Jakarta", so the same two
	 * assets come back.
	 */
	public void testQueryByKeywordLike() throws Exception
	{
		// search term
		AssetCriteria criteria = new AssetCriteria();
		// test data is embedded in the database and needs to remain intact
		SearchTerm st = setSearchTerm( "/asset/mandatory-data/keywords/keyword", "like", "karta", null, null );
		criteria.setSearchTerms( new SearchTerm[] { st } );
		AssetSummary[] assets = REPOSITORY.assetQuerySummary( AUTH_TOKEN, criteria );
		assertNotNull( assets );
		assertEquals( 2, assets.length );
		List expectedNames = Arrays.asList( 
				new String[] { "Sample Environment - Tomcat", "Sample Framework - Struts", });
		assertTrue( expectedNames.contains( assets[0].getName() ) ); 
		assertTrue( expectedNames.contains( assets[1].getName() ) ); 
	}
	
	
	/**
	 * A phrase from one description is expected to be contained in that asset's description and no
	 * other.
	 */
	public void testQueryByDescriptionLike() throws Exception
	{
		// search term
		AssetCriteria criteria = new AssetCriteria();
		// test data is embedded in the database and needs to remain intact
		SearchTerm st = setSearchTerm(
				"/asset/mandatory-data/description", "like", "Extreme Programming", null, null );
		criteria.setSearchTerms( new SearchTerm[] { st } );
		AssetSummary[] assets = REPOSITORY.assetQuerySummary( AUTH_TOKEN, criteria );
		assertNotNull( assets );
		assertEquals( 1, assets.length );
		assertEquals( "Sample Procedure - SCRUM", assets[0].getName() ); 
	}
	
	
	/**
	 * assetQuery is used here because the check reads each result's categorizations, which come
	 * from the full Asset.
	 */
	public void testQueryByCategorizationEq() throws Exception
	{
		// search term
		AssetCriteria criteria = new AssetCriteria();
		// test data is embedded in the database and needs to remain intact
		SearchTerm st = setSearchTerm( "categorization.110", "eq", "R&D", null, null );
		criteria.setSearchTerms( new SearchTerm[] { st } );
		// The key's suffix is sent as is; five fixture assets carry the R&D categorization under
		// it.
		Asset[] assets = REPOSITORY.assetQuery( AUTH_TOKEN, criteria );
		assertNotNull( assets );
		assertEquals( 5, assets.length );
		
		// Each of the five assets must hold at least one categorization named exactly R&D.
		for ( int i = 0; i < assets.length; i++ ) {
			Categorization[] cats = assets[i].getCategorizations();
			boolean found = false;
			// The loop does not stop at a match; found only ever changes from false to true.
			for ( int j = 0; j < cats.length; j++ ) {
				if ( cats[j].getName().equals( "R&D" ) ) {
					found = true;
				}
			}
			assertTrue( found );
		}
	}
	
	
	/**
	 * like "&D" matches by substring, so the same five R&D assets are expected and checked the
	 * same way.
	 */
	public void testQueryByCategorizationLike() throws Exception
	{
		// search term
		AssetCriteria criteria = new AssetCriteria();
		// test data is embedded in the database and needs to remain intact
		SearchTerm st = setSearchTerm( "categorization.110", "like", "&D", null, null );
		criteria.setSearchTerms( new SearchTerm[] { st } );
		Asset[] assets = REPOSITORY.assetQuery( AUTH_TOKEN, criteria );
		assertNotNull( assets );
		assertEquals( 5, assets.length );
		
		for ( int i = 0; i < assets.length; i++ ) {
			Categorization[] cats = assets[i].getCategorizations();
			boolean found = false;
			for ( int j = 0; j < cats.length; j++ ) {
				if ( cats[j].getName().equals( "R&D" ) ) {
					found = true;
				}
			}
			assertTrue( found );
		}
	}
	
	
	/**
	 * Two categorization terms in one array must both hold; at least one asset must match both.
	 */
	public void testQueryByMultipleCategorizations() throws Exception
	{
		// search term
		AssetCriteria criteria = new AssetCriteria();
		// test data is embedded in the database and needs to remain intact
		SearchTerm st1 = setSearchTerm( "categorization.110", "eq", "R&D", null, null );
		SearchTerm st2 = setSearchTerm( "categorization.108", "eq", "C++", null, null );
		criteria.setSearchTerms( new SearchTerm[] { st1, st2 } );
		Asset[] assets = REPOSITORY.assetQuery( AUTH_TOKEN, criteria );
		assertNotNull( assets );
		assertTrue( assets.length > 0 );
		
		// Only the R&D categorization is verified on each result; the C++ term is left to the
		// server.
		for ( int i = 0; i < assets.length; i++ ) {
			Categorization[] cats = assets[i].getCategorizations();
			boolean found = false;
			for ( int j = 0; j < cats.length; j++ ) {
				if ( cats[j].getName().equals( "R&D" ) ) {
					found = true;
				}
			}
			assertTrue( found );
		}
	}

	
	/**
	 * Retired status (20) is expected to match no fixture asset.
	 */
	public void testQueryByActiveStatusEqRetired() throws Exception
	{
		// search term
		AssetCriteria criteria = new AssetCriteria();
		// status active, retired and unavailable
		SearchTerm st = setSearchTerm( "status", "eq", "20", "number", null );
		criteria.setSearchTerms( new SearchTerm[] { st } );
		AssetSummary[] assets = REPOSITORY.assetQuerySummary( AUTH_TOKEN, criteria );
		assertNotNull( assets );
		assertEquals( 0, assets.length );
	}


	/**
	 * Active status (0) must match at least one asset.
	 */
	public void testQueryByActiveStatusEqActive() throws Exception
	{
		// search term
		AssetCriteria criteria = new AssetCriteria();
		// status active, retired and unavailable
		SearchTerm st = setSearchTerm( "status", "eq", "0", "number", null );
		criteria.setSearchTerms( new SearchTerm[] { st } );
		AssetSummary[] assets = REPOSITORY.assetQuerySummary( AUTH_TOKEN, criteria );
		assertNotNull( assets );
		assertTrue( assets.length > 0 );
	}
	
	
	/**
	 * No fixture asset is expected to be in submitted status (50).
	 */
	public void testQueryByRegistrationStatusEqSubmitted() throws Exception
	{
		// search term
		AssetCriteria criteria = new AssetCriteria();
		// Registration status: ALL_ASSETS(0), INITIATED(10), SUBMITTED(50), REGISTERED(100)
		SearchTerm st = setSearchTerm( "registrationstatus", "eq", "50", "number", null );
		criteria.setSearchTerms( new SearchTerm[] { st } );
		AssetSummary[] assets = REPOSITORY.assetQuerySummary( AUTH_TOKEN, criteria );
		assertNotNull( assets );
		assertEquals( 0, assets.length );
	}
	
	
	/**
	 * An empty value for a number term is expected to apply no status filter and return all 22
	 * fixture assets.
	 */
	public void testQueryByRegistrationStatusEqAllAssets() throws Exception
	{
		// search term - get all assets
		AssetCriteria criteria = new AssetCriteria();
		// Registration status: ALL_ASSETS(0), INITIATED(10), SUBMITTED(50), REGISTERED(100)
		SearchTerm st = setSearchTerm( "registrationstatus", "eq", "", "number", null );
		criteria.setSearchTerms( new SearchTerm[] { st } );
		AssetSummary[] assets = REPOSITORY.assetQuerySummary( AUTH_TOKEN, criteria );
		assertNotNull( assets );
		assertEquals( 22, assets.length );
	}
	

	/**
	 * Expects the same 22 as the empty-value query, so the fixture assets are all expected to be
	 * registered.
	 */
	public void testQueryByRegistrationStatusEqRegistered() throws Exception
	{
		// search term
		AssetCriteria criteria = new AssetCriteria();
		// Registration status: ALL_ASSETS(0), INITIATED(10), SUBMITTED(50), REGISTERED(100)
		SearchTerm st = setSearchTerm( "registrationstatus", "eq", "100", "number", null );
		criteria.setSearchTerms( new SearchTerm[] { st } );
		AssetSummary[] assets = REPOSITORY.assetQuerySummary( AUTH_TOKEN, criteria );
		assertNotNull( assets );
		assertEquals( 22, assets.length );
	}
	

	/**
	 * Derives the user ID from data instead of hard-coding it: lists all assets, reads the first
	 * in full for its creator ID, then queries by that ID.
	 */
	public void testQueryByCreatedBy() throws Exception
	{
		// create unique search term - find assets created by a particular user
		AssetCriteria criteria = new AssetCriteria();
		criteria.setNameCriteria( "" ); // match all
		AssetSummary[] assets = REPOSITORY.assetQuerySummary( AUTH_TOKEN, criteria );
		assertTrue( assets.length > 0 );
		// The summary holds the ID, but the creator ID is read from the full Asset fetched here.
		Asset asset = REPOSITORY.assetRead( AUTH_TOKEN, assets[0].getID() );
		long createdByID = asset.getCreatedByID();
		
		criteria = new AssetCriteria();
		// Uses valueType "long" where other ID tests use "number"; the asset the ID came from must
		// itself be among the results.
		SearchTerm st = setSearchTerm( "createdbyid", "eq", Long.toString( createdByID ), "long", null );
		criteria.setSearchTerms( new SearchTerm[] { st } );
		assertTrue( REPOSITORY.assetQuerySummary( AUTH_TOKEN, criteria ).length > 0 );
	}
	
	
	/**
	 * Same derivation as testQueryByCreatedBy, using the submitter's ID; the source asset
	 * guarantees at least one match.
	 */
	public void testQueryBySubmittedBy() throws Exception
	{
		// create unique search term - find assets submitted by a particular user
		AssetCriteria criteria = new AssetCriteria();
		criteria.setNameCriteria( "" ); // match all
		AssetSummary[] assets = REPOSITORY.assetQuerySummary( AUTH_TOKEN, criteria );
		assertTrue( assets.length > 0 );
		Asset asset = REPOSITORY.assetRead( AUTH_TOKEN, assets[0].getID() );
		long submittedByID = asset.getSubmittedByID();
		
		criteria = new AssetCriteria();
		SearchTerm st = setSearchTerm( "submittedbyid", "eq", Long.toString( submittedByID ), "long", null );
		criteria.setSearchTerms( new SearchTerm[] { st } );
		assertTrue( REPOSITORY.assetQuerySummary( AUTH_TOKEN, criteria ).length > 0 );
	}
	

	/**
	 * Splits the assets below status 30 at one date: the lt and gte queries are complementary, so
	 * their counts must add up to the unfiltered count.
	 */
	public void testQueryByCreatedDate() throws Exception
	{
		// test data is loaded by a migration of the data set,
		// so the queries use a particular date as a reference point
		String testDate = "2007-01-01"; 
		AssetCriteria criteria = null;
		SearchTerm st1	= null;
		SearchTerm st2	= null;
		AssetSummary[] assets	= null;
		
		// The baseline applies the same status filter as the two date queries, so all three count
		// the same base set.
		criteria = new AssetCriteria();
		st1 = setSearchTerm( "status", "lt", "30", null, null );
		criteria.setSearchTerms( new SearchTerm[] { st1 } );
		assets = REPOSITORY.assetQuerySummary( AUTH_TOKEN, criteria );
		assertTrue( assets.length > 0 );
		int allAssets = assets.length;
		
		// For query API attributes with date values, a format
		// of yyyy-MM-dd is expected
		criteria = new AssetCriteria();
		// Terms are rebuilt for each query rather than reused, keeping the three criteria
		// independent.
		st1 = setSearchTerm( "status", "lt", "30", null, null );
		st2 = setSearchTerm( "createddate", "lt", "2007-01-01", null, null );
		criteria.setSearchTerms( new SearchTerm[] { st1, st2 } );
		assets = REPOSITORY.assetQuerySummary( AUTH_TOKEN, criteria );
		assertTrue( assets.length > 0 );
		int ltAssets = assets.length;
		
		criteria = new AssetCriteria();
		st1 = setSearchTerm( "status", "lt", "30", null, null );
		st2 = setSearchTerm( "createddate", "gte", "2007-01-01", null, null );
		criteria.setSearchTerms( new SearchTerm[] { st1, st2 } );
		assets = REPOSITORY.assetQuerySummary( AUTH_TOKEN, criteria );
		// The gte count defaults to 0 and is only replaced when the query returns an array.
		int gteAssets = 0;
		// This query may legitimately return no array, so a missing result counts as zero instead
		// of failing.
		if ( assets != null ) {
			gteAssets = assets.length;
		}
		
		// For example, with 22 assets in the base set and 22 created before the date, the gte
		// query must return none: 22 = 22 + 0.
		assertEquals( "allAssets=" + allAssets + ", ltAssets=" + ltAssets + 
				", gteAssets=" + gteAssets, allAssets, ltAssets + gteAssets );
	}
	
	
	/**
	 * The same complementary split as the created-date test, applied to the last-updated date.
	 */
	public void testQueryByUpdatedDate() throws Exception
	{
		// test data is loaded by a migration of the data set,
		// so the queries use a particular date as a reference point
		String testDate = "2007-01-01"; 
		AssetCriteria criteria = null;
		SearchTerm st1	= null;
		SearchTerm st2	= null;
		AssetSummary[] assets	= null;
		
		criteria = new AssetCriteria();
		st1 = setSearchTerm( "status", "lt", "30", null, null );
		criteria.setSearchTerms( new SearchTerm[] { st1 } );
		assets = REPOSITORY.assetQuerySummary( AUTH_TOKEN, criteria );
		assertTrue( assets.length > 0 );
		int allAssets = assets.length;
		
		// For query API attributes with date values, a format
		// of yyyy-MM-dd is expected
		criteria = new AssetCriteria();
		st1 = setSearchTerm( "status", "lt", "30", null, null );
		st2 = setSearchTerm( "updateddate", "lt", "2007-01-01", null, null );
		criteria.setSearchTerms( new SearchTerm[] { st1, st2 } );
		assets = REPOSITORY.assetQuerySummary( AUTH_TOKEN, criteria );
		assertTrue( assets.length > 0 );
		int ltAssets = assets.length;
		
		criteria = new AssetCriteria();
		st1 = setSearchTerm( "status", "lt", "30", null, null );
		st2 = setSearchTerm( "updateddate", "gte", "2007-01-01", null, null );
		criteria.setSearchTerms( new SearchTerm[] { st1, st2 } );
		assets = REPOSITORY.assetQuerySummary( AUTH_TOKEN, criteria );
		int gteAssets = 0;
		if ( assets != null ) {
			gteAssets = assets.length;
		}
		
		assertEquals( "allAssets=" + allAssets + ", ltAssets=" + ltAssets + 
				", gteAssets=" + gteAssets, allAssets, ltAssets + gteAssets );
	}
	

	public void broken_testQueryByProducingProject() throws Exception
	{
		AssetCriteria criteria = new AssetCriteria();
		criteria.setNameCriteria( "" ); // match all
		AssetSummary[] assets = REPOSITORY.assetQuerySummary( AUTH_TOKEN, criteria );
		assertTrue( assets.length > 0 );
		
		// look for any asset that has a producing project assigned
		long producingProjectID = 0;
		for ( int i = 0; i < assets.length; i++ ) {
			Asset asset = REPOSITORY.assetRead( AUTH_TOKEN, assets[i].getID() );
			long[] ids = asset.getProducingProjectsIDs();
			if ( ids.length > 0 ) {
				producingProjectID = ids[0];
				break;
			}
		}
		assertTrue( producingProjectID > 0 );
		
		criteria = new AssetCriteria();
		SearchTerm st = setSearchTerm( 
				"/asset/mandatory-data/producing-projects/project", "eq", Long.toString( producingProjectID ), "long", null );
		criteria.setSearchTerms( new SearchTerm[] { st } );
		assertTrue( REPOSITORY.assetQuerySummary( AUTH_TOKEN, criteria ).length > 0 );
	}

	
	/**
	 * Path key for a custom-data attribute, used by the eq, like, neq and combined custom-data
	 * tests.
	 */
	private static final String CUSTOM_ATTRIBUTE_DEVELOPMENT_HOURS =
		"/asset/custom-data/development-hours";
	
	private static final String CUSTOM_ATTRIBUTE_CONSTRAINTS = 
		"/asset/custom-data/constraints";
	
	private static final String CUSTOM_ATTRIBUTE_TOTAL_DEVELOPMENT_TIME =
		"/asset/custom-data/total-development-time";
	
	
	/**
	 * The value is sent as a string: "1230.67" must match only the MVC Design asset.
	 */
	public void testQueryByCustomDataValueEq() throws Exception
	{
		// search term
		AssetCriteria criteria = new AssetCriteria();
		// test data is embedded in the database and needs to remain intact
		SearchTerm st = setSearchTerm( 
				CUSTOM_ATTRIBUTE_DEVELOPMENT_HOURS, "eq", "1230.67", "string", null );
		criteria.setSearchTerms( new SearchTerm[] { st } );
		AssetSummary[] assets = REPOSITORY.assetQuerySummary( AUTH_TOKEN, criteria );
		assertNotNull( assets );
		assertEquals( 1, assets.length );
		assertEquals( "Sample Pattern - MVC Design", assets[0].getName() ); 
	}
	

	/**
	 * "230" is a substring of "1230.67", so like finds the same single asset.
	 */
	public void testQueryByCustomDataValueLike() throws Exception
	{
		// search term
		AssetCriteria criteria = new AssetCriteria();
		// test data is embedded in the database and needs to remain intact
		SearchTerm st = setSearchTerm( 
				CUSTOM_ATTRIBUTE_DEVELOPMENT_HOURS, "like", "230", "string", null );
		criteria.setSearchTerms( new SearchTerm[] { st } );
		AssetSummary[] assets = REPOSITORY.assetQuerySummary( AUTH_TOKEN, criteria );
		assertNotNull( assets );
		assertEquals( 1, assets.length );
		assertEquals( "Sample Pattern - MVC Design", assets[0].getName() ); 
	}
	

	/**
	 * Excludes the one asset holding "1230.67".
	 */
	public void testQueryByCustomDataValueNeq() throws Exception
	{
		// search term
		AssetCriteria criteria = new AssetCriteria();
		// test data is embedded in the database and needs to remain intact
		SearchTerm st = setSearchTerm( 
				CUSTOM_ATTRIBUTE_DEVELOPMENT_HOURS, "neq", "1230.67", "string", null );
		criteria.setSearchTerms( new SearchTerm[] { st } );
		AssetSummary[] assets = REPOSITORY.assetQuerySummary( AUTH_TOKEN, criteria );
		assertNotNull( assets );
		// 21 is one fewer than the 22 assets the registration-status tests expect.
		assertEquals( 21, assets.length ); 
	}
	
	
	/**
	 * Three steps: find the WSDL fixture by name, find the two assets related to it through one
	 * relationship key, then query the other key using an ID from that second result.
	 */
	public void testQueryByRelationship() throws Exception
	{
		// get 'by name' query to find the related asset
		AssetCriteria criteria = new AssetCriteria();
		SearchTerm st = setSearchTerm( 
				"/asset/mandatory-data/name", "like", "Sample Artifact: WSDL", "string", null );
		criteria.setSearchTerms( new SearchTerm[] { st } );
		AssetSummary[] assets = REPOSITORY.assetQuerySummary( AUTH_TOKEN, criteria );
		// Exactly one name match is required, since its ID drives the next query.
		assertEquals( 1, assets.length );
		
		// get 'by relationship' query to find the related assets
		criteria = new AssetCriteria();
		// ReferenceAssets relationship is used, but
		// just another to test this feature and not add data and make tests brittle
		st = setSearchTerm( "relatedToAsset.ReferencedAssets", "eq", Long.toString( assets[0].getID() ), null, null );
		// Two assets must be related to the WSDL asset under this key.
		criteria.setSearchTerms( new SearchTerm[] { st } );
		assets = REPOSITORY.assetQuerySummary( AUTH_TOKEN, criteria );
		assertNotNull( assets );
		assertEquals( 2, assets.length );
		
		criteria = new AssetCriteria();
		// Uses assets[0] from the relationship result, not the WSDL asset; whichever of the two
		// comes first, this query must return exactly one asset.
		st = setSearchTerm( "relatedAsset.ReferencedAssets", "eq", Long.toString( assets[0].getID() ), null, null );
		criteria.setSearchTerms( new SearchTerm[] { st } );
		assets = REPOSITORY.assetQuerySummary( AUTH_TOKEN, criteria );
		assertNotNull( assets );
		assertEquals( 1, assets.length );
	}
	

	/**
	 * Settings are matched by exact name, and this one must exist once among the fixtures.
	 */
	public void testQuerySystemSetting_Exists() throws Exception
	{
		SystemSettingsCriteria criteria = new SystemSettingsCriteria();
		criteria.setNameCriteria( "cmee.asset.in-progress" ); // inserted as a test fixture
		SettingValue[] values = REPOSITORY.systemSettingsQuery( AUTH_TOKEN, criteria );
		assertNotNull( values );
		assertEquals( 1, values.length );
	}
	
	
	/**
	 * An unknown setting name gives an empty array rather than null.
	 */
	public void testQuerySystemSetting_Nonexistent() throws Exception
	{
		SystemSettingsCriteria criteria = new SystemSettingsCriteria();
		criteria.setNameCriteria( "cmee.asset.in-progress.openapi.xxxx" );
		SettingValue[] values = REPOSITORY.systemSettingsQuery( AUTH_TOKEN, criteria );
		assertNotNull( values );
		assertEquals( 0, values.length );
	}
	
	
	
	//------------------------------------------------------------------------
	// general queries
	
	public void testQueryByGeneral_name() throws Exception
	{
		// The general key searches across asset fields; a like value from a name prefix must find
		// only the Training Asset.
		AssetCriteria criteria = new AssetCriteria();
		SearchTerm st = setSearchTerm( "general", "like", "Training As", null, null );
		criteria.setSearchTerms( new SearchTerm[] { st } );
		AssetSummary[] assets = REPOSITORY.assetQuerySummary( AUTH_TOKEN, criteria );
		assertNotNull( assets );
		assertEquals( 1, assets.length );
		assertEquals( "Training Asset", assets[0].getName() );
	}

	/**
	 * Only a lower bound is asserted, since the general search is broad; the loop then requires at
	 * least one result whose version contains ".5".
	 */
	public void testQueryByGeneral_version() throws Exception
	{
		// full list is large, since 'general' with 'like' runs freetext server
		// or CONTAINS based search, which does not support general substring seach 
		// with special characters
		AssetCriteria criteria = new AssetCriteria();
		SearchTerm st = setSearchTerm( "general", "like", ".5", null, null );
		criteria.setSearchTerms( new SearchTerm[] { st } );
		AssetSummary[] assets = REPOSITORY.assetQuerySummary( AUTH_TOKEN, criteria );
		assertNotNull( assets );
		assertTrue( assets.length > 0 );
		
		// at least one of the results must have '.5' in its version
        boolean matches = false;
	    // The loop sets matches without stopping; one hit is enough for the final assertion.
	    for ( int i = 0; i < assets.length; i++ ) {
	    	if ( assets[i].getVersion().indexOf( ".5" ) != -1 ) {
	    		matches = true;
	    	}
	    }
	    assertTrue( "Expecting at least one asset to have a '.5' in its version (check the base data).", matches );
	}
	
	
	/**
	 * A phrase from the Tomcat description must match only that asset through the general search.
	 */
	public void testQueryByGeneral_description() throws Exception
	{
		// one match on the Tomcat description - "Tomcat 5.5 implements the Servlet [...]"
		AssetCriteria criteria = new AssetCriteria();
		SearchTerm st = setSearchTerm( "general", "like", "Tomcat 5.5 implements the Servlet", null, null );
		criteria.setSearchTerms( new SearchTerm[] { st } );
		AssetSummary[] assets = REPOSITORY.assetQuerySummary( AUTH_TOKEN, criteria );
		assertNotNull( assets );
		assertEquals( 1, assets.length );
	}
	
	
	/**
	 * The substring "akarta" reaches the two assets keyed "Jakarta" through the general search.
	 */
	public void testQueryByGeneral_keyword() throws Exception
	{
		// two matches on Tomcat 5.5 & STRUTS - "Jakarta" 
		AssetCriteria criteria = new AssetCriteria();
		SearchTerm st = setSearchTerm( "general", "like", "akarta", null, null );
		criteria.setSearchTerms( new SearchTerm[] { st } );
		AssetSummary[] assets = REPOSITORY.assetQuerySummary( AUTH_TOKEN, criteria );
		assertNotNull( assets );
		assertEquals( 2, assets.length );
	}
	
	
	/**
	 * General like "pattern" must find four assets; the combined tests below start from this
	 * count.
	 */
	public void testQueryByGeneral_multiple() throws Exception
	{
		AssetCriteria criteria = new AssetCriteria();
		SearchTerm st = setSearchTerm( "general", "like", "pattern", null, null );
		criteria.setSearchTerms( new SearchTerm[] { st } );
		AssetSummary[] assets = REPOSITORY.assetQuerySummary( AUTH_TOKEN, criteria );
		assertNotNull( assets );
		assertEquals( 4, assets.length );
	}
	
	
	/**
	 * Shows that terms in one array narrow the result: general alone gives 4, and adding the type
	 * term cuts it to 1.
	 */
	public void testQueryByGeneralAndType() throws Exception
	{
		SearchTerm st1	= null;
		SearchTerm st2	= null;
		AssetSummary[] assets	= null;
		// general,like,pattern & assettypeid,eq,144
		st1 = setSearchTerm( "general", "like", "pattern", null, null );
		st2 = setSearchTerm( "assettypeid", "eq", "144", "number", null ); // PATTERN type
		
		AssetCriteria criteria = new AssetCriteria();
		criteria.setSearchTerms( new SearchTerm[] { st1 } );
		assets = REPOSITORY.assetQuerySummary( AUTH_TOKEN, criteria );
		assertNotNull( assets );
		// This four-result baseline must agree with testQueryByGeneral_multiple.
		assertEquals( 4, assets.length );
		
		criteria = new AssetCriteria();
		criteria.setSearchTerms( new SearchTerm[] { st1, st2 } );
		assets = REPOSITORY.assetQuerySummary( AUTH_TOKEN, criteria );
		assertNotNull( assets );
		// Only one of the four general matches has the pattern type.
		assertEquals( 1, assets.length );
	}
	
	
	/**
	 * Version like "1" with valueType "number" narrows the four general matches to three.
	 */
	public void testQueryByGeneralAndVersion() throws Exception
	{
		SearchTerm st1	= null;
		SearchTerm st2	= null;
		AssetSummary[] assets	= null;
		st1 = setSearchTerm( "general", "like", "pattern", null, null );
		st2 = setSearchTerm( "/asset/mandatory-data/version", "like", "1", "number", null );
		
		AssetCriteria criteria = new AssetCriteria();
		criteria.setSearchTerms( new SearchTerm[] { st1 } );
		assets = REPOSITORY.assetQuerySummary( AUTH_TOKEN, criteria );
		assertNotNull( assets );
		assertEquals( 4, assets.length );
		
		criteria = new AssetCriteria();
		criteria.setSearchTerms( new SearchTerm[] { st1, st2 } );
		assets = REPOSITORY.assetQuerySummary( AUTH_TOKEN, criteria );
		assertNotNull( assets );
		// Three of the four general matches have a version containing "1".
		assertEquals( 3, assets.length );
	}

	
	/**
	 * Name like "MVC" narrows the four general matches to the single MVC Design asset, though the
	 * term is typed "number".
	 */
	public void testQueryByGeneralAndName() throws Exception
	{
		SearchTerm st1	= null;
		SearchTerm st2	= null;
		AssetSummary[] assets	= null;
		st1 = setSearchTerm( "general", "like", "pattern", null, null );
		st2 = setSearchTerm( "/asset/mandatory-data/name", "like", "MVC", "number", null );
		
		AssetCriteria criteria = new AssetCriteria();
		criteria.setSearchTerms( new SearchTerm[] { st1 } );
		assets = REPOSITORY.assetQuerySummary( AUTH_TOKEN, criteria );
		assertNotNull( assets );
		assertEquals( 4, assets.length );
		
		criteria = new AssetCriteria();
		criteria.setSearchTerms( new SearchTerm[] { st1, st2 } );
		assets = REPOSITORY.assetQuerySummary( AUTH_TOKEN, criteria );
		assertNotNull( assets );
		assertEquals( 1, assets.length );
	}

	
	public void broken_testQueryByNameEqOrNameEq() throws Exception
	{
		AssetCriteria criteria = new AssetCriteria();
		// test data is embedded in the database and needs to remain intact
		SearchTerm st1 = setSearchTerm( 
				"/asset/mandatory-data/name", "eq", "Sample Pattern - MVC Design", "string", null );
		SearchTerm st2 = setSearchTerm( 
				"/asset/mandatory-data/name", "eq", "Sample Pattern - View Helper Design", "string", null );
		SearchTermGroup stg = new SearchTermGroup();
		stg.setQualifier( "or" );
		stg.setSearchTerms( new SearchTerm[] { st1, st2 } );
		criteria.setSearchTermGroups( new SearchTermGroup[] { stg } );
		AssetSummary[] assets = REPOSITORY.assetQuerySummary( AUTH_TOKEN, criteria );
		assertNotNull( assets );
		assertEquals( 2, assets.length ); 
	}
	
	
	public void broken_testQueryByNameLikeOrNameLike() throws Exception
	{
		AssetCriteria criteria = new AssetCriteria();
		// test data is embedded in the database and needs to remain intact
		SearchTerm st1 = setSearchTerm( 
				"/asset/mandatory-data/name", "like", "MVC Design", "string", null );
		SearchTerm st2 = setSearchTerm( 
				"/asset/mandatory-data/name", "like", "View Helper Design", "string", null );
		SearchTermGroup stg = new SearchTermGroup();
		stg.setQualifier( "or" );
		stg.setSearchTerms( new SearchTerm[] { st1, st2 } );
		criteria.setSearchTermGroups( new SearchTermGroup[] { stg } );
		AssetSummary[] assets = REPOSITORY.assetQuerySummary( AUTH_TOKEN, criteria );
		assertNotNull( assets );
		assertEquals( 2, assets.length ); 
	}

	
	
	//------------------------------------------------------------------------
	
	
	public void testQueryByKeywordsAndType() throws Exception
	{
		// search term
		AssetCriteria criteria = new AssetCriteria();
		// Declared up front and assigned below; the two terms are combined in one array.
		SearchTerm st1	= null;
		SearchTerm st2	= null;
		// test data is embedded in the database and needs to remain intact
		st1 = setSearchTerm( "assettypeid", "eq", "150", "number", null ); // 150 = Technical Type
		st2 = setSearchTerm( "/asset/mandatory-data/keywords/keyword", "eq", "Jakarta", "string", null );
		// The Jakarta keyword alone matches two assets; adding the type term leaves one.
		criteria.setSearchTerms( new SearchTerm[] { st1, st2 } );
		AssetSummary[] assets = REPOSITORY.assetQuerySummary( AUTH_TOKEN, criteria );
		assertNotNull( assets );
		assertEquals( 1, assets.length );
	}
	
	
	/**
	 * The type term and a like on the constraints custom attribute together must isolate one
	 * asset.
	 */
	public void testQueryByCustomDataValueAndType() throws Exception
	{
		// search term
		AssetCriteria criteria = new AssetCriteria();
		SearchTerm st1	= null;
		SearchTerm st2	= null;
		// test data is embedded in the database and needs to remain intact
		st1 = setSearchTerm( "assettypeid", "eq", "150", "number", null ); // 150 = Technical Type
		st2 = setSearchTerm( 
				CUSTOM_ATTRIBUTE_CONSTRAINTS, "like", "HTTP port 8080 must be available", "string", null );
		criteria.setSearchTerms( new SearchTerm[] { st1, st2 } );
		AssetSummary[] assets = REPOSITORY.assetQuerySummary( AUTH_TOKEN, criteria );
		assertNotNull( assets );
		assertEquals( 1, assets.length );
	}
	
	
	/**
	 * Two custom-data like terms must both hold; only the MVC Design asset satisfies both.
	 */
	public void testQueryByMultipleCustomDataValues() throws Exception
	{
		// search term
		AssetCriteria criteria = new AssetCriteria();
		SearchTerm st1	= null;
		SearchTerm st2	= null;
		// test data is embedded in the database and needs to remain intact
		st1 = setSearchTerm( 
				CUSTOM_ATTRIBUTE_TOTAL_DEVELOPMENT_TIME, "like", "0.0", "string", null );
		st2 = setSearchTerm( 
				CUSTOM_ATTRIBUTE_DEVELOPMENT_HOURS, "like", "1230.67", "string", null );
		criteria.setSearchTerms( new SearchTerm[] { st1, st2 } );
		AssetSummary[] assets = REPOSITORY.assetQuerySummary( AUTH_TOKEN, criteria );
		assertNotNull( assets );
		assertEquals( 1, assets.length );
		assertEquals( "Sample Pattern - MVC Design", assets[0].getName() );
	}
	
	
	/**
	 * Reuses the WSDL lookup from testQueryByRelationship, then adds a type term to the
	 * relationship query.
	 */
	public void testQueryByRelationshipAndType() throws Exception
	{
		// search term
		AssetCriteria criteria = new AssetCriteria();
		SearchTerm st = setSearchTerm( 
				"/asset/mandatory-data/name", "like", "Sample Artifact: WSDL", "string", null );
		criteria.setSearchTerms( new SearchTerm[] { st } );
		AssetSummary[] assets = REPOSITORY.assetQuerySummary( AUTH_TOKEN, criteria );
		assertEquals( 1, assets.length );

		criteria = new AssetCriteria();
		// On its own this term returns two assets in testQueryByRelationship; the type term below
		// keeps one of them.
		SearchTerm st1 = setSearchTerm( 
				"relatedToAsset.ReferencedAssets", "eq", Long.toString( assets[0].getID() ), null, null );
		SearchTerm st2 = setSearchTerm( "assettypeid", "eq", "195", "number", null ); // SCHEMA
		criteria.setSearchTerms( new SearchTerm[] { st1, st2 } );
		assets = REPOSITORY.assetQuerySummary( AUTH_TOKEN, criteria );
		assertNotNull( assets );
		// The survivor must be the XSD Customer artifact.
		assertEquals( 1, assets.length );
		assertEquals( "Sample Artifact: XSD - Customer", assets[0].getName() );
	}
	
	
	/**
	 * A next-version relationship term combined with a type term is expected to return nothing.
	 */
	public void testQueryByRelationshipAndType2() throws Exception
	{
		// search term
		AssetCriteria criteria = new AssetCriteria();
		SearchTerm st1 = setSearchTerm( "relatedAsset.next-version", "eq", "584", null, null );
		SearchTerm st2 = setSearchTerm( "assettypeid", "eq", "150", "number", null ); // Technical Type
		criteria.setSearchTerms( new SearchTerm[] { st1, st2 } );
		AssetSummary[] assets = REPOSITORY.assetQuerySummary( AUTH_TOKEN, criteria );
		assertNotNull( assets );
		assertEquals( 0, assets.length );
	}
	
	
	
	//------------------------------------------------------------------------
	
	
	public void testQueryCategorizationTypes() throws Exception
	{
		// search term
		CategorizationTypeCriteria criteria = new CategorizationTypeCriteria();
		// An empty name matches every categorization type; at least one must exist.
		criteria.setNameCriteria( "" ); // match all
		CategorizationType[] types = REPOSITORY.categorizationTypeQuery( AUTH_TOKEN, criteria );
		assertNotNull( types );
		assertTrue( types.length > 0 );
	}
	
	
	
	//------------------------------------------------------------------------
	
	private static final String DICTIONARY_ATTRIBUTE_TOOLING_NAME =
		"metadata.import.information/properties/tooling-name";
	
	
	/**
	 * The fixture holds no asset whose tooling name equals this value.
	 */
	public void testQueryToolingNameEq() throws Exception
	{
		// Search term
		AssetCriteria criteria = new AssetCriteria();
		SearchTerm st = setSearchTerm( DICTIONARY_ATTRIBUTE_TOOLING_NAME, "eq", "ALDSP", "string", null );
		criteria.setSearchTerms( new SearchTerm[] { st } );
		AssetSummary[] assets = REPOSITORY.assetQuerySummary( AUTH_TOKEN, criteria );
		assertNotNull( assets );
		assertEquals( 0, assets.length );
	}
	
	
	/**
	 * Empty eq on tooling name also returns nothing, unlike the empty version eq, which matches
	 * three assets.
	 */
	public void testQueryToolingNameEqEmpty() throws Exception
	{
		// Search term
		AssetCriteria criteria = new AssetCriteria();
		SearchTerm st = setSearchTerm( DICTIONARY_ATTRIBUTE_TOOLING_NAME, "eq", "", "string", null );
		criteria.setSearchTerms( new SearchTerm[] { st } );
		AssetSummary[] assets = REPOSITORY.assetQuerySummary( AUTH_TOKEN, criteria );
		assertNotNull( assets );
		assertEquals( 0, assets.length );
	}
	
	
	/**
	 * Even an empty like, which returns more than ten assets for version, is expected to return
	 * none for tooling name.
	 */
	public void testQueryToolingNameLikeEmpty() throws Exception
	{
		// Search term
		AssetCriteria criteria = new AssetCriteria();
		SearchTerm st = setSearchTerm( DICTIONARY_ATTRIBUTE_TOOLING_NAME, "like", "", "string", null );
		criteria.setSearchTerms( new SearchTerm[] { st } );
		AssetSummary[] assets = REPOSITORY.assetQuerySummary( AUTH_TOKEN, criteria );
		assertNotNull( assets );
		assertEquals( 0, assets.length );
	}
	
	
	/**
	 * neq returns nothing either, so no fixture asset is expected to carry a tooling name.
	 */
	public void testQueryToolingNameNeq() throws Exception
	{
		// Search term
		AssetCriteria criteria = new AssetCriteria();
		SearchTerm st = setSearchTerm( DICTIONARY_ATTRIBUTE_TOOLING_NAME, "neq", "ALDSP", "string", null );
		criteria.setSearchTerms( new SearchTerm[] { st } );
		AssetSummary[] assets = REPOSITORY.assetQuerySummary( AUTH_TOKEN, criteria );
		assertNotNull( assets );
		assertEquals( 0, assets.length );
	}

	
	
	//------------------------------------------------------------------------
	
	private static final String DICTIONARY_ATTRIBUTE_SOURCE =
		"metadata.import.information/properties/source";
	
	
	/**
	 * More than ten fixture assets have this source value.
	 */
	public void testQuerySourceNameEq() throws Exception
	{
		// Search term
		AssetCriteria criteria = new AssetCriteria();
		SearchTerm st = setSearchTerm( DICTIONARY_ATTRIBUTE_SOURCE, "eq", "ALER", "string", null );
		criteria.setSearchTerms( new SearchTerm[] { st } );
		AssetSummary[] assets = REPOSITORY.assetQuerySummary( AUTH_TOKEN, criteria );
		assertNotNull( assets );
		assertTrue( assets.length > 10 );
	}
	
	
	/**
	 * Empty eq on source matches nothing, although many assets have a source set.
	 */
	public void testQuerySourceNameEqEmpty() throws Exception
	{
		// Search term
		AssetCriteria criteria = new AssetCriteria();
		SearchTerm st = setSearchTerm( DICTIONARY_ATTRIBUTE_SOURCE, "eq", "", "string", null );
		criteria.setSearchTerms( new SearchTerm[] { st } );
		AssetSummary[] assets = REPOSITORY.assetQuerySummary( AUTH_TOKEN, criteria );
		assertNotNull( assets );
		assertEquals( 0, assets.length );
	}
	
	
	/**
	 * Excluding a different source value still leaves more than ten assets.
	 */
	public void testQuerySourceNameNeq() throws Exception
	{
		// Search term
		AssetCriteria criteria = new AssetCriteria();
		SearchTerm st = setSearchTerm( DICTIONARY_ATTRIBUTE_SOURCE, "neq", "ALSync", "string", null );
		criteria.setSearchTerms( new SearchTerm[] { st } );
		AssetSummary[] assets = REPOSITORY.assetQuerySummary( AUTH_TOKEN, criteria );
		assertNotNull( assets );
		assertTrue( assets.length > 10 );
	}

	
	
	//------------------------------------------------------------------------
	
	
	private static final String ATTRIBUTE_MODEL_NAMESPACE = 
		"metadata.internal.sync.store/sync/property/model_namespace";
	

	/**
	 * Model namespace queries are all expected to be empty for the fixture data.
	 */
	public void testQueryModelNamespaceEq() throws Exception
	{
		// Search term
		AssetCriteria criteria = new AssetCriteria();
		SearchTerm st = setSearchTerm( ATTRIBUTE_MODEL_NAMESPACE, "eq", "CustomerInfo", "string", null );
		criteria.setSearchTerms( new SearchTerm[] { st } );
		AssetSummary[] assets = REPOSITORY.assetQuerySummary( AUTH_TOKEN, criteria );
		assertNotNull( assets );
		assertEquals( 0, assets.length );
	}
	
	
	public void testQueryModelNamespaceLike() throws Exception
	{
		// Search term
		AssetCriteria criteria = new AssetCriteria();
		SearchTerm st = setSearchTerm( ATTRIBUTE_MODEL_NAMESPACE, "like", "CustomerInfo", "string", null );
		criteria.setSearchTerms( new SearchTerm[] { st } );
		AssetSummary[] assets = REPOSITORY.assetQuerySummary( AUTH_TOKEN, criteria );
		assertNotNull( assets );
		assertEquals( 0, assets.length );
	}
	
	
	/**
	 * Empty eq on model namespace matches nothing.
	 */
	public void testQueryModelNamespaceEqEmpty() throws Exception
	{
		// Search term
		AssetCriteria criteria = new AssetCriteria();
		SearchTerm st = setSearchTerm(
				ATTRIBUTE_MODEL_NAMESPACE, "eq", "", "string", null );
		criteria.setSearchTerms( new SearchTerm[] { st } );
		AssetSummary[] assets = REPOSITORY.assetQuerySummary( AUTH_TOKEN, criteria );
		assertNotNull( assets );
		assertEquals( 0, assets.length );
	}
	
	
	/**
	 * neq also matches nothing, in line with the other model-namespace queries.
	 */
	public void testQueryModelNamespaceNeq() throws Exception
	{
		// Search term
		AssetCriteria criteria = new AssetCriteria();
		SearchTerm st = setSearchTerm(
				ATTRIBUTE_MODEL_NAMESPACE, "neq", "CustomerInfo", "string", null );
		criteria.setSearchTerms( new SearchTerm[] { st } );
		AssetSummary[] assets = REPOSITORY.assetQuerySummary( AUTH_TOKEN, criteria );
		assertNotNull( assets );
		assertEquals( 0, assets.length );
	}


}
