/*
 * A categorization value that belongs to a categorization type. Values form a hierarchy: each one
 * can point to its parent through getSuper and carries a numeric level.
 */
package com.bea.sync.repmodel.entity;

public interface CategorizationEntity {

  public long                      getID();
  public String                    getName();
  public String                    getDisplayName();
  public  CategorizationTypeEntity getType();
  /**
   * The parent categorization in the hierarchy.
   */
  public  CategorizationEntity     getSuper();
  public long                      getLevel();
  
  public void setName(String name);
  public void setDisplayName(String displayName);
  public void setType(CategorizationTypeEntity categorizationType);
  public void setSuper(CategorizationEntity superCategorization);
  /**
   * The level is set separately from the parent, so nothing in this contract keeps the two
   * consistent.
   */
  public void setLevel(long level);
}
