package com.bea.sync.model.nav;

/**
 * Interface is used in conjunction with a {@link TwoSyncModelProcessor}
 * to provide processing of each model node encountered.
 */
public interface TwoSyncNodeProcessor {

	/**
	 * State enum that is used to be as the return from process().
	 * It is used to tell the model processor how to continue
	 * with node iteration.
	 */
	public enum State {
	    /**
	     * Tells the processor to continue processing.
	     */
		CONTINUE,
		
		/**
		 * Tells the processor to stop processing
		 * of the current navigation path.
		 */
		TERMINATE,
		
		/**
		 * Tells the processor to stop processing
		 * with no post-processing performed.
		 */
		ABORT
	};
	
	/**
	 * Returns the model processor used during process.
	 * @return
	 */
	public TwoSyncModelProcessor getModelProcessor();
	
	/**
	 * Performs pre-processing functions. This method
	 * is called before any node processing.
	 * @throws Exception
	 */
	public void preprocess() throws Exception;
	
	/**
	 * Performs post-processing functions. This method
	 * is called after all node processing has completed.
	 * @throws Exception
	 */
	public void postprocess() throws Exception;
	
	/**
	 * Process an individual node in the current model as well
	 * as a corresponding node in the previous model if
	 * the node exists in both the current and previous models.
	 * <p>
	 * <i>NOTE:</i> It is important to change {@link State} to
	 * {@link State#TERMINATE} whenever the processor wishes
	 * to follow only one of the sub elements as in the case
	 * of choice. If this is not done, the model processor
	 * will traverse each of the sub elements. When done processing,
	 * it must return {@link State#CONTINUE} so that processing of other
	 * parts of the model can continue.
	 * </p>
	 * @param currentNode current model node
	 * @param previousNode previous model node
	 * @return {@link State}
	 */
	public State processExisting(Object currentNode, Object previousNode) throws Exception;

	/**
	 * Process an individual node in the current model where there
	 * is no corresponding node in the previous model.
	 * <p>
	 * <i>NOTE:</i> It is important to change {@link State} to
	 * {@link State#TERMINATE} whenever the processor wishes
	 * to follow only one of the sub elements as in the case
	 * of choice. If this is not done, the model processor
	 * will traverse each of the sub elements. When done processing,
	 * it must return {@link State#CONTINUE} so that processing of other
	 * parts of the model can continue.
	 * </p>
	 * @param currentNode current model node
	 * @return {@link State}
	 */	
	public State processAdded(Object currentNode) throws Exception;
	
	/**
	 * Process an individual node in the previous model where there
	 * is no corresponding node in the current model.
	 * <p>
	 * <i>NOTE:</i> It is important to change {@link State} to
	 * {@link State#TERMINATE} whenever the processor wishes
	 * to follow only one of the sub elements as in the case
	 * of choice. If this is not done, the model processor
	 * will traverse each of the sub elements. When done processing,
	 * it must return {@link State#CONTINUE} so that processing of other
	 * parts of the model can continue.
	 * </p>
	 * @param previousNode previous model node
	 * @return {@link State}
	 */	
	public State processRemoved(Object previousNode) throws Exception;
}
