/*
 * Gives access to a document whose root is a single unqualified binding-localname element holding
 * text. The text can be read and written as a Java String through SimpleValue or as an XmlString
 * object. Each path locks the monitor, checks the object is attached and touches only the first
 * matching element in the store. Getters return null when the element is missing, and setters
 * append it first in that case.
 */
package noNamespace.impl;

import noNamespace.BindingLocalnameDocument;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.XmlString;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * A document containing one "binding-localname" element.
 */
public class BindingLocalnameDocumentImpl extends XmlComplexContentImpl implements BindingLocalnameDocument
{
    
    /**
     * Store lookup key: the unqualified name binding-localname.
     */
    private static final javax.xml.namespace.QName BINDINGLOCALNAME$0 = 
        new javax.xml.namespace.QName("", "binding-localname");
    
    public BindingLocalnameDocumentImpl(SchemaType sType)
    {
        super(sType);
    }
    
    /**
     * Gets the "binding-localname" element
     */
    public String getBindingLocalname()
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            // Index 0: only the first binding-localname is read, even if the store holds more than
            // one.
            target = (SimpleValue)get_store().find_element_user(BINDINGLOCALNAME$0, 0);
            if (target == null)
            {
                return null;
            }
            return target.getStringValue();
        }
    }
    
    /**
     * Gets (as xml) the "binding-localname" element
     */
    public XmlString xgetBindingLocalname()
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlString target = null;
            target = (XmlString)get_store().find_element_user(BINDINGLOCALNAME$0, 0);
            // Returns the live element or null; changes made through it go straight into the
            // document.
            return target;
        }
    }
    
    /**
     * Sets the "binding-localname" element
     */
    public void setBindingLocalname(String bindingLocalname)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_element_user(BINDINGLOCALNAME$0, 0);
            if (target == null)
            {
                // Created on the first set, so a fresh document gains the element when a value is
                // first written, and later calls overwrite its text in place.
                target = (SimpleValue)get_store().add_element_user(BINDINGLOCALNAME$0);
            }
            target.setStringValue(bindingLocalname);
        }
    }
    
    /**
     * Sets (as xml) the "binding-localname" element
     */
    public void xsetBindingLocalname(XmlString bindingLocalname)
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlString target = null;
            target = (XmlString)get_store().find_element_user(BINDINGLOCALNAME$0, 0);
            if (target == null)
            {
                target = (XmlString)get_store().add_element_user(BINDINGLOCALNAME$0);
            }
            target.set(bindingLocalname);
        }
    }
}
