/*
 * Graph access: a root node and related nodes filtered by Direction.
 */
package com.bea.sync.common.graph;

public interface Graph {
    GraphNode getRootNode();
    GraphNode[] getRelatedNodes(GraphNode node, Direction direction);
    public enum Direction { TO_SOURCE, TO_TARGET, ANY }
}
