package com.bea.xmlns.sync.x10;

/**
 * An XML AssetTypeDefinition.
 *
 * This is a complex type.
 */
public interface AssetTypeDefinition extends org.apache.xmlbeans.XmlObject
{
    /**
     * Resolved once, when this interface is first initialized, through the class loader that
     * loaded it. EndPointDefinition and ExtensionSet use the same type system name, so all three
     * must come from one compiled schema set. If the handle cannot be resolved, initialization
     * fails and the interface stays unusable under that class loader.
     */
    public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
        org.apache.xmlbeans.XmlBeans.typeSystemForClassLoader(AssetTypeDefinition.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.s671948288AAA653C31FF81EF738ABEAF").resolveHandle("assettypedefinition1d2dtype");
    
    /**
     * Gets the "viewerXML" element
     */
    java.lang.String getViewerXML();
    
    /**
     * Gets (as xml) the "viewerXML" element
     */
    org.apache.xmlbeans.XmlString xgetViewerXML();
    
    /**
     * True if has "viewerXML" element
     */
    boolean isSetViewerXML();
    
    /**
     * Sets the "viewerXML" element
     */
    void setViewerXML(java.lang.String viewerXML);
    
    /**
     * Sets (as xml) the "viewerXML" element
     */
    void xsetViewerXML(org.apache.xmlbeans.XmlString viewerXML);
    
    /**
     * Unsets the "viewerXML" element
     */
    void unsetViewerXML();
    
    /**
     * Gets the "editorXML" element
     */
    java.lang.String getEditorXML();
    
    /**
     * Gets (as xml) the "editorXML" element
     */
    org.apache.xmlbeans.XmlString xgetEditorXML();
    
    /**
     * True if has "editorXML" element
     */
    boolean isSetEditorXML();
    
    /**
     * Sets the "editorXML" element
     */
    void setEditorXML(java.lang.String editorXML);
    
    /**
     * Sets (as xml) the "editorXML" element
     */
    void xsetEditorXML(org.apache.xmlbeans.XmlString editorXML);
    
    /**
     * Unsets the "editorXML" element
     */
    void unsetEditorXML();
    
    /**
     * Gets array of all "propertyDefinition" elements
     */
    com.bea.xmlns.sync.x10.PropertyDefinition[] getPropertyDefinitionArray();
    
    /**
     * Gets ith "propertyDefinition" element
     */
    com.bea.xmlns.sync.x10.PropertyDefinition getPropertyDefinitionArray(int i);
    
    /**
     * Returns number of "propertyDefinition" element
     */
    int sizeOfPropertyDefinitionArray();
    
    /**
     * Sets array of all "propertyDefinition" element
     */
    void setPropertyDefinitionArray(com.bea.xmlns.sync.x10.PropertyDefinition[] propertyDefinitionArray);
    
    /**
     * Sets ith "propertyDefinition" element
     */
    void setPropertyDefinitionArray(int i, com.bea.xmlns.sync.x10.PropertyDefinition propertyDefinition);
    
    /**
     * Inserts and returns a new empty value (as xml) as the ith "propertyDefinition" element
     */
    com.bea.xmlns.sync.x10.PropertyDefinition insertNewPropertyDefinition(int i);
    
    /**
     * Appends and returns a new empty value (as xml) as the last "propertyDefinition" element
     */
    com.bea.xmlns.sync.x10.PropertyDefinition addNewPropertyDefinition();
    
    /**
     * Removes the ith "propertyDefinition" element
     */
    void removePropertyDefinition(int i);
    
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
     * Gets the "baseName" attribute
     */
    java.lang.String getBaseName();
    
    /**
     * Gets (as xml) the "baseName" attribute
     */
    org.apache.xmlbeans.XmlNCName xgetBaseName();
    
    /**
     * True if has "baseName" attribute
     */
    boolean isSetBaseName();
    
    /**
     * Sets the "baseName" attribute
     */
    void setBaseName(java.lang.String baseName);
    
    /**
     * Sets (as xml) the "baseName" attribute
     */
    void xsetBaseName(org.apache.xmlbeans.XmlNCName baseName);
    
    /**
     * Unsets the "baseName" attribute
     */
    void unsetBaseName();
    
    /**
     * Gets the "abstract" attribute
     */
    boolean getAbstract();
    
    /**
     * Gets (as xml) the "abstract" attribute
     */
    org.apache.xmlbeans.XmlBoolean xgetAbstract();
    
    /**
     * True if has "abstract" attribute
     */
    boolean isSetAbstract();
    
    /**
     * Sets the "abstract" attribute
     */
    void setAbstract(boolean isAbstract);
    
    /**
     * Sets (as xml) the "abstract" attribute
     */
    void xsetAbstract(org.apache.xmlbeans.XmlBoolean isAbstract);
    
    /**
     * Unsets the "abstract" attribute
     */
    void unsetAbstract();
    
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    
    public static final class Factory
    {
        /**
         * A new instance starts with nothing set, including "name". Unlike the other attributes,
         * "name" has no isSet or unset method, so every asset type definition is expected to carry
         * it. Set it before serializing or validating.
         */
        public static com.bea.xmlns.sync.x10.AssetTypeDefinition newInstance() {
          // Instances come from the thread's context type loader, not from the loader that
          // resolved type. The context class loader must therefore also be able to see the
          // compiled schema.
          return (com.bea.xmlns.sync.x10.AssetTypeDefinition) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( com.bea.xmlns.sync.x10.AssetTypeDefinition.type, null );
        }
        
        /**
         * Null options gives exactly the behaviour of the no-argument overload above, which passes
         * null itself.
         */
        public static com.bea.xmlns.sync.x10.AssetTypeDefinition newInstance(org.apache.xmlbeans.XmlOptions options) {
          return (com.bea.xmlns.sync.x10.AssetTypeDefinition) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( com.bea.xmlns.sync.x10.AssetTypeDefinition.type, options );
        }
        
        /** @param xmlAsString the string value to parse */
        public static com.bea.xmlns.sync.x10.AssetTypeDefinition parse(java.lang.String xmlAsString) throws org.apache.xmlbeans.XmlException {
          // Parsing binds the text to this type but does not check it against the schema. Call
          // validate() on the result if a missing "name" or a misplaced "propertyDefinition"
          // element must be rejected. Text that is not well-formed XML raises XmlException.
          return (com.bea.xmlns.sync.x10.AssetTypeDefinition) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, com.bea.xmlns.sync.x10.AssetTypeDefinition.type, null );
        }
        
        public static com.bea.xmlns.sync.x10.AssetTypeDefinition parse(java.lang.String xmlAsString, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          // The options apply to this one parse only. Null is the same as the single-argument
          // form.
          return (com.bea.xmlns.sync.x10.AssetTypeDefinition) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, com.bea.xmlns.sync.x10.AssetTypeDefinition.type, options );
        }
        
        /** @param file the file from which to load an xml document */
        public static com.bea.xmlns.sync.x10.AssetTypeDefinition parse(java.io.File file) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Failures reading the file surface as IOException, and problems with its content as
          // XmlException.
          return (com.bea.xmlns.sync.x10.AssetTypeDefinition) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, com.bea.xmlns.sync.x10.AssetTypeDefinition.type, null );
        }
        
        public static com.bea.xmlns.sync.x10.AssetTypeDefinition parse(java.io.File file, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.bea.xmlns.sync.x10.AssetTypeDefinition) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, com.bea.xmlns.sync.x10.AssetTypeDefinition.type, options );
        }
        
        /** @param u the URL from which to load an xml document */
        public static com.bea.xmlns.sync.x10.AssetTypeDefinition parse(java.net.URL u) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // The document is fetched through the URL, so connection and access failures arrive as
          // IOException.
          return (com.bea.xmlns.sync.x10.AssetTypeDefinition) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, com.bea.xmlns.sync.x10.AssetTypeDefinition.type, null );
        }
        
        public static com.bea.xmlns.sync.x10.AssetTypeDefinition parse(java.net.URL u, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.bea.xmlns.sync.x10.AssetTypeDefinition) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, com.bea.xmlns.sync.x10.AssetTypeDefinition.type, options );
        }
        
        /** @param is the InputStream from which to load an xml document */
        public static com.bea.xmlns.sync.x10.AssetTypeDefinition parse(java.io.InputStream is) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // For a byte stream, the character encoding is taken from the document itself, unlike
          // the Reader overload below.
          return (com.bea.xmlns.sync.x10.AssetTypeDefinition) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, com.bea.xmlns.sync.x10.AssetTypeDefinition.type, null );
        }
        
        public static com.bea.xmlns.sync.x10.AssetTypeDefinition parse(java.io.InputStream is, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.bea.xmlns.sync.x10.AssetTypeDefinition) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, com.bea.xmlns.sync.x10.AssetTypeDefinition.type, options );
        }
        
        /** @param r the Reader from which to load an xml document */
        public static com.bea.xmlns.sync.x10.AssetTypeDefinition parse(java.io.Reader r) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // A Reader supplies characters that are already decoded, so an encoding named in the XML
          // declaration does not change how the text is read.
          return (com.bea.xmlns.sync.x10.AssetTypeDefinition) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, com.bea.xmlns.sync.x10.AssetTypeDefinition.type, null );
        }
        
        public static com.bea.xmlns.sync.x10.AssetTypeDefinition parse(java.io.Reader r, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.bea.xmlns.sync.x10.AssetTypeDefinition) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, com.bea.xmlns.sync.x10.AssetTypeDefinition.type, options );
        }
        
        /** @param sr an XMLStreamReader from which to load an xml document */
        public static com.bea.xmlns.sync.x10.AssetTypeDefinition parse(javax.xml.stream.XMLStreamReader sr) throws org.apache.xmlbeans.XmlException {
          // Only XmlException is declared here, so checked failures of the stream reader are
          // reported through it.
          return (com.bea.xmlns.sync.x10.AssetTypeDefinition) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, com.bea.xmlns.sync.x10.AssetTypeDefinition.type, null );
        }
        
        public static com.bea.xmlns.sync.x10.AssetTypeDefinition parse(javax.xml.stream.XMLStreamReader sr, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (com.bea.xmlns.sync.x10.AssetTypeDefinition) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, com.bea.xmlns.sync.x10.AssetTypeDefinition.type, options );
        }
        
        /** @param node the Node from which to load an xml document */
        public static com.bea.xmlns.sync.x10.AssetTypeDefinition parse(org.w3c.dom.Node node) throws org.apache.xmlbeans.XmlException {
          return (com.bea.xmlns.sync.x10.AssetTypeDefinition) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, com.bea.xmlns.sync.x10.AssetTypeDefinition.type, null );
        }
        
        public static com.bea.xmlns.sync.x10.AssetTypeDefinition parse(org.w3c.dom.Node node, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (com.bea.xmlns.sync.x10.AssetTypeDefinition) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, com.bea.xmlns.sync.x10.AssetTypeDefinition.type, options );
        }
        
        public static com.bea.xmlns.sync.x10.AssetTypeDefinition parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // The XMLInputStream overloads can also fail with XMLStreamException, in addition to
          // XmlException.
          return (com.bea.xmlns.sync.x10.AssetTypeDefinition) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, com.bea.xmlns.sync.x10.AssetTypeDefinition.type, null );
        }
        
        public static com.bea.xmlns.sync.x10.AssetTypeDefinition parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (com.bea.xmlns.sync.x10.AssetTypeDefinition) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, com.bea.xmlns.sync.x10.AssetTypeDefinition.type, options );
        }
        
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Returns a stream rather than a parsed object. Events are checked against this type as
          // they are read, so invalid content is reported while the stream is consumed, not up
          // front.
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, com.bea.xmlns.sync.x10.AssetTypeDefinition.type, null );
        }
        
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Same as above, but with caller-supplied options. Null options matches the
          // single-argument form.
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, com.bea.xmlns.sync.x10.AssetTypeDefinition.type, options );
        }
        
        private Factory() { } // No instance of this class allowed
    }
}
