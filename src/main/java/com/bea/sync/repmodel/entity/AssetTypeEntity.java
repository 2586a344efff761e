/*
 * Describes an asset type with an ID, UUID, names, and editor and viewer XML strings, and converts
 * to and from a JDOM document. The editor XML can be set, but this contract has no getter for it.
 */
package com.bea.sync.repmodel.entity;

import com.bea.sync.exception.InternalFailureException;

import java.util.UUID;

import org.jdom.Document;

public interface AssetTypeEntity {

  public long                    getID();
  public UUID                    getUUID();
  public String                  getName();
  public String                  getDisplayName();
  
  public void                    setName(String name);
  public void                    setDisplayName(String displayName);
  /**
   * Takes the UUID as a string, while getUUID returns a java.util.UUID.
   */
  public void                    setUUID(String uuidString);
  public void                    setEditorXML(String editorXML);
  public String                  getViewerXML();
  public void                    setViewerXML(String viewerXML);
  
  /**
   * Declares InternalFailureException when conversion to or from XML fails.
   */
  public Document       toXML() throws InternalFailureException;
  public void           fromXML(Document xml) throws InternalFailureException;
}
