package com.bea.sync.common.classloader;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

/**
 * Utility class to help deal with URLs.
 * Such as getting a classpath in the form of an array of URLs.
 */
public final class URLUtil {

  private URLUtil() { }


  /**
   * This is also the scheme delimiter inside every URL, which is why a ':' separator needs
   * token-by-token parsing.
   */
  private static final String URL_SEPARATOR = ":";

  /**
   * Name of the system property for the classpath separator  
   */
  public static final String CLASSPATH_SEPARATOR_NAME = 
         "path.separator";
  
  /**
   * The classpath separator character used in the runtime environment
   */
  public static final String CLASSPATH_SEPARATOR =
    System.getProperty(CLASSPATH_SEPARATOR_NAME);

/**
 * This method returns an array of URLs from the classpath.  
 * It uses the system property path.separator to find the separators between urls.
 * Note that the string comprised of the paths is has url form like "file://" or "http://"
 * 
 * @param classpath An array of urls in string form
 * @return An array of urls
 * @throws MalformedURLException If an url cannot be formed.  For example using the windows
 *         path separator ';' on a url.
 */
public static URL[] getURLClasspath(String classpath) throws MalformedURLException {
    // CLASSPATH_SEPARATOR is read once when this class loads, so later changes to path.separator
    // do not reach this overload. The separator must not be null, because getPathParts calls
    // equals on it.
    return getURLClasspath(classpath, CLASSPATH_SEPARATOR);
  }


  /**
   * This method returns an array of URLs from the classpath
   * Note that the string comprised of the paths is has url form like "file://" or "http://"
   * 
   * @param classpath  The array of URLs in string form
   * @param classpathSeparator  The separator character used between path parts
   * @return An array of urls
   * @throws MalformedURLException
   */
  public static URL[] getURLClasspath(String classpath, String classpathSeparator)
      throws MalformedURLException {
    String[] paths = getPathParts(classpath, classpathSeparator);
    URL[] urls = new URL[paths.length];
    for (int i = 0; i < urls.length; i++) {
      // With a separator other than ':', parts are validated only here. An empty part, as from an
      // empty classpath or two adjacent separators, has no protocol and throws.
      urls[i] = new URL(paths[i]);
    }
    return urls;
  }

  /**
   * 
   * This method parses a classpath based on the parameters.
   * Although most cases a simple string.split(classpathSeparator) is enough, 
   * the UNIX separator ':' is trickier since the separator character may be contained within a 
   * URL.  This is the problem that this method addresses.
   * If no exception is thrown, then it is guaranteed that a URL can be formed from the split. 
   * 
   * @param classpath  A String representation of an array of URLs
   * @param classpathSeparator  The separator character between each URL
   * @return An array of Strings which constitute the split classpath string. 
   * @throws MalformedURLException Indicates that an URL could not be formed based on parsed string parts
   */
private static String[] getPathParts(String classpath,
      String classpathSeparator) throws MalformedURLException {
    // With a separator other than ':', split treats the separator as a regular expression and
    // drops trailing empty parts.
    String[] paths;
    // If not using the UNIX classpath separator ':', just split by the separator
    if (!classpathSeparator.equals(URL_SEPARATOR))
      paths = classpath.split(classpathSeparator);
    else {
      // The separator ':' also occurs inside each URL (e.g. file://, http://), so a plain split
      // would cut the URLs apart. Instead the string is tokenized on ':' and the tokens are
      // collected into the builder until they form a valid URL, which is then added to the list.
      List<String> partsList = new ArrayList<String>();
      // StringTokenizer skips empty tokens, so repeated ':' collapse and an empty classpath gives
      // an empty array.
      StringTokenizer tokens = new StringTokenizer(classpath, classpathSeparator);
      StringBuilder builder = new StringBuilder();
      String pending = null;
      while (pending != null || tokens.hasMoreTokens()) {
        builder.append(pending != null ? pending : tokens.nextToken());
        pending = null;
        try {
          // On successful new URL creation, append to list and reset string builder
          URL url = new URL(builder.toString());
          if (tokens.hasMoreTokens()) {
            pending = tokens.nextToken();
            // A scheme cannot start with a digit, so such a token is the port of this URL
            if (Character.isDigit(pending.charAt(0))) {
              builder.append(classpathSeparator).append(pending);
              pending = null;
              url = new URL(builder.toString());
            }
          }
          // Stored in external form, so the text can differ from the input; for example, the
          // scheme is lowercased.
          partsList.add(url.toExternalForm());
          builder.setLength(0);
        } catch (MalformedURLException e) {
          // Not a URL yet; put back the separator and keep collecting tokens
          builder.append(classpathSeparator);
        }
      }
      // Anything left over could not be formed into a URL
      if (builder.length() > 0) {
        // A trailing entry like "file:" ends here: its ':' is taken as a separator, so the builder
        // is left holding "file:".
        throw new MalformedURLException("Could not form URL from '" + builder + "'");
      }

      paths = (String[]) partsList.toArray(new String[0]);
    }
    return paths;
  }

}
