/*
 * Defines the tree shape used for navigation: a model leads to its composites; a composite leads
 * to its services, references, components and wires; a component leads to its services, references
 * and implementation; and a service or reference leads to its bindings and interface. Each step
 * logs at debug level and builds a fresh array by concatenation, so callers get children in a
 * fixed type order.
 */
package com.bea.sync.model.nav;

import com.bea.sync.common.util.ResourceUtil;
import com.bea.sync.model.SyncModel;

import org.apache.log4j.Logger;
import org.apache.xmlbeans.XmlObject;
import org.osoa.xmlns.sca.x10.Binding;
import org.osoa.xmlns.sca.x10.Component;
import org.osoa.xmlns.sca.x10.Composite;
import org.osoa.xmlns.sca.x10.Implementation;
import org.osoa.xmlns.sca.x10.Interface;
import org.osoa.xmlns.sca.x10.Reference;
import org.osoa.xmlns.sca.x10.Service;
import org.osoa.xmlns.sca.x10.Wire;

public class DefaultSyncNavigationStrategy implements SyncNavigationStrategy {
    private static final String MODEL_TYPE = "assembly model";
    private static final String COMPOSITE_TYPE = "composite";
    private static final String COMPONENT_TYPE = "component";
    private static final String SERVICE_TYPE = "service";
    private static final String REFERENCE_TYPE = "reference";
    private static final ResourceUtil MSGS = new ResourceUtil(DefaultSyncNavigationStrategy.class);

    private Logger log = Logger.getLogger(SyncNavigationStrategy.class);

    /**
     * The model argument is ignored here, and dispatch is on the node's runtime type alone. Wires,
     * bindings, interfaces, implementations and any other type get null, which both model
     * processors treat as a leaf.
     */
    public XmlObject[] getNextNodes(SyncModel model, Object node) {

        if (node instanceof SyncModel) {
            return getNextNodes((SyncModel) node);
        } else if (node instanceof Composite) {
            return getNextNodes((Composite) node);
        } else if (node instanceof Component) {
            return getNextNodes((Component) node);
        } else if (node instanceof Service) {
            return getNextNodes((Service) node);
        } else if (node instanceof Reference) {
            return getNextNodes((Reference) node);
        }
        // NO-OP for all other node types
        return null;
    }

    protected XmlObject[] getNextNodes(SyncModel model) {
        logNavigation(MODEL_TYPE, null);
        // Order follows the values() iteration of the map that getComposites returns.
        return model.getComposites().values().toArray(new XmlObject[0]);
    }

    protected XmlObject[] getNextNodes(Composite entity) {
        logNavigation(COMPOSITE_TYPE, entity);
        Service[] services = entity.getServiceArray();
        Reference[] references = entity.getReferenceArray();
        // Concatenated in two steps so the result runs services, references, components, then
        // wires; for example, 1 service, 0 references, 2 components and 1 wire give 4 children.
        XmlObject[] servicesAndReferences = combineArrays(services, references);
        Component[] components = entity.getComponentArray();
        Wire[] wires = entity.getWireArray();
        XmlObject[] componentsAndWires = combineArrays(components, wires);
        return combineArrays(servicesAndReferences, componentsAndWires);
    }

    protected XmlObject[] getNextNodes(Service entity) {
        logNavigation(SERVICE_TYPE, entity);
        Interface xfc = entity.getInterface();
        Interface[] interfaces;
        // Wrapping only a non-null interface keeps a null child out of the result; bindings are
        // placed before the interface.
        if(xfc != null) {
            interfaces = new Interface[]{xfc};
        } else {
            interfaces = new Interface[]{};
        }
        Binding[] bindings = entity.getBindingArray();
        return combineArrays(bindings, interfaces);
    }

    protected XmlObject[] getNextNodes(Reference entity) {
        logNavigation(REFERENCE_TYPE, entity);
        Interface xfc = entity.getInterface();
        Interface[] interfaces;
        if(xfc != null) {
            interfaces = new Interface[]{xfc};
        } else {
            interfaces = new Interface[]{};
        }
        Binding[] bindings = entity.getBindingArray();
        return combineArrays(bindings, interfaces);
    }

    protected XmlObject[] getNextNodes(Component entity) {
        logNavigation(COMPONENT_TYPE, entity);
        Service[] services = entity.getServiceArray();
        Reference[] references = entity.getReferenceArray();
        Implementation impl = entity.getImplementation();
        Implementation[] implementations;
        // As with interfaces, a missing implementation adds nothing rather than a null child, and
        // it comes after the component's services and references.
        if(impl != null) {
            implementations = new Implementation[]{impl};
        } else {
            implementations = new Implementation[]{};
        }
        return combineArrays(services, references, implementations);
    }

    protected void logNavigation(String type, XmlObject entity) {
        if (this.log.isDebugEnabled()) {
            String name = "unknown";
            if (entity != null) {
                // getFullName is computed only when debug logging is on; the model step passes
                // null, which is logged as unknown.
                name = SyncModel.getFullName(entity);
            }
            this.log.debug(MSGS.getString("nav.traversal.info", type, name));
        }
    }

    /**
     * Sizes the result in one pass and copies in a second, skipping null arrays in both. For
     * example, lengths 2, null and 3 give a 5-element array holding the first array at positions 0
     * to 1 and the third at 2 to 4. Elements are copied as references, not cloned.
     */
    protected XmlObject[] combineArrays(XmlObject[] ... arrays) {
        int length = 0;
        for (XmlObject[] array : arrays) {
            if (array != null) {
                length += array.length;
            }
        }
        XmlObject[] result = new XmlObject[length];
        int start = 0;
        for (int i = 0; i < arrays.length; i++) {
            XmlObject[] array = arrays[i];
            if (array != null) {
                for (int j = 0; j<array.length; j++) {
                    result[j + start] = array[j];
                }
                start += array.length;
            }
        }
        return result;
    }

}
