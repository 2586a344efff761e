/*
 * Maps an SCA WSDL interface element to and from a repository asset, and scores how well two such
 * elements, or an element and an asset, match. The interface and callback interface names travel
 * as the custom properties 'interface' and 'callbackinterface'. updateAssetEntity also turns a
 * semicolon-separated 'operations' extension value into a list property, which newSyncEntity does
 * not read back. Matching is all-or-nothing, returning 100 or 0 based on the interface name, while
 * getMatchingQueryCriteria selects candidate assets by asset type alone.
 */
package com.bea.sync.model.types.sca;

import com.bea.sync.common.report.StatusReport;
import com.bea.sync.common.util.StringUtil;
import com.bea.sync.common.validation.PropertyComparator;
import com.bea.sync.model.SyncModel;
import com.bea.sync.model.types.BaseInterfaceDefinition;
import com.bea.sync.repmodel.entity.AssetEntity;
import com.bea.sync.repmodel.query.QueryCriteria;
import com.bea.sync.repmodel.query.QueryCriteriaTerm;
import com.bea.sync.repmodel.types.RepModelTypes;

import java.io.PrintWriter;
import java.util.List;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.XmlObject;
import org.osoa.xmlns.sca.x10.WSDLPortType;

/**
 * The definition for wsdl port type element
 * 
 */
public class WSDLPortTypeDefinition extends BaseInterfaceDefinition {

  private static final QName WS_INTERFACE_QNAME = new QName("http://www.osoa.org/xmlns/sca/1.0", "interface.wsdl");
  public static final String TYPE_NAME = "WSDL Port Type";
  public static final String ASSETTYPE_NAME = RepModelTypes.AssetType.WEBSERVICE_INTERFACE.getName();
  /**
   * Keys shared by newSyncEntity and updateAssetEntity, and also used in the report labels built
   * by compareSyncEntities.
   */
  private static final String PROP_INTERFACE = "interface";
  private static final String PROP_CALLBACKINTERFACE = "callbackinterface";
  private static final String PROP_OPERATIONS = "operations";
  private static final String RPT_PROP_DELIM = " ";
  
  public Class getSyncType() {
    return WSDLPortType.class;
  }

  public QName getQName() {
    return WS_INTERFACE_QNAME;
  }
  
  public String getAssetTypeName () {
    return ASSETTYPE_NAME;
  }

  public XmlObject newSyncEntity(SyncModel syncModel, Object parentSyncEntity, AssetEntity assetEntity) {
    WSDLPortType syncEntity = WSDLPortType.Factory.newInstance();
    syncEntity.setInterface((String) assetEntity.getCustomProperty(PROP_INTERFACE));
    syncEntity.setCallbackInterface((String) assetEntity.getCustomProperty(PROP_CALLBACKINTERFACE));
    // Only the two names are restored; no operations list is written back to the element.
    return setParentReference(parentSyncEntity, syncEntity);
  }

  public void updateAssetEntity(XmlObject syncEntity, AssetEntity assetEntity) {
    WSDLPortType wsdlPortType = (WSDLPortType) syncEntity;
    assetEntity.addCustomProperty(PROP_INTERFACE, wsdlPortType.getInterface());
    assetEntity.addCustomProperty(PROP_CALLBACKINTERFACE, wsdlPortType.getCallbackInterface());
    // Operations come from an extension property on the element rather than a schema field; when
    // it is absent, no operations property is added to the asset.
    String operationStr = SyncModel.Extension.getPropertyValueInExtension(wsdlPortType, PROP_OPERATIONS);
    if (operationStr != null) {
      // For example 'getQuote;setQuote' becomes the list [getQuote, setQuote], stored on the asset
      // as a List rather than a String.
      List<String> operations = StringUtil.split(operationStr, ";");
      assetEntity.addCustomProperty(PROP_OPERATIONS, operations);
    }
  }
  
  public boolean compareSyncEntities(XmlObject entity1, XmlObject entity2, StatusReport statusReport) {
    boolean result = super.compareSyncEntities(entity1, entity2, statusReport);
    
    if (entity1 != null && entity2 != null) {
      WSDLPortType wpt1 = (WSDLPortType) entity1;
      WSDLPortType wpt2 = (WSDLPortType) entity2;
      
      String interface1 = wpt1.getInterface();
      String interface2 = wpt2.getInterface();
      // With &=, both comparisons always run so each difference is recorded, and any single
      // difference makes the result false.
      result &= PropertyComparator.compareStringProperty(interface1, interface2, getSyncTypeName() + RPT_PROP_DELIM + PROP_INTERFACE, statusReport);
      
      String callBackInterface1 = wpt1.getCallbackInterface();
      String callBackInterface2 = wpt2.getCallbackInterface();
      result &= PropertyComparator.compareStringProperty(callBackInterface1, callBackInterface2, getSyncTypeName() + RPT_PROP_DELIM + PROP_CALLBACKINTERFACE, statusReport);
    }

    return result;
  }
  
  public void printSyncEntity(Object parentSyncEntity, XmlObject xmlObject,
                PrintWriter outStream, String prepend) {
    if (xmlObject instanceof WSDLPortType) {
      WSDLPortType wpt = (WSDLPortType) xmlObject;
      // Prints just the interface name inline, without indentation or a line break; objects of
      // other types fall back to the base printer.
      outStream.print(wpt.getInterface());
    }
    else {
      super.printSyncEntity(parentSyncEntity, xmlObject, outStream, prepend);
    }
  }
  
  /**
   * Scores by interface name only: two null names or equal names give 100, one null or different
   * names give 0, and any argument that is not a WSDLPortType gives 0. Callback interfaces play no
   * part.
   */
  public int matchSyncEntities(XmlObject portType, XmlObject scaInterface) {
    if (scaInterface instanceof WSDLPortType && portType instanceof WSDLPortType) {
      WSDLPortType portType1 = (WSDLPortType) portType;
      WSDLPortType portType2 = (WSDLPortType) scaInterface;
      String intrface1 = portType1.getInterface();
      String intrface2 = portType2.getInterface();
      
      // These two checks cover exactly one side being null, so after them the names are either
      // both null or both set.
      if ((intrface1 == null) && (intrface2 != null)) {
        return 0;
      }
      if ((intrface2 == null) && (intrface1 != null)) {
        return 0;
      }
      if (intrface1 != null) {
        if(intrface1.equals(intrface2)) {
          return 100;
        }
        else {
          return 0;
        }
      }

      // No interface name specified for both so probably a match
      return 100;
    }
    else {
      return 0;
    }
  }
  
  /**
   * Attempt to match a SyncEntity with an existing AssetEntity.
   * @param syncEntity the model entity to be matched.
   * @param assetEntity the RM entity to be matched.
   * @return a value between 0 and 100 to indicated if the entities match.
   */
  public int matchSyncEntityToAssetEntity(XmlObject syncEntity, AssetEntity assetEntity) {
    if ((syncEntity != null) && (assetEntity != null)) {
      // The asset must carry this definition's asset type name; an asset of any other type scores
      // 0 regardless of its properties.
      if ((syncEntity instanceof WSDLPortType) && assetEntity.getType().getName().equals(ASSETTYPE_NAME)) {
        WSDLPortType portType = (WSDLPortType) syncEntity;
        String syncInterface = portType.getInterface();
        String assetInterface = (String)assetEntity.getCustomProperty(PROP_INTERFACE);
        // A null interface on the element scores 0 here, unlike matchSyncEntities, where two null
        // names score 100; the asset property is expected to be a String.
        if (syncInterface != null) {
          if (syncInterface.equals(assetInterface)) {
            return 100;
          }
          else {
            return 0;
          }
        }
      }
    }
    return 0;
  }

  public QueryCriteria getMatchingQueryCriteria(XmlObject syncEntity) {
    // syncEntity is ignored: the single term selects every asset whose type equals ASSETTYPE_NAME.
    QueryCriteria criteria = QueryCriteriaTerm.Factory.newInstance(QueryCriteriaTerm.Key.ASSET_TYPE, 
        QueryCriteriaTerm.Operator.EQ, ASSETTYPE_NAME);
    return criteria;
  }
}
