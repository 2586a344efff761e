/*
 * Gives access to a document whose root is a single unqualified binding-namespace element. Its
 * value can be handled as a Java String through SimpleValue or as a typed XmlAnyURI. Every method
 * locks the monitor, checks the object is attached and works on the first matching element in the
 * store. Reads return null when the element is absent, and writes append it first in that case.
 */
package noNamespace.impl;

import noNamespace.BindingNamespaceDocument;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.XmlAnyURI;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * A document containing one "binding-namespace" element.
 */
public class BindingNamespaceDocumentImpl extends XmlComplexContentImpl implements BindingNamespaceDocument
{
    
    /**
     * Store lookup key: the unqualified name binding-namespace.
     */
    private static final javax.xml.namespace.QName BINDINGNAMESPACE$0 = 
        new javax.xml.namespace.QName("", "binding-namespace");
    
    public BindingNamespaceDocumentImpl(SchemaType sType)
    {
        super(sType);
    }
    
    /**
     * Gets the "binding-namespace" element
     */
    public String getBindingNamespace()
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            // Index 0: only the first binding-namespace element counts for reads and writes.
            target = (SimpleValue)get_store().find_element_user(BINDINGNAMESPACE$0, 0);
            if (target == null)
            {
                return null;
            }
            return target.getStringValue();
        }
    }
    
    /**
     * Gets (as xml) the "binding-namespace" element
     */
    public XmlAnyURI xgetBindingNamespace()
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlAnyURI target = null;
            // The cast to XmlAnyURI gives the typed form of the element; null comes back unchanged
            // when it is absent.
            target = (XmlAnyURI)get_store().find_element_user(BINDINGNAMESPACE$0, 0);
            return target;
        }
    }
    
    /**
     * Sets the "binding-namespace" element
     */
    public void setBindingNamespace(String bindingNamespace)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_element_user(BINDINGNAMESPACE$0, 0);
            if (target == null)
            {
                // Appended only when no binding-namespace exists yet, so repeated sets keep one
                // element and the last value wins.
                target = (SimpleValue)get_store().add_element_user(BINDINGNAMESPACE$0);
            }
            target.setStringValue(bindingNamespace);
        }
    }
    
    /**
     * Sets (as xml) the "binding-namespace" element
     */
    public void xsetBindingNamespace(XmlAnyURI bindingNamespace)
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlAnyURI target = null;
            target = (XmlAnyURI)get_store().find_element_user(BINDINGNAMESPACE$0, 0);
            if (target == null)
            {
                target = (XmlAnyURI)get_store().add_element_user(BINDINGNAMESPACE$0);
            }
            // Writes an XmlAnyURI's content into the stored element through set, after the same
            // find-or-append step as the String setter.
            target.set(bindingNamespace);
        }
    }
}
