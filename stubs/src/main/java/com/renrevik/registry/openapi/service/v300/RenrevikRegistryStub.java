/*
 * Stand-in for the repository server's client library (com.renrevik.registry.openapi), written from
 * its callers in this project: only the members they use. See README.md.
 */
package com.renrevik.registry.openapi.service.v300;

import com.bea.sync.repmodel.entity.AssetConstants.ActiveStatus;
import com.bea.sync.repmodel.entity.AssetConstants.RegistrationStatus;
import com.renrevik.registry.openapi.base.ImportExportException;
import com.renrevik.registry.openapi.base.OpenAPIException;
import com.renrevik.registry.openapi.entity.*;
import com.renrevik.registry.openapi.query.*;

import java.io.InputStream;
import java.net.URL;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;

import org.apache.axis.attachments.AttachmentPart;
import org.apache.axis.client.Stub;

/**
 * A client of the repository service that runs the service itself, on the repository of its URL
 * (see RegistryState). As with the remote service, the content of metadata entries and import
 * bundles goes with a call as the attachments added before it, and comes back as the attachments
 * of the reply, which getAttachments gives until the next call.
 */
class RenrevikRegistryStub extends Stub implements RenrevikRegistry {
    private static final String DEFAULT_EDITOR = "<editor><tabs/><groups/><not-displayed/></editor>";
    private static final String DEFAULT_VIEWER = "<viewer/>";
    private static long lastJob;

    private final String url;
    private final List<Object> queued = new ArrayList<Object>();
    private List<Object> sent = new ArrayList<Object>();
    private Object[] received = new Object[0];
    private long user;

    /**
     * Unlike a stub generated by Axis, which sends each call as a SOAP request to cachedEndpoint,
     * this stub never opens a connection. The endpoint is only recorded, and the URL string picks
     * the repository file that RegistryState.of reads and writes in this program.
     */
    RenrevikRegistryStub(URL url) {
        this.url = url.toString();
        cachedEndpoint = url;
    }

    @Override
    public void addAttachment(Object attachment) {
        queued.add(attachment);
    }

    @Override
    public Object[] getAttachments() {
        return received;
    }

    @Override
    public void clearAttachments() {
        queued.clear();
    }

    /** Starts a call with the queued attachments and an empty reply; checks the token. */
    private RegistryState open(AuthToken t) throws OpenAPIException {
        sent = new ArrayList<Object>(queued);
        queued.clear();
        received = new Object[0];
        // In this stub, tokens live in a static map of the running program. A token therefore
        // works only in the process that created it, and only with the same URL string; a token
        // from another process using the same service is unknown here.
        user = RegistryState.session(url, t);
        return RegistryState.of(url);
    }

    /** The content the call carries: its first attachment. */
    private byte[] content() throws RemoteException {
        if (sent.isEmpty() || !(sent.get(0) instanceof DataHandler)) {
            throw RegistryState.refused("The call carries no content attachment.");
        }
        try (InputStream in = ((DataHandler) sent.get(0)).getInputStream()) {
            return Bundles.readAll(in);
        } catch (java.io.IOException e) {
            throw new RemoteException("Cannot read the attachment", e);
        }
    }

    private void reply(RegistryState s, List<MetadataEntrySummary> entries) {
        received = new Object[entries.size()];
        for (int i = 0; i < received.length; i++) {
            received[i] = new AttachmentPart(new DataHandler(new FileDataSource(s.contentFile(entries.get(i)))));
        }
    }

    private static boolean named(String name, String criteria) {
        return criteria == null || AssetQuery.contains(name, criteria);
    }

    /** Whether a type name satisfies criteria given by name and by search terms on the name. */
    private static boolean named(String name, String criteria, SearchTerm[] terms) throws OpenAPIException {
        boolean match = named(name, criteria);
        for (SearchTerm t : terms == null ? new SearchTerm[0] : terms) {
            match = match && AssetQuery.test(t.getOperator(), name, t.getValue() == null ? "" : t.getValue());
        }
        return match;
    }

    // Users and auth tokens

    public AuthToken authTokenCreateWithLicense(String userName, String password, String license) throws RemoteException {
        // This stub ignores the license argument. Only the user name and password decide, and a
        // wrong pair gives fault code 1000.
        queued.clear();
        received = new Object[0];
        RegistryUser u = RegistryState.of(url).user(userName);
        if (u == null || !u.getPassword().equals(password)) {
            throw new OpenAPIException(1000, "Invalid user name or password.");
        }
        AuthToken t = new AuthToken();
        t.setToken(RegistryState.signIn(url, u.getID()));
        return t;
    }

    public void authTokenDelete(AuthToken t) throws RemoteException {
        open(t);
        RegistryState.signOut(t.getToken());
    }

    public void authTokenValidate(AuthToken t) throws RemoteException {
        open(t);
    }

    public RegistryUser userReadByAuthToken(AuthToken t) throws RemoteException {
        return RegistryState.copy(open(t).user(user));
    }

    public RegistryUser[] userQuery(AuthToken t, UserCriteria c) throws RemoteException {
        RegistryState s = open(t);
        List<RegistryUser> found = new ArrayList<RegistryUser>();
        List<RegistryUser> all = new ArrayList<RegistryUser>(s.users.values());
        all.add(0, s.user(RegistryState.setting("renrevik.registry.user")));
        for (RegistryUser u : all) {
            if (named(u.getUserName(), c.getNameCriteria())) found.add(RegistryState.copy(u));
        }
        return found.toArray(new RegistryUser[found.size()]);
    }

    public RegistryUser userCreate(AuthToken t, String userName, String firstName, String lastName, String email,
            String password, boolean flag1, boolean flag2, boolean flag3) throws RemoteException {
        RegistryState s = open(t);
        if (s.user(userName) != null) throw RegistryState.refused("The user " + userName + " exists.");
        RegistryUser u = new RegistryUser();
        u.setID(s.nextId());
        u.setUserName(userName);
        u.setPassword(password);
        u.setRoleTypes(new Role[] { RegistryState.role("user") });
        s.users.put(u.getID(), u);
        s.save();
        return RegistryState.copy(u);
    }

    // Assets

    public Asset assetCreate(AuthToken t, String name, String version, long typeID) throws RemoteException {
        RegistryState s = open(t);
        if (!s.assetTypes.containsKey(typeID)) throw RegistryState.refused("There is no asset type " + typeID + ".");
        for (Asset a : s.assets.values()) {
            if (a.getActiveStatus() != RegistryState.DELETED && a.getName().equals(name)
                    && (a.getVersion() == null ? "" : a.getVersion()).equals(version == null ? "" : version)) {
                throw RegistryState.refused("The asset " + name + " " + version + " exists.");
            }
        }
        Asset a = new Asset();
        a.setID(s.nextId());
        a.setUUID(UUID.randomUUID().toString());
        a.setName(name);
        a.setVersion(version);
        a.setTypeID(typeID);
        RegistryState.status(a, ActiveStatus.ACTIVE.getCode(), RegistrationStatus.UNSUBMITTED.getCode());
        a.setCreatedDate(RegistryState.now());
        a.setUpdatedDate(RegistryState.now());
        a.setCreatedByID(user);
        s.assets.put(a.getID(), a);
        s.save();
        return s.view(a);
    }

    public Asset assetRead(AuthToken t, long id) throws RemoteException {
        RegistryState s = open(t);
        return s.view(s.asset(id));
    }

    public Asset[] assetReadArray(AuthToken t, long[] ids) throws RemoteException {
        RegistryState s = open(t);
        List<Asset> found = new ArrayList<Asset>();
        for (long id : ids) {
            if (s.assets.containsKey(id)) found.add(s.view(s.assets.get(id)));
        }
        return found.toArray(new Asset[found.size()]);
    }

    /** Saves name, version, description, custom data, files and relationships (not the status). */
    public Asset assetUpdate(AuthToken t, Asset a) throws RemoteException {
        RegistryState s = open(t);
        Asset stored = s.asset(a.getID());
        stored.setName(a.getName());
        stored.setVersion(a.getVersion());
        stored.setDescription(a.getDescription());
        stored.setCustomData(a.getCustomData());
        stored.setFiles(s.files(a.getFiles()));
        s.setRelations(stored, a.getRelationshipTypes());
        stored.setUpdatedDate(RegistryState.now());
        s.save();
        return s.view(stored);
    }

    public void assetDelete(AuthToken t, long id) throws RemoteException {
        RegistryState s = open(t);
        Asset a = s.asset(id);
        RegistryState.status(a, RegistryState.DELETED, a.getRegistrationStatus());
        a.setUpdatedDate(RegistryState.now());
        s.save();
    }

    public void testDeleteAsset(AuthToken t, long id) throws RemoteException {
        RegistryState s = open(t);
        s.removeAsset(id);
        s.save();
    }

    public Asset[] assetQuery(AuthToken t, AssetCriteria c) throws RemoteException {
        RegistryState s = open(t);
        List<Asset> found = new ArrayList<Asset>();
        for (Asset a : AssetQuery.select(s, c)) found.add(s.view(a));
        return found.toArray(new Asset[found.size()]);
    }

    public AssetSummary[] assetQuerySummary(AuthToken t, AssetCriteria c) throws RemoteException {
        return summaries(AssetQuery.select(open(t), c));
    }

    private static AssetSummary[] summaries(List<Asset> assets) {
        AssetSummary[] summaries = new AssetSummary[assets.size()];
        for (int i = 0; i < summaries.length; i++) {
            Asset a = assets.get(i);
            summaries[i] = new AssetSummary();
            summaries[i].setID(a.getID());
            summaries[i].setName(a.getName());
            summaries[i].setVersion(a.getVersion());
            summaries[i].setTypeID(a.getTypeID());
            summaries[i].setUUID(a.getUUID());
        }
        return summaries;
    }

    /**
     * "Sync State": whether the model with the root the criteria select exists and may be
     * overwritten (not once one of its assets is registered); "Sync Overwritable": "true" or "false".
     */
    public KeyValuePair assetEvaluate(AuthToken t, AssetCriteria c, String evaluation) throws RemoteException {
        RegistryState s = open(t);
        List<Asset> roots = AssetQuery.select(s, c);
        String state = roots.isEmpty() ? "DOES_NOT_EXIST" : "EXISTING_OVERWRITABLE";
        for (Asset root : roots) {
            for (long id : s.model(root.getID())) {
                if (s.assets.get(id).getRegistrationStatus() == RegistrationStatus.REGISTERED.getCode()) state = "EXISTING_NOT_OVERWRITABLE";
            }
        }
        KeyValuePair result = new KeyValuePair();
        result.setKey(evaluation);
        if ("Sync State".equals(evaluation)) result.setValue(state);
        else if ("Sync Overwritable".equals(evaluation)) result.setValue(Boolean.toString(state.equals("EXISTING_OVERWRITABLE")));
        else throw RegistryState.refused("Unknown evaluation " + evaluation + ".");
        return result;
    }

    private void register(AuthToken t, long id, int status) throws RemoteException {
        RegistryState s = open(t);
        Asset a = s.asset(id);
        RegistryState.status(a, a.getActiveStatus(), status);
        if (status == RegistrationStatus.SUBMITTED.getCode()) {
            a.setSubmittedDate(RegistryState.now());
            a.setSubmittedByID(user);
        }
        if (status == RegistrationStatus.UNDER_REVIEW.getCode()) a.setAcceptedDate(RegistryState.now());
        if (status == RegistrationStatus.REGISTERED.getCode()) a.setRegisteredDate(RegistryState.now());
        s.save();
    }

    public void assetSubmit(AuthToken t, long id) throws RemoteException {
        register(t, id, RegistrationStatus.SUBMITTED.getCode());
    }

    public void assetUnSubmit(AuthToken t, long id) throws RemoteException {
        register(t, id, RegistrationStatus.UNSUBMITTED.getCode());
    }

    public void assetAccept(AuthToken t, long id) throws RemoteException {
        register(t, id, RegistrationStatus.UNDER_REVIEW.getCode());
    }

    public void assetRegister(AuthToken t, long id) throws RemoteException {
        register(t, id, RegistrationStatus.REGISTERED.getCode());
    }

    // Metadata entries

    public MetadataEntrySummary[] assetMetadataRead(AuthToken t, long id) throws RemoteException {
        RegistryState s = open(t);
        s.asset(id);
        return RegistryState.copy(s.entriesOf(id).toArray(new MetadataEntrySummary[0]));
    }

    public MetadataEntrySummary[] assetMetadataReadDIME(AuthToken t, long id) throws RemoteException {
        MetadataEntrySummary[] entries = assetMetadataRead(t, id);
        RegistryState s = RegistryState.of(url);
        reply(s, s.entriesOf(id));
        return entries;
    }

    public void assetMetadataCreateDIME(AuthToken t, MetadataEntrySummary m) throws RemoteException {
        metadataEntryCreateDIME(t, m);
    }

    public void assetMetadataEntryDelete(AuthToken t, long id) throws RemoteException {
        RegistryState s = open(t);
        s.removeEntry(s.entry(id));
        s.save();
    }

    public MetadataEntrySummary metadataEntryCreateDIME(AuthToken t, MetadataEntrySummary m) throws RemoteException {
        RegistryState s = open(t);
        if (m.getEntityID() > 0) s.asset(m.getEntityID());
        MetadataEntrySummary e = s.addEntry(m, content());
        s.save();
        return RegistryState.copy(e);
    }

    public MetadataEntrySummary metadataEntryUpdateDIME(AuthToken t, MetadataEntrySummary m) throws RemoteException {
        RegistryState s = open(t);
        MetadataEntrySummary e = s.entry(m.getID());
        byte[] content = content();
        if (m.getName() != null) e.setName(m.getName());
        e.setTags(m.getTags());
        s.writeContent(e, content);
        s.save();
        return RegistryState.copy(e);
    }

    public void metadataEntryReadDIME(AuthToken t, long id) throws RemoteException {
        RegistryState s = open(t);
        reply(s, Arrays.asList(s.entry(id)));
    }

    public void metadataEntryDelete(AuthToken t, EntityUUID u) throws RemoteException {
        RegistryState s = open(t);
        for (MetadataEntrySummary e : s.entries.values()) {
            if (e.getUUIDs()[0].getUUID().equals(u.getUUID())) {
                s.removeEntry(e);
                s.save();
                return;
            }
        }
        throw RegistryState.refused("There is no metadata entry " + u.getUUID() + ".");
    }

    public MetadataEntrySummary[] metadataEntryQuery(AuthToken t, MetadataEntryCriteria c) throws RemoteException {
        RegistryState s = open(t);
        MetadataEntryTypeSummary type = s.entryTypes.get(c.getEntryTypeCriteria());
        List<MetadataEntrySummary> found = new ArrayList<MetadataEntrySummary>();
        for (MetadataEntrySummary e : s.entries.values()) {
            if (type != null && type.getName().equals(e.getEntryType())) found.add(RegistryState.copy(e));
        }
        return found.toArray(new MetadataEntrySummary[found.size()]);
    }

    public MetadataEntryTypeSummary metadataEntryTypeCreate(AuthToken t, String name) throws RemoteException {
        RegistryState s = open(t);
        for (MetadataEntryTypeSummary m : s.entryTypes.values()) {
            if (m.getName().equals(name)) throw RegistryState.refused("The metadata entry type " + name + " exists.");
        }
        MetadataEntryTypeSummary m = RegistryState.newEntryType(name);
        m.setID(s.nextId());
        s.entryTypes.put(m.getID(), m);
        s.save();
        return RegistryState.copy(m);
    }

    public MetadataEntryTypeSummary[] metadataEntryTypeQuery(AuthToken t, MetadataEntryTypeCriteria c) throws RemoteException {
        RegistryState s = open(t);
        List<MetadataEntryTypeSummary> found = new ArrayList<MetadataEntryTypeSummary>();
        for (MetadataEntryTypeSummary m : s.entryTypes.values()) {
            if (named(m.getName(), c.getNameCriteria())) found.add(RegistryState.copy(m));
        }
        return found.toArray(new MetadataEntryTypeSummary[found.size()]);
    }

    public MetadataEntryTypeSummary metadataEntryTypeUpdate(AuthToken t, MetadataEntryTypeSummary m) throws RemoteException {
        RegistryState s = open(t);
        if (!s.entryTypes.containsKey(m.getID())) throw RegistryState.refused("There is no metadata entry type " + m.getID() + ".");
        s.entryTypes.put(m.getID(), RegistryState.copy(m));
        s.save();
        return RegistryState.copy(m);
    }

    public void metadataEntryTypeDelete(AuthToken t, long id) throws RemoteException {
        RegistryState s = open(t);
        if (s.entryTypes.remove(id) == null) throw RegistryState.refused("There is no metadata entry type " + id + ".");
        s.save();
    }

    // Asset types

    public AssetType assetTypeCreate(AuthToken t, String name) throws RemoteException {
        AssetType type = new AssetType();
        type.setEditorXML(DEFAULT_EDITOR);
        type.setViewerXML(DEFAULT_VIEWER);
        return addAssetType(open(t), type, name);
    }

    private AssetType addAssetType(RegistryState s, AssetType type, String name) throws OpenAPIException {
        for (AssetType other : s.assetTypes.values()) {
            if (other.getName().equals(name)) throw RegistryState.refused("The asset type " + name + " exists.");
        }
        type.setID(s.nextId());
        type.setName(name);
        type.setDisplayName(name);
        type.setUUIDs(new EntityUUID[] { RegistryState.uuid(UUID.randomUUID().toString()) });
        type.setActiveStatus(ActiveStatus.ACTIVE.getCode());
        s.assetTypes.put(type.getID(), type);
        s.save();
        return RegistryState.copy(type);
    }

    public AssetType assetTypeCreateClone(AuthToken t, long id, String name) throws RemoteException {
        RegistryState s = open(t);
        return addAssetType(s, RegistryState.copy(assetType(s, id)), name);
    }

    private static AssetType assetType(RegistryState s, long id) throws OpenAPIException {
        if (!s.assetTypes.containsKey(id)) throw RegistryState.refused("There is no asset type " + id + ".");
        return s.assetTypes.get(id);
    }

    public AssetType assetTypeRead(AuthToken t, long id) throws RemoteException {
        return RegistryState.copy(assetType(open(t), id));
    }

    /** The asset types that are not deleted (active status DELETED) and satisfy the criteria. */
    public AssetType[] assetTypeQuery(AuthToken t, AssetTypeCriteria c) throws RemoteException {
        RegistryState s = open(t);
        List<AssetType> found = new ArrayList<AssetType>();
        for (AssetType type : s.assetTypes.values()) {
            if (type.getActiveStatus() != RegistryState.DELETED && named(type.getName(), c.getNameCriteria(), c.getSearchTerms())) {
                found.add(RegistryState.copy(type));
            }
        }
        return found.toArray(new AssetType[found.size()]);
    }

    public AssetType assetTypeUpdate(AuthToken t, AssetType type) throws RemoteException {
        RegistryState s = open(t);
        assetType(s, type.getID());
        s.assetTypes.put(type.getID(), RegistryState.copy(type));
        s.save();
        return RegistryState.copy(type);
    }

    public void testDeleteAssetType(AuthToken t, long id) throws RemoteException {
        RegistryState s = open(t);
        assetType(s, id);
        s.assetTypes.remove(id);
        s.save();
    }

    // Relationship types

    public RelationshipType relationshipTypeCreate(AuthToken t, String name) throws RemoteException {
        RegistryState s = open(t);
        for (RelationshipType other : s.relTypes.values()) {
            if (other.getName().equals(name)) throw RegistryState.refused("The relationship type " + name + " exists.");
        }
        RelationshipType type = new RelationshipType();
        type.setID(s.nextId());
        type.setName(name);
        type.setDisplayName(name);
        type.setDirection("UNIDIRECTIONAL");
        s.relTypes.put(type.getID(), type);
        s.save();
        return RegistryState.copy(type);
    }

    public RelationshipType[] relationshipTypeQuery(AuthToken t, RelationshipTypeCriteria c) throws RemoteException {
        RegistryState s = open(t);
        List<RelationshipType> found = new ArrayList<RelationshipType>();
        for (RelationshipType type : s.relTypes.values()) {
            if (named(type.getName(), c.getNameCriteria(), c.getSearchTerms())) found.add(RegistryState.copy(type));
        }
        return found.toArray(new RelationshipType[found.size()]);
    }

    public RelationshipType relationshipTypeUpdate(AuthToken t, RelationshipType type) throws RemoteException {
        RegistryState s = open(t);
        s.relType(type.getID(), null);
        RelationshipType stored = RegistryState.copy(type);
        stored.setPrimaryIDs(new long[0]);
        stored.setSecondaryIDs(new long[0]);
        s.relTypes.put(type.getID(), stored);
        s.save();
        return RegistryState.copy(stored);
    }

    public void relationshipTypeDelete(AuthToken t, long id) throws RemoteException {
        RegistryState s = open(t);
        s.relType(id, null);
        s.relTypes.remove(id);
        for (Asset a : s.assets.values()) {
            List<RelationshipType> kept = new ArrayList<RelationshipType>();
            for (RelationshipType r : a.getRelationshipTypes()) {
                if (r.getID() != id) kept.add(r);
            }
            a.setRelationshipTypes(kept.toArray(new RelationshipType[kept.size()]));
        }
        s.save();
    }

    // Categorizations: no client defines categorization types, so the repository has none.

    public CategorizationType[] categorizationTypeQuery(AuthToken t, CategorizationTypeCriteria c) throws RemoteException {
        // This stub ignores the criteria and always answers with an empty array.
        open(t);
        return new CategorizationType[0];
    }

    public Categorization[] categorizationReadByType(AuthToken t, CategorizationType c, boolean activeOnly,
            boolean fullTree) throws RemoteException {
        // This stub also ignores activeOnly and fullTree, and the answer is always empty.
        open(t);
        return new Categorization[0];
    }

    // Projects: no client defines projects; the repository knows them by the ids assets name.

    public Project[] projectQuery(AuthToken t, ProjectCriteria c) throws RemoteException {
        // In this stub every project query gives an empty array. This holds even for project ids
        // that extractionCreate has recorded.
        open(t);
        return new Project[0];
    }

    public Project projectRead(AuthToken t, long id) throws RemoteException {
        open(t);
        // This stub gives null for any id, including one that projectReadAssets knows.
        return null;
    }

    /** The assets the project extracted. */
    public ProjectAsset[] projectReadAssets(AuthToken t, Project p) throws RemoteException {
        Set<Long> ids = RegistryState.linked(open(t).extractions, p.getID());
        List<ProjectAsset> found = new ArrayList<ProjectAsset>();
        for (long id : ids) {
            ProjectAsset pa = new ProjectAsset();
            pa.setID(id);
            found.add(pa);
        }
        return found.toArray(new ProjectAsset[found.size()]);
    }

    public Asset[] projectReadPrescribedAssets(AuthToken t, Project p) throws RemoteException {
        open(t);
        // This stub always answers with an empty array, whatever the project.
        return new Asset[0];
    }

    /** The assets the project produced (imported with it as the producing project). */
    public AssetSummary[] projectReadProducedAssets(AuthToken t, Project p) throws RemoteException {
        List<Asset> found = new ArrayList<Asset>();
        for (Asset a : open(t).assets.values()) {
            if (RegistryState.idSet(a.getProducingProjectsIDs()).contains(p.getID())) found.add(a);
        }
        return summaries(found);
    }

    public void extractionCreate(AuthToken t, long projectID, long[] ids) throws RemoteException {
        RegistryState s = open(t);
        RegistryState.linked(s.extractions, projectID).addAll(RegistryState.idSet(ids));
        s.save();
    }

    public void subscriptionCreate(AuthToken t, long[] ids, boolean flag) throws RemoteException {
        RegistryState s = open(t);
        // This stub ignores the flag and only adds the ids to the caller's subscription set.
        RegistryState.linked(s.subscriptions, user).addAll(RegistryState.idSet(ids));
        s.save();
    }

    public void subscriptionDelete(AuthToken t, long[] ids) throws RemoteException {
        RegistryState s = open(t);
        RegistryState.linked(s.subscriptions, user).removeAll(RegistryState.idSet(ids));
        s.save();
    }

    // Artifact stores and settings

    /**
     * The stores of the criteria's type, host, base path and download base path (those given).
     * With create, an unknown host and base path make a new external (RAW_SCM) store.
     */
    public ArtifactStoreBean[] artifactStoreQuery(AuthToken t, ArtifactStoreCriteria c, boolean create) throws RemoteException {
        RegistryState s = open(t);
        List<ArtifactStoreBean> found = new ArrayList<ArtifactStoreBean>();
        for (ArtifactStoreBean b : s.stores) {
            if (is(c.getTypeCriteria(), b.getType()) && is(c.getHostCriteria(), b.getHost())
                    && is(c.getBasepathCriteria(), b.getBasePath()) && is(c.getDownloadBasepathCriteria(), b.getDownloadBasePath())) {
                found.add(RegistryState.copy(b));
            }
        }
        if (found.isEmpty() && create && c.getHostCriteria() != null && c.getBasepathCriteria() != null) {
            ArtifactStoreBean b = new ArtifactStoreBean();
            b.setId(s.nextId());
            b.setType("RAW_SCM");
            b.setHost(c.getHostCriteria());
            b.setBasePath(c.getBasepathCriteria());
            b.setDownloadBasePath(c.getDownloadBasepathCriteria());
            b.setName(c.getHostCriteria() + c.getBasepathCriteria());
            b.setUrl("scm://" + c.getHostCriteria() + c.getBasepathCriteria());
            s.stores.add(b);
            s.save();
            found.add(RegistryState.copy(b));
        }
        return found.toArray(new ArtifactStoreBean[found.size()]);
    }

    private static boolean is(String criteria, String value) {
        return criteria == null || criteria.equals(value);
    }

    public SettingValue[] systemSettingsQuery(AuthToken t, SystemSettingsCriteria c) throws RemoteException {
        RegistryState s = open(t);
        // Only the five settings a new repository is made with exist in this stub, and the name
        // must match exactly. Any other name gives an empty array, not an error.
        if (!s.settings.containsKey(c.getNameCriteria())) return new SettingValue[0];
        SettingValue v = new SettingValue();
        v.setName(c.getNameCriteria());
        v.setValue(s.settings.get(c.getNameCriteria()));
        return new SettingValue[] { v };
    }

    // Import and export jobs: a job is done when its execute call returns.

    private static synchronized ImpExpJob job(String desc, String format) {
        ImpExpJob job = new ImpExpJob();
        job.setID(++lastJob);
        job.setDesc(desc);
        job.setDisplayName(desc + " (" + format + ")");
        RegistryState.JOBS.put(job.getID(), job);
        return job;
    }

    private static ImpExpJob done(ImpExpJob job, String result, Exception failure) {
        job.setState(failure == null ? "completed" : "failed");
        job.setResultStatus(result);
        job.setErrorMsg(failure == null ? null : failure.toString());
        return RegistryState.copy(job);
    }

    private ImpExpJob job(AuthToken t, ImpExpJob job) throws RemoteException {
        open(t);
        ImpExpJob known = job == null ? null : RegistryState.JOBS.get(job.getID());
        if (known == null) throw new ImportExportException(2000, "There is no such import or export job.");
        return known;
    }

    public ImpExpJob exportExecute(AuthToken t, String format, String[] qualifiers, String desc, String queryFormat,
            String query) throws RemoteException {
        RegistryState s = open(t);
        // The export runs to the end inside this call, so the returned job is already completed or
        // failed. The qualifiers are ignored, and format only goes into the display name.
        ImpExpJob job = job(desc, format);
        try {
            RegistryState.RESULTS.put(job.getID(), Bundles.exportBundle(s, queryFormat, query));
            return done(job, null, null);
        } catch (Exception e) {
            return done(job, null, e);
        }
    }

    public ImpExpJob exportStatus(AuthToken t, ImpExpJob job) throws RemoteException {
        return RegistryState.copy(job(t, job));
    }

    public void exportKill(AuthToken t, ImpExpJob job) throws RemoteException {
        // In this stub, a kill only relabels the job as cancelled; its work has already finished.
        // exportGetResultsB64 still returns the stored result.
        job(t, job).setState("cancelled");
    }

    public byte[] exportGetResultsB64(AuthToken t, ImpExpJob job) throws RemoteException {
        job(t, job);
        byte[] result = RegistryState.RESULTS.get(job.getID());
        if (result == null) throw new ImportExportException(2000, "The job has no result.");
        return result;
    }

    public void exportCleanup(AuthToken t, ImpExpJob job) throws RemoteException {
        RegistryState.JOBS.remove(job(t, job).getID());
        RegistryState.RESULTS.remove(job.getID());
    }

    /** Imports the bundle the call carries as its attachment (or as data). */
    public ImpExpJob importExecute(AuthToken t, String format, String[] qualifiers, String desc, Object data) throws RemoteException {
        RegistryState s = open(t);
        if (data instanceof DataHandler) sent.add(0, data);
        if (sent.isEmpty()) throw new ImportExportException(2000, "The call carries no import bundle.");
        byte[] bundle = content();
        // Qualifiers are ignored and format only names the job. The import finishes inside this
        // call, and on failure discard drops the unsaved changes so the next call reads the file
        // again.
        ImpExpJob job = job(desc, format);
        try {
            String result = Bundles.importBundle(s, bundle, user);
            s.save();
            return done(job, result, null);
        } catch (Exception e) {
            s.discard();
            return done(job, null, e);
        }
    }

    public ImpExpJob importStatus(AuthToken t, ImpExpJob job) throws RemoteException {
        return RegistryState.copy(job(t, job));
    }

    public void importKill(AuthToken t, ImpExpJob job) throws RemoteException {
        // As with exports, a kill in this stub changes only the job's state; the imported data has
        // already been saved.
        job(t, job).setState("cancelled");
    }

    public void importCleanup(AuthToken t, ImpExpJob job) throws RemoteException {
        RegistryState.JOBS.remove(job(t, job).getID());
    }
}
