/*
 * Two-graph node processor that tallies existing, added and removed nodes, records the nodes seen
 * from each graph, and prints one line per call between a header and a closing line. Each callback
 * returns true, so the navigator always goes on to the next nodes. currentNodes fills from
 * existing and added calls, and previousNodes from existing and removed calls. The graph processor
 * passed in is only stored and handed back.
 */
package com.bea.sync.common.graph.nav;

import com.bea.sync.common.graph.GraphNode;

import java.util.HashSet;
import java.util.Set;

class PrintProcessor implements TwoGraphNodeProcessor {
    TwoGraphProcessor graphProcessor;

    int existing = 0;
    int added = 0;
    int removed = 0;
    Set<GraphNode> currentNodes = new HashSet<GraphNode>(), 
            previousNodes = new HashSet<GraphNode>();

    public PrintProcessor( TwoGraphProcessor graphProcessor) {
        this.graphProcessor = graphProcessor;
    }

    public TwoGraphProcessor getGraphProcessor() {
        return this.graphProcessor;
    }

    public int getExistingCount() {
        return this.existing;
    }

    public int getAddedCount() {
        return this.added;
    }

    public int getRemovedCount() {
        return this.removed;
    }

    public Set<GraphNode> getCurrentNodes() {
        return this.currentNodes;
    }

    public Set<GraphNode> getPreviousNodes() {
        return this.previousNodes;
    }


    public void preprocess() {
        System.out.println("GRAPH:");
    }

    public void postprocess() {
        System.out.println("DONE.");
    }

    public boolean processExisting(GraphNode currentNode, GraphNode previousNode)
            throws Exception {

        // A matched pair counts once here but lands in both node sets.
        this.existing += 1;
        this.currentNodes.add(currentNode);
        this.previousNodes.add(previousNode);
        
        System.out.println("  EXISTING Current node " + currentNode.getID()
                + ", " + "previous node " + previousNode.getID());
        return true;
    }

    public boolean processAdded(GraphNode currentNode) throws Exception {
        this.added += 1;
        this.currentNodes.add(currentNode);

        System.out.println("  ADDED Current node " + currentNode.getID());
        return true;
    }

    /**
     * Only the removed count and previousNodes change for a node missing from the current graph.
     */
    public boolean processRemoved(GraphNode previousNode) throws Exception {
        this.removed += 1;
        this.previousNodes.add(previousNode);

        System.out.println("  REMOVED Previous node " + previousNode.getID());
        return true;
    }

}
