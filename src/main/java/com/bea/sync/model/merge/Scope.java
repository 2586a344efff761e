package com.bea.sync.model.merge;

/**
 * A merge configuration for whether to include a reference context model
 * and/or linked artifacts in the repository to support the merge operation.
 */
public enum Scope {
    /**
     * No constant turns off both sources, so every scope uses the model, the repository links, or
     * both.
     */
    MODEL(true, false),
    LINKED_IN_REPOSITORY(false, true),
    ALL(true, true);

    private final boolean includeModel;
    private final boolean linksInRepo;

    Scope(boolean includeModel, boolean linksInRepo) {
        this.includeModel = includeModel;
        this.linksInRepo = linksInRepo;
    }

    public boolean includeModel() {
        return this.includeModel;
    }

    public boolean linksInRepo() {
        return this.linksInRepo;
    }
}
