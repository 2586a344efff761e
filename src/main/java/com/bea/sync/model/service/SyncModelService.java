package com.bea.sync.model.service;

import com.bea.sync.model.SyncModel;
import com.bea.sync.repmodel.artifact.Artifact;
import com.bea.sync.repmodel.service.AbstractPublicService;
import com.bea.sync.repmodel.service.PublicService;

import org.osoa.xmlns.sca.x10.ComponentService;
import org.osoa.xmlns.sca.x10.Service;

/**
 * 
 * Represents a published or public service in the SyncModel. The SyncModelService 
 * instance holds the relative URIs of the service's descriptor and implementation files.
 * <p>
 * It can be initialized from the published service in the composite
 * and/or its component service.</p>
 * 
 */
public class SyncModelService extends AbstractPublicService implements PublicService {

    /**
     *  The service found in the composite. Not set by the
     *   {@link #SyncModelService(ComponentService, String, String)} 
     *   constructor. 
     */
    private Service compositeService;
    
    /** 
     * The service found in the component.
     */
    private ComponentService componentService;
    
    /**
     * Construct a service from its composite service and component service
     * @param compositeService 
     * @param componentService 
     */
    public SyncModelService(Service compositeService, ComponentService componentService) {
        // Either argument may be null; getServiceName and toString read the composite service.
        setCompositeService(compositeService);
        setComponentService(componentService);
    }

    /**
     * @param componentService
     * @param descRelativeURI
     * @param implRelativeURI
     */
    public SyncModelService(ComponentService componentService, String descRelativeURI, String implRelativeURI) {
        // compositeService stays null until setCompositeService is called, yet getServiceName
        // still reads it.
        super(descRelativeURI, implRelativeURI);
        setComponentService(componentService);
    }

    @Override
    public String getServiceName() {
        // The name comes from the composite service, not the component service it promotes.
        return SyncModel.getFullName(compositeService);
    }

    /**
     * @return the composite service
     */
    public Service getCompositeService() {
        return compositeService;
    }
    
    /**
     * @param promotedService the promotedService to set
     */
    public void setCompositeService(Service promotedService) {
        this.compositeService = promotedService;
    }
    
    /**
     * Get the component service for this SyncModeService
     * @return the component service
     */
    public ComponentService getComponentService() {
        return componentService;
    }
    
    /**
     * set the component service for this SyncModeService
     * @param componentService the componentService to set
     */
     public void setComponentService(ComponentService componentService) {
        this.componentService = componentService;
    }
    
     /**
      * Useful string representation of the service, mainly for debugging:
      * service name [component service]
      */

    @Override
   public String toString() {
        // The component service name is added in brackets only when it differs from the composite
        // service name, e.g. "Orders [OrdersComponent/Orders]".
        String componentServiceName = SyncModel.getFullName(componentService);
        StringBuffer buffer = new StringBuffer(getServiceName());
        if (!getServiceName().equals(componentServiceName)) {    // NOPMD
            buffer.append(" [" + componentServiceName + "]"); //$NON-NLS-1$ //$NON-NLS-2$
        }
        if (getServiceDescription()!=null  && getServiceDescription().length() > 0) {
            buffer.append("\n  Service Description: " + getServiceDescription()); //$NON-NLS-1$
        }
        // Missing relative URIs print as "undefined" rather than "null".
        buffer.append("\n  Descriptor Relative URI: " + ((getDescriptorRelativeURI() !=null)? getDescriptorRelativeURI() : "undefined")); //$NON-NLS-1$ //$NON-NLS-2$
        buffer.append("\n  Implementation Relative URI: " + ((getImplRelativeURI() !=null)? getImplRelativeURI() : "undefined")); //$NON-NLS-1$ //$NON-NLS-2$
        if (getDescriptorArtifacts().size() > 0) {
            buffer.append("\n  Descriptor Artifacts associated with the service:"); //$NON-NLS-1$
            for (Artifact  artifact: getDescriptorArtifacts()) {
                buffer.append("\n    " + artifact); //$NON-NLS-1$
            }
        }
        return buffer.toString();
    }
}
