/*
 * Gives access to a document whose root is an unqualified fault element and, through the nested
 * FaultImpl, to that element's type child, a text value. Accessors lock the monitor, call
 * check_orphaned and then use the store from get_store(), always at index 0 for single children.
 * Getters return null for a missing element, setters append one first when needed, and addNewFault
 * appends unconditionally.
 */
package noNamespace.impl;

import noNamespace.FaultDocument;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.XmlString;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * A document containing one "fault" element.
 */
public class FaultDocumentImpl extends XmlComplexContentImpl implements FaultDocument
{
    
    /**
     * Store lookup key for the root: the unqualified name fault.
     */
    private static final javax.xml.namespace.QName FAULT$0 = 
        new javax.xml.namespace.QName("", "fault");
    
    public FaultDocumentImpl(SchemaType sType)
    {
        super(sType);
    }
    
    /**
     * Gets the "fault" element
     */
    public FaultDocument.Fault getFault()
    {
        synchronized (monitor())
        {
            check_orphaned();
            FaultDocument.Fault target = null;
            // Only the first fault root is seen; null is returned as is, so reading does not add
            // an element.
            target = (FaultDocument.Fault)get_store().find_element_user(FAULT$0, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    /**
     * Sets the "fault" element
     */
    public void setFault(FaultDocument.Fault fault)
    {
        synchronized (monitor())
        {
            check_orphaned();
            FaultDocument.Fault target = null;
            target = (FaultDocument.Fault)get_store().find_element_user(FAULT$0, 0);
            if (target == null)
            {
                // Created only when absent, so repeated setFault calls keep one element, which set
                // then updates from the argument.
                target = (FaultDocument.Fault)get_store().add_element_user(FAULT$0);
            }
            target.set(fault);
        }
    }
    
    /**
     * Appends and returns a new empty "fault" element
     */
    public FaultDocument.Fault addNewFault()
    {
        synchronized (monitor())
        {
            check_orphaned();
            FaultDocument.Fault target = null;
            // Always appends: after setFault(x) then addNewFault(), two fault roots exist and
            // getFault still returns the first one.
            target = (FaultDocument.Fault)get_store().add_element_user(FAULT$0);
            return target;
        }
    }
    /**
     * An XML fault(@).
     *
     * This is a complex type.
     */
    public static class FaultImpl extends XmlComplexContentImpl implements FaultDocument.Fault
    {
        
        /**
         * Name of the text child held inside a fault element.
         */
        private static final javax.xml.namespace.QName TYPE$0 = 
            new javax.xml.namespace.QName("", "type");
        
        public FaultImpl(SchemaType sType)
        {
            super(sType);
        }
        
        /**
         * Gets the "type" element
         */
        public String getType()
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                // The first type child's text comes back as a String through SimpleValue; null
                // means the child is absent.
                target = (SimpleValue)get_store().find_element_user(TYPE$0, 0);
                if (target == null)
                {
                    return null;
                }
                return target.getStringValue();
            }
        }
        
        /**
         * Gets (as xml) the "type" element
         */
        public XmlString xgetType()
        {
            synchronized (monitor())
            {
                check_orphaned();
                XmlString target = null;
                // Typed XmlString view of the same child, or null; the live element is returned,
                // so edits to it change the document.
                target = (XmlString)get_store().find_element_user(TYPE$0, 0);
                return target;
            }
        }
        
        /**
         * Sets the "type" element
         */
        public void setType(String type)
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                target = (SimpleValue)get_store().find_element_user(TYPE$0, 0);
                if (target == null)
                {
                    // First set creates the type child and later sets overwrite its text, so there
                    // is never more than one from this path.
                    target = (SimpleValue)get_store().add_element_user(TYPE$0);
                }
                target.setStringValue(type);
            }
        }
        
        /**
         * Sets (as xml) the "type" element
         */
        public void xsetType(XmlString type)
        {
            synchronized (monitor())
            {
                check_orphaned();
                XmlString target = null;
                target = (XmlString)get_store().find_element_user(TYPE$0, 0);
                if (target == null)
                {
                    // Same find-or-append as setType, with the value taken from an XmlString
                    // object via set.
                    target = (XmlString)get_store().add_element_user(TYPE$0);
                }
                target.set(type);
            }
        }
    }
}
