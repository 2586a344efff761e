/*
 * Gives a typed XMLBeans view of a document whose root is one Output element, and the element
 * exposes only two string attributes, name and type. The document and the element each resolve
 * their SchemaType once, through the Class cache in OutputDocumentClasses and the schema type
 * system reached through that class's loader. The nested Factory classes pass those types to the
 * thread's context type loader to create empty instances or to parse XML from text, files, URLs,
 * streams, readers, StAX, DOM or XMLInputStream sources. Callers build a document with
 * addNewOutput and then set the attributes, or parse one and read them back.
 */
package noNamespace;

public  interface OutputDocument extends org.apache.xmlbeans.XmlObject
{
    /**
     * Resolved when the interface is first initialized. The ternary fills
     * OutputDocumentClasses.outputDocumentClass on first use, and a missing class becomes
     * NoClassDefFoundError, so this interface fails to initialize instead of failing on a later
     * call.
     */
    public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
        org.apache.xmlbeans.XmlBeans.typeSystemForClassLoader((OutputDocumentClasses.outputDocumentClass == null ? (OutputDocumentClasses.outputDocumentClass = OutputDocumentClasses.classForName("noNamespace.OutputDocument")) : OutputDocumentClasses.outputDocumentClass).getClassLoader(), "schemaorg_apache_xmlbeans.system.s7F3C7BF61669F4AC60C0BD19FA8D7828").resolveHandle("output22badoctype");
    
    /**
     * Gets the "Output" element
     */
    noNamespace.OutputDocument.Output getOutput();
    
    /**
     * Sets the "Output" element
     */
    void setOutput(noNamespace.OutputDocument.Output output);
    
    /**
     * Appends and returns a new empty "Output" element
     */
    noNamespace.OutputDocument.Output addNewOutput();
    
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    
    public static final class Factory
    {
        /**
         * Creates an empty document with default options. There is no Output element to read until
         * addNewOutput or setOutput runs, so add the root before setting name or type.
         */
        public static noNamespace.OutputDocument newInstance() {
          return (noNamespace.OutputDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( noNamespace.OutputDocument.type, null );
        }
        
        /**
         * Same as newInstance(), with the given options passed to the loader in place of null.
         */
        public static noNamespace.OutputDocument newInstance( org.apache.xmlbeans.XmlOptions options ) {
          return (noNamespace.OutputDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( noNamespace.OutputDocument.type, options );
        }
        
        /** @param xmlAsString the string value to parse */
        public static noNamespace.OutputDocument parse( java.lang.String xmlAsString ) throws org.apache.xmlbeans.XmlException {
          // Each parse overload hands its source to the context type loader together with
          // OutputDocument.type and casts the result. The cast relies on the loader returning that
          // type, and malformed XML raises XmlException.
          return (noNamespace.OutputDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, noNamespace.OutputDocument.type, null );
        }
        
        /**
         * Options tune parsing, and null in the one-argument forms means defaults.
         */
        public static noNamespace.OutputDocument parse( java.lang.String xmlAsString, org.apache.xmlbeans.XmlOptions options ) throws org.apache.xmlbeans.XmlException {
          return (noNamespace.OutputDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, noNamespace.OutputDocument.type, options );
        }
        
        /** @param file the file from which to load an xml document */
        public static noNamespace.OutputDocument parse( java.io.File file ) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Reads from disk, so file errors surface as IOException, apart from content errors.
          return (noNamespace.OutputDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, noNamespace.OutputDocument.type, null );
        }
        
        public static noNamespace.OutputDocument parse( java.io.File file, org.apache.xmlbeans.XmlOptions options ) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (noNamespace.OutputDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, noNamespace.OutputDocument.type, options );
        }
        
        /**
         * Loads over the URL, so connection or read failures arrive as IOException.
         */
        public static noNamespace.OutputDocument parse( java.net.URL u ) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (noNamespace.OutputDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, noNamespace.OutputDocument.type, null );
        }
        
        public static noNamespace.OutputDocument parse( java.net.URL u, org.apache.xmlbeans.XmlOptions options ) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (noNamespace.OutputDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, noNamespace.OutputDocument.type, options );
        }
        
        /**
         * Decoding follows the XML bytes and their encoding declaration.
         */
        public static noNamespace.OutputDocument parse( java.io.InputStream is ) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (noNamespace.OutputDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, noNamespace.OutputDocument.type, null );
        }
        
        public static noNamespace.OutputDocument parse( java.io.InputStream is, org.apache.xmlbeans.XmlOptions options ) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (noNamespace.OutputDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, noNamespace.OutputDocument.type, options );
        }
        
        /**
         * The Reader has already decoded the characters, so its charset, not the XML declaration,
         * governs decoding.
         */
        public static noNamespace.OutputDocument parse( java.io.Reader r ) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (noNamespace.OutputDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, noNamespace.OutputDocument.type, null );
        }
        
        public static noNamespace.OutputDocument parse( java.io.Reader r, org.apache.xmlbeans.XmlOptions options ) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (noNamespace.OutputDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, noNamespace.OutputDocument.type, options );
        }
        
        /**
         * Builds from StAX events, and only XmlException is declared because the reader does its
         * own input.
         */
        public static noNamespace.OutputDocument parse( javax.xml.stream.XMLStreamReader sr ) throws org.apache.xmlbeans.XmlException {
          return (noNamespace.OutputDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, noNamespace.OutputDocument.type, null );
        }
        
        public static noNamespace.OutputDocument parse( javax.xml.stream.XMLStreamReader sr, org.apache.xmlbeans.XmlOptions options ) throws org.apache.xmlbeans.XmlException {
          return (noNamespace.OutputDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, noNamespace.OutputDocument.type, options );
        }
        
        /**
         * Builds from an existing DOM node without I/O.
         */
        public static noNamespace.OutputDocument parse( org.w3c.dom.Node node ) throws org.apache.xmlbeans.XmlException {
          return (noNamespace.OutputDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, noNamespace.OutputDocument.type, null );
        }
        
        public static noNamespace.OutputDocument parse( org.w3c.dom.Node node, org.apache.xmlbeans.XmlOptions options ) throws org.apache.xmlbeans.XmlException {
          return (noNamespace.OutputDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, noNamespace.OutputDocument.type, options );
        }
        
        /**
         * Accepts the XMLBeans XMLInputStream, whose read errors arrive as XMLStreamException.
         */
        public static noNamespace.OutputDocument parse( org.apache.xmlbeans.xml.stream.XMLInputStream xis ) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (noNamespace.OutputDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, noNamespace.OutputDocument.type, null );
        }
        
        public static noNamespace.OutputDocument parse( org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options ) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (noNamespace.OutputDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, noNamespace.OutputDocument.type, options );
        }
        
        /**
         * Returns a stream that checks events against OutputDocument.type while the caller reads
         * them. No document is built.
         */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream( org.apache.xmlbeans.xml.stream.XMLInputStream xis ) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, noNamespace.OutputDocument.type, null );
        }
        
        /**
         * Same wrapping, with options such as an error listener passed to the validator.
         */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream( org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options ) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, noNamespace.OutputDocument.type, options );
        }
        
        private Factory() { } // No instance of this class allowed
    }
    
    /**
     * An XML Output(@).
     *
     * This is a complex type.
     */
    public  interface Output extends org.apache.xmlbeans.XmlObject
    {
        /**
         * Handle for the element's complex type, resolved through its own cached Class. Each
         * attribute has two accessor pairs. getName and getType return the attribute text as a
         * String, while xgetName and xgetType return it as an XmlString object. This static field
         * named type is the schema type and is unrelated to getType, which reads the element's
         * type attribute.
         */
        public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
            org.apache.xmlbeans.XmlBeans.typeSystemForClassLoader((OutputDocumentClasses.outputDocumentOutputClass == null ? (OutputDocumentClasses.outputDocumentOutputClass = OutputDocumentClasses.classForName("noNamespace.OutputDocument$Output")) : OutputDocumentClasses.outputDocumentOutputClass).getClassLoader(), "schemaorg_apache_xmlbeans.system.s7F3C7BF61669F4AC60C0BD19FA8D7828").resolveHandle("outputf3cdelemtype");
        
        /**
         * Gets the "name" attribute
         */
        java.lang.String getName();
        
        /**
         * Gets (as xml) the "name" attribute
         */
        org.apache.xmlbeans.XmlString xgetName();
        
        /**
         * Sets the "name" attribute
         */
        void setName(java.lang.String name);
        
        /**
         * Sets (as xml) the "name" attribute
         */
        void xsetName(org.apache.xmlbeans.XmlString name);
        
        /**
         * Gets the "type" attribute
         */
        java.lang.String getType();
        
        /**
         * Gets (as xml) the "type" attribute
         */
        org.apache.xmlbeans.XmlString xgetType();
        
        /**
         * Sets the "type" attribute
         */
        void setType(java.lang.String type);
        
        /**
         * Sets (as xml) the "type" attribute
         */
        void xsetType(org.apache.xmlbeans.XmlString type);
        
        /**
         * A factory class with static methods for creating instances
         * of this type.
         */
        
        public static final class Factory
        {
            /**
             * Creates an unattached Output element. Attributes set on it stay with this object
             * until it is placed under a document, for example through setOutput.
             */
            public static noNamespace.OutputDocument.Output newInstance() {
              return (noNamespace.OutputDocument.Output) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( noNamespace.OutputDocument.Output.type, null );
            }
            
            /**
             * Same as newInstance(), with the options passed to the loader instead of null.
             */
            public static noNamespace.OutputDocument.Output newInstance( org.apache.xmlbeans.XmlOptions options ) {
              return (noNamespace.OutputDocument.Output) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( noNamespace.OutputDocument.Output.type, options );
            }
            
            private Factory() { } // No instance of this class allowed
        }
    }
}
