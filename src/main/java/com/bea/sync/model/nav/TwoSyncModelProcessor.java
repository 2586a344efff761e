package com.bea.sync.model.nav;

import com.bea.sync.model.SyncModel;
import com.bea.sync.model.types.ModelTypeManager;

/**
 * Interface is implemented by a compare processor
 * that can traverse two models (a current and a previous model)
 * simultaneously to compare the two.
 */
public interface TwoSyncModelProcessor {
	
	/**
	 * Factory for creating implementations.
	 */
    public static final class Factory {
    	/**
    	 * Private so the factory holder is never instantiated; only its static method is meant to
    	 * be used.
    	 */
    	private Factory() {
    		// deny
    	}
    	
    	/**
    	 * Creates a new instance of a provider implementation
    	 * using default implementation.
    	 * @return
    	 */
        public static TwoSyncModelProcessor newInstance() {
            // Returns a new processor on every call. Callers such as SyncModelComparer set the
            // type manager, node processor, identity matcher and strategy on it before calling
            // processGraph, since the node processor reads the type manager back from it.
            return new DefaultTwoSyncModelProcessor();
        }
    }

    /**
     * Retrieve the mode type manager used for processing model.
     * @return
     */
    public ModelTypeManager getModelTypeManager();
    
    /**
     * Set mode type manager to use for model processing.
     * @param modelTypeMgr
     */
    public TwoSyncModelProcessor setModelTypeManager(ModelTypeManager modelTypeMgr);
    
    /**
     * Get the current SyncModel used for processing.
     * @return current model
     */
    public SyncModel getCurrentModel();

    /**
     * Set the current model used for processing.
     * @param model current model
     */
    public TwoSyncModelProcessor setCurrentModel(SyncModel model);
    
    /**
     * Get the previous SyncModel used for processing.
     * @return previous model
     */
    public SyncModel getPreviousModel();

    /**
     * Set the previous model used for processing.
     * @param model previous model
     */
    public TwoSyncModelProcessor setPreviousModel(SyncModel model);
    
    /**
     * Get processor for use on nodes in the model.
     * @return
     */
    public TwoSyncNodeProcessor getNodeProcessor();

    /**
     * Set processor to be used while processing model.
     * @param processor
     */
    public TwoSyncModelProcessor setNodeProcessor(TwoSyncNodeProcessor processor);
    
    /**
     * Get the navigation strategy used during processing.
     * @return
     */
    public SyncNavigationStrategy getStrategy();
    
    /**
     * Set the navigation strategy to use while processing model.
     * @param strategy
     */
    public TwoSyncModelProcessor setStrategy(SyncNavigationStrategy strategy);

    /**
     * Set the identity matcher to use while matching nodes being compared.
     * @param matcher
     */
    public TwoSyncModelProcessor setIdentityMatcher(TwoSyncNodeIdentityMatcher matcher);
    
    /**
     * Process model starting at <code>node</code> using configured navigation strategy.
     * @param currentNode starting current model node (i.e. model to be stored)
     * @param previousNode starting previous model node (i.e. last stored model)
     * @return processor used during cycling (allows reuse of processor without having to be reset)
     */
    public TwoSyncNodeProcessor processGraph(Object currentNode, Object previousNode) throws Exception;
}
