/*
 * An artifact whose URI, relative URI and download URI can also be set.
 */
package com.bea.sync.repmodel.entity;

public interface ArtifactFileEntity extends ArtifactEntity {
  
  public void setURI(String uri);
  public void setRelativeURI(String relativeURI);
  public void setDownloadURI(String downloadURI);
}
