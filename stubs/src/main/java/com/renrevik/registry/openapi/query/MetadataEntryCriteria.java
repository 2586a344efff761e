/*
 * Stand-in for the repository server's client library (com.renrevik.registry.openapi), written from
 * its callers in this project: only the members they use. See README.md.
 */
package com.renrevik.registry.openapi.query;

/** Criteria of a metadata entry query: the entry type id. */
public class MetadataEntryCriteria {
    private long entryTypeCriteria;

    public long getEntryTypeCriteria() { return entryTypeCriteria; }
    public void setEntryTypeCriteria(long entryTypeCriteria) { this.entryTypeCriteria = entryTypeCriteria; }
}
