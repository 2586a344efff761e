/*
 * An artifact that is also a metadata entry. Its URIs can be set, and it can fill itself from
 * another metadata entry.
 */
package com.bea.sync.repmodel.entity;

public interface ArtifactStoreEntity extends ArtifactEntity, MetadataEntryEntity {
  
  public static final String INTERNAL_URI_PREFIX = "rep://METADATAENTRY";
  
  public void setURI(String uri);
  public void setRelativeURI(String relativeURI);
  public void setDownloadURI(String downloadURI);
  
  public void    fromMetadataEntry(MetadataEntryEntity metadataEntry);
}
