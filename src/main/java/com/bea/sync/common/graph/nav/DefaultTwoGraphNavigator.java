package com.bea.sync.common.graph.nav;

import com.bea.sync.common.graph.Graph;
import com.bea.sync.common.graph.GraphChanges;
import com.bea.sync.common.graph.GraphNode;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Walks two graphs in step, pairs children through the identity matcher and reports each one as
 * existing, added or removed. Graphs, strategy, processor and matcher must all be set before
 * processGraph. Visited IDs are kept per graph, so the same ID can be visited once on each side.
 */
class DefaultTwoGraphNavigator implements TwoGraphProcessor {
    // inputs
    private Graph currentGraph, previousGraph;
    private GraphNavigationStrategy strategy;
    private TwoGraphNodeProcessor processor;
    private TwoGraphNodeIdentityMatcher identityMatcher;

    // transients
    private Set<Long> visitedCurrentNodeIDs, visitedPreviousNodeIDs;

    public DefaultTwoGraphNavigator() {
    }

    public TwoGraphProcessor setCurrentGraph(Graph graph) {
        this.currentGraph = graph;
        return this;
    }

    public TwoGraphProcessor setPreviousGraph(Graph graph) {
        this.previousGraph = graph;
        return this;
    }

    public TwoGraphProcessor setStrategy(GraphNavigationStrategy strategy) {
        this.strategy = strategy;
        return this;
    }

    public TwoGraphProcessor setProcessor(TwoGraphNodeProcessor processor) {
        this.processor = processor;
        return this;
    }

    public TwoGraphProcessor setIdentityMatcher(TwoGraphNodeIdentityMatcher identityMatcher) {
        this.identityMatcher = identityMatcher;
        return this;
    }

    public TwoGraphNodeProcessor processGraph(GraphNode currentGraphNode, GraphNode previousGraphNode)
            throws Exception {

        // Fresh visited sets on every call so the navigator can be reused.
        this.visitedCurrentNodeIDs = new HashSet<Long>();
        this.visitedPreviousNodeIDs = new HashSet<Long>();
        this.processor.preprocess();

        // default to the root nodes of both graphs
        if (currentGraphNode == null) {
            // A null start node defaults to that graph's root, so a call with two nulls starts
            // with the roots paired as existing.
            currentGraphNode = this.currentGraph.getRootNode();
        }

        if (previousGraphNode == null) {
            previousGraphNode = this.previousGraph.getRootNode();
        }

        // process graph from the root, using the set processor, strategy, etc., etc.
        this.processRecursive(currentGraphNode, previousGraphNode);
        
        this.processor.postprocess();
        return this.processor;
    }


    /**
     * Makes exactly one processor call, chosen by which side is null. With both sides null nothing
     * is processed and keepGoing stays false.
     */
    void processRecursive(GraphNode currentNode, GraphNode previousNode) throws Exception {
        boolean keepGoing = false;

        if ((currentNode != null) && (previousNode != null)) {
            keepGoing = this.processor.processExisting(currentNode, previousNode);
            this.visitedCurrentNodeIDs.add(currentNode.getID());
            this.visitedPreviousNodeIDs.add(previousNode.getID());
        } else if (currentNode != null) {
            keepGoing = this.processor.processAdded(currentNode);
            this.visitedCurrentNodeIDs.add(currentNode.getID());
        } else if (previousNode != null) {
            keepGoing = this.processor.processRemoved(previousNode);
            this.visitedPreviousNodeIDs.add(previousNode.getID());
        }

        if (keepGoing) {
            // only get related nodes if we should keep going
            GraphNode[] cNextNodes = this.getNextNodes( this.currentGraph, currentNode,
                    this.visitedCurrentNodeIDs);

            // On the added and removed paths one of the two nodes is null, and the strategy and
            // graph are asked for the children of null. SimpleGraph and MyGraph return an empty
            // array for it, because their maps hold no null key.
            GraphNode[] pNextNodes = this.getNextNodes( this.previousGraph, previousNode,
                    this.visitedPreviousNodeIDs);
            
            // now we need to resolve all the traversals, so we organize the
            // related nodes from both graphs into the three groups
            GraphChanges changes = diffNodes(cNextNodes, pNextNodes);

            // exists in both groups
            for (Iterator<GraphNode> iter = changes.getExistingNodes().keySet().iterator();
                    iter.hasNext(); ) {

                // Children are recursed in three passes: matched pairs first, then added, then
                // removed.
                GraphNode current = iter.next();
                // The map value is the previous-graph node paired with this current node.
                GraphNode previous = (GraphNode) changes.getExistingNodes().get(current);
                // A node reached meanwhile through an earlier sibling is not processed again.
                if (!this.visitedCurrentNodeIDs.contains(current.getID())) {
                    this.processRecursive(current, previous);
                }
            }

            // exists in only the current group
            for (Iterator<GraphNode> iter = changes.getCurrentGraphAddedNodes().iterator();
                    iter.hasNext(); ) {

                GraphNode current = iter.next();
                // While the previous graph returns no children for null, every descendant of an
                // added node is also reported as added.
                if (!this.visitedCurrentNodeIDs.contains(current.getID())) {
                    this.processRecursive(current, null);
                }
            }

            // exists only in the previous group
            for (Iterator<GraphNode> iter = changes.getPreviousGraphRemovedNodes().iterator();
                    iter.hasNext(); ) {

                GraphNode previous = iter.next();
                // In the same way, every descendant of a removed node is reported as removed.
                if (!this.visitedPreviousNodeIDs.contains(previous.getID())) {
                    this.processRecursive(null, previous);
                }
            }
        }
    }

    /**
     * Sorts the children of the current node and those of the previous node
     * into existing, added and removed nodes.
     */
    private GraphChanges diffNodes(GraphNode[] graph1Nodes, GraphNode[] graph2Nodes) {
        GraphChanges changes = new GraphChanges( currentGraph, previousGraph);

        // we build a working set of the graph2 nodes to match against
        // for every graph1 node we process, we remove its matching graph2
        // node from this working set, so in the end, the working set will
        // have all graph2 nodes that were never matched to graph1 nodes
        Set<GraphNode> graph2Unmatched = new HashSet<GraphNode>();
        // Built from the array, so a node object listed twice is held once.
        graph2Unmatched.addAll(Arrays.asList(graph2Nodes));

        for (int i = 0; i < graph1Nodes.length; i++) {

            // walk each graph1 node, looking for a match among the
            // graph2 nodes
            boolean found = false;
            // Linear scan: n current and m previous children cost up to n × m sameNode calls, for
            // example 9 calls for 3 × 3.
            for (int j = 0; j < graph2Nodes.length; j++) {
                // The first match wins. One previous node can be paired with several current
                // nodes, but it leaves graph2Unmatched on its first match.
                if (this.identityMatcher.sameNode( graph1Nodes[i], graph2Nodes[j])) {

                    // match of graph1 to graph2
                    changes.addExistingNode( graph1Nodes[i], graph2Nodes[j]);

                    // remove the graph2 from the working set
                    graph2Unmatched.remove( graph2Nodes[j]);

                    found = true;
                    break;
                }
            }

            // A current child with no match becomes an added node even if the previous side has
            // children left.
            if (!found) {
                // no match was found for graph1 node in graph2
                changes.addAddedNode( graph1Nodes[i]);
            }
        }

        // the graph2 working set contains all graph2 nodes that were unmatched
        // so let's go ahead and add them in
        changes.addRemovedNodes(graph2Unmatched);
        return changes;
    }

    /**
     * Delegate to the strategy to get the related nodes, and then filter
     * out all the nodes that we've already visited.
     */
    public GraphNode[] getNextNodes( Graph graph, GraphNode node, Set<Long> visitedNodes) {
        // visitedNodes must be the set of the same graph being asked. Filtering and ordering match
        // DefaultGraphNavigator.resolveVisitedNodes: HashSet order, and an empty array is returned
        // as is.
        GraphNode[] relatedNodes = this.strategy.getNextNodes( graph, node);

        // shortcut
        if (relatedNodes.length == 0) {
            return relatedNodes;
        } else {
            // construct
            Set<GraphNode> nodeSet = new HashSet<GraphNode>(relatedNodes.length);
            Set<Long> nodeIDSet = new HashSet<Long>(relatedNodes.length);

            for (int i = 0; i < relatedNodes.length; i++) {
                long id = relatedNodes[i].getID();
                nodeIDSet.add(id);

                // check visited set first
                if (!visitedNodes.contains(id)) {
                    // not been visited, so add it to the return set
                    nodeSet.add(relatedNodes[i]);
                }
            }

            // turn into GraphNode[]
            return  nodeSet.toArray(new GraphNode[nodeSet.size()]);
        }
    }
}
