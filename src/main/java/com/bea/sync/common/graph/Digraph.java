package com.bea.sync.common.graph;

import com.bea.sync.common.util.ObjectUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 *  The <tt>Digraph</tt> class represents a digraph.
 *
 *  Adding the same edge more than once has no further effect.
 *  Assume that vertices are considered equivalent if they have the same ID.
 */
public class Digraph {

    /**
     * Added per recursion level in search, but nothing reads it there.
     */
    private final static String INDENT_SPACING = "  ";
    
    /**
     * Vertices are numbered 0 to numVertices-1. The count is fixed at construction.
     */
    private int numVertices;    // number of vertices in this digraph

    private Map<Long, Integer> idToIndex;
    private Map<Integer, Long> indexToId;
    
    private List<Long> cycleIDs;
    
    /**
     * adj[v] holds the indices of v's successors. A repeated edge is stored once.
     */
    private Set<Integer>[] adj;

    /**
     *  Initializes a digraph with one vertex per ID in {@code nodeIDs} and no edges.
     *  @throws NullPointerException  if {@code nodeIDs} set is null
     */
    public Digraph(Set<Long> nodeIDs) {
        numVertices = nodeIDs.size();

        // Java cannot create a generic array, so a raw Set array is cast.
        adj = ObjectUtil.unsafeCast(new Set[numVertices]);
        idToIndex = new HashMap<Long, Integer>();
        indexToId = new HashMap<Integer, Long>();

        // Store which graphnode ID (oid) maps to which array index
        int index = 0;
        // Indices follow the set's iteration order. With a HashSet, the search order and the
        // reported cycle are not fixed.
        for (Long id : nodeIDs) {
            idToIndex.put(id, index);
            indexToId.put(index, id);
            index++;
        }
        
        // Initialize all adjacency lists for all the vertices
        for (int v = 0; v < numVertices; v++) {
            adj[v] = new HashSet<Integer>();
        }

        cycleIDs = new ArrayList<Long>();
    }

    /**
     *  Adds the directed edge startNodeID→endNodeID to this digraph.
     */
    public void addEdge(long startNodeID, long endNodeID) {

        // Only add the edge if the ID's are for vertices already in the graph
        Integer index1 = idToIndex.get(startNodeID);
        // An unknown ID at either end drops the edge without error.
        Integer index2 = idToIndex.get(endNodeID);
        if ( (index1 != null) && (index2 != null) ) {
            adj[index1.intValue()].add(index2);
        }
    }


    /**
     *  Does this digraph have a cycle?
     */
    public boolean hasCycles() {
        boolean[] marked = new boolean[numVertices];
        boolean[] done = new boolean[numVertices];
        LinkedList<Integer> stack = new LinkedList<Integer>();
        boolean hasCycles = false;
        cycleIDs.clear();
        
        String indent = "";
        for (int v = 0; v < numVertices; v++) {
            if (!marked[v]) {
                // After a cycle is found, no new search starts, so the stack keeps the path where
                // it was detected.
                if (!hasCycles) {
                    hasCycles = search(marked, done, v, stack, indent);                    
                }
            }
        }
        
        // Now store ALL the vertices in the cycle in getCycleIDs() array
        if (hasCycles && !stack.isEmpty()) {
            // The head is the deepest vertex. For 1->2, 2->3, 3->1 searched from 1, the IDs come
            // out 3, 2, 1.
            Iterator<Integer> it = stack.iterator();
            while (it.hasNext()) {
                Integer index = it.next();
                Long id = indexToId.get(index);
                cycleIDs.add(id);
            }
        }
        return hasCycles;
    }

    /**
     *  Returns the IDs of all the vertices in the cycle (if any).
     *  If no cycle, then returns an empty list.
     *  Note that the vertices in the array may not necessarily form a TIGHT cycle.
     *  Ie, there may be vertices included in the array that are not in a cycle, and in that sense,
     *  are 'excess baggage'.
     * 
     *  The list holds ALL the nodes for which the search was started, but were not
     *  DONE YET, when the cycle was detected. This is a SUPERSET of the actual vertices
     *  on the loop itself.
     */
    public List<Long> getCycleIDs() {
        // Same list on every call. The next hasCycles clears and refills it.
        return cycleIDs;
    }

    // Returns all vertices with which v is connected
    private Iterable<Integer> adj(int v) {
        return adj[v];
    }

    // does depth-first search from v
    // MARK the node in the 'marked' boolean array, to avoid visiting the same node twice,
    // and ADD it to the front of the stack.
    //
    // DFS is now IN PROGRESS from that node.
    // Once the search from that node is DONE, it is set in the 'done' boolean array,
    // so that later, we may avoid exploring that node in a future search,
    // and REMOVED from the stack.
    private boolean search(boolean[] marked, boolean[] done, int v, 
                           LinkedList<Integer> stack, String indent) {
        // Boxed so that stack.remove removes this value, not the element at position v.
        Integer indexV = new Integer(v);

        // Add vertex, v, to the head of the stack
        // This will result in children of 'v' getting added to 'stack' ahead of 'v' itself!
        stack.addFirst(indexV);        
        // Marked before the loop so that a self-loop v->v is reported as a cycle.
        marked[v] = true;

        // Now explore EACH of adjacent vertices, w, of v, to see if they are cycles,
        // by ITERATING through the adjacency list for v, and looking at EACH adjacent w
        indent += INDENT_SPACING;                
        for (int w : adj(v)) {
            if (!marked[w]) {
                // If not already visited, RECURSIVELY explore w, to see if it is part of a cycle
                if (search(marked, done, w, stack, indent)) {
                    // Found a cycle! The vertices on the path to it are still present in 'stack'.
                    return true;
                }
            } else if (!done[w]) {
                // If vertex is marked, but NOT done, then it is on the path of the
                // search in progress, so the current path leads BACK to it -> CYCLE!
                return true;
            }
        }
        // Done exploring v, now remove it from the in-progress 'stack' path because
        // we are done with it. Mark it as 'done' in the separate 'done' array
        done[v] = true;
        // Everything pushed after v has already been removed, so v is at the head.
        stack.remove(indexV);
        return false;
    }
}
