package com.bea.sync.model.types.core;

import com.bea.sync.common.report.ReportItem;
import com.bea.sync.common.report.StatusReport;
import com.bea.sync.common.util.ResourceUtil;
import com.bea.sync.common.validation.PropertyComparator;
import com.bea.sync.model.SyncModel;
import com.bea.sync.model.WireEndpoint;
import com.bea.sync.model.proc.validation.ValidationState;
import com.bea.sync.model.types.BaseDefinition;
import com.bea.sync.repmodel.entity.AssetEntity;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.xml.namespace.QName;

import org.apache.log4j.Logger;
import org.apache.xmlbeans.XmlObject;
import org.osoa.xmlns.sca.x10.Component;
import org.osoa.xmlns.sca.x10.ComponentReference;
import org.osoa.xmlns.sca.x10.Composite;
import org.osoa.xmlns.sca.x10.PropertyValue;
import org.osoa.xmlns.sca.x10.Reference;

/**
 * {@link com.bea.sync.model.types.ModelTypeDefinition} implementation for a service component.
 */
public class ComponentDefinition
    extends BaseDefinition {
    private static final ResourceUtil MSGS = new ResourceUtil(ComponentDefinition.class);
    private Logger log = Logger.getLogger(ComponentDefinition.class);

    /**
     * A null asset type name keeps components out of getAssetTypes.
     */
    public static final String ASSETTYPE_NAME = null;
    private static final QName COMPONENT_QNAME = new QName("http://www.bea.com/xmlns/sync/3.0", "component");

    private static final QName XS_STRING = new QName("http://www.w3.org/2001/XMLSchema", "string");

    /**
     * The prefix is removed when building the sync entity and added back in updateAssetEntity. For
     * example, custom property "component.property.timeout" becomes component property "timeout"
     * and then returns as "component.property.timeout".
     */
    private static final String COMPONENT_PROPERTY_PREFIX = "component.property.";

    public Class getSyncType() {
        return Component.class;
    }

    public QName getQName()
    {
        return COMPONENT_QNAME;
    }

    public String getAssetTypeName(){
        return ASSETTYPE_NAME;
    }

    @Override
    public XmlObject newSyncEntity(SyncModel syncModel, Object parentSyncEntity, AssetEntity assetEntity) {
        Component syncEntity;

        String fullName = getSyncEntityFullName(assetEntity);

        // components are special, they require a composite as a parent
        if (parentSyncEntity != null) {
            // The parent must be a Composite, otherwise this throws ClassCastException.
            syncEntity = ((Composite) parentSyncEntity).addNewComponent();
        } else {
            // A missing parent is only logged. A detached component is still created and returned.
            log.error(MSGS.getString("mtd.component.newsyncentity.noparent", fullName));
            syncEntity = Component.Factory.newInstance();
        }

        // set name
        syncEntity.setName(SyncModel.getShortName(fullName));

        // set component properties in the syncentity
        if (assetEntity != null && syncEntity instanceof Component) {
            Map<String,Object> props = assetEntity.getCustomProperties();
            // look for the props carrying the component property prefix
            for (Map.Entry<String,Object> entry : props.entrySet()) {
                String pName = entry.getKey();
                if (pName.startsWith(COMPONENT_PROPERTY_PREFIX)) {
                    // Prefixed custom property values must be Strings, otherwise the cast throws
                    // ClassCastException.
                    String pValue = (String) entry.getValue();
                    pName = pName.substring(COMPONENT_PROPERTY_PREFIX.length());
                    org.osoa.xmlns.sca.x10.PropertyValue prop = syncEntity.addNewProperty();
                    prop.setName(pName);
                    // Every property is written as a single-valued xs:string, whatever the value
                    // held.
                    prop.setMany(false);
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
        if (syncEntity instanceof Component) {
            Component component = (Component) syncEntity;
            // save the properties
            PropertyValue[] props = component.getPropertyArray();
            for (int i = 0; i < props.length; i++) {
                PropertyValue p = props[i];
                String pName = COMPONENT_PROPERTY_PREFIX + p.getName();
                String pValue = SyncModel.getPropertyValue(p);
                // assetEntity must be non-null whenever syncEntity is a Component.
                assetEntity.addCustomProperty(pName, pValue);
            }
        }
    }

    /**
     * Validate sync entity.
     *
     * @param parent
     * @param syncEntity
     * @param validationState
     * @param report
     * @return <code>true</code> if the sync entity is valid <code>false</code> otherwise
     */
    @Override
    public boolean validateSyncEntity(Object parent, XmlObject syncEntity,
            ValidationState validationState, StatusReport report)
    {
        //
        // Validate the sync entity attributes and elements
        boolean valid = super.validateSyncEntity(parent, syncEntity, validationState, report);
        SyncModel syncModel = validationState.getModel();

        // syncEntity must be a Component, and validationState must be non-null.
        Component component = (Component) syncEntity;
        // The wire check runs even when base validation failed, and &= keeps any earlier failure.
        valid &= checkComponentWires(component, syncModel, report);

        return valid;
    }

    /**
     * Compare two SCA entities. For component this includes
     * embedded wire comparison.
     * 
     * @param entity1
     * @param entity2
     * @param report - used for capturing status of validation.
     * @return <code>true</code> if the two entities are equal
     * <code>false</code> otherwise
     */
    @Override
    public boolean compareSyncEntities(XmlObject entity1, XmlObject entity2, StatusReport report)
    {
        boolean equal = super.compareSyncEntities(entity1, entity2, report);
        if(entity1 != null && entity2 != null ) {
            // Both entities are cast to Component once both are non-null.
            Map<String, String> wireMap1 = getWireMap((Component)entity1);
            Map<String, String> wireMap2 = getWireMap((Component)entity2);
    
            equal &= PropertyComparator.compareObjectProperty(wireMap1, wireMap2, "Embedded Wires", report);
        }

        return equal;
    }

    private Map<String,String> getWireMap(Component component) {
        Map<String, String> wireMap = new HashMap<String, String>();
        Reference[] refs = component.getReferenceArray();
        for(Reference ref: refs) {
            List<String> targets = ref.getTarget();
            if (targets != null) {
                Iterator<String> targetIter = targets.iterator();
                while(targetIter.hasNext()) {
                    String target = targetIter.next();
                    // The map is keyed by reference name and target, so every target of each
                    // reference is kept. For example, r targeting [A, B] gives {r->A=A, r->B=B}.
                    wireMap.put(ref.getName() + "->" + target, target);
                }
            }
        }
        return wireMap;
    }

    /**
     * Check that all wire targets of a particular component are resolved
     *
     * @param compositeComponent
     * @param syncModel
     * @param report
     * @return <code>true</code> if every wire endpoint was found <code>false</code> otherwise
     */
    private boolean checkComponentWires(Component compositeComponent, SyncModel syncModel, StatusReport report)
    {
        boolean valid = true;
        // Targets are resolved relative to the composite that contains this component.
        Composite parent = syncModel.findComposite(compositeComponent);
        ComponentReference[] referenceArray = compositeComponent.getReferenceArray();
        int count = referenceArray.length;
        for ( int i=0; i<count; i++ ) {
            Reference ref = referenceArray[i];
            List<String> targets = ref.getTarget();
            if (targets != null) {
                Iterator<String> targetIter = targets.iterator();
                while(targetIter.hasNext()) {
                    String target = targetIter.next();
                    WireEndpoint endpoint = syncModel.findWireEndpoint(parent, target);
                    // Every unresolved target gets its own error item, and the loop continues
                    // after a failure.
                    if (endpoint == null) {
                        valid = false;
                        // The detailed message status report has information related to the source and target of the wire.
                        StringBuffer msg = new StringBuffer();
                        msg.append("\n    Wire endpoint '");
                        msg.append(target);
                        msg.append("' for component '");
                        msg.append(compositeComponent.getName());
                        msg.append("' is null.");
                        // The result is false even when no report is given to record why.
                        if (report != null)
                            report.addItem(ReportItem.Factory.newInstance(msg.toString(), ReportItem.Type.ERROR));
                    }
                }
            }
        }
        return valid;
    }
}
