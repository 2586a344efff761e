package com.bea.sync.common.graph.nav;

import com.bea.sync.common.graph.GraphNode;

/**
 * This interface defines methods for processing each node.
 */
public interface TwoGraphNodeProcessor
{
	/**
	 * Declared inside an interface, so it is implicitly public and static; callers name it
	 * TwoGraphNodeProcessor.State.
	 */
	public static enum State
	{
		CONTINUE,
		TERMINATE,
		ABORT
	}
	
	/**
	 * Returns the navigator that is using this processor
	 */
	TwoGraphProcessor getGraphProcessor();
	
	/**
	 * Called once and only once, prior to any calls to
	 * processExisting, processAdded, and processRemoved.
	 */
	public abstract void preprocess() throws Exception;

	/**
	 * Called once after all calls to processExisting, processAdded, and processRemoved
	 * have completed.
	 */
	public abstract void postprocess() throws Exception;

	/**
	 * Callback method to handle the processing of nodes that
	 * exist in the current and previous graph.
	 * @param currentNode The current node from the current graph
	 * @param previousNode The analogous node from the previous graph
	 */
	boolean processExisting(GraphNode currentNode, GraphNode previousNode) throws Exception;
	
	/**
	 * Callback method to handle the processing of nodes in the current
	 * graph that do not exist in the previous graph.
	 * @param currentNode The node in the current graph not in the previous
	 * graph.
	 */
	boolean processAdded(GraphNode currentNode) throws Exception;

	/**
	 * Callback method to handle the processing of nodes in the previous
	 * graph that do not exist in the current graph.
	 * @param previousNode The node in the previous graph not in the current
	 * graph.
	 */
	boolean processRemoved(GraphNode previousNode) throws Exception;
}
