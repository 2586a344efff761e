package noNamespace;

/**
 * Holds the class objects used to find the schema type system.
 */
class WsdlSummaryDocumentClasses
{
    static Class wsdlSummaryDocumentClass = loadClass("noNamespace.WsdlSummaryDocument");
    /**
     * "$WsdlSummary" is the binary name of the nested interface, as Class.forName requires; a
     * dotted name would not be found.
     */
    static Class wsdlSummaryClass = loadClass("noNamespace.WsdlSummaryDocument$WsdlSummary");
    
    /**
     * Loads a class by name, turning a missing class into a NoClassDefFoundError.
     */
    static Class loadClass(String classname)
    {
        try
        {
            // Not initialized here: the document and its nested interface read these fields while
            // they initialize, so loading one must not start the other's initialization.
            return Class.forName(classname, false, WsdlSummaryDocumentClasses.class.getClassLoader());
        }
        catch (ClassNotFoundException e)
        {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }
    
    
}
