/*
 * Gives string and XmlString access to the text of one unqualified "port-binding" element held in
 * the XmlBeans store. Every accessor synchronizes on monitor() and calls check_orphaned() first.
 * The getters return null when the element is absent, and the setters create it on first use, then
 * overwrite it on later calls.
 */
package noNamespace.impl;

import javax.xml.namespace.QName;

import noNamespace.PortBindingDocument;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.XmlString;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

public class PortBindingDocumentImpl extends XmlComplexContentImpl implements PortBindingDocument
{

    public PortBindingDocumentImpl(SchemaType sType)
    {
        super(sType);
    }

    /**
     * An empty namespace URI, so only an unqualified "port-binding" element matches.
     */
    private static final QName PORTBINDING$0 = new QName("", "port-binding");


    /**
     * Gets the "port-binding" element
     */
    public String getPortBinding()
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            // The first "port-binding" child; null is returned when there is none.
            target = (SimpleValue)get_store().find_element_user(PORTBINDING$0, 0);
            if (target == null)
            {
                return null;
            }
            return target.getStringValue();
        }
    }

    /**
     * Gets (as xml) the "port-binding" element
     */
    public XmlString xgetPortBinding()
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlString target = null;
            // There is no null check, so the caller gets null for a missing element.
            target = (XmlString)get_store().find_element_user(PORTBINDING$0, 0);
            return target;
        }
    }

    /**
     * Sets the "port-binding" element
     */
    public void setPortBinding(final String portBinding)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            // Creates the element only if it is missing, so repeated calls keep one "port-binding"
            // child.
            target = (SimpleValue)get_store().find_element_user(PORTBINDING$0, 0);
            if (target == null)
            {
                target = (SimpleValue)get_store().add_element_user(PORTBINDING$0);
            }
            target.setStringValue(portBinding);
        }
    }

    /**
     * Sets (as xml) the "port-binding" element
     */
    public void xsetPortBinding(final XmlString portBinding)
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlString target = null;
            // Same find-or-create, but it copies in a typed XmlString via set.
            target = (XmlString)get_store().find_element_user(PORTBINDING$0, 0);
            if (target == null)
            {
                target = (XmlString)get_store().add_element_user(PORTBINDING$0);
            }
            target.set(portBinding);
        }
    }
}
