package com.bea.sync.common.graph.nav;

import com.bea.sync.common.graph.Graph;
import com.bea.sync.common.graph.GraphNode;

/**
 * This interface defines how to process two similiar 
 * graphs, comparing each node and reporting its makeup
 * using a callback interface.
 * 
 * <p>The processor processes two similar graphs (ie. two instances of
 * schema which may differ in some ways but are similar).  The processor
 * will compare one node to the analogous node in the other similar graph
 * and determine if the node is added, removed, or existing.  When comparing
 * nodes, a TwoGraphNodeIdentityMatcher is used to perform the comparison.
 * 
 * <p>The processing algorithm will process both graphs and call
 * appropriate callback methods based on the comparison of each
 * node to its corresponding node.  This also allows both graphs to contain
 * cycles.  The traversal used to process the graphs is controlled by
 * a navigation GraphNavigationStrategy object.
 */
public interface TwoGraphProcessor
{
    /**
     * The user must set the current graph with this method 
     * before calling processGraph.
     */
    TwoGraphProcessor setCurrentGraph(Graph currentGraph);

    /**
     * The user must set the previous graph with this method 
     * before calling processGraph.
     */
    TwoGraphProcessor setPreviousGraph(Graph previousGraph);

    /** 
     * This method must be called prior to graph processing 
     */
    TwoGraphProcessor setStrategy(GraphNavigationStrategy strategy);

    /** 
     * This method sets the callback interface that is invoked 
     * by this class as the graphs are processed. 
     */
    TwoGraphProcessor setProcessor(TwoGraphNodeProcessor processor);

    /** 
     * This method sets the identity matcher that is used for
     * determining if two nodes represent the same identity. 
     */
    TwoGraphProcessor setIdentityMatcher(TwoGraphNodeIdentityMatcher identityMatcher);
    
    /**
     * Process the current and previous graph using the configured components comparing
     * each one to determine if it is added, removed, or existing.
     * @param currentRoot Root of current graph
     * @param previousRoot Root of previous graph
     * @return node processor which contains results of the comparison.
     */
    TwoGraphNodeProcessor processGraph(GraphNode currentRoot, GraphNode previousRoot) throws Exception;
    
    /**
     * Callers get an implementation through this factory and depend only on the interface.
     */
    public final static class Factory
    {
        /**
         * Private constructor: the class exists only for its static method and is never
         * instantiated.
         */
        private Factory()
        {
        }
        /**
         * Each call creates a separate navigator. Both graphs, the strategy, the processor and the
         * identity matcher must be set before processGraph. The setters return TwoGraphProcessor,
         * so they can be chained as in the test's setUp.
         */
        public static TwoGraphProcessor newInstance()
        {
            return new DefaultTwoGraphNavigator();
        }
    }
}
