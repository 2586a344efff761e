/*
 * Stand-in for the repository server's client library (com.renrevik.registry.openapi), written from
 * its callers in this project: only the members they use. See README.md.
 */
package com.renrevik.registry.openapi.entity;

import java.io.Serializable;

/** The identifying fields of an asset, as asset summary queries return them. */
public class AssetSummary implements Serializable {
    private long ID;
    private String name;
    private String version;
    private long typeID;
    private String UUID;

    public long getID() { return ID; }
    public void setID(long ID) { this.ID = ID; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getVersion() { return version; }
    public void setVersion(String version) { this.version = version; }
    public long getTypeID() { return typeID; }
    public void setTypeID(long typeID) { this.typeID = typeID; }
    public String getUUID() { return UUID; }
    public void setUUID(String UUID) { this.UUID = UUID; }
}
