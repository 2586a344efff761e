/*
 * Maps an EJB session bean binding between its XML form and a repository asset, keeping five
 * values as custom properties keyed by the public constants. newSyncEntity builds the binding from
 * an asset's properties and attaches it to a parent entity. updateAssetEntity copies the binding's
 * values back under the same keys, so a value it writes is the one newSyncEntity later reads.
 * compareSyncEntities records per-property differences in a StatusReport, and printSyncEntity
 * writes the values as indented text. Session type and EJB version pass through their schema
 * enums' string forms in both directions.
 */
package com.bea.sync.model.types.sca;

import com.bea.sync.common.report.StatusReport;
import com.bea.sync.common.validation.PropertyComparator;
import com.bea.sync.model.SyncModel;
import com.bea.sync.model.types.BaseBindingDefinition;
import com.bea.sync.repmodel.entity.AssetEntity;

import java.io.PrintWriter;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.XmlObject;
import org.osoa.xmlns.sca.x10.BeanType;
import org.osoa.xmlns.sca.x10.EJBSessionBeanBinding;
import org.osoa.xmlns.sca.x10.VersionValue;

/**
 * The definition for an EJB SessionBean Binding element.
 */
public class EJBSessionBeanBindingDefinition
    extends BaseBindingDefinition {

  /**
   * Asset type name returned by getAssetTypeName; the five constants below serve both as
   * custom-property keys on the asset and as labels in comparison reports and printed output.
   */
  public static final String ASSETTYPE_NAME  = "Binding: EJB Session Bean";
  public static final String HOME_INTERFACE  = "Home Interface";
  public static final String EJB_LINK_NAME   = "EJB Link Name";
  public static final String URI             = "URI";
  public static final String SESSION_TYPE    = "Session Type";
  public static final String EJB_VERSION     = "EJB Version";
  
  public QName getQName() {
    return new QName("http://www.bea.com/xmlns/sync/3.0", "binding.ejb");
  }

  public Class getSyncType() {
    return EJBSessionBeanBinding.class;
  }

  public String getAssetTypeName () {
    return ASSETTYPE_NAME;
  }

  /**
   * Return a new EJBSessionBeanBinding sync entity.
   * @param syncModel  the sync model the new binding belongs to.
   * @param parentSyncEntity  the parent sync entity that this new binding belongs to.
   * @param assetEntity  the AssetEntity representing the binding.
   * @return the new EJBSessionBeanBinding sync entity.
   */
  public XmlObject newSyncEntity(SyncModel syncModel, Object parentSyncEntity, AssetEntity assetEntity) {
    String value;
    EJBSessionBeanBinding ejbSessionBeanBinding = EJBSessionBeanBinding.Factory.newInstance();

    // Each property is copied only when present, so a missing key leaves that binding element
    // unset; the cast expects the stored value to be a String.
    value = (String) assetEntity.getCustomProperty(HOME_INTERFACE);
    if (value != null) {
      ejbSessionBeanBinding.setHomeInterface(value);
    }

    value = (String) assetEntity.getCustomProperty(EJB_LINK_NAME);
    if (value != null) {
      ejbSessionBeanBinding.setEjbLinkName(value);
    }
        
    value = (String) assetEntity.getCustomProperty(URI);
    if (value != null) {
      ejbSessionBeanBinding.setUri(value);
    }

    value = (String) assetEntity.getCustomProperty(SESSION_TYPE);
    if (value != null) {
      // forString returns null for a string that is not one of the schema's session types, so an
      // unrecognised value is silently dropped rather than raising an error.
      BeanType.Enum beanType = BeanType.Enum.forString(value);
      if (beanType != null) {
        ejbSessionBeanBinding.setSessionType(beanType);
      }
    }

    value = (String) assetEntity.getCustomProperty(EJB_VERSION);
    if (value != null) {
      // Same rule as session type: a version string outside the schema enumeration is ignored.
      VersionValue.Enum ejbVersion = VersionValue.Enum.forString(value);
      if (ejbVersion != null) {
        ejbSessionBeanBinding.setEjbVersion(ejbVersion);
      }
    }

    // Attaches the new binding under the parent entity through the base class and returns what
    // that call returns.
    return setParentReference(syncModel, (XmlObject)parentSyncEntity, ejbSessionBeanBinding);
  }

  public boolean compareSyncEntities(XmlObject entity1, XmlObject entity2, StatusReport statusReport) {
    // The base comparison's return value is discarded, but any errors it adds to the report still
    // count, because the result below is read from the report.
    super.compareSyncEntities(entity1, entity2, statusReport);
    
    if (entity1 != null && entity2 != null) {
      // Report labels are the entity's short type name, a space and the property constant, giving
      // for example '<short name> Home Interface'.
      String syncTypeName = SyncModel.getShortName(SyncModel.getFullName(entity1));
    
      EJBSessionBeanBinding binding1 = (EJBSessionBeanBinding) entity1;
      EJBSessionBeanBinding binding2 = (EJBSessionBeanBinding) entity2;

      PropertyComparator.compareStringProperty(binding1.getHomeInterface(),
                                               binding2.getHomeInterface(),
                                               syncTypeName + " " + HOME_INTERFACE, statusReport);

      PropertyComparator.compareStringProperty(binding1.getEjbLinkName(),
                                               binding2.getEjbLinkName(),
                                               syncTypeName + " " + EJB_LINK_NAME, statusReport);

      // Version and session type are enum objects, so they go through the object comparison rather
      // than the string one.
      PropertyComparator.compareObjectProperty (binding1.getEjbVersion(),
                                                binding2.getEjbVersion(),
                                                syncTypeName + " " + EJB_VERSION, statusReport);

      PropertyComparator.compareStringProperty(binding1.getUri(),
                                               binding2.getUri(),
                                               syncTypeName + " " + URI, statusReport);

      PropertyComparator.compareObjectProperty (binding1.getSessionType(),
                                                binding2.getSessionType(),
                                                syncTypeName + " " + SESSION_TYPE, statusReport);
    }

    // True only when the report holds no errors at all, which includes errors already in the
    // report before this call, not just those found here.
    return statusReport.hasErrors() ? false : true;
  }

  public void updateAssetEntity(XmlObject syncEntity, AssetEntity assetEntity) {
  	super.updateAssetEntity(syncEntity, assetEntity);

  	EJBSessionBeanBinding binding = (EJBSessionBeanBinding)syncEntity;
  	// Every key is written even when the getter returns null, so an absent value is stored on the
  	// asset as null.
  	assetEntity.addCustomProperty(EJB_LINK_NAME, binding.getEjbLinkName());
  	assetEntity.addCustomProperty(HOME_INTERFACE, binding.getHomeInterface());
  	// EJB version and session type are optional on the binding
  	assetEntity.addCustomProperty(EJB_VERSION,
  	    binding.getEjbVersion() != null ? binding.getEjbVersion().toString() : null);
  	// toString yields the enum's schema string, which forString in newSyncEntity turns back into
  	// the same enum value.
  	assetEntity.addCustomProperty(SESSION_TYPE,
  	    binding.getSessionType() != null ? binding.getSessionType().toString() : null);
  	assetEntity.addCustomProperty(URI, binding.getUri());
  }
  
  public void printSyncEntity(Object parentSyncEntity, XmlObject xmlObject,
                              PrintWriter outStream, String prepend) {
    super.printSyncEntity(parentSyncEntity, xmlObject, outStream, prepend);
    // Property lines are indented two spaces deeper than the base output.
    prepend = prepend + "  ";
    
    EJBSessionBeanBinding binding = (EJBSessionBeanBinding) xmlObject;

    // Unset values print as 'null' through string concatenation.
    outStream.println(prepend + HOME_INTERFACE + " = '" + binding.getHomeInterface() + "'");
    outStream.println(prepend + URI + " = '" + binding.getUri() + "'");
    outStream.println(prepend + EJB_LINK_NAME + " = '" + binding.getEjbLinkName() + "'");
    outStream.println(prepend + EJB_VERSION + " = '" + binding.getEjbVersion() + "'");
    outStream.println(prepend + SESSION_TYPE + " = '" + binding.getSessionType() + "'");
  }
}
