package com.bea.sync.model.merge;

import com.bea.sync.model.SyncModel;
import com.bea.sync.model.types.ModelTypeManager;

/** A base implementation of a composite merger. */
public abstract class AbstractCompositeMerger implements CompositeMerger {
    /**
     * Both fields stay null until the two-argument constructor or the setters assign them. Nothing
     * here checks for null.
     */
    private SyncModel syncModel;
    private ModelTypeManager typeManager;

    /** Constructs an uninitialized composite merger. */
    public AbstractCompositeMerger() {
    }

    /** 
     * Constructs an initialized composite merger.
     * @param syncModel the context for the merge operation
     * @param typeManager the model type manager
     */
    public AbstractCompositeMerger(SyncModel syncModel, ModelTypeManager typeManager) {
        // This goes through the public setters, so a subclass override of either setter also runs
        // during construction.
        setReferenceContext(syncModel);
        setTypeManager(typeManager);
    }

    public void setReferenceContext(SyncModel syncModel) {
        this.syncModel = syncModel;
    }

    public SyncModel getReferenceContext() {
        return this.syncModel;
    }

    public void setTypeManager (ModelTypeManager typeManager) {
        this.typeManager = typeManager;
    }

    public ModelTypeManager getTypeManager() {
        return this.typeManager;
    }

}
