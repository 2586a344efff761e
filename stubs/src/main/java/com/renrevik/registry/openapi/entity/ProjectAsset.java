/*
 * Stand-in for the repository server's client library (com.renrevik.registry.openapi), written from
 * its callers in this project: only the members they use. See README.md.
 */
package com.renrevik.registry.openapi.entity;

import java.io.Serializable;

/** An asset in the scope of a project. */
public class ProjectAsset implements Serializable {
    private long ID;

    public long getID() { return ID; }
    public void setID(long ID) { this.ID = ID; }
}
