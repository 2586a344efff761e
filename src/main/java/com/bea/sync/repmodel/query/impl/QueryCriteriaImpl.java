/*
 * Base for query criteria that builds the shared XML envelope: a query root in the QUERY_NS
 * namespace with version 1.0, holding one criteria child marked entityType asset. It then hands
 * that criteria element to the subclass's addCriterion to fill. Each call builds a new document.
 */
package com.bea.sync.repmodel.query.impl;

import com.bea.sync.common.util.JDOMUtil;

import org.jdom.Attribute;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.Namespace;

public abstract class QueryCriteriaImpl {

  public static final Namespace QUERY_NS =
      Namespace.getNamespace("qns", "http://vendor.example/xsd/query/3.0");
  public static final String CRITERIA_ELM = "criteria";
  public static final String CRITERION_ELM = "criterion";
  public static final String KEY_ELM = "key";
  public static final String OPERATOR_ELM = "operator";
  public static final String VALUE_ELM = "value";
  public static final String TYPE_ATTRIB = "type";
  private static final String QUERY_ELM = "query";
  private static final String VERSION_ATTRIB = "version";
  private static final String ENTITY_TYPE_ATTRIB = "entityType";

  protected abstract void addCriterion(Element criteria);

  protected Document createXmlDocument() throws JDOMException {

    Document doc = new Document(new Element(QUERY_ELM, QUERY_NS));

    Element root = doc.getRootElement();
    root.setAttribute(new Attribute(VERSION_ATTRIB, "1.0"));

    Element criteria = JDOMUtil.addChildElement(root, CRITERIA_ELM, QUERY_NS);
    criteria.setAttribute(new Attribute(ENTITY_TYPE_ATTRIB, "asset"));

    // Subclasses append their criterion elements here, and a group passes this same element down
    // to its children.
    addCriterion(criteria);
    return doc;
  }
}
