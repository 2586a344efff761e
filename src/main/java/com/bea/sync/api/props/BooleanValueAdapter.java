/*
 * Converts property text to a Boolean: "true" in any case gives true, and any other text,
 * including null, gives false.
 */
package com.bea.sync.api.props;

import com.bea.sync.exception.InternalFailureException;

public class BooleanValueAdapter implements ValueAdapter {

    public String[] allowedValues() {
        return null;
    }

    public Object toValue(String s) throws InternalFailureException {
        return Boolean.valueOf(s);
    }

}
