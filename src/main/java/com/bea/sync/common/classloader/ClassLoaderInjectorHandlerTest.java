package com.bea.sync.common.classloader;

import java.net.URL;
import java.net.URLClassLoader;

import junit.framework.TestCase;

public class ClassLoaderInjectorHandlerTest extends TestCase {
    /**
     * Checks that every call through the wrapper sees expectedClassLoader as the context loader,
     * and that the caller's loader is back in place after a normal return and after an exception.
     */
    public void testClassLoaderSwappage() throws Exception {
        //create a TheInstance object that can verify the class loader matches what it should be
        ClassLoader expectedClassLoader = new URLClassLoader(new URL[0]);
        TheInstance targetInstance = new TheInstance(expectedClassLoader);

        TheInterface instance = (TheInterface)ClassLoaderInjectorHandler.wrapClassLoaderInjector(
            targetInstance,
            expectedClassLoader,
            new Class[]{TheInterface.class}
            );

        //reset the class loader to a new one, but then verify the original one is set correctly
        ClassLoader currentClassLoader = new URLClassLoader(new URL[0]);
        // Different from expectedClassLoader, so a missing swap or a missing restore shows up as a
        // failed assertion.
        Thread.currentThread().setContextClassLoader(currentClassLoader);
        instance.verifyClassLoader();
        verifyOriginalClassLoader(currentClassLoader);

        //execution unit test
        instance.square(5);
        verifyOriginalClassLoader(currentClassLoader);

        //exception unit test
        try {
            // Only Exception is caught; a failed assertion inside the call is an Error and still
            // fails the test.
            instance.throwException();
        }
        catch (Exception e) {
        }
        verifyOriginalClassLoader(currentClassLoader);
    }

    private void verifyOriginalClassLoader(ClassLoader originalClassLoader) {
        assertEquals(originalClassLoader, Thread.currentThread().getContextClassLoader());
    }
}
