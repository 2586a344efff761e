/*
 * Binds a document whose root is service, and the service type beneath it, to typed accessors over
 * the XmlBeans store. The outer class reads, replaces or appends the root. ServiceImpl exposes
 * four children: name as a string, namespace and service-wsdlLocation as anyURI values, and ports
 * as a nested complex element. Each accessor locks the monitor, confirms the node is still
 * attached, then finds the first child by its unqualified name. As a result, plain getters return
 * null for a missing child and setters create the child on first use.
 */
package noNamespace.impl;

import javax.xml.namespace.QName;

import noNamespace.PortsDocument;
import noNamespace.ServiceDocument;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.XmlAnyURI;
import org.apache.xmlbeans.XmlString;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * An XML document.
 *
 * This is a complex type.
 */
public class ServiceDocumentImpl extends XmlComplexContentImpl implements ServiceDocument {
    
    /**
     * Hands the schema type to the superclass, which ties this instance to that type.
     */
    public ServiceDocumentImpl(final SchemaType sType) {
        super(sType);
    }
    
    /**
     * Unqualified key for the root service element.
     */
    private static final QName SERVICE$0 = new QName("", "service");
    
    /**
     * Gets the "service" element.
     */
    @Override
    @SuppressWarnings("unused")
    public ServiceDocument.Service getService() {
        // The monitor serialises this lookup with any other access to the same document.
        synchronized (this.monitor()) {
            this.check_orphaned();
            ServiceDocument.Service target = null;
            // Index 0 selects the first service child. When there is none, the store yields null
            // and this method returns null.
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
            // Only a document without a service element gets a new one. Otherwise the first
            // existing element is overwritten by the copy below.
            if (target == null) {
                target = (ServiceDocument.Service)this.get_store().add_element_user(SERVICE$0);
            }
            // set copies the argument's whole subtree into the stored element rather than
            // attaching the argument object.
            target.set(service);
        }
    }
    
    /**
     * Appends and returns a new empty "service" element.
     */
    @Override
    @SuppressWarnings("unused")
    public ServiceDocument.Service addNewService() {
        synchronized (this.monitor()) {
            this.check_orphaned();
            ServiceDocument.Service target = null;
            // Appends a new service element on every call, even when one exists. getService and
            // setService only ever see the first.
            target = (ServiceDocument.Service)this.get_store().add_element_user(SERVICE$0);
            return target;
        }
    }
    /**
     * An XML service(@).
     *
     * This is a complex type.
     */
    public static class ServiceImpl extends XmlComplexContentImpl implements ServiceDocument.Service {
        
        /**
         * Backs the service element's content. Each child has its own key below, and every
         * accessor looks up the first child under this node that matches its key.
         */
        public ServiceImpl(final SchemaType sType) {
            super(sType);
        }
        
        /**
         * Matching uses only the QName value, an empty namespace plus the local name. The numeric
         * suffix in a constant's identifier plays no part in lookups.
         */
        private static final QName NAME$0 = new QName("", "name");
        private static final QName NAMESPACE$2 = new QName("", "namespace");
        /**
         * QName matching is case-sensitive, so the element must be spelled service-wsdlLocation
         * exactly, with the hyphen and capital L.
         */
        private static final QName SERVICEWSDLLOCATION$4 = new QName("", "service-wsdlLocation");
        private static final QName PORTS$6 = new QName("", "ports");
        
        /**
         * Gets the "name" element.
         */
        @Override
        @SuppressWarnings("unused")
        public String getName() {
            // Holding the monitor keeps the lookup and the read atomic against other users of the
            // same document.
            synchronized (this.monitor()) {
                this.check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                // For <service><name>Echo</name></service> this finds the name child, and the next
                // lines return "Echo". Without a name child the method returns null.
                target = (org.apache.xmlbeans.SimpleValue)this.get_store().find_element_user(NAME$0, 0);
                if (target == null) {
                    return null;
                }
                return target.getStringValue();
            }
        }
        
        /**
         * Gets (as xml) the "name" element.
         */
        @Override
        @SuppressWarnings("unused")
        public org.apache.xmlbeans.XmlString xgetName() {
            synchronized (this.monitor()) {
                this.check_orphaned();
                org.apache.xmlbeans.XmlString target = null;
                // The typed node comes straight from the store, so edits through it change the
                // document. It is null when name is absent.
                target = (org.apache.xmlbeans.XmlString)this.get_store().find_element_user(NAME$0, 0);
                return target;
            }
        }
        
        /**
         * Sets the "name" element.
         */
        @Override
        public void setName(String name) {
            synchronized (this.monitor()) {
                this.check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                target = (org.apache.xmlbeans.SimpleValue)this.get_store().find_element_user(NAME$0, 0);
                // On a service with no name child, setName("Echo") appends <name> and then writes
                // "Echo" into it. A later setName("Ping") rewrites the same element.
                if (target == null) {
                    target = (org.apache.xmlbeans.SimpleValue)this.get_store().add_element_user(NAME$0);
                }
                target.setStringValue(name);
            }
        }
        
        /**
         * Sets (as xml) the "name" element.
         */
        @Override
        public void xsetName(org.apache.xmlbeans.XmlString name) {
            synchronized (this.monitor()) {
                this.check_orphaned();
                XmlString target = null;
                target = (org.apache.xmlbeans.XmlString)this.get_store().find_element_user(NAME$0, 0);
                if (target == null) {
                    target = (org.apache.xmlbeans.XmlString)this.get_store().add_element_user(NAME$0);
                }
                // Copies the given XmlString's value into the stored node.
                target.set(name);
            }
        }
        
        /**
         * Gets the "namespace" element.
         */
        @Override
        @SuppressWarnings("unused")
        public String getNamespace() {
            synchronized (this.monitor()) {
                this.check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                // The namespace child is read as plain text here, although xgetNamespace exposes
                // it as anyURI.
                target = (org.apache.xmlbeans.SimpleValue)this.get_store().find_element_user(NAMESPACE$2, 0);
                if (target == null) {
                    return null;
                }
                return target.getStringValue();
            }
        }
        
        /**
         * Gets (as xml) the "namespace" element.
         */
        @Override
        @SuppressWarnings("unused")
        public org.apache.xmlbeans.XmlAnyURI xgetNamespace() {
            synchronized (this.monitor()) {
                this.check_orphaned();
                org.apache.xmlbeans.XmlAnyURI target = null;
                // Returns the stored anyURI node, or null when the namespace child is absent.
                target = (org.apache.xmlbeans.XmlAnyURI)this.get_store().find_element_user(NAMESPACE$2, 0);
                return target;
            }
        }
        
        /**
         * Sets the "namespace" element.
         */
        @Override
        public void setNamespace(String namespace) {
            synchronized (this.monitor()) {
                this.check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                target = (org.apache.xmlbeans.SimpleValue)this.get_store().find_element_user(NAMESPACE$2, 0);
                // Creates the namespace child only if it is missing, then replaces its text with
                // the given string.
                if (target == null) {
                    target = (org.apache.xmlbeans.SimpleValue)this.get_store().add_element_user(NAMESPACE$2);
                }
                target.setStringValue(namespace);
            }
        }
        
        /**
         * Sets (as xml) the "namespace" element.
         */
        @Override
        public void xsetNamespace(org.apache.xmlbeans.XmlAnyURI namespace) {
            synchronized (this.monitor()) {
                this.check_orphaned();
                XmlAnyURI target = null;
                target = (org.apache.xmlbeans.XmlAnyURI)this.get_store().find_element_user(NAMESPACE$2, 0);
                if (target == null) {
                    target = (org.apache.xmlbeans.XmlAnyURI)this.get_store().add_element_user(NAMESPACE$2);
                }
                // Copies the anyURI value into the stored node rather than inserting the argument.
                target.set(namespace);
            }
        }
        
        /**
         * Gets the "service-wsdlLocation" element.
         */
        @Override
        public String getServiceWsdlLocation() {
            synchronized (this.monitor()) {
                this.check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                // Looks up the first service-wsdlLocation child. Its absence gives null.
                target = (org.apache.xmlbeans.SimpleValue)this.get_store().find_element_user(SERVICEWSDLLOCATION$4, 0);
                if (target == null) {
                    return null;
                }
                return target.getStringValue();
            }
        }
        
        /**
         * Gets (as xml) the "service-wsdlLocation" element.
         */
        @Override
        public org.apache.xmlbeans.XmlAnyURI xgetServiceWsdlLocation() {
            synchronized (this.monitor()) {
                this.check_orphaned();
                org.apache.xmlbeans.XmlAnyURI target = null;
                // Same element as getServiceWsdlLocation, but returned as the stored typed node.
                target = (org.apache.xmlbeans.XmlAnyURI)this.get_store().find_element_user(SERVICEWSDLLOCATION$4, 0);
                return target;
            }
        }
        
        /**
         * Sets the "service-wsdlLocation" element.
         */
        @Override
        public void setServiceWsdlLocation(String serviceWsdlLocation) {
            synchronized (this.monitor()) {
                this.check_orphaned();
                org.apache.xmlbeans.SimpleValue target = null;
                target = (org.apache.xmlbeans.SimpleValue)this.get_store().find_element_user(SERVICEWSDLLOCATION$4, 0);
                // First use appends the service-wsdlLocation child. Later calls overwrite its
                // text.
                if (target == null) {
                    target = (org.apache.xmlbeans.SimpleValue)this.get_store().add_element_user(SERVICEWSDLLOCATION$4);
                }
                target.setStringValue(serviceWsdlLocation);
            }
        }
        
        /**
         * Sets (as xml) the "service-wsdlLocation" element.
         */
        @Override
        public void xsetServiceWsdlLocation(org.apache.xmlbeans.XmlAnyURI serviceWsdlLocation) {
            synchronized (this.monitor()) {
                this.check_orphaned();
                XmlAnyURI target = null;
                target = (org.apache.xmlbeans.XmlAnyURI)this.get_store().find_element_user(SERVICEWSDLLOCATION$4, 0);
                if (target == null) {
                    target = (org.apache.xmlbeans.XmlAnyURI)this.get_store().add_element_user(SERVICEWSDLLOCATION$4);
                }
                // Copies the argument's value into the stored anyURI node.
                target.set(serviceWsdlLocation);
            }
        }
        
        /**
         * Gets the "ports" element.
         */
        @Override
        public PortsDocument.Ports getPorts() {
            synchronized (this.monitor()) {
                this.check_orphaned();
                PortsDocument.Ports target = null;
                // Returns the ports subtree itself, so changes made through it alter this service
                // in place. It is null when the child is absent.
                target = (PortsDocument.Ports)this.get_store().find_element_user(PORTS$6, 0);
                if (target == null) {
                    return null;
                }
                return target;
            }
        }
        
        /**
         * Sets the "ports" element.
         */
        @Override
        public void setPorts(PortsDocument.Ports ports) {
            synchronized (this.monitor()) {
                this.check_orphaned();
                PortsDocument.Ports target = null;
                target = (PortsDocument.Ports)this.get_store().find_element_user(PORTS$6, 0);
                // A missing ports child is appended first. An existing first one is overwritten by
                // the copy of the argument's contents.
                if (target == null) {
                    target = (PortsDocument.Ports)this.get_store().add_element_user(PORTS$6);
                }
                target.set(ports);
            }
        }
        
        /**
         * Appends and returns a new empty "ports" element.
         */
        @Override
        public PortsDocument.Ports addNewPorts() {
            synchronized (this.monitor()) {
                this.check_orphaned();
                PortsDocument.Ports target = null;
                // Always appends another ports child. getPorts and setPorts keep acting on the
                // first one.
                target = (PortsDocument.Ports)this.get_store().add_element_user(PORTS$6);
                return target;
            }
        }
    }
}
