package com.bea.sync.model.types.sca;

import com.bea.sync.model.types.BaseImplementationDefinition;
import com.bea.sync.model.types.ModelTypeDefinition;
import com.bea.sync.repmodel.entity.AssetEntity;
import com.bea.sync.repmodel.types.RepModelTypes;

import javax.xml.namespace.QName;

import org.osoa.xmlns.sca.x10.Implementation;

/**
 * The definition for a nil implementation element.
 */
public class NilImplementationDefinition extends BaseImplementationDefinition 
    implements ModelTypeDefinition {
  /**
   * The plain SCA implementation element, mapped to the generic component asset type.
   */
  private static final QName NIL_IMPLEMENTATION_QNAME = new QName("http://www.osoa.org/xmlns/sca/1.0",
      "implementation");
  public static final String ASSETTYPE_NAME = RepModelTypes.AssetType.COMPONENT.getName();
  
  public QName getQName() {
    return NIL_IMPLEMENTATION_QNAME;
  }

  public Class getSyncType() {
    return Implementation.class;
  }

  public String getAssetTypeName() {
    return ASSETTYPE_NAME;
  }

  /**
   * Create a new nil Implementation object based on the values in an AssetEntity
   * @param assetEntity  the AssetEntity from which the nil Implementation object should 
   * be created.
   * @return  the new nil Implementation
   */
  protected Implementation createImplementation(AssetEntity assetEntity) {
    Implementation syncEntity = Implementation.Factory.newInstance();
    // setNil marks the element as xsi:nil, so it has no content and none of the asset's properties
    // are used.
    syncEntity.setNil();
    return syncEntity;
  }
}
