package com.bea.sync.common.graph;

/**
 * GraphNode is a node of a Graph, identified by its ID.
 * 
 */
public interface GraphNode {
    /**
     * GraphChanges.toString prints this value after each node.
     */
    long getID();
}
