/*
 * Describes an asset as a node in a graph. An asset has a type, a UUID, a name, version and
 * description, lifecycle dates and statuses, categorizations, and a link to the model entity it
 * was synced from. It also holds named custom properties, artifacts and metadata entries, and
 * converts to and from a JDOM document. Because the custom-property overloads accept strings,
 * string lists, JDOM documents or W3C DOM documents, readers get each value back as an Object.
 */
package com.bea.sync.repmodel.entity;

import com.bea.sync.common.graph.GraphNode;
import com.bea.sync.exception.InternalFailureException;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.jdom.Document;

public interface AssetEntity extends GraphNode {
  
  public AssetTypeEntity  getType();
  public void             setType(AssetTypeEntity assetType);
  
  public UUID             getUUID();
  public String           getName();
  public void             setName(String name);
  public String           getVersion();
  public void             setVersion(String version);
  public String           getDescription();
  public void             setDescription(String description);

  /**
   * Source and tooling information for where this asset's content came from.
   */
  public EntitySourceData getSourceData();
  
  public long           getID();
  
  public String                   getNamespace();
  public void                     setNamespace(String namespace);
  /**
   * Both statuses use enums from AssetConstants rather than plain strings.
   */
  public AssetConstants.ActiveStatus       getActiveStatus();
  public AssetConstants.RegistrationStatus getRegistrationStatus();
  
  public Date                     getLoadedDate();
  public Date                     getUpdatedDate();
  public Date                     getCreatedDate();
  public Date                     getSubmittedDate();
  public Date                     getRegisteredDate();
  public Date                     getAcceptedDate();
  
  /**
   * The categorization types and the categorizations themselves are listed separately, so an asset
   * can name a type without holding one of its values.
   */
  public List<CategorizationTypeEntity> getCategorizationTypes();
  public List<CategorizationEntity>     getCategorizations();
  
  public SyncEntity                     getSyncEntity();

  /**
   * The short overloads take no searchable or confidential flags; the longer ones below set both.
   */
  public void                     addCustomProperty(String propName, String propValue);
  public void                     addCustomProperty(String propName, List<String> propValue);

  public void                     addCustomProperty(String propName, String propValue, boolean isSearchable, boolean isConfidential);
  public void                     addCustomProperty(String propName, List<String> propValue, boolean isSearchable, boolean isConfidential);
  public void                     addCustomProperty(String propName, Document document, boolean isSearchable, boolean isConfidential);
  /**
   * Accepts a W3C DOM document as well as the JDOM one above, so callers need not convert between
   * the two XML models.
   */
  public void                     addCustomProperty(String propName, org.w3c.dom.Document document, boolean isSearchable, boolean isConfidential);
  public  boolean                 hasCustomProperty(String propName);
  /**
   * Returns Object because the stored value may be a String, a List of strings, or an XML
   * document, depending on which addCustomProperty overload stored it.
   */
  public  Object                  getCustomProperty(String propName);
  public void                     removeCustomProperty(String propName);
  public Map<String,Object>       getCustomProperties();
  
  public int                      getArtifactCount();
  public List<ArtifactEntity>     getArtifacts();
  public List<MetadataEntryEntity> getMetadataEntries();
  
  /**
   * The XML form uses JDOM. Both directions declare InternalFailureException for conversion
   * failures.
   */
  public Document  toXML() throws InternalFailureException;
  public void      fromXML(Document xml) throws InternalFailureException;
}
