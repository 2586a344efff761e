/*
 * Stand-in for the repository server's client library (com.renrevik.registry.openapi), written from
 * its callers in this project: only the members they use. See README.md.
 */
package com.renrevik.registry.openapi.query;

/** A condition on a date field of assets. */
public class DateRangeSearchTerm extends SearchTerm {
    private String dateField;
    private String beginOperator;
    private String beginDate;

    public String getDateField() { return dateField; }
    public void setDateField(String dateField) { this.dateField = dateField; }
    public String getBeginOperator() { return beginOperator; }
    public void setBeginOperator(String beginOperator) { this.beginOperator = beginOperator; }
    public String getBeginDate() { return beginDate; }
    public void setBeginDate(String beginDate) { this.beginDate = beginDate; }
}
