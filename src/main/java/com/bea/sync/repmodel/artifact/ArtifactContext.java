package com.bea.sync.repmodel.artifact;

import com.bea.sync.repmodel.entity.AssetEntity;

import java.util.Set;

/**
 * Interface representing the context for a retriever. For example,
 * when applied the context may need to supply a set of asset, or a
 * business service, or a pipeline pair, or a cluster, depending on
 * the retriever. In that case, the context would be assets, etc.
 */
public interface ArtifactContext {
	
	/**
	 * Factory for ArtifactContext instances
	 */
    public class Factory {
        /**
         * Holds static creation methods only.
         */
        private Factory() {
        }

        public static ArtifactContext newAssetSetContext(Set<AssetEntity> assets) {
            return new AssetSetContext(assets);
        }
    }


    /**
     * Keeps the caller's set itself, not a copy, so changes the caller makes later show through
     * getAssets().
     */
    public static class AssetSetContext implements ArtifactContext {
        private Set<AssetEntity> assets;

        /**
         * Leaves assets null.
         */
        public AssetSetContext(){}
        public AssetSetContext(Set<AssetEntity> assets) {
            this.assets = assets;
        }

        public Set<AssetEntity> getAssets() {
            return this.assets;
        }
    }
}
