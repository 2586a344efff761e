/*
 * Stand-in for the repository server's client library (com.renrevik.registry.openapi), written from
 * its callers in this project: only the members they use. See README.md.
 */
package com.renrevik.registry.openapi.service.v300;

import java.net.URL;

import javax.xml.rpc.ServiceException;

/**
 * Gives the service at a URL. The stand-in's service runs in this program: its repository is kept
 * in a file named from the URL (see RegistryState).
 */
public class RenrevikRegistryServiceLocator {

    /** A new client of the service at the URL; it is also an {@link org.apache.axis.client.Stub}. */
    public RenrevikRegistry getRenrevikRegistry(URL url) throws ServiceException {
        if (url == null) throw new ServiceException("No service URL was given.");
        return new RenrevikRegistryStub(url);
    }
}
