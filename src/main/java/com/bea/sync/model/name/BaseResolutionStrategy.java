package com.bea.sync.model.name;

import com.bea.sync.model.SyncModel;

/** Encapsulates the interfaces for a strategy for dealing with name conflicts. */
public abstract class BaseResolutionStrategy implements NameConflictResolutionStrategy {
    private SyncModel model;

    /**
     * Stores the model for subclasses. getModel returns null until init has been called.
     */
    public void init(SyncModel model) {
        this.model = model;
    }
    protected SyncModel getModel() {
        return model;
    }
}
