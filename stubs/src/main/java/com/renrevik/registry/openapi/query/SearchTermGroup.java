/*
 * Stand-in for the repository server's client library (com.renrevik.registry.openapi), written from
 * its callers in this project: only the members they use. See README.md.
 */
package com.renrevik.registry.openapi.query;

/** Search terms joined by a qualifier ("and" or "or"). */
public class SearchTermGroup {
    private String qualifier;
    private SearchTerm[] searchTerms = new SearchTerm[0];

    public String getQualifier() { return qualifier; }
    public void setQualifier(String qualifier) { this.qualifier = qualifier; }
    public SearchTerm[] getSearchTerms() { return searchTerms; }
    public void setSearchTerms(SearchTerm[] searchTerms) { this.searchTerms = searchTerms; }
}
