/*
 * Checks ClassHierarchyComparator by comparing single pairs of classes and by sorting arrays of
 * classes with it. The pair tests set the null rules: a null compares greater than any class, so
 * it sorts after classes, and two nulls or the same class compare equal. The sort tests go through
 * helpTestSort, which sorts the given array in place and then checks it against an expected order
 * element by element. Each sort test therefore fixes one exact order, not just that a superclass
 * comes before its subclasses.
 */
package com.bea.sync.common.util;

import java.util.Arrays;
import java.util.IllegalFormatException;
import java.util.regex.PatternSyntaxException;

import junit.framework.TestCase;

public class ClassHierarchyComparatorTest
    extends TestCase
{
    /**
     * Every test method in this object shares this one comparator; JUnit 3 builds a fresh test
     * object for each test method, so each test gets its own.
     */
    private ClassHierarchyComparator comparator = new ClassHierarchyComparator();

    public void testSame()
    {
        assertEquals( 0, comparator.compare( String.class, String.class ) );
    }

    public void testNullFirst()
    {
        assertTrue( comparator.compare( null, String.class ) > 0 );
    }

    public void testNullSecond()
    {
        assertTrue( comparator.compare( String.class, null ) < 0 );
    }

    public void testNulls()
    {
        assertEquals( 0, comparator.compare( null, null ) );
    }

    /**
     * Prints the array before and after sorting so a wrong order can be read from the output. The
     * loop runs over classes.length, so expected must have at least as many entries as classes.
     */
    private void helpTestSort( Class<?>[] classes, Class<?>[] expected )
    {
        System.out.println( "\nbefore: " + Arrays.asList( classes ) ); //$NON-NLS-1$
        Arrays.sort( classes, comparator );
        System.out.println( "after: " + Arrays.asList( classes ) ); //$NON-NLS-1$

        for ( int i = 0; i < classes.length; i++ )
        {
            assertEquals( expected[i], classes[i] );
        }
    }

    /**
     * Four classes on one inheritance chain must come out root first: Throwable, Exception,
     * IllegalArgumentException, then its subclass IllegalFormatException.
     */
    public void testSort_singleHierarchy()
    {
        Class<?>[] classes = new Class[]
            {
                IllegalFormatException.class,
                Exception.class,
                IllegalArgumentException.class,
                Throwable.class
            };

        Class<?>[] expected = new Class[]
            {
                Throwable.class,
                Exception.class,
                IllegalArgumentException.class,
                IllegalFormatException.class
            };
        helpTestSort( classes, expected );
    }

    public void testSort_singleHierarchyWithSiblings()
    {
        Class<?>[] classes = new Class[]
            {
                IllegalFormatException.class,
                Exception.class,
                IllegalArgumentException.class,
                Throwable.class,
                NumberFormatException.class,
                PatternSyntaxException.class,
                IllegalStateException.class,
                IndexOutOfBoundsException.class
            };

        Class<?>[] expected = new Class[]
            {
                Throwable.class,
                Exception.class,
                IllegalArgumentException.class,
                IllegalStateException.class,
                IndexOutOfBoundsException.class,
                NumberFormatException.class,
                IllegalFormatException.class,
                PatternSyntaxException.class
            };
        helpTestSort( classes, expected );
    }

    /**
     * None of these three classes is a superclass of another, and the expected order Exception,
     * String, System is the alphabetical order of their names.
     */
    public void testSort_noRelationship()
    {
        Class<?>[] classes = new Class[]
            {
                System.class,
                String.class,
                Exception.class
            };

        Class<?>[] expected = new Class[]
            {
                Exception.class,
                String.class,
                System.class
            };
        helpTestSort( classes, expected );
    }

    public void testSort_singleTree()
    {
        Class<?>[] classes = new Class[]
            {
                RuntimeException.class,
                OutOfMemoryError.class,
                Error.class,
                Throwable.class,
                IllegalArgumentException.class
            };

        Class<?>[] expected = new Class[]
            {
                Throwable.class,
                Error.class,
                OutOfMemoryError.class,
                RuntimeException.class,
                IllegalArgumentException.class
            };
        helpTestSort( classes, expected );
    }

    /**
     * Both nulls end up after the two classes, which agrees with testNullFirst and testNullSecond.
     */
    public void testSort_nulls()
    {
        Class<?>[] classes = new Class[]
            {
                null,
                Exception.class,
                null,
                IllegalArgumentException.class
            };

        Class<?>[] expected = new Class[]
            {
                Exception.class,
                IllegalArgumentException.class,
                null,
                null,
            };
        helpTestSort( classes, expected );
    }
}
