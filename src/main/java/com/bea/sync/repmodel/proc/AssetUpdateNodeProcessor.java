/*
 * Collects how the nodes of two asset graphs correspond during a walk, then merges each matched
 * pair once the walk ends. The callbacks cast nodes to AssetEntity and file them in the manifest
 * as existing, added or removed. postprocess then passes every existing pair to
 * AssetChangeProcessor, current asset first, with the manifest as the cross map. The graphs must
 * be set before preprocess, which copies them onto a new manifest.
 */
package com.bea.sync.repmodel.proc;

import com.bea.sync.common.graph.GraphNode;
import com.bea.sync.common.graph.nav.TwoGraphNodeProcessor;
import com.bea.sync.common.graph.nav.TwoGraphProcessor;
import com.bea.sync.repmodel.entity.AssetEntity;
import com.bea.sync.repmodel.entity.AssetGraph;

import java.util.Map;
import java.util.Set;

public class AssetUpdateNodeProcessor implements TwoGraphNodeProcessor {
    TwoGraphProcessor graphProcessor;
    /**
     * Kept only to stamp onto each new manifest; these are what the change processor later reads
     * back as source and target graphs.
     */
    private AssetGraph currentGraph;
    private AssetGraph previousGraph;
    AssetChangeManifest changeManifest = new AssetChangeManifest();
    /**
     * One change processor serves every pair and every run.
     */
    AssetChangeProcessor changeProcessor = new AssetChangeProcessor();

    private AssetUpdateNodeProcessor() {
    }

    public AssetUpdateNodeProcessor( TwoGraphProcessor graphProcessor ) {
        this.graphProcessor = graphProcessor;
    }

    public TwoGraphProcessor getGraphProcessor() {
        return graphProcessor;
    }

    public AssetChangeManifest getChangeManifest() {
        return changeManifest;
    }

    public void setCurrentGraph( AssetGraph graph ) {
        currentGraph = graph;
    }

    public void setPreviousGraph( AssetGraph graph ) {
        previousGraph = graph;
    }

    public void preprocess() throws Exception {
        // If the graphs have not been set, the manifest gets nulls here and the merge cannot find
        // the graphs it needs.
        changeManifest = new AssetChangeManifest();  // Reset the change manifest
        changeManifest.setCurrentGraph( currentGraph );
        changeManifest.setPreviousGraph( previousGraph );
    }

    public void postprocess() throws Exception {
        // Process the (existing) changes across the entire set of matched assets
        Set<Map.Entry<GraphNode,GraphNode>> crossMap = changeManifest.getExistingNodes().entrySet();
        // All modifications should be contained in property changes
        for ( Map.Entry<GraphNode,GraphNode> entry : crossMap ) {
            // Only existing pairs are merged, and added or removed nodes are left alone. The key
            // is the current asset and the value the previous one, matching process(current,
            // previous). An exception from one pair stops the loop, and pairs already processed
            // stay changed.
            changeProcessor.process( (AssetEntity)entry.getKey(), (AssetEntity)entry.getValue(), getChangeManifest() );
        }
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
