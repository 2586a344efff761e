/*
 * Loads connection settings from properties sources and answers lookups from them. Each public
 * lookup builds a new PropertyManager through loadPropMgr. That method reads the default resource
 * first and then, if the syncprops system property names a file, reads that file into the same
 * manager. Nothing is cached, so every call rereads both sources. getConnectionProperties returns
 * one named property group as a map, while the path and plugin lookups each read a single key.
 */
package com.bea.sync.common.util;

import java.io.IOException;
import java.util.Map;
import java.util.Properties;

public class ConnectionUtil
{
    /** desc in the properties file naming convention **/
    public static final String DESCRIPTOR_KEY = "descriptor";

    public static final String OVERRIDE_CONNECTION_PROPERTY = "syncprops";

    public static final String DEFAULT_CONNECTION_PROP_FILE_NAME = "defaultconnection.properties";

    public static final String ALER_CONNECTION = "aler";

    public static final String ALSB_CONNECTION = "alsb";

    public static final String ALER30_CONNECTION = "aler30";

    public static final String ALSB30_CONNECTION = "alsb30";
    
    public static final String ALSR_CONNECTION = "alsr";

    public static final String SAMPLE_LOCATION = "SAMPLES";

    public static final String TEMP_LOCATION = "TEMP";

    /**
     * Tries the named resource first. If that fails with IOException, the message goes to standard
     * error and the default resource is loaded instead; an IOException from that second load
     * reaches the caller.
     */
    public static PropertyManager loadConnectionProperties( String overridingPropFileName )
        throws IOException
    {
        PropertyManager mgr = null;
        try
        {
            mgr = loadProps( overridingPropFileName );
        }
        catch ( IOException e )
        {
            System.err.println( e.getMessage() );
            mgr = loadProps( DEFAULT_CONNECTION_PROP_FILE_NAME );
        }
        return mgr;
    }

    private static PropertyManager loadProps( String propFileName )
        throws IOException
    {
        PropertyManager mgr = new PropertyManager();
        mgr.loadFromResource( propFileName );
        return mgr;
    }

    /**
     * Load the default connection properties then load the overriding properties as System property, OVERRIDE_CONNECTION_PROPERTY.
     * 
     * @return Initialized PropertyManager
     * @throws IOException
     */
    public static PropertyManager loadPropMgr()
        throws IOException
    {
        PropertyManager mgr = loadProps( DEFAULT_CONNECTION_PROP_FILE_NAME );
        // When this property is unset, the manager holds only the defaults.
        String overrideFile = System.getProperty( OVERRIDE_CONNECTION_PROPERTY );
        if ( overrideFile != null )
        {
            mgr.loadFromFile( overrideFile );
        }

        return mgr;
    }

    /**
     * Returns the property group of the given name as a map object with properties initialized.
     * 
     * @param connectionName Name of the connection properties to grab.
     * @return Map of the properties for the realm, etc.
     * @see #loadPropMgr()
     * @throws IOException
     */
    public static Map<String, Object> getConnectionProperties( String connectionName )
        throws IOException
    {
        // Each call reloads both sources before picking out the group, so a changed override file
        // is seen on the next call.
        PropertyManager mgr = loadPropMgr();
        Properties connProps = mgr.getPropertyGroup( connectionName );
        return PropertiesUtil.toMap( connProps );
    }

    public static String getSampleRootPath() 
    {
        try
        {
            return loadPropMgr().getProperty( SAMPLE_LOCATION );
        }
        catch ( IOException e )
        {
            // The checked IOException is wrapped in an unchecked RuntimeException so these path
            // getters declare no exceptions; the descriptor lookups below do the same.
            throw new RuntimeException( e );
        }
    }

    public static String getTempRootPath() 
    {
        try
        {
            return loadPropMgr().getProperty( TEMP_LOCATION );
        }
        catch ( IOException e )
        {
            throw new RuntimeException( e );
        }
    }
    
    public static String getDescriptorClassName( String pluginName )
    {
        try
        {
            // The key is the upper-cased plugin name plus a suffix, so "aler" looks up ALER_CLASS.
            // A null pluginName throws NullPointerException here.
            String className = loadPropMgr().getProperty( pluginName.toUpperCase() + "_CLASS" );
            return className;
        }
        catch ( IOException e )
        {
            throw new RuntimeException( e );
        }
    }

    public static String getDescriptorClassPath( String pluginName )
    {
        try
        {
            // Uses the same key scheme with the _CLASSPATH suffix; for example, "alsb" reads
            // ALSB_CLASSPATH.
            String classpath = loadPropMgr().getProperty( pluginName.toUpperCase() + "_CLASSPATH" );
            return classpath;
        }
        catch ( IOException e )
        {
            throw new RuntimeException( e );
        }
    }
}
