/*
 * Converts between a JNDI lookup binding asset and a JNDIBinding XML element using four custom
 * properties: JNDI name, initial context factory, provider URL and naming referral. The first
 * three are plain strings; the naming referral is stored on the asset as a string and on the
 * element as a ReferralValue enum. newSyncEntity maps the asset to the element and
 * updateAssetEntity maps it back, and compareSyncEntities and printSyncEntity cover the same four
 * fields after the base binding's handling.
 */
package com.bea.sync.model.types.ext;

import com.bea.sync.common.report.StatusReport;
import com.bea.sync.common.validation.PropertyComparator;
import com.bea.sync.model.SyncModel;
import com.bea.sync.model.types.BaseBindingDefinition;
import com.bea.sync.repmodel.entity.AssetEntity;
import com.bea.xmlns.sync.x30.JNDIBinding;
import com.bea.xmlns.sync.x30.ReferralValue;

import java.io.PrintWriter;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.XmlObject;

public class JNDIBindingDefinition extends BaseBindingDefinition
{
  public static final String ASSETTYPE_NAME = "Binding: JNDI Lookup";
  
  public static final String JNDI_NAME  = "JNDI Name";
  public static final String INITIAL_CONTEXT_FACTORY = "Initial Context Factory";
  public static final String PROVIDER_URL = "Provider URL";
  public static final String NAMING_REFERRAL = "Naming Referral";

  public QName getQName()
  {
    return( new QName( "http://www.bea.com/xmlns/sync/3.0", "binding.jndi" ) );
  }

  public Class getSyncType()
  {
    return( JNDIBinding.class );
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
    JNDIBinding binding = JNDIBinding.Factory.newInstance();
    String      s;
    
    // A missing property leaves its attribute unset; a non-String value fails the cast.
    s = (String)asset.getCustomProperty(JNDI_NAME);
    if (s != null) {
    	binding.setJndiName(s);
    }
    s = (String)asset.getCustomProperty(INITIAL_CONTEXT_FACTORY);
    if (s != null) {
    	binding.setInitialContextFactory(s);
    }
    s = (String)asset.getCustomProperty(PROVIDER_URL);
    if (s != null) {
      binding.setProviderURL(s);
    }
    s = (String)asset.getCustomProperty(NAMING_REFERRAL);
    if (s != null) {
      // XmlBeans returns null for a string that is not one of the enum's values, so an
      // unrecognized referral is silently left unset.
      ReferralValue.Enum e = ReferralValue.Enum.forString(s);
      
      if (e != null) {
        binding.setNamingReferral(e);
      }
    }
   
    // The binding and its parent go to the base class's setParentReference, whose result is
    // returned.
    return(setParentReference(syncModel, (XmlObject)parentSyncEntity, binding));
  }
  
  @Override
  public boolean compareSyncEntities(
      XmlObject    entity1,
      XmlObject    entity2,
      StatusReport report
      )
  {
    // The base result is ignored; the return value reflects every error in the report, including
    // earlier ones, and report must not be null.
    super.compareSyncEntities( entity1, entity2, report);
    
    if ((entity1!= null) && (entity2!=null))
    {
      
      String 		    entityName = SyncModel.getShortName(SyncModel.getFullName(entity1));
      JNDIBinding binding1 = (JNDIBinding)entity1;
      JNDIBinding binding2 = (JNDIBinding)entity2;
      
      PropertyComparator.compareStringProperty( binding1.getJndiName(), binding2.getJndiName(), entityName + " " + JNDI_NAME, report );
      PropertyComparator.compareStringProperty( binding1.getInitialContextFactory(), binding2.getInitialContextFactory(), entityName + " " + INITIAL_CONTEXT_FACTORY, report );
      PropertyComparator.compareStringProperty( binding1.getProviderURL(), binding2.getProviderURL(), entityName + " " + PROVIDER_URL, report ) ;
      // The referral is an enum, so it is compared as an object rather than as a string.
      PropertyComparator.compareObjectProperty( binding1.getNamingReferral(), binding2.getNamingReferral(), entityName + " " + NAMING_REFERRAL, report ) ;
     
    }
    return( !(report.hasErrors()) );
  }

  @Override
  public void updateAssetEntity( XmlObject syncEntity, AssetEntity assetEntity)
  {
    super.updateAssetEntity(syncEntity, assetEntity);

    JNDIBinding binding = (JNDIBinding)syncEntity;

    assetEntity.addCustomProperty(JNDI_NAME, binding.getJndiName());
    assetEntity.addCustomProperty(INITIAL_CONTEXT_FACTORY, binding.getInitialContextFactory());
    assetEntity.addCustomProperty(PROVIDER_URL, binding.getProviderURL());
    // the naming referral is optional
    ReferralValue.Enum referral = binding.getNamingReferral();
    // The enum's string form is what forString accepts in newSyncEntity, so a stored referral
    // converts back to the same value; an absent referral is stored as null.
    assetEntity.addCustomProperty(NAMING_REFERRAL, referral != null ? referral.toString() : null);

  }

  @Override
  public void printSyncEntity(Object parent, XmlObject entity, PrintWriter stream, String prepend)
  {
    super.printSyncEntity(parent, entity, stream, prepend);

    prepend = prepend + "  ";

    JNDIBinding binding = (JNDIBinding)entity;

    stream.println(prepend + "JNDI Name = '" + binding.getJndiName() + "'");
    stream.println(prepend + "Initial Context Factory = '" + binding.getInitialContextFactory() + "'");
    stream.println(prepend + "Provider URL = '" + binding.getProviderURL() + "'");
    // Prints 'null' when no referral is set.
    stream.println(prepend + "Naming Referral = '" + binding.getNamingReferral() + "'");

  }

}
