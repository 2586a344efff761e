/*
 * Converts an SCA composite between the sync model and a repository asset entity. newSyncEntity
 * asks the sync model to add a composite under the asset's full name, then rebuilds composite
 * properties from the asset's custom properties whose keys carry the composite prefix.
 * updateAssetEntity does the reverse, writing each composite property back under that same prefix.
 * Because both directions use one prefix, property names survive a round trip, but restored
 * properties are always single-valued, must-supply xs:string properties, whatever they were
 * before.
 */
package com.bea.sync.model.types.core;

import com.bea.sync.model.SyncModel;
import com.bea.sync.model.types.BaseDefinition;
import com.bea.sync.repmodel.entity.AssetEntity;
import com.bea.sync.repmodel.types.RepModelTypes;

import java.util.Map;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.XmlObject;
import org.osoa.xmlns.sca.x10.Composite;
import org.osoa.xmlns.sca.x10.Property;

/**
 * ModelTypeDefinition implementation for a Composite.
 */
public class CompositeDefinition
    extends BaseDefinition
{
    public static final String ASSETTYPE_NAME = RepModelTypes.AssetType.COMPOSITE.getName();
    private static final QName COMPOSITE_QNAME = new QName("http://www.bea.com/xmlns/sync/3.0", "composite");

    private static final QName XS_STRING = new QName("http://www.w3.org/2001/XMLSchema", "string");

    /**
     * Keeps composite properties apart from other custom properties on the asset; for example,
     * property "timeout" is stored under the key "composite.property.timeout".
     */
    private static final String COMPOSITE_PROPERTY_PREFIX = "composite.property.";

    public Class getSyncType() {
        return Composite.class;
    }

    public QName getQName()
    {
        return COMPOSITE_QNAME;
    }

    public String getAssetTypeName() {
        return ASSETTYPE_NAME;
    }

    @Override
    public XmlObject newSyncEntity(SyncModel syncModel, Object parentSyncEntity, AssetEntity assetEntity) {
        String fullName = getSyncEntityFullName(assetEntity);
        // The composite is created by syncModel itself, so syncModel must not be null;
        // parentSyncEntity is not used for composites.
        Composite syncEntity = syncModel.addNewComposite(fullName);

        // set composite properties in the syncentity
        if (assetEntity != null && syncEntity instanceof Composite) {
            Map<String,Object> props = assetEntity.getCustomProperties();
            // look for the props carrying the composite property prefix
            for (Map.Entry<String,Object> entry : props.entrySet()) {
                String pName = entry.getKey();
                if (pName.startsWith(COMPOSITE_PROPERTY_PREFIX)) {
                    // Values under the prefix must be Strings; any other type makes this cast
                    // throw ClassCastException.
                    String pValue = (String) entry.getValue();
                    // Strips the prefix so that "composite.property.timeout" becomes the property
                    // name "timeout".
                    pName = pName.substring(COMPOSITE_PROPERTY_PREFIX.length());
                    Property prop = syncEntity.addNewProperty();
                    prop.setName(pName);
                    prop.setMany(false);
                    prop.setMustSupply(true);
                    prop.setType(XS_STRING);
                    SyncModel.setPropertyValue(prop, pValue);
                }
            }
        }
        return syncEntity;
    }

    @Override
    public void updateAssetEntity(XmlObject syncEntity, AssetEntity assetEntity) {
        // only handling properties
        if (syncEntity instanceof Composite) {
            Composite composite = (Composite) syncEntity;
            // save the properties
            Property[] props = composite.getPropertyArray();
            for (int i = 0; i < props.length; i++) {
                Property p = props[i];
                // Re-adds the prefix that newSyncEntity strips, so each property is read back
                // under the same key it was written with.
                String pName = COMPOSITE_PROPERTY_PREFIX + p.getName();
                String pValue = SyncModel.getPropertyValue(p);
                assetEntity.addCustomProperty(pName, pValue);
            }
        }
    }

}
