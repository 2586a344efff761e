/*
 * Maps an SCA Java interface element to and from a repository asset, keeping its interface and
 * callback interface names as the custom properties 'interface' and 'callbackinterface'.
 * newSyncEntity reads those properties into a new element attached to its parent, and
 * updateAssetEntity writes them back under the same keys. compareSyncEntities adds per-name
 * differences to a StatusReport, and printSyncEntity prints only the interface name.
 */
package com.bea.sync.model.types.sca;

import com.bea.sync.common.report.StatusReport;
import com.bea.sync.common.validation.PropertyComparator;
import com.bea.sync.model.SyncModel;
import com.bea.sync.model.types.BaseInterfaceDefinition;
import com.bea.sync.repmodel.entity.AssetEntity;
import com.bea.sync.repmodel.query.QueryCriteria;
import com.bea.sync.repmodel.types.RepModelTypes;

import java.io.PrintWriter;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.XmlObject;
import org.osoa.xmlns.sca.x10.JavaInterface;

/**
 * The definition for a java interface element
 * 
 */
public class JavaInterfaceDefinition extends BaseInterfaceDefinition {

  private static final QName JAVA_INTERFACE_QNAME = new QName("http://www.osoa.org/xmlns/sca/1.0", "interface.java");
  public static final String TYPE_NAME = "Java Interface";
  public static final String ASSETTYPE_NAME = RepModelTypes.AssetType.JAVA_INTERFACE.getName();
  private static final String PROP_INTERFACE = "interface";
  private static final String PROP_CALLBACKINTERFACE = "callbackinterface";
  private static final String RPT_PROP_DELIM = " ";
  
  public Class getSyncType() {
    return JavaInterface.class;
  }

  public QName getQName() {
    return JAVA_INTERFACE_QNAME;
  }
  
  public String getAssetTypeName () {
    return ASSETTYPE_NAME;
  }

  public XmlObject newSyncEntity(SyncModel syncModel, Object parentSyncEntity, AssetEntity assetEntity) {
    JavaInterface syncEntity = JavaInterface.Factory.newInstance();
    // Values are copied without a null check, so a missing property reaches the setter as null.
    syncEntity.setInterface((String) assetEntity.getCustomProperty(PROP_INTERFACE));
    syncEntity.setCallbackInterface((String) assetEntity.getCustomProperty(PROP_CALLBACKINTERFACE));
    // Uses the two-argument parent attachment; the sync model is not passed here.
    return setParentReference(parentSyncEntity, syncEntity);
  }
  
  public boolean compareSyncEntities(XmlObject entity1, XmlObject entity2, StatusReport statusReport) {
    // Starts from the base comparison's result, so a difference found there also makes this method
    // return false.
    boolean result = super.compareSyncEntities(entity1, entity2, statusReport);
    
    if (entity1 != null && entity2 != null) {
      
      JavaInterface ji1 = (JavaInterface)entity1;  
      JavaInterface ji2 = (JavaInterface)entity2;

      String interface1 = ji1.getInterface();
      String interface2 = ji2.getInterface();
      // The &= operator does not short-circuit, so the callback comparison still runs and records
      // its difference after the interface names differ; labels read as the type name, a space and
      // the key, such as '<type name> interface'.
      result &= PropertyComparator.compareStringProperty(interface1, interface2, getSyncTypeName() + RPT_PROP_DELIM + PROP_INTERFACE, statusReport);

      String callBackInterface1 = ji1.getCallbackInterface();
      String callBackInterface2 = ji2.getCallbackInterface();
      result &= PropertyComparator.compareStringProperty(callBackInterface1, callBackInterface2, getSyncTypeName() + RPT_PROP_DELIM + PROP_CALLBACKINTERFACE, statusReport);
    }

    return result;
  }
  
  public void printSyncEntity(Object parentSyncEntity, XmlObject xmlObject,
      PrintWriter outStream, String prepend) {
    if (xmlObject instanceof JavaInterface) {
      JavaInterface javaInterface = (JavaInterface)xmlObject;
      // Prints only the interface name, with no prefix, indentation or line break, so the caller's
      // line continues; a null name prints as 'null'.
      outStream.print(javaInterface.getInterface());
    }
    else {
      super.printSyncEntity(parentSyncEntity, xmlObject, outStream, prepend);
    }
  }
  
  /**
   * The base update is not called, so this method sets only these two properties on the asset.
   */
  public void updateAssetEntity(XmlObject syncEntity, AssetEntity assetEntity) {
    JavaInterface javaInterface = (JavaInterface) syncEntity;
    assetEntity.addCustomProperty(PROP_INTERFACE, javaInterface.getInterface());
    assetEntity.addCustomProperty(PROP_CALLBACKINTERFACE, javaInterface.getCallbackInterface());
  }

  public QueryCriteria getMatchingQueryCriteria(XmlObject syncEntity) {
    // Java interfaces provide no query criteria for matching
    return null;
  }
}
