/*
 * Graph of asset entities joined by typed relationships, with an optional root node. Relationships
 * can be looked up by asset, by endpoint pair, by relationship type and by direction. A
 * relationship is identified by its start asset, end asset and relationship type together, which
 * is how it is looked up, added and removed.
 */
package com.bea.sync.repmodel.entity;

import com.bea.sync.common.graph.Graph;
import com.bea.sync.common.graph.GraphNode;

import java.util.Collection;

public interface AssetGraph extends Graph {
    
  /**
   * The root is typed as a general GraphNode rather than an AssetEntity.
   */
  public void                           setRootNode(GraphNode rootNode);
  public GraphNode                      getRootNode();
  
  public int                            getNumAssets();
  /**
   * Looks up an asset by its numeric ID, the same value as AssetEntity.getID.
   */
  public AssetEntity                    getAsset(long assetID);
  public Collection<AssetEntity>        getAssets();
  public Collection<AssetEntity>        getOrphanAssets();
  public void                           addAsset(AssetEntity asset);
  public void                           addAssets(Collection<AssetEntity> assets);
  public void                           removeAsset(AssetEntity asset);
  
  public int                            getNumRelationships();
  public Collection<RelationshipEntity> getRelationships();
  /**
   * Returns the relationships touching the asset, without filtering on direction.
   */
  public Collection<RelationshipEntity> getRelationships(AssetEntity asset);
  public Collection<RelationshipEntity> getRelationships(AssetEntity start, AssetEntity end);
  /**
   * dir picks TO_SOURCE, TO_TARGET or ANY relative to the given asset.
   */
  public Collection<RelationshipEntity> getRelationships(AssetEntity asset, RelationshipEntity.Direction dir);
  public Collection<RelationshipEntity> getRelationships(AssetEntity asset, RelationshipTypeEntity relType, RelationshipEntity.Direction dir);
  public Collection<RelationshipEntity> getRelationships(RelationshipTypeEntity relType);
  /**
   * Returns the single relationship that matches start, end and type exactly.
   */
  public RelationshipEntity             getRelationship(AssetEntity start, AssetEntity end, RelationshipTypeEntity relType);
  /**
   * Takes the two endpoints and a type instead of a RelationshipEntity, so the graph builds the
   * relationship itself.
   */
  public void                           addRelationship(AssetEntity start, AssetEntity end, RelationshipTypeEntity relType);
  public void                           removeRelationship(AssetEntity start, AssetEntity end, RelationshipTypeEntity relType);
  public void                           addRelationships(Collection<RelationshipEntity> relationships);
  
  /**
   * Reports cycles reachable from the asset as the relationships that form them, not as lists of
   * assets.
   */
  public Collection<RelationshipEntity>  findCycles(AssetEntity asset);
}
