/*
 * Binds a document whose root is one ports element and, through the nested PortsImpl, the port
 * child inside it. Both levels follow one pattern: take the document monitor, check that the
 * object is still attached, then find the first child by qualified name or append a new one.
 * Getters never create elements and return null when the element is absent. The set methods reuse
 * the first matching child, while the addNew methods always append. Port values are typed as
 * PortDocument.Port, the interface that PortDocumentImpl.PortImpl implements.
 */
package noNamespace.impl;

import javax.xml.namespace.QName;

import noNamespace.PortDocument;
import noNamespace.PortsDocument;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * A document containing one ports
 * element (this is a global element).
 *
 * This is a complex type.
 */
public class PortsDocumentImpl extends XmlComplexContentImpl implements PortsDocument
{
    /**
     * Root element name with an empty namespace URI, so only an unqualified ports element matches.
     */
    private static final QName PORTS_QNAME = new QName("", "ports");

    public PortsDocumentImpl(SchemaType sType)
    {
        super(sType);
    }

    /**
     * Gets the "ports" element
     */
    @Override
    public PortsDocument.Ports getPorts()
    {
        synchronized (monitor())
        {
            check_orphaned();
            PortsDocument.Ports target = null;
            // Reads only the first ports child and returns null if it is absent, without adding
            // one.
            target = (PortsDocument.Ports) get_store().find_element_user(PORTS_QNAME, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }

    /**
     * Sets the "ports" element
     */
    @Override
    public void setPorts(PortsDocument.Ports ports)
    {
        synchronized (monitor())
        {
            check_orphaned();
            PortsDocument.Ports target = null;
            target = (PortsDocument.Ports) get_store().find_element_user(PORTS_QNAME, 0);
            if (target == null)
            {
                // Appended only when no ports child exists, so repeated setPorts calls rewrite a
                // single element.
                target = (PortsDocument.Ports) get_store().add_element_user(PORTS_QNAME);
            }
            // Replaces the stored element's content with the argument's content.
            target.set(ports);
        }
    }

    /**
     * Appends and returns a new empty "ports" element
     */
    @Override
    public PortsDocument.Ports addNewPorts()
    {
        synchronized (monitor())
        {
            check_orphaned();
            PortsDocument.Ports target = null;
            // Unconditional append: calling this twice leaves two ports roots, of which getPorts
            // sees only the first.
            target = (PortsDocument.Ports) get_store().add_element_user(PORTS_QNAME);
            return target;
        }
    }

    /**
     * An XML ports.
     *
     * This is a complex type.
     */
    public static class PortsImpl extends XmlComplexContentImpl implements PortsDocument.Ports
    {
        /**
         * Name of the port child inside ports; it has the same local name and empty namespace as
         * the root that PortDocumentImpl reads.
         */
        private static final QName PORT_QNAME = new QName("", "port");

        public PortsImpl(SchemaType sType)
        {
            super(sType);
        }

        /**
         * Gets the "port" element
         */
        @Override
        public PortDocument.Port getPort()
        {
            synchronized (monitor())
            {
                check_orphaned();
                PortDocument.Port target = null;
                // Only the first port is reachable here, even if addNewPort has added several.
                target = (PortDocument.Port) get_store().find_element_user(PORT_QNAME, 0);
                if (target == null)
                {
                    return null;
                }
                return target;
            }
        }

        /**
         * Sets the "port" element
         */
        @Override
        public void setPort(PortDocument.Port port)
        {
            synchronized (monitor())
            {
                check_orphaned();
                PortDocument.Port target = null;
                target = (PortDocument.Port) get_store().find_element_user(PORT_QNAME, 0);
                // Reuses the first port if there is one, so setPort never grows the list.
                if (target == null)
                {
                    target = (PortDocument.Port) get_store().add_element_user(PORT_QNAME);
                }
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
                // Appends after any existing port, whereas setPort reuses the first one.
                target = (PortDocument.Port) get_store().add_element_user(PORT_QNAME);
                return target;
            }
        }
    }
}
