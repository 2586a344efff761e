/*
 * Stand-in for the data-services plug-in (aldsp30), which is absent and can't be had: it reads a
 * model saved as sync model files (.composite) from the folder the configuration's rootPath names.
 */
package com.bea.sync.plugin.aldsp30;

import com.bea.sync.api.base.BaseEndpointDescriptor;
import com.bea.sync.model.ProductInfo;

/**
 * Describes the data-services product endpoint: ALDSP30Endpoint configured by ALDSP30Configuration.
 */
public class ALDSP30EndpointDescriptor extends BaseEndpointDescriptor
{
    private static final String ENDPOINT_CLASS = ALDSP30Endpoint.class.getName();
    private static final String DESCRIPTION = "ALDSP 3.0 (stand-in reading saved sync models)";
    private static final ProductInfo PRODUCT_INFO = new ProductInfo("ALDSP", "3.0");

    public String getClassName()
    {
        return ENDPOINT_CLASS;
    }

    public Class getConfigurationClass()
    {
        return ALDSP30Configuration.class;
    }

    public String getDisplayName()
    {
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
