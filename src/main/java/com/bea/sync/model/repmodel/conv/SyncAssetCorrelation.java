package com.bea.sync.model.repmodel.conv;

import com.bea.sync.repmodel.entity.AssetEntity;

import java.util.List;

/**
 * Define an interface that handles the Sync Model to SoftwareAsset mapping. It
 * turns out that the XmlObject type returned using the definitions from sync
 * schema does not provide a unique key with which to do the mapping.
 */
public interface SyncAssetCorrelation {
  /**
   * The parent sync entity is passed so that an implementation can derive names that depend on the
   * enclosing entity.
   */
  void associateSyncToAsset(Object syncEntity, Object syncParentEntity,
                            AssetEntity assetEntity);
  /** The list of AssetEntities in processing order (by syncEntity). */
  List<AssetEntity> getAssetEntities();
  /**
   * Returns null when the sync entity was never associated.
   */
  AssetEntity getAssetEntityFromSyncEntity(Object syncEntity);
}
