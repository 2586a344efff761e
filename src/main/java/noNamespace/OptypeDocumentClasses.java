package noNamespace;

/**
 * Caches the Class objects used to locate the schema type system.
 */
class OptypeDocumentClasses
{
    static java.lang.Class optypeDocumentClass;
    static java.lang.Class optypeDocumentOptypeClass;
    
    static java.lang.Class classForName(java.lang.String className) {
        java.lang.Class clazz = null;
        try { clazz = java.lang.Class.forName(className); }
        catch (java.lang.ClassNotFoundException cnfe) { throw (java.lang.NoClassDefFoundError) new java.lang.NoClassDefFoundError().initCause(cnfe); }
        return clazz;
    }
}
