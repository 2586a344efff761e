/*
 * Method annotation kept at run time, so reflection can read from it the ValueAdapter
 * implementation class it names.
 */
package com.bea.sync.api.props;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface ValueAdapterClass {
    Class<? extends ValueAdapter> value();
}
