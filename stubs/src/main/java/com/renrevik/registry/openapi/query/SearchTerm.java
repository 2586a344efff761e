/*
 * Stand-in for the repository server's client library (com.renrevik.registry.openapi), written from
 * its callers in this project: only the members they use. See README.md.
 */
package com.renrevik.registry.openapi.query;

/** One condition of a query: key, operator and value. */
public class SearchTerm {
    private String key;
    private String operator;
    private String value;
    private String valueType;
    private String[] values = new String[0];

    public String getKey() { return key; }
    public void setKey(String key) { this.key = key; }
    public String getOperator() { return operator; }
    public void setOperator(String operator) { this.operator = operator; }
    public String getValue() { return value; }
    public void setValue(String value) { this.value = value; }
    public void setValueType(String valueType) { this.valueType = valueType; }
    public void setValues(String[] values) { this.values = values; }
}
