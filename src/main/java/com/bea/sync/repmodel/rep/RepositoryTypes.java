package com.bea.sync.repmodel.rep;

import com.bea.sync.exception.ConnectionException;
import com.bea.sync.repmodel.entity.AssetTypeEntity;
import com.bea.sync.repmodel.entity.CategorizationTypeEntity;
import com.bea.sync.repmodel.entity.MetadataEntryTypeEntity;
import com.bea.sync.repmodel.entity.RelationshipTypeEntity;

/**
 * Provides access to the AssetTypeEntity and RelationshipTypeEntity entities in the repository.
 * All implementations of this interface must be thread safe, and callers
 * that wish to manually manipulate the list of types must externally
 * synchronize on the RepositoryTypes instance.
 * <p>
 * The types in the repository are separated into two categories; "builtin"
 * and "fullTypeInfo". The builtin types are the types that are vital to 
 * SyncManager integration with the repository, such as BPEL Process, etc. These
 * types are hard coded into the product, and allow any user of this SDK
 * to perform basic operations without any interactions with the type manager.
 * The other set of types, the fullTypeInfo types, are all types in the repository,
 * but are not loaded by default because of the possibly large memory footprint.
 * SyncManager does not require these types for basic functionality of the
 * product, only the repository browser, search, and query functions require
 * these types. If SDK B2B programatically enumerates these types, they will
 * have to invoke <code>loadAllTypes()</code>
 */
public interface RepositoryTypes {
    /**
     * Determine if the full type info has been loaded or not
     */
    boolean isLoaded();

    /**
     * Set the isLoaded flag for the RepositoryTypes. This is
     * not ever used by the SDK directly, but by certain bootstrapping
     * code in SyncManager.
     * @param b
     */
    void setLoaded(boolean b);

    /**
     * Load all the type data from the repository.
     * @throws RepositoryException If any error occurs communicating with the repository
     */
    void loadAllTypes() throws RepositoryException, ConnectionException;
    
    /**
     * Get the reporitory type map used to map SyncManager builtin types onto 
     * corressponding repository type IDs.
     */
    RepositoryTypeMap getRepositoryTypeMap();
    
    /**
     * Get all assets types, including all of the most 'primitive' types.
     * The resulting list should be cached to improve performance;
     * calling loadAllTypes() again will reload the resulting list
     *
     * @return All AssetTypeEntity objects in the repository
     * @throws RepositoryException If any error occurs communicating with the repository
     *
     */
    AssetTypeEntity[] getAllAssetTypes() throws RepositoryException;

    /**
     * Get all relationship types, including all of the most 'primitive' types.
     * The resulting list should be cached to improve performance;
     * calling loadAllTypes() again will reload the resulting list
     *
     * @return All RelationshipTypeEntity objects in the repository
     * @throws RepositoryException If any error occurs communicating with the repository
     *
     */
    RelationshipTypeEntity[] getAllRelationshipTypes() throws RepositoryException;

    /**
     * Get all categorization types, including all of the most 'primitive' types.
     * The resulting list should be cached to improve performance;
     * calling loadAllTypes() again will reload the resulting list
     *
     * @return All CategorizationTypeEntity objects in the repository
     * @throws RepositoryException If any error occurs communicating with the repository
     * 
     */
    CategorizationTypeEntity[] getAllCategorizationTypes() throws RepositoryException;

    /**
     * Get all metadata entry types, including all of the most 'primitive' types.
     * The resulting list should be cached to improve performance;
     * calling loadAllTypes() again will reload the resulting list
     *
     * @return All MetadataEntryTypeEntity objects in the repository
     * @throws RepositoryException If any error occurs communicating with the repository
     *
     */
    MetadataEntryTypeEntity[] getAllMetadataEntryTypes() throws RepositoryException;

    /**
     * Get all AssetTypeEntity with a given name. If no such AssetTypeEntity object exists,
     * return null.
     *
     * @param name - Must be fully qualified, e.g. "wli:jpd".
     *
     * @return The matching AssetTypeEntity object, if unique
     * @throws RepositoryException If a matching but ambiguous AssetTypeEntity type is detected
     *
     */
    AssetTypeEntity getAssetType(String name) throws RepositoryException;
    
    /**
     * Get all AssetTypeEntity with a given name. If no such AssetTypeEntity object exists,
     * return null. 
     *
     * @param qname - May be a wildcard query, e.g. "wli:*".
     *
     * @return The matching array of AssetTypeEntity objects.
     * @throws RepositoryException If a matching but ambiguous AssetTypeEntity type is detected
     *
     */
    AssetTypeEntity[] getAssetTypes(String qname) throws RepositoryException;

    /**
     * Get all RelationshipTypeEntity object with a given name. If no such RelationshipTypeEntity 
     * object exists, return null.
     *
     * @param name - Must be fully qualified, e.g. "wli:sc:implements".
     *
     * @return The matching RelationshipTypeEntity object, if unique
     * @throws RepositoryException If a matching but ambiguous RelationshipTypeEntity type is detected
     *
     */
    RelationshipTypeEntity getRelationshipType(String name) throws RepositoryException;
    
    /**
     * Get all RelationshipTypeEntity objects with a given name. If no such RelationshipTypeEntity
     * objects exist, return null. 
     *
     * @param qname - May be a wildcard query, e.g. "wli:sc:*".
     *
     * @return The matching array of RelationshipTypeEntity objects.
     * @throws RepositoryException If a matching but ambiguous AssetTypeEntity type is detected
     *
     */
    RelationshipTypeEntity[] getRelationshipTypes(String qname) throws RepositoryException;
    
    /**
     * Get all CategorizationTypeEntity objects with a given name. If no such CategorizationTypeEntity
     * objects exist, return null.
     *
     * @param name-Must be fully qualified, e.g. "wli:sc:bpel:ext".
     *
     * @return The matching CategorizationTypeEntity object, if unique
     * @throws RepositoryException If a matching but ambiguous CategorizationTypeEntity type is detected
     *
     */
    CategorizationTypeEntity getCategorizationType(String name) throws RepositoryException;
    
    /**
     * Get all CategorizationTypeEntity objects with a given name. If no such CategorizationTypeEntity
     * objects exist, return null. 
     *
     * @param qname - May be a wildcard query, e.g. "*:bpel:*".
     *
     * @return The matching array of CategorizationTypeEntity objects.
     * @throws RepositoryException If a matching but ambiguous CategorizationTypeEntity is detected
     *
     */
    CategorizationTypeEntity[] getCategorizationTypes(String qname) throws RepositoryException;

    /**
     * Get all MetadataEntryTypeEntity type with a given name. If no such MetadataEntryTypeEntity
     * object exists, return null.
     *
     * @param name-Must be fully qualified.
     *
     * @return The matching MetadataEntryTypeEntity object, if unique
     * @throws RepositoryException If a matching but ambiguous type is detected
     *
     */
    MetadataEntryTypeEntity getMetadataEntryType(String name) throws RepositoryException;

    /**
     * Get all MetadataEntryTypeEntity objects with a given name. If no such MetadataEntryTypeEntity
     * objects exist, return null. 
     *
     * @param qname - May be a wildcard query.
     *
     * @return The matching array of MetadataEntryTypeEntity objects.
     * @throws RepositoryException If any type error occurs
     *
     */
    MetadataEntryTypeEntity[] getMetadataEntryTypes(String qname) throws RepositoryException;
}
