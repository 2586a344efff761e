/*
 * Maps a document whose root is porttypes, and the nested porttypes type that holds a porttype
 * child, onto XmlBeans store lookups. The outer class reads, replaces or appends the root element,
 * and PorttypesImpl does the same one level down for porttype. A caller builds a tree by going
 * from the document through addNewPorttypes to addNewPorttype. Every accessor holds the object's
 * monitor and checks that the object is still attached before it touches the store. Getters and
 * setters act only on the first matching element.
 */
package noNamespace.impl;

import javax.xml.namespace.QName;

import noNamespace.PorttypeDocument;
import noNamespace.PorttypesDocument;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * An XML document.
 *
 * This is a complex type.
 */
public class PorttypesDocumentImpl extends XmlComplexContentImpl implements PorttypesDocument {
    
    /**
     * Hands the schema type to the superclass, which ties this instance to that type.
     */
    public PorttypesDocumentImpl(final SchemaType sType) {
        super(sType);
    }
    
    /**
     * Unqualified key (empty namespace) for the root element.
     */
    private static final QName PORTTYPES$0 = new QName("", "porttypes");
    
    /**
     * Gets the "porttypes" element.
     */
    @Override
    @SuppressWarnings("unused")
    public PorttypesDocument.Porttypes getPorttypes() {
        synchronized (this.monitor()) {
            this.check_orphaned();
            PorttypesDocument.Porttypes target = null;
            // Returns the stored node itself, so edits through it change the document. It is null
            // when there is no porttypes element yet.
            target = (PorttypesDocument.Porttypes)this.get_store().find_element_user(PORTTYPES$0, 0);
            if (target == null) {
                return null;
            }
            return target;
        }
    }
    
    /**
     * Sets the "porttypes" element.
     */
    @Override
    public void setPorttypes(PorttypesDocument.Porttypes porttypes) {
        synchronized (this.monitor()) {
            this.check_orphaned();
            PorttypesDocument.Porttypes target = null;
            target = (PorttypesDocument.Porttypes)this.get_store().find_element_user(PORTTYPES$0, 0);
            // This replaces rather than appends: an existing first element is overwritten, and
            // only a document without one gets a new element before the copy.
            if (target == null) {
                target = (PorttypesDocument.Porttypes)this.get_store().add_element_user(PORTTYPES$0);
            }
            // set copies the argument's contents into the stored element, so the argument stays
            // separate from this document.
            target.set(porttypes);
        }
    }
    
    /**
     * Appends and returns a new empty "porttypes" element.
     */
    @Override
    @SuppressWarnings("unused")
    public PorttypesDocument.Porttypes addNewPorttypes() {
        synchronized (this.monitor()) {
            this.check_orphaned();
            PorttypesDocument.Porttypes target = null;
            // Always appends, even when a porttypes element already exists. Calling it twice
            // leaves two elements, and the getter and setter still reach only the first.
            target = (PorttypesDocument.Porttypes)this.get_store().add_element_user(PORTTYPES$0);
            return target;
        }
    }
    /**
     * An XML porttypes(@).
     *
     * This is a complex type.
     */
    public static class PorttypesImpl extends XmlComplexContentImpl implements PorttypesDocument.Porttypes {
        
        /**
         * Backs the porttypes element itself. Its accessors follow the same find-or-append pattern
         * as the outer class but act on porttype children under this node.
         */
        public PorttypesImpl(final SchemaType sType) {
            super(sType);
        }
        
        /**
         * Unqualified key for the porttype child.
         */
        private static final QName PORTTYPE$0 = new QName("", "porttype");
        
        /**
         * Gets the "porttype" element.
         */
        @Override
        public PorttypeDocument.Porttype getPorttype() {
            synchronized (this.monitor()) {
                this.check_orphaned();
                PorttypeDocument.Porttype target = null;
                // Returns the first porttype child, or null when this node has none.
                target = (PorttypeDocument.Porttype)this.get_store().find_element_user(PORTTYPE$0, 0);
                if (target == null) {
                    return null;
                }
                return target;
            }
        }
        
        /**
         * Sets the "porttype" element.
         */
        @Override
        public void setPorttype(PorttypeDocument.Porttype porttype) {
            synchronized (this.monitor()) {
                this.check_orphaned();
                PorttypeDocument.Porttype target = null;
                target = (PorttypeDocument.Porttype)this.get_store().find_element_user(PORTTYPE$0, 0);
                // When there is no porttype child, one is appended before the copy. Otherwise the
                // first one is overwritten.
                if (target == null) {
                    target = (PorttypeDocument.Porttype)this.get_store().add_element_user(PORTTYPE$0);
                }
                target.set(porttype);
            }
        }
        
        /**
         * Appends and returns a new empty "porttype" element.
         */
        @Override
        public PorttypeDocument.Porttype addNewPorttype() {
            synchronized (this.monitor()) {
                this.check_orphaned();
                PorttypeDocument.Porttype target = null;
                // Appends a further porttype child every time. Elements after the first are not
                // reached by getPorttype or setPorttype.
                target = (PorttypeDocument.Porttype)this.get_store().add_element_user(PORTTYPE$0);
                return target;
            }
        }
    }
}
