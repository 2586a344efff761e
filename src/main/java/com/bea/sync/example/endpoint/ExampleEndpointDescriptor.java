/*
 * Describes the example product endpoint to an endpoint registry: its class name, configuration
 * class and product identity. ALERAdapter registers it only when its class-name search finds no
 * descriptor, then creates the endpoint with no connection properties. Lookups of individual
 * properties or model types always return null.
 */
package com.bea.sync.example.endpoint;

import com.bea.sync.api.base.BaseEndpointDescriptor;
import com.bea.sync.api.props.PropertyDefinition;
import com.bea.sync.exception.InternalFailureException;
import com.bea.sync.model.ProductInfo;
import com.bea.sync.model.types.ModelTypeDefinition;

import java.util.HashSet;
import java.util.Set;

public class ExampleEndpointDescriptor extends BaseEndpointDescriptor {

    /**
     * ALERAdapter finds this descriptor by comparing getClassName with ExampleEndpoint's class
     * name, so the two must stay equal.
     */
    private static final String ENDPOINT_CLASS = ExampleEndpoint.class.getName();
    private static final String DESCRIPTION = "Example Product 1.0";
    private static final String PRODUCT_NAME = "Example";
    private static final String PRODUCT_VERSION = "1.0";
    /**
     * Built once and shared by getProductInfo and getDisplayName, so both always report the same
     * name and version.
     */
    private static final ProductInfo PRODUCT_INFO = new ProductInfo(PRODUCT_NAME, PRODUCT_VERSION);

    public ExampleEndpointDescriptor() {
        super();
    }

    public Class getConfigurationClass() {
        return ExampleEndpointConfiguration.class;
    }

    public String getClassName() {
        return ENDPOINT_CLASS;
    }

    public String getDescription() {
        return DESCRIPTION;
    }

    public String getDisplayName() {
        // Built from PRODUCT_NAME "Example" and PRODUCT_VERSION "1.0".
        return PRODUCT_INFO.getNameVersion();
    }

    public ProductInfo getProductInfo() {
        return PRODUCT_INFO;
    }

    /**
     * A fixed name unrelated to ENDPOINT_CLASS; ALERAdapter's lookup compares getClassName and
     * never reads this.
     */
    public String getDescriptorName() {
        return "turtle.server.assetrepository.aler.SkywayEndpointDescriptor";
    }

    /**
     * Null for every name, matching the empty set below.
     */
    public PropertyDefinition getPropertyDefinition(String name) throws InternalFailureException {
        return null;
    }

    public Set<PropertyDefinition> getPropertyDefinitions() throws InternalFailureException {
        // The configuration class has no properties, so this is an empty set.
        return super.getPropertyDefinitions();
    }

    public ModelTypeDefinition getTypeDefinition(String name) {
        return null;
    }

    /**
     * Each call returns a new empty set, so a caller that fills it leaves later calls unaffected.
     */
    public Set<ModelTypeDefinition> getTypeDefinitions() {
        return new HashSet<ModelTypeDefinition>();
    }
}
