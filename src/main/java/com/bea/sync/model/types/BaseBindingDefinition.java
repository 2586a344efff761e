/*
 * Shared behavior for SCA binding definitions. It compares two Binding entities into a
 * StatusReport, moves binding properties between a Binding and an AssetEntity as prefixed custom
 * properties, attaches a binding to its parent Service or Reference, and converts operations to
 * and from flat strings. updateAssetEntity writes each sync property under the binding.property.
 * prefix, and updateSyncEntityProperties reads those names back with the prefix stripped, so the
 * two form a round trip. convertOperationsToStrings writes the Name, PolicySets and Requires
 * labels that convertStringsToOperations recognizes.
 */
package com.bea.sync.model.types;

import com.bea.sync.common.report.StatusReport;
import com.bea.sync.common.util.StringUtil;
import com.bea.sync.common.validation.PropertyComparator;
import com.bea.sync.common.validation.URIComparator;
import com.bea.sync.model.SyncModel;
import com.bea.sync.repmodel.entity.AssetEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.XmlObject;
import org.osoa.xmlns.sca.x10.Binding;
import org.osoa.xmlns.sca.x10.Operation;
import org.osoa.xmlns.sca.x10.Property;
import org.osoa.xmlns.sca.x10.Reference;
import org.osoa.xmlns.sca.x10.Service;

/**
 * Custom base class for all binding entity definitions. <br/>
 */
public abstract class BaseBindingDefinition extends BaseDefinition
{
  /**
   * Marks asset custom properties that belong to the binding; for example the sync property
   * timeout is stored on the asset as binding.property.timeout.
   */
  protected static final String BINDING_PROPERTY_PREFIX = "binding.property.";

  /**
   * Type given to every property synthesized from asset custom properties, since those values are
   * carried as strings.
   */
  protected static final QName XS_STRING = new QName("http://www.w3.org/2001/XMLSchema", "string");

  public static final String NAME = "Name";
  public static final String URI = "uri";
  public static final String REQUIRES = "Requires";
  public static final String POLICY_SETS = "PolicySets";
  /**
   * Keys recognized when parsing operation strings; they match the labels written by
   * convertOperationsToStrings.
   */
  private final String OPER_NAME = "Name";
  private final String OPER_POLICY_SETS = "PolicySets";
  private final String OPER_REQUIRES = "Requires";

  public static final String BINDING_URI_PROPERTY_NAME = "URI";


  /**
   * Compares two sync entities
   */
  @Override
  public boolean compareSyncEntities(XmlObject entity1, XmlObject entity2, StatusReport report)
  {
    // The base comparison records type, full name and extension differences in the report; its
    // boolean result is not used, because the outcome is read from the report at the end.
    super.compareSyncEntities(entity1, entity2, report);
    if (entity1 != null && entity2 != null)
    {
      // The short name prefixes every report label so each item can be traced to this binding.
      String entityName = SyncModel.getShortName(SyncModel.getFullName(entity1));
      Binding binding1 = (Binding)entity1;
      Binding binding2 = (Binding)entity2;

      URIComparator.compareNormalizedURIs(binding1.getUri(), binding2.getUri(), entityName + " URI", report);
      PropertyComparator.compareStringPropertyWarning(binding1.getName(), binding2.getName(), entityName + " Name", report);
      PropertyComparator.compareStringPropertyList(binding1.getPolicySets(), binding2.getPolicySets(), entityName + " PolicySets", report);
      PropertyComparator.compareStringPropertyList(binding1.getRequires(), binding2.getRequires(), entityName + " Requires", report);
      // Operation counts are compared as strings; this is the only check that reflects operations
      // present in binding2 but absent from binding1.
      String b1OpCount = Integer.toString(binding1.getOperationArray().length);
      String b2OpCount = Integer.toString(binding2.getOperationArray().length);
      PropertyComparator.compareStringProperty(b1OpCount, b2OpCount, entityName + " Operation Count", report);

      Operation bindingOps2[] = binding2.getOperationArray();
      // Indexes binding2's operations by name so each binding1 operation is matched by name rather
      // than by position; if binding2 repeats a name, the last one wins.
      Map<String, Operation> binding2OpMap = new HashMap<String, Operation>();
      for (Operation op : bindingOps2) {
        binding2OpMap.put(op.getName(), op);
      }

      Operation binding1Ops[] = binding1.getOperationArray();
      for (Operation op : binding1Ops) {
        String b1Name = op.getName();
        List<String> b1Policies = op.getPolicySets();
        List<String> b1Requires = op.getRequires();

        Operation op2 = binding2OpMap.get(b1Name);
        if (op2 != null) {
          String b2Name = op2.getName();
          List<String> b2Policies = op2.getPolicySets();
          List<String> b2Requires = op2.getRequires();

          // we know they match b/c we got matching name
          PropertyComparator.compareStringProperty(b1Name, b2Name, entityName + " Operation Name", report);
          PropertyComparator.compareStringPropertyList(b1Policies, b2Policies, entityName + " Operation " + b1Name + " Policies", report);
          PropertyComparator.compareStringPropertyList(b1Requires, b2Requires, entityName + " Operation " + b1Name + " Requires", report);

        } else {
          // Comparing the name against null records a difference for a binding1 operation that has
          // no same-named counterpart in binding2.
          PropertyComparator.compareStringProperty(b1Name, null, entityName + " Operation Name ", report);
        }
      }
    }

    // Returns false if the report holds any error, including ones added by the base comparison or
    // before this call.
    return !report.hasErrors();
  }

  /**
   * Update the asset elements for this type from the sync entity
   */
  @Override
  public void updateAssetEntity(XmlObject syncEntity, AssetEntity assetEntity)
  {
    updateAssetEntityProperties(syncEntity, assetEntity);
  }

  /**
   * If the asset entity contains binding properties, synthesize properties on the sync entity
   * to represent these
   */
  protected void updateSyncEntityProperties(XmlObject syncEntity, AssetEntity assetEntity)
  {
    // Any binding.property.<name> properties should be converted into sync model properties
    // on this entity
    if (assetEntity != null && syncEntity instanceof Binding)
    {
      Map<String, Object> props = assetEntity.getCustomProperties();
      for (Map.Entry<String, Object> entry : props.entrySet())
      {
        String pName = entry.getKey();
        // Only prefixed entries are converted, with the prefix stripped so
        // binding.property.timeout becomes a property named timeout; the value cast throws
        // ClassCastException for a non-String value.
        if (pName.startsWith(BINDING_PROPERTY_PREFIX))
        {
          String pValue = (String) entry.getValue();
          pName = pName.substring(BINDING_PROPERTY_PREFIX.length());
          SyncModel.addProperty((Binding) syncEntity, pName, XS_STRING, pValue, false, true);
        }
      }
    }
  }


  /**
   * Sets binding in service or reference
   */
  protected XmlObject setParentReference(SyncModel system, XmlObject parentEntity, Binding binding)
  {
    if (parentEntity instanceof Service)
    {
      // The result of addBinding is returned so callers work with what the model attached; for any
      // other parent type the binding comes back unattached.
      return system.addBinding((Service)parentEntity, binding);
    } else if (parentEntity instanceof Reference)
    {
      return system.addBinding((Reference)parentEntity, binding);
    }
    return binding;
  }

  protected void updateAssetEntityProperties(XmlObject syncEntity, AssetEntity assetEntity)
  {
    // Non-Binding entities leave the asset entity unchanged.
    if (syncEntity instanceof Binding)
    {
      Binding binding = (Binding)syncEntity;
      Property props[] = SyncModel.getProperties(binding);
      for (int i = 0; i < props.length; i++)
      {
        Property p = props[i];
        // The inverse of updateSyncEntityProperties: property timeout is stored as
        // binding.property.timeout with its value read through SyncModel.
        String pName = BINDING_PROPERTY_PREFIX + p.getName();
        String pValue = SyncModel.getPropertyValue(p);
        assetEntity.addCustomProperty(pName, pValue);
      }
    }
  }

  public Operation[] convertStringsToOperations(List<String> opArray)
  {
    List<Operation> operations = new ArrayList<Operation>();
    Iterator iter = opArray.iterator();

    while (iter.hasNext())
    {
      String opStr = (String) iter.next();
      // Each string becomes key/value pairs; keys are visited in hash order, which is harmless
      // because each key sets a different field, and unrecognized keys are ignored.
      Properties props = StringUtil.convertStringToProperties(opStr);
      Operation operation = Operation.Factory.newInstance();

      Iterator propIter = props.keySet().iterator();
      while (propIter.hasNext())
      {
        String prop = (String) propIter.next();
        String value = (String) props.get(prop);

        if (prop.equals(OPER_NAME))
        {
          operation.setName(value);
        } else if (prop.equals(OPER_POLICY_SETS))
        {
          // Policy sets and requires are comma-separated, so PolicySets=a,b yields two entries.
          List<String> policySets = StringUtil.split(value, ",");
          operation.setPolicySets(policySets);
        } else if (prop.equals(OPER_REQUIRES))
        {
          List<String> requires = StringUtil.split(value, ",");
          operation.setRequires(requires);
        }
      }

      // The operation is added even when no Name key was found, leaving its name unset.
      operations.add(operation);
    }
    return operations.toArray(new Operation[0]);
  }

  /**
   * Converts an array of Operation[]'s to an List<String>; returns null for a null or empty array.
   */
  public List<String> convertOperationsToStrings(Operation operations[])
  {
    // No operations yield null rather than an empty list, so callers must check for null.
    if (operations == null || operations.length == 0)
    {
      return null;
    } else
    {
      List<String> opList = new ArrayList<String>();

      for (Operation oper : operations)
      {
        // Builds a space-separated form; for example an operation op1 with requires a and b and no
        // policy sets gives Name=op1 Requires=a,b.
        String operString = "Name=" + oper.getName();

        // Build policy sets into the operation string
        List policySets = oper.getPolicySets();
        // A null or empty list adds no label at all, rather than a label with no value.
        if (policySets != null && policySets.size() > 0)
        {
          String policySetsStr = " PolicySets=";
          Iterator iter = policySets.iterator();
          while (iter.hasNext())
          {
            // Each entry is cast to QName and written with QName.toString, which puts any
            // namespace in braces before the local part.
            QName qName = (QName) iter.next();
            policySetsStr += qName.toString();
            if (iter.hasNext())
            {
              policySetsStr += ",";
            }
          }
          operString += policySetsStr;

        }

        // Build requires into the operation string
        List requires = oper.getRequires();
        if (requires != null && requires.size() > 0)
        {
          String requiresStr = " Requires=";
          Iterator iter = requires.iterator();
          while (iter.hasNext())
          {
            QName qName = (QName) iter.next();
            requiresStr += qName.toString();
            if (iter.hasNext())
            {
              requiresStr += ",";
            }
          }
          operString += requiresStr;
        }

        opList.add(operString);
      }

      return opList;
    }
  }
}
