/*
 * Converts a navigated Sync (SCA) model into an AssetModel of repository assets and relationships.
 * preprocess resets the entity maps and starts an empty model. processModelNode creates the
 * model-level asset and rebuilds the AssetModel around it. processSyncNode converts each visited
 * XML entity, records it in entityMap and links it to its parent's asset with a CONTAINS
 * relationship. postprocess then walks every composite's promotions, reference targets and wires,
 * looking up both ends in entityMap, so every endpoint must already have been converted by then.
 * Logical asset and relationship type names are resolved to repository types through two maps that
 * are loaded on first use and kept afterwards.
 */
package com.bea.sync.model.repmodel.conv.graph;

import com.bea.sync.common.util.ResourceUtil;
import com.bea.sync.common.util.StringUtil;
import com.bea.sync.exception.ConnectionException;
import com.bea.sync.model.ProductInfo;
import com.bea.sync.model.SyncModel;
import com.bea.sync.model.WireEndpoint;
import com.bea.sync.model.nav.BaseSyncNodeProcessor;
import com.bea.sync.model.nav.SyncModelProcessor;
import com.bea.sync.model.nav.SyncNodeProcessor;
import com.bea.sync.model.repmodel.conv.SyncEntityConverter;
import com.bea.sync.model.types.ModelTypeDefinition;
import com.bea.sync.model.types.ModelTypeManager;
import com.bea.sync.repmodel.entity.AssetEntity;
import com.bea.sync.repmodel.entity.AssetGraph;
import com.bea.sync.repmodel.entity.AssetModel;
import com.bea.sync.repmodel.entity.AssetTypeEntity;
import com.bea.sync.repmodel.entity.EntityFactory;
import com.bea.sync.repmodel.entity.RelationshipTypeEntity;
import com.bea.sync.repmodel.rep.RepositoryException;
import com.bea.sync.repmodel.rep.RepositoryTypeMap;
import com.bea.sync.repmodel.rep.RepositoryTypes;
import com.bea.sync.repmodel.types.RepModelTypes;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.apache.xmlbeans.XmlObject;
import org.osoa.xmlns.sca.x10.Component;
import org.osoa.xmlns.sca.x10.ComponentReference;
import org.osoa.xmlns.sca.x10.ComponentService;
import org.osoa.xmlns.sca.x10.Composite;
import org.osoa.xmlns.sca.x10.Reference;
import org.osoa.xmlns.sca.x10.Service;
import org.osoa.xmlns.sca.x10.Wire;

/** 
 * Navigates a Sync model and updates maps of assets and relationships.
 * 
 * THIS CLASS IS NOT THREAD-SAFE
 */
public class SyncToAssetProcessor extends BaseSyncNodeProcessor {

    /**
     * Message bundle for this class; every error and info text below is looked up here by key,
     * with positional arguments filled in.
     */
    private final static ResourceUtil MSGS = new ResourceUtil(SyncToAssetProcessor.class);
    private final Logger log = Logger.getLogger(SyncToAssetProcessor.class);
    /**
     * Output under construction: replaced in preprocess and again in processModelNode, and read
     * through getAssetModel once navigation ends.
     */
    private AssetModel assetModel;
    /**
     * Links each converted sync XmlObject, together with its parent, to the AssetEntity made for
     * it; containment and wire relationships both find their asset ends through this map.
     */
    private final EntityMap entityMap = new EntityMap();
    /**
     * Model name, namespace, version and product info are set by the caller before navigation and
     * passed into every asset conversion.
     */
    private String modelName;
    private String modelNamespace;
    private String modelVersion;
    private ProductInfo productInfo;
    /**
     * Supplies the repository's type definitions; its types are loaded at most once, by whichever
     * type map is built first.
     */
    private RepositoryTypes repositoryTypeMgr;
    /**
     * Logical name to repository asset type; null until first use and not reset by preprocess, so
     * it is reused by every later run of this instance.
     */
    private Map<String, AssetTypeEntity> assetTypesMap;
    /**
     * Logical name to repository relationship type; lazily built and kept in the same way as
     * assetTypesMap.
     */
    private Map<String, RelationshipTypeEntity> relTypesMap;

    public SyncToAssetProcessor(SyncModelProcessor modelProcessor, RepositoryTypes repositoryTypeMgr) {
        super(modelProcessor);
        this.repositoryTypeMgr = repositoryTypeMgr;
    }

    /**
     * Null until preprocess has run.
     */
    public AssetModel getAssetModel() {
        return assetModel;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public void setModelNamespace(String modelNamespace) {
        this.modelNamespace = modelNamespace;
    }

    public void setModelVersion(String modelVersion) {
        this.modelVersion = modelVersion;
    }

    public void setProductInfo(ProductInfo productInfo) {
        this.productInfo = productInfo;
    }


    @Override
    public void preprocess() {
        // Both map sets are cleared so that entities from a previous run can never be matched as
        // the source or target of a new relationship.
        this.entityMap.clearAllMaps();
        this.entityMap.clearAssetEntityMaps();
        // Fresh empty model, so that nodes visited before any model node still have a model to be
        // added to.
        this.assetModel = EntityFactory.createAssetModel();
    }

    @Override
    public void postprocess() {
        // Relationships between separate nodes are added only here, after all assets exist,
        // because each wire end must be found in entityMap.
        processWires();
    }

    /**
     * Runs four passes over each composite: promoted services, promoted references, component
     * reference targets and explicit wire elements. A string that does not resolve to a component
     * endpoint of the expected kind is skipped without error.
     */
    private void processWires() {
        SyncModel model = getModelProcessor().getModel();

        for (Composite composite : model.getComposites().values()) {
            // Promoted services -> ExposeService
            for (Service service : composite.getServiceArray()) {
                String promote = service.getPromote();
                if (promote != null) {
					// Resolves the promote string within this composite; only a component endpoint
					// that carries a service produces a relationship.
					WireEndpoint promotedService = model.findWireEndpoint(composite, promote);
					if (promotedService != null && 
                        promotedService.isComponentEndpoint() && 
                        promotedService.getService() != null) {
                        Service compSvc = promotedService.getService();
                        // The composite is the source end here, so it must itself have an asset in
                        // entityMap or createRelationship throws.
                        createRelationship(composite, compSvc, RepModelTypes.RelationshipType.EXPOSE_SERVICE);
                    }
                }
            }

            // Promoted references -> ExposeReference
            for (Reference reference : composite.getReferenceArray()) {
                // One composite reference can promote several component references, and each
                // resolved one gets its own EXPOSE_REFERENCE link from the composite.
                List promotes = reference.getPromote();
                if (promotes != null) {
                    Iterator promoteIter = promotes.iterator();
                    while (promoteIter.hasNext()) {
                        String promote = (String) promoteIter.next();
                        WireEndpoint promotedReference = model.findWireEndpoint(composite, promote);
                        if (promotedReference != null &&
                            promotedReference.isComponentEndpoint() && 
                            promotedReference.getReference() != null) {
                            Reference compRef = promotedReference.getReference();
                            createRelationship(composite, compRef, RepModelTypes.RelationshipType.EXPOSE_REFERENCE);
                        }
                    }
                }
            }

            // Component references -> Wire
            for (Component component : composite.getComponentArray()) {
                for (ComponentReference ref : component.getReferenceArray()) {
                    // Each target named by a component reference that resolves to a component
                    // service yields a WIRE from the reference's asset to that service's asset.
                    // Unresolved targets are dropped.
                    List targets = ref.getTarget();
                    if (targets != null) {
                        Iterator targetIter = targets.iterator();
                        while (targetIter.hasNext()) {
                            String target = (String) targetIter.next();
                            WireEndpoint refTarget = model.findWireEndpoint(composite, target);
                            if (refTarget != null &&
                                refTarget.isComponentEndpoint() && 
                                refTarget.getService() != null) {
                                Service compSvc = refTarget.getService();
                                createRelationship(ref, compSvc, RepModelTypes.RelationshipType.WIRE);
                            }
                        }
                    }
                }
            } 

            // SCA wires -> Wire
            for (Wire wire : composite.getWireArray()) {
                // Both ends of an explicit wire must resolve: the source to a component reference
                // and the target to a component service, before a WIRE is added.
                WireEndpoint srcEP = model.findWireEndpoint(composite, wire.getSource());
                WireEndpoint tgtEP = model.findWireEndpoint(composite, wire.getTarget());
                if (srcEP != null && tgtEP != null) {
                    if (srcEP.isComponentEndpoint() && 
                        srcEP.getReference() != null && 
                        tgtEP.isComponentEndpoint() && 
                        tgtEP.getService() != null) {
                        ComponentReference ref = (ComponentReference) srcEP.getReference();
                        ComponentService svc = (ComponentService) tgtEP.getService();
                        createRelationship(ref, svc, RepModelTypes.RelationshipType.WIRE);
                    }
                }
            }
        }
    }

    /**
     * Missing assets are a hard error and throw IllegalArgumentException. A RepositoryException
     * or ConnectionException while resolving or adding the relationship is only logged, so that
     * one relationship is dropped and processing continues.
     */
    private void createRelationship (XmlObject srcEntity, XmlObject tgtEntity, RepModelTypes.RelationshipType relationshipType) {
        // Both ends are looked up before any type lookup, so a missing asset fails without
        // touching the repository.
        AssetEntity sourceAsset = this.entityMap.getAssetEntityFromSyncEntity(srcEntity);
        AssetEntity targetAsset = this.entityMap.getAssetEntityFromSyncEntity(tgtEntity);
        if (sourceAsset == null) {
			final String msg = MSGS.getString(
                "sync_to_asset.source.asset.not.found", 
                srcEntity.getClass().getSimpleName());
			this.log.error(msg);
            throw new IllegalArgumentException(msg);
        }
        if (targetAsset == null) {
			final String msg = MSGS.getString(
                "sync_to_asset.target.asset.not.found",
                tgtEntity.getClass().getSimpleName());
			this.log.error(msg);
            throw new IllegalArgumentException(msg);
        }
        try {
            String relTypeName = relationshipType.getName();
            // Looks the logical name up through relTypesMap to get the repository type.
            RelationshipTypeEntity relType = getRelationshipType(relTypeName);
            // The guard avoids building the message and calling getType on both assets when debug
            // logging is off.
            if (this.log.isDebugEnabled()) {
                this.log.debug("  Defining Relationship of type '" + relTypeName + "' between '" + 
                    sourceAsset.getType().getName() + "' and '" + targetAsset.getType().getName() + "'.");
            }
            this.assetModel.addRelationship(sourceAsset, targetAsset, relType);
        } catch (RepositoryException | ConnectionException e) {
			final String msg = MSGS.getString(
                "sync_to_asset.wire.error",
                sourceAsset.getName(),                    
                targetAsset.getName());
			this.log.error(msg, e);
        }   
    }

    
    @Override
    protected SyncNodeProcessor.State processModelNode(SyncModel syncEntity)
    throws RepositoryException, ConnectionException {
        // The asset is built from the processor's current model, while syncEntity serves only as
        // the entityMap key.
        SyncModel syncModel = getModelProcessor().getModel();
        String entityName = this.modelName;
        String entityType = syncEntity.getClass().getSimpleName();       
        if (this.log.isDebugEnabled()) {
            this.log.debug("    Processing sync model " + entityName + "[" + entityType + "]");
        }

        // MODEL must map to a registered repository type, or getAssetType throws
        // IllegalArgumentException and navigation stops.
        AssetTypeEntity assetType = getAssetType(RepModelTypes.AssetType.MODEL.getName());
        AssetEntity assetEntity = SyncEntityConverter.createAssetEntity(
            this.modelNamespace, 
            this.modelName, 
            this.productInfo,
            syncModel, 
            assetType, 
            null);
        // Only a version that StringUtil.isEmpty does not flag overrides the version set by the
        // converter.
        if (!StringUtil.isEmpty(this.modelVersion)) {
            assetEntity.setVersion(this.modelVersion);
        }
        // Registered with no parent, so it becomes the source of CONTAINS links for entities whose
        // parent is the model.
        this.entityMap.associateSyncToAsset(syncEntity, null, assetEntity);
        // Replaces the empty model from preprocess, so anything added to it before this node is
        // discarded.
        this.assetModel = EntityFactory.createAssetModel(assetEntity); 
        this.assetModel.addAsset(assetEntity); 
        return SyncNodeProcessor.State.CONTINUE;
    }

    @Override
    protected SyncNodeProcessor.State processSyncNode(Object parent, XmlObject syncEntity)
        throws RepositoryException, ConnectionException {

        ModelTypeManager modelTypeManager = getModelProcessor().getModelTypeManager();
        // The full name and class name are used only in the debug message.
        String entityName = SyncModel.getFullName(syncEntity);
        String entityType = syncEntity.getClass().getSimpleName();       
        if (this.log.isDebugEnabled()) {
            this.log.debug("    Processing sync entity " + entityName + "[" + entityType + "]");
        }

        // Both type maps are loaded here on the first call, because the converter resolves types
        // for every nested asset and relationship it creates.
        Map<String, AssetTypeEntity> aTypesMap = getAssetTypesMap();
        Map<String, RelationshipTypeEntity> rTypesMap = getRelationshipTypesMap();
        // Throws IllegalArgumentException when no model type definition matches the entity.
        ModelTypeDefinition mdlType = getModelType(modelTypeManager, syncEntity);
        AssetGraph graph = SyncEntityConverter.createAssetEntity(
            this.modelNamespace,
            this.modelName, 
            this.productInfo,
            syncEntity, 
            mdlType, 
            aTypesMap, 
            rTypesMap);
        // The converter returns a graph that can hold several assets and their relationships; all
        // of them are merged, and the root node is the asset standing for syncEntity.
        this.assetModel.addAssets(graph.getAssets());
        this.assetModel.addRelationships(graph.getRelationships());
        AssetEntity assetEntity = (AssetEntity) graph.getRootNode();
        if (!StringUtil.isEmpty(modelVersion)) {
            assetEntity.setVersion(modelVersion);
        }
        // Registering the root lets its children find it as their parent, and lets postprocess
        // find it as a wire end.
        this.entityMap.associateSyncToAsset(syncEntity, parent, assetEntity);
        this.assetModel.addAsset(assetEntity);
        
        // Define the parent/child relationship between entities
        AssetEntity parentEntity = this.entityMap.getAssetEntityFromSyncEntity(parent);
        // A parent without an asset gets no CONTAINS link, and no error is raised.
        if (parentEntity != null) {
            // CONTAINS runs from the parent's asset to the child's asset.
            RelationshipTypeEntity relType = getRelationshipType(RepModelTypes.RelationshipType.CONTAINS.getName());
            this.assetModel.addRelationship(parentEntity, assetEntity, relType);
        } 
        
        return SyncNodeProcessor.State.CONTINUE;
    }

    /**
     * Throws the unchecked IllegalArgumentException when the logical name is unregistered; the
     * first call may trigger the full load of the asset type map.
     */
    private AssetTypeEntity getAssetType (String typeName)
    throws RepositoryException, ConnectionException {
        AssetTypeEntity type = getAssetTypesMap().get(typeName);
        if (type == null) {
			final String msg = MSGS.getString("sync_to_asset.assettype.unregistered",
                typeName);
			this.log.error(msg);
            throw new IllegalArgumentException(msg);
        }
        return type;
    }

    /**
     * Same lookup as getAssetType, against the relationship type map; an unknown name throws
     * IllegalArgumentException.
     */
    private RelationshipTypeEntity getRelationshipType (String typeName)
    throws RepositoryException, ConnectionException {
        RelationshipTypeEntity type = getRelationshipTypesMap().get(typeName);
        if (type == null) {
			final String msg = MSGS.getString("sync_to_asset.reltype.unregistered",
                typeName);
			this.log.error(msg);
            throw new IllegalArgumentException(msg);
        }
        return type;
    }

    /**
     * Matching is done by ModelTypeManager.findMatchingType. A miss is reported with the entity's
     * full name and class name.
     */
    private ModelTypeDefinition getModelType(ModelTypeManager typesMgr, XmlObject syncEntity) {
        ModelTypeDefinition type = typesMgr.findMatchingType(syncEntity);
        if (type == null) {
			String entityName = SyncModel.getFullName(syncEntity);
			String classame = syncEntity.getClass().getSimpleName();
			throw new IllegalArgumentException(MSGS.getString("asset_to_sync.mtd.undefined", entityName, classame));
        }      
        return type;
    }

    /**
     * The map is assigned before it is filled. If filling fails part-way with an
     * IllegalArgumentException, the partial map stays cached and is returned on every later call
     * without reloading. A RepositoryException or ConnectionException is logged and rethrown,
     * and the map is cleared so the next call reloads it.
     */
    private Map<String, AssetTypeEntity> getAssetTypesMap()
    throws RepositoryException, ConnectionException {
        if (this.assetTypesMap == null) {
            this.assetTypesMap = new HashMap<String, AssetTypeEntity>();
            try {
                // The isLoaded check means the repository types are loaded once and shared by both
                // type maps.
                if (!this.repositoryTypeMgr.isLoaded()) {
                    this.repositoryTypeMgr.loadAllTypes();
                }
                RepositoryTypeMap typeNameMap = this.repositoryTypeMgr.getRepositoryTypeMap();
                
                // Get static types
                for (RepModelTypes.AssetType type : RepModelTypes.AssetType.values()) {
                    String logicalTypeName = type.getName();
                    String physicalTypeName = typeNameMap.getAssetType(logicalTypeName);
                    if (StringUtil.isEmpty(physicalTypeName)) {
                        String msg = MSGS.getString("sync_to_asset.asset_typemap.logical.not_found", 
                            logicalTypeName);
                        this.log.error(msg);
                        throw new IllegalArgumentException(msg);
                    }
                    AssetTypeEntity aType = this.repositoryTypeMgr.getAssetType(physicalTypeName);
                    if (aType == null) {
                        String msg = MSGS.getString("sync_to_asset.asset_typemap.physical.not_found", 
                            physicalTypeName);
                        this.log.error(msg);
                        throw new IllegalArgumentException(msg);
                    }
    
                    this.assetTypesMap.put(logicalTypeName, aType);
                }
    
                // Get dynamic types
                ModelTypeManager modelTypeManager = getModelProcessor().getModelTypeManager();
                // Dynamic types come from the model type manager. A missing logical mapping is
                // only skipped, but a mapped name with no repository type is fatal.
                for (Map.Entry<String, ModelTypeDefinition> entry : modelTypeManager.getAssetTypes().entrySet()) {
                    String logicalTypeName = entry.getKey();
                    String physicalTypeName = typeNameMap.getAssetType(logicalTypeName);
                    if (StringUtil.isEmpty(physicalTypeName)) {
                        // Unmapped dynamic types are only logged at INFO and skipped
                        String msg = MSGS.getString(
                            "sync_to_asset.asset_typemap.logical.mapping_not_found", 
                            logicalTypeName,
                            entry.getValue().getClass().getSimpleName());
                        this.log.info(msg);
                        continue;
                    }
                    AssetTypeEntity aType = this.repositoryTypeMgr.getAssetType(physicalTypeName);
                    if (aType == null) {
                        String msg = MSGS.getString("sync_to_asset.asset_typemap.physical.not_found", 
                            physicalTypeName);
                        this.log.error(msg);
                        throw new IllegalArgumentException(msg);
                    }
                    this.assetTypesMap.put(logicalTypeName, aType);
                }
            } catch (RepositoryException | ConnectionException e) {
                this.log.error(MSGS.getString("sync_to_asset.asset_typemap.load.error"), e);
                this.assetTypesMap = null;
                throw e;
            } 
        }
        return this.assetTypesMap;
    }

    /**
     * Built with the same lazy, partial-on-failure behaviour as getAssetTypesMap, but only from
     * the static RelationshipType values; no dynamic relationship types are added.
     */
    private Map<String, RelationshipTypeEntity> getRelationshipTypesMap()
    throws RepositoryException, ConnectionException {

        if (this.relTypesMap == null) { 
            this.relTypesMap = new HashMap<String, RelationshipTypeEntity>();
            try {
                if (!this.repositoryTypeMgr.isLoaded()) {
                    this.repositoryTypeMgr.loadAllTypes();
                }
                RepositoryTypeMap typeNameMap = this.repositoryTypeMgr.getRepositoryTypeMap();

                // Get static types
                for (RepModelTypes.RelationshipType type : RepModelTypes.RelationshipType.values()) {
                    String logicalTypeName = type.getName();
                    String physicalTypeName = typeNameMap.getRelationshipType(logicalTypeName);
                    if (StringUtil.isEmpty(physicalTypeName)) {
                        String msg = MSGS.getString("sync_to_asset.rel_typemap.logical.not_found", 
                            logicalTypeName);
                        this.log.error(msg);
                        throw new IllegalArgumentException(msg);
                    }
                    RelationshipTypeEntity rType = this.repositoryTypeMgr.getRelationshipType(physicalTypeName);
                    if (rType == null) {
                        String msg = MSGS.getString("sync_to_asset.rel_typemap.physical.not_found", 
                            physicalTypeName);
                        this.log.error(msg);
                        throw new IllegalArgumentException(msg);
                    }

                    this.relTypesMap.put(logicalTypeName, rType);
                }
            } catch (RepositoryException | ConnectionException e) {
                this.log.error(MSGS.getString("sync_to_asset.rel_typemap.load.error"), e);
                // Cleared so that the next call starts the load again.
                this.relTypesMap = null;
                throw e;
            }
        }
        return this.relTypesMap;
    }
}
