package com.bea.sync.model.types.sca;

import com.bea.sync.model.types.BaseImplementationDefinition;
import com.bea.sync.repmodel.entity.AssetEntity;
import com.bea.sync.repmodel.types.RepModelTypes;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.XmlObject;
import org.osoa.xmlns.sca.x10.Implementation;
import org.osoa.xmlns.sca.x10.SCAImplementation;

/**
 * The definition for an SCA Composite Implementation element.
 */
public class SCAImplementationDefinition  extends BaseImplementationDefinition {

  /**
   * Maps implementation.composite elements to the component implementation asset type.
   */
  private static final QName SCA_IMPLEMENTATION_QNAME = new QName("http://www.osoa.org/xmlns/sca/1.0",
      "implementation.composite");
  public static final String ASSETTYPE_NAME = RepModelTypes.AssetType.COMPONENT_IMPLEMENTATION.getName();

  public Class getSyncType() {
    return SCAImplementation.class;
  }

  public QName getQName() {
    return SCA_IMPLEMENTATION_QNAME;
  }
  
  public String getAssetTypeName() {
    return ASSETTYPE_NAME;
  }
  
  /**
   * Create a new SCA Implementation object based on the values in an AssetEntity
   * @param assetEntity  the AssetEntity from which the SCA Implementation object should 
   * be created.
   * @return  the new SCA Implementation
   */
  protected Implementation createImplementation (AssetEntity assetEntity) {
    SCAImplementation syncEntity = SCAImplementation.Factory.newInstance();
    // The QName is built from the local part only, so it has no namespace. If "Composite Name" is
    // missing, the QName constructor throws IllegalArgumentException.
    syncEntity.setName(new QName((String) assetEntity.getCustomProperty("Composite Name")));
    return syncEntity;
  }
  
  public void updateAssetEntity(XmlObject syncEntity, AssetEntity assetEntity) {
    super.updateAssetEntity(syncEntity, assetEntity);
    SCAImplementation impl = (SCAImplementation)syncEntity;
    // Only the local part is stored, so a namespace on the composite name is lost when it is read
    // back. The composite must have a name, or this throws.
    assetEntity.addCustomProperty("Composite Name", impl.getName().getLocalPart());
  }
}
