/*
 * Holds one SchemaTypeSystem built during class initialization by reflectively loading XMLBeans'
 * SchemaTypeSystemImpl through this holder's class loader and constructing it with the holder
 * class as its argument. Class lookups are cached in two static fields filled on first use.
 */
package schemaorg_apache_xmlbeans.system.s671948288AAA653C31FF81EF738ABEAF;

import org.apache.xmlbeans.SchemaTypeSystem;

public class TypeSystemHolder
{
    public static final SchemaTypeSystem typeSystem = loadTypeSystem();
    
    private TypeSystemHolder() { }
    
    private static final SchemaTypeSystem loadTypeSystem()
    {
        try
        {
            // A ClassNotFoundException from this lookup becomes the first RuntimeException below;
            // constructor or instantiation failures become the second.
            Class stsiClass = Class.forName("org.apache.xmlbeans.impl.schema.SchemaTypeSystemImpl", true, ( holderClass == null ? ( holderClass = classForName("schemaorg_apache_xmlbeans.system.s671948288AAA653C31FF81EF738ABEAF.TypeSystemHolder") ) : holderClass ).getClassLoader());
            java.lang.reflect.Constructor stsiCtor = stsiClass.getConstructor( ( classClass == null ? ( classClass = classForName("java.lang.Class") ) : classClass ) );
            return (SchemaTypeSystem) stsiCtor.newInstance( ( holderClass == null ? ( holderClass = classForName("schemaorg_apache_xmlbeans.system.s671948288AAA653C31FF81EF738ABEAF.TypeSystemHolder") ) : holderClass ) );
        }
        catch (ClassNotFoundException e)
        {
            throw new RuntimeException( "Cannot load org.apache.xmlbeans.impl.SchemaTypeSystemImpl: make sure xbean.jar is on the classpath.", e );
        }
        catch (Exception e)
        {
            throw new RuntimeException( "Could not instantiate SchemaTypeSystemImpl (" + e.toString() + "): is the version of xbean.jar correct?", e );
        }
    }
    
    /**
     * These fields have no initializers, so values assigned while typeSystem is initialized are
     * not reset later in static initialization.
     */
    static java.lang.Class holderClass, classClass;

    /**
     * Wraps ClassNotFoundException in NoClassDefFoundError, an Error that loadTypeSystem's catch
     * blocks do not intercept.
     */
    static java.lang.Class classForName(java.lang.String className)
    {
        try { return java.lang.Class.forName(className); }
        catch (java.lang.ClassNotFoundException e) { throw (java.lang.NoClassDefFoundError) new java.lang.NoClassDefFoundError().initCause(e); }
    }
}
