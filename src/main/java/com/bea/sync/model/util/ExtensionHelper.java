/*
 * Reads and writes the sync and asset descriptions held in an entity's AquaLogicExtension, and
 * lists artifact relative URIs from it. The setters create the extension when it is missing, fill
 * in SyncInfo or AssetInfo, and then call setExtension so the entity holds the result.
 * setBothDescriptions keeps an asset description that already differs from the sync description,
 * and the sync description always takes the new value.
 */
package com.bea.sync.model.util;

import com.bea.sync.model.SyncModel;
import com.bea.xmlns.sync.x30.AquaLogicExtension;
import com.bea.xmlns.sync.x30.ArtifactFileInfo;
import com.bea.xmlns.sync.x30.ArtifactStoreInfo;
import com.bea.xmlns.sync.x30.AssetInfo;
import com.bea.xmlns.sync.x30.SyncInfo;

import java.util.HashSet;
import java.util.Set;

import org.apache.xmlbeans.XmlObject;

/**
 * Convenience methods for use in formatting Sync Model entity descriptions.
 */
public class ExtensionHelper {

    /**
     * Null when the entity has no extension, or when the extension has no SyncInfo.
     */
    public static String getSyncDescription(XmlObject syncEntity) {
        AquaLogicExtension ext = SyncModel.Extension.getExtension(syncEntity);
        if (ext != null) {
            SyncInfo syncInfo = ext.getSyncInfo();
            return (syncInfo != null) ? syncInfo.getDescription() : null;
        }
        return null;
    }

    /**
     * Null when there is no extension or no AssetInfo.
     */
    public static String getAssetDescription(XmlObject syncEntity) {
        AquaLogicExtension ext = SyncModel.Extension.getExtension(syncEntity);
        if (ext != null) {
            AssetInfo assetInfo = ext.getAssetInfo();
            return (assetInfo != null) ? assetInfo.getDescription() : null;
        }
        return null;
    }

    public static void setSyncDescription(XmlObject syncEntity,
                                          String description) {
        // A null or empty description leaves the entity untouched rather than clearing the
        // existing description.
        if (syncEntity != null && description != null && description.length() > 0) {
            AquaLogicExtension ext = SyncModel.Extension.getExtension(syncEntity);
            if (ext == null) {
                ext = SyncModel.Extension.createExtension();
                ext.addNewSyncInfo()
                    .setDescription(description);
            }
            else {
                SyncInfo syncInfo = ext.getSyncInfo();
                if (syncInfo == null) {
                    syncInfo = ext.addNewSyncInfo();
                }
                syncInfo.setDescription(description);
            }
            
            // Called for both new and existing extensions, so the entity ends up holding the
            // updated one.
            SyncModel.Extension.setExtension(syncEntity, ext);
        }
    }

    public static void setBothDescriptions(XmlObject syncEntity, String description) {
        // As in setSyncDescription, a null or empty description changes nothing.
        if (syncEntity != null && description != null && description.length() > 0) {
            AquaLogicExtension ext = SyncModel.Extension.getExtension(syncEntity);
            if (ext == null) {
                ext = SyncModel.Extension.createExtension();
                ext.addNewAssetInfo().setDescription(description);
                ext.addNewSyncInfo().setDescription(description);
            }
            else {
                AssetInfo assetInfo = ext.getAssetInfo();
                SyncInfo syncInfo = ext.getSyncInfo();
                
                String descAsset = assetInfo != null ? assetInfo.getDescription() : null;
                String descSync = syncInfo != null ? syncInfo.getDescription() : null;
                
                // If the asset and sync descriptions are both set and differ, the asset
                // description is considered changed by the user.
                boolean repUserChanged = 
                    ((descAsset != null && descAsset.length() > 0) &&
                        (descSync != null && descSync.length() > 0) &&
                        !descAsset.equals(descSync));
                
                if (assetInfo == null) {
                    assetInfo = ext.addNewAssetInfo();
                }
                if (syncInfo == null) {
                    syncInfo = ext.addNewSyncInfo();
                }
                
                // Keep the asset description if it was changed by the user.
                if (!repUserChanged) {
                    assetInfo.setDescription(description);
                }
                // The sync description is always set to the supplied description.
                syncInfo.setDescription(description);
            }
            
            SyncModel.Extension.setExtension(syncEntity, ext);
        }
    }
    
    /**
     * Returns a set of the ArtifactStore relative URI's from the model, optionally limited 
     * to a particular kind
     */
    public static Set<String> getArtifactStoreRelativeURIs(XmlObject syncEntity, String artifactKind) {
        // A null artifactKind matches every kind; otherwise kinds are compared ignoring case. The
        // set drops duplicate URIs and does not keep the extension's order.
        Set<String> relativeURIs = new HashSet<String>();
        AquaLogicExtension ext = SyncModel.Extension.getExtension(syncEntity);
        if (ext != null) {
            ArtifactStoreInfo[] storeInfos = ext.getArtifactStoreInfoArray();
            for (ArtifactStoreInfo storeInfo : storeInfos) {
                if (artifactKind == null || storeInfo.getKind().equalsIgnoreCase(artifactKind)) {
                    String relativeURI = storeInfo.getRelativeURI();
                    relativeURIs.add(relativeURI);
                }
            }
        }
        
        return relativeURIs;
    }
    
    /**
     * Convenience method for returning the relative URI of the primary artifact 
     * file. Search both ArtifactFileInfo and ArtifactStoreInfo elements for a 
     * primary file.
     */
    public static String getPrimaryFileRelativeURI(XmlObject syncEntity) {
        // File infos are searched before store infos. In each, the first primary wins and extra
        // primaries are not logged, unlike the ArtifactHelper lookups. Null means there is no
        // extension or no primary entry in either list.
        AquaLogicExtension ext = SyncModel.Extension.getExtension(syncEntity);
        if (ext != null) {
            ArtifactFileInfo[] fileInfos = ext.getArtifactFileInfoArray();
            for (ArtifactFileInfo fileInfo : fileInfos) {
                boolean isPrimaryFile = fileInfo.getPrimary();
                if (isPrimaryFile) {
                    return fileInfo.getRelativeURI();
                }
            }
            
            // If there was no FileInfo with the primary flag, check for 
            // StoreInfo with the primary flag.
            ArtifactStoreInfo[] storeInfos = ext.getArtifactStoreInfoArray();
            for (ArtifactStoreInfo storeInfo : storeInfos) {
                boolean isPrimaryFile = storeInfo.getPrimary();
                if (isPrimaryFile) {
                    return storeInfo.getRelativeURI();
                }
            }
        }
        
        return null;
    }
}
