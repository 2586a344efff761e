/*
 * Stand-in for the repository server's client library (com.renrevik.registry.openapi), written from
 * its callers in this project: only the members they use. See README.md.
 */
package com.renrevik.registry.openapi.entity;

import java.io.Serializable;

/** A file of an asset: an external file, or a stored artifact (URI rep://METADATAENTRY/...). */
public class FileInfo implements Serializable {
    private long ID;
    private String name;
    private String displayName;
    private String URI;
    private String relativeUri;
    private String downloadURI;
    private String description;

    public long getID() { return ID; }
    public void setID(long ID) { this.ID = ID; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getDisplayName() { return displayName; }
    public void setDisplayName(String displayName) { this.displayName = displayName; }
    public String getURI() { return URI; }
    public void setURI(String URI) { this.URI = URI; }
    public String getRelativeUri() { return relativeUri; }
    public void setRelativeUri(String relativeUri) { this.relativeUri = relativeUri; }
    public String getDownloadURI() { return downloadURI; }
    public void setDownloadURI(String downloadURI) { this.downloadURI = downloadURI; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
}
