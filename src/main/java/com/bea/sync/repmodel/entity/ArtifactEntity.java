/*
 * Describes an artifact that belongs to an asset: its IDs, names, three URI forms and a kind
 * string. Only the name, display name, description and kind can be changed, and ordering comes
 * from the raw Comparable.
 */
package com.bea.sync.repmodel.entity;

public interface ArtifactEntity extends Comparable {
  
  public long getID();
  public long getAssetID();
  
  public String getName();
  public String getDisplayName();
  public String getDescription();
  public String getURI();
  public String getRelativeURI();
  public String getDownloadURI();

  public void setName(String name);
  public void setDisplayName(String displayName);
  public void setDescription(String description);
  
  public String getKind();
  public void   setKind(String kind);
}
