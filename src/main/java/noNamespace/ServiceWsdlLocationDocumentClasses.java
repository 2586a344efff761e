package noNamespace;

/**
 * Holds the class objects used to find the schema type system.
 */
class ServiceWsdlLocationDocumentClasses
{
    /**
     * Runs during static initialization. If the interface cannot be found, the
     * NoClassDefFoundError fails initialization of this class.
     */
    static Class serviceWsdlLocationDocumentClass = loadClass("noNamespace.ServiceWsdlLocationDocument");
    
    /**
     * Loads a class by name, turning a missing class into a NoClassDefFoundError.
     */
    static Class loadClass(String classname)
    {
        try
        {
            return Class.forName(classname);
        }
        catch (ClassNotFoundException e)
        {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }
    
    
}
