package com.bea.sync.common.util;

import java.io.File;

import junit.extensions.TestSetup;
import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

/**
 * JUnit 3 round-trip tests for Base64. The file tests read fixtures from BASE_DIRECTORY, a
 * relative path, so they depend on the working directory the runner starts in.
 */
public class Base64Test
    extends TestCase
{
    /**
     * Use the Junit test runner to run the code.
     * 
     * @param args
     */
    public static void main( String[] args )
    {
        TestRunner.run( suite() );
        System.exit( 0 );
    }

    public Base64Test( String name )
    {
        super( name );
    }

    /**
     * Construct a test suite with all the tests in the class.
     */
    public static Test suite()
    {
        TestSuite suite = new TestSuite( "Base64Test" ); //$NON-NLS-1$
        suite.addTestSuite( Base64Test.class );
        // TestSetup here adds no one-time setUp or tearDown of its own; the wrapped suite runs as
        // it would unwrapped.
        return new TestSetup( suite );
    }

    // The base directory for test resources.
    private static final String BASE_DIRECTORY = "../../samples/artifacts/Misc"; //$NON-NLS-1$
    
    // Test inputs.
    private static final String TEST_XML_FRAGMENT = "<componentType><syncInfo id=\"1234\">"  //$NON-NLS-1$
        + "<fullName>A/B/C</fullName></syncInfo></componentType>"; //$NON-NLS-1$
    /**
     * The test XML holds only ASCII characters, so the default-charset test and the UTF-8 test
     * encode the same text.
     */
    private static final String TEST_XML = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"  //$NON-NLS-1$
                                         + TEST_XML_FRAGMENT;

    /**
     * Sets up the fixture. This method is called before a test is executed.
     */
    protected void setUp()
        throws Exception
    {
        // do nothing
    }

    /**
     * Tears down the fixture. This method is called after a test is executed.
     */
    protected void tearDown()
        throws Exception
    {
        // do nothing
    }

    /** test simple Base64 encode an decode. */
    public void testEncodeAndDecodeString()
    {
        // getBytes() and new String(byte[]) both use the platform default charset. The round trip
        // matches because both sides use that same charset.
        String encoded = Base64.encodeBytes( TEST_XML.getBytes() );
        String decoded = new String( Base64.decode( encoded ) );

        assertEquals( TEST_XML, decoded );
    }

    /** test simple Base64 encode/decode with UTF-8 charset. */
    public void testEncodeAndDecodeString_UTF8()
        throws Exception
    {
        // The charset is named explicitly on both sides, so the result does not depend on the
        // platform default.
        String encoded = Base64.encodeBytes( TEST_XML.getBytes( "UTF-8" ) ); //$NON-NLS-1$
        String decoded = new String( Base64.decode( encoded ), "UTF-8" ); //$NON-NLS-1$

        assertEquals( TEST_XML, decoded );
    }

    /** 
     * Test encoding/decoding a text file. 
     */
    public void testEncodeAndDecode_TextFile()
        throws Exception
    {
        // Read in file contents.
        File f = new File( BASE_DIRECTORY, "resource_test.properties" ); //$NON-NLS-1$
        // Fails here, before any Base64 call, when BASE_DIRECTORY does not resolve to the sample
        // artifacts from the current working directory.
        assertTrue( f.exists() );
        // The expected text comes from FileUtils.slurp, while the decoded side is built as UTF-8.
        // The two must read the file the same way for the assertion to hold.
        String expected = FileUtils.slurp( f );

        // Encode.
        String encoded = Base64.encodeFromFile( f.getAbsolutePath() );

        // Convert to string using UTF-8 encoding.
        String decoded = new String( Base64.decode( encoded ), "UTF-8" ); //$NON-NLS-1$

        // Make sure we got back what we started with. 
        assertEquals( expected, decoded );
    }

    /** test encoding/decoding a Word document. */
    public void testEncodeAndDecode_WordDocFile()
    {
        // Binary fixture. The name contains spaces, which File takes literally.
        String fileName = "AL SAM PRD.doc"; //$NON-NLS-1$

        // Read in input file contents.
        File fileIn = new File( BASE_DIRECTORY, fileName );
        assertTrue( fileIn.exists() );

        // Encode.
        String encoded = Base64.encodeFromFile( fileIn.getAbsolutePath() );
        // A null result stops the test here, before decodeToFile is reached.
        assertNotNull( encoded );

        // Decode into output file.
        String tempdir = System.getProperty( "java.io.tmpdir" ); //$NON-NLS-1$
        // The output uses the input's name inside the system temp directory. A file of that name
        // already there is deleted by the finally block.
        File fileOut = new File( tempdir, fileName );
        try
        {
            // decodeToFile signals its outcome through the returned flag, so the flag is asserted
            // before the file is inspected.
            boolean success = Base64.decodeToFile( encoded, fileOut.getAbsolutePath() );
            assertTrue( success );

            assertTrue( fileOut.exists() );
            // Input and output are compared by file kind, hidden flag and byte length.
            assertEquals( fileIn.isFile(), fileOut.isFile() );
            assertEquals( fileIn.isHidden(), fileOut.isHidden() );
            assertEquals( fileIn.length(), fileOut.length() );
        }
        finally
        {
            // Clean temp file.
            if ( fileOut.exists() )
            {
                // Runs even when an assertion above fails, so no decoded copy is left behind. The
                // delete result is ignored.
                fileOut.delete();
            }
        }
    }

    /** test encoding/decoding a PowerPoint document. */
    public void testEncodeAndDecode_PowerPointFile()
    {
        // Same round trip as the Word test, using a PowerPoint fixture.
        String fileName = "soa.ppt"; //$NON-NLS-1$

        // Read in input file contents.
        File fileIn = new File( BASE_DIRECTORY, fileName );
        assertTrue( fileIn.exists() );

        // Encode.
        String encoded = Base64.encodeFromFile( fileIn.getAbsolutePath() );
        assertNotNull( encoded );

        // Decode into output file.
        String tempdir = System.getProperty( "java.io.tmpdir" ); //$NON-NLS-1$
        File fileOut = new File( tempdir, fileName );
        try
        {
            boolean success = Base64.decodeToFile( encoded, fileOut.getAbsolutePath() );
            assertTrue( success );

            assertTrue( fileOut.exists() );
            assertEquals( fileIn.isFile(), fileOut.isFile() );
            assertEquals( fileIn.isHidden(), fileOut.isHidden() );
            assertEquals( fileIn.length(), fileOut.length() );
        }
        finally
        {
            // Clean temp file.
            if ( fileOut.exists() )
            {
                fileOut.delete();
            }
        }
    }

    /** test encoding/decoding a PDF document. */
    public void testEncodeAndDecode_PDFFile()
    {
        // Same round trip as the Word test, using a PDF fixture.
        String fileName = "handbook.pdf"; //$NON-NLS-1$

        // Read in input file contents.
        File fileIn = new File( BASE_DIRECTORY, fileName );
        assertTrue( fileIn.exists() );

        // Encode.
        String encoded = Base64.encodeFromFile( fileIn.getAbsolutePath() );
        assertNotNull( encoded );

        // Decode into output file.
        String tempdir = System.getProperty( "java.io.tmpdir" ); //$NON-NLS-1$
        File fileOut = new File( tempdir, fileName );
        try
        {
            boolean success = Base64.decodeToFile( encoded, fileOut.getAbsolutePath() );
            assertTrue( success );

            assertTrue( fileOut.exists() );
            assertEquals( fileIn.isFile(), fileOut.isFile() );
            assertEquals( fileIn.isHidden(), fileOut.isHidden() );
            assertEquals( fileIn.length(), fileOut.length() );
        }
        finally
        {
            // Clean temp file.
            if ( fileOut.exists() )
            {
                fileOut.delete();
            }
        }
    }

    /** test encoding/decoding a JPEG file. */
    public void testEncodeAndDecode_JPGFile()
    {
        // Same round trip as the Word test, using a JPEG fixture.
        String fileName = "Sunset.jpg"; //$NON-NLS-1$

        // Read in input file contents.
        File fileIn = new File( BASE_DIRECTORY, fileName );
        assertTrue( fileIn.exists() );

        // Encode.
        String encoded = Base64.encodeFromFile( fileIn.getAbsolutePath() );
        assertNotNull( encoded );

        // Decode into output file.
        String tempdir = System.getProperty( "java.io.tmpdir" ); //$NON-NLS-1$
        File fileOut = new File( tempdir, fileName );
        try
        {
            boolean success = Base64.decodeToFile( encoded, fileOut.getAbsolutePath() );
            assertTrue( success );

            assertTrue( fileOut.exists() );
            assertEquals( fileIn.isFile(), fileOut.isFile() );
            assertEquals( fileIn.isHidden(), fileOut.isHidden() );
            assertEquals( fileIn.length(), fileOut.length() );
        }
        finally
        {
            // Clean temp file.
            if ( fileOut.exists() )
            {
                fileOut.delete();
            }
        }
    }

}
