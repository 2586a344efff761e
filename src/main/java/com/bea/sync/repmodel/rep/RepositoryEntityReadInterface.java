package com.bea.sync.repmodel.rep;

import com.bea.sync.common.scm.SCMSpec;
import com.bea.sync.exception.ConnectionException;
import com.bea.sync.repmodel.entity.AssetEntity;
import com.bea.sync.repmodel.entity.ProjectEntity;
import com.bea.sync.repmodel.entity.RelationshipEntity;
import com.bea.sync.repmodel.entity.RelationshipTypeEntity;
import com.bea.sync.repmodel.entity.UserEntity;

import java.util.Set;
import java.util.UUID;

/**
 * Provides ability to query assets and relationships.
 */
public interface RepositoryEntityReadInterface {

    /**
     * The user entity for the current connection. Like every method here, it reports repository
     * errors as RepositoryException and communication errors as ConnectionException.
     */
    UserEntity getConnectedUser() throws RepositoryException, ConnectionException;
    
    /**
     * All users the repository exposes to this connection, returned as an array.
     */
    UserEntity[] getUsers() throws RepositoryException, ConnectionException;
    
    /**
     * All projects in the repository, independent of the connected user.
     */
    ProjectEntity[] getAllProjects() throws RepositoryException, ConnectionException;
    
    /**
     * The narrower counterpart of getAllProjects, scoped by the name to the user's projects.
     */
    ProjectEntity[] getUserProjects() throws RepositoryException, ConnectionException;
    
    /**
     * Assets attached to the given project, returned as an array in the same way as the other
     * lookups in this interface.
     */
    AssetEntity[] getProjectAssets(ProjectEntity project) throws RepositoryException, ConnectionException;

    /**
     * Returned as a Set, so stores whose SCMSpec instances are equal appear only once.
     */
    Set<SCMSpec> getExternalArtifactStores() throws RepositoryException, ConnectionException;
    
    /**
     * Gives a yes or no answer for the given spec. Failures talking to the repository still come
     * out as exceptions rather than as false.
     */
    boolean validateExternalArtifactStore(SCMSpec spec) throws RepositoryException, ConnectionException;
    
    /**
     * The identifier of the repository's own artifact store, as opposed to the external stores
     * listed by getExternalArtifactStores.
     */
    String getInternalArtifactStoreID() throws RepositoryException, ConnectionException;
    
    /**
     * Get the specified asset (identified by the type and metadata key value(s).)
     *
     * @param asset Asset with specified metadata key values; most returned fields will be null or undefined. The returned asset will be equal to this asset.
     * @return Resolved asset or null on failure.
     * @throws RepositoryException
     */
    AssetEntity getAsset(AssetEntity asset) throws RepositoryException, ConnectionException;

    /**
     * Get the specified asset (identified by the UUID.).
     *
     * @param uuid uuid of the corresponding asset
     * @return Resolved asset or null on failure.
     * @throws RepositoryException
     */
    AssetEntity getAsset(UUID uuid) throws RepositoryException, ConnectionException;

    /**
     * Resolve a list of asset references.
     *
     * @param assetRefs Asset reference list.
     */
    AssetEntity[] getAssets(AssetEntity[] assetRefs) throws RepositoryException, ConnectionException;

    /**
     * Resolve a list of asset references.
     *
     * @param assetRefIds List of asset vertex [ref] ids
     */
    AssetEntity[] getAssets(long[] assetRefIds) throws RepositoryException, ConnectionException;

    /**
     * Get assets related to asset (or any of a list of assets) by relationships matching a given relationship
     * type and direction of traversal.
     * <p>
     * Type wildcards are not supported for desiredRelation.
     *
     * @param asset             Asset that we want to find relationships with
     * @param desiredRelType    Determines type of relationship to resolve. May not be left blank. (No wildcards in type.)
     * @param dir               Direction of relationship (from perspective of input asset)
     * @return An array containing information about all matching relationships
     */
    AssetEntity[] getRelatedAssets(AssetEntity asset, RelationshipTypeEntity desiredRelType, RelationshipEntity.Direction dir)
        throws RepositoryException, ConnectionException;

    /**
     * Get assets related to asset (or any of a list of assets) by relationships matching a given relationship
     * type and direction of traversal.
     * <p>
     * Type wildcards are not supported for desiredRelation.
     * <p>
     * Duplicate output Assets are not removed.
     *
     * @param assets            Asset that we want to find relationships with
     * @param desiredRelType    Determines type of relationship to resolve. May not be left blank. (No wildcards in type.)
     * @param dir               Direction of relationship (from perspective of input asset)
     * @return An array containing information about all matching relationships
     */
    AssetEntity[] getRelatedAssets(AssetEntity[] assets, RelationshipTypeEntity desiredRelType, RelationshipEntity.Direction dir)
        throws RepositoryException, ConnectionException;

    /**
     * List all assets related to a given asset, regardless of type and direction.
     * <p>
     * Duplicate output Assets are not removed.
     * 
     * @param asset Source asset
     * @return An array containing information about all matching relationships
     */
    AssetEntity[] getRelatedAssets(AssetEntity asset) throws RepositoryException, ConnectionException;

    /**
     * Get relationships associated with asset matching a given relationship type and direction of traversal.
     * Note that this does <em>not</em> get associations of asset's associated categories. To get those,
     * resolve getClassList().
     * <p>
     * Type wildcards <em>are</em> supported for desiredRelation. All relationships of the given direction
	 * are be returned if the <code>type</code> is a wildcard.
     * <p>
     * Direction is always "from perspective of the asset".
     * <p>
     * For all relationships returned, the <code>asset</code> field is set to the asset that was passed to this
     * method. The <code>relatedAsset</code> is the other end of the relationship. The direction is robust and
     * well-defined even when <code>SourceAssetRef == TargetAssetRef</code>.
     *
     * @param asset             Asset that we want to find relationships with
     * @param desiredRelType	Determines type of relationship to resolve.  Can be null for all relationship types.
     * @param dir               Direction of relationship (from perspective of input asset)
     * @return An array containing information about all matching relationships
     */
    RelationshipEntity[] getRelationships(AssetEntity asset, RelationshipTypeEntity desiredRelType, RelationshipEntity.Direction dir) 
		throws RepositoryException, ConnectionException;

    /**
     * List all relationships associated with asset, regardless of type or direction.
     *
     * @param asset Source asset
     * @return An array containing information about all matching relationships
     */
    RelationshipEntity[] getRelationships(AssetEntity asset) throws RepositoryException, ConnectionException;

}
