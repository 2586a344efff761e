package com.bea.sync.common.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

/**
 * Static helpers for loading, saving and reshaping Properties. Keys, and in transformProps and
 * splitPropertyGroups also values, are cast to String, so a Properties holding other types fails
 * with ClassCastException.
 */
public class PropertiesUtil {

	/**
	 * Resolved when the class initializes, from the bundle named after this package plus
	 * "resource". If that bundle is missing, the ResourceUtil constructor rethrows and the class
	 * cannot be initialized.
	 */
	private static final ResourceUtil MSGS = new ResourceUtil(PropertiesUtil.class);

    /**
     *  No instances constructed.
     */
    private PropertiesUtil() {
    }

    /**
     * Loads a properties object from a file.
     * This method throws an {@link IOException} if the specified file cannot
     * be found or read.
     *
     * @param fileName name of the properties file to load
     *
     * @return properties file as a {@link Properties} instance
     *
     * @throws IOException if the file does not exist or cannot be read
     * @throws IllegalArgumentException if the specified file name is <code>null</code>
     */
    public static Properties loadFile( String fileName )
         throws IOException {
        // Checked before new File, which would throw NullPointerException on null. This gives a
        // localized IllegalArgumentException instead.
        if (fileName == null) {
            String msg = MSGS.getString("args.filename.load.null");
			throw new IllegalArgumentException(msg);
        }

        File file = new File( fileName );
        // Existence and readability are checked separately so each case gets its own message.
        // getCanonicalFile can itself throw an IOException.
        if (!file.exists()) {
            String msg = MSGS.getString("resource.file.does_not_exist",file.getCanonicalFile());
			throw new IOException(msg);
        }
        if (!file.canRead()) {
            String msg = MSGS.getString("resource.file.cannot_read",file.getCanonicalFile());
			throw new IOException(msg);
        }

        // use buffered streams
        BufferedInputStream input
            = new BufferedInputStream( new FileInputStream(file) );
        // Properties.load on a byte stream decodes the file as ISO 8859-1.
        Properties props = new Properties();
        // Closing in finally releases the file handle even when load throws on malformed input.
        try {
            props.load( input );
        } finally {
            input.close();
        }

        return props;
    }

    /**
     *  Loads a resource from the classpath.  Unlike {@link #loadFile},
     *  this is not intended to load resources from disk.
     *
     * @param resourceName name of the resource to load
     *
     * @return properties file as a {@link Properties} object instance
     *
     * @throws IOException if the resource does not exist in the classpath
     */
    public static Properties loadResource( String resourceName )
         throws IOException
    {
        if (resourceName == null) {
			String msg = MSGS.getString("args.resourcename.load.null");
			throw new IllegalArgumentException(msg);
        }

        Properties loaded = new Properties();
        // Uses the system class loader, so the name is a slash-separated path with no leading
        // slash, as in "com/bea/sync/common/util/test.props".
        InputStream propStream = ClassLoader.getSystemResourceAsStream( resourceName );
        if ( (propStream != null) ) {
            try {
                loaded.load( propStream );
            } finally {
                propStream.close();
            }
        } else {
            String msg = MSGS.getString("resource.classpath.not_found", resourceName);
			throw new IOException(msg);
        }
        return loaded;
    }

    /**
     *  Save a properties object to a file.
     *
     *  @param props properties to save
     *  @param fileName name of the file to save properties to
     *
     *  @throws IOException if the file cannot be saved (written to)
     *  @throws IllegalArgumentException if <code>fileName</code> is null
     */
    public static void save( Properties props, String fileName )
           throws IOException
    {
        if (fileName == null) {
			String msg = MSGS.getString("args.filename.save.null");
			throw new IllegalArgumentException(msg);
        }

        File file = new File( fileName );

        // use buffered streams
        BufferedOutputStream output = new BufferedOutputStream( new FileOutputStream(file) );
        try {
            // A null comment writes no comment line, but store still writes its timestamp line.
            props.store( output, null );
        } finally {
            output.close();
        }
    }

    /**
     *  Transforms a Properties object that contains only String values to
     *  a typed based on a map of types for each key.
     *  For example,
     *
     *  <pre><code>
     *   Properties props1;
     *   Map props2;
     *
     *   props1.setProperty( "key1", "abc" );
     *   props1.setProperty( "key2", "123" );
     *   props1.setProperty( "key3", "true" );
     *   props1.setProperty( "key4", "abc" );
     *
     *   Map<String, Class<?>> types = new HashMap<String, Class<?>>();
     *   types.put( "key1", String.class );
     *   types.put( "key2", Integer.class );
     *   types.put( "key3", Boolean.class );
     *   types.put( "key4", Object.class );
     *
     *   // key1 = (String) abc
     *   // key2 = (Integer) 123
     *   // key3 = (Boolean) true
     *   // key4 = (String) abc
     *   props2 = transformProps( props1, types );
     * </code></pre>
     *
     * @param props properties object to transform
     * @param propTypes mapping of keys to types
     *
     * @return Map object instance with keys mapped to the transformed values.
     * Values will be automatically transformed according to the type associated with the keys.
     */
    public static Map<String,Object> transformProps( Properties props, Map<String,Class<?>> propTypes ) {
        Map<String,Object> transformed = new HashMap<String,Object>();
        for (Map.Entry entry : props.entrySet()) {
            String propKey = (String)entry.getKey();
            String propValue = (String)entry.getValue();

            Class type = propTypes.get( propKey );
            // A key with no listed type, a String type, or a null value keeps its raw String.
            if (type == null || type.equals(String.class) || propValue == null) {
                // leave unchanged
                transformed.put( propKey, propValue );
            } else if (type.equals(Integer.class)) {
                // Integer.valueOf and Long.valueOf throw NumberFormatException on text such as
                // "abc". Boolean.valueOf never throws: anything but "true", in any case, gives
                // false.
                transformed.put( propKey, Integer.valueOf( propValue ) );
            } else if (type.equals(Long.class)) {
                transformed.put( propKey, Long.valueOf( propValue ) );
            } else if (type.equals(Boolean.class)) {
                transformed.put( propKey, Boolean.valueOf( propValue ) );
            } else {
                // Other types, for example Object.class, also keep the raw String.
                transformed.put( propKey, propValue );
            }
        }

        return transformed;
    }

    /**
     *  Given a {@link Properties} instance, separates properties that have
     *  the '.' character in them into sub-property groups and returns
     *  a Map of the groups.
     *
     *  <p>
     *  For example if the method receives a properties instance with the
     *  following contents:
     *
     *  <pre><code>
     *      server.hostname = localhost
     *      server.user_name = admin
     *      server.password = admin
     *      server.failureRetries = 3
     *
     *      datasource.dbms = oracle
     *      datasource.jdbc_driver = oracle.jdbc.OracleDriver
     *      datasource.jdbc_url = jdbc:oracle:thin:@db.example:1521:ORCL
     *      datasource.poolInitialSize = 5
     *      datasource.poolMinSize = 5
     *      datasource.poolMaxSize = 100
     *  </pre></code>
     *
     *  This method would return a Map of two Properties objects:
     *  <code>server</code>, and <code>datasource</code>.
     *
     *  </p>
     *
     * @param props source properties to split
     *
     * @return Map of Properties object instances, one instance for each unique `.' group
     * in the source properties
     */
    public static Map<String,Properties> splitPropertyGroups( Properties props ) {
        // The group is the text before the first separator, and the short name is the rest. For
        // example "server.hostname" goes to group "server" as "hostname". Keys without a separator
        // go to the "" group.
        Map<String, Properties> groups = new HashMap<String, Properties>();
        for ( Map.Entry entry : props.entrySet() ) {
            String propName = (String)entry.getKey();
            String propValue = (String)entry.getValue();

            String group = null;
            String shortName = null;
            boolean hasGroup = propName.indexOf( PropertyManager.GROUP_SEPARATOR ) >= 0;
            if ( hasGroup ) {
                group = StringUtil.getFirstPart( propName, PropertyManager.GROUP_SEPARATOR );
                shortName = StringUtil.getAllButFirstPart(propName, PropertyManager.GROUP_SEPARATOR);
            } else {
                group = "";
                shortName = propName;
            }

            Properties groupProps = groups.get( group );
            // Each group's Properties is created on the first key that names it.
            if ( groupProps == null ) {
                groupProps = new Properties();
                groups.put( group, groupProps );
            }
            groupProps.setProperty( shortName, propValue );
        }
        return groups;
    }

    /**
     *  Builds up a {@link Properties} instance out of the specified
     *  group name and group properties.
     *
     * @param groupName name of the group
     * @param groupProps map of group properties.
     *
     * @return new {@link Properties} instance with each key prefixed by the
     * specified group name.
     */
    public static Properties createPropertyGroup( String groupName, Map groupProps ) {
        // Each key becomes groupName + '.' + key, so group "g" with key "a" gives "g.a".
        Properties props = new Properties();
        Iterator iter = groupProps.entrySet().iterator();
        while ( iter.hasNext() ) {
            Map.Entry prop = (Map.Entry)iter.next();
            String propKey = groupName + PropertyManager.GROUP_SEPARATOR + (String)prop.getKey();
            Object value = prop.getValue();
            String propValue = null;
            // setProperty rejects null, so a null value is stored as "". Other values go through
            // toString, e.g. 5 gives "5" and Boolean.TRUE gives "true".
            if ( value == null ) {
                propValue = "";
            } else {
                propValue = prop.getValue().toString();
            }
            props.setProperty( propKey, propValue );
        }

        return props;
    }

    /**
     * Copies the entries of the source properties into a new map.
     * 
     * @param props properties to convert into a map
     * 
     * @return map of the specified properties
     */
    public static Map<String,Object> toMap(Properties props) {
        // A new map, so later changes to it leave props untouched. Values are put in as they are,
        // not converted to other types.
        Map<String,Object> map = new HashMap<String,Object>();
        Set<Map.Entry<Object, Object>> entries = props.entrySet();
        for (Map.Entry<Object, Object> entry: entries) {
        	String key = (String) entry.getKey();
        	Object value = entry.getValue();
        	map.put(key, value);
        }
        return map;    	
    }
    

}
