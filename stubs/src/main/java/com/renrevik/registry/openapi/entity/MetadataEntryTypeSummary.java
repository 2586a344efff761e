/*
 * Stand-in for the repository server's client library (com.renrevik.registry.openapi), written from
 * its callers in this project: only the members they use. See README.md.
 */
package com.renrevik.registry.openapi.entity;

import java.io.Serializable;

/** A metadata entry type. */
public class MetadataEntryTypeSummary implements Serializable {
    private long ID;
    private String name;
    private String contentType;
    private String escaping;
    private String indexingClassArgs;
    private String indexingClassname;
    private boolean indexed;
    private boolean validated;

    public long getID() { return ID; }
    public void setID(long ID) { this.ID = ID; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getContentType() { return contentType; }
    public void setContentType(String contentType) { this.contentType = contentType; }
    public String getEscaping() { return escaping; }
    public void setEscaping(String escaping) { this.escaping = escaping; }
    public String getIndexingClassArgs() { return indexingClassArgs; }
    public void setIndexingClassArgs(String indexingClassArgs) { this.indexingClassArgs = indexingClassArgs; }
    public String getIndexingClassname() { return indexingClassname; }
    public void setIndexingClassname(String indexingClassname) { this.indexingClassname = indexingClassname; }
    public boolean isIndexed() { return indexed; }
    public void setIndexed(boolean indexed) { this.indexed = indexed; }
    public boolean isValidated() { return validated; }
    public void setValidated(boolean validated) { this.validated = validated; }
}
