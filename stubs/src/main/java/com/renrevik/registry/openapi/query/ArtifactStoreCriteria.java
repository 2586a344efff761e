/*
 * Stand-in for the repository server's client library (com.renrevik.registry.openapi), written from
 * its callers in this project: only the members they use. See README.md.
 */
package com.renrevik.registry.openapi.query;

/** Criteria of an artifact store query. */
public class ArtifactStoreCriteria {
    private String typeCriteria;
    private String hostCriteria;
    private String basepathCriteria;
    private String downloadBasepathCriteria;
    private String versionSpecifier;

    public String getTypeCriteria() { return typeCriteria; }
    public void setTypeCriteria(String typeCriteria) { this.typeCriteria = typeCriteria; }
    public String getHostCriteria() { return hostCriteria; }
    public void setHostCriteria(String hostCriteria) { this.hostCriteria = hostCriteria; }
    public String getBasepathCriteria() { return basepathCriteria; }
    public void setBasepathCriteria(String basepathCriteria) { this.basepathCriteria = basepathCriteria; }
    public String getDownloadBasepathCriteria() { return downloadBasepathCriteria; }
    public void setDownloadBasepathCriteria(String downloadBasepathCriteria) { this.downloadBasepathCriteria = downloadBasepathCriteria; }
    public void setVersionSpecifier(String versionSpecifier) { this.versionSpecifier = versionSpecifier; }
}
