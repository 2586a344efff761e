/*
 * Builds and checks an in-memory graph of assets, their artifacts and the typed relationships
 * between them. Assets enter through the constructor or the inherited add methods, and
 * addRelationship accepts a link only when both endpoints are already in the model. validateModel
 * walks every asset twice, filling local ID maps on the first pass and checking against them on
 * the second. It then runs whole-model checks for cycles, artifact stores, shared SFIDs and
 * orphans, and returns every finding as a StatusReport item instead of throwing. Checks against
 * the repository type manager run only when that manager is supplied and loaded.
 */
package com.bea.sync.repmodel.entity.impl;

import com.bea.sync.common.graph.Digraph;
import com.bea.sync.common.report.ReportItem;
import com.bea.sync.common.report.StatusReport;
import com.bea.sync.common.util.ResourceUtil;
import com.bea.sync.common.util.StringUtil;
import com.bea.sync.repmodel.entity.ArtifactEntity;
import com.bea.sync.repmodel.entity.ArtifactFileEntity;
import com.bea.sync.repmodel.entity.ArtifactStoreEntity;
import com.bea.sync.repmodel.entity.AssetEntity;
import com.bea.sync.repmodel.entity.AssetModel;
import com.bea.sync.repmodel.entity.AssetTypeEntity;
import com.bea.sync.repmodel.entity.CustomDataEntity;
import com.bea.sync.repmodel.entity.EntitySourceData;
import com.bea.sync.repmodel.entity.MetadataEntryEntity;
import com.bea.sync.repmodel.entity.RelationshipEntity;
import com.bea.sync.repmodel.entity.RelationshipEntityProxy;
import com.bea.sync.repmodel.entity.RelationshipTypeEntity;
import com.bea.sync.repmodel.rep.RepositoryException;
import com.bea.sync.repmodel.rep.RepositoryTypes;
import com.bea.sync.repmodel.types.StoredArtifactKinds;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The in-memory model write view;
 * use this view to write Assets, ArtifactEntities and Relationships into
 * the in-memory model
 *
 */
public class AssetModelImpl extends AssetGraphImpl implements AssetModel {

    /**
     * Together with the backslash constant below, this is one of the two characters that a
     * relative URI may not start with; both store and file artifacts are checked against both.
     */
    private static final String FORWARD_SLASH = "/";
    private static final String BACKWARD_SLASH = "\\";
    /**
     * Only the forward slash is used to build the expected URI suffix. A URI written with
     * backslashes therefore fails the suffix check in validateModel.
     */
    private static final String PATH_SEPARATOR = FORWARD_SLASH;

    /**
     * Message bundle for every report text built through getString; the shared-SFID summary is the
     * one report text assembled by hand.
     */
    private static final ResourceUtil MSGS = new ResourceUtil(AssetModelImpl.class);

    /**
     * Creates a model with no root node. validateModel reports no_root for such a model unless a
     * root is set before validation.
     */
    AssetModelImpl() {
    }

    /**
     * The root is set first and then added as an ordinary asset, so it counts in the asset map and
     * in the orphan check like any other asset.
     */
    AssetModelImpl( AssetEntity root ) {
        this.setRootNode(root);
        this.addAsset(root);
    }

    /**
     * Public access to the source data for this model
     *
     * @return the source data
     */
    public EntitySourceData getSourceData() {
        // The model's source data is the root's source data; with no root there is none, and null
        // is returned.
        if (getRootNode() != null) {
            return ((AssetEntity)getRootNode()).getSourceData();
        } else {
            return null;
        }
    }

    /**
     * The relationship type is registered before the endpoints are checked, so a call that then
     * throws still leaves its type in the model.
     */
    @Override
    public void addRelationship( AssetEntity source,
                                 AssetEntity target,
                                 RelationshipTypeEntity relType ) {
        if (relType != null) {
            this.addRelationshipType(relType);
        }
        // The check is done by ID, not by object, so any entity carrying the ID of an added asset
        // passes.
        if (!hasAsset(source.getID()) || !hasAsset(target.getID())) {
            if (!hasAsset(source.getID()) && !hasAsset(target.getID())) {
                // Example: if source 5 and target 9 are both absent, the message carries both IDs.
                // If only 9 is absent, the target_missing branch names 9 alone.
                throw new IllegalArgumentException(MSGS.getString("assetmodel.rel.create.both_missing", Long.toString(source.getID()), target.getID() ) ); //$NON-NLS-1$
            } else if (!hasAsset(source.getID())) {
                throw new IllegalArgumentException(MSGS.getString("assetmodel.rel.create.source_missing", Long.toString(source.getID()) ) ); //$NON-NLS-1$
            } else {
                throw new IllegalArgumentException(MSGS.getString("assetmodel.rel.create.target_missing", Long.toString(target.getID() ) ) ); //$NON-NLS-1$
            }
        }
        // Delegation happens only after both endpoints are known to be present.
        super.addRelationship(source, target, relType);
    }

    public StatusReport validateModel(RepositoryTypes typeMgr) {
        StatusReport report = new StatusReport();

        // Filled with the first asset seen for each ID. At the end of validation, assets named in
        // relationships are removed from this map, so what remains are the orphans.
        Map<Long /*id*/, AssetEntity> assetMap = new HashMap<Long, AssetEntity>(); // Key: id
        List<AssetEntity> artifactAssets = new ArrayList<AssetEntity>();
        // Entry IDs are collected across all assets, so they must be unique model-wide and not
        // only within one asset.
        Map<Long /*id*/, MetadataEntryEntity> entryMap = new HashMap<Long, MetadataEntryEntity>(); // Key: entryID
        // Every asset ID that appears as a source or a target of any relationship.
        Set<Long /*id*/> relationshipIDs = new HashSet<Long>(); // Asset IDs that appear in relationships
        // Adjacency lists used to build the Digraph for the whole-model cycle test.
        Map<Long /*id*/, Set<Long>> linkMap = new HashMap<Long, Set<Long>>(); //Key: sourceID; Value; targetIDs
        // Maps each non-empty SFID to the distinct asset IDs whose stores carry it.
        Map<String /*sfid*/, Set<Long>> sfidMap = new HashMap<String, Set<Long>>(); // Key: SFID value, Value: Asset IDs
        // Holds one store per asset. A later store with an SFID on the same asset replaces an
        // earlier one.
        Map<Long /*id*/, ArtifactStoreEntity> artifactStoreMap = new HashMap<Long, ArtifactStoreEntity>(); // Key: assetID

        // Type validation is off when the type manager is not loaded
        if ((typeMgr != null) && (!typeMgr.isLoaded())) {
            // Only a supplied but unloaded manager earns this warning. A null manager skips the
            // type checks with no warning.
            String msg = MSGS.getString("assetmodel.validation.off");
            report.addItem(ReportItem.Factory.newInstance(msg, ReportItem.Type.WARNING));
        }

        // This first pass must finish before the second pass, because relationship endpoint and
        // entry ID lookups need the complete maps. Otherwise a link to an asset later in the list
        // would be flagged.
        for (AssetEntity ae : getAssets()) {
            // Asset IDs must be unique
            if (assetMap.containsKey(ae.getID())) {
            	// The first asset keeps the ID in the map, and the message names both the new
            	// asset and the one already stored.
            	String msg = MSGS.getString( "assetmodel.validation.asset.collision", ae.getName(), Long.toString(ae.getID()), assetMap.get(ae.getID()).getName()); //$NON-NLS-1$
                report.addItem(ReportItem.Factory.newInstance(msg, ReportItem.Type.ERROR));
            } else {
                assetMap.put(ae.getID(), ae);
            }
            // Metadata entry IDs must be unique
            for (MetadataEntryEntity me : ae.getMetadataEntries()) {
                if (entryMap.containsKey(me.getEntryID())) {
                	String msg = MSGS.getString("assetmodel.validation.metadataentry.collision", ae.getName(), Long.toString(ae.getID()), me.getName(), Long.toString(me.getEntryID())); //$NON-NLS-1$
                    report.addItem(ReportItem.Factory.newInstance(msg, ReportItem.Type.ERROR));
                } else {
                    entryMap.put(me.getEntryID(), me);
                }
            }
        }

        // Look for the root node
        AssetEntity root = (AssetEntity)getRootNode();
        // A missing root is an error, but validation goes on, so the report still gathers every
        // other finding.
        if (root == null) {
        	String msg = MSGS.getString("assetmodel.validation.no_root");
            report.addItem(ReportItem.Factory.newInstance(msg, ReportItem.Type.ERROR));
        }

        // Eight flags, one per required property, in the order checked below. Once a property is
        // reported missing, its flag turns false and no other asset repeats that warning in this
        // run.
        boolean[] checkEnabled = {true, true, true, true, true, true, true, true, };
        for (AssetEntity ae : getAssets()) {
            // Asset type is known and its ID matches the repository
            validateAssetType(ae, typeMgr, report);

            // Sanity test for required custom properties.
            // Each missing property is reported only one time.
            if (checkEnabled[0] && StringUtil.isEmpty( (String)ae.getCustomProperty( CustomDataEntity.SyncProperty.ENTITY_SUPER_TYPE.getName() ) ) ) {
            	String msg = MSGS.getString("assetmodel.validation.property.invalid", "ENTITY_SUPER_TYPE");
                report.addItem(ReportItem.Factory.newInstance(msg, ReportItem.Type.WARNING));
                checkEnabled[0] = false;
            }
            if (checkEnabled[1] && StringUtil.isEmpty( (String)ae.getCustomProperty( CustomDataEntity.SyncProperty.ENTITY_TYPE.getName() ) ) ) {
            	String msg = MSGS.getString("assetmodel.validation.property.invalid", "ENTITY_TYPE");
                report.addItem(ReportItem.Factory.newInstance(msg, ReportItem.Type.WARNING));
                checkEnabled[1] = false;
            }
            // Artifact assets, recognised by type name, must carry the artifact ID and kind
            // properties. All other assets must carry the four entity naming properties.
            if (isArtifactAsset(ae)) {
                artifactAssets.add(ae);
                if (checkEnabled[2] && StringUtil.isEmpty( (String)ae.getCustomProperty( CustomDataEntity.SyncProperty.ARTIFACT_ID.getName() ) ) ) {
                	String msg = MSGS.getString("assetmodel.validation.property.invalid", "ARTIFACT_ID");
                    report.addItem(ReportItem.Factory.newInstance(msg, ReportItem.Type.WARNING));
                    checkEnabled[2] = false;
                }
                if (checkEnabled[3] && StringUtil.isEmpty( (String)ae.getCustomProperty( CustomDataEntity.SyncProperty.ARTIFACT_KIND.getName() ) ) ) {
                	String msg = MSGS.getString("assetmodel.validation.property.invalid", "ARTIFACT_KIND");
                    report.addItem(ReportItem.Factory.newInstance(msg, ReportItem.Type.WARNING));
                    checkEnabled[3] = false;
                }
            } else {
                if (checkEnabled[4] && StringUtil.isEmpty( (String)ae.getCustomProperty( CustomDataEntity.SyncProperty.ENTITY_FULL_NAME.getName() ) ) ) {
                	String msg = MSGS.getString("assetmodel.validation.property.invalid", "ENTITY_FULL_NAME");
                    report.addItem(ReportItem.Factory.newInstance(msg, ReportItem.Type.WARNING));
                    checkEnabled[4] = false;
                }
                if (checkEnabled[5] && StringUtil.isEmpty( (String)ae.getCustomProperty( CustomDataEntity.SyncProperty.ENTITY_SHORT_NAME.getName() ) ) ) {
                	String msg = MSGS.getString("assetmodel.validation.property.invalid", "ENTITY_SHORT_NAME");
                    report.addItem(ReportItem.Factory.newInstance(msg, ReportItem.Type.WARNING));
                    checkEnabled[5] = false;
                }
                if (checkEnabled[6] && StringUtil.isEmpty( (String)ae.getCustomProperty( CustomDataEntity.SyncProperty.ENTITY_MODEL_PATH.getName() ) ) ) {
                	String msg = MSGS.getString("assetmodel.validation.property.invalid", "ENTITY_MODEL_PATH");
                    report.addItem(ReportItem.Factory.newInstance(msg, ReportItem.Type.WARNING));
                    checkEnabled[6] = false;
                }
                if (checkEnabled[7] && StringUtil.isEmpty( (String)ae.getCustomProperty( CustomDataEntity.SyncProperty.ENTITY_MODEL_NAME.getName() ) ) ) {
                	String msg = MSGS.getString("assetmodel.validation.property.invalid", "ENTITY_MODEL_NAME");
                    report.addItem(ReportItem.Factory.newInstance(msg, ReportItem.Type.WARNING));
                    checkEnabled[7] = false;
                }
            }
            // The cast assumes every asset is an AssetEntityImpl; any other implementation throws
            // ClassCastException here.
            for (RelationshipEntityProxy proxy : ((AssetEntityImpl)ae).getRelationships()) {
                // Source ID and target ID are valid
                long sourceID = proxy.getSourceID();
                long targetID = proxy.getTargetID();
                // Endpoints are checked against the complete first-pass map, so a dangling ID is
                // reported once for each relationship that names it.
                if (!assetMap.containsKey(sourceID)) {
                	String msg = MSGS.getString("assetmodel.validation.bad_source_id", ae.getName(), Long.toString(ae.getID()), Long.toString(sourceID) ); //$NON-NLS-1$
                    report.addItem(ReportItem.Factory.newInstance(msg, ReportItem.Type.ERROR));
                }
                if (!assetMap.containsKey(targetID)) {
                	String msg = MSGS.getString("assetmodel.validation.bad_target_id", ae.getName(), Long.toString(ae.getID()), Long.toString(targetID) ); //$NON-NLS-1$
                    report.addItem(ReportItem.Factory.newInstance(msg, ReportItem.Type.ERROR));
                }
                validateRelationshipType(ae, proxy, typeMgr, report);

                // Acyclical test preparation
                relationshipIDs.add(sourceID);
                relationshipIDs.add(targetID);
                // Get-or-create for the adjacency set; putting it back is harmless when it already
                // existed.
                Set<Long> targetIDs = linkMap.get(sourceID);
                if (targetIDs == null) {
                    targetIDs = new HashSet<Long>();
                }
                targetIDs.add(targetID);
                linkMap.put(sourceID, targetIDs);
            }

            // Validate Artifacts
            for (ArtifactEntity artifact : ae.getArtifacts()) {
                // Only store and file artifacts are checked; any other artifact subtype passes
                // through unchecked.
                if (artifact instanceof ArtifactStoreEntity) {
                    ArtifactStoreEntity storeEntity = (ArtifactStoreEntity)artifact;
                    if (StringUtil.isEmpty(storeEntity.getName())) {
                    	String msg = MSGS.getString("assetmodel.validation.storeentity.name.invalid", ae.getName(), Long.toString(ae.getID()), Long.toString(storeEntity.getEntryID() ) );
                        report.addItem(ReportItem.Factory.newInstance(msg, ReportItem.Type.ERROR));
                    }
                    String relativeURI = storeEntity.getRelativeURI();
                    if (StringUtil.isEmpty( relativeURI ) ) {
                    	String msg = MSGS.getString("assetmodel.validation.storeentity.relative_uri.invalid", ae.getName(), Long.toString(ae.getID()), Long.toString(storeEntity.getEntryID() ) );
                        report.addItem(ReportItem.Factory.newInstance(msg, ReportItem.Type.ERROR));
                    } else if ( relativeURI.startsWith( FORWARD_SLASH ) || relativeURI.startsWith( BACKWARD_SLASH ) ) {
                    	String msg = MSGS.getString("assetmodel.validation.storeentity.relative_uri.leading_slash", ae.getName(), Long.toString(ae.getID()), Long.toString(storeEntity.getEntryID() ) );
                        report.addItem(ReportItem.Factory.newInstance(msg, ReportItem.Type.ERROR));
                    }

                    long assetID = storeEntity.getAssetID();
                    // The store's asset ID must equal the ID of the asset that holds it.
                    if (assetID != ae.getID()) {
                    	String msg = MSGS.getString("assetmodel.validation.storeentity.id.no_match", ae.getName(), Long.toString(ae.getID()), Long.toString(assetID) );
                        report.addItem(ReportItem.Factory.newInstance(msg, ReportItem.Type.ERROR));
                    }

                    long entryID = storeEntity.getEntryID();
                    // The entry ID only has to exist among the metadata entries of some asset, not
                    // necessarily this one.
                    if (!entryMap.containsKey(entryID)) {
                    	String msg = MSGS.getString("assetmodel.validation.storeentity.entryid.not_in_map", ae.getName(), Long.toString(ae.getID()), Long.toString(assetID) );
                        report.addItem(ReportItem.Factory.newInstance(msg, ReportItem.Type.ERROR));
                    }

                    String kind = storeEntity.getKind();
                    if ( StringUtil.isEmpty( kind ) ) {
                    	String msg = MSGS.getString("assetmodel.validation.storeentity.kind.invalid", ae.getName(), Long.toString(ae.getID()), Long.toString(storeEntity.getEntryID() ) );
                        report.addItem(ReportItem.Factory.newInstance(msg, ReportItem.Type.ERROR));
                    }
                    // This runs even when the kind is empty, so an empty kind can add a second
                    // error here besides the one above.
                    if ( !StoredArtifactKinds.isValidKind( kind ) ){
                    	String msg = MSGS.getString("assetmodel.validation.storeentity.kind.invalid_kind", ae.getName(), Long.toString(ae.getID()), Long.toString(storeEntity.getEntryID() ), kind );
                        report.addItem(ReportItem.Factory.newInstance(msg, ReportItem.Type.ERROR));
                    }

                    // The URI must end with the asset ID and the entry ID
                    String suffix = PATH_SEPARATOR + storeEntity.getAssetID() + PATH_SEPARATOR + storeEntity.getEntryID();
                    if ( !storeEntity.getURI().endsWith( suffix ) ) {
                    	String msg = MSGS.getString( "assetmodel.validation.storeentity.relative_uri.suffix", ae.getName(), Long.toString(ae.getID()), Long.toString(storeEntity.getEntryID() ), storeEntity.getURI(), suffix ); //$NON-NLS-1$
                        report.addItem(ReportItem.Factory.newInstance( msg, ReportItem.Type.ERROR));
                    }

                    // The artifact content must not be empty
                    if (StringUtil.isEmpty(storeEntity.getContent())) {
                    	String msg = MSGS.getString("assetmodel.validation.storeentity.content.invalid", ae.getName(), Long.toString(ae.getID()), Long.toString(storeEntity.getEntryID() ), kind );
                        report.addItem(ReportItem.Factory.newInstance(msg, ReportItem.Type.ERROR));
                    }

                    String sfid = storeEntity.getSFID();

                    // Shareable kinds must have an SFID; known SFIDs are collected per asset
                    if ( StringUtil.isEmpty( sfid ) && StoredArtifactKinds.isShareableKind( kind ) ) {
                    	String msg = MSGS.getString("assetmodel.validation.storeentity.sfid.invalid", ae.getName(), Long.toString(ae.getID()), Long.toString(storeEntity.getEntryID() ), kind );
                        report.addItem(ReportItem.Factory.newInstance(msg, ReportItem.Type.ERROR));
                    } else if ( !StringUtil.isEmpty( sfid ) ){
                    	// get previous list or a new one
                        Set<Long> assetIDs = sfidMap.get(sfid);
                        if (assetIDs == null) {
                            assetIDs = new HashSet<Long>();
                        }
                        assetIDs.add( ae.getID());
                        sfidMap.put( sfid, assetIDs );
                        artifactStoreMap.put( ae.getID(), storeEntity );
                    }
                } else if (artifact instanceof ArtifactFileEntity) {
                    ArtifactFileEntity fileEntity = (ArtifactFileEntity)artifact;
                    if (StringUtil.isEmpty(fileEntity.getName())) {
                    	String msg = MSGS.getString("assetmodel.validation.fileentity.name.invalid", ae.getName(), Long.toString(ae.getID()) );
                        report.addItem(ReportItem.Factory.newInstance(msg, ReportItem.Type.ERROR));
                    }
                    if (StringUtil.isEmpty(fileEntity.getURI())) {
                    	String msg = MSGS.getString("assetmodel.validation.fileentity.uri.invalid", ae.getName(), Long.toString(ae.getID()) );
                        report.addItem(ReportItem.Factory.newInstance(msg, ReportItem.Type.ERROR));
                    }
                    String relativeURI = fileEntity.getRelativeURI();
                    if (StringUtil.isEmpty( relativeURI )) {
                    	String msg = MSGS.getString("assetmodel.validation.fileentity.relative_uri.invalid", ae.getName(), Long.toString(ae.getID()) );
                        report.addItem(ReportItem.Factory.newInstance(msg, ReportItem.Type.ERROR));
                    } else if ( relativeURI.startsWith( FORWARD_SLASH ) || relativeURI.startsWith( BACKWARD_SLASH ) ) {
                    	String msg = MSGS.getString("assetmodel.validation.fileentity.relative_uri.leading_slash", ae.getName(), Long.toString(ae.getID()) );
                        report.addItem(ReportItem.Factory.newInstance(msg, ReportItem.Type.ERROR));
                    }
                }
            }

            // Perform some sanity checks on the custom metadata
            CustomDataEntity cde = ((AssetEntityImpl)ae).getCustomDataEntity();
            // The custom data is checked only when it has properties; an empty custom data entity
            // is skipped entirely.
            if (cde.hasProperties() ) {
                long assetID = cde.getAssetID();
                if (assetID != ae.getID()) {
                	String msg = MSGS.getString("assetmodel.validation.customdata.id.no_match", ae.getName(), Long.toString(ae.getID()), Long.toString(assetID) );
                    report.addItem(ReportItem.Factory.newInstance(msg, ReportItem.Type.ERROR));
                }

                long entryID = cde.getEntryID();
                if (!entryMap.containsKey(entryID)) {
                	String msg = MSGS.getString("assetmodel.validation.customdata.entryid.not_in_map", ae.getName(), Long.toString(ae.getID()), Long.toString(assetID) );
                    report.addItem(ReportItem.Factory.newInstance(msg, ReportItem.Type.ERROR));
                }
            }

            // Look for relationship cycles starting at this asset
            Collection<RelationshipEntity> rels = findCycles(ae);
            if (!rels.isEmpty()) {
            	String msg = MSGS.getString("assetmodel.validation.relationship.cycle", ae.getName(), Long.toString(ae.getID()), rels.toString() ); //$NON-NLS-1$
                report.addItem(ReportItem.Factory.newInstance( msg, ReportItem.Type.ERROR ) );
            }
        }

        // Acyclical test
        // 1) Create a directed graph
        Digraph graph = new Digraph(assetMap.keySet());
        // 2) Add edges
        for (Map.Entry<Long, Set<Long>> entry : linkMap.entrySet()) {
            Long sourceID = entry.getKey();
            Set<Long> targetIDs = entry.getValue();
            for (Long targetID : targetIDs) {
                graph.addEdge(sourceID, targetID);
            }
        }
        // 3) Test acyclic
        if ( graph.hasCycles() ) {
        	String msg = MSGS.getString("assetmodel.validation.relationship.cyclic", graph.getCycleIDs() ); //$NON-NLS-1$
            report.addItem(ReportItem.Factory.newInstance(msg, ReportItem.Type.ERROR));
        } else {
        	String msg = MSGS.getString("assetmodel.validation.relationship.acyclic"); //$NON-NLS-1$
            report.addItem(ReportItem.Factory.newInstance(msg, ReportItem.Type.INFO));
        }

        // Check that the ArtifactAsset only has one ArtifactStore
        for (AssetEntity ae : artifactAssets) {
            List<ArtifactStoreEntity> storeEntities = new ArrayList<ArtifactStoreEntity>();
            for (ArtifactEntity artifact : ae.getArtifacts()) {
                if (artifact instanceof ArtifactStoreEntity) {
                    storeEntities.add((ArtifactStoreEntity)artifact);
                }
            }
            // Both zero stores and more than one store lead to this error. With zero, the list of
            // relative URIs in the message is empty.
            if (storeEntities.size() != 1) {
                StringBuffer sb = new StringBuffer();
                for (ArtifactStoreEntity ase : storeEntities) {
                    sb.append(" '" + ase.getRelativeURI() + "'");
                }
                String msg = MSGS.getString( "assetmodel.validation.artifactasset.too_many", ae.getName(), Long.toString(ae.getID() ), storeEntities.size(), sb.toString() );
                report.addItem(ReportItem.Factory.newInstance(msg, ReportItem.Type.ERROR));
            }
        }

        // Report SFIDs that are shared by more than one asset
        for (Map.Entry<String, Set<Long>> entry : sfidMap.entrySet()) {
            String sfid = entry.getKey();
            Set<Long> assetIDs = entry.getValue();
            // Only SFIDs carried by two or more distinct assets are reported, and as info rather
            // than error.
            if ((assetIDs != null) && (assetIDs.size() > 1)) {
                StringBuffer sb = new StringBuffer();
                // This text is built directly rather than taken from the message bundle, so it is
                // not localised.
                sb.append( "The following artifact assets have the same SFID, '" + sfid + "' :");
                for ( Long assetID : assetIDs ) {
                    AssetEntity ae = assetMap.get( assetID );
                    // Every ID in sfidMap was also put in artifactStoreMap in the same step, so a
                    // store is found for each ID. Its kind is that of the last SFID-bearing store
                    // on that asset.
                    ArtifactStoreEntity ase = artifactStoreMap.get( assetID );
                    sb.append("\n");
                    sb.append( "Asset '");
                    sb.append( ae.getName() );
                    sb.append( "' (assetID=" );
                    sb.append( Long.toString( assetID ) );
                    sb.append( ") > ArtifactStore, kind of '" );
                    sb.append( ase.getKind() );
                    sb.append( "'");
                }
                report.addItem(ReportItem.Factory.newInstance(sb.toString(), ReportItem.Type.INFO));
            }
        }
        for ( AssetEntity ae1 : artifactAssets ) {
            for ( AssetEntity ae2 : artifactAssets ) {
            }
        }

        // Assets that take part in no relationship are reported as orphans
        for (Long assetID : relationshipIDs) {
            assetMap.remove(assetID);
        }
        if (!assetMap.isEmpty()) {
            StringBuffer sb = new StringBuffer();
            for (AssetEntity ae : assetMap.values()) {
                sb.append(" '" + ae.getName() + "' (" + Long.toString(ae.getID()) + ")");
            }
            String msg = MSGS.getString("assetmodel.validation.asset.orphans", assetMap.size(), sb.toString() );
            // Orphans are reported as a single error that gives their count and lists each name
            // with its ID.
            report.addItem(ReportItem.Factory.newInstance(msg, ReportItem.Type.ERROR));
        }

        // Cleanup
        assetMap.clear();
        entryMap.clear();
        relationshipIDs.clear();
        return report;
    }

    /**
     * An asset whose type name starts with "Artifact:" is an artifact asset; a null type makes it
     * a plain asset.
     */
    private boolean isArtifactAsset( AssetEntity ae ) {
        if ((ae.getType() != null) && ae.getType().getName().startsWith("Artifact:") ) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * A null type is an error whatever the manager's state. Otherwise the type is looked up by
     * name, and the error branches report either a missing type or an ID that differs from the
     * repository's.
     */
    private void validateAssetType( AssetEntity ae,
                                    RepositoryTypes typeMgr,
                                    StatusReport report ) {
        if (ae.getType() == null) {
            String msg = MSGS.getString( "assetmodel.validation.assettype.null", ae.getName(), Long.toString(ae.getID())); //$NON-NLS-1$
            report.addItem(ReportItem.Factory.newInstance(msg, ReportItem.Type.ERROR));
        } else {
            if ((typeMgr != null) && (typeMgr.isLoaded())) {
                try {
                    String typeName = ae.getType().getName();
                    AssetTypeEntity ate = typeMgr.getAssetType(typeName);
                    if (ate == null) {
                        String msg = MSGS.getString("assetmodel.validation.assettype.not_found", ae.getName(), Long.toString(ae.getID()), typeName); //$NON-NLS-1$
                        report.addItem(ReportItem.Factory.newInstance( msg, ReportItem.Type.ERROR));
                    } else if (ate.getID() != ae.getType().getID()) {
                        String msg = MSGS.getString("assetmodel.validation.assettype.incorrect_id", ae.getName(), Long.toString(ae.getID()), typeName ); //$NON-NLS-1$
                        report.addItem(ReportItem.Factory.newInstance( msg, ReportItem.Type.ERROR));
                    }
                } catch (RepositoryException e) {
                    // A repository failure becomes an error item, and validation continues with
                    // the next asset.
                    report.addItem(ReportItem.Factory.newInstance(e.getMessage(), ReportItem.Type.ERROR));
                }
            }
        }
    }

    /**
     * Unlike asset types, a relationship's type name is not checked for null here; it is passed
     * straight to the manager. The proxy's type ID is compared with the ID the repository holds
     * for that name.
     */
    private void validateRelationshipType( AssetEntity ae,
                                           RelationshipEntityProxy proxy,
                                           RepositoryTypes typeMgr,
                                           StatusReport report ) {
        String typeName = proxy.getTypeName();
        if ((typeMgr != null) && (typeMgr.isLoaded())) {
            try {
                RelationshipTypeEntity rte = typeMgr.getRelationshipType(typeName);
                if (rte == null) {
                    String msg = MSGS.getString("assetmodel.validation.reltype.null", ae.getName(), Long.toString(ae.getID() ) ); //$NON-NLS-1$
                    report.addItem(ReportItem.Factory.newInstance( msg, ReportItem.Type.ERROR));
                } else if (rte.getID() != proxy.getTypeID()) {
                    String msg = MSGS.getString("assetmodel.validation.assettype.incorrect_id", ae.getName(), Long.toString(ae.getID() ), typeName ); //$NON-NLS-1$
                    report.addItem(ReportItem.Factory.newInstance( msg, ReportItem.Type.ERROR));
                }
            } catch (RepositoryException e) {
                // As for asset types, the exception text is reported as an error and the
                // relationship loop continues.
                report.addItem(ReportItem.Factory.newInstance(e.getMessage(), ReportItem.Type.ERROR));
            }
        }
    }
}
