/*
 * Wraps a document whose root is the porttype-localname element and reads or writes that element's
 * text through the XmlBeans store. Each accessor locks the object's monitor, confirms the object
 * is still attached, then finds the first child with the unqualified name. The get/set pair works
 * on Java strings, and the x-variants work on the typed XmlString node. Both setters create the
 * element when it is absent, so a get after any set finds it.
 */
package noNamespace.impl;

import javax.xml.namespace.QName;

import noNamespace.PorttypeLocalnameDocument;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.XmlString;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * An XML document.
 * This is a document type whose content model is a simple type.
 *
 * This is a complex type.
 */
public class PorttypeLocalnameDocumentImpl extends XmlComplexContentImpl implements PorttypeLocalnameDocument {
    
    /**
     * Hands the schema type to the superclass, which ties this instance to that type.
     */
    public PorttypeLocalnameDocumentImpl(final SchemaType sType) {
        super(sType);
    }
    
    /**
     * The empty namespace URI makes this match an unqualified porttype-localname element, and
     * every accessor in this class looks children up by this key.
     */
    private static final QName PORTTYPELOCALNAME$0 = new QName("", "porttype-localname");
    
    /**
     * Gets the "porttype-localname" element.
     */
    @Override
    @SuppressWarnings("unused")
    public String getPorttypeLocalname() {
        // Holding the monitor keeps the lookup and the read together, so another thread using the
        // same document cannot change the element between them.
        synchronized (this.monitor()) {
            this.check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            // Index 0 selects the first matching child. When the document has no such element yet,
            // the store yields null, and the caller gets null rather than an empty string.
            target = (SimpleValue)this.get_store().find_element_user(PORTTYPELOCALNAME$0, 0);
            if (target == null) {
                return null;
            }
            return target.getStringValue();
        }
    }
    
    /**
     * Gets (as xml) the "porttype-localname" element.
     */
    @Override
    @SuppressWarnings("unused")
    public org.apache.xmlbeans.XmlString xgetPorttypeLocalname() {
        synchronized (this.monitor()) {
            this.check_orphaned();
            org.apache.xmlbeans.XmlString target = null;
            // The node comes straight from the store, so changes made through it show in the
            // document. It is null when the element is absent.
            target = (org.apache.xmlbeans.XmlString)this.get_store().find_element_user(PORTTYPELOCALNAME$0, 0);
            return target;
        }
    }
    
    /**
     * Sets the "porttype-localname" element.
     */
    @Override
    public void setPorttypeLocalname(String porttypeLocalname) {
        synchronized (this.monitor()) {
            this.check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)this.get_store().find_element_user(PORTTYPELOCALNAME$0, 0);
            // On the first call against an empty document nothing is found, so an element is
            // appended before its text is written. Later calls reuse that element and overwrite
            // its text.
            if (target == null) {
                target = (org.apache.xmlbeans.SimpleValue)this.get_store().add_element_user(PORTTYPELOCALNAME$0);
            }
            target.setStringValue(porttypeLocalname);
        }
    }
    
    /**
     * Sets (as xml) the "porttype-localname" element.
     */
    @Override
    public void xsetPorttypeLocalname(org.apache.xmlbeans.XmlString porttypeLocalname) {
        synchronized (this.monitor()) {
            this.check_orphaned();
            XmlString target = null;
            target = (org.apache.xmlbeans.XmlString)this.get_store().find_element_user(PORTTYPELOCALNAME$0, 0);
            if (target == null) {
                target = (org.apache.xmlbeans.XmlString)this.get_store().add_element_user(PORTTYPELOCALNAME$0);
            }
            // set copies the argument's value into the stored node rather than inserting the
            // argument object itself.
            target.set(porttypeLocalname);
        }
    }
}
