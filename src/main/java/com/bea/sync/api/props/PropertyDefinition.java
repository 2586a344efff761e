/*
 * Describes a property by name and Java type, with an optional ValueAdapter that turns its text
 * into a value. Only name and type take part in equals and hashCode, so two definitions that
 * differ only in their adapter are equal.
 */
package com.bea.sync.api.props;

import com.bea.sync.common.util.ObjectUtil;

public class PropertyDefinition {
    private String name;
    private Class<?> type;
    private ValueAdapter<?> valueAdapter;

    public PropertyDefinition() {
        super();
    }

    public PropertyDefinition(String name, Class<?> type) {
        this();
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }

    public Class getType() {
        return type;
    }
    public void setType(Class<?> type) {
        this.type = type;
    }

    public ValueAdapter getValueAdapter() {
        return valueAdapter;
    }
    public void setValueAdapter(ValueAdapter<?> valueAdapter) {
        this.valueAdapter = valueAdapter;
    }

    public boolean equals(Object otherObj) {
        if (otherObj == this) {
            return true;
        }
        if (!(otherObj instanceof PropertyDefinition)) {
            return false;
        }
        PropertyDefinition other = (PropertyDefinition)otherObj;
        // Both fields must match through ObjectUtil.equalsWithNull, and hashCode hashes the same
        // two fields, so equal definitions hash alike.
        return ObjectUtil.equalsWithNull(getName(), other.getName()) &&
               ObjectUtil.equalsWithNull(getType(), other.getType());
    }

    public int hashCode() {
        return ObjectUtil.hashCodeWithNull(name, type);
    }

    public String toString() {
        // Class.toString adds a "class " prefix, so name "timeout" with type Integer prints as
        // "timeout class java.lang.Integer", and unset fields print as null.
        String result = getName() + " " + getType();
        return result;
    }
}
