package com.bea.sync.repmodel.entity.impl;

import com.bea.sync.common.util.JDOMUtil;
import com.bea.sync.common.util.ObjectUtil;
import com.bea.sync.common.util.ResourceUtil;
import com.bea.sync.common.util.StringUtil;
import com.bea.sync.exception.InternalFailureException;
import com.bea.sync.repmodel.entity.ArtifactEntity;
import com.bea.sync.repmodel.entity.ArtifactFileEntity;
import com.bea.sync.repmodel.entity.ArtifactStoreEntity;
import com.bea.sync.repmodel.entity.AssetConstants;
import com.bea.sync.repmodel.entity.AssetEntity;
import com.bea.sync.repmodel.entity.AssetTypeEntity;
import com.bea.sync.repmodel.entity.CategorizationEntity;
import com.bea.sync.repmodel.entity.CategorizationTypeEntity;
import com.bea.sync.repmodel.entity.CustomDataEntity;
import com.bea.sync.repmodel.entity.EntitySourceData;
import com.bea.sync.repmodel.entity.MetadataEntryEntity;
import com.bea.sync.repmodel.entity.RelationshipEntityProxy;
import com.bea.sync.repmodel.entity.SyncEntity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;

import org.apache.log4j.Logger;
import org.jdom.Attribute;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.Namespace;

/**
 * An asset entity that can be rendered to and read from an XML document.
 */
public class AssetEntityImpl implements AssetEntity 
{
  //
  // Constants
  //
  public static final Namespace ASSET_NS = Namespace.getNamespace(
    "http://bea.com/aler/xsd/asset/3.0");

  private static final ResourceUtil MSGS = new ResourceUtil(AssetEntityImpl.class);
  /**
   * URLs beginning with this prefix are read back as stored artifacts, and the text after the last
   * slash gives the entry ID.
   */
  private static final String INTERNAL_URI_PREFIX = "rep://METADATAENTRY";
  //
  // Date Conversion Constants
  //
  public static final String ASSET_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss'Z'";
  /**
   * Time zone applied when parsing dates in ASSET_DATE_FORMAT.
   */
  public static final String ASSET_DATE_TIMEZONE = "UTC";
  //
  // Attributes
  //
  Logger log = Logger.getLogger(AssetEntityImpl.class);
  private long id;
  private UUID uuid;
  private String name;
  private String namespace;
  private String version;
  private AssetTypeEntity type;
  private long typeID;
  private String description;
  // Lifecycle
  private AssetConstants.ActiveStatus activeStatus;
  private AssetConstants.RegistrationStatus registrationStatus;
  private EntitySourceData sourceData;
  private Date loadedDate;
  private Date updatedDate;
  private Date createdDate;
  private Date submittedDate;
  private Date registeredDate;
  private Date acceptedDate;
  // Taxonomy
  private List<CategorizationTypeEntity> categorizationTypes;
  // Artifacts
  private List<ArtifactEntity> artifactEntities;
  // Relationships
  private Set<RelationshipEntityProxy> relationships;
  // Custom Data
  private CustomDataEntity customDataEntity;
  // Synchronization
  private SyncEntity syncEntity;

  /**
   * Default constructor
   */
  AssetEntityImpl()
  {
    // Collections and custom data are created here, so their getters never return null. The sync
    // entity is instead created lazily.
    categorizationTypes = new ArrayList<CategorizationTypeEntity>();
    artifactEntities = new ArrayList<ArtifactEntity>();
    relationships = new HashSet<RelationshipEntityProxy>();
    customDataEntity = new CustomDataEntityImpl();
  }
  
  /**
   * Get the ID of an asset.
   * 
   * @return The primary key of the asset or <code>0</code> 
   *  if the asset is new.
   */
  public long getID()
  {
    return id;
  }
  
  /**
   * Get the UUID of the asset.
   * 
   * @return The UUID of the asset or <code>null</code>.
   */
  public UUID getUUID()
  {
    return uuid;
  }
  
  /**
   * The name of the asset
   * 
   * @return The name of the asset or <code>null</code> if
   *  it has yet to be set.
   */
  public String getName()
  {
    return name;
  }
  
  /**
   * Get the namespace of the asset.<br/>
   * 
   * @return The namespace of the asset or <code>null</code> 
   *  if none was assigned.
   */
  public String getNamespace()
  {
    return namespace;
  }
  
  /**
   * Get the version of the asset
   * 
   * @return The version of the asset or <code>null</code> if
   *  it has yet to be set.
   */
  public String getVersion()
  {
    return version;
  }
  
  /**
   * Get the asset type
   * 
   * @return The asset type.
   * @see com.bea.sync.repmodel.entity.AssetTypeEntity
   */
  public AssetTypeEntity getType()
  {
    return type;
  }
    
  /**
   * Get the description of the asset.<br/>
   * 
   * @return The description of the asset or <code>null</code> 
   *  if there isn't one.
   */
  public String getDescription()
  {
    return description;
  }
  
  /**
   * Get the current active status of the asset.
   * 
   * @return The active status of the asset.
   */
  public AssetConstants.ActiveStatus getActiveStatus()
  {
    return activeStatus;
  }
  
  /**
   * Get the registration status of the asset.
   * 
   * @return The registration status of the asset.
   */
  public AssetConstants.RegistrationStatus getRegistrationStatus()
  {
    return registrationStatus;
  }
  
  /**
   * Get the date of when the asset was loaded into ALER.<br/>
   * 
   * @return The date of when the asset was loaded into ALER. <code>null</code>
   * returns when the asset hasn't been persist into ALER's database.
   */
  public Date getLoadedDate()
  {
    return loadedDate;
  }
  
  /**
   * Get the date of when the asset was last updated in ALER.<br/>
   * 
   * @return The date of when the asset was last updated in ALER. <code>null</code>
   * returns when the asset hasn't been persist into ALER's database.
   */
  public Date getUpdatedDate()
  {
    return updatedDate;
  }

  /**
   * Get the date when the asset was accepted in Repository.<br/>
   * This is the date from Repository.
   * 
   * @return The date when the asset was accepted in Repository.
   */
  public Date getAcceptedDate()
  {
    return acceptedDate;
  }
  
  /**
   * Get the date when the asset was created in Repository<br/>
   * This is the date from Repository.<br/>
   * 
   * @return The date when the asset was created in Repository
   */
  public Date getCreatedDate()
  {
    return createdDate;
  }

  /**
   * Get the date when the asset was first registered 
   * in Repository.<br/>
   * This is the date from Repository.
   * 
   * @return The date when the asset was first registered 
   *  in Repository.
   */
  public Date getRegisteredDate()
  {
    return registeredDate;
  }
  
  /**
   * Get the date when the asset was first submitted to Repository.<br/>
   * This is the date from Repository.
   * 
   * @return The date when the asset is first submitted to Repository.
   */
  public Date getSubmittedDate()
  {
    return submittedDate;
  }
  
  /**
   * Get the data about the data source of the asset. 
   * 
   * @return The data about the data source.
   * @see com.bea.sync.repmodel.entity.EntitySourceData
   */
  public EntitySourceData getSourceData()
  {
    return sourceData;
  }
  
  /**
   * Get the categorization types for the asset
   * 
   * @return The list of categorization types of the asset.
   * @see com.bea.sync.repmodel.entity.CategorizationTypeEntity
   */
  public List<CategorizationTypeEntity> getCategorizationTypes()
  {
    return categorizationTypes;
  }

  /**
   * Get the categorizations of the asset
   *
   * @return The list of categorizations of the asset.
   * @see com.bea.sync.repmodel.entity.CategorizationEntity
   */
  public List<CategorizationEntity> getCategorizations()
  {
    // A new flattened list is returned each call. Adding to or removing from it does not change
    // any categorization type.
    List<CategorizationEntity> categorizations = new ArrayList<CategorizationEntity>();
    for (Iterator i = categorizationTypes.iterator(); i.hasNext();)
    {
      CategorizationTypeEntity cType = (CategorizationTypeEntity)i.next();
      categorizations.addAll(cType.getCategorizations());
    }
    return categorizations;
  }

  /**
   * Add a custom property.
   * 
   * @param name The name of the custom property
   * @param value The value of the custom property
   */
  public void addCustomProperty(String name, String value)
  {
    getCustomDataEntity().addProperty(name, value, true, true);
  }
  
  /**
   * Add a custom property.
   * 
   * @param name The name of the custom property.
   * @param values The values of the custom property.
   */
  public void addCustomProperty(String name, List<String> values)
  {
    getCustomDataEntity().addProperty(name, values, true, true);
  }

  /**
   * Add a custom property.
   * 
   * @param name The name of the custom property.
   * @param value The value of the custom property.
   * @param searchable Should the property be searchable.
   * @param viewable Should the property be viewable. 
   */
  public void addCustomProperty(String name, String value,
      boolean searchable, boolean viewable)
  {
    getCustomDataEntity().addProperty(name, value, searchable, viewable);
  }
  
  /**
   * Add a custom property.
   * 
   * @param name The name of the custom property.
   * @param values The values of the custom property.
   * @param searchable Should the property be searchable.
   * @param viewable Should the property be viewable. 
   */
  public void addCustomProperty(String name, List<String> values,
      boolean searchable, boolean viewable)
  {
    getCustomDataEntity().addProperty(name, values, searchable, viewable);
  }
  
  /**
   * Add a custom property
   * 
   * @param name The name of the custom property.
   * @param jdomDocument JDOM Document containing the Custom Data
   * @param searchable Should the property be searchable.
   * @param viewable Should the property be viewable.
   */
  public void addCustomProperty(String name, Document jdomDocument, 
      boolean searchable, boolean viewable)
  {
    getCustomDataEntity().addProperty(name, jdomDocument, searchable, viewable);
  }
  
  /**
   * Add a custom property
   * 
   * @param name The name of the custom property.
   * @param domDocument W3C DOM Document containing the Custom Data
   * @param searchable Should the property be searchable.
   * @param viewable Should the property be viewable.
   */
  public void addCustomProperty(String name, org.w3c.dom.Document domDocument, 
      boolean searchable, boolean viewable)
  {
    getCustomDataEntity().addProperty(name, domDocument, searchable, viewable);
  }

  /**
   * Does the asset have a custom property.
   * 
   * @param name The name of the custom property.
   */
  public boolean hasCustomProperty(String name)
  {
    return getCustomDataEntity().hasProperty(name);
  }

  /**
   * Get a custom property.
   * 
   * @param name The name of the custom property.
   * @return The value of the custom property.
   */
  public Object getCustomProperty(String name)
  {
    return getCustomDataEntity().getProperty(name);
  }

  /**
   * Remove a custom property.
   * 
   * @param name The name of the custom property.
   */
  public void removeCustomProperty(String name)
  {
    getCustomDataEntity().removeProperty(name);
  }

  /**
   * Get all the custom properties
   * 
   * @return A Map containing all the custom properties.
   */
  public Map<String, Object> getCustomProperties()
  {
    return getCustomDataEntity().getProperties();
  }

  /**
   * Get the SyncEntity for the Asset.
   *
   * @return The SyncEntity for the Asset.
   * @see com.bea.sync.repmodel.entity.SyncEntity
   */
  public SyncEntity getSyncEntity()
  {
    // Created on first use and built over the custom data entity, so sync information lives among
    // the custom properties.
    if (this.syncEntity == null)
    {
      this.syncEntity = new SyncEntityImpl(this.getCustomDataEntity());
    }
    return syncEntity;
  }

  /**
   * Get the count of artifacts associated with the asset
   * 
   * @return The count of artifact associated with the asset.
   */
  public int getArtifactCount()
  {
    return artifactEntities.size();
  }
  
  /**
   * Get the list of artifacts associated with the asset
   * 
   * @return The list of artifacts associated with the asset.
   * @see com.bea.sync.repmodel.entity.ArtifactEntity
   */
  public List<ArtifactEntity> getArtifacts()
  {
    // This is the live list. Adding to it bypasses the duplicate check in addArtifact.
    return artifactEntities;
  }

  /**
   * Get the list of Metadata Entries associated with the asset
   *
   * @return The list of metadata entries associated with the asset.
   * @see com.bea.sync.repmodel.entity.MetadataEntryEntity
   */
  public List<MetadataEntryEntity> getMetadataEntries()
  {
    List<MetadataEntryEntity> result = new ArrayList<MetadataEntryEntity>();
    // Custom data counts as a metadata entry only when it holds at least one property.
    if (this.getCustomDataEntity().hasProperties()) result.add(this.getCustomDataEntity());
    for (Iterator iter = this.getArtifacts().iterator(); iter.hasNext();)
    {
      ArtifactEntity artifact = (ArtifactEntity)iter.next();
      // Only stored artifacts are metadata entries, and each must also implement
      // MetadataEntryEntity for the cast to hold.
      if (artifact instanceof ArtifactStoreEntity)
      {
        result.add((MetadataEntryEntity)artifact);
      }
    }
    return result;
  }
  
  /**
   * Render the entity as an XML Document.
   * 
   * @return The entity as XML
   * @throws InternalFailureException There was an error creating the document.
   */
  public Document toXML() throws InternalFailureException 
  {
    try
    {
      return createXmlDocument();
    }
      catch (JDOMException e)
    {
      log.error(e.getMessage(), e);
      // JDOM failures are logged and rethrown wrapped, so callers only handle
      // InternalFailureException.
      throw new InternalFailureException(e);
    }
  }
  
  /**
   * Set the asset based on an XML representation.
   * 
   * @param doc The XML document representing an asset.
   * @throws InternalFailureException There was an error parsing the document.
   */
  public void fromXML(Document doc) throws InternalFailureException 
  {
    try
    {
      processXmlDocument(doc);
      return;
    }
      catch (JDOMException e)
    {
      log.error(e.getMessage(), e);
      // JDOM failures are logged and rethrown wrapped. Bad dates are only logged inside
      // processXmlDocument.
      throw new InternalFailureException(e);
    }
  }
  
  /**
   * Set the details about the source of the data.
   * 
   * @param sourceData The data source of the asset.
   * @see com.bea.sync.repmodel.entity.EntitySourceData
   */
  public void setSourceData(EntitySourceData sourceData)
  {
    this.sourceData = sourceData;
  }
  
  /**
   * Get the internal fields for the entity.
   * 
   * @return The internal fields for the entity.
   * @see com.bea.sync.repmodel.entity.CustomDataEntity
   */
  public CustomDataEntity getCustomDataEntity()
  {
    return customDataEntity;
  }
  
  /**
   * Get the ID of the asset type
   * 
   * @return The ID of the asset type
   * 
   * @see com.bea.sync.repmodel.entity.AssetTypeEntity
   */
  public long getTypeID()
  {
    return typeID;
  }
  
  //
  // Setters
  //
  /**
   * Set the ID of the asset
   * 
   * @param id The ID of the asset.
   */
  public void setID(long id)
  {
    // Only custom data and ArtifactStoreEntityImpl artifacts receive the new asset ID. Other
    // artifacts keep whatever asset ID they already had.
    this.id = id;
    // Propagate the asset ID to the custom data and the stored artifacts
    ((CustomDataEntityImpl)this.getCustomDataEntity()).setAssetID(id);
    for (ArtifactEntity artifact : this.getArtifacts())
    {
      if (artifact instanceof ArtifactStoreEntityImpl)
      {
        ArtifactStoreEntityImpl storeArtifact = (ArtifactStoreEntityImpl)artifact;
        storeArtifact.setAssetID(id);
      }
    }
  }
  
  /**
   * Set the active status of the asset
   * 
   * @param activeStatus The active status of the asset
   */
  public void setActiveStatus(AssetConstants.ActiveStatus activeStatus) 
  {
    // Null is ignored, so the active status can be replaced but never cleared.
    if (activeStatus != null)
      this.activeStatus = activeStatus;
  }
  
  /**
   * Set the description of the asset
   * 
   * @param description The description of the asset
   */
  public void setDescription(String description) 
  {
    if (!ObjectUtil.equalsWithNull(description, this.description))
      this.description = description;
  }
  
  /**
   * Set the name of the assets
   * 
   * @param name The name of the asset.
   */
  public void setName(String name)
  {
    if (!ObjectUtil.equalsWithNull(name, this.name))
      this.name = name;
  }

  /**
   * Set the namespace of the asset
   *
   * @param namespace The namespace of the asset.
   */
  public void setNamespace(String namespace)
  {
    if (!ObjectUtil.equalsWithNull(namespace, this.namespace))
      this.namespace = namespace;
  }

  /**
   * Set the new registration status of the asset.
   * 
   * @param registrationStatus The new registration status of the asset.
   */
  public void setRegistrationStatus(AssetConstants.RegistrationStatus registrationStatus) 
  {
    // Null is ignored, so the registration status can be replaced but never cleared.
    if (registrationStatus != null)
      this.registrationStatus = registrationStatus;
  }
  
  /**
   * Set the loaded date of the asset (when it was last loaded into ALER).
   * 
   * @param loadedDate The new loaded date of the asset.
   */
  public void setLoadedDate(Date loadedDate)
  {
    if (!ObjectUtil.equalsWithNull(loadedDate, this.loadedDate))
      this.loadedDate = loadedDate;
  }
  
  /**
   * Set the updated date of the asset (when it was last updated in ALER).
   * 
   * @param updatedDate The new updated date of the asset.
   */
  public void setUpdatedDate(Date updatedDate)
  {
    if (!ObjectUtil.equalsWithNull(updatedDate, this.updatedDate))
      this.updatedDate = updatedDate;
  }
  
  /**
   * Set the date_accepted date of the asset
   * 
   * @param acceptedDate The new date_accepted date of the asset.
   */
  public void setAcceptedDate(Date acceptedDate)
  {
    if (!ObjectUtil.equalsWithNull(acceptedDate, this.acceptedDate))
      this.acceptedDate = acceptedDate;
  }
  
  /**
   * Set the date_created date of the asset
   * 
   * @param createdDate The new date_created date of the asset
   */
  public void setCreatedDate(Date createdDate)
  {
    if (!ObjectUtil.equalsWithNull(createdDate, this.createdDate))
      this.createdDate = createdDate;
  }

  /**
   * Set the date_registered date of the asset
   *
   * @param registeredDate This date_registered date of the asset
   */
  public void setRegisteredDate(Date registeredDate)
  {
    if (!ObjectUtil.equalsWithNull(registeredDate, this.registeredDate))
      this.registeredDate = registeredDate;
  }
  
  /**
   * Set the date_submitted date of the asset
   * 
   * @param submittedDate The new date_submitted date of the asset
   */
  public void setSubmittedDate(Date submittedDate)
  {
    if (!ObjectUtil.equalsWithNull(submittedDate, this.submittedDate))
      this.submittedDate = submittedDate;
  }
  
  /**
   * Set the asset type associated with the asset
   * 
   * @param type The type link to the asset.
   */
  public void setType(AssetTypeEntity type)
  {
    if (!ObjectUtil.equalsWithNull(type, this.type))
    {
      this.type = type;
      if (type != null) this.typeID = type.getID();
    }
  }

  /**
   * Set the UUID of the asset
   *
   * @param uuidString The UUID of the asset
   */
  public void setUUID(String uuidString) 
  {
    String thisUuidString = (uuid != null)?uuid.toString():null;
    if (!ObjectUtil.equalsWithNull(uuidString, thisUuidString))
    {
      try
      {
        // A string that UUID.fromString rejects clears the UUID rather than failing.
        uuid = (uuidString != null) ? UUID.fromString(uuidString) : null;
      }
        catch (IllegalArgumentException e)
      {
        uuid = null;
      }
    }
  }
  
  /**
   * Set the UUID of the asset
   * 
   * @param uuid The UUID of the asset
   */
  public void setUUID(UUID uuid) 
  {
    if (!ObjectUtil.equalsWithNull(uuid, this.uuid))
      this.uuid = uuid;
  }
  
  /**
   * Set the version of the asset
   * 
   * @param version The version of the asset
   */
  public void setVersion(String version) 
  {
    if (!ObjectUtil.equalsWithNull(version, this.version))
      this.version = version;
  }

  /**
   * Add a new categorization type to the asset
   * 
   * @param categorizationType The categorization type to be added
   * @see com.bea.sync.repmodel.entity.CategorizationTypeEntity
   */
  public void addCategorizationType(CategorizationTypeEntity categorizationType)
  {
    if (categorizationType != null)
    {
      // Duplicates, as judged by equals on the categorization type, are ignored.
      if (!this.categorizationTypes.contains(categorizationType))
      {
        this.categorizationTypes.add(categorizationType);
      }
    }
  }
  
  /**
   * Add a new artifact to the asset
   * 
   * @param artifactEntity The new artifact to be added to the asset
   * @see com.bea.sync.repmodel.entity.ArtifactEntity
   */
  public void addArtifact(ArtifactEntity artifactEntity)
  {
    if (artifactEntity != null)
    {
      // Duplicates, as judged by equals on the artifact, are ignored.
      if (!this.artifactEntities.contains(artifactEntity))
      {
        this.artifactEntities.add(artifactEntity);
      }
    }
  }
  
  /**
   * Add a new relationship.
   * 
   * @param typeID The relationship type ID
   * @param typeName The relationship type name
   * @param sourceID The source asset ID
   * @param targetID The target asset ID
   */
  public void addRelationship(long typeID, String typeName, long sourceID,
      long targetID)
  {
    RelationshipEntityProxy proxy = new RelationshipEntityProxyImpl(typeID, typeName,
        sourceID, targetID);
    // The set already rejects equal proxies. The check keeps the first proxy when an equal one is
    // added again.
    if (!this.hasRelationship(proxy))
    {
      this.relationships.add(proxy);
    }
  }
  
  /**
   * Add an extension property.
   * 
   * @param name The name of the property
   * @param value The value of the property
   * @param searchable Is the property searchable
   * @param viewable Is the property viewable
   */
  public void addExtensionProperty(String name, String value, 
      boolean searchable, boolean viewable)
  {
    ((CustomDataEntityImpl)this.getCustomDataEntity()).addExtensionProperty(
        name, value, searchable, viewable);
  }
  
  /**
   * Get a map of the extension properties
   * 
   * @return A map containing the extension properties
   */
  public Map<String,String> getExtensionProperties()
  {
    return ((CustomDataEntityImpl)this.getCustomDataEntity()).getExtensionProperties();
  }
  
  /**
   * Get all of the relationships.
   * 
   * @return The relationships of the asset.
   * @see com.bea.sync.repmodel.entity.RelationshipEntityProxy
   */
  public Collection<RelationshipEntityProxy> getRelationships()
  {
    // This is the live set. Changes made through it or through removeRelationship alter the asset
    // directly.
    return relationships;
  }
  
  /** 
   * Remove a relationship proxy.
   * 
   * @param proxy The relationship proxy to remove.
   */
  public void removeRelationship(RelationshipEntityProxy proxy)
  {
    relationships.remove(proxy);
  }
  
  /**
   * Get all of the relationships for a specific type.
   * 
   * @param typeID The type ID of the relationship to get
   * @return The collection of relationships for a type
   * @see com.bea.sync.repmodel.entity.RelationshipEntityProxy
   */
  public Collection<RelationshipEntityProxy> getRelationships(long typeID)
  {
    // A fresh set is built each call, so changes to it leave the asset's relationships untouched.
    Collection<RelationshipEntityProxy> result = new HashSet<RelationshipEntityProxy>();
    for (Iterator i = this.getRelationships().iterator(); i.hasNext();)
    {
      RelationshipEntityProxy proxy = (RelationshipEntityProxy)i.next();
      if (proxy.getTypeID() == typeID)
      {
        result.add(proxy);
      }
    }
    return result;
  }

  public boolean equals(Object obj)
  {
    if (obj == this)
    {
      return true;
    }
    else if (!(obj instanceof AssetEntity))
    {
      return false;
    }
    AssetEntityImpl that = (AssetEntityImpl)obj;
    boolean equalsName = (this.getName() == null)?(that.getName() == null):(this.getName().equals(that.getName()));
    boolean equalsType = (this.getType() == null)?(that.getType() == null):(this.getType().equals(that.getType()));
    boolean equalsVersion = (this.getVersion() == null)?(that.getVersion() == null):(this.getVersion().equals(that.getVersion()));
    boolean equalsUUID = (this.getUUID() == null)?(that.getUUID() == null):(this.getUUID().equals(that.getUUID()));
    boolean equalsDesc = (this.getDescription() == null)?(that.getDescription() == null):(this.getDescription().equals(that.getDescription()));
    boolean equalsNS = (this.getNamespace() == null)?(that.getNamespace() == null):(this.getNamespace().equals(that.getNamespace()));
    boolean equalsAfacts = (this.getSortedArtifacts() == null)?(that.getSortedArtifacts() == null):
      (this.getSortedArtifacts().equals(that.getSortedArtifacts()));
    // The fields are only compared when both objects have IDs
    if ((this.getID() > 0) && (that.getID() > 0))
    {
      return (equalsName && equalsType && equalsVersion && equalsUUID 
        && equalsDesc && equalsNS && equalsAfacts);
    }
    return false;
  }

  public int hashCode()
  {
    return ObjectUtil.hashCodeWithNull(getName(), getType(), getVersion(), 
      getUUID(), getDescription(), getNamespace(), getSortedArtifacts());
  }
  
  public String toString()
  {
    StringBuffer sb = new StringBuffer();
    // A missing name appears as "null". A version is appended in parentheses, as in "Widget
    // (1.0)".
    sb.append(getName());
    if (getVersion() != null)
    {
      sb.append(" (");
      sb.append(getVersion());
      sb.append(")");
    }
    return sb.toString();
  }

  /**
   * Set the ID of the asset type
   * 
   * @param typeID The ID of the asset type
   */
  public void setTypeID(long typeID)
  {
    this.typeID = typeID;
  }
  
  protected List<ArtifactEntity> getSortedArtifacts()
  {
    List<ArtifactEntity> aFacts = getArtifacts();
    // This sorts the list returned by getArtifacts in place, so the asset's own artifact order
    // changes. ArtifactEntity must be Comparable.
    Collections.sort(aFacts);
    return aFacts;
  }

  /**
   * Whether or not a relationship exists.
   * 
   * @param proxy The relationship proxy.
   * @return <code>true</code> if the relationship exists.
   */
  protected boolean hasRelationship(RelationshipEntityProxy proxy)
  {
    return relationships.contains(proxy);
  }
  
  //
  // XML Conversion Routines
  //
  
  /**
   * Create an XML document representing the asset
   * 
   * @return The XML document
   * @throws JDOMException There was an error creating the document
   * @throws InternalFailureException Error corruption has been detected.
   */
  protected Document createXmlDocument() 
    throws JDOMException, InternalFailureException
  {
    // A document needs either a type object or a positive type ID. Otherwise the asset is rejected
    // with a message naming it.
    if ((this.getType() == null) && (this.getTypeID() <= 0))
    {
      throw new InternalFailureException(
          MSGS.getString("instances.asset.to_xml", this.getName()));
    }
    
    Document doc = new Document(new Element("asset", ASSET_NS));
    long assetID = this.getID();
    //
    // Initalize the attributes of the Asset element
    //
    Element root = doc.getRootElement();
    root.setAttribute(new Attribute("ID", Long.toString(assetID)));
    // The type object takes precedence over the bare type ID. typeName is only written when the
    // object is present.
    if (this.getType() != null)
    {
      root.setAttribute(new Attribute("typeID", Long.toString(this.getType().getID())));
      root.setAttribute(new Attribute("typeName", this.getType().getName()));
    }
    else if (this.getTypeID() > 0)
    {
      root.setAttribute(new Attribute("typeID", Long.toString(this.getTypeID())));
    }
    //
    // Fill in the base
    //
    Element base = JDOMUtil.addChildElement(doc.getRootElement(), "base", ASSET_NS);
    JDOMUtil.addChildElement(base, "uuid", ASSET_NS, this.getUUID());
    JDOMUtil.addChildElement(base, "name", ASSET_NS, this.getName());
    JDOMUtil.addChildElement(base, "version", ASSET_NS, this.getVersion());
    JDOMUtil.addChildElement(base, "description", ASSET_NS, this.getDescription());
    // fileInfos and sfids are created whenever there is at least one artifact. They can end up
    // empty if every artifact is skipped below.
    if (this.getArtifacts().size() > 0)
    {
      Element fileInfos = JDOMUtil.addChildElement(base, "fileInfos", ASSET_NS);
      Element sfids = JDOMUtil.addChildElement(base, "sfids", ASSET_NS);
      List<ArtifactEntity> artifacts = this.getArtifacts();
      for (Iterator i = artifacts.iterator(); i.hasNext();)
      {
        ArtifactEntity artifact = (ArtifactEntity)i.next();
        if (artifact instanceof ArtifactFileEntity)
        {
          ArtifactFileEntity artifactFile = (ArtifactFileEntity)artifact;
          Element fileInfo = JDOMUtil.addChildElement(fileInfos, "fileInfo", ASSET_NS);
          fileInfo.setAttribute(new Attribute("ID", Long.toString(artifactFile.getID())));
          JDOMUtil.addChildElement(fileInfo, "name", ASSET_NS, artifactFile.getName());
          JDOMUtil.addChildElement(fileInfo, "URL", ASSET_NS, artifactFile.getURI());
          JDOMUtil.addChildElement(fileInfo, "relativeURL", ASSET_NS, artifactFile.getRelativeURI());
          JDOMUtil.addChildElement(fileInfo, "downloadURL", ASSET_NS, artifactFile.getDownloadURI());
          JDOMUtil.addChildElement(fileInfo, "description", ASSET_NS, artifactFile.getDescription());
        }
        else if (artifact instanceof ArtifactStoreEntity)
        {
          ArtifactStoreEntity artifactStore = (ArtifactStoreEntity)artifact;
          // A stored artifact with empty content gets no fileInfo and no sfid. It is therefore
          // absent when the document is read back.
          if (!StringUtil.isEmpty(artifactStore.getContent()))
          {
            Element fileInfo = JDOMUtil.addChildElement(fileInfos, "fileInfo", ASSET_NS);
            fileInfo.setAttribute(new Attribute("ID", Long.toString(artifactStore.getID())));
            JDOMUtil.addChildElement(fileInfo, "name", ASSET_NS, artifactStore.getName());
            JDOMUtil.addChildElement(fileInfo, "URL", ASSET_NS, artifactStore.getURI());
            JDOMUtil.addChildElement(fileInfo, "relativeURL", ASSET_NS, artifactStore.getRelativeURI());
            JDOMUtil.addChildElement(fileInfo, "downloadURL", ASSET_NS, artifactStore.getDownloadURI());
            JDOMUtil.addChildElement(fileInfo, "description", ASSET_NS, artifactStore.getDescription());
            // Record the SFID, if any, in an additional element.
            if (!StringUtil.isEmpty(artifactStore.getSFID()))
            {
              // The type text ARTIFACTSFID is what the reader matches, case-insensitively, when
              // pairing SFIDs with stored artifacts.
              Element sfid = JDOMUtil.addChildElement(sfids, "sfid", ASSET_NS);
              sfid.setAttribute(new Attribute("fileInfoID", Long.toString(artifactStore.getID())));
              JDOMUtil.addChildElement(sfid, "type", ASSET_NS, "ARTIFACTSFID");
              JDOMUtil.addChildElement(sfid, "value", ASSET_NS, artifactStore.getSFID());
            }
          }
        }
      }
    }
    //
    // Fill in the lifecycle
    //
    Element lifecycle = JDOMUtil.addChildElement(doc.getRootElement(), "lifecycle", ASSET_NS);
    if (this.getActiveStatus() != null)
    {
      Element activeStatus = JDOMUtil.addChildElement(lifecycle, "activeStatus", ASSET_NS);
      activeStatus.setAttribute(new Attribute("ID", Integer.toString(this.getActiveStatus().getCode())));
      activeStatus.setAttribute(new Attribute("display", this.getActiveStatus().getName()));
    }
    if (this.getRegistrationStatus() != null)
    {
      Element registrationStatus = JDOMUtil.addChildElement(lifecycle, "registrationStatus", ASSET_NS);
      registrationStatus.setAttribute(new Attribute("ID", Integer.toString(this.getRegistrationStatus().getCode())));
      registrationStatus.setAttribute(new Attribute("display", this.getRegistrationStatus().getName()));
    }
    //
    // Fill in the taxonomy
    //
    Element taxonomy = JDOMUtil.addChildElement(doc.getRootElement(), "taxonomy", ASSET_NS);
    Element assignedCategorizations = JDOMUtil.addChildElement(taxonomy, "assignedCategorizations", ASSET_NS);
    if (this.getCategorizationTypes().size() > 0)
    {
      List<CategorizationTypeEntity> cTypes = this.getCategorizationTypes();
      for (Iterator i = cTypes.iterator(); i.hasNext();)
      {
        CategorizationTypeEntity cType = (CategorizationTypeEntity)i.next();
        Element categorizationType = JDOMUtil.addChildElement(assignedCategorizations,
            "categorizationType", ASSET_NS);
        categorizationType.setAttribute(new Attribute("ID", Long.toString(cType.getID())));
        categorizationType.setAttribute(new Attribute("name", cType.getName()));
        List<CategorizationEntity> cats = cType.getCategorizations();
        for (Iterator j = cats.iterator(); j.hasNext();)
        {
          CategorizationEntity cat = (CategorizationEntity)j.next();
          Element categorization = JDOMUtil.addChildElement(categorizationType,
              "categorization", ASSET_NS);
          categorization.setAttribute(new Attribute("ID", Long.toString(cat.getID())));
          categorization.setAttribute(new Attribute("name", cat.getName()));
        }
      }
    }
    //
    // Fill in the relationships
    //
    Collection<RelationshipEntityProxy> rels = this.getRelationships();
    // Relationships are grouped by type ID so each type gets one relationshipType element. A
    // HashMap gives no fixed order for these elements.
    Map<Long,Collection<RelationshipEntityProxy>> proxyByType = 
      new HashMap<Long, Collection<RelationshipEntityProxy>>(rels.size());
    for (Iterator i = rels.iterator(); i.hasNext();)
    {
      RelationshipEntityProxy proxy = (RelationshipEntityProxy)i.next();
      Collection<RelationshipEntityProxy> proxies = proxyByType.get(proxy.getTypeID());
      if (proxies == null)
      {
        proxies = new HashSet<RelationshipEntityProxy>(rels.size());
        proxyByType.put(proxy.getTypeID(), proxies);
      }
      proxies.add(proxy);
    }
    Element assignedRelationships = JDOMUtil.findOrCreateChild(taxonomy, 
        "assignedRelationships", ASSET_NS);
    for (Map.Entry<Long, Collection<RelationshipEntityProxy>> entry : proxyByType.entrySet())
    {
      Long typeID = entry.getKey();
      Collection<RelationshipEntityProxy> proxies = entry.getValue();
      Element relationshipType = JDOMUtil.addChildElement(assignedRelationships,
          "relationshipType", ASSET_NS);
      relationshipType.setAttribute(new Attribute("ID", typeID.toString()));
      Element primaryRole = JDOMUtil.addChildElement(relationshipType, "primaryRole", ASSET_NS);
      Element secondaryRole = JDOMUtil.addChildElement(relationshipType, "secondaryRole", ASSET_NS);
      String typeName = null;
      for (Iterator j = proxies.iterator(); j.hasNext();)
      {
        RelationshipEntityProxy proxy = (RelationshipEntityProxy)j.next();
        typeName = proxy.getTypeName();
        // The grouped proxies all share this type ID, so the name written is the one from
        // whichever proxy the set yields last.
        long sourceID = proxy.getSourceID();
        long targetID = proxy.getTargetID();
        // If we are the source, the target takes the secondary role.
        if (sourceID == assetID)
        {
          JDOMUtil.addChildElement(secondaryRole, "ID", ASSET_NS, Long.toString(targetID));
        }
        // If we are the target, the source takes the primary role.
        else if (targetID == assetID)
        {
          JDOMUtil.addChildElement(primaryRole, "ID", ASSET_NS, Long.toString(sourceID));
        }
      }
      relationshipType.setAttribute(new Attribute("name", typeName));
    }
    //
    // Fill in the data 
    //
    JDOMUtil.addChildElement(doc.getRootElement(), "data", ASSET_NS);
    //
    // Return the new document
    //
    return doc;
  }
  
  /**
   * Process an XML document representing the asset.
   * 
   * @param doc The XML document representing the asset.
   * @throws JDOMException There was an error processing the document.
   */
  protected void processXmlDocument(Document doc) throws JDOMException
  {
    // A null document leaves the asset unchanged.
    if (doc == null) return;
    
    Element root = doc.getRootElement();
    // The ID must be set first. The stored and file artifacts built below copy getID(), and
    // relationships use it as their own source or target. A missing or non-numeric ID attribute
    // raises NumberFormatException, which is not a JDOMException and passes out of fromXML
    // unwrapped.
    this.setID(Long.valueOf(root.getAttributeValue("ID")));
    // Only the numeric type ID is taken from the document. The type object and typeName are not
    // rebuilt, so getType() keeps whatever it held before.
    this.setTypeID(Long.valueOf(root.getAttributeValue("typeID")));
    // Set up the date formatting objects 
    SimpleDateFormat formatter = new SimpleDateFormat(ASSET_DATE_FORMAT);
    // The trailing 'Z' in the pattern is a literal, not a zone field. Setting the formatter to UTC
    // is what makes the parsed times UTC.
    formatter.setTimeZone(TimeZone.getTimeZone(ASSET_DATE_TIMEZONE));
    
    // LoadedDate
    String loadedDate = root.getAttributeValue("loadedDate");
    if (!StringUtil.isEmpty(loadedDate))
    {
      try
      {
        // A date that fails to parse is logged and skipped, leaving the previous value. Parse
        // errors never reach the caller.
        this.setLoadedDate(formatter.parse(loadedDate));
      }
        catch (ParseException e)
      {
        // Suppress the exception.
        log.error(e.getMessage(), e);
      }
    }
    // UpdatedDate
    String updatedDate = root.getAttributeValue("updatedDate");
    if (!StringUtil.isEmpty(updatedDate))
    {
      try
      {
        this.setUpdatedDate(formatter.parse(updatedDate));
      }
        catch (ParseException e)
      {
        // Suppress the exception.
        log.error(e.getMessage(), e);
      }
    }
    //
    // Base
    //
    Element base = root.getChild("base", ASSET_NS);
    this.setUUID(JDOMUtil.getChildElementText(base, "uuid", ASSET_NS));
    this.setName(JDOMUtil.getChildElementText(base, "name", ASSET_NS));
    this.setVersion(JDOMUtil.getChildElementText(base, "version", ASSET_NS));
    this.setDescription(JDOMUtil.getChildElementText(base, "description", ASSET_NS));
    // Set the artifacts
    Element fileInfos = base.getChild("fileInfos", ASSET_NS);
    if (fileInfos != null)
    {
      /*
       * A URL under the internal prefix refers to a metadata entry and becomes
       * a stored artifact; any other URL becomes a file artifact.
       */
      for (Iterator i = fileInfos.getChildren("fileInfo", ASSET_NS).iterator(); i.hasNext();)
      {
        Element fileInfo = (Element)i.next();
        String uri = JDOMUtil.getChildElementText(fileInfo, "URL", ASSET_NS);
        // The prefix test decides the artifact class. A missing URL always yields a file artifact.
        if ((uri != null) && (uri.startsWith(INTERNAL_URI_PREFIX)))
        {
          ArtifactStoreEntityImpl artifact = new ArtifactStoreEntityImpl();
          artifact.setID(Long.valueOf(fileInfo.getAttributeValue("ID")));
          // The asset ID is set explicitly because setID only updated artifacts that were already
          // attached when it ran.
          artifact.setAssetID(getID());
          artifact.setName(JDOMUtil.getChildElementText(fileInfo, "name", ASSET_NS));
          artifact.setURI(uri);
          artifact.setRelativeURI(JDOMUtil.getChildElementText(fileInfo, "relativeURL", ASSET_NS));
          artifact.setDownloadURI(JDOMUtil.getChildElementText(fileInfo, "downloadURL", ASSET_NS));
          artifact.setDescription(JDOMUtil.getChildElementText(fileInfo, "description", ASSET_NS));
          // Pull the metadata entry ID out of the URI
          try
          {
            String meID = uri.substring(uri.lastIndexOf("/")+1);
            artifact.setEntryID(Long.valueOf(meID));
          }
          catch (NumberFormatException e)
          {
            // Don't throw exception.
          }
          addArtifact(artifact);
        }
        else
        {
          ArtifactFileEntityImpl artifact = new ArtifactFileEntityImpl();
          artifact.setID(Long.valueOf(fileInfo.getAttributeValue("ID")));
          artifact.setAssetID(getID());
          artifact.setName(JDOMUtil.getChildElementText(fileInfo, "name", ASSET_NS));
          artifact.setURI(JDOMUtil.getChildElementText(fileInfo, "URL", ASSET_NS));
          artifact.setRelativeURI(JDOMUtil.getChildElementText(fileInfo, "relativeURL", ASSET_NS));
          artifact.setDownloadURI(JDOMUtil.getChildElementText(fileInfo, "downloadURL", ASSET_NS));
          artifact.setDescription(JDOMUtil.getChildElementText(fileInfo, "description", ASSET_NS));
          addArtifact(artifact);
        }
      }
      //
      // Match up the SFID to the appropriate artifact store.
      //
      Element sfids = base.getChild("sfids", ASSET_NS);
      if (sfids != null)
      {
        for (Iterator i = sfids.getChildren("sfid", ASSET_NS).iterator(); i.hasNext();)
        {
          Element sfid = (Element)i.next();
          long fileInfoID = Long.parseLong(sfid.getAttributeValue("fileInfoID", "0"));
          String type = JDOMUtil.getChildElementText(sfid, "type", ASSET_NS);
          // An SFID is applied only when its type is ARTIFACTSFID (in any case) and its file info
          // ID is positive. It goes only to a stored artifact with that same ID.
          if ((fileInfoID > 0) && (type != null) && type.equalsIgnoreCase("ARTIFACTSFID"))
          {
            String value = JDOMUtil.getChildElementText(sfid, "value", ASSET_NS);
            // Find the appropriate artifact.
            for (ArtifactEntity artifact : this.getArtifacts())
            {
              if ((artifact.getID() == fileInfoID) && (artifact instanceof ArtifactStoreEntityImpl))
              {
                ((ArtifactStoreEntityImpl)artifact).setSFID(value);
              }
            }
          }
        }
      }
    }
    //
    // Lifecycle
    //
    Element lifecycle = root.getChild("lifecycle", ASSET_NS);
    // activeStatus
    Element activeStatus = lifecycle.getChild("activeStatus", ASSET_NS);
    if (activeStatus != null)
    {
      int statusID = Integer.valueOf(activeStatus.getAttributeValue("ID"));
      // A null status from the lookup leaves the current status in place, because the setter
      // ignores null.
      this.setActiveStatus(AssetConstants.getActiveStatus(statusID));
    }
    // registrationStatus
    Element registrationStatus = lifecycle.getChild("registrationStatus", ASSET_NS);
    if (registrationStatus != null)
    {
      int statusID = Integer.valueOf(registrationStatus.getAttributeValue("ID"));
      this.setRegistrationStatus(AssetConstants.getRegistrationStatus(statusID));
    }
    // created
    Element created = lifecycle.getChild("created", ASSET_NS);
    if (created != null)
    {
      String createdDate = created.getAttributeValue("date");
      if (!StringUtil.isEmpty(createdDate))
      {
        try
        {
          this.setCreatedDate(formatter.parse(createdDate));
        }
          catch (ParseException e)
        {
          // Suppress the exception.
          log.error(e.getMessage(), e);
        }
      }
    }
    // submitted
    Element submitted = lifecycle.getChild("submitted", ASSET_NS);
    if (submitted != null)
    {
      String submittedDate = submitted.getAttributeValue("date");
      if (!StringUtil.isEmpty(submittedDate))
      {
        try
        {
          this.setSubmittedDate(formatter.parse(submittedDate));
        }
          catch (ParseException e)
        {
          // Suppress the exception.
          log.error(e.getMessage(), e);
        }
      }
    }
    // registered
    Element registered = lifecycle.getChild("registered", ASSET_NS);
    if (registered != null)
    {
      String registeredDate = registered.getAttributeValue("date");
      if (!StringUtil.isEmpty(registeredDate))
      {
        try
        {
          this.setRegisteredDate(formatter.parse(registeredDate));
        }
          catch (ParseException e)
        {
          // Suppress the exception.
          log.error(e.getMessage(), e);
        }
      }
    }
    // accepted
    Element accepted = lifecycle.getChild("accepted", ASSET_NS);
    if (accepted != null)
    {
      String acceptedDate = accepted.getAttributeValue("date");
      if (!StringUtil.isEmpty(acceptedDate))
      {
        try
        {
          this.setAcceptedDate(formatter.parse(acceptedDate));
        }
          catch (ParseException e)
        {
          // Suppress the exception.
          log.error(e.getMessage(), e);
        }
      }
    }
    //
    // Taxonomy
    //
    Element taxonomy = root.getChild("taxonomy", ASSET_NS);
    if (taxonomy != null)
    {
      // categorizationTypes
      Element assignedCategorizations = taxonomy.getChild("assignedCategorizations", ASSET_NS);
      if (assignedCategorizations != null)
      {
        for (Iterator i = assignedCategorizations.getChildren("categorizationType", ASSET_NS).iterator(); i.hasNext();)
        {
          Element categorizationType = (Element)i.next();
          CategorizationTypeEntityImpl cType = new CategorizationTypeEntityImpl();
          cType.setID(Long.valueOf(categorizationType.getAttributeValue("ID")));
          cType.setName(categorizationType.getAttributeValue("name"));
          // The type is added before its categorizations are filled in. The list holds the same
          // object, so the categorizations set afterwards are still visible through the asset.
          this.addCategorizationType(cType);
          List<CategorizationEntity> cats = new ArrayList<CategorizationEntity>();
          for (Iterator j = categorizationType.getChildren("categorization", ASSET_NS).iterator(); j.hasNext();)
          {
            Element categorization = (Element)j.next();
            CategorizationEntityImpl cat = new CategorizationEntityImpl();
            cat.setID(Long.valueOf(categorization.getAttributeValue("ID")));
            cat.setName(categorization.getAttributeValue("name"));
            cats.add(cat);
          }
          cType.setCategorizations(cats);
        }
      }
      // relationship types
      Element assignedRelationships = taxonomy.getChild("assignedRelationships", ASSET_NS);
      if (assignedRelationships != null)
      {
        for (Iterator i = assignedRelationships.getChildren("relationshipType", ASSET_NS).iterator(); i.hasNext();)
        {
          Element relationshipType = (Element)i.next();
          long rTypeID = Long.valueOf(relationshipType.getAttributeValue("ID"));
          String rTypeName = relationshipType.getAttributeValue("name");
          // primary roles
          Element primaryRole = relationshipType.getChild("primaryRole", ASSET_NS);
          if (primaryRole != null)
          {
            String[] primaryIDs = JDOMUtil.getChildrenElementText(primaryRole, "ID", ASSET_NS);
            for (int j=0; j<primaryIDs.length; j++)
            {
              // A primaryRole ID is read back as the source, with this asset as target. This
              // reverses the split made when the document is written, so relationships survive a
              // round trip.
              long sourceID = Long.valueOf(primaryIDs[j]);
              long targetID = this.getID();
              // Entries with a type ID or partner ID of zero or less are dropped. Blank or
              // non-numeric ID text raises NumberFormatException.
              if ((rTypeID > 0) && (sourceID > 0))
              {
                this.addRelationship(rTypeID, rTypeName, sourceID, targetID);
              }
            }
          }
          // secondary roles
          Element secondaryRole = relationshipType.getChild("secondaryRole", ASSET_NS);
          if (secondaryRole != null)
          {
            String[] secondaryIDs = JDOMUtil.getChildrenElementText(secondaryRole, "ID", ASSET_NS);
            for (int j=0; j<secondaryIDs.length; j++)
            {
              long sourceID = this.getID();
              long targetID = Long.valueOf(secondaryIDs[j]);
              if ((rTypeID > 0) && (targetID > 0))
              {
                this.addRelationship(rTypeID, rTypeName, sourceID, targetID);
              }
            }
          }
        }
      }
    }
  }
}
