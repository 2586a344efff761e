/*
 * Stand-in for the repository server's client library (com.renrevik.registry.openapi), written from
 * its callers in this project: only the members they use. See README.md.
 */
package com.renrevik.registry.openapi.query;

/** Criteria of an asset query: a name and search terms, all of which must hold. */
public class AssetCriteria {
    private String nameCriteria;
    private SearchTerm[] searchTerms = new SearchTerm[0];
    private SearchTermGroup[] searchTermGroups = new SearchTermGroup[0];

    public String getNameCriteria() { return nameCriteria; }
    public void setNameCriteria(String nameCriteria) { this.nameCriteria = nameCriteria; }
    public SearchTerm[] getSearchTerms() { return searchTerms; }
    public void setSearchTerms(SearchTerm[] searchTerms) { this.searchTerms = searchTerms; }
    public SearchTermGroup[] getSearchTermGroups() { return searchTermGroups; }
    public void setSearchTermGroups(SearchTermGroup[] searchTermGroups) { this.searchTermGroups = searchTermGroups; }
}
