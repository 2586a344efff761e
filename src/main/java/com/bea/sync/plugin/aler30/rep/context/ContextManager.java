/*
 * Keeps a map from context ID to Context and a current-context pointer that routes asset adds and
 * removes. The constructor creates a context with a random numeric ID and makes it current.
 * setCurrentContext creates any unknown ID on demand. Lookups of a missing ID return null or do
 * nothing rather than throw.
 */
package com.bea.sync.plugin.aler30.rep.context;

import com.bea.sync.common.util.ResourceUtil;
import com.bea.sync.repmodel.entity.AssetEntity;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import org.apache.log4j.Logger;

public class ContextManager implements RepositoryContext {

    private static final ResourceUtil MSGS = new ResourceUtil(ContextManager.class);
    
    /** The logger. */
    Logger log = Logger.getLogger(ContextManager.class);

    /**
     * Entries are created only in setCurrentContext.
     */
    private final Map<String, Context> contexts = new HashMap<String, Context>();
    private String currentContext;

    public ContextManager() {
        // nextInt can be negative, so an ID such as "-42" is possible. The context is made current
        // before the debug message reads currentContext.
        String newContextID = String.valueOf(new Random().nextInt());
        setCurrentContext(newContextID);
        if (log.isDebugEnabled())
            log.debug(MSGS.getString("context.mgr.currentcontext",
                new Object[] {currentContext}));
    }

    public Set<String> getContexts() {
        // Returns a copy of the keys, so callers can change it without touching the map.
        return new HashSet<String>(contexts.keySet());
    }

    public void setCurrentContext(String contextID) {
        if (! contexts.containsKey(contextID)) {
            // the new context does not exist
            contexts.put(contextID, new Context(contextID));
        }
        currentContext = contextID;
    }

    public String getCurrentContext() {
        return currentContext;
    }

    public void clearContext(String contextID) {
        if (hasContext(contextID)) {
            getContext(contextID).removeAllAssets();
        }
    }

    public void removeContext(String contextID) {
        contexts.remove(contextID);
    }

    /**
     * Returns the context's live synchronized set, or null for an unknown ID.
     */
    public Set<Long> getContextDataIDs(String contextID) {
        Context context = getContext(contextID);
        if (context != null) {
            return context.getAssetIDs();
        }
        return null;
    }

    public void addContextData(String contextID, AssetEntity asset) {
        // The asset is stored in whichever context is current. If that context was dropped with
        // removeContext, the warning branch runs and nothing is stored.
        if (hasContext(currentContext)) {
            getContext(currentContext).addAsset(asset);
            if (log.isDebugEnabled())
                log.debug(MSGS.getString("context.mgr.adddata.info",
                    new Object[] {currentContext, asset}));
        } else {
            log.warn(MSGS.getString("context.mgr.adddata.currentcontext_invalid",
                new Object[] {currentContext}));
        }
    }

    public void removeContextData(String contextID, long assetID) {
        // Follows the same rule as adding: it acts on the current context and does nothing if that
        // context is gone.
        if (hasContext(currentContext)) {
            getContext(currentContext).removeAsset(assetID);
        }
    }

    private Context getContext(String contextID) {
        return contexts.get(contextID);
    }
    
    protected boolean hasContext(String contextID) {
        return getContext(contextID) != null;
    }
    
    public String toString() {
        StringBuffer buffer = new StringBuffer("CONTEXT MANAGER [" + contexts.size());
        Iterator<String> keys = contexts.keySet().iterator();
        while (keys.hasNext()) {
            String key = (String) keys.next();
            buffer.append("\n" + (Context)contexts.get(key));
        }
        return buffer.toString();
    }
}
