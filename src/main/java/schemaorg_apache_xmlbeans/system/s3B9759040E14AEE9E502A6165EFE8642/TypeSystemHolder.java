/*
 * Builds this package's schema type system once, in the static initializer. loadTypeSystem uses
 * reflection to load the XMLBeans class SchemaTypeSystemImpl through the holder's own class
 * loader, then calls its constructor that takes a Class, passing the holder class. The two static
 * Class fields cache the results of classForName lookups.
 */
package schemaorg_apache_xmlbeans.system.s3B9759040E14AEE9E502A6165EFE8642;

import org.apache.xmlbeans.SchemaTypeSystem;

public class TypeSystemHolder
{
  
  public static final SchemaTypeSystem typeSystem;
  
  private TypeSystemHolder()
      {
  }

  private static final SchemaTypeSystem loadTypeSystem()
  {
    try {
      // Passing true initializes the loaded class, and using the holder's class loader resolves it
      // from the same place this holder came from.
      Class<?> stsClass =
        Class.forName("org.apache.xmlbeans.impl.schema.SchemaTypeSystemImpl",
            true, (typeSystemHolderClass == null ? (typeSystemHolderClass = classForName(
                    "schemaorg_apache_xmlbeans.system.s3B9759040E14AEE9E502A6165EFE8642.TypeSystemHolder")) : typeSystemHolderClass).getClassLoader());


      java.lang.reflect.Constructor<?> c =
        stsClass.getConstructor((classClass == null ? (classClass = classForName("java.lang.Class")) : classClass));


      return  (SchemaTypeSystem) c.newInstance(new Object[]
            { (typeSystemHolderClass == null ? (typeSystemHolderClass = classForName(
                    "schemaorg_apache_xmlbeans.system.s3B9759040E14AEE9E502A6165EFE8642.TypeSystemHolder")) : typeSystemHolderClass) });
    } catch (ClassNotFoundException e) {
      // A missing implementation class is rethrown unchecked, with the original exception kept as
      // the cause.
      throw new RuntimeException("Cannot load org.apache.xmlbeans.impl.SchemaTypeSystemImpl: make sure xbean.jar is on the classpath.", e);
    } catch (Exception e) {
      throw new RuntimeException("Could not instantiate SchemaTypeSystemImpl (" +
          e.toString() + "): is the version of xbean.jar correct?", e);
    }
  }
      
  //
  // Static class loader stuff used by the code above
  //
  static Class typeSystemHolderClass;
  static Class classClass;

  static Class classForName( String className )
  {
    try {
      return Class.forName( className );
    } catch (ClassNotFoundException x) {
      // The checked lookup failure becomes an unchecked error, with the original exception as its
      // cause.
      throw (NoClassDefFoundError)new NoClassDefFoundError( ).initCause( x );
    }
  }


  static {
    // If this throws, the JVM wraps the exception in an ExceptionInInitializerError.
    typeSystem = loadTypeSystem();
  }
}
