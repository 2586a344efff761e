package com.bea.sync.repmodel.util;

import com.bea.sync.common.util.StringUtil;
import com.bea.sync.repmodel.entity.ArtifactEntity;
import com.bea.sync.repmodel.entity.ArtifactFileEntity;
import com.bea.sync.repmodel.entity.ArtifactStoreEntity;
import com.bea.sync.repmodel.entity.AssetEntity;
import com.bea.sync.repmodel.entity.CustomDataEntity;
import com.bea.sync.repmodel.entity.RelationshipEntityProxy;
import com.bea.sync.repmodel.entity.impl.AssetEntityImpl;
import com.bea.sync.repmodel.types.RepModelTypes;
import com.bea.sync.repmodel.types.StoredArtifactKinds;

import java.util.List;

/**
 * Provides convenience methods for retrieving metadata information from an {@link AssetEntity} instance
 * which may not be present in any one place but requires some level of processing to be retrieved.
 */
public class AssetEntityHelper {

    private static final String DELIMITER= "/";

    /**
     * Used as the name in argCheck's message, giving "The AssetEntity instance may not be null".
     */
    private static final String TYPE_ASSET_ENTITY = AssetEntity.class.getSimpleName();

    private AssetEntityHelper() {
    }

    /**
     * Returns the number of download items available for the asset.
     * @param anAsset The asset for which to determine the download count.
     * @return Returns the number of download items available for the asset.
     */
    public static int getMinDownloadCount(AssetEntity anAsset) {
        // Counts three things: file artifacts with a non-empty download URI, stored artifacts of
        // any kind except WSDL_SUMMARY, and DEFINES relationships whose source is this asset.
        // Other artifact types are not counted. For example, two file artifacts (one without a
        // URI), a WSDL store, a WSDL_SUMMARY store and one sourced DEFINES give 3.
        argCheck(anAsset, TYPE_ASSET_ENTITY);

        int retVal = 0; // artifacts plus the definitions this asset is the source of
        for(ArtifactEntity next : anAsset.getArtifacts()) {

            if(next instanceof ArtifactFileEntity) {
                ArtifactFileEntity afe = (ArtifactFileEntity)next;
                if(!StringUtil.isEmpty(afe.getDownloadURI())) {
                    retVal++;
                }
            } else if(next instanceof ArtifactStoreEntity) {
                ArtifactStoreEntity ase = (ArtifactStoreEntity)next;
                if(!ase.getKind().equalsIgnoreCase(StoredArtifactKinds.WSDL_SUMMARY)) {
                    retVal++;
                }
            }
        }
        // Relationships are counted only for AssetEntityImpl; other implementations count
        // artifacts alone.
        if(anAsset instanceof AssetEntityImpl) {
            for(RelationshipEntityProxy proxy : ((AssetEntityImpl)anAsset).getRelationships() ) {
                if(RepModelTypes.RelationshipType.DEFINES.getName().equalsIgnoreCase(proxy.getTypeName())
                    && proxy.getSourceID() == anAsset.getID() ) {
                    retVal++;
                }
            }
        }
        return retVal;
    }

    /**
     * Gets the name of the model the asset instance belongs to.
     *
     * @param entity    the AssetEntity instance to retrieve the model name from. Must not
     *                  be null.
     *
     * @return the model name for the asset. Never null, but possibly an empty string.
     */
    public static String getModelName(AssetEntity entity) {
        argCheck(entity, TYPE_ASSET_ENTITY);
        String retVal = null;
        // The property must be a String, or the cast throws ClassCastException.
        Object property = entity.getCustomProperty(CustomDataEntity.SyncProperty.ENTITY_MODEL_NAME.getName());
        if (property != null)
            retVal = (String)property;
        return StringUtil.isEmpty(retVal) ? "" : retVal;
    }

    /**
     * Gets the namespace of the model the asset instance belongs to.
     *
     * @param entity    the AssetEntity instance to retrieve the model namespace from. Must not
     *                  be null.
     * @return the model namespace for the asset. Never null, but possibly an empty string.
     */
    public static String getModelNamespace(AssetEntity entity) {
        argCheck(entity, TYPE_ASSET_ENTITY);
        String retVal = null;
        Object property = entity.getCustomProperty(CustomDataEntity.SyncProperty.ENTITY_NAMESPACE.getName());
        if (property != null)
            retVal = (String)property;
        return StringUtil.isEmpty(retVal) ? "" : retVal;
    }

    /**
     * Gets the user-friendly product name for the source.
     *
     * @param entity    The AssetEntity instance to retrieve the product name from. Must not
     *                  be null.
     * @return The user-friendly name for the source, or an empty string if there is no source data.
     */
    public static String getProductDisplayName(AssetEntity entity) {
        argCheck(entity, TYPE_ASSET_ENTITY);
        // With no source data the result is the empty string.
        return entity.getSourceData() != null ? entity.getSourceData().getToolingNameVersion() : "";
    }

    /**
     * Gets the short tech friendly tech name of the asset.
     *
     * @param entity    The AssetEntity from which to retrieve the tech friendly name.
     * @return the short tech friendly tech name of the asset, never null, but possibly an empty string.
     */
    public static String getShortName(AssetEntity entity) {
        argCheck(entity, TYPE_ASSET_ENTITY);

        // The order is: a stored short name; then the last segment of the full name; then the last
        // segment of the entity name, used only when that name starts with the namespace or model
        // name followed by "/"; otherwise "". For example, full name "ns/model/Comp" gives "Comp".
        String shortName = 
                (String)entity.getCustomProperty(CustomDataEntity.SyncProperty.ENTITY_SHORT_NAME.getName());
        if (!StringUtil.isEmpty(shortName)) {
            return shortName;
        }

        // no short name stored: take the last part of the full name
        String name = (String)entity.getCustomProperty(CustomDataEntity.SyncProperty.ENTITY_FULL_NAME.getName());
        if (!StringUtil.isEmpty(name)) {
            List<String> parts = StringUtil.split(name, DELIMITER);
            return ( parts.size() > 0 ? parts.get(parts.size() -1) : name );
        }
        
        // fall back to the entity name if it is qualified by namespace or model name
        name = entity.getName();
        if (!StringUtil.isEmpty(name)) {
            String namespace = 
                (String)entity.getCustomProperty(CustomDataEntity.SyncProperty.ENTITY_NAMESPACE.getName());
            if (!StringUtil.isEmpty(namespace) && name.startsWith(namespace + DELIMITER)) {
                List<String> parts = StringUtil.split(name, DELIMITER);
                return ( parts.size() > 0 ? parts.get(parts.size() -1) : name );
            }

            String modelname = 
                (String)entity.getCustomProperty(CustomDataEntity.SyncProperty.ENTITY_MODEL_NAME.getName());
            if (!StringUtil.isEmpty(modelname) && name.startsWith(modelname + DELIMITER)) {
                List<String> parts = StringUtil.split(name, DELIMITER);
                return ( parts.size() > 0 ? parts.get(parts.size() -1) : name );
            }
        }
        
        // if all else fails, return ""
        return "";
    }
    
    /**
     * Gets the context of the instance inside the source model.
	 *
     * @param entity    The AssetEntity from which to retrieve the context inside the presented hierarchy in the model.
     * @return the context of the instance inside the source model.
     */
    public static String getContextInModel(AssetEntity entity) {
        // A non-empty stored model path wins, returned minus its last segment with no namespace or
        // model-name stripping.
        argCheck(entity, TYPE_ASSET_ENTITY);
        String retVal = null;

        Object property = entity.getCustomProperty(CustomDataEntity.SyncProperty.ENTITY_MODEL_PATH.getName());
        if (property != null) {
            retVal  = (String)property;
            if(!StringUtil.isEmpty(retVal)) {
                retVal = StringUtil.getAllButLastPart(retVal, DELIMITER.charAt(0));
                return retVal;
            }
        }
        
        // otherwise we have to calculate it from the full name
        property = entity.getCustomProperty(CustomDataEntity.SyncProperty.ENTITY_FULL_NAME.getName());
        retVal = (String)property;
        // use the "name" if there is no full name specified
        if (StringUtil.isEmpty(retVal)) {
            retVal = entity.getName();
        }
        
        // Strips, in order, the namespace prefix, the model-name prefix and the short-name suffix.
        // When one of these properties is not stored, one segment is dropped at that end instead.
        // For example, "ns/model/a/b/Comp" with namespace "ns", model "model" and short name
        // "Comp" gives "a/b".
        if(!StringUtil.isEmpty(retVal)) {
            // strip the namespace from the context
            property = entity.getCustomProperty(CustomDataEntity.SyncProperty.ENTITY_NAMESPACE.getName());
            if (!StringUtil.isEmpty((String)property)) {
                // A namespace that is stored but not a prefix leaves the string unchanged; nothing
                // is dropped.
                if (retVal.startsWith(property + DELIMITER)) {
                    int offset = ((String)property).length() + 1;
                    retVal = retVal.substring(offset);
                }
            } else {
                // drop the first part of the string
                retVal = StringUtil.getAllButFirstPart(retVal, DELIMITER.charAt(0));
            }
            
            // strip the modelname from the context
            property = entity.getCustomProperty(CustomDataEntity.SyncProperty.ENTITY_MODEL_NAME.getName());
            if (!StringUtil.isEmpty((String)property)) {
                if (retVal.startsWith(property + DELIMITER)) {
                    int offset = ((String)property).length() + 1;
                    retVal = retVal.substring(offset);
                }
            } else {
                // drop the first part of the string
                retVal = StringUtil.getAllButFirstPart(retVal, DELIMITER.charAt(0));
            }
            
            // now strip the shortname from the context 
            property = entity.getCustomProperty(CustomDataEntity.SyncProperty.ENTITY_SHORT_NAME.getName());
            if (!StringUtil.isEmpty((String)property)) {
                if (retVal.endsWith(DELIMITER + property)) {
                    retVal = retVal.substring(0, retVal.length() - (((String)property).length() + 1));
                }
            } else {
                // drop the last part of the string
                retVal = StringUtil.getAllButLastPart(retVal, DELIMITER.charAt(0));
            }
            return retVal;
        }

        return  "";
    }

    /**
     * Gets the path of the instance inside the source model, including the short name.
     *
     * @param entity    The AssetEntity from which to retrieve the full path name inside the presented hierarchy in the model.
     * @return the full path name of the instance inside the source model.
     */
    public static String getPathInModel(AssetEntity entity) {
        argCheck(entity, TYPE_ASSET_ENTITY);

        String pathInModel =
            (String)entity.getCustomProperty(CustomDataEntity.SyncProperty.ENTITY_FULL_NAME.getName());
        
        if (!StringUtil.isEmpty(pathInModel)) {
            return pathInModel; 
        }

        // With an empty context this yields a leading slash, for example "/Comp".
        pathInModel = getContextInModel(entity) + "/" + getShortName(entity);
        return pathInModel;
    }

    public static String getAssetDisplayName(AssetEntity entity) {
        argCheck(entity, TYPE_ASSET_ENTITY);
        String retVal = null;

        String fullPath = (String)entity.getCustomProperty(CustomDataEntity.SyncProperty.ENTITY_FULL_NAME.getName());
        String name = entity.getName();
        String version = entity.getVersion();

        if(!StringUtil.isEmpty(fullPath)) {
            // The short name is used only when the entity name ends with the full name; otherwise
            // the raw name is kept. A version is appended as "Comp (1.0)".
            if(name.endsWith(fullPath)) {
                retVal = getShortName(entity);
            }
        }

        if(retVal == null) {
            retVal = name;
        }

        if(!StringUtil.isEmpty(version)) {
            retVal = retVal + " (" + version + ")";
        }

        return retVal;
    }

    public static boolean isArtifactAsset(AssetEntity entity) {
        argCheck(entity, TYPE_ASSET_ENTITY);
        boolean retVal = false;
        // This is a case-sensitive prefix test on the type's display name, so it is true only for
        // the six ARTIFACT_ types. A null type gives false.
        if(entity.getType() !=null && entity.getType().getName().startsWith(RepModelTypes.ARTIFACT_ASSET_TYPE_PREFIX)) {
            retVal = true;
        }
        return retVal;
    }

    public static boolean isSyncAsset(AssetEntity entity) {
        argCheck(entity, TYPE_ASSET_ENTITY);
        boolean retVal = false;
        // The source name must equal this literal exactly, including case; no source data gives
        // false.
        retVal = "ALSync".equals(entity.getSourceData() != null ? entity.getSourceData().getSourceName() : "" );
        return retVal;
    }


    /**
     * Every public method calls this first, so a null entity raises IllegalArgumentException
     * rather than NullPointerException.
     */
    private static void argCheck(Object arg, String argClassName) {
        if(arg == null) {
            throw new IllegalArgumentException("The " + argClassName + " instance may not be null");
        }
    }
}
