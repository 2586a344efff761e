/*
 * JUnit 3 tests for SCMSpec covering base path storage, the default and overridden protocol, URL
 * assembly and the local spec factory. Each test builds its own spec; setUp and tearDown only call
 * the superclass.
 */
package com.bea.sync.common.scm;

import junit.framework.TestCase;

public class SCMSpecTest extends TestCase
{

    public SCMSpecTest(String name)
    {
        super(name);
        
    }

    protected void setUp() throws Exception
    {
        super.setUp();
    }

    protected void tearDown() throws Exception
    {
        super.tearDown();
    }

    /*
     * Test method for 'com.bea.sync.common.scm.SCMSpec.setBasePath(String)'
     */
    public void testProjectSpec()
    {
        // The backslash path given to the constructor is replaced, showing that setBasePath stores
        // the new value as given, with no normalization.
        SCMSpec spec = new SCMSpec("\\bogus\\path");
        String basepath = "a/relative/path";
        spec.setBasePath(basepath);
        assertEquals("Paths should be equal.", basepath, spec.getBasePath());
    }

    /*
     * Test method for 'com.bea.sync.common.scm.SCMSpec.SCMSpec(String)'
     */
    public void testProjectSpecString()
    {
        String basePath = "/a/root/path";
        SCMSpec spec = new SCMSpec(basePath);
        assertEquals("Paths should be equal.", basePath, spec.getBasePath());
    }

    /*
     * Test method for 'com.bea.sync.common.scm.SCMSpec.getBasePath()'
     */
    public void testGetRootPath()
    {
        // Backslashes survive because getBasePath returns the stored string; only enforceURIPath
        // rewrites them.
        String basePath = "C:\\a\\root\\path";
        SCMSpec spec = new SCMSpec(basePath);
        assertEquals("Paths should be equal.", basePath, spec.getBasePath());
    }

    /*
     * Test method for 'com.bea.sync.common.scm.SCMSpec.setBasePath(String)'
     */
    public void testSetRootPath()
    {
        // Goes through the constructor only, which reaches setBasePath because the constructor
        // delegates to it.
        String basePath = "C:\\a\\root\\path";
        SCMSpec spec = new SCMSpec(basePath);
        assertEquals("Paths should be equal.", basePath, spec.getBasePath());
    }

    /*
     * Test method for 'com.bea.sync.common.scm.SCMSpec.getProtocol()'
     */
    public void testGetProtocol()
    {
        SCMSpec spec = new SCMSpec("/");
        // "file" is the protocol field's initial value, and the constructor does not change it.
        assertEquals("Expecting default protocol.", "file", spec.getProtocol());
    }

    /*
     * Test method for 'com.bea.sync.common.scm.SCMSpec.setProtocol(String)'
     */
    public void testSetProtocol()
    {
        SCMSpec spec = new SCMSpec("/");
        spec.setProtocol("https");
        assertEquals("Expecting https protocol.", "https", spec.getProtocol());
    }

    /*
     * Test method for 'com.bea.sync.common.scm.SCMSpec.getURLString()'
     */
    public void testGetURL() throws Exception
    {
        String basePath = "//depot/dev/";
        SCMSpec spec = new SCMSpec(basePath);
        // The project path is set, but getURLString never reads it, so it does not appear in the
        // expected URL.
        spec.setProjectPath("alsync/samples/aldsp/CustomerInfo/");
        spec.setProtocol("http");
        spec.setHost("localhost:8080");
        String urlStr = spec.getURLString();
        assertEquals("Paths should be equal.", "http://localhost:8080"
                + basePath, urlStr);
    }

    public void testGetURL2() throws Exception
    {
        // Same as the previous test without the trailing slash, showing that the URL keeps the
        // base path's ending exactly as given.
        String basePath = "//depot/dev";
        SCMSpec spec = new SCMSpec(basePath);
        spec.setProjectPath("alsync/samples/aldsp/CustomerInfo/");
        spec.setProtocol("http");
        spec.setHost("localhost:8080");
        String urlStr = spec.getURLString();
        assertEquals("Paths should be equal.", "http://localhost:8080"
                + basePath, urlStr);
    }

    public void testLocalSCMSpec() throws Exception
    {
        // getLocalSCMSpec uses the private no-argument constructor, so the base path and host stay
        // null.
        SCMSpec noSpec = SCMSpec.getLocalSCMSpec(); 

        assertTrue(noSpec.isLocalSCMSpec());
        
    }
    
    public void testLocalSCMSpecURL() throws Exception
    {
        SCMSpec noSpec = SCMSpec.getLocalSCMSpec(); 

        // Host and base path are both null and are skipped, which leaves only the protocol and
        // "://".
        assertEquals("local://", noSpec.getURLString());
        
    }

    public void testGetURLNoPort() throws Exception
    {
        String basePath = "//depot/dev/";
        SCMSpec spec = new SCMSpec(basePath);
        spec.setProjectPath("alsync/samples/aldsp/CustomerInfo/");
        spec.setProtocol("http");
        // Without a port the host is appended as is; no default port is inserted.
        spec.setHost("localhost");
        String urlStr = spec.getURLString();
        assertEquals("Paths should be equal.",
                "http://localhost" + basePath, urlStr);
    }

    public void testGetURLFile() throws Exception
    {
        String basePath = "/C:/";
        SCMSpec spec = new SCMSpec(basePath);
        spec.setProjectPath("a/base/path/to/some/file/");
        String urlStr = spec.getURLString();
        assertEquals("Paths should be equal.", "file://" + basePath,
                urlStr);
    }

}
