/*
 * A metadata entry belonging to an asset. It has IDs, an entry type, a UUID, tags and string
 * content, and converts to and from a JDOM document.
 */
package com.bea.sync.repmodel.entity;

import com.bea.sync.exception.InternalFailureException;

import java.util.UUID;

import org.jdom.Document;

public interface MetadataEntryEntity {

  public long                     getEntryID();
  public String                   getName();
  /**
   * The ID of the asset that owns this entry.
   */
  public long                     getAssetID();
  public long                     getEntryTypeID();
  public MetadataEntryTypeEntity  getEntryType();
  public UUID                     getUUID();
  public String                   getSFID();

  /**
   * Tags are read back as an array but added one at a time through addTag.
   */
  public String[]                 getTags();
  public void                     addTag(String tag);
  
  public String getContent();
  public void   setContent(String content);
  
  /**
   * Declares InternalFailureException when XML conversion fails.
   */
  public Document  toXML() throws InternalFailureException;
  public void      fromXML(Document xml) throws InternalFailureException;
}
