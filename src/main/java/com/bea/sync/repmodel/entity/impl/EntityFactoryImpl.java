package com.bea.sync.repmodel.entity.impl;

import com.bea.sync.repmodel.entity.ArtifactFileEntity;
import com.bea.sync.repmodel.entity.ArtifactStoreEntity;
import com.bea.sync.repmodel.entity.AssetConstants;
import com.bea.sync.repmodel.entity.AssetEntity;
import com.bea.sync.repmodel.entity.AssetGraph;
import com.bea.sync.repmodel.entity.AssetModel;
import com.bea.sync.repmodel.entity.AssetTypeEntity;
import com.bea.sync.repmodel.entity.CategorizationEntity;
import com.bea.sync.repmodel.entity.CategorizationTypeEntity;
import com.bea.sync.repmodel.entity.EntityFactory;
import com.bea.sync.repmodel.entity.MetadataEntryEntity;
import com.bea.sync.repmodel.entity.MetadataEntryTypeEntity;
import com.bea.sync.repmodel.entity.ProjectEntity;
import com.bea.sync.repmodel.entity.RelationshipEntity;
import com.bea.sync.repmodel.entity.RelationshipEntity.DirectionKind;
import com.bea.sync.repmodel.entity.RelationshipTypeEntity;
import com.bea.sync.repmodel.entity.UserEntity;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Implementation of {@link com.bea.sync.repmodel.entity.EntityFactory
 * EntityFactory}.
 *
 */
public class EntityFactoryImpl {

    /**
     * Constructor.
     */
    public EntityFactoryImpl() {
    }

    //
    // Assets
    //

    /**
     * Creates a new asset entity.
     *
     * @return  the newly created asset entity.
     */
    public AssetEntity createAssetEntity() {
        // A new asset starts ACTIVE and PENDING_REVIEW with a generated ID. The other creation
        // overloads, except the copying one, build on this method and only overwrite fields
        // afterwards.
        AssetEntityImpl ae = new AssetEntityImpl();

        ae.setActiveStatus(AssetConstants.ActiveStatus.ACTIVE);
        ae.setRegistrationStatus(
                AssetConstants.RegistrationStatus.PENDING_REVIEW);
        ae.setID(EntityFactory.generateEntityID());

        // create the custom data entity
        // FIXME: is this necessary here
        CustomDataEntityImpl cde =
                (CustomDataEntityImpl) ae.getCustomDataEntity();
        // The custom data entry gets its own generated entry ID, separate from the asset ID. It is
        // linked back through the asset ID read on the next line, so the asset ID must already be
        // set at this point.
        cde.setEntryID(EntityFactory.generateEntityID());
        cde.setAssetID(ae.getID());

        return ae;
    }

    /**
     * Creates a new asset entity.
     *
     * @param   assetID     the asset ID for the new asset.
     *
     * @return  the newly created asset entity.
     */
    public AssetEntity createAssetEntity(long assetID) {
        // The generated ID from createAssetEntity() is replaced by the caller's ID. The status
        // defaults and the custom data entity are kept.
        AssetEntityImpl ae = (AssetEntityImpl) createAssetEntity();
        ae.setID(assetID);
        return ae;
    }

    /**
     * Creates a new asset entity.
     *
     * @param   assetID     the asset ID for the new asset.
     * @param   assetUUID   the asset UUID for the new asset.
     *
     * @return  the newly created asset entity.
     */
    public AssetEntity createAssetEntity(long assetID, UUID assetUUID) {
        AssetEntityImpl ae = (AssetEntityImpl) createAssetEntity();
        ae.setID(assetID);
        ae.setUUID(assetUUID);
        return ae;
    }

    /**
     * Creates a new asset entity.
     *
     * @param   assetID     the asset ID for the new asset.
     * @param   assetUUID   the asset UUID String for the new asset.
     *
     * @return  the newly created asset entity.
     */
    public AssetEntity createAssetEntity(long assetID, String assetUUID) {
        // Parsing of the UUID string is left to the asset's setUUID(String).
        AssetEntityImpl ae = (AssetEntityImpl) createAssetEntity();
        ae.setID(assetID);
        ae.setUUID(assetUUID);
        return ae;
    }

    /**
     * Creates a new asset entity from an existing asset.
     *
     * @param   other   the existing asset from which we copy.
     *
     * @return  the newly created asset entity.
     */
    public AssetEntity createAssetEntity(AssetEntity other) {
        // This does not go through createAssetEntity(), so no ID is generated. The copy takes over
        // the source's ID and UUID, so it has the same identity.
        AssetEntityImpl ae = new AssetEntityImpl();

        ae.setType(other.getType());
        ae.setID(other.getID());
        ae.setUUID(other.getUUID());
        ae.setName(other.getName());
        ae.setVersion(other.getVersion());
        ae.setNamespace(other.getNamespace());
        ae.setDescription(other.getDescription());
        ae.setLoadedDate(other.getLoadedDate());
        ae.setUpdatedDate(other.getUpdatedDate());
        ae.setAcceptedDate(other.getAcceptedDate());
        ae.setCreatedDate(other.getCreatedDate());
        ae.setRegisteredDate(other.getRegisteredDate());
        ae.setSubmittedDate(other.getSubmittedDate());
        ae.setActiveStatus(other.getActiveStatus());
        ae.setRegistrationStatus(other.getRegistrationStatus());

        // copy the custom data entity
        CustomDataEntityImpl cde =
                (CustomDataEntityImpl) ae.getCustomDataEntity();
        // The source must be an AssetEntityImpl, or this cast throws ClassCastException. The
        // source's custom data is copied into the new asset's own custom data entity; the entity
        // itself is not shared.
        cde.fromMetadataEntry(
                ((AssetEntityImpl) other).getCustomDataEntity());

        return ae;
    }

    /**
     * Creates a new asset entity with the given name and type.
     *
     * @param   name    the name for the new asset.
     * @param   type    the asset type for the new asset.
     *
     * @return  the newly created asset entity.
     */
    public AssetEntity createAssetEntity(String name,
                                         AssetTypeEntity type) {
        AssetEntityImpl ae = (AssetEntityImpl) createAssetEntity();

        ae.setName(name);
        ae.setType(type);

        return ae;
    }

    //
    // AssetTypes
    //

    /**
     * Creates a new asset type entity.
     *
     * @return  the newly created asset type entity.
     */
    public AssetTypeEntity createAssetTypeEntity() {
        return createAssetTypeEntity(EntityFactory.generateEntityID());
    }

    /**
     * Creates a new asset type entity.
     *
     * @param   entityID    the entity ID for the new asset type.
     *
     * @return  the newly created asset type.
     */
    public AssetTypeEntity createAssetTypeEntity(long entityID) {
        AssetTypeEntityImpl ate = new AssetTypeEntityImpl();
        ate.setID(entityID);
        return ate;
    }

    //
    // Relationship Types
    //

    /**
     * Creates a new relationship type entity.
     *
     * @return  the newly created relationship type entity.
     */
    public RelationshipTypeEntity createRelationshipTypeEntity() {
        return createRelationshipTypeEntity(EntityFactory.generateEntityID());
    }

    /**
     * Creates a new relationship type entity.
     *
     * @param   entityID    the entity ID of the new relationship type.
     *
     * @return  the newly created relationship type entity.
     */
    public RelationshipTypeEntity createRelationshipTypeEntity(long entityID) {
        RelationshipTypeEntityImpl rte = new RelationshipTypeEntityImpl();
        rte.setID(entityID);
        return rte;
    }

    /**
     * Create a new relationship type with complete information.
     *
     * @param entityID       the ID of the entity
     * @param name           the relationship type name
     * @param displayName    the relationship type display name
     * @param sourceRoleName the role name for the source asset
     * @param targetRoleName the role name for the target asset
     * @param directionKind  the relationship direction
     *
     * @return the newly created relationship type
     *
     * @see com.bea.sync.repmodel.entity.RelationshipEntity.DirectionKind DirectionKind
     */
    public RelationshipTypeEntity
    createRelationshipTypeEntity(long entityID,
                                 String name,
                                 String displayName,
                                 String sourceRoleName,
                                 String targetRoleName,
                                 DirectionKind directionKind) {

        RelationshipTypeEntityImpl relType = new RelationshipTypeEntityImpl();

        relType.setID(entityID);
        relType.setName(name);
        relType.setDisplayName(displayName);
        relType.setSourceRoleName(sourceRoleName);
        relType.setTargetRoleName(targetRoleName);
        relType.setDirectionKind(directionKind);

        return relType;
    }

    /**
     * Create a new relationship type with complete information.
     *
     * @param entityID       the ID of the entity
     * @param name           the relationship type name
     * @param displayName    the relationship type display name
     * @param sourceRoleName the role name for the source asset
     * @param targetRoleName the role name for the target asset
     * @param directionKind  the relationship direction
     *
     * @return the newly created relationship type
     *
     * @see com.bea.sync.repmodel.entity.RelationshipEntity.DirectionKind DirectionKind
     */
    public RelationshipTypeEntity
    createRelationshipTypeEntity(long entityID,
                                 String name,
                                 String displayName,
                                 String sourceRoleName,
                                 String targetRoleName,
                                 String directionKind) {

        // The directionKind is accepted as a String here; unknown values
        // default to UNIDIRECTIONAL.
        DirectionKind dirKind = DirectionKind.UNIDIRECTIONAL;
        // Names are matched ignoring case, so "bidirectional" and "BIDIRECTIONAL" both map to
        // BIDIRECTIONAL. A null string matches neither branch and stays UNIDIRECTIONAL.
        if (DirectionKind.BIDIRECTIONAL.getName().equalsIgnoreCase(directionKind)) {
            dirKind = DirectionKind.BIDIRECTIONAL;
        } else if (DirectionKind.ORDERED_BIDIRECTIONAL.getName().equalsIgnoreCase(directionKind)) {
            dirKind = DirectionKind.ORDERED_BIDIRECTIONAL;
        }

        return createRelationshipTypeEntity(entityID,
                                            name,
                                            displayName,
                                            sourceRoleName,
                                            targetRoleName,
                                            dirKind);
    }

    //
    // Categorization Types
    //

    /**
     * Creates a new categorization type entity.
     *
     * @return  the newly created categorization type entity.
     */
    public CategorizationTypeEntity createCategorizationTypeEntity() {
        return createCategorizationTypeEntity(EntityFactory.generateEntityID());
    }

    /**
     * Creates a new categorization type entity.
     *
     * @param   entityID    the entity ID of the new categorization type.
     *
     * @return  the newly created categorization type entity.
     */
    public CategorizationTypeEntity createCategorizationTypeEntity(long entityID) {
        CategorizationTypeEntityImpl cte = new CategorizationTypeEntityImpl();
        cte.setID(entityID);
        return cte;
    }

    //
    // Metadata Entry Types
    //

    /**
     * Creates a new metadata entry type entity.
     *
     * @return  the newly created metadata entry type entity.
     */
    public MetadataEntryTypeEntity createMetadataEntryTypeEntity() {
        return createMetadataEntryTypeEntity(EntityFactory.generateEntityID());
    }

    /**
     * Creates a new metadata entry type entity.
     *
     * @param   entityID    the entity ID of the new metadata entry type.
     *
     * @return  the newly created metadata entry type entity.
     */
    public MetadataEntryTypeEntity createMetadataEntryTypeEntity(long entityID) {
        MetadataEntryTypeEntityImpl met = new MetadataEntryTypeEntityImpl();
        met.setID(entityID);
        return met;
    }

    //
    // Categorizations
    //

    /**
     * Creates a new categorization entity.
     *
     * @return  the newly created categorization entity.
     */
    public CategorizationEntity createCategorizationEntity() {
        CategorizationEntityImpl ce = new CategorizationEntityImpl();
        ce.setID(EntityFactory.generateEntityID());
        return ce;
    }

    /**
     * Creates a new categorization entity.
     *
     * @param   entityID    the entity ID of the new categorization.
     *
     * @return  the newly created categorization entity.
     */
    public CategorizationEntity createCategorizationEntity(long entityID) {
        CategorizationEntityImpl ce = new CategorizationEntityImpl();
        ce.setID(entityID);
        return ce;
    }

    //
    // Projects
    //

    /**
     * Creates a new project entity.
     *
     * @return  the newly created project entity.
     */
    public ProjectEntity createProjectEntity() {
        ProjectEntityImpl pe = new ProjectEntityImpl();
        pe.setID(EntityFactory.generateEntityID());
        return pe;
    }

    /**
     * Creates a new project entity.
     *
     * @param   entityID    the entity ID of the new project.
     *
     * @return  the newly created project entity.
     */
    public ProjectEntity createProjectEntity(long entityID) {
        ProjectEntityImpl pe = new ProjectEntityImpl();
        pe.setID(entityID);
        return pe;
    }

    //
    // User
    //

    /**
     * Creates a new user entity with the given username and password.
     *
     * @param username  the new user's username
     * @param password  the new user's password
     *
     * @return the new user entity
     */
    public UserEntity createUserEntity(String username, String password) {
        return new UserEntityImpl(EntityFactory.generateEntityID(), username, password);
    }

    /**
     * Creates a new user entity with the given entityID, username, and password.
     *
     * @param entityID the new user's entity ID
     * @param username the new user's username
     * @param password the new user's password
     *
     * @return the new user entity
     */
    public UserEntity createUserEntity(long entityID,
                                       String username,
                                       String password) {

        return new UserEntityImpl(entityID, username, password);
    }

    //
    // Relationships
    //

    /**
     * Creates a new relationship entity.
     *
     * @return  the newly created relationship entity.
     */
    public RelationshipEntity createRelationshipEntity() {
        // No ID is assigned here, unlike the other no-argument creators.
        return new RelationshipEntityImpl();
    }

    /**
     * Creates a new relationship entity.
     *
     * @param   source      the source asset of the relationship.
     * @param   target      the target asset of the relationship.
     * @param   relTypeName the name of the new relationship type.
     *
     * @return  the newly created relationship entity.
     */
    public RelationshipEntity createRelationshipEntity(AssetEntity source,
                                                       AssetEntity target,
                                                       String relTypeName) {
        // The relationship type is given only by name here. The overload below takes the type
        // entity itself.
        return new RelationshipEntityImpl(source, target, relTypeName);
    }

    /**
     * Creates a new relationship entity.
     *
     * @param   source  the source asset of the relationship.
     * @param   target  the target asset of the relationship.
     * @param   relType the type of the new relationship.
     *
     * @return  the newly created relationship entity.
     */
    public RelationshipEntity createRelationshipEntity(AssetEntity source,
                                                       AssetEntity target,
                                                       RelationshipTypeEntity relType) {
        return new RelationshipEntityImpl(source, target, relType);
    }

    //
    // Metadata Entries
    //

    /**
     * Creates a new metadata entry entity.
     *
     * @param entryID   the entry ID of the new metadata entry
     * @return  the newly created metadata entry entity.
     */
    public MetadataEntryEntity createMetadataEntryEntity(long entryID) {
        MetadataEntryEntityImpl me = new MetadataEntryEntityImpl();
        me.setEntryID(entryID);
        return me;
    }

    /**
     * Creates a new metadata entry entity.
     *
     * @param asset the new metadata entry will be attached to this asset
     * @return  the newly created metadata entry entity.
     */
    public MetadataEntryEntity createMetadataEntryEntity(AssetEntity asset) {
        // The asset must be non-null. Only its ID is recorded; the entry is not added to the
        // asset.
        MetadataEntryEntityImpl me = new MetadataEntryEntityImpl();
        me.setAssetID(asset.getID());
        me.setEntryID(EntityFactory.generateEntityID());
        return me;
    }

    /**
     * Creates a new metadata entry entity.
     *
     * @param asset the new metadata entry will be attached to this asset
     * @return  the newly created metadata entry entity.
     */
    public ArtifactStoreEntity createArtifactStoreEntity(AssetEntity asset) {
        ArtifactStoreEntityImpl ase = new ArtifactStoreEntityImpl();
        ase.setAssetID(asset.getID());
        ase.setID(EntityFactory.generateEntityID());
        ase.setEntryID(EntityFactory.generateEntityID());
        ase.setURI("rep://METADATAENTRY/asset/"+ase.getAssetID()+"/"+
                   ase.getEntryID());
        // The artifact is registered with the asset only when the asset is an AssetEntityImpl. For
        // other implementations the artifact is returned unattached.
        if (asset instanceof AssetEntityImpl)
            ((AssetEntityImpl)asset).addArtifact(ase);
        return ase;
    }

    /**
     * Creates a new metadata entry entity.
     *
     * @param asset the new metadata entry will be attached to this asset
     * @param content the content of this entry
     * @param kind the metadata entry type
     * @return  the newly created metadata entry entity.
     */
    public ArtifactStoreEntity createArtifactStoreEntity(
            AssetEntity asset, String content, String kind) {
        // Content and kind are set after the entity is already attached to the asset.
        ArtifactStoreEntity ase = createArtifactStoreEntity(asset);
        ase.setContent(content);
        ase.setKind(kind);
        return ase;
    }

    /**
     * Creates a new metadata entry entity file.
     *
     * @param asset the new metadata entry will be attached to this asset
     * @return  the newly created metadata entry file entity.
     */
    public ArtifactFileEntity createArtifactFileEntity(AssetEntity asset) {
        // Unlike the store variant, a file artifact gets no entry ID and no URI.
        ArtifactFileEntityImpl afe = new ArtifactFileEntityImpl();
        afe.setAssetID(asset.getID());
        afe.setID(EntityFactory.generateEntityID());
        if (asset instanceof AssetEntityImpl)
            ((AssetEntityImpl)asset).addArtifact(afe);
        return afe;
    }

    //
    // Asset Graphs
    //

    /**
     * Creates a new asset graph entity.
     *
     * @return  the newly created asset graph entity.
     */
    public AssetGraph createAssetGraph() {
        return new AssetGraphImpl();
    }

    /**
     * Creates a new asset graph entity.
     *
     * @param   root    the root node of the new graph.
     *
     * @return  the newly created asset graph entity.
     */
    public AssetGraph createAssetGraph(AssetEntity root) {
        return new AssetGraphImpl(root);
    }

    /**
     * Creates a new asset graph entity.
     *
     * @param   graph   the existing graph from which we copy nodes.
     *
     * @return  the newly created asset graph entity.
     */
    public AssetGraph createAssetGraph(AssetGraph graph) {
        // Copies every asset with createAssetEntity(AssetEntity), so copies keep their IDs and
        // UUIDs. The map takes each original asset to its copy, so relationships can be rebuilt
        // between copies.
        AssetGraph newGraph = createAssetGraph();
        Map<AssetEntity,AssetEntity> assetMap =
                new HashMap<AssetEntity,AssetEntity>();
        for (AssetEntity asset : graph.getAssets()) {
            AssetEntity newAsset = createAssetEntity(asset);
            assetMap.put(asset, newAsset);
            newGraph.addAsset(newAsset);
            // check to see if the asset is root and set the newGraph root correctly
            if (asset.equals(graph.getRootNode())){
                newGraph.setRootNode(newAsset);
            }
        }
        Collection<RelationshipEntity> relCol = graph.getRelationships();
        // Copying into a HashSet drops duplicate relationships before they are rebuilt.
        // Relationship types are shared with the source graph, not copied.
        Set<RelationshipEntity> relSet = new HashSet<RelationshipEntity>(relCol);
        for (RelationshipEntity rel : relSet) {
            // Every source and target must be among the graph's assets, otherwise the map lookup
            // yields null.
            newGraph.addRelationship(assetMap.get(rel.getSource()),
                                     assetMap.get(rel.getTarget()),
                                     rel.getType());
        }

        return newGraph;
    }

    // AssetModels

    /**
     * Creates a new asset model.
     *
     * @return  the newly created asset model.
     */
    public AssetModel createAssetModel() {
        return new AssetModelImpl();
    }

    /**
     * Creates a new asset model.
     *
     * @param   root    the root node of the new asset model.
     *
     * @return  the newly created asset model.
     */
    public AssetModel createAssetModel(AssetEntity root) {
        return new AssetModelImpl(root);
    }

    /**
     * Creates a new asset model.
     *
     * @param   graph  the asset graph from which to copy.
     *
     * @return  the newly created asset model.
     */
    public AssetModel createAssetModel(AssetGraph graph) {
        AssetModel newModel = createAssetModel();
        // Note that this does not create a deep copy: the assets and
        // relationships are shared with the source graph.
        newModel.setRootNode(graph.getRootNode());
        newModel.addAssets(graph.getAssets());
        newModel.addRelationships(graph.getRelationships());

        return newModel;
    }

    /**
     * Creates a new asset model.
     *
     * @param   model the existing asset model from which we copy.
     *
     * @return  the newly created asset model.
     */
    public AssetModel createAssetModel(AssetModel model) {
        return createAssetModel((AssetGraph) model);
    }
}
