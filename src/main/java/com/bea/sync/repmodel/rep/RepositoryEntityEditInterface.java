package com.bea.sync.repmodel.rep;

import com.bea.sync.exception.ConnectionException;
import com.bea.sync.repmodel.entity.AssetConstants;
import com.bea.sync.repmodel.entity.AssetEntity;
import com.bea.sync.repmodel.entity.RelationshipEntity;

/**
 * Provides ability to save and delete assets and relationships.
 */
public interface RepositoryEntityEditInterface extends
        RepositoryUsageInterface {
    
    /**
     * Save an asset to the repository. Note that the asset must already have a
     * type that agrees with its implementation class -- that is, it is not
     * possible to save a <code>BPELProcessEntity</code> with a type id that
     * corresponds to something besides a standard <code>BPEL_PROCESS</code>
     * type. If the caller creates new assets using the convenience methods in
     * <code>AssetTypeEntity</code> rather than new <code>AssetImpl(type)
     * </code>, this will be taken care of automatically.
     */
    void saveAsset(AssetEntity asset) throws RepositoryException,
            ConnectionException;

    /**
     * Counterpart of saveAsset. Repository-side failures surface as RepositoryException and
     * communication failures as ConnectionException.
     */
    void deleteAsset(AssetEntity asset) throws RepositoryException,
            ConnectionException;
    
    /**
     * Deletes all assets in the current context. These assets are those 
     * assets returned by 
     *		RepositoryConfiguration.getContextManager().getCurrentContext()
     * @throws RepositoryException
     * @throws ConnectionException
     */
    void deleteAssetsInCurrentContext() throws RepositoryException,
    		ConnectionException;
    
    /**
     * Writes the given registration status for the asset to the repository, with the same
     * exception split as the other edit methods.
     */
    void updateRegistrationStatus(AssetEntity asset, AssetConstants.RegistrationStatus status)
    	throws RepositoryException, ConnectionException;
	
    /**
     * Save the relationship to the repository. The relationship must be of a
     * valid type (see {@link RepositoryTypes#getAllRelationshipTypes()}); and
     * if a particular project context is active, the subscribed projects and 
     * dependent assets of two projects must match.
     *  
     * @param relationship
     * @throws RepositoryException
     * @throws ConnectionException
     */
    void saveRelationship(RelationshipEntity relationship)
    	throws RepositoryException, ConnectionException;

    /**
     * Counterpart of saveRelationship, taking a RelationshipEntity in the same form that
     * saveRelationship accepts.
     */
    void deleteRelationship(RelationshipEntity relationship)
    	throws RepositoryException, ConnectionException;
    	
}
