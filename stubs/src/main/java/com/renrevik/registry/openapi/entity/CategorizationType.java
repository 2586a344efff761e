/*
 * Stand-in for the repository server's client library (com.renrevik.registry.openapi), written from
 * its callers in this project: only the members they use. See README.md.
 */
package com.renrevik.registry.openapi.entity;

import java.io.Serializable;

/** A categorization type (the root of a categorization tree). */
public class CategorizationType implements Serializable {
    private long ID;
    private String name;
    private String displaySingular;
    private String displayPlural;
    private boolean assetAssignable;

    public long getID() { return ID; }
    public void setID(long ID) { this.ID = ID; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getDisplaySingular() { return displaySingular; }
    public void setDisplaySingular(String displaySingular) { this.displaySingular = displaySingular; }
    public String getDisplayPlural() { return displayPlural; }
    public void setDisplayPlural(String displayPlural) { this.displayPlural = displayPlural; }
    public boolean isAssetAssignable() { return assetAssignable; }
}
