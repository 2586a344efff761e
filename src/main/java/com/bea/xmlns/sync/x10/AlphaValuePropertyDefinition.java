/*
 * XmlBeans binding for a schema type that extends PropertyDefinition with an optional maxLength
 * integer. getMaxLength and setMaxLength use a primitive int, so callers use isSetMaxLength to
 * tell an absent value from a set one. xgetMaxLength and xsetMaxLength work with the schema-typed
 * XmlInt, and unsetMaxLength removes the value. AlphaValueListPropertyDefinition extends this
 * type. Every Factory method forwards this interface's type to XmlBeans.getContextTypeLoader(),
 * and all but the validating-stream methods cast the result back to this interface.
 */
package com.bea.xmlns.sync.x10;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlOptions;

public interface AlphaValuePropertyDefinition extends PropertyDefinition
{
    /**
     * Computed once, when the interface is initialized. The named type system is loaded through
     * this interface's class loader, and the handle picks out this type in it. Every Factory call
     * below passes this field to the loader.
     */
    public static final SchemaType type = (SchemaType)XmlBeans.typeSystemForClassLoader(AlphaValuePropertyDefinition.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.s671948288AAA653C31FF81EF738ABEAF").resolveHandle("alphavaluepropertydefinitioneb3dtype");
    
    /**
     * Gets the "maxLength" value
     */
    int getMaxLength();
    
    /**
     * Gets (as xml) the "maxLength" value
     */
    org.apache.xmlbeans.XmlInt xgetMaxLength();
    
    /**
     * True if has "maxLength" value
     */
    boolean isSetMaxLength();
    
    /**
     * Sets the "maxLength" value
     */
    void setMaxLength(int maxLength);
    
    /**
     * Sets (as xml) the "maxLength" value
     */
    void xsetMaxLength(org.apache.xmlbeans.XmlInt maxLength);
    
    /**
     * Unsets the "maxLength" value
     */
    void unsetMaxLength();
    
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    
    public static final class Factory
    {
        /**
         * Builds an empty instance of this type with default options (null) and casts the loader's
         * XmlObject result to this interface.
         */
        public static com.bea.xmlns.sync.x10.AlphaValuePropertyDefinition newInstance() {
          return (com.bea.xmlns.sync.x10.AlphaValuePropertyDefinition) XmlBeans.getContextTypeLoader().newInstance( com.bea.xmlns.sync.x10.AlphaValuePropertyDefinition.type, null );
        }
        
        /**
         * Same as newInstance() but hands the caller's XmlOptions to the loader.
         */
        public static com.bea.xmlns.sync.x10.AlphaValuePropertyDefinition newInstance(XmlOptions options) {
          return (com.bea.xmlns.sync.x10.AlphaValuePropertyDefinition) XmlBeans.getContextTypeLoader().newInstance( com.bea.xmlns.sync.x10.AlphaValuePropertyDefinition.type, options );
        }
        
        /** @param xmlAsString the string value to parse */
        public static com.bea.xmlns.sync.x10.AlphaValuePropertyDefinition parse(java.lang.String xmlAsString) throws org.apache.xmlbeans.XmlException {
          // Parses XML text as this type; unparseable text is reported as XmlException.
          return (com.bea.xmlns.sync.x10.AlphaValuePropertyDefinition) XmlBeans.getContextTypeLoader().parse( xmlAsString, com.bea.xmlns.sync.x10.AlphaValuePropertyDefinition.type, null );
        }
        
        public static com.bea.xmlns.sync.x10.AlphaValuePropertyDefinition parse(java.lang.String xmlAsString, XmlOptions options) throws org.apache.xmlbeans.XmlException {
          // Like the other parse pairs, the options form forwards its argument where the plain
          // form passes null.
          return (com.bea.xmlns.sync.x10.AlphaValuePropertyDefinition) XmlBeans.getContextTypeLoader().parse( xmlAsString, com.bea.xmlns.sync.x10.AlphaValuePropertyDefinition.type, options );
        }
        
        /** @param file the file from which to load an xml document */
        public static com.bea.xmlns.sync.x10.AlphaValuePropertyDefinition parse(java.io.File file) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Reads the file directly; file-system problems come as IOException, distinct from
          // XmlException.
          return (com.bea.xmlns.sync.x10.AlphaValuePropertyDefinition) XmlBeans.getContextTypeLoader().parse( file, com.bea.xmlns.sync.x10.AlphaValuePropertyDefinition.type, null );
        }
        
        public static com.bea.xmlns.sync.x10.AlphaValuePropertyDefinition parse(java.io.File file, XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.bea.xmlns.sync.x10.AlphaValuePropertyDefinition) XmlBeans.getContextTypeLoader().parse( file, com.bea.xmlns.sync.x10.AlphaValuePropertyDefinition.type, options );
        }
        
        public static com.bea.xmlns.sync.x10.AlphaValuePropertyDefinition parse(java.net.URL u) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Fetches and parses the document at the URL; both IOException and XmlException are
          // declared.
          return (com.bea.xmlns.sync.x10.AlphaValuePropertyDefinition) XmlBeans.getContextTypeLoader().parse( u, com.bea.xmlns.sync.x10.AlphaValuePropertyDefinition.type, null );
        }
        
        public static com.bea.xmlns.sync.x10.AlphaValuePropertyDefinition parse(java.net.URL u, XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.bea.xmlns.sync.x10.AlphaValuePropertyDefinition) XmlBeans.getContextTypeLoader().parse( u, com.bea.xmlns.sync.x10.AlphaValuePropertyDefinition.type, options );
        }
        
        public static com.bea.xmlns.sync.x10.AlphaValuePropertyDefinition parse(java.io.InputStream is) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Parses raw bytes from the given stream, declaring both I/O and XML errors.
          return (com.bea.xmlns.sync.x10.AlphaValuePropertyDefinition) XmlBeans.getContextTypeLoader().parse( is, com.bea.xmlns.sync.x10.AlphaValuePropertyDefinition.type, null );
        }
        
        public static com.bea.xmlns.sync.x10.AlphaValuePropertyDefinition parse(java.io.InputStream is, XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.bea.xmlns.sync.x10.AlphaValuePropertyDefinition) XmlBeans.getContextTypeLoader().parse( is, com.bea.xmlns.sync.x10.AlphaValuePropertyDefinition.type, options );
        }
        
        public static com.bea.xmlns.sync.x10.AlphaValuePropertyDefinition parse(java.io.Reader r) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Parses characters from the Reader, which has already decoded any bytes.
          return (com.bea.xmlns.sync.x10.AlphaValuePropertyDefinition) XmlBeans.getContextTypeLoader().parse( r, com.bea.xmlns.sync.x10.AlphaValuePropertyDefinition.type, null );
        }
        
        public static com.bea.xmlns.sync.x10.AlphaValuePropertyDefinition parse(java.io.Reader r, XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (com.bea.xmlns.sync.x10.AlphaValuePropertyDefinition) XmlBeans.getContextTypeLoader().parse( r, com.bea.xmlns.sync.x10.AlphaValuePropertyDefinition.type, options );
        }
        
        public static com.bea.xmlns.sync.x10.AlphaValuePropertyDefinition parse(javax.xml.stream.XMLStreamReader sr) throws org.apache.xmlbeans.XmlException {
          // Parses from a StAX reader; only XmlException is declared here.
          return (com.bea.xmlns.sync.x10.AlphaValuePropertyDefinition) XmlBeans.getContextTypeLoader().parse( sr, com.bea.xmlns.sync.x10.AlphaValuePropertyDefinition.type, null );
        }
        
        public static com.bea.xmlns.sync.x10.AlphaValuePropertyDefinition parse(javax.xml.stream.XMLStreamReader sr, XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (com.bea.xmlns.sync.x10.AlphaValuePropertyDefinition) XmlBeans.getContextTypeLoader().parse( sr, com.bea.xmlns.sync.x10.AlphaValuePropertyDefinition.type, options );
        }
        
        public static com.bea.xmlns.sync.x10.AlphaValuePropertyDefinition parse(org.w3c.dom.Node node) throws org.apache.xmlbeans.XmlException {
          // Binds from an existing DOM node instead of text or a stream.
          return (com.bea.xmlns.sync.x10.AlphaValuePropertyDefinition) XmlBeans.getContextTypeLoader().parse( node, com.bea.xmlns.sync.x10.AlphaValuePropertyDefinition.type, null );
        }
        
        public static com.bea.xmlns.sync.x10.AlphaValuePropertyDefinition parse(org.w3c.dom.Node node, XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (com.bea.xmlns.sync.x10.AlphaValuePropertyDefinition) XmlBeans.getContextTypeLoader().parse( node, com.bea.xmlns.sync.x10.AlphaValuePropertyDefinition.type, options );
        }
        
        public static com.bea.xmlns.sync.x10.AlphaValuePropertyDefinition parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Parses from the older XmlBeans XMLInputStream API, whose read errors are declared as
          // XMLStreamException.
          return (com.bea.xmlns.sync.x10.AlphaValuePropertyDefinition) XmlBeans.getContextTypeLoader().parse( xis, com.bea.xmlns.sync.x10.AlphaValuePropertyDefinition.type, null );
        }
        
        public static com.bea.xmlns.sync.x10.AlphaValuePropertyDefinition parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (com.bea.xmlns.sync.x10.AlphaValuePropertyDefinition) XmlBeans.getContextTypeLoader().parse( xis, com.bea.xmlns.sync.x10.AlphaValuePropertyDefinition.type, options );
        }
        
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Builds no object. It returns a stream wrapping the given one, through which the loader
          // validates events against this type as they are read, with default options.
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, com.bea.xmlns.sync.x10.AlphaValuePropertyDefinition.type, null );
        }
        
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Same as the one-argument form with caller-supplied options.
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, com.bea.xmlns.sync.x10.AlphaValuePropertyDefinition.type, options );
        }
        
        /**
         * Private, so Factory is used only through its static methods.
         */
        private Factory() { } // No instance of this class allowed
    }
}
