/*
 * Maps an XML document whose root is an unqualified "wsdl-summary" element, and that element's
 * "services", "porttypes" and "bindings" children, onto typed Java accessors backed by the
 * XMLBeans store. Each getter looks up the first child with its QName and returns null when there
 * is none, and never creates anything. Each setter reuses that first child, or appends one if it
 * is missing, and then overwrites its content with the argument. Each addNew method appends a new
 * child without looking first. Every accessor locks the instance's monitor and calls
 * check_orphaned before it touches the store.
 */
package noNamespace.impl;

import javax.xml.namespace.QName;

import noNamespace.BindingsDocument;
import noNamespace.PorttypesDocument;
import noNamespace.ServicesDocument;
import noNamespace.WsdlSummaryDocument;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * An XML wsdl-summary(@).
 *
 * This is a complex type.
 */
public class WsdlSummaryDocumentImpl extends XmlComplexContentImpl implements WsdlSummaryDocument {
    /**
     * The empty namespace URI means the root is matched only when it carries no namespace.
     */
    private static final QName WSDLSUMMARY = 
        new QName("", "wsdl-summary");
    
    /**
     * The schema type goes to the base class, which keeps it as this instance's type.
     */
    public WsdlSummaryDocumentImpl(SchemaType sType) {
        super(sType);
    }
    
    /**
     * Gets the "wsdl-summary" element
     */
    public noNamespace.WsdlSummaryDocument.WsdlSummary getWsdlSummary() {
        // Holding the monitor keeps this lookup from interleaving with other changes to the same
        // tree, and check_orphaned rejects an object that has been detached from its document.
        synchronized (monitor()) {
            check_orphaned();
            Object unused = null;
            WsdlSummary target = null;
            // Index 0 picks the first matching child, so any further "wsdl-summary" siblings are
            // ignored.
            target = (WsdlSummary) get_store().find_element_user(WSDLSUMMARY, 0);
            // A missing element comes back as null, so reading never changes the document.
            if (target == null) {
                return null;
            }
            return target;
        }
    }
    
    /**
     * Sets the "wsdl-summary" element
     */
    public void setWsdlSummary(noNamespace.WsdlSummaryDocument.WsdlSummary wsdlSummary) {
        synchronized (monitor()) {
            check_orphaned();
            Object unused = null;
            WsdlSummary target = null;
            // The first existing element is reused before a new one is appended, so calling the
            // setter twice leaves one element holding the second value, not two siblings.
            target = (WsdlSummary) get_store().find_element_user(WSDLSUMMARY, 0);
            if (target == null) {
                target = (WsdlSummary) get_store().add_element_user(WSDLSUMMARY);
            }
            // set replaces the stored element's content with that of the argument.
            target.set(wsdlSummary);
        }
    }
    
    /**
     * Appends and returns a new empty "wsdl-summary" element
     */
    public noNamespace.WsdlSummaryDocument.WsdlSummary addNewWsdlSummary() {
        synchronized (monitor()) {
            check_orphaned();
            Object unused = null;
            WsdlSummary target = null;
            // No lookup comes first, so if an element already exists this adds a second sibling,
            // and later getters still return the first one.
            target = (WsdlSummary) get_store().add_element_user(WSDLSUMMARY);
            return target;
        }
    }
    /**
     * An XML wsdl-summary(@).
     *
     * This is a complex type.
     */
    public static class WsdlSummaryImpl extends XmlComplexContentImpl implements WsdlSummaryDocument.WsdlSummary {
        /**
         * The child names have no namespace either, so children are matched only when they are
         * unqualified.
         */
        private static final QName SERVICES = 
            new QName("", "services");
        private static final QName PORTTYPES = 
            new QName("", "porttypes");
        private static final QName BINDINGS = 
            new QName("", "bindings");
        
        public WsdlSummaryImpl(SchemaType sType) {
            super(sType);
        }
        
        /**
         * Gets the "services" element
         */
        public noNamespace.ServicesDocument.Services getServices() {
            synchronized (monitor()) {
                check_orphaned();
                Object unused = null;
                ServicesDocument.Services target = null;
                // Only the first "services" child is read, and null means it is absent.
                target = (ServicesDocument.Services) get_store().find_element_user(SERVICES, 0);
                if (target == null) {
                    return null;
                }
                return target;
            }
        }
        
        /**
         * Sets the "services" element
         */
        public void setServices(noNamespace.ServicesDocument.Services services) {
            synchronized (monitor()) {
                check_orphaned();
                Object unused = null;
                ServicesDocument.Services target = null;
                // A setter call on a summary that has no "services" child yet appends one at the
                // end of the summary's children.
                target = (ServicesDocument.Services) get_store().find_element_user(SERVICES, 0);
                if (target == null) {
                    target = (ServicesDocument.Services) get_store().add_element_user(SERVICES);
                }
                target.set(services);
            }
        }
        
        /**
         * Appends and returns a new empty "services" element
         */
        public noNamespace.ServicesDocument.Services addNewServices() {
            synchronized (monitor()) {
                check_orphaned();
                Object unused = null;
                ServicesDocument.Services target = null;
                // This appends unconditionally, so a second call gives two "services" siblings.
                target = (ServicesDocument.Services) get_store().add_element_user(SERVICES);
                return target;
            }
        }
        
        /**
         * Gets the "porttypes" element
         */
        public noNamespace.PorttypesDocument.Porttypes getPorttypes() {
            synchronized (monitor()) {
                check_orphaned();
                Object unused = null;
                PorttypesDocument.Porttypes target = null;
                // The lookup for "porttypes" works like the one for "services": it takes the first
                // match or returns null.
                target = (PorttypesDocument.Porttypes) get_store().find_element_user(PORTTYPES, 0);
                if (target == null) {
                    return null;
                }
                return target;
            }
        }
        
        /**
         * Sets the "porttypes" element
         */
        public void setPorttypes(noNamespace.PorttypesDocument.Porttypes porttypes) {
            synchronized (monitor()) {
                check_orphaned();
                Object unused = null;
                PorttypesDocument.Porttypes target = null;
                // The child is reused or created here so that the set call below always has a
                // target.
                target = (PorttypesDocument.Porttypes) get_store().find_element_user(PORTTYPES, 0);
                if (target == null) {
                    target = (PorttypesDocument.Porttypes) get_store().add_element_user(PORTTYPES);
                }
                target.set(porttypes);
            }
        }
        
        /**
         * Appends and returns a new empty "porttypes" element
         */
        public noNamespace.PorttypesDocument.Porttypes addNewPorttypes() {
            synchronized (monitor()) {
                check_orphaned();
                Object unused = null;
                PorttypesDocument.Porttypes target = null;
                target = (PorttypesDocument.Porttypes) get_store().add_element_user(PORTTYPES);
                return target;
            }
        }
        
        /**
         * Gets the "bindings" element
         */
        public noNamespace.BindingsDocument.Bindings getBindings() {
            synchronized (monitor()) {
                check_orphaned();
                Object unused = null;
                BindingsDocument.Bindings target = null;
                // Bindings are read the same way, and a null result means no "bindings" child
                // exists.
                target = (BindingsDocument.Bindings) get_store().find_element_user(BINDINGS, 0);
                if (target == null) {
                    return null;
                }
                return target;
            }
        }
        
        /**
         * Sets the "bindings" element
         */
        public void setBindings(noNamespace.BindingsDocument.Bindings bindings) {
            synchronized (monitor()) {
                check_orphaned();
                Object unused = null;
                BindingsDocument.Bindings target = null;
                target = (BindingsDocument.Bindings) get_store().find_element_user(BINDINGS, 0);
                if (target == null) {
                    target = (BindingsDocument.Bindings) get_store().add_element_user(BINDINGS);
                }
                // The stored child takes the argument's content.
                target.set(bindings);
            }
        }
        
        /**
         * Appends and returns a new empty "bindings" element
         */
        public noNamespace.BindingsDocument.Bindings addNewBindings() {
            synchronized (monitor()) {
                check_orphaned();
                Object unused = null;
                BindingsDocument.Bindings target = null;
                // Appends without checking for an existing "bindings" child.
                target = (BindingsDocument.Bindings) get_store().add_element_user(BINDINGS);
                return target;
            }
        }
    }
}
