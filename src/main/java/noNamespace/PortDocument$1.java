/*
 * Holds two static Class fields and a name-based class lookup that reports a missing class as
 * NoClassDefFoundError caused by the ClassNotFoundException.
 */
package noNamespace;

class PortDocument$1
{
    static java.lang.Class portDocumentClass;
    static java.lang.Class portClass;
    
    static java.lang.Class classForName ( java.lang.String name )
    {
        try
        {
            try
            {
                return java.lang.Class.forName( name );
            }
            
            catch ( java.lang.ClassNotFoundException e )
            {
                throw new java.lang.NoClassDefFoundError().initCause( e );
            }
        }
        
        catch ( java.lang.Throwable t )
        {
            throw rethrow( t );
        }
        
    }
    
    // Throws the given throwable without declaring it as checked.
    private static < T extends java.lang.Throwable > java.lang.RuntimeException rethrow ( java.lang.Throwable t ) 
        throws T
    {
        // The cast to T is erased at run time, so t is thrown with its real class and the cast
        // itself cannot fail.
        throw (T)t;
    }
    
}
