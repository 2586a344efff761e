/*
 * Contract for turning property text into a typed value and for listing the texts it accepts.
 */
package com.bea.sync.api.props;

import com.bea.sync.exception.InternalFailureException;

public interface ValueAdapter<V> {
    V toValue(String s) throws InternalFailureException;
    String[] allowedValues();
}
