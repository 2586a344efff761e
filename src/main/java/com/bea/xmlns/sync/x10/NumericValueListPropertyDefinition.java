/*
 * Gives typed access, through Apache XMLBeans, to a numericValueListPropertyDefinition element: it
 * extends NumericValuePropertyDefinition and adds one optional itemName attribute typed as an XML
 * NCName. itemName can be read as a String or as an XmlNCName, set either way, tested with
 * isSetItemName and removed with unsetItemName. The static type field is resolved once through
 * this interface's class loader. Each Factory method hands that field, together with the caller's
 * options or null, to the thread's context type loader and casts the returned XmlObject to this
 * interface. Neither the interface nor Factory holds any state of its own.
 */
package com.bea.xmlns.sync.x10;

/**
 * An XML numericValueListPropertyDefinition.
 *
 * This is a complex type.
 */
public interface NumericValueListPropertyDefinition extends com.bea.xmlns.sync.x10.NumericValuePropertyDefinition
{
    /**
     * Resolved at interface initialization: the type system is found by resource name through this
     * interface's class loader, and resolveHandle picks out this type by its handle string. The
     * cast is needed because resolveHandle returns a SchemaComponent. This is the value that
     * distinguishes this subtype from its parent when the Factory methods below create or parse
     * objects.
     */
    public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
        org.apache.xmlbeans.XmlBeans.typeSystemForClassLoader(NumericValueListPropertyDefinition.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.s671948288AAA653C31FF81EF738ABEAF").resolveHandle("numericvaluelistpropertydefinition056ctype");
    
    /**
     * Gets the "itemName" attribute
     */
    java.lang.String getItemName();
    
    /**
     * Gets (as xml) the "itemName" attribute
     */
    org.apache.xmlbeans.XmlNCName xgetItemName();
    
    /**
     * True if has "itemName" attribute
     */
    boolean isSetItemName();
    
    /**
     * Sets the "itemName" attribute
     */
    void setItemName(java.lang.String itemName);
    
    /**
     * Sets (as xml) the "itemName" attribute
     */
    void xsetItemName(org.apache.xmlbeans.XmlNCName itemName);
    
    /**
     * Unsets the "itemName" attribute
     */
    void unsetItemName();
    
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    
    public static final class Factory
    {
        /**
         * Creates an empty instance. itemName is absent until setItemName or xsetItemName is
         * called, so isSetItemName returns false on the new object.
         */
        public static com.bea.xmlns.sync.x10.NumericValueListPropertyDefinition newInstance() {
          // Passing this interface's own type field is what makes the loader build this subtype
          // rather than the parent property definition type; null options mean loader defaults.
          return (com.bea.xmlns.sync.x10.NumericValueListPropertyDefinition) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( com.bea.xmlns.sync.x10.NumericValueListPropertyDefinition.type, null );
        }
        
        public static com.bea.xmlns.sync.x10.NumericValueListPropertyDefinition newInstance(org.apache.xmlbeans.XmlOptions options) {
          // The caller's options replace the null used by the overload above; nothing else
          // differs.
          return (com.bea.xmlns.sync.x10.NumericValueListPropertyDefinition) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( com.bea.xmlns.sync.x10.NumericValueListPropertyDefinition.type, options );
        }
        
        /** @param xmlAsString the string value to parse */
        public static com.bea.xmlns.sync.x10.NumericValueListPropertyDefinition parse(java.lang.String xmlAsString) throws org.apache.xmlbeans.XmlException {
          // Parses the whole string and casts the result to this interface; errors in the text are
          // reported as XmlException.
          return (com.bea.xmlns.sync.x10.NumericValueListPropertyDefinition) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, com.bea.xmlns.sync.x10.NumericValueListPropertyDefinition.type, null );
        }
        
        public static com.bea.xmlns.sync.x10.NumericValueListPropertyDefinition parse(java.lang.String xmlAsString, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          // Null options give the same result as the one-argument overload.
          return (com.bea.xmlns.sync.x10.NumericValueListPropertyDefinition) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, com.bea.xmlns.sync.x10.NumericValueListPropertyDefinition.type, options );
        }
        
        /** @param file the file from which to load an xml document */
        public static com.bea.xmlns.sync.x10.NumericValueListPropertyDefinition parse(java.io.File file) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // File and URL sources also declare IOException, because reading the bytes can fail
          // before any XML has been seen.
          return (com.bea.xmlns.sync.x10.NumericValueListPropertyDefinition) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, com.bea.xmlns.sync.x10.NumericValueListPropertyDefinition.type, null );
        }
        
        public static com.bea.xmlns.sync.x10.NumericValueListPropertyDefinition parse(java.io.File file, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.bea.xmlns.sync.x10.NumericValueListPropertyDefinition) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, com.bea.xmlns.sync.x10.NumericValueListPropertyDefinition.type, options );
        }
        
        public static com.bea.xmlns.sync.x10.NumericValueListPropertyDefinition parse(java.net.URL u) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // The loader itself opens the URL; this method only supplies the source and the type to
          // check against.
          return (com.bea.xmlns.sync.x10.NumericValueListPropertyDefinition) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, com.bea.xmlns.sync.x10.NumericValueListPropertyDefinition.type, null );
        }
        
        public static com.bea.xmlns.sync.x10.NumericValueListPropertyDefinition parse(java.net.URL u, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.bea.xmlns.sync.x10.NumericValueListPropertyDefinition) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, com.bea.xmlns.sync.x10.NumericValueListPropertyDefinition.type, options );
        }
        
        public static com.bea.xmlns.sync.x10.NumericValueListPropertyDefinition parse(java.io.InputStream is) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // The input is bytes, so the character encoding is taken from the document itself.
          return (com.bea.xmlns.sync.x10.NumericValueListPropertyDefinition) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, com.bea.xmlns.sync.x10.NumericValueListPropertyDefinition.type, null );
        }
        
        public static com.bea.xmlns.sync.x10.NumericValueListPropertyDefinition parse(java.io.InputStream is, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.bea.xmlns.sync.x10.NumericValueListPropertyDefinition) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, com.bea.xmlns.sync.x10.NumericValueListPropertyDefinition.type, options );
        }
        
        public static com.bea.xmlns.sync.x10.NumericValueListPropertyDefinition parse(java.io.Reader r) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Characters from a Reader are already decoded, so an XML encoding declaration does not
          // change how they are read.
          return (com.bea.xmlns.sync.x10.NumericValueListPropertyDefinition) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, com.bea.xmlns.sync.x10.NumericValueListPropertyDefinition.type, null );
        }
        
        public static com.bea.xmlns.sync.x10.NumericValueListPropertyDefinition parse(java.io.Reader r, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.bea.xmlns.sync.x10.NumericValueListPropertyDefinition) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, com.bea.xmlns.sync.x10.NumericValueListPropertyDefinition.type, options );
        }
        
        public static com.bea.xmlns.sync.x10.NumericValueListPropertyDefinition parse(javax.xml.stream.XMLStreamReader sr) throws org.apache.xmlbeans.XmlException {
          // Only XmlException is declared here, so StAX reader failures cannot leave as a checked
          // XMLStreamException.
          return (com.bea.xmlns.sync.x10.NumericValueListPropertyDefinition) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, com.bea.xmlns.sync.x10.NumericValueListPropertyDefinition.type, null );
        }
        
        public static com.bea.xmlns.sync.x10.NumericValueListPropertyDefinition parse(javax.xml.stream.XMLStreamReader sr, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (com.bea.xmlns.sync.x10.NumericValueListPropertyDefinition) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, com.bea.xmlns.sync.x10.NumericValueListPropertyDefinition.type, options );
        }
        
        public static com.bea.xmlns.sync.x10.NumericValueListPropertyDefinition parse(org.w3c.dom.Node node) throws org.apache.xmlbeans.XmlException {
          // Turns an existing DOM node into this typed view without going through serialized text.
          return (com.bea.xmlns.sync.x10.NumericValueListPropertyDefinition) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, com.bea.xmlns.sync.x10.NumericValueListPropertyDefinition.type, null );
        }
        
        public static com.bea.xmlns.sync.x10.NumericValueListPropertyDefinition parse(org.w3c.dom.Node node, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (com.bea.xmlns.sync.x10.NumericValueListPropertyDefinition) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, com.bea.xmlns.sync.x10.NumericValueListPropertyDefinition.type, options );
        }
        
        public static com.bea.xmlns.sync.x10.NumericValueListPropertyDefinition parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Uses the XMLBeans XMLInputStream, whose XMLStreamException is declared next to
          // XmlException.
          return (com.bea.xmlns.sync.x10.NumericValueListPropertyDefinition) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, com.bea.xmlns.sync.x10.NumericValueListPropertyDefinition.type, null );
        }
        
        public static com.bea.xmlns.sync.x10.NumericValueListPropertyDefinition parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (com.bea.xmlns.sync.x10.NumericValueListPropertyDefinition) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, com.bea.xmlns.sync.x10.NumericValueListPropertyDefinition.type, options );
        }
        
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Returns a stream whose events are validated against this type as they are read, rather
          // than a parsed object.
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, com.bea.xmlns.sync.x10.NumericValueListPropertyDefinition.type, null );
        }
        
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, com.bea.xmlns.sync.x10.NumericValueListPropertyDefinition.type, options );
        }
        
        /**
         * With a private constructor, Factory is only a holder for its static methods.
         */
        private Factory() { } // No instance of this class allowed
    }
}
