package com.bea.sync.common.graph.nav;

import com.bea.sync.common.graph.GraphNode;

/**
 * Matches nodes based on the node ID.
 */
class IDIdentityMatcher implements TwoGraphNodeIdentityMatcher {

    /**
     * Compares primitive longs. Nodes from different graphs match whenever their IDs are equal,
     * regardless of object identity.
     */
    public boolean sameNode(GraphNode graph1Node, GraphNode graph2Node) {
        return graph1Node.getID() == graph2Node.getID();
    }

}
