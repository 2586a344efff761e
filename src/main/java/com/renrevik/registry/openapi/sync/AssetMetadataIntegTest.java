package com.renrevik.registry.openapi.sync;

import com.renrevik.registry.openapi.base.OpenAPIException;
import com.renrevik.registry.openapi.entity.Asset;
import com.renrevik.registry.openapi.entity.AuthToken;
import com.renrevik.registry.openapi.entity.MetadataEntrySummary;
import com.renrevik.registry.openapi.query.AssetCriteria;
import com.renrevik.registry.openapi.service.v300.RenrevikRegistry;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringBufferInputStream;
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
 *  Basic metadata functionality test (uses dime)
 */
public class AssetMetadataIntegTest extends TestCase
{
  
  /**
   * Passed as the asset type to every assetCreate call in this class.
   */
  private static final long COMPONENT_ASSET_TYPE = 145L;
  // test data specific to ensure no collision with main (not test)
  // data
  private static final String NAME = "RandomName";
  private static final String VERSION = "1.0.0.1.2";
  /**
   * Plain ASCII text, so the byte round trip through the attachment gives back the same string.
   */
  private static String sAttachmentData = "<test>I am Henry the eighth, I am.</test>";

  // main test object
  private static RenrevikRegistry sRenrevikRegistry = null;
  private static AuthToken sAuthToken = null;
  private Asset mAsset = null;

  /**
   * Always exits with status 0, whatever the test results.
   */
  public static void main(String[] args)
  {
    TestRunner.run(suite());
    System.exit(0);
  }

  public AssetMetadataIntegTest(String pName)
  {
    super(pName);
  }

  public static Test suite()
  {
    TestSuite suite = new TestSuite("AssetMetadataIntegTest");
    suite.addTestSuite(AssetMetadataIntegTest.class);
    // Wraps the suite so oneTimeSetUp and oneTimeTearDown run once around all tests rather than
    // once per test.
    return new TestSetup(suite)
    {
      public void setUp() throws Exception
      {
        AssetMetadataIntegTest.oneTimeSetUp();
      }

      public void tearDown()
      {
        AssetMetadataIntegTest.oneTimeTearDown();
      }
    };
  }

  public static void oneTimeSetUp()
  {
    // called before the first testcase in the class is run
  }

  public static void oneTimeTearDown()
  {
    // called after the last testcase in the class is run
  }

  /**
   * Connects on every test. tearDown nulls the static fields, so they are always refilled from
   * this new connection.
   */
  protected void setUp() throws Exception
  {
    OpenAPIConnectionHelper helper = new OpenAPIConnectionHelper();
    helper.connect();
    if (sRenrevikRegistry == null)
    {
      sRenrevikRegistry = helper.getRepository();
    }
    if (sAuthToken == null)
    {
      sAuthToken = helper.getAuthToken();
    }
    // Leftover assets from an earlier failed run are removed first, so only one asset named NAME
    // exists during the test.
    deleteAllTestAssets();
    // create a test asset
    mAsset = createTestAsset();
  }

  protected void tearDown() throws Exception
  {
    // Must run before the token is deleted, because the deletes use that token.
    deleteAllTestAssets();
    sRenrevikRegistry.authTokenDelete(sAuthToken);
    sRenrevikRegistry = null;
    sAuthToken = null;
  }

  public void testMetadataUpdate() throws RemoteException, OpenAPIException, IOException
  {
    // create the data required for metadata creation
    MetadataEntrySummary lEntry = new MetadataEntrySummary();
    // The saved entry's ID is read back after creation rather than taken from this object.
    lEntry.setID(0);
    lEntry.setEntityTypeDef("asset");
    lEntry.setEntityID(mAsset.getID());
    lEntry.setEntryType("internal.wsdl.raw");
    lEntry.setName("My Entry");
    lEntry.setTags(new String[] { "wsdl" });
    // SFID is left unset here, yet the saved entry must have one.
    lEntry.setSFID((String)null);

    // create some metatdata entry
    long lNewEntryID = -1;
    try
    {
      StringBufferInputStream lSBIS = new StringBufferInputStream(sAttachmentData);
      // Attachments travel on the Axis stub, not as call parameters, so the registry proxy is cast
      // to Stub.
      Stub lStub = (Stub) sRenrevikRegistry;
      
      // DIME must be selected on the stub before the attachment is added and the create call is
      // made.
      lStub._setProperty("attachment_encapsulation_format", "axis.attachment.style.dime");
      
      ByteArrayDataSource lDataSource = null;
      
      lDataSource = new ByteArrayDataSource(lSBIS, "application/octet-stream");
      DataHandler lDataHandler = new DataHandler(lDataSource);
      lStub.addAttachment( lDataHandler );
      
      // Sends the attachment queued on the stub along with the entry.
      sRenrevikRegistry.assetMetadataCreateDIME(sAuthToken, lEntry);

      // now read the metadata entry (note: the attachment is NOT
      // referenced by the attributeAsString in the metadata entry.
      // Therefore, it is not necesarily known that the metadata entry
      // has an attachment
      // so the same call must be made as when fetching with no content
      MetadataEntrySummary[] lSavedEntries = sRenrevikRegistry.assetMetadataRead(sAuthToken, mAsset.getID());

      // verify that we only get the one metadata entry
      assertEquals("Should be 1 Metadata entry associated with asset", 1, lSavedEntries.length);
      lNewEntryID = lSavedEntries[0].getID();

      // verify that we did NOT get an attachment
      Object[] lAttachments = lStub.getAttachments();
      // getAttachments reports the most recent response, so this checks that assetMetadataRead
      // carried no content.
      assertEquals("Should be no attachments returned on assetMetadataRead call", 0, lAttachments.length);

      // verify EntityTypeDef matches that which was created
      assertEquals("EntityTypeDef should match", lEntry.getEntityTypeDef(), lSavedEntries[0].getEntityTypeDef());
      // verify EntityID matches that which was created
      assertEquals("EntityID should match", lEntry.getEntityID(), lSavedEntries[0].getEntityID());
      // verify EntryType matches that which was created
      assertEquals("EntryType should match", lEntry.getEntryType(), lSavedEntries[0].getEntryType());
      // verify Name matches that which was created
      assertEquals("Name should match", lEntry.getName(), lSavedEntries[0].getName());
      // verify Tags matches that which was created
      assertEquals("Number of tags should match", lEntry.getTags().length, lSavedEntries[0].getTags().length);
      assertEquals("First tag should match", lEntry.getTags()[0], lSavedEntries[0].getTags()[0]);
      // verify SFID is non-null
      assertNotNull("SFID should not be null", lSavedEntries[0].getSFID());

      // now read the metadata entry (including its content)
      MetadataEntrySummary[] lSavedEntries1 = sRenrevikRegistry.assetMetadataReadDIME(sAuthToken, mAsset.getID());

      // verify that we only get the one metadata entry
      assertEquals("Should be 1 Metadata entry associated with asset", 1, lSavedEntries1.length);

      // verify that we did get an attachment
      Object[] lAttachments1 = lStub.getAttachments();
      // After assetMetadataReadDIME the response must carry exactly one attachment: the content
      // stored earlier.
      assertEquals("Should be 1 attachment associated with assetMetadataReadDIME call", 1, lAttachments1.length);
      AttachmentPart lPart = (AttachmentPart) lAttachments1[0];

      // verify that the attached data is what was submitted
      // Read the actual attachment data from the AttachmentPart
 
      DataHandler lResultDataHandler = null;
      
      // Axis may have cached the attachment to a file. When it has, the file is read in preference
      // to the DataHandler.
      String lCachedFilename = lPart.getAttachmentFile();
      
      // a failure to get the DataHandler is only logged
      try
      {
        lResultDataHandler = lPart.getDataHandler();
      }
      catch(SOAPException lSEx)
      {
        lSEx.printStackTrace();
      }
      InputStream lResultInputStream = null;
      if( lCachedFilename != null )
      {
        // Attachmentpart has attachemnt file stored locally
        lResultInputStream = new FileInputStream(lCachedFilename);
      }
      else
      if( lResultDataHandler != null )
      {
        // DataHandler contains inputstream src to read data from
        lResultInputStream = lResultDataHandler.getInputStream();
      }          
      BufferedInputStream lBIS = new BufferedInputStream(lResultInputStream);
      try
      {
      
      // Read the data
      StringBuffer lRet = new StringBuffer();
      boolean done = false;
      // The loop ends only when read returns -1.
      while(!done && lBIS.available() >= 0)
      {
        byte[] inbuf = new byte[1024];
        int read = lBIS.read(inbuf);
        if (read == -1)
        {
          done = true;
          continue;
        }
        // Bytes are decoded chunk by chunk. This only round-trips because the payload is
        // single-byte text.
        lRet.append(new String(inbuf, 0, read));
      }
      // Comparing lengths first gives a clearer failure message before the full string comparison.
      assertEquals("Attached data should match what was submitted", sAttachmentData.length(), lRet.toString().length());
      assertEquals("Attached data should match what was submitted", sAttachmentData, lRet.toString());
      }
      finally
      {
        lBIS.close();
      }
      
      // delete the metadata entry
      sRenrevikRegistry.assetMetadataEntryDelete(sAuthToken, lNewEntryID);

      // now read the metadata entry (including its content)
      MetadataEntrySummary[] lSavedEntries2 = sRenrevikRegistry.assetMetadataReadDIME(sAuthToken, mAsset.getID());

      // verify that no metadata entry remains
      assertEquals("Should be no Metadata entry associated with asset after delete", 0, lSavedEntries2.length);

    }
    catch (OpenAPIException ex)
    {
      throw ex;
    }
  }

  /**
   * Create the asset, saving it to the repository.
   * 
   */
  private Asset createTestAsset() throws RemoteException
  {
    return createAsset(NAME);
  }

  /**
   * Creates an asset in the registry
   */
  private Asset createAsset(String name) throws RemoteException
  {
    return sRenrevikRegistry.assetCreate(sAuthToken, name, VERSION, COMPONENT_ASSET_TYPE);
  }

  /**
   * Deletes assets matching our random names
   */
  private void deleteAllTestAssets() throws RemoteException
  {
    // delete all the test assets by name
    AssetCriteria lCriteria = new AssetCriteria();
    // Every asset returned for NAME is deleted, whatever its version.
    lCriteria.setNameCriteria(NAME);
    Asset[] lAssets = sRenrevikRegistry.assetQuery(sAuthToken, lCriteria);
    for (int i = 0; i < lAssets.length; i++)
    {
      sRenrevikRegistry.assetDelete(sAuthToken, lAssets[i].getID());
    }
  }

}
