package com.bea.sync.common.util;

import java.util.Collection;
import java.util.Iterator;

/**
 * No-instance class. Used only as a container for useful methods that have
 * nothing to do with classes or objects.
 *
 */
public final class ObjectUtil
{
    private static final ResourceUtil MSGS = new ResourceUtil(ObjectUtil.class);
    private ObjectUtil() { }
    
    /**
     * This method is similar to Object.equals, but this method provides
     * null checking.
     * 
     * @param o1 an object 
     * @param o2 the subject object
     * @return true if o1 == null && o2 == null or o1.equals(o2)
     */
    public static boolean equalsWithNull(Object o1, Object o2)
    {
        // null equals only null. Otherwise the result is o1.equals(o2), so any asymmetry in o1's
        // equals carries through.
        if (o1 == null)
        {
            return (o2 == null);
        }  
        else
        {
            if (o2 == null)
            {
                return false;
            }
            else
            {
                return o1.equals(o2);
            }
        }
    }
    
    
    
    /**
     * A hashCode method to be used when the object's fields can contain null
     * values. Makes use of {@link #PRIMES} to generate the hashcode based on null
     * values.
     *
     * @param args fields to be used in the object's hash code algorithm.
     *
     * @return int containing the hash code value for the given fields.
     */
    public static int hashCodeWithNull(Object... args)
    {
        // A lone null literal is passed as the array itself, so hashCodeWithNull(null) throws
        // here.
        if (args == null)
        {
            throw new IllegalArgumentException(MSGS.getString("args.hashcode_args.null"));
        }

        int hash = 1;
        int delta = 31; // constant used in calculating hash algorithm
        for( int i = 0; i < args.length; i++)
        {
            // null values contribute a prime chosen by their position
            if (args[i] == null)
            {
                // Nulls at different positions add different primes, wrapping after 20 arguments.
                // Example: (null, null) gives 31*1+11 = 42, then 31*42+13 = 1315.
                hash = (delta * hash) + PRIMES[i % PRIMES.length];
            }
            // if a collection, create a hashcode based on its elements
            else if( args[i] instanceof Collection)
            {
                Collection c = (Collection)args[i];
                // Elements are folded in iteration order. An empty collection adds nothing, so
                // (emptyList) hashes the same as no arguments, which is 1.
                for (Iterator iter = c.iterator(); iter.hasNext();)
                {
                    Object element = iter.next();
                    hash = (delta * hash) + (element == null ? 0 : element.hashCode());
                }
            }
            else
            {
                hash = (delta * hash) + args[i].hashCode();
            }
        }

        return hash;
    }

    /**
     * An array of prime numbers that is used to create a hashCode when
     * args array contains a null value.
     */
    static final int[] PRIMES = new int[] {11, 13, 17, 19, 23, 29, 37, 41, 43, 47, 53, 59,
            61, 67, 71, 73, 79, 83, 89, 97};
    
    /**
     * This is a convenience method to avoid the compiler warning when casting from Object
     * to Generic typed variable.
     * 
     * @param <T> the target type
     * @param x the object to cast
     * @return x cast to T
     */
    @SuppressWarnings("unchecked")
    public static <T> T unsafeCast(Object x)
    {
       // There is no runtime check here. A wrong T shows up as a ClassCastException where the
       // caller uses the result.
       return(T)x;
    }
    
}
