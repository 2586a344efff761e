/*
 * Declares the typed XMLBeans view of a document whose root element is bindings, a nested Bindings
 * type for that element, and a Factory class for each. The document accessors get, set or append
 * its single Bindings child. Bindings in turn exposes one BindingDocument.Binding child through
 * the same get, set and addNew pattern, which gives a two-level path from document to binding.
 * Both static type constants are resolved from the same named type system, each through its own
 * interface's class loader. The outer Factory can create or parse whole documents, while the inner
 * one only creates new Bindings values.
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
 * A document containing one "bindings" element.
 * This is a complex type.
 */
@SuppressWarnings("deprecation")
public interface BindingsDocument extends XmlObject
{
    /**
     * Resolved once when the interface is initialised. Every BindingsDocument.Factory method
     * passes it so that the loader builds this document type.
     */
    public static final SchemaType type = (SchemaType)
        XmlBeans.typeSystemForClassLoader(BindingsDocument.class.getClassLoader(),
            "schemaorg_apache_xmlbeans.system.s7F3C7BF61669F4AC60C0BD19FA8D7828").resolveHandle("bindingsa207doctype");
    
    /**
     * Gets the "bindings" element
     */
    Bindings getBindings();
    
    /**
     * Sets the "bindings" element
     */
    void setBindings(Bindings bindings);
    
    /**
     * Appends and returns a new empty "bindings" element
     */
    Bindings addNewBindings();
    
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    
    public static final class Factory
    {
        /**
         * Creates a new document of this type with default options; addNewBindings then creates
         * its bindings content.
         */
        public static noNamespace.BindingsDocument newInstance() {
          return (noNamespace.BindingsDocument) XmlBeans.getContextTypeLoader().newInstance(BindingsDocument.type, null);
        }
        
        /**
         * Non-null options reach the loader unchanged; every other options overload below works
         * the same way.
         */
        public static noNamespace.BindingsDocument newInstance(XmlOptions options) {
          return (noNamespace.BindingsDocument) XmlBeans.getContextTypeLoader().newInstance(BindingsDocument.type, options);
        }
        
        /** @param xmlAsString the string value to parse */
        public static noNamespace.BindingsDocument parse(String xmlAsString) throws XmlException {
          // Parses the string and casts the result; anything that is not a BindingsDocument fails
          // at the cast with ClassCastException.
          return (noNamespace.BindingsDocument) XmlBeans.getContextTypeLoader().parse(xmlAsString, BindingsDocument.type, null);
        }
        
        public static noNamespace.BindingsDocument parse(String xmlAsString, XmlOptions options) throws XmlException {
          return (noNamespace.BindingsDocument) XmlBeans.getContextTypeLoader().parse(xmlAsString, BindingsDocument.type, options);
        }
        
        /** @param file the file from which to load an xml document */
        public static noNamespace.BindingsDocument parse(File file) throws XmlException, IOException {
          // Reads the file from disk, so it can fail with IOException as well as XmlException.
          return (noNamespace.BindingsDocument) XmlBeans.getContextTypeLoader().parse(file, BindingsDocument.type, null);
        }
        
        public static noNamespace.BindingsDocument parse(File file, XmlOptions options) throws XmlException, IOException {
          return (noNamespace.BindingsDocument) XmlBeans.getContextTypeLoader().parse(file, BindingsDocument.type, options);
        }
        
        public static noNamespace.BindingsDocument parse(URL u) throws XmlException, IOException {
          // Fetches and parses the URL's content, with the same two failure kinds as the file
          // form.
          return (noNamespace.BindingsDocument) XmlBeans.getContextTypeLoader().parse(u, BindingsDocument.type, null);
        }
        
        public static noNamespace.BindingsDocument parse(URL u, XmlOptions options) throws XmlException, IOException {
          return (noNamespace.BindingsDocument) XmlBeans.getContextTypeLoader().parse(u, BindingsDocument.type, options);
        }
        
        public static noNamespace.BindingsDocument parse(InputStream is) throws XmlException, IOException {
          // Parses raw bytes; the encoding is found from the XML content.
          return (noNamespace.BindingsDocument) XmlBeans.getContextTypeLoader().parse(is, BindingsDocument.type, null);
        }
        
        public static noNamespace.BindingsDocument parse(InputStream is, XmlOptions options) throws XmlException, IOException {
          return (noNamespace.BindingsDocument) XmlBeans.getContextTypeLoader().parse(is, BindingsDocument.type, options);
        }
        
        public static noNamespace.BindingsDocument parse(Reader r) throws XmlException, IOException {
          // Parses characters that are already decoded, so any declared encoding does not affect
          // reading.
          return (noNamespace.BindingsDocument) XmlBeans.getContextTypeLoader().parse(r, BindingsDocument.type, null);
        }
        
        public static noNamespace.BindingsDocument parse(Reader r, XmlOptions options) throws XmlException, IOException {
          return (noNamespace.BindingsDocument) XmlBeans.getContextTypeLoader().parse(r, BindingsDocument.type, options);
        }
        
        public static noNamespace.BindingsDocument parse(XMLStreamReader sr) throws XmlException {
          // Builds the document from a StAX reader the caller has already positioned and supplies.
          return (noNamespace.BindingsDocument) XmlBeans.getContextTypeLoader().parse(sr, BindingsDocument.type, null);
        }
        
        public static noNamespace.BindingsDocument parse(XMLStreamReader sr, XmlOptions options) throws XmlException {
          return (noNamespace.BindingsDocument) XmlBeans.getContextTypeLoader().parse(sr, BindingsDocument.type, options);
        }
        
        public static noNamespace.BindingsDocument parse(Node node) throws XmlException {
          // Builds the document from a DOM node without serialising it to text first.
          return (noNamespace.BindingsDocument) XmlBeans.getContextTypeLoader().parse(node, BindingsDocument.type, null);
        }
        
        public static noNamespace.BindingsDocument parse(Node node, XmlOptions options) throws XmlException {
          return (noNamespace.BindingsDocument) XmlBeans.getContextTypeLoader().parse(node, BindingsDocument.type, options);
        }
        
        public static noNamespace.BindingsDocument parse(XMLInputStream xis) throws XmlException, XMLStreamException {
          // Uses the XMLBeans-specific stream type, whose read errors come out as
          // XMLStreamException.
          return (noNamespace.BindingsDocument) XmlBeans.getContextTypeLoader().parse(xis, BindingsDocument.type, null);
        }
        
        public static noNamespace.BindingsDocument parse(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException {
          return (noNamespace.BindingsDocument) XmlBeans.getContextTypeLoader().parse(xis, BindingsDocument.type, options);
        }
        
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis) throws XmlException, XMLStreamException {
          // Returns a stream that checks events against this document type as they are read,
          // rather than a parsed document.
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, BindingsDocument.type, null);
        }
        
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException {
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, BindingsDocument.type, options);
        }
        
        private Factory() { } // No instance of this class allowed
    }
    
    /**
     * The "bindings" element.
     * This is a complex type.
     */
    public interface Bindings extends XmlObject
    {
        /**
         * Separate constant for the element type itself, used only by Bindings.Factory. It names
         * the same type system as the document constant, so both resolve within one schema set.
         */
        public static final SchemaType type = (SchemaType)
            XmlBeans.typeSystemForClassLoader(Bindings.class.getClassLoader(),
                "schemaorg_apache_xmlbeans.system.s7F3C7BF61669F4AC60C0BD19FA8D7828").resolveHandle("bindings28adelemtype");
        
        /**
         * Gets the "binding" element
         */
        BindingDocument.Binding getBinding();
        
        /**
         * Sets the "binding" element
         */
        void setBinding(BindingDocument.Binding binding);
        
        /**
         * Appends and returns a new empty "binding" element
         */
        BindingDocument.Binding addNewBinding();
        
        /**
         * A factory class with static methods for creating instances
         * of this type.
         */
        
        public static final class Factory
        {
            /**
             * Creates a Bindings value on its own, outside any BindingsDocument. This Factory has
             * no parse methods, so reading XML goes through the outer document Factory.
             */
            public static noNamespace.BindingsDocument.Bindings newInstance() {
              return (noNamespace.BindingsDocument.Bindings) XmlBeans.getContextTypeLoader().newInstance(Bindings.type, null);
            }
            
            /**
             * Same as the no-argument form, but the given options are passed to the loader.
             */
            public static noNamespace.BindingsDocument.Bindings newInstance(XmlOptions options) {
              return (noNamespace.BindingsDocument.Bindings) XmlBeans.getContextTypeLoader().newInstance(Bindings.type, options);
            }
            
            private Factory() { } // No instance of this class allowed
        }
    }
}
