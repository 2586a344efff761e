/*
 * Creates, queries, updates and soft-deletes asset types in a registry reached through the
 * RepositoryServiceProvider given at construction. That provider supplies the service and the auth
 * token for each remote call. Deleting never removes a type: it sets the active status to DELETED
 * and sends an update, and the delete-by-name methods run the matching query and then delete each
 * result. OpenAPIException and RemoteException are logged and rethrown as RepositoryException, and
 * the OpenAPI path keeps the server's error code, message, arguments, stack trace and severity.
 */
package com.bea.sync.devkit.admin.alertypes;

import com.bea.sync.common.util.StringUtil;
import com.bea.sync.exception.InternalFailureException;
import com.bea.sync.plugin.aler30.rep.RepositoryServiceProvider;
import com.bea.sync.repmodel.entity.AssetConstants;
import com.bea.sync.repmodel.rep.RepositoryException;
import com.renrevik.registry.openapi.base.OpenAPIException;
import com.renrevik.registry.openapi.entity.AssetType;
import com.renrevik.registry.openapi.entity.AuthToken;
import com.renrevik.registry.openapi.query.AssetTypeCriteria;
import com.renrevik.registry.openapi.query.SearchTerm;
import com.renrevik.registry.openapi.service.v300.RenrevikRegistry;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;

public class AssetTypeEditor {

    /**
     * Records each failure before it is wrapped and rethrown.
     */
    private final Logger log = Logger.getLogger(AssetTypeEditor.class);

    /**
     * The registry service and auth token are fetched from this provider on every call, and this
     * class caches neither of them.
     */
    private RepositoryServiceProvider serviceProvider;

    public AssetTypeEditor(RepositoryServiceProvider serviceProvider) throws RepositoryException {
        this.serviceProvider = serviceProvider;
    }

    /**
     * To delete an asset type just set the asset type ActiveStatus property to DELETED
     *
     * @param aType
     * @throws RepositoryException
     */
    public void delete(final AssetType aType) throws RepositoryException {
        // A null type is silently ignored.
        if (aType != null) {
            try {
                // The caller's object is marked DELETED before the remote update, so if the update
                // fails that object still shows DELETED locally.
                aType.setActiveStatus(AssetConstants.ActiveStatus.DELETED.getCode());
                getRepositoryService().assetTypeUpdate(getAuthToken(), aType);
            } catch (OpenAPIException e) {
                final String msg = "Error marking asset type '" + aType.getName() + "' as DELETED";
                log.error(msg, e);
                throw new RepositoryException(msg, e.getServerErrorCode(), e.getServerMessage(), e.getMessageArguments(),
                  e.getServerStackTrace(), e.getSeverity(), e);
            } catch (RemoteException e) {
                log.error("Error marking asset type '" + aType.getName() + "' as DELETED", e);
                throw new RepositoryException("Error marking asset type '" + aType.getName() + "' as DELETED", e);
            }
        }
    }

    public void deleteByExactName(final String typeName) throws RepositoryException {
        final AssetType[] aTypes = queryByExactName(typeName);
        // Types are deleted one at a time, so the first failure stops the loop and leaves the
        // earlier types already marked DELETED.
        for (int i = 0; i < aTypes.length; i++) {
            delete(aTypes[i]);
        }
    }

    public void deleteByLikeName(final String typeName) throws RepositoryException {
        // Unlike the exact-name variant, every type the LIKE query returns is deleted, with no
        // further check on the name.
        final AssetType[] aTypes = queryByLikeName(typeName);
        for (int i = 0; i < aTypes.length; i++) {
            delete(aTypes[i]);
        }
    }

    /**
     * Will find all matching instances where the type name matches the
     * exactly the supplied typeName
     *
     * @return AssetType[] - array of returned asset types
     */
    public AssetType[] queryByExactName(final String typeName) throws RepositoryException {
        // The criteria holds a single term asking for name EQ typeName.
        final SearchTerm nameCriteria = new SearchTerm();
        nameCriteria.setKey("name");
        nameCriteria.setOperator("EQ");
        nameCriteria.setValue(typeName);
        final AssetTypeCriteria criteria = new AssetTypeCriteria();
        criteria.setSearchTerms(new SearchTerm[]{nameCriteria});
        final List<AssetType> result = new ArrayList<AssetType>();
        try {
            final AssetType[] aTypes = getRepositoryService().assetTypeQuery(getAuthToken(), criteria);
            // keep only the types whose name matches exactly
            for (int i = 0; i < aTypes.length; i++) {
                // The server results are filtered again with case-sensitive equals, and null
                // entries are skipped. For example, if the EQ query also returned "service" when
                // asked for "Service", that entry would be dropped here.
                if (aTypes[i] != null && aTypes[i].getName().equals(typeName)) {
                    result.add(aTypes[i]);
                }
            }
        } catch (OpenAPIException e) {
            final String msg = "Error querying repository for asset type with name '" + typeName + "'";
            log.error(msg, e);
            throw new RepositoryException(msg, e.getServerErrorCode(), e.getServerMessage(), e.getMessageArguments(),
              e.getServerStackTrace(), e.getSeverity(), e);
        } catch (RemoteException e) {
            log.error("Error querying repository for asset type with name '" + typeName + "'", e);
            throw new RepositoryException("Error querying repository for asset type with name '" + typeName + "'", e);
        }
        // When nothing matches, this returns an empty array rather than null, so deleteByExactName
        // can loop over it directly.
        return (AssetType[]) result.toArray(new AssetType[result.size()]);
    }

    public AssetType[] queryByLikeName(final String typeName) throws RepositoryException {
        final SearchTerm nameCriteria = new SearchTerm();
        nameCriteria.setKey("name");
        nameCriteria.setOperator("LIKE");
        // When StringUtil.isEmpty holds for the name, an empty string is sent as the LIKE value in
        // place of the name.
        final String searchName = StringUtil.isEmpty(typeName) ? "" : typeName;
        nameCriteria.setValue(searchName);
        final AssetTypeCriteria criteria = new AssetTypeCriteria();
        criteria.setSearchTerms(new SearchTerm[]{nameCriteria});
        AssetType[] aTypes = null;
        try {
            // The server's array is returned exactly as received, without the name check that
            // queryByExactName applies.
            aTypes = getRepositoryService().assetTypeQuery(getAuthToken(), criteria);
            return aTypes;
        } catch (OpenAPIException e) {
            final String msg = "Error querying repository for asset type with like name '" + typeName + "'";
            log.error(msg, e);
            throw new RepositoryException(msg, e.getServerErrorCode(), e.getServerMessage(), e.getMessageArguments(),
              e.getServerStackTrace(), e.getSeverity(), e);
        } catch (RemoteException e) {
            log.error("Error querying repository for asset type with like name '" + typeName + "'", e);
            throw new RepositoryException("Error querying repository for asset type with like name '" + typeName + "'", e);
        }
    }

    /**
     * @param typeName The name of the new type
     * @return AssetType object that was created
     * @throws RepositoryException
     */
    public AssetType create(final String typeName) throws RepositoryException {
        AssetType aType = null;
        try {
            // This takes two remote calls. The first creates the type, then the status is set to
            // ACTIVE locally and sent in an update. The caller gets the object the update returns,
            // and if the update fails, the created type stays on the server.
            aType = getRepositoryService().assetTypeCreate(getAuthToken(), typeName);
            aType.setActiveStatus(AssetConstants.ActiveStatus.ACTIVE.getCode());
            return getRepositoryService().assetTypeUpdate(getAuthToken(), aType);
        } catch (OpenAPIException e) {
            final String msg = "Error creating AssetType '" + typeName + "'";
            log.error(msg, e);
            throw new RepositoryException(msg, e.getServerErrorCode(), e.getServerMessage(), e.getMessageArguments(),
              e.getServerStackTrace(), e.getSeverity(), e);
        } catch (RemoteException e) {
            log.error("Error creating AssetType '" + typeName + "'", e);
            throw new RepositoryException("Error creating AssetType '" + typeName + "'", e);
        }
    }

    /**
     * @param typeName
     * @return AssetType object that was created
     * @throws RepositoryException
     */
    public AssetType create(final String typeName, final String editorXML, final String viewerXML) throws RepositoryException {
        AssetType aType = null;
        try {
            aType = getRepositoryService().assetTypeCreate(getAuthToken(), typeName);
            aType.setActiveStatus(AssetConstants.ActiveStatus.ACTIVE.getCode());
            // editorXML and viewerXML must be non-null, because compressString calls replace on
            // them directly.
            aType.setEditorXML(compressString(editorXML));
            aType.setViewerXML(compressString(viewerXML));
            return getRepositoryService().assetTypeUpdate(getAuthToken(), aType);
        } catch (OpenAPIException e) {
            final String msg = "Error creating AssetType '" + typeName + "'";
            log.error(msg, e);
            throw new RepositoryException(msg, e.getServerErrorCode(), e.getServerMessage(), e.getMessageArguments(),
              e.getServerStackTrace(), e.getSeverity(), e);
        } catch (RemoteException e) {
            log.error("Error creating AssetType '" + typeName + "'", e);
            throw new RepositoryException("Error creating AssetType '" + typeName + "'", e);
        }
    }

    /**
     * @param baseType
     * @param typeName
     * @return AssetType object that was created
     * @throws RepositoryException
     */
    public AssetType create(final AssetType baseType, final String typeName) throws RepositoryException {
        try {
            // The type is cloned from baseType's ID under the new name. Unlike the other create
            // methods, no active status is set before the follow-up update.
            final AssetType aType = getRepositoryService().assetTypeCreateClone(getAuthToken(), baseType.getID(), typeName);
            return getRepositoryService().assetTypeUpdate(getAuthToken(), aType);
        } catch (OpenAPIException e) {
            final String msg = "Error creating AssetType '" + typeName + "'";
            log.error(msg, e);
            throw new RepositoryException(msg, e.getServerErrorCode(), e.getServerMessage(), e.getMessageArguments(),
              e.getServerStackTrace(), e.getSeverity(), e);
        } catch (RemoteException e) {
            final String msg = "Error creating AssetType '" + typeName + "'";
            log.error(msg, e);
            throw new RepositoryException(msg, e);
        }
    }

    /**
     * Returns the property with a given name within the specified asset type.
     * Returns null if the property isn't present.
     *
     * @param type     the <code>AssetType</code>
     * @param propName name of the property to return
     * @return an <code>AssetTypePropDefn</code> containing the property definition or null if none
     * @throws InternalFailureException if an error occurs
     */
    public static AssetTypePropDefn getProperty(AssetType type, String propName) throws InternalFailureException {
        List<AssetTypePropDefn> props = null;
        try {
            // The editor XML is parsed again on every call. A parse failure of any exception type
            // becomes an InternalFailureException whose message includes the raw XML.
            props = AssetTypeHelper.parseEditorXml(type.getEditorXML());
        } catch (Exception e) {
            throw new InternalFailureException("Error parsing editor XML string '" + type.getEditorXML() + "'", e);
        }
        Iterator i = props.iterator();
        while (i.hasNext()) {
            AssetTypePropDefn p = (AssetTypePropDefn) i.next();
            // The first definition whose name matches, ignoring case, is returned; asking for
            // "owner" finds a property named "Owner".
            if (p.getName().equalsIgnoreCase(propName)) {
                return p;
            }
        }
        // A missing property gives null, not an exception.
        return null;
    }

    /**
     * Updates the specified asset type in the registry with the specified property
     * definitions. The <code>AssetType</code> is also updated with the new XML from the registry.
     *
     * @param type  the asset type
     * @param props the property definitions
     * @throws RepositoryException if an error occurs
     */
    public void update(AssetType type, List<AssetTypePropDefn> props) throws RepositoryException {
        try {
            // update the editor XML
            String updatedEditorXML = AssetTypeHelper.updateEditorXml(type.getEditorXML(), props);

            // Both XML strings are rebuilt from props and set on the caller's object before the
            // remote update. If the update fails, that object is left holding the new XML that was
            // never saved.
            type.setEditorXML(updatedEditorXML);

            String updatedViewerXML = AssetTypeHelper.updateViewerXml(type.getViewerXML(), props);
            type.setViewerXML(updatedViewerXML);

            // update the asset type in the repository
            AssetType updatedType = getRepositoryService().assetTypeUpdate(getAuthToken(), type);

            // update the original asset type with the new XML from the repository
            type.setEditorXML(updatedType.getEditorXML());
            // Only the editor and viewer XML are copied back from the server's copy, and the
            // returned type's other fields are ignored.
            type.setViewerXML(updatedType.getViewerXML());
        } catch (OpenAPIException e) {
            final String msg = "Error updating asset type '" + type.getName() + "'";
            log.error(msg, e);
            throw new RepositoryException(msg, e.getServerErrorCode(), e.getServerMessage(), e.getMessageArguments(),
              e.getServerStackTrace(), e.getSeverity(), e);
        } catch (RemoteException e) {
            log.error("Error updating asset type '" + type.getName() + "'", e);
            throw new RepositoryException("Error updating asset type '" + type.getName() + "'", e);
        } catch (InternalFailureException e) {
            // Failures from the XML helpers are wrapped as well, so callers only ever see
            // RepositoryException.
            log.error("Error updating asset type '" + type.getName() + "'", e);
            throw new RepositoryException("Error updating asset type '" + type.getName() + "'", e);
        }
    }

    /**
     * This accessor is package-private, and each call asks the provider again instead of keeping a
     * reference.
     */
    RenrevikRegistry getRepositoryService() {
        return this.serviceProvider.getRepositoryService();
    }

    /**
     * Fetched from the provider on each use, so every request carries whatever token the provider
     * holds at that moment.
     */
    protected AuthToken getAuthToken() {
        return this.serviceProvider.getAuthToken();
    }

    /**
     * Flattens XML onto one line. Tabs and newlines become spaces, leading and trailing whitespace
     * is removed, and runs of two or more whitespace characters between word characters shrink to
     * one space. For example, "a\t\tb\n" becomes "a  b ", then "a  b", then "a b".
     */
    private String compressString(String str) {
        String returnStr = str;
        returnStr = returnStr.replace('\t', ' ').replace('\n', ' ');
        // Without MULTILINE, ^ and $ match only at the very start and end of the whole string.
        returnStr = returnStr.replaceAll("^\\s+", "");
        returnStr = returnStr.replaceAll("\\s+$", "");
        // Each \b needs a word character next to the whitespace run, so gaps between tags such as
        // ">  <" are left as they are.
        returnStr = returnStr.replaceAll("\\b\\s{2,}\\b", " ");
        return returnStr;
    }
}
