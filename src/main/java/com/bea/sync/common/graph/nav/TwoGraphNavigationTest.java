package com.bea.sync.common.graph.nav;

import com.bea.sync.common.graph.Graph;

import junit.framework.TestCase;

public class TwoGraphNavigationTest extends TestCase
{
	private TwoGraphProcessor   navigator;
	private TwoGraphNodeProcessor   processor;
	private TwoGraphNodeIdentityMatcher identityMatcher;
	private GraphNavigationStrategy   strategy;
	
	/**
	 * test two graphs that are the same
	 * 3 children per node
	 * 2 levels deep
	 * no cycles
	 */
	public void testSameGraphs_CPN3_D2_NC() throws Exception {
		checkSameGraphs(3, 2, false);
	}
	
	/**
	 * test two graphs that are the same
	 * 3 children per node
	 * 2 levels deep
	 * with cycles
	 */
	public void testSameGraphs_CPN3_D2_C() throws Exception {
		// Expects the same count as the acyclic case, so a back edge must not cause any node to be
		// reported twice.
		checkSameGraphs(3, 2, true);
	}
	
	public void checkSameGraphs(int nChildPerNode, int maxDepth, boolean cycle)
		throws Exception {
		
		// Build two identical graphs
		Graph currentGraph = GenericGraphBuilder.createSimpleGraph(nChildPerNode, maxDepth, cycle);
		// Built separately, so the two roots are distinct objects and pairing nodes depends on the
		// identity matcher, not on sharing instances.
		Graph previousGraph = GenericGraphBuilder.createSimpleGraph(nChildPerNode, maxDepth, cycle);
		
		// Calculate expected nodes
		int nExpected = 1;
		// Full tree size is 1 + sum of childrenPerNode^k for k = 1..maxDepth; for 3 and 2 that is
		// 1 + 3 + 9 = 13. The double from Math.pow is narrowed back to int by +=.
		for (int exp = 1; exp <= maxDepth; exp++) {
			nExpected += Math.pow(nChildPerNode, exp);			
		}
		
		navigator.setCurrentGraph(currentGraph);
		navigator.setPreviousGraph(previousGraph);
		
		TwoGraphNodeProcessor returnedProcessor = navigator.processGraph(currentGraph.getRootNode(),
				previousGraph.getRootNode());
		// The cast assumes processGraph returns the PrintProcessor installed in setUp.
		assertEquals(nExpected, ((PrintProcessor) returnedProcessor).getExistingCount());
		assertEquals(0, ((PrintProcessor) returnedProcessor).getAddedCount());
		assertEquals(0, ((PrintProcessor) returnedProcessor).getRemovedCount());
		
		// Make sure we have the right count of current and previous
		assertEquals(nExpected, ((PrintProcessor)returnedProcessor).getCurrentNodes().size());
		assertEquals(nExpected, ((PrintProcessor)returnedProcessor).getPreviousNodes().size());
	}

	public TwoGraphNavigationTest() {
		super();
	}

	protected void setUp() throws Exception {
		super.setUp();
		navigator = TwoGraphProcessor.Factory.newInstance();
		processor = new PrintProcessor(navigator);
		identityMatcher = new IDIdentityMatcher();
		strategy = new UniDirectionalTraversalStrategy();
		navigator.setProcessor(processor).setStrategy(strategy)
			.setIdentityMatcher(identityMatcher);
		
	}

	protected void tearDown() throws Exception {
		super.tearDown();
	}

}
