/*
 * Binds an XML document whose root holds a single porttype-namespace value to typed Java access
 * through Apache XMLBeans. The shared type constant ties the interface to its compiled schema.
 * Every Factory method hands that constant to the context type loader, so creating and parsing
 * both yield objects of this one schema type. Callers get an instance from the Factory, either
 * empty or parsed from one of several input sources. They then read or write the value through the
 * anyURI or String accessor pairs declared directly on the document.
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
 * An XML document holding a single "porttype-namespace" element.
 */
public interface PorttypeNamespaceDocument extends XmlObject {
    /**
     * Resolved once, when the interface is first initialized. It loads the named compiled type
     * system through this interface's own class loader and then looks up the document type by its
     * handle. Every Factory method below passes this constant, so all creation and parsing of this
     * document depends on this lookup.
     */
    public static final SchemaType type = (SchemaType) XmlBeans
            .typeSystemForClassLoader(PorttypeNamespaceDocument.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.s7F3C7BF61669F4AC60C0BD19FA8D7828").resolveHandle(
                    "porttypenamespacee582doctype");

    /**
     * The x-prefixed pair works with the value as XMLBeans' anyURI type, while
     * getPorttypeNamespace and setPorttypeNamespace exchange it as a plain String.
     */
    org.apache.xmlbeans.XmlAnyURI xgetPorttypeNamespace();

    /**
     * Takes an anyURI object, so a caller can pass a value already typed against the schema rather
     * than raw text.
     */
    void xsetPorttypeNamespace(org.apache.xmlbeans.XmlAnyURI porttypeNamespace);

    /**
     * Plain String view for callers that don't need the schema type.
     */
    String getPorttypeNamespace();

    /**
     * The parameter is named namespace, but this is the String counterpart of
     * xsetPorttypeNamespace.
     */
    void setPorttypeNamespace(String namespace);

    /**
     * A factory class with static methods for creating instances
     * of this document type.
     */

    public static final class Factory {
        /**
         * Each method in this factory asks the context type loader to build or parse an object of
         * PorttypeNamespaceDocument.type and casts the result. That loader follows the current
         * thread's context class loader. This overload passes null options, so library defaults
         * apply to the new empty document.
         */
        public static PorttypeNamespaceDocument newInstance() {
            return (PorttypeNamespaceDocument) XmlBeans.getContextTypeLoader().newInstance(PorttypeNamespaceDocument.type, null);
        }

        /**
         * Same as the no-argument form, but the caller supplies the XmlOptions used for the new
         * document.
         */
        public static PorttypeNamespaceDocument newInstance(XmlOptions options) {
            return (PorttypeNamespaceDocument) XmlBeans.getContextTypeLoader().newInstance(PorttypeNamespaceDocument.type, options);
        }

        /**
         * @param xmlAsString the string value to parse
         */
        public static PorttypeNamespaceDocument parse(String xmlAsString) throws XmlException {
            // Parses the whole string as XML against this document type, with default options;
            // malformed input surfaces as XmlException.
            return (PorttypeNamespaceDocument) XmlBeans.getContextTypeLoader().parse(xmlAsString, PorttypeNamespaceDocument.type, null);
        }

        /**
         * Every parse overload comes in a pair like this one, and the one-argument form simply
         * passes null for these options.
         */
        public static PorttypeNamespaceDocument parse(String xmlAsString, XmlOptions options) throws XmlException {
            return (PorttypeNamespaceDocument) XmlBeans.getContextTypeLoader().parse(xmlAsString, PorttypeNamespaceDocument.type, options);
        }

        /**
         * @param file the file from which to load an xml document
         */
        public static PorttypeNamespaceDocument parse(File file) throws XmlException, IOException {
            // Reads from the file, so I/O failures surface as IOException alongside XmlException
            // for bad XML.
            return (PorttypeNamespaceDocument) XmlBeans.getContextTypeLoader().parse(file, PorttypeNamespaceDocument.type, null);
        }

        public static PorttypeNamespaceDocument parse(File file, XmlOptions options) throws XmlException, IOException {
            return (PorttypeNamespaceDocument) XmlBeans.getContextTypeLoader().parse(file, PorttypeNamespaceDocument.type, options);
        }

        /**
         * Fetches and parses the resource at the URL; like the file form, it can fail with
         * IOException.
         */
        public static PorttypeNamespaceDocument parse(java.net.URL u) throws XmlException, IOException {
            return (PorttypeNamespaceDocument) XmlBeans.getContextTypeLoader().parse(u, PorttypeNamespaceDocument.type, null);
        }

        public static PorttypeNamespaceDocument parse(java.net.URL u, XmlOptions options) throws XmlException, IOException {
            return (PorttypeNamespaceDocument) XmlBeans.getContextTypeLoader().parse(u, PorttypeNamespaceDocument.type, options);
        }

        /**
         * Parses from raw bytes, leaving character decoding to the XML parser.
         */
        public static PorttypeNamespaceDocument parse(InputStream is) throws XmlException, IOException {
            return (PorttypeNamespaceDocument) XmlBeans.getContextTypeLoader().parse(is, PorttypeNamespaceDocument.type, null);
        }

        public static PorttypeNamespaceDocument parse(InputStream is, XmlOptions options) throws XmlException, IOException {
            return (PorttypeNamespaceDocument) XmlBeans.getContextTypeLoader().parse(is, PorttypeNamespaceDocument.type, options);
        }

        /**
         * Character-based input, where the Reader already supplies decoded text.
         */
        public static PorttypeNamespaceDocument parse(Reader r) throws XmlException, IOException {
            return (PorttypeNamespaceDocument) XmlBeans.getContextTypeLoader().parse(r, PorttypeNamespaceDocument.type, null);
        }

        public static PorttypeNamespaceDocument parse(Reader r, XmlOptions options) throws XmlException, IOException {
            return (PorttypeNamespaceDocument) XmlBeans.getContextTypeLoader().parse(r, PorttypeNamespaceDocument.type, options);
        }

        /**
         * Builds the document from a StAX reader; only XmlException is declared, so any checked
         * failure is reported through it.
         */
        public static PorttypeNamespaceDocument parse(XMLStreamReader sr) throws XmlException {
            return (PorttypeNamespaceDocument) XmlBeans.getContextTypeLoader().parse(sr, PorttypeNamespaceDocument.type, null);
        }

        public static PorttypeNamespaceDocument parse(XMLStreamReader sr, XmlOptions options) throws XmlException {
            return (PorttypeNamespaceDocument) XmlBeans.getContextTypeLoader().parse(sr, PorttypeNamespaceDocument.type, options);
        }

        /**
         * Builds the document from an existing DOM node instead of reading text.
         */
        public static PorttypeNamespaceDocument parse(Node node) throws XmlException {
            return (PorttypeNamespaceDocument) XmlBeans.getContextTypeLoader().parse(node, PorttypeNamespaceDocument.type, null);
        }

        public static PorttypeNamespaceDocument parse(Node node, XmlOptions options) throws XmlException {
            return (PorttypeNamespaceDocument) XmlBeans.getContextTypeLoader().parse(node, PorttypeNamespaceDocument.type, options);
        }

        /**
         * Parses from XMLBeans' own XMLInputStream, which can also fail with that package's
         * XMLStreamException.
         */
        public static PorttypeNamespaceDocument parse(XMLInputStream xis) throws XmlException, XMLStreamException {
            return (PorttypeNamespaceDocument) XmlBeans.getContextTypeLoader().parse(xis, PorttypeNamespaceDocument.type, null);
        }

        public static PorttypeNamespaceDocument parse(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException {
            return (PorttypeNamespaceDocument) XmlBeans.getContextTypeLoader().parse(xis, PorttypeNamespaceDocument.type, options);
        }

        /**
         * Builds no document: it returns a stream that checks the wrapped stream's events against
         * this document type as they are read.
         */
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis) throws XmlException, XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, PorttypeNamespaceDocument.type, null);
        }

        /**
         * Options variant of the validating wrapper.
         */
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, PorttypeNamespaceDocument.type, options);
        }

        /**
         * The private constructor keeps Factory a holder of static methods only.
         */
        private Factory() {}
    }
}
