package com.bea.sync.common.classloader;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Runs every call on a target object with a given class loader as the thread's context class
 * loader, and puts the caller's context class loader back afterwards.
 */
public class ClassLoaderInjectorHandler implements InvocationHandler
{
    private final Object target;
    private final ClassLoader classLoader;

    private ClassLoaderInjectorHandler(Object target, ClassLoader classLoader)
    {
        this.target = target;
        this.classLoader = classLoader;
    }

    /**
     * @param target the object whose methods are called
     * @param classLoader the context class loader during each call
     * @param interfaces the interfaces of target the returned proxy implements
     * @return a proxy implementing the interfaces that passes each call to target
     */
    public static Object wrapClassLoaderInjector(Object target, ClassLoader classLoader,
        Class<?>[] interfaces)
    {
        return Proxy.newProxyInstance(interfaces[0].getClassLoader(), interfaces,
            new ClassLoaderInjectorHandler(target, classLoader));
    }

    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable
    {
        Thread thread = Thread.currentThread();
        ClassLoader original = thread.getContextClassLoader();
        thread.setContextClassLoader(classLoader);
        try
        {
            return method.invoke(target, args);
        }
        catch (InvocationTargetException e)
        {
            throw e.getCause();
        }
        finally
        {
            thread.setContextClassLoader(original);
        }
    }
}
