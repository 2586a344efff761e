package com.bea.sync.common.util;

import java.io.Serializable;
import java.util.Comparator;

/**
 * Orders classes so that a class comes before its subclasses and implementing classes; classes
 * that are not related are ordered by name. null comes after any class. Only the same class
 * compares as 0.
 */
public class ClassHierarchyComparator implements Comparator<Class<?>>, Serializable
{
    private static final long serialVersionUID = 1L;

    public int compare(Class<?> c1, Class<?> c2)
    {
        if (c1 == c2)
            return 0;
        if (c1 == null)
            return 1;
        if (c2 == null)
            return -1;
        if (c1.isAssignableFrom(c2))
            return -1;
        if (c2.isAssignableFrom(c1))
            return 1;
        return c1.getName().compareTo(c2.getName());
    }
}
