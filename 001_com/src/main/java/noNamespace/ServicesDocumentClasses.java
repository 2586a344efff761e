package noNamespace;

/**
 * Holds the class objects used to find the schema type system.
 */
class ServicesDocumentClasses
{
    static Class servicesDocumentClass = loadClass("noNamespace.ServicesDocument");
    /**
     * "$Services" is the binary name of the nested interface, which Class.forName requires; a
     * dotted name would not be found.
     */
    static Class servicesClass = loadClass("noNamespace.ServicesDocument$Services");
    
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
