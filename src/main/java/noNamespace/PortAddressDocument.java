/*
 * Defines the XmlBeans view of a document whose root is a portAddress element holding an anyURI
 * value, with plain String accessors and XmlAnyURI accessors for the same content. The static type
 * field ties the interface to its compiled schema type. Every Factory method passes that type to
 * the thread's context type loader, which either creates an empty document or parses one from a
 * string, file, URL, byte stream, reader, StAX reader, DOM node or XMLInputStream. In each pair of
 * overloads, the shorter one passes null where the longer takes XmlOptions. Callers then read or
 * edit the element through the accessors on the returned object.
 */
package noNamespace;

import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;

/**
 * Objects of this type come from Factory, which asks the XmlBeans loader for them. Beyond the four
 * portAddress accessors, behaviour such as validation and saving is inherited from XmlObject.
 */
public interface PortAddressDocument extends XmlObject
{
    /**
     * Resolved once, when the interface is first initialised, through the class loader that loaded
     * this interface. Factory passes this value to the context type loader, so it decides which
     * schema type every created or parsed document gets.
     */
    public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
        XmlBeans.typeSystemForClassLoader(PortAddressDocument.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.s7F3C7BF61669F4AC60C0BD19FA8D7828").resolveHandle("portaddress21a1doctype");
    
    /**
     * Gets the "portAddress" element
     */
    java.lang.String getPortAddress();
    
    /**
     * Gets (as xml) the "portAddress" element
     */
    org.apache.xmlbeans.XmlAnyURI xgetPortAddress();
    
    /**
     * Sets the "portAddress" element
     */
    void setPortAddress(java.lang.String portAddress);
    
    /**
     * Sets (as xml) the "portAddress" element
     */
    void xsetPortAddress(org.apache.xmlbeans.XmlAnyURI portAddress);
    
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    
    public static final class Factory
    {
        /**
         * Builds an empty document of this type with default options; it has no portAddress
         * content until setPortAddress or xsetPortAddress fills it.
         */
        public static noNamespace.PortAddressDocument newInstance() {
          return (noNamespace.PortAddressDocument) XmlBeans.getContextTypeLoader().newInstance( noNamespace.PortAddressDocument.type, null );
        }
        
        /**
         * Lets XmlOptions shape the new document; passing null gives the same result as the
         * no-argument overload, which passes null itself.
         */
        public static noNamespace.PortAddressDocument newInstance(XmlOptions options) {
          return (noNamespace.PortAddressDocument) XmlBeans.getContextTypeLoader().newInstance( noNamespace.PortAddressDocument.type, options );
        }
        
        /** @param xmlAsString the string value to parse */
        public static noNamespace.PortAddressDocument parse(java.lang.String xmlAsString) throws org.apache.xmlbeans.XmlException {
          // Parses the whole string as XML; malformed input surfaces as XmlException. The loader
          // returns XmlObject, so the result is cast to this interface.
          return (noNamespace.PortAddressDocument) XmlBeans.getContextTypeLoader().parse( xmlAsString, noNamespace.PortAddressDocument.type, null );
        }
        
        /** @param xmlAsString the string value to parse */
        
        public static noNamespace.PortAddressDocument parse(java.lang.String xmlAsString, XmlOptions options) throws org.apache.xmlbeans.XmlException {
          // Behaves like parse(String) but forwards the caller's XmlOptions to the loader; null
          // options make the two calls identical.
          return (noNamespace.PortAddressDocument) XmlBeans.getContextTypeLoader().parse( xmlAsString, noNamespace.PortAddressDocument.type, options );
        }
        
        /** @param file the file from which to load an xml document */
        public static noNamespace.PortAddressDocument parse(java.io.File file) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Reads and parses the file. Failures to read it come back as IOException, which is
          // separate from the XmlException raised for content that cannot be parsed.
          return (noNamespace.PortAddressDocument) XmlBeans.getContextTypeLoader().parse( file, noNamespace.PortAddressDocument.type, null );
        }
        
        /**
         * File variant with options; any read or parse failure surfaces in the same way as in the
         * one-argument form.
         */
        public static noNamespace.PortAddressDocument parse(java.io.File file, XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (noNamespace.PortAddressDocument) XmlBeans.getContextTypeLoader().parse( file, noNamespace.PortAddressDocument.type, options );
        }
        
        /**
         * Fetches the document from the URL before parsing, so network or access failures appear
         * as IOException rather than XmlException.
         */
        public static noNamespace.PortAddressDocument parse(java.net.URL u) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (noNamespace.PortAddressDocument) XmlBeans.getContextTypeLoader().parse( u, noNamespace.PortAddressDocument.type, null );
        }
        
        public static noNamespace.PortAddressDocument parse(java.net.URL u, XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (noNamespace.PortAddressDocument) XmlBeans.getContextTypeLoader().parse( u, noNamespace.PortAddressDocument.type, options );
        }
        
        /**
         * Reads raw bytes, which leaves character decoding to the XML parser.
         */
        public static noNamespace.PortAddressDocument parse(java.io.InputStream is) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (noNamespace.PortAddressDocument) XmlBeans.getContextTypeLoader().parse( is, noNamespace.PortAddressDocument.type, null );
        }
        
        public static noNamespace.PortAddressDocument parse(java.io.InputStream is, XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (noNamespace.PortAddressDocument) XmlBeans.getContextTypeLoader().parse( is, noNamespace.PortAddressDocument.type, options );
        }
        
        /**
         * Unlike the InputStream overloads, the text arrives here already decoded as characters.
         */
        public static noNamespace.PortAddressDocument parse(java.io.Reader r) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (noNamespace.PortAddressDocument) XmlBeans.getContextTypeLoader().parse( r, noNamespace.PortAddressDocument.type, null );
        }
        
        public static noNamespace.PortAddressDocument parse(java.io.Reader r, XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (noNamespace.PortAddressDocument) XmlBeans.getContextTypeLoader().parse( r, noNamespace.PortAddressDocument.type, options );
        }
        
        /**
         * Pulls StAX events from the given reader to build the document; only XmlException is
         * declared, with no IOException.
         */
        public static noNamespace.PortAddressDocument parse(javax.xml.stream.XMLStreamReader sr) throws org.apache.xmlbeans.XmlException {
          return (noNamespace.PortAddressDocument) XmlBeans.getContextTypeLoader().parse( sr, noNamespace.PortAddressDocument.type, null );
        }
        
        public static noNamespace.PortAddressDocument parse(javax.xml.stream.XMLStreamReader sr, XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (noNamespace.PortAddressDocument) XmlBeans.getContextTypeLoader().parse( sr, noNamespace.PortAddressDocument.type, options );
        }
        
        /**
         * Builds the document from an existing DOM node instead of reading text.
         */
        public static noNamespace.PortAddressDocument parse(org.w3c.dom.Node node) throws org.apache.xmlbeans.XmlException {
          return (noNamespace.PortAddressDocument) XmlBeans.getContextTypeLoader().parse( node, noNamespace.PortAddressDocument.type, null );
        }
        
        public static noNamespace.PortAddressDocument parse(org.w3c.dom.Node node, XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (noNamespace.PortAddressDocument) XmlBeans.getContextTypeLoader().parse( node, noNamespace.PortAddressDocument.type, options );
        }
        
        /**
         * Same parse, fed by an XmlBeans XMLInputStream; faults in that stream are reported as
         * XMLStreamException in addition to XmlException.
         */
        public static noNamespace.PortAddressDocument parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (noNamespace.PortAddressDocument) XmlBeans.getContextTypeLoader().parse( xis, noNamespace.PortAddressDocument.type, null );
        }
        
        public static noNamespace.PortAddressDocument parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (noNamespace.PortAddressDocument) XmlBeans.getContextTypeLoader().parse( xis, noNamespace.PortAddressDocument.type, options );
        }
        
        /**
         * Returns a wrapped stream rather than a document, and events read from it are checked
         * against this document type as they pass through.
         */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, noNamespace.PortAddressDocument.type, null );
        }
        
        /**
         * Options variant of the validating stream; null options match the one-argument form.
         */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, noNamespace.PortAddressDocument.type, options );
        }
        
        private Factory() { } // No instance of this class allowed
    }
}
