/*
 * Wraps a repository asset entity as a model identifier keyed by the entity's name, keeping the
 * entity for the later read.
 */
package com.bea.sync.plugin.aler30.read;

import com.bea.sync.read.BaseModelIdentifier;
import com.bea.sync.repmodel.entity.AssetEntity;

public class ALERModelIdentifier extends BaseModelIdentifier {
    private final AssetEntity assetEntity;

    public ALERModelIdentifier(AssetEntity ae) {
        super(ae.getName());
        assetEntity = ae;
    }

    public AssetEntity getAssetEntity() {
        return assetEntity;
    }
}
