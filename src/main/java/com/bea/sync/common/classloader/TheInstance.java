/*
 * Test target whose every method first asserts that the current thread's context class loader
 * equals the one given to its constructor; square then returns x*x (5 gives 25), and
 * throwException always throws.
 */
package com.bea.sync.common.classloader;

import junit.framework.Assert;

class TheInstance extends Assert implements TheInterface {

    private ClassLoader expectedClassLoader;

    public TheInstance (ClassLoader expectedClassLoader) {
        this.expectedClassLoader = expectedClassLoader;
    }

    private void verify() {
        assertEquals (expectedClassLoader, Thread.currentThread().getContextClassLoader());
    }

    public void verifyClassLoader() {
        verify();
    }

    public int square(int x) {
        verify();
        return x * x;
    }

    public void throwException() throws Exception {
        verify();
        throw new Exception();
    }
}
