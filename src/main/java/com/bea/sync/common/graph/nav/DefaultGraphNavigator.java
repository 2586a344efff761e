package com.bea.sync.common.graph.nav;

import com.bea.sync.common.graph.Graph;
import com.bea.sync.common.graph.GraphNode;

import java.util.HashSet;
import java.util.Set;

/**
 * Depth-first walker over one graph. Graph, strategy and processor have no defaults and must all
 * be set before processGraph is called.
 */
class DefaultGraphNavigator implements GraphProcessor {
    Graph graph;
    GraphNavigationStrategy strategy;
    GraphNodeProcessor processor;

    Set<Long> visitedAssetIDs;

    public DefaultGraphNavigator() {
    }

    public GraphProcessor setGraph(Graph graph) {
        this.graph = graph;
        return this;
    }

    public GraphProcessor setStrategy(GraphNavigationStrategy strategy) {
        this.strategy = strategy;
        return this;
    }

    public GraphProcessor setProcessor(GraphNodeProcessor processor) {
        this.processor = processor;
        return this;
    }

    /**
     * Returns the same processor instance that was set, so callers read results from it. If
     * anything throws, postprocess is skipped and the exception propagates.
     */
    public GraphNodeProcessor processGraph(GraphNode rootNode) throws Exception {
        // A fresh visited set on every call lets the same navigator be run again.
        this.visitedAssetIDs = new HashSet<Long>();
        this.processor.preprocess();

        // process graph from the root, using the set processor, strategy, etc., etc.
        this.processRecursive(null, rootNode != null ? rootNode: graph.getRootNode());
        
        this.processor.postprocess();
        return this.processor;
    }

    /**
     * A node is marked visited only after process returns. A false return still marks it but skips
     * its children.
     */
    void processRecursive( GraphNode parent, GraphNode node) throws Exception {
        boolean keepGoing = this.processor.process( parent, node);
        visitedAssetIDs.add(node.getID());

        if (keepGoing) {
            // only get related nodes if we should keep going
            GraphNode[] relatedNodes = this.strategy.getNextNodes( this.graph, node);

            // filter out nodes we've already visited during this
            // graph-processing operation
            relatedNodes = this.resolveVisitedNodes( relatedNodes);

            // process the children recursively
            for (int i = 0; i < relatedNodes.length; i++) {
                // The visited set is checked when a node's children are fetched, and again before
                // each recursive call.
                if (!visitedAssetIDs.contains(relatedNodes[i].getID())) {
                    processRecursive( node, relatedNodes[i]);
                }
            }
        }
    }

    /**
     * Filters out the nodes that have already been visited.
     */
    public GraphNode[] resolveVisitedNodes( GraphNode[] nodes) {
        // shortcut
        if (nodes.length == 0) {
            // An empty array is returned as is, not copied.
            return nodes;
        } else {
            // construct
            Set<GraphNode> nodeSet = new HashSet<GraphNode>(nodes.length);
            Set<Long> nodeIDSet = new HashSet<Long>(nodes.length);

            // The result follows HashSet iteration order, not the strategy's order, and a node
            // object listed twice comes back once.
            for (int i = 0; i < nodes.length; i++) {
                long id = nodes[i].getID();
                nodeIDSet.add(id);

                // check visited set first
                if (!this.visitedAssetIDs.contains(id)) {
                    // not been visited, so add it to the return set
                    nodeSet.add(nodes[i]);
                }
            }

            // turn into GraphNode[]
            return  nodeSet.toArray(new GraphNode[nodeSet.size()]);
        }
    }
}
