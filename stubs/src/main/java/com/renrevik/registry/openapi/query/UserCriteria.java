/*
 * Stand-in for the repository server's client library (com.renrevik.registry.openapi), written from
 * its callers in this project: only the members they use. See README.md.
 */
package com.renrevik.registry.openapi.query;

/** Criteria of a user query. */
public class UserCriteria {
    private String nameCriteria;

    public String getNameCriteria() { return nameCriteria; }
    public void setNameCriteria(String nameCriteria) { this.nameCriteria = nameCriteria; }
}
