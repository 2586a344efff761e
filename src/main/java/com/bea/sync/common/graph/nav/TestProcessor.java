/*
 * Single-graph node processor that counts each process call and collects the nodes in a set. It
 * prints each node with its parent's ID, or (none) when the navigator passes a null parent for the
 * start node.
 */
package com.bea.sync.common.graph.nav;

import com.bea.sync.common.graph.GraphNode;

import java.util.HashSet;
import java.util.Set;

class TestProcessor implements GraphNodeProcessor {
    int count = 0;
    Set<GraphNode> results = new HashSet<GraphNode>();

    public TestProcessor() {
        super();
    }

    public int getCount() {
        return this.count;
    }
    
    public Set<GraphNode> getResults() {
        return this.results;
    }

    public void preprocess() {
        System.out.println("GRAPH:");
    }

    public void postprocess() {
        System.out.println("DONE.");
    }

    public boolean process(GraphNode parent, GraphNode node)
            throws Exception {
        this.count++;
        this.results.add(node);
        System.out.println( "  Node " + node.getID() + " has parent " 
                + ((parent != null) ? Long.valueOf(parent.getID()) : "(none)"));

        // Returning true lets the navigator go on into every node's next nodes.
        return true;
    }
}
