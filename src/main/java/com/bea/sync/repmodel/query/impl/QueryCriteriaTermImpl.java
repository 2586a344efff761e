/*
 * Represents one query criterion (a key, an operator and a value, plus an interface name) and
 * writes it out as XML. The constructor rejects an empty key and any null argument, so every
 * instance carries all four values. addCriterion appends one criterion element to a criteria
 * element given by the caller, with key, operator and value children in that order. Known keys are
 * translated through a name lookup built once from the Key constants, and unknown keys pass
 * through unchanged. toXML turns the JDOMException from document creation into an
 * InternalFailureException.
 */
package com.bea.sync.repmodel.query.impl;

import com.bea.sync.common.util.JDOMUtil;
import com.bea.sync.common.util.ResourceUtil;
import com.bea.sync.common.util.StringUtil;
import com.bea.sync.exception.InternalFailureException;
import com.bea.sync.repmodel.query.QueryCriteriaTerm;

import java.util.HashMap;
import java.util.Map;

import org.jdom.Attribute;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;

/**
 * A single criterion term -- a key, a value, and an operator relating them,
 * e.g. "Uuid = 1234", "DisplayName like '%soa%'", etc.
 */
public class QueryCriteriaTermImpl extends QueryCriteriaImpl implements
        QueryCriteriaTerm {
    private static final ResourceUtil MSGS = new ResourceUtil(
            QueryCriteriaTermImpl.class);

    /**
     * Lookup from each Key constant's getName() to the constant, filled once when the class loads;
     * if two constants shared a name, the later one in values() order would win.
     */
    private final static Map<String, Key> KEYS_BY_NAME = new HashMap<String, Key>();
    static {
        for (Key key : Key.values()) {
            KEYS_BY_NAME.put(key.getName(), key);
        }
    }

    private String key;
    private QueryCriteriaTerm.Operator operator;
    private String value;
    private String interfaceName;

    public QueryCriteriaTermImpl(String key, QueryCriteriaTerm.Operator operator,
            String value, String interfaceName) {
        // StringUtil.isEmpty rejects an empty key as well as a null one, while the value only has
        // to be non-null, so an empty value string is accepted.
        if (StringUtil.isEmpty(key)) {
            throw new IllegalArgumentException(MSGS.getString("args.key.null"));
        }
        if (operator == null) {
            throw new IllegalArgumentException(
                    MSGS.getString("args.operator.null"));
        }
        if (value == null) {
            throw new IllegalArgumentException(MSGS.getString("args.value.null"));
        }
        if (interfaceName == null) {
            throw new IllegalArgumentException(MSGS.getString("args.interface.null"));
        }

        this.key = key;
        this.operator = operator;
        this.value = value;
        this.interfaceName = interfaceName;
    }

    public String getKey() {
        return key;
    }

    public QueryCriteriaTerm.Operator getOperator() {
        return operator;
    }

    public String getValue() {
        return value;
    }

    public Document toXML() throws InternalFailureException {
        try {
            return createXmlDocument();
        } catch (JDOMException e) {
            throw new InternalFailureException(e);
        }
    }

    /**
     * Builds a readable form such as "(Uuid <operator> '1234')", where the operator appears in its
     * own string form and the value is wrapped in single quotes.
     */
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("(");
        sb.append(key);
        sb.append(' ');
        sb.append(operator);
        sb.append(' ');
        if (value != null) {
            sb.append("'");
            sb.append(value);
            sb.append("'");
        }
        sb.append(')');
        return sb.toString();
    }

    @Override
    protected void addCriterion(Element criteria) {
        // Each call appends a new criterion element, so calling it twice on the same criteria
        // element produces two criteria.
        Element criterion = JDOMUtil.addChildElement(criteria, "criterion",
                QUERY_NS);
        Element key = JDOMUtil.addChildElement(criterion, "key", QUERY_NS);
        if (key != null && !StringUtil.isEmpty(getKey())) {
            // A known key is written as its internal name; an unrecognised key such as "Foo" is
            // written literally as "Foo". The original key and the interface name are kept
            // alongside it as property comments.
            key.setText(KEYS_BY_NAME.containsKey(getKey()) ? KEYS_BY_NAME
                    .get(getKey()).getInternalName() : getKey());
            JDOMUtil.addPropertyAsComment(key, "SYNC_KEY", getKey());
            JDOMUtil.addPropertyAsComment(key, "QUERY_CRITERIA_CLASS",
                    interfaceName);
        } else if (getKey() == null) {
            throw new IllegalArgumentException(
                    MSGS.getString("query.criteria.key.not_found"));
        }

        Element operator = JDOMUtil.addChildElement(criterion, "operator",
                QUERY_NS);
        if (operator != null && getOperator() != null) {
            // The element text is the operator's internal name, not its display form.
            operator.setText(getOperator().getInternalName());
        } else if (getOperator() == null) {
            throw new IllegalArgumentException(
                    MSGS.getString("query.criteria.operator.not_found"));
        }

        Element value = JDOMUtil.addChildElement(criterion, "value", QUERY_NS);
        if (value != null && getValue() != null) {
            value.setText(getValue());
            // The value's type attribute comes from the matching Key's term type, and falls back
            // to "string" when the key is not in the lookup.
            String termType = KEYS_BY_NAME.containsKey(getKey()) ? KEYS_BY_NAME
                    .get(getKey()).getTermType() : "string";
            value.setAttribute(new Attribute("type", termType));
        } else if (getValue() == null) {
            throw new IllegalArgumentException(
                    MSGS.getString("query.criteria.value.not_found"));
        }
    }
}
