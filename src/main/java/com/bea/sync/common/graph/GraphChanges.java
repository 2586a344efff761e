package com.bea.sync.common.graph;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

/**
 * A structure containing differential information between two graphs.
 */
public class GraphChanges {
    
    /**
     * Both graphs stay null after the no-arg or copy constructor. The copy constructor does not
     * copy them.
     */
    private Graph currentGraph;
    private Graph previousGraph;
    
    /**
     * Values may be null, as addExistingNode accepts a null previous node.
     */
    private final Map<GraphNode,GraphNode> existingNodes; // current node -> previous node
    private final Set<GraphNode> currentGraphAddedNodes;
    private final Set<GraphNode> previousGraphRemovedNodes;
    /**
     * Never holds a null key. Filled by addExistingNode and update.
     */
    private final Map<GraphNode,GraphNode> previousToCurrentNodeCrossMap; // previous -> current
    private final Map<GraphNode,GraphNode> currentToPreviousNodeCrossMap; // current -> previous

    /**
     * Constructor for GraphChanges
     */
    public GraphChanges() {
        existingNodes = new HashMap<GraphNode,GraphNode>();
        currentGraphAddedNodes = new HashSet<GraphNode>();
        previousGraphRemovedNodes = new HashSet<GraphNode>();
        previousToCurrentNodeCrossMap = new HashMap<GraphNode,GraphNode>();
        currentToPreviousNodeCrossMap = new HashMap<GraphNode,GraphNode>();
    }

    /**
     * Constructor for GraphChanges
     * @param currentGraph the current graph
     * @param previousGraph the previous graph
     */
    public GraphChanges(final Graph currentGraph, final Graph previousGraph) {
        this();
        this.currentGraph = currentGraph;
        this.previousGraph = previousGraph;
    }
    
    /**
     * Constructor for GraphChanges
     * @param struct initialize from this GraphChanges
     */
    public GraphChanges(final GraphChanges struct) {
        this();
        // Copies entries into new containers. The node objects themselves are shared with struct.
        update(struct);
    }
    
    /**
     * Getter for current graph
     * @return current graph
     */
    public Graph getCurrentGraph() { return currentGraph; }


    /**
     * Getter for previous graph
     * @return previous graph
     */
    public Graph getPreviousGraph() { return previousGraph; }
    
    /**
     * Setter for current graph
     * @param currentGraph the current graph
     */
    public void setCurrentGraph(final Graph currentGraph) { this.currentGraph = currentGraph; }

    /**
     * Setter for previous graph
     * @param previousGraph the previous graph
     */
    public void setPreviousGraph(Graph previousGraph) { this.previousGraph = previousGraph; }

    /**
     * Getter for existing nodes
     * @return map of existing nodes. current-node -> previous-node mapping
     */
    public Map<GraphNode,GraphNode> getExistingNodes() { return existingNodes; }

    /**
     * Method that adds a node to the existing graph nodes
     * @param currentGraphNode the current graph node
     * @param previousGraphNode the previous graph node
     */
    public void addExistingNode(final GraphNode currentGraphNode, final GraphNode previousGraphNode) {
        // A current node added twice keeps only the latest previous node here, while the earlier
        // previous node's reverse entry stays.
        existingNodes.put(currentGraphNode, previousGraphNode);
        currentToPreviousNodeCrossMap.put(currentGraphNode, previousGraphNode);
        if (previousGraphNode != null) {
            // A null previous node is not reverse-mapped, so getCurrentGraphNode(null) finds
            // nothing from this path.
            previousToCurrentNodeCrossMap.put(previousGraphNode, currentGraphNode);
        }
    }

    /**
     * Method that returns the corresponding previous graph node
     * @param currentGraphNode the current graph node
     * @return the corresponding previous graph node
     */
    public GraphNode getPreviousGraphNode(GraphNode currentGraphNode) {
        // Returns null both for an unknown node and for one added with a null previous node.
        return currentToPreviousNodeCrossMap.get(currentGraphNode);
    }


    /**
     * Method that returns the corresponding current graph node
     * @param previousGraphNode the previous graph node
     * @return the corresponding current graph node
     */
    public GraphNode getCurrentGraphNode(GraphNode previousGraphNode) {
        // Returns null for any node not given as a previous node to addExistingNode, here or in a
        // GraphChanges merged in by update.
        return previousToCurrentNodeCrossMap.get(previousGraphNode);
    }

    /**
     * Getter for new current graph nodes
     * @return new current graph nodes
     */
    public Set<GraphNode> getCurrentGraphAddedNodes() { return currentGraphAddedNodes; }

    /**
     * Method that adds a node to the set of current graph added nodes
     * @param currentGraphNode the current graph node
     */
    public void addAddedNode(final GraphNode currentGraphNode) { currentGraphAddedNodes.add(currentGraphNode); }


    /**
     * Method that adds nodes to the set of current graph added nodes
     * @param currentGraphNodes the current graph nodes
     */
    public void addAddedNodes(final Collection<GraphNode> currentGraphNodes) { currentGraphAddedNodes.addAll(currentGraphNodes); }
    
    /**
     * Getter for old previous graph removed nodes
     * @return old previous graph removed nodes
     */
    public Set<GraphNode> getPreviousGraphRemovedNodes() { return previousGraphRemovedNodes; }

    /**
     * @param previousGraphNode the previous graph node
     */
    public void addRemovedNode(final GraphNode previousGraphNode) { previousGraphRemovedNodes.add(previousGraphNode); }

    /**
     * @param previousGraphNodes the previous graph node set to add to the removed set
     */
    public void addRemovedNodes(final Collection<GraphNode> previousGraphNodes) { previousGraphRemovedNodes.addAll(previousGraphNodes); }

    /**
     * Method that adds all the data from the passed in struct to the current struct
     * @param struct the input struct with data to add
     */
    public void update(final GraphChanges struct) {
        // existingNodes and both cross maps are merged. Equal keys are overwritten by struct's
        // values.
        existingNodes.putAll(struct.getExistingNodes());
        currentToPreviousNodeCrossMap.putAll(struct.currentToPreviousNodeCrossMap);
        previousToCurrentNodeCrossMap.putAll(struct.previousToCurrentNodeCrossMap);
        // The sets take the union, and duplicates collapse.
        addAddedNodes(struct.getCurrentGraphAddedNodes());
        addRemovedNodes(struct.getPreviousGraphRemovedNodes());        
    }
    
    /**
     * Prints a diff debug string
     * @return debug string
     */
    public String toString() {
        // Diagnostic text only, one line per node. Map entries are shown as current : previous.
        StringBuffer buffer = new StringBuffer("GRAPH DIFF");
        buffer.append("\n  Existing nodes in both graphs (" + existingNodes.size() + ") :");
        Iterator<Entry<GraphNode, GraphNode>> exIt = existingNodes.entrySet().iterator();
        while (exIt.hasNext()) {
            Entry<GraphNode, GraphNode> entry = exIt.next();
            // Keys must be non-null, as getID is called on them.
            GraphNode currentNode = entry.getKey();
            GraphNode previousNode = entry.getValue();
            // the previous node may be null, see addExistingNode()
            buffer.append("\n    " + currentNode + "(" + currentNode.getID() + ") : " +
                                     previousNode + (previousNode == null ? "" : "(" + previousNode.getID() + ")"));
        }
        buffer.append("\n  Current graph, nodes added (" + currentGraphAddedNodes.size() + "): ");
        // Nodes in the added and removed sets must be non-null, as getID is called on each.
        Iterator<GraphNode> addedIt = currentGraphAddedNodes.iterator();
        while (addedIt.hasNext()) {
            GraphNode currentNode = addedIt.next();
            buffer.append("\n    " + currentNode + "(" + currentNode.getID() + ")");
        }
        
        buffer.append("\n  Previous graph, nodes removed (" + previousGraphRemovedNodes.size() + ") :");
        Iterator<GraphNode> remIt = previousGraphRemovedNodes.iterator();
        while (remIt.hasNext()) {
            GraphNode previousNode = remIt.next();
            buffer.append("\n    " + previousNode + "(" + previousNode.getID() + ")");
        }
        buffer.append("\nEND GRAPH DIFF");
        return buffer.toString();
    }
}
