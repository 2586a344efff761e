package com.bea.sync.model.nav;

import com.bea.sync.model.SyncModel;
import com.bea.sync.model.types.ModelTypeManager;

/**
 * Interface is implemented to provide model processing.
 */
public interface SyncModelProcessor {
	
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
        public static SyncModelProcessor newInstance() {
            // Every call returns a new processor, so each caller sets its own model, type manager,
            // strategy and node processor without affecting others.
            return new DefaultSyncModelProcessor();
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
    public SyncModelProcessor setModelTypeManager(ModelTypeManager modelTypeMgr);
    
    /**
     * Get model used for processing.
     * @return
     */
    public SyncModel getModel();
    
    /**
     * Set the model used for processing.
     * @param model
     */
    public SyncModelProcessor setModel(SyncModel model);
    
    /**
     * Get processor for use on nodes in the model.
     * @return
     */
    public SyncNodeProcessor getNodeProcessor();

    /**
     * Set processor to be used while processing model.
     * @param processor
     */
    public SyncModelProcessor setNodeProcessor(SyncNodeProcessor processor);
    
    /**
     * Get the navigation strategy used during processing.
     * @return
     */
    public SyncNavigationStrategy getStrategy();
    
    /**
     * Set the navigation strategy to use while processing model.
     * @param strategy
     */
    public SyncModelProcessor setStrategy(SyncNavigationStrategy strategy);
    
    /**
     * Process model starting at <code>node</code> using configured navigation strategy.
     * @param node starting node
     * @return processor used during cycling (allows reuse of processor without having to be reset)
     */
    public SyncNodeProcessor processGraph(Object node) throws Exception;
}
