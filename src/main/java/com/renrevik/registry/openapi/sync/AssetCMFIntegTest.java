/*
 * Integration tests for metadata entries on registry assets, where entry data travels as DIME
 * attachments over an Axis SOAP stub. Each test creates an asset, stores one or more entries, and
 * checks the result twice: once with assetMetadataRead, which returns summaries with no
 * attachments, and once with assetMetadataReadDIME, which returns one attachment per entry. The
 * per-test setUp opens a connection and fills the static registry and token fields. The per-test
 * tearDown releases the token and clears both fields. Helper methods build entry summaries, attach
 * data before the create call, and read an entry's attachment back as text.
 */
package com.renrevik.registry.openapi.sync;

import com.bea.sync.common.util.Base64;
import com.renrevik.registry.openapi.entity.Asset;
import com.renrevik.registry.openapi.entity.AuthToken;
import com.renrevik.registry.openapi.entity.MetadataEntrySummary;
import com.renrevik.registry.openapi.query.AssetCriteria;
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
 * AssetCMF metadata entry test cases
 * requires a running registry reachable through OpenAPIConnectionHelper
 *
 */
public class AssetCMFIntegTest extends TestCase
{
  /**
   * Passed unchanged as the asset type argument to assetCreate for every test asset.
   */
  private static final long COMPONENT_ASSET_TYPE = 145;
  /**
   * Shared by createTestAsset and the name query in deleteAllTestAssets, so every asset the tests
   * create can be found and removed by name.
   */
  private static final String NAME = "RandomName";
  private static final String VERSION = "1.0.0.1.2";

  /**
   * Static fields, but tearDown deletes the token and sets both fields to null after each test, so
   * every test works with a registry and token fetched in its own setUp.
   */
  private static RenrevikRegistry sRenrevikRegistry = null;
  private static AuthToken sAuthToken = null;

  /**
   * Runs the whole suite in the text runner, then exits with status 0 whatever the results were.
   */
  public static void main(String[] args) {
    TestRunner.run(suite());
    System.exit(0);
  }

  public AssetCMFIntegTest( String name ) 
  {
    super( name );
  }

  /**
   * Wraps the class's tests in a TestSetup so oneTimeSetUp runs once before all tests and
   * oneTimeTearDown runs once after them; both hooks are currently empty.
   */
  public static Test suite( ) 
  {
    TestSuite suite = new TestSuite( "AssetCMFIntegTest" );
    suite.addTestSuite( AssetCMFIntegTest.class );
    return new TestSetup(suite)
    {
      public void setUp( )
        throws Exception 
      {
        oneTimeSetUp();
      }
      
      public void tearDown() 
      {
        oneTimeTearDown();
      }
    };
  }

  public static void oneTimeSetUp() 
  {
  }
  
  public static void oneTimeTearDown() 
  {
  }
    
  /**
   * Connects first, because the registry and the token are taken from the connected helper. The
   * null checks hold on every call, since tearDown clears both fields.
   */
  protected void setUp( )
    throws Exception 
  {
    OpenAPIConnectionHelper helper = new OpenAPIConnectionHelper( );
    helper.connect( );
    
    if( sRenrevikRegistry == null )
      sRenrevikRegistry = helper.getRepository( );
    if( sAuthToken == null )
      sAuthToken = helper.getAuthToken( );

    // Removes assets named NAME that an earlier interrupted run may have left behind, so counts in
    // the tests start from a known state.
    deleteAllTestAssets( );
  }

  protected void tearDown( )
    throws Exception 
  {
    // Assets are deleted before the token is released, because each delete call needs that token.
    deleteAllTestAssets( );
    sRenrevikRegistry.authTokenDelete( sAuthToken );
    sRenrevikRegistry = null;
    sAuthToken = null;
  }

  /**
   * Checks that an entry with no attached data leaves nothing stored. The four-argument
   * createMetadataEntry only builds the summary locally and never calls the registry.
   */
  public void testCreateMetadataEntry_noAttachment( )
  {
    Asset mAsset = null;
    
    try
    {
      mAsset = this.createTestAsset( );

      // The registry proxy is an Axis Stub, and this property makes Axis package attachments as
      // DIME rather than MIME.
      Stub lStub = (Stub)sRenrevikRegistry;
      lStub._setProperty( "attachment_encapsulation_format", 
                          "axis.attachment.style.dime" );
      
      // No server call happens here, which is why the read below expects zero entries.
      createMetadataEntry(
        mAsset, "myScaEntry1", "internal.sync.store", new String[]{"binding", "property"} );
      
      /////////////////////
      // call assetMetadataRead to make sure there is no metadata entry for the asset
      MetadataEntrySummary[] lSavedEntries = sRenrevikRegistry.assetMetadataRead( 
        sAuthToken, mAsset.getID( ) );
      assertEquals( "Should be 0 Metadata entry associated with asset", 
                    0, lSavedEntries.length );
    }
    catch( Exception ex )
    {
      ex.printStackTrace( );
      fail( ex.getMessage( ) );
    }
    finally
    {
      // If createTestAsset threw, mAsset is still null; the resulting NullPointerException is
      // caught and printed, and tearDown's name-based delete still clears any leftovers.
      try
      {
        sRenrevikRegistry.assetDelete( sAuthToken, mAsset.getID( ) );
      }
      catch( Exception ex )
      {
        ex.printStackTrace( );
      }
    }
  }
  
  /**
   * Stores one entry with plain XML text as its attachment. It then checks that only the DIME read
   * returns the attachment, that the stored fields match, and that the data comes back unchanged.
   */
  public void testCreateMetadataEntry_oneAttachment( )
  {
    long lNewEntryID = -1;

    Asset mAsset = null;
    
    try
    {
      mAsset = this.createTestAsset( );

      Stub lStub = (Stub)sRenrevikRegistry;
      lStub._setProperty( "attachment_encapsulation_format", 
                          "axis.attachment.style.dime" );
      
      String sAttachmentData = "<test>I am Henry the eighth, I am.</test>";
      MetadataEntrySummary lEntry = createMetadataEntry(
        lStub, mAsset, "myScaEntry1", "internal.sync.store", new String[]{"binding", "property"}, sAttachmentData );
      
      /////////////////////
      // call assetMetadataRead to make sure there is one metadata entry for the asset
      MetadataEntrySummary[] lSavedEntries = sRenrevikRegistry.assetMetadataRead( 
        sAuthToken, mAsset.getID( ) );
      assertEquals( "Should be 1 Metadata entry associated with asset", 
                    1, lSavedEntries.length );
      // getAttachments reflects the attachments of the most recent response on this stub, so here
      // it shows what assetMetadataRead returned.
      Object[] lAttachments = (Object[])lStub.getAttachments( );
      assertEquals( "Should be no attachments returned on assetMetadataRead call",
                    0, lAttachments.length );
      
      // The ID is kept so the finally block can delete the entry; it stays -1 if the test fails
      // before this point.
      lNewEntryID = lSavedEntries[0].getID( );
      
      /////////////////////
      // call assetMetadataRead(DIME) to make sure there is still one metadata entry for the asset
      // as well as an attachment
      lSavedEntries = sRenrevikRegistry.assetMetadataReadDIME( sAuthToken, mAsset.getID( ) );
      assertEquals( "Should be 1 Metadata entry associated with asset", 
                    1, lSavedEntries.length );
      // After the DIME read, the stub holds one attachment for the single entry.
      lAttachments = (Object[])lStub.getAttachments( );
      assertEquals( "Should be 1 attachment associated with assetMetadataReadDIME call",
                    1, lAttachments.length );

      // The expected values come from the locally built summary, so these checks cover the fields
      // the test set itself: type def "asset", asset ID, entry type, name, and both tags.
      assertEquals( "EntityTypeDef should match", 
                    lEntry.getEntityTypeDef( ), lSavedEntries[0].getEntityTypeDef( ) );
      assertEquals( "EntityID should match", 
                    lEntry.getEntityID( ), lSavedEntries[0].getEntityID( ) );
      assertEquals( "EntryType should match", 
                    lEntry.getEntryType( ), lSavedEntries[0].getEntryType( ) );
      assertEquals( "Name should match", 
                    lEntry.getName( ), lSavedEntries[0].getName( ) );
      assertEquals( "Number of tags should match", 
                    lEntry.getTags( ).length, lSavedEntries[0].getTags( ).length );
      assertEquals( "First tag should match", 
                    lEntry.getTags( )[0], lSavedEntries[0].getTags( )[0] );
      assertEquals( "Second tag should match", 
                    lEntry.getTags( )[1], lSavedEntries[0].getTags( )[1] );
      // The summary was created with a null SFID, so a non-null value here must have been filled
      // in on the registry side.
      assertNotNull( "SFID should not be null", lSavedEntries[0].getSFID( ) );
      
      // readEntryData makes its own DIME read and picks the attachment by entry name.
      String lReturn = readEntryData( mAsset, lStub, "myScaEntry1" );
      // The length is compared first, so a truncated or padded read fails with a length mismatch
      // before the full string comparison.
      assertEquals( "Attached data should match what was submitted",
                    sAttachmentData.length( ), lReturn.length( ) );
      assertEquals( "Attached data should match what was submitted",
                    sAttachmentData, lReturn );
    }
    catch( Exception ex )
    {
      ex.printStackTrace( );
      fail( ex.getMessage( ) );
    }
    finally
    {      
      try
      {
        // An ID of -1 means the entry was never read back, so no delete is attempted.
        if( lNewEntryID > 0 )
          sRenrevikRegistry.assetMetadataEntryDelete( sAuthToken, lNewEntryID );

        MetadataEntrySummary[] lSavedEntries = sRenrevikRegistry.assetMetadataReadDIME( 
          sAuthToken, mAsset.getID( ) );
        // A failed assertion is an Error, not an Exception, so it escapes the catch below. When
        // that happens, assetDelete is skipped and the asset is removed by deleteAllTestAssets in
        // tearDown.
        assertEquals( "Should be no Metadata entry associated with asset after delete", 
          0, lSavedEntries.length );

        sRenrevikRegistry.assetDelete( sAuthToken, mAsset.getID( ) );
      }
      catch( Exception ex )
      {
        ex.printStackTrace( );
      }
    }
  }  

  /**
   * Same flow as the one-attachment test, but the stored payload is the Base64 form of the text,
   * under the "internal.artifact.store" entry type.
   */
  public void testCreateMetadataEntry_oneBase64EncodedAttachment( )
  {
    long lNewEntryID = -1;

    Asset mAsset = null;
    
    try
    {
      mAsset = this.createTestAsset( );

      Stub lStub = (Stub)sRenrevikRegistry;
      lStub._setProperty( "attachment_encapsulation_format", 
                          "axis.attachment.style.dime" );
      
      String sAttachmentData = "<test>I am Henry the eighth, I am.</test>";
      // getBytes uses the platform default charset; the sample text is ASCII, so encoding and the
      // later decode round-trip to the same characters.
      String lEncodedData = new String( Base64.encodeBytes( sAttachmentData.getBytes( ) ) );
      
      MetadataEntrySummary lEntry = createMetadataEntry(
        lStub, mAsset, "myScaEntry1", "internal.artifact.store", new String[]{"binding", "property"}, lEncodedData );
      
      /////////////////////
      // call assetMetadataRead to make sure there is one metadata entry for the asset
      MetadataEntrySummary[] lSavedEntries = sRenrevikRegistry.assetMetadataRead( 
        sAuthToken, mAsset.getID( ) );
      assertEquals( "Should be 1 Metadata entry associated with asset", 
                    1, lSavedEntries.length );
      Object[] lAttachments = (Object[])lStub.getAttachments( );
      assertEquals( "Should be no attachments returned on assetMetadataRead call",
                    0, lAttachments.length );
      
      lNewEntryID = lSavedEntries[0].getID( );
      
      /////////////////////
      // call assetMetadataRead(DIME) to make sure there is still one metadata entry for the asset
      // as well as an attachment
      lSavedEntries = sRenrevikRegistry.assetMetadataReadDIME( sAuthToken, mAsset.getID( ) );
      assertEquals( "Should be 1 Metadata entry associated with asset", 
                    1, lSavedEntries.length );
      lAttachments = (Object[])lStub.getAttachments( );
      assertEquals( "Should be 1 attachment associated with assetMetadataReadDIME call",
                    1, lAttachments.length );

      assertEquals( "EntityTypeDef should match", 
                    lEntry.getEntityTypeDef( ), lSavedEntries[0].getEntityTypeDef( ) );
      assertEquals( "EntityID should match", 
                    lEntry.getEntityID( ), lSavedEntries[0].getEntityID( ) );
      assertEquals( "EntryType should match", 
                    lEntry.getEntryType( ), lSavedEntries[0].getEntryType( ) );
      assertEquals( "Name should match", 
                    lEntry.getName( ), lSavedEntries[0].getName( ) );
      assertEquals( "Number of tags should match", 
                    lEntry.getTags( ).length, lSavedEntries[0].getTags( ).length );
      assertEquals( "First tag should match", 
                    lEntry.getTags( )[0], lSavedEntries[0].getTags( )[0] );
      assertEquals( "Second tag should match", 
                    lEntry.getTags( )[1], lSavedEntries[0].getTags( )[1] );
      assertNotNull( "SFID should not be null", lSavedEntries[0].getSFID( ) );
      
      String lReturn = readEntryData( mAsset, lStub, "myScaEntry1" );
      // The attachment holds the Base64 text as stored, so it is decoded before comparing it with
      // the original plain string.
      lReturn = new String( Base64.decode( lReturn ) );
      assertEquals( "Attached data should match what was submitted",
                    sAttachmentData.length( ), lReturn.length( ) );
      assertEquals( "Attached data should match what was submitted",
                    sAttachmentData, lReturn );
    }
    catch( Exception ex )
    {
      ex.printStackTrace( );
      fail( ex.getMessage( ) );
    }
    finally
    {
      try
      {
        if( lNewEntryID > 0 )
          sRenrevikRegistry.assetMetadataEntryDelete( sAuthToken, lNewEntryID );

        MetadataEntrySummary[] lSavedEntries = sRenrevikRegistry.assetMetadataReadDIME( 
          sAuthToken, mAsset.getID( ) );
        assertEquals( "Should be no Metadata entry associated with asset after delete", 
          0, lSavedEntries.length );
        
        sRenrevikRegistry.assetDelete( sAuthToken, mAsset.getID( ) );
      }
      catch( Exception ex )
      {
        ex.printStackTrace( );
      }
    }
  }

  /**
   * Stores five entries on one asset and checks that each entry's attachment comes back matched to
   * the right name.
   */
  public void testCreateMetadataEntry_multiAttachment( )
  {
    long lNewEntryID1 = -1;
    long lNewEntryID2 = -1;
    long lNewEntryID3 = -1;
    long lNewEntryID4 = -1;
    long lNewEntryID5 = -1;

    Asset mAsset = null;
    
    try
    {
      mAsset = this.createTestAsset( );

      Stub lStub = (Stub)sRenrevikRegistry;
      lStub._setProperty( "attachment_encapsulation_format", 
                          "axis.attachment.style.dime" );
      
      String sAttachmentData1 = "<test>I met the surgeon general - he offered me a cigarette. - Rodney Dangerfield</test>";
      String sAttachmentData2 = "<test>It's like deja-vu, all over again. - Yogi Berra</test>";
      String sAttachmentData3 = "<test>I refuse to join any club that would have me as a member. - Groucho Marx</test>";
      String sAttachmentData4 = "<test>If you tell a joke in the forest, but nobody laughs, was it a joke? - Steven Wright</test>";
      String sAttachmentData5 = "<test>Success is going from failure to failure without a loss of enthusiam. - Winston Churchill</test>";
      
      // Entry types alternate between the sync and artifact stores, so a single asset holds
      // entries of both types.
      createMetadataEntry(
        lStub, mAsset, "myScaEntry1", "internal.sync.store", new String[]{"binding", "property"}, sAttachmentData1 );
      createMetadataEntry(
        lStub, mAsset, "myScaEntry2", "internal.artifact.store", new String[]{"binding", "property"}, sAttachmentData2 );
      createMetadataEntry(
        lStub, mAsset, "myScaEntry3", "internal.sync.store", new String[]{"binding", "property"}, sAttachmentData3 );
      createMetadataEntry(
        lStub, mAsset, "myScaEntry4", "internal.artifact.store", new String[]{"binding", "property"}, sAttachmentData4 );
      createMetadataEntry(
        lStub, mAsset, "myScaEntry5", "internal.sync.store", new String[]{"binding", "property"}, sAttachmentData5 );
      
      /////////////////////
      // call assetMetadataRead to make sure there are five metadata entries for the asset
      MetadataEntrySummary[] lSavedEntries = sRenrevikRegistry.assetMetadataRead( 
        sAuthToken, mAsset.getID( ) );
      // Five entries are expected, one per createMetadataEntry call above.
      assertEquals( "Should be 3 Metadata entry associated with asset", 
                    5, lSavedEntries.length );
      Object[] lAttachments = (Object[])lStub.getAttachments( );
      assertEquals( "Should be no attachments returned on assetMetadataRead call",
                    0, lAttachments.length );
      
      // IDs are taken in the order the read returns the entries; the finally block only needs the
      // set of IDs, not which entry each one belongs to.
      lNewEntryID1 = lSavedEntries[0].getID( );
      lNewEntryID2 = lSavedEntries[1].getID( );
      lNewEntryID3 = lSavedEntries[2].getID( );
      lNewEntryID4 = lSavedEntries[3].getID( );
      lNewEntryID5 = lSavedEntries[4].getID( );
      
      // Each call makes a fresh DIME read of all five entries and picks out the one attachment
      // matching its name.
      String lReturn1 = readEntryData( mAsset, lStub, "myScaEntry1" );
      String lReturn2 = readEntryData( mAsset, lStub, "myScaEntry2" );
      String lReturn3 = readEntryData( mAsset, lStub, "myScaEntry3" );
      String lReturn4 = readEntryData( mAsset, lStub, "myScaEntry4" );
      String lReturn5 = readEntryData( mAsset, lStub, "myScaEntry5" );
      
      assertEquals( "Attached data should match what was submitted",
                    sAttachmentData1.length( ), lReturn1.length( ) );
      assertEquals( "Attached data should match what was submitted",
                    sAttachmentData1, lReturn1 );

      assertEquals( "Attached data should match what was submitted",
                    sAttachmentData2.length( ), lReturn2.length( ) );
      assertEquals( "Attached data should match what was submitted",
                    sAttachmentData2, lReturn2 );

      assertEquals( "Attached data should match what was submitted",
                    sAttachmentData3.length( ), lReturn3.length( ) );
      assertEquals( "Attached data should match what was submitted",
                    sAttachmentData3, lReturn3 );

      assertEquals( "Attached data should match what was submitted",
                    sAttachmentData4.length( ), lReturn4.length( ) );
      assertEquals( "Attached data should match what was submitted",
                    sAttachmentData4, lReturn4 );

      assertEquals( "Attached data should match what was submitted",
                    sAttachmentData5.length( ), lReturn5.length( ) );
      assertEquals( "Attached data should match what was submitted",
                    sAttachmentData5, lReturn5 );
    }
    catch( Exception ex )
    {
      ex.printStackTrace( );
      fail( ex.getMessage( ) );
    }
    finally
    {      
      try
      {
        // Each guard skips deletion for IDs that were never captured, for example when the read
        // above failed.
        if( lNewEntryID1 > 0 )
          sRenrevikRegistry.assetMetadataEntryDelete( sAuthToken, lNewEntryID1 );
        if( lNewEntryID2 > 0 )
          sRenrevikRegistry.assetMetadataEntryDelete( sAuthToken, lNewEntryID2 );
        if( lNewEntryID3 > 0 )
          sRenrevikRegistry.assetMetadataEntryDelete( sAuthToken, lNewEntryID3 );
        if( lNewEntryID4 > 0 )
          sRenrevikRegistry.assetMetadataEntryDelete( sAuthToken, lNewEntryID4 );
        if( lNewEntryID5 > 0 )
          sRenrevikRegistry.assetMetadataEntryDelete( sAuthToken, lNewEntryID5 );

        MetadataEntrySummary[] lSavedEntries = sRenrevikRegistry.assetMetadataReadDIME( 
          sAuthToken, mAsset.getID( ) );
        assertEquals( "Should be no Metadata entry associated with asset after delete", 
          0, lSavedEntries.length );
        
        sRenrevikRegistry.assetDelete( sAuthToken, mAsset.getID( ) );
      }
      catch( Exception ex )
      {
        ex.printStackTrace( );
      }
    }
  }  

  /**
   * Reads all entries of the asset with their DIME attachments and returns the named entry's
   * attachment as a string. It relies on the stub's attachment array being in the same order as
   * the returned summaries. If no entry matches, or the two arrays differ in length, the
   * assertions fail the calling test.
   */
  private String readEntryData( Asset asset, Stub lStub, String entryName )
    throws RemoteException, FileNotFoundException, IOException
  {
    MetadataEntrySummary[] lSavedEntries = sRenrevikRegistry.assetMetadataReadDIME( 
      sAuthToken, asset.getID( ) );
    
    int entryIndex = -1;
    
    for( int i=0; i<lSavedEntries.length; i++ )
    {
      // The name match ignores case and the loop does not stop early, so if several entries share
      // a name, the last one wins.
      if( lSavedEntries[i].getName( ).equalsIgnoreCase( entryName ) )
        entryIndex = i;
    }
    
    assertTrue( entryIndex != -1 );
    
    Object[] lAttachments = (Object[])lStub.getAttachments( );

    // Equal lengths are required because entryIndex is used directly as an index into the
    // attachment array.
    assertTrue( lSavedEntries.length == lAttachments.length );
    
    AttachmentPart lPart = (AttachmentPart)lAttachments[entryIndex];
    
    DataHandler lResultDataHandler = null;
    // Axis may have cached a large attachment to a file, in which case the file name is set and
    // the content is read from disk instead of from the data handler.
    String lCachedFilename = (String)lPart.getAttachmentFile( );
    try
    {
      lResultDataHandler = lPart.getDataHandler( );
    }
    catch( SOAPException lSEx )
    {
      // A failure to obtain the handler is only printed; the code then falls back to the cached
      // file, if there is one.
      lSEx.printStackTrace( );
    }
    
    InputStream lResultInputStream = null;
    BufferedInputStream lBIS = null;
    StringBuffer lRet = null;
    try
    {
      // The cached file takes precedence over the handler. If both are absent, the stream stays
      // null and the BufferedInputStream fails on its first read.
      if( lCachedFilename != null )
        lResultInputStream = new FileInputStream( lCachedFilename );
      else if( lResultDataHandler != null )
        lResultInputStream = (InputStream)lResultDataHandler.getInputStream( );
      
      lBIS = new BufferedInputStream( lResultInputStream );
      lRet = new StringBuffer( );
      boolean done = false;
      // available never returns a negative value, so the loop ends only when read returns -1 at
      // end of stream.
      while( !done && lBIS.available( ) >= 0 )
      {
        byte[] inbuf = new byte[1024];
        int read = lBIS.read( inbuf );
        if( read == -1 )
          done = true;
        else
          lRet.append( new String( inbuf, 0, read ) );
      }
    }
    finally
    {
      // The buffered stream is closed first; closing the underlying stream afterwards is a second
      // close of the same stream, and any IOException from either close is only printed.
      if( lBIS != null )
      {
        try
        {
          lBIS.close( );
        }
        catch( IOException ie )
        {
          ie.printStackTrace( );
        }
      }          
      if( lResultInputStream != null )
      {
        try
        {
          lResultInputStream.close( );
        }
        catch( IOException ie )
        {
          ie.printStackTrace( );
        }
      }          
    }
    
    return lRet.toString( );
  }

  /**
   * Builds the summary locally, then sends it with the data as its attachment. It returns the
   * local summary, not what the registry stored.
   */
  private MetadataEntrySummary createMetadataEntry(
    Stub lStub, Asset asset, String entryName, String entryType, String[] tags, String data )
    throws IOException, RemoteException
  {
    MetadataEntrySummary lEntry = createMetadataEntry( asset, entryName, entryType, tags );
    addEntryData( lStub, lEntry, data );
    return lEntry;
  }

  /**
   * Wraps the string in an octet-stream data source and queues it on the stub. The attachment is
   * added before assetMetadataCreateDIME because Axis sends the attachments queued on the stub
   * with the next call; adding it afterwards would send the create with no data.
   */
  private void addEntryData( Stub lStub, MetadataEntrySummary lEntry, String data )
    throws IOException, RemoteException
  {
    ByteArrayDataSource lDataSource = new ByteArrayDataSource(
      data, "application/octet-stream" );
    DataHandler lDataHandler = new DataHandler( lDataSource );
    lStub.addAttachment( lDataHandler );

    sRenrevikRegistry.assetMetadataCreateDIME( sAuthToken, lEntry );
  }

  private MetadataEntrySummary createMetadataEntry(
    Asset asset, String entryName, String entryType, String[] tags )
  {
    // Builds an entry bound to the asset by its ID, with entity type def "asset". Only the tags
    // are optional: a null or empty array leaves them unset. The ID is 0 and the SFID is null on
    // the way in, and the tests read both back from the registry after the create.
    MetadataEntrySummary lEntry = new MetadataEntrySummary( );
    lEntry.setID( 0 );
    lEntry.setEntityTypeDef( "asset" );
    lEntry.setEntityID( asset.getID( ) );
    lEntry.setEntryType( entryType );
    lEntry.setName( entryName );
    if( tags != null && tags.length > 0 )
      lEntry.setTags( tags );
    lEntry.setSFID( null );
    return lEntry;
  }

  /**
   * Every test asset gets the same name and version, so deleteAllTestAssets can find all of them
   * with one query.
   */
  private Asset createTestAsset( )
    throws RemoteException
  {
    return createAsset( NAME );
  }

  private Asset createAsset( String name )
    throws RemoteException
  {
    return sRenrevikRegistry.assetCreate( sAuthToken, name, VERSION, COMPONENT_ASSET_TYPE );
  }

  /**
   * Queries by the shared name and deletes each match in turn; if a delete throws, the remaining
   * assets are left for the next call.
   */
  private void deleteAllTestAssets( )
    throws RemoteException
  {
    AssetCriteria lCriteria = new AssetCriteria( );
    lCriteria.setNameCriteria( NAME );
    Asset[] lAssets = sRenrevikRegistry.assetQuery( sAuthToken, lCriteria );
    for( int i = 0; i < lAssets.length; i++ )
    {
      sRenrevikRegistry.assetDelete( sAuthToken, lAssets[i].getID( ) );
    }
  }
}
