/*
 * Wraps create, query, update and delete calls for metadata entry types on the registry reached
 * through a RepositoryServiceProvider, asking the provider for the service and auth token on every
 * call. The delete-by-name methods first run a query and then delete each hit one at a time, so a
 * failure partway leaves earlier hits already deleted. Every remote call turns an OpenAPIException
 * into a RepositoryException that carries the server's error code, message, arguments, stack trace
 * and severity, and a RemoteException into one that carries only a message and cause. Both are
 * logged before being thrown.
 */
package com.bea.sync.devkit.admin.alertypes;

import com.bea.sync.plugin.aler30.rep.RepositoryServiceProvider;
import com.bea.sync.repmodel.rep.RepositoryException;
import com.renrevik.registry.openapi.base.OpenAPIException;
import com.renrevik.registry.openapi.entity.AuthToken;
import com.renrevik.registry.openapi.entity.MetadataEntryTypeSummary;
import com.renrevik.registry.openapi.query.MetadataEntryTypeCriteria;
import com.renrevik.registry.openapi.service.v300.RenrevikRegistry;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Use this class to create/update/delete MetadataEntryTypes in the repository. This operation is
 * performed through the passed repository service provider.
 */
public class MetadataEntryTypeEditor {
    private final Logger log = Logger.getLogger(MetadataEntryTypeEditor.class);

    /**
     * The provider is held, not its service or token, so each call uses whatever service and token
     * the provider returns at that moment. The provider must therefore be connected before any
     * method here is used.
     */
    private RepositoryServiceProvider serviceProvider;
    
    public MetadataEntryTypeEditor(RepositoryServiceProvider serviceProvider) {
        this.serviceProvider = serviceProvider;
    }

    // ===================================================================
    // delete

    public void delete(MetadataEntryTypeSummary meType) throws RepositoryException {
        // A null summary is ignored rather than sent to the registry, so callers can pass query
        // results directly.
        if (meType == null) return;

        try {
            getRepositoryService().metadataEntryTypeDelete(getAuthToken(), meType.getID());
        } catch (OpenAPIException e) {
            String msg = "Error deleting metadata entry type '" + meType.getName() + "'";
            log.error(msg, e);
            throw new RepositoryException(msg, e.getServerErrorCode(), e.getServerMessage(),
                e.getMessageArguments(), e.getServerStackTrace(), e.getSeverity(), e);
        } catch (RemoteException e) {
            String msg = "Error deleting metadata entry type '" + meType.getName() + "'";
            log.error(msg, e);
            throw new RepositoryException(msg, e);
        }
    }

    public void deleteByExactName(String typeName) throws RepositoryException {
        MetadataEntryTypeSummary[] meTypes = queryByExactName(typeName);
        // Each match is deleted by its ID through delete. A failure stops the loop and throws, and
        // the types already processed stay deleted.
        for (int i = 0; i < meTypes.length; i++) delete(meTypes[i]);
    }

    public void deleteByLikeName(String typeName) throws RepositoryException {
        // The name goes through queryByLikeName, so how widely it matches depends on how the
        // registry treats the name criteria.
        MetadataEntryTypeSummary[] meTypes = queryByLikeName(typeName);
        for (int i = 0; i < meTypes.length; i++) delete(meTypes[i]);
    }

    // ===================================================================
    // queries

    public MetadataEntryTypeSummary[] queryByExactName(String typeName)
        throws RepositoryException {
        MetadataEntryTypeCriteria criteria = new MetadataEntryTypeCriteria();
        // This criteria is built exactly as in queryByLikeName, so exactness comes only from the
        // equality filter below.
        criteria.setNameCriteria(typeName);

        List<MetadataEntryTypeSummary> result = new ArrayList<MetadataEntryTypeSummary>();
        try {
            MetadataEntryTypeSummary[] meTypes =
                getRepositoryService().metadataEntryTypeQuery(getAuthToken(), criteria);
            for (int i = 0; i < meTypes.length; i++) {
                // Null entries are dropped and names are compared case-sensitively. For example, a
                // query for "Owner" that returns "Owner" and "OwnerEmail" keeps only "Owner".
                if (meTypes[i] != null && meTypes[i].getName().equals(typeName))
                    result.add(meTypes[i]);
            }
        } catch (OpenAPIException e) {
            String msg =
                "Error querying repository for metadata entry type with name '" + typeName + "'";
            log.error(msg, e);
            throw new RepositoryException(msg, e.getServerErrorCode(), e.getServerMessage(),
                e.getMessageArguments(), e.getServerStackTrace(), e.getSeverity(), e);
        } catch (RemoteException e) {
            String msg =
                "Error querying repository for metadata entry type with name '" + typeName + "'";
            log.error(msg, e);
            throw new RepositoryException(msg, e);
        }
        // An empty result gives a zero-length array, never null, so callers can loop over it
        // without a check.
        return (MetadataEntryTypeSummary[]) result.toArray(new MetadataEntryTypeSummary[result
            .size()]);
    }

    public MetadataEntryTypeSummary[] queryByLikeName(String typeName) throws RepositoryException {
        MetadataEntryTypeCriteria criteria = new MetadataEntryTypeCriteria();
        criteria.setNameCriteria(typeName);

        MetadataEntryTypeSummary[] meTypes = null;
        try {
            // Unlike queryByExactName, the registry's array is returned unfiltered. Any null
            // entries in it reach delete through deleteByLikeName, and delete skips them.
            meTypes = getRepositoryService().metadataEntryTypeQuery(getAuthToken(), criteria);
            return meTypes;
        } catch (OpenAPIException e) {
            String msg =
                "Error querying repository for metadata entry type with like name '" + typeName
                    + "'";
            log.error(msg, e);
            throw new RepositoryException(msg, e.getServerErrorCode(), e.getServerMessage(),
                e.getMessageArguments(), e.getServerStackTrace(), e.getSeverity(), e);
        } catch (RemoteException e) {
            String msg =
                "Error querying repository for metadata entry type with like name '" + typeName
                    + "'";
            log.error(msg, e);
            throw new RepositoryException(msg, e);
        }
    }

    // ===================================================================
    // create/update

    public MetadataEntryTypeSummary create(String typeName) throws RepositoryException {
        try {
            // Only the name is supplied, so every other attribute keeps whatever the registry
            // gives a new type.
            return getRepositoryService().metadataEntryTypeCreate(getAuthToken(), typeName);
        } catch (OpenAPIException e) {
            String msg = "Error creating MetadataEntryTypeSummary '" + typeName + "'";
            log.error(msg, e);
            throw new RepositoryException(msg, e.getServerErrorCode(), e.getServerMessage(),
                e.getMessageArguments(), e.getServerStackTrace(), e.getSeverity(), e);
        } catch (RemoteException e) {
            String msg = "Error creating MetadataEntryTypeSummary '" + typeName + "'";
            log.error(msg, e);
            throw new RepositoryException(msg, e);
        }
    }

    public MetadataEntryTypeSummary create(String typeName, String contentType, String escaping,
        boolean indexed, String indexingClassname) throws RepositoryException {

        MetadataEntryTypeSummary meType = null;
        try {
            // This takes two round trips: the created summary is edited locally and sent back
            // through metadataEntryTypeUpdate. If the update fails, the type already exists under
            // this name.
            meType = getRepositoryService().metadataEntryTypeCreate(getAuthToken(), typeName);

            // A null argument keeps the registry's value, and a non-null one is set only when it
            // differs. Indexed is a primitive, so it is always compared and applied. For example,
            // contentType "text/xml" against a created "text/plain" calls
            // setContentType("text/xml"), while a null escaping leaves escaping as created.
            if (typeName != null && !meType.getName().equals(typeName)) meType.setName(typeName);
            if (contentType != null && !meType.getContentType().equals(contentType))
                meType.setContentType(contentType);
            if (escaping != null && !meType.getEscaping().equals(escaping))
                meType.setEscaping(escaping);
            if (meType.isIndexed() != indexed) meType.setIndexed(indexed);
            if (indexingClassname != null && !meType.getIndexingClassname()
                .equals(indexingClassname)) meType.setIndexingClassname(indexingClassname);
            // Validated is forced off on every type made this way, whatever the registry
            // defaulted.
            meType.setValidated(false);

            // The caller gets the summary returned by the update call, not the locally edited one.
            return getRepositoryService().metadataEntryTypeUpdate(getAuthToken(), meType);
        } catch (OpenAPIException e) {
            String msg = "Error creating MetadataEntryTypeSummary '" + typeName + "'";
            log.error(msg, e);
            throw new RepositoryException(msg, e.getServerErrorCode(), e.getServerMessage(),
                e.getMessageArguments(), e.getServerStackTrace(), e.getSeverity(), e);
        } catch (RemoteException e) {
            String msg = "Error creating MetadataEntryTypeSummary '" + typeName + "'";
            log.error(msg, e);
            throw new RepositoryException(msg, e);
        }
    }

    public MetadataEntryTypeSummary update(MetadataEntryTypeSummary type)
        throws RepositoryException {
        try {
            // The whole summary is sent as given; no fields are compared or filtered here.
            return getRepositoryService().metadataEntryTypeUpdate(getAuthToken(), type);
        } catch (OpenAPIException e) {
            String msg = "Error updating metadata entry type '" + type.getName() + "'";
            log.error(msg, e);
            throw new RepositoryException(msg, e.getServerErrorCode(), e.getServerMessage(),
                e.getMessageArguments(), e.getServerStackTrace(), e.getSeverity(), e);
        } catch (RemoteException e) {
            String msg = "Error updating metadata entry type '" + type.getName() + "'";
            log.error(msg, e);
            throw new RepositoryException(msg, e);
        }
    }

    /**
     * This method is package-private, so only code in this package can override it, while
     * getAuthToken is protected.
     */
    RenrevikRegistry getRepositoryService() {
        return serviceProvider.getRepositoryService();
    }
    
    protected AuthToken getAuthToken() {
        return serviceProvider.getAuthToken();
    }
}
