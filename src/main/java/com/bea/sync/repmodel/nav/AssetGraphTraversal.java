/*
 * Supplies the step for walks over asset graphs: the nodes after a given node are the ones the
 * graph relates to it in the TO_TARGET direction, returned unchanged.
 */
package com.bea.sync.repmodel.nav;

import com.bea.sync.common.graph.Graph;
import com.bea.sync.common.graph.GraphNode;
import com.bea.sync.common.graph.nav.GraphNavigationStrategy;

public class AssetGraphTraversal implements GraphNavigationStrategy {
    public GraphNode[] getNextNodes( Graph graph, GraphNode node ) {
        // Traverse the entire graph
        GraphNode[] allNodes =
            graph.getRelatedNodes( node, Graph.Direction.TO_TARGET );
        return allNodes;
    }
}
