/*
 * Matches assets by a named relationship to one source asset, in the direction TO_TARGET,
 * TO_SOURCE or ANY. The constructor with arguments requires all three values. toString and
 * addCriterion then branch on the direction, compared ignoring case. Each branch builds keys from
 * the relatedAsset. or relatedToAsset. prefix plus the relationship name, always with the eq
 * operator and the source asset's ID as the value. A direction matching none of the three gives
 * "()" from toString and no XML criterion.
 */
package com.bea.sync.repmodel.query.impl;

import com.bea.sync.common.util.JDOMUtil;
import com.bea.sync.common.util.ResourceUtil;
import com.bea.sync.common.util.StringUtil;
import com.bea.sync.exception.InternalFailureException;
import com.bea.sync.repmodel.entity.AssetEntity;
import com.bea.sync.repmodel.query.QueryCriteriaRelationshipTerm;
import com.bea.sync.repmodel.query.QueryCriteriaTerm;

import org.jdom.Attribute;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;

public class QueryCriteriaRelationshipTermImpl extends QueryCriteriaImpl
    implements QueryCriteriaRelationshipTerm {

  /**
   * Key prefix for TO_TARGET and the first half of ANY; with the name "uses" the key becomes
   * relatedAsset.uses.
   */
  private static final String RELATED_ELM = "relatedAsset.";
  private static final String RELATED_TO_ELM = "relatedToAsset.";
  private static final ResourceUtil MSGS =
      new ResourceUtil(QueryCriteriaRelationshipTermImpl.class);
  private AssetEntity sourceAsset;
  private String relationshipName;
  private String relationshipDirection;

  /**
   * Leaves every field null, so toString gives "()" and addCriterion writes nothing, because
   * equalsIgnoreCase against null returns false in each direction test.
   */
  public QueryCriteriaRelationshipTermImpl() {
    this.sourceAsset = null;
    this.relationshipName = null;
    this.relationshipDirection = null;
  }

  /**
   * Rejects a null asset and a null or empty name or direction with IllegalArgumentException, but
   * accepts any non-empty direction text.
   */
  public QueryCriteriaRelationshipTermImpl(AssetEntity sourceAsset,
                                           String relationshipName,
                                           String relationshipDirection) {
    if (sourceAsset == null) {
      throw new IllegalArgumentException(MSGS.getString("args.asset.null"));
    }
    if (StringUtil.isEmpty(relationshipName)) {
      throw new IllegalArgumentException(MSGS.getString("args.rel_name.null"));
    }
    if (StringUtil.isEmpty(relationshipDirection)) {
      throw new IllegalArgumentException(MSGS.getString("args.rel_dir.null"));
    }
    this.sourceAsset = sourceAsset;
    this.relationshipName = relationshipName;
    this.relationshipDirection = relationshipDirection;
  }

  public String getRelationshipDirection() {
    return this.relationshipDirection;
  }

  public String getRelationshipName() {
    return this.relationshipName;
  }

  public AssetEntity getSourceAsset() {
    return this.sourceAsset;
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
    sb.append('(');
    // Example: name "uses", direction "to_target" and source ID 42 give "(relatedAsset.uses eq
    // 42)".
    if ("TO_TARGET".equalsIgnoreCase(getRelationshipDirection())) {
      sb.append(RELATED_ELM);
      sb.append(this.getRelationshipName());
      sb.append(" eq ");
      sb.append((this.sourceAsset != null) ? Long.toString(this.sourceAsset.getID()) : "NULL");
    }
    if ("TO_SOURCE".equalsIgnoreCase(getRelationshipDirection())) {
      sb.append(RELATED_TO_ELM);
      sb.append(this.getRelationshipName());
      sb.append(" eq ");
      sb.append((this.sourceAsset != null) ? Long.toString(this.sourceAsset.getID()) : "NULL");
    }
    // ANY joins both conditions with AND inside an extra pair of parentheses, e.g.
    // "((relatedAsset.uses eq 42) AND (relatedToAsset.uses eq 42))".
    if ("ANY".equalsIgnoreCase(getRelationshipDirection())) {
      sb.append('(');
      sb.append(RELATED_ELM);
      sb.append(this.getRelationshipName());
      sb.append(" eq ");
      sb.append((this.sourceAsset != null) ? Long.toString(this.sourceAsset.getID()) : "NULL");
      sb.append(") AND (");
      sb.append(RELATED_TO_ELM);
      sb.append(this.getRelationshipName());
      sb.append(" eq ");
      sb.append((this.sourceAsset != null) ? Long.toString(this.sourceAsset.getID()) : "NULL");
      sb.append(')');
    }
    sb.append(')');

    return sb.toString();
  }

  /**
   * Appends one criterion element for TO_TARGET or TO_SOURCE and two for ANY, each holding key,
   * operator and value children in that order.
   */
  protected void addCriterion(Element criteria) {

    if ("TO_TARGET".equalsIgnoreCase(getRelationshipDirection())) {

      Element criterion = JDOMUtil.addChildElement(criteria, CRITERION_ELM, QUERY_NS);

      String key = RELATED_ELM + this.getRelationshipName();
      // The operator is always EQ's internal name, "eq". The value is the source asset's ID as a
      // decimal string, or the text NULL when there is no source asset.
      String oper = QueryCriteriaTerm.Operator.EQ.getInternalName();
      String value = (this.sourceAsset != null) ? Long.toString(this.sourceAsset.getID()) : "NULL";

      Element eKey = JDOMUtil.addChildElement(criterion, KEY_ELM, QUERY_NS, key);
      // Tags the key through JDOMUtil with a QUERY_CRITERIA_CLASS property that names the
      // relationship-term interface.
      if (eKey != null) {
        JDOMUtil.addPropertyAsComment(eKey, "QUERY_CRITERIA_CLASS",
                                      QueryCriteriaRelationshipTerm.class.getName());
      }
      JDOMUtil.addChildElement(criterion, OPERATOR_ELM, QUERY_NS, oper);
      Element eValue = JDOMUtil.addChildElement(criterion, VALUE_ELM, QUERY_NS, value);
      if (eValue != null) {
        // The value is typed string even though it holds a numeric ID, and every branch here
        // writes that same type attribute.
        eValue.setAttribute(new Attribute(TYPE_ATTRIB, "string"));
      }
    }
    if ("TO_SOURCE".equalsIgnoreCase(getRelationshipDirection())) {

      Element criterion = JDOMUtil.addChildElement(criteria, CRITERION_ELM, QUERY_NS);

      String key = RELATED_TO_ELM + this.getRelationshipName();
      String oper = QueryCriteriaTerm.Operator.EQ.getInternalName();
      String value = (this.sourceAsset != null) ? Long.toString(this.sourceAsset.getID()) : "NULL";

      Element eKey = JDOMUtil.addChildElement(criterion, KEY_ELM, QUERY_NS, key);
      if (eKey != null) {
        JDOMUtil.addPropertyAsComment(eKey, "QUERY_CRITERIA_CLASS",
                                      QueryCriteriaRelationshipTerm.class.getName());
      }
      JDOMUtil.addChildElement(criterion, OPERATOR_ELM, QUERY_NS, oper);
      Element eValue = JDOMUtil.addChildElement(criterion, VALUE_ELM, QUERY_NS, value);
      if (eValue != null) {
        eValue.setAttribute(new Attribute(TYPE_ATTRIB, "string"));
      }
    }
    // ANY writes two sibling criterion elements and no qualifier between them, unlike toString,
    // which joins them with AND.
    if ("ANY".equalsIgnoreCase(getRelationshipDirection())) {

      Element relatedAssetCriterion = JDOMUtil.addChildElement(criteria, CRITERION_ELM, QUERY_NS);

      String relatedAssetKey = RELATED_ELM + this.getRelationshipName();
      String relatedAssetOper = QueryCriteriaTerm.Operator.EQ.getInternalName();
      String relatedAssetValue =
          (this.sourceAsset != null) ? Long.toString(this.sourceAsset.getID()) : "NULL";

      Element eRelatedAssetKey =
          JDOMUtil.addChildElement(relatedAssetCriterion, KEY_ELM, QUERY_NS, relatedAssetKey);
      if (eRelatedAssetKey != null) {
        JDOMUtil.addPropertyAsComment(eRelatedAssetKey, "QUERY_CRITERIA_CLASS",
                                      QueryCriteriaRelationshipTerm.class.getName());
      }
      JDOMUtil.addChildElement(relatedAssetCriterion, OPERATOR_ELM, QUERY_NS, relatedAssetOper);
      Element eValue =
          JDOMUtil.addChildElement(relatedAssetCriterion, VALUE_ELM, QUERY_NS, relatedAssetValue);
      if (eValue != null) {
        eValue.setAttribute(new Attribute(TYPE_ATTRIB, "string"));
      }

      // The second criterion for ANY is the same as the first except for the relatedToAsset. key
      // prefix.
      Element relatedToAssetCriterion =
          JDOMUtil.addChildElement(criteria, CRITERION_ELM, QUERY_NS);

      String relatedToAssetKey = RELATED_TO_ELM + this.getRelationshipName();
      String relatedToAssetOper = QueryCriteriaTerm.Operator.EQ.getInternalName();
      String relatedToAssetValue =
          (this.sourceAsset != null) ? Long.toString(this.sourceAsset.getID()) : "NULL";

      Element eRelatedToAssetKey =
          JDOMUtil.addChildElement(relatedToAssetCriterion, KEY_ELM, QUERY_NS, relatedToAssetKey);
      if (eRelatedToAssetKey != null) {
        JDOMUtil.addPropertyAsComment(eRelatedToAssetKey, "QUERY_CRITERIA_CLASS",
                                      QueryCriteriaRelationshipTerm.class.getName());
      }
      JDOMUtil.addChildElement(relatedToAssetCriterion, OPERATOR_ELM, QUERY_NS, relatedToAssetOper);
      // Reuses eValue, which from here on refers to the second value element.
      eValue =
          JDOMUtil.addChildElement(relatedToAssetCriterion, VALUE_ELM, QUERY_NS, relatedToAssetValue);
      if (eValue != null) {
        eValue.setAttribute(new Attribute(TYPE_ATTRIB, "string"));
      }
    }
  }
}
