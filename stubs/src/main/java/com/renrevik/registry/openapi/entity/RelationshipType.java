/*
 * Stand-in for the repository server's client library (com.renrevik.registry.openapi), written from
 * its callers in this project: only the members they use. See README.md.
 */
package com.renrevik.registry.openapi.entity;

import java.io.Serializable;

/** A relationship type; on an asset it also holds the ids at either end. */
public class RelationshipType implements Serializable {
    private long ID;
    private String name;
    private String displayName;
    private String direction;
    private String displayPrimary;
    private String displaySecondary;
    private boolean immutable;
    private long[] primaryIDs = new long[0];
    private long[] secondaryIDs = new long[0];

    public long getID() { return ID; }
    public void setID(long ID) { this.ID = ID; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getDisplayName() { return displayName; }
    public void setDisplayName(String displayName) { this.displayName = displayName; }
    public String getDirection() { return direction; }
    public void setDirection(String direction) { this.direction = direction; }
    public String getDisplayPrimary() { return displayPrimary; }
    public void setDisplayPrimary(String displayPrimary) { this.displayPrimary = displayPrimary; }
    public String getDisplaySecondary() { return displaySecondary; }
    public void setDisplaySecondary(String displaySecondary) { this.displaySecondary = displaySecondary; }
    public void setImmutable(boolean immutable) { this.immutable = immutable; }
    public long[] getPrimaryIDs() { return primaryIDs; }
    public void setPrimaryIDs(long[] primaryIDs) { this.primaryIDs = primaryIDs; }
    public long[] getSecondaryIDs() { return secondaryIDs; }
    public void setSecondaryIDs(long[] secondaryIDs) { this.secondaryIDs = secondaryIDs; }
}
