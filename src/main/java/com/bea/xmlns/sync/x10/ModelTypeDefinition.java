/*
 * Gives typed access, through Apache XMLBeans, to a modelTypeDefinition element with five
 * attributes: name, className, syncTypeQName, syncTypeName and syncTypeClassName. Each attribute
 * can be read as a plain Java value or, through the x-prefixed methods, as an XMLBeans simple-type
 * object (NCName, string or QName), and it can be set either way. Only syncTypeName and
 * syncTypeClassName have isSet and unset methods, so just those two can be tested for presence and
 * removed. The nested Factory resolves nothing itself: each method passes the static type field
 * and the given options, or null, to the context type loader and casts the returned XmlObject to
 * this interface. All state lives in those instances.
 */
package com.bea.xmlns.sync.x10;

/**
 * An XML modelTypeDefinition.
 *
 * This is a complex type.
 */
public interface ModelTypeDefinition extends org.apache.xmlbeans.XmlObject
{
    /**
     * Fixed when the interface is first initialized. The type system is found by resource name
     * through this interface's class loader, and resolveHandle selects the modelTypeDefinition
     * type by its handle string. The cast is required because resolveHandle returns a
     * SchemaComponent. The Factory methods rely on this value alone to tell the loader what kind
     * of object to create or parse, so it has to be resolved before any of them is called.
     */
    public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
        org.apache.xmlbeans.XmlBeans.typeSystemForClassLoader(ModelTypeDefinition.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.s671948288AAA653C31FF81EF738ABEAF").resolveHandle("modeltypedefinition7766type");
    
    /**
     * Gets the "name" attribute
     */
    java.lang.String getName();
    
    /**
     * Gets (as xml) the "name" attribute
     */
    org.apache.xmlbeans.XmlNCName xgetName();
    
    /**
     * Sets the "name" attribute
     */
    void setName(java.lang.String name);
    
    /**
     * Sets (as xml) the "name" attribute
     */
    void xsetName(org.apache.xmlbeans.XmlNCName name);
    
    /**
     * Gets the "className" attribute
     */
    java.lang.String getClassName();
    
    /**
     * Gets (as xml) the "className" attribute
     */
    org.apache.xmlbeans.XmlString xgetClassName();
    
    /**
     * Sets the "className" attribute
     */
    void setClassName(java.lang.String className);
    
    /**
     * Sets (as xml) the "className" attribute
     */
    void xsetClassName(org.apache.xmlbeans.XmlString className);
    
    /**
     * Gets the "syncTypeQName" attribute
     */
    javax.xml.namespace.QName getSyncTypeQName();
    
    /**
     * Gets (as xml) the "syncTypeQName" attribute
     */
    org.apache.xmlbeans.XmlQName xgetSyncTypeQName();
    
    /**
     * Sets the "syncTypeQName" attribute
     */
    void setSyncTypeQName(javax.xml.namespace.QName syncTypeQName);
    
    /**
     * Sets (as xml) the "syncTypeQName" attribute
     */
    void xsetSyncTypeQName(org.apache.xmlbeans.XmlQName syncTypeQName);
    
    /**
     * Gets the "syncTypeName" attribute
     */
    java.lang.String getSyncTypeName();
    
    /**
     * Gets (as xml) the "syncTypeName" attribute
     */
    org.apache.xmlbeans.XmlString xgetSyncTypeName();
    
    /**
     * True if has "syncTypeName" attribute
     */
    boolean isSetSyncTypeName();
    
    /**
     * Sets the "syncTypeName" attribute
     */
    void setSyncTypeName(java.lang.String syncTypeName);
    
    /**
     * Sets (as xml) the "syncTypeName" attribute
     */
    void xsetSyncTypeName(org.apache.xmlbeans.XmlString syncTypeName);
    
    /**
     * Unsets the "syncTypeName" attribute
     */
    void unsetSyncTypeName();
    
    /**
     * Gets the "syncTypeClassName" attribute
     */
    java.lang.String getSyncTypeClassName();
    
    /**
     * Gets (as xml) the "syncTypeClassName" attribute
     */
    org.apache.xmlbeans.XmlString xgetSyncTypeClassName();
    
    /**
     * True if has "syncTypeClassName" attribute
     */
    boolean isSetSyncTypeClassName();
    
    /**
     * Sets the "syncTypeClassName" attribute
     */
    void setSyncTypeClassName(java.lang.String syncTypeClassName);
    
    /**
     * Sets (as xml) the "syncTypeClassName" attribute
     */
    void xsetSyncTypeClassName(org.apache.xmlbeans.XmlString syncTypeClassName);
    
    /**
     * Unsets the "syncTypeClassName" attribute
     */
    void unsetSyncTypeClassName();
    
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    
    public static final class Factory
    {
        /**
         * Produces an empty modelTypeDefinition in which none of the five attributes is present.
         * isSetSyncTypeName and isSetSyncTypeClassName therefore report false until the matching
         * set methods are called.
         */
        public static com.bea.xmlns.sync.x10.ModelTypeDefinition newInstance() {
          // The type argument decides what kind of object the loader builds, and null options
          // select the loader's defaults.
          return (com.bea.xmlns.sync.x10.ModelTypeDefinition) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( com.bea.xmlns.sync.x10.ModelTypeDefinition.type, null );
        }
        
        public static com.bea.xmlns.sync.x10.ModelTypeDefinition newInstance(org.apache.xmlbeans.XmlOptions options) {
          // Identical to the no-argument overload, except that the caller's options reach the
          // loader in place of null.
          return (com.bea.xmlns.sync.x10.ModelTypeDefinition) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( com.bea.xmlns.sync.x10.ModelTypeDefinition.type, options );
        }
        
        /** @param xmlAsString the string value to parse */
        public static com.bea.xmlns.sync.x10.ModelTypeDefinition parse(java.lang.String xmlAsString) throws org.apache.xmlbeans.XmlException {
          // The string is parsed into an XMLBeans tree and the result is cast to this interface.
          // Text that is not well-formed XML ends in XmlException, and no object is returned.
          return (com.bea.xmlns.sync.x10.ModelTypeDefinition) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, com.bea.xmlns.sync.x10.ModelTypeDefinition.type, null );
        }
        
        public static com.bea.xmlns.sync.x10.ModelTypeDefinition parse(java.lang.String xmlAsString, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          // With null options this call does exactly what the one-argument overload does.
          return (com.bea.xmlns.sync.x10.ModelTypeDefinition) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, com.bea.xmlns.sync.x10.ModelTypeDefinition.type, options );
        }
        
        /** @param file the file from which to load an xml document */
        public static com.bea.xmlns.sync.x10.ModelTypeDefinition parse(java.io.File file) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // The file is opened and read by the loader. A missing or unreadable file gives
          // IOException, and malformed content gives XmlException.
          return (com.bea.xmlns.sync.x10.ModelTypeDefinition) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, com.bea.xmlns.sync.x10.ModelTypeDefinition.type, null );
        }
        
        public static com.bea.xmlns.sync.x10.ModelTypeDefinition parse(java.io.File file, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.bea.xmlns.sync.x10.ModelTypeDefinition) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, com.bea.xmlns.sync.x10.ModelTypeDefinition.type, options );
        }
        
        public static com.bea.xmlns.sync.x10.ModelTypeDefinition parse(java.net.URL u) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.bea.xmlns.sync.x10.ModelTypeDefinition) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, com.bea.xmlns.sync.x10.ModelTypeDefinition.type, null );
        }
        
        public static com.bea.xmlns.sync.x10.ModelTypeDefinition parse(java.net.URL u, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // The URL and file overloads differ only in the source handed to the loader; both
          // declare IOException for failures while the bytes are being fetched.
          return (com.bea.xmlns.sync.x10.ModelTypeDefinition) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, com.bea.xmlns.sync.x10.ModelTypeDefinition.type, options );
        }
        
        public static com.bea.xmlns.sync.x10.ModelTypeDefinition parse(java.io.InputStream is) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // The stream holds raw bytes, so the parser works out the character encoding from the
          // XML itself.
          return (com.bea.xmlns.sync.x10.ModelTypeDefinition) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, com.bea.xmlns.sync.x10.ModelTypeDefinition.type, null );
        }
        
        public static com.bea.xmlns.sync.x10.ModelTypeDefinition parse(java.io.InputStream is, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.bea.xmlns.sync.x10.ModelTypeDefinition) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, com.bea.xmlns.sync.x10.ModelTypeDefinition.type, options );
        }
        
        public static com.bea.xmlns.sync.x10.ModelTypeDefinition parse(java.io.Reader r) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // A Reader delivers characters that are already decoded, so an encoding named in an XML
          // declaration has no effect on how this input is read.
          return (com.bea.xmlns.sync.x10.ModelTypeDefinition) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, com.bea.xmlns.sync.x10.ModelTypeDefinition.type, null );
        }
        
        public static com.bea.xmlns.sync.x10.ModelTypeDefinition parse(java.io.Reader r, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.bea.xmlns.sync.x10.ModelTypeDefinition) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, com.bea.xmlns.sync.x10.ModelTypeDefinition.type, options );
        }
        
        public static com.bea.xmlns.sync.x10.ModelTypeDefinition parse(javax.xml.stream.XMLStreamReader sr) throws org.apache.xmlbeans.XmlException {
          // Only XmlException is declared, so a StAX failure cannot escape this method as a
          // checked XMLStreamException.
          return (com.bea.xmlns.sync.x10.ModelTypeDefinition) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, com.bea.xmlns.sync.x10.ModelTypeDefinition.type, null );
        }
        
        public static com.bea.xmlns.sync.x10.ModelTypeDefinition parse(javax.xml.stream.XMLStreamReader sr, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (com.bea.xmlns.sync.x10.ModelTypeDefinition) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, com.bea.xmlns.sync.x10.ModelTypeDefinition.type, options );
        }
        
        public static com.bea.xmlns.sync.x10.ModelTypeDefinition parse(org.w3c.dom.Node node) throws org.apache.xmlbeans.XmlException {
          // Builds the typed view from an existing DOM node instead of from serialized text.
          return (com.bea.xmlns.sync.x10.ModelTypeDefinition) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, com.bea.xmlns.sync.x10.ModelTypeDefinition.type, null );
        }
        
        public static com.bea.xmlns.sync.x10.ModelTypeDefinition parse(org.w3c.dom.Node node, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (com.bea.xmlns.sync.x10.ModelTypeDefinition) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, com.bea.xmlns.sync.x10.ModelTypeDefinition.type, options );
        }
        
        public static com.bea.xmlns.sync.x10.ModelTypeDefinition parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // This overload takes the XMLBeans XMLInputStream, and that package's own
          // XMLStreamException is declared alongside XmlException.
          return (com.bea.xmlns.sync.x10.ModelTypeDefinition) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, com.bea.xmlns.sync.x10.ModelTypeDefinition.type, null );
        }
        
        public static com.bea.xmlns.sync.x10.ModelTypeDefinition parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (com.bea.xmlns.sync.x10.ModelTypeDefinition) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, com.bea.xmlns.sync.x10.ModelTypeDefinition.type, options );
        }
        
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Instead of building an object, this returns a stream whose events are checked against
          // this type while the caller consumes them.
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, com.bea.xmlns.sync.x10.ModelTypeDefinition.type, null );
        }
        
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, com.bea.xmlns.sync.x10.ModelTypeDefinition.type, options );
        }
        
        /**
         * The private constructor means Factory is reached only through its static methods, never
         * through an instance.
         */
        private Factory() { } // No instance of this class allowed
    }
}
