package com.bea.sync.api;

import com.bea.sync.read.Read;

/**
 * A <code>ProductEndpoint</code> exposes read-only, get-only, methods which interrogates the product runtime environment.
 * All <code>ProductEndpoints</code> must be able to interrogate the relevant product, extract details of artifacts in
 * the products current state then publish these into Sync.
 */
public interface ProductEndpoint extends MetadataEndpoint, Read {

}
