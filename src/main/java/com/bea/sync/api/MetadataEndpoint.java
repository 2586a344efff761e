package com.bea.sync.api;

import com.bea.sync.model.types.ModelTypeManager;

/**
 * All {@link ProductEndpoint} and
 * {@link RepositoryEndpoint} that
 * provides or consumes metadata implement this marker interface. These endpoint
 * instances are instantiated by an
 * {@link EndpointRegistry} from an {@link EndpointDescriptor}.
 * 
 * 
 */
public interface MetadataEndpoint {

    /**
     * This should only be set once per descriptor so implementations of this
     * interface only need to store the reference to the provided
     * {@link ModelTypeManager}. This provides the internal access for types as
     * well as converting to and from common definitions. Very early in the
     * lifecycle of the endpoint.
     * 
     * @param modelTypeManager
     */
    void setModelTypeManager(ModelTypeManager modelTypeManager);

    /**
     * Configures this instance of the metadata endpoint. This method will be
     * called just after the endpoint has been instantiated. This allows the
     * endpoint to create key objects, such as API classes, data connection
     * classes, etc... and only configures prior to initialization.
     * 
     * @param config
     */
    void configure(EndpointConfiguration config);

}
