/*
 * Methods the test calls through ClassLoaderInjectorHandler's wrapper around TheInstance.
 */
package com.bea.sync.common.classloader;

public interface TheInterface {
    public void verifyClassLoader();

    public int square(int x);

    public void throwException() throws Exception;
}
