/*
 * Stress-tests a registry service through its remote API by creating assets, writing a name,
 * description and custom data to them, and reading each one back many times to check that the
 * values come back unchanged. All state is static and shared by every test method: the repository
 * stub, the session token, the connection settings and the set of created asset IDs. main must
 * load the properties file and call oneTimeSetUp before runTests, because every repository call
 * needs REPOSITORY and AUTH_TOKEN. Each asset ID is recorded as soon as the asset is created, so
 * cleanUp can delete it after each test. Checks throw plain exceptions from the local assert
 * methods, and the first failing test leads to cleanup, token deletion and exit status 1.
 */
package com.renrevik.registry.openapi.sync;

import com.renrevik.registry.openapi.entity.Asset;
import com.renrevik.registry.openapi.entity.AssetType;
import com.renrevik.registry.openapi.entity.AuthToken;
import com.renrevik.registry.openapi.service.v300.RenrevikRegistry;
import com.renrevik.registry.openapi.service.v300.RenrevikRegistryServiceLocator;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.Set;

public class OpenAPIStressIntegTestNoDependancy
{
  /**
   * Resolved as a classpath resource through this class's loader in loadConnectionProps, not as a
   * file-system path.
   */
  public static final String PROP_FILE_NAME = "openapitest.properties";

  private static URL RENREVIK_URL;
  private static String USER;
  private static String PASSWORD;
  /**
   * Default type name passed to the asset-type query; only an ASSET_TYPE key in the properties
   * file replaces it.
   */
  private static String ASSET_TYPE = "AquaLogic Service";
  /**
   * Null until oneTimeSetUp succeeds; every later repository call passes this token.
   */
  private static AuthToken AUTH_TOKEN = null;
  /**
   * Null until oneTimeSetUp; main and cleanUpAndExit check it before deleting the token.
   */
  private static RenrevikRegistry REPOSITORY = null;
  /**
   * Read-back count for the single-asset tests, applied after creation and again after each
   * update, so one update step costs 500 remote reads.
   */
  private static final int READ_TIMES = 500;
  
  /**
   * Written as the asset name and its length printed; the read-back loop compares only the
   * description, not this value.
   */
  private static final String largeName = 
      "Intuition. Visualization. Sensation (Einstein talked of " +
      "a kinesthetic element). Anthropomorphizing. Metaphors.";
  
  /**
   * Each read-back compares the stored description with String.equals, so the text must round-trip
   * exactly, including the missing space after "exploded,".
   */
  private static final String desc =
      "Out of public view, the Sun internal bloggers alias " +
      "exploded," +
      "opinions ranging from those saluting me as an " +
      "exemplar of New Age Marketing and Proactive " +
      "Transparency to others who felt my mouth ought to " +
      "be washed out; one person related that hed heard " +
      "from a Sun shareholder who was going to sell as a " +
      "consequence.";
  
  /**
   * XML stored as the asset's custom data and compared character for character after every read,
   * so any reformatting or whitespace change by the server fails the check.
   */
  private static final String cData =
    "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"+
          "<ns:composite name=\"RTLApp/RTLApp\" xmlns:ns=\"http://www.osoa.org/xmlns/sca/1.0\">"+
          "    <ns:service name=\"ElecDBService\">"+
          "        <ns:interface.wsdl interface=\"ElecWS/controls/ElecDBTestContract.wsdl\" xsi:type=\"ns:WSDLPortType\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\">"+
          "            <ns1:al_extension xmlns:ns1=\"http://www.bea.com/xmlns/sync/3.0\">"+
          "                <name xmlns=\"http://www.bea.com/xmlns/sync/3.0\">RTLApp/RTLApp/ElecDBService/Interface</name>"+
          "            </ns1:al_extension>"+
          "        </ns:interface.wsdl>"+
          "        <ns:binding.ws port=\"port\" uri=\"uri\" xsi:type=\"ns:WebServiceBinding\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\">"+
          "            <ns1:al_extension xmlns:ns1=\"http://www.bea.com/xmlns/sync/3.0\">"+
          "                <ns1:name>RTLApp/RTLApp/ElecDBService/Binding</ns1:name>"+
          "            </ns1:al_extension>"+
          "        </ns:binding.ws>"+
          "        <ns1:al_extension xmlns:ns1=\"http://www.bea.com/xmlns/sync/3.0\">"+
          "            <ns1:name>RTLApp/RTLApp/ElecDBService</ns1:name>"+
          "        </ns1:al_extension>"+
          "    </ns:service>"+
          "    <ns:component name=\"ElecProduct\">"+
          "        <ns:implementation.dataservice componentTypeRef=\"RTLApp/RTLApp/ElecProduct/TYPE\" xsi:type=\"ns:DataServiceImplementation\" xmlns:ns=\"http://www.bea.com/xmlns/sync/3.0\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\">"+
          "            <ns:al_extension>"+
          "                <ns:name>RTLApp/RTLApp/ElecProduct/IMPL</ns:name>"+
          "                <artifactInfo xmlns=\"http://www.bea.com/xmlns/sync/3.0\">"+
          "                    <URI>DataServices/RTLServices/ElecProduct.ds</URI>"+
          "                </artifactInfo>"+
          "            </ns:al_extension>"+
          "        </ns:implementation.dataservice>"+
          "        <ns:reference name=\"getProductList\">getProductList</ns:reference>"+
          "        <ns1:al_extension xmlns:ns1=\"http://www.bea.com/xmlns/sync/3.0\">"+
          "            <ns1:name>RTLApp/RTLApp/ElecProduct</ns1:name>"+
          "        </ns1:al_extension>"+
          "    </ns:component>"+
          "    <ns:component name=\"OrderDetailView\">"+
          "        <ns:implementation.dataservice componentTypeRef=\"RTLApp/RTLApp/OrderDetailView/TYPE\" xsi:type=\"ns:DataServiceImplementation\" xmlns:ns=\"http://www.bea.com/xmlns/sync/3.0\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\">"+
          "            <ns:al_extension>"+
          "                <ns:name>RTLApp/RTLApp/OrderDetailView/IMPL</ns:name>"+
          "                <artifactInfo xmlns=\"http://www.bea.com/xmlns/sync/3.0\">"+
          "                    <URI>DataServices/RTLServices/OrderDetailView.ds</URI>"+
          "                </artifactInfo>"+
          "            </ns:al_extension>"+
          "        </ns:implementation.dataservice>"+
          "        <ns:reference name=\"ApplOrder\">ApplOrder</ns:reference>"+
          "        <ns:reference name=\"ElecOrder\">ElecOrder</ns:reference>"+
          "        <ns1:al_extension xmlns:ns1=\"http://www.bea.com/xmlns/sync/3.0\">"+
          "            <ns1:name>RTLApp/RTLApp/OrderDetailView</ns1:name>"+
          "        </ns1:al_extension>"+
          "    </ns:component>"+
          "    <ns:component name=\"ElecOrder\">"+
          "        <ns:implementation.dataservice componentTypeRef=\"RTLApp/RTLApp/ElecOrder/TYPE\" xsi:type=\"ns:DataServiceImplementation\" xmlns:ns=\"http://www.bea.com/xmlns/sync/3.0\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\">"+
          "            <ns:al_extension>"+
          "                <ns:name>RTLApp/RTLApp/ElecOrder/IMPL</ns:name>"+
          "                <artifactInfo xmlns=\"http://www.bea.com/xmlns/sync/3.0\">"+
          "                    <URI>DataServices/RTLServices/ElecOrder.ds</URI>"+
          "                </artifactInfo>"+
          "            </ns:al_extension>"+
          "        </ns:implementation.dataservice>"+
          "        <ns:reference name=\"getCustomerOrderByOrderID\">getCustomerOrderByOrderID</ns:reference>"+
          "        <ns:reference name=\"getCustomerOrderByCustomerID\">getCustomerOrderByCustomerID</ns:reference>"+
          "        <ns1:al_extension xmlns:ns1=\"http://www.bea.com/xmlns/sync/3.0\">"+
          "            <ns1:name>RTLApp/RTLApp/ElecOrder</ns1:name>"+
          "        </ns1:al_extension>"+
          "    </ns:component>"+
          "</ns:composite>";

  
  /**
   * Holds Long asset IDs; helpCreateAsset adds to it and clearTestAssets empties it, so after each
   * cleanup it only contains what the next test creates.
   */
  private static Set createdAssets = new HashSet();

  /**
   * Cached by loadConnectionProps on first use so the class lookup by name happens only once.
   */
  static Class testClass;
  
  
  public static void main(String[] args)
  {
    int nTimes = 1;
    if ((args != null) && (args.length > 0))
    {
      // A non-numeric first argument throws NumberFormatException here, outside any try, before
      // setup; with no arguments the suite runs once.
      nTimes = Integer.parseInt(args[0]);
    }
    
    // The test methods are instance methods, but the instance holds no state; everything they use
    // is static.
    OpenAPIStressIntegTestNoDependancy test = new OpenAPIStressIntegTestNoDependancy();
    
    try
    {
      // The properties file is loaded first. oneTimeSetUp() then replaces USER, PASSWORD and
      // RENREVIK_URL with the helper's values, so the lines printed here may not match what is
      // used to connect. ASSET_TYPE comes only from the file, or keeps its default when absent.
      OpenAPIStressIntegTestNoDependancy.loadConnectionProps(OpenAPIStressIntegTestNoDependancy.PROP_FILE_NAME);
      System.out.println("Connecting with:");
      System.out.println("URL: " + OpenAPIStressIntegTestNoDependancy.RENREVIK_URL);
      System.out.println("USER: " + OpenAPIStressIntegTestNoDependancy.USER);
      // Prints only a mask when a password is set, or "null" when it is absent.
      System.out.println("PASSWORD: " + (OpenAPIStressIntegTestNoDependancy.PASSWORD != null ? "********" : null));
      System.out.println("Using ASSET_TYPE: " + OpenAPIStressIntegTestNoDependancy.ASSET_TYPE);
      OpenAPIStressIntegTestNoDependancy.oneTimeSetUp();
    }
    catch (Exception e)
    {
      System.err.println("Failed to set up the tests:");
      e.printStackTrace(System.err);
      System.out.println("Failed to set up the tests - see log file.");
      System.exit(1);
    }
    
    
    // runTests calls System.exit on the first failing test, so control returns here only when
    // every run passed.
    OpenAPIStressIntegTestNoDependancy.runTests(test, nTimes);
    
    try
    {
      if (OpenAPIStressIntegTestNoDependancy.REPOSITORY != null)
      {
        // Session ends here only on the success path; any error is printed and ignored so the exit
        // status stays 0.
        OpenAPIStressIntegTestNoDependancy.REPOSITORY.authTokenDelete(OpenAPIStressIntegTestNoDependancy.AUTH_TOKEN);
        OpenAPIStressIntegTestNoDependancy.REPOSITORY = null;
        OpenAPIStressIntegTestNoDependancy.AUTH_TOKEN = null;
      }
    }
    catch (Exception ignore)
    {
      ignore.printStackTrace();
    }

    System.exit(0);

  }

  
  /**
   * Each run executes four tests in a fixed order, each wrapped the same way; for example,
   * nTimes=3 prints "Run 1 of 3" through "Run 3 of 3" and performs twelve test calls if all pass.
   */
  static void runTests(OpenAPIStressIntegTestNoDependancy test, int nTimes)
  {
    for (int i = 0; i < nTimes; i++)
    {
      System.out.println("Run " + (i + 1) + " of " +  nTimes);
      
      try
      {
        System.out.println("  Running test testStressCreateOneAsset...");
        test.testStressCreateOneAsset();
      }
      catch (Exception e)
      {
        System.out.println("Test testStressCreateOneAsset failed - check log.");
        System.err.println("Test testStressCreateOneAsset failed at " + (new Date()));
        e.printStackTrace(System.err);
        // System.exit never returns, so the finally block below does not run after a failure;
        // cleanUpAndExit does the asset cleanup itself.
        OpenAPIStressIntegTestNoDependancy.cleanUpAndExit();
      }
      finally
      {
        try
        {
          // Deletes the assets this test created so the next test starts with an empty
          // createdAssets set.
          OpenAPIStressIntegTestNoDependancy.cleanUp();
        }
        catch (Exception e)
        {
          System.err.println("Error cleaning up test:");
          e.printStackTrace(System.err);
        }
      }
      
      try
      {
        System.out.println("  Running test testStressSetProperties...");
        test.testStressSetProperties();
      }
      catch (Exception e)
      {
        System.out.println("Test testStressSetProperties failed - check log.");
        System.err.println("Test testStressSetProperties failed at " + (new Date()));
        e.printStackTrace(System.err);
        OpenAPIStressIntegTestNoDependancy.cleanUpAndExit();
      }
      finally
      {
        try
        {
          OpenAPIStressIntegTestNoDependancy.cleanUp();
        }
        catch (Exception e)
        {
          System.err.println("Error cleaning up test:");
          e.printStackTrace(System.err);
        }
      }
      
      try
      {
        System.out.println("  Running test testStressSetPropertiesAndCData...");
        test.testStressSetPropertiesAndCData();
      }
      catch (Exception e)
      {
        System.out.println("Test testStressSetPropertiesAndCData failed - check log.");
        System.err.println("Test testStressSetPropertiesAndCData failed at " + (new Date()));
        e.printStackTrace(System.err);
        OpenAPIStressIntegTestNoDependancy.cleanUpAndExit();
      }
      finally
      {
        try
        {
          OpenAPIStressIntegTestNoDependancy.cleanUp();
        }
        catch (Exception e)
        {
          System.err.println("Error cleaning up test:");
          e.printStackTrace(System.err);
        }
      }
      
      try
      {
        System.out.println("  Running test testStressCreate100Assets...");
        test.testStressCreate100Assets();
      }
      catch (Exception e)
      {
        System.out.println("Test testStressCreate100Assets failed - check log.");
        System.err.println("Test testStressCreate100Assets failed at " + (new Date()));
        e.printStackTrace(System.err);
        OpenAPIStressIntegTestNoDependancy.cleanUpAndExit();
      }
      finally
      {
        try
        {
          OpenAPIStressIntegTestNoDependancy.cleanUp();
        }
        catch (Exception e)
        {
          System.err.println("Error cleaning up test:");
          e.printStackTrace(System.err);
        }
      }
      
    }
  }

  
  /**
   * Order matters: the locator needs RENREVIK_URL, and the token needs USER and PASSWORD. Every
   * later call uses AUTH_TOKEN.
   */
  public static void oneTimeSetUp() throws Exception
  {
    // These helper values overwrite USER, PASSWORD and RENREVIK_URL as set from the properties
    // file.
    OpenAPIConnectionHelper helper = new OpenAPIConnectionHelper();
    USER = helper.getUsername();
    PASSWORD = helper.getPassword();
    RENREVIK_URL = helper.getURL();

    REPOSITORY = (new RenrevikRegistryServiceLocator()).
        getRenrevikRegistry(RENREVIK_URL);
    // The token created here is the one deleted in main or cleanUpAndExit.
    AUTH_TOKEN = REPOSITORY.authTokenCreateWithLicense(USER, PASSWORD, "valid");
  }
  
  /**
   * Swallows and prints any failure so cleanup never stops a run; if a delete throws,
   * clearTestAssets stops before clear(), so every ID, including ones already deleted, stays in
   * the set for the next cleanup.
   */
  public static void cleanUp()
  {
    try
    {
      OpenAPIStressIntegTestNoDependancy.clearTestAssets();
    }
    catch (Exception ignore)
    {
      ignore.printStackTrace();
    }
  }
  
  
  /**
   * Assets are deleted before the token because assetDelete needs a valid token; the process then
   * exits with status 1.
   */
  private static void cleanUpAndExit()
  {
    OpenAPIStressIntegTestNoDependancy.cleanUp();
    try
    {
      if (OpenAPIStressIntegTestNoDependancy.REPOSITORY != null)
      {
        OpenAPIStressIntegTestNoDependancy.REPOSITORY.authTokenDelete(OpenAPIStressIntegTestNoDependancy.AUTH_TOKEN);
      }
    }
    catch (Exception ignore)
    {
      ignore.printStackTrace();
    }
    System.exit(1);
  }
  
  /**
   * Smallest case: one create followed by one read, checking that the list holds exactly one
   * asset.
   */
  public void testStressCreateOneAsset() throws Exception
  {
    
    int nAssets = 1;
    int readNTimes = 1;
    String aType = OpenAPIStressIntegTestNoDependancy.ASSET_TYPE;
    List assets = helpCreateAsset(aType, nAssets, readNTimes);
    OpenAPIStressIntegTestNoDependancy.assertEquals("Got different number of assets.",
        nAssets, assets.size());
    
  }
  

  /**
   * One asset read 500 times after creation, then renamed and re-described and read 500 more
   * times: 1000 reads in total.
   */
  public void testStressSetProperties() throws Exception
  {
    int nAssets = 1;
    int readNTimes = READ_TIMES;
    String aType = OpenAPIStressIntegTestNoDependancy.ASSET_TYPE;
    List assets = helpCreateAsset(aType, nAssets, readNTimes);
    OpenAPIStressIntegTestNoDependancy.assertEquals("Got different number of assets.",
        nAssets, assets.size());
    
    Asset asset = (Asset)assets.get(0);
    asset = helpSetAssetPropertiesAndReadNTimes(asset, readNTimes);
    
  }
  
  /**
   * Adds a custom-data update on top of the property update, for 1500 reads of one asset.
   */
  public void testStressSetPropertiesAndCData() throws Exception
  {
      int nAssets = 1;
      int readNTimes = READ_TIMES;
      String aType = OpenAPIStressIntegTestNoDependancy.ASSET_TYPE;
      List assets = helpCreateAsset(aType, nAssets, readNTimes);
      OpenAPIStressIntegTestNoDependancy.assertEquals("Got different number of assets.",
          nAssets, assets.size());
      
      Asset asset = (Asset)assets.get(0);
      asset = helpSetAssetPropertiesAndReadNTimes(
          asset, readNTimes);
      // The asset passed in is the copy returned by the previous update, so the earlier name and
      // description are sent again with the custom data.
      asset = helpSetAssetCustomData(
          asset, readNTimes);
  }

  /**
   * Adds a final update that sends the asset unchanged and reads it back 500 times checking only
   * for non-null, for 2000 reads in total.
   */
  public void testStressSetPropertiesCDataAndRelationships() throws Exception
  {
      int nAssets = 1;
      int readNTimes = READ_TIMES;
      String aType = OpenAPIStressIntegTestNoDependancy.ASSET_TYPE;
      List assets = helpCreateAsset(aType, nAssets, readNTimes);
      OpenAPIStressIntegTestNoDependancy.assertEquals("Got different number of assets.",
          nAssets, assets.size());
      
      Asset asset = (Asset)assets.get(0);
      asset = helpSetAssetPropertiesAndReadNTimes(
          asset, readNTimes);
      asset = helpSetAssetCustomData(
          asset, readNTimes);
      asset = helpSetAssetRelationship(
          asset, readNTimes);
  }

  
  /**
   * Creates 100 assets and reads each one 100 times: 100 creates and 10,000 reads, with names
   * myNewTestAsset_1 to myNewTestAsset_100.
   */
  public void testStressCreate100Assets() throws Exception
  {
    
    int nAssets = 100;
    int readNTimes = nAssets;
    String aType = OpenAPIStressIntegTestNoDependancy.ASSET_TYPE;
    List assets = null;
    assets = helpCreateAsset(
        aType, nAssets, readNTimes);
    OpenAPIStressIntegTestNoDependancy.assertEquals("Got different number of assets.",
        nAssets, assets.size());
  }

  
  
  
  
  ///////////////////////////
  // Private helpers
  ///////////////////////////

  
  private AssetType helpGetAssetType(String typeCandidate) throws Exception
  {
    // Takes the first type the query returns; an empty array throws ArrayIndexOutOfBoundsException
    // and a null array throws NullPointerException, and both surface as a test failure.
    AssetType[] aTypes = OpenAPITestHelper.queryAssetType(
        OpenAPIStressIntegTestNoDependancy.REPOSITORY,
        OpenAPIStressIntegTestNoDependancy.AUTH_TOKEN, 
        typeCandidate);
    AssetType aType = aTypes[0];
    return aType;
  }
  
  private List helpCreateAsset(String aType, int nAssets, int readNTimes) throws Exception
  {
    AssetType aTypeToUse = helpGetAssetType(aType);
    // Guards the type lookup, although the message text refers to an asset.
    OpenAPIStressIntegTestNoDependancy.assertNotNull("Expecte asset to be non-null after creating.", aTypeToUse);
    String aName = "myNewTestAsset";
    
    List assets = new ArrayList();
    
    for (int i = 0; i < nAssets; i++)
    {
      // Name and version come from the loop index: i=0 gives "myNewTestAsset_1" with version
      // "1.0", and i=99 gives "myNewTestAsset_100" with version "100.0".
      Asset asset = OpenAPIStressIntegTestNoDependancy.REPOSITORY.assetCreate(OpenAPIStressIntegTestNoDependancy.AUTH_TOKEN,
          aName + "_" + (i + 1), "" + (i + 1) + ".0", aTypeToUse.getID());
      OpenAPIStressIntegTestNoDependancy.assertNotNull("Expecte asset to be non-null after creating. (created " + (i + 1) + " times)", asset);
      System.out.println("    Created asset id " + asset.getID());
      // Recorded right after creation and before any read, so an asset whose read-back fails is
      // still deleted during cleanup.
      OpenAPIStressIntegTestNoDependancy.createdAssets.add(new Long(asset.getID()));
  
      // Read at least once, even when no read count is given
      int readLimit = 1;
      if (readNTimes > 0) { readLimit = readNTimes; }
      for (int j = 0; j < readLimit; j++)
      {
        // Reassigning replaces the created object with the freshly read copy, so the list holds
        // the last copy read from the server.
        asset = OpenAPIStressIntegTestNoDependancy.REPOSITORY.assetRead(
            OpenAPIStressIntegTestNoDependancy.AUTH_TOKEN, asset.getID());
        OpenAPIStressIntegTestNoDependancy.assertNotNull("Expecte asset to be non-null after creating. (read " + (j + 1) + " times)", asset);
      }
      // One entry is added per created asset, which is what the callers' size checks compare
      // against nAssets.
      assets.add(asset);
    }
    
    return assets;
  }
  
  
  private Asset helpSetAssetPropertiesAndReadNTimes(Asset asset, int readNTimes) throws Exception
  {
    System.out.println("    Asset name is " + largeName.length() + " chars long");
    // Both fields are changed only on the local object until assetUpdate sends it.
    asset.setName(largeName);
    
    System.out.println("    Asset description is " + desc.length() + " chars long");
    asset.setDescription(desc);
    
    // Reads use the ID of the object returned by the update, and that returned object, not a read
    // copy, is what the method hands back.
    asset = OpenAPIStressIntegTestNoDependancy.REPOSITORY.assetUpdate(
        OpenAPIStressIntegTestNoDependancy.AUTH_TOKEN, asset);
    long assetID = asset.getID();
    
    // With readNTimes of 0 or less this loop does no reads, unlike helpCreateAsset, which always
    // reads at least once.
    for (int i = 0; i < readNTimes; i++)
    {
      Asset theAsset = OpenAPIStressIntegTestNoDependancy.REPOSITORY.assetRead(
          OpenAPIStressIntegTestNoDependancy.AUTH_TOKEN, assetID);
      
      OpenAPIStressIntegTestNoDependancy.assertNotNull("Expected the asset to be non-null. (read " + (i + 1) + " times)", theAsset);
      String description = theAsset.getDescription();
      // A null description from the server throws NullPointerException inside this call, which is
      // reported as a test failure.
      OpenAPIStressIntegTestNoDependancy.assertTrue("Expected asset's description to equal desc. (read " + (i + 1) + " times)\n" +
          "[" + description + "]\n" +
          "[" + desc + "]",
          description.equals(desc));
    }
    
    return asset;
  }
  
  private Asset helpSetAssetCustomData(Asset asset, int readNTimes) throws Exception
  {
    System.out.println("    Asset custom data is " + cData.length() + " chars long");
    // The value is set on the local object and sent by the assetUpdate that follows.
    asset.setCustomData(cData);
    
    asset = OpenAPIStressIntegTestNoDependancy.REPOSITORY.assetUpdate(
        OpenAPIStressIntegTestNoDependancy.AUTH_TOKEN, asset);
    long assetID = asset.getID();
    

    // Each read fetches a fresh copy by ID, so the check runs against server state rather than the
    // local object.
    for (int i = 0; i < readNTimes; i++)
    {
      Asset theAsset = OpenAPIStressIntegTestNoDependancy.REPOSITORY.assetRead(
          OpenAPIStressIntegTestNoDependancy.AUTH_TOKEN, assetID);
      
      OpenAPIStressIntegTestNoDependancy.assertNotNull("Expected the asset to be non-null. (read " + (i + 1) + " times)", theAsset);
      String customData = theAsset.getCustomData();
      // A null custom-data value throws NullPointerException here, which is reported as a failure
      // like a mismatch.
      OpenAPIStressIntegTestNoDependancy.assertTrue("Expected asset's custom data to equal cdata. (read " + (i + 1) + " times)\n" +
          "[" + customData + "]\n" +
          "[" + cData + "]",
          customData.equals(cData));
    }
    
    return asset;
  }
  
  
  private Asset helpSetAssetRelationship(Asset asset, int readNTimes) throws Exception
  {
    // Sends the asset as received, with no fields changed, and returns the object the update gives
    // back.
    asset = OpenAPIStressIntegTestNoDependancy.REPOSITORY.assetUpdate(
        OpenAPIStressIntegTestNoDependancy.AUTH_TOKEN, asset);
    long assetID = asset.getID();
    

    // Only checks that each read returns an asset; no field values are compared.
    for (int i = 0; i < readNTimes; i++)
    {
      Asset theAsset = OpenAPIStressIntegTestNoDependancy.REPOSITORY.assetRead(
          OpenAPIStressIntegTestNoDependancy.AUTH_TOKEN, assetID);

      OpenAPIStressIntegTestNoDependancy.assertNotNull(
          "Expected the asset to be non-null. (read " + (i + 1) + " times)", 
          theAsset);

    }
    
    return asset;
  }


  /**
   * With an empty set this only prints the header; the set is cleared only after every delete has
   * succeeded.
   */
  public static void clearTestAssets() throws RemoteException
  {
    System.out.println("    Cleaning up assets...");
    Iterator iter = OpenAPIStressIntegTestNoDependancy.createdAssets.iterator();
    while (iter.hasNext())
    {
      Long assetID = (Long)iter.next();
      System.out.println("      Deleting asset: " + assetID);
      // Uses the current AUTH_TOKEN, so this must run before the token is deleted.
      OpenAPIStressIntegTestNoDependancy.REPOSITORY.assetDelete(OpenAPIStressIntegTestNoDependancy.AUTH_TOKEN, assetID);
    }
    
    OpenAPIStressIntegTestNoDependancy.createdAssets.clear();  
  }

  
  private static void loadConnectionProps(String propFileName)
  throws IOException
  {
    Properties connectionMap = new Properties();
    
    // Uses the cached class when present; otherwise looks it up by name and caches it.
    Class cls = OpenAPIStressIntegTestNoDependancy.testClass;
    if (cls == null) 
    {
      try
      {
        cls = Class.forName("com.renrevik.registry.openapi.sync.OpenAPIStressIntegTestNoDependancy");
      }
      catch (ClassNotFoundException e)
      {
        // A missing class becomes an Error, which is not an Exception, so the catch around setup
        // in main does not handle it.
        throw new NoClassDefFoundError(e.getMessage());
      } 
      OpenAPIStressIntegTestNoDependancy.testClass = cls;
    }
    
    ClassLoader loader = cls.getClassLoader();
    InputStream propStream = loader.getResourceAsStream(propFileName);

    // A resource the class loader cannot find gives a null stream, reported as "File not found".
    if (propStream != null)
    {
      try
      {
        connectionMap.load(propStream);
      }
      catch (IOException e)
      {
        throw new IOException("Unable to load \"" + propFileName + "\": " +
                              e.getMessage());
      }
      finally
      {
        // Closes the stream whether or not load succeeded, before any property is read.
        propStream.close();
      }
      // A missing RENREVIK_URL key gives null, and new URL(null) throws MalformedURLException, an
      // IOException, so setup fails; missing USER or PASSWORD keys leave those fields null.
      OpenAPIStressIntegTestNoDependancy.RENREVIK_URL = new URL(connectionMap.getProperty("RENREVIK_URL"));
      OpenAPIStressIntegTestNoDependancy.USER = connectionMap.getProperty("USER");
      OpenAPIStressIntegTestNoDependancy.PASSWORD = connectionMap.getProperty("PASSWORD");
      // A missing key keeps the default ASSET_TYPE.
      OpenAPIStressIntegTestNoDependancy.ASSET_TYPE = connectionMap.getProperty("ASSET_TYPE", OpenAPIStressIntegTestNoDependancy.ASSET_TYPE);
    }
    else
    {
      throw new IOException("Unable to load \"" + propFileName + 
      "\": File not found.");
    }
  }

  
  /**
   * Every assert throws a plain Exception, which runTests catches and turns into cleanup and exit.
   */
  static void assertNotNull(String msg, Object anObject) throws Exception
  {
    if (anObject == null)
    {
      throw new Exception("Object was null: " + msg);
    }
  }
  
  static void assertTrue(String msg, boolean condition) throws Exception
  {
    if (!condition)
    {
      throw new Exception("The condition was not true: " + msg);
    }
  }

  /**
   * Example message when only 99 of 100 assets come back: "Got different number of assets. Actual:
   * 99 Expected: 100".
   */
  static void assertEquals(String msg, int expected, int actual) throws Exception
  {
    if (expected != actual)
    {
      throw new Exception(msg + " Actual: " + actual + " Expected: " + expected);
    }
  }
}
