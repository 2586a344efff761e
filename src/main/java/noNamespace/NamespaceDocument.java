/*
 * Declares the typed XMLBeans view of a document whose single root element, namespace, holds an
 * xs:anyURI value. The plain getter and setter exchange the value as a Java string, while the
 * x-prefixed pair exchanges it as an XmlAnyURI object. The static type is resolved once from a
 * named type system. The Factory passes that type to the context type loader to create empty
 * documents, to parse one from many input sources, or to wrap an event stream for validation.
 */
package noNamespace;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;

/**
 * A document containing one namespace(@) element.
 */
public interface NamespaceDocument extends XmlObject
{
    /**
     * Uses the same named type system as the other documents in this package, with its own handle
     * picking out this document type. The value is fixed once the interface is initialized.
     */
    public static final SchemaType type = (SchemaType)
        XmlBeans.typeSystemForClassLoader(NamespaceDocument.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.s7F3C7BF61669F4AC60C0BD19FA8D7828").resolveHandle("namespacec502doctype");
    
    /**
     * Gets the "namespace" element
     */
    java.lang.String getNamespace();
    
    /**
     * Gets (as xml) the "namespace" element
     */
    org.apache.xmlbeans.XmlAnyURI xgetNamespace();
    
    /**
     * Sets the "namespace" element
     */
    void setNamespace(java.lang.String namespace);
    
    /**
     * Sets (as xml) the "namespace" element
     */
    void xsetNamespace(org.apache.xmlbeans.XmlAnyURI namespace);
    
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    
    public static final class Factory
    {
        /**
         * Returns an empty document; the namespace value stays absent until setNamespace or
         * xsetNamespace is called.
         */
        public static noNamespace.NamespaceDocument newInstance() {
          return (noNamespace.NamespaceDocument) XmlBeans.getContextTypeLoader().newInstance( type, null );
        }
        
        /**
         * Options go to the loader unchanged; null here behaves like the no-argument form.
         */
        public static noNamespace.NamespaceDocument newInstance(XmlOptions options) {
          return (noNamespace.NamespaceDocument) XmlBeans.getContextTypeLoader().newInstance( type, options );
        }
        
        /** @param xmlAsString the string value to parse */
        public static noNamespace.NamespaceDocument parse(java.lang.String xmlAsString) throws XmlException {
            // The root must parse as this document type for the cast to succeed. Syntax errors
            // raise XmlException.
            return (noNamespace.NamespaceDocument) XmlBeans.getContextTypeLoader().parse( xmlAsString, type, null );
        }
        /**
         * Options-taking form of the string parser.
         */
        public static noNamespace.NamespaceDocument parse(java.lang.String xmlAsString, XmlOptions options) throws XmlException {
            return (noNamespace.NamespaceDocument) XmlBeans.getContextTypeLoader().parse( xmlAsString, type, options );
        }
        
        
        /** @param file the file from which to load an xml document */
        public static noNamespace.NamespaceDocument parse(java.io.File file) throws XmlException, java.io.IOException {
            // File input can fail on reading, with IOException, or on content, with XmlException.
            return (noNamespace.NamespaceDocument) XmlBeans.getContextTypeLoader().parse( file, type, null );
        }
        
        /**
         * Options-taking form of the file parser.
         */
        public static noNamespace.NamespaceDocument parse(java.io.File file, XmlOptions options) throws XmlException, java.io.IOException {
            return (noNamespace.NamespaceDocument) XmlBeans.getContextTypeLoader().parse( file, type, options );
        }
        
        /**
         * Fetches the URL's content before parsing it.
         */
        public static noNamespace.NamespaceDocument parse(java.net.URL u) throws XmlException, java.io.IOException {
            return (noNamespace.NamespaceDocument) XmlBeans.getContextTypeLoader().parse( u, type, null );
        }
        
        /**
         * Options-taking form of the URL parser.
         */
        public static noNamespace.NamespaceDocument parse(java.net.URL u, XmlOptions options) throws XmlException, java.io.IOException {
            return (noNamespace.NamespaceDocument) XmlBeans.getContextTypeLoader().parse( u, type, options );
        }
        
        /**
         * Byte input, so the encoding comes from the XML declaration or the defaults.
         */
        public static noNamespace.NamespaceDocument parse(java.io.InputStream is) throws XmlException, java.io.IOException {
            return (noNamespace.NamespaceDocument) XmlBeans.getContextTypeLoader().parse( is, type, null );
        }
        
        /**
         * Options-taking form of the stream parser.
         */
        public static noNamespace.NamespaceDocument parse(java.io.InputStream is, XmlOptions options) throws XmlException, java.io.IOException {
            return (noNamespace.NamespaceDocument) XmlBeans.getContextTypeLoader().parse( is, type, options );
        }
        
        /**
         * Text is already decoded by the reader, so any declared encoding has no effect on
         * decoding.
         */
        public static noNamespace.NamespaceDocument parse(java.io.Reader r) throws XmlException, java.io.IOException {
            return (noNamespace.NamespaceDocument) XmlBeans.getContextTypeLoader().parse( r, type, null );
        }
        
        /**
         * Options-taking form of the reader parser.
         */
        public static noNamespace.NamespaceDocument parse(java.io.Reader r, XmlOptions options) throws XmlException, java.io.IOException {
            return (noNamespace.NamespaceDocument) XmlBeans.getContextTypeLoader().parse( r, type, options );
        }
        
        /**
         * Consumes StAX events from the given reader.
         */
        public static noNamespace.NamespaceDocument parse(javax.xml.stream.XMLStreamReader sr) throws XmlException {
            return (noNamespace.NamespaceDocument) XmlBeans.getContextTypeLoader().parse( sr, type, null );
        }
        
        /**
         * Options-taking form of the StAX parser.
         */
        public static noNamespace.NamespaceDocument parse(javax.xml.stream.XMLStreamReader sr, XmlOptions options) throws XmlException {
            return (noNamespace.NamespaceDocument) XmlBeans.getContextTypeLoader().parse( sr, type, options );
        }
        
        /**
         * Takes an existing DOM node as the source of the document.
         */
        public static noNamespace.NamespaceDocument parse(org.w3c.dom.Node node) throws XmlException {
            return (noNamespace.NamespaceDocument) XmlBeans.getContextTypeLoader().parse( node, type, null );
        }
        
        /**
         * Options-taking form of the DOM parser.
         */
        public static noNamespace.NamespaceDocument parse(org.w3c.dom.Node node, XmlOptions options) throws XmlException {
            return (noNamespace.NamespaceDocument) XmlBeans.getContextTypeLoader().parse( node, type, options );
        }
        
        /**
         * Parses from the library's own event stream type.
         */
        public static noNamespace.NamespaceDocument parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (noNamespace.NamespaceDocument) XmlBeans.getContextTypeLoader().parse( xis, type, null );
        }
        
        /**
         * Options-taking form of the event-stream parser.
         */
        public static noNamespace.NamespaceDocument parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (noNamespace.NamespaceDocument) XmlBeans.getContextTypeLoader().parse( xis, type, options );
        }
        
        /**
         * Returns a wrapped stream that checks events against this document type instead of
         * returning a document.
         */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, type, null );
        }
        
        /**
         * Same wrapper, with options passed through to the loader.
         */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, type, options );
        }
        
        private Factory() { } // No instance of this class allowed
    }
}
