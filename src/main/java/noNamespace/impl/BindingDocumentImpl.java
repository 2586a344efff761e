/*
 * Gives typed access to an XML document whose root is an unqualified binding element, and, through
 * the nested BindingImpl, to that element's children: binding-localname and binding-porttype as
 * strings, binding-namespace as an anyURI, and a complex operations element. Every accessor takes
 * the object's monitor lock, calls check_orphaned, then reads or writes through get_store(),
 * finding children by the QName constants. Getters look only at the first matching child and
 * return null when it is absent. Setters reuse that first child or append one, and addNew methods
 * always append.
 */
package noNamespace.impl;

import noNamespace.BindingDocument;
import noNamespace.OperationsDocument;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.XmlAnyURI;
import org.apache.xmlbeans.XmlString;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * A document containing one "binding" element.
 */
public class BindingDocumentImpl extends XmlComplexContentImpl implements BindingDocument
{
    /**
     * Store lookup key for the root: an empty namespace URI, so it matches only an unqualified
     * binding element.
     */
    private static final javax.xml.namespace.QName BINDING$0 = 
        new javax.xml.namespace.QName("", "binding");
    
    public BindingDocumentImpl(SchemaType sType)
    {
        // All state lives in the store reached through get_store(), so the constructor only hands
        // the schema type to the base class.
        super(sType);
    }
    
    /**
     * Gets the "binding" element
     */
    public BindingDocument.Binding getBinding()
    {
        // The lock covers the whole find-or-add sequence in the setters, so two threads locking
        // the same monitor cannot both find no child and both append one.
        synchronized (monitor())
        {
            // Runs before get_store() in each accessor, so a detached object is rejected before
            // the store is used.
            check_orphaned();
            BindingDocument.Binding target = null;
            // Index 0 means only the first binding child is seen; if addNewBinding has appended
            // more than one, the rest are ignored here.
            target = (BindingDocument.Binding)get_store().find_element_user(BINDING$0, 0);
            // A missing child gives null, which is passed on rather than creating an element, so
            // reading never changes the document.
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    /**
     * Sets the "binding" element
     */
    public void setBinding(BindingDocument.Binding binding)
    {
        synchronized (monitor())
        {
            check_orphaned();
            BindingDocument.Binding target = null;
            // Find-or-append: an existing first binding is reused, so repeated setBinding calls
            // leave a single element instead of adding one per call.
            target = (BindingDocument.Binding)get_store().find_element_user(BINDING$0, 0);
            if (target == null)
            {
                target = (BindingDocument.Binding)get_store().add_element_user(BINDING$0);
            }
            // The stored element is updated in place through set rather than swapped out, so a
            // reference a caller already holds from getBinding keeps pointing at the live element.
            target.set(binding);
        }
    }
    
    /**
     * Appends and returns a new empty "binding" element
     */
    public BindingDocument.Binding addNewBinding()
    {
        synchronized (monitor())
        {
            check_orphaned();
            BindingDocument.Binding target = null;
            // No lookup first: every call appends, so setBinding(x) followed by addNewBinding()
            // leaves two binding children, and getBinding still returns the first one, holding x's
            // content.
            target = (BindingDocument.Binding)get_store().add_element_user(BINDING$0);
            // The returned element is the live, empty child, so the caller fills it in place.
            return target;
        }
    }
    /**
     * An XML binding(@).
     *
     * This is a complex type.
     */
    public static class BindingImpl extends XmlComplexContentImpl implements BindingDocument.Binding
    {
        
        /**
         * Child element names, all unqualified; each getter and setter group below is keyed by one
         * of these.
         */
        private static final javax.xml.namespace.QName BINDINGLOCALNAME$0 = 
            new javax.xml.namespace.QName("", "binding-localname");
        private static final javax.xml.namespace.QName BINDINGNAMESPACE$2 = 
            new javax.xml.namespace.QName("", "binding-namespace");
        private static final javax.xml.namespace.QName BINDINGPORTTYPE$4 = 
            new javax.xml.namespace.QName("", "binding-porttype");
        private static final javax.xml.namespace.QName OPERATIONS$6 = 
            new javax.xml.namespace.QName("", "operations");
        
        public BindingImpl(SchemaType sType)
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
                // Read through SimpleValue, so the first binding-localname child's text comes back
                // as a Java String; null here means the child is absent.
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
                // Typed view of the same child that getBindingLocalname reads. No null check is
                // needed because a missing child already comes back as null, and a present one is
                // the live element, so editing it edits the document.
                target = (XmlString)get_store().find_element_user(BINDINGLOCALNAME$0, 0);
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
                    // Appended only when missing, so setting twice leaves one binding-localname
                    // whose text is the second value.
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
                    // Same find-or-append as setBindingLocalname, but the value comes from an
                    // XmlString object via set instead of from a Java String.
                    target = (XmlString)get_store().add_element_user(BINDINGLOCALNAME$0);
                }
                target.set(bindingLocalname);
            }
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
                target = (SimpleValue)get_store().find_element_user(BINDINGNAMESPACE$2, 0);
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
                // binding-namespace is typed as XmlAnyURI here, unlike the two XmlString children;
                // the String getter and setter go through SimpleValue and do not depend on that
                // type.
                target = (XmlAnyURI)get_store().find_element_user(BINDINGNAMESPACE$2, 0);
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
                target = (SimpleValue)get_store().find_element_user(BINDINGNAMESPACE$2, 0);
                if (target == null)
                {
                    target = (SimpleValue)get_store().add_element_user(BINDINGNAMESPACE$2);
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
                target = (XmlAnyURI)get_store().find_element_user(BINDINGNAMESPACE$2, 0);
                if (target == null)
                {
                    // Because xset takes an XmlAnyURI, the value reaches the store already typed
                    // as a URI rather than as plain text.
                    target = (XmlAnyURI)get_store().add_element_user(BINDINGNAMESPACE$2);
                }
                target.set(bindingNamespace);
            }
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
                target = (SimpleValue)get_store().find_element_user(BINDINGPORTTYPE$4, 0);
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
                target = (XmlString)get_store().find_element_user(BINDINGPORTTYPE$4, 0);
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
                // Same find-or-append as the other string children, keyed by binding-porttype, so
                // one call on an empty binding creates the child and later calls overwrite its
                // text.
                target = (SimpleValue)get_store().find_element_user(BINDINGPORTTYPE$4, 0);
                if (target == null)
                {
                    target = (SimpleValue)get_store().add_element_user(BINDINGPORTTYPE$4);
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
                target = (XmlString)get_store().find_element_user(BINDINGPORTTYPE$4, 0);
                if (target == null)
                {
                    target = (XmlString)get_store().add_element_user(BINDINGPORTTYPE$4);
                }
                target.set(bindingPorttype);
            }
        }
        
        /**
         * Gets the "operations" element
         */
        public OperationsDocument.Operations getOperations()
        {
            synchronized (monitor())
            {
                check_orphaned();
                OperationsDocument.Operations target = null;
                // Operations has no String form. Callers get the live element or null and edit it
                // directly.
                target = (OperationsDocument.Operations)get_store().find_element_user(OPERATIONS$6, 0);
                if (target == null)
                {
                    return null;
                }
                return target;
            }
        }
        
        /**
         * Sets the "operations" element
         */
        public void setOperations(OperationsDocument.Operations operations)
        {
            synchronized (monitor())
            {
                check_orphaned();
                OperationsDocument.Operations target = null;
                target = (OperationsDocument.Operations)get_store().find_element_user(OPERATIONS$6, 0);
                if (target == null)
                {
                    // Appended only when missing, so an existing operations element keeps its
                    // place and set then overwrites its content from the argument.
                    target = (OperationsDocument.Operations)get_store().add_element_user(OPERATIONS$6);
                }
                target.set(operations);
            }
        }
        
        /**
         * Appends and returns a new empty "operations" element
         */
        public OperationsDocument.Operations addNewOperations()
        {
            synchronized (monitor())
            {
                check_orphaned();
                OperationsDocument.Operations target = null;
                // Always appends: on a binding that already has operations this leaves two, and
                // getOperations and setOperations then reach only the first.
                target = (OperationsDocument.Operations)get_store().add_element_user(OPERATIONS$6);
                return target;
            }
        }
    }
}
