/*
 * Integration test that stores three XML documents as DIME-attached metadata entries on three new
 * assets, then checks that asset queries keyed on paths inside that XML return the expected number
 * of assets. The suite wrapper runs oneTimeSetUp once before all test methods and oneTimeTearDown
 * once after them. The test methods therefore only read state kept in static fields: the registry
 * proxy, the auth token, the three assets and the IDs of their entries. Setup writes each entry
 * through the proxy cast to an Axis Stub with DIME selected, then reads it back to confirm the
 * bytes round-trip. Teardown deletes entries, then assets, then the token, each step in its own
 * try block so one failure does not stop the rest.
 */
package com.renrevik.registry.openapi.sync;

import com.renrevik.registry.openapi.entity.Asset;
import com.renrevik.registry.openapi.entity.AuthToken;
import com.renrevik.registry.openapi.entity.MetadataEntrySummary;
import com.renrevik.registry.openapi.query.AssetCriteria;
import com.renrevik.registry.openapi.query.SearchTerm;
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
 * This integration test queries assets by the content of their metadata entries.
 * It uses the following APIs to set up and remove the data:
 * 
 * assetMetadataCreateDIME(AuthToken pAuthToken, MetadataEntrySummary pEntry);
 * assetMetadataReadDIME (AuthToken pAuthToken, long pAssetID);
 *
 * This integration test will create three test assets, each with one
 * metadata entry attached via DIME.
 */
public class AssetCMFQueryIntegTest extends TestCase {


   /**
    * Asset type passed to every assetCreate call here, and matched again by the assettypeid term
    * in testQueryCompoundCriteria.
    */
   private static final long COMPONENT_ASSET_TYPE = 145L;
   
   /**
    * Static because JUnit builds a new instance for each test method, while the once-per-suite
    * setup and teardown are static and must share these values with the tests. oneTimeSetUp fills
    * the proxy and the token only while they are null, and teardown resets both to null after
    * deleting the token.
    */
   private static RenrevikRegistry sRenrevikRegistry = null;
   private static AuthToken sAuthToken = null;
   /**
    * Each ID stays -1 until setup reads the saved entry back. Teardown deletes an entry only when
    * its ID is above zero, so an asset whose setup stopped early has no entry delete attempted.
    */
   private static long lNewEntryID1 = -1;
   private static long lNewEntryID2 = -1;
   private static long lNewEntryID3 = -1;
   /**
    * Null until created; teardown deletes only the assets that are non-null.
    */
   private static Asset mAsset1 = null;
   private static Asset mAsset2 = null;
   private static Asset mAsset3 = null;

   /**
    * Entry type given to all three entries. Every query key starts with "metadata." followed by
    * this same string, so changing it means changing every key below.
    */
   private static final String METADATA_ENTRY_TYPE = "internal.import.summary";

   /**
    * Asset 1 holds a single book, with lang "lat" and price 29.99.
    */
   private static final String ATTACHMENT_DATA1 = "<bookstore><book><title lang=\"lat\">Ruby in a Nutshell (Latin edition)</title><price>29.99</price></book></bookstore>";

   /**
    * Asset 2 holds two books, both with lang "eng", priced 15.99 and 12.99. An asset whose two
    * books both match still counts once in the query results below.
    */
   private static final String ATTACHMENT_DATA2 = "<bookstore><book><title lang=\"eng\">Java in a Nutshell</title><price>15.99</price></book><book><title lang=\"eng\">C++ in a Nutshell</title><price>12.99</price></book></bookstore>";

   /**
    * Asset 3 has no bookstore element, so no title or price query matches it; it serves the
    * property queries. The readback check compares this string exactly, including the space after
    * the entityType element.
    */
   private static final String ATTACHMENT_DATA3 = "<sync><sync-data>"
      +"<entityName>mySyncEntityName</entityName>"
      +"<entityType>myType</entityType> "
      +"</sync-data>"
      +"<custom-data>"
      +"<property name=\"multivalue\" many=\"true\">"
      +"<value>value 1</value><value>value 2</value>"
      +"</property>"
      +"<property name=\"operation\" many=\"false\">"
      +"<value>"
      +"<method>getAccount()</method>"
      +"<inputType>string</inputType>"
      +"<inputType>CustomerID</inputType>"
      +"<returnType>Account</returnType>"
      +"</value>"
      +"</property>"
      +"</custom-data>"
      +"</sync>";

   /**
    * Main routine, so that this test can be run standalone
    * @param args The test arguments.
    */
   public static void main(String[] args) 
   {
      // Exits with status 0 whatever the test results are.
      TestRunner.run(suite());
      System.exit(0);
   }

   /**
    * Create new test
    * @param name Name of test.
    */
   public AssetCMFQueryIntegTest(String name)
   {
      // The name selects which test method JUnit runs on this instance.
      super(name);
   }

   /**
    * Return this test suite.
    * @return JUnit test suite container object for this test.
    */
   public static Test suite() 
   {
      TestSuite suite = new TestSuite("AssetCMFQueryIntegTest");
      // addTestSuite creates one instance for each public test method of this class.
      suite.addTestSuite(AssetCMFQueryIntegTest.class);
      // TestSetup runs oneTimeSetUp once before all test methods and oneTimeTearDown once after
      // them. A test method run outside this suite finds sRenrevikRegistry null.
      TestSetup wrapper = new TestSetup(suite) {

         public void setUp() throws Exception {
            oneTimeSetUp();
         }
         
         public void tearDown() {
            oneTimeTearDown();
         }
      };
      return wrapper;
   }
   
   /**
    * Initial test setup - only called once for the entire suite
    */
   public static void oneTimeSetUp() {
      try {
         // connect runs before getRepository and getAuthToken read from the helper.
         OpenAPIConnectionHelper helper = new OpenAPIConnectionHelper();
         helper.connect();
         if (sRenrevikRegistry == null)
         {
            sRenrevikRegistry = helper.getRepository();
         }
         // assertNotNull and the other assert methods throw AssertionFailedError, an Error rather
         // than an Exception. The catch (Exception) blocks in this method do not catch it, so a
         // failed check ends setup at once and leaves the later assets uncreated.
         assertNotNull(sRenrevikRegistry);
         if (sAuthToken == null)
         {
            sAuthToken = helper.getAuthToken();
         }
         assertNotNull(sAuthToken);
         
         // clear out any test assets
         OpenAPITestHelper.clearTestAssets(sRenrevikRegistry, sAuthToken);
      } 
      catch (Exception e) 
      {
         e.printStackTrace();
         fail(e.getMessage());
      }
    
      // create asset for test
      try
      {
         // Each of the three blocks follows the same order: create the asset, select DIME, attach
         // the data and create the entry, reread the entries for the ID, then read the attachment
         // back and compare.
         mAsset1 = createTestAsset("TestAsset_01", "1.0.1");
         assertNotNull(mAsset1);
         assertTrue(mAsset1.getID() >= 50000L);

         // create new metadata entry
         Stub lStub = (Stub) sRenrevikRegistry;
         // Switches this stub's Axis attachment format to DIME. It must be in place before the
         // create call that carries the attachment and before the DIME read that returns the
         // attachments.
         lStub._setProperty("attachment_encapsulation_format",
               "axis.attachment.style.dime");
         // Tags are null, so the entry is created without tags.
         MetadataEntrySummary entry1 = createMetadataEntry(lStub, mAsset1, "myScaEntry1", METADATA_ENTRY_TYPE, null, ATTACHMENT_DATA1);
         assertNotNull(entry1);

         // get list of entries after save to get new entry ID
         MetadataEntrySummary[] lSavedEntries1 =
            sRenrevikRegistry.assetMetadataRead(sAuthToken, mAsset1.getID());
         assertNotNull(lSavedEntries1);
         assertEquals("Should be 1 Metadata entry associated with asset",1,
          lSavedEntries1.length);
         // createMetadataEntry returns the locally built object, whose ID is still 0, so the
         // server's ID comes from this reread. Exactly one entry is asserted, so index 0 is the
         // new one.
         lNewEntryID1 = lSavedEntries1[0].getID();     
         
         // read the attachment and verify content against what was saved
         String attachment1 = readEntryData(mAsset1, lStub, "myScaEntry1");
         System.out.println("expected: " + ATTACHMENT_DATA1);
         System.out.println("actual  : " + attachment1);
         // Exact string comparison, so any change to the bytes in the round trip, whitespace
         // included, fails setup.
         assertEquals("Attached data should match what was submitted", ATTACHMENT_DATA1, attachment1);
      }
      catch (Exception e)
      {
         e.printStackTrace();
         fail(e.getMessage());
      }
      
      
      // create second asset for test

      try 
      {
         // Same steps as the first block, for asset 2 and ATTACHMENT_DATA2.
         mAsset2 = createTestAsset("TestAsset_02", "1.0.2");
         assertNotNull(mAsset2);
         assertTrue(mAsset2.getID() >= 50000L);

         // create new metadata entry
         Stub lStub = (Stub) sRenrevikRegistry;
         lStub._setProperty("attachment_encapsulation_format",
               "axis.attachment.style.dime");
         MetadataEntrySummary entry2 = createMetadataEntry(lStub, mAsset2, "myScaEntry2", METADATA_ENTRY_TYPE, null, ATTACHMENT_DATA2);
         assertNotNull(entry2);

         // get list of entries after save to get new entry ID
         MetadataEntrySummary[] lSavedEntries2 =
            sRenrevikRegistry.assetMetadataRead(sAuthToken, mAsset2.getID());
         assertNotNull(lSavedEntries2);
         assertEquals("Should be 1 Metadata entry associated with asset",1,
                   lSavedEntries2.length);
         lNewEntryID2 = lSavedEntries2[0].getID();     
         
         // read the attachment and verify content against what was saved
         String attachment2 = readEntryData(mAsset2, lStub, "myScaEntry2");
         System.out.println("expected: " + ATTACHMENT_DATA2);
         System.out.println("actual  : " + attachment2);
         assertEquals("Attached data should match what was submitted", ATTACHMENT_DATA2, attachment2);
      } 
      catch (Exception e)
      {
         e.printStackTrace();
         fail(e.getMessage());
      }      


      // create third asset for test

      try 
      {
         // Same steps again, for asset 3 and the sync document.
         mAsset3 = createTestAsset("TestAsset_03", "1.0.3");
         assertNotNull(mAsset3);
         assertTrue(mAsset3.getID() >= 50000L);

         // create new metadata entry
         Stub lStub = (Stub) sRenrevikRegistry;
         lStub._setProperty("attachment_encapsulation_format",
               "axis.attachment.style.dime");
         MetadataEntrySummary entry3 = createMetadataEntry(lStub, mAsset3, "myScaEntry3", METADATA_ENTRY_TYPE, null, ATTACHMENT_DATA3);
         assertNotNull(entry3);

         // get list of entries after save to get new entry ID
         MetadataEntrySummary[] lSavedEntries3 =
            sRenrevikRegistry.assetMetadataRead(sAuthToken, mAsset3.getID());
         assertNotNull(lSavedEntries3);
         assertEquals("Should be 1 Metadata entry associated with asset",1,
                   lSavedEntries3.length);
         lNewEntryID3 = lSavedEntries3[0].getID();     
         
         // read the attachment and verify content against what was saved
         String attachment3 = readEntryData(mAsset3, lStub, "myScaEntry3");
         System.out.println("expected: " + ATTACHMENT_DATA3);
         System.out.println("actual  : " + attachment3);
         assertEquals("Attached data should match what was submitted", ATTACHMENT_DATA3, attachment3);
      } 
      catch (Exception e)
      {
         e.printStackTrace();
         fail(e.getMessage());
      }            
      
   }

   /**
    * Deletes each asset's entry and then the asset itself, then deletes the auth token. The entry
    * blocks catch Throwable, so the assertEquals after a delete, which throws an Error, is printed
    * rather than stopping the remaining cleanup.
    */
   public static void oneTimeTearDown() {
      // - delete new metadata entry
      try {
         // delete metadata entry and asset
         if (lNewEntryID1 > 0)
         {
            // After the delete, a DIME read of the same asset is asserted to return zero entries.
            sRenrevikRegistry.assetMetadataEntryDelete(sAuthToken, lNewEntryID1);
            MetadataEntrySummary[] lSavedEntries =
               sRenrevikRegistry.assetMetadataReadDIME(sAuthToken, mAsset1.getID());
            assertEquals("Should be no Metadata entry associated with asset after delete",
               0,
               lSavedEntries.length);
         }
      } catch (Throwable e)
      {
         e.printStackTrace();
      }

      try
      {
         if (mAsset1 != null)
         {
            // Runs even when the entry ID was never read back, as long as the asset was created.
            OpenAPITestHelper.deleteAsset(sRenrevikRegistry, sAuthToken, mAsset1.getID());
         }
      } catch (Exception e)
      {
         e.printStackTrace();
      }

      try
      {
         // delete metadata entry and asset
         if (lNewEntryID2 > 0)
         {
            sRenrevikRegistry.assetMetadataEntryDelete(sAuthToken, lNewEntryID2);
            MetadataEntrySummary[] lSavedEntries =
               sRenrevikRegistry.assetMetadataReadDIME(sAuthToken, mAsset2.getID());
            assertEquals("Should be no Metadata entry associated with asset after delete",
               0,
               lSavedEntries.length);
         }
      } catch (Throwable e)
      {
         e.printStackTrace();
      }

      try
      {
         if (mAsset2 != null)
         {
            OpenAPITestHelper.deleteAsset(sRenrevikRegistry, sAuthToken, mAsset2.getID());
         }
      } catch (Exception e)
      {
         e.printStackTrace();
      }

      try
      {
         // delete metadata entry and asset
         if (lNewEntryID3 > 0)
         {
            sRenrevikRegistry.assetMetadataEntryDelete(sAuthToken, lNewEntryID3);
            MetadataEntrySummary[] lSavedEntries =
               sRenrevikRegistry.assetMetadataReadDIME(sAuthToken, mAsset3.getID());
            assertEquals("Should be no Metadata entry associated with asset after delete",
               0,
               lSavedEntries.length);
         }
      } catch (Throwable e)
      {
         e.printStackTrace();
      }

      try
      {
         if (mAsset3 != null)
         {
            OpenAPITestHelper.deleteAsset(sRenrevikRegistry, sAuthToken, mAsset3.getID());
         }
      } catch (Exception e)
      {
         e.printStackTrace();
      }

      // - delete authtoken
      try {
         // The token is deleted last because every earlier call needs it. The statics are reset
         // only if this delete succeeds, so a later oneTimeSetUp in the same JVM fetches a new
         // proxy and token instead of reusing the deleted token.
         sRenrevikRegistry.authTokenDelete(sAuthToken);
         sRenrevikRegistry = null;
         sAuthToken = null;
      } catch (Exception e)
      {
         e.printStackTrace();
      }
   }
   
   /**
    * The per-test hooks do nothing. All data is built once by the suite wrapper and shared, so a
    * test method that changed or deleted it would change the counts seen by the others.
    */
   protected void setUp() throws Exception
   {
   }

   protected void tearDown() throws Exception
   {      
   }
   
   /**
    * Packs one query term. Every caller here passes a single value string and null for values.
    */
   private SearchTerm setSearchTerm(String key, String operator, String value, String valueType, String[] values)
   {
      SearchTerm st = new SearchTerm();
      st.setKey(key);
      st.setOperator(operator);
      st.setValue(value);
      st.setValueType(valueType);
      st.setValues(values);
      return st;
   }

   public void testQueryEq()
   {
      try
      {
         // Create the search criteria
         AssetCriteria criteria = new AssetCriteria();
         SearchTerm st = setSearchTerm("metadata.internal.import.summary/bookstore/book/title", "eq", "C++ in a Nutshell", "string", null);
         criteria.setSearchTerms(new SearchTerm[]{st});

         // Only asset 2 has a title equal to this value, so one asset.
         assertEquals(1, sRenrevikRegistry.assetQuerySummary(sAuthToken, criteria).length);
      }
      catch (Exception e)
      {
         e.printStackTrace();
         fail(e.getMessage());
      }
   }

   public void testQueryLike()
   {
      try
      {
         // Create the search criteria
         AssetCriteria criteria = new AssetCriteria();
         SearchTerm st = setSearchTerm("metadata.internal.import.summary/bookstore/book/title", "like", "in a Nutshell", "string", null);
         criteria.setSearchTerms(new SearchTerm[]{st});

         // The titles in assets 1 and 2 both contain this text, and asset 3 has no title, so 2.
         // The count is of assets, not of the three matching books.
         assertEquals(2, sRenrevikRegistry.assetQuerySummary(sAuthToken, criteria).length);
      }
      catch (Exception e)
      {
         e.printStackTrace();
         fail(e.getMessage());
      }
   }

   public void testQueryGt()
   {
      try
      {
         // Create the search criteria
         AssetCriteria criteria = new AssetCriteria();
         // valueType is "string", but the chosen prices order the same way compared as text or as
         // numbers (12.99 < 14.00 < 15.99 < 29.99), so the expected counts hold either way.
         SearchTerm st = setSearchTerm("metadata.internal.import.summary/bookstore/book/price", "gt", "14.00", "string", null);
         criteria.setSearchTerms(new SearchTerm[]{st});

         // 29.99 in asset 1 and 15.99 in asset 2 exceed 14.00. Asset 2 counts once, so 2.
         assertEquals(2, sRenrevikRegistry.assetQuerySummary(sAuthToken, criteria).length);
      }
      catch (Exception e)
      {
         e.printStackTrace();
         fail(e.getMessage());
      }
   }

   public void testQueryGte()
   {
      try
      {
         // Create the search criteria
         AssetCriteria criteria = new AssetCriteria();
         SearchTerm st = setSearchTerm("metadata.internal.import.summary/bookstore/book/price", "gte", "15.99", "string", null);
         criteria.setSearchTerms(new SearchTerm[]{st});

         // Under gte, the 15.99 boundary itself matches, along with 29.99, so assets 1 and 2.
         assertEquals(2, sRenrevikRegistry.assetQuerySummary(sAuthToken, criteria).length);
      }
      catch (Exception e)
      {
         e.printStackTrace();
         fail(e.getMessage());
      }
   }

   public void testQueryLt()
   {
      try
      {
         // Create the search criteria
         AssetCriteria criteria = new AssetCriteria();
         SearchTerm st = setSearchTerm("metadata.internal.import.summary/bookstore/book/price", "lt", "14.00", "string", null);
         criteria.setSearchTerms(new SearchTerm[]{st});

         // Only the 12.99 price in asset 2 is below 14.00.
         assertEquals(1, sRenrevikRegistry.assetQuerySummary(sAuthToken, criteria).length);
      }
      catch (Exception e)
      {
         e.printStackTrace();
         fail(e.getMessage());
      }
   }

   public void testQueryLte()
   {
      try
      {
         // Create the search criteria
         AssetCriteria criteria = new AssetCriteria();
         SearchTerm st = setSearchTerm("metadata.internal.import.summary/bookstore/book/price", "lte", "12.99", "string", null);
         criteria.setSearchTerms(new SearchTerm[]{st});

         // Boundary case: 12.99 matches under lte, while 15.99 and 29.99 do not, so 1.
         assertEquals(1, sRenrevikRegistry.assetQuerySummary(sAuthToken, criteria).length);
      }
      catch (Exception e)
      {
         e.printStackTrace();
         fail(e.getMessage());
      }
   }

   public void testQueryNeq()
   {
      try
      {
         // Create the search criteria
         AssetCriteria criteria = new AssetCriteria();
         SearchTerm st = setSearchTerm("metadata.internal.import.summary/bookstore/book/price", "neq", "29.99", "string", null);
         criteria.setSearchTerms(new SearchTerm[]{st});

         // Asset 1's only price equals 29.99, so it is excluded. Both of asset 2's prices differ,
         // so it matches. Asset 3 has no price element. Result: 1.
         assertEquals(1, sRenrevikRegistry.assetQuerySummary(sAuthToken, criteria).length);
      }
      catch (Exception e)
      {
         e.printStackTrace();
         fail(e.getMessage());
      }
   }

   public void testQueryAttribEq()
   {
      try
      {
         // Create the search criteria
         AssetCriteria criteria = new AssetCriteria();
         // The trailing "@lang" addresses the attribute of the title element rather than its text.
         SearchTerm st = setSearchTerm("metadata.internal.import.summary/bookstore/book/title/@lang", "eq", "eng", "string", null);
         criteria.setSearchTerms(new SearchTerm[]{st});

         // Only asset 2 has titles with lang "eng".
         assertEquals(1, sRenrevikRegistry.assetQuerySummary(sAuthToken, criteria).length);
      }
      catch (Exception e)
      {
         e.printStackTrace();
         fail(e.getMessage());
      }
   }

   public void testQueryAttribEq2()
   {
      try
      {
         // Create the search criteria
         AssetCriteria criteria = new AssetCriteria();
         SearchTerm st1 = setSearchTerm("metadata.internal.import.summary/bookstore/book/title/@lang", "eq", "eng", "string", null);
         SearchTerm st2 = setSearchTerm("metadata.internal.import.summary/bookstore/book/title", "like", "in a Nutshell", "string", null);
         criteria.setSearchTerms(new SearchTerm[]{st1, st2});

         // The expected count needs both terms to hold on the same asset. Asset 2 satisfies both;
         // asset 1 matches the title term but has lang "lat", so 1.
         assertEquals(1, sRenrevikRegistry.assetQuerySummary(sAuthToken, criteria).length);
      }
      catch (Exception e)
      {
         e.printStackTrace();
         fail(e.getMessage());
      }
   }

   public void testQueryAttribEq3()
   {
      try
      {
         // Create the search criteria
         AssetCriteria criteria = new AssetCriteria();
         SearchTerm st1 = setSearchTerm("metadata.internal.import.summary/bookstore/book/title/@lang", "eq", "lat", "string", null);
         SearchTerm st2 = setSearchTerm("metadata.internal.import.summary/bookstore/book/title", "like", "Ruby in a Nutshell", "string", null);
         criteria.setSearchTerms(new SearchTerm[]{st1, st2});

         // Only asset 1 has lang "lat", and its title contains the searched text, so 1.
         assertEquals(1, sRenrevikRegistry.assetQuerySummary(sAuthToken, criteria).length);
      }
      catch (Exception e)
      {
         e.printStackTrace();
         fail(e.getMessage());
      }
   }

   public void testQueryAttribEq4()
   {
      try
      {
         // Create the search criteria
         AssetCriteria criteria = new AssetCriteria();
         SearchTerm st1 = setSearchTerm("metadata.internal.import.summary/bookstore/book/title/@lang", "eq", "lat", "string", null);
         SearchTerm st2 = setSearchTerm("metadata.internal.import.summary/bookstore/book/title", "eq", "Java in a Nutshell", "string", null);
         criteria.setSearchTerms(new SearchTerm[]{st1, st2});

         // The "lat" title is on asset 1, and the title equal to this value is on asset 2. No
         // single asset satisfies both terms, so the expected 0 relies on terms being combined per
         // asset rather than as a union.
         assertEquals(0, sRenrevikRegistry.assetQuerySummary(sAuthToken, criteria).length);
      }
      catch (Exception e)
      {
         e.printStackTrace();
         fail(e.getMessage());
      }
   }
   
   public void testQueryAttribEq5()
   {
      try
      {
         // Create the search criteria
         AssetCriteria criteria = new AssetCriteria();
         SearchTerm st1 = setSearchTerm("metadata.internal.import.summary/sync/custom-data/property/@name", "eq", "multivalue", "string", null);
         SearchTerm st2 = setSearchTerm("metadata.internal.import.summary/sync/custom-data/property/value", "like", "value 2", "string", null);
         criteria.setSearchTerms(new SearchTerm[]{st1, st2});

         // In asset 3, the property whose name is "multivalue" holds a value element containing
         // "value 2".
         assertEquals(1, sRenrevikRegistry.assetQuerySummary(sAuthToken, criteria).length);
      }
      catch (Exception e)
      {
         e.printStackTrace();
         fail(e.getMessage());
      }
   }

   public void testQueryAttribEq6()
   {
      try
      {
         // Create the search criteria
         AssetCriteria criteria = new AssetCriteria();
         SearchTerm st1 = setSearchTerm("metadata.internal.import.summary/sync/custom-data/property/@name", "eq", "operation", "string", null);
         SearchTerm st2 = setSearchTerm("metadata.internal.import.summary/sync/custom-data/property/value/returnType", "like", "Account", "string", null);
         criteria.setSearchTerms(new SearchTerm[]{st1, st2});

         // returnType is nested inside the value element of asset 3's "operation" property, so the
         // path descends below value.
         assertEquals(1, sRenrevikRegistry.assetQuerySummary(sAuthToken, criteria).length);
      }
      catch (Exception e)
      {
         e.printStackTrace();
         fail(e.getMessage());
      }
   }

   public void testQueryAttribEq7()
   {
      try
      {
         // Create the search criteria
         AssetCriteria criteria = new AssetCriteria();
         SearchTerm st1 = setSearchTerm("metadata.internal.import.summary/sync/custom-data/property/@name", "eq", "operation", "string", null);
         SearchTerm st2 = setSearchTerm("metadata.internal.import.summary/sync/custom-data/property/value/method", "like", "getAccount", "string", null);
         criteria.setSearchTerms(new SearchTerm[]{st1, st2});

         // Same property as the previous test, matched through the method element instead of
         // returnType.
         assertEquals(1, sRenrevikRegistry.assetQuerySummary(sAuthToken, criteria).length);
      }
      catch (Exception e)
      {
         e.printStackTrace();
         fail(e.getMessage());
      }
   }
   
   
   public void testQueryCompoundCMFCriteria()
   {
      try
      {
         // Create the search criteria
         AssetCriteria criteria = new AssetCriteria();
         SearchTerm st1 = setSearchTerm("metadata.internal.import.summary/bookstore/book/title", "eq", "C++ in a Nutshell", "string", null);
         SearchTerm st2 = setSearchTerm("metadata.internal.import.summary/bookstore/book/price", "eq", "12.99", "string", null);
         criteria.setSearchTerms(new SearchTerm[]{st1, st2});

         // Both terms hold for the 12.99 book in asset 2.
         assertEquals(1, sRenrevikRegistry.assetQuerySummary(sAuthToken, criteria).length);
      }
      catch (Exception e)
      {
         e.printStackTrace();
         fail(e.getMessage());
      }
   }

   public void testQueryCompoundCMFCriteria2()
   {
      try
      {
         // Create the search criteria
         AssetCriteria criteria = new AssetCriteria();
         SearchTerm st1 = setSearchTerm("metadata.internal.import.summary/bookstore/book/title", "like", "in a Nutshell", "string", null);
         SearchTerm st2 = setSearchTerm("metadata.internal.import.summary/bookstore/book/price", "eq", "15.99", "string", null);
         criteria.setSearchTerms(new SearchTerm[]{st1, st2});

         // The like term matches assets 1 and 2, and the price 15.99 narrows the result to asset
         // 2.
         assertEquals(1, sRenrevikRegistry.assetQuerySummary(sAuthToken, criteria).length);
      }
      catch (Exception e)
      {
         e.printStackTrace();
         fail(e.getMessage());
      }
   }

   public void testQueryCompoundCMFCriteria3()
   {
      try
      {
         // Create the search criteria
         AssetCriteria criteria = new AssetCriteria();
         SearchTerm st1 = setSearchTerm("metadata.internal.import.summary/bookstore/book/title", "like", "Ruby in a Nutshell", "string", null);
         SearchTerm st2 = setSearchTerm("metadata.internal.import.summary/bookstore/book/price", "lt", "20.00", "string", null);
         criteria.setSearchTerms(new SearchTerm[]{st1, st2});

         // Asset 1 matches the title, but its only price, 29.99, is not below 20.00, so 0.
         assertEquals(0, sRenrevikRegistry.assetQuerySummary(sAuthToken, criteria).length);
      }
      catch (Exception e)
      {
         e.printStackTrace();
         fail(e.getMessage());
      }
   }
   
   public void testQueryCompoundCriteria()
   {
      try
      {
         // Create the search criteria
         AssetCriteria criteria = new AssetCriteria();
         // Mixes a plain asset field compared as "number" with a metadata path term. All three
         // assets were created with this type, so the price 15.99 narrows the result to asset 2.
         SearchTerm st1 = setSearchTerm("assettypeid", "eq", Long.toString(COMPONENT_ASSET_TYPE), "number", null);
         SearchTerm st2 = setSearchTerm("metadata.internal.import.summary/bookstore/book/price", "eq", "15.99", "string", null);
         criteria.setSearchTerms(new SearchTerm[]{st1, st2});

         assertEquals(1, sRenrevikRegistry.assetQuerySummary(sAuthToken, criteria).length);
      }
      catch (Exception e)
      {
         e.printStackTrace();
         fail(e.getMessage());
      }
   }
   
   
   /**
    * Reads every entry of the asset over DIME and returns the named entry's attachment as a
    * string. Names match case-insensitively, and the loop does not break, so the last match wins.
    * The attachment is chosen by the same index from the stub's attachments for that read, on the
    * assumption that there is one attachment per entry, in the same order.
    */
   private static String readEntryData(Asset asset, Stub lStub, String entryName) throws RemoteException, FileNotFoundException, IOException {
      MetadataEntrySummary[] lSavedEntries =
         sRenrevikRegistry.assetMetadataReadDIME(sAuthToken, asset.getID());
      int entryIndex = -1;
      for (int i = 0; i < lSavedEntries.length; i++) {
         if (lSavedEntries[i].getName().equalsIgnoreCase(entryName)) {
            entryIndex = i;
         }
      }
      // Fails when no entry on the asset has the requested name.
      assertTrue(entryIndex != -1);
      
      // one attachment is returned per metadata entry
      Object[] lAttachments = lStub.getAttachments();
      // Equal lengths are required because the entry index is reused to pick the attachment.
      assertTrue(lSavedEntries.length == lAttachments.length);
      
      AttachmentPart lPart = (AttachmentPart) lAttachments[entryIndex];
      DataHandler lResultDataHandler = null;
      // Names the file when Axis has cached the attachment on disk, or null otherwise.
      String lCachedFilename = lPart.getAttachmentFile();
      try
      {
         // A SOAPException is only printed. The handler then stays null, and the cached file is
         // used if there is one.
         lResultDataHandler = lPart.getDataHandler();
      } catch (SOAPException lSEx)
      {
         lSEx.printStackTrace();
      }
      InputStream lResultInputStream = null;
      // Prefer the cached attachment file; fall back to the data handler.
      BufferedInputStream lBIS = null;
      StringBuffer lRet;
      try
      {
         if(lCachedFilename != null)
         {
            lResultInputStream = new FileInputStream(lCachedFilename);
         } else if(lResultDataHandler != null)
         {
            lResultInputStream = lResultDataHandler.getInputStream();
         }
         lBIS = new BufferedInputStream(lResultInputStream);

         lRet = new StringBuffer();
         boolean done = false;
         // Reads 1024-byte chunks and appends each one. The loop ends only when read returns -1.
         while (!done && lBIS.available() >= 0)
         {
            byte[] inbuf = new byte[1024];
            int read = lBIS.read(inbuf);
            if (read == -1)
            {
               done = true;
            } else
            {
               lRet.append(new String(inbuf, 0, read));
            }
         }
      } finally
      {
         // Both streams are closed, each in its own try block, so a failing close is printed and
         // does not replace the result.
         if (lBIS != null)
         {
            try {
               lBIS.close();
            } catch (IOException ioe) {
               ioe.printStackTrace();
            }
         }
         if (lResultInputStream != null)
         {
            try {
               lResultInputStream.close();
            } catch (IOException ioe) {
               ioe.printStackTrace();
            }
         }
      }
    
      return lRet.toString();
   }
   
   /**
    * Builds an unsaved entry (ID 0, entity kind "asset", bound to the asset's ID) and queues the
    * data on the stub as an octet-stream attachment before the create call. It returns this local
    * object, so the ID stays 0 and callers must reread the entries to learn the server's ID.
    */
   private static MetadataEntrySummary createMetadataEntry(Stub lStub, Asset asset, String entryName, String entryType, String[] tags, final String data) throws IOException, RemoteException
   {
      MetadataEntrySummary lEntry = new MetadataEntrySummary();
      lEntry.setID(0);
      lEntry.setEntityTypeDef("asset");
      lEntry.setEntityID(asset.getID());
      lEntry.setEntryType(entryType);
      lEntry.setName(entryName);
      // Tags are set only when the array is non-null and non-empty.
      if (tags != null && tags.length > 0)
      {
         lEntry.setTags(tags);
      }
      
      ByteArrayDataSource lDataSource = 
         new ByteArrayDataSource(data,
         "application/octet-stream");
      DataHandler lDataHandler = new DataHandler(lDataSource);
      // Must come before assetMetadataCreateDIME, because the stub sends queued attachments with
      // its next outgoing call.
      lStub.addAttachment(lDataHandler);
      
      // - create metadata
      sRenrevikRegistry.assetMetadataCreateDIME(sAuthToken, lEntry);
      
      return lEntry;
   }
   
   private static Asset createTestAsset(String name, String version) throws RemoteException
   {
      // Every test asset is created with the same type constant, which testQueryCompoundCriteria
      // relies on.
      return sRenrevikRegistry.assetCreate(sAuthToken, name, version, COMPONENT_ASSET_TYPE);
   }
}
