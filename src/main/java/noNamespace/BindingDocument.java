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
 * Localname: binding
 * Namespace: 
 * Java type: noNamespace.BindingDocument
 *
 * Automatically generated - do not modify.
 */
public interface BindingDocument extends XmlObject {

    /**
     * Resolved once, when the interface is initialized, through this interface's own class loader.
     * The compiled type system named here must therefore be reachable from the loader that loaded
     * this class. Every Factory method below passes this value, so it decides what all create and
     * parse calls produce. The same system name appears in the sibling document types, so they all
     * resolve from one type system.
     */
    static final SchemaType type = (SchemaType) XmlBeans.typeSystemForClassLoader(
        BindingDocument.class.getClassLoader(),
        "schemaorg_apache_xmlbeans.system.s7F3C7BF61669F4AC60C0BD19FA8D7828")
        .resolveHandle("bindingdbecdoctype");

    /**
     * Gets the "binding" element
     */
    Binding getBinding();

    /**
     * Sets the "binding" element
     */
    void setBinding(Binding binding);

    /**
     * Appends and returns a new empty "binding" element
     */
    Binding addNewBinding();

    /**
     * An XML binding(@).
     *
     * This is a complex type.
     */
    public interface Binding extends XmlObject {
        /**
         * This handle is for the type of the "binding" element itself, not for the enclosing
         * document type. An instance made by Binding.Factory is therefore a bare element value and
         * has no document around it.
         */
        static final SchemaType type = (SchemaType) XmlBeans.typeSystemForClassLoader(
            Binding.class.getClassLoader(),
            "schemaorg_apache_xmlbeans.system.s7F3C7BF61669F4AC60C0BD19FA8D7828")
            .resolveHandle("binding09adelemtype");

        /**
         * Gets the "bindingLocalname" element
         */
        String getBindingLocalname();

        /**
         * Gets (as xml) the "bindingLocalname" element
         */
        org.apache.xmlbeans.XmlString xgetBindingLocalname();

        /**
         * Sets the "bindingLocalname" element
         */
        void setBindingLocalname(String bindingLocalname);

        /**
         * Sets (as xml) the "bindingLocalname" element
         */
        void xsetBindingLocalname(org.apache.xmlbeans.XmlString bindingLocalname);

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
         * Gets the "bindingPorttype" element
         */
        String getBindingPorttype();

        /**
         * Gets (as xml) the "bindingPorttype" element
         */
        org.apache.xmlbeans.XmlString xgetBindingPorttype();

        /**
         * Sets the "bindingPorttype" element
         */
        void setBindingPorttype(String bindingPorttype);

        /**
         * Sets (as xml) the "bindingPorttype" element
         */
        void xsetBindingPorttype(org.apache.xmlbeans.XmlString bindingPorttype);

        /**
         * Gets the "operations" element
         */
        OperationsDocument.Operations getOperations();

        /**
         * Sets the "operations" element
         */
        void setOperations(OperationsDocument.Operations operations);

        /**
         * Appends and returns a new empty "operations" element
         */
        OperationsDocument.Operations addNewOperations();

        /**
         * A factory class with static methods for creating instances
         * of this type.
         */

        public static final class Factory {
            /**
             * Creates an empty Binding that is not attached to any document, through the context
             * type loader. This Factory has no parse methods, so a parsed Binding can only be
             * reached with getBinding on a parsed BindingDocument.
             */
            public static Binding newInstance() {
                return (Binding) XmlBeans.getContextTypeLoader().newInstance(Binding.type, null);
            }

            /**
             * Same as the form without arguments, but with caller options. The form without
             * arguments passes null, which leaves the default options in effect.
             */
            public static Binding newInstance(XmlOptions options) {
                return (Binding) XmlBeans.getContextTypeLoader().newInstance(Binding.type, options);
            }

            /**
             * Together with the final class, this keeps Factory a holder of static methods only.
             */
            private Factory() {
            } // No instance of this class allowed
        }
    }

    /**
     * A factory class with static methods for creating instances
     * of this type.
     */

    public static final class Factory {
        /**
         * Creates an empty document that has no "binding" element yet. Use addNewBinding or
         * setBinding to supply one.
         */
        public static BindingDocument newInstance() {
            return (BindingDocument) XmlBeans.getContextTypeLoader().newInstance(BindingDocument.type, null);
        }

        /**
         * Options apply to the new document store only. The cast still holds because the type
         * passed is always BindingDocument.type.
         */
        public static BindingDocument newInstance(XmlOptions options) {
            return (BindingDocument) XmlBeans.getContextTypeLoader().newInstance(BindingDocument.type, options);
        }

        /**
         * Note: Do not use this static method to parse xml documents.
         * Use instead the parse(File) method and related ones:
         * <code>
         * BindingDocument.Factory.parse(file);
         * </code>
         */
        public static BindingDocument parse(String xmlAsString) throws XmlException {
            // The cast is valid because the loader is asked for BindingDocument.type. Input that
            // cannot be parsed is reported as XmlException, not returned as a partial result.
            return (BindingDocument) XmlBeans.getContextTypeLoader().parse(xmlAsString, BindingDocument.type, null);
        }

        public static BindingDocument parse(String xmlAsString, XmlOptions options) throws XmlException {
            return (BindingDocument) XmlBeans.getContextTypeLoader().parse(xmlAsString, BindingDocument.type, options);
        }

        /**
         * File, URL, stream and reader sources read from outside memory, so these overloads also
         * declare IOException.
         */
        public static BindingDocument parse(File file) throws XmlException, IOException {
            return (BindingDocument) XmlBeans.getContextTypeLoader().parse(file, BindingDocument.type, null);
        }

        public static BindingDocument parse(File file, XmlOptions options) throws XmlException, IOException {
            return (BindingDocument) XmlBeans.getContextTypeLoader().parse(file, BindingDocument.type, options);
        }

        public static BindingDocument parse(URL u) throws XmlException, IOException {
            return (BindingDocument) XmlBeans.getContextTypeLoader().parse(u, BindingDocument.type, null);
        }

        public static BindingDocument parse(URL u, XmlOptions options) throws XmlException, IOException {
            return (BindingDocument) XmlBeans.getContextTypeLoader().parse(u, BindingDocument.type, options);
        }

        public static BindingDocument parse(InputStream is) throws XmlException, IOException {
            return (BindingDocument) XmlBeans.getContextTypeLoader().parse(is, BindingDocument.type, null);
        }

        public static BindingDocument parse(InputStream is, XmlOptions options) throws XmlException, IOException {
            return (BindingDocument) XmlBeans.getContextTypeLoader().parse(is, BindingDocument.type, options);
        }

        public static BindingDocument parse(Reader r) throws XmlException, IOException {
            return (BindingDocument) XmlBeans.getContextTypeLoader().parse(r, BindingDocument.type, null);
        }

        public static BindingDocument parse(Reader r, XmlOptions options) throws XmlException, IOException {
            return (BindingDocument) XmlBeans.getContextTypeLoader().parse(r, BindingDocument.type, options);
        }

        /**
         * The StAX reader form declares only XmlException, unlike the byte and character source
         * forms.
         */
        public static BindingDocument parse(XMLStreamReader sr) throws XmlException {
            return (BindingDocument) XmlBeans.getContextTypeLoader().parse(sr, BindingDocument.type, null);
        }

        public static BindingDocument parse(XMLStreamReader sr, XmlOptions options) throws XmlException {
            return (BindingDocument) XmlBeans.getContextTypeLoader().parse(sr, BindingDocument.type, options);
        }

        public static BindingDocument parse(Node node) throws XmlException {
            return (BindingDocument) XmlBeans.getContextTypeLoader().parse(node, BindingDocument.type, null);
        }

        public static BindingDocument parse(Node node, XmlOptions options) throws XmlException {
            return (BindingDocument) XmlBeans.getContextTypeLoader().parse(node, BindingDocument.type, options);
        }

        /**
         * The XMLInputStream overloads use the xmlbeans stream API. They fail with its own
         * XMLStreamException, which is not the javax.xml.stream class.
         */
        public static BindingDocument parse(XMLInputStream xis) throws XmlException, XMLStreamException {
            return (BindingDocument) XmlBeans.getContextTypeLoader().parse(xis, BindingDocument.type, null);
        }

        public static BindingDocument parse(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException {
            return (BindingDocument) XmlBeans.getContextTypeLoader().parse(xis, BindingDocument.type, options);
        }

        /**
         * Returns a wrapper that checks events against BindingDocument.type as they are read,
         * instead of building a document.
         */
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis) throws XmlException, XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, BindingDocument.type, null);
        }

        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, BindingDocument.type, options);
        }

        private Factory() {
        } // No instance of this class allowed
    }
}
