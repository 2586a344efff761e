package com.bea.sync.repmodel.service;

import com.bea.sync.repmodel.artifact.Artifact;
import com.bea.sync.repmodel.artifact.ArtifactContext;

import java.util.List;

/**
 * Public interface for exposing metadata about public SOA services associated with an asset.
 */
public interface PublicService extends ArtifactContext {

    /**
     * Method returns service name.
     *
     * @return  service name.
     */
    String getServiceName();

    /**
     * Method returns service description.
     *
     * @return  service description.
     */
    String getServiceDescription();

    /**
     * Sets service description.
     *
     * @param description  new service description.
     */
    void setServiceDescription(String description);

    /**
     * Method returns relative URI to service descriptor.
     *
     * @return  relative URI to service descriptor.
     */
    String getDescriptorRelativeURI();

    /**
     * Sets relative URI to service descriptor.
     *
     * @param relativeURI  relative URI to service descriptor.
     */
    void setDescriptorRelativeURI(String relativeURI);

    /**
     * Method returns relative URI to service implementation.
     *
     * @return relative URI to service implementation.
     */
    String getImplRelativeURI();

    /**
     * Sets relative URI for service implementation.
     *
     * @param relativeURI  new relative URI for service implementation.
     */
    void setImplRelativeURI(String relativeURI);

    /**
     * Method returns artifacts associated with service descriptor.
     *
     * @return  list of artifacts associated with service descriptor.
     */
    List<Artifact> getDescriptorArtifacts();

    /**
     * Adds service descriptor artifact to the list.
     *
     * @param artifact  service descriptor artifact.
     */
    void addDescriptorArtifact(Artifact artifact);
}
