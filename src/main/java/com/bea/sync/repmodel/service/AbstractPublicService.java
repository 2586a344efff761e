package com.bea.sync.repmodel.service;

import com.bea.sync.repmodel.artifact.Artifact;

import java.util.ArrayList;
import java.util.List;

/**
 * Abstract implementation of PublicService interface.
 * It is used as a base for building public service representations with Sync-specific
 * service attributes: description, path to service descriptor, etc.
 * <p/>
 * All derived concrete classes must implement getServiceName().
 */
public abstract class AbstractPublicService implements PublicService {

    /**
     * The descriptor artifact list is created in both constructors and never reassigned, so it is
     * never null.
     */
    private String serviceDescription;
    private String descRelativeURI;
    private String implRelativeURI;
    private List<Artifact> descArtifacts;

    /**
     * Creates new instance of public service.
     */
    public AbstractPublicService() {
        descArtifacts = new ArrayList<Artifact>();
    }

    /**
     * Creates new instance of public service.
     *
     * @param descRelativeURI  relative path to service descriptor file.
     * @param implRelativeURI  relative path to service implementation file.
     */
    public AbstractPublicService(String descRelativeURI, String implRelativeURI) {
        descArtifacts = new ArrayList<Artifact>();
        // Goes through the setters, so a setter overridden in a subclass runs here before that
        // subclass's own fields are initialized.
        setDescriptorRelativeURI(descRelativeURI);
        setImplRelativeURI(implRelativeURI);
    }

    /**
     * Method returns service name.
     *
     * @return  service name.
     */
    public abstract String getServiceName();

    /**
     * Method returns service description.
     *
     * @return  service description.
     */
    public String getServiceDescription() {
        // A null description is reported as an empty string; the setter stores null as given.
        return ((serviceDescription != null) ? serviceDescription : "");
    }

    /**
     * Sets service description.
     *
     * @param description  new service description.
     */
    public void setServiceDescription(String description) {
        serviceDescription = description;
    }

    /**
     * Method returns relative URI to service descriptor.
     *
     * @return  relative URI to service descriptor.
     */
    public String getDescriptorRelativeURI() {
        return descRelativeURI;
    }

    /**
     * Sets relative URI to service descriptor.
     *
     * @param relativeURI  relative URI to service descriptor.
     */
    public void setDescriptorRelativeURI(String relativeURI) {
        descRelativeURI = relativeURI;
    }

    /**
     * Method returns relative URI to service implementation.
     *
     * @return relative URI to service implementation.
     */
    public String getImplRelativeURI() {
        return implRelativeURI;
    }

    /**
     * Sets relative URI for service implementation.
     *
     * @param relativeURI  new relative URI for service implementation.
     */
    public void setImplRelativeURI(String relativeURI) {
        implRelativeURI = relativeURI;
    }

    /**
     * Method returns artifacts associated with service descriptor.
     *
     * @return  list of artifacts associated with service descriptor.
     */
    public List<Artifact> getDescriptorArtifacts() {
        // Returns the live list, not a copy, so changes made by callers change this service's
        // artifacts.
        return descArtifacts;
    }

    /**
     * Adds service descriptor artifact to the list.
     *
     * @param artifact  service descriptor artifact.
     */
    public void addDescriptorArtifact(Artifact artifact) {
        // There is no null or duplicate check; the same artifact added twice is listed twice.
        descArtifacts.add(artifact);
    }

    /**
     * Helper method returns Service instance's string representation.
     *
     * @return  service string representation.
     */
    @Override
    public String toString() {
        // getServiceName() must not return null here, because the StringBuffer(String) constructor
        // throws NullPointerException on null.
        StringBuffer buffer = new StringBuffer(getServiceName());

        // The description line appears only when the description is non-empty.
        if (getServiceDescription() != null && getServiceDescription().length() > 0) {
            buffer.append("\n  Service Description: " + getServiceDescription());
        }

        // A null URI prints as "undefined" so that each line is always present.
        buffer.append("\n  Descriptor Relative URI: " + ((descRelativeURI != null) ? descRelativeURI : "undefined"));
        buffer.append("\n  Implementation Relative URI: " + ((implRelativeURI != null)
                                                             ? implRelativeURI
                                                             : "undefined"));

        if (getDescriptorArtifacts().size() > 0) {
            buffer.append("\n  Descriptor Artifacts associated with the service:");
            for (Artifact artifact : descArtifacts) {
                buffer.append("\n    " + artifact);
            }
        }
        return buffer.toString();
    }
}
