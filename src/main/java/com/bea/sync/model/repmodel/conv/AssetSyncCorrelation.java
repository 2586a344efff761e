package com.bea.sync.model.repmodel.conv;

import com.bea.sync.repmodel.entity.AssetEntity;

/**
 * Define an interface that handles the SoftwareAsset to Sync Model mapping. It
 * turns out that the XmlObject type returned using the definitions from sync
 * schema does not provide a unique key with which to do the mapping.
 */
public interface AssetSyncCorrelation {
  /**
   * Records the sync entity built for an asset, so later lookups with that asset return it.
   */
  void associateAssetToSync(AssetEntity assetEntity, Object syncEntity);
  /**
   * Returns null for an asset that was never associated.
   */
  Object getSyncEntityFromAssetEntity(AssetEntity assetEntity);
}
