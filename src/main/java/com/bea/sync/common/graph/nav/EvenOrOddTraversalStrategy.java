package com.bea.sync.common.graph.nav;

import com.bea.sync.common.graph.Graph;
import com.bea.sync.common.graph.GraphNode;

import java.util.HashSet;
import java.util.Set;

/**
 * Follows only children whose ID parity matches evenOnly. The start node is always processed
 * whatever its parity.
 */
class EvenOrOddTraversalStrategy implements GraphNavigationStrategy {
    boolean evenOnly;

    public EvenOrOddTraversalStrategy(boolean evenOnly) {
        this.evenOnly = evenOnly;
    }

    public GraphNode[] getNextNodes(Graph graph, GraphNode node) {
        GraphNode[] nodes = graph.getRelatedNodes( node, Graph.Direction.TO_TARGET);
        Set<GraphNode> nodeSet = new HashSet<GraphNode>();

        for (int i = 0; i < nodes.length; i++) {
            // Java % keeps the sign: -3 % 2 is -1, so odd is tested as mod != 0 rather than mod ==
            // 1.
            long mod = nodes[i].getID() % 2;
            // & binds tighter than ||, so this reads (evenOnly and even) or (not evenOnly and
            // odd). Both operands of & are evaluated.
            if (this.evenOnly & (mod == 0)
                    || !this.evenOnly & (mod != 0)) {
                // we want even only and this number is even
                // OR we want odd only and this number is odd
                nodeSet.add(nodes[i]);
            }
        }
        return (GraphNode[]) nodeSet.toArray(new GraphNode[nodeSet.size()]);
    }

}
