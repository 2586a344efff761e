package com.bea.sync.model.nav;

import com.bea.sync.model.SyncModel;

import org.apache.xmlbeans.XmlObject;

/**
 * Navigation strategy to use while traversing a model.
 * @see SyncModelProcessor
 * @see SyncNodeProcessor
 */

public interface SyncNavigationStrategy {
	
	/**
	 * Factory for creating implementations.
	 */
    public static final class Factory {
    	/**
    	 * Private so the factory holder is never instantiated; only newInstance is used.
    	 */
    	private Factory() {
    		// deny
    	}
    	
    	/**
    	 * Creates a new instance of a provider implementation
    	 * using default implementation.
    	 * @return
    	 */
        public static SyncNavigationStrategy newInstance() {
            // A new strategy is returned per call, so nothing is shared between callers.
            return new DefaultSyncNavigationStrategy();
        }
    }
        
    /**
     * Get the next nodes from the current node not specifying a node as a parent.
     * @param model model that holds node helper data
     * @param node current node
     * @return collection of next XMLObjects
     */
    public XmlObject[] getNextNodes(SyncModel model, Object node);

}
