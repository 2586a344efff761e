/*
 * Models, through XmlBeans, a document whose root port element is a complex value grouping five
 * parts: a local name, a namespace and an address typed as anyURI, plus a binding and a port type
 * typed as plain strings. The outer interface reaches the port only through getPort, setPort and
 * addNewPort, while the nested Port interface offers String and XML-typed accessors for each part.
 * Both interfaces resolve their SchemaType from the same named type system, and their Factory
 * classes pass that type to the context type loader. A document is either parsed from one of
 * several sources, or created empty and then filled by calling addNewPort and setting values on
 * the returned Port. The address and binding parts use the same XML types, XmlAnyURI and
 * XmlString, as the standalone PortAddressDocument and PortBindingDocument.
 */
package noNamespace;

import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;

/**
 * Only the port accessors are declared here; the document's actual values are held on the Port
 * returned by getPort or addNewPort.
 */
public interface PortDocument extends XmlObject
{
    /**
     * Resolved once at interface initialisation through this interface's class loader. It is a
     * different handle from Port.type, which describes the port element's content rather than the
     * whole document.
     */
    public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
        XmlBeans.typeSystemForClassLoader(PortDocument.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.s7F3C7BF61669F4AC60C0BD19FA8D7828").resolveHandle("portbc7adoctype");
    
    /**
     * Gets the "port" element
     */
    noNamespace.PortDocument.Port getPort();
    
    /**
     * Sets the "port" element
     */
    void setPort(noNamespace.PortDocument.Port port);
    
    /**
     * Appends and returns a new empty "port" element
     */
    noNamespace.PortDocument.Port addNewPort();
    
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    
    public static final class Factory
    {
        /**
         * Creates an empty document, so getPort has no port to return until addNewPort or setPort
         * supplies one.
         */
        public static noNamespace.PortDocument newInstance() {
          return (noNamespace.PortDocument) XmlBeans.getContextTypeLoader().newInstance( noNamespace.PortDocument.type, null );
        }
        
        /**
         * Forwards XmlOptions to the loader; null makes this the same as newInstance().
         */
        public static noNamespace.PortDocument newInstance(XmlOptions options) {
          return (noNamespace.PortDocument) XmlBeans.getContextTypeLoader().newInstance( noNamespace.PortDocument.type, options );
        }
        
        /** @param xmlAsString the string value to parse */
        public static noNamespace.PortDocument parse(java.lang.String xmlAsString) throws org.apache.xmlbeans.XmlException {
          // Parses the string as a whole port document and casts the loader's XmlObject result to
          // PortDocument; malformed XML raises XmlException.
          return (noNamespace.PortDocument) XmlBeans.getContextTypeLoader().parse( xmlAsString, noNamespace.PortDocument.type, null );
        }
        
        /** @param xmlAsString the string value to parse */
        
        public static noNamespace.PortDocument parse(java.lang.String xmlAsString, XmlOptions options) throws org.apache.xmlbeans.XmlException {
          // Same as parse(String) with caller options; null options reduce it to the one-argument
          // form.
          return (noNamespace.PortDocument) XmlBeans.getContextTypeLoader().parse( xmlAsString, noNamespace.PortDocument.type, options );
        }
        
        /** @param file the file from which to load an xml document */
        public static noNamespace.PortDocument parse(java.io.File file) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Reads the file before parsing, keeping IOException for read failures apart from
          // XmlException for bad content.
          return (noNamespace.PortDocument) XmlBeans.getContextTypeLoader().parse( file, noNamespace.PortDocument.type, null );
        }
        
        /**
         * File parse with options; failures are reported in the same way as in the one-argument
         * version.
         */
        public static noNamespace.PortDocument parse(java.io.File file, XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (noNamespace.PortDocument) XmlBeans.getContextTypeLoader().parse( file, noNamespace.PortDocument.type, options );
        }
        
        /**
         * Retrieves the document from the URL first, so unreachable or unreadable locations
         * surface as IOException.
         */
        public static noNamespace.PortDocument parse(java.net.URL u) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (noNamespace.PortDocument) XmlBeans.getContextTypeLoader().parse( u, noNamespace.PortDocument.type, null );
        }
        
        /**
         * URL variant with options, and otherwise the same.
         */
        public static noNamespace.PortDocument parse(java.net.URL u, XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (noNamespace.PortDocument) XmlBeans.getContextTypeLoader().parse( u, noNamespace.PortDocument.type, options );
        }
        
        /**
         * Reads bytes, leaving character decoding to the XML parser.
         */
        public static noNamespace.PortDocument parse(java.io.InputStream is) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (noNamespace.PortDocument) XmlBeans.getContextTypeLoader().parse( is, noNamespace.PortDocument.type, null );
        }
        
        /**
         * Byte-stream parse with options.
         */
        public static noNamespace.PortDocument parse(java.io.InputStream is, XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (noNamespace.PortDocument) XmlBeans.getContextTypeLoader().parse( is, noNamespace.PortDocument.type, options );
        }
        
        /**
         * Takes characters that are already decoded, unlike the InputStream overloads.
         */
        public static noNamespace.PortDocument parse(java.io.Reader r) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (noNamespace.PortDocument) XmlBeans.getContextTypeLoader().parse( r, noNamespace.PortDocument.type, null );
        }
        
        /**
         * Reader parse with options.
         */
        public static noNamespace.PortDocument parse(java.io.Reader r, XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (noNamespace.PortDocument) XmlBeans.getContextTypeLoader().parse( r, noNamespace.PortDocument.type, options );
        }
        
        /**
         * Builds the document from StAX events pulled from the reader; only XmlException is
         * declared.
         */
        public static noNamespace.PortDocument parse(javax.xml.stream.XMLStreamReader sr) throws org.apache.xmlbeans.XmlException {
          return (noNamespace.PortDocument) XmlBeans.getContextTypeLoader().parse( sr, noNamespace.PortDocument.type, null );
        }
        
        /**
         * StAX parse with options.
         */
        public static noNamespace.PortDocument parse(javax.xml.stream.XMLStreamReader sr, XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (noNamespace.PortDocument) XmlBeans.getContextTypeLoader().parse( sr, noNamespace.PortDocument.type, options );
        }
        
        /**
         * Converts an existing DOM node into a PortDocument instead of reading text.
         */
        public static noNamespace.PortDocument parse(org.w3c.dom.Node node) throws org.apache.xmlbeans.XmlException {
          return (noNamespace.PortDocument) XmlBeans.getContextTypeLoader().parse( node, noNamespace.PortDocument.type, null );
        }
        
        /**
         * DOM parse with options.
         */
        public static noNamespace.PortDocument parse(org.w3c.dom.Node node, XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (noNamespace.PortDocument) XmlBeans.getContextTypeLoader().parse( node, noNamespace.PortDocument.type, options );
        }
        
        /**
         * Parses from an XmlBeans XMLInputStream, where stream faults add XMLStreamException to
         * the declared XmlException.
         */
        public static noNamespace.PortDocument parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (noNamespace.PortDocument) XmlBeans.getContextTypeLoader().parse( xis, noNamespace.PortDocument.type, null );
        }
        
        public static noNamespace.PortDocument parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (noNamespace.PortDocument) XmlBeans.getContextTypeLoader().parse( xis, noNamespace.PortDocument.type, options );
        }
        
        /**
         * Returns a stream instead of a document: events read from it are checked against the port
         * document type.
         */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, noNamespace.PortDocument.type, null );
        }
        
        /**
         * Validating stream with options; null matches the one-argument form.
         */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, noNamespace.PortDocument.type, options );
        }
        
        private Factory() { } // No instance of this class allowed
    }
    
    /**
     * An XML port(@noNamespace).
     *
     * This is a complex type.
     */
    public interface Port extends XmlObject
    {
        /**
         * Port's own schema type, looked up from the same type system name as PortDocument.type
         * but through a different handle; Port.Factory creates instances with it.
         */
        public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
            XmlBeans.typeSystemForClassLoader(Port.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.s7F3C7BF61669F4AC60C0BD19FA8D7828").resolveHandle("port04cdelemtype");
        
        /**
         * Gets the "portLocalname" value
         */
        java.lang.String getPortLocalname();
        
        /**
         * Gets (as xml) the "portLocalname" value
         */
        org.apache.xmlbeans.XmlString xgetPortLocalname();
        
        /**
         * Sets the "portLocalname" value
         */
        void setPortLocalname(java.lang.String portLocalname);
        
        /**
         * Sets (as xml) the "portLocalname" value
         */
        void xsetPortLocalname(org.apache.xmlbeans.XmlString portLocalname);
        
        /**
         * Gets the "portNamespace" value
         */
        java.lang.String getPortNamespace();
        
        /**
         * Gets (as xml) the "portNamespace" value
         */
        org.apache.xmlbeans.XmlAnyURI xgetPortNamespace();
        
        /**
         * Sets the "portNamespace" value
         */
        void setPortNamespace(java.lang.String portNamespace);
        
        /**
         * Sets (as xml) the "portNamespace" value
         */
        void xsetPortNamespace(org.apache.xmlbeans.XmlAnyURI portNamespace);
        
        /**
         * Gets the "portAddress" value
         */
        java.lang.String getPortAddress();
        
        /**
         * Gets (as xml) the "portAddress" value
         */
        org.apache.xmlbeans.XmlAnyURI xgetPortAddress();
        
        /**
         * Sets the "portAddress" value
         */
        void setPortAddress(java.lang.String portAddress);
        
        /**
         * Sets (as xml) the "portAddress" value
         */
        void xsetPortAddress(org.apache.xmlbeans.XmlAnyURI portAddress);
        
        /**
         * Gets the "portBinding" value
         */
        java.lang.String getPortBinding();
        
        /**
         * Gets (as xml) the "portBinding" value
         */
        org.apache.xmlbeans.XmlString xgetPortBinding();
        
        /**
         * Sets the "portBinding" value
         */
        void setPortBinding(java.lang.String portBinding);
        
        /**
         * Sets (as xml) the "portBinding" value
         */
        void xsetPortBinding(org.apache.xmlbeans.XmlString portBinding);
        
        /**
         * Gets the "portPorttype" value
         */
        java.lang.String getPortPorttype();
        
        /**
         * Gets (as xml) the "portPorttype" value
         */
        org.apache.xmlbeans.XmlString xgetPortPorttype();
        
        /**
         * Sets the "portPorttype" value
         */
        void setPortPorttype(java.lang.String portPorttype);
        
        /**
         * Sets (as xml) the "portPorttype" value
         */
        void xsetPortPorttype(org.apache.xmlbeans.XmlString portPorttype);
        
        /**
         * A factory class with static methods for creating instances
         * of this type.
         */
        
        public static final class Factory
        {
            /**
             * Creates a Port that is not attached to any document; pass it to PortDocument.setPort
             * to use it as a document's port.
             */
            public static noNamespace.PortDocument.Port newInstance() {
              return (noNamespace.PortDocument.Port) XmlBeans.getContextTypeLoader().newInstance( noNamespace.PortDocument.Port.type, null );
            }
            
            /**
             * Same as newInstance() but forwards XmlOptions; null makes the two calls equivalent.
             */
            public static noNamespace.PortDocument.Port newInstance(XmlOptions options) {
              return (noNamespace.PortDocument.Port) XmlBeans.getContextTypeLoader().newInstance( noNamespace.PortDocument.Port.type, options );
            }
            
            /**
             * Port.Factory offers newInstance only, so a port is read from XML by parsing a
             * PortDocument and calling getPort.
             */
            private Factory() { } // No instance of this class allowed
        }
    }
}
