/*
 * Wraps a document whose root is the porttype-namespace element and reads or writes its value
 * through the XmlBeans store. Each accessor locks the object's monitor, confirms the object is
 * still attached, then finds the first child with the unqualified name. The get/set pair handles
 * the value as a Java string, and the x-variants handle the typed XmlAnyURI node. Both setters
 * create the element when it is missing, so a get after any set finds it.
 */
package noNamespace.impl;

import javax.xml.namespace.QName;

import noNamespace.PorttypeNamespaceDocument;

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
public class PorttypeNamespaceDocumentImpl extends XmlComplexContentImpl implements PorttypeNamespaceDocument {
    
    /**
     * Hands the schema type to the superclass, which ties this instance to that type.
     */
    public PorttypeNamespaceDocumentImpl(final SchemaType sType) {
        super(sType);
    }
    
    /**
     * The empty namespace URI makes this match an unqualified porttype-namespace element, and it
     * is the only key this class uses.
     */
    private static final QName PORTTYPENAMESPACE$0 = new QName("", "porttype-namespace");
    
    /**
     * Gets the "porttype-namespace" element.
     */
    @Override
    @SuppressWarnings("unused")
    public String getPorttypeNamespace() {
        // Holding the monitor keeps the lookup and the read together, so another thread using the
        // same document cannot change the element in between.
        synchronized (this.monitor()) {
            this.check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            // Index 0 selects the first matching child. An absent element makes the store return
            // null, which is passed back as null rather than an empty string.
            target = (org.apache.xmlbeans.SimpleValue)this.get_store().find_element_user(PORTTYPENAMESPACE$0, 0);
            if (target == null) {
                return null;
            }
            return target.getStringValue();
        }
    }
    
    /**
     * Gets (as xml) the "porttype-namespace" element.
     */
    @Override
    @SuppressWarnings("unused")
    public org.apache.xmlbeans.XmlAnyURI xgetPorttypeNamespace() {
        synchronized (this.monitor()) {
            this.check_orphaned();
            org.apache.xmlbeans.XmlAnyURI target = null;
            // The anyURI node comes straight from the store, so edits through it change the
            // document. It is null when no element exists.
            target = (org.apache.xmlbeans.XmlAnyURI)this.get_store().find_element_user(PORTTYPENAMESPACE$0, 0);
            return target;
        }
    }
    
    /**
     * Sets the "porttype-namespace" element.
     */
    @Override
    public void setPorttypeNamespace(String porttypeNamespace) {
        synchronized (this.monitor()) {
            this.check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)this.get_store().find_element_user(PORTTYPENAMESPACE$0, 0);
            // For an empty document, setPorttypeNamespace("urn:x") finds nothing, appends a
            // porttype-namespace element, then writes "urn:x" into it. A second call overwrites
            // that same element.
            if (target == null) {
                target = (org.apache.xmlbeans.SimpleValue)this.get_store().add_element_user(PORTTYPENAMESPACE$0);
            }
            target.setStringValue(porttypeNamespace);
        }
    }
    
    /**
     * Sets (as xml) the "porttype-namespace" element.
     */
    @Override
    public void xsetPorttypeNamespace(org.apache.xmlbeans.XmlAnyURI porttypeNamespace) {
        synchronized (this.monitor()) {
            this.check_orphaned();
            XmlAnyURI target = null;
            target = (org.apache.xmlbeans.XmlAnyURI)this.get_store().find_element_user(PORTTYPENAMESPACE$0, 0);
            if (target == null) {
                target = (org.apache.xmlbeans.XmlAnyURI)this.get_store().add_element_user(PORTTYPENAMESPACE$0);
            }
            // set copies the argument's value into the stored node rather than inserting the
            // argument object itself.
            target.set(porttypeNamespace);
        }
    }
}
