/*
 * Holds a list of sub-criteria joined by one qualifier, renders them as text with the qualifier
 * between each pair, and writes them into a query XML document. toXML goes through the inherited
 * createXmlDocument, which calls addCriterion on this group. That method walks each sub-criterion;
 * for a nested group it calls addCriterion on each of that group's children, so leaves at any
 * depth end up as siblings under one criteria element. The qualifier is written only by toString,
 * not to the XML.
 */
package com.bea.sync.repmodel.query.impl;

import com.bea.sync.common.util.ResourceUtil;
import com.bea.sync.exception.InternalFailureException;
import com.bea.sync.repmodel.query.QueryCriteria;
import com.bea.sync.repmodel.query.QueryCriteriaGroup;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;

public class QueryCriteriaGroupImpl extends QueryCriteriaImpl implements QueryCriteriaGroup {

  private static final ResourceUtil MSGS = new ResourceUtil(QueryCriteriaGroupImpl.class);
  private List<QueryCriteria> criteria;
  private QueryCriteriaGroup.Qualifier qualifier;

  /**
   * Starts with an empty list and AND, so a group built without arguments renders as an empty
   * string and adds no criterion elements.
   */
  public QueryCriteriaGroupImpl() {

    this.criteria = new ArrayList<QueryCriteria>();
    this.qualifier = QueryCriteriaGroup.Qualifier.AND;
  }

  public QueryCriteriaGroupImpl(List<QueryCriteria> subCriteria, QueryCriteriaGroup.Qualifier qualifier) {

    if (qualifier == null) {
      throw new IllegalArgumentException(MSGS.getString("args.qualifier.null"));
    }
    // A null list becomes a new empty list, while a non-null list is stored as given, so later
    // changes to the caller's list also change this group.
    this.criteria = subCriteria == null ? new ArrayList<QueryCriteria>() : subCriteria;
    this.qualifier = qualifier;
  }

  /**
   * Returns the stored list itself, so callers can add criteria to it after construction.
   */
  public List<QueryCriteria> getCriteria() {
    return criteria;
  }

  public QueryCriteriaGroup.Qualifier getQualifier() {
    return qualifier;
  }

  public Document toXML() throws InternalFailureException {

    try {
      return createXmlDocument();
    } catch (JDOMException e) {
      throw new InternalFailureException(e);
    }
  }

  public String toString() {

    StringBuffer sb = new StringBuffer();
    Iterator i = criteria.iterator();
    while (i.hasNext()) {

      QueryCriteria qc = (QueryCriteria) i.next();

      sb.append(qc.toString());

      // Separators go only between items, e.g. criteria a, b, c give "a Q b Q c", where Q is the
      // qualifier's toString text; no parentheses wrap the group.
      if (i.hasNext()) {
        sb.append(' ');
        sb.append(qualifier);
        sb.append(' ');
      }
    }
    return sb.toString();
  }

  protected void addCriterion(Element criteria) {

    Iterator i = getCriteria().iterator();
    while (i.hasNext()) {

      // Every sub-criterion must extend QueryCriteriaImpl, or this cast throws ClassCastException.
      QueryCriteriaImpl qc = (QueryCriteriaImpl) i.next();
      if (qc instanceof QueryCriteriaGroup) {

        QueryCriteriaGroup qcg = (QueryCriteriaGroup) qc;

        // go sub groups
        Iterator j = qcg.getCriteria().iterator();
        while (j.hasNext()) {

          QueryCriteriaImpl qci = (QueryCriteriaImpl) j.next();
          qci.addCriterion(criteria);
        }
      } else {

        qc.addCriterion(criteria);
      }
    }
  }
}
