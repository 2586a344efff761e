/*
 * A static facade for building repository entities. Every create method forwards its arguments to
 * a single shared EntityFactoryImpl and returns that object's result, so callers depend only on
 * the entity interfaces. The factory also hands out numeric entity IDs from one static counter.
 * Both static fields are set when the class initialises, before any static method can run, so
 * their place in the source after generateEntityID does not matter.
 */
package com.bea.sync.repmodel.entity;

import com.bea.sync.repmodel.entity.impl.EntityFactoryImpl;

import java.util.UUID;

public class EntityFactory {

  /**
   * The private constructor blocks instantiation; the class is used only through its static
   * methods.
   */
  private EntityFactory() { }
  
  // Delegated Generator creation
  public static class EntityIDGenerator {
    /**
     * Keeps generated IDs above 10000.
     */
    private static final long OFFSET = 10000l;
    private long              count;
    
    public long generate() {
      // count is incremented before the addition. The first call returns 10000 + 1 = 10001, the
      // second 10002, and so on. The counter starts again at 10001 whenever a new generator is
      // created.
      long nextID = OFFSET + ++count;
      return nextID;
    }
  }
  
  /**
   * Draws from the single static generator, so all callers share one sequence for as long as the
   * class is loaded.
   */
  public static long generateEntityID() {
    return ID_GENERATOR.generate();
  }
  
  private static final EntityIDGenerator 
                  ID_GENERATOR = new EntityIDGenerator();
  
  private static final EntityFactoryImpl 
                  DELEGATE_FACTORY = new EntityFactoryImpl();
  
  // Delegated Entity creation
  public static AssetEntity createAssetEntity() {
    return DELEGATE_FACTORY.createAssetEntity();
  }

  public static AssetEntity createAssetEntity(long assetID) {
    return DELEGATE_FACTORY.createAssetEntity(assetID);
  }
  
  public static AssetEntity createAssetEntity(long assetID, UUID assetUUID) {
    return DELEGATE_FACTORY.createAssetEntity(assetID, assetUUID);
  }
  
  /**
   * Same as the overload above, but the UUID is given as a string.
   */
  public static AssetEntity createAssetEntity(long assetID, String assetUUID) {
    return DELEGATE_FACTORY.createAssetEntity(assetID, assetUUID);
  }
  
  /**
   * Builds an asset from an existing AssetEntity.
   */
  public static AssetEntity createAssetEntity(AssetEntity asset) {
    return DELEGATE_FACTORY.createAssetEntity(asset);
  }
  
  /**
   * Builds an asset from a name and a type rather than from an ID.
   */
  public static AssetEntity createAssetEntity(String name, AssetTypeEntity type) {
    return DELEGATE_FACTORY.createAssetEntity(name, type);
  }
  
  public static AssetTypeEntity createAssetTypeEntity() {
    return DELEGATE_FACTORY.createAssetTypeEntity();
  }

  public static AssetTypeEntity createAssetTypeEntity(long id) {
    return DELEGATE_FACTORY.createAssetTypeEntity(id);
  }

  public static RelationshipTypeEntity createRelationshipTypeEntity() {
    return DELEGATE_FACTORY.createRelationshipTypeEntity();
  }
  
  public static RelationshipTypeEntity createRelationshipTypeEntity(long id) {
    return DELEGATE_FACTORY.createRelationshipTypeEntity(id);
  }
  
  /**
   * The direction kind is passed as the enum here; the next overload takes it as a string.
   */
  public static RelationshipTypeEntity createRelationshipTypeEntity(long id, String name, String displayName, String sourceRole, String targerRole, RelationshipEntity.DirectionKind directionKind) {
    return DELEGATE_FACTORY.createRelationshipTypeEntity(id, name, displayName, sourceRole, targerRole, directionKind);
  }
  
  /**
   * The string form of the direction kind is handed to the delegate unchanged.
   */
  public static RelationshipTypeEntity createRelationshipTypeEntity(long id, String name, String displayName, String sourceRole, String targetRole, String directionKind) {
    return DELEGATE_FACTORY.createRelationshipTypeEntity(id, name, displayName, sourceRole, targetRole, directionKind);
  }

  public static CategorizationTypeEntity createCategorizationTypeEntity() {
    return DELEGATE_FACTORY.createCategorizationTypeEntity();
  }
  
  public static CategorizationTypeEntity createCategorizationTypeEntity(long id) {
    return DELEGATE_FACTORY.createCategorizationTypeEntity(id);
  }

  public static MetadataEntryTypeEntity createMetadataEntryTypeEntity() {
    return DELEGATE_FACTORY.createMetadataEntryTypeEntity();
  }

  public static MetadataEntryTypeEntity createMetadataEntryTypeEntity(long id) {
    return DELEGATE_FACTORY.createMetadataEntryTypeEntity(id);
  }

  public static CategorizationEntity createCategorizationEntity() {
    return DELEGATE_FACTORY.createCategorizationEntity();
  }

  public static CategorizationEntity createCategorizationEntity(long id) {
    return DELEGATE_FACTORY.createCategorizationEntity(id);
  }

  public static ProjectEntity createProjectEntity() {
    return DELEGATE_FACTORY.createProjectEntity();
  }

  public static ProjectEntity createProjectEntity(long id) {
    return DELEGATE_FACTORY.createProjectEntity(id);
  }

  /**
   * Without an ID parameter, choosing the user's ID is left to the delegate.
   */
  public static UserEntity createUserEntity(String userName, String password) {
    return DELEGATE_FACTORY.createUserEntity(userName, password);
  }
  
  public static UserEntity createUserEntity(long id, String userName, String password) {
    return DELEGATE_FACTORY.createUserEntity(id, userName, password);
  }

  public static RelationshipEntity createRelationshipEntity() {
    return DELEGATE_FACTORY.createRelationshipEntity();
  }

  /**
   * The relationship type is given by name here; the next overload takes a RelationshipTypeEntity.
   */
  public static RelationshipEntity createRelationshipEntity(AssetEntity source, AssetEntity target, String relType) {
    return DELEGATE_FACTORY.createRelationshipEntity(source, target, relType);
  }

  public static RelationshipEntity createRelationshipEntity(AssetEntity source, AssetEntity target, RelationshipTypeEntity relType) {
    return DELEGATE_FACTORY.createRelationshipEntity(source, target, relType);
  }

  /**
   * Builds a metadata entry from an entry ID; the next overload builds one from an asset.
   */
  public static MetadataEntryEntity createMetadataEntryEntity(long entryID) {
    return DELEGATE_FACTORY.createMetadataEntryEntity(entryID);
  }

  public static MetadataEntryEntity createMetadataEntryEntity(AssetEntity asset) {
    return DELEGATE_FACTORY.createMetadataEntryEntity(asset);
  }

  public static ArtifactStoreEntity createArtifactStoreEntity(AssetEntity asset) {
    return DELEGATE_FACTORY.createArtifactStoreEntity(asset);
  }

  /**
   * Also supplies the stored content and the artifact kind, both passed on to the delegate.
   */
  public static ArtifactStoreEntity createArtifactStoreEntity(AssetEntity asset, String content, String kind) {
    return DELEGATE_FACTORY.createArtifactStoreEntity(asset, content, kind);
  }
  
  public static ArtifactFileEntity createArtifactFileEntity(AssetEntity asset) {
    return DELEGATE_FACTORY.createArtifactFileEntity(asset);
  }

  /**
   * Graphs can be built empty, around a root asset, or from an existing graph.
   */
  public static AssetGraph createAssetGraph() {
    return DELEGATE_FACTORY.createAssetGraph();
  }
  
  public static AssetGraph createAssetGraph(AssetEntity rootNode) {
    return DELEGATE_FACTORY.createAssetGraph(rootNode);
  }
  
  public static AssetGraph createAssetGraph(AssetGraph graph) {
    return DELEGATE_FACTORY.createAssetGraph(graph);
  }

  /**
   * Models have the same three forms as graphs, plus one that takes an existing AssetModel.
   */
  public static AssetModel createAssetModel() {
    return DELEGATE_FACTORY.createAssetModel();
  }
  
  public static AssetModel createAssetModel(AssetEntity rootNode) {
    return DELEGATE_FACTORY.createAssetModel(rootNode);
  }
  
  public static AssetModel createAssetModel(AssetGraph graph) {
    return DELEGATE_FACTORY.createAssetModel(graph);
  }
  
  public static AssetModel createAssetModel(AssetModel model) {
    return DELEGATE_FACTORY.createAssetModel(model);
  }
}
