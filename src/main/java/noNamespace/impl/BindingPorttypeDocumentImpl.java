/*
 * Gives access to a document whose root is a single unqualified binding-porttype element holding
 * text. The String accessors go through SimpleValue and the x-prefixed ones through XmlString.
 * Every method locks the monitor, calls check_orphaned and acts on the first matching element in
 * the store. Getters return null when the element is missing, and setters create it first in that
 * case.
 */
package noNamespace.impl;

import noNamespace.BindingPorttypeDocument;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.XmlString;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * A document containing one "binding-porttype" element.
 */
public class BindingPorttypeDocumentImpl extends XmlComplexContentImpl implements BindingPorttypeDocument
{
    
    /**
     * Store lookup key: the unqualified name binding-porttype.
     */
    private static final javax.xml.namespace.QName BINDINGPORTTYPE$0 = 
        new javax.xml.namespace.QName("", "binding-porttype");
    
    public BindingPorttypeDocumentImpl(SchemaType sType)
    {
        super(sType);
    }
    
    /**
     * Gets the "binding-porttype" element
     */
    public String getBindingPorttype()
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            // Index 0: any later binding-porttype elements are never read here.
            target = (SimpleValue)get_store().find_element_user(BINDINGPORTTYPE$0, 0);
            if (target == null)
            {
                return null;
            }
            return target.getStringValue();
        }
    }
    
    /**
     * Gets (as xml) the "binding-porttype" element
     */
    public XmlString xgetBindingPorttype()
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlString target = null;
            target = (XmlString)get_store().find_element_user(BINDINGPORTTYPE$0, 0);
            // Returns the live typed element, or null when absent; editing it changes the
            // document.
            return target;
        }
    }
    
    /**
     * Sets the "binding-porttype" element
     */
    public void setBindingPorttype(String bindingPorttype)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_element_user(BINDINGPORTTYPE$0, 0);
            if (target == null)
            {
                // The find-then-append step keeps one element: the first set creates it and later
                // sets overwrite its text.
                target = (SimpleValue)get_store().add_element_user(BINDINGPORTTYPE$0);
            }
            target.setStringValue(bindingPorttype);
        }
    }
    
    /**
     * Sets (as xml) the "binding-porttype" element
     */
    public void xsetBindingPorttype(XmlString bindingPorttype)
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlString target = null;
            target = (XmlString)get_store().find_element_user(BINDINGPORTTYPE$0, 0);
            if (target == null)
            {
                target = (XmlString)get_store().add_element_user(BINDINGPORTTYPE$0);
            }
            // Same find-or-append, but the value is taken from an XmlString object via set.
            target.set(bindingPorttype);
        }
    }
}
