package com.bea.sync.model.service;

import com.bea.sync.common.util.ResourceUtil;
import com.bea.sync.model.SyncModel;
import com.bea.sync.model.WireEndpoint;
import com.bea.sync.model.proc.SyncModelFilterer;
import com.bea.sync.model.util.ExtensionHelper;
import com.bea.sync.repmodel.service.PublicService;
import com.bea.xmlns.sync.x30.AquaLogicExtension;
import com.bea.xmlns.sync.x30.ArtifactFileInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.apache.log4j.Logger;
import org.apache.xmlbeans.XmlObject;
import org.osoa.xmlns.sca.x10.Component;
import org.osoa.xmlns.sca.x10.ComponentService;
import org.osoa.xmlns.sca.x10.Composite;
import org.osoa.xmlns.sca.x10.Implementation;
import org.osoa.xmlns.sca.x10.Service;

/**
 * Filter used to extract {@link PublicService} instances from the composite services
 * of an SCA SyncModel.
 *
 */
class SyncModelServiceFilter implements SyncModelFilterer.Filter<PublicService> {
    
    /**
     * Messages and log category are those of SyncModelServiceFinder, so the
     * "model.services.filter.*" keys are looked up in the finder's bundle.
     */
    private static final ResourceUtil MSGS = new ResourceUtil(SyncModelServiceFinder.class);
    private static final Logger LOG = Logger.getLogger(SyncModelServiceFinder.class);
    
    SyncModel syncModel;
    String artifactKindFilter;
    
    /**
     * Create a new service filter for public services matching the specified service descriptor type
     * @param syncModel the SyncModel to search for Public Services
     * @param artifactKindFilter
     */
    public SyncModelServiceFilter(SyncModel syncModel, String artifactKindFilter) {
        // A null artifactKindFilter skips the descriptor lookup, so every composite service is
        // kept with a null descriptor URI.
        this.syncModel = syncModel;
        this.artifactKindFilter = artifactKindFilter;
    }
    
    /**
     * Create a new service filter that only detects the primary service descriptor
     * @param syncModel the SyncModel to search for Public Services
     */
    public SyncModelServiceFilter(SyncModel syncModel) {
        this.syncModel = syncModel;
        this.artifactKindFilter = null;
    }
    
    /**
     * Only a Service directly under a Composite yields a result, and at most one; every other
     * entity gives an empty list.
     */
    public List<PublicService> extract(Object parentEntity, Object syncEntity) {
        List<PublicService> services = new ArrayList<PublicService>();
        if (syncEntity instanceof Service && parentEntity instanceof Composite) {
            Service service = (Service)syncEntity;
            Composite composite = (Composite)parentEntity;

            // This will attempt only one. Keeping the Collection return pattern.
            if (LOG.isDebugEnabled()) {
                String entityName = SyncModel.getFullName(service);
                String parentName = SyncModel.getFullName(composite);
                String msg = ("Processing composite service " + entityName + " with parent " + parentName);
                LOG.debug(msg);
                System.out.println(msg);

            }
            // The promote value names the component service; findWireEndpoint resolves it to its
            // component and service.
            String promotedServiceNameInComponent = service.getPromote();
            WireEndpoint componentWireEndpoint = syncModel.findWireEndpoint(composite, promotedServiceNameInComponent);
            Component component = componentWireEndpoint.getComponent();
            ComponentService componentService = (ComponentService)componentWireEndpoint.getService();
            String descRelativeURI = getArtifactRelativeURI(componentService, artifactKindFilter);
            // With a filter set, a service that has no artifact of that kind is dropped.
            if (artifactKindFilter == null || descRelativeURI != null) {
                Implementation impl = component.getImplementation();
                String implRelativeURI = getPrimaryFileRelativeURI(impl);
                String serviceDescription = ExtensionHelper.getSyncDescription(componentService);
                // The two-argument constructor sets the composite service, so getServiceName uses
                // the composite's name.
                PublicService publicService = new SyncModelService(service, componentService);
                publicService.setDescriptorRelativeURI(descRelativeURI);
                publicService.setImplRelativeURI(implRelativeURI);
                publicService.setServiceDescription(serviceDescription);
                services.add(publicService);
            }

        } else {
            if (LOG.isDebugEnabled()) {
                if(syncEntity instanceof XmlObject){
                    String msg = ("Processing: [" + syncEntity.getClass().getSimpleName() + "] " + SyncModel.getFullName((XmlObject) syncEntity));
                    LOG.debug(msg);
                    System.out.println(msg);

                }
                else {
                    String msg = ("Processing non-sync entity.");
                    LOG.debug(msg);
                    System.out.println(msg);

                }
            }
        }
        return services;
    }
    
    /**
     * Return the relative URI of the primary file of the entity. Without a primary file,
     * the first artifact file is used.
     * @param syncEntity
     * @return the relative URI, or null if none was found
     */
    public static String getPrimaryFileRelativeURI(XmlObject syncEntity) {
        // Falls back to the first ArtifactFileInfo with a warning; returns null when there is no
        // extension or no file.
        String relativeURI = ExtensionHelper.getPrimaryFileRelativeURI(syncEntity);
        if (relativeURI == null) {
            AquaLogicExtension ext = SyncModel.Extension.getExtension(syncEntity);
            if (ext != null) {
                ArtifactFileInfo[] fileInfos = ext.getArtifactFileInfoArray();
                if (fileInfos.length > 0) {
                    LOG.warn(MSGS.getString("model.services.filter.no_primary", 
                            syncEntity.getClass().getSimpleName(), 
                            SyncModel.getFullName(syncEntity)));
                    relativeURI = fileInfos[0].getRelativeURI(); 
                }
                else {
                    LOG.warn(MSGS.getString("model.services.filter.no_files", 
                            syncEntity.getClass().getSimpleName(), 
                            SyncModel.getFullName(syncEntity)));
                }
            }
        }
        return relativeURI;
    }
    
    /**
     * Return the artifact file associated with a given artifact Kind. If there 
     * are several, a warning is logged and the first one is returned.
     * @param syncEntity
     * @param artifactKind
     * @return the relative URI, or null if none was found
     */
    public static String getArtifactRelativeURI(XmlObject syncEntity, String artifactKind) {
        // A null kind returns null without reading the entity's extension.
        if (artifactKind == null) {
            return null;
        }
        
        // With several matches the one returned follows the Set's iteration order.
        Set<String> relURIs = ExtensionHelper.getArtifactStoreRelativeURIs(syncEntity, artifactKind);
        if (relURIs.size() > 0) {
            if (relURIs.size() > 1) {
                LOG.warn(MSGS.getString("model.services.filter.multiple_uris", artifactKind, 
                        syncEntity.getClass().getSimpleName(),
                        SyncModel.getFullName(syncEntity)));
            }
            return relURIs.iterator().next();
        }
        return null;
    }
    
}
