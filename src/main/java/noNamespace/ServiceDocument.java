/*
 * Binds an XML document whose root is a service element to typed Java objects through Apache
 * XMLBeans. The nested Service type carries three simple values: a name as a schema string, and a
 * namespace and a WSDL location as anyURI. Each of these is reachable both as a plain String and
 * as its XMLBeans type, and a ports child is handled through get, set and addNew. The document and
 * Service both take their SchemaType from the same compiled type system. The outer Factory creates
 * or parses whole documents, while the nested Factory only creates empty Service objects to be
 * attached with setService.
 */
package noNamespace;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;

import javax.xml.stream.XMLStreamReader;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlAnyURI;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;
import org.apache.xmlbeans.XmlString;
import org.apache.xmlbeans.xml.stream.XMLInputStream;
import org.apache.xmlbeans.xml.stream.XMLStreamException;
import org.w3c.dom.Node;

/**
 * An XML document holding a single "service" element.
 */
public interface ServiceDocument extends XmlObject {
    /**
     * Resolved once, on first initialization of the interface, through this interface's class
     * loader. Every outer Factory call passes it, so parsed and created objects are of this
     * document type.
     */
    public static final SchemaType type = (SchemaType) XmlBeans
            .typeSystemForClassLoader(ServiceDocument.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.s7F3C7BF61669F4AC60C0BD19FA8D7828")
            .resolveHandle("servicef41cdoctype");

    /**
     * The "service" element.
     */
    public interface Service extends XmlObject {
        /**
         * The element-level type gets its own handle in the same type system, which lets Service
         * objects exist apart from a document.
         */
        public static final SchemaType type = (SchemaType) XmlBeans
                .typeSystemForClassLoader(ServiceDocument.Service.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.s7F3C7BF61669F4AC60C0BD19FA8D7828")
                .resolveHandle("servicebe0delemtype");

        /**
         * Gets the "name" element
         */
        String getName();

        /**
         * Gets (as xml) the "name" element
         */
        XmlString xgetName();

        /**
         * Sets the "name" element
         */
        void setName(String name);

        /**
         * Sets (as xml) the "name" element
         */
        void xsetName(XmlString name);

        /**
         * Gets the "namespace" element
         */
        String getNamespace();

        /**
         * Gets (as xml) the "namespace" element
         */
        XmlAnyURI xgetNamespace();

        /**
         * Sets the "namespace" element
         */
        void setNamespace(String namespace);

        /**
         * Sets (as xml) the "namespace" element
         */
        void xsetNamespace(XmlAnyURI namespace);

        /**
         * Gets the "service-wsdl-location" element
         */
        String getServiceWsdlLocation();

        /**
         * Gets (as xml) the "service-wsdl-location" element
         */
        XmlAnyURI xgetServiceWsdlLocation();

        /**
         * Sets the "service-wsdl-location" element
         */
        void setServiceWsdlLocation(String serviceWsdlLocation);

        /**
         * Sets (as xml) the "service-wsdl-location" element
         */
        void xsetServiceWsdlLocation(XmlAnyURI serviceWsdlLocation);

        /**
         * Gets the "ports" element
         */
        PortsDocument.Ports getPorts();

        /**
         * Sets the "ports" element
         */
        void setPorts(PortsDocument.Ports ports);

        /**
         * Appends and returns a new empty "ports" element
         */
        PortsDocument.Ports addNewPorts();

        /**
         * Offers only creation and no parsing, so a Service read from input is reached through
         * ServiceDocument.Factory and getService.
         */
        final class Factory {
            /**
             * Returns a new, empty Service with default options; its name, namespace, WSDL
             * location and ports all still need setting before it carries any data.
             */
            public static ServiceDocument.Service newInstance() {
                return (ServiceDocument.Service) XmlBeans.getContextTypeLoader().newInstance(ServiceDocument.Service.type, null);
            }

            /**
             * Same, but with caller-supplied XmlOptions.
             */
            public static ServiceDocument.Service newInstance(XmlOptions options) {
                return (ServiceDocument.Service) XmlBeans.getContextTypeLoader().newInstance(ServiceDocument.Service.type, options);
            }

            private Factory() {
            } // No instance of this class allowed
        }
    }

    /**
     * Gets the "service" element
     */
    ServiceDocument.Service getService();

    /**
     * Sets the "service" element
     */
    void setService(ServiceDocument.Service service);

    /**
     * Appends and returns a new empty "service" element
     */
    ServiceDocument.Service addNewService();

    /**
     * A factory class with static methods for creating instances
     * of this document type.
     */

    public static final class Factory {
        /**
         * Creates an empty document, which has no service element to read until one is set or
         * created with addNewService.
         */
        public static ServiceDocument newInstance() {
            return (ServiceDocument) XmlBeans.getContextTypeLoader().newInstance(ServiceDocument.type, null);
        }

        /**
         * Options variant of the empty-document constructor.
         */
        public static ServiceDocument newInstance(XmlOptions options) {
            return (ServiceDocument) XmlBeans.getContextTypeLoader().newInstance(ServiceDocument.type, options);
        }

        /**
         * @param xmlAsString the string value to parse
         */
        public static ServiceDocument parse(String xmlAsString) throws XmlException {
            // Parses the string against ServiceDocument.type with default options, then casts the
            // loader's result; syntax errors surface as XmlException.
            return (ServiceDocument) XmlBeans.getContextTypeLoader().parse(xmlAsString, ServiceDocument.type, null);
        }

        /**
         * The options form that the one-argument parse delegates to by passing null instead.
         */
        public static ServiceDocument parse(String xmlAsString, XmlOptions options) throws XmlException {
            return (ServiceDocument) XmlBeans.getContextTypeLoader().parse(xmlAsString, ServiceDocument.type, options);
        }

        /**
         * @param file the file from which to load an xml document
         */
        public static ServiceDocument parse(File file) throws XmlException, IOException {
            // File input, which can fail with IOException as well as XmlException.
            return (ServiceDocument) XmlBeans.getContextTypeLoader().parse(file, ServiceDocument.type, null);
        }

        /**
         * Options variant of the file parse.
         */
        public static ServiceDocument parse(File file, XmlOptions options) throws XmlException, IOException {
            return (ServiceDocument) XmlBeans.getContextTypeLoader().parse(file, ServiceDocument.type, options);
        }

        /**
         * Loads the resource named by the URL and parses it, so failures reaching it show up as
         * IOException.
         */
        public static ServiceDocument parse(java.net.URL u) throws XmlException, IOException {
            return (ServiceDocument) XmlBeans.getContextTypeLoader().parse(u, ServiceDocument.type, null);
        }

        /**
         * Options variant of the URL parse.
         */
        public static ServiceDocument parse(java.net.URL u, XmlOptions options) throws XmlException, IOException {
            return (ServiceDocument) XmlBeans.getContextTypeLoader().parse(u, ServiceDocument.type, options);
        }

        /**
         * Byte input, leaving encoding detection to the parser.
         */
        public static ServiceDocument parse(InputStream is) throws XmlException, IOException {
            return (ServiceDocument) XmlBeans.getContextTypeLoader().parse(is, ServiceDocument.type, null);
        }

        /**
         * Options variant of the byte-stream parse.
         */
        public static ServiceDocument parse(InputStream is, XmlOptions options) throws XmlException, IOException {
            return (ServiceDocument) XmlBeans.getContextTypeLoader().parse(is, ServiceDocument.type, options);
        }

        /**
         * Character input, already decoded by the Reader.
         */
        public static ServiceDocument parse(Reader r) throws XmlException, IOException {
            return (ServiceDocument) XmlBeans.getContextTypeLoader().parse(r, ServiceDocument.type, null);
        }

        /**
         * Options variant of the Reader parse.
         */
        public static ServiceDocument parse(Reader r, XmlOptions options) throws XmlException, IOException {
            return (ServiceDocument) XmlBeans.getContextTypeLoader().parse(r, ServiceDocument.type, options);
        }

        /**
         * Builds the document from a StAX reader; no IOException is declared, only XmlException.
         */
        public static ServiceDocument parse(XMLStreamReader sr) throws XmlException {
            return (ServiceDocument) XmlBeans.getContextTypeLoader().parse(sr, ServiceDocument.type, null);
        }

        /**
         * Options variant of the StAX parse.
         */
        public static ServiceDocument parse(XMLStreamReader sr, XmlOptions options) throws XmlException {
            return (ServiceDocument) XmlBeans.getContextTypeLoader().parse(sr, ServiceDocument.type, options);
        }

        /**
         * Builds the document from the content of an existing DOM node.
         */
        public static ServiceDocument parse(Node node) throws XmlException {
            return (ServiceDocument) XmlBeans.getContextTypeLoader().parse(node, ServiceDocument.type, null);
        }

        /**
         * Options variant of the DOM parse.
         */
        public static ServiceDocument parse(Node node, XmlOptions options) throws XmlException {
            return (ServiceDocument) XmlBeans.getContextTypeLoader().parse(node, ServiceDocument.type, options);
        }

        /**
         * Input from XMLBeans' own stream type, which can also throw its XMLStreamException.
         */
        public static ServiceDocument parse(XMLInputStream xis) throws XmlException, XMLStreamException {
            return (ServiceDocument) XmlBeans.getContextTypeLoader().parse(xis, ServiceDocument.type, null);
        }

        /**
         * Options variant of the XMLInputStream parse.
         */
        public static ServiceDocument parse(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException {
            return (ServiceDocument) XmlBeans.getContextTypeLoader().parse(xis, ServiceDocument.type, options);
        }

        /**
         * Builds no document: it returns a stream that checks the wrapped events against the
         * service document type while they are read.
         */
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis) throws XmlException, XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, ServiceDocument.type, null);
        }

        /**
         * Options variant of the validating wrapper.
         */
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, ServiceDocument.type, options);
        }

        private Factory() {
        } // No instance of this class allowed
    }
}
