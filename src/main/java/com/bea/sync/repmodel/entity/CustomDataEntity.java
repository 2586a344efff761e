/*
 * A metadata entry that holds named custom properties. A value may be a string, a list of strings,
 * or a JDOM or W3C DOM document, and each property carries searchable and confidential flags. The
 * nested SyncProperty enum sets the standard property names used for model and artifact data. Each
 * constant has an XML tag name and a display name.
 */
package com.bea.sync.repmodel.entity;

import java.util.List;
import java.util.Map;

import org.jdom.Document;

public interface CustomDataEntity extends MetadataEntryEntity {
  
  /**
   * Names the kinds of property value; the three constants match the string, DOM and JDOM forms of
   * addProperty.
   */
  public enum PROP_KIND { STRING, DOM_XML, JDOM_XML };
  
  public void addProperty(String propName, String propValue, boolean isSearchable, boolean isConfidential);
  /**
   * There is no STRING_LIST kind in PROP_KIND for this list overload.
   */
  public void addProperty(String propName, List<String> propValue, boolean isSearchable, boolean isConfidential);
  public void addProperty(String propName, Document document, boolean isSearchable, boolean isConfidential);
  public void addProperty(String propName, org.w3c.dom.Document document, boolean isSearchable, boolean isConfidential);
  public boolean hasProperty(String propName);
  public boolean hasProperties();
  public void removeProperty(String propName);
  /**
   * Returns Object because the value may be any of the forms the addProperty overloads accept.
   */
  public Object  getProperty(String propName);
  public Map<String,Object> getProperties();
  
  /**
   * Copies the state of another metadata entry into this one.
   */
  public void    fromMetadataEntry(MetadataEntryEntity metadataEntry);
  
  /**
   * An enumeration to standardize the naming of the custom properties
   * on entity members.
   */
  public enum SyncProperty {

    /**
     * Every constant keeps two distinct names. For example, ENTITY_NAMESPACE has the XML tag
     * "model_namespace" and the display name "Namespace".
     */
    ENTITY_NAMESPACE("model_namespace",             "Namespace"),
    ENTITY_MODEL_NAME("model_name",                 "Model Name"),
    ENTITY_MODEL_UUID("model_uuid",                 "Model UUID"),
    ENTITY_PRODUCT_INFO("model_producer",           "Model Producing Product"),
    ENTITY_SOURCE_INFO("model_source",              "Model Source"),
    
    ENTITY_FULL_NAME("entity_full_name",            "Entity Full Name"),
    ENTITY_SHORT_NAME("entity_short_name",          "Entity Short Name"),
    ENTITY_MODEL_PATH("entity_model_path",          "Entity Model Path"),
    ENTITY_TYPE("entity_type",                      "Entity Type"),
    ENTITY_SUPER_TYPE("entity_super_type",          "Entity Super Type"),
    ENTITY_DESCRIPTION("entity_description",        "Entity Description"),
    ENTITY_XML_FRAGMENT("entity_xml_fragment",      "Entity XML Fragment"),
 
    /**
     * The constant names and tag names differ in places: ARTIFACT_ID has the tag
     * "artifact_asset_id" and displays as "Artifact Graph ID".
     */
    ARTIFACT_PRIMARY_URI("primary_artifact_uri",    "Primary Artifact URI"),
    ARTIFACT_IS_ROOT("artifact_asset_root",         "Root Artifact Asset"),
    ARTIFACT_KIND("artifact_asset_kind",            "Artifact Asset Kind"),
    ARTIFACT_ID("artifact_asset_id",                "Artifact Graph ID"),
    ARTIFACT_SCM_URI("artifact_asset_scm_uri",      "Artifact SCM URI");
    
    
    private final String xmlTagName;
    private final String displayName;
    
    private SyncProperty(String xmlTagName, String displayName) {
      this.xmlTagName = xmlTagName;
      this.displayName = displayName;
    }

    public String getXmlTagName() {
      return xmlTagName;
    }
    
    /**
     * Returns the display name, not the XML tag and not the enum constant name. For ARTIFACT_KIND
     * this returns "Artifact Asset Kind", while name() returns "ARTIFACT_KIND".
     */
    public String getName() {
      return getDisplayName();
    }

    public String getDisplayName() {
      return displayName;
    }
    
    /**
     * Also returns the display name, so string concatenation produces labels such as "Model UUID"
     * instead of the constant name.
     */
    @Override
    public String toString() {
      return getDisplayName();
    }
  }
}
