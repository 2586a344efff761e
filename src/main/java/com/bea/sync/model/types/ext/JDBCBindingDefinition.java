/*
 * Converts between a JDBC binding asset and a JDBCBinding XML element. The "Driver Class" and
 * "URL" custom properties map to dedicated attributes, and every other custom property becomes a
 * name/value Property child. updateAssetEntity reverses this mapping, and compareSyncEntities
 * checks the two attributes through the report and the Property children as an unordered
 * name/value map.
 */
package com.bea.sync.model.types.ext;

import com.bea.sync.common.report.StatusReport;
import com.bea.sync.common.validation.PropertyComparator;
import com.bea.sync.model.SyncModel;
import com.bea.sync.model.types.BaseBindingDefinition;
import com.bea.sync.repmodel.entity.AssetEntity;
import com.bea.xmlns.sync.x30.JDBCBinding;
import com.bea.xmlns.sync.x30.Property;

import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.XmlObject;

public class JDBCBindingDefinition extends BaseBindingDefinition
{
  public static final String ASSETTYPE_NAME = "Binding: JDBC Database";
  
  public static final String DRIVER_CLASS = "Driver Class";
  public static final String URL = "URL";

  public QName getQName()
  {
    return( new QName( "http://www.bea.com/xmlns/sync/3.0", "binding.jdbc" ) );
  }

  public Class getSyncType()
  {
    return( JDBCBinding.class );
  }

  public String getAssetTypeName()
  {
    return( ASSETTYPE_NAME );
  }
  
  public XmlObject newSyncEntity(
      SyncModel    syncModel,
      Object       parentSyncEntity,
      AssetEntity  asset)
  {
    JDBCBinding binding = JDBCBinding.Factory.newInstance();
    Map<String, Object> properties = asset.getCustomProperties();
    // Sorting the keys fixes the order of the Property children whatever order the map uses; for
    // example "user", "URL" and "Driver Class" are visited as "Driver Class", "URL", "user",
    // because uppercase sorts before lowercase.
    Set<String> keyset =  new TreeSet<String>(properties.keySet());
    
    for (String key: keyset) {
      if (key.equals(DRIVER_CLASS)) {
        // Every property value must be non-null, since toString is called on it.
        binding.setDriverClass(properties.get(key).toString());
      }
      else if (key.equals(URL)) {
        binding.setUrl(properties.get(key).toString());
      }
      else {
        // Any key other than the two reserved ones becomes a Property child.
        Property property = binding.addNewProperty();
        property.setName(key);
        property.setValue(properties.get(key).toString());
      }
    }
    
    return(setParentReference(syncModel, (XmlObject)parentSyncEntity, binding));
  }
  
  @Override
  public boolean compareSyncEntities(
      XmlObject entity1,
      XmlObject entity2,
      StatusReport report
      )
  {
    super.compareSyncEntities( entity1, entity2, report);
    boolean sameProperties = true;
    if ((entity1!= null) && (entity2!=null))
    {
      
      String 		    entityName = SyncModel.getShortName(SyncModel.getFullName(entity1));
      JDBCBinding binding1 = (JDBCBinding)entity1;
      JDBCBinding binding2 = (JDBCBinding)entity2;
      
     
      PropertyComparator.compareStringProperty( binding1.getDriverClass(), binding2.getDriverClass(), entityName + " " + DRIVER_CLASS, report );
      PropertyComparator.compareStringProperty( binding1.getUrl(), binding2.getUrl(), entityName + " " + URL, report ) ;
    
      // compare-properties
      Property[] props1 = binding1.getPropertyArray();
      Property[] props2 = binding2.getPropertyArray();
      // Comparing maps ignores the order of the Property children, and if a name is repeated only
      // its last value is kept.
      Map<String,String> propMap1 = new HashMap<String,String>();
      Map<String,String> propMap2 = new HashMap<String,String>();
      for (Property prop: props1) {
        propMap1.put( prop.getName(), prop.getValue());
      }
      for (Property prop: props2) {
        propMap2.put( prop.getName(), prop.getValue());
      }
      // A difference in Property children is not written to the report; it affects only the return
      // value.
      sameProperties = propMap1.equals(propMap2); 
     
    }
    // Returns false if the report holds any error, including ones from before this call, or if the
    // property maps differ; report must not be null.
    return( !(report.hasErrors()) && sameProperties);
  }

  
  @Override
  public void updateAssetEntity( XmlObject syncEntity, AssetEntity assetEntity)
  {
    super.updateAssetEntity(syncEntity, assetEntity);
    
    JDBCBinding binding = (JDBCBinding)syncEntity;

    assetEntity.addCustomProperty(DRIVER_CLASS, binding.getDriverClass());
    assetEntity.addCustomProperty(URL, binding.getUrl());
    
    // add custom properties
    Property[] props = binding.getPropertyArray();
    // Each Property child goes back in under its own name, turning the children back into ordinary
    // custom properties.
    for (Property prop: props) {
      assetEntity.addCustomProperty(prop.getName(), prop.getValue());
    }
  }

  @Override
  public void printSyncEntity(Object parent, XmlObject entity, PrintWriter stream, String prepend)
  {
    super.printSyncEntity(parent, entity, stream, prepend);

    prepend = prepend + "  ";

    JDBCBinding binding = (JDBCBinding)entity;

    stream.println(prepend + "DriverClass = '" + binding.getDriverClass() + "'");
    stream.println(prepend + "URL = '" + binding.getUrl() + "'");
    
    // print custom properties
    Property[] props = binding.getPropertyArray();
    // Property children are printed in document order after the two fixed attributes.
    for (Property prop: props) {
      stream.println(prepend + prop.getName()+ " = '" + prop.getValue() + "'");
    }
  }

}
