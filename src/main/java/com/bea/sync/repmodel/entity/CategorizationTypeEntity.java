/*
 * A categorization type, with singular and plural display labels, that owns a list of
 * categorization values.
 */
package com.bea.sync.repmodel.entity;

import java.util.List;

public interface CategorizationTypeEntity {
    
  public long getID();
  public String getName();
  public String getDisplayName();
  public String getDisplaySingular();
  public String getDisplayPlural();
 
  public List<CategorizationEntity> getCategorizations();
  
  public void setName(String name);
  public void setDisplaySingular(String displaySingular);
  public void setDisplayPlural(String displayPlural);
  /**
   * Adds one categorization to the existing list.
   */
  public void addCategorization(CategorizationEntity categorization);
  /**
   * Replaces the whole list.
   */
  public void setCategorizations(List<CategorizationEntity> categorizations);
}
