/*
 * Contract for walking one graph: chained setters supply the graph, strategy and node processor
 * that processGraph then uses, and processGraph returns that same processor.
 */
package com.bea.sync.common.graph.nav;

import com.bea.sync.common.graph.Graph;
import com.bea.sync.common.graph.GraphNode;

public interface GraphProcessor {

    public GraphProcessor setGraph( Graph graph);
    public GraphProcessor setStrategy( GraphNavigationStrategy strategy);
    public GraphProcessor setProcessor( GraphNodeProcessor processor);
    public GraphNodeProcessor processGraph( GraphNode rootNode) throws Exception;

    public final static class Factory {

        private Factory() {
        }

        /**
         * Each call returns a new DefaultGraphNavigator with nothing set.
         */
        public static GraphProcessor newInstance() {
            return new DefaultGraphNavigator();
        }
    }
}
