/*
 * Records how the nodes of two asset graphs correspond while a TwoGraphProcessor walks them, and
 * changes no asset. Each callback casts its nodes to AssetEntity and files them in one
 * AssetChangeManifest as an existing pair, an added node or a removed node, then returns true.
 * preprocess swaps in a new manifest, so getChangeManifest reports only the latest run.
 */
package com.bea.sync.repmodel.proc;

import com.bea.sync.common.graph.GraphNode;
import com.bea.sync.common.graph.nav.TwoGraphNodeProcessor;
import com.bea.sync.common.graph.nav.TwoGraphProcessor;
import com.bea.sync.repmodel.entity.AssetEntity;

public class AssetCompareNodeProcessor implements TwoGraphNodeProcessor {
    /**
     * Held only so getGraphProcessor can return it; no callback uses it.
     */
    TwoGraphProcessor graphProcessor;
    AssetChangeManifest changeManifest = new AssetChangeManifest();
    private AssetCompareNodeProcessor() {
    }

    public AssetCompareNodeProcessor( TwoGraphProcessor graphProcessor ) {
        this.graphProcessor = graphProcessor;
    }

    public TwoGraphProcessor getGraphProcessor() {
        return graphProcessor;
    }

    public AssetChangeManifest getChangeManifest() {
        return changeManifest;
    }

    /**
     * Replacing the manifest rather than clearing it leaves a manifest taken from an earlier run
     * with its contents.
     */
    public void preprocess() throws Exception {
        changeManifest = new AssetChangeManifest();  // Reset the change manifest
    }

    public void postprocess() throws Exception {
    }

    public boolean processExisting( GraphNode currentNode, GraphNode previousNode ) throws Exception {
        AssetEntity currentAsset = (AssetEntity)currentNode;
        AssetEntity previousAsset = (AssetEntity)previousNode;
        changeManifest.addExistingNode( currentAsset, previousAsset );
        return true;
    }

    public boolean processAdded( GraphNode currentNode ) throws Exception {
        AssetEntity currentAsset = (AssetEntity)currentNode;
        changeManifest.addAddedNode( currentAsset );
        return true;
    }

    public boolean processRemoved( GraphNode previousNode ) throws Exception {
        AssetEntity previousAsset = (AssetEntity)previousNode;
        changeManifest.addRemovedNode( previousAsset );
        return true;
    }
}
