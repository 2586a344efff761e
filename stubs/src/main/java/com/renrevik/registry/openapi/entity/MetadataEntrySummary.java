/*
 * Stand-in for the repository server's client library (com.renrevik.registry.openapi), written from
 * its callers in this project: only the members they use. See README.md.
 */
package com.renrevik.registry.openapi.entity;

import java.io.Serializable;

/** A metadata entry without its content (the content travels as an attachment). */
public class MetadataEntrySummary implements Serializable {
    private long ID;
    private String name;
    private String entityTypeDef;
    private long entityID;
    private String entryType;
    private String[] tags = new String[0];
    private String SFID;
    private EntityUUID[] UUIDs = new EntityUUID[0];

    public long getID() { return ID; }
    public void setID(long ID) { this.ID = ID; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getEntityTypeDef() { return entityTypeDef; }
    public void setEntityTypeDef(String entityTypeDef) { this.entityTypeDef = entityTypeDef; }
    public long getEntityID() { return entityID; }
    public void setEntityID(long entityID) { this.entityID = entityID; }
    public String getEntryType() { return entryType; }
    public void setEntryType(String entryType) { this.entryType = entryType; }
    public String[] getTags() { return tags; }
    public void setTags(String[] tags) { this.tags = tags; }
    public String getSFID() { return SFID; }
    public void setSFID(String SFID) { this.SFID = SFID; }
    public EntityUUID[] getUUIDs() { return UUIDs; }
    public void setUUIDs(EntityUUID[] UUIDs) { this.UUIDs = UUIDs; }
}
