/*
 * Gives string names to asset types, relationship types and metadata entry types, each enum
 * constant holding the display string that getName returns. Two static checks ask, ignoring case,
 * whether a string is one of the asset or relationship display names. A static map, filled when
 * the class initializes, ties stored artifact kinds from StoredArtifactKinds to their artifact
 * asset types.
 */
package com.bea.sync.repmodel.types;

import java.util.HashMap;
import java.util.Map;

public class RepModelTypes {
    /**
     * Starts the display name of every ARTIFACT_* asset type, and
     * AssetEntityHelper.isArtifactAsset tests a type name against this same prefix.
     */
    public static final String ARTIFACT_ASSET_TYPE_PREFIX = "Artifact:";
    /**
     * Keys are the kind strings exactly as written, so lookup is case-sensitive, and only six
     * kinds have entries: WSDL_SUMMARY, OTHER and OTHER_BINARY give null from get.
     */
    public static final Map<String, AssetType> ARTIFACT_KIND_TO_ASSET_TYPE_MAP = new HashMap<String, AssetType>();

    public enum AssetType {
        MODEL("Assembly Model"),
        COMPOSITE("SCA Composite"),
        SERVICE("SCA Service"),
        REFERENCE("SCA Reference"),
        COMPONENT_IMPLEMENTATION("Component: SCA Composite"),
        WEBSERVICE_INTERFACE("Interface: Web Service"),
        WEBSERVICE_BINDING("Binding: Web Service"),
        JAVA_INTERFACE("Interface: Java"),
        JAVA_COMPONENT("Component: Java"),
        COMPONENT("Component"),
        JMS_BINDING("Binding: JMS"),
        MESSAGE_INTERFACE("Interface: Messaging"),
        JPD_BINDING("Binding: JPD"),
        SB_TRANSPORT_BINDING("Binding: SB Transport"),
        /**
         * The concatenation puts a space after the colon, so this name is "Artifact: WSDL".
         */
        ARTIFACT_WSDL(ARTIFACT_ASSET_TYPE_PREFIX + " WSDL"),
        ARTIFACT_XSD(ARTIFACT_ASSET_TYPE_PREFIX + " XSD"),
        ARTIFACT_WSPOLICY(ARTIFACT_ASSET_TYPE_PREFIX + " WS-Policy"),
        ARTIFACT_XSLT(ARTIFACT_ASSET_TYPE_PREFIX + " XSLT"),
        ARTIFACT_XQUERY(ARTIFACT_ASSET_TYPE_PREFIX+ " XQuery"),
        ARTIFACT_MFL(ARTIFACT_ASSET_TYPE_PREFIX + " MFL")
        ;

        private String typeName;
        AssetType(String typeName) {
            this.typeName = typeName;
        }
        public String getName()
        {
            return typeName;
        }
    }

    static {
        // Runs after the map field above is initialized, since static initializers run in textual
        // order.
        ARTIFACT_KIND_TO_ASSET_TYPE_MAP.put(StoredArtifactKinds.WSDL, AssetType.ARTIFACT_WSDL);
        ARTIFACT_KIND_TO_ASSET_TYPE_MAP.put(StoredArtifactKinds.XSD, AssetType.ARTIFACT_XSD);
        ARTIFACT_KIND_TO_ASSET_TYPE_MAP.put(StoredArtifactKinds.WS_POLICY, AssetType.ARTIFACT_WSPOLICY);
        ARTIFACT_KIND_TO_ASSET_TYPE_MAP.put(StoredArtifactKinds.XSLT, AssetType.ARTIFACT_XSLT);
        ARTIFACT_KIND_TO_ASSET_TYPE_MAP.put(StoredArtifactKinds.XQUERY, AssetType.ARTIFACT_XQUERY);
        ARTIFACT_KIND_TO_ASSET_TYPE_MAP.put(StoredArtifactKinds.MFL, AssetType.ARTIFACT_MFL);
    }
    
    /**
     * Matches display strings, not constant names, e.g. "sca composite" returns true but
     * "COMPOSITE" returns false; a null argument never equals a name, so it returns false.
     */
    public static boolean isSyncCoreAssetType(String typeName){
        for (AssetType assetType: AssetType.values()) {
            if(assetType.getName().equalsIgnoreCase(typeName)){
                return true;
            }
        }
        return false;
    }

    public enum RelationshipType {
        CONTAINS("Sync-Contains"),
        DEFINES("Sync-Defines"),
        EXPOSE_SERVICE("Sync-ExposesService"),
        EXPOSE_REFERENCE("Sync-ExposesReference"),
        WIRE("Sync-Wire"),
        ARTIFACT_REFERENCES("Artifact-References");

        private String typeName;
        RelationshipType(String typeName) {
            this.typeName = typeName;
        }
        public String getName()
        {
            return typeName;
        }
    }
    
    /**
     * Same matching as isSyncCoreAssetType over relationship display names, e.g. "sync-wire"
     * returns true.
     */
    public static boolean isSyncCoreRelationshipType(String name) {
        for(RelationshipType relType : RelationshipType.values()) {
            if(relType.getName().equalsIgnoreCase(name)) {
                return true;
            }
        }
        return false;
    }

    // Warning: Don't change the strings
    public enum MetadataEntryType {
        /**
         * Each entry pairs its name with a numeric code that getCode returns; this enum itself
         * never looks entries up by code.
         */
        INTERNAL_WSDL_SUMMARY("internal.wsdl.summary", 100),
        INTERNAL_SYNC_STORE("internal.sync.store", 110),
        INTERNAL_ARTIFACT_STORE("internal.artifact.store", 111),
        IMPORT_INFORMATION("import.information", 112),
        SYNC_TYPEMAP("sync.typemap", 113);

        private String typeName;
        private int code;

        MetadataEntryType(String typeName, int code) {
            this.typeName = typeName;
            this.code = code;
        }

        public String getName()
        {
            return typeName;
        }

        public int getCode() { return code; }
    }
}
