package com.bea.sync.common.graph.nav;

import com.bea.sync.common.graph.Graph;
import com.bea.sync.common.graph.GraphNode;

/**
 * Package-private, so it can only be created within this package.
 */
class UniDirectionalTraversalStrategy implements GraphNavigationStrategy
{
    /**
     * Returns an array of related nodes to use as the next
     * nodes in the traversal.  This implementation only 
     * traverses nodes comming out from the passed in node.
     * This implements traversal from the parent to the child.
     */
    public GraphNode[] getNextNodes(Graph graph, GraphNode node)
    {
        // Follows edges toward their targets only. A node with no outgoing path from the start
        // node is never reached.
        return graph.getRelatedNodes(node, Graph.Direction.TO_TARGET);
    }

}
