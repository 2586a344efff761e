package com.bea.sync.common.graph.nav;

import com.bea.sync.common.graph.GraphNode;

/**
 * DefaultGraphNavigator calls preprocess once before the walk and postprocess once after it,
 * skipping postprocess if anything throws. process gets a null parent for the start node.
 * Returning false stops descent below that node but not the processing of its siblings.
 */
public interface GraphNodeProcessor {

    /**
     * Usage of this method is up to the implementation (does it even
     * need to be here in this interface???). Typically, this would
     * be used to set up a transaction.
     */
    public void preprocess() throws Exception;

    /**
     * Usage of this method is up to the implementation.
     * Typically, this would be used to complete a transaction.
     */
    public void postprocess() throws Exception;

    /**
     * Called for each node processed. If the Strategy calls for
     * more child nodes, process() will be called again for those child
     * nodes.
     */
    public boolean process( GraphNode parent, GraphNode node) throws Exception;

}
