/*
 * Static factories that build SimpleGraph test graphs; the no-argument and boolean forms use three
 * children per node and depth two, giving 13 nodes.
 */
package com.bea.sync.common.graph.nav;

import com.bea.sync.common.graph.Graph;

public class GenericGraphBuilder {
    public static Graph createSimpleGraph() {
        return new SimpleGraph();
    }

    public static Graph createSimpleGraph(boolean cycle) {
        return new SimpleGraph( cycle);
    }

    public static Graph createSimpleGraph( int nChildPerNode, int maxDepth, boolean cycle) {
        return new SimpleGraph( nChildPerNode, maxDepth, cycle);
    }
}
