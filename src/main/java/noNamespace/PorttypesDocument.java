/*
 * Binds an XML document whose root is a porttypes element to typed Java objects through Apache
 * XMLBeans, in two layers: the outer document and the nested Porttypes element type. Each layer
 * has its own SchemaType, resolved from the same named compiled type system. The document exposes
 * its porttypes child through get, set and addNew accessors, and Porttypes exposes a single
 * porttype child the same way. Only the outer Factory parses input. The nested Factory just
 * creates empty Porttypes objects, which a caller fills and then hands to setPorttypes, while
 * addNewPorttypes builds the child in place.
 */
package noNamespace;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;

import javax.xml.stream.XMLStreamReader;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;
import org.apache.xmlbeans.xml.stream.XMLInputStream;
import org.apache.xmlbeans.xml.stream.XMLStreamException;
import org.w3c.dom.Node;

/**
 * An XML document holding a single "porttypes" element.
 */
public interface PorttypesDocument extends XmlObject {
    /**
     * Looked up once, on first use of the interface, from the named type system through this
     * interface's class loader. Every outer Factory method passes this constant, so the objects it
     * creates and parses are of the document type, not the element type declared below.
     */
    public static final SchemaType type = (SchemaType) XmlBeans.typeSystemForClassLoader(PorttypesDocument.class.getClassLoader(),
            "schemaorg_apache_xmlbeans.system.s7F3C7BF61669F4AC60C0BD19FA8D7828").resolveHandle("porttypes583fdoctype");

    /**
     * The "porttypes" element.
     */
    public interface Porttypes extends XmlObject {
        /**
         * The element type is resolved by its own handle so that Porttypes objects can be created
         * on their own. It names the same type system as the document constant above.
         */
        public static final SchemaType type = (SchemaType) XmlBeans
                .typeSystemForClassLoader(PorttypesDocument.Porttypes.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.s7F3C7BF61669F4AC60C0BD19FA8D7828")
                .resolveHandle("porttypes9153elemtype");

        /**
         * Gets the "porttype" element
         */
        PorttypeDocument.Porttype getPorttype();

        /**
         * Sets the "porttype" element
         */
        void setPorttype(PorttypeDocument.Porttype porttype);

        /**
         * Appends and returns a new empty "porttype" element
         */
        PorttypeDocument.Porttype addNewPorttype();

        /**
         * This nested factory only creates instances and has no parse methods, so Porttypes read
         * from input always come through the outer document Factory.
         */
        final class Factory {
            /**
             * Creates a new, empty Porttypes through the context type loader with default options;
             * it is not part of any document until passed to a setter such as setPorttypes.
             */
            public static PorttypesDocument.Porttypes newInstance() {
                return (PorttypesDocument.Porttypes) XmlBeans.getContextTypeLoader().newInstance(PorttypesDocument.Porttypes.type, null);
            }

            /**
             * Same, but with caller-supplied XmlOptions.
             */
            public static PorttypesDocument.Porttypes newInstance(XmlOptions options) {
                return (PorttypesDocument.Porttypes) XmlBeans.getContextTypeLoader().newInstance(PorttypesDocument.Porttypes.type, options);
            }

            private Factory() {
            } // No instance of this class allowed
        }
    }

    /**
     * Gets the "porttypes" element
     */
    PorttypesDocument.Porttypes getPorttypes();

    /**
     * Sets the "porttypes" element
     */
    void setPorttypes(PorttypesDocument.Porttypes porttypes);

    /**
     * Appends and returns a new empty "porttypes" element
     */
    PorttypesDocument.Porttypes addNewPorttypes();

    /**
     * A factory class with static methods for creating instances
     * of this document type.
     */

    public static final class Factory {
        /**
         * Creates an empty document whose porttypes child still has to be supplied, for example
         * with addNewPorttypes or setPorttypes.
         */
        public static PorttypesDocument newInstance() {
            return (PorttypesDocument) XmlBeans.getContextTypeLoader().newInstance(PorttypesDocument.type, null);
        }

        /**
         * Options variant of the empty-document constructor.
         */
        public static PorttypesDocument newInstance(XmlOptions options) {
            return (PorttypesDocument) XmlBeans.getContextTypeLoader().newInstance(PorttypesDocument.type, options);
        }

        /**
         * @param xmlAsString the string value to parse
         */
        public static PorttypesDocument parse(String xmlAsString) throws XmlException {
            // Parses the string against PorttypesDocument.type with default options, and casts the
            // loader's result to this interface.
            return (PorttypesDocument) XmlBeans.getContextTypeLoader().parse(xmlAsString, PorttypesDocument.type, null);
        }

        /**
         * Each parse overload has this paired form, and the one-argument version just passes null
         * options.
         */
        public static PorttypesDocument parse(String xmlAsString, XmlOptions options) throws XmlException {
            return (PorttypesDocument) XmlBeans.getContextTypeLoader().parse(xmlAsString, PorttypesDocument.type, options);
        }

        /**
         * @param file the file from which to load an xml document
         */
        public static PorttypesDocument parse(File file) throws XmlException, IOException {
            // Reading from a file adds IOException to the XmlException raised for XML that can't
            // be parsed.
            return (PorttypesDocument) XmlBeans.getContextTypeLoader().parse(file, PorttypesDocument.type, null);
        }

        public static PorttypesDocument parse(File file, XmlOptions options) throws XmlException, IOException {
            return (PorttypesDocument) XmlBeans.getContextTypeLoader().parse(file, PorttypesDocument.type, options);
        }

        /**
         * The resource is fetched from the URL before parsing, so network or I/O failures arrive
         * as IOException.
         */
        public static PorttypesDocument parse(java.net.URL u) throws XmlException, IOException {
            return (PorttypesDocument) XmlBeans.getContextTypeLoader().parse(u, PorttypesDocument.type, null);
        }

        public static PorttypesDocument parse(java.net.URL u, XmlOptions options) throws XmlException, IOException {
            return (PorttypesDocument) XmlBeans.getContextTypeLoader().parse(u, PorttypesDocument.type, options);
        }

        /**
         * Byte input, where the parser works out the character encoding.
         */
        public static PorttypesDocument parse(InputStream is) throws XmlException, IOException {
            return (PorttypesDocument) XmlBeans.getContextTypeLoader().parse(is, PorttypesDocument.type, null);
        }

        public static PorttypesDocument parse(InputStream is, XmlOptions options) throws XmlException, IOException {
            return (PorttypesDocument) XmlBeans.getContextTypeLoader().parse(is, PorttypesDocument.type, options);
        }

        /**
         * Character input, already decoded by the Reader.
         */
        public static PorttypesDocument parse(Reader r) throws XmlException, IOException {
            return (PorttypesDocument) XmlBeans.getContextTypeLoader().parse(r, PorttypesDocument.type, null);
        }

        public static PorttypesDocument parse(Reader r, XmlOptions options) throws XmlException, IOException {
            return (PorttypesDocument) XmlBeans.getContextTypeLoader().parse(r, PorttypesDocument.type, options);
        }

        /**
         * StAX input; only XmlException is declared here.
         */
        public static PorttypesDocument parse(XMLStreamReader sr) throws XmlException {
            return (PorttypesDocument) XmlBeans.getContextTypeLoader().parse(sr, PorttypesDocument.type, null);
        }

        public static PorttypesDocument parse(XMLStreamReader sr, XmlOptions options) throws XmlException {
            return (PorttypesDocument) XmlBeans.getContextTypeLoader().parse(sr, PorttypesDocument.type, options);
        }

        /**
         * Wraps the content of an existing DOM node as this document type.
         */
        public static PorttypesDocument parse(Node node) throws XmlException {
            return (PorttypesDocument) XmlBeans.getContextTypeLoader().parse(node, PorttypesDocument.type, null);
        }

        public static PorttypesDocument parse(Node node, XmlOptions options) throws XmlException {
            return (PorttypesDocument) XmlBeans.getContextTypeLoader().parse(node, PorttypesDocument.type, options);
        }

        /**
         * Input from XMLBeans' own stream type, which adds XMLStreamException.
         */
        public static PorttypesDocument parse(XMLInputStream xis) throws XmlException, XMLStreamException {
            return (PorttypesDocument) XmlBeans.getContextTypeLoader().parse(xis, PorttypesDocument.type, null);
        }

        public static PorttypesDocument parse(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException {
            return (PorttypesDocument) XmlBeans.getContextTypeLoader().parse(xis, PorttypesDocument.type, options);
        }

        /**
         * Returns a stream that validates the wrapped events against the document type as they
         * pass, instead of building an object.
         */
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis) throws XmlException, XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, PorttypesDocument.type, null);
        }

        /**
         * Options variant of the validating wrapper.
         */
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, PorttypesDocument.type, options);
        }

        /**
         * The constructor is private so that Factory is used only through its static methods.
         */
        private Factory() {
        }
    }
}
