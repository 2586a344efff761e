/*
 * Stand-in for the repository server's client library (com.renrevik.registry.openapi), written from
 * its callers in this project: only the members they use. See README.md.
 */
package com.renrevik.registry.openapi.entity;

import java.io.Serializable;

/** A node of a categorization tree. */
public class Categorization implements Serializable {
    private long ID;
    private String name;
    private String displayName;
    private long level;
    private Categorization _super;

    public long getID() { return ID; }
    public void setID(long ID) { this.ID = ID; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getDisplayName() { return displayName; }
    public void setDisplayName(String displayName) { this.displayName = displayName; }
    public long getLevel() { return level; }
    public void setLevel(long level) { this.level = level; }
    public Categorization get_super() { return _super; }
}
