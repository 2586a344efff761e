package com.bea.sync.common.graph.nav;

import com.bea.sync.common.graph.Graph;
import com.bea.sync.common.graph.GraphNode;

/**
 * The returned array must not be null, because the navigators read its length. An empty array
 * stops descent below the node.
 */
public interface GraphNavigationStrategy {

    /**
     * Returns the next set of nodes based on the current node.
     */
    public GraphNode[] getNextNodes( Graph graph, GraphNode node);

}
