/*
 * Stand-in for the repository server's client library (com.renrevik.registry.openapi), written from
 * its callers in this project: only the members they use. See README.md.
 */
package com.renrevik.registry.openapi.service.v300;

import com.bea.sync.repmodel.entity.ArtifactEntity;
import com.bea.sync.repmodel.entity.AssetConstants;
import com.bea.sync.repmodel.entity.AssetTypeEntity;
import com.bea.sync.repmodel.entity.EntityFactory;
import com.bea.sync.repmodel.entity.MetadataEntryEntity;
import com.bea.sync.repmodel.entity.RelationshipEntityProxy;
import com.bea.sync.repmodel.entity.RelationshipTypeEntity;
import com.bea.sync.repmodel.entity.impl.ArtifactFileEntityImpl;
import com.bea.sync.repmodel.entity.impl.ArtifactStoreEntityImpl;
import com.bea.sync.repmodel.entity.impl.AssetEntityImpl;
import com.bea.sync.repmodel.entity.impl.AssetTypeEntityImpl;
import com.bea.sync.repmodel.entity.impl.MetadataEntryEntityImpl;
import com.bea.sync.repmodel.types.RepModelTypes;
import com.renrevik.registry.openapi.entity.Asset;
import com.renrevik.registry.openapi.entity.AssetType;
import com.renrevik.registry.openapi.entity.EntityUUID;
import com.renrevik.registry.openapi.entity.FileInfo;
import com.renrevik.registry.openapi.entity.MetadataEntrySummary;
import com.renrevik.registry.openapi.entity.RelationshipType;
import com.renrevik.registry.openapi.query.AssetCriteria;
import com.renrevik.registry.openapi.query.SearchTerm;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Properties;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.filter.ElementFilter;
import org.jdom.input.SAXBuilder;
import org.jdom.output.XMLOutputter;

/**
 * Import and export of the zip bundles of the lightweight format: entities/asset/&lt;id&gt;.xml,
 * entities/metadataentry/&lt;id&gt;.xml, entities/assetType/&lt;id&gt;.xml and
 * entities/relationshipType/&lt;id&gt;.xml, in the XML of the project's repmodel entities, and
 * meta-inf/parameters.properties with the saver.asset.props.* parameters of an import.
 */
final class Bundles {
    private static final String PARAM = "saver.asset.props.";
    /** The entry types an import writes; an updated asset loses its earlier entries of these types. */
    private static final List<String> IMPORTED_TYPES = new ArrayList<String>();
    static {
        for (RepModelTypes.MetadataEntryType t : RepModelTypes.MetadataEntryType.values()) {
            if (t != RepModelTypes.MetadataEntryType.SYNC_TYPEMAP) IMPORTED_TYPES.add(t.getName());
        }
    }

    /**
     * Imports a bundle: its types are added, or update the types with their name; its assets are
     * added, or update the assets with their UUID (or, for the ids listed as updates, their id, or
     * else the asset of their type that stores an artifact with the SFID of one of theirs);
     * the orphans are deleted. An asset or relationship whose type the bundle carries gets the
     * repository's type of that name, else the type with its type id. Returns the result status, which
     * maps each local id of the bundle to the id and UUID in the repository.
     */
    static String importBundle(RegistryState s, byte[] zip, long user) throws Exception {
        Properties params = new Properties();
        Map<Long, AssetEntityImpl> bundled = new LinkedHashMap<Long, AssetEntityImpl>();
        Map<Long, List<MetadataEntryEntity>> bundledEntries = new HashMap<Long, List<MetadataEntryEntity>>();
        List<AssetTypeEntity> bundledTypes = new ArrayList<AssetTypeEntity>();
        List<RelationshipTypeEntity> bundledRelTypes = new ArrayList<RelationshipTypeEntity>();
        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip))) {
            for (ZipEntry z; (z = in.getNextEntry()) != null; ) {
                String name = z.getName();
                byte[] data = readAll(in);
                if (name.endsWith("parameters.properties")) {
                    params.load(new ByteArrayInputStream(data));
                } else if (name.contains("/asset/")) {
                    AssetEntityImpl ae = (AssetEntityImpl) EntityFactory.createAssetEntity(id(name));
                    ae.fromXML(document(data));
                    bundled.put(ae.getID(), ae);
                } else if (name.contains("/metadataentry/")) {
                    MetadataEntryEntity me = EntityFactory.createMetadataEntryEntity(id(name));
                    me.fromXML(document(data));
                    if (!bundledEntries.containsKey(me.getAssetID())) bundledEntries.put(me.getAssetID(), new ArrayList<MetadataEntryEntity>());
                    bundledEntries.get(me.getAssetID()).add(me);
                } else if (name.contains("/assetType/")) {
                    AssetTypeEntity te = EntityFactory.createAssetTypeEntity(id(name));
                    te.fromXML(document(data));
                    bundledTypes.add(te);
                } else if (name.contains("/relationshipType/")) {
                    RelationshipTypeEntity te = EntityFactory.createRelationshipTypeEntity(id(name));
                    te.fromXML(document(data));
                    bundledRelTypes.add(te);
                }
            }
        }
        // bundle type id to repository type id
        Map<Long, Long> typeIDs = new HashMap<Long, Long>(), relTypeIDs = new HashMap<Long, Long>();
        for (AssetTypeEntity te : bundledTypes) {
            AssetType type = null;
            for (AssetType t : s.assetTypes.values()) if (t.getName().equals(te.getName())) type = t;
            if (type == null) {
                type = new AssetType();
                type.setID(s.nextId());
                type.setName(te.getName());
                type.setDisplayName(te.getName());
                type.setUUIDs(new EntityUUID[] { RegistryState.uuid((te.getUUID() == null ? UUID.randomUUID() : te.getUUID()).toString()) });
                s.assetTypes.put(type.getID(), type);
            }
            type.setEditorXML(((AssetTypeEntityImpl) te).getEditorXML());
            type.setViewerXML(te.getViewerXML());
            typeIDs.put(te.getID(), type.getID());
        }
        for (RelationshipTypeEntity te : bundledRelTypes) {
            RelationshipType type = null;
            for (RelationshipType t : s.relTypes.values()) if (t.getName().equals(te.getName())) type = t;
            if (type == null) {
                type = new RelationshipType();
                type.setID(s.nextId());
                type.setName(te.getName());
                type.setDisplayName(te.getDisplayName());
                s.relTypes.put(type.getID(), type);
            }
            type.setDirection(te.getDirectionKind().getName());
            type.setDisplayPrimary(te.getSourceRoleName());
            type.setDisplaySecondary(te.getTargetRoleName());
            relTypeIDs.put(te.getID(), type.getID());
        }
        Calendar now = RegistryState.now();
        Set<Long> updates = RegistryState.idSet(ids(params.getProperty(PARAM + "updates")));
        Map<Long, Asset> targets = new HashMap<Long, Asset>();
        Map<Long, Long> remote = new HashMap<Long, Long>();
        Element result = new Element("importResult");
        for (AssetEntityImpl ae : bundled.values()) {
            Asset a = ae.getUUID() == null ? null : s.assetByUUID(ae.getUUID().toString());
            if (a == null && updates.contains(ae.getID())) a = s.assets.get(ae.getID());
            if (a == null) a = shared(s, remote(typeIDs, Long.toString(ae.getTypeID())), bundledEntries.get(ae.getID()));
            if (a == null) {
                a = new Asset();
                a.setID(s.nextId());
                a.setUUID(ae.getUUID() == null ? UUID.randomUUID().toString() : ae.getUUID().toString());
                a.setCreatedDate(now);
                a.setCreatedByID(user);
                s.assets.put(a.getID(), a);
            }
            targets.put(ae.getID(), a);
            remote.put(ae.getID(), a.getID());
            result.addContent(new Element("entity").setAttribute("submittedID", Long.toString(ae.getID()))
                    .setAttribute("ALERID", Long.toString(a.getID())).setAttribute("UUID", a.getUUID()));
        }
        long root = remote(remote, params.getProperty(PARAM + "rootID"));
        long[] producing = ids(params.getProperty(PARAM + "producingProject"));
        String importInformation = "source=" + params.getProperty(PARAM + "cmf.import.information.source", "")
                + "\ntooling-name=" + params.getProperty(PARAM + "cmf.import.information.tooling-name", "")
                + "\ntooling-version=" + params.getProperty(PARAM + "cmf.import.information.tooling-version", "") + "\n";
        for (AssetEntityImpl ae : bundled.values()) {
            Asset a = targets.get(ae.getID());
            AssetType type = s.assetTypes.get(remote(typeIDs, Long.toString(ae.getTypeID())));
            if (type == null) throw new IllegalArgumentException("There is no asset type " + ae.getTypeID() + " (asset " + ae.getName() + ").");
            a.setName(ae.getName());
            a.setVersion(ae.getVersion());
            a.setDescription(ae.getDescription());
            a.setTypeID(type.getID());
            RegistryState.status(a, AssetConstants.ActiveStatus.ACTIVE.getCode(), AssetConstants.RegistrationStatus.PENDING_REVIEW.getCode());
            a.setUpdatedDate(now);
            a.setSubmittedDate(now);
            a.setSubmittedByID(user);
            Set<Long> projects = RegistryState.idSet(a.getProducingProjectsIDs());
            for (long p : producing) projects.add(p);
            a.setProducingProjectsIDs(ids(projects));
            if (root > 0) RegistryState.linked(s.links, a.getID()).add(root);

            for (MetadataEntrySummary e : s.entriesOf(a.getID())) {
                if (IMPORTED_TYPES.contains(e.getEntryType())) s.removeEntry(e);
            }
            // entries by their id in the bundle and by their name
            Map<Object, Long> entryIDs = new HashMap<Object, Long>();
            long information = RepModelTypes.MetadataEntryType.IMPORT_INFORMATION.getCode();
            List<MetadataEntryEntity> mes = bundledEntries.get(ae.getID());
            for (MetadataEntryEntity me : mes == null ? Collections.<MetadataEntryEntity>emptyList() : mes) {
                long id = s.addEntry(summary(s, a, me.getEntryTypeID(), me.getName()), bytes(me.getContent())).getID();
                entryIDs.put(me.getEntryID(), id);
                entryIDs.put(me.getName(), id);
                if (me.getEntryTypeID() == information) information = 0;
            }
            if (information > 0) s.addEntry(summary(s, a, information, "importInformation"), bytes(importInformation));
            List<FileInfo> files = new ArrayList<FileInfo>();
            for (ArtifactEntity art : ae.getArtifacts()) {
                FileInfo f = new FileInfo();
                f.setName(art.getName());
                f.setDisplayName(art.getDisplayName());
                f.setURI(art.getURI());
                f.setRelativeUri(art.getRelativeURI());
                f.setDownloadURI(art.getDownloadURI());
                f.setDescription(art.getDescription());
                if (art instanceof MetadataEntryEntity) {
                    Long id = entryIDs.get(((MetadataEntryEntity) art).getEntryID());
                    if (id == null) id = entryIDs.get(art.getName());
                    if (id == null) continue;
                    f.setURI(RegistryState.INTERNAL_STORE + "/asset/" + a.getID() + "/" + id);
                }
                files.add(f);
            }
            a.setFiles(s.files(files.toArray(new FileInfo[files.size()])));
        }
        // The bundle gives the relationships its assets hold as source; those other assets hold to them are kept.
        for (AssetEntityImpl ae : bundled.values()) {
            Asset a = targets.get(ae.getID());
            Map<Long, RelationshipType> rels = new LinkedHashMap<Long, RelationshipType>();
            for (RelationshipType type : s.relTypes.values()) {
                RelationshipType r = new RelationshipType();
                r.setID(type.getID());
                Set<Long> primary = RegistryState.idSet(RegistryState.ids(a, type.getID(), true));
                primary.removeAll(remote.values());
                r.setPrimaryIDs(ids(primary));
                r.setSecondaryIDs(new long[0]);
                rels.put(r.getID(), r);
            }
            for (RelationshipEntityProxy p : ae.getRelationships()) {
                RelationshipType r = rels.get(s.relType(remote(relTypeIDs, Long.toString(p.getTypeID())), p.getTypeName()).getID());
                if (p.getSourceID() == ae.getID()) {
                    Set<Long> ends = RegistryState.idSet(r.getSecondaryIDs());
                    ends.add(remote(remote, Long.toString(p.getTargetID())));
                    r.setSecondaryIDs(ids(ends));
                } else {
                    Set<Long> ends = RegistryState.idSet(r.getPrimaryIDs());
                    ends.add(remote(remote, Long.toString(p.getSourceID())));
                    r.setPrimaryIDs(ids(ends));
                }
            }
            s.setRelations(a, rels.values().toArray(new RelationshipType[rels.size()]));
        }
        for (long orphan : ids(params.getProperty(PARAM + "orphans"))) {
            Asset a = s.assets.get(orphan);
            if (a == null) continue;
            RegistryState.status(a, RegistryState.DELETED, a.getRegistrationStatus());
            RegistryState.linked(s.links, orphan).remove(root);
        }
        return new XMLOutputter().outputString(new Document(result));
    }

    /**
     * Exports the assets a query names, with their metadata entries, their asset types and the
     * types of their relationships. Query format "default" lists the assets
     * (&lt;entity id="..."/&gt;); "search" is a query document whose criteria must all hold.
     */
    static byte[] exportBundle(RegistryState s, String queryFormat, String query) throws Exception {
        Element doc = new SAXBuilder().build(new StringReader(query)).getRootElement();
        List<Asset> assets = new ArrayList<Asset>();
        List<SearchTerm> terms = new ArrayList<SearchTerm>();
        for (Iterator<?> i = doc.getDescendants(new ElementFilter()); i.hasNext(); ) {
            Element e = (Element) i.next();
            if ("default".equals(queryFormat) && e.getName().equals("entity")) {
                Asset a = s.assets.get(Long.valueOf(e.getAttributeValue("id")));
                if (a != null && a.getActiveStatus() != RegistryState.DELETED) assets.add(a);
            } else if ("search".equals(queryFormat) && e.getName().equals("criterion")) {
                SearchTerm t = new SearchTerm();
                for (Object c : e.getChildren()) {
                    Element part = (Element) c;
                    if (part.getName().equals("key")) t.setKey(part.getTextTrim());
                    if (part.getName().equals("operator")) t.setOperator(part.getTextTrim());
                    if (part.getName().equals("value")) t.setValue(part.getTextTrim());
                }
                terms.add(t);
            }
        }
        if ("search".equals(queryFormat)) {
            AssetCriteria c = new AssetCriteria();
            c.setSearchTerms(terms.toArray(new SearchTerm[terms.size()]));
            assets = AssetQuery.select(s, c);
        } else if (!"default".equals(queryFormat)) {
            throw new IllegalArgumentException("Unknown query format " + queryFormat + ".");
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        Set<Long> typeIDs = new TreeSet<Long>(), relTypeIDs = new TreeSet<Long>();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (Asset a : assets) {
                if (s.assetTypes.containsKey(a.getTypeID())) typeIDs.add(a.getTypeID());
                for (RelationshipType r : a.getRelationshipTypes()) {
                    if (r.getPrimaryIDs().length + r.getSecondaryIDs().length > 0) relTypeIDs.add(r.getID());
                }
                put(zip, "entities/asset/" + a.getID() + ".xml", entity(s, s.view(a)).toXML());
                for (MetadataEntrySummary e : s.entriesOf(a.getID())) {
                    MetadataEntryEntityImpl me = (MetadataEntryEntityImpl) EntityFactory.createMetadataEntryEntity(e.getID());
                    me.setAssetID(a.getID());
                    me.setEntryTypeID(s.entryType(e.getEntryType()).getID());
                    me.setName(e.getName());
                    me.setSFID(e.getSFID());
                    me.setContent(new String(s.content(e), StandardCharsets.UTF_8));
                    put(zip, "entities/metadataentry/" + e.getID() + ".xml", me.toXML());
                }
            }
            for (long id : typeIDs) {
                AssetType t = s.assetTypes.get(id);
                AssetTypeEntity te = EntityFactory.createAssetTypeEntity(id);
                te.setName(t.getName());
                te.setDisplayName(t.getDisplayName());
                if (t.getUUIDs().length > 0) te.setUUID(t.getUUIDs()[0].getUUID());
                te.setEditorXML(t.getEditorXML());
                te.setViewerXML(t.getViewerXML());
                put(zip, "entities/assetType/" + id + ".xml", te.toXML());
            }
            for (long id : relTypeIDs) {
                RelationshipType r = s.relTypes.get(id);
                // a type made by relationshipTypeCreate alone has no role names; its XML needs them
                put(zip, "entities/relationshipType/" + id + ".xml", EntityFactory.createRelationshipTypeEntity(id, r.getName(),
                        r.getDisplayName(), Objects.toString(r.getDisplayPrimary(), ""), Objects.toString(r.getDisplaySecondary(), ""),
                        r.getDirection()).toXML());
            }
        }
        return bytes.toByteArray();
    }

    /** The asset as a repmodel entity, whose XML is the asset document of a bundle. */
    private static AssetEntityImpl entity(RegistryState s, Asset a) {
        AssetEntityImpl ae = (AssetEntityImpl) EntityFactory.createAssetEntity(a.getID(), a.getUUID());
        ae.setName(a.getName());
        ae.setVersion(a.getVersion());
        ae.setDescription(a.getDescription());
        ae.setTypeID(a.getTypeID());
        ae.setActiveStatus(AssetConstants.getActiveStatus(a.getActiveStatus()));
        ae.setRegistrationStatus(AssetConstants.getRegistrationStatus(a.getRegistrationStatus()));
        if (a.getCreatedDate() != null) ae.setCreatedDate(a.getCreatedDate().getTime());
        if (a.getUpdatedDate() != null) ae.setUpdatedDate(a.getUpdatedDate().getTime());
        if (a.getSubmittedDate() != null) ae.setSubmittedDate(a.getSubmittedDate().getTime());
        if (a.getAcceptedDate() != null) ae.setAcceptedDate(a.getAcceptedDate().getTime());
        if (a.getRegisteredDate() != null) ae.setRegisteredDate(a.getRegisteredDate().getTime());
        for (FileInfo f : a.getFiles()) {
            MetadataEntrySummary e = s.storedArtifact(f.getURI());
            if (e != null) {
                ArtifactStoreEntityImpl st = (ArtifactStoreEntityImpl) EntityFactory.createArtifactStoreEntity(ae);
                st.setID(f.getID());
                st.setEntryID(e.getID());
                st.setURI(f.getURI());
                st.setName(f.getName());
                st.setRelativeURI(f.getRelativeUri());
                st.setDownloadURI(f.getDownloadURI());
                st.setDescription(f.getDescription());
                st.setSFID(e.getSFID());
                st.setContent(new String(s.content(e), StandardCharsets.UTF_8));
            } else {
                ArtifactFileEntityImpl af = (ArtifactFileEntityImpl) EntityFactory.createArtifactFileEntity(ae);
                af.setID(f.getID());
                af.setName(f.getName());
                af.setURI(f.getURI());
                af.setRelativeURI(f.getRelativeUri());
                af.setDownloadURI(f.getDownloadURI());
                af.setDescription(f.getDescription());
            }
        }
        for (RelationshipType r : a.getRelationshipTypes()) {
            for (long source : r.getPrimaryIDs()) ae.addRelationship(r.getID(), r.getName(), source, a.getID());
            for (long target : r.getSecondaryIDs()) ae.addRelationship(r.getID(), r.getName(), a.getID(), target);
        }
        return ae;
    }

    /** The asset of this type, not deleted, that stores an entry with the SFID of one of these, or null. */
    private static Asset shared(RegistryState s, long typeID, List<MetadataEntryEntity> mes) {
        for (MetadataEntryEntity me : mes == null ? Collections.<MetadataEntryEntity>emptyList() : mes) {
            for (MetadataEntrySummary e : s.entries.values()) {
                Asset a = s.assets.get(e.getEntityID());
                if (me.getSFID() != null && me.getSFID().equals(e.getSFID()) && a != null && a.getTypeID() == typeID
                        && a.getActiveStatus() != RegistryState.DELETED) return a;
            }
        }
        return null;
    }

    private static MetadataEntrySummary summary(RegistryState s, Asset a, long typeID, String name) throws Exception {
        MetadataEntrySummary m = new MetadataEntrySummary();
        m.setEntityTypeDef("asset");
        m.setEntityID(a.getID());
        m.setName(name);
        if (!s.entryTypes.containsKey(typeID)) throw new IllegalArgumentException("There is no metadata entry type " + typeID + ".");
        m.setEntryType(s.entryTypes.get(typeID).getName());
        return m;
    }

    private static void put(ZipOutputStream zip, String name, Document doc) throws IOException {
        zip.putNextEntry(new ZipEntry(name));
        zip.write(bytes(new XMLOutputter().outputString(doc)));
        zip.closeEntry();
    }

    private static Document document(byte[] data) throws Exception {
        return new SAXBuilder().build(new ByteArrayInputStream(data));
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    private static byte[] bytes(String text) {
        return text == null ? new byte[0] : text.getBytes(StandardCharsets.UTF_8);
    }

    /** The id in an entry name such as entities/asset/12.xml. */
    private static long id(String name) {
        return Long.parseLong(name.substring(name.lastIndexOf('/') + 1, name.lastIndexOf(".xml")));
    }

    /** The ids in a comma-separated list. */
    private static long[] ids(String list) {
        List<Long> ids = new ArrayList<Long>();
        for (String id : list == null ? new String[0] : list.split(",")) {
            if (id.trim().length() > 0) ids.add(Long.valueOf(id.trim()));
        }
        return ids(ids);
    }

    private static long[] ids(Collection<Long> ids) {
        long[] array = new long[ids.size()];
        int i = 0;
        for (long id : ids) array[i++] = id;
        return array;
    }

    /** The repository id of an id of the bundle (ids of assets or types outside it are kept). */
    private static long remote(Map<Long, Long> remote, String id) {
        if (id == null || id.trim().length() == 0) return 0;
        Long local = Long.valueOf(id.trim());
        return remote.containsKey(local) ? remote.get(local) : local;
    }
}
