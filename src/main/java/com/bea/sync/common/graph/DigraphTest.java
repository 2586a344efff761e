/*
 * JUnit 3 tests of Digraph cycle detection: each private builder creates a Digraph from a HashSet
 * of Long IDs and adds directed edges with addEdge, and the test methods call hasCycles and, in
 * some cases, check getCycleIDs. Because the IDs pass through a HashSet, the vertex order the
 * search visits is set by hash iteration rather than array order, so the assertions depend only on
 * whether a cycle exists, not on where the search starts.
 */
package com.bea.sync.common.graph;

import java.util.Arrays;
import java.util.HashSet;

import junit.extensions.TestSetup;
import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

/**
 *  DigraphTest tests the Digraph class.
 *
 */
public class DigraphTest extends TestCase {

    
    /**
     * runs the tests
     */
    public static void main(String args[]) {
        TestRunner.run(suite());

        // force system exit
        System.exit(0);
    }

    /**
     * Constructor
     */
    public DigraphTest(String arg) {
        super(arg);
    }

    /**
     * creates the test suite
     */
    public static Test suite() {
        TestSuite ts = new TestSuite("DigraphTest");
        ts.addTestSuite(DigraphTest.class);
        // TestSetup is not subclassed here, so it adds no one-time setup or teardown around the
        // suite.
        return new TestSetup(ts);
    }

    /**
     * Sets up test case
     */
    protected void setUp() throws Exception {
    }


    /**
     * cleans up after test.
     */
    protected void tearDown() throws Exception {
    }

    private Digraph createGraph1() {
        Long[] nodeIDs = new Long[] { new Long(7), new Long(8) };
        Digraph  digraph = new Digraph(new HashSet<Long>(Arrays.asList(nodeIDs)));
        
        // Create:
        // 7 ->  8
        digraph.addEdge(7, 8);
       return digraph;
    }

    // Acyclic graph
    private Digraph createGraph2() {
        Long[] nodeIDs = new Long[] { new Long(9), new Long(10) ,
                new Long(11), new Long(12) };
        Digraph  digraph = new Digraph(new HashSet<Long>(Arrays.asList(nodeIDs)));
        
        // Create:
        // 9 -> 10, 9 -> 11, 9 -> 12, 11 -> 12
        digraph.addEdge(9, 10);
        digraph.addEdge(9, 11);
        digraph.addEdge(9, 12);
        digraph.addEdge(11, 12);
       return digraph;
    }

    // Simple cyclic graph version
    private Digraph createGraph3() {
        Long[] nodeIDs = new Long[] { new Long(1), new Long(2) , new Long(3) };
        Digraph  digraph = new Digraph(new HashSet<Long>(Arrays.asList(nodeIDs)));
        
        // Create:
        // 1 -> 1 (self-loop), 1 -> 2, 1 -> 3, 2 -> 3
        digraph.addEdge(1, 1);
        digraph.addEdge(1, 2);
        digraph.addEdge(1, 3);
        digraph.addEdge(2, 3);
        return digraph;
    }

    // 1st complicated acyclic graph version
    private Digraph createGraph4() {

        // Add all the nodes first
        Long[] nodeIDs = new Long[] { new Long(0), new Long(1), new Long(2), new Long(3),
          new Long(4) , new Long(5), new Long(6) };
        Digraph  digraph = new Digraph(new HashSet<Long>(Arrays.asList(nodeIDs)));

        // These edges form a DAG: the order 3, 5, 0, 6, 2, 1, 4 puts every edge's start before its
        // end, so no cycle exists.
        digraph.addEdge(0, 1);
        digraph.addEdge(0, 6);
        digraph.addEdge(0, 2);
        digraph.addEdge(3, 4);
        digraph.addEdge(3, 2);
        digraph.addEdge(5, 4);
        digraph.addEdge(5, 0);
        digraph.addEdge(3, 5);
        digraph.addEdge(2, 1);
        digraph.addEdge(6, 4);
        digraph.addEdge(3, 1);
        return digraph;
    }
    
    // Complicated cyclic graph version: 1 -> 3 -> 5 -> 0 -> 1
    private Digraph createGraph5() {

        // Add all the nodes first
        Long[] nodeIDs = new Long[] { new Long(0), new Long(1), new Long(2), new Long(3),
          new Long(4) , new Long(5), new Long(6) };
        Digraph  digraph = new Digraph(new HashSet<Long>(Arrays.asList(nodeIDs)));

        digraph.addEdge(0, 1);
        digraph.addEdge(0, 6);
        digraph.addEdge(0, 2);
        digraph.addEdge(3, 4);
        digraph.addEdge(3, 2);
        digraph.addEdge(5, 4);
        digraph.addEdge(5, 0);
        digraph.addEdge(3, 5);
        digraph.addEdge(2, 1);
        digraph.addEdge(6, 4);
        // This edge replaces 3 -> 1 from createGraph4 with 1 -> 3, which closes the loop 1 -> 3 ->
        // 5 -> 0 -> 1.
        digraph.addEdge(1, 3);
        return digraph;
    }
   

    // 2nd complicated acyclic graph version
    private Digraph createGraph6() {

        // Add all the nodes first
        Long[] nodeIDs = new Long[] { new Long(0), new Long(1), new Long(2), new Long(3),
          new Long(4), new Long(5) };
        Digraph  digraph = new Digraph(new HashSet<Long>(Arrays.asList(nodeIDs)));

        // Node 0 points to every other node, and the remaining edges 4 -> 2, 5 -> 3, 5 -> 1 and 1
        // -> 2 all respect the order 0, 5, 4, 1, 3, 2, so the graph has no cycle.
        digraph.addEdge(0, 1);
        digraph.addEdge(0, 2);
        digraph.addEdge(0, 3);
        digraph.addEdge(0, 4);
        digraph.addEdge(0, 5);
        
        digraph.addEdge(4, 2);

        digraph.addEdge(5, 3);
        digraph.addEdge(5, 1);

        digraph.addEdge(1, 2);

        return digraph;
    }
    
    public void testHasCycles1() {
        Digraph digraph = createGraph1();
        assertEquals(false, digraph.hasCycles());
    }
    
    public void testHasCycles2() {
        Digraph digraph = createGraph2();
        assertEquals(false, digraph.hasCycles());
        // hasCycles clears the cycle list before searching, so the list stays empty when no cycle
        // is found.
        assertTrue(digraph.getCycleIDs().isEmpty());
    }
    
    public void testHasCycles3() {
        Digraph digraph = createGraph3();
        assertTrue(digraph.hasCycles());
        // The list is a superset of the loop's vertices, so only non-emptiness is checked; the
        // printed IDs may include vertices that are not on the loop.
        assertTrue(digraph.getCycleIDs().size() > 0);
        System.out.println(digraph.getCycleIDs());
    }
    
    public void testHasCycles4() {
        Digraph digraph = createGraph4();
        assertEquals(false, digraph.hasCycles());
    }
   
    public void testHasCycles5() {
        Digraph digraph = createGraph5();
        // Depth-first search finds the loop from any start, because the first loop vertex it
        // enters stays in progress until the path leads back to it.
        assertTrue(digraph.hasCycles());
        assertTrue(digraph.getCycleIDs().size() > 0);
        System.out.println(digraph.getCycleIDs());
    }
   
    public void testHasCycles6() {
        Digraph digraph = createGraph6();
        assertEquals(false, digraph.hasCycles());
    }
   
    public void testBadEdgeIDs() {
        Long[] nodeIDs = new Long[] { new Long(1), new Long(2) , new Long(3) , new Long(4) }; 
        Digraph  digraph = new Digraph(new HashSet<Long>(Arrays.asList(nodeIDs)));
        
        // Add some edges that include vertices not in nodeIDs set. These will effectively be ignored.
        // It should not result in any error!
        digraph.addEdge(4, 5);
        digraph.addEdge(101, 102);
        digraph.hasCycles();
    }

    public void testAddSameEdgeMultipleTimes() {
        Long[] nodeIDs = new Long[] { new Long(1), new Long(2) , new Long(3), new Long(4) }; 
        Digraph  digraph = new Digraph(new HashSet<Long>(Arrays.asList(nodeIDs)));
        
        digraph.addEdge(1, 2);
        digraph.addEdge(2, 3);
        // Adjacency lists are HashSets, so the repeated 2 -> 3 and 2 -> 4 edges collapse into one
        // entry each; the test only checks that hasCycles runs without failing.
        digraph.addEdge(2, 3);
        digraph.addEdge(2, 3);
        digraph.addEdge(2, 4);
        digraph.addEdge(2, 4);
        digraph.addEdge(2, 4);
        digraph.addEdge(2, 4);
        digraph.hasCycles();
    }

}
