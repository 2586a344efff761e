/*
 * XmlBeans binding for a schema type that extends AlphaValuePropertyDefinition with an optional
 * itemName value typed as an XML NCName. The plain accessors read and write itemName as a String,
 * and the x-prefixed ones as an XmlNCName. isSetItemName and unsetItemName test and remove its
 * presence. The static type field ties the interface to its compiled schema type. Every Factory
 * method passes that type to XmlBeans.getContextTypeLoader(), and the creating and parsing methods
 * cast the loader's result back to this interface.
 */
package com.bea.xmlns.sync.x10;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlOptions;

public interface AlphaValueListPropertyDefinition extends com.bea.xmlns.sync.x10.AlphaValuePropertyDefinition
{
    /**
     * Resolved once, when the interface is initialized. The compiled type system is loaded by name
     * through this interface's class loader, and the handle selects this type within it. The
     * Factory methods rely on this field to tell the loader what to build.
     */
    public static final SchemaType type = (SchemaType)XmlBeans.typeSystemForClassLoader(AlphaValueListPropertyDefinition.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.s671948288AAA653C31FF81EF738ABEAF").resolveHandle("alphavaluelistpropertydefinition6efbtype");
    
    /**
     * Gets the "itemName" value
     */
    java.lang.String getItemName();
    
    /**
     * Gets (as xml) the "itemName" value
     */
    org.apache.xmlbeans.XmlNCName xgetItemName();
    
    /**
     * True if has "itemName" value
     */
    boolean isSetItemName();
    
    /**
     * Sets the "itemName" value
     */
    void setItemName(java.lang.String itemName);
    
    /**
     * Sets (as xml) the "itemName" value
     */
    void xsetItemName(org.apache.xmlbeans.XmlNCName itemName);
    
    /**
     * Unsets the "itemName" value
     */
    void unsetItemName();
    
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    
    public static final class Factory
    {
        /**
         * Creates an empty instance of this type with default options (null). The loader returns a
         * generic XmlObject, which is cast back to this interface.
         */
        public static com.bea.xmlns.sync.x10.AlphaValueListPropertyDefinition newInstance() {
          return (com.bea.xmlns.sync.x10.AlphaValueListPropertyDefinition) XmlBeans.getContextTypeLoader().newInstance( com.bea.xmlns.sync.x10.AlphaValueListPropertyDefinition.type, null );
        }
        
        /**
         * Same as newInstance() but forwards the caller's XmlOptions to the loader.
         */
        public static com.bea.xmlns.sync.x10.AlphaValueListPropertyDefinition newInstance(XmlOptions options) {
          return (com.bea.xmlns.sync.x10.AlphaValueListPropertyDefinition) XmlBeans.getContextTypeLoader().newInstance( com.bea.xmlns.sync.x10.AlphaValueListPropertyDefinition.type, options );
        }
        
        /** @param xmlAsString the string value to parse */
        public static com.bea.xmlns.sync.x10.AlphaValueListPropertyDefinition parse(java.lang.String xmlAsString) throws org.apache.xmlbeans.XmlException {
          // Parses XML text as this type; text that cannot be parsed surfaces as XmlException.
          return (com.bea.xmlns.sync.x10.AlphaValueListPropertyDefinition) XmlBeans.getContextTypeLoader().parse( xmlAsString, com.bea.xmlns.sync.x10.AlphaValueListPropertyDefinition.type, null );
        }
        
        /**
         * Every parse source comes in a pair: the form without options passes null, and this form
         * forwards the given options unchanged.
         */
        public static com.bea.xmlns.sync.x10.AlphaValueListPropertyDefinition parse(java.lang.String xmlAsString, XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (com.bea.xmlns.sync.x10.AlphaValueListPropertyDefinition) XmlBeans.getContextTypeLoader().parse( xmlAsString, com.bea.xmlns.sync.x10.AlphaValueListPropertyDefinition.type, options );
        }
        
        /** @param file the file from which to load an xml document */
        public static com.bea.xmlns.sync.x10.AlphaValueListPropertyDefinition parse(java.io.File file) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Reads the file itself, so I/O failures arrive as IOException, separate from XML
          // errors.
          return (com.bea.xmlns.sync.x10.AlphaValueListPropertyDefinition) XmlBeans.getContextTypeLoader().parse( file, com.bea.xmlns.sync.x10.AlphaValueListPropertyDefinition.type, null );
        }
        
        public static com.bea.xmlns.sync.x10.AlphaValueListPropertyDefinition parse(java.io.File file, XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.bea.xmlns.sync.x10.AlphaValueListPropertyDefinition) XmlBeans.getContextTypeLoader().parse( file, com.bea.xmlns.sync.x10.AlphaValueListPropertyDefinition.type, options );
        }
        
        public static com.bea.xmlns.sync.x10.AlphaValueListPropertyDefinition parse(java.net.URL u) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Loads the document from the URL; as with the file form, both IOException and
          // XmlException can arise.
          return (com.bea.xmlns.sync.x10.AlphaValueListPropertyDefinition) XmlBeans.getContextTypeLoader().parse( u, com.bea.xmlns.sync.x10.AlphaValueListPropertyDefinition.type, null );
        }
        
        public static com.bea.xmlns.sync.x10.AlphaValueListPropertyDefinition parse(java.net.URL u, XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.bea.xmlns.sync.x10.AlphaValueListPropertyDefinition) XmlBeans.getContextTypeLoader().parse( u, com.bea.xmlns.sync.x10.AlphaValueListPropertyDefinition.type, options );
        }
        
        public static com.bea.xmlns.sync.x10.AlphaValueListPropertyDefinition parse(java.io.InputStream is) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Reads raw bytes from the stream; both I/O and XML errors are declared.
          return (com.bea.xmlns.sync.x10.AlphaValueListPropertyDefinition) XmlBeans.getContextTypeLoader().parse( is, com.bea.xmlns.sync.x10.AlphaValueListPropertyDefinition.type, null );
        }
        
        public static com.bea.xmlns.sync.x10.AlphaValueListPropertyDefinition parse(java.io.InputStream is, XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.bea.xmlns.sync.x10.AlphaValueListPropertyDefinition) XmlBeans.getContextTypeLoader().parse( is, com.bea.xmlns.sync.x10.AlphaValueListPropertyDefinition.type, options );
        }
        
        public static com.bea.xmlns.sync.x10.AlphaValueListPropertyDefinition parse(java.io.Reader r) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Reads characters, so any decoding from bytes has already been done by the Reader.
          return (com.bea.xmlns.sync.x10.AlphaValueListPropertyDefinition) XmlBeans.getContextTypeLoader().parse( r, com.bea.xmlns.sync.x10.AlphaValueListPropertyDefinition.type, null );
        }
        
        public static com.bea.xmlns.sync.x10.AlphaValueListPropertyDefinition parse(java.io.Reader r, XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.bea.xmlns.sync.x10.AlphaValueListPropertyDefinition) XmlBeans.getContextTypeLoader().parse( r, com.bea.xmlns.sync.x10.AlphaValueListPropertyDefinition.type, options );
        }
        
        public static com.bea.xmlns.sync.x10.AlphaValueListPropertyDefinition parse(javax.xml.stream.XMLStreamReader sr) throws org.apache.xmlbeans.XmlException {
          // Parses from a StAX reader; only XmlException is declared here, unlike the file, URL
          // and stream forms.
          return (com.bea.xmlns.sync.x10.AlphaValueListPropertyDefinition) XmlBeans.getContextTypeLoader().parse( sr, com.bea.xmlns.sync.x10.AlphaValueListPropertyDefinition.type, null );
        }
        
        public static com.bea.xmlns.sync.x10.AlphaValueListPropertyDefinition parse(javax.xml.stream.XMLStreamReader sr, XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (com.bea.xmlns.sync.x10.AlphaValueListPropertyDefinition) XmlBeans.getContextTypeLoader().parse( sr, com.bea.xmlns.sync.x10.AlphaValueListPropertyDefinition.type, options );
        }
        
        public static com.bea.xmlns.sync.x10.AlphaValueListPropertyDefinition parse(org.w3c.dom.Node node) throws org.apache.xmlbeans.XmlException {
          // Binds from an existing DOM node rather than from text or a stream.
          return (com.bea.xmlns.sync.x10.AlphaValueListPropertyDefinition) XmlBeans.getContextTypeLoader().parse( node, com.bea.xmlns.sync.x10.AlphaValueListPropertyDefinition.type, null );
        }
        
        public static com.bea.xmlns.sync.x10.AlphaValueListPropertyDefinition parse(org.w3c.dom.Node node, XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (com.bea.xmlns.sync.x10.AlphaValueListPropertyDefinition) XmlBeans.getContextTypeLoader().parse( node, com.bea.xmlns.sync.x10.AlphaValueListPropertyDefinition.type, options );
        }
        
        public static com.bea.xmlns.sync.x10.AlphaValueListPropertyDefinition parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Uses the older XmlBeans XMLInputStream API, whose stream failures are declared as
          // XMLStreamException.
          return (com.bea.xmlns.sync.x10.AlphaValueListPropertyDefinition) XmlBeans.getContextTypeLoader().parse( xis, com.bea.xmlns.sync.x10.AlphaValueListPropertyDefinition.type, null );
        }
        
        public static com.bea.xmlns.sync.x10.AlphaValueListPropertyDefinition parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (com.bea.xmlns.sync.x10.AlphaValueListPropertyDefinition) XmlBeans.getContextTypeLoader().parse( xis, com.bea.xmlns.sync.x10.AlphaValueListPropertyDefinition.type, options );
        }
        
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Parses nothing itself. It asks the loader to wrap the given stream so that its events
          // are validated against this type as they are read, using default options.
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, com.bea.xmlns.sync.x10.AlphaValueListPropertyDefinition.type, null );
        }
        
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Same as the one-argument form but forwards the caller's XmlOptions.
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, com.bea.xmlns.sync.x10.AlphaValueListPropertyDefinition.type, options );
        }
        
        /**
         * Private, so Factory serves only as a holder for its static methods.
         */
        private Factory() { } // No instance of this class allowed
    }
}
