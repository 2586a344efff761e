/*
 * Binds a document whose root is one porttype element and, through the nested PorttypeImpl, the
 * two text children of a porttype. The outer class reads, sets or appends the root. The nested
 * class exposes its local-name child as String or XmlString and its namespace child as String or
 * XmlAnyURI. Every accessor holds the document monitor and checks that the object is still
 * attached before it searches the store by qualified name. Getters return null for a missing
 * element and never add one; setters append a child only when none is found, and addNewPorttype
 * always appends.
 */
package noNamespace.impl;

import javax.xml.namespace.QName;

import noNamespace.PorttypeDocument;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.XmlAnyURI;
import org.apache.xmlbeans.XmlString;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * A document containing one porttype
 * element (this is a global element).
 *
 * This is a complex type.
 */
public class PorttypeDocumentImpl extends XmlComplexContentImpl implements PorttypeDocument
{
    /**
     * Root element name with an empty namespace URI, so only an unqualified porttype element
     * matches.
     */
    private static final QName PORTTYPE_QNAME = new QName("", "porttype");

    /**
     * Passes the schema type to the base class; this class keeps no other per-instance state.
     */
    public PorttypeDocumentImpl(SchemaType sType)
    {
        super(sType);
    }

    /**
     * Gets the "porttype" element
     */
    @Override
    public PorttypeDocument.Porttype getPorttype()
    {
        synchronized (monitor())
        {
            check_orphaned();
            PorttypeDocument.Porttype target = null;
            // First porttype child only; a missing root gives null and the document is left
            // unchanged.
            target = (PorttypeDocument.Porttype) get_store().find_element_user(PORTTYPE_QNAME, 0);
            if (target == null)
            {
                return null;
            }
            // Returns the stored child itself, so edits through it change this document.
            return target;
        }
    }

    /**
     * Sets the "porttype" element
     */
    @Override
    public void setPorttype(PorttypeDocument.Porttype porttype)
    {
        synchronized (monitor())
        {
            check_orphaned();
            PorttypeDocument.Porttype target = null;
            // The lookup and the possible append happen under one lock, so concurrent setters
            // cannot both add a root.
            target = (PorttypeDocument.Porttype) get_store().find_element_user(PORTTYPE_QNAME, 0);
            if (target == null)
            {
                // Appended only when absent; a second setPorttype call rewrites the same element.
                target = (PorttypeDocument.Porttype) get_store().add_element_user(PORTTYPE_QNAME);
            }
            // Replaces the target's content with the argument's through XmlObject.set.
            target.set(porttype);
        }
    }

    /**
     * Appends and returns a new empty "porttype" element
     */
    @Override
    public PorttypeDocument.Porttype addNewPorttype()
    {
        synchronized (monitor())
        {
            check_orphaned();
            PorttypeDocument.Porttype target = null;
            // Always appends, so calling it after setPorttype or a previous addNewPorttype leaves
            // several porttype roots, and getPorttype returns the first.
            target = (PorttypeDocument.Porttype) get_store().add_element_user(PORTTYPE_QNAME);
            return target;
        }
    }
    /**
     * An XML porttype.
     *
     * This is a complex type.
     */
    public static class PorttypeImpl extends XmlComplexContentImpl implements PorttypeDocument.Porttype
    {
        /**
         * Name of the local-name child; its typed view is XmlString.
         */
        private static final QName PORTTYPELOCALNAME_QNAME = new QName("", "porttype-localname");
        /**
         * Name of the namespace child; its typed view is XmlAnyURI.
         */
        private static final QName PORTTYPENAMESPACE_QNAME = new QName("", "porttype-namespace");

        /**
         * The schema type goes to the base class, as in the outer constructor.
         */
        public PorttypeImpl(SchemaType sType)
        {
            super(sType);
        }

        /**
         * Gets the "porttype-localname" element
         */
        @Override
        public String getPorttypeLocalname()
        {
            synchronized (monitor())
            {
                // Throws for a detached porttype before the store is searched.
                check_orphaned();
                SimpleValue target = null;
                target = (SimpleValue) get_store().find_element_user(PORTTYPELOCALNAME_QNAME, 0);
                if (target == null)
                {
                    // A missing porttype-localname gives null, while a present one gives its text
                    // even when that text is empty.
                    return null;
                }
                return target.getStringValue();
            }
        }

        /**
         * Gets (as xml) the "porttype-localname" element
         */
        @Override
        public XmlString xgetPorttypeLocalname()
        {
            synchronized (monitor())
            {
                check_orphaned();
                XmlString target = null;
                target = (XmlString) get_store().find_element_user(PORTTYPELOCALNAME_QNAME, 0);
                // Returns the typed XmlString node, or null when absent; it is the stored node,
                // not a separate value.
                return target;
            }
        }

        /**
         * Sets the "porttype-localname" element
         */
        @Override
        public void setPorttypeLocalname(String porttypeLocalname)
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                // Find-or-append, so the first call creates porttype-localname and later calls
                // only rewrite its text.
                target = (SimpleValue) get_store().find_element_user(PORTTYPELOCALNAME_QNAME, 0);
                if (target == null)
                {
                    target = (SimpleValue) get_store().add_element_user(PORTTYPELOCALNAME_QNAME);
                }
                target.setStringValue(porttypeLocalname);
            }
        }

        /**
         * Sets (as xml) the "porttype-localname" element
         */
        @Override
        public void xsetPorttypeLocalname(XmlString porttypeLocalname)
        {
            synchronized (monitor())
            {
                check_orphaned();
                XmlString target = null;
                // Targets the same first child as setPorttypeLocalname; whichever runs last
                // decides the content.
                target = (XmlString) get_store().find_element_user(PORTTYPELOCALNAME_QNAME, 0);
                if (target == null)
                {
                    target = (XmlString) get_store().add_element_user(PORTTYPELOCALNAME_QNAME);
                }
                // Copies the argument's content into the target found or appended above.
                target.set(porttypeLocalname);
            }
        }

        /**
         * Gets the "porttype-namespace" element
         */
        @Override
        public String getPorttypeNamespace()
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                // Same first-child lookup for porttype-namespace; null when it is absent.
                target = (SimpleValue) get_store().find_element_user(PORTTYPENAMESPACE_QNAME, 0);
                if (target == null)
                {
                    return null;
                }
                return target.getStringValue();
            }
        }

        /**
         * Gets (as xml) the "porttype-namespace" element
         */
        @Override
        public XmlAnyURI xgetPorttypeNamespace()
        {
            synchronized (monitor())
            {
                check_orphaned();
                XmlAnyURI target = null;
                // Cast to XmlAnyURI because the namespace child's typed view is a URI.
                target = (XmlAnyURI) get_store().find_element_user(PORTTYPENAMESPACE_QNAME, 0);
                return target;
            }
        }

        /**
         * Sets the "porttype-namespace" element
         */
        @Override
        public void setPorttypeNamespace(String porttypeNamespace)
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                // Creates porttype-namespace only on the first write; later writes replace its
                // text.
                target = (SimpleValue) get_store().find_element_user(PORTTYPENAMESPACE_QNAME, 0);
                if (target == null)
                {
                    target = (SimpleValue) get_store().add_element_user(PORTTYPENAMESPACE_QNAME);
                }
                target.setStringValue(porttypeNamespace);
            }
        }

        /**
         * Sets (as xml) the "porttype-namespace" element
         */
        @Override
        public void xsetPorttypeNamespace(XmlAnyURI porttypeNamespace)
        {
            synchronized (monitor())
            {
                check_orphaned();
                XmlAnyURI target = null;
                // Shares its target with setPorttypeNamespace, so the two setters overwrite each
                // other.
                target = (XmlAnyURI) get_store().find_element_user(PORTTYPENAMESPACE_QNAME, 0);
                if (target == null)
                {
                    target = (XmlAnyURI) get_store().add_element_user(PORTTYPENAMESPACE_QNAME);
                }
                // Copies the URI value's content into the existing or newly appended child.
                target.set(porttypeNamespace);
            }
        }
    }
}
