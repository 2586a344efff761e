/*
 * Shared behavior for implementation definitions whose sync entities sit inside a Component of a
 * Composite. newSyncEntity has the subclass build the implementation through createImplementation,
 * then wraps it in a new component and turns component.property. asset properties into component
 * property values. updateAssetEntity writes those component properties back under the same prefix.
 * compareFields lets subclasses chain field checks, reporting each mismatch as an error.
 */
package com.bea.sync.model.types;

import com.bea.sync.common.report.ReportItem;
import com.bea.sync.common.report.StatusReport;
import com.bea.sync.common.util.ObjectUtil;
import com.bea.sync.common.util.ResourceUtil;
import com.bea.sync.model.SyncModel;
import com.bea.sync.repmodel.entity.AssetEntity;

import java.util.Map;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.XmlObject;
import org.osoa.xmlns.sca.x10.Component;
import org.osoa.xmlns.sca.x10.Composite;
import org.osoa.xmlns.sca.x10.Implementation;
import org.osoa.xmlns.sca.x10.PropertyValue;

/**
 * Base class for implementations <br/>
 *
 */
public abstract class BaseImplementationDefinition extends BaseDefinition
{

  private static final ResourceUtil MSGS = new ResourceUtil(BaseImplementationDefinition.class);

  /**
   * Marks asset custom properties that belong to the enclosing component; for example
   * component.property.timeout maps to a component property named timeout.
   */
  private static final String COMPONENT_PROPERTY_PREFIX = "component.property.";
  private static final QName XS_STRING = new QName("http://www.w3.org/2001/XMLSchema", "string");
  public static final String COMPOSITE_NAME_PROPERTY_NAME = "Composite Name";

  /**
   * Creates a new sync entity of the appropriate type and returns it. If a parent composite
   * is given, the implementation is wrapped in a new component of that composite.
   */
  public XmlObject newSyncEntity(SyncModel syncModel, Object parentSyncEntity, AssetEntity assetEntity)
  {
    Implementation syncEntity = createImplementation(assetEntity);
    // Without a parent the implementation is returned standalone, with no component and no
    // properties transferred.
    if (parentSyncEntity == null) return syncEntity;

    // Create component from implementation and transfer properties from implementation
    // AssetEntity into component
    Composite composite = (Composite)parentSyncEntity;
    Component component = composite.addNewComponent();
    // The new component is named with the short form of the asset's full name.
    String fullName = assetEntity.getName();

    // set short name on component
    component.setName(SyncModel.getShortName(fullName));
    // The method returns the implementation read back from the component rather than the local
    // reference.
    component.setImplementation(syncEntity);
    // transfers properties from asset entity to corresponding properties of component
    if (assetEntity != null)
    {
      Map<String, Object> props = assetEntity.getCustomProperties();
      for (Map.Entry<String, Object> entry : props.entrySet())
      {
        String pName = entry.getKey();
        if (pName.startsWith(COMPONENT_PROPERTY_PREFIX))
        {
          String pValue = (String) entry.getValue();
          pName = pName.substring(COMPONENT_PROPERTY_PREFIX.length());
          PropertyValue prop = component.addNewProperty();
          prop.setName(pName);
          prop.setMany(false);
          // Each transferred property is single-valued and typed xs:string.
          prop.setType(XS_STRING);
          SyncModel.setPropertyValue(prop, pValue);
        }
      }
    }
    return component.getImplementation();
  }

  protected abstract Implementation createImplementation(AssetEntity assetEntity);

  @Override
  public void updateAssetEntity(XmlObject syncEntity, AssetEntity assetEntity)
  {
    // Properties live on the parent component, so the implementation must be nested in a
    // Component; each one is written back with the component.property. prefix.
    Component component = (Component)SyncModel.findParent(syncEntity);
    PropertyValue props[] = component.getPropertyArray();
    for (int i = 0; i < props.length; i++)
    {
      PropertyValue p = props[i];
      String pName = COMPONENT_PROPERTY_PREFIX + p.getName();
      String pValue = SyncModel.getPropertyValue(p);
      assetEntity.addCustomProperty(pName, pValue);
    }
  }

  @Override
  public String getSyncPathForAssetName(XmlObject entity)
  {
    // Asset names are built from the enclosing component's full name rather than from the
    // implementation's own path.
    return SyncModel.getFullName(SyncModel.findParent(entity));
  }

  /**
   * Returns false on a mismatch and otherwise passes priorSuccess through, so a chain stays false
   * after its first mismatch; for example true, then a mismatch giving false, then a match still
   * gives false.
   */
  protected boolean compareFields(Object val1, Object val2, String field, StatusReport report, boolean priorSuccess)
  {
    if (!ObjectUtil.equalsWithNull(val1, val2))
    {
      String msg = MSGS.getString("mtd.impl.compare", getClass().getSimpleName(), field, val1, val2);
      report.addItem(ReportItem.Factory.newInstance(msg, ReportItem.Type.ERROR));
      return false;
    }
    return priorSuccess;
  }
}
