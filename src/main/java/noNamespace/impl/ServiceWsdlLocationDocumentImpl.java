/*
 * Wraps a document whose root is the service-wsdlLocation element and reads or writes its value
 * through the XmlBeans store. Each accessor locks the object's monitor, confirms the object is
 * still attached, then finds the first child with the unqualified name. The get/set pair handles
 * the value as a Java string, and the x-variants handle the typed XmlAnyURI node. Both setters
 * create the element when it is missing, so a get after any set finds it.
 */
package noNamespace.impl;

import javax.xml.namespace.QName;

import noNamespace.ServiceWsdlLocationDocument;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.XmlAnyURI;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * An XML document.
 * This is a document type whose content model is a simple type.
 *
 * This is a complex type.
 */
public class ServiceWsdlLocationDocumentImpl extends XmlComplexContentImpl implements ServiceWsdlLocationDocument {
    
    /**
     * Hands the schema type to the superclass, which ties this instance to that type.
     */
    public ServiceWsdlLocationDocumentImpl(final SchemaType sType) {
        super(sType);
    }
    
    /**
     * The empty namespace and the exact, case-sensitive local name service-wsdlLocation form the
     * only lookup key used here.
     */
    private static final QName SERVICEWSDLLOCATION$0 = new QName("", "service-wsdlLocation");
    
    /**
     * Gets the "service-wsdlLocation" element.
     */
    @Override
    @SuppressWarnings("unused")
    public String getServiceWsdlLocation() {
        // Holding the monitor keeps the lookup and the read together against other threads using
        // the same document.
        synchronized (this.monitor()) {
            this.check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            // Index 0 takes the first matching child. An absent element yields null, which is
            // returned as null rather than an empty string.
            target = (org.apache.xmlbeans.SimpleValue)this.get_store().find_element_user(SERVICEWSDLLOCATION$0, 0);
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
    @SuppressWarnings("unused")
    public org.apache.xmlbeans.XmlAnyURI xgetServiceWsdlLocation() {
        synchronized (this.monitor()) {
            this.check_orphaned();
            org.apache.xmlbeans.XmlAnyURI target = null;
            // The anyURI node comes straight from the store, so edits through it reach the
            // document. It is null if the element is absent.
            target = (org.apache.xmlbeans.XmlAnyURI)this.get_store().find_element_user(SERVICEWSDLLOCATION$0, 0);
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
            target = (org.apache.xmlbeans.SimpleValue)this.get_store().find_element_user(SERVICEWSDLLOCATION$0, 0);
            // For an empty document, a set call finds nothing, appends the element, and then
            // writes the string. Subsequent calls overwrite that same element.
            if (target == null) {
                target = (org.apache.xmlbeans.SimpleValue)this.get_store().add_element_user(SERVICEWSDLLOCATION$0);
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
            target = (org.apache.xmlbeans.XmlAnyURI)this.get_store().find_element_user(SERVICEWSDLLOCATION$0, 0);
            if (target == null) {
                target = (org.apache.xmlbeans.XmlAnyURI)this.get_store().add_element_user(SERVICEWSDLLOCATION$0);
            }
            // set copies the argument's value into the stored node rather than inserting the
            // argument object.
            target.set(serviceWsdlLocation);
        }
    }
}
