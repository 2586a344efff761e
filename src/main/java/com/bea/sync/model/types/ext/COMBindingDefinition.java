/*
 * Converts between a COM binding asset and a COMBinding XML element using three string custom
 * properties: type ID, library name and library description. newSyncEntity copies those properties
 * onto the element, and updateAssetEntity copies the attributes back under the same keys.
 * compareSyncEntities and printSyncEntity cover the same three fields after the base binding's
 * handling.
 */
package com.bea.sync.model.types.ext;

import com.bea.sync.common.report.StatusReport;
import com.bea.sync.common.validation.PropertyComparator;
import com.bea.sync.model.SyncModel;
import com.bea.sync.model.types.BaseBindingDefinition;
import com.bea.sync.repmodel.entity.AssetEntity;
import com.bea.xmlns.sync.x30.COMBinding;

import java.io.PrintWriter;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.XmlObject;

public class COMBindingDefinition extends BaseBindingDefinition
{
  public static final String ASSETTYPE_NAME = "Binding: Microsoft COM";
  
  public static final String TYPE_ID = "Type ID";
  public static final String LIBRARY_NAME = "Library Name";
  public static final String LIBRARY_DESCRIPTION = "Library Description";

  public QName getQName()
  {
    // A new QName is built on each call.
    return( new QName( "http://www.bea.com/xmlns/sync/3.0", "binding.com" ) );
  }

  public Class getSyncType()
  {
    return( COMBinding.class );
  }

  public String getAssetTypeName()
  {
    return( ASSETTYPE_NAME );
  }
  
  public XmlObject newSyncEntity(
      SyncModel  syncModel,
      Object       parentSyncEntity,
      AssetEntity  asset)
  {
    COMBinding binding = COMBinding.Factory.newInstance();
    String     s;
    
    // A missing property leaves the attribute unset; a value that is not a String fails the cast.
    s = (String)asset.getCustomProperty(TYPE_ID);
    if (s != null) {
    	binding.setTypeId(s);
    }
    s = (String)asset.getCustomProperty(LIBRARY_NAME);
    if (s != null) {
    	binding.setLibraryName(s);
    }
    s = (String)asset.getCustomProperty(LIBRARY_DESCRIPTION);
    if (s != null) {
      binding.setLibraryDescription(s);
    }
   
    // The finished binding is passed with its parent to the base class's setParentReference, and
    // that call's result is returned.
    return(setParentReference(syncModel, (XmlObject)parentSyncEntity, binding));
  }
  
  @Override
  public boolean compareSyncEntities(
      XmlObject entity1,
      XmlObject entity2,
      StatusReport report
      )
  {
    // The base result is ignored; the answer comes from report.hasErrors below, so any error
    // already in the report, even from earlier comparisons, makes this return false, and report
    // must not be null.
    super.compareSyncEntities( entity1, entity2, report);
    
    if ((entity1!= null) && (entity2!=null))
    {
      String     entityName = SyncModel.getShortName(SyncModel.getFullName(entity1));
      COMBinding binding1 = (COMBinding)entity1;
      COMBinding binding2 = (COMBinding)entity2;
      
      PropertyComparator.compareStringProperty( binding1.getTypeId(), binding2.getTypeId(), entityName + " " + TYPE_ID, report );
      PropertyComparator.compareStringProperty( binding1.getLibraryName(), binding2.getLibraryName(), entityName + " " + LIBRARY_NAME, report );
      PropertyComparator.compareStringProperty( binding1.getLibraryDescription(), binding2.getLibraryDescription(), entityName + " " + LIBRARY_DESCRIPTION, report ) ;

    }
    return( !(report.hasErrors()) );
  }

  @Override
  public void updateAssetEntity( XmlObject syncEntity, AssetEntity assetEntity)
  {
    super.updateAssetEntity(syncEntity, assetEntity);

    COMBinding binding = (COMBinding)syncEntity;
    
    // Unset attributes are stored as null values under their keys.
    assetEntity.addCustomProperty(TYPE_ID, binding.getTypeId());
    assetEntity.addCustomProperty(LIBRARY_NAME, binding.getLibraryName());
    assetEntity.addCustomProperty(LIBRARY_DESCRIPTION, binding.getLibraryDescription());

  }

  @Override
  public void printSyncEntity(Object parent, XmlObject entity, PrintWriter stream, String prepend)
  {
    super.printSyncEntity(parent, entity, stream, prepend);

    // Indents this binding's lines two spaces deeper than the base output.
    prepend = prepend + "  ";

    COMBinding binding = (COMBinding)entity;

    stream.println(prepend + "TypeId = '" + binding.getTypeId() + "'");
    stream.println(prepend + "Library Name = '" + binding.getLibraryName() + "'");
    stream.println(prepend + "Library Description = '" + binding.getLibraryDescription() + "'");

  }

}
