/*
 * Stand-in for the repository server's client library (com.renrevik.registry.openapi), written from
 * its callers in this project: only the members they use. See README.md.
 */
package com.renrevik.registry.openapi.entity;

import java.io.Serializable;

/** A store of artifacts: the internal one (type ALER_CMF) or an external SCM (type RAW_SCM). */
public class ArtifactStoreBean implements Serializable {
    private long id;
    private String name;
    private String host;
    private String basePath;
    private String downloadBasePath;
    private String url;
    private String type;

    public long getId() { return id; }
    public void setId(long id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getHost() { return host; }
    public void setHost(String host) { this.host = host; }
    public String getBasePath() { return basePath; }
    public void setBasePath(String basePath) { this.basePath = basePath; }
    public String getDownloadBasePath() { return downloadBasePath; }
    public void setDownloadBasePath(String downloadBasePath) { this.downloadBasePath = downloadBasePath; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
}
