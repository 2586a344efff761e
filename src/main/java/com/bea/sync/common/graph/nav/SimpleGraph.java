/*
 * Configurable test tree with a root of ID 1 whose nodes each get nChildPerNode children down to
 * maxDepth levels, optionally with every leaf linked back to the root. Edges are kept as a map
 * from a parent to its set of children. As in MyGraph, the constructor resets the static counter
 * shared by all instances, so IDs start at 1 and follow depth-first creation order.
 */
package com.bea.sync.common.graph.nav;

import com.bea.sync.common.graph.Graph;
import com.bea.sync.common.graph.GraphNode;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

class SimpleGraph implements com.bea.sync.common.graph.Graph {
    static long counter = 1;
    private int maxDepth = 2;
    private int nChildPerNode = 3;
    private boolean cycle = false;

    private GraphNode rootNode;
    Map<GraphNode, Set<GraphNode>> parentChildMap = new HashMap<GraphNode, Set<GraphNode>>();

    public SimpleGraph() {
        this( false);
    }


    public SimpleGraph( boolean cycle) {
        this( 3, 2, cycle);
    }


    public SimpleGraph( int nChildPerNode, int maxDepth, boolean cycle) {
        super();
        counter = 1;
        this.nChildPerNode = nChildPerNode;
        this.maxDepth = maxDepth;
        this.cycle = cycle;

        this.rootNode = new MyGraphNode(counter);
        this.makeGraph( this.rootNode, 0, this.cycle);
    }

    public GraphNode getRootNode() {
        return this.rootNode;
    }

    public GraphNode[] getRelatedNodes( GraphNode node, Graph.Direction direction) {
        Set<GraphNode> nodeSet = this.parentChildMap.get(node);
        if (nodeSet != null) {
            return (GraphNode[]) nodeSet.toArray(new GraphNode[nodeSet.size()]);
        } else {
            return new GraphNode[0];
        }
    }

    /**
     * For maxDepth d of at least 1, the tree holds 1 + n + ... + n^d nodes; for n = 3 and d = 2
     * that is 1 + 3 + 9 = 13. A maxDepth of 0 still gives the root one level of children, and
     * nChildPerNode 0 leaves only the root.
     */
    void makeGraph( GraphNode parent, int depth, boolean cycle) {
        depth ++;

        for (int i = 0; i < nChildPerNode; i++) {
            counter++;
            GraphNode child = new MyGraphNode(counter);
            this.relate(parent, child);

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
