/*
 * Integration tests for artifact store queries against a live registry reached through
 * OpenAPIConnectionHelper. Each test fills an ArtifactStoreCriteria with host, base path, download
 * path or type criteria, then passes it to artifactStoreQuery with the auth token and a boolean
 * flag. It then asserts the array size and the fields of the first bean. setUp must run before
 * each test to supply the registry and token, and tearDown deletes that token on the server
 * afterwards.
 */
package com.renrevik.registry.openapi.sync;

import com.renrevik.registry.openapi.base.OpenAPIException;
import com.renrevik.registry.openapi.entity.ArtifactStoreBean;
import com.renrevik.registry.openapi.entity.AuthToken;
import com.renrevik.registry.openapi.query.ArtifactStoreCriteria;
import com.renrevik.registry.openapi.service.v300.RenrevikRegistry;

import java.rmi.RemoteException;

import junit.framework.TestCase;

public class ArtifactStoreIntegTest extends TestCase
{

  // main test object
  private RenrevikRegistry mRenrevikRegistry = null;
  /**
   * Session token from the helper; it is the first argument of every query and is deleted on the
   * server in tearDown.
   */
  private AuthToken mAuthToken = null;

  public ArtifactStoreIntegTest(String name)
  {
    super(name);
  }

  /**
   * JUnit 3 makes a new instance per test method, and tearDown also nulls the fields, so this null
   * check passes every time and each test opens its own connection and token.
   */
  public void setUp() throws Exception
  {
    if (mRenrevikRegistry == null)
    {
      OpenAPIConnectionHelper helper = new OpenAPIConnectionHelper();
      helper.connect();
      mRenrevikRegistry = helper.getRepository();
      mAuthToken = helper.getAuthToken();
    }
  }

  /**
   * The token is deleted on the server before the references are cleared, because afterwards there
   * is nothing left to delete it with.
   */
  public void tearDown() throws Exception
  {
    mRenrevikRegistry.authTokenDelete(mAuthToken);
    mRenrevikRegistry = null;
    mAuthToken = null;
  }

  public void testArtifactStoreQueryWhichDoesNotExist() throws Exception
  {
    ArtifactStoreCriteria lArtifactStoreCriteria = null;
    ArtifactStoreBean[] asBeans = (ArtifactStoreBean[]) null;
    lArtifactStoreCriteria = new ArtifactStoreCriteria();
    lArtifactStoreCriteria.setHostCriteria("xxx.xxx.xxx");
    lArtifactStoreCriteria.setBasepathCriteria("/a/b/c");
    // With the flag false and criteria that match nothing, the call is expected to return an empty
    // array rather than null.
    asBeans = mRenrevikRegistry.artifactStoreQuery(mAuthToken, lArtifactStoreCriteria, false);
    assertNotNull("Expecting non-null artifact store array returned", asBeans);
    assertTrue("Expecting no artifact stores returned", asBeans.length == 0);
    
  }
  
  public void testArtifactStoreQuerySetDownloadSpec() throws Exception
  {
    ArtifactStoreCriteria lArtifactStoreCriteria = null;
    ArtifactStoreBean[] asBeans = (ArtifactStoreBean[]) null;
    lArtifactStoreCriteria = new ArtifactStoreCriteria();
    String host = "123.123.xx.xx:4321";
    lArtifactStoreCriteria.setHostCriteria(host);
    String basePath = "/z/x/y/";
    lArtifactStoreCriteria.setBasepathCriteria(basePath);
    lArtifactStoreCriteria.setDownloadBasepathCriteria("http://localhost:9999/viewvc");
    // Unlike the empty-result test, this one passes true and expects exactly one bean, whose
    // download base path equals the criterion set above.
    asBeans = mRenrevikRegistry.artifactStoreQuery(mAuthToken, lArtifactStoreCriteria, true);

    assertNotNull("Null artifact store array returned", asBeans);
    assertTrue("Empty artifact store array returned", asBeans.length > 0);
    assertTrue("Empty artifact store array returned", asBeans.length == 1);
    ArtifactStoreBean asBean = asBeans[0];
    assertNotNull("Didn't find artifact store bean for query.", asBean);
    System.out.println("testArtifactStoreQuery:\n  Download Spec: " + asBean.getDownloadBasePath());
    assertEquals("downloadBasePath not equal", "http://localhost:9999/viewvc", asBean.getDownloadBasePath());
      
  }
  
  public void testArtifactStoreQuery() throws Exception
  {
    String host = "localhost:7777";
    String basePath = "//depot/dev/";
    ArtifactStoreCriteria lArtifactStoreCriteria = null;
    ArtifactStoreBean[] asBeans = (ArtifactStoreBean[]) null;
    lArtifactStoreCriteria = new ArtifactStoreCriteria();
    lArtifactStoreCriteria.setHostCriteria(host);
    lArtifactStoreCriteria.setBasepathCriteria(basePath);
    asBeans = mRenrevikRegistry.artifactStoreQuery(mAuthToken, lArtifactStoreCriteria, true);

    assertNotNull("Null artifact store array returned", asBeans);
    assertTrue("Empty artifact store array returned", asBeans.length > 0);
    assertTrue("Empty artifact store array returned", asBeans.length == 1);
    ArtifactStoreBean asBean = asBeans[0];
    assertNotNull("Didn't find artifact store bean for query.", asBean);
    String beanName = asBean.getName();
    System.out.println(beanName);
    // Host and base path are compared as exact strings, so "//depot/dev/" must come back with its
    // double leading slash and trailing slash intact.
    assertEquals("verify artifact store hosts match", host, asBean.getHost());
    assertEquals("verify base paths match", basePath, asBean.getBasePath());
    // The URL is only printed with a relative path appended, showing how a file location is
    // formed; nothing here asserts it.
    System.out.println("testArtifactStoreQuery:\n  " + asBean.getUrl() + "relative/path/file.xsd");
  }

  public void testInternalArtifactStoreQuery() throws Exception
  {
    ArtifactStoreCriteria lArtifactStoreCriteria = null;
    ArtifactStoreBean[] asBeans = (ArtifactStoreBean[]) null;
    lArtifactStoreCriteria = new ArtifactStoreCriteria();
    // Only a type criterion is set, so the match is by store type alone, with no host or path.
    lArtifactStoreCriteria.setTypeCriteria("ALER_CMF");
    try
    {
      asBeans = mRenrevikRegistry.artifactStoreQuery(mAuthToken, lArtifactStoreCriteria, false);
    }
    catch (OpenAPIException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    assertNotNull("Null internal artifact store array returned", asBeans);
    assertTrue("Empty internal artifact store returned", asBeans.length > 0);
    assertTrue("Expected only one internal artifact store returned", asBeans.length == 1);
    assertEquals("verify internal artifact store name", "METADATAENTRY", asBeans[0].getName());
    System.out.println("testInternalArtifactStoreQuery:\n  " + asBeans[0].getUrl() + "asset/[local-asset-id]/[local-entry-id]");
    // The internal store is expected to have an empty host and "/" as base path, and its URL is
    // pinned to the exact string checked below.
    assertEquals("verify internal artifact store host", "", asBeans[0].getHost());
    assertEquals("verify base path", "/", asBeans[0].getBasePath());
    assertEquals("verify URL", "rep://METADATAENTRY/", asBeans[0].getUrl());
  }

  public void testArtifactStoreQuery1() throws Exception
  {
    final String HOST_STR = "cvs.example:1234";
    final String BASE_PATH = "/x/y/z";
    ArtifactStoreCriteria lArtifactStoreCriteria = null;
    ArtifactStoreBean[] asBeans = (ArtifactStoreBean[]) null;
    lArtifactStoreCriteria = new ArtifactStoreCriteria();
    lArtifactStoreCriteria.setHostCriteria(HOST_STR);
    lArtifactStoreCriteria.setBasepathCriteria(BASE_PATH);
    try
    {
      asBeans = mRenrevikRegistry.artifactStoreQuery(mAuthToken, lArtifactStoreCriteria, true);
    }
    catch (OpenAPIException e)
    {
      throw e;
    }
    catch (RemoteException e)
    {
      throw e;
    }
    assertNotNull("Null artifact store array returned", asBeans);
    assertTrue("Empty artifact store array returned", asBeans.length > 0);
    assertTrue("Empty artifact store array returned", asBeans.length == 1);
    ArtifactStoreBean asBean = asBeans[0];
    assertNotNull("Didn't find artifact store bean for query.", asBean);

    // Only the host is verified here; the base path criterion is sent but not compared against the
    // returned bean.
    assertEquals("verify artifact store host", HOST_STR, asBean.getHost());
  }

}
