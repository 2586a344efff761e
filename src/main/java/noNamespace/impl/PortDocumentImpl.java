/*
 * Maps a document whose root is one port element onto the XmlBeans store, so reading or writing a
 * Java property reads or writes the XML underneath. The outer class finds or creates that root by
 * qualified name, and the nested PortImpl does the same for the five text children of a port. Each
 * of those children can be reached as a plain String or as a typed XmlBeans value. Every accessor
 * takes the shared monitor, checks that the object is still attached, then asks the store for the
 * first child with the matching name, so no Java field holds state beyond those names. Setters
 * reuse the first matching child and append one only when none exists.
 */
package noNamespace.impl;

import javax.xml.namespace.QName;

import noNamespace.PortDocument;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.XmlAnyURI;
import org.apache.xmlbeans.XmlString;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * A document containing one port
 * element (this is a global element).
 *
 * This is a complex type.
 */
public class PortDocumentImpl extends XmlComplexContentImpl implements PortDocument
{
    /**
     * Qualified name of the root, with an empty namespace URI, so the store only matches a port
     * element that has no namespace; every accessor in the outer class looks the root up by this
     * name.
     */
    private static final QName PORT_QNAME = new QName("", "port");

    /**
     * Passes the schema type to the base class, which ties this value to its compiled schema
     * definition; nothing else is set up here.
     */
    public PortDocumentImpl(SchemaType sType)
    {
        super(sType);
    }

    /**
     * Gets the "port" element
     */
    public PortDocument.Port getPort()
    {
        // Takes the monitor shared by the document, so this lookup cannot interleave with another
        // thread changing the same tree.
        synchronized (monitor())
        {
            // Throws if this object has been removed from its document, so the store is never
            // searched from a detached value.
            check_orphaned();
            PortDocument.Port target = null;
            // Index 0 picks the first port child; if addNewPort has been called more than once,
            // the later elements are never returned here.
            target = (PortDocument.Port) get_store().find_element_user(PORT_QNAME, 0);
            // A missing element gives null rather than creating one, so reading never changes the
            // document.
            if (target == null)
            {
                return null;
            }
            // The returned object is the stored child itself, so changes made through it land in
            // this document.
            return target;
        }
    }

    /**
     * Sets the "port" element
     */
    @Override
    public void setPort(PortDocument.Port port)
    {
        // The find and the possible append must run under one lock; otherwise two threads could
        // both see no port and both append one.
        synchronized (monitor())
        {
            check_orphaned();
            PortDocument.Port target = null;
            target = (PortDocument.Port) get_store().find_element_user(PORT_QNAME, 0);
            // Find-then-add means a second setPort call overwrites the first port instead of
            // adding another.
            if (target == null)
            {
                target = (PortDocument.Port) get_store().add_element_user(PORT_QNAME);
            }
            // Replaces the stored child's content with the argument's through XmlObject.set, so
            // the element keeps its place in the document.
            target.set(port);
        }
    }

    /**
     * Appends and returns a new empty "port" element
     */
    @Override
    public PortDocument.Port addNewPort()
    {
        synchronized (monitor())
        {
            check_orphaned();
            PortDocument.Port target = null;
            // Always appends without looking for an existing port, so two calls leave two port
            // elements while getPort still returns the first.
            target = (PortDocument.Port) get_store().add_element_user(PORT_QNAME);
            // Returns the new, empty element so the caller can fill in its children through the
            // PortImpl setters.
            return target;
        }
    }
    /**
     * An XML port.
     *
     * This is a complex type.
     */
    public static class PortImpl extends XmlComplexContentImpl implements PortDocument.Port
    {
        /**
         * Names of the port's child elements, each with an empty namespace URI; every get/set pair
         * below works on the first child that matches one of them.
         */
        private static final QName PORTLOCALNAME_QNAME = new QName("", "port-localname");
        private static final QName PORTNAMESPACE_QNAME = new QName("", "port-namespace");
        /**
         * port-namespace and port-address are exposed as XmlAnyURI by the typed accessors; the
         * other three children are exposed as XmlString.
         */
        private static final QName PORTADDRESS_QNAME = new QName("", "port-address");
        private static final QName PORTBINDING_QNAME = new QName("", "port-binding");
        private static final QName PORTPORTTYPE_QNAME = new QName("", "port-porttype");

        /**
         * As in the outer constructor, the schema type goes to the base class and nothing else is
         * initialised.
         */
        public PortImpl(SchemaType sType)
        {
            super(sType);
        }

        /**
         * Gets the "port-localname" element
         */
        @Override
        public String getPortLocalname()
        {
            // Every accessor in this class locks the same monitor and checks attachment in that
            // order, because a detached object has no store to search.
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                target = (SimpleValue) get_store().find_element_user(PORTLOCALNAME_QNAME, 0);
                // A missing element yields null, while a present element yields its text even when
                // that text is empty.
                if (target == null)
                {
                    return null;
                }
                // Reads the text through the generic SimpleValue view; xgetPortLocalname returns
                // the typed view instead.
                return target.getStringValue();
            }
        }

        /**
         * Gets (as xml) the "port-localname" element
         */
        @Override
        public XmlString xgetPortLocalname()
        {
            synchronized (monitor())
            {
                check_orphaned();
                XmlString target = null;
                // Returns the typed XmlString child, or null when it is absent; the caller gets
                // the stored node and can inspect or change it in place.
                target = (XmlString) get_store().find_element_user(PORTLOCALNAME_QNAME, 0);
                return target;
            }
        }

        /**
         * Sets the "port-localname" element
         */
        @Override
        public void setPortLocalname(String portLocalname)
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                // Looks for an existing child first, so the first call creates port-localname and
                // later calls only replace its text.
                target = (SimpleValue) get_store().find_element_user(PORTLOCALNAME_QNAME, 0);
                if (target == null)
                {
                    target = (SimpleValue) get_store().add_element_user(PORTLOCALNAME_QNAME);
                }
                target.setStringValue(portLocalname);
            }
        }

        /**
         * Sets (as xml) the "port-localname" element
         */
        @Override
        public void xsetPortLocalname(XmlString portLocalname)
        {
            synchronized (monitor())
            {
                check_orphaned();
                XmlString target = null;
                // This setter and setPortLocalname both target the same first child, so whichever
                // runs last decides its content.
                target = (XmlString) get_store().find_element_user(PORTLOCALNAME_QNAME, 0);
                if (target == null)
                {
                    target = (XmlString) get_store().add_element_user(PORTLOCALNAME_QNAME);
                }
                // Copies the argument's content into the existing or newly appended child.
                target.set(portLocalname);
            }
        }

        /**
         * Gets the "port-namespace" element
         */
        @Override
        public String getPortNamespace()
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                // Same first-child lookup as the local name; a missing port-namespace gives null.
                target = (SimpleValue) get_store().find_element_user(PORTNAMESPACE_QNAME, 0);
                if (target == null)
                {
                    return null;
                }
                return target.getStringValue();
            }
        }

        /**
         * Gets (as xml) the "port-namespace" element
         */
        @Override
        public XmlAnyURI xgetPortNamespace()
        {
            synchronized (monitor())
            {
                check_orphaned();
                XmlAnyURI target = null;
                // Cast to XmlAnyURI rather than XmlString, because the typed view of the namespace
                // child is a URI.
                target = (XmlAnyURI) get_store().find_element_user(PORTNAMESPACE_QNAME, 0);
                return target;
            }
        }

        /**
         * Sets the "port-namespace" element
         */
        @Override
        public void setPortNamespace(String portNamespace)
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                // Creates port-namespace on the first call and rewrites its text on later calls,
                // so at most one child is ever added by this method.
                target = (SimpleValue) get_store().find_element_user(PORTNAMESPACE_QNAME, 0);
                if (target == null)
                {
                    target = (SimpleValue) get_store().add_element_user(PORTNAMESPACE_QNAME);
                }
                target.setStringValue(portNamespace);
            }
        }

        /**
         * Sets (as xml) the "port-namespace" element
         */
        @Override
        public void xsetPortNamespace(XmlAnyURI portNamespace)
        {
            synchronized (monitor())
            {
                check_orphaned();
                XmlAnyURI target = null;
                // Shares its target with setPortNamespace; whichever of the two runs last sets the
                // value.
                target = (XmlAnyURI) get_store().find_element_user(PORTNAMESPACE_QNAME, 0);
                if (target == null)
                {
                    target = (XmlAnyURI) get_store().add_element_user(PORTNAMESPACE_QNAME);
                }
                target.set(portNamespace);
            }
        }

        /**
         * Gets the "port-address" element
         */
        @Override
        public String getPortAddress()
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                // Returns null when port-address is absent, without adding the element.
                target = (SimpleValue) get_store().find_element_user(PORTADDRESS_QNAME, 0);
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
        @Override
        public XmlAnyURI xgetPortAddress()
        {
            synchronized (monitor())
            {
                check_orphaned();
                XmlAnyURI target = null;
                // Typed as XmlAnyURI, like the namespace child.
                target = (XmlAnyURI) get_store().find_element_user(PORTADDRESS_QNAME, 0);
                return target;
            }
        }

        /**
         * Sets the "port-address" element
         */
        @Override
        public void setPortAddress(String portAddress)
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                // Find-or-append, so repeated calls rewrite one port-address child.
                target = (SimpleValue) get_store().find_element_user(PORTADDRESS_QNAME, 0);
                if (target == null)
                {
                    target = (SimpleValue) get_store().add_element_user(PORTADDRESS_QNAME);
                }
                target.setStringValue(portAddress);
            }
        }

        /**
         * Sets (as xml) the "port-address" element
         */
        @Override
        public void xsetPortAddress(XmlAnyURI portAddress)
        {
            synchronized (monitor())
            {
                check_orphaned();
                XmlAnyURI target = null;
                // The typed setter writes the same first child that setPortAddress uses.
                target = (XmlAnyURI) get_store().find_element_user(PORTADDRESS_QNAME, 0);
                if (target == null)
                {
                    target = (XmlAnyURI) get_store().add_element_user(PORTADDRESS_QNAME);
                }
                target.set(portAddress);
            }
        }

        /**
         * Gets the "port-binding" element
         */
        @Override
        public String getPortBinding()
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                // port-binding is read as text here; its typed view is XmlString.
                target = (SimpleValue) get_store().find_element_user(PORTBINDING_QNAME, 0);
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
        @Override
        public XmlString xgetPortBinding()
        {
            synchronized (monitor())
            {
                check_orphaned();
                XmlString target = null;
                target = (XmlString) get_store().find_element_user(PORTBINDING_QNAME, 0);
                return target;
            }
        }

        /**
         * Sets the "port-binding" element
         */
        @Override
        public void setPortBinding(String portBinding)
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                // Appends port-binding only when none exists, then replaces its text.
                target = (SimpleValue) get_store().find_element_user(PORTBINDING_QNAME, 0);
                if (target == null)
                {
                    target = (SimpleValue) get_store().add_element_user(PORTBINDING_QNAME);
                }
                target.setStringValue(portBinding);
            }
        }

        /**
         * Sets (as xml) the "port-binding" element
         */
        @Override
        public void xsetPortBinding(XmlString portBinding)
        {
            synchronized (monitor())
            {
                check_orphaned();
                XmlString target = null;
                // Same target as setPortBinding; the last write wins.
                target = (XmlString) get_store().find_element_user(PORTBINDING_QNAME, 0);
                if (target == null)
                {
                    target = (XmlString) get_store().add_element_user(PORTBINDING_QNAME);
                }
                target.set(portBinding);
            }
        }

        /**
         * Gets the "port-porttype" element
         */
        @Override
        public String getPortPorttype()
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                // The last of the five children follows the same find-first, null-if-missing
                // pattern.
                target = (SimpleValue) get_store().find_element_user(PORTPORTTYPE_QNAME, 0);
                if (target == null)
                {
                    return null;
                }
                return target.getStringValue();
            }
        }

        /**
         * Gets (as xml) the "port-porttype" element
         */
        @Override
        public XmlString xgetPortPorttype()
        {
            synchronized (monitor())
            {
                check_orphaned();
                XmlString target = null;
                target = (XmlString) get_store().find_element_user(PORTPORTTYPE_QNAME, 0);
                return target;
            }
        }

        /**
         * Sets the "port-porttype" element
         */
        @Override
        public void setPortPorttype(String portPorttype)
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                // Creates port-porttype on the first write only; later writes change its text.
                target = (SimpleValue) get_store().find_element_user(PORTPORTTYPE_QNAME, 0);
                if (target == null)
                {
                    target = (SimpleValue) get_store().add_element_user(PORTPORTTYPE_QNAME);
                }
                target.setStringValue(portPorttype);
            }
        }

        /**
         * Sets (as xml) the "port-porttype" element
         */
        @Override
        public void xsetPortPorttype(XmlString portPorttype)
        {
            synchronized (monitor())
            {
                check_orphaned();
                XmlString target = null;
                // Typed setter for the same child; content is copied from the XmlString argument.
                target = (XmlString) get_store().find_element_user(PORTPORTTYPE_QNAME, 0);
                if (target == null)
                {
                    target = (XmlString) get_store().add_element_user(PORTPORTTYPE_QNAME);
                }
                // Copies the argument's content into the target found or appended above.
                target.set(portPorttype);
            }
        }
    }
}
