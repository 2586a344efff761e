/*
 * Turns a set of repository assets into a list of public services by walking the containment
 * hierarchy from Model to Composite, Implementation and Service, and emitting one service per
 * promoted name of each Service. Each asset is dispatched on its asset type name, or on its SCA
 * super type when it is an Interface or Binding child, which is first resolved up to its parent
 * Service. Containment and artifact lookups go through the endpoint's repository read interface
 * using the CONTAINS and DEFINES relationship types. Both the endpoint and a non-empty asset set
 * must be given before getPublicServices is called. The descriptor type chooses which artifact
 * kind supplies each service's descriptor URI.
 */
package com.bea.sync.plugin.aler30.service;

import com.bea.sync.api.RepositoryEndpoint;
import com.bea.sync.common.util.ObjectUtil;
import com.bea.sync.common.util.ResourceUtil;
import com.bea.sync.common.util.StringUtil;
import com.bea.sync.exception.ConnectionException;
import com.bea.sync.exception.InternalFailureException;
import com.bea.sync.plugin.aler30.ALER30Endpoint;
import com.bea.sync.repmodel.entity.ArtifactEntity;
import com.bea.sync.repmodel.entity.AssetEntity;
import com.bea.sync.repmodel.entity.AssetTypeEntity;
import com.bea.sync.repmodel.entity.CustomDataEntity.SyncProperty;
import com.bea.sync.repmodel.entity.RelationshipEntity.Direction;
import com.bea.sync.repmodel.entity.RelationshipTypeEntity;
import com.bea.sync.repmodel.rep.RepositoryException;
import com.bea.sync.repmodel.rep.RepositoryReadInterface;
import com.bea.sync.repmodel.service.PublicService;
import com.bea.sync.repmodel.service.ServiceFinder;
import com.bea.sync.repmodel.types.RepModelTypes;
import com.bea.sync.repmodel.types.RepModelTypes.RelationshipType;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.apache.log4j.Logger;
import org.osoa.xmlns.sca.x10.Binding;
import org.osoa.xmlns.sca.x10.Interface;

public class ALERServiceFinder implements ServiceFinder
{
    private static final ResourceUtil MSGS = new ResourceUtil(ALERServiceFinder.class);
    private static final Logger LOG = Logger.getLogger(ALERServiceFinder.class);
    
    /**
     * Must be an ALER30Endpoint, because every relationship-type and read-interface lookup below
     * casts it to that class.
     */
    private RepositoryEndpoint endpoint;
    private Set<AssetEntity> assets;
    /**
     * Artifact kind matched case-insensitively when a descriptor artifact is looked up; null
     * accepts an artifact of any kind.
     */
    private String descriptorType = "WSDL";
    
    
    public ALERServiceFinder(RepositoryEndpoint endpoint, Set<AssetEntity> assets)
    {
        this(endpoint, assets, "WSDL");
    }
    
    
    public ALERServiceFinder(RepositoryEndpoint endpoint, Set<AssetEntity> assets, String descriptorType)
    {
        this.endpoint = endpoint;
        this.assets = assets;
        
        // A later call to the setter replaces this value, and only lookups made after that call
        // use the new kind.
        this.setServiceDescriptorType(descriptorType);
    }

    
    public void setServiceDescriptorType(String descriptorType)
    {
        this.descriptorType = descriptorType;
    }
    
    
    /**
     * Collects the services of every asset in order into one list; an asset that yields nothing
     * adds nothing, so duplicates across assets are kept.
     */
    public List<PublicService> getPublicServices()
        throws InternalFailureException
    {
        // An empty set is treated like a missing one and raises IllegalStateException rather than
        // returning an empty list.
        if (assets == null || assets.size() == 0)
            throw new IllegalStateException(MSGS.getString("state.assets.undefined"));
        
        List<PublicService> services = new ArrayList<PublicService>();
        
        for (AssetEntity asset : assets) 
        {
            services.addAll(getPublicServices(asset));
        }
            
        return services;
    }

    

    /**
     * Routes one asset to the handler for its level in the Model > Composite > Implementation >
     * Service chain, so any level can be used as a starting point.
     */
    private List<PublicService> getPublicServices(AssetEntity asset) throws InternalFailureException
    {
        if (LOG.isDebugEnabled())
        {
            LOG.debug("Asset " + asset.getName() + " [Type " + asset.getType().getName() + "]");
            LOG.debug(MSGS.getString("aler.services.getservices", asset.getName(), asset.getType().getName()));
        }

        // Checked per asset, so a missing endpoint is only detected once the asset set is known to
        // be non-empty.
        if (endpoint == null)
            throw new IllegalStateException(MSGS.getString("state.endpoint.undefined"));
        
        assert asset != null: "Asset cannot be null";
        
        
        List<PublicService> services = new ArrayList<PublicService>();
        
        try
        {
            // Matching is on the type name string, so two type objects with equal names take the
            // same branch.
            if (asset.getType().getName().equals(RepModelTypes.AssetType.MODEL.getName()))
            {
                return getPublicServicesForModel(asset);
            }
            else if (asset.getType().getName().equals(RepModelTypes.AssetType.COMPOSITE.getName()))
            {
                return getPublicServicesForComposite(asset);
            }
            else if (asset.getType().getName().equals(RepModelTypes.AssetType.COMPONENT_IMPLEMENTATION.getName()))
            {
                return getPublicServicesForComponentImplementation(asset);
            }
            else if (asset.getType().getName().equals(RepModelTypes.AssetType.SERVICE.getName()))
            {
                return getPublicServicesForComponentService(asset);
            }
            // Interface and Binding may be Service children.
            else if (Interface.class.getName().equals(asset.getCustomProperty(SyncProperty.ENTITY_SUPER_TYPE.getName())))
            {
                // Interfaces are resolved through their parent Service.
                return getPublicServicesForComponentServiceChild(asset);
            }
            else if (Binding.class.getName().equals(asset.getCustomProperty(SyncProperty.ENTITY_SUPER_TYPE.getName())))
            {
                // Bindings are resolved through their parent Service.
                return getPublicServicesForComponentServiceChild(asset);
            }
            else
            {
                LOG.warn("Asset " + asset.getName() + " - type " + asset.getType().getName() + " does not support services.");
                return services;
            }
        }
        catch (ConnectionException e)
        {
            // Connection failures from any level of the walk surface to the caller as
            // InternalFailureException, keeping the original as the cause.
            throw new InternalFailureException(e.getLocalizedMessage(), e);
        }
        
    }
    

    
    /**
     * Composites are selected by their SCA super type property, not their asset type, then each is
     * expanded in turn.
     */
    private List<PublicService> getPublicServicesForModel(AssetEntity asset) 
        throws InternalFailureException, ConnectionException 
    {
        if (LOG.isDebugEnabled())
        {
            LOG.debug("Model " + asset.getName() + " [Type " + asset.getType().getName() + "]");
        }
        
        List<PublicService> services = new ArrayList<PublicService>();
        
        String containedType = org.osoa.xmlns.sca.x10.Composite.class.getName();
        
        List<AssetEntity> containedAssets = getContainedAssetsOfSCAType(asset, containedType);
        
        for (AssetEntity containedAsset : containedAssets)
        {
            services.addAll(getPublicServicesForComposite(containedAsset));
        }
        
        return services;
    }
    
    
    /**
     * Expands each contained SCA Implementation; the Composite itself adds no services of its own.
     */
    private List<PublicService> getPublicServicesForComposite(AssetEntity asset)
        throws InternalFailureException, ConnectionException
    {
        if (LOG.isDebugEnabled())
        {
            LOG.debug("  Composite " + asset.getName() + " [Type " + asset.getType().getName() + "]");
        }
        
        List<PublicService> services = new ArrayList<PublicService>();
        
        String containedType = org.osoa.xmlns.sca.x10.Implementation.class.getName();
        
        List<AssetEntity> containedAssets = getContainedAssetsOfSCAType(asset, containedType);
        
        for (AssetEntity containedAsset : containedAssets)
        {
            services.addAll(getPublicServicesForComponentImplementation(containedAsset));
        }
        
        return services;        
    }
    
    
    /**
     * The Implementation is passed on as the parent of each contained Service, and its primary URI
     * later becomes each service's implementation URI.
     */
    private List<PublicService> getPublicServicesForComponentImplementation(AssetEntity asset)
        throws InternalFailureException, ConnectionException
    {
        if (LOG.isDebugEnabled())
        {
            LOG.debug("    ComponentImpl " + asset.getName() + " [Type " + asset.getType().getName() + "]");
        }
        
        List<PublicService> services = new ArrayList<PublicService>();
        
        String containedType = org.osoa.xmlns.sca.x10.Service.class.getName();
        
        List<AssetEntity> containedAssets = getContainedAssetsOfSCAType(asset, containedType);
        
        for (AssetEntity containedAsset : containedAssets)
        {
            services.addAll(getPublicServicesForComponentService(asset, containedAsset));
        }
        
        return services;        
    }
    
    /**
     * Used when the walk starts at a Service, so its Implementation has to be found through the
     * single CONTAINS parent lookup.
     */
    private List<PublicService> getPublicServicesForComponentService(AssetEntity asset)
    throws InternalFailureException, ConnectionException
    {
        AssetEntity parent = this.getParentAsset(asset);
        return getPublicServicesForComponentService(parent, asset);
    }
    
    /**
     * The parent lookup runs twice on this path: once here to reach the Service, then again to
     * reach its Implementation.
     */
    private List<PublicService> getPublicServicesForComponentServiceChild(AssetEntity asset)
        throws InternalFailureException, ConnectionException
    {
        AssetEntity parent = this.getParentAsset(asset);
        
        // A parent that is not a Service yields an empty list with a warning instead of an
        // exception.
        if (parent != null && parent.getType().getName().equals(RepModelTypes.AssetType.SERVICE.getName()))
        {
            return getPublicServicesForComponentService(parent);
        }
        else
        {
            if (parent != null)
            {
                LOG.warn("Asset parent " + parent.getName() + " - type " + parent.getType().getName() + " is not a 'Service'.");
            }
            
            return new ArrayList<PublicService>();
        }
    }
    
    
    private List<PublicService> getPublicServicesForComponentService(AssetEntity parent,
        AssetEntity asset) throws InternalFailureException, ConnectionException
    {
        if (LOG.isDebugEnabled())
        {
            LOG.debug("      ComponentService " + asset.getName() + " [Type " + asset.getType().getName() + "]");
        }
        
        List<PublicService> services = new ArrayList<PublicService>();
        
        // "Promote As" is read as a list of names; each name produces its own service with
        // identical descriptor and implementation URIs.
        List<String> promotes = (List<String>)ObjectUtil.unsafeCast(asset.getCustomProperty("Promote As"));
        
        // One public service is created per promoted name of the Component Service.
        for (String promote : promotes)
        {
            if (LOG.isDebugEnabled())
            {
                LOG.debug("Service " + asset.getName() + " promote = " + promote);
            }
                
            // The artifact does not depend on the promoted name, so every iteration gets the same
            // result; with none found, no service is created for any name.
            ArtifactEntity artifact = getAssociatedArtifactEntity(asset, descriptorType);
   
            if (artifact != null) 
            {
                PublicService service = new AssetModelService(promote, asset); 
                 
                // The custom description property wins when non-empty; otherwise the asset's own
                // description is used, even if that is empty too.
                String description = (String)asset.getCustomProperty(SyncProperty.ENTITY_DESCRIPTION.getName());
                
                if (!StringUtil.isEmpty(description))
                {
                    service.setServiceDescription(description);
                }
                else
                {
                    service.setServiceDescription(asset.getDescription());
                }
                
                service.setDescriptorRelativeURI(artifact.getRelativeURI());
                
                // Read from the parent (the Implementation), not from the Service asset itself.
                String primaryURI = (String)parent.getCustomProperty(SyncProperty.ARTIFACT_PRIMARY_URI.getName());
                service.setImplRelativeURI(primaryURI);
                
                services.add(service);
            }   
        }
        
        return services;
    }
    
    
    
    
    
    /**
     * Same CONTAINS walk as the SCA variant, but it filters on the repository asset type name
     * instead of the super type property.
     */
    protected List<AssetEntity> getContainedAssetsOfAssetType(AssetEntity asset, String containedType)
        throws RepositoryException, ConnectionException
    {
        List<AssetEntity> result = new ArrayList<AssetEntity>();
        RelationshipTypeEntity relType = getContainsRelationshipType();
        Direction direction = Direction.TO_TARGET;

        // TO_TARGET follows the relationship from the container toward the assets it contains.
        AssetEntity[] containedAssets = getRepositoryReadInterface().getRelatedAssets(asset, relType, direction);

        if (LOG.isDebugEnabled())
        {
            LOG.debug("  Found " + containedAssets.length + " contained assets.");
        }

        for (int i = 0; i < containedAssets.length; i++)
        {
            AssetTypeEntity assetType = containedAssets[i].getType();

            if (assetType.getName().equals(containedType))
            {
                result.add(containedAssets[i]);
            }
        }

        if (LOG.isDebugEnabled())
        {
            LOG.debug("  Found " + result.size() + " contained assets of type " + containedType);
        }

        return result;
    } 
    
    
    /**
     * Filters contained assets by the class name stored in their super type property, e.g. the
     * Composite, Implementation or Service SCA class names.
     */
    protected List<AssetEntity> getContainedAssetsOfSCAType(AssetEntity asset, String containedType)
        throws RepositoryException, ConnectionException
    {
        List<AssetEntity> result = new ArrayList<AssetEntity>();
        RelationshipTypeEntity relType = getContainsRelationshipType();
        Direction direction = Direction.TO_TARGET;

        AssetEntity[] containedAssets = getRepositoryReadInterface().getRelatedAssets(asset, relType, direction);

        if (LOG.isDebugEnabled())
        {
            LOG.debug("  Found " + containedAssets.length + " contained assets.");
        }

        for (int i = 0; i < containedAssets.length; i++)
        {
            AssetEntity containedAsset = containedAssets[i];
            
            // The SCA type is taken from the entity super type property rather than the Asset Type.
            String scaType = (String)containedAsset.getCustomProperty(SyncProperty.ENTITY_SUPER_TYPE.getName());
            
            if (LOG.isDebugEnabled())
            {
                LOG.debug("    Asset entity " + containedAsset + ", SCA Type " + scaType);
            }

            // Comparing from containedType means an asset with no super type property gives null
            // here and is simply skipped.
            if (containedType.equals(scaType))
            {
                result.add(containedAsset);
            }
        }

        if (LOG.isDebugEnabled())
        {
            LOG.debug("    >> Found " + result.size() + " contained assets of type " + containedType);
        }
        
        return result;
    } 
    
    
    /**
     * Follows CONTAINS in the TO_SOURCE direction to find containers; zero or several containers
     * raise IllegalStateException carrying the count.
     */
    protected AssetEntity getParentAsset(AssetEntity asset)
        throws RepositoryException, ConnectionException
    {
        RelationshipTypeEntity relType = getContainsRelationshipType();
        Direction direction = Direction.TO_SOURCE;

        AssetEntity[] containingAssets = getRepositoryReadInterface().getRelatedAssets(asset, relType, direction);

        if (LOG.isDebugEnabled())
        {
            LOG.debug("  Found " + containingAssets.length + " contained assets assets.");
        }

        if (containingAssets.length != 1)
            throw new IllegalStateException(MSGS.getString("state.model.parent.invalid", containingAssets.length));

        return containingAssets[0];
    }
    
    
    /**
     * Gets an artifact entity of the specified asset and descriptor type.
     * 
     * @param asset
     * @param descriptorType If this parameter is not null, only artifacts of the specified
     * type are returned.
     * @return the first matching artifact, or null if none matches
     * @throws RepositoryException
     */
    protected ArtifactEntity getAssociatedArtifactEntity(AssetEntity asset, String descriptorType)
        throws RepositoryException, ConnectionException
    {
        RelationshipTypeEntity relType = getDefinesRelationshipType();
        Direction direction = Direction.TO_TARGET;

        AssetEntity[] artifactAssets = getRepositoryReadInterface().getRelatedAssets(asset, relType, direction);

        if (LOG.isDebugEnabled())
        {
            LOG.debug("Getting associated artifact assets - found " + artifactAssets.length);
        }
        
        for (AssetEntity artifactAsset : artifactAssets)
        {
            if (LOG.isDebugEnabled())
            {
                LOG.debug("  Processing artifact asset " + artifactAsset.getName() + " [" + artifactAsset.getType().getName() + "]");
            }

            for (ArtifactEntity artifactEntity : artifactAsset.getArtifacts())
            {
                if (LOG.isDebugEnabled())
                {
                    LOG.debug("    Checking artifact " + artifactEntity.getName() + " [Kind: " + artifactEntity.getKind() + "]");
                }

                // A null kind accepts the first artifact found; otherwise "wsdl" matches a kind of
                // "WSDL", since case is ignored.
                if (descriptorType == null || artifactEntity.getKind().equalsIgnoreCase(descriptorType))
                {
                    return artifactEntity;
                }
            }
        }

        return null;
    }
    
    
    private RelationshipTypeEntity getContainsRelationshipType() 
        throws RepositoryException, ConnectionException
    {
        String typeName = RelationshipType.CONTAINS.getName();
        return getRelationshipType(typeName);
    }
    
    
    private RelationshipTypeEntity getDefinesRelationshipType() 
        throws RepositoryException, ConnectionException
    {
        String typeName = RelationshipType.DEFINES.getName();
        return getRelationshipType(typeName);
    }
    
    
    /**
     * Resolves the type by name from the endpoint's repository types on each call; the assert only
     * catches a missing type when assertions are enabled.
     */
    private RelationshipTypeEntity getRelationshipType(String typeName)         
        throws RepositoryException, ConnectionException
    {
        RelationshipTypeEntity type = ((ALER30Endpoint)endpoint).getRepositoryTypes().getRelationshipType(typeName);
        assert type != null: "Could not find relationship type with name " + typeName;
        return type;
    }
    
    
    private RepositoryReadInterface getRepositoryReadInterface() throws RepositoryException
    {
        return ((ALER30Endpoint)endpoint).getRepositoryReadInterface();
    }
}
