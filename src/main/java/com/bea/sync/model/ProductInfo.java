package com.bea.sync.model;

import com.bea.sync.common.util.StringUtil;

/**
 * Name and version of the product (tooling) a sync model comes from.
 */
public class ProductInfo
{
    private static final String NAME_VERSION_SEPARATOR = " ";

    private String productName;
    private String productVersion;

    public ProductInfo(String productName, String productVersion)
    {
        this.productName = productName;
        this.productVersion = productVersion;
    }

    public String getProductName()
    {
        return productName;
    }

    public String getProductVersion()
    {
        return productVersion;
    }

    /**
     * @return name and version joined with one space, e.g. "Tool 1.2"; just the name when there
     *         is no version
     */
    public String getNameVersion()
    {
        if (StringUtil.isEmpty(productVersion))
            return productName;
        return productName + NAME_VERSION_SEPARATOR + productVersion;
    }
}
