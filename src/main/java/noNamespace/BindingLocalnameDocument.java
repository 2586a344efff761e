/*
 * Maps an XML document whose root is the bindingLocalname element in no namespace onto a Java
 * interface, so its text can be read and written either as a plain String or as an XmlString. The
 * type constant resolves the schema type for this document once, and each Factory method passes
 * that same type to the context type loader, which creates, parses or validates and returns an
 * object that is cast back to this interface. Instances come only from Factory, whose constructor
 * is private, and the accessor methods are carried out by the object the loader returns.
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
import org.apache.xmlbeans.XmlString;
import org.apache.xmlbeans.xml.stream.XMLInputStream;
import org.apache.xmlbeans.xml.stream.XMLStreamException;
import org.w3c.dom.Node;

/**
 * An XML document type.
 * Localname: bindingLocalname
 * Namespace: 
 * Java type: noNamespace.BindingLocalnameDocument
 *
 * Automatically generated - do not modify.
 */
public interface BindingLocalnameDocument extends XmlObject {

    /**
     * Resolved when the interface is first initialized: the named type system is looked up through
     * this interface's own class loader and the handle selects the document type within it; every
     * Factory method below passes this one value, so all objects it yields share this schema type.
     */
    static final SchemaType type = (SchemaType) XmlBeans.typeSystemForClassLoader(
        BindingLocalnameDocument.class.getClassLoader(),
        "schemaorg_apache_xmlbeans.system.s7F3C7BF61669F4AC60C0BD19FA8D7828")
        .resolveHandle("bindinglocalname73d5doctype");

    /**
     * Gets the "bindingLocalname" element
     */
    String getBindingLocalname();

    /**
     * Gets (as xml) the "bindingLocalname" element
     */
    XmlString xgetBindingLocalname();

    /**
     * Sets the "bindingLocalname" element
     */
    void setBindingLocalname(String bindingLocalname);

    /**
     * Sets (as xml) the "bindingLocalname" element
     */
    void xsetBindingLocalname(XmlString bindingLocalname);

    /**
     * A factory class with static methods for creating instances
     * of this type.
     */

    public static final class Factory {
        /**
         * Yields an empty document of this type with default settings; it holds no
         * bindingLocalname element until setBindingLocalname or xsetBindingLocalname stores one.
         */
        public static BindingLocalnameDocument newInstance() {
            // The loader here belongs to the calling thread's context class loader, while type was
            // resolved through this interface's class loader, so both loaders must see the same
            // type system for the cast to hold.
            return (BindingLocalnameDocument) XmlBeans.getContextTypeLoader().newInstance(BindingLocalnameDocument.type, null);
        }

        /**
         * Same as the no-argument form, except the caller's options reach the loader; passing null
         * gives the same call the no-argument form makes.
         */
        public static BindingLocalnameDocument newInstance(XmlOptions options) {
            return (BindingLocalnameDocument) XmlBeans.getContextTypeLoader().newInstance(BindingLocalnameDocument.type, options);
        }

        /**
         * Note: Do not use this static method to parse xml documents.
         * Use instead the parse(File) method and related ones:
         * <code>
         * BindingLocalnameDocument.Factory.parse(file);
         * </code>
         */
        public static BindingLocalnameDocument parse(String xmlAsString) throws XmlException {
            // Null options leave the loader on its defaults; the whole string is treated as XML
            // text, not as a file name or URL.
            return (BindingLocalnameDocument) XmlBeans.getContextTypeLoader().parse(xmlAsString, BindingLocalnameDocument.type, null);
        }

        public static BindingLocalnameDocument parse(String xmlAsString, XmlOptions options) throws XmlException {
            return (BindingLocalnameDocument) XmlBeans.getContextTypeLoader().parse(xmlAsString, BindingLocalnameDocument.type, options);
        }

        /**
         * XmlException covers malformed XML or content the loader rejects for this type, while
         * IOException covers failures reading the file itself.
         */
        public static BindingLocalnameDocument parse(File file) throws XmlException, IOException {
            return (BindingLocalnameDocument) XmlBeans.getContextTypeLoader().parse(file, BindingLocalnameDocument.type, null);
        }

        public static BindingLocalnameDocument parse(File file, XmlOptions options) throws XmlException, IOException {
            return (BindingLocalnameDocument) XmlBeans.getContextTypeLoader().parse(file, BindingLocalnameDocument.type, options);
        }

        /**
         * The loader opens and reads the URL itself, so network or access errors arrive as
         * IOException.
         */
        public static BindingLocalnameDocument parse(URL u) throws XmlException, IOException {
            return (BindingLocalnameDocument) XmlBeans.getContextTypeLoader().parse(u, BindingLocalnameDocument.type, null);
        }

        public static BindingLocalnameDocument parse(URL u, XmlOptions options) throws XmlException, IOException {
            return (BindingLocalnameDocument) XmlBeans.getContextTypeLoader().parse(u, BindingLocalnameDocument.type, options);
        }

        /**
         * The stream is read by the loader; the caller still owns it and decides when to close it.
         */
        public static BindingLocalnameDocument parse(InputStream is) throws XmlException, IOException {
            return (BindingLocalnameDocument) XmlBeans.getContextTypeLoader().parse(is, BindingLocalnameDocument.type, null);
        }

        public static BindingLocalnameDocument parse(InputStream is, XmlOptions options) throws XmlException, IOException {
            return (BindingLocalnameDocument) XmlBeans.getContextTypeLoader().parse(is, BindingLocalnameDocument.type, options);
        }

        /**
         * The Reader supplies already-decoded characters, unlike the InputStream form, which hands
         * the loader raw bytes.
         */
        public static BindingLocalnameDocument parse(Reader r) throws XmlException, IOException {
            return (BindingLocalnameDocument) XmlBeans.getContextTypeLoader().parse(r, BindingLocalnameDocument.type, null);
        }

        public static BindingLocalnameDocument parse(Reader r, XmlOptions options) throws XmlException, IOException {
            return (BindingLocalnameDocument) XmlBeans.getContextTypeLoader().parse(r, BindingLocalnameDocument.type, options);
        }

        /**
         * Uses the standard StAX reader type from javax.xml.stream, so it declares no IOException.
         */
        public static BindingLocalnameDocument parse(XMLStreamReader sr) throws XmlException {
            return (BindingLocalnameDocument) XmlBeans.getContextTypeLoader().parse(sr, BindingLocalnameDocument.type, null);
        }

        public static BindingLocalnameDocument parse(XMLStreamReader sr, XmlOptions options) throws XmlException {
            return (BindingLocalnameDocument) XmlBeans.getContextTypeLoader().parse(sr, BindingLocalnameDocument.type, options);
        }

        /**
         * Builds this document from an existing DOM node instead of from text.
         */
        public static BindingLocalnameDocument parse(Node node) throws XmlException {
            return (BindingLocalnameDocument) XmlBeans.getContextTypeLoader().parse(node, BindingLocalnameDocument.type, null);
        }

        public static BindingLocalnameDocument parse(Node node, XmlOptions options) throws XmlException {
            return (BindingLocalnameDocument) XmlBeans.getContextTypeLoader().parse(node, BindingLocalnameDocument.type, options);
        }

        /**
         * XMLInputStream is the XmlBeans streaming type, not the StAX reader accepted above, and
         * its read errors surface as XMLStreamException.
         */
        public static BindingLocalnameDocument parse(XMLInputStream xis) throws XmlException, XMLStreamException {
            return (BindingLocalnameDocument) XmlBeans.getContextTypeLoader().parse(xis, BindingLocalnameDocument.type, null);
        }

        public static BindingLocalnameDocument parse(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException {
            return (BindingLocalnameDocument) XmlBeans.getContextTypeLoader().parse(xis, BindingLocalnameDocument.type, options);
        }

        /**
         * Unlike the parse methods, this returns a stream rather than a document, checking the
         * events read through it against this document type.
         */
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis) throws XmlException, XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, BindingLocalnameDocument.type, null);
        }

        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, BindingLocalnameDocument.type, options);
        }

        /**
         * Private so Factory is used only through its static methods.
         */
        private Factory() {
        } // No instance of this class allowed
    }
}
