package noNamespace;

/**
 * Caches the Class objects used to locate the schema type system.
 */
class OutputDocumentClasses
{
    static java.lang.Class outputDocumentClass;
    static java.lang.Class outputDocumentOutputClass;
    
    /**
     * Rethrows ClassNotFoundException as NoClassDefFoundError with its cause, so static type
     * initializers can call this.
     */
    static java.lang.Class classForName(java.lang.String className) {
        java.lang.Class clazz = null;
        try { clazz = java.lang.Class.forName(className); }
        catch (java.lang.ClassNotFoundException cnfe) { throw (java.lang.NoClassDefFoundError) new java.lang.NoClassDefFoundError().initCause(cnfe); }
        return clazz;
    }
}
