package com.bea.xmlns.sync.x10;

/**
 * An XML ExtensionSet.
 *
 * This is a complex type.
 */
public interface ExtensionSet extends org.apache.xmlbeans.XmlObject
{
    /**
     * Resolved once through this interface's class loader, from the type system it shares with
     * AssetTypeDefinition and EndPointDefinition. The element types it holds must resolve from
     * that same set. If the handle is not found, initialization fails.
     */
    public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
        org.apache.xmlbeans.XmlBeans.typeSystemForClassLoader(ExtensionSet.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.s671948288AAA653C31FF81EF738ABEAF").resolveHandle("extensionset2dc5type");
    
    /**
     * Gets array of all "endpointDefinition" elements
     */
    com.bea.xmlns.sync.x10.EndPointDefinition[] getEndpointDefinitionArray();
    
    /**
     * Gets ith "endpointDefinition" element
     */
    com.bea.xmlns.sync.x10.EndPointDefinition getEndpointDefinitionArray(int i);
    
    /**
     * Returns number of "endpointDefinition" element
     */
    int sizeOfEndpointDefinitionArray();
    
    /**
     * Sets array of all "endpointDefinition" element
     */
    void setEndpointDefinitionArray(com.bea.xmlns.sync.x10.EndPointDefinition[] endpointDefinitionArray);
    
    /**
     * Sets ith "endpointDefinition" element
     */
    void setEndpointDefinitionArray(int i, com.bea.xmlns.sync.x10.EndPointDefinition endpointDefinition);
    
    /**
     * Inserts and returns a new empty value (as xml) as the ith "endpointDefinition" element
     */
    com.bea.xmlns.sync.x10.EndPointDefinition insertNewEndpointDefinition(int i);
    
    /**
     * Appends and returns a new empty value (as xml) as the last "endpointDefinition" element
     */
    com.bea.xmlns.sync.x10.EndPointDefinition addNewEndpointDefinition();
    
    /**
     * Removes the ith "endpointDefinition" element
     */
    void removeEndpointDefinition(int i);
    
    /**
     * Gets array of all "typeDefinition" elements
     */
    com.bea.xmlns.sync.x10.TypeDefinition[] getTypeDefinitionArray();
    
    /**
     * Gets ith "typeDefinition" element
     */
    com.bea.xmlns.sync.x10.TypeDefinition getTypeDefinitionArray(int i);
    
    /**
     * Returns number of "typeDefinition" element
     */
    int sizeOfTypeDefinitionArray();
    
    /**
     * Sets array of all "typeDefinition" element
     */
    void setTypeDefinitionArray(com.bea.xmlns.sync.x10.TypeDefinition[] typeDefinitionArray);
    
    /**
     * Sets ith "typeDefinition" element
     */
    void setTypeDefinitionArray(int i, com.bea.xmlns.sync.x10.TypeDefinition typeDefinition);
    
    /**
     * Inserts and returns a new empty value (as xml) as the ith "typeDefinition" element
     */
    com.bea.xmlns.sync.x10.TypeDefinition insertNewTypeDefinition(int i);
    
    /**
     * Appends and returns a new empty value (as xml) as the last "typeDefinition" element
     */
    com.bea.xmlns.sync.x10.TypeDefinition addNewTypeDefinition();
    
    /**
     * Removes the ith "typeDefinition" element
     */
    void removeTypeDefinition(int i);
    
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    
    public static final class Factory
    {
        /**
         * A new set holds neither "endpointDefinition" nor "typeDefinition" elements until they
         * are added with addNew... or insertNew... . Both lists are repeated elements, so an empty
         * set is still a well-formed instance.
         */
        public static com.bea.xmlns.sync.x10.ExtensionSet newInstance() {
          // Created through the thread's context type loader rather than this interface's class
          // loader, so the context class loader must see the compiled schema too.
          return (com.bea.xmlns.sync.x10.ExtensionSet) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( com.bea.xmlns.sync.x10.ExtensionSet.type, null );
        }
        
        public static com.bea.xmlns.sync.x10.ExtensionSet newInstance(org.apache.xmlbeans.XmlOptions options) {
          // Null options matches the no-argument overload.
          return (com.bea.xmlns.sync.x10.ExtensionSet) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( com.bea.xmlns.sync.x10.ExtensionSet.type, options );
        }
        
        /** @param xmlAsString the string value to parse */
        public static com.bea.xmlns.sync.x10.ExtensionSet parse(java.lang.String xmlAsString) throws org.apache.xmlbeans.XmlException {
          // Parsing binds the text to this type without schema validation. Endpoint and type
          // definitions nested inside are not checked until validate() is called on the result.
          // Malformed XML raises XmlException.
          return (com.bea.xmlns.sync.x10.ExtensionSet) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, com.bea.xmlns.sync.x10.ExtensionSet.type, null );
        }
        
        public static com.bea.xmlns.sync.x10.ExtensionSet parse(java.lang.String xmlAsString, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          // The options apply only to this parse. Null is the same as the single-argument form.
          return (com.bea.xmlns.sync.x10.ExtensionSet) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, com.bea.xmlns.sync.x10.ExtensionSet.type, options );
        }
        
        /** @param file the file from which to load an xml document */
        public static com.bea.xmlns.sync.x10.ExtensionSet parse(java.io.File file) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Reading problems surface as IOException, and content problems as XmlException.
          return (com.bea.xmlns.sync.x10.ExtensionSet) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, com.bea.xmlns.sync.x10.ExtensionSet.type, null );
        }
        
        public static com.bea.xmlns.sync.x10.ExtensionSet parse(java.io.File file, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.bea.xmlns.sync.x10.ExtensionSet) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, com.bea.xmlns.sync.x10.ExtensionSet.type, options );
        }
        
        /** @param u the URL from which to load an xml document */
        public static com.bea.xmlns.sync.x10.ExtensionSet parse(java.net.URL u) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Fetching through the URL can fail with IOException before any content is bound.
          return (com.bea.xmlns.sync.x10.ExtensionSet) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, com.bea.xmlns.sync.x10.ExtensionSet.type, null );
        }
        
        public static com.bea.xmlns.sync.x10.ExtensionSet parse(java.net.URL u, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.bea.xmlns.sync.x10.ExtensionSet) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, com.bea.xmlns.sync.x10.ExtensionSet.type, options );
        }
        
        /** @param is the InputStream from which to load an xml document */
        public static com.bea.xmlns.sync.x10.ExtensionSet parse(java.io.InputStream is) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // The character encoding is taken from the document bytes.
          return (com.bea.xmlns.sync.x10.ExtensionSet) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, com.bea.xmlns.sync.x10.ExtensionSet.type, null );
        }
        
        public static com.bea.xmlns.sync.x10.ExtensionSet parse(java.io.InputStream is, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.bea.xmlns.sync.x10.ExtensionSet) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, com.bea.xmlns.sync.x10.ExtensionSet.type, options );
        }
        
        /** @param r the Reader from which to load an xml document */
        public static com.bea.xmlns.sync.x10.ExtensionSet parse(java.io.Reader r) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Characters are already decoded, so the XML declaration's encoding is not used to read
          // them.
          return (com.bea.xmlns.sync.x10.ExtensionSet) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, com.bea.xmlns.sync.x10.ExtensionSet.type, null );
        }
        
        public static com.bea.xmlns.sync.x10.ExtensionSet parse(java.io.Reader r, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.bea.xmlns.sync.x10.ExtensionSet) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, com.bea.xmlns.sync.x10.ExtensionSet.type, options );
        }
        
        /** @param sr an XMLStreamReader from which to load an xml document */
        public static com.bea.xmlns.sync.x10.ExtensionSet parse(javax.xml.stream.XMLStreamReader sr) throws org.apache.xmlbeans.XmlException {
          // Only XmlException is declared, so checked stream-reader failures arrive through it.
          return (com.bea.xmlns.sync.x10.ExtensionSet) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, com.bea.xmlns.sync.x10.ExtensionSet.type, null );
        }
        
        public static com.bea.xmlns.sync.x10.ExtensionSet parse(javax.xml.stream.XMLStreamReader sr, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (com.bea.xmlns.sync.x10.ExtensionSet) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, com.bea.xmlns.sync.x10.ExtensionSet.type, options );
        }
        
        /** @param node the Node from which to load an xml document */
        public static com.bea.xmlns.sync.x10.ExtensionSet parse(org.w3c.dom.Node node) throws org.apache.xmlbeans.XmlException {
          // The node may be any DOM node carrying XML for this type, not just a Document.
          return (com.bea.xmlns.sync.x10.ExtensionSet) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, com.bea.xmlns.sync.x10.ExtensionSet.type, null );
        }
        
        public static com.bea.xmlns.sync.x10.ExtensionSet parse(org.w3c.dom.Node node, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (com.bea.xmlns.sync.x10.ExtensionSet) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, com.bea.xmlns.sync.x10.ExtensionSet.type, options );
        }
        
        public static com.bea.xmlns.sync.x10.ExtensionSet parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // May fail with XMLStreamException from the stream as well as XmlException.
          return (com.bea.xmlns.sync.x10.ExtensionSet) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, com.bea.xmlns.sync.x10.ExtensionSet.type, null );
        }
        
        public static com.bea.xmlns.sync.x10.ExtensionSet parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (com.bea.xmlns.sync.x10.ExtensionSet) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, com.bea.xmlns.sync.x10.ExtensionSet.type, options );
        }
        
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Produces a checking stream, not an ExtensionSet. Content is validated against this
          // type event by event while the caller reads, so invalid nested definitions surface
          // mid-stream.
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, com.bea.xmlns.sync.x10.ExtensionSet.type, null );
        }
        
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, com.bea.xmlns.sync.x10.ExtensionSet.type, options );
        }
        
        private Factory() { } // No instance of this class allowed
    }
}
