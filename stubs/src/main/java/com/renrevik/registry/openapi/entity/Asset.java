/*
 * Stand-in for the repository server's client library (com.renrevik.registry.openapi), written from
 * its callers in this project: only the members they use. See README.md.
 */
package com.renrevik.registry.openapi.entity;

import java.io.Serializable;
import java.util.Calendar;

/** An asset with its files, relationships (one entry per relationship type) and lifecycle. */
public class Asset implements Serializable {
    private long ID;
    private String name;
    private String version;
    private String UUID;
    private long typeID;
    private String typeName;
    private int activeStatus;
    private String activeStatusBaseName;
    private int registrationStatus;
    private String registrationStatusBaseName;
    private String description;
    private Calendar loadedDate;
    private Calendar updatedDate;
    private Calendar createdDate;
    private Calendar submittedDate;
    private Calendar registeredDate;
    private Calendar acceptedDate;
    private CategorizationType[] categorizationTypes = new CategorizationType[0];
    private Categorization[] categorizations = new Categorization[0];
    private RelationshipType[] relationshipTypes = new RelationshipType[0];
    private FileInfo[] files = new FileInfo[0];
    private String customData;
    private long createdByID;
    private long submittedByID;
    private long[] producingProjectsIDs = new long[0];

    public long getID() { return ID; }
    public void setID(long ID) { this.ID = ID; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getVersion() { return version; }
    public void setVersion(String version) { this.version = version; }
    public String getUUID() { return UUID; }
    public void setUUID(String UUID) { this.UUID = UUID; }
    public long getTypeID() { return typeID; }
    public void setTypeID(long typeID) { this.typeID = typeID; }
    public String getTypeName() { return typeName; }
    public void setTypeName(String typeName) { this.typeName = typeName; }
    public int getActiveStatus() { return activeStatus; }
    public void setActiveStatus(int activeStatus) { this.activeStatus = activeStatus; }
    public String getActiveStatusBaseName() { return activeStatusBaseName; }
    public void setActiveStatusBaseName(String activeStatusBaseName) { this.activeStatusBaseName = activeStatusBaseName; }
    public int getRegistrationStatus() { return registrationStatus; }
    public void setRegistrationStatus(int registrationStatus) { this.registrationStatus = registrationStatus; }
    public String getRegistrationStatusBaseName() { return registrationStatusBaseName; }
    public void setRegistrationStatusBaseName(String registrationStatusBaseName) { this.registrationStatusBaseName = registrationStatusBaseName; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public Calendar getLoadedDate() { return loadedDate; }
    public void setLoadedDate(Calendar loadedDate) { this.loadedDate = loadedDate; }
    public Calendar getUpdatedDate() { return updatedDate; }
    public void setUpdatedDate(Calendar updatedDate) { this.updatedDate = updatedDate; }
    public Calendar getCreatedDate() { return createdDate; }
    public void setCreatedDate(Calendar createdDate) { this.createdDate = createdDate; }
    public Calendar getSubmittedDate() { return submittedDate; }
    public void setSubmittedDate(Calendar submittedDate) { this.submittedDate = submittedDate; }
    public Calendar getRegisteredDate() { return registeredDate; }
    public void setRegisteredDate(Calendar registeredDate) { this.registeredDate = registeredDate; }
    public Calendar getAcceptedDate() { return acceptedDate; }
    public void setAcceptedDate(Calendar acceptedDate) { this.acceptedDate = acceptedDate; }
    public CategorizationType[] getCategorizationTypes() { return categorizationTypes; }
    public void setCategorizationTypes(CategorizationType[] categorizationTypes) { this.categorizationTypes = categorizationTypes; }
    public Categorization[] getCategorizations() { return categorizations; }
    public void setCategorizations(Categorization[] categorizations) { this.categorizations = categorizations; }
    public RelationshipType[] getRelationshipTypes() { return relationshipTypes; }
    public void setRelationshipTypes(RelationshipType[] relationshipTypes) { this.relationshipTypes = relationshipTypes; }
    public FileInfo[] getFiles() { return files; }
    public void setFiles(FileInfo[] files) { this.files = files; }
    public String getCustomData() { return customData; }
    public void setCustomData(String customData) { this.customData = customData; }
    public long getCreatedByID() { return createdByID; }
    public void setCreatedByID(long createdByID) { this.createdByID = createdByID; }
    public long getSubmittedByID() { return submittedByID; }
    public void setSubmittedByID(long submittedByID) { this.submittedByID = submittedByID; }
    public long[] getProducingProjectsIDs() { return producingProjectsIDs; }
    public void setProducingProjectsIDs(long[] producingProjectsIDs) { this.producingProjectsIDs = producingProjectsIDs; }
}
