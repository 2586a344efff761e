/*
 * Binds a document whose root is a single port-localname text element, offering it both as a
 * String and as a typed XmlString. Reads return null when the root is absent and never create it.
 * Both setters find the first port-localname child and append one only if none exists, so they
 * write the same element. Each call holds the document monitor and checks that this object is
 * still attached before touching the store.
 */
package noNamespace.impl;

import javax.xml.namespace.QName;

import noNamespace.PortLocalnameDocument;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.XmlString;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * A document containing one port-localname
 * element (this is a global element).
 *
 * This is a complex type.
 */
public class PortLocalnameDocumentImpl extends XmlComplexContentImpl implements PortLocalnameDocument
{
    /**
     * Empty namespace URI, so only an unqualified port-localname element matches.
     */
    private static final QName PORTLOCALNAME_QNAME = new QName("", "port-localname");

    public PortLocalnameDocumentImpl(SchemaType sType)
    {
        super(sType);
    }

    /**
     * Gets the "port-localname" element
     */
    public String getPortLocalname()
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            // Index 0 reads the first matching root; a missing root gives null below.
            target = (SimpleValue) get_store().find_element_user(PORTLOCALNAME_QNAME, 0);
            if (target == null)
            {
                return null;
            }
            return target.getStringValue();
        }
    }

    /**
     * Gets (as xml) the "port-localname" element
     */
    public XmlString xgetPortLocalname()
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlString target = null;
            target = (XmlString) get_store().find_element_user(PORTLOCALNAME_QNAME, 0);
            return target;
        }
    }

    /**
     * Sets the "port-localname" element
     */
    @Override
    public void setPortLocalname(String portLocalname)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            // Creates the root on the first write; later writes replace its text.
            target = (SimpleValue) get_store().find_element_user(PORTLOCALNAME_QNAME, 0);
            if (target == null)
            {
                target = (SimpleValue) get_store().add_element_user(PORTLOCALNAME_QNAME);
            }
            target.setStringValue(portLocalname);
        }
    }

    /**
     * Sets (as xml) the "port-localname" element
     */
    @Override
    public void xsetPortLocalname(XmlString portLocalname)
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlString target = null;
            target = (XmlString) get_store().find_element_user(PORTLOCALNAME_QNAME, 0);
            if (target == null)
            {
                target = (XmlString) get_store().add_element_user(PORTLOCALNAME_QNAME);
            }
            // Copies the typed value's content into the same root that the String setter uses, so
            // whichever setter ran last decides the text.
            target.set(portLocalname);
        }
    }
}
