/*
 * Tests CollectionUtil's set-building helper and its long boxing and unboxing helpers. Each test
 * builds its input by hand, then compares the result either with a value built separately or with
 * the input, element by element.
 */
package com.bea.sync.common.util;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import junit.framework.TestCase;

public class CollectionUtilTest
    extends TestCase
{

    public void testAsSet_empty()
    {
        // Calling the varargs method with no arguments passes an empty array, which must give a
        // set that is empty but not null.
        final Set<?> v = CollectionUtil.asSet();
        assertNotNull( v );
        assertTrue( v.isEmpty() );
    }

    public void testAsSet_single()
    {
        final Set<String> v = CollectionUtil.asSet( "këwl" ); //$NON-NLS-1$
        final Set<String> v2 = Collections.singleton( "këwl" ); //$NON-NLS-1$
        final Set<String> v3 = new HashSet<String>();
        v3.add( "këwl" ); //$NON-NLS-1$
        // Set equality goes by content, so the HashSet result equals both a singleton set and a
        // hand-filled HashSet that hold the same string.
        assertEquals( v, v2 );
        assertEquals( v, v3 );
    }

    public void testAsSet_multiple()
    {
        // The int arguments autobox to Integer, so the result equals a set of the boxed values 5,
        // 10 and 15.
        final Set<Integer> v = CollectionUtil.asSet( 5, 10, 15 );
        final Set<Integer> v2 = new HashSet<Integer>();
        v2.add( 5 );
        v2.add( 10 );
        v2.add( 15 );
        assertEquals( v, v2 );
    }

    public void testToCollection()
    {
        final long[] longs = new long[] {1, 2, 3, 4, 5};
        final List<Long> longObjs = CollectionUtil.toList( longs );
        for ( int i = 0; i < longObjs.size(); i++ )
        {
            assertEquals( longs[i], longObjs.get( i ).longValue() );
        }
    }

    public void testToLongObjectArray()
    {
        final long[] longs = new long[] {1, 2, 3, 4, 5};
        final Long[] longObjs = CollectionUtil.toObjectArray( longs );
        for ( int i = 0; i < longObjs.length; i++ )
        {
            assertEquals( longs[i], longObjs[i].longValue() );
        }
    }

    public void testToLongPrimitiveArray()
    {
        final Long[] longObjs = new Long[] {1L, 2L, 3L, 4L, 5L};
        final long[] longs = CollectionUtil.toPrimitiveArray( longObjs );
        for ( int i = 0; i < longs.length; i++ )
        {
            assertEquals( longObjs[i].longValue(), longs[i] );
        }
    }

    public void testToLongPrimitiveArrayWithNullObject()
    {
        // The null at index 2 makes longValue() throw NullPointerException inside
        // toPrimitiveArray. The catch returns, so fail is reached only if no exception is thrown.
        final Long[] longObjs = new Long[] {1L, 2L, null, 4L, 5L};
        try
        {
            CollectionUtil.toPrimitiveArray( longObjs );
        }
        catch ( NullPointerException expected )
        {
            // success
            return;
        }

        fail( "Expected exception not encountered" );

    }

    public void testToLongPrimitiveArrayFromCollection()
    {
        // Arrays.asList keeps the given order, so iterating the collection inside toPrimitiveArray
        // lines up index i with longObjs.get(i).
        final List<Long> longObjs = Arrays.asList( 1L, 2L, 3L, 4L, 5L );
        final long[] longs = CollectionUtil.toPrimitiveArray( longObjs );
        for ( int i = 0; i < longs.length; i++ )
        {
            assertEquals( longObjs.get( i ).longValue(), longs[i] );
        }
    }
}
