/*
 * JUnit tests that run the single-graph navigator over a 13-node MyGraph and check, through the
 * returned TestProcessor, how many nodes were processed. setUp builds a fresh TestProcessor, a
 * SimpleTraversalStrategy and a factory navigator before each test, so counts never carry over.
 * Each test then sets its graph, may swap the strategy, and calls processGraph.
 */
package com.bea.sync.common.graph.nav;

import com.bea.sync.common.graph.Graph;

import junit.framework.TestCase;

public class GraphNavigationTest extends TestCase {
    private Graph graph;
    private GraphNodeProcessor processor;
    private GraphProcessor navigator;
    private GraphNavigationStrategy strategy;

    public void testTraversalFromRoot() throws Exception {
        // use defaults (trav all)
        graph = new MyGraph();
        this.navigator.setGraph(graph);

        GraphNodeProcessor returnedProcessor = this.navigator.processGraph( graph.getRootNode());
        // A count equal to the set size means no node was processed twice, and 13 means every node
        // of the tree was reached.
        assertTrue( ((TestProcessor) returnedProcessor).getCount() == 13);
        assertTrue( ((TestProcessor) returnedProcessor).getResults().size() == 13);
    }

    public void testTraversalFromRoot_Null() throws Exception {
        // use defaults (trav all)
        graph = new MyGraph();
        this.navigator.setGraph(graph);

        // A null start node makes the navigator fall back to the graph's root.
        GraphNodeProcessor returnedProcessor = this.navigator.processGraph( null);
        assertTrue( ((TestProcessor) returnedProcessor).getCount() == 13);
        assertTrue( ((TestProcessor) returnedProcessor).getResults().size() == 13);
    }

    public void testEvenIDTraversalStrategy() throws Exception {
        graph = new MyGraph();
        this.navigator.setGraph(graph);
        this.navigator.setStrategy(new EvenOrOddTraversalStrategy(true));

        GraphNodeProcessor returnedProcessor = this.navigator.processGraph( graph.getRootNode());
        // Root 1 is processed without filtering; its even children 2, 6 and 10 pass, then 4, 8 and
        // 12 below them, giving 7.
        assertTrue( ((TestProcessor) returnedProcessor).getCount() == 7);
        assertTrue( ((TestProcessor) returnedProcessor).getResults().size() == 7);
    }

    public void testOddIDTraversalStrategy() throws Exception {
        graph = new MyGraph();
        this.navigator.setGraph(graph);
        this.navigator.setStrategy(new EvenOrOddTraversalStrategy(false));

        GraphNodeProcessor returnedProcessor = this.navigator.processGraph( graph.getRootNode());

        // Root 1 is processed, but its children 2, 6 and 10 are all even, so the walk stops there.
        assertTrue( ((TestProcessor) returnedProcessor).getCount() == 1);
        assertTrue( ((TestProcessor) returnedProcessor).getResults().size() == 1);
    }

    public void testTraversalFromRoot_Cycle() throws Exception {
        // use defaults (trav all)
        graph = new MyGraph(true);
        this.navigator.setGraph(graph);

        // Each leaf links back to root 1, which is already visited and filtered out, so the count
        // stays at 13.
        GraphNodeProcessor returnedProcessor = this.navigator.processGraph( graph.getRootNode());
        assertTrue( ((TestProcessor) returnedProcessor).getCount() == 13);
        assertTrue( ((TestProcessor) returnedProcessor).getResults().size() == 13);
    }

    protected void setUp() throws Exception {
        super.setUp();
        this.processor = new TestProcessor();
        this.strategy = new SimpleTraversalStrategy();

        this.navigator = GraphProcessor.Factory.newInstance();
        this.navigator.setProcessor(this.processor)
                .setStrategy(this.strategy);
    }

    /*
     * @see TestCase#tearDown()
     */
    protected void tearDown() throws Exception {
        super.tearDown();
    }

}
