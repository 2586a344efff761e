package com.bea.xmlns.sync.x10;

/**
 * An XML EndPointDefinition.
 *
 * This is a complex type.
 */
public interface EndPointDefinition extends org.apache.xmlbeans.XmlObject
{
    /**
     * Uses the same type system name as AssetTypeDefinition and ExtensionSet, and is resolved
     * through this interface's own class loader at first initialization. A handle that does not
     * exist in that type system makes initialization fail.
     */
    public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
        org.apache.xmlbeans.XmlBeans.typeSystemForClassLoader(EndPointDefinition.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.s671948288AAA653C31FF81EF738ABEAF").resolveHandle("endpointdefinition16catype");
    
    /**
     * Gets the "description" element
     */
    java.lang.String getDescription();
    
    /**
     * Gets (as xml) the "description" element
     */
    org.apache.xmlbeans.XmlString xgetDescription();
    
    /**
     * True if has "description" element
     */
    boolean isSetDescription();
    
    /**
     * Sets the "description" element
     */
    void setDescription(java.lang.String description);
    
    /**
     * Sets (as xml) the "description" element
     */
    void xsetDescription(org.apache.xmlbeans.XmlString description);
    
    /**
     * Unsets the "description" element
     */
    void unsetDescription();
    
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
     * Gets the "displayName" attribute
     */
    java.lang.String getDisplayName();
    
    /**
     * Gets (as xml) the "displayName" attribute
     */
    org.apache.xmlbeans.XmlString xgetDisplayName();
    
    /**
     * Sets the "displayName" attribute
     */
    void setDisplayName(java.lang.String displayName);
    
    /**
     * Sets (as xml) the "displayName" attribute
     */
    void xsetDisplayName(org.apache.xmlbeans.XmlString displayName);
    
    /**
     * Gets the "configurationClassName" attribute
     */
    java.lang.String getConfigurationClassName();
    
    /**
     * Gets (as xml) the "configurationClassName" attribute
     */
    org.apache.xmlbeans.XmlString xgetConfigurationClassName();
    
    /**
     * True if has "configurationClassName" attribute
     */
    boolean isSetConfigurationClassName();
    
    /**
     * Sets the "configurationClassName" attribute
     */
    void setConfigurationClassName(java.lang.String configurationClassName);
    
    /**
     * Sets (as xml) the "configurationClassName" attribute
     */
    void xsetConfigurationClassName(org.apache.xmlbeans.XmlString configurationClassName);
    
    /**
     * Unsets the "configurationClassName" attribute
     */
    void unsetConfigurationClassName();
    
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    
    public static final class Factory
    {
        /**
         * A fresh instance has no attributes. "name", "className" and "displayName" have no isSet
         * or unset methods, so every endpoint definition is expected to carry them. "description"
         * and "configurationClassName" may be left out entirely.
         */
        public static com.bea.xmlns.sync.x10.EndPointDefinition newInstance() {
          // Built through the thread's context type loader. Where that loader differs from the one
          // that loaded this interface, both must be able to see the compiled schema.
          return (com.bea.xmlns.sync.x10.EndPointDefinition) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( com.bea.xmlns.sync.x10.EndPointDefinition.type, null );
        }
        
        public static com.bea.xmlns.sync.x10.EndPointDefinition newInstance(org.apache.xmlbeans.XmlOptions options) {
          // Null options behaves exactly like the no-argument form above.
          return (com.bea.xmlns.sync.x10.EndPointDefinition) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( com.bea.xmlns.sync.x10.EndPointDefinition.type, options );
        }
        
        /** @param xmlAsString the string value to parse */
        public static com.bea.xmlns.sync.x10.EndPointDefinition parse(java.lang.String xmlAsString) throws org.apache.xmlbeans.XmlException {
          // No schema validation happens while parsing, so a document lacking "className" or
          // "displayName" still parses. Use validate() on the result to catch that. Malformed XML
          // raises XmlException.
          return (com.bea.xmlns.sync.x10.EndPointDefinition) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, com.bea.xmlns.sync.x10.EndPointDefinition.type, null );
        }
        
        public static com.bea.xmlns.sync.x10.EndPointDefinition parse(java.lang.String xmlAsString, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          // The options affect this call only. Null equals the single-argument form.
          return (com.bea.xmlns.sync.x10.EndPointDefinition) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, com.bea.xmlns.sync.x10.EndPointDefinition.type, options );
        }
        
        /** @param file the file from which to load an xml document */
        public static com.bea.xmlns.sync.x10.EndPointDefinition parse(java.io.File file) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // File access problems come back as IOException, and content problems as XmlException.
          return (com.bea.xmlns.sync.x10.EndPointDefinition) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, com.bea.xmlns.sync.x10.EndPointDefinition.type, null );
        }
        
        public static com.bea.xmlns.sync.x10.EndPointDefinition parse(java.io.File file, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.bea.xmlns.sync.x10.EndPointDefinition) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, com.bea.xmlns.sync.x10.EndPointDefinition.type, options );
        }
        
        /** @param u the URL from which to load an xml document */
        public static com.bea.xmlns.sync.x10.EndPointDefinition parse(java.net.URL u) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Content is read through the URL, so network or permission failures appear as
          // IOException.
          return (com.bea.xmlns.sync.x10.EndPointDefinition) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, com.bea.xmlns.sync.x10.EndPointDefinition.type, null );
        }
        
        public static com.bea.xmlns.sync.x10.EndPointDefinition parse(java.net.URL u, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.bea.xmlns.sync.x10.EndPointDefinition) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, com.bea.xmlns.sync.x10.EndPointDefinition.type, options );
        }
        
        /** @param is the InputStream from which to load an xml document */
        public static com.bea.xmlns.sync.x10.EndPointDefinition parse(java.io.InputStream is) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // The encoding is determined from the bytes of the document.
          return (com.bea.xmlns.sync.x10.EndPointDefinition) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, com.bea.xmlns.sync.x10.EndPointDefinition.type, null );
        }
        
        public static com.bea.xmlns.sync.x10.EndPointDefinition parse(java.io.InputStream is, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.bea.xmlns.sync.x10.EndPointDefinition) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, com.bea.xmlns.sync.x10.EndPointDefinition.type, options );
        }
        
        /** @param r the Reader from which to load an xml document */
        public static com.bea.xmlns.sync.x10.EndPointDefinition parse(java.io.Reader r) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // The Reader delivers decoded characters, so any encoding in the XML declaration has no
          // effect on how the text is read.
          return (com.bea.xmlns.sync.x10.EndPointDefinition) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, com.bea.xmlns.sync.x10.EndPointDefinition.type, null );
        }
        
        public static com.bea.xmlns.sync.x10.EndPointDefinition parse(java.io.Reader r, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.bea.xmlns.sync.x10.EndPointDefinition) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, com.bea.xmlns.sync.x10.EndPointDefinition.type, options );
        }
        
        /** @param sr an XMLStreamReader from which to load an xml document */
        public static com.bea.xmlns.sync.x10.EndPointDefinition parse(javax.xml.stream.XMLStreamReader sr) throws org.apache.xmlbeans.XmlException {
          // Checked failures of the stream reader are reported as XmlException, the only exception
          // declared here.
          return (com.bea.xmlns.sync.x10.EndPointDefinition) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, com.bea.xmlns.sync.x10.EndPointDefinition.type, null );
        }
        
        public static com.bea.xmlns.sync.x10.EndPointDefinition parse(javax.xml.stream.XMLStreamReader sr, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (com.bea.xmlns.sync.x10.EndPointDefinition) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, com.bea.xmlns.sync.x10.EndPointDefinition.type, options );
        }
        
        /** @param node the Node from which to load an xml document */
        public static com.bea.xmlns.sync.x10.EndPointDefinition parse(org.w3c.dom.Node node) throws org.apache.xmlbeans.XmlException {
          // Any DOM node holding XML for this type can be passed, not only a whole Document.
          return (com.bea.xmlns.sync.x10.EndPointDefinition) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, com.bea.xmlns.sync.x10.EndPointDefinition.type, null );
        }
        
        public static com.bea.xmlns.sync.x10.EndPointDefinition parse(org.w3c.dom.Node node, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (com.bea.xmlns.sync.x10.EndPointDefinition) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, com.bea.xmlns.sync.x10.EndPointDefinition.type, options );
        }
        
        public static com.bea.xmlns.sync.x10.EndPointDefinition parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // XMLStreamException from this stream type propagates alongside XmlException.
          return (com.bea.xmlns.sync.x10.EndPointDefinition) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, com.bea.xmlns.sync.x10.EndPointDefinition.type, null );
        }
        
        public static com.bea.xmlns.sync.x10.EndPointDefinition parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (com.bea.xmlns.sync.x10.EndPointDefinition) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, com.bea.xmlns.sync.x10.EndPointDefinition.type, options );
        }
        
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Wraps the stream so each event is checked against this type as it is read. Nothing is
          // bound to an object, and errors appear only as the stream is consumed.
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, com.bea.xmlns.sync.x10.EndPointDefinition.type, null );
        }
        
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, com.bea.xmlns.sync.x10.EndPointDefinition.type, options );
        }
        
        private Factory() { } // No instance of this class allowed
    }
}
