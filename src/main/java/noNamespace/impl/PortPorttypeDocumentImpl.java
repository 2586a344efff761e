/*
 * Binds a document whose root is a single port-porttype element, offering it both as a String and
 * as a typed XmlString. Reads return null when the root is absent and never create it. Both
 * setters find the first port-porttype child and append one only if none exists, so they write the
 * same element. Each call holds the document monitor and checks that this object is still attached
 * before touching the store.
 */
package noNamespace.impl;

import javax.xml.namespace.QName;

import noNamespace.PortPorttypeDocument;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.XmlString;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * A document containing one port-porttype
 * element (this is a global element).
 *
 * This is a complex type.
 */
public class PortPorttypeDocumentImpl extends XmlComplexContentImpl implements PortPorttypeDocument
{
    /**
     * Empty namespace URI, so only an unqualified port-porttype element matches.
     */
    private static final QName PORTPORTTYPE_QNAME = new QName("", "port-porttype");

    public PortPorttypeDocumentImpl(SchemaType sType)
    {
        super(sType);
    }

    /**
     * Gets the "port-porttype" element
     */
    public String getPortPorttype()
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            // Index 0 reads the first matching root; a missing root gives null below.
            target = (SimpleValue) get_store().find_element_user(PORTPORTTYPE_QNAME, 0);
            if (target == null)
            {
                return null;
            }
            return target.getStringValue();
        }
    }

    /**
     * Gets (as xml) the "port-porttype" element
     */
    public XmlString xgetPortPorttype()
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlString target = null;
            target = (XmlString) get_store().find_element_user(PORTPORTTYPE_QNAME, 0);
            return target;
        }
    }

    /**
     * Sets the "port-porttype" element
     */
    @Override
    public void setPortPorttype(String portPorttype)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            // Creates the root on the first write; later writes replace its text.
            target = (SimpleValue) get_store().find_element_user(PORTPORTTYPE_QNAME, 0);
            if (target == null)
            {
                target = (SimpleValue) get_store().add_element_user(PORTPORTTYPE_QNAME);
            }
            target.setStringValue(portPorttype);
        }
    }

    /**
     * Sets (as xml) the "port-porttype" element
     */
    @Override
    public void xsetPortPorttype(XmlString portPorttype)
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlString target = null;
            target = (XmlString) get_store().find_element_user(PORTPORTTYPE_QNAME, 0);
            if (target == null)
            {
                target = (XmlString) get_store().add_element_user(PORTPORTTYPE_QNAME);
            }
            // Copies the typed value's content into the same root that setPortPorttype uses, so
            // the last setter to run wins.
            target.set(portPorttype);
        }
    }
}
