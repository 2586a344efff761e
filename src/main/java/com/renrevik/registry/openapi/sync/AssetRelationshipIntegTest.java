/*
 * Integration test against a live registry that creates relationship types with different
 * directions, links two newly created assets through them, and counts how many related assets each
 * side reports. suite() wraps the test methods in a TestSetup, so oneTimeSetUp connects once and
 * stores the repository and token in static fields that every test and helper shares, and
 * oneTimeTearDown deletes the token after the last test. Before each test, setUp clears
 * RELATIONSHIP_TYPE_ID. helpCreateRelationshipType then records the type it creates, so tearDown
 * can delete that type before clearing test assets. Every helper turns an exception into fail(),
 * so a failed repository call ends the current test.
 */
package com.renrevik.registry.openapi.sync;

import com.renrevik.registry.openapi.entity.Asset;
import com.renrevik.registry.openapi.entity.AssetType;
import com.renrevik.registry.openapi.entity.AuthToken;
import com.renrevik.registry.openapi.entity.RelationshipType;
import com.renrevik.registry.openapi.query.AssetCriteria;
import com.renrevik.registry.openapi.query.AssetTypeCriteria;
import com.renrevik.registry.openapi.query.RelationshipTypeCriteria;
import com.renrevik.registry.openapi.query.SearchTerm;
import com.renrevik.registry.openapi.service.v300.RenrevikRegistry;

import junit.extensions.TestSetup;
import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

/**
 * Tests creating and deleting asset relationships of different relationship directions.
 */
public class AssetRelationshipIntegTest extends TestCase
 {
    //
    // Top level test fixtures
    private static RenrevikRegistry REPOSITORY       = null;
    /**
     * Passed as the first argument of every repository call; it is set once by oneTimeSetUp and
     * nulled by oneTimeTearDown together with REPOSITORY.
     */
    private static AuthToken         AUTH_TOKEN       = null;

    //
    // Local test fixtures
    private static long              RELATIONSHIP_TYPE_ID = 0;


    public static void main(String[] args)
    {
        // suite() returns the TestSetup wrapper, so running it from main also connects first and
        // disconnects at the end.
        TestRunner.run(suite());
        // The JVM ends with status 0 once the text runner returns.
        System.exit(0);
    }

    public AssetRelationshipIntegTest(String name)
    {
        super(name);
    }

    public static Test suite()
    {
        TestSuite suite = new TestSuite("AssetRelationshipIntegTest");
        // The class is looked up by its fully qualified name, and a ClassNotFoundException is
        // rethrown as NoClassDefFoundError so suite() needs no throws clause.
        Class thisClass;
        try
            { thisClass = Class.forName("com.renrevik.registry.openapi.sync.AssetRelationshipIntegTest"); }
        catch (ClassNotFoundException e)
            { throw new NoClassDefFoundError(e.getMessage()); }
        // addTestSuite collects every public test* method of the class as a separate test case.
        suite.addTestSuite(thisClass);

        // Connect once for the whole suite
        return new TestSetup(suite)
         {
    		// Runs once before all wrapped tests, as distinct from the per-test setUp below.
    		public void setUp() throws Exception
                { oneTimeSetUp(); }

    		// Runs once after all wrapped tests have finished.
    		public void tearDown()
                { oneTimeTearDown(); }
        };
    }

    public static void oneTimeSetUp()
     {
    	try
         {
    		// Connect and keep the repository and token
    		OpenAPIConnectionHelper helper = new OpenAPIConnectionHelper();
    		helper.connect();
    		REPOSITORY = helper.getRepository();
    		AUTH_TOKEN = helper.getAuthToken();
         }
     	catch (Exception e)
         {
     		e.printStackTrace();
     		// Throwing from the TestSetup's setUp stops JUnit from running the wrapped tests, so
     		// no test runs with a null repository.
     		fail(e.getLocalizedMessage());
         }
     }

    public static void oneTimeTearDown()
     {
        try
         {
            // Wipe fixture
            if (REPOSITORY != null)
             {
                // The null check covers a failed connect; the token is deleted before both fields
                // are nulled, and any exception is only printed so teardown cannot fail the suite.
                REPOSITORY.authTokenDelete(AUTH_TOKEN);
                REPOSITORY = null;
                AUTH_TOKEN = null;
             }
         }
        catch (Exception c)
         { c.printStackTrace(); } // ignore
     }

    protected void setUp() throws Exception
     {
        // Resetting to 0 means tearDown deletes only a type created in the current test; tests
        // that look up an existing type leave it at 0, so that shared type survives.
        RELATIONSHIP_TYPE_ID = 0;
     }

    protected void tearDown() throws Exception
    {
        // Wipe data
        if (RELATIONSHIP_TYPE_ID > 0)
            { REPOSITORY.relationshipTypeDelete(AUTH_TOKEN, RELATIONSHIP_TYPE_ID); }
        // Type deletion above sits outside this try, so an exception there leaves tearDown before
        // the test assets are cleared; failures in clearTestAssets itself are printed and ignored.
        try { OpenAPITestHelper.clearTestAssets(REPOSITORY, AUTH_TOKEN); }
        catch (Exception c)
            { c.printStackTrace(); } // ignore
    }

    //
    // Helper methods
    //
    public AssetType helpGetAssetType(String typeName) // just returns first matching type
     {
        AssetType aType = null;
        try
         {
            AssetTypeCriteria atc = new AssetTypeCriteria();
            atc.setNameCriteria("");
            AssetType[] aTypes = REPOSITORY.assetTypeQuery(AUTH_TOKEN, atc);
            // The query result is filtered here by exact name; the first equal name wins, and null
            // is returned if none matches, which the callers catch with assertNotNull.
            for (int i = 0; i < aTypes.length; i++)
                if (aTypes[i].getName().equals(typeName)) { aType = aTypes[i]; break; }
         }
        catch (Exception e)
         {
            e.printStackTrace();
            fail(e.getLocalizedMessage());
         }
        return aType;
     }

    public RelationshipType helpGetRelationshipType(String typeName) // just returns first matching type
     {
        RelationshipType rType = null;
        try
         {
            RelationshipTypeCriteria rtc = new RelationshipTypeCriteria();
            rtc.setNameCriteria("");
            RelationshipType[] rTypes = REPOSITORY.relationshipTypeQuery(AUTH_TOKEN, rtc);
            // Same matching as helpGetAssetType: exact name, first hit, null when absent.
            for (int i = 0; i < rTypes.length; i++)
                if (rTypes[i].getName().equals(typeName)) { rType = rTypes[i]; break; }
         }
        catch (Exception e)
         {
            e.printStackTrace();
            fail(e.getLocalizedMessage());
         }
        return rType;
     }

    public RelationshipType helpCreateRelationshipType(String typeName, String direction)
     {
        RelationshipType rType = null;
        try
         {
            // The type is created by name first, then direction and both display labels are set on
            // the returned object and sent with an update.
            rType = REPOSITORY.relationshipTypeCreate(AUTH_TOKEN, typeName);
            rType.setDirection(direction);
            rType.setDisplayPrimary("primaryDisplayName");
            rType.setDisplaySecondary("secondaryDisplayName");
            rType = REPOSITORY.relationshipTypeUpdate(AUTH_TOKEN, rType);
            // The ID is taken from the object returned by the update and stored for tearDown; if
            // any call throws, fail() runs and the ID stays 0.
            RELATIONSHIP_TYPE_ID = rType.getID();
         }
        catch (Exception e)
         {
            e.printStackTrace();
            fail(e.getLocalizedMessage());
         }
        return rType;
     }

    public void helpAddRelationshipToAsset(Asset asset_A, Asset asset_B, RelationshipType rTypeToUse)
     {
        try
         {
             RelationshipType rType = null;
             // The relationship-type entries carried by asset_A are searched by name, because the
             // IDs to change live on the asset's own copy of the type.
             RelationshipType[] rTypes = asset_A.getRelationshipTypes();
             for (int i = 0; i < rTypes.length; i++)
                 if (rTypes[i].getName().equals(rTypeToUse.getName())) { rType = rTypes[i]; break; }
             // If asset_A carries no entry of that name, nothing is updated and the test's later
             // count assertions are what report it.
             if (rType == null) return;
             // Append asset_B to the secondary IDs of the matching type
             long[] oldIDs = rType.getSecondaryIDs();
             // Grows the array by one and appends B at the end, e.g. secondary IDs {7} with B's ID
             // 42 become {7, 42}.
             long[] newIDs = new long[oldIDs.length + 1];
             System.arraycopy(oldIDs, 0, newIDs, 0, oldIDs.length);
             newIDs[oldIDs.length] = asset_B.getID();
             rType.setSecondaryIDs(newIDs);
             // rType is an element of rTypes, so the array already holds the changed IDs when it
             // is set back on the asset and sent with assetUpdate.
             asset_A.setRelationshipTypes(rTypes);
             REPOSITORY.assetUpdate(AUTH_TOKEN, asset_A);
         }
        catch (Exception e)
         {
            e.printStackTrace();
            fail(e.getLocalizedMessage());
         }
     }

    public int helpPrintRelatedAssets(Asset asset, RelationshipType rTypeToUse)
     {
        int count = 0;
        try
         {
            System.out.println("  " + asset.getName() + " relationships:");
            RelationshipType[] rTypes = asset.getRelationshipTypes();
            for (int i = 0; i < rTypes.length; i++)
                if (rTypes[i].getName().equals(rTypeToUse.getName()))
                 {
                    // For the entry whose name matches, assets are read by primary IDs and then by
                    // secondary IDs, and each one found adds one to the count; entries with other
                    // names add nothing.
                    Asset[] related = REPOSITORY.assetReadArray(AUTH_TOKEN, rTypes[i].getPrimaryIDs());
                    for (int j = 0; j < related.length; j++)
                     {
                        // The labels come from rTypeToUse, the type passed in, not from the
                        // asset's own entry.
                        System.out.println("    " + asset.getName() + " '" + rTypeToUse.getDisplayPrimary() + "(primary)' " + related[j].getName());
                        count++;
                     }
                    related = REPOSITORY.assetReadArray(AUTH_TOKEN, rTypes[i].getSecondaryIDs());
                    for (int j = 0; j < related.length; j++)
                     {
                        System.out.println("    " + asset.getName() + " '" + rTypeToUse.getDisplaySecondary() + "(secondary)' " + related[j].getName());
                        count++;
                     }
                 }
         }
        catch (Exception e) { e.printStackTrace(); fail(e.getLocalizedMessage()); }
        return count;
     }

    public void testCreateBidirectionalRelationship() throws Exception
     {
        System.out.println("testCreateBidirectionalRelationship()");
        try
         {
        	// ASSERT if type already exists then this test can not create it
        	RelationshipType rTypeToUse = helpCreateRelationshipType("MyBidirectionalRelationship", "BIDIRECTIONAL");
        	// Creation fails inside the helper if a type of this name already exists, so the
        	// assertion guards only the null return.
        	assertNotNull(rTypeToUse);
        	// Create two assets and connect them
        	AssetType aTypeToUse = helpGetAssetType("Component");
        	assertNotNull(aTypeToUse);
        	Asset asset_A = REPOSITORY.assetCreate(AUTH_TOKEN, "Asset_A", "1.0", aTypeToUse.getID());
        	Asset asset_B = REPOSITORY.assetCreate(AUTH_TOKEN, "Asset_B", "1.0", aTypeToUse.getID());
        	// B is added to A's secondary IDs only; whatever appears on B's side comes from the
        	// repository.
        	helpAddRelationshipToAsset(asset_A, asset_B, rTypeToUse);
        	// Re read just to be sure
        	asset_A = REPOSITORY.assetRead(AUTH_TOKEN, asset_A.getID());        	
        	asset_B = REPOSITORY.assetRead(AUTH_TOKEN, asset_B.getID());        	
        	// Print to help fix bugs
            int count_A = helpPrintRelatedAssets(asset_A, rTypeToUse);
            int count_B = helpPrintRelatedAssets(asset_B, rTypeToUse);
            // ASSERT 1:1 relationship
            assertEquals(1, count_A);
            // For a bidirectional type, the test expects B to report A as well, giving 1 on each
            // side.
            assertEquals(1, count_B);
         }
        catch (Exception e) { e.printStackTrace(); fail(e.getLocalizedMessage()); }
     }

    public void testCreateOrderedBidirectionalRelationship() throws Exception
     {
        System.out.println("testCreateOrderedBidirectionalRelationship()");
        try
         {
        	// ASSERT if type already exists then this test can not create it
        	RelationshipType rTypeToUse = helpCreateRelationshipType("MyOrderedBidirectionalRelationship", "ORDERED-BIDIRECTIONAL");
        	assertNotNull(rTypeToUse);
        	// Create two assets and connect them
        	AssetType aTypeToUse = helpGetAssetType("Component");
        	assertNotNull(aTypeToUse);
        	Asset asset_A = REPOSITORY.assetCreate(AUTH_TOKEN, "Asset_A", "1.0", aTypeToUse.getID());
        	Asset asset_B = REPOSITORY.assetCreate(AUTH_TOKEN, "Asset_B", "1.0", aTypeToUse.getID());
        	helpAddRelationshipToAsset(asset_A, asset_B, rTypeToUse);
        	// Re read just to be sure
        	asset_A = REPOSITORY.assetRead(AUTH_TOKEN, asset_A.getID());        	
        	asset_B = REPOSITORY.assetRead(AUTH_TOKEN, asset_B.getID());        	
        	// Print to help fix bugs
            int count_A = helpPrintRelatedAssets(asset_A, rTypeToUse);
            int count_B = helpPrintRelatedAssets(asset_B, rTypeToUse);
            // ASSERT 1:1 relationship
            assertEquals(1, count_A);
            // The ordered-bidirectional type is expected to behave like the bidirectional one
            // here, with 1 on each side.
            assertEquals(1, count_B);
         }
        catch (Exception e) { e.printStackTrace(); fail(e.getLocalizedMessage()); }
     }

    public void testCreateUnidirectionalRelationship() throws Exception
     {
        System.out.println("testCreateUnidirectionalRelationship()");
        try
         {
        	// Create the relationship type
        	RelationshipType rTypeToUse = helpCreateRelationshipType("MyUnidirectionalRelationship", "UNIDIRECTIONAL");
        	// Create two assets and connect them
        	AssetType aTypeToUse = helpGetAssetType("Component");
        	// This test keeps no null check on the created type; a failed create has already
        	// failed the test inside the helper.
        	assertNotNull(aTypeToUse);
        	Asset asset_A = REPOSITORY.assetCreate(AUTH_TOKEN, "Asset_A", "1.0", aTypeToUse.getID());
        	Asset asset_B = REPOSITORY.assetCreate(AUTH_TOKEN, "Asset_B", "1.0", aTypeToUse.getID());
        	helpAddRelationshipToAsset(asset_A, asset_B, rTypeToUse);
        	// Re read just to be sure
        	asset_A = REPOSITORY.assetRead(AUTH_TOKEN, asset_A.getID());        	
        	asset_B = REPOSITORY.assetRead(AUTH_TOKEN, asset_B.getID());        	
        	// Print to help fix bugs
            int count_A = helpPrintRelatedAssets(asset_A, rTypeToUse);
            int count_B = helpPrintRelatedAssets(asset_B, rTypeToUse);
            // ASSERT relationship is only visible from asset_A
            assertEquals(1, count_A);
            // With a unidirectional type, the test expects the link to show only on A, the asset
            // that was updated.
            assertEquals(0, count_B);
         }
        catch (Exception e) { e.printStackTrace(); fail(e.getLocalizedMessage()); }
     }

    public void testDeleteBidirectionalRelationship() throws Exception
     {
        System.out.println("testDeleteBidirectionalRelationship()");
        try
         {
        	// ASSERT if type does not exist this test can not continue
        	RelationshipType rTypeToUse = helpGetRelationshipType("OtherPatternsUsed");
        	// This test looks up an existing type instead of creating one, so RELATIONSHIP_TYPE_ID
        	// stays 0 and tearDown does not delete it.
        	assertNotNull(rTypeToUse);
        	// Create two assets and connect them
        	AssetType aTypeToUse = helpGetAssetType("Component");
        	assertNotNull(aTypeToUse);
        	Asset asset_A = REPOSITORY.assetCreate(AUTH_TOKEN, "Asset_A", "1.0", aTypeToUse.getID());
        	Asset asset_B = REPOSITORY.assetCreate(AUTH_TOKEN, "Asset_B", "1.0", aTypeToUse.getID());
        	helpAddRelationshipToAsset(asset_A, asset_B, rTypeToUse);
        	// Re read just to be sure
        	asset_A = REPOSITORY.assetRead(AUTH_TOKEN, asset_A.getID());        	
        	asset_B = REPOSITORY.assetRead(AUTH_TOKEN, asset_B.getID());        	
        	// Print to help fix bugs
            int count_A = helpPrintRelatedAssets(asset_A, rTypeToUse);
            int count_B = helpPrintRelatedAssets(asset_B, rTypeToUse);
            // ASSERT 1:1 relationship
            assertEquals(1, count_A);
            assertEquals(1, count_B);
            //
            // Delete the asset
            REPOSITORY.assetDelete(AUTH_TOKEN, asset_B.getID());
            // ASSERT query by the deleted asset's id returns a result
            AssetCriteria criteria = new AssetCriteria();
            // The search term is key "id", operator "eq" and B's ID as a decimal string, e.g. 42
            // becomes "42".
            SearchTerm st = new SearchTerm();
            st.setKey("id");
            st.setOperator("eq");
            st.setValue(Long.toString(asset_B.getID()));
            criteria.setSearchTerms(new SearchTerm[] { st });            
            // The assertion checks only that the query returned an array.
            assertNotNull(REPOSITORY.assetQuery(AUTH_TOKEN, criteria));
            // Re read just to be sure
        	asset_A = REPOSITORY.assetRead(AUTH_TOKEN, asset_A.getID());        	
        	// After the delete, the test still expects B to be readable by ID.
        	asset_B = REPOSITORY.assetRead(AUTH_TOKEN, asset_B.getID());
        	// ASSERT both assets can still be read
        	assertNotNull(asset_A);
        	assertNotNull(asset_B);
        	// Print again to help fix bugs
            count_A = helpPrintRelatedAssets(asset_A, rTypeToUse);
            count_B = helpPrintRelatedAssets(asset_B, rTypeToUse);
            // ASSERT 1:1 relationship
            assertEquals(1, count_A);
            // The test expects the deleted asset's relationship to remain visible from both sides,
            // at 1 each.
            assertEquals(1, count_B);
         }
        catch (Exception e) { e.printStackTrace(); fail(e.getLocalizedMessage()); }
     }
}
