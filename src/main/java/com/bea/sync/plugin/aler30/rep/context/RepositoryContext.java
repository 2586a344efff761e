package com.bea.sync.plugin.aler30.rep.context;

import com.bea.sync.repmodel.entity.AssetEntity;

import java.util.Set;

public interface RepositoryContext {

    /**
     * CURRENT holds null, so a test against it must use ==, since calling equals on it would
     * throw.
     */
    public static final String CURRENT = null;
    
    /**
     * Returns the IDs of all known contexts.
     */
    public Set<String> getContexts();
    
    /**
     * Sets the current context to the specified context. If the context is
     * new, this creates it.
     * @param contextID
     */
    public void setCurrentContext(String contextID);
    
    /**
     * Gets the current active context ID
     */
    public String getCurrentContext();

    /** 
     * Clears the internal content of a context, without removing the contextID.
     * @param contextID
     */
    public void clearContext(String contextID);

    /**
     * Removes a context.
     * @param contextID
     */
    public void removeContext(String contextID);
    
    /**
     * Gets a list of IDs for the objects in the given context.
     * @param contextID
     */
    public Set<Long> getContextDataIDs(String contextID);

    /**
     * Adds data to a context.
     * @param contextID
     * @param asset
     */
    public void addContextData(String contextID, AssetEntity asset);

    /**
     * Removes data from a context. If the data is
     * not part of context, there is no effect.
     * @param contextID
     * @param assetID
     */
    public void removeContextData(String contextID, long assetID);

    public String toString();
}
