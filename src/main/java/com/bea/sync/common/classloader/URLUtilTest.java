package com.bea.sync.common.classloader;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashSet;
import java.util.Set;

import junit.framework.TestCase;

/**
 * Testcase for URLUtil
 *
 */
public class URLUtilTest
  extends TestCase {
  /**
   * Same property name as URLUtil.CLASSPATH_SEPARATOR_NAME; the helpers read and set it under this
   * name.
   */
  public static final String CLASSPATH_SEPARATOR_NAME = 
         "path.separator";
  public static final String CLASSPATH_SEPARATOR_DEFAULT =
    URLUtil.CLASSPATH_SEPARATOR;
  /**
   * Fixed separators run both branches of URLUtil's parsing on any platform: ';' takes the plain
   * split and ':' the token-joining path.
   */
  public static final String CLASSPATH_SEPARATOR_WINDOWS = ";";

  public static final String CLASSPATH_SEPARATOR_UNIX = ":";
  /**
   * With two slashes the first path segment, usr, is parsed as the host. The round trip must still
   * give back the same external form.
   */
  public static final String[] SB_PATHS_2SLASH =
    {
      "file://usr/local/bt/bea816/weblogic92/servicebus/lib/sb-common.jar",
      "file://usr/local/bt/bea816/weblogic92/servicebus/lib/sb-core.jar",
      "file://usr/local/bt/bea816/weblogic92/servicebus/lib/sb-internal.jar",
      "file://usr/local/bt/bea816/weblogic92/servicebus/lib/sb-public.jar",
      "file://usr/local/bt/bea816/weblogic92/server/lib/weblogic.jar"
      };
  /**
   * Three slashes give an empty host and an absolute path.
   */
  public static final String[] SB_PATHS_3SLASH =
     { "file:///usr/local/bt/bea816/weblogic92/servicebus/lib/sb-common.jar",
      "file:///usr/local/bt/bea816/weblogic92/servicebus/lib/sb-core.jar",
      "file:///usr/local/bt/bea816/weblogic92/servicebus/lib/sb-internal.jar",
      "file:///usr/local/bt/bea816/weblogic92/servicebus/lib/sb-public.jar",
      "file:///usr/local/bt/bea816/weblogic92/server/lib/weblogic.jar"
      };
  /**
   * Joined with ':', every entry is cut at its scheme delimiter, so each one must be rebuilt from
   * two tokens.
   */
  public static final String[] MIXED_PATHS_GOOD =
    { "file://file1.jar",
      "file://a/file2.jar",
      "file://a/b/file1.jar",
      "file://a/b/c/file1.jar",
      "http://vendor.example/magical.jar"
      };
  /**
   * Joined with ':', this ends in "file:". The last ':' is taken as a separator and "file" never
   * forms a URL, so parsing must fail.
   */
  public static final String[] FILE_PATHS_BADUNIX =
    { "file://file1.jar",
      "file:"
    };
  public static final String[] FILE_PATHS_BADURL =
    { "file://file1.jar",
      "file;cannot_have_a_semicolon_in_url",
      "file://a/file2.jar"
    };
  /*
   * On windows, the semi-colon is used as the separator 
   * and any url like string is formed using //. 
   * return is an array of paths seperated by windows compatible separator characters
   */
  public void testGetURLClasspath_Windows_Generic() throws Exception {
    System.out.println("\ntestGetURLClasspath_Windows_Generic...\n");

    // Split on ';' only, so the ':' inside each URL is left alone.
    String cp = "file://a.jar;file://b/c.jar;http://vendor.example/magical.jar";
    URL[] urls = URLUtil.getURLClasspath(cp, CLASSPATH_SEPARATOR_WINDOWS);
    assertEquals("file://a.jar", urls[0].toString());
    assertEquals("file://b/c.jar", urls[1].toString());
    assertEquals("http://vendor.example/magical.jar", urls[2].toString());
  }

  /*
   * On windows, the semi-colon is used as the separator 
   * and any url like string is formed using //. 
   * The getURLClasspath call is called using a bad url 
   * that cannot be parsed with the classpath separator character
   * return is an array of paths seperated by windows compatible separator characters
   */
  public void testGetURLClasspath_Windows_Invalid() {
    System.out.println("\ntestGetURLClasspath_Windows_Invalid...\n");
    try {
      // The whole string is one part with no ':', so it has no protocol and new URL throws.
      URLUtil.getURLClasspath("i am not a url", CLASSPATH_SEPARATOR_WINDOWS);
      fail("Did not get expected exception");
    } catch (MalformedURLException e) {
      // All is ok
    }
  }

  /*
   * The collection of service bus jars are formed into a classpath form, 
   * and then parsed into an array of urls and compared to the original
   * uses the CLASSPATH_SEPARATOR as the separator character 
   * and any url like string is formed using //. 
   */
  public void testGetURLClasspath_Default_SB2() throws Exception {
    System.out.println("\ntestGetURLClasspath_Default_SB2...\n");
    // The result depends on the platform's path.separator, so this runs whichever parsing branch
    // the JVM uses.
    helpTestURLDefaultSeparator(SB_PATHS_2SLASH, true);
  }

  /*
   * WINDOWS test version of generic test - extract array of urls from classpath string
   * This one forces separator to ; and uses // - good separators for URLs
   */
  public void testGetURLClasspath_Windows_SB2() throws Exception {
    System.out.println("\ntestGetURLClasspath_Windows_SB2...\n");
    helpTestURLResetClasspath(SB_PATHS_2SLASH, CLASSPATH_SEPARATOR_WINDOWS, true);
  }

  /*
   * UNIX test version of generic test - extract array of urls from classpath string
   * Even though this results in bad separators for URLs, 
   * the parser should be smart enough to deal
   */
  public void testGetURLClasspathUnix_SB2() throws Exception {
    System.out.println("\ntestGetURLClasspath_Unix_SB2...\n");
    helpTestURLResetClasspath(SB_PATHS_2SLASH, CLASSPATH_SEPARATOR_UNIX, true);
  }

  /*
   * The collection of service bus jars are formed into a classpath form, 
   * and then parsed into an array of urls and compared to the original
   * uses the CLASSPATH_SEPARATOR as the separator character 
   * and any url like string is formed using /// (3 slashes). 
   */
  public void testGetURLClasspath_Default_SB3() throws Exception {
    System.out.println("\ntestGetURLClasspath_Default_SB3...\n");
    helpTestURLDefaultSeparator(SB_PATHS_3SLASH, true);
  }

  /*
   * WINDOWS test version of generic test - extract array of urls from classpath string
   * This one forces separator to ; and uses /// - good separators for URLs
   */
  public void testGetURLClasspath_Windows_SB3() throws Exception {
    System.out.println("\ntestGetURLClasspath_Windows_SB3...\n");
    helpTestURLResetClasspath(SB_PATHS_3SLASH, CLASSPATH_SEPARATOR_WINDOWS, true);
  }

  /*
   * UNIX test version of generic test - extract array of urls from classpath string
   * Even though this results in bad separators for URLs, 
   * the parser should be smart enough to deal
   */
  public void testGetURLClasspathUnix_SB3() throws Exception {
    System.out.println("\ntestGetURLClasspath_Unix_SB3...\n");
    helpTestURLResetClasspath(SB_PATHS_3SLASH, CLASSPATH_SEPARATOR_UNIX, true);
  }

  /*
   * UNIX test version of generic test - extract array of urls from classpath string
   * Even though this results in bad separators for URLs, 
   * the parser should be smart enough to deal 
   * The last url here is bad ("file:") since no anchor ending is on the URL was there was a URL separator
   */
  public void testGetURLClasspathUnix_BadUnix() throws Exception {
    System.out.println("\ntestGetURLClasspath_Unix_BadUnix...\n");
    helpTestURLResetClasspath(FILE_PATHS_BADUNIX, CLASSPATH_SEPARATOR_UNIX, false);
  }

  /*
   * The method is called using a separator character that is used within the URL - ;
   * This is obviously a bad URL definition and getURLClasspath call should
   * throw an exception when it is unable to form the url from the split string
   */
  public void testGetURLClasspath_Default_BadURL() throws Exception {
    System.out.println("\ntestGetURLClasspath_Default_BadURL...\n");
    helpTestURLDefaultSeparator(FILE_PATHS_BADURL, false);
  }

  /*
   * WINDOWS test version of bad URL defn - extract array of urls from classpath string
   * Here by using default windows compatible separator character
   * The middle one has a poison separator character embedded in the url
   */
  public void testGetURLClasspath_Windows_BadURL() throws Exception {
    System.out.println("\ntestGetURLClasspath_Windows_BadURL...\n");
    helpTestURLResetClasspath(FILE_PATHS_BADURL, CLASSPATH_SEPARATOR_WINDOWS, false);
  }

  /*
   * UNIX test version of bad URL defn - extract array of urls from classpath string
   * This should error since too ; is misparsed since it is embedded within the URL
   */
  public void testGetURLClasspathUnix_BadURL() throws Exception {
    System.out.println("\ntestGetURLClasspath_Unix_BadURL...\n");
    helpTestURLResetClasspath(FILE_PATHS_BADURL, CLASSPATH_SEPARATOR_UNIX, false);
  }

  /*
   * Mixed path formats (file://, http://, etc.)
   * Using the CLASSPATH_SEPARATOR to form the classpath.  
   * Final Array of URLs should have the same urls as original array of URLs
   */
  public void testGetURLClasspath_Default_Mixed() throws Exception {
    System.out.println("\ntestGetURLClasspath_Default_Mixed...\n");
    helpTestURLDefaultSeparator(MIXED_PATHS_GOOD, true);
  }

  /*
   * Mixed path formats (file://, http://, etc.)
   * WINDOWS test formatting classpath with WINDOWS separator
   */
  public void testGetURLClasspath_Windows_Mixed() throws Exception {
    System.out.println("\ntestGetURLClasspath_Windows_Mixed...\n");
    helpTestURLResetClasspath(MIXED_PATHS_GOOD, CLASSPATH_SEPARATOR_WINDOWS, true);
  }

  /*
   * Mixed path formats (file://, http://, etc.)
   * UNIX test formats classpath with ':' character and then tests 
   */
  public void testGetURLClasspathUnix_Mixed() throws Exception {
    System.out.println("\ntestGetURLClasspath_Unix_Mixed3...\n");
    helpTestURLResetClasspath(MIXED_PATHS_GOOD, CLASSPATH_SEPARATOR_UNIX, true);
  }


  /*
   * This uses the default CLASSPATH_SEPARATOR to process the URLS
   */
  private void helpTestURLDefaultSeparator(String[] classpathParts, boolean shouldWork) throws Exception {
    // Read at call time rather than from URLUtil.CLASSPATH_SEPARATOR, which is fixed at class
    // load. This is how the value set by helpTestURLResetClasspath takes effect.
    String classpathSeparator = System.getProperty(CLASSPATH_SEPARATOR_NAME);
    System.out.println("Using   system property " + CLASSPATH_SEPARATOR_NAME + " '" + classpathSeparator +
                       "'");
    String cp = formClasspath(classpathParts, classpathSeparator); // file://.../sb-common.jar:file://.../sb-core.jar.../:file://.../weblogic.jar
    try {
      URL[] urls =
          URLUtil.getURLClasspath(cp, classpathSeparator); //array of URLs for sb-common.jar, sb-core.jar,...,  weblogic.jar
      // Count is checked first, since compareArrays compares sets and would hide lost or
      // duplicated entries.
      assertEquals("Number of parsed URLs should equal original number of URLs", classpathParts.length,
                   urls.length);
      compareArrays(classpathParts, urls); //compare the string representation of the URL entries to urls[1..n].toString()
      if (!shouldWork) {
        // fail throws an Error, which the MalformedURLException handler below does not catch.
        fail("Was expecting a MalformedURLException, but did not get one!");
      }
    } catch (MalformedURLException e) {
      // With shouldWork false, this exception is the passing outcome.
      if (shouldWork)
        fail("Should not get malformed URIs " + e.getMessage());
      else
        System.out.println("Got expected MalformedException: " + e.getMessage());
    }
  }

  /**This method forces the classpathSeparator on the paths passed in obtained from the String array
   * in order to do tests on a specific platform
   * 'file://.../sb-common.jar:file://.../sb-core.jar.../:file://.../weblogic.jar'
   * @param classpathParts ...path entries to form a classpath from using the classpathSeparator
   * @param classpathSeparator the separator character used to form the classpath, e.g. UNIX ':'
   * @throws Exception
   */
  private void helpTestURLResetClasspath(String[] classpathParts, String classpathSeparator, boolean shouldWork) throws Exception {
    // path.separator is a standard JVM property, so saveValue is not null here; System.setProperty
    // rejects a null value.
    String saveValue = System.getProperty(CLASSPATH_SEPARATOR_NAME); // one of ':', ';'
    System.out.println("Saving  system property " + CLASSPATH_SEPARATOR_NAME + " '" + saveValue + "'");
    try {
      System.out.println("Setting system property " + CLASSPATH_SEPARATOR_NAME + " '" + classpathSeparator +
                         "'");
      // This changes a JVM-wide property. The finally block restores it so later tests see the
      // platform value.
      System.setProperty(CLASSPATH_SEPARATOR_NAME, classpathSeparator);
      helpTestURLDefaultSeparator(classpathParts, shouldWork);
    } catch (Exception e) {
      throw e;
    } finally {
      System.out.println("Resetting system property " + CLASSPATH_SEPARATOR_NAME + " '" + saveValue + "'");
      System.setProperty(CLASSPATH_SEPARATOR_NAME, saveValue);
    }
  }

  /** 
   * Form a classpath string from an array of paths.  
   * The paths are seperated by the classpathSeparator string.
   * 'file://.../sb-common.jar:file://.../sb-core.jar.../:file://.../weblogic.jar'
   * @param classpathParts - array of elements to form classpath with
   * @param classpathSeparator - use to separate classpath entries
   * @return result: 'file://.../sb-common.jar:file://.../sb-core.jar.../:file://.../weblogic.jar'
   */
  private String formClasspath(String[] classpathParts, String classpathSeparator) {
    // The separator goes only between entries: {"a","b","c"} with ":" gives "a:b:c", with no
    // trailing separator.
    StringBuffer buffer = new StringBuffer();
    for (int i = 0; i < classpathParts.length; i++) {
      buffer.append(classpathParts[i]);
      if (i < classpathParts.length - 1)
        buffer.append(classpathSeparator);
    }
    return buffer.toString();
  }

  /*
   * Compare arrays, convert the strings to a proper URL so that we can
   * compare the string representation to that of the string[] toString reps
   */
  private void compareArrays(String[] cpString, URL[] cpURL) throws Exception {
    // Both sides are reduced to external form through URL, so order is ignored and equivalent
    // spellings compare equal.
    Set<String> setIn = getSet(cpString);
    Set<String> setOut = getSet(cpURL);
    assertTrue(setIn.containsAll(setOut));
    assertTrue(setOut.containsAll(setIn));
  }

  /*
   * Uses the array, converts each entry to a url, then to its external form
   */
  private Set<String> getSet(String[] array) throws Exception {
    Set<String> set = new HashSet<String>();
    for (int i = 0; i < array.length; i++) {
      // Throws IllegalArgumentException if an expected entry is itself not a URL.
      URL url;
      try {
        url = new URL(array[i]);
      } catch (MalformedURLException e) {
        throw new IllegalArgumentException("Expected entry is not a URL: " + array[i], e);
      }
      String urlString = url.toExternalForm();
      System.out.println("String value " + i + ": " + urlString);
      set.add(urlString);
    }
    return set;
  }


  /*
   * Uses the array of urls and collects the external form of each
   */
  private Set<String> getSet(URL[] array) {
    Set<String> set = new HashSet<String>();
    for (int i = 0; i < array.length; i++) {
      String urlString = array[i].toExternalForm();
      System.out.println("URL    value " + i + ": " + urlString);
      set.add(urlString);
    }
    return set;
  }
}
