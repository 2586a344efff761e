/*
 * Binds a document whose root is a single port-namespace element, offering it both as a String and
 * as a typed XmlAnyURI. Reads return null when the root is absent and never create it. Both
 * setters find the first port-namespace child and append one only if none exists, so they write
 * the same element. Each call holds the document monitor and checks that this object is still
 * attached before touching the store.
 */
package noNamespace.impl;

import javax.xml.namespace.QName;

import noNamespace.PortNamespaceDocument;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.XmlAnyURI;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * A document containing one port-namespace
 * element (this is a global element).
 *
 * This is a complex type.
 */
public class PortNamespaceDocumentImpl extends XmlComplexContentImpl implements PortNamespaceDocument
{
    /**
     * Empty namespace URI, so only an unqualified port-namespace element matches.
     */
    private static final QName PORTNAMESPACE_QNAME = new QName("", "port-namespace");

    public PortNamespaceDocumentImpl(SchemaType sType)
    {
        super(sType);
    }

    /**
     * Gets the "port-namespace" element
     */
    public String getPortNamespace()
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue) get_store().find_element_user(PORTNAMESPACE_QNAME, 0);
            if (target == null)
            {
                return null;
            }
            return target.getStringValue();
        }
    }

    /**
     * Gets (as xml) the "port-namespace" element
     */
    public XmlAnyURI xgetPortNamespace()
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlAnyURI target = null;
            // Typed as XmlAnyURI; returns the stored node, or null when the root is missing.
            target = (XmlAnyURI) get_store().find_element_user(PORTNAMESPACE_QNAME, 0);
            return target;
        }
    }

    /**
     * Sets the "port-namespace" element
     */
    @Override
    public void setPortNamespace(String portNamespace)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            // Creates the root on the first write; later writes replace its text.
            target = (SimpleValue) get_store().find_element_user(PORTNAMESPACE_QNAME, 0);
            if (target == null)
            {
                target = (SimpleValue) get_store().add_element_user(PORTNAMESPACE_QNAME);
            }
            target.setStringValue(portNamespace);
        }
    }

    /**
     * Sets (as xml) the "port-namespace" element
     */
    @Override
    public void xsetPortNamespace(XmlAnyURI portNamespace)
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlAnyURI target = null;
            target = (XmlAnyURI) get_store().find_element_user(PORTNAMESPACE_QNAME, 0);
            if (target == null)
            {
                target = (XmlAnyURI) get_store().add_element_user(PORTNAMESPACE_QNAME);
            }
            // Copies the URI value's content into the same root that setPortNamespace uses, so the
            // last setter to run decides the value.
            target.set(portNamespace);
        }
    }
}
