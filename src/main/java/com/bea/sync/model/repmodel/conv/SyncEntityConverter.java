package com.bea.sync.model.repmodel.conv;

import com.bea.sync.common.util.ObjectUtil;
import com.bea.sync.common.util.Pair;
import com.bea.sync.common.util.ResourceUtil;
import com.bea.sync.common.util.StringUtil;
import com.bea.sync.model.ProductInfo;
import com.bea.sync.model.SyncModel;
import com.bea.sync.model.types.ModelTypeDefinition;
import com.bea.sync.model.util.ArtifactHelper;
import com.bea.sync.repmodel.entity.ArtifactEntity;
import com.bea.sync.repmodel.entity.ArtifactFileEntity;
import com.bea.sync.repmodel.entity.ArtifactStoreEntity;
import com.bea.sync.repmodel.entity.AssetEntity;
import com.bea.sync.repmodel.entity.AssetGraph;
import com.bea.sync.repmodel.entity.AssetTypeEntity;
import com.bea.sync.repmodel.entity.CustomDataEntity.SyncProperty;
import com.bea.sync.repmodel.entity.EntityFactory;
import com.bea.sync.repmodel.entity.RelationshipEntity;
import com.bea.sync.repmodel.entity.RelationshipTypeEntity;
import com.bea.sync.repmodel.entity.impl.ArtifactFileEntityImpl;
import com.bea.sync.repmodel.entity.impl.ArtifactStoreEntityImpl;
import com.bea.sync.repmodel.entity.impl.AssetEntityImpl;
import com.bea.sync.repmodel.types.RepModelTypes;
import com.bea.sync.repmodel.types.RepModelTypes.AssetType;
import com.bea.sync.repmodel.types.RepModelTypes.RelationshipType;
import com.bea.sync.repmodel.types.StoredArtifactKinds;
import com.bea.sync.repmodel.util.AssetEntityHelper;
import com.bea.xmlns.sync.x30.AquaLogicExtension;
import com.bea.xmlns.sync.x30.AquaLogicExtensionProperty;
import com.bea.xmlns.sync.x30.ArtifactFileInfo;
import com.bea.xmlns.sync.x30.ArtifactGraphInfo;
import com.bea.xmlns.sync.x30.ArtifactGraphLinkInfo;
import com.bea.xmlns.sync.x30.ArtifactStoreInfo;
import com.bea.xmlns.sync.x30.AssetInfo;
import com.bea.xmlns.sync.x30.SyncInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.apache.log4j.Logger;
import org.apache.xmlbeans.XmlObject;
import org.osoa.xmlns.sca.x10.Binding;
import org.osoa.xmlns.sca.x10.Implementation;
import org.osoa.xmlns.sca.x10.Interface;

/*
 * Converter to change between a SyncEntity and other entities.
 *
 */
public class SyncEntityConverter {
	/**
	 * This is used both as a string and through charAt(0), so it must stay a single character.
	 */
	private static final String SYNC_NAME_SEPARATOR_STRING = "/";
	/**
	 * This is the super type recorded for assets made from shared store infos, since no sync type
	 * can be derived from them.
	 */
	private static final String ARTIFACT_SUPER_TYPE = "Artifact";
	
	private static final ResourceUtil MSGS =
        new ResourceUtil(SyncEntityConverter.class);
    private static final Logger LOG = 
        Logger.getLogger(SyncEntityConverter.class);

    /**
     * Makes a unique model path string.
     * @param modelNamespace
     * @param modelName
     * @return String - the unique model path
     */
    public static String getModelPath(String modelNamespace, String modelName) {
        // For example, ("urn:x", "M") gives "urn:x/M". A null or empty namespace gives just "M".
        String modelPath = modelName;
        if (modelNamespace != null && modelNamespace.length() > 0)
            modelPath = modelNamespace + "/" + modelPath;
        return modelPath;
    }

    /**
     * Creates an AssetGraph rooted on an AssetEntity made from a SyncEntity
     * and its sub-entities (including Artifacts).
     *
     * @param modelNamespace - the model's namespace
     * @param modelName - the model's name
     * @param productInfo - an OPTIONAL ProductInfo, may be null
     * @param syncEntity - the root SyncEntity for the model
     */
    public static AssetGraph createAssetEntity(String modelNamespace, 
    		String modelName, ProductInfo productInfo, 
    		XmlObject syncEntity, ModelTypeDefinition typeDefinition, 
            Map<String, AssetTypeEntity> assetTypesMap,
            Map<String, RelationshipTypeEntity> relTypesMap) {
        AssetEntity ae = EntityFactory.createAssetEntity();
        AssetGraph graph = EntityFactory.createAssetGraph(ae);

        AssetTypeEntity assetType = getAssetType(assetTypesMap,
                typeDefinition.getAssetTypeName());
        ae.setType(assetType);

        String syncPath = typeDefinition.getSyncPathForAssetName(syncEntity);
        String modelPath = getModelPath(modelNamespace, modelName);
        ae.setName(createAssetName(modelPath, syncPath));

        String entityFullName = SyncModel.getFullName(syncEntity);
        String entityShortName = null;
        String entityType = null;
        String entitySuperType = null;
        String description = null;

        if (!StringUtil.isEmpty(syncPath)) {
            entityShortName = StringUtil.getLastPart(syncPath, 
                SYNC_NAME_SEPARATOR_STRING.charAt(0));
        }
        // A full name ending in "Impl" is cut back with getAllButLastPart on the '/' separator.
        // Other names are kept whole.
        if (!StringUtil.isEmpty(entityFullName) &&
        		entityFullName.endsWith("Impl")) {
        	entityFullName = StringUtil.getAllButLastPart(entityFullName, 
                    SYNC_NAME_SEPARATOR_STRING.charAt(0));
        }

        AquaLogicExtension ext = SyncModel.Extension.getExtension(syncEntity);
        if (ext != null && ext.getSyncInfo() != null) {
            description = ext.getSyncInfo().getDescription();
        }
        // A fresh asset has no description yet, so the AssetInfo description is copied whenever an
        // AssetInfo exists. The SyncInfo description goes only into the ENTITY_DESCRIPTION
        // property.
        if (ext != null && ext.getAssetInfo() != null && 
                StringUtil.isEmpty(ae.getDescription())) {
            ae.setDescription(ext.getAssetInfo().getDescription());
        }

        entityType = typeDefinition.getSyncTypeName();
        // Implementation, Interface and Binding are tested in that order, and the first match
        // gives the super type as the SCA class name. Any other entity uses its sync type name.
        if (syncEntity instanceof Implementation) {
            entitySuperType = Implementation.class.getName();
        }
        else if (syncEntity instanceof Interface) {
            entitySuperType = Interface.class.getName();
        }
        else if (syncEntity instanceof Binding) {
            entitySuperType = Binding.class.getName();
        }
        else {
            entitySuperType = entityType;
        }
        
        ae.addCustomProperty(SyncProperty.ENTITY_FULL_NAME.getName(), entityFullName);
        ae.addCustomProperty(SyncProperty.ENTITY_SHORT_NAME.getName(), entityShortName,
                true, false);
        ae.addCustomProperty(SyncProperty.ENTITY_MODEL_PATH.getName(), syncPath,
                true, false);
        ae.addCustomProperty(SyncProperty.ENTITY_TYPE.getName(),entityType);
        ae.addCustomProperty(SyncProperty.ENTITY_SUPER_TYPE.getName(), entitySuperType);
        ae.addCustomProperty(SyncProperty.ENTITY_NAMESPACE.getName(), modelNamespace);
        ae.addCustomProperty(SyncProperty.ENTITY_DESCRIPTION.getName(), 
                description);
        ae.addCustomProperty(SyncProperty.ENTITY_MODEL_NAME.getName(), modelName);
        ae.addCustomProperty(SyncProperty.ENTITY_SOURCE_INFO.getName(), "ALSync");
        if (productInfo != null)
        	ae.addCustomProperty(SyncProperty.ENTITY_PRODUCT_INFO.getName(),
                    productInfo.getNameVersion());

        ArtifactFileInfo fileInfo = 
            ArtifactHelper.getPrimaryArtifactFileInfo(
                ArtifactHelper.getArtifactFileInfos(syncEntity));
        // When both a primary file and a primary store info exist, the store URI is added after
        // the file URI under the same property. The conflict below is only logged, and conversion
        // continues.
        if (fileInfo != null)
            ae.addCustomProperty(
                SyncProperty.ARTIFACT_PRIMARY_URI.getName(), 
                fileInfo.getRelativeURI(), false, false);
        ArtifactStoreInfo storeInfo = 
            ArtifactHelper.getPrimaryArtifactStoreInfo(
                ArtifactHelper.getArtifactStoreInfos(syncEntity));
        if (storeInfo != null)
            ae.addCustomProperty(
                SyncProperty.ARTIFACT_PRIMARY_URI.getName(), 
                storeInfo.getRelativeURI(), false, false);
        if (fileInfo != null && storeInfo != null) {
            String msg = MSGS.getString("conv.sync_entity.multiple_primary_artifacts", 
                fileInfo.getRelativeURI(), storeInfo.getRelativeURI());
            LOG.error(msg);
        }

        // Give the ModelTypeDefinition the opportunity to add/modify the
        // asset entity
        typeDefinition.updateAssetEntity(syncEntity, ae);

        // Add any extension properties
        if (ext != null && ext.getSyncInfo() != null) {
            // Extension properties are added after updateAssetEntity, so the type definition
            // cannot see them.
            for (AquaLogicExtensionProperty prop : ext.getSyncInfo().getPropertyArray()) {
                ((AssetEntityImpl) ae).addExtensionProperty(
                        prop.getName(), prop.getValue(), true, true);
            }
        }

        processArtifactInfos(syncEntity, graph, assetTypesMap, relTypesMap);
        return graph;
    }

    /**
     * Update the AssetGraph with the Asset info foudn in the
     * SyncEntity extension sections.
     *
     * @param syncEntity - the SyncEntity containing ARtifact Info
     * @param graph - the AssetGraph to update
     */
    static void processArtifactInfos(XmlObject syncEntity, AssetGraph graph, 
            Map<String, AssetTypeEntity> assetTypesMap,
            Map<String, RelationshipTypeEntity> relTypesMap) {
        // The root node of a graph built by createAssetEntity is always an AssetEntity, so the
        // cast holds for that caller.
        AssetEntity root = (AssetEntity) graph.getRootNode();
        AquaLogicExtension ext = SyncModel.Extension.getExtension(syncEntity);
        // Without an extension there are no file, store or graph infos, and the graph stays as the
        // single root asset.
        if (ext == null)
            return;
        ArtifactGraphInfo[] graphInfos = ext.getArtifactGraphInfoArray();

        // Extract ArtifactFileInfos - all are per-SyncEntity
        for (ArtifactFileInfo fileInfo : ext.getArtifactFileInfoArray()) {
            if (fileInfo != null)
                createArtifactFileEntity(root, fileInfo);
        }

        // Extract ArtifactStoreInfos -
        //  There are 2 stores : per-Entity, and per-model
        //  For per-entity, just create an ArtifactStoreEntity
        //  For per-model, create the AssetEntity first
        //  Filter out infos that are the start of an ArtifactGraph
        Set<ArtifactStoreInfo> processedInfos = new HashSet<ArtifactStoreInfo>();
        // The label names the loop; continue finInfo skips to the next store info, the same as a
        // plain continue here.
        finInfo:
        for (ArtifactStoreInfo storeInfo : 
            ArtifactHelper.getNonGraphStoreInfos(graphInfos, ext.getArtifactStoreInfoArray()))
        {
            if (storeInfo != null) {
                // Shared infos get their own asset, linked from root by DEFINES. Non-shared infos
                // become store entities owned directly by root.
                if (isSharedArtifact(storeInfo)) {
                    // processedInfos is checked with containsArtifactInfo, not Set.contains. Two
                    // distinct infos with the same kind, relative URI and content therefore
                    // produce only one shared asset per call.
                    if (containsArtifactInfo(processedInfos, storeInfo))
                        continue finInfo;
                    processedInfos.add(storeInfo);
                    // shared artifact - create new asset, then create child
                    AssetEntity ae = EntityFactory.createAssetEntity();

                    AssetTypeEntity aType = getAssetTypeForArtifactKind(assetTypesMap,
                            storeInfo.getKind());
                    ae.setType(aType);
                    ae.setName(storeInfo.getName());
                    // Note : there is no way to exactly determine the
                    // sync model type from an AquaLogic artifact store info.
                    ae.addCustomProperty(SyncProperty.ENTITY_SUPER_TYPE.getName(), ARTIFACT_SUPER_TYPE);
                    ae.addCustomProperty(SyncProperty.ENTITY_TYPE.getName(), aType.getName());
                    ae.addCustomProperty(SyncProperty.ENTITY_SOURCE_INFO.getName(), "ALSync");
                    ae.addCustomProperty(SyncProperty.ARTIFACT_ID.getName(),
                            Long.toString(storeInfo.getArtifactID()), false, false);
                    ae.addCustomProperty(SyncProperty.ARTIFACT_KIND.getName(), 
                            storeInfo.getKind(), true, true);
                    ae.addCustomProperty(SyncProperty.ENTITY_NAMESPACE.getName(), 
                            storeInfo.getTargetNamespace(), true, true);

                    ArtifactStoreEntity artifact = createArtifactStoreEntity(ae, storeInfo);
                    // The store entity must exist before its internal URI can be built from the
                    // owning asset ID and its entry ID.
                    ArtifactHelper.updateInternalURI(artifact, ae.getID(), artifact.getEntryID());

                    // The SCM URI is kept in two places. It becomes an extra file entity on the
                    // new asset, and it is stored in the ARTIFACT_SCM_URI property, which
                    // addArtifactInfoToList uses on the way back to recognise that file entity.
                    if (!StringUtil.isEmpty(storeInfo.getScmURI())) {
                        ArtifactFileEntity afe = EntityFactory.createArtifactFileEntity(ae);
                        afe.setName(storeInfo.getName());
                        afe.setRelativeURI(storeInfo.getRelativeURI());
                        afe.setURI(storeInfo.getScmURI());
                        // Set custom property for round-trip to find raw URI
                        ae.addCustomProperty(SyncProperty.ARTIFACT_SCM_URI.getName(), 
                                storeInfo.getScmURI(), false, false);
                    }

                    RelationshipTypeEntity rType = getRelationshipType(relTypesMap,
                            RelationshipType.DEFINES.getName());
                    graph.addAsset(ae);
                    graph.addRelationship(root, ae, rType);
                }
                else {
                    // non-shared artifact
                    ArtifactStoreEntity artifact = createArtifactStoreEntity(root, storeInfo);
                    // Only non-shared store entities get their entry ID reset; shared ones get a
                    // rebuilt internal URI instead.
                    resetEntryIDFromURI(artifact, storeInfo, root);
                }
            }
        }

        // Now process ArtifactGraphs
        Set<AssetGraph> subGraphs = createArtifactAssetGraphs(syncEntity,
                assetTypesMap, relTypesMap);
        // Each sub-graph's assets and relationships are merged into this graph, and each sub-graph
        // root gets a DEFINES link from the entity's root asset.
        if (!subGraphs.isEmpty()) {
            for (AssetGraph subGraph : subGraphs) {
                graph.addAssets(subGraph.getAssets());
                graph.addRelationships(subGraph.getRelationships());
                // add defines relationship to root
                RelationshipTypeEntity rType =
                    getRelationshipType(relTypesMap, RelationshipType.DEFINES.getName());
                // DEFINES is used both for shared assets and for sub-graph roots, and
                // processArtifactAssets follows those links back.
                AssetEntity subRoot = (AssetEntity) subGraph.getRootNode();
                graph.addRelationship(root, subRoot, rType);
            }
        }
    }
    
    /**
     * @param storeInfos Collection of known ArtifactStoreInfos
     * @param storeInfo the ArtifactStoreInfo to look for
     * @return boolean true if storeInfo is a duplicate, false otherwise
     */
    static boolean containsArtifactInfo(Collection<ArtifactStoreInfo> storeInfos, 
            ArtifactStoreInfo storeInfo) {
        if (storeInfo == null || storeInfos == null || storeInfos.isEmpty())
            return false;
        // Duplicates are judged on kind, relative URI and content only; ID, name and namespace are
        // ignored. Null values compare equal to each other.
        for (ArtifactStoreInfo info : storeInfos) {
            if (ObjectUtil.equalsWithNull(storeInfo.getKind(), info.getKind()) &&
                    ObjectUtil.equalsWithNull(storeInfo.getRelativeURI(), info.getRelativeURI()) &&
                    ObjectUtil.equalsWithNull(storeInfo.getContent(), info.getContent()))
                return true;
        }
        return false;
    }

    /**
     * Create a set of asset graphs from the ALSync artifact graph/set extensions.
     * @param syncEntity the SyncEntity
     * @param assetTypesMap the map of assetTypes
     * @param relTypesMap the map of relationshipTypes
     * @return Set of AssetGraph objects, possibly empty, or null if the
     *         SyncEntity has no extension
     */
    static Set<AssetGraph> createArtifactAssetGraphs(XmlObject syncEntity, 
            Map<String, AssetTypeEntity> assetTypesMap,
            Map<String, RelationshipTypeEntity> relTypesMap) {
        AquaLogicExtension ext = SyncModel.Extension.getExtension(syncEntity);
        if (ext == null)
            return null;
        ArtifactGraphInfo[] graphInfos = ext.getArtifactGraphInfoArray();
        if (graphInfos == null || graphInfos.length == 0)
            return new HashSet<AssetGraph>();

        Set<AssetGraph> graphs = new HashSet<AssetGraph>();
        // Process each ArtifactGraphInfo
        for (ArtifactGraphInfo graphInfo : graphInfos) {
            AssetGraph graph = createArtifactAssetGraph(syncEntity, graphInfo,
                    assetTypesMap, relTypesMap);
            if (graph != null)
                graphs.add(graph);
        }
        return graphs;
    }

    /**
     * Create zero or one AssetGraph from the specified ArtifactGraphInfo.
     * @param syncEntity the SyncEntity
     * @param graphInfo the ArtifactGraphInfo
     * @param assetTypesMap the map of assetTypes
     * @param relTypesMap the map of relationshipTypes
     * @return AssetGraph possibly null 
     */
    static AssetGraph createArtifactAssetGraph(XmlObject syncEntity, 
            ArtifactGraphInfo graphInfo, Map<String, AssetTypeEntity> assetTypesMap,
            Map<String, RelationshipTypeEntity> relTypesMap) {
        AquaLogicExtension ext = SyncModel.Extension.getExtension(syncEntity);
        if (ext == null || graphInfo == null)
            return null;

        AssetGraph graph = EntityFactory.createAssetGraph();
        // get root ID and all children IDs for the graph and start it
        Set<Long> graphIDs = new HashSet<Long>();
        // The ID set holds the root and both ends of every link; a Set collapses IDs that appear
        // in several links.
        graphIDs.add(graphInfo.getRootArtifactID());
        for (ArtifactGraphLinkInfo link : graphInfo.getGraphLinkArray()) {
            graphIDs.add(link.getArtifactID());
            graphIDs.add(link.getDependentArtifactID());
        }
        // Get all store info IDs for the entity
        Map<Long, ArtifactStoreInfo> storeInfoMap = new HashMap<Long, ArtifactStoreInfo>();
        // Store infos are keyed by artifact ID. If two infos share an ID, the later one in the
        // array wins.
        for (ArtifactStoreInfo storeInfo : ext.getArtifactStoreInfoArray()) {
            storeInfoMap.put(storeInfo.getArtifactID(), storeInfo);
        }

        Map<Long, AssetEntity> assetMap = new HashMap<Long, AssetEntity>();
        // Create an AssetEntity for each ArtifactStoreInfo and add to graph for
        // each unique ID
        for (Long infoID : graphIDs) {
            ArtifactStoreInfo storeInfo = storeInfoMap.get(infoID);
            // An ID is skipped when it has no store info, is not shareable, or already has an
            // asset. Only the non-shareable case is reported here; IDs with no store info surface
            // later as unresolved links.
            if (storeInfo == null || !isSharedArtifact(storeInfo) ||
                    assetMap.containsKey(infoID)) {
                if (storeInfo != null && !isSharedArtifact(storeInfo)) {
                    String msg = MSGS.getString("conv.artifact.graph.nonshareable",
                            storeInfo.getRelativeURI(), storeInfo.getKind());
                    LOG.error(msg);
                    System.err.println(msg);
                }
            }
            else {
                // add new asset and child
                AssetEntity ae = EntityFactory.createAssetEntity();
                AssetTypeEntity aType = getAssetTypeForArtifactKind(assetTypesMap,
                        storeInfo.getKind());
                ae.setType(aType);
                ae.setName(storeInfo.getName());
                // Note : there is no way to exactly determine the
                // sync model type from an AquaLogic artifact store info.
                ae.addCustomProperty(SyncProperty.ENTITY_SUPER_TYPE.getName(), ARTIFACT_SUPER_TYPE);
                ae.addCustomProperty(SyncProperty.ENTITY_TYPE.getName(), aType.getName());
                ae.addCustomProperty(SyncProperty.ENTITY_SOURCE_INFO.getName(), "ALSync");
                ae.addCustomProperty(SyncProperty.ARTIFACT_ID.getName(),
                        Long.toString(storeInfo.getArtifactID()), false, false);
                ae.addCustomProperty(SyncProperty.ARTIFACT_KIND.getName(), 
                        storeInfo.getKind(), true, true);
                ae.addCustomProperty(SyncProperty.ENTITY_NAMESPACE.getName(), 
                        storeInfo.getTargetNamespace(), true, true);

                ArtifactStoreEntity artifact = createArtifactStoreEntity(ae, storeInfo);
                ArtifactHelper.updateInternalURI(artifact, ae.getID(), artifact.getEntryID());

                // Unlike processArtifactInfos, this does not set the ARTIFACT_SCM_URI property. On
                // the way back, a file entity made here is written as an ordinary file info.
                if (!StringUtil.isEmpty(storeInfo.getScmURI())) {
                    ArtifactFileEntity afe = EntityFactory.createArtifactFileEntity(ae);
                    afe.setName(storeInfo.getName());
                    afe.setRelativeURI(storeInfo.getRelativeURI());
                    afe.setURI(storeInfo.getScmURI());
                }
                graph.addAsset(ae);
                assetMap.put(infoID, ae);
            }
        }

        // set graph root
        AssetEntity root = assetMap.get(graphInfo.getRootArtifactID());
        // If the root ID did not resolve to a shareable store info, the graph has no root node and
        // nothing is flagged ARTIFACT_IS_ROOT.
        if (root != null) {
            root.addCustomProperty(SyncProperty.ARTIFACT_IS_ROOT.getName(),
                    Boolean.TRUE.toString(), false, false);
            graph.setRootNode(root);
        }

        // Create relationships
        RelationshipTypeEntity rType = getRelationshipType(relTypesMap,
                RelationshipType.ARTIFACT_REFERENCES.getName());
        for (ArtifactGraphLinkInfo link : graphInfo.getGraphLinkArray()) {
            AssetEntity source = assetMap.get(link.getArtifactID());
            AssetEntity target = assetMap.get(link.getDependentArtifactID());
            // Only resolved pairs become ARTIFACT_REFERENCES relationships. When both ends are
            // missing, only the source ID is reported.
            if (source != null && target != null)
                graph.addRelationship(source, target, rType);
            else if (source == null) {
                String msg = MSGS.getString("conv.artifact.graph.unresolvedID",
                        link.getArtifactID(), syncEntity);
                LOG.error(msg);
                System.err.println(msg);
            }
            else if (target == null) {
                String msg = MSGS.getString("conv.artifact.graph.unresolvedID",
                        link.getDependentArtifactID(), syncEntity);
                LOG.error(msg);
                System.err.println(msg);
            }
        }
        // finished - return new graph
        return graph;
    }

    /**
     * Get an AssetType Entity for an artifact kind string. The
     * ARTIFACT_KIND_TO_ASSET_TYPE_MAP is used for the lookup.
     *
     * @param assetTypesMap - map of Asset Types keyed by name
     * @param artifactKind - the ALSync kind string.
     *
     * @return AssetTypeEntity for the AssetEntity
     * @throws IllegalArgumentException if there is no matching asset type
     */
    static AssetTypeEntity getAssetTypeForArtifactKind(
            Map<String, AssetTypeEntity> assetTypesMap, String artifactKind) {
        // This is a two-step lookup, from kind to AssetType and then from name to entity. A miss
        // at either step logs and throws IllegalArgumentException.
        AssetType assetType =
            RepModelTypes.ARTIFACT_KIND_TO_ASSET_TYPE_MAP.get(artifactKind);
        if (assetType == null) {
            String msg = MSGS.getString(
                    "conv.artifactasset.type_not_found", artifactKind);
            LOG.error(msg);
            throw new IllegalArgumentException(msg);
        }
        return getAssetType(assetTypesMap, assetType.getName());
    }

    /**
     * Get AssetTypeEntity by name.
     * @param assetTypesMap - the map of types, keyed by name
     * @param typeName - the type name string
     * @return the matching AssetTypeEntity
     * @throws IllegalArgumentException if there is no matching asset type
     */
    static AssetTypeEntity getAssetType(Map<String, AssetTypeEntity> assetTypesMap, 
            String typeName) {
        AssetTypeEntity type = assetTypesMap.get(typeName);
        if (type == null) {
            String msg = MSGS.getString("conv.asset.invalid_typename",
                    typeName);
            LOG.error(msg);
            throw new IllegalArgumentException(msg);
        }
        return type;
    }

    /**
     * Get RelationshipTypeEntity by name.
     * @param relTypesMap - the map of types, keyed by name
     * @param typeName - the type name string
     * @return the matching RelationshipTypeEntity
     * @throws IllegalArgumentException if there is no matching relationship type
     */
    static RelationshipTypeEntity getRelationshipType(
            Map<String, RelationshipTypeEntity> relTypesMap, String typeName) {
        RelationshipTypeEntity type = relTypesMap.get(typeName);
        if (type == null) {
            String msg = MSGS.getString("conv.relationship.invalid_typename",
                    typeName);
            LOG.error(msg);
            throw new IllegalArgumentException(msg);
        }
        return type;
    }

    /**
     * Creates a repository AssetEntity from a SyncEntity.
     *
     * @param modelNamespace - the model's namespace
     * @param modelName - the model's name
     * @param productInfo - an OPTIONAL ProductInfo, may be null
     * @param syncEntity - the SyncModel object to convert
     * (use "SyncModel" for the overall model, otherwise use the root XmlObject)
     * @param assetType - the specific asset type
     * @param typeDefinition - the ModelTypeDefinition used to create the
     *          syncEntity
     */
    public static AssetEntity createAssetEntity(String modelNamespace, 
                    String modelName, ProductInfo productInfo,
                    Object syncEntity, AssetTypeEntity assetType, 
                    ModelTypeDefinition typeDefinition) {

        AssetEntity ae = EntityFactory.createAssetEntity();

        ae.setType(assetType);
        String modelPath = SyncEntityConverter.getModelPath(modelNamespace, modelName);
        // Any non-XmlObject syncEntity is treated as the whole model. The asset is named by the
        // model path alone, its type and super type are MODEL, and typeDefinition is not used in
        // that branch.
        if (!(syncEntity instanceof XmlObject))
        {
            ae.setName(modelPath);
            ae.addCustomProperty(SyncProperty.ENTITY_FULL_NAME.getName(), modelName); 
            ae.addCustomProperty(SyncProperty.ENTITY_SHORT_NAME.getName(), modelName,
                    true, false);
            ae.addCustomProperty(SyncProperty.ENTITY_TYPE.getName(), 
                    AssetType.MODEL.getName());
            ae.addCustomProperty(SyncProperty.ENTITY_SUPER_TYPE.getName(), 
                    AssetType.MODEL.getName());
            ae.addCustomProperty(SyncProperty.ENTITY_NAMESPACE.getName(), modelNamespace); 
            ae.addCustomProperty(SyncProperty.ENTITY_MODEL_NAME.getName(), modelName);
            ae.addCustomProperty(SyncProperty.ENTITY_SOURCE_INFO.getName(),
            		"ALSync");
            if (productInfo != null)
            	ae.addCustomProperty(SyncProperty.ENTITY_PRODUCT_INFO.getName(),
                        productInfo.getNameVersion());
        }
        else 
        {
            // Unlike the AssetGraph overload, this path keeps full names ending in "Impl"
            // unchanged. It also passes false for the first flag on short name and model path, and
            // it never creates assets or graphs for shared store infos.
            String syncPath = typeDefinition.getSyncPathForAssetName((XmlObject) syncEntity);
            ae.setName(SyncEntityConverter.createAssetName(modelPath, syncPath));

            String entityName = SyncModel.getFullName((XmlObject) syncEntity);
            String entityShortName = null;
            String entityType = null;
            String entitySuperType = null;
            String description = null;
            String xmlFragment = null;

            if (!StringUtil.isEmpty(syncPath)) {
                entityShortName = StringUtil.getLastPart(syncPath, 
                    SyncEntityConverter.SYNC_NAME_SEPARATOR_STRING.charAt(0));
            }

            AquaLogicExtension ext = SyncModel.Extension.getExtension((XmlObject) syncEntity);
            if (ext != null && ext.getSyncInfo() != null)
                description = ext.getSyncInfo().getDescription();
            if (ext != null && ext.getAssetInfo() != null && 
                    StringUtil.isEmpty(ae.getDescription()))
                ae.setDescription(ext.getAssetInfo().getDescription());

            entityType = typeDefinition.getSyncTypeName();
            if (syncEntity instanceof Implementation)
                entitySuperType = Implementation.class.getName();
            else if (syncEntity instanceof Interface)
                entitySuperType = Interface.class.getName();
            else if (syncEntity instanceof Binding)
                entitySuperType = Binding.class.getName();
            else
                entitySuperType = entityType;

            ae.addCustomProperty(SyncProperty.ENTITY_FULL_NAME.getName(), entityName);
            ae.addCustomProperty(SyncProperty.ENTITY_SHORT_NAME.getName(), entityShortName,
                    false, false);
            ae.addCustomProperty(SyncProperty.ENTITY_MODEL_PATH.getName(), syncPath,
                    false, false);
            ae.addCustomProperty(SyncProperty.ENTITY_TYPE.getName(), entityType);
            ae.addCustomProperty(SyncProperty.ENTITY_SUPER_TYPE.getName(), entitySuperType);
            ae.addCustomProperty(SyncProperty.ENTITY_NAMESPACE.getName(), modelNamespace);
            ae.addCustomProperty(SyncProperty.ENTITY_DESCRIPTION.getName(), description);
            ae.addCustomProperty(SyncProperty.ENTITY_XML_FRAGMENT.getName(), xmlFragment);
            ae.addCustomProperty(SyncProperty.ENTITY_MODEL_NAME.getName(), modelName);
            ae.addCustomProperty(SyncProperty.ENTITY_SOURCE_INFO.getName(),
            		"ALSync");
            if (productInfo != null)
            	ae.addCustomProperty(SyncProperty.ENTITY_PRODUCT_INFO.getName(),
                        productInfo.getNameVersion());

            // Give the ModelTypeDefinition the opportunity to add/modify the
            // asset entity
            typeDefinition.updateAssetEntity((XmlObject) syncEntity, ae);

            // Add any extension properties
            if (ext != null && ext.getSyncInfo() != null) {
                for (AquaLogicExtensionProperty prop : ext.getSyncInfo().getPropertyArray()) {
                    ((AssetEntityImpl) ae).addExtensionProperty(
                            prop.getName(), prop.getValue(), true, true);
                }
            }

            if (ext != null) {
                // Extract ArtifactFileInfos
                for (ArtifactFileInfo fileInfo : ext.getArtifactFileInfoArray()) {
                    if (fileInfo != null)
                        createArtifactFileEntity(ae, fileInfo);
                }

                // Extract ArtifactStoreInfos - Shareable Artifacts should use a
                // separate asset and graph
                for (ArtifactStoreInfo storeInfo : ext.getArtifactStoreInfoArray()) {
                    // Shareable store infos are skipped here; the AssetGraph overload turns them
                    // into separate assets. Non-shared ones get the same entry ID reset as in
                    // processArtifactInfos.
                    if (storeInfo != null && !isSharedArtifact(storeInfo)) {
                        ArtifactStoreEntity artifact = createArtifactStoreEntity(ae, storeInfo);
                        resetEntryIDFromURI(artifact, storeInfo, ae);
                    }
                }
            }
        }

        return ae;
    }

    /**
     * Reset an ArtifactStoreEntity EntryID if the value is invalid. The value is
     * invalid if it is under 50K; it is then replaced by the entry ID parsed from
     * the internal URI when that one is above 50K.
     *
     * @param storeEntity - the Entity
     * @param storeInfo - ArtifactStoreInfo to use for the URI
     * @param assetEntity - the owning AssetEntity
     */
    private static void resetEntryIDFromURI(ArtifactStoreEntity storeEntity,
            ArtifactStoreInfo storeInfo, AssetEntity assetEntity) {
        // Rule: an entry ID under 50000 is replaced by the second ID parsed from the internal URI,
        // but only if that ID is above 50000. For example, entity entry 12 with a parsed pair
        // whose second value is 60123 becomes 60123. A parsed value of exactly 50000, or a null
        // parse, leaves the entity unchanged.
        long entryID = storeEntity.getEntryID();
        if (entryID < 50000L) {
            Pair<Long, Long> uriIDs = ArtifactHelper.parseInternalURI(storeInfo);
            if (uriIDs != null) {
                entryID = uriIDs.getB().longValue();
                if (entryID > 50000L) {
                    // valid entryID - reset the entity
                    if (storeEntity.getEntryID() != entryID)
                        ((ArtifactStoreEntityImpl) storeEntity).setEntryID(entryID);
                }
            }
        }
    }

    /**
     * Test whether or not the ArtifactStoreInfo is a per-model Artifact.
     * @param info - the ArtifactStoreInfo to check
     * @return true if shared, false if not
     */
    private static boolean isSharedArtifact(ArtifactStoreInfo info) {
        if (info == null || info.getKind() == null)
            return false;
        String kind = info.getKind();
        // Kinds match SHAREABLE_TYPES case-insensitively; a null info or null kind is never
        // shared.
        for (int i = 0 ; i < StoredArtifactKinds.SHAREABLE_TYPES.length ; ++i)
        {   
            if (StoredArtifactKinds.SHAREABLE_TYPES[i].equalsIgnoreCase(kind))
                return true;
        }
        return false;
    }

    /**
     * Create an ArtifactFileEntity from an ArtifactFileInfo.
     *
     * @param asset - the AssetEntity that owns the artifact
     * @param info - ArtifactFileInfo with data to move to the artifact.
     * @return the new ArtifactFileEntity, or null if info is null
     */
    static ArtifactFileEntity createArtifactFileEntity(AssetEntity asset, ArtifactFileInfo info) {
        if (info != null) {
            ArtifactFileEntity artifact = EntityFactory.createArtifactFileEntity(asset);
            // The ID is copied only when positive and the factory returned the Impl class;
            // otherwise the entity keeps its own ID. Empty strings leave the entity's defaults in
            // place.
            if (info.getID() > 0L && artifact instanceof ArtifactFileEntityImpl)
                ((ArtifactFileEntityImpl) artifact).setID(info.getID());
            if (!StringUtil.isEmpty(info.getName()))
                artifact.setName(info.getName());
            if (!StringUtil.isEmpty(info.getDescription()))
                artifact.setDescription(info.getDescription());
            if (!StringUtil.isEmpty(info.getURI()))
                artifact.setURI(info.getURI());
            if (!StringUtil.isEmpty(info.getRelativeURI()))
                artifact.setRelativeURI(info.getRelativeURI());
            if (!StringUtil.isEmpty(info.getDownloadURI()))
                artifact.setDownloadURI(info.getDownloadURI());
            return artifact;
        }
        return null;
    }

    /**
     * Create an ArtifactStoreEntity from an ArtifactStoreInfo.
     *
     * @param asset - the AssetEntity that owns the artifact
     * @param info - ArtifactStoreInfo with data to move to the artifact.
     * @return the new ArtifactStoreEntity, or null if info is null
     */
    static ArtifactStoreEntity createArtifactStoreEntity(AssetEntity asset, ArtifactStoreInfo info) {
        if (info != null) {
            ArtifactStoreEntity artifact = EntityFactory.createArtifactStoreEntity(asset);
            if (info.getID() > 0L && artifact instanceof ArtifactStoreEntityImpl)
                ((ArtifactStoreEntityImpl) artifact).setID(info.getID());
            if (!StringUtil.isEmpty(info.getName()))
                artifact.setName(info.getName());
            if (!StringUtil.isEmpty(info.getDescription()))
                artifact.setDescription(info.getDescription());
            if (!StringUtil.isEmpty(info.getContent()))
                artifact.setContent(info.getContent());
            if (!StringUtil.isEmpty(info.getKind()))
                artifact.setKind(info.getKind());
            // A URI is copied only when the info's internal URI passes
            // ArtifactHelper.hasValidInternalURI; otherwise the entity keeps its default.
            if (!StringUtil.isEmpty(info.getURI()) &&
                    ArtifactHelper.hasValidInternalURI(info))
                artifact.setURI(info.getURI());
            if (!StringUtil.isEmpty(info.getRelativeURI()))
                artifact.setRelativeURI(info.getRelativeURI());
            if (!StringUtil.isEmpty(info.getDownloadURI()))
                artifact.setDownloadURI(info.getDownloadURI());
            return artifact;
        }
        return null;
    }

    /**
     * Create the name of an asset entity.
     * 
     * @param modelPath the model's unique package name
     * @param syncFullName the full path name of the sync entity
     * @return the asset name, without leading slashes
     */
    static String createAssetName(String modelPath, String syncFullName) {
        // The "\\\\" regex matches one backslash, so Windows-style separators become '/'. Only
        // leading slashes are stripped; inner doubles stay. For example, ("", "a\\b") gives "/a/b"
        // and then "a/b".
        String fullName = modelPath + SYNC_NAME_SEPARATOR_STRING + syncFullName;
        fullName = fullName.replaceAll("\\\\", SYNC_NAME_SEPARATOR_STRING);
        while (fullName.indexOf(SYNC_NAME_SEPARATOR_STRING.charAt(0)) == 0)
            fullName = fullName.substring(1); // strip any leading slash
        return fullName;
    }

    /**
     * Create a new XmlObject from an AssetEntity and subgraph of children.
     *
     * @param syncModel - the SyncModel for the entity
     * @param syncEntityParent (optional) - the parent SyncEntity
     * @param assetEntity - The AssetEntity to use to create the SyncEntity
     * @param assetGraph - The AssetGraph that may contain additional entities to include
     * @param typeDefinition - the typeDefinition for the model types
     *
     * @return the new XmlObject, which should correspond to a SyncModel object
     * except for the root level (for which the root object must be passed in
     * case of an in-place update of an existing entity)
     */
    public static XmlObject createSyncEntity(SyncModel syncModel, 
            Object syncEntityParent, AssetEntity assetEntity, AssetGraph assetGraph, 
            ModelTypeDefinition typeDefinition, 
            Map<String, AssetTypeEntity> assetTypesMap,
            Map<String, RelationshipTypeEntity> relTypesMap) {
        // Create the base sync model object
        XmlObject syncEntity = typeDefinition.newSyncEntity(syncModel, 
            syncEntityParent, assetEntity);

        // Update the sync entities sync and asset AqualogicExtensionInfo objects
        updateSyncInfo(syncEntity, assetEntity);
        updateAssetInfo(syncEntity, assetEntity);

        // Process all children represented as assets and/or artifacts
        processArtifactAssets(syncEntity, assetEntity, assetGraph,
                assetTypesMap, relTypesMap);

        // Set the primary artifact data if possible
        String primaryArtifactURI = (String) 
            assetEntity.getCustomProperty(SyncProperty.ARTIFACT_PRIMARY_URI.getName());
        // This runs after both info arrays are complete, so the primary URI can match an info
        // added from a DEFINES artifact graph as well as one from the asset's own artifacts. A URI
        // that matches a file and a store marks both as primary.
        if (!StringUtil.isEmpty(primaryArtifactURI)) {
            // set primary file, if found
            ArtifactFileInfo fileInfo = ArtifactHelper.findArtifactFileInfo(
                ArtifactHelper.getArtifactFileInfos(syncEntity), primaryArtifactURI);
            if (fileInfo != null) {
                fileInfo.setPrimary(true);
                SyncModel.Extension.updateArtifactFileInfo(syncEntity, fileInfo);
            }
            // set primary store, if found
            ArtifactStoreInfo storeInfo = ArtifactHelper.findArtifactStoreInfo(
                ArtifactHelper.getArtifactStoreInfos(syncEntity), primaryArtifactURI);
            if (storeInfo != null) {
                storeInfo.setPrimary(true);
                SyncModel.Extension.updateArtifactStoreInfo(syncEntity, storeInfo);
            }
        }
 
        return syncEntity;
    }

    /**
     * Update the SyncEntity ALSync Extension Artifact file and store info elements
     * from the assteGraph.
     * @param syncEntity the SyncEntity
     * @param assetEntity the AssetEntity
     * @param assetGraph the AssetGraph
     * @param assetTypesMap the type lookup
     * @param relTypesMap the relationship type lookup
     */
    static void processArtifactAssets(XmlObject syncEntity, AssetEntity assetEntity, 
            AssetGraph assetGraph, Map<String, AssetTypeEntity> assetTypesMap,
            Map<String, RelationshipTypeEntity> relTypesMap) {
        RelationshipTypeEntity syncDefinesType =
            getRelationshipType(relTypesMap, RelationshipType.DEFINES.getName());

        // process all DEFINES relationships to Artifact Assets
        for (RelationshipEntity rel : assetGraph.getRelationships(assetEntity,
                    syncDefinesType, RelationshipEntity.Direction.TO_TARGET))
        {
            AssetEntity target = rel.getTarget();
            if (AssetEntityHelper.isArtifactAsset(target)) {
            	// This asset is an Artifact child of this entity
                RelationshipTypeEntity artifactRefType = 
                    getRelationshipType(relTypesMap, RelationshipType.ARTIFACT_REFERENCES.getName());

                // Get an extension to append to - creating a new one if needed
                AquaLogicExtension ext = SyncModel.Extension.getExtension(syncEntity);
                if (ext == null)
                    ext = SyncModel.Extension.createExtension();

                // Each DEFINES target that is an artifact asset must carry a numeric ARTIFACT_ID.
                // Long.valueOf throws NumberFormatException on null or non-numeric text.
                String artifactID =
                    (String) target.getCustomProperty(SyncProperty.ARTIFACT_ID.getName());
                // Every artifact asset gets its own ArtifactGraphInfo and its own visited set. An
                // artifact reachable from two DEFINES targets is therefore emitted once under
                // each.
                ArtifactGraphInfo graphInfo = ext.addNewArtifactGraphInfo();
                graphInfo.setRootArtifactID(Long.valueOf(artifactID));

                List<ArtifactFileInfo> fileInfos = new ArrayList<ArtifactFileInfo>();
                List<ArtifactStoreInfo> storeInfos = new ArrayList<ArtifactStoreInfo>();

                Set<AssetEntity> visitedAssetEntities = new HashSet<AssetEntity>();
                addArtifactInfoToList(target, assetGraph, artifactRefType, graphInfo,
                        fileInfos, storeInfos, visitedAssetEntities);

                // Add file & store infos to overall ext with existing infos, if any
                ArtifactFileInfo[] existingAFI = ext.getArtifactFileInfoArray();
                List<ArtifactFileInfo> newFileInfos = new ArrayList<ArtifactFileInfo>();
                for (ArtifactFileInfo info : existingAFI)
                    newFileInfos.add(info);
                newFileInfos.addAll(fileInfos);
                ext.setArtifactFileInfoArray(newFileInfos.toArray(
                        new ArtifactFileInfo[newFileInfos.size()]));

                ArtifactStoreInfo[] existingASI = ext.getArtifactStoreInfoArray();
                List<ArtifactStoreInfo> newStoreInfos = new ArrayList<ArtifactStoreInfo>();
                for (ArtifactStoreInfo info : existingASI)
                    newStoreInfos.add(info);
                newStoreInfos.addAll(storeInfos);
                ext.setArtifactStoreInfoArray(newStoreInfos.toArray(
                        new ArtifactStoreInfo[newStoreInfos.size()]));

                // Finally, set the ext
                SyncModel.Extension.setExtension(syncEntity, ext);
            }
        }
    }

    /**
     * Add artifact infos for the AssetGraph rooted on the specified start entity.
     *
     * @param artifactAsset - the AssetEntity to convert to Info elements
     * @param assetGraph - the AssetGraph that contains the asset
     * @param graphRelType - the RelationshipType to follow to create the ArtifactGraphLinkInfo
     *        elements
     * @param graphInfo - the ArtifactGraphInfo containing the ArtifactGraphLinkInfoElements
     * @param fileInfos - the list of ArtifactFileInfos to add to
     * @param storeInfos - the list of ArtifactStoreInfos to add to
     * @param visitedAssetEntities - list of entities already processed
     */
    static void addArtifactInfoToList(AssetEntity artifactAsset, AssetGraph assetGraph, 
    		RelationshipTypeEntity graphRelType, ArtifactGraphInfo graphInfo, 
    		List<ArtifactFileInfo> fileInfos, List<ArtifactStoreInfo> storeInfos,
            Set<AssetEntity> visitedAssetEntities) {
        // The visited set is checked and filled before any work, which stops the recursion on
        // cyclic ARTIFACT_REFERENCES graphs. An asset reached twice from the same root is emitted
        // only once.
        if (visitedAssetEntities.contains(artifactAsset))
            return; // entity already processed - stop
        visitedAssetEntities.add(artifactAsset); // mark as visited

        if (AssetEntityHelper.isArtifactAsset(artifactAsset)) {
            // The ID, kind and SCM URI come from custom properties set when the asset was made
            // from a store info. They override the values copied from the store entity.
            String artifactID =
                (String) artifactAsset.getCustomProperty(SyncProperty.ARTIFACT_ID.getName());
            String artifactKind =
                (String) artifactAsset.getCustomProperty(SyncProperty.ARTIFACT_KIND.getName());
            String artifactScmURI =
                (String) artifactAsset.getCustomProperty(SyncProperty.ARTIFACT_SCM_URI.getName());
            String artifactScmDownloadURI = null; // this needs to match artifactScmURI to be a value
            for (ArtifactEntity afe : artifactAsset.getArtifacts()) {
                if (afe instanceof ArtifactFileEntity) {
                    // A file entity whose URI equals the ARTIFACT_SCM_URI property is the one made
                    // from a store info's SCM URI. It is folded back into the store info as the
                    // SCM download URI rather than written out as a file info. All other file
                    // entities become ordinary file infos.
                    if (afe.getURI() != null && afe.getURI().equals(artifactScmURI))
                        artifactScmDownloadURI = afe.getDownloadURI();
                    else {
                        ArtifactFileInfo artifactInfo = ArtifactFileInfo.Factory.newInstance();
                        updateArtifactFileInfo(artifactInfo, (ArtifactFileEntity) afe);
                        fileInfos.add(artifactInfo);
                    }
                }
                else if (afe instanceof ArtifactStoreEntity) {
                    ArtifactStoreInfo artifactInfo = ArtifactStoreInfo.Factory.newInstance();
                    updateArtifactStoreInfo(artifactInfo, (ArtifactStoreEntity) afe);
                    if (!StringUtil.isEmpty(artifactID))
                        artifactInfo.setArtifactID(Long.valueOf(artifactID));
                    if (!StringUtil.isEmpty(artifactKind))
                        artifactInfo.setKind(artifactKind);
                    if (!StringUtil.isEmpty(artifactScmURI)) {
                        artifactInfo.setScmURI(artifactScmURI);
                        artifactInfo.setScmDownloadURI(artifactScmDownloadURI);
                    }
                    if (!StringUtil.isEmpty(
                            (String) artifactAsset.getCustomProperty(SyncProperty.ENTITY_NAMESPACE.getName())))
                        artifactInfo.setTargetNamespace(
                                (String) artifactAsset.getCustomProperty(SyncProperty.ENTITY_NAMESPACE.getName()));
                    storeInfos.add(artifactInfo);
                }
            }
            
            // Process all graphRelType relationships that point to artifact assets
            for (RelationshipEntity rel : assetGraph.getRelationships(artifactAsset,
                        graphRelType, RelationshipEntity.Direction.TO_TARGET))
            {
                AssetEntity target = rel.getTarget();
                String dependentID =
                    (String) target.getCustomProperty(SyncProperty.ARTIFACT_ID.getName());
                // A link is recorded only when both ends carry an ARTIFACT_ID. The recursion below
                // still follows the target when an ID is missing, so its infos are collected
                // anyway.
                if (!StringUtil.isEmpty(artifactID) && !StringUtil.isEmpty(dependentID)) {
                    ArtifactGraphLinkInfo link = graphInfo.addNewGraphLink();
                    link.setArtifactID(Long.valueOf(artifactID));
                    link.setDependentArtifactID(Long.valueOf(dependentID));
                }
                addArtifactInfoToList(target, assetGraph, graphRelType, graphInfo,
                        fileInfos, storeInfos, visitedAssetEntities);
            }
        }
    }

    /**
     * Create a new XmlObject from an AssetEntity.
     *
     * @param syncModel - the SyncModel for the entity
     * @param syncEntityParent (optional) - the parent SyncEntity
     * @param assetEntity - The AssetEntity to use to create the SyncEntity
     * @param typeDefinition - the typeDefinition for the model types
     *
     * @return the new XmlObject, which should correspond to a SyncModel object
     * except for the root level (for which the root object must be passed in
     * case of an in-place update of an existing entity)
     */
	public static XmlObject createSyncEntity(SyncModel syncModel,
			Object syncEntityParent, AssetEntity assetEntity,
			ModelTypeDefinition typeDefinition) {
		// Create the base sync model object
		XmlObject syncEntity = typeDefinition.newSyncEntity(syncModel, 
            syncEntityParent, assetEntity);

		// Update the sync entities sync and asset AqualogicExtensionInfo objects
		updateSyncInfo(syncEntity, assetEntity);
		updateAssetInfo(syncEntity, assetEntity);

		return syncEntity;
	}

    /**
     * Update the ALSync.Extension.SyncInfo for a SyncEntity from an AssetEntity
     * @param syncEntity - The SyncEntity to update
     * @param assetEntity - The AssetEntity to find the sync data
     */
    public static void updateSyncInfo(XmlObject syncEntity, AssetEntity assetEntity) {
        if (syncEntity == null || assetEntity == null)
            return;

        // Get an extension to append to - creating a new one if needed
        AquaLogicExtension ext = SyncModel.Extension.getExtension(syncEntity);
        if (ext == null)
            ext = SyncModel.Extension.createExtension();

        // Add new SyncInfo block if needed
        SyncInfo syncInfo = ext.getSyncInfo();
        if (syncInfo == null)
            syncInfo = ext.addNewSyncInfo();

        String entityType =
            (String) assetEntity.getCustomProperty(SyncProperty.ENTITY_TYPE.getName());
        String entitySuperType =
            (String) assetEntity.getCustomProperty(SyncProperty.ENTITY_SUPER_TYPE.getName());
        String description =
            (String) assetEntity.getCustomProperty(SyncProperty.ENTITY_DESCRIPTION.getName());
        // Empty values are skipped, so existing SyncInfo fields are kept rather than cleared.
        if (!StringUtil.isEmpty(entityType))
            syncInfo.setEntityType(entityType);
        if (!StringUtil.isEmpty(entitySuperType))
            syncInfo.setEntitySuperType(entitySuperType);
        if (!StringUtil.isEmpty(description))
            syncInfo.setDescription(description);

        // Add any extension properties
        Map<String, String> props = 
            ((AssetEntityImpl) assetEntity).getExtensionProperties();
        for (Map.Entry<String, String> entry : props.entrySet()) {
            AquaLogicExtensionProperty prop = syncInfo.addNewProperty();
            prop.setName(entry.getKey());
            prop.setValue(entry.getValue());
        }

        // Add File and Store infos
        List<ArtifactFileInfo> fileInfos = new ArrayList<ArtifactFileInfo>();
        List<ArtifactStoreInfo> storeInfos = new ArrayList<ArtifactStoreInfo>();

        // Only file and store entities are converted; any other ArtifactEntity kind is ignored.
        Iterator iter = assetEntity.getArtifacts().iterator();
        while (iter.hasNext()) 
        {   
            ArtifactEntity artifact = (ArtifactEntity) iter.next();
            if (artifact instanceof ArtifactFileEntity) 
            {   
                ArtifactFileInfo artifactInfo = ArtifactFileInfo.Factory.newInstance();
                updateArtifactFileInfo(artifactInfo, (ArtifactFileEntity) artifact);
                fileInfos.add(artifactInfo);
            }
            else if (artifact instanceof ArtifactStoreEntity)
            {
                ArtifactStoreInfo artifactInfo = ArtifactStoreInfo.Factory.newInstance();
                updateArtifactStoreInfo(artifactInfo, (ArtifactStoreEntity) artifact);
                storeInfos.add(artifactInfo);
            }
        }
        // Unlike the scalar fields above, these arrays are replaced wholesale. Any infos already
        // in the extension are dropped.
        ext.setArtifactFileInfoArray(fileInfos.toArray(new ArtifactFileInfo[fileInfos.size()]));
        ext.setArtifactStoreInfoArray(storeInfos.toArray(new ArtifactStoreInfo[storeInfos.size()]));

        // Finally, set the new or updated ext back into the object
        SyncModel.Extension.setExtension(syncEntity, ext);
    }

    /**
     * Update the ALSync.Extension.AssetInfo for a SyncEntity from an AssetEntity
     * @param syncEntity - The SyncEntity to update
     * @param assetEntity - The AssetEntity to find the asset data
     */
    public static void updateAssetInfo(XmlObject syncEntity, AssetEntity assetEntity) {
        if (syncEntity == null || assetEntity == null)
            return;

        // Get an extension to append to - creating a new one if needed
        AquaLogicExtension ext = SyncModel.Extension.getExtension(syncEntity);
        if (ext == null)
            ext = SyncModel.Extension.createExtension();

        // Add new AssetInfo block if needed
        AssetInfo assetInfo = ext.getAssetInfo();
        if (assetInfo == null)
            assetInfo = ext.addNewAssetInfo();

        long id = assetEntity.getID();
        UUID uuid = assetEntity.getUUID();
        String name = assetEntity.getName();
        String version = assetEntity.getVersion();
        // The asset must have a type, an active status and a registration status; each is
        // dereferenced unconditionally. Only positive IDs and non-empty strings are written, so
        // other fields keep their previous values.
        String typeName = assetEntity.getType().getName();
        String aStatus = assetEntity.getActiveStatus().getName();
        String rStatus = assetEntity.getRegistrationStatus().getName();
        String description = assetEntity.getDescription();

        if (id > 0)
            assetInfo.setID(id);
        if (uuid != null)
            assetInfo.setUUID(uuid.toString());
        if (!StringUtil.isEmpty(name))
            assetInfo.setName(name);
        if (!StringUtil.isEmpty(version))
            assetInfo.setVersion(version);
        if (!StringUtil.isEmpty(typeName))
            assetInfo.setTypeName(typeName);
        if (!StringUtil.isEmpty(aStatus))
            assetInfo.setActiveStatus(aStatus);
        if (!StringUtil.isEmpty(rStatus))
            assetInfo.setRegistrationStatus(rStatus);
        if (!StringUtil.isEmpty(description)) {
            if (assetInfo == null)
                assetInfo = AssetInfo.Factory.newInstance();
            assetInfo.setDescription(description);
        }

        // Finally, set the new or updated ext back into the object
        SyncModel.Extension.setExtension(syncEntity, ext);
    }

    /**
     * Update an ArtifactFileInfo instance from a ArtifactFileEntity instance. 
     * The info will NOT be added to any containing AquaLogicExtension instance.
     * 
     * @param artifactInfo - The info to update
     * @param fileEntity - The entity
     */
    protected static void updateArtifactFileInfo(ArtifactFileInfo artifactInfo, 
            ArtifactFileEntity fileEntity) {
    	if (artifactInfo == null || fileEntity == null)
            return;

        long id = fileEntity.getID();
        String name = fileEntity.getName();
        String uri = fileEntity.getURI();
        String relativeURI = fileEntity.getRelativeURI();
        String url = fileEntity.getDownloadURI();
        String description = fileEntity.getDescription();

        // Non-positive IDs and empty strings are not copied, so a reused info keeps its earlier
        // values for those fields.
        if (id > 0)
            artifactInfo.setID(id);
        if (!StringUtil.isEmpty(name))
            artifactInfo.setName(name);
        if (!StringUtil.isEmpty(uri))
            artifactInfo.setURI(uri);
        if (!StringUtil.isEmpty(relativeURI))
            artifactInfo.setRelativeURI(relativeURI);
        if (!StringUtil.isEmpty(url))
            artifactInfo.setDownloadURI(url);
        if (!StringUtil.isEmpty(description))
            artifactInfo.setDescription(description);
    }

    /**
     * Update an ArtifactStoreInfo instance from a ArtifactStoreEntity instance. 
     * The info will NOT be added to any containing AquaLogicExtension instance.
     * 
     * @param artifactInfo - The info to update
     * @param storeEntity - The entity
     */
    protected static void updateArtifactStoreInfo(ArtifactStoreInfo artifactInfo, 
            ArtifactStoreEntity storeEntity) {
        if (artifactInfo == null || storeEntity == null)
            return;

        long id = storeEntity.getID();
        String name = storeEntity.getName();
        String content = storeEntity.getContent();
        String kind = storeEntity.getKind();
        String uri = storeEntity.getURI();
        String relativeURI = storeEntity.getRelativeURI();
        String url = storeEntity.getDownloadURI();
        String description = storeEntity.getDescription();

        // Same rule as for file infos: only positive IDs and non-empty strings overwrite the info.
        if (id > 0)
            artifactInfo.setID(id);
        if (!StringUtil.isEmpty(name))
            artifactInfo.setName(name);
        if (!StringUtil.isEmpty(content))
            artifactInfo.setContent(content);
        if (!StringUtil.isEmpty(kind))
            artifactInfo.setKind(kind);
        if (!StringUtil.isEmpty(uri))
            artifactInfo.setURI(uri);
        if (!StringUtil.isEmpty(relativeURI))
            artifactInfo.setRelativeURI(relativeURI);
        if (!StringUtil.isEmpty(url))
            artifactInfo.setDownloadURI(url);
        if (!StringUtil.isEmpty(description))
            artifactInfo.setDescription(description);
    }
}
