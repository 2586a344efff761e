package com.bea.sync.repmodel.entity.impl;

import com.bea.sync.common.util.ObjectUtil;
import com.bea.sync.common.util.StringUtil;
import com.bea.sync.repmodel.entity.ArtifactFileEntity;
import com.bea.sync.repmodel.entity.ArtifactStoreEntity;
import com.bea.sync.repmodel.entity.MetadataEntryEntity;

import java.util.List;

import org.jdom.Element;

/**
 * This class is an implementation of a Repository artifact store as well
 * as an interface for accessing that store.
 *
 */
public class ArtifactStoreEntityImpl
  extends MetadataEntryEntityImpl
  implements ArtifactStoreEntity {
	
  public static final String DEFAULT_ENTRY_NAME = "artifactStore";
  private static final String PATH_SEPARATOR = "/";

  private long id;
  private String displayName;
  private String description;
  private String kind;
  private String uri;
  private String relativeURI;
  private String downloadURI;

  ArtifactStoreEntityImpl() {
    // Default kind is "OTHER" with no content.
    this(null, "OTHER");
  }

  ArtifactStoreEntityImpl(String content, String kind) {
    setContent(content);
    // This runs before setKind, so a kind of "WSDL_SUMMARY" still selects the WSDL summary
    // entry type.
    setEntryTypeID(INTERNAL_ARTIFACT_STORE_ENTRY_TYPE_ID);
    setKind(kind);
    setName(DEFAULT_ENTRY_NAME);
  }
	
  /**
   * Get the ID for this artifact store.
   */
  public long getID() {
    return id;
  }
  
  /**
   * Get the optional display name for the artifact store.
   */
  public String getDisplayName() {
    return displayName;
  }
  
  /**
   * Get the description of the artifact store.
   */
  public String getDescription() {
    return description;
  }
  
  /**
   * Get the kind of artifact store.
   */
  public String getKind() {
    return kind;
  }
  
  /**
   * Get the base URI for this artifact store.
   *
   * @see #getContent
   */
  public String getURI() {
    return uri;
  }
  
  /**
   * Get the base relative URI of this artifact store.
   */
  public String getRelativeURI() {
    return relativeURI;
  }

  /**
   * Get the download URI for this artifact store.
   */
  public String getDownloadURI() {
    return downloadURI;
  }
  
  /**
   * Set the optional display name.  If the new display name does not
   * equal the old name, the old name will be replaced by the new one.
   *   
   * @param displayName The new display name.
   */
  public void setDisplayName(String displayName) {
    if (!ObjectUtil.equalsWithNull(displayName, this.displayName)) {
      this.displayName = displayName;
    }
  }

  /**
   * Set the description.  If the new description does not
   * equal the old description, the old description will be replaced
   * by the new one.
   *   
   * @param description The new description.
   */  
  public void setDescription(String description) {
    if (!ObjectUtil.equalsWithNull(description, this.description)) {
      this.description = description;
    }
  }
  
  /**
   * Set the kind if it is not null and update the entry type ID to
   * match: 'WSDL_SUMMARY' selects the WSDL summary entry type, any
   * other kind selects the artifact store entry type.
   *   
   * @param kind The new kind.
   */
  public void setKind(String kind) {
    // A null kind is ignored, keeping the previous kind and entry type ID.
    if (kind != null) {
      this.kind = kind;
      if (kind.equals("WSDL_SUMMARY")) {
        setEntryTypeID(INTERNAL_WSDL_SUMMARY_ENTRY_TYPE_ID);
      } 
      else {
        setEntryTypeID(INTERNAL_ARTIFACT_STORE_ENTRY_TYPE_ID);
      }
    }
  }
  
  /**
   * Set the base URI.  If the new base URI does not equal the old base
   * URI, the old base URI will be replaced by the new one.
   *   
   * @param uri The new base URI.
   */  
  public void setURI(String uri) {
    if (!ObjectUtil.equalsWithNull(uri, this.uri)) {
      this.uri = uri;
    }
  }

  /**
   * Set the relative URI.  If the new relative URI does not equal the
   * old relative URI, the old relative URI will be replaced by the new
   * one.
   *   
   * @param relativeURI The new relative URI.
   */  
  public void setRelativeURI(String relativeURI) {
    if (!ObjectUtil.equalsWithNull(relativeURI, this.relativeURI)) {
      this.relativeURI = relativeURI;
    }
  }

  /**
   * Set the download URI.  If the new download URI does not equal the
   * old download URI, the old download URI will be replaced by the
   * new one.
   *
   * @param downloadURI The new download URI.
   */
  public void setDownloadURI(String downloadURI) {
    if (!ObjectUtil.equalsWithNull(downloadURI, this.downloadURI)) {
      this.downloadURI = downloadURI;
    }
  }

  /**
   * A null entry is a no-op. The entry's tags array must be non-null.
   */
  public void fromMetadataEntry(MetadataEntryEntity entry) {
    if (entry != null) {
      setEntryID(entry.getEntryID());
      setName(entry.getName());
      setAssetID(entry.getAssetID());
      setEntryTypeID(entry.getEntryTypeID());
      setSFID(entry.getSFID());
      setContent(entry.getContent());
      String [] tags = entry.getTags();
      for (int ii = 0; ii < tags.length; ii++) {
        addTag(tags[ii]);
      }
      // Kind is set last because setKind rewrites the entry type ID. Any copied type other than
      // the WSDL summary type is replaced by the artifact store type.
      if (getEntryTypeID() == INTERNAL_WSDL_SUMMARY_ENTRY_TYPE_ID) {
        setKind("WSDL_SUMMARY");
      }
      else {
        setKind("OTHER");
      }
    }
  }
  
  public void setAssetID(long assetID) {
    // The URI is rewritten only when the ID actually changes.
    if (assetID != getAssetID()) {
      super.setAssetID(assetID);
      // rewriteURI needs both IDs positive. Setting one ID while the other is still 0 leaves the
      // URI alone until the second is set.
      rewriteURI();
    }
  }
  
  public void setEntryID(long entryID) {
    if (entryID != getEntryID()) {
      super.setEntryID(entryID);
      rewriteURI();
    }
  }

  protected void addMyContent(Element data) {
    super.addMyContent(data);
  }
  
  protected void extractMyContent(Element data) {
    super.extractMyContent(data);
  }
  
  /**
   * Only the exact kind "OTHER_BINARY" counts as binary.
   */
  protected boolean isBinary() {
    if ("OTHER_BINARY".equals(getKind())) {
      return true;
    }
    return false;
  }
	
  public String toString() {
    StringBuffer sb = new StringBuffer();
    sb.append(getName());
    sb.append(" (");
    sb.append(getKind());
    sb.append(")");
    return sb.toString();
  }

  public void setID(long id) {
    this.id = id;
  }

  public int hashCode() {
    // Hashes the same fields that equals compares; display name, asset ID, entry ID and tags are
    // left out of both.
    return ObjectUtil.hashCodeWithNull(getID(),
                                       getName(),
                                       getDescription(),
                                       getKind(),
                                       getContent(),
                                       getURI(),
                                       getDownloadURI(),
                                       getRelativeURI());
  }
  
  /**
   * Null-safe, field-by-field comparison of name, content, description, download URI, ID, kind,
   * relative URI and URI.
   */
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null) {
      return false;
    }
    if (getClass() != obj.getClass()) {
      return false;
    }
    ArtifactStoreEntityImpl other = (ArtifactStoreEntityImpl) obj;
    if (getName() == null) {
      if (other.getName() != null) {
        return false;
      }
    } 
    else if (!getName().equals(other.getName())) {
      return false;
    }
    if (getContent() == null) {
      if (other.getContent() != null) {
        return false;
      }
    } 
    else if (!getContent().equals(other.getContent())) {
      return false;
    }
    if (description == null) {
      if (other.description != null) {
        return false;
      }
    } 
    else if (!description.equals(other.description)) {
      return false;
    }
    if (downloadURI == null) {
      if (other.downloadURI != null) {
        return false;
      }
    } 
    else if (!downloadURI.equals(other.downloadURI)) {
      return false;
    }
    if (id != other.id) {
      return false;
    }
    if (kind == null) {
      if (other.kind != null) {
        return false;
      }
    } 
    else if (!kind.equals(other.kind)) {
      return false;
    }
    if (relativeURI == null) {
      if (other.relativeURI != null) {
        return false;
      }
    } 
    else if (!relativeURI.equals(other.relativeURI)) {
      return false;
    }
    if (uri == null) {
      if (other.uri != null) {
        return false;
      }
    } 
    else if (!uri.equals(other.uri)) {
      return false;
    }		
    return true;
  }

  public int compareTo(Object object) {
    final int BEFORE = -1;
    final int EQUAL = 0;

    if (this == object) {
      return EQUAL;
    }

    if (object == null) {
      return BEFORE;
    }

    // Stores sort before files, mirroring ArtifactFileEntityImpl.compareTo.
    if (object instanceof ArtifactFileEntity) {
      return BEFORE;
    }

    // Any object that is neither a file nor an ArtifactStoreEntity fails this cast with
    // ClassCastException.
    ArtifactStoreEntity next = (ArtifactStoreEntity) object;

    // Only this object's fields choose the key: the first non-null one here decides. The other
    // object's value for that key must then be non-null, since String.compareTo(null) throws
    // NullPointerException.
    if (this.getKind() != null) {
      return this.getKind().compareTo(next.getKind());
    } 
    else if (this.getContent() != null) {
      return this.getContent().compareTo(next.getContent());
    } 
    else if (this.getDownloadURI() != null) {
      return this.getDownloadURI().compareTo(next.getDownloadURI());
    }
    else if (this.getRelativeURI() != null) {
      return this.getRelativeURI().compareTo(next.getRelativeURI());
    }
    else if (this.getURI() != null) {
      return this.getURI().compareTo(next.getURI());
    }
    else if (this.getName() != null) {
      return this.getName().compareTo(next.getName());
    }
    else if (this.getDescription() != null) {
      return this.getDescription().compareTo(next.getDescription());
    }
    else {
      return EQUAL;
    }
  }
  
  protected String getEntryName() {
    // A null or empty name falls back to DEFAULT_ENTRY_NAME.
    return StringUtil.isEmpty(getName()) ? DEFAULT_ENTRY_NAME : getName();
  }
  
  /**
   * Rewrite the trailing asset ID and entry ID segments of a metadata
   * entry URI so that they match the current IDs.
   */
  protected void rewriteURI() {
    String uri = getURI();
    if (!StringUtil.isEmpty(uri)) {
      long assetID = getAssetID();
      long entryID = getEntryID();

      if (uri.startsWith("rep://METADATAENTRY") && (assetID > 0) && (entryID > 0)) {
        String idPair = Long.toString(assetID) + "/" + Long.toString(entryID);
 
        if (!uri.endsWith(PATH_SEPARATOR + idPair)) {
          List<String> tokens = StringUtil.split(uri, PATH_SEPARATOR);
          int size = tokens.size();
          // At least three segments are needed so the last two can be treated as the ID pair.
          if (size > 2) {
            String newURI = uri;
            // replace only the last two path segments, not every occurrence
            String oldPair = PATH_SEPARATOR + tokens.get(size - 2) + PATH_SEPARATOR + tokens.get(size - 1);
            int pos = uri.lastIndexOf(oldPair);
            if (pos >= 0) {
              newURI = uri.substring(0, pos) + PATH_SEPARATOR + idPair + uri.substring(pos + oldPair.length());
            }
            else {
              // This fallback replaces every occurrence of each old segment's text anywhere in the
              // URI, not just at the end.
              newURI = newURI.replace(tokens.get(size - 2), Long.toString(assetID));
              newURI = newURI.replace(tokens.get(size - 1), Long.toString(entryID));
            }
            // setURI does not call rewriteURI, so this cannot recurse.
            setURI(newURI);
          }
        }
      }
    }
  }
	
}
