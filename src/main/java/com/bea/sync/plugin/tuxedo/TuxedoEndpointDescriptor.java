/*
 * Describes the Tuxedo endpoint to the sync framework. The constructor registers three model type
 * definitions: C++ interface, ATMI binding and C++ implementation. The getters report the endpoint
 * class as a string, the configuration class, and the product naming. The display name and the
 * product info both come from one static ProductInfo built from PRODUCT_NAME and PRODUCT_VERSION.
 */
package com.bea.sync.plugin.tuxedo;

import com.bea.sync.api.base.BaseEndpointDescriptor;
import com.bea.sync.model.ProductInfo;
import com.bea.sync.model.types.ModelTypeDefinition;
import com.bea.sync.plugin.tuxedo.types.ext.TuxedoAtmiBindingDefinition;
import com.bea.sync.plugin.tuxedo.types.ext.TuxedoImplementationDefinition;
import com.bea.sync.plugin.tuxedo.types.ext.TuxedoInterfaceDefinition;

public class TuxedoEndpointDescriptor extends BaseEndpointDescriptor
{
    /**
     * This is a string, so renaming or moving TuxedoEndpoint needs a matching change here.
     */
    private static final String ENDPOINT_CLASS = "com.bea.sync.plugin.tuxedo.TuxedoEndpoint";
    private static final String PRODUCT_NAME = "Tuxedo";
    private static final String PRODUCT_VERSION = "";
    private static final String DESCRIPTION = "BEA Tuxedo";
    
    /**
     * Built once when the class loads, so every descriptor returns this same instance.
     */
    private static final ProductInfo PRODUCT_INFO = new ProductInfo(PRODUCT_NAME, PRODUCT_VERSION);
    /**
     * The shared static definitions are registered by every descriptor instance.
     */
    private static final ModelTypeDefinition TYPE_INT1 = new TuxedoInterfaceDefinition();
    private static final ModelTypeDefinition TYPE_BIND1 = new TuxedoAtmiBindingDefinition();
    private static final ModelTypeDefinition TYPE_IMPL1 = new TuxedoImplementationDefinition();

    public TuxedoEndpointDescriptor()
    {
        // Each constructor call adds the same three static objects, so state held in a definition
        // is seen by all descriptors.
        addTypeDefinition(TYPE_INT1);
        addTypeDefinition(TYPE_BIND1);
        addTypeDefinition(TYPE_IMPL1);
    }

    public String getClassName() 
    {
        return ENDPOINT_CLASS;
    }

    /**
     * This must stay TuxedoConfiguration, because TuxedoEndpoint.configure casts its argument to
     * it.
     */
    public Class getConfigurationClass() 
    {
        return TuxedoConfiguration.class;
    }

    public String getDisplayName() 
    {
        // Derived from PRODUCT_INFO, so editing PRODUCT_NAME or PRODUCT_VERSION changes this value
        // too.
        return PRODUCT_INFO.getNameVersion();
    }

    public String getDescription() 
    {
        return DESCRIPTION;
    }

    public ProductInfo getProductInfo() 
    {
        return PRODUCT_INFO;
    }  
}
