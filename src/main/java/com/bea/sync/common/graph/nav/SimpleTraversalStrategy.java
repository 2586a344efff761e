/*
 * Navigation strategy that returns every node the graph relates to the given node, unfiltered;
 * skipping visited nodes is left to the navigator.
 */
package com.bea.sync.common.graph.nav;

import com.bea.sync.common.graph.Graph;
import com.bea.sync.common.graph.GraphNode;

class SimpleTraversalStrategy implements GraphNavigationStrategy {

    public SimpleTraversalStrategy() {
        super();
    }

    public GraphNode[] getNextNodes(Graph graph, GraphNode node) {
        return graph.getRelatedNodes( node, Graph.Direction.TO_TARGET);
    }
}
