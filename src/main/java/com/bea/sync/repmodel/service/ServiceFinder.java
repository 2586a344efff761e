package com.bea.sync.repmodel.service;

import com.bea.sync.exception.InternalFailureException;

import java.util.List;

/**
 * Public interface for finding exposed SOA services associated with an asset.
 */
public interface ServiceFinder {

    /**
     * Null service descriptor type constant.
     */
    String NO_DESCRIPTOR = null;

    /**
     * Default descriptor type constant.
     */
    String DEFAULT_DESCRIPTOR_TYPE = "WSDL";

    /**
     * Sets service descriptor type associated with this service finder adapter.
     *
     * @param descriptorType  service descriptor type.
     *
     * @see PublicService
     */
    void setServiceDescriptorType(String descriptorType);

    /**
     * Method returns all service implementations provided by an asset.
     *
     * @return  public services implemented by asset.
     */
    List<PublicService> getPublicServices() throws InternalFailureException;
}
