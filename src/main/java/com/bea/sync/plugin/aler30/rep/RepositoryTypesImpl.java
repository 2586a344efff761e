/*
 * Caches the repository's asset, relationship, categorization and metadata entry types in
 * name-keyed maps, and answers exact-name and case-insensitive substring lookups from those maps.
 * loadAllTypes fills each map by querying the repository service with an empty name criterion,
 * then has the type map load its mappings, and logs any validation warnings. The loaded flag ends
 * up true only when every one of these steps completes without an exception. The lookup methods
 * read only the cached maps, so before loading, or after clearRepositoryTypes, they find nothing.
 * The type map is built with a reference to this object and is cleared and reloaded together with
 * the type caches.
 */
package com.bea.sync.plugin.aler30.rep;

import com.bea.sync.common.report.ReportItem;
import com.bea.sync.common.report.ReportPrinter;
import com.bea.sync.common.report.StatusReport;
import com.bea.sync.common.util.ResourceUtil;
import com.bea.sync.common.util.StringUtil;
import com.bea.sync.exception.ConnectionException;
import com.bea.sync.plugin.aler30.rep.conv.RepEntityConverter;
import com.bea.sync.repmodel.entity.AssetTypeEntity;
import com.bea.sync.repmodel.entity.CategorizationEntity;
import com.bea.sync.repmodel.entity.CategorizationTypeEntity;
import com.bea.sync.repmodel.entity.EntityFactory;
import com.bea.sync.repmodel.entity.MetadataEntryTypeEntity;
import com.bea.sync.repmodel.entity.RelationshipEntity;
import com.bea.sync.repmodel.entity.RelationshipTypeEntity;
import com.bea.sync.repmodel.entity.impl.AssetTypeEntityImpl;
import com.bea.sync.repmodel.entity.impl.MetadataEntryTypeEntityImpl;
import com.bea.sync.repmodel.rep.RepositoryException;
import com.bea.sync.repmodel.rep.RepositoryTypeMap;
import com.bea.sync.repmodel.rep.RepositoryTypes;
import com.bea.sync.repmodel.types.RepModelTypes;
import com.renrevik.registry.openapi.base.OpenAPIException;
import com.renrevik.registry.openapi.entity.AssetType;
import com.renrevik.registry.openapi.entity.Categorization;
import com.renrevik.registry.openapi.entity.CategorizationType;
import com.renrevik.registry.openapi.entity.EntityUUID;
import com.renrevik.registry.openapi.entity.MetadataEntryTypeSummary;
import com.renrevik.registry.openapi.entity.RelationshipType;
import com.renrevik.registry.openapi.query.AssetTypeCriteria;
import com.renrevik.registry.openapi.query.CategorizationTypeCriteria;
import com.renrevik.registry.openapi.query.MetadataEntryTypeCriteria;
import com.renrevik.registry.openapi.query.RelationshipTypeCriteria;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * Bridges over the differences in artifact and relationship type objects between
 * the repmodel and aler specific types.  It also holds a type map for
 * user defined types.
 *
 * This implementation requires a call to loadAllTypes before it is ready.
 */
public class RepositoryTypesImpl
    extends AbstractRepository
    implements RepositoryTypes
{
    private static final ResourceUtil MSGS = new ResourceUtil(RepositoryTypesImpl.class) ;

    /**
     * Instance logger, returned by getLogger for use by the shared base class.
     */
    Logger log = Logger.getLogger(RepositoryTypesImpl.class);

    /**
     * Created once in the constructor and kept for the object's lifetime; loadTypeMappings and
     * clearRepositoryTypes only clear and refill its contents.
     */
    private RepositoryTypeMapImpl typeMap;

    // cached asset types
    private Map<String, AssetTypeEntity> assetTypes;
    // cached rel types
    private Map<String, RelationshipTypeEntity> relTypes;
    // cached categorization types
    private Map<String, CategorizationTypeEntity> cTypes;
    // cached entry types
    private Map<String, MetadataEntryTypeEntity> entryTypes;

    // Loading complete flag
    private boolean loaded;

    public RepositoryTypesImpl(RepositoryServiceProvider serviceProvider)
    {
        // The base class holds the service provider; getRepositoryService, getAuthToken and the
        // connection check in loadAllTypes all reach the repository through it.
        super(serviceProvider);

        // The type map gets a back reference to this object while it is still being constructed,
        // so it must not rely on the cache maps until loadAllTypes has run.
        this.typeMap = new RepositoryTypeMapImpl(this);
        this.assetTypes = new HashMap<String, AssetTypeEntity>();
        this.relTypes = new HashMap<String, RelationshipTypeEntity>();
        this.cTypes = new HashMap<String, CategorizationTypeEntity>();
        this.entryTypes = new HashMap<String, MetadataEntryTypeEntity>();
        // The caches start empty and unloaded; nothing is read from the repository until
        // loadAllTypes is called.
        this.loaded = false;
    }

    /**
     * Test if the types have been loaded.
     * @return true, only if loadAllTypes was called and successful, false otherwise
     */
    public boolean isLoaded() {
        return loaded;
    }

    public void setLoaded(boolean loaded) {
        // Sets the flag directly without loading or clearing any cache, so a true value set here
        // does not mean the maps hold data.
        this.loaded = loaded;
    }

    /**
     * Returns a repository-specific type map for translating plugin independent asset and entry type identifiers
     * into repository-specific implementations that match the user's definitions.
     *
     * @return user repository type map
     */
    public RepositoryTypeMap getRepositoryTypeMap() {
        return typeMap;
    }

    /**
     * Converts whatever is cached at the moment; before a load this is an empty collection.
     */
    public AssetTypeEntity[] getAllAssetTypes() throws RepositoryException
    {
        return RepEntityConverter.toAssetTypeEntityArray(assetTypes.values());
    }

    public RelationshipTypeEntity[] getAllRelationshipTypes() throws RepositoryException
    {
        return RepEntityConverter.toRelationshipTypeEntityArray(relTypes.values());
    }

    /**
     * Exact, case-sensitive lookup by internal type name; returns null for unknown names or before
     * loading.
     */
    public AssetTypeEntity getAssetType(String typeName) throws RepositoryException
    {
        return assetTypes.get(typeName);
    }

    /**
     * Case-insensitive substring search over the cached names. For example, "serv" matches a type
     * named "WebService", and an empty string matches every type because indexOf("") returns 0. A
     * null likeName throws NullPointerException at the call to toLowerCase.
     */
    public AssetTypeEntity[] getAssetTypes(String likeName) throws RepositoryException
    {
        // A HashSet is used, so the order of the returned array is not defined.
        Set<AssetTypeEntity> result = new HashSet<AssetTypeEntity>();
        String lowerCaseLikeName = likeName.toLowerCase();
        for (Iterator i=assetTypes.values().iterator(); i.hasNext(); )
        {
            AssetTypeEntity type = (AssetTypeEntity) i.next();
            String lowerCaseTypeName = type.getName().toLowerCase();
            if (lowerCaseTypeName.indexOf(lowerCaseLikeName) != -1)
            {
                result.add(type);
            }
        }
        return RepEntityConverter.toAssetTypeEntityArray(result);
    }


    /**
     * Exact, case-sensitive name lookup in the relationship cache, giving null on a miss.
     */
    public RelationshipTypeEntity getRelationshipType(String typeName) throws RepositoryException
    {
        return relTypes.get(typeName);
    }

    /**
     * Same substring matching as getAssetTypes, applied to relationship type names.
     */
    public RelationshipTypeEntity[] getRelationshipTypes(String likeName) throws RepositoryException
    {
        Set<RelationshipTypeEntity> result = new HashSet<RelationshipTypeEntity>();
        String lowerCaseLikeName = likeName.toLowerCase();
        for (Iterator i=relTypes.values().iterator(); i.hasNext(); )
        {
            RelationshipTypeEntity type = (RelationshipTypeEntity) i.next();
            String lowerCaseTypeName = type.getName().toLowerCase();
            if (lowerCaseTypeName.indexOf(lowerCaseLikeName) != -1)
            {
                result.add(type);
            }
        }
        return RepEntityConverter.toRelationshipTypeEntityArray(result);
    }

    public CategorizationTypeEntity[] getAllCategorizationTypes() throws RepositoryException
    {
        return RepEntityConverter.toCategorizationTypeEntityArray(cTypes.values());
    }

    /**
     * Only categorization types marked asset-assignable are cached, so other types give null here
     * even when they exist in the repository.
     */
    public CategorizationTypeEntity getCategorizationType(String typeName) throws RepositoryException
    {
        return cTypes.get(typeName);
    }

    /**
     * Same case-insensitive substring rule as getAssetTypes, over the cached categorization type
     * names.
     */
    public CategorizationTypeEntity[] getCategorizationTypes(String likeName) throws RepositoryException
    {
        Set<CategorizationTypeEntity> result = new HashSet<CategorizationTypeEntity>();
        String lowerCaseLikeName = likeName.toLowerCase();
        for (Iterator i=cTypes.values().iterator(); i.hasNext(); )
        {
            CategorizationTypeEntity type = (CategorizationTypeEntity) i.next();
            String lowerCaseTypeName = type.getName().toLowerCase();
            if (lowerCaseTypeName.indexOf(lowerCaseLikeName) != -1)
            {
                result.add(type);
            }
        }
        return RepEntityConverter.toCategorizationTypeEntityArray(result);
    }

    public MetadataEntryTypeEntity[] getAllMetadataEntryTypes() throws RepositoryException
    {
        return RepEntityConverter.toMetadataEntryTypeEntityArray(entryTypes.values());
    }

    public MetadataEntryTypeEntity getMetadataEntryType(String typeName) throws RepositoryException
    {
        return entryTypes.get(typeName);
    }

    /**
     * Same case-insensitive substring rule as getAssetTypes, over the metadata entry type names.
     */
    public MetadataEntryTypeEntity[] getMetadataEntryTypes(String likeName) throws RepositoryException
    {
        Set<MetadataEntryTypeEntity> result = new HashSet<MetadataEntryTypeEntity>();
        String lowerCaseLikeName = likeName.toLowerCase();
        for (Iterator i=entryTypes.values().iterator(); i.hasNext(); )
        {
            MetadataEntryTypeEntity type = (MetadataEntryTypeEntity) i.next();
            String lowerCaseTypeName = type.getName().toLowerCase();
            if (lowerCaseTypeName.indexOf(lowerCaseLikeName) != -1)
            {
                result.add(type);
            }
        }
        return RepEntityConverter.toMetadataEntryTypeEntityArray(result);
    }

    // Loaders

    public void loadAllTypes() throws RepositoryException, ConnectionException
    {
        // Need a service.
        if(!getRepositoryServiceProvider().isConnected()) {
            // When not connected, the method returns quietly, leaving the flag and every cache
            // exactly as they were, including data from an earlier successful load.
            return;
        }
        // The flag is cleared before the four loaders run. If any of them throws, it stays false,
        // and the caches may be only partly filled.
        loaded = false;
        // load types.
        loadAssetTypes();
        // Each loader clears and rebuilds only its own map, so a failure in a later loader leaves
        // the earlier maps fully loaded.
        loadRelationshipTypes();
        loadCategorizationTypes();
        loadMetadataEntryTypes();
        // The type map loads the mappings only once the types are loaded, so the flag is set
        // here and cleared again if the mappings or the validation fail.
        loaded = true;
        // Any exception from the mapping load or from validation resets the flag before it
        // propagates. Warnings found by validation do not count as a failure.
        try {
            // load mappings
            loadTypeMappings();
            // Validate the loaded types and mappings; problems are only logged.
            StatusReport validationReport = validateTypeLoading();
            // Only a non-empty report is printed, as one warning log entry.
            if (validationReport.hasItems())
            {
                // report problems
                log.warn(ReportPrinter.printToString(validationReport, "", ""));
            }
        } catch (Exception e) {
            loaded = false;
            throw e;
        }
     }

    // Sets the loader used by the type map
    public void setRepositoryTypeMapLoader(RepositoryTypeMapLoader typeMapLoader)
    {
        // A null loader is rejected here, before it can reach the type map.
        if(typeMapLoader == null)
        {
            String msg = MSGS.getString("args.repositorytypemaploader.null");
            throw new IllegalArgumentException(msg);
        }
        // The loader is stored in the type map, which uses it later when loadTypeMappings runs.
        typeMap.setRepositoryTypeMapLoader(typeMapLoader);
    }

    // Clear cached data
    public void clearRepositoryTypes()
    {
        // The type map's mappings are cleared along with the type caches, so a later load starts
        // from nothing.
        assetTypes.clear();
        relTypes.clear();
        cTypes.clear();
        entryTypes.clear();
        typeMap.clearTypeMappings();
        loaded = false;
    }


    /**
     * Validates the mapping of Type information. Reports WARNING statuses that indicate missing or mismatched Types
     *
     * @return status report containing WARNING statuses that indicate missing or mismatched Types
     */
    public StatusReport validateTypeLoading() throws RepositoryException
    {
        // Validation never throws for missing types; each problem becomes one WARNING item.
        // Categorization types are not checked.
        StatusReport report = new StatusReport();
        // test that all standard RepModel AssetTypes return type definitions, warn for failure
        for (RepModelTypes.AssetType type: RepModelTypes.AssetType.values()) {
            String typeName = type.getName();
            // Checks that each standard asset type name is present in the cache under exactly that
            // name.
            if (getAssetType(typeName) == null)
            {
                String msg = MSGS.getString("types.asset.nonexistent", typeName);
                report.addItem(ReportItem.Factory.newInstance(msg, ReportItem.Type.WARNING));
            }
        }
        // test that all assigned AssetTypes in the map exist as definitions, warn for failure (i.e. a mapping names something but repository has no such asset type)
        RepositoryTypeMap typeNameMap = getRepositoryTypeMap();
        // A second pass over the same standard asset types, this time resolving each one through
        // the type map.
        for (RepModelTypes.AssetType type: RepModelTypes.AssetType.values()) {
            String logicalTypeName = type.getName();
            String phyicalTypeName = typeNameMap.getAssetType(logicalTypeName);
            // Logical types with no mapping, or an empty one, are skipped. A warning is added only
            // when a mapping names a physical type that is missing from the asset cache.
            if ((!StringUtil.isEmpty(phyicalTypeName)) && (getAssetType(phyicalTypeName) == null))
            {
                String msg = MSGS.getString("types.asset.mapping.nonexistent", phyicalTypeName, logicalTypeName);
                report.addItem(ReportItem.Factory.newInstance(msg, ReportItem.Type.WARNING));
            }
        }
        // test that all standard RepModel RelationshipTypes return type
        for (RepModelTypes.RelationshipType type: RepModelTypes.RelationshipType.values()) {
            // Each standard relationship type name must be present exactly in the relationship
            // cache.
            String typeName = type.getName();
            if (getRelationshipType(typeName) == null)
            {
                String msg = MSGS.getString("types.rel.nonexistent", typeName);
                report.addItem(ReportItem.Factory.newInstance(msg, ReportItem.Type.WARNING));
            }
        }
        // test that all standard RepModel EntryTypes return type
        for (RepModelTypes.MetadataEntryType type: RepModelTypes.MetadataEntryType.values()) {
            // Each standard metadata entry type, including the one used for type map entries, must
            // be present in the entry type cache.
            String typeName = type.getName();
            if (getMetadataEntryType(typeName) == null)
            {
                String msg = MSGS.getString("types.entry.nonexistent", typeName);
                report.addItem(ReportItem.Factory.newInstance(msg, ReportItem.Type.WARNING));
            }
        }
        return report;
    }

    @Override
    protected Logger getLogger() {
        return log;
    }

    //
    // Helpers
    //

    //helpers to load in the type data

    protected void loadTypeMappings() throws RepositoryException, ConnectionException
    {
        // Mappings are cleared before each reload, so entries from an earlier load never linger
        // alongside new ones.
        typeMap.clearTypeMappings();
        typeMap.loadAllTypeMappings();
    }


    protected void loadAssetTypes() throws RepositoryException, ConnectionException
    {
        // The cache is cleared first. If the query or the UUID check fails, only the types added
        // before the failure remain.
        assetTypes.clear();
        AssetTypeCriteria criteria = new AssetTypeCriteria();
        // An empty name criterion is used to request every asset type from the repository.
        criteria.setNameCriteria("");
        try
        {
            AssetType[] types =
                    getRepositoryService().assetTypeQuery(getAuthToken(), criteria);
            for (int i=0; i<types.length; i++)
            {
                // The cast relies on the entity factory returning its AssetTypeEntityImpl, whose
                // setters are needed for the UUID and the XML fields.
                AssetTypeEntityImpl entity = (AssetTypeEntityImpl)
                        EntityFactory.createAssetTypeEntity(types[i].getID());
                entity.setName(types[i].getName());
                entity.setDisplayName(types[i].getDisplayName());
                entity.setViewerXML(types[i].getViewerXML());
                entity.setEditorXML(types[i].getEditorXML());
                // every asset type must carry a UUID in the default id space
                if (types[i].getUUIDs() == null || types[i].getUUIDs().length == 0) {
                    // A type that carries no UUIDs at all aborts the whole load.
                    String msg = MSGS.getString("types.asset.load.uuid", entity.getDisplayName());
                    log.error(msg);
                    throw new RepositoryException(msg);
                }
                // Of all the UUIDs, the one with a null or blank id space is kept; if there are
                // several, the last one wins. For example, UUIDs with id spaces "x" and "" give
                // the one with "".
                String uuid = null;
                for (EntityUUID typeUUID : types[i].getUUIDs()) {
                    if (typeUUID.getIdSpace() == null || typeUUID.getIdSpace().trim().length() == 0) {
                        uuid = typeUUID.getUUID();
                    }
                }
                // Types that have UUIDs but none in the default id space, or whose default UUID is
                // empty, also abort the load.
                if (uuid == null || uuid.length() == 0) {
                    String msg = MSGS.getString("types.asset.load.uuid", entity.getDisplayName());
                    log.error(msg);
                    throw new RepositoryException(msg);
                }
                entity.setUUID(uuid);
                // Keyed by internal name, so a duplicate name replaces the earlier entry.
                assetTypes.put(entity.getName(), entity);
            }
        }
        catch (OpenAPIException e)
        {
            String msg = MSGS.getString("types.asset.load.query");
            // The failure is passed, together with a message that marks it as a query or a
            // connection problem, to the base class's throwRepositoryException.
            throwRepositoryException(e, msg);
        }
        catch (RemoteException e)
        {
            String msg = MSGS.getString("types.asset.load.connect");
            throwRepositoryException(e, msg);
        }
    }


    protected void loadRelationshipTypes() throws RepositoryException, ConnectionException
    {
        // Rebuilt from scratch on each call, like the other caches.
        relTypes.clear();
        RelationshipTypeCriteria criteria = new RelationshipTypeCriteria();
        criteria.setNameCriteria("");
        try
        {
            RelationshipType[] types =
                    getRepositoryService().relationshipTypeQuery(getAuthToken(), criteria);
            for (int i=0; i<types.length; i++)
            {
                RelationshipTypeEntity entity =
                        EntityFactory.createRelationshipTypeEntity(types[i].getID());
                entity.setName(types[i].getName());
                entity.setDisplayName(types[i].getDisplayName());
                // The primary and secondary display labels become the source and target role
                // names.
                entity.setSourceRoleName(types[i].getDisplayPrimary());
                entity.setTargetRoleName(types[i].getDisplaySecondary());
                String direction = types[i].getDirection();
                // Any direction that matches neither bidirectional name ignoring case, including
                // null, becomes UNIDIRECTIONAL. For example, "Bidirectional" maps to
                // BIDIRECTIONAL, while "both" maps to UNIDIRECTIONAL.
                RelationshipEntity.DirectionKind kind =
                        RelationshipEntity.DirectionKind.UNIDIRECTIONAL;
                if (RelationshipEntity.DirectionKind.BIDIRECTIONAL.
                        getName().equalsIgnoreCase(direction))
                {
                    kind = RelationshipEntity.DirectionKind.BIDIRECTIONAL;
                }
                else if (RelationshipEntity.DirectionKind.ORDERED_BIDIRECTIONAL.
                        getName().equalsIgnoreCase(direction))
                {
                    kind = RelationshipEntity.DirectionKind.ORDERED_BIDIRECTIONAL;
                }
                entity.setDirectionKind(kind);
                // Keyed by name, so a duplicate name keeps the last type read.
                relTypes.put(entity.getName(), entity);
            }
        }
        catch (OpenAPIException e)
        {
            String msg = MSGS.getString("types.rel.load.query");
            throwRepositoryException(e, msg);
        }
        catch (RemoteException e)
        {
            String msg = MSGS.getString("types.rel.load.connect");
            throwRepositoryException(e, msg);
        }
    }


    protected void loadCategorizationTypes() throws RepositoryException, ConnectionException
    {
        // Cleared before rebuilding; on failure, only the types added before the failure remain.
        cTypes.clear();
        CategorizationTypeCriteria criteria = new CategorizationTypeCriteria();
        criteria.setNameCriteria("");
        try
        {
            // cidMap records each categorization's ID mapped to its parent's ID. cesMap holds
            // every created entity by ID across all types, so parents are linked only after every
            // type has been read.
            Map<Long, Long> cidMap = new HashMap<Long, Long>();
            Map<Long, CategorizationEntity> cesMap = new HashMap<Long, CategorizationEntity>();
            CategorizationType[] catTypes =
                    getRepositoryService().categorizationTypeQuery(getAuthToken(), criteria);
            for (int i=0; i<catTypes.length; i++)
            {
                // Types that are not asset-assignable are skipped entirely, and no categorizations
                // are read for them.
                if (catTypes[i].isAssetAssignable())
                {
                    CategorizationTypeEntity entity =
                            EntityFactory.createCategorizationTypeEntity(catTypes[i].getID());
                    entity.setName(catTypes[i].getName());
                    entity.setDisplaySingular(catTypes[i].getDisplaySingular());
                    entity.setDisplayPlural(catTypes[i].getDisplayPlural());
                    boolean isActiveOnly = true;
                    boolean isFullTree = true;
                    // Requests only active categorizations, across the whole tree of each type,
                    // with one repository call per type.
                    Categorization[] cats =
                            getRepositoryService().categorizationReadByType(getAuthToken(),
                                    catTypes[i], isActiveOnly, isFullTree);
                    // A type with no categorizations is still cached, but setCategorizations is
                    // never called for it.
                    if (cats != null && cats.length > 0)
                    {
                        List<CategorizationEntity> ces = new ArrayList<CategorizationEntity>();
                        for (int j=0; j<cats.length; j++)
                        {
                            CategorizationEntity ce =
                                    EntityFactory.createCategorizationEntity(cats[j].getID());
                            ce.setName(cats[j].getName());
                            ce.setDisplayName(cats[j].getDisplayName());
                            ce.setType(entity);
                            ce.setLevel(cats[j].getLevel());
                            ces.add(ce);
                            // Stored under the entity's ID, which is created from the repository
                            // ID, so parent IDs read from the repository can find it in the
                            // linking loop.
                            cesMap.put(ce.getID(), ce);
                            // Only categorizations that have a parent get a cidMap entry; root
                            // categorizations are left without a super.
                            if (cats[j].get_super() != null)
                            {
                                cidMap.put(ce.getID(), cats[j].get_super().getID());
                            }
                        }
                        entity.setCategorizations(ces);
                    }
                    cTypes.put(entity.getName(), entity);
                }
            }
            // link each categorization to its parent
            Iterator i = cidMap.keySet().iterator();
            while (i.hasNext())
            {
                Long catID = (Long) i.next();
                Long parentID = cidMap.get(catID);
                CategorizationEntity ce = cesMap.get(catID);
                CategorizationEntity ceParent = cesMap.get(parentID);
                // A parent that was not loaded, for example an inactive one or one belonging to a
                // skipped type, leaves the child unlinked without any error.
                if (ce != null && ceParent != null)
                {
                    ce.setSuper(ceParent);
                }
            }
        }
        catch (OpenAPIException e)
        {
            String msg = MSGS.getString("types.category.load.query");
            throwRepositoryException(e, msg);
        }
        catch (RemoteException e)
        {
            String msg = MSGS.getString("types.category.load.connect");
            throwRepositoryException(e, msg);
        }
    }


    protected void loadMetadataEntryTypes() throws RepositoryException, ConnectionException
    {
        // Rebuilt from scratch, with an empty name criterion selecting every metadata entry type.
        entryTypes.clear();
        MetadataEntryTypeCriteria criteria = new MetadataEntryTypeCriteria();
        criteria.setNameCriteria("");
        try
        {
            MetadataEntryTypeSummary[] types =
                    getRepositoryService().metadataEntryTypeQuery(getAuthToken(), criteria);
            for (int i=0; i<types.length; i++)
            {
                // The cast to the impl class gives access to the setters for content type,
                // escaping, indexing and validation.
                MetadataEntryTypeEntityImpl entity = (MetadataEntryTypeEntityImpl)
                        EntityFactory.createMetadataEntryTypeEntity(types[i].getID());
                entity.setName(types[i].getName());
                entity.setContentType(types[i].getContentType());
                entity.setEscaping(types[i].getEscaping());
                entity.setIndexingClassArgs(types[i].getIndexingClassArgs());
                entity.setIndexingClassName(types[i].getIndexingClassname());
                entity.setIndexed(types[i].isIndexed());
                entity.setValidated(types[i].isValidated());

                // Keyed by name, which validateTypeLoading uses to look up the standard entry
                // types.
                entryTypes.put(entity.getName(), entity);
            }
        }
        catch (OpenAPIException e)
        {
            String msg = MSGS.getString("types.entry.load.query");
            throwRepositoryException(e, msg);
        }
        catch (RemoteException e)
        {
            String msg = MSGS.getString("types.entry.load.connect");
            throwRepositoryException(e, msg);
        }
    }
}
