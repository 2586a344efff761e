/*
 * Maps a document whose root is services, and the nested services type that holds a service child,
 * onto XmlBeans store lookups. The outer class reads, replaces or appends the root, and
 * ServicesImpl repeats that pattern for service children, whose content ServiceDocument's types
 * describe. A caller can build a tree by going from the document through addNewServices to
 * addNewService. Every accessor holds the object's monitor and checks the object is still attached
 * before touching the store. Getters and setters act only on the first matching element.
 */
package noNamespace.impl;

import javax.xml.namespace.QName;

import noNamespace.ServiceDocument;
import noNamespace.ServicesDocument;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * An XML document.
 *
 * This is a complex type.
 */
public class ServicesDocumentImpl extends XmlComplexContentImpl implements ServicesDocument {
    
    /**
     * Hands the schema type to the superclass, which ties this instance to that type.
     */
    public ServicesDocumentImpl(final SchemaType sType) {
        super(sType);
    }
    
    /**
     * Unqualified key for the services root element.
     */
    private static final QName SERVICES$0 = new QName("", "services");
    
    /**
     * Gets the "services" element.
     */
    @Override
    @SuppressWarnings("unused")
    public ServicesDocument.Services getServices() {
        synchronized (this.monitor()) {
            this.check_orphaned();
            ServicesDocument.Services target = null;
            // Returns the stored node itself, or null when the document has no services element.
            target = (ServicesDocument.Services)this.get_store().find_element_user(SERVICES$0, 0);
            if (target == null) {
                return null;
            }
            return target;
        }
    }
    
    /**
     * Sets the "services" element.
     */
    @Override
    public void setServices(ServicesDocument.Services services) {
        synchronized (this.monitor()) {
            this.check_orphaned();
            ServicesDocument.Services target = null;
            target = (ServicesDocument.Services)this.get_store().find_element_user(SERVICES$0, 0);
            // The setter replaces rather than appends: only a missing element is created, and an
            // existing first one is overwritten.
            if (target == null) {
                target = (ServicesDocument.Services)this.get_store().add_element_user(SERVICES$0);
            }
            // set copies the argument's contents into the stored element, so the argument stays
            // separate from this document.
            target.set(services);
        }
    }
    
    /**
     * Appends and returns a new empty "services" element.
     */
    @Override
    @SuppressWarnings("unused")
    public ServicesDocument.Services addNewServices() {
        synchronized (this.monitor()) {
            this.check_orphaned();
            ServicesDocument.Services target = null;
            // Appends on every call, so two calls leave two services elements. getServices and
            // setServices still reach only the first.
            target = (ServicesDocument.Services)this.get_store().add_element_user(SERVICES$0);
            return target;
        }
    }
    /**
     * An XML services(@).
     *
     * This is a complex type.
     */
    public static class ServicesImpl extends XmlComplexContentImpl implements ServicesDocument.Services {
        
        /**
         * Backs the services element's content. Its accessors follow the same find-or-append
         * pattern, applied to service children under this node.
         */
        public ServicesImpl(final SchemaType sType) {
            super(sType);
        }
        
        /**
         * Unqualified key for each service child.
         */
        private static final QName SERVICE$0 = new QName("", "service");
        
        /**
         * Gets the "service" element.
         */
        @Override
        public ServiceDocument.Service getService() {
            synchronized (this.monitor()) {
                this.check_orphaned();
                ServiceDocument.Service target = null;
                // Returns the first service child, or null when this node has none.
                target = (ServiceDocument.Service)this.get_store().find_element_user(SERVICE$0, 0);
                if (target == null) {
                    return null;
                }
                return target;
            }
        }
        
        /**
         * Sets the "service" element.
         */
        @Override
        public void setService(ServiceDocument.Service service) {
            synchronized (this.monitor()) {
                this.check_orphaned();
                ServiceDocument.Service target = null;
                target = (ServiceDocument.Service)this.get_store().find_element_user(SERVICE$0, 0);
                // A service child is appended only when none exists. Otherwise the first is
                // overwritten by the copy.
                if (target == null) {
                    target = (ServiceDocument.Service)this.get_store().add_element_user(SERVICE$0);
                }
                target.set(service);
            }
        }
        
        /**
         * Appends and returns a new empty "service" element.
         */
        @Override
        public ServiceDocument.Service addNewService() {
            synchronized (this.monitor()) {
                this.check_orphaned();
                ServiceDocument.Service target = null;
                // Adds another service child each time. Children after the first are not reached
                // by getService or setService.
                target = (ServiceDocument.Service)this.get_store().add_element_user(SERVICE$0);
                return target;
            }
        }
    }
}
