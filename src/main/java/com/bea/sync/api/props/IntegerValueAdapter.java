/*
 * Converts property text to an Integer with Integer.valueOf, which throws NumberFormatException
 * for null or non-numeric text, and offers no fixed list of accepted values.
 */
package com.bea.sync.api.props;

import com.bea.sync.exception.InternalFailureException;

public class IntegerValueAdapter implements ValueAdapter {

    public String[] allowedValues() {
        return null;
    }

    public Object toValue(String s) throws InternalFailureException {
        return Integer.valueOf(s);
    }

}
