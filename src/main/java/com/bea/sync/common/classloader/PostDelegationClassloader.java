/*
 * A URLClassLoader that reverses the usual parent-first order. loadClass returns a class it
 * already loaded, else searches its own URLs, and only then asks the parent. getResource likewise
 * tries its own URLs before falling back. With debug mode on, each newly resolved class is
 * reported on standard error with where it was found.
 */
package com.bea.sync.common.classloader;

import java.net.URL;
import java.net.URLClassLoader;
import java.net.URLStreamHandlerFactory;

public class PostDelegationClassloader extends URLClassLoader {

    /**
     * Off by default; when set, loadClass logs each class it resolves to standard error.
     */
    private boolean debugMode = false;
    public PostDelegationClassloader(URL[] urls, ClassLoader parent, URLStreamHandlerFactory factory) {
        super(urls, parent, factory);
    }

    public PostDelegationClassloader(URL[] urls, ClassLoader parent) {
        super(urls, parent);
    }

    public void setDebugMode (boolean debug)
    {
        debugMode = debug;
    }

    public PostDelegationClassloader(URL[] urls) {
        super(urls);
    }


    /**
     * Implement post-delegation semantics.
     */
    @Override
    public synchronized Class<?> loadClass(String name) throws ClassNotFoundException {

        Class clazz = null;

        // A class already loaded is returned at once, with no search and no logging.
        clazz = findLoadedClass(name);
        if (clazz == null)
        {
            try {
                // Own URLs are searched first; a ClassNotFoundException only leaves clazz null so
                // the parent is tried next.
                clazz = findClass(name);
            } catch (ClassNotFoundException e) {
            }
            if (clazz == null)
            {
                /* Delegate to parent */
                if (debugMode)
                {
                    try {
                        clazz = super.loadClass(name);
                        // Names starting with java. are kept out of the log.
                        if (!name.startsWith("java."))
                        {
                            System.err.println("Load "+name+" - loaded in parent");
                        }
                    } catch (ClassNotFoundException e) {
                        System.err.println("Load "+name+" - NOT FOUND");
                        // Rethrown after logging, so callers see the same failure as with debug
                        // off.
                        throw e;
                    }
                }
                else
                {
                    clazz = super.loadClass(name);
                }
            }
            else
            {
                if (debugMode)
                {
                    System.err.println("Load "+name+" - loaded in PostDelegationClassloader");
                }
            }
        }
        return clazz;
    }

    /**
     * Implement post-delegation semantics.
     */
    @Override
    public URL getResource(String name) {
        // Same local-first order as loadClass; super.getResource is used only when this loader's
        // URLs hold no match.
        URL url = findResource(name);
        if (url == null)
        {
            url = super.getResource(name);
        }
        return url;
    }

}
