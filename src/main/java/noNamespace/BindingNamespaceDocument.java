/*
 * Maps an XML document whose root is the bindingNamespace element in no namespace onto a Java
 * interface, exposing that element's value as a String or as an XmlAnyURI, so it is typed as a URI
 * rather than free text. The type constant picks this document's schema type out of the same type
 * system the other binding documents use, and each Factory method gives that type to the context
 * type loader, casting the object it returns to this interface. Factory cannot be instantiated, so
 * all creation, parsing and stream validation goes through its static methods.
 */
package noNamespace;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.net.URL;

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
 * An XML document type.
 * Localname: bindingNamespace
 * Namespace: 
 * Java type: noNamespace.BindingNamespaceDocument
 *
 * Automatically generated - do not modify.
 */
public interface BindingNamespaceDocument extends XmlObject {

    /**
     * Looked up once, at interface initialization, through this interface's class loader; the
     * handle differs from the sibling documents' handles, which is what ties these Factory methods
     * to the bindingNamespace root rather than to another element.
     */
    static final SchemaType type = (SchemaType) XmlBeans.typeSystemForClassLoader(
        BindingNamespaceDocument.class.getClassLoader(),
        "schemaorg_apache_xmlbeans.system.s7F3C7BF61669F4AC60C0BD19FA8D7828")
        .resolveHandle("bindingnamespace1cbadoctype");

    /**
     * Gets the "bindingNamespace" element
     */
    String getBindingNamespace();

    /**
     * Gets (as xml) the "bindingNamespace" element
     */
    org.apache.xmlbeans.XmlAnyURI xgetBindingNamespace();

    /**
     * Sets the "bindingNamespace" element
     */
    void setBindingNamespace(String bindingNamespace);

    /**
     * Sets (as xml) the "bindingNamespace" element
     */
    void xsetBindingNamespace(org.apache.xmlbeans.XmlAnyURI bindingNamespace);

    /**
     * A factory class with static methods for creating instances
     * of this type.
     */

    public static final class Factory {
        /**
         * Creates a document with no bindingNamespace element yet; setBindingNamespace or
         * xsetBindingNamespace must store a value before getBindingNamespace has one to return.
         */
        public static BindingNamespaceDocument newInstance() {
            // The thread's context class loader supplies this loader, separate from the class
            // loader used to resolve type, so both must reach the same type system for the cast to
            // succeed.
            return (BindingNamespaceDocument) XmlBeans.getContextTypeLoader().newInstance(BindingNamespaceDocument.type, null);
        }

        /**
         * Identical to the no-argument form but forwards caller options; null here matches the
         * no-argument call exactly.
         */
        public static BindingNamespaceDocument newInstance(XmlOptions options) {
            return (BindingNamespaceDocument) XmlBeans.getContextTypeLoader().newInstance(BindingNamespaceDocument.type, options);
        }

        /**
         * Note: Do not use this static method to parse xml documents.
         * Use instead the parse(File) method and related ones:
         * <code>
         * BindingNamespaceDocument.Factory.parse(file);
         * </code>
         */
        public static BindingNamespaceDocument parse(String xmlAsString) throws XmlException {
            // The string is parsed as XML content itself; null options select the loader's default
            // parsing behavior.
            return (BindingNamespaceDocument) XmlBeans.getContextTypeLoader().parse(xmlAsString, BindingNamespaceDocument.type, null);
        }

        public static BindingNamespaceDocument parse(String xmlAsString, XmlOptions options) throws XmlException {
            return (BindingNamespaceDocument) XmlBeans.getContextTypeLoader().parse(xmlAsString, BindingNamespaceDocument.type, options);
        }

        /**
         * A malformed file or content rejected for this type raises XmlException, while trouble
         * reading the file raises IOException.
         */
        public static BindingNamespaceDocument parse(File file) throws XmlException, IOException {
            return (BindingNamespaceDocument) XmlBeans.getContextTypeLoader().parse(file, BindingNamespaceDocument.type, null);
        }

        public static BindingNamespaceDocument parse(File file, XmlOptions options) throws XmlException, IOException {
            return (BindingNamespaceDocument) XmlBeans.getContextTypeLoader().parse(file, BindingNamespaceDocument.type, options);
        }

        /**
         * The URL is opened and read by the loader, so connection and access failures come back as
         * IOException.
         */
        public static BindingNamespaceDocument parse(URL u) throws XmlException, IOException {
            return (BindingNamespaceDocument) XmlBeans.getContextTypeLoader().parse(u, BindingNamespaceDocument.type, null);
        }

        public static BindingNamespaceDocument parse(URL u, XmlOptions options) throws XmlException, IOException {
            return (BindingNamespaceDocument) XmlBeans.getContextTypeLoader().parse(u, BindingNamespaceDocument.type, options);
        }

        /**
         * Raw bytes go to the loader; closing the stream stays with the caller.
         */
        public static BindingNamespaceDocument parse(InputStream is) throws XmlException, IOException {
            return (BindingNamespaceDocument) XmlBeans.getContextTypeLoader().parse(is, BindingNamespaceDocument.type, null);
        }

        public static BindingNamespaceDocument parse(InputStream is, XmlOptions options) throws XmlException, IOException {
            return (BindingNamespaceDocument) XmlBeans.getContextTypeLoader().parse(is, BindingNamespaceDocument.type, options);
        }

        /**
         * Takes already-decoded characters, whereas the InputStream form leaves decoding of the
         * bytes to the loader.
         */
        public static BindingNamespaceDocument parse(Reader r) throws XmlException, IOException {
            return (BindingNamespaceDocument) XmlBeans.getContextTypeLoader().parse(r, BindingNamespaceDocument.type, null);
        }

        public static BindingNamespaceDocument parse(Reader r, XmlOptions options) throws XmlException, IOException {
            return (BindingNamespaceDocument) XmlBeans.getContextTypeLoader().parse(r, BindingNamespaceDocument.type, options);
        }

        /**
         * Accepts a standard javax.xml.stream reader, so only XmlException is declared here.
         */
        public static BindingNamespaceDocument parse(XMLStreamReader sr) throws XmlException {
            return (BindingNamespaceDocument) XmlBeans.getContextTypeLoader().parse(sr, BindingNamespaceDocument.type, null);
        }

        public static BindingNamespaceDocument parse(XMLStreamReader sr, XmlOptions options) throws XmlException {
            return (BindingNamespaceDocument) XmlBeans.getContextTypeLoader().parse(sr, BindingNamespaceDocument.type, options);
        }

        /**
         * Builds the document from an existing DOM node rather than from serialized text.
         */
        public static BindingNamespaceDocument parse(Node node) throws XmlException {
            return (BindingNamespaceDocument) XmlBeans.getContextTypeLoader().parse(node, BindingNamespaceDocument.type, null);
        }

        public static BindingNamespaceDocument parse(Node node, XmlOptions options) throws XmlException {
            return (BindingNamespaceDocument) XmlBeans.getContextTypeLoader().parse(node, BindingNamespaceDocument.type, options);
        }

        /**
         * Accepts the XmlBeans XMLInputStream type, whose read errors surface as
         * XMLStreamException, not the StAX reader taken above.
         */
        public static BindingNamespaceDocument parse(XMLInputStream xis) throws XmlException, XMLStreamException {
            return (BindingNamespaceDocument) XmlBeans.getContextTypeLoader().parse(xis, BindingNamespaceDocument.type, null);
        }

        public static BindingNamespaceDocument parse(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException {
            return (BindingNamespaceDocument) XmlBeans.getContextTypeLoader().parse(xis, BindingNamespaceDocument.type, options);
        }

        /**
         * Produces a stream, not a document, that checks the events read through it against this
         * document type.
         */
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis) throws XmlException, XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, BindingNamespaceDocument.type, null);
        }

        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, BindingNamespaceDocument.type, options);
        }

        /**
         * Private so Factory serves only as a holder of static methods.
         */
        private Factory() {
        } // No instance of this class allowed
    }
}
