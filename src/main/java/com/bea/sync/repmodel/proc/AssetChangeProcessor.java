package com.bea.sync.repmodel.proc;

import com.bea.sync.common.graph.GraphChanges;
import com.bea.sync.common.util.ObjectUtil;
import com.bea.sync.common.util.ResourceUtil;
import com.bea.sync.common.util.StringUtil;
import com.bea.sync.exception.InternalFailureException;
import com.bea.sync.repmodel.entity.ArtifactEntity;
import com.bea.sync.repmodel.entity.ArtifactStoreEntity;
import com.bea.sync.repmodel.entity.AssetConstants;
import com.bea.sync.repmodel.entity.AssetEntity;
import com.bea.sync.repmodel.entity.CategorizationTypeEntity;
import com.bea.sync.repmodel.entity.CustomDataEntity;
import com.bea.sync.repmodel.entity.RelationshipEntityProxy;
import com.bea.sync.repmodel.entity.impl.ArtifactStoreEntityImpl;
import com.bea.sync.repmodel.entity.impl.AssetEntityImpl;
import com.bea.sync.repmodel.entity.impl.AssetGraphImpl;
import com.bea.sync.repmodel.entity.impl.CustomDataEntityImpl;
import com.bea.sync.repmodel.types.StoredArtifactKinds;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.log4j.Logger;

/**
 * Merges properties of a matched previous asset into its current counterpart, so that the current
 * graph keeps the identities and shared content of the old one.
 */
public class AssetChangeProcessor {
    private static final ResourceUtil MSGS =
        new ResourceUtil(AssetChangeProcessor.class);
    private static final Logger log = Logger.getLogger(AssetChangeProcessor.class);

    /**
     * Only artifacts whose URI starts with this prefix have their store data carried over from the
     * previous asset.
     */
    private static final String INTERNAL_URI_PREFIX = "rep://METADATAENTRY";

    public AssetChangeProcessor() {
    }

    /**
     * This is called once for each mapped node set.  Now we need to synchronize things at the
     * property level so that we can make corrections across the entire graph.
     * @param current
     * @param previous
     * @throws InternalFailureException
     */
    public void process( AssetEntity current, AssetEntity previous, GraphChanges crossMap )
       throws InternalFailureException
    {
        // If any argument is null, the call does nothing and raises no error.
        if ( current != null && previous != null && crossMap != null ) {
            // Both graphs must be AssetGraphImpl and both assets AssetEntityImpl, or these casts
            // throw ClassCastException.
            AssetGraphImpl sourceGraph = (AssetGraphImpl)crossMap.getPreviousGraph();  // Old
            AssetGraphImpl targetGraph = (AssetGraphImpl)crossMap.getCurrentGraph();   // New
            // OK, we have a set, so merge the new into the old (at least as much as we can)
            AssetEntityImpl target = (AssetEntityImpl)current;
            AssetEntityImpl source = (AssetEntityImpl)previous;
            // Merge from the old into the new
            // 1. ID sync (force matching assetID)
            long sourceID = source.getID();
            // A previous ID of zero or below counts as unassigned and is never copied.
            if ( sourceID > 0 ) {
                // The graph is told before setID runs, so it still sees the target under its old
                // ID.
                targetGraph.resetAssetID(target, sourceID );  // Let the graph do this
                target.setID( sourceID );
            }
            // 2. UUID sync
            UUID sourceUUID = source.getUUID();
            if ( sourceUUID != null ) {
                target.setUUID( sourceUUID );
            }
            // 3. Name sync
            String sourceName = source.getName();
            // A non-empty previous name always overwrites the current one. The version below only
            // fills a gap.
            if ( !StringUtil.isEmpty(sourceName) ) {
                target.setName( sourceName );
            }
            // 4. Version sync
            String sourceVersion = source.getVersion();
            String targetVersion = target.getVersion();
            // The current version is kept whenever it is non-empty.
            if ( StringUtil.isEmpty(targetVersion) && !StringUtil.isEmpty(sourceVersion) ) {
                target.setVersion( sourceVersion );
            }
            // 5. Description sync
            String sourceAssetDesc = source.getDescription();
            String sourceSyncDesc = (String)source.getCustomProperty( CustomDataEntity.SyncProperty.ENTITY_DESCRIPTION.getName() );
            // The description is copied only when it differs from the SYNC description property.
            // With "A" in both, the target keeps its own description.
            if ( !StringUtil.isEmpty(sourceAssetDesc) &&
                 !ObjectUtil.equalsWithNull( sourceAssetDesc, sourceSyncDesc )
            ) {
                target.setDescription( sourceAssetDesc );
            }
            // 6. Status sync
            AssetConstants.ActiveStatus aStatus = source.getActiveStatus();
            // A null or UNDEFINED status is logged and does not stop the merge. The target keeps
            // its own status.
            if ( aStatus != null && aStatus != AssetConstants.ActiveStatus.UNDEFINED ) {
                target.setActiveStatus( aStatus );
            }
            else {
                log.error(MSGS.getString("assetgraph.proc.changes.activestatus.invalid", aStatus != null ? aStatus.getDisplayName() : null));
            }
            AssetConstants.RegistrationStatus rStatus = source.getRegistrationStatus();
            if ( rStatus != null && rStatus != AssetConstants.RegistrationStatus.UNDEFINED ) {
                target.setRegistrationStatus( rStatus );
            }
            else {
                log.error(MSGS.getString("assetgraph.proc.changes.regstatus.invalid", rStatus != null ? rStatus.getDisplayName() : null));
            }
            // 7. Categorization type sync
            List<CategorizationTypeEntity> cTypes = source.getCategorizationTypes();
            // Categorization types are replaced, not merged. An empty previous list leaves the
            // target with none. This relies on getCategorizationTypes returning the live list.
            target.getCategorizationTypes().clear();
            for ( CategorizationTypeEntity cType : cTypes ) {
                target.addCategorizationType( cType );
            }
            // 8. Asset Relationship sync - ensure all types are intact
            Collection<RelationshipEntityProxy> relationships = source.getRelationships();
            // Relationships whose two ends both exist in the previous graph are left alone. Only
            // those with exactly one resolvable end are rebuilt. If neither end resolves, or the
            // found end has no counterpart in the current graph, the relationship is skipped.
            for ( RelationshipEntityProxy proxy : relationships ) {
                long assetID1 = proxy.getSourceID();
                long assetID2 = proxy.getTargetID();
                AssetEntity asset1 = sourceGraph.getAsset( assetID1 );
                AssetEntity asset2 = sourceGraph.getAsset( assetID2 );
                if ( asset1 == null || asset2 == null ) {
                    // Something is wrong, in-progress should be filled in but attempt to synchronize something
                    // Try to get the remote entity
                    if ( asset1 != null && crossMap.getCurrentGraphNode( asset1 ) != null ) {
                        // Target graph asset
                        asset1 = (AssetEntity)crossMap.getCurrentGraphNode( asset1 );
                        // The mapped node is looked up again by ID in the current graph. If it is
                        // not found, an exception stops all remaining merging for this pair.
                        asset1 = targetGraph.getAsset( asset1.getID() );
                        if ( asset1 != null ) {
                            // Establish the relationship with the new target and the existing target
                            target.addRelationship( proxy.getTypeID(), proxy.getTypeName(), asset1.getID(), assetID2 );
                        }
                        else {
                            String msg = MSGS.getString("assetgraph.proc.changes.asset1.null");
                            log.error(msg);
                            throw new InternalFailureException(msg);
                        }
                    }
                    else if ( asset2 != null && crossMap.getCurrentGraphNode( asset2 ) != null ) {
                        // Target graph asset
                        asset2 = (AssetEntity)crossMap.getCurrentGraphNode( asset2 );
                        asset2 = targetGraph.getAsset( asset2.getID() );
                        if ( asset2 != null ) {
                            // Establish the relationship with the new target and the existing target
                            target.addRelationship( proxy.getTypeID(), proxy.getTypeName(), assetID1, asset2.getID() );
                        }
                        else {
                            String msg = MSGS.getString("assetgraph.proc.changes.asset2.null");
                            log.error(msg);
                            throw new InternalFailureException(msg);
                        }
                    }
                    continue;  // Next relationship entity proxy
                }
                // The relationship is still intact - nothing to do
            }
            // 9. Replace appropriate artifacts on target
            Map<String, ArtifactEntity> targetArtifacts = new HashMap<String, ArtifactEntity>();
            // Target artifacts are indexed by relative URI. If two share one, the later one wins.
            for ( ArtifactEntity artifact : target.getArtifacts() ) {
                targetArtifacts.put( artifact.getRelativeURI(), artifact );
            }
            List<ArtifactEntity> sourceArtifacts = source.getArtifacts();
            for ( ArtifactEntity sourceArtifact : sourceArtifacts ) {
                String uri = sourceArtifact.getURI();
                String relativeURI = sourceArtifact.getRelativeURI();

                // Matching is by relative URI. Source artifacts with no target counterpart are
                // appended.
                if ( !targetArtifacts.containsKey(relativeURI) ) {
                    // Missing artifact - add it
                    target.getArtifacts().add( sourceArtifact );
                }
                else {
                    // Synchronize with previous values
                    // We only synchronize internal URIs (shared content)
                    if ( uri != null && uri.startsWith(INTERNAL_URI_PREFIX) ) {
                        ArtifactEntity targetArtifact = targetArtifacts.get(relativeURI);
                        if ( targetArtifact instanceof ArtifactStoreEntityImpl &&
                             sourceArtifact instanceof ArtifactStoreEntityImpl
                        ) {
                            ArtifactStoreEntityImpl sourceStore = (ArtifactStoreEntityImpl)sourceArtifact;
                            ArtifactStoreEntityImpl targetStore = (ArtifactStoreEntityImpl)targetArtifact;
                            /*
                             * Need to limit this to only shared kinds of artifacts
                             */
                            if ( isSharedArtifact(sourceStore) ) {
                                // These three values point the target at the same stored entry the
                                // previous asset used.
                                targetStore.setURI( uri );  // Copy the signature
                                targetStore.setAssetID( sourceID );  // Set the target parent to the old value
                                targetStore.setEntryID( sourceStore.getEntryID() );  // Set the old entry ID
                            }
                        }
                    }
                }
            }
            // Set the permanent CDE entry ID for the target
            long cdeID = source.getCustomDataEntity().getEntryID();
            // The previous asset must have a custom data entity, or this throws
            // NullPointerException. An entry ID of zero or below is not copied.
            if ( cdeID > 0 ) {
                ((CustomDataEntityImpl)target.getCustomDataEntity()).setEntryID( cdeID );
            }
        }
    }

    /**
     * Matches the kind case-insensitively against SHAREABLE_TYPES. A null store or null kind is
     * never shared.
     */
    private static boolean isSharedArtifact(ArtifactStoreEntity ase) {
        if ((ase != null) && (ase.getKind() != null)) {
            String kind = ase.getKind();
            String shareableTypes[] = StoredArtifactKinds.SHAREABLE_TYPES;
            for (int i=0; i < shareableTypes.length; i++) {
                if (shareableTypes[i].equalsIgnoreCase(kind)) {
                    return true;
                }
            }
        }
        return false;
    }

}
