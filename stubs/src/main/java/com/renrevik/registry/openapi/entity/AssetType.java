/*
 * Stand-in for the repository server's client library (com.renrevik.registry.openapi), written from
 * its callers in this project: only the members they use. See README.md.
 */
package com.renrevik.registry.openapi.entity;

import java.io.Serializable;

/** An asset type with its editor and viewer definitions. */
public class AssetType implements Serializable {
    private long ID;
    private String name;
    private String displayName;
    private String editorXML;
    private String viewerXML;
    private EntityUUID[] UUIDs = new EntityUUID[0];
    private int activeStatus;

    public long getID() { return ID; }
    public void setID(long ID) { this.ID = ID; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getDisplayName() { return displayName; }
    public void setDisplayName(String displayName) { this.displayName = displayName; }
    public String getEditorXML() { return editorXML; }
    public void setEditorXML(String editorXML) { this.editorXML = editorXML; }
    public String getViewerXML() { return viewerXML; }
    public void setViewerXML(String viewerXML) { this.viewerXML = viewerXML; }
    public EntityUUID[] getUUIDs() { return UUIDs; }
    public void setUUIDs(EntityUUID[] UUIDs) { this.UUIDs = UUIDs; }
    public int getActiveStatus() { return activeStatus; }
    public void setActiveStatus(int activeStatus) { this.activeStatus = activeStatus; }
}
