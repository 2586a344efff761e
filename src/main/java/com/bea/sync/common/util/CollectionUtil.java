package com.bea.sync.common.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Utility functions dealing with Java collections.
 * 
 */
public final class CollectionUtil
{

    /**
     * Default constructor not used.
     */
    private CollectionUtil()
    {
        // Not used
    }

    /**
     * Converts an array of zero or more elements into a {@link Set}.
     * 
     * @param <T> The type of the elements of the set.
     * @param values The elements to put in the set
     * @return Set of elements
     */
    public static <T> Set<T> asSet( final T... values )
    {
        // Duplicates collapse, and iteration order is that of HashSet, not of the arguments. With
        // no arguments the set is empty. A null array passed as the varargs makes Arrays.asList
        // throw NullPointerException.
        return new HashSet<T>( Arrays.asList( values ) );
    }

    /**
     * Converts primitive array of longs into a list of {@link Long} autoboxed objects.
     * 
     * @param longs The long values
     * @return List of autoboxed values
     */
    public static List<Long> toList( final long[] longs )
    {
        // Construct a list big enough to prevent reallocations
        final List<Long> longObjs = new ArrayList<Long>( longs.length );
        // A null array throws NullPointerException at longs.length, before this loop starts.
        for ( int i = 0; i < longs.length; i++ )
        {
            longObjs.add( Long.valueOf( longs[i] ) );
        }
        return longObjs;
    }

    /**
     * Converts primitive array of longs into an array autoboxed {@link Long} objects.
     * 
     * @param longs The long values
     * @return Array of autoboxed values
     */
    public static Long[] toObjectArray( final long[] longs )
    {
        final Long[] longObjs = new Long[longs.length];
        for ( int i = 0; i < longs.length; i++ )
        {
            // Autoboxing here goes through Long.valueOf, matching toList.
            longObjs[i] = longs[i];
        }
        return longObjs;
    }

    /**
     * Converts a collection of Long objects into an array of longs.
     * 
     * @param longObjs The object values.
     * @return array of primitive types (which will be the same number of entries as the collection).
     * @throws NullPointerException if any of the objects are null
     */
    public static long[] toPrimitiveArray( final Collection<Long> longObjs )
    {
        final long[] longs = new long[longObjs.size()];
        int index = 0;
        // index advances together with the iterator, so the array follows the collection's
        // iteration order.
        for ( Iterator i = longObjs.iterator(); i.hasNext(); index++ )
        {
            // A null element throws NullPointerException, and the partly filled array is
            // discarded.
            longs[index] = ( (Long) i.next() ).longValue();
        }
        return longs;
    }

    /**
     * Converts an array of Long objects into an array of longs.
     * 
     * @param longObjs The array of long-based objects.
     * @return array of primitive types (which will be the same number of entries as the array).
     * @throws NullPointerException if any of the objects are null
     */
    public static long[] toPrimitiveArray( final Long[] longObjs )
    {
        final long[] longs = new long[longObjs.length];
        for ( int i = 0; i < longObjs.length; i++ )
        {
            // A null element throws NullPointerException here, as
            // testToLongPrimitiveArrayWithNullObject expects.
            longs[i] = longObjs[i].longValue();
        }
        return longs;
    }
}
