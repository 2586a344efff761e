package com.bea.sync.common.graph.nav;

import com.bea.sync.common.graph.GraphNode;

/**
 * Provides a mechanism for determining if two nodes represent
 * the same identity.
 */
public interface TwoGraphNodeIdentityMatcher
{
    /**
     * Returns true if the node in current and previous represent
     * the same element.
     */
    boolean sameNode(GraphNode current, GraphNode previous);
}
