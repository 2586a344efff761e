/*
 * Converts between a .NET binding asset and a DotNETBinding XML element using two string custom
 * properties: type ID and assembly file. newSyncEntity copies them onto the element,
 * updateAssetEntity copies them back under the same keys, and compareSyncEntities and
 * printSyncEntity cover the same two fields after the base binding's handling.
 */
package com.bea.sync.model.types.ext;

import com.bea.sync.common.report.StatusReport;
import com.bea.sync.common.validation.PropertyComparator;
import com.bea.sync.model.SyncModel;
import com.bea.sync.model.types.BaseBindingDefinition;
import com.bea.sync.repmodel.entity.AssetEntity;
import com.bea.xmlns.sync.x30.DotNETBinding;

import java.io.PrintWriter;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.XmlObject;

public class DotNETBindingDefinition extends BaseBindingDefinition
{
  public static final String ASSETTYPE_NAME = "Binding: Microsoft .NET";
  
  public static final String TYPE_ID  = "Type ID";
  public static final String ASSEMBLY_FILE = "Assembly File";

  public QName getQName()
  {
    return( new QName( "http://www.bea.com/xmlns/sync/3.0", "binding.dotnet" ) );
  }

  public Class getSyncType()
  {
    return( DotNETBinding.class );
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
    DotNETBinding binding = DotNETBinding.Factory.newInstance();
    String     s;
    
    // A missing property leaves its attribute unset; a non-String value fails the cast.
    s = (String)asset.getCustomProperty(TYPE_ID);
    if (s != null) {
    	binding.setTypeId(s);
    }
    s = (String)asset.getCustomProperty(ASSEMBLY_FILE);
    if (s != null) {
    	binding.setAssemblyFile(s);
    }
    
    // The binding and its parent go to the base class's setParentReference, whose result is
    // returned.
    return(setParentReference(syncModel, (XmlObject)parentSyncEntity, binding));
  
  }
  
  @Override
  public boolean compareSyncEntities(
      XmlObject entity1,
      XmlObject entity2,
      StatusReport report
      )
  {
    // The base result is discarded; the return value depends only on whether the report holds any
    // errors, including ones added before this call, and report must not be null.
    super.compareSyncEntities( entity1, entity2, report);
    
    if ((entity1!= null) && (entity2!=null))
    {
      String     entityName = SyncModel.getShortName(SyncModel.getFullName(entity1));
      DotNETBinding binding1 = (DotNETBinding)entity1;
      DotNETBinding binding2 = (DotNETBinding)entity2;
      
      PropertyComparator.compareStringProperty( binding1.getTypeId(), binding2.getTypeId(), entityName + " " + TYPE_ID, report );
      PropertyComparator.compareStringProperty( binding1.getAssemblyFile(), binding2.getAssemblyFile(), entityName + " " + ASSEMBLY_FILE, report );
    }
    return( !(report.hasErrors()) );
  }

  @Override
  public void updateAssetEntity( XmlObject syncEntity, AssetEntity assetEntity)
  {
    super.updateAssetEntity(syncEntity, assetEntity);

    DotNETBinding binding = (DotNETBinding)syncEntity;
    
    // Unset attributes are stored as null values.
    assetEntity.addCustomProperty(TYPE_ID, binding.getTypeId());
    assetEntity.addCustomProperty(ASSEMBLY_FILE, binding.getAssemblyFile());
  }

  @Override
  public void printSyncEntity(Object parent, XmlObject entity, PrintWriter stream, String prepend)
  {
    super.printSyncEntity(parent, entity, stream, prepend);

    // Deepens the indent by two spaces for this binding's own lines.
    prepend = prepend + "  ";

    DotNETBinding binding = (DotNETBinding)entity;

    stream.println(prepend + "TypeId = '" + binding.getTypeId() + "'");
    stream.println(prepend + "Assembly File = '" + binding.getAssemblyFile() + "'");

  }

}
