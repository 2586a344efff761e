/*
 * Stand-in for the repository server's client library (com.renrevik.registry.openapi), written from
 * its callers in this project: only the members they use. See README.md.
 */
package com.renrevik.registry.openapi.query;

/** Criteria of a system settings query: the setting name. */
public class SystemSettingsCriteria {
    private String nameCriteria;

    public String getNameCriteria() { return nameCriteria; }
    public void setNameCriteria(String nameCriteria) { this.nameCriteria = nameCriteria; }
}
