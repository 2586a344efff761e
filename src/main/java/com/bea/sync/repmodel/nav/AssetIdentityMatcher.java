package com.bea.sync.repmodel.nav;

import com.bea.sync.common.graph.GraphNode;
import com.bea.sync.common.graph.nav.TwoGraphNodeIdentityMatcher;
import com.bea.sync.repmodel.entity.AssetEntity;
import com.bea.sync.repmodel.entity.AssetTypeEntity;
import com.bea.sync.repmodel.entity.CustomDataEntity;

import java.util.UUID;

/**
 * Decides whether an asset in one graph is the same asset in the other. Both nodes must be
 * AssetEntity instances, or the casts throw ClassCastException.
 */
public class AssetIdentityMatcher implements TwoGraphNodeIdentityMatcher {
    public AssetIdentityMatcher() {
    }

    /**
     * The rules are tried in order and the first one that holds wins. A failed rule never vetoes a
     * later one. For example, IDs 5 and 7 differ, but equal UUIDs still make the nodes match. The
     * last two rules each need both of their parts to hold.
     */
    public boolean sameNode( GraphNode graph1Node, GraphNode graph2Node ) {
        AssetEntity asset1 = (AssetEntity)graph1Node;
        AssetEntity asset2 = (AssetEntity)graph2Node;

        // This section handles IDs
        return matchIDs( asset1, asset2 ) ||  // Easy match?
           // This section handles uuids
           matchUUIDs( asset1, asset2 ) ||
           // This section is for custom properties
           ( matchSyncFullNames(asset1, asset2) && matchSyncTypes(asset1, asset2) ) ||
           // This handles names and types
           ( matchAssetNames(asset1, asset2) && matchAssetTypes(asset1, asset2) );
    }

    /**
     * Compare IDs of the assets
     */
    private boolean matchIDs( AssetEntity asset1, AssetEntity asset2 ) {
        long id1 = asset1.getID();
        long id2 = asset2.getID();
        // An ID of zero or below counts as unassigned, so two new assets with ID 0 never match on
        // ID.
        if ( id1 > 0 && id2 > 0 ) {
            return (id1 == id2);
        }
        return false;
    }

    /**
     * Compare UUIDs of the assets
     */
    private boolean matchUUIDs( AssetEntity asset1, AssetEntity asset2 ) {
        UUID uuid1 = asset1.getUUID();
        UUID uuid2 = asset2.getUUID();
        // A missing UUID on either side means no match, never equality of two nulls.
        if ( uuid1 != null && uuid2 != null ) {
            return (uuid1.equals(uuid2));
        }
        return false;
    }

    /**
     * Compare SYNC entity full names
     */
    private boolean matchSyncFullNames( AssetEntity asset1, AssetEntity asset2 ) {
        // The custom property must be a String or absent. Any other value type throws
        // ClassCastException.
        String name1 = (String)asset1.getCustomProperty(CustomDataEntity.SyncProperty.ENTITY_FULL_NAME.getName());
        String name2 = (String)asset2.getCustomProperty(CustomDataEntity.SyncProperty.ENTITY_FULL_NAME.getName());
        // The asset must be a SYNC entity and names must match
        if ( name1 != null && name2 != null ) {
            return name1.equals(name2);
        }
        return false;  // No match because one of the comparisons were invalid
    }

    /**
     * Compare SYNC entity types
     */
    private boolean matchSyncTypes( AssetEntity asset1, AssetEntity asset2 ) {
        String type1 = (String)asset1.getCustomProperty(CustomDataEntity.SyncProperty.ENTITY_TYPE.getName());
        String type2 = (String)asset2.getCustomProperty(CustomDataEntity.SyncProperty.ENTITY_TYPE.getName());
        // The asset must be a SYNC entity and types must match
        if ( type1 != null && type2 != null ) {
            return type1.equals(type2);
        }
        return false;  // No match because one of the comparisons was invalid
    }

    /**
     * Compare Asset Names
     */
    private boolean matchAssetNames( AssetEntity asset1, AssetEntity asset2 ) {
        String name1 = asset1.getName();
        String name2 = asset2.getName();
        // The asset names must match
        if ( name1 != null && name2 != null ) {
            return name1.equals(name2);
        }
        return false;  // No match because one of the comparisons were invalid
    }

    /**
     * Compare Asset Types
     */
    private boolean matchAssetTypes( AssetEntity asset1, AssetEntity asset2 ) {
        AssetTypeEntity type1 = asset1.getType();
        AssetTypeEntity type2 = asset2.getType();
        // The asset types must match
        if ( type1 != null && type2 != null ) {
            // Type identity rests on AssetTypeEntity.equals, not on type names.
            return type1.equals(type2);
        }
        return false;  // No match because one of the comparisons were invalid
    }

}
