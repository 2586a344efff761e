/*
 * Stand-in for the repository server's client library (com.renrevik.registry.openapi), written from
 * its callers in this project: only the members they use. See README.md.
 */
package com.renrevik.registry.openapi.entity;

import java.io.Serializable;
import java.util.Calendar;

/** A project. */
public class Project implements Serializable {
    private long ID;
    private String name;
    private String displayName;
    private String description;
    private long departmentID;
    private String departmentName;
    private String statusString;
    private boolean closed;
    private Calendar startDate;
    private Calendar endDate;
    private Calendar updatedDate;
    private long estimatedHours;
    private CategorizationType[] categorizationTypes = new CategorizationType[0];

    public long getID() { return ID; }
    public void setID(long ID) { this.ID = ID; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getDisplayName() { return displayName; }
    public void setDisplayName(String displayName) { this.displayName = displayName; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public long getDepartmentID() { return departmentID; }
    public void setDepartmentID(long departmentID) { this.departmentID = departmentID; }
    public String getDepartmentName() { return departmentName; }
    public void setDepartmentName(String departmentName) { this.departmentName = departmentName; }
    public String getStatusString() { return statusString; }
    public boolean isClosed() { return closed; }
    public void setClosed(boolean closed) { this.closed = closed; }
    public Calendar getStartDate() { return startDate; }
    public void setStartDate(Calendar startDate) { this.startDate = startDate; }
    public Calendar getEndDate() { return endDate; }
    public void setEndDate(Calendar endDate) { this.endDate = endDate; }
    public Calendar getUpdatedDate() { return updatedDate; }
    public void setUpdatedDate(Calendar updatedDate) { this.updatedDate = updatedDate; }
    public long getEstimatedHours() { return estimatedHours; }
    public void setEstimatedHours(long estimatedHours) { this.estimatedHours = estimatedHours; }
    public CategorizationType[] getCategorizationTypes() { return categorizationTypes; }
    public void setCategorizationTypes(CategorizationType[] categorizationTypes) { this.categorizationTypes = categorizationTypes; }
}
