/*
 * Supplies fixed descriptive facts about the ALER 3.0 endpoint: the endpoint class to load by
 * name, its configuration class, a description, and product name and version information.
 */
package com.bea.sync.plugin.aler30;

import com.bea.sync.api.base.BaseEndpointDescriptor;
import com.bea.sync.model.ProductInfo;

public class ALER30EndpointDescriptor extends BaseEndpointDescriptor {
		
    /**
     * Kept as a string, not a class literal, so it must match the fully qualified name of
     * ALER30Endpoint; a rename or move is not caught by the compiler.
     */
    private static final String ENDPOINT_CLASS = "com.bea.sync.plugin.aler30.ALER30Endpoint";
    private static final String DESCRIPTION = "AquaLogic Enterprise Repository 3.0";
    private static final String PRODUCT_NAME = "ALSync";
    private static final String PRODUCT_VERSION = "1.0";
    private static final ProductInfo PRODUCT_INFO = new ProductInfo(PRODUCT_NAME, PRODUCT_VERSION); 
    
	public String getClassName() {
		return ENDPOINT_CLASS;
	}

	public Class getConfigurationClass() {
		return ALERConfiguration.class;
	}

    public String getDescription() {
        return DESCRIPTION;
    }

	public String getDisplayName() {
		return PRODUCT_INFO.getNameVersion();
	}
    
    public ProductInfo getProductInfo() {
        return PRODUCT_INFO;
    }    
}
