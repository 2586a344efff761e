package com.bea.sync.model.types.sca;

import com.bea.sync.common.report.StatusReport;
import com.bea.sync.common.validation.PropertyComparator;
import com.bea.sync.model.types.BaseImplementationDefinition;
import com.bea.sync.model.types.ModelTypeDefinition;
import com.bea.sync.repmodel.entity.AssetEntity;
import com.bea.sync.repmodel.types.RepModelTypes;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.XmlObject;
import org.osoa.xmlns.sca.x10.Implementation;
import org.osoa.xmlns.sca.x10.JavaImplementation;

/**
 * The definition for an Java Implementation element.
 * Java component implementation is used to declare a Java-based implementation.
 */
public class JavaImplementationDefinition  
     extends BaseImplementationDefinition 
     implements ModelTypeDefinition {

  /**
   * Maps the SCA implementation.java element to JavaImplementation objects and the Java component
   * asset type.
   */
  private static final QName JAVA_IMPLEMENTATION_QNAME = new QName("http://www.osoa.org/xmlns/sca/1.0",
      "implementation.java");
  public static final String ASSETTYPE_NAME = RepModelTypes.AssetType.JAVA_COMPONENT.getName();
  /**
   * updateAssetEntity writes this key and createImplementation reads it back, so both must use the
   * same key.
   */
  private static final String PROP_CLASS = "class";
  
  public QName getQName() {
    return JAVA_IMPLEMENTATION_QNAME;
  }

  public Class getSyncType() {
    return JavaImplementation.class;
  }

  public String getAssetTypeName () {
    return ASSETTYPE_NAME;
  }

  /**
   * Compare 2 JavaImplementation definitions.
   * @param entity1  the first JavaImplementation entity.
   * @param entity2  the second JavaImplementation entity.
   * @param statusReport  the StatusReport used for marking any differences.
   */
  public boolean compareSyncEntities(XmlObject entity1, XmlObject entity2, StatusReport statusReport) {
    // The &= below always runs the class name check, and the result stays false if the base
    // comparison already failed.
    boolean result = super.compareSyncEntities(entity1, entity2, statusReport);
    
    if (entity1 != null && entity2 != null) {
      
      JavaImplementation javaImpl1 = (JavaImplementation)entity1;  
      JavaImplementation javaImpl2 = (JavaImplementation)entity2;
            
      // getClass1 is the accessor for the class attribute, named this way so it does not clash
      // with Object.getClass.
      String javaClassName1 = javaImpl1.getClass1();
      String javaClassName2 = javaImpl2.getClass1();
      result &= PropertyComparator.compareStringProperty(javaClassName1, javaClassName2, "Java Class Name", statusReport);
    }

    return result;
  }

  /**
   * Update an AssetEntity object from a JavaImplementation object.
   * @param syncEntity  the syncModel entity entity that is being synchronized.
   * @param assetEntity  the AssetEntity to be updated.
   */
  public void updateAssetEntity(XmlObject syncEntity, AssetEntity assetEntity) {
    // Base properties are written first, then the class name.
    super.updateAssetEntity(syncEntity, assetEntity);
    JavaImplementation javaImpl = (JavaImplementation)syncEntity;
    assetEntity.addCustomProperty(PROP_CLASS, javaImpl.getClass1());
  }    
 
  /**
   * Create a new JavaImplementation object based on the values in an AssetEntity
   * @param assetEntity  the AssetEntity from which the JavaImplementation object should 
   * be created.
   * @return  the new JavaImplementation
   */
  protected Implementation createImplementation (AssetEntity assetEntity) {
    JavaImplementation syncEntity = JavaImplementation.Factory.newInstance();
    // The stored value is passed through as is, with no check for a missing property.
    syncEntity.setClass1((String)assetEntity.getCustomProperty(PROP_CLASS));
    return syncEntity;
  }
}
