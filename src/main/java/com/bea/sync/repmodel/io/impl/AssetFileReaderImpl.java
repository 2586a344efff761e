/*
 * Loads a zip archive of per-entity XML entries into in-memory maps, then links them into assets
 * with types, relationships and attached metadata. setTypeManager is meant to run first: it seeds
 * the asset, relationship and metadata-entry type maps from the repository, and type entries found
 * in the archive then replace repository types with the same ID. read(File) opens the zip,
 * read(ZipFile) sorts each entry by a path marker in its name and parses it with JDOM, and three
 * post-processing passes then set asset types, build relationships from each asset's relationship
 * proxies, and apply metadata entries to their assets. All results live in instance fields, so a
 * second read adds to the earlier contents rather than replacing them.
 */
package com.bea.sync.repmodel.io.impl;

import com.bea.sync.common.util.JDOMUtil;
import com.bea.sync.common.util.ResourceUtil;
import com.bea.sync.common.util.StringUtil;
import com.bea.sync.exception.InternalFailureException;
import com.bea.sync.repmodel.entity.ArtifactEntity;
import com.bea.sync.repmodel.entity.ArtifactStoreEntity;
import com.bea.sync.repmodel.entity.AssetConstants;
import com.bea.sync.repmodel.entity.AssetEntity;
import com.bea.sync.repmodel.entity.AssetTypeEntity;
import com.bea.sync.repmodel.entity.CustomDataEntity;
import com.bea.sync.repmodel.entity.EntityFactory;
import com.bea.sync.repmodel.entity.EntitySourceData;
import com.bea.sync.repmodel.entity.MetadataEntryEntity;
import com.bea.sync.repmodel.entity.MetadataEntryTypeEntity;
import com.bea.sync.repmodel.entity.RelationshipEntity;
import com.bea.sync.repmodel.entity.RelationshipEntityProxy;
import com.bea.sync.repmodel.entity.RelationshipTypeEntity;
import com.bea.sync.repmodel.entity.impl.ArtifactStoreEntityImpl;
import com.bea.sync.repmodel.entity.impl.AssetEntityImpl;
import com.bea.sync.repmodel.io.AssetFileReader;
import com.bea.sync.repmodel.rep.RepositoryException;
import com.bea.sync.repmodel.rep.RepositoryTypes;
import com.bea.sync.repmodel.types.RepModelTypes;
import com.bea.sync.repmodel.util.AssetEntityHelper;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.apache.log4j.Logger;
import org.jdom.Document;
import org.jdom.JDOMException;

/**
 * Reads the asset export file to retrieve the exported assets and their
 * enclosing artifacts.  Then makes the loaded items available to the caller.
 */
public class AssetFileReaderImpl implements AssetFileReader {

    ///////////////////////////////////////////////////////////////////////////
    // Private Variables
    ///////////////////////////////////////////////////////////////////////////
    private static final long INTERNAL_WSDL_SUMMARY_ENTRY_TYPE_ID =     RepModelTypes.MetadataEntryType.INTERNAL_WSDL_SUMMARY.getCode();
    /**
     * These codes and the WSDL summary code above choose which branch of
     * postProcessMetadataEntries handles an entry; an entry whose type ID matches none of them is
     * only logged.
     */
    private static final long INTERNAL_SYNC_STORE_ENTRY_TYPE_ID =       RepModelTypes.MetadataEntryType.INTERNAL_SYNC_STORE.getCode();
    private static final long INTERNAL_ARTIFACT_STORE_ENTRY_TYPE_ID =   RepModelTypes.MetadataEntryType.INTERNAL_ARTIFACT_STORE.getCode();
    private static final long IMPORT_INFORMATION_ENTRY_TYPE_ID =        RepModelTypes.MetadataEntryType.IMPORT_INFORMATION.getCode();

    /**
     * Used to take the last path segment of zip entry names and of artifact store URIs.
     */
    private static final String PATH_SEPARATOR = "/";
    /**
     * The same charset encodes import-information content to bytes and decodes it again for
     * Properties, so non-ASCII characters survive the round trip.
     */
    private static final String ENCODING_CHARSET_NAME = "UTF-8";
    private final static ResourceUtil MSGS = new ResourceUtil(AssetFileReaderImpl.class);
    private final static Logger log = Logger.getLogger(AssetFileReaderImpl.class);

    /**
     * Keyed by asset ID; deleted assets never enter, and a later entry with an ID already present
     * replaces the earlier asset.
     */
    private final Map<Long, AssetEntity> assets = new HashMap<Long, AssetEntity>();
    /**
     * Filled only by postProcessExtractRelationships and handed out as is by getRelationships.
     */
    private final Set<RelationshipEntity> relationships = new HashSet<RelationshipEntity>();
    /**
     * Held until post-processing because an entry can only be applied once its asset is in the
     * assets map; entries whose XML failed to load are kept here as well.
     */
    private final Set<MetadataEntryEntity> metadataEntries = new HashSet<MetadataEntryEntity>();
    /**
     * Filled from the repository in setTypeManager and from archive entries in read;
     * post-processing looks up each asset's type ID here.
     */
    private final Map<Long, AssetTypeEntity> assetTypes = new HashMap<Long, AssetTypeEntity>();
    private final Map<Long, RelationshipTypeEntity> relationshipTypes = new HashMap<Long, RelationshipTypeEntity>();
    /**
     * Only ever filled from the repository; used solely to give a readable name when an unknown
     * metadata entry is logged.
     */
    private final Map<Long, MetadataEntryTypeEntity> entryTypes = new HashMap<Long, MetadataEntryTypeEntity>();

    // These are not considered "public" constants and should not be used
    // externally.
    private static final String ZIPENTRY_ASSET = "/asset/";
    /**
     * Together with ZIPENTRY_ASSET, these are matched anywhere in an entry name, not only as a
     * prefix; "/assetType/" does not contain "/asset/", so "x/assetType/5.xml" reaches the
     * asset-type branch and not the asset branch.
     */
    private static final String ZIPENTRY_METADATENTRY = "/metadataentry/";
    private static final String ZIPENTRY_ASSETTYPE = "/assetType/";
    private static final String ZIPENTRY_RELTYPE = "/relationshipType/";
    private static final String XML_EXT = ".xml";

    /**
     * Keys read from import-information content to build EntitySourceData; a key absent from the
     * content yields null for that field.
     */
    private static final String ENTITYSOURCE_SOURCE = "source";
    private static final String ENTITYSOURCE_TOOLING_NAME = "tooling-name";
    private static final String ENTITYSOURCE_TOOLING_VER = "tooling-version";

    ///////////////////////////////////////////////////////////////////////////
    // Public Methods
    ///////////////////////////////////////////////////////////////////////////
    public void setTypeManager(RepositoryTypes mgr) {
        // Without a manager no type could be resolved, so null is rejected before any map is
        // touched.
        if (mgr == null) throw new IllegalArgumentException(MSGS.getString("args.reptypes.null"));

        // Load ALL asset types known to the repository.
        try {
            // Each type is put by its ID, so a repeated ID keeps the last one in the array.
            AssetTypeEntity[] aTypes = mgr.getAllAssetTypes();
            for (int i = 0; i < aTypes.length; i++) {
                assetTypes.put(aTypes[i].getID(), aTypes[i]);
            }
        } catch (RepositoryException e) {
            String msg = MSGS.getString("read.types_load.assets.sync_error");
            log.error(msg, e);
            // Throwing here leaves the relationship and metadata-entry type maps unloaded, while
            // any asset types already put stay in the map.
            throw new IllegalArgumentException(msg, e);
        }

        // The same goes for relationship types
        try {
            RelationshipTypeEntity[] rTypes = mgr.getAllRelationshipTypes();
            for (int i = 0; i < rTypes.length; i++) {
                relationshipTypes.put(rTypes[i].getID(), rTypes[i]);
            }
        } catch (RepositoryException e) {
            String msg = MSGS.getString("read.types_load.rels.sync_error");
            log.error(msg, e);
            // Asset types loaded above remain in place; only the relationship and metadata-entry
            // steps are cut short.
            throw new IllegalArgumentException(msg, e);
        }

        // .. and for metadata entries
        try {
            MetadataEntryTypeEntity[] eTypes = mgr.getAllMetadataEntryTypes();
            for (int i = 0; i < eTypes.length; i++) {
                entryTypes.put(eTypes[i].getID(), eTypes[i]);
            }
        } catch (RepositoryException e) {
            String msg = MSGS.getString("read.types_load.metadataentries.sync_error");
            log.error(msg, e);
            throw new IllegalArgumentException(msg, e);
        }
    }

    /**
     * HashMap.values() is a view of the map, so the returned collection reflects any later read.
     */
    public Collection<AssetEntity> getAssets() {
        return assets.values();
    }

    /**
     * The internal set itself is returned, so changes by the caller reach this reader's state.
     */
    public Collection<RelationshipEntity> getRelationships() {
        return relationships;
    }

    public void read(File file) throws IOException {
        // Checks...
        if (file == null) throw new IllegalArgumentException(MSGS.getString("args.read.file.null"));
        // A non-null, existing file is required up front; a file that exists but is not a readable
        // zip fails later with an IOException from ZipFile.
        if (!file.exists()) throw new IllegalArgumentException(MSGS.getString("args.read.file.not_exist", file));

        // Do the reading...
        read(new ZipFile(file));  // this closes

        // Post processing
        postProcessSetAssetTypes();
        // Each pass walks every asset in the map, including those from earlier reads; asset types
        // are set first, and metadata entries are applied last so the artifact-kind fixup sees all
        // custom data.
        postProcessExtractRelationships();
        postProcessMetadataEntries();
    }

    /**
     * Reads all recognized entries of the zip file and closes it.
     */
    protected void read(ZipFile zipFile) throws IOException {
        // Iterates the contents of the Zip file making it possible
        // to read "entries" one at a time.
        try {
            ZipEntry entry;
            String entryName;
            // Entries are tested against the asset, metadata-entry, asset-type and
            // relationship-type markers in that order; a name matching none, such as an unrelated
            // file, is ignored.
            Enumeration zipEntries = zipFile.entries();
            while (zipEntries.hasMoreElements()) {
                entry = (ZipEntry)zipEntries.nextElement();
                entryName = entry.getName();  // this name should include the path in the zip file

                if (entryName.indexOf(ZIPENTRY_ASSET) != -1) {
                    // The entity is created with the ID parsed from the entry name; a matching
                    // name without a numeric ID before ".xml" throws out of read, and the finally
                    // block still closes the zip.
                    AssetEntity entity = EntityFactory.createAssetEntity(parseEntityID(entry));
                    try {
                        // A parse failure is logged and the entry is skipped, so no asset
                        // without its XML applied is stored.
                        processEntity(parseEntity(zipFile, entry), entity);
                    } catch (InternalFailureException e) {
                        log.error(MSGS.getString("read.zip.asset.error", entryName), e);
                        continue;
                    }

                    // Deleted assets are parsed but not stored, so relationships and metadata
                    // entries that point at them later find no asset.
                    if (entity.getActiveStatus() != AssetConstants.ActiveStatus.DELETED) {
                        assets.put(entity.getID(), entity);
                    }
                } else if (entryName.indexOf(ZIPENTRY_METADATENTRY) != -1) {
                    // Unlike the other branches, a failed parse does not skip the entry: the
                    // partly filled metadata entry is still added below.
                    MetadataEntryEntity entity = EntityFactory.createMetadataEntryEntity(parseEntityID(entry));
                    try {
                        processEntity(parseEntity(zipFile, entry), entity);
                    } catch (InternalFailureException e) {
                        log.error(MSGS.getString("read.zip.metadataentry.error", entryName), e);
                    }

                    // this is applied later.
                    metadataEntries.add(entity);
                } else if (entryName.indexOf(ZIPENTRY_ASSETTYPE) != -1) {
                    // Putting the archive's type by ID replaces a repository type with the same
                    // ID, so post-processing uses the archive's version.
                    AssetTypeEntity entity = EntityFactory.createAssetTypeEntity(parseEntityID(entry));
                    try {
                        processEntity(parseEntity(zipFile, entry), entity);
                    } catch (InternalFailureException e) {
                        log.error(MSGS.getString("read.zip.assettype.error", entryName), e);
                        continue;
                    }

                    // this needs to be mapped.
                    assetTypes.put(entity.getID(), entity);
                } else if (entryName.indexOf(ZIPENTRY_RELTYPE) != -1) {
                    // These types are looked up by the relationship proxies' type IDs in
                    // postProcessExtractRelationships.
                    RelationshipTypeEntity entity = EntityFactory.createRelationshipTypeEntity(parseEntityID(entry));
                    try {
                        processEntity(parseEntity(zipFile, entry), entity);
                    } catch (InternalFailureException e) {
                        log.error(MSGS.getString("read.zip.reltype.error", entryName), e);
                        continue;
                    }

                    // these are ultimately used to build up the relationships.
                    relationshipTypes.put(entity.getID(), entity);
                }
            }
        } finally {
            // Runs on every exit, including a NumberFormatException or IllegalArgumentException
            // from parseEntityID, so the archive is never left open.
            zipFile.close();
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // Protected and Private Methods
    ///////////////////////////////////////////////////////////////////////////

    protected long parseEntityID(ZipEntry entry) {
        // an entry's name is in the form "prefix/#.xml" where
        // # is the ID of the entry.  This hack extracts it.
        String id = null;
        if (entry != null && entry.getName() != null) {
            String entryName = entry.getName();
            // For "export/asset/1024.xml", startAt points just after the last slash and endAt at
            // ".xml", so the substring is "1024"; a name with no slash starts at index 0.
            int startAt = entryName.lastIndexOf(PATH_SEPARATOR) + 1;
            int endAt = entryName.lastIndexOf(".xml");
            // A name such as "asset/.xml", where startAt equals endAt, or one without ".xml"
            // leaves id null and is rejected below.
            if (startAt < endAt) {
                id = entryName.substring(startAt, endAt);
            }
        }

        if (id == null) throw new IllegalArgumentException(MSGS.getString("read.zip.parse", entry));
        // A non-numeric segment such as "abc" makes Long.valueOf throw NumberFormatException,
        // which read(ZipFile) does not catch.
        return Long.valueOf(id);
    }

    /**
     * Both JDOM and I/O failures are logged and rethrown as InternalFailureException, which
     * read(ZipFile) catches per entry so one bad entry does not end the whole read.
     */
    protected Document parseEntity(ZipFile zipFile, ZipEntry entry) throws InternalFailureException {
        Document doc = null;
        BufferedInputStream istream = null;
        try {
            istream = new BufferedInputStream(zipFile.getInputStream(entry));
            doc = JDOMUtil.createDocument(istream);
        } catch(JDOMException e) {
            log.error(MSGS.getString("read.zip.jdom_error", entry.getName()), e);
            throw new InternalFailureException(e);
        } catch(IOException e) {
            log.error(MSGS.getString("read.zip.io_error", entry.getName()), e);
            throw new InternalFailureException(e);
        } finally {
            if (istream != null) {
                try {
                    istream.close();
                } catch(IOException e) {
                    // A failure to close is only logged; the parsed document is still returned.
                    log.error("Error closing input stream for zip entry '"+entry.getName()+"'.", e);
                }
            }
        }

        return doc;
    }

    /**
     * A null document or entity leaves the entity holding only its ID; an InternalFailureException
     * from fromXML is handled by the caller like a parse failure.
     */
    protected void processEntity(Document doc, AssetEntity asset) throws InternalFailureException {
        if (doc != null && asset != null) {
            asset.fromXML(doc);
        }
    }

    protected void processEntity(Document doc, MetadataEntryEntity entry) throws InternalFailureException {
        if (doc != null && entry != null) {
            entry.fromXML(doc);
        }
    }

    protected void processEntity(Document doc, AssetTypeEntity assetType) throws InternalFailureException {
        if (doc != null && assetType != null) {
            assetType.fromXML(doc);
        }
    }

    protected void processEntity(Document doc, RelationshipTypeEntity relType) throws InternalFailureException {
        if (doc != null && relType != null) {
            relType.fromXML(doc);
        }
    }

    /**
     * A relationship is built only when both its source and target assets are in the map, meaning
     * present in the archive and not deleted; proxies to any other asset are dropped without
     * logging.
     */
    private void postProcessExtractRelationships() {
        AssetEntityImpl ae;
        RelationshipTypeEntity relType;
        AssetEntity source;
        AssetEntity target;

        Iterator i = assets.values().iterator();
        while (i.hasNext()) {
            // Every stored asset and each of its relationships are cast to the implementation
            // types, so the map may hold only AssetEntityImpl instances with
            // RelationshipEntityProxy relationships.
            ae = (AssetEntityImpl)i.next();
            Iterator j = ae.getRelationships().iterator();
            while (j.hasNext()) {
                RelationshipEntityProxy proxy = (RelationshipEntityProxy)j.next();
                source = (AssetEntity)assets.get(proxy.getSourceID());
                target = (AssetEntity)assets.get(proxy.getTargetID());

                if (source != null && target != null) {
                    relType = relationshipTypes.get(proxy.getTypeID());
                    // A missing relationship type is logged but the relationship is still created,
                    // with a null type.
                    if (relType == null) {
                        log.error(MSGS.getString("read.types.reltype.not_found", proxy.getTypeID()));
                    }
                    relationships.add(EntityFactory.createRelationshipEntity(source, target, relType));
                }
            }
        }
    }

    /**
     * Sets the one asset type of each stored asset from its type ID.
     */
    private void postProcessSetAssetTypes() {
        AssetEntityImpl ae;
        AssetTypeEntity aType;
        Iterator i = assets.values().iterator();
        while (i.hasNext()) {
            ae = (AssetEntityImpl)i.next();
            // There's exactly one asset type per asset
            aType = (AssetTypeEntity)assetTypes.get(ae.getTypeID());
            // A missing type is logged and null is set, so later code can meet an asset with no
            // type.
            if (aType == null) {
                log.error(MSGS.getString("read.types.assettype.not_found", ae.getTypeID()));
            }
            ae.setType(aType);
        }
    }

    private void postProcessMetadataEntries() {
        MetadataEntryEntity me;
        AssetEntity asset;
        Iterator i = metadataEntries.iterator();
        while (i.hasNext()) {
            me = (MetadataEntryEntity)i.next();
            long entryID = me.getEntryID();
            long assetID = me.getAssetID();
            asset = assets.get(assetID);
            // Entries for an asset absent from the map, including deleted ones, are logged and
            // otherwise ignored.
            if (asset == null) {
                log.error(MSGS.getString("read.metadatentry.id_not_found", me.getAssetID()));
            }
            else if (me.getEntryTypeID() == INTERNAL_SYNC_STORE_ENTRY_TYPE_ID) {
                ((AssetEntityImpl)asset).getCustomDataEntity().fromMetadataEntry(me);
            } 
            else if (me.getEntryTypeID() == INTERNAL_ARTIFACT_STORE_ENTRY_TYPE_ID) {
                Iterator j = asset.getArtifacts().iterator();
                ArtifactEntity artifact;
                while (j.hasNext()) {
                    artifact = (ArtifactEntity)j.next();
                    if (artifact instanceof ArtifactStoreEntity) {
                        String uri = ((ArtifactStoreEntity)artifact).getURI();
                        // For a URI such as "store/artifacts/77" this gives "77", compared with
                        // the entry ID as a decimal string; a URI without a slash is compared
                        // whole.
                        String meID = uri.substring(uri.lastIndexOf(PATH_SEPARATOR)+1);
                        // The URI test and the name fallback are both checked on each artifact in
                        // one loop, so an earlier artifact matching by name wins over a later one
                        // matching by URI.
                        if (meID.equals(Long.toString(entryID))) {
                            ((ArtifactStoreEntityImpl)artifact).fromMetadataEntry(me);
                            break;
                        }
                        // If the uri probe didn't work, then fall back on the name.
                        else if (me.getName().equals(artifact.getName())) {
                                ((ArtifactStoreEntityImpl)artifact).fromMetadataEntry(me);
                                // Only the first matching artifact receives the entry.
                                break;
                        }
                    }
                }
            }
            else if (me.getEntryTypeID() == INTERNAL_WSDL_SUMMARY_ENTRY_TYPE_ID) {
                Iterator j = asset.getArtifacts().iterator();
                ArtifactEntity artifact;
                while (j.hasNext()) {
                    artifact = (ArtifactEntity)j.next();
                    if (artifact instanceof ArtifactStoreEntity) {
                        String name = ((ArtifactStoreEntity)artifact).getName();
                        if (name.equals(me.getName())) {
                            ((ArtifactStoreEntityImpl)artifact).fromMetadataEntry(me);
                            // This kind can still be replaced by the fixup pass below when the
                            // asset carries an ARTIFACT_KIND custom property.
                            artifact.setKind("WSDL_SUMMARY");
                            break;
                        }
                    }
                }
            }
            else if (me.getEntryTypeID() == IMPORT_INFORMATION_ENTRY_TYPE_ID) {
                // The import information is stored as properties in the MDE
                // content; it becomes the asset's source data.
                String content = me.getContent();
                // Empty content leaves the asset's source data unchanged.
                if (!StringUtil.isEmpty(content)) {
                    ByteArrayInputStream bais = null;
                    try {
                        bais = new ByteArrayInputStream(content.getBytes(ENCODING_CHARSET_NAME));
                        Properties props = new Properties();
                        // Content like "source=x" followed by "tooling-name=y" on separate lines
                        // gives source "x", tooling name "y" and a null tooling version.
                        props.load(new InputStreamReader(bais, ENCODING_CHARSET_NAME));
                        String sourceName = props.getProperty(ENTITYSOURCE_SOURCE);
                        String toolingName = props.getProperty(ENTITYSOURCE_TOOLING_NAME);
                        String toolingVersion = props.getProperty(ENTITYSOURCE_TOOLING_VER);
                        EntitySourceData sourceData = new EntitySourceData(sourceName, toolingName, toolingVersion);
                        ((AssetEntityImpl)asset).setSourceData(sourceData);
                    } catch(IOException e) {
                        // On a read failure the asset keeps whatever source data it had.
                        log.error(MSGS.getString("read.metadatentry.load_io_error", me.getAssetID()), e);
                    } finally {
                        if (bais != null) {
                            try {
                                bais.close();
                            } catch(IOException ignore) {}
                        }
                    }
                }
            }
            else {
                // Use the entry type ID in the case where we couldn't find the entry type itself.
                MetadataEntryTypeEntity entryType = (MetadataEntryTypeEntity)this.entryTypes.get(me.getEntryTypeID());
                // The readable type name is logged when the repository knows the type, otherwise
                // the raw type ID.
                log.error(MSGS.getString("read.metadatentry.unknown", (entryType != null? entryType.getName() : me.getEntryTypeID())));
            }
        }

        // post fixup of the artifact kind for artifact-holding assets.
        AssetEntityImpl ae;
        // Runs only after every metadata entry has been applied, so custom data from sync-store
        // entries is in place and this kind overrides kinds set above, including "WSDL_SUMMARY".
        String kind;
        for (Iterator i1 = assets.values().iterator(); i1.hasNext();) {
            ae = (AssetEntityImpl)i1.next();
            if (AssetEntityHelper.isArtifactAsset(ae)) {
                kind = (String)ae.getCustomProperty(CustomDataEntity.SyncProperty.ARTIFACT_KIND.getName());
                // Assets without a non-empty ARTIFACT_KIND keep the kinds their artifacts already
                // have.
                if (!StringUtil.isEmpty(kind)) {
                    for (ArtifactEntity artifact : ae.getArtifacts()) {
                       if (artifact instanceof ArtifactStoreEntity) {
                           artifact.setKind(kind);
                       }
                    }
                }
            }
        }
    }

}
