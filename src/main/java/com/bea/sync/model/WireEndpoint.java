/*
 * Models one end of a wire: a service or reference owned by a composite or a component, or a bare
 * component. Each constructor sets one owner and at most one of service or reference, and create
 * picks the constructor from the runtime types of a parent and a child XmlObject. getName builds a
 * slash-separated path that hashCode hashes and toString extends with the owner and endpoint
 * kinds.
 */
package com.bea.sync.model;

import com.bea.sync.common.util.ObjectUtil;

import org.apache.xmlbeans.XmlObject;
import org.osoa.xmlns.sca.x10.Component;
import org.osoa.xmlns.sca.x10.Composite;
import org.osoa.xmlns.sca.x10.Reference;
import org.osoa.xmlns.sca.x10.Service;

/**
 * Represents an endpoint representing either a Service or Reference (i.e., exposed
 * at the Composite or Component level).
 */
public class WireEndpoint {

    //==============================================================================================
    // CONSTANTS
    //==============================================================================================

    public static final char NAME_SEPARATOR = '/';

    //==============================================================================================
    // INSTANCE VARIABLES
    //==============================================================================================

    /* a mutually exclusive member variable is set -- 'reference' is never set if 'service' is */
    private Component component;
    /**
     * Composite and component are each set only by their own constructors, and the endpoint kind
     * is decided by testing component alone.
     */
    private Composite composite;
    private Service service;
    private Reference reference;

    //==============================================================================================
    // CONSTRUCTORS
    //==============================================================================================

    public WireEndpoint(Composite composite, Service service) {
        this.composite = composite;
        this.service = service;
    }

    public WireEndpoint(Composite composite, Reference reference) {
        this.composite = composite;
        this.reference = reference;
    }

    public WireEndpoint(Component component, Service service) {
        this.component = component;
        this.service = service;
    }

    public WireEndpoint(Component component, Reference reference) {
        this.reference = reference;
        this.component = component;
    }

    /**
     * This is a bare component endpoint with neither a service nor a reference, so getName returns
     * just the component name, with no separator.
     */
    public WireEndpoint(Component component) {
        this.component = component;
    }

    //==============================================================================================
    // PUBLIC METHODS
    //==============================================================================================

    public Component getComponent() {
        return component;
    }

    public Composite getComposite() {
        return composite;
    }

    public Reference getReference() {
        return reference;
    }

    public Service getService() {
        return service;
    }

    /**
     * True whenever component is null, which covers both constructors that take a Composite.
     */
    public boolean isCompositeEndpoint() {
        return (component == null);
    }

    public boolean isComponentEndpoint() {
        return (component != null);
    }

    public String getName() {
        // A component "Orders" with service "Submit" gives "Orders/Submit", the same service on a
        // composite gives "Submit", and a bare "Orders" component gives "Orders". The separator is
        // added only when a service or reference name follows.
        StringBuffer name = new StringBuffer();
        if (isComponentEndpoint()) {
            name.append(component.getName());
            if ((service != null) || (reference != null)) {
                name.append(NAME_SEPARATOR);
            }
        }
        // Service is checked before reference, though no constructor sets both.
        if (service != null) {
            name.append(service.getName());
        } else if (reference != null) {
            name.append(reference.getName());
        }

        return name.toString();
    }

    //------------------------------------------------------------
    // Overrides of Object
    //------------------------------------------------------------

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (other == null) {
            return false;
        }

        if (other instanceof WireEndpoint) {
            WireEndpoint otherWire = (WireEndpoint)other;

            // All four fields must match, so a Composite-plus-Service endpoint never equals a
            // Component-plus-Service endpoint, because their owner fields differ.
            if (!ObjectUtil.equalsWithNull(getComposite(), otherWire.getComposite())) {
                return false;
            }
            if (!ObjectUtil.equalsWithNull(getComponent(), otherWire.getComponent())) {
                return false;
            }
            if (!ObjectUtil.equalsWithNull(getService(), otherWire.getService())) {
                return false;
            }
            if (!ObjectUtil.equalsWithNull(getReference(), otherWire.getReference())) {
                return false;
            }
        } else {
            return false;
        }

        return true;
    }

    public int hashCode() {
        // Only the name is hashed, so a composite service "Submit" and a composite reference
        // "Submit" share a hash but are unequal.
        return getName().hashCode();
    }

    public String toString() {
        // A component "Orders" with reference "Pay" prints as "WireEndpoint Orders/Pay (Component
        // Reference)". Composite is tested before component, and service before reference.
        StringBuffer builder = new StringBuffer("WireEndpoint ");
        builder.append(getName());
        builder.append(" (");
        if (composite != null) {
            builder.append("Composite");
        } else if (component != null) {
            builder.append("Component");
        }
        if (service != null) {
            builder.append(" Service");
        } else if (reference != null) {
            builder.append(" Reference");
        }
        builder.append(")");

        return builder.toString();
    }

    //==============================================================================================
    // PUBLIC STATIC METHODS
    //==============================================================================================

    public static WireEndpoint create(XmlObject parentEntity, XmlObject childEntity) {
        // Returns null when the parent is neither a Composite nor a Component, or when the child
        // is neither a Service nor a Reference. A null child is accepted only under a Component
        // parent.
        WireEndpoint result = null;
        if (parentEntity instanceof Composite) {
            if (childEntity instanceof Service) {
                result = new WireEndpoint((Composite)parentEntity, (Service)childEntity);
            } else if (childEntity instanceof Reference) {
                result = new WireEndpoint((Composite)parentEntity, (Reference)childEntity);
            }
        } else if (parentEntity instanceof Component) {
            // A null child must be checked here to build a bare component endpoint, because the
            // instanceof tests below are all false for null.
            if (childEntity == null) {
                result = new WireEndpoint((Component)parentEntity);
            } else if (childEntity instanceof Service) {
                result = new WireEndpoint((Component)parentEntity, (Service)childEntity);
            } else if (childEntity instanceof Reference) {
                result = new WireEndpoint((Component)parentEntity, (Reference)childEntity);
            }
        }
        return result;
    }

}
