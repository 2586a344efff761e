/*
 * Defines the XmlBeans view of a document whose root is a single portBinding element holding a
 * string, reachable either as java.lang.String or as XmlString. The static type field binds the
 * interface to its compiled schema type. Each Factory method hands that type to the thread's
 * context type loader, which either creates an empty document or parses one from a string, file,
 * URL, byte stream, reader, StAX reader, DOM node or XMLInputStream. Every method that takes
 * XmlOptions has a twin that passes null. After creation or parsing, callers use the accessors on
 * the returned object to read or change the binding text.
 */
package noNamespace;

import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;

/**
 * Instances are obtained through Factory rather than constructed directly. Apart from the four
 * portBinding accessors, everything is inherited from XmlObject, for example validate and save.
 */
public interface PortBindingDocument extends XmlObject
{
    /**
     * Evaluated once at interface initialisation using this interface's own class loader. Every
     * Factory call passes it on, so it fixes the schema type of each document created or parsed
     * here.
     */
    public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
        XmlBeans.typeSystemForClassLoader(PortBindingDocument.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.s7F3C7BF61669F4AC60C0BD19FA8D7828").resolveHandle("portbinding3432doctype");
    
    /**
     * Gets the "portBinding" element
     */
    java.lang.String getPortBinding();
    
    /**
     * Gets (as xml) the "portBinding" element
     */
    org.apache.xmlbeans.XmlString xgetPortBinding();
    
    /**
     * Sets the "portBinding" element
     */
    void setPortBinding(java.lang.String portBinding);
    
    /**
     * Sets (as xml) the "portBinding" element
     */
    void xsetPortBinding(org.apache.xmlbeans.XmlString portBinding);
    
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    
    public static final class Factory
    {
        /**
         * Creates an empty document with default options; getPortBinding has nothing to return
         * until one of the setters has stored a value.
         */
        public static noNamespace.PortBindingDocument newInstance() {
          return (noNamespace.PortBindingDocument) XmlBeans.getContextTypeLoader().newInstance( noNamespace.PortBindingDocument.type, null );
        }
        
        /**
         * Passes the caller's XmlOptions to the loader; with null, the call is equivalent to
         * newInstance().
         */
        public static noNamespace.PortBindingDocument newInstance(XmlOptions options) {
          return (noNamespace.PortBindingDocument) XmlBeans.getContextTypeLoader().newInstance( noNamespace.PortBindingDocument.type, options );
        }
        
        /** @param xmlAsString the string value to parse */
        public static noNamespace.PortBindingDocument parse(java.lang.String xmlAsString) throws org.apache.xmlbeans.XmlException {
          // Parses the full string as XML and casts the XmlObject that the loader returns to this
          // interface; unparseable text raises XmlException.
          return (noNamespace.PortBindingDocument) XmlBeans.getContextTypeLoader().parse( xmlAsString, noNamespace.PortBindingDocument.type, null );
        }
        
        /** @param xmlAsString the string value to parse */
        
        public static noNamespace.PortBindingDocument parse(java.lang.String xmlAsString, XmlOptions options) throws org.apache.xmlbeans.XmlException {
          // Identical to parse(String) except that the given options reach the loader; null
          // options behave like the one-argument call.
          return (noNamespace.PortBindingDocument) XmlBeans.getContextTypeLoader().parse( xmlAsString, noNamespace.PortBindingDocument.type, options );
        }
        
        /** @param file the file from which to load an xml document */
        public static noNamespace.PortBindingDocument parse(java.io.File file) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Loads the file from disk first, so read problems are reported as IOException and parse
          // problems as XmlException.
          return (noNamespace.PortBindingDocument) XmlBeans.getContextTypeLoader().parse( file, noNamespace.PortBindingDocument.type, null );
        }
        
        /**
         * File parse with options; failures are reported in the same split between IOException and
         * XmlException.
         */
        public static noNamespace.PortBindingDocument parse(java.io.File file, XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (noNamespace.PortBindingDocument) XmlBeans.getContextTypeLoader().parse( file, noNamespace.PortBindingDocument.type, options );
        }
        
        /**
         * Opens and reads the URL before parsing, so connection or access errors surface as
         * IOException.
         */
        public static noNamespace.PortBindingDocument parse(java.net.URL u) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (noNamespace.PortBindingDocument) XmlBeans.getContextTypeLoader().parse( u, noNamespace.PortBindingDocument.type, null );
        }
        
        public static noNamespace.PortBindingDocument parse(java.net.URL u, XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (noNamespace.PortBindingDocument) XmlBeans.getContextTypeLoader().parse( u, noNamespace.PortBindingDocument.type, options );
        }
        
        /**
         * Reads bytes, which leaves character decoding to the XML parser.
         */
        public static noNamespace.PortBindingDocument parse(java.io.InputStream is) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (noNamespace.PortBindingDocument) XmlBeans.getContextTypeLoader().parse( is, noNamespace.PortBindingDocument.type, null );
        }
        
        public static noNamespace.PortBindingDocument parse(java.io.InputStream is, XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (noNamespace.PortBindingDocument) XmlBeans.getContextTypeLoader().parse( is, noNamespace.PortBindingDocument.type, options );
        }
        
        /**
         * Reads characters that have already been decoded, which is how this overload differs from
         * the InputStream forms.
         */
        public static noNamespace.PortBindingDocument parse(java.io.Reader r) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (noNamespace.PortBindingDocument) XmlBeans.getContextTypeLoader().parse( r, noNamespace.PortBindingDocument.type, null );
        }
        
        public static noNamespace.PortBindingDocument parse(java.io.Reader r, XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (noNamespace.PortBindingDocument) XmlBeans.getContextTypeLoader().parse( r, noNamespace.PortBindingDocument.type, options );
        }
        
        /**
         * Builds the document from StAX events pulled from the reader; it declares XmlException
         * only.
         */
        public static noNamespace.PortBindingDocument parse(javax.xml.stream.XMLStreamReader sr) throws org.apache.xmlbeans.XmlException {
          return (noNamespace.PortBindingDocument) XmlBeans.getContextTypeLoader().parse( sr, noNamespace.PortBindingDocument.type, null );
        }
        
        public static noNamespace.PortBindingDocument parse(javax.xml.stream.XMLStreamReader sr, XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (noNamespace.PortBindingDocument) XmlBeans.getContextTypeLoader().parse( sr, noNamespace.PortBindingDocument.type, options );
        }
        
        /**
         * Turns an existing DOM node into a document of this type without reparsing text.
         */
        public static noNamespace.PortBindingDocument parse(org.w3c.dom.Node node) throws org.apache.xmlbeans.XmlException {
          return (noNamespace.PortBindingDocument) XmlBeans.getContextTypeLoader().parse( node, noNamespace.PortBindingDocument.type, null );
        }
        
        public static noNamespace.PortBindingDocument parse(org.w3c.dom.Node node, XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (noNamespace.PortBindingDocument) XmlBeans.getContextTypeLoader().parse( node, noNamespace.PortBindingDocument.type, options );
        }
        
        /**
         * Parses from an XmlBeans XMLInputStream; stream faults arrive as XMLStreamException as
         * well as XmlException.
         */
        public static noNamespace.PortBindingDocument parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (noNamespace.PortBindingDocument) XmlBeans.getContextTypeLoader().parse( xis, noNamespace.PortBindingDocument.type, null );
        }
        
        public static noNamespace.PortBindingDocument parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (noNamespace.PortBindingDocument) XmlBeans.getContextTypeLoader().parse( xis, noNamespace.PortBindingDocument.type, options );
        }
        
        /**
         * Produces a stream, not a document: events read through it are checked against this
         * document type.
         */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, noNamespace.PortBindingDocument.type, null );
        }
        
        /**
         * Validating stream with options; null gives the same result as the one-argument form.
         */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, noNamespace.PortBindingDocument.type, options );
        }
        
        private Factory() { } // No instance of this class allowed
    }
}
