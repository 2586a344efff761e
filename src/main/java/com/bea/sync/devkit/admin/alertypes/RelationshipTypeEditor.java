/*
 * Wraps create, query, update and delete calls for relationship types on the registry reached
 * through a RepositoryServiceProvider, asking the provider for the service and auth token on each
 * call. Queries are built from a single SearchTerm on "name", using operator "EQ" for exact
 * lookups and "LIKE" for pattern lookups. The delete-by-name methods query first and then delete
 * each hit one at a time. Remote failures are logged and rethrown as RepositoryException, with
 * server details copied when the failure is an OpenAPIException.
 */
package com.bea.sync.devkit.admin.alertypes;

import com.bea.sync.common.util.StringUtil;
import com.bea.sync.plugin.aler30.rep.RepositoryServiceProvider;
import com.bea.sync.repmodel.rep.RepositoryException;
import com.renrevik.registry.openapi.base.OpenAPIException;
import com.renrevik.registry.openapi.entity.AuthToken;
import com.renrevik.registry.openapi.entity.RelationshipType;
import com.renrevik.registry.openapi.query.RelationshipTypeCriteria;
import com.renrevik.registry.openapi.query.SearchTerm;
import com.renrevik.registry.openapi.service.v300.RenrevikRegistry;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Use this class to get/create/update/delete relationship types in the repository. This operation is
 * performed through the passed repository service provider.
 */
public class RelationshipTypeEditor {
    private final Logger log = Logger.getLogger(RelationshipTypeEditor.class);

    private RepositoryServiceProvider serviceProvider;
    
    /**
     * Only stores the provider; no remote call is made until a method needs the service.
     */
    public RelationshipTypeEditor(RepositoryServiceProvider serviceProvider) throws RepositoryException {
        this.serviceProvider = serviceProvider;
    }

    // ===================================================================
    // delete
    public void delete(RelationshipType rType) throws RepositoryException {
        // Null is ignored, so callers can pass query results without checking them.
        if (rType == null) return;

        try {
            // The type is removed by its ID; the name is used only in the error message.
            getRepositoryService().relationshipTypeDelete(getAuthToken(), rType.getID());
        } catch (RemoteException e) {
            log.error("Error marking relationship type '" + rType.getName() + "' as DELETED", e);
            throw new RepositoryException("Error marking relationship type '" + rType.getName()
                + "' as DELETED", e);
        }
    }

    public void deleteByExactName(String name) throws RepositoryException {
        RelationshipType[] rTypes = queryByExactName(name);
        // Deletes stop at the first failure, and types earlier in the array stay deleted.
        for (int i = 0; i < rTypes.length; i++) delete(rTypes[i]);
    }

    public void deleteByLikeName(String name) throws RepositoryException {
        RelationshipType[] rTypes = queryByLikeName(name);
        for (int i = 0; i < rTypes.length; i++) delete(rTypes[i]);
    }

    // ===================================================================
    // queries

    public RelationshipType[] queryByExactName(String name) throws RepositoryException {
        SearchTerm nameCriteria = new SearchTerm();
        nameCriteria.setKey("name");
        // Even with "EQ", the returned array is still filtered locally below.
        nameCriteria.setOperator("EQ");
        nameCriteria.setValue(name);

        RelationshipTypeCriteria criteria = new RelationshipTypeCriteria();
        criteria.setSearchTerms(new SearchTerm[] {nameCriteria});

        List<RelationshipType> result = new ArrayList<RelationshipType>();
        try {
            RelationshipType[] rTypes =
                getRepositoryService().relationshipTypeQuery(getAuthToken(), criteria);
            for (int i = 0; i < rTypes.length; i++) {
                // Null entries are skipped and String.equals is case-sensitive. For example, a
                // result named "wire" is dropped when the query was "Wire".
                if (rTypes[i] != null && rTypes[i].getName().equals(name)) result.add(rTypes[i]);
            }
        } catch (OpenAPIException e) {
            String msg =
                "Error querying repository for relationship type with name '" + name + "'";
            log.error(msg, e);
            throw new RepositoryException(msg, e.getServerErrorCode(), e.getServerMessage(),
                e.getMessageArguments(), e.getServerStackTrace(), e.getSeverity(), e);
        } catch (RemoteException e) {
            log.error("Error querying repository for relationship type with name '" + name
                + "'", e);
            throw new RepositoryException("Error querying repository for relationship type with name '"
                + name + "'", e);
        }

        // Empty results give a zero-length array, never null.
        return (RelationshipType[]) result.toArray(new RelationshipType[result.size()]);
    }

    public RelationshipType[] queryByLikeName(String name) throws RepositoryException {
        SearchTerm nameCriteria = new SearchTerm();
        nameCriteria.setKey("name");
        nameCriteria.setOperator("LIKE");
        // A name that StringUtil.isEmpty reports as empty is replaced by the empty string before
        // it is sent as the LIKE value.
        String searchName = (StringUtil.isEmpty(name)) ? "" : name;
        nameCriteria.setValue(searchName);

        RelationshipTypeCriteria criteria = new RelationshipTypeCriteria();
        criteria.setSearchTerms(new SearchTerm[] {nameCriteria});

        RelationshipType[] aTypes = null;
        try {
            // The array is returned as the registry gives it, with no null filtering, unlike
            // queryByExactName.
            aTypes = getRepositoryService().relationshipTypeQuery(getAuthToken(), criteria);
            return aTypes;
        } catch (OpenAPIException e) {
            String msg =
                "Error querying repository for relationship type with like name '" + name + "'";
            log.error(msg, e);
            throw new RepositoryException(msg, e.getServerErrorCode(), e.getServerMessage(),
                e.getMessageArguments(), e.getServerStackTrace(), e.getSeverity(), e);
        } catch (RemoteException e) {
            log.error("Error querying repository for relationship type with like name '" + name
                + "'", e);
            throw new RepositoryException(
                "Error querying repository for relationship type with like name '" + name + "'",
                e);
        }
    }

    // ===================================================================
    // create/update

    public RelationshipType create(String name) throws RepositoryException {
        RelationshipType rType = null;
        try {
            // Only the name is supplied, so other attributes keep the registry's defaults for a
            // new type.
            rType = getRepositoryService().relationshipTypeCreate(getAuthToken(), name);
            return rType;
        } catch (OpenAPIException e) {
            String msg = "Error creating RelationshipType '" + name + "'";
            log.error(msg, e);
            throw new RepositoryException(msg, e.getServerErrorCode(), e.getServerMessage(),
                e.getMessageArguments(), e.getServerStackTrace(), e.getSeverity(), e);
        } catch (RemoteException e) {
            log.error("Error creating RelationshipType '" + name + "'", e);
            throw new RepositoryException("Error creating RelationshipType '" + name + "'", e);
        }
    }

    public RelationshipType create(String name, String direction, String displayName,
        String displayPrimary, String displaySecondary, boolean immutable)
        throws RepositoryException {

        RelationshipType rType = null;
        try {
            // The type is created first. Then every direction and display field is set from the
            // arguments, nulls included, and all are sent back in one update call.
            rType = getRepositoryService().relationshipTypeCreate(getAuthToken(), name);
            rType.setDirection(direction);
            rType.setDisplayName(displayName);
            rType.setDisplayPrimary(displayPrimary);
            rType.setDisplaySecondary(displaySecondary);
            rType.setImmutable(immutable);

            getRepositoryService().relationshipTypeUpdate(getAuthToken(), rType);
            // The locally edited object is returned; the value returned by relationshipTypeUpdate
            // is not used.
            return rType;
        } catch (OpenAPIException e) {
            String msg = "Error creating RelationshipType '" + name + "'";
            log.error(msg, e);
            throw new RepositoryException(msg, e.getServerErrorCode(), e.getServerMessage(),
                e.getMessageArguments(), e.getServerStackTrace(), e.getSeverity(), e);
        } catch (RemoteException e) {
            log.error("Error creating RelationshipType '" + name + "'", e);
            throw new RepositoryException("Error creating RelationshipType '" + name + "'", e);
        }
    }
    
    /**
     * Both accessors go through the provider on each call, so the provider must be connected
     * before any editor method runs.
     */
    protected RenrevikRegistry getRepositoryService() {
        return this.serviceProvider.getRepositoryService();
    }

    protected AuthToken getAuthToken() {
        return this.serviceProvider.getAuthToken();
    }

}
