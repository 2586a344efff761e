/*
 * Refers to a relationship by its type and by numeric source and target IDs instead of entity
 * references; both IDs can be reassigned.
 */
package com.bea.sync.repmodel.entity;

public interface RelationshipEntityProxy {

  public long   getTypeID();
  public String getTypeName();
  public long   getSourceID();
  public long   getTargetID();
  
  public void   setSourceID(long sourceID);
  public void   setTargetID(long targetID);
}
