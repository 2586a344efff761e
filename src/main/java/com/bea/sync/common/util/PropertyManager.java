package com.bea.sync.common.util;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Provides convenient access to a bundle of properties,
 * resolving variables in property values, and allowing loading of properties
 * files on disk or resources on the classpath.
 *
 * <p>
 * Suppose you have a known file on disk `props.txt' containing the following:
 * <pre><code>
 *   a=1
 *   b=2
 *   c.x=3
 *   b.z=4
 * </code></pre>
 * Using this class one can read these properties neatly:
 * <pre><code>
 *   PropertyManager pm = new PropertyManager("props.txt");
 *   assertEquals("1", pm.getProperty("a"));
 *   assertEquals("2", pm.getProperty("b"));
 *   assertEquals("3", pm.getProperty("c.x"));
 *   String[] groups = pm.getPropertyGroups();
 *   // groups={"b", "c"} in no particular order
 *   Properties props = pm.getPropertyGroup("c");
 *   assertEquals("3", props.getProperty("x"));
 * </code></pre>
 * <p>
 * By default, the <code>PropertyManager</code> supports simple variable
 * expansion in property values.  Valid variable names are composed of characters
 * in the regex character class \w which is <code>[a-zA-Z_0-9]</code>.
 * The character used to signify a variable is the '%' character.
 *
 * Given the following props.txt file,
 *
 * <pre><code>
 *      me=abc
 *      id=%me%
 *      name=%BOGUS%
 *      culture=%id%
 * </code></pre>
 *
 * The following commands would resolve id and culture:
 *
 * <pre><code>
 *       PropertyManager pm = new PropertyManager("props.txt");
 *       assertEquals("abc", pm.getProperty("me"));
 *       assertEquals("%BOGUS%", pm.getProperty("name"));
 *       assertEquals("abc", pm.getProperty("id"));
 *       assertEquals("abc", pm.getProperty("culture"));
 * </pre></code>
 * </p>
 *
 * </p>
 */
public class PropertyManager {

    private static final ResourceUtil MSGS = new ResourceUtil(PropertyManager.class);
    
    /**
     * Property group separator character.
     */
    public static final char GROUP_SEPARATOR = '.';

    /** pattern for variable: <code>%VARNAME%</code> */
    private static final Pattern VARIABLE_PATTERN = Pattern.compile("%(\\w*)%");

    /** members **/
    private Properties props = new Properties();

    /**
     * Constructs an empty property manager.
     * For example,
     *   <code><pre>
     *        PropertyManager pm = new PropertyManager();
     *   </code></pre>
     */
    public PropertyManager() {
    }

    /**
     * Constructs a property manager by loading the properties
     * that are in the file or resource root path.
     *
     * <p>
     * When the property manager is constructed with a filePathOrResourcePath
     * it will first attempt to load the property file relative to the
     * path specified as a file on disk.  If the file cannot be found on disk,
     * the path will be used as a resource root path in the application's
     * classpath.
     *
     * </p>
     *
     * @param filePathOrResourcePath path on disk, or resource root path
     * to attempt to load properties from
     *
     * @throws IOException if no file or resource could be found specified
     * by the specified path
     */
    public PropertyManager( String filePathOrResourcePath )
           throws IOException
    {
        // Falls back to a classpath resource whenever the file is missing or unreadable. If
        // neither is found, loadFromResource throws IOException.
        File propFile = new File( filePathOrResourcePath );

        // property file on disk?
        if ( propFile.exists() && propFile.canRead() ) {
            loadFromFile( filePathOrResourcePath );
        } else {
            // assume resource
            loadFromResource( filePathOrResourcePath );
        }
    }

    /**
     * Loads properties from the specified file.
     * By default, this method uses {@link java.util.Properties#load} to load
     * properties from a file on disk.  See javadoc for this method for further details.
     *
     * @param filePath file path to load properties from
     *
     * @throws IOException error reading from the specified file
     */
    public void loadFromFile( String filePath )
           throws IOException
    {
        Properties props = PropertiesUtil.loadFile( filePath );

        addProperties( props );
    }

    /**
     * Loads properties from a single resource on the classpath.
     *
     * @param resourcePath resource path in the classpath
     *
     * @throws java.io.IOException if resource could not be found at
     * the specified resource path
     */
    public void loadFromResource( String resourcePath )
           throws IOException
    {
        Properties loaded = new Properties();

        // use the class loader of this class rather than the system class loader
        ClassLoader loader = this.getClass().getClassLoader();
        // Resolved by the class loader of the runtime class, so a subclass loaded elsewhere
        // searches its own loader. The path has no leading slash.
        final InputStream propStream = loader.getResourceAsStream(resourcePath);
        if ( propStream != null ) {
            try {
                loaded.load( propStream );
            } finally {
                propStream.close();
            }
            addProperties( loaded );
        } else {
            String msg = MSGS.getString("resource.classpath.not_found",resourcePath);
			throw new IOException(msg);
        }
    }

    /**
     * Returns all properties managed by this property manager.
     *
     * @return all properties managed by this instance
     */
    public Properties getProperties() {
        // Returns the live instance. Changes made through it skip variable resolution.
        return props;
    }

    /**
     * Returns value of the specified property.
     *
     * @param propertyName name of the property
     *
     * @return value of the property, or <code>null</code> if property
     * does not exist
     */
    public String getProperty( String propertyName ) {
        return this.props.getProperty( propertyName );
    }

    /**
     * Returns value of the specified property in the specified group.
     *
     * @param groupName group name
     * @param propertyName property name
     *
     * @return value of the property, or <code>null</code> if property
     * does not exist
     */
    public String getPropertyInGroup( String groupName, String propertyName ) {
        // For example ("server", "hostname") reads "server.hostname".
        return this.props.getProperty( groupName + GROUP_SEPARATOR + propertyName );
    }

    /**
     * Distinct first segments of keys containing the separator. Keys "a", "a.x" and "b.x.a" give
     * {"a", "b"}, in HashSet order.
     */
    public String[] getPropertyGroups() {
        Set<String> propGroups = new HashSet<String>();
        Iterator<Object> iter = props.keySet().iterator();
        while ( iter.hasNext() ) {
            String key = (String)iter.next();
            if ( propertyHasGroup( key ) ) {
                propGroups.add( StringUtil.getFirstPart( key, GROUP_SEPARATOR ) );
            }
        }

        return propGroups.toArray(new String[ propGroups.size() ]);
    }


    /**
     * Get the properties in the specified group, stripped of the group name.
     *
     * <p>
     * For example, suppose you have the following properties:
     *
     * <pre><code>
     *     group1.s1=abc
     *     group1.s2=def
     *     group2.t1=123
     *     group2.t2=456
     *     group3.u=xyz
     * </code></pre>
     *
     * Calling this method with &quot;group2&quot; would return the following
     * properties:
     *
     * <pre><code>
     *     t1=123
     *     t2=456
     * </code></pre>
     *
     * </p>
     *
     * @param groupName name of the group for which properties are to be returned
     *
     * @return Properties object instance with the short sub-property names
     * in the specified group.
     */
    public Properties getPropertyGroup( String groupName ) {
        // Splits every property on each call. An unknown group gives null, not an empty
        // Properties.
        Map<String, Properties> groups = PropertiesUtil.splitPropertyGroups( this.props );
        Properties groupProps = groups.get( groupName );
        return groupProps;
    }

    private boolean propertyHasGroup( String property ) {
        return (property != null) && (property.indexOf( GROUP_SEPARATOR ) >= 0);
    }

    /**
     * Adds a single property to this manager.
     *
     * @param property property name
     * @param value property value
     */
    public void addProperty( String property, String value ) {
        // Stored without variable resolution, unlike addProperties. A null name or value throws
        // NullPointerException.
        this.props.setProperty( property, value );
    }

    /**
     * Removes the specified property.
     *
     * @param property property to remove
     *
     * @return <code>true</code> if the property was removed, <code>false</code>
     * otherwise
     */
    public boolean removeProperty( String property ) {
        return this.props.remove( property ) != null;
    }

    /**
     * Add a collection of properties to this manager.
     * If one or more properties in the specified properties file already
     * exist in this property manager, the values be overwritten with the values
     * in the specified properties file.
     *
     * <p>
     * This method also resolves any variables in the property values.
     * To be resolved, properties whose values contain a variable must be for the
     * variable property already loaded.
     *
     * </p>
     *
     * @param props properties to add or overwrite
     */
    public void addProperties( Properties props ) {
        // Merge first so new values overwrite old ones and can serve as variables. Resolution then
        // runs over all properties, so older values can resolve against newly added keys.
        this.props.putAll( props );

        resolveVariables();
    }

    /**
     * Repeats full passes until one changes nothing. This lets chains such as culture=%id%,
     * id=%me% resolve whatever the hash order. Unknown variables stay as literal text.
     */
    private void resolveVariables() {
        // continue to resolve variables until there are no further resolutions
        // in one pass
        boolean changed = true;
        while ( changed ) {
            changed = false;
            Set<Map.Entry<String,String>> entries =
                    (Set)ObjectUtil.unsafeCast( props.entrySet() );
            for (Map.Entry<String,String> entry : entries) {
                String value = entry.getValue();

                // optimization to skip to next if there is no
                // '%' character -- short cuts regex processing...
                if (value == null || (value.indexOf('%') < 0)) {
                    continue;
                }

                // perform variable expansion
                StringBuffer expandedString = new StringBuffer();
                Matcher matcher = VARIABLE_PATTERN.matcher( value );
                while (matcher.find()) {
                    String varName = matcher.group(1);
                    if (varName == null) {
                        varName = matcher.group(2);
                    }
                    // A value that refers to its own key stays verbatim.
                    String varValue = varName.equals( entry.getKey() )
                            ? null : props.getProperty( varName );
                    if (varValue != null) {
                        // quoteReplacement keeps any '$' or '\' in the value from being read as a
                        // group reference.
                        matcher.appendReplacement( expandedString, Matcher.quoteReplacement( varValue ) );
                    } else {
                        // Writes the match back so an unknown variable stays verbatim. It holds
                        // only '%' and word characters, so it needs no quoting.
                        matcher.appendReplacement( expandedString, matcher.group(0) );
                    }
                }
                matcher.appendTail( expandedString );

                // did it work?
                String out = expandedString.toString();
                // Only a real change sets the flag. setValue does not alter the map's structure,
                // so the iteration can continue.
                if (!out.equals(value)) {
                    entry.setValue( out );
                    changed = true;
                }
            }
        }
    }

    /**
     * Adds a group of properties with the given group name.
     * Each property name in the specified property group
     * will be prefixed by the group name.
     * If one or more properties in the specified property group already
     * exist in this property manager, the values be overwritten with the
     * values in the specified property group.
     *
     * <p>
     * For example, the following properties:
     *
     * <pre><code>
     *    b=123
     *    c=456
     * </code></pre>
     *
     * Would be added as
     *
     * <pre><code>
     *    group.b=123
     *    group.c=456
     * </code></pre>
     *
     * While properties a=&quot;abc&quot; in the current property group
     * will remain intact.
     *
     * </p>
     *
     * @param groupName property group name to insert above group of properties.
     * @param properties group of properties to insert into this manager.
     */
    public void addPropertyGroup( String groupName, Properties properties ) {
        Properties renamedProps = PropertiesUtil.createPropertyGroup( groupName, properties );
        addProperties( renamedProps );
    }

    /**
     * Removes a group of properties from this property manager.
     *
     * <p>
     * For example, suppose you have a property manager with the following
     * contents:
     *
     * <pre><code>
     *  a=abc
     *  b=xyz
     *  c.1=def
     *  c.2=ghi
     * </code></pre>
     *
     * If <code>removePropertyGroup( "c" )</code> is called on this instance,
     * the property manager will now contain:
     *
     * <pre><code>
     *  a=abc
     *  b=xyz
     * </code></pre>
     *
     * </p>
     * Only group properties will be removed.
     *
     * @param groupName group of properties to remove
     */
    public void removePropertyGroup( String groupName ) {
        Iterator<Map.Entry<Object,Object>> iter = props.entrySet().iterator();
        // The prefix includes the separator, so removing "a" keeps plain "a" and keys such as
        // "ab.x".
        String groupPrefix = groupName + GROUP_SEPARATOR;

        while ( iter.hasNext() ) {
            Map.Entry<Object,Object> entry = iter.next();
            if ( ((String)entry.getKey()).startsWith( groupPrefix ) ) {
                iter.remove();
            }
        }
    }

    /**
     * Returns the keys contained in this property manager.
     *
     * @return keys contained in this property manager.
     */
    public Set<String> getPropertyKeys() {
        // A copy, so callers cannot change the manager's keys through it.
        Set<String> keys = new HashSet<String>();
        for (Object propKey : props.keySet())
            keys.add((String)propKey);
        return keys;
    }

}
