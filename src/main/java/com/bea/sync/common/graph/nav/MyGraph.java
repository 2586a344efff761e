/*
 * Fixed test graph with a root of ID 1, three children, and three leaves under each child: 13
 * nodes in all, with edges held in a map from a parent to its set of children. The constructor
 * resets the static counter shared by all instances, so each new graph numbers its nodes from 1 in
 * depth-first creation order. With cycle true, each leaf also points back to the root.
 */
package com.bea.sync.common.graph.nav;

import com.bea.sync.common.graph.Graph;
import com.bea.sync.common.graph.GraphNode;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

class MyGraph implements com.bea.sync.common.graph.Graph {
    static long counter = 1;
    static int maxDepth = 2;
    static int nChildPerNode = 3;
    private boolean cycle = false;

    GraphNode rootNode;
    Map<GraphNode, Set<GraphNode>> parentChildMap = new HashMap<GraphNode, Set<GraphNode>>();

    public MyGraph() {
        this( false);
    }


    public MyGraph( boolean cycle) {
        super();
        counter = 1;
        this.rootNode = new MyGraphNode(counter);
        this.cycle = cycle;
        this.makeGraph( this.rootNode, 0, this.cycle);
    }

    public GraphNode getRootNode() {
        return this.rootNode;
    }

    /**
     * The direction is ignored, and lookup relies on MyGraphNode's identity equality, so only
     * nodes this graph created find children; leaves without a back edge get an empty array.
     */
    public GraphNode[] getRelatedNodes( GraphNode node, Graph.Direction direction) {
        Set<GraphNode> nodeSet = this.parentChildMap.get(node);
        if (nodeSet != null) {
            return (GraphNode[]) nodeSet.toArray(new GraphNode[nodeSet.size()]);
        } else {
            return new GraphNode[0];
        }
    }

    void makeGraph( GraphNode parent, int depth, boolean cycle) {
        depth ++;

        for (int i = 0; i < nChildPerNode; i++) {
            counter++;
            GraphNode child = new MyGraphNode(counter);
            this.relate(parent, child);

            // Starting from depth 0, children made at depth 1 recurse and those at depth 2 stop,
            // so node 2 gets leaves 3, 4 and 5.
            if (depth < maxDepth) {
                makeGraph( child, depth, cycle);
            } else if (cycle) {
                // link the leaves back to the root
                this.relate(child, this.getRootNode());
            }
        }
    }

    void relate( GraphNode parent, GraphNode child) {
        Set<GraphNode> children = this.parentChildMap.get(parent);

        if (children == null) {
            children = new HashSet<GraphNode>();
            this.parentChildMap.put( parent, children);
        }
        children.add(child);
    }

}
