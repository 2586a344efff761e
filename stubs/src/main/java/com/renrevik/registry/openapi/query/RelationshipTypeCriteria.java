/*
 * Stand-in for the repository server's client library (com.renrevik.registry.openapi), written from
 * its callers in this project: only the members they use. See README.md.
 */
package com.renrevik.registry.openapi.query;

/** Criteria of a relationship type query. */
public class RelationshipTypeCriteria {
    private String nameCriteria;
    private SearchTerm[] searchTerms = new SearchTerm[0];

    public String getNameCriteria() { return nameCriteria; }
    public void setNameCriteria(String nameCriteria) { this.nameCriteria = nameCriteria; }
    public SearchTerm[] getSearchTerms() { return searchTerms; }
    public void setSearchTerms(SearchTerm[] searchTerms) { this.searchTerms = searchTerms; }
}
