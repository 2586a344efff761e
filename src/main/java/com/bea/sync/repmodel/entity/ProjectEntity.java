/*
 * A read-only view of a project: names, status, department, categorization types, dates, estimated
 * hours and whether it is closed.
 */
package com.bea.sync.repmodel.entity;

import java.util.Calendar;
import java.util.List;

public interface ProjectEntity {

  public long     getID();
  public String   getName();
  public String   getDisplayName();
  public String   getDescription();
  public String   getStatusString();
  public List<CategorizationTypeEntity> getCategorizationTypes();
  
  public long     getDepartmentID();
  public String   getDepartmentName();
  
  /**
   * Project dates are Calendar values, whereas asset dates are Date values.
   */
  public Calendar getStartDate();
  public Calendar getUpdatedDate();
  public Calendar getEndDate();
  
  public long     getEstimatedHours();

  public boolean  isClosed();
}
