/*
 * Gives access to a document whose root is an unqualified bindings element and, through the nested
 * BindingsImpl, to that element's binding child. Both levels follow one pattern under the monitor
 * lock after check_orphaned. Get returns the first matching child or null, set reuses that child
 * or appends one and then updates it, and addNew always appends an empty child. BindingsImpl only
 * ever looks at index 0, so although addNewBinding can append several binding children, its getter
 * and setter reach only the first.
 */
package noNamespace.impl;

import noNamespace.BindingDocument;
import noNamespace.BindingsDocument;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * A document containing one "bindings" element.
 */
public class BindingsDocumentImpl extends XmlComplexContentImpl implements BindingsDocument
{
    
    /**
     * Store lookup key for the root: the unqualified name bindings.
     */
    private static final javax.xml.namespace.QName BINDINGS$0 = 
        new javax.xml.namespace.QName("", "bindings");
    
    public BindingsDocumentImpl(SchemaType sType)
    {
        super(sType);
    }
    
    /**
     * Gets the "bindings" element
     */
    public BindingsDocument.Bindings getBindings()
    {
        synchronized (monitor())
        {
            check_orphaned();
            BindingsDocument.Bindings target = null;
            // Only the first bindings root is read; null means none exists, and nothing is created
            // on read.
            target = (BindingsDocument.Bindings)get_store().find_element_user(BINDINGS$0, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    /**
     * Sets the "bindings" element
     */
    public void setBindings(BindingsDocument.Bindings bindings)
    {
        synchronized (monitor())
        {
            check_orphaned();
            BindingsDocument.Bindings target = null;
            // Find-or-append keeps a single bindings element across repeated calls, and set then
            // updates it in place.
            target = (BindingsDocument.Bindings)get_store().find_element_user(BINDINGS$0, 0);
            if (target == null)
            {
                target = (BindingsDocument.Bindings)get_store().add_element_user(BINDINGS$0);
            }
            target.set(bindings);
        }
    }
    
    /**
     * Appends and returns a new empty "bindings" element
     */
    public BindingsDocument.Bindings addNewBindings()
    {
        synchronized (monitor())
        {
            check_orphaned();
            BindingsDocument.Bindings target = null;
            // Appends every time without checking for an existing bindings element.
            target = (BindingsDocument.Bindings)get_store().add_element_user(BINDINGS$0);
            return target;
        }
    }
    /**
     * An XML bindings(@).
     *
     * This is a complex type.
     */
    public static class BindingsImpl extends XmlComplexContentImpl implements BindingsDocument.Bindings
    {
        
        /**
         * Name of the child looked up inside a bindings element; the same unqualified binding name
         * the binding document uses as its root.
         */
        private static final javax.xml.namespace.QName BINDING$0 = 
            new javax.xml.namespace.QName("", "binding");
        
        public BindingsImpl(SchemaType sType)
        {
            super(sType);
        }
        
        /**
         * Gets the "binding" element
         */
        public BindingDocument.Binding getBinding()
        {
            synchronized (monitor())
            {
                check_orphaned();
                BindingDocument.Binding target = null;
                // Reads index 0 only. With three binding children added through addNewBinding,
                // this still returns the first one.
                target = (BindingDocument.Binding)get_store().find_element_user(BINDING$0, 0);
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
                target = (BindingDocument.Binding)get_store().find_element_user(BINDING$0, 0);
                // Appends only when there is no binding child yet, so setBinding never grows the
                // list; use addNewBinding to add more.
                if (target == null)
                {
                    target = (BindingDocument.Binding)get_store().add_element_user(BINDING$0);
                }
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
                // Unconditional append of an empty binding, returned live so the caller can fill
                // it in place.
                target = (BindingDocument.Binding)get_store().add_element_user(BINDING$0);
                return target;
            }
        }
    }
}
