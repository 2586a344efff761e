package com.bea.sync.common.util;

import java.io.Serializable;

/**
 * Two values held together, equal by value.
 *
 * @param <A> type of the first value
 * @param <B> type of the second value
 */
public class Pair<A, B> implements Serializable
{
    private static final long serialVersionUID = 1L;

    private A a;
    private B b;

    public Pair()
    {
    }

    public Pair(A a, B b)
    {
        this.a = a;
        this.b = b;
    }

    public A getA()
    {
        return a;
    }

    public B getB()
    {
        return b;
    }

    @Override
    public boolean equals(Object o)
    {
        if (!(o instanceof Pair))
            return false;
        Pair<?, ?> other = (Pair<?, ?>) o;
        return ObjectUtil.equalsWithNull(a, other.a) && ObjectUtil.equalsWithNull(b, other.b);
    }

    @Override
    public int hashCode()
    {
        return ObjectUtil.hashCodeWithNull(a, b);
    }

    @Override
    public String toString()
    {
        return "Pair<" + a + "," + b + ">";
    }
}
