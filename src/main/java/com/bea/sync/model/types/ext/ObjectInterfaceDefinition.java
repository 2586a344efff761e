/*
 * Maps between repository asset entities, which store the object interface as raw XML text, and
 * ObjectInterface beans, and also prints and compares those beans. newSyncEntity parses the
 * asset's stored XML and updateAssetEntity writes the bean's XML back, so both directions go
 * through the same text. Comparison checks the extends list, the attributes and the methods in
 * turn, gathering names into sets or name-keyed maps and then comparing per-member strings built
 * by formatVariable and formatMethod, the same strings the printer shows. Every mismatch becomes
 * an ERROR item in the StatusReport.
 */
package com.bea.sync.model.types.ext;

import com.bea.sync.common.report.ReportItem;
import com.bea.sync.common.report.StatusReport;
import com.bea.sync.model.SyncModel;
import com.bea.sync.model.types.BaseInterfaceDefinition;
import com.bea.sync.model.types.ModelTypeDefinition;
import com.bea.sync.repmodel.entity.AssetEntity;
import com.bea.xmlns.sync.x30.Method;
import com.bea.xmlns.sync.x30.ObjectInterface;
import com.bea.xmlns.sync.x30.Variable;

import java.io.PrintWriter;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;

public class ObjectInterfaceDefinition extends BaseInterfaceDefinition implements ModelTypeDefinition {

  /**
   * getAssetTypeName returns this value, so it has to equal the asset type name the repository
   * uses for these entities.
   */
  public static final String ASSETTYPE_NAME = "Interface: Object";

  /**
   * Returns base java type of modeled entities
   */
  public Class getSyncType() {
    return ObjectInterface.class;
  }


      /**
     * Create a sync entity from an asset entity
     */
  public XmlObject newSyncEntity(SyncModel syncModel, Object parentSyncEntity,
          AssetEntity assetEntity) {
    try {
      // The bean is rebuilt by parsing the asset's full XML text, not from separate custom
      // properties.
      ObjectInterface syncEntity = ObjectInterface.Factory.parse(assetEntity.getSyncEntity()
              .getXmlText());
      return setParentReference(parentSyncEntity, syncEntity);
    }
    catch (XmlException e) {
      // With assertions enabled, bad XML fails here with this message; without them, the
      // XmlException is rethrown wrapped in an unchecked RuntimeException.
      assert (false) : "Invalid xml text in ObjectInterface from repository";
      throw new RuntimeException(e);
    }
  }

  @Override
  public void printSyncEntity(Object parent, XmlObject entity, PrintWriter stream, String prepend) {
     // The base class prints the shared fields first, and this method adds three headed lists
     // indented two spaces past prepend; an empty list prints only its heading.
     super.printSyncEntity(parent, entity, stream, prepend);

    ObjectInterface object = (ObjectInterface) entity;

    stream.println(prepend + "  Extends:");
    String[] exts = object.getExtendsArray();
    for (String ext : exts) {
      stream.println(prepend + "  " + ext);
    }

    stream.println(prepend + "  Attributes:");
    Variable[] attributes = object.getAttributeArray();
    for (Variable attribute : attributes) {
      stream.println(prepend + "  " + formatVariable(attribute));
    }

    stream.println(prepend + "  Methods:");
    Method[] methods = object.getMethodArray();
    for (Method method : methods) {
      stream.println(prepend + "  " + formatMethod(method));
    }
  }

  /**
   * For name "count" and type "int" this gives "count: int", and comparison uses the same string,
   * so changing the format changes what counts as equal.
   */
  private String formatVariable(Variable variable) {
    return variable.getName() + ": " + variable.getType();
  }

  private String formatMethod(Method method) {
    StringBuilder str = new StringBuilder();
    // Parameters are joined with ", " and no trailing separator, e.g. "f(a: int, b: long): void";
    // with no parameters it gives "f(): void".
    str.append(method.getName() + "(");
    Variable[] vars = method.getParameterArray();
    for (int i=0; i<vars.length; i++) {
      str.append(formatVariable(vars[i]));
      if (i<vars.length-1) str.append(", ");
    }
    str.append("): " + method.getReturn());

    return str.toString();
  }


        /**
     * Returns namespace qname of overall type
     */
  public QName getQName() {
    // Fixed namespace and local name identifying this sync type.
    return new QName("http://www.bea.com/xmlns/sync/3.0", "interface.object" );
  }

  /**
   * Return the name of the asset type as in the repository
   */
  public String getAssetTypeName() {
    return ASSETTYPE_NAME;
  }

  @Override
  public void updateAssetEntity(XmlObject syncEntity, AssetEntity assetEntity) {
    // Replaces the stored XML text with the bean's whole serialization, so nothing is kept as
    // custom properties.
    assetEntity.getSyncEntity().setXmlText(syncEntity.xmlText());
  }

  /**
   * Compare two xbean sync entities for 'equality'
   * @return true if entities match, false if not
   */
  @Override
  public boolean compareSyncEntities(XmlObject entity1,
          XmlObject entity2,
          StatusReport report) {
    // Holds true while everything matches; &= is used instead of && so all three checks run and
    // report their differences, and the result is true only if all three return true.
    boolean mismatch = false;

    ObjectInterface bp1 = (ObjectInterface) entity1;
    ObjectInterface bp2 = (ObjectInterface) entity2;

    mismatch = compareExtends(bp1.getExtendsArray(), bp2.getExtendsArray(), " Extends",report);

    mismatch &= compareVariables(bp1.getAttributeArray(), bp2.getAttributeArray(), " Attributes", report);

    mismatch &= compareMethods(bp1.getMethodArray(), bp2.getMethodArray(), " Methods", report);

    return mismatch;
  }


    /**
     * Order and duplicates are ignored: ["A","B","A"] equals ["B","A"]; on a difference, both
     * whole sets go into one failure item.
     */
    private boolean compareExtends(String[] extendArray1, String[] extendArray2, String varName, StatusReport report) {
      Set<String> ops1 = new HashSet<String>(extendArray1.length);
      Set<String> ops2 = new HashSet<String>(extendArray2.length);
      for (String str : extendArray1) ops1.add(str);
      for (String str : extendArray2) ops2.add(str);
      boolean equal = ops1.equals(ops2);
      if (!equal) recordComparisonFailure(ops1, ops2, varName, report);
      return equal;
    }

    /**
     * Keyed by name, so a later variable with a duplicate name replaces the earlier one and only
     * the last is compared; if the name sets differ, per-variable checks are skipped.
     */
    private boolean compareVariables(Variable[] variableArray1, Variable[] variableArray2, String varName, StatusReport report) {
        Map<String, Variable> ops1 = new HashMap<String, Variable>(variableArray1.length);
        Map<String, Variable> ops2 = new HashMap<String, Variable>(variableArray2.length);
        for (Variable var : variableArray1) ops1.put(var.getName(), var);
        for (Variable var : variableArray2) ops2.put(var.getName(), var);

        // first make sure the two sets have the same variables by name
        boolean equal = ops1.keySet().equals(ops2.keySet());
        if (!equal) recordComparisonFailure(ops1.keySet(), ops2.keySet(), varName, report);

        // now match the variables
        if (equal) {
          Set<String> actNames = ops1.keySet();
          for (String actName : actNames) {
            Variable act1 = ops1.get(actName);
            Variable act2 = ops2.get(actName);

            // equal is threaded through, so one mismatch keeps it false while later variables are
            // still compared and reported.
            equal = compareVariable(act1, act2, "ObjectInterface Variable", report, equal);
          }
        }

        return equal;
    }

    /**
   * Compare two variables, recording a failure in the report on mismatch.
   */
  protected boolean compareVariable(Variable type1, Variable type2, String varName,
          StatusReport report, boolean equalSoFar) {
      // Comparing "name: type" strings means a type change on a same-named variable is reported
      // with both full strings.
      String typeStr1 = formatVariable(type1);
      String typeStr2 = formatVariable(type2);
      return compareStringProperty(typeStr1, typeStr2, varName, report, equalSoFar);
  }


  /**
   * Same scheme as compareVariables: methods sharing a name collapse to the last one in each
   * array.
   */
  private boolean compareMethods(Method[] methodArray1, Method[] methodArray2, String varName, StatusReport report) {
        Map<String, Method> ops1 = new HashMap<String, Method>(methodArray1.length);
        Map<String, Method> ops2 = new HashMap<String, Method>(methodArray2.length);
        for (Method act : methodArray1) ops1.put(act.getName(), act);
        for (Method act : methodArray2) ops2.put(act.getName(), act);

        // first make sure the two sets have the same methods by name
        boolean equal = ops1.keySet().equals(ops2.keySet());
        if (!equal) recordComparisonFailure(ops1.keySet(), ops2.keySet(), varName, report);

        // now match the methods
        if (equal) {
          Set<String> actNames = ops1.keySet();
          for (String actName : actNames) {
            Method act1 = ops1.get(actName);
            Method act2 = ops2.get(actName);

            // The whole signature is compared as one string, so a change in any parameter or in
            // the return type shows up as a single mismatch.
            equal = compareMethod(act1, act2, "ObjectInterface Method", report, equal);
          }
        }

        return equal;
    }

    /**
   * Compare two methods, recording a failure in the report on mismatch.
   */
  protected boolean compareMethod(Method type1, Method type2, String varName,
          StatusReport report, boolean equalSoFar) {
      String typeStr1 = formatMethod(type1);
      String typeStr2 = formatMethod(type2);
      return compareStringProperty(typeStr1, typeStr2, varName, report, equalSoFar);
  }




   // utility method to compare string property values. Null and empty strings are treated
   // as equal. If the strings do not match, the mismatch is noted and the comparison method
   // returns false. Otherwise, the passed boolean value of 'equal' is returned.
   protected boolean compareStringProperty(String s1,
           String s2,
           String varName,
           StatusReport report,
           boolean equalSoFar) {
     boolean equal = false;

     // Null and "" are treated as equal: (null, "") and ("", null) match, while (null, "x") does
     // not; the null tests come first so equals is never called on null.
     equal = ((s1 == null && s2 == null)
             || (s1 == null && s2.equals(""))
             || (s2 == null && s1.equals(""))
             || (s1 != null && s2 != null && (s1.equals(s2))));

     if (!equal) {
       recordComparisonFailure(s1, s2, varName, report);
       return false;
     }

     // A match returns equalSoFar, so an earlier false carries through.
     return equalSoFar;
   }


   protected void recordComparisonFailure(Object val1, Object val2, String varName,
           StatusReport report) {
     // Yields text like "Mismatch in  Extends: '[A]' <> '[B]'", with the double space coming from
     // the leading space in varName; sets are printed with their toString.
     StringBuilder buffer = new StringBuilder();
     buffer.append("Mismatch in ");
     buffer.append(varName);
     buffer.append(": '");
     buffer.append(val1);
     buffer.append("' <> '");
     buffer.append(val2);
     buffer.append("'");
     report.addItem(ReportItem.Factory.newInstance(buffer.toString(), ReportItem.Type.ERROR));
   }
}
