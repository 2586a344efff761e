/*
 * Binds XML documents whose root is a single extensionSet element to a typed Java view through
 * Apache XMLBeans. The static type field resolves this document's schema type once. Each Factory
 * method hands that type, with the caller's options or null, to the thread's context type loader,
 * which creates or parses a document, or wraps a stream, and the resulting XmlObject is cast back
 * to this interface. The accessors then read, replace or append the extensionSet child of a loaded
 * document, and all such state lives in those instances, not here.
 */
package com.bea.xmlns.sync.x10;

/**
 * A document containing one extensionSet element.
 *
 * This is a complex type.
 */
public interface ExtensionSetDocument extends org.apache.xmlbeans.XmlObject
{
    /**
     * Set once when the interface is initialized, before any Factory method can run. The type
     * system is looked up by resource name through this interface's own class loader, and
     * resolveHandle picks out the document type by its handle string. The cast is needed because
     * resolveHandle returns a general SchemaComponent. Every Factory method passes this same
     * object, so creation and parsing are tied to the type from this class loader even though the
     * work is done by the context type loader.
     */
    public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
        org.apache.xmlbeans.XmlBeans.typeSystemForClassLoader(ExtensionSetDocument.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.s671948288AAA653C31FF81EF738ABEAF").resolveHandle("extensionsetb662doctype");
    
    /**
     * Gets the "extensionSet" element
     */
    com.bea.xmlns.sync.x10.ExtensionSet getExtensionSet();
    
    /**
     * Sets the "extensionSet" element
     */
    void setExtensionSet(com.bea.xmlns.sync.x10.ExtensionSet extensionSet);
    
    /**
     * Appends and returns a new empty "extensionSet" element
     */
    com.bea.xmlns.sync.x10.ExtensionSet addNewExtensionSet();
    
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    
    public static final class Factory
    {
        /**
         * Builds a new, empty document of this type for the caller to fill, for example through
         * addNewExtensionSet.
         */
        public static com.bea.xmlns.sync.x10.ExtensionSetDocument newInstance() {
          // Null options make the loader use its default settings.
          return (com.bea.xmlns.sync.x10.ExtensionSetDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( com.bea.xmlns.sync.x10.ExtensionSetDocument.type, null );
        }
        
        /**
         * Same as the no-argument form, except that the caller's options reach the loader in place
         * of null.
         */
        public static com.bea.xmlns.sync.x10.ExtensionSetDocument newInstance(org.apache.xmlbeans.XmlOptions options) {
          return (com.bea.xmlns.sync.x10.ExtensionSetDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( com.bea.xmlns.sync.x10.ExtensionSetDocument.type, options );
        }
        
        /** @param xmlAsString the string value to parse */
        public static com.bea.xmlns.sync.x10.ExtensionSetDocument parse(java.lang.String xmlAsString) throws org.apache.xmlbeans.XmlException {
          // The whole string is parsed as one XML document and the resulting XmlObject is cast to
          // this interface; text that is not well-formed XML ends in XmlException.
          return (com.bea.xmlns.sync.x10.ExtensionSetDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, com.bea.xmlns.sync.x10.ExtensionSetDocument.type, null );
        }
        
        public static com.bea.xmlns.sync.x10.ExtensionSetDocument parse(java.lang.String xmlAsString, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          // With null options this behaves exactly like the one-argument overload above.
          return (com.bea.xmlns.sync.x10.ExtensionSetDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, com.bea.xmlns.sync.x10.ExtensionSetDocument.type, options );
        }
        
        /** @param file the file from which to load an xml document */
        public static com.bea.xmlns.sync.x10.ExtensionSetDocument parse(java.io.File file) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // The loader opens and reads the file, so a missing or unreadable file raises
          // IOException, while bad content raises XmlException.
          return (com.bea.xmlns.sync.x10.ExtensionSetDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, com.bea.xmlns.sync.x10.ExtensionSetDocument.type, null );
        }
        
        public static com.bea.xmlns.sync.x10.ExtensionSetDocument parse(java.io.File file, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.bea.xmlns.sync.x10.ExtensionSetDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, com.bea.xmlns.sync.x10.ExtensionSetDocument.type, options );
        }
        
        /**
         * The loader fetches the URL itself, and failures while reading from it arrive as
         * IOException.
         */
        public static com.bea.xmlns.sync.x10.ExtensionSetDocument parse(java.net.URL u) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.bea.xmlns.sync.x10.ExtensionSetDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, com.bea.xmlns.sync.x10.ExtensionSetDocument.type, null );
        }
        
        public static com.bea.xmlns.sync.x10.ExtensionSetDocument parse(java.net.URL u, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.bea.xmlns.sync.x10.ExtensionSetDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, com.bea.xmlns.sync.x10.ExtensionSetDocument.type, options );
        }
        
        public static com.bea.xmlns.sync.x10.ExtensionSetDocument parse(java.io.InputStream is) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // The input is raw bytes, so the parser takes the character encoding from the XML
          // itself.
          return (com.bea.xmlns.sync.x10.ExtensionSetDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, com.bea.xmlns.sync.x10.ExtensionSetDocument.type, null );
        }
        
        public static com.bea.xmlns.sync.x10.ExtensionSetDocument parse(java.io.InputStream is, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.bea.xmlns.sync.x10.ExtensionSetDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, com.bea.xmlns.sync.x10.ExtensionSetDocument.type, options );
        }
        
        public static com.bea.xmlns.sync.x10.ExtensionSetDocument parse(java.io.Reader r) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // A Reader supplies characters that are already decoded, so an encoding named in the XML
          // declaration does not change how this input is read.
          return (com.bea.xmlns.sync.x10.ExtensionSetDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, com.bea.xmlns.sync.x10.ExtensionSetDocument.type, null );
        }
        
        public static com.bea.xmlns.sync.x10.ExtensionSetDocument parse(java.io.Reader r, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.bea.xmlns.sync.x10.ExtensionSetDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, com.bea.xmlns.sync.x10.ExtensionSetDocument.type, options );
        }
        
        public static com.bea.xmlns.sync.x10.ExtensionSetDocument parse(javax.xml.stream.XMLStreamReader sr) throws org.apache.xmlbeans.XmlException {
          // Only XmlException is declared, so a failure in the StAX reader cannot leave this
          // method as a checked XMLStreamException.
          return (com.bea.xmlns.sync.x10.ExtensionSetDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, com.bea.xmlns.sync.x10.ExtensionSetDocument.type, null );
        }
        
        public static com.bea.xmlns.sync.x10.ExtensionSetDocument parse(javax.xml.stream.XMLStreamReader sr, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (com.bea.xmlns.sync.x10.ExtensionSetDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, com.bea.xmlns.sync.x10.ExtensionSetDocument.type, options );
        }
        
        public static com.bea.xmlns.sync.x10.ExtensionSetDocument parse(org.w3c.dom.Node node) throws org.apache.xmlbeans.XmlException {
          // Builds the typed view from a DOM node the caller already holds, instead of from
          // serialized text.
          return (com.bea.xmlns.sync.x10.ExtensionSetDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, com.bea.xmlns.sync.x10.ExtensionSetDocument.type, null );
        }
        
        public static com.bea.xmlns.sync.x10.ExtensionSetDocument parse(org.w3c.dom.Node node, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (com.bea.xmlns.sync.x10.ExtensionSetDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, com.bea.xmlns.sync.x10.ExtensionSetDocument.type, options );
        }
        
        public static com.bea.xmlns.sync.x10.ExtensionSetDocument parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Takes the XMLBeans XMLInputStream rather than a StAX reader, which is why that
          // package's XMLStreamException is declared next to XmlException.
          return (com.bea.xmlns.sync.x10.ExtensionSetDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, com.bea.xmlns.sync.x10.ExtensionSetDocument.type, null );
        }
        
        public static com.bea.xmlns.sync.x10.ExtensionSetDocument parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (com.bea.xmlns.sync.x10.ExtensionSetDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, com.bea.xmlns.sync.x10.ExtensionSetDocument.type, options );
        }
        
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Returns a stream rather than a document; the events passing through it are checked
          // against this type as the caller reads them.
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, com.bea.xmlns.sync.x10.ExtensionSetDocument.type, null );
        }
        
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, com.bea.xmlns.sync.x10.ExtensionSetDocument.type, options );
        }
        
        /**
         * Because of the private constructor, Factory can be used only through its static methods.
         */
        private Factory() { } // No instance of this class allowed
    }
}
