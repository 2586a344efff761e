/*
 * A relationship type, with a name, a display name, source and target role names and a direction
 * kind, that converts to and from a JDOM document.
 */
package com.bea.sync.repmodel.entity;

import com.bea.sync.exception.InternalFailureException;

import org.jdom.Document;

public interface RelationshipTypeEntity {

  public long                              getID();
  public String                            getName();
  public String                            getDisplayName();
  public String                            getTargetRoleName();
  public String                            getSourceRoleName();
  /**
   * Returns the RelationshipEntity.DirectionKind enum; factory overloads also accept it in string
   * form.
   */
  public RelationshipEntity.DirectionKind  getDirectionKind();
  
  public void setDirectionKind(RelationshipEntity.DirectionKind directionKind);
  public void setDisplayName(String displayName);
  public void setName(String name);
  public void setSourceRoleName(String sourceRole);
  public void setTargetRoleName(String targetRole);
  
  /**
   * Declares InternalFailureException when XML conversion fails.
   */
  public Document       toXML() throws InternalFailureException;
  public void           fromXML(Document xml) throws InternalFailureException;
}
