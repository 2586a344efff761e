package com.bea.sync.repmodel.entity.impl;

import com.bea.sync.common.util.ObjectUtil;
import com.bea.sync.repmodel.entity.ArtifactFileEntity;
import com.bea.sync.repmodel.entity.ArtifactStoreEntity;

/**
 * This class is a POJO that internally represents a synchronizable
 * sub-file of a granular artifact.
 *
 */
public class ArtifactFileEntityImpl implements ArtifactFileEntity {

  private long id;
  private long assetID;
  private String name;
  private String displayName;
  private String description;
  private String uri;
  private String relativeURI;
  private String downloadURI;
  private String kind;

  /**
   * Package-private, so instances are created only from within this package.
   */
  ArtifactFileEntityImpl() {
  }
    
 /**
   * Get the ID for this file.
   */
  public long getID() {
    return id;
  }

  /**
   * Get the asset ID for this file.
   */
  public long getAssetID() {
    return assetID;
  }
  
  /**
   * Get the name of the sub-file.
   */
  public String getName() {
    return name;
  }
  
  /**
   * Get the optional display name for the sub-file.
   */
  public String getDisplayName() {
    return displayName;
  }
  
  /**
   * Get the description of the sub-file.
   */
  public String getDescription() {
    return description;
  }

  /**
   * Get the URI for this sub-file.
   */
  public String getURI() {
    return uri;
  }

  /**
   * Get the relative URI of this sub-file.
   */
  public String getRelativeURI() {
    return relativeURI;
  }

  /**
   * Get the download URI for this sub-file.
   */
  public String getDownloadURI() {
    return downloadURI;
  }

  public void setName(String name) {
    // Assigns only when the value differs; null is accepted and compares equal only to null.
    if (!ObjectUtil.equalsWithNull(name, this.name)) {
      this.name = name;
    }
  }
  
  public void setDisplayName(String displayName) {
    if (!ObjectUtil.equalsWithNull(displayName, this.displayName)) {
      this.displayName = displayName;
    }
  }
  
  public void setDescription(String description) {
    if (!ObjectUtil.equalsWithNull(description, this.description)) {
      this.description = description;
    }
  }
  
  public void setURI(String uri) {
    if (!ObjectUtil.equalsWithNull(uri, this.uri)) {
      this.uri = uri;
    }
  }
  
  public void setRelativeURI(String relativeURI) {
    if (!ObjectUtil.equalsWithNull(relativeURI, this.relativeURI)) {
      this.relativeURI = relativeURI;
    }
  }

  public void setDownloadURI(String downloadURI) {
    if (!ObjectUtil.equalsWithNull(downloadURI, this.downloadURI)) {
      this.downloadURI = downloadURI;
    }
  }

  public String getKind() {
    return kind;
  }
  
  /**
   * Unlike the other setters, this assigns without comparing first.
   */
  public void setKind(String kind) {
    this.kind = kind;
  }
    
  public String toString() {
    // A null name or relative URI is appended as the text "null".
    StringBuffer sb = new StringBuffer();
    sb.append(getName());
    sb.append(" (");
    sb.append(getRelativeURI());
    sb.append(")");
    return sb.toString();
  }

  public void setID(long id) {
    this.id = id;
  }
    
  public void setAssetID(long assetID) {
    this.assetID = assetID;
  }

  public boolean equals(Object obj) {
    boolean result = false;

    if (this == obj) {
      result = true;
    }
    else if (obj != null && obj.getClass() == getClass()) {
      ArtifactFileEntity that = (ArtifactFileEntity) obj;

      // Unsaved objects (ID 0 or below) are never equal to another instance, even with identical
      // fields. A null name, description, kind or URI also makes two distinct instances unequal.
      // Asset ID and display name are not compared.
      result =
        // check non-zero and equal ID
        this.getID() > 0 &&
        that.getID() > 0 &&
        this.getID() == that.getID() &&
        this.getName() != null &&
        this.getName().equals(that.getName()) &&
        this.getDescription() != null && 
        this.getDescription().equals(that.getDescription()) &&
        this.getKind() != null && 
        this.getKind().equals(that.getKind()) &&
        this.getURI() != null &&
        this.getURI().equals(that.getURI()) &&
        this.getRelativeURI() != null && 
        this.getRelativeURI().equals(that.getRelativeURI()) &&
        this.getDownloadURI() != null && 
        this.getDownloadURI().equals(that.getDownloadURI());
    }

    return result;
  }

  /**
   * Generate the hash code of this artifact file object based on
   * the constituent hash codes of the name, description, download
   * URI, relative URI, and URI fields.
   */
  public int hashCode() {
    // Every field hashed here is also required to match in equals, so equal objects get equal hash
    // codes.
    return ObjectUtil.hashCodeWithNull(getName(),getDescription(),
                                       getDownloadURI(),getRelativeURI(),
                                       getURI());
  }

  /**
   * Compare one Object to another Object.
   */
  public int compareTo(Object obj) {
    final int BEFORE = -1;
    final int EQUAL  = 0;
    final int AFTER  = 1;

    if (this == obj) {
      return EQUAL;
    }
    if (obj == null) {
      // Null sorts after this object.
      return BEFORE;
    }
    
    // Anything that is neither a store nor an ArtifactFileEntity fails the cast below with
    // ClassCastException.
    if (obj instanceof ArtifactStoreEntity) {
      // artifact stores sort before artifact files
      return AFTER;
    } 
    
    // otherwise the object is treated as an ArtifactFileEntity
    ArtifactFileEntity that = (ArtifactFileEntity) obj;
    // The first key that is non-null on both sides decides: download URI, relative URI, URI, name,
    // description, then kind. A key null on either side is skipped, so objects that share no
    // non-null key compare EQUAL.
    if (getDownloadURI() != null && that.getDownloadURI() != null) {
      return getDownloadURI().compareTo(that.getDownloadURI());
    }
    
    if (getRelativeURI() != null && that.getRelativeURI() != null) {
      return getRelativeURI().compareTo(that.getRelativeURI());
    }
    
    if (getURI() != null && that.getURI() != null) {
      return getURI().compareTo(that.getURI());
    }
    
    if (getName() != null && that.getName() != null) {
      return getName().compareTo(that.getName());
    }

    if (getDescription() != null && that.getDescription() != null) {
      return getDescription().compareTo(that.getDescription());
    }

    if (getKind() != null && that.getKind() != null) {
      return getKind().compareTo(that.getKind());
    }

    return EQUAL;
  }
	
}
