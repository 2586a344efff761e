/*
 * Keeps the set of asset IDs added to one context ID, logging each add and remove at debug level
 * when enabled. The set is the only shared state, and anything that iterates it must lock on it,
 * as toString does.
 */
package com.bea.sync.plugin.aler30.rep.context;

import com.bea.sync.common.util.ResourceUtil;
import com.bea.sync.repmodel.entity.AssetEntity;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * A named context holding the IDs of its assets in a synchronized set.
 */
class Context {

    private static final ResourceUtil MSGS = new ResourceUtil(Context.class);
    
    /** The logger. */
    Logger log = Logger.getLogger(Context.class);

    private String contextID;
    /**
     * Collections.synchronizedSet makes single add, remove and clear calls thread-safe. Duplicates
     * collapse, so adding one asset twice keeps one ID.
     */
    private final Set<Long> assetIDs = Collections.synchronizedSet(new HashSet<Long>());

    
    public Context() {
        // nothing to do
    }

    public Context(String contextID) {
        this.contextID = contextID;
    }

    public String getID() {
        return contextID;
    }

    /**
     * Returns the live set rather than a copy, so a caller iterating it must synchronize on it.
     */
    public Set<Long> getAssetIDs() {
        return assetIDs;
    }

    public void addAsset(AssetEntity asset) {
        if (log.isDebugEnabled()) {
            log.debug(MSGS.getString("context.addasset", 
                new Object[] {contextID, asset.getID(), asset.getName()}));
        }
        assetIDs.add(asset.getID());
    }

    public void removeAsset(long assetID) {
        if (log.isDebugEnabled()) {
            log.debug(MSGS.getString("context.removeasset", 
                new Object[] {contextID, assetID}));
        }
        assetIDs.remove(assetID);
    }

    public void removeAllAssets() {
        assetIDs.clear();
    }

    public String toString() {
        StringBuffer buffer = new StringBuffer("  CONTEXT " + contextID);
        // Holding the set's lock keeps other threads from adding or removing while the size and
        // each ID are read, so the two agree.
        synchronized (assetIDs) {
            buffer.append("\n    Assets (" + assetIDs.size() + ")");
            Iterator iter = assetIDs.iterator();
            while (iter.hasNext()) {
                Long assetID = (Long) iter.next();
                buffer.append("\n      " + assetID);
            }
        }
        return buffer.toString();
    }
}
