/*
 * Stand-in for the repository server's client library (com.renrevik.registry.openapi), written from
 * its callers in this project: only the members they use. See README.md.
 */
package com.renrevik.registry.openapi.service.v300;

import com.bea.sync.repmodel.entity.AssetConstants;
import com.bea.sync.repmodel.types.RepModelTypes;
import com.renrevik.registry.openapi.base.OpenAPIException;
import com.renrevik.registry.openapi.entity.ArtifactStoreBean;
import com.renrevik.registry.openapi.entity.Asset;
import com.renrevik.registry.openapi.entity.AssetType;
import com.renrevik.registry.openapi.entity.AuthToken;
import com.renrevik.registry.openapi.entity.EntityUUID;
import com.renrevik.registry.openapi.entity.FileInfo;
import com.renrevik.registry.openapi.entity.ImpExpJob;
import com.renrevik.registry.openapi.entity.MetadataEntrySummary;
import com.renrevik.registry.openapi.entity.MetadataEntryTypeSummary;
import com.renrevik.registry.openapi.entity.RegistryUser;
import com.renrevik.registry.openapi.entity.RelationshipType;
import com.renrevik.registry.openapi.entity.Role;
import com.renrevik.util.flashtrax.FlashTrax;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;

/**
 * The data of the in-process repository behind one service URL. It is read from its state file
 * on first use (and again when another program has written the file since), and the service
 * writes it back after every change. Contents of metadata entries are files in a folder beside
 * it, which are also the download locations of stored artifacts. Auth tokens and import/export
 * jobs belong to the running program and are not kept.
 */
public final class RegistryState implements Serializable {
    private static final long serialVersionUID = 1L;

    static final int DELETED = AssetConstants.ActiveStatus.DELETED.getCode();
    static final String INTERNAL_STORE = "rep://METADATAENTRY";
    private static final long ADMIN_ID = 1;

    private static final Properties DEFAULTS = new Properties();
    static {
        try (InputStream in = RegistryState.class.getResourceAsStream("registry.properties")) {
            if (in != null) DEFAULTS.load(in);
        } catch (IOException e) {
            throw new ExceptionInInitializerError(e);
        }
    }
    private static final Map<String, RegistryState> OPEN = new HashMap<String, RegistryState>();
    /** Signed-in users of this program: token to {service URL, user id, time of last use}. */
    private static final Map<String, Object[]> SESSIONS = new HashMap<String, Object[]>();
    static final Map<Long, ImpExpJob> JOBS = new HashMap<Long, ImpExpJob>();
    static final Map<Long, byte[]> RESULTS = new HashMap<Long, byte[]>();

    long nextId = 50000;
    final Map<Long, Asset> assets = new TreeMap<Long, Asset>();
    final Map<Long, MetadataEntrySummary> entries = new TreeMap<Long, MetadataEntrySummary>();
    final Map<Long, AssetType> assetTypes = new TreeMap<Long, AssetType>();
    final Map<Long, RelationshipType> relTypes = new TreeMap<Long, RelationshipType>();
    final Map<Long, MetadataEntryTypeSummary> entryTypes = new TreeMap<Long, MetadataEntryTypeSummary>();
    final Map<Long, RegistryUser> users = new TreeMap<Long, RegistryUser>();
    final List<ArtifactStoreBean> stores = new ArrayList<ArtifactStoreBean>();
    final Map<String, String> settings = new TreeMap<String, String>();
    /** Asset id to the ids of the roots of the models it was imported with. */
    final Map<Long, Set<Long>> links = new HashMap<Long, Set<Long>>();
    /** Project id to the ids of the assets it extracted. */
    final Map<Long, Set<Long>> extractions = new HashMap<Long, Set<Long>>();
    /** User id to the ids of the assets the user subscribed to. */
    final Map<Long, Set<Long>> subscriptions = new HashMap<Long, Set<Long>>();
    private transient File file;
    private transient long stamp;

    /** What a freshly installed repository holds. */
    private RegistryState() {
        for (RepModelTypes.MetadataEntryType t : RepModelTypes.MetadataEntryType.values()) {
            MetadataEntryTypeSummary m = newEntryType(t.getName());
            m.setID(t.getCode());
            entryTypes.put(m.getID(), m);
        }
        ArtifactStoreBean internal = new ArtifactStoreBean();
        internal.setId(1);
        internal.setName("METADATAENTRY");
        internal.setType("ALER_CMF");
        internal.setHost("");
        internal.setBasePath("/");
        internal.setUrl(INTERNAL_STORE + "/");
        stores.add(internal);
        for (String s : new String[] { "cmee.asset.in-progress", "cmee.asset.in-progress.visible",
                "cmee.importexport.enabled", "cmee.show-system-supplied-relationships", "cmee.projecttool.advanced" }) {
            settings.put(s, "true");
        }
    }

    static String setting(String key) {
        return System.getProperty(key, DEFAULTS.getProperty(key, "")).trim();
    }

    /** The state of the repository at the given service URL. */
    static synchronized RegistryState of(String url) {
        String d = setting("renrevik.registry.dir");
        File f = new File(d.length() == 0 ? new File(System.getProperty("java.io.tmpdir"), "renrevik-registry") : new File(d),
                url.replaceAll("[^A-Za-z0-9.-]+", "_") + ".ser");
        RegistryState s = OPEN.get(url);
        if (s == null || !s.file.equals(f) || (f.exists() && f.lastModified() != s.stamp)) {
            if (f.exists()) {
                try (ObjectInputStream in = new ObjectInputStream(Files.newInputStream(f.toPath()))) {
                    s = (RegistryState) in.readObject();
                } catch (IOException | ClassNotFoundException e) {
                    throw new IllegalStateException("Cannot read the repository file " + f, e);
                }
            } else {
                s = new RegistryState();
            }
            s.file = f;
            s.stamp = f.lastModified();
            OPEN.put(url, s);
        }
        return s;
    }

    /**
     * Forgets what this program holds of every repository: its states (read again from their
     * files on next use), auth tokens and jobs, as for a program that starts anew. For tests.
     */
    public static synchronized void forget() {
        OPEN.clear();
        SESSIONS.clear();
        JOBS.clear();
        RESULTS.clear();
    }

    /** Drops the changes not yet saved (the state is read again from its file on next use). */
    void discard() {
        synchronized (RegistryState.class) {
            OPEN.values().remove(this);
        }
    }

    void save() {
        File tmp = new File(file.getPath() + ".tmp");
        file.getParentFile().mkdirs();
        try (ObjectOutputStream out = new ObjectOutputStream(Files.newOutputStream(tmp.toPath()))) {
            out.writeObject(this);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot write the repository file " + file, e);
        }
        try {
            Files.move(tmp.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot write the repository file " + file, e);
        }
        stamp = file.lastModified();
    }

    // Users and sessions

    /** The user with this name: the administrator of the settings, or one made by userCreate. */
    RegistryUser user(String name) {
        if (setting("renrevik.registry.user").equals(name)) return user(ADMIN_ID);
        for (RegistryUser u : users.values()) {
            if (u.getUserName().equals(name)) return u;
        }
        return null;
    }

    RegistryUser user(long id) {
        if (id != ADMIN_ID) return users.get(id);
        RegistryUser admin = new RegistryUser();
        admin.setID(ADMIN_ID);
        admin.setUserName(setting("renrevik.registry.user"));
        admin.setPassword(setting("renrevik.registry.password"));
        admin.setRoleTypes(new Role[] { role("admin") });
        return admin;
    }

    static Role role(String name) {
        Role r = new Role();
        r.setName(name);
        return r;
    }

    static synchronized String signIn(String url, long userID) {
        String token = UUID.randomUUID().toString();
        SESSIONS.put(token, new Object[] { url, userID, System.currentTimeMillis() });
        return token;
    }

    static synchronized void signOut(String token) {
        SESSIONS.remove(token);
    }

    /** The id of the user signed in with this token at this URL. */
    static synchronized long session(String url, AuthToken t) throws OpenAPIException {
        if (t == null || t.getToken() == null) throw new OpenAPIException(1002, "No auth token was given.");
        Object[] s = SESSIONS.get(t.getToken());
        long now = System.currentTimeMillis();
        if (s != null && now - (Long) s[2] > Long.parseLong(setting("renrevik.registry.token.minutes")) * 60000) {
            SESSIONS.remove(t.getToken());
            s = null;
        }
        if (s == null || !s[0].equals(url)) throw new OpenAPIException(1001, "The auth token has expired or is unknown.");
        s[2] = now;
        return (Long) s[1];
    }

    // Assets

    long nextId() {
        return nextId++;
    }

    static OpenAPIException refused(String message) {
        return new OpenAPIException(2000, message);
    }

    static Calendar now() {
        return Calendar.getInstance();
    }

    static EntityUUID uuid(String uuid) {
        EntityUUID u = new EntityUUID();
        u.setUUID(uuid);
        u.setIdSpace("");
        return u;
    }

    @SuppressWarnings("unchecked")
    static <T> T copy(T bean) {
        try {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            try (ObjectOutputStream out = new ObjectOutputStream(b)) {
                out.writeObject(bean);
            }
            return (T) new ObjectInputStream(new ByteArrayInputStream(b.toByteArray())).readObject();
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    Asset asset(long id) throws OpenAPIException {
        Asset a = assets.get(id);
        if (a == null) throw refused("There is no asset " + id + ".");
        return a;
    }

    Asset assetByUUID(String uuid) {
        for (Asset a : assets.values()) {
            if (a.getUUID().equalsIgnoreCase(uuid)) return a;
        }
        return null;
    }

    static void status(Asset a, int active, int registration) {
        a.setActiveStatus(active);
        a.setActiveStatusBaseName(AssetConstants.getActiveStatus(active).getName());
        a.setRegistrationStatus(registration);
        a.setRegistrationStatusBaseName(AssetConstants.getRegistrationStatus(registration).getName());
    }

    /** The asset as the service returns it: a copy that lists every relationship type. */
    Asset view(Asset a) {
        Asset v = copy(a);
        List<RelationshipType> rels = new ArrayList<RelationshipType>();
        for (RelationshipType type : relTypes.values()) {
            RelationshipType r = copy(type);
            r.setPrimaryIDs(ids(a, type.getID(), true));
            r.setSecondaryIDs(ids(a, type.getID(), false));
            rels.add(r);
        }
        v.setRelationshipTypes(rels.toArray(new RelationshipType[rels.size()]));
        AssetType type = assetTypes.get(a.getTypeID());
        v.setTypeName(type == null ? null : type.getName());
        return v;
    }

    /** The ids at the primary (sources) or secondary (targets) end of a's relationships of a type. */
    static long[] ids(Asset a, long typeID, boolean primary) {
        for (RelationshipType r : a.getRelationshipTypes()) {
            if (r.getID() == typeID) return primary ? r.getPrimaryIDs() : r.getSecondaryIDs();
        }
        return new long[0];
    }

    static Set<Long> idSet(long[] ids) {
        Set<Long> set = new LinkedHashSet<Long>();
        if (ids != null) for (long id : ids) set.add(id);
        return set;
    }

    private static void setIds(Asset a, long typeID, boolean primary, Set<Long> ids) {
        long[] array = new long[ids.size()];
        int i = 0;
        for (long id : ids) array[i++] = id;
        RelationshipType held = null;
        for (RelationshipType r : a.getRelationshipTypes()) {
            if (r.getID() == typeID) held = r;
        }
        if (held == null) {
            held = new RelationshipType();
            held.setID(typeID);
            List<RelationshipType> all = new ArrayList<RelationshipType>(java.util.Arrays.asList(a.getRelationshipTypes()));
            all.add(held);
            a.setRelationshipTypes(all.toArray(new RelationshipType[all.size()]));
        }
        if (primary) held.setPrimaryIDs(array); else held.setSecondaryIDs(array);
    }

    /**
     * Gives a the ends of the relationship types listed; for a bidirectional type the other end
     * of every added or removed relationship is changed to match.
     */
    void setRelations(Asset a, RelationshipType[] rels) throws OpenAPIException {
        for (RelationshipType in : rels) {
            RelationshipType type = relType(in.getID(), in.getName());
            for (boolean primary : new boolean[] { true, false }) {
                Set<Long> before = idSet(ids(a, type.getID(), primary));
                Set<Long> after = idSet(primary ? in.getPrimaryIDs() : in.getSecondaryIDs());
                if (!"UNIDIRECTIONAL".equalsIgnoreCase(type.getDirection())) {
                    for (Asset other : assets.values()) {
                        if (other == a || before.contains(other.getID()) == after.contains(other.getID())) continue;
                        Set<Long> ends = idSet(ids(other, type.getID(), !primary));
                        if (after.contains(other.getID())) ends.add(a.getID()); else ends.remove(a.getID());
                        setIds(other, type.getID(), !primary, ends);
                    }
                }
                setIds(a, type.getID(), primary, after);
            }
        }
    }

    RelationshipType relType(long id, String name) throws OpenAPIException {
        RelationshipType type = relTypes.get(id);
        for (RelationshipType t : relTypes.values()) {
            if (type == null && t.getName().equals(name)) type = t;
        }
        if (type == null) throw refused("There is no relationship type " + id + " (" + name + ").");
        return type;
    }

    /** The files to keep for an asset: new ones get ids, stored artifacts their download URL. */
    FileInfo[] files(FileInfo[] in) {
        List<FileInfo> files = new ArrayList<FileInfo>();
        for (FileInfo f : in == null ? new FileInfo[0] : in) {
            FileInfo c = copy(f);
            if (c.getID() == 0) c.setID(nextId());
            MetadataEntrySummary e = storedArtifact(c.getURI());
            if (e != null) c.setDownloadURI(contentFile(e).toURI() + "?entry=" + e.getID());
            files.add(c);
        }
        return files.toArray(new FileInfo[files.size()]);
    }

    /** The entry a rep://METADATAENTRY/... URI names by its last segment, or null. */
    MetadataEntrySummary storedArtifact(String uri) {
        if (uri == null || !uri.startsWith(INTERNAL_STORE)) return null;
        try {
            return entries.get(Long.valueOf(uri.substring(uri.lastIndexOf('/') + 1)));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** The ids of the assets in the model with this root: the root and the assets imported with it. */
    Set<Long> model(long rootID) {
        Set<Long> model = new LinkedHashSet<Long>();
        model.add(rootID);
        for (Map.Entry<Long, Set<Long>> e : links.entrySet()) {
            if (e.getValue().contains(rootID)) model.add(e.getKey());
        }
        return model;
    }

    static Set<Long> linked(Map<Long, Set<Long>> map, long key) {
        Set<Long> set = map.get(key);
        if (set == null) map.put(key, set = new LinkedHashSet<Long>());
        return set;
    }

    /** Deletes an asset for good, with its entries and every reference to it. */
    void removeAsset(long id) throws OpenAPIException {
        asset(id);
        assets.remove(id);
        for (MetadataEntrySummary e : new ArrayList<MetadataEntrySummary>(entries.values())) {
            if (e.getEntityID() == id) removeEntry(e);
        }
        for (Asset a : assets.values()) {
            for (RelationshipType r : a.getRelationshipTypes()) {
                for (boolean primary : new boolean[] { true, false }) {
                    Set<Long> ends = idSet(primary ? r.getPrimaryIDs() : r.getSecondaryIDs());
                    if (ends.remove(id)) setIds(a, r.getID(), primary, ends);
                }
            }
        }
        links.remove(id);
        for (Map<Long, Set<Long>> m : java.util.Arrays.asList(links, extractions, subscriptions)) {
            for (Set<Long> ids : m.values()) ids.remove(id);
        }
    }

    // Metadata entries

    static MetadataEntryTypeSummary newEntryType(String name) {
        MetadataEntryTypeSummary m = new MetadataEntryTypeSummary();
        m.setName(name);
        m.setContentType("text/xml");
        m.setEscaping("none");
        m.setIndexingClassname("");
        m.setIndexingClassArgs("");
        return m;
    }

    MetadataEntryTypeSummary entryType(String name) throws OpenAPIException {
        for (MetadataEntryTypeSummary t : entryTypes.values()) {
            if (t.getName().equals(name)) return t;
        }
        throw refused("There is no metadata entry type " + name + ".");
    }

    MetadataEntrySummary entry(long id) throws OpenAPIException {
        MetadataEntrySummary e = entries.get(id);
        if (e == null) throw refused("There is no metadata entry " + id + ".");
        return e;
    }

    List<MetadataEntrySummary> entriesOf(long assetID) {
        List<MetadataEntrySummary> list = new ArrayList<MetadataEntrySummary>();
        for (MetadataEntrySummary e : entries.values()) {
            if (e.getEntityID() == assetID) list.add(e);
        }
        return list;
    }

    /** Stores a new entry like m (its type given by name) with this content. */
    MetadataEntrySummary addEntry(MetadataEntrySummary m, byte[] content) throws OpenAPIException {
        entryType(m.getEntryType());
        MetadataEntrySummary e = copy(m);
        e.setID(nextId());
        e.setUUIDs(new EntityUUID[] { uuid(UUID.randomUUID().toString()) });
        entries.put(e.getID(), e);
        writeContent(e, content);
        return e;
    }

    /** Replaces the content of an entry (and its SFID, the hash of the content). */
    void writeContent(MetadataEntrySummary e, byte[] content) {
        File f = contentFile(e);
        deleteContent(e);
        f.getParentFile().mkdirs();
        try (OutputStream out = Files.newOutputStream(f.toPath())) {
            out.write(content);
        } catch (IOException ex) {
            throw new IllegalStateException("Cannot write " + f, ex);
        }
        e.setSFID(FlashTrax.getHashFromString(new String(content, StandardCharsets.UTF_8)));
    }

    byte[] content(MetadataEntrySummary e) {
        try {
            return Files.readAllBytes(contentFile(e).toPath());
        } catch (IOException ex) {
            throw new IllegalStateException("Cannot read the content of entry " + e.getID(), ex);
        }
    }

    File contentFile(MetadataEntrySummary e) {
        String name = e.getName() == null || e.getName().length() == 0 ? "content" : e.getName();
        return new File(new File(file.getPath().replaceFirst("\\.ser$", ".files"), Long.toString(e.getID())),
                name.replaceAll("[^A-Za-z0-9._-]+", "_"));
    }

    private void deleteContent(MetadataEntrySummary e) {
        File[] files = contentFile(e).getParentFile().listFiles();
        for (File f : files == null ? new File[0] : files) f.delete();
    }

    void removeEntry(MetadataEntrySummary e) {
        entries.remove(e.getID());
        deleteContent(e);
        contentFile(e).getParentFile().delete();
    }
}
