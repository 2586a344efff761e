/*
 * Stand-in for the repository server's client library (com.renrevik.registry.openapi), written from
 * its callers in this project: only the members they use. See README.md.
 */
package com.renrevik.registry.openapi.query;

/** Criteria of a project query: a name, or the id of a user. */
public class ProjectCriteria {
    private String nameCriteria;
    private long userCriteria;

    public String getNameCriteria() { return nameCriteria; }
    public void setNameCriteria(String nameCriteria) { this.nameCriteria = nameCriteria; }
    public void setUserCriteria(long userCriteria) { this.userCriteria = userCriteria; }
}
