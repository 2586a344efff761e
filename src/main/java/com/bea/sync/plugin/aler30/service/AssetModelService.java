/*
 * Holds one public service built by ALERServiceFinder: its promoted service name, plus a reference
 * to the Service asset it came from, alongside the descriptor and implementation URIs kept by the
 * base class.
 */
package com.bea.sync.plugin.aler30.service;

import com.bea.sync.repmodel.entity.AssetEntity;
import com.bea.sync.repmodel.service.AbstractPublicService;

/**
 * Specialized class that includes a backreference to the 
 * AssetEntity. 
 *
 */
public class AssetModelService extends AbstractPublicService
{
    String serviceName;
    /**
     * Set by the two-argument constructor; the three-argument constructor leaves it null.
     */
    AssetEntity componentServiceAsset;

    public AssetModelService()
    {
    }

    public AssetModelService(String serviceName, AssetEntity componentService)
    {
        this();
        this.setServiceName(serviceName);
        this.setComponentService(componentService);
    }

    /**
     * Passes both URIs to the base class, but leaves the component service unset.
     */
    public AssetModelService(String name, String descRelativeURI, String implRelativeURI)
    {
        super(descRelativeURI, implRelativeURI);
        serviceName = name;
    }

    public String getServiceName()
    {
        return serviceName;
    }

    public void setServiceName(String serviceName)
    {
        this.serviceName = serviceName;
    }

    public AssetEntity getComponentService()
    {
        return componentServiceAsset;
    }

    public void setComponentService(AssetEntity service)
    {
        componentServiceAsset = service;
    }
}
