package com.bea.sync.repmodel.rep;

/**
 * Maps SyncManager built-in type names onto type names used in the repository.
 */
public interface RepositoryTypeMap {
    /**
     * @return the asset type used in the repository that corresponds to the
     * SyncManager asset builtin. Returns null if there is no such term in
     * the repository.
     */
    String getAssetType(String builtin);
    
    /**
     * @return the relationship type used in the repository that corresponds to the
     * SyncManager relationship builtin. Returns null if there is no such term in
     * the repository.
     */
    String getRelationshipType(String builtin);
}
