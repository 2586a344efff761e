/*
 * Reads and writes the text of a single unqualified "port-address" element typed as xs:anyURI,
 * either as a Java string or as an XmlAnyURI value. Each accessor locks monitor() and calls
 * check_orphaned() before using the store. The setters find the first such element and create it
 * only when it is absent.
 */
package noNamespace.impl;

import javax.xml.namespace.QName;

import noNamespace.PortAddressDocument;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.XmlAnyURI;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

public class PortAddressDocumentImpl extends XmlComplexContentImpl implements PortAddressDocument
{

    public PortAddressDocumentImpl(SchemaType sType)
    {
        super(sType);
    }

    /**
     * The namespace URI is empty, so only an unqualified "port-address" element matches.
     */
    private static final QName PORTADDRESS$0 = new QName("", "port-address");


    /**
     * Gets the "port-address" element
     */
    public String getPortAddress()
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            // Yields null when the element is missing; otherwise its lexical text, not a parsed
            // URI.
            target = (SimpleValue)get_store().find_element_user(PORTADDRESS$0, 0);
            if (target == null)
            {
                return null;
            }
            return target.getStringValue();
        }
    }

    /**
     * Gets (as xml) the "port-address" element
     */
    public XmlAnyURI xgetPortAddress()
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlAnyURI target = null;
            // Returns the store's result directly, so a missing element comes back as null.
            target = (XmlAnyURI)get_store().find_element_user(PORTADDRESS$0, 0);
            return target;
        }
    }

    /**
     * Sets the "port-address" element
     */
    public void setPortAddress(final String portAddress)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            // Find-or-create keeps one element: setting twice replaces the text instead of adding
            // a sibling.
            target = (SimpleValue)get_store().find_element_user(PORTADDRESS$0, 0);
            if (target == null)
            {
                target = (SimpleValue)get_store().add_element_user(PORTADDRESS$0);
            }
            target.setStringValue(portAddress);
        }
    }

    /**
     * Sets (as xml) the "port-address" element
     */
    public void xsetPortAddress(final XmlAnyURI portAddress)
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlAnyURI target = null;
            // Same lookup as setPortAddress, but it copies a typed XmlAnyURI in with set.
            target = (XmlAnyURI)get_store().find_element_user(PORTADDRESS$0, 0);
            if (target == null)
            {
                target = (XmlAnyURI)get_store().add_element_user(PORTADDRESS$0);
            }
            target.set(portAddress);
        }
    }
}
