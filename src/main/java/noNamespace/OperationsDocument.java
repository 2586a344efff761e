/*
 * Gives a typed XMLBeans view of a document whose root is a single Operations element, which holds
 * an ordered, repeatable list of Operation elements from OperationDocument. Each interface
 * resolves its SchemaType once, when it is first initialized. It finds its own class loader
 * through the Class cache in OperationsDocumentClasses and asks the schema type system reached
 * there for a named handle. The nested Factory classes pass that SchemaType to the thread's
 * context type loader, which creates empty instances or parses XML from text, files, URLs,
 * streams, readers, StAX, DOM or XMLInputStream sources. A caller parses or creates an
 * OperationsDocument, then reads or edits the list through getOperations or addNewOperations.
 */
package noNamespace;

public  interface OperationsDocument extends org.apache.xmlbeans.XmlObject
{
    /**
     * The ternary fills OperationsDocumentClasses.operationsDocumentClass on first use and reuses
     * it afterwards. classForName turns a missing class into NoClassDefFoundError, so a broken
     * classpath makes this interface fail to initialize rather than failing at a later call. The
     * loader of this interface, not the caller's, is the one that locates the schema type system,
     * so the schema resources must be reachable beside these classes.
     */
    public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
        org.apache.xmlbeans.XmlBeans.typeSystemForClassLoader((OperationsDocumentClasses.operationsDocumentClass == null ? (OperationsDocumentClasses.operationsDocumentClass = OperationsDocumentClasses.classForName("noNamespace.OperationsDocument")) : OperationsDocumentClasses.operationsDocumentClass).getClassLoader(), "schemaorg_apache_xmlbeans.system.s7F3C7BF61669F4AC60C0BD19FA8D7828").resolveHandle("operations5d25doctype");
    
    /**
     * Gets the "Operations" element
     */
    noNamespace.OperationsDocument.Operations getOperations();
    
    /**
     * Sets the "Operations" element
     */
    void setOperations(noNamespace.OperationsDocument.Operations operations);
    
    /**
     * Appends and returns a new empty "Operations" element
     */
    noNamespace.OperationsDocument.Operations addNewOperations();
    
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    
    public static final class Factory
    {
        /**
         * Creates an empty document with default options (null). No Operations element exists
         * until addNewOperations or setOperations supplies one, so add the root before reading or
         * editing the list.
         */
        public static noNamespace.OperationsDocument newInstance() {
          return (noNamespace.OperationsDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( noNamespace.OperationsDocument.type, null );
        }
        
        /**
         * Same as newInstance(), except that the given XmlOptions reach the loader in place of
         * null.
         */
        public static noNamespace.OperationsDocument newInstance( org.apache.xmlbeans.XmlOptions options ) {
          return (noNamespace.OperationsDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( noNamespace.OperationsDocument.type, options );
        }
        
        /** @param xmlAsString the string value to parse */
        public static noNamespace.OperationsDocument parse( java.lang.String xmlAsString ) throws org.apache.xmlbeans.XmlException {
          // Every parse overload follows one pattern: the context type loader parses the input
          // against OperationsDocument.type and the result is cast to this interface. The cast
          // therefore relies on the loader returning an instance of that type, and malformed XML
          // surfaces as XmlException.
          return (noNamespace.OperationsDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, noNamespace.OperationsDocument.type, null );
        }
        
        /**
         * Options tune parsing, for example namespace substitution or line-number recording. The
         * one-argument forms pass null and so get library defaults.
         */
        public static noNamespace.OperationsDocument parse( java.lang.String xmlAsString, org.apache.xmlbeans.XmlOptions options ) throws org.apache.xmlbeans.XmlException {
          return (noNamespace.OperationsDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, noNamespace.OperationsDocument.type, options );
        }
        
        /** @param file the file from which to load an xml document */
        public static noNamespace.OperationsDocument parse( java.io.File file ) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Reads the file from disk, so a missing or unreadable file raises IOException, which is
          // kept apart from XmlException for bad content.
          return (noNamespace.OperationsDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, noNamespace.OperationsDocument.type, null );
        }
        
        public static noNamespace.OperationsDocument parse( java.io.File file, org.apache.xmlbeans.XmlOptions options ) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (noNamespace.OperationsDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, noNamespace.OperationsDocument.type, options );
        }
        
        /**
         * Fetches the document from the URL, so connection or read failures arrive as IOException.
         */
        public static noNamespace.OperationsDocument parse( java.net.URL u ) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (noNamespace.OperationsDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, noNamespace.OperationsDocument.type, null );
        }
        
        public static noNamespace.OperationsDocument parse( java.net.URL u, org.apache.xmlbeans.XmlOptions options ) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (noNamespace.OperationsDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, noNamespace.OperationsDocument.type, options );
        }
        
        /**
         * Decoding is decided from the XML bytes and their encoding declaration, unlike the Reader
         * overloads, which receive characters that are already decoded.
         */
        public static noNamespace.OperationsDocument parse( java.io.InputStream is ) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (noNamespace.OperationsDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, noNamespace.OperationsDocument.type, null );
        }
        
        public static noNamespace.OperationsDocument parse( java.io.InputStream is, org.apache.xmlbeans.XmlOptions options ) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (noNamespace.OperationsDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, noNamespace.OperationsDocument.type, options );
        }
        
        /**
         * A Reader supplies characters, so the caller chooses the charset when building the
         * Reader, and an encoding declaration inside the XML does not change how the text is
         * decoded.
         */
        public static noNamespace.OperationsDocument parse( java.io.Reader r ) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (noNamespace.OperationsDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, noNamespace.OperationsDocument.type, null );
        }
        
        public static noNamespace.OperationsDocument parse( java.io.Reader r, org.apache.xmlbeans.XmlOptions options ) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (noNamespace.OperationsDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, noNamespace.OperationsDocument.type, options );
        }
        
        /**
         * Builds the document from the events of a StAX reader. The reader does its own input, so
         * only XmlException is declared.
         */
        public static noNamespace.OperationsDocument parse( javax.xml.stream.XMLStreamReader sr ) throws org.apache.xmlbeans.XmlException {
          return (noNamespace.OperationsDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, noNamespace.OperationsDocument.type, null );
        }
        
        public static noNamespace.OperationsDocument parse( javax.xml.stream.XMLStreamReader sr, org.apache.xmlbeans.XmlOptions options ) throws org.apache.xmlbeans.XmlException {
          return (noNamespace.OperationsDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, noNamespace.OperationsDocument.type, options );
        }
        
        /**
         * Builds from an existing DOM node such as a Document or Element. No I/O happens, so only
         * XmlException is declared.
         */
        public static noNamespace.OperationsDocument parse( org.w3c.dom.Node node ) throws org.apache.xmlbeans.XmlException {
          return (noNamespace.OperationsDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, noNamespace.OperationsDocument.type, null );
        }
        
        public static noNamespace.OperationsDocument parse( org.w3c.dom.Node node, org.apache.xmlbeans.XmlOptions options ) throws org.apache.xmlbeans.XmlException {
          return (noNamespace.OperationsDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, noNamespace.OperationsDocument.type, options );
        }
        
        /**
         * Accepts the XMLBeans XMLInputStream, whose read errors surface as XMLStreamException
         * instead of IOException.
         */
        public static noNamespace.OperationsDocument parse( org.apache.xmlbeans.xml.stream.XMLInputStream xis ) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (noNamespace.OperationsDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, noNamespace.OperationsDocument.type, null );
        }
        
        public static noNamespace.OperationsDocument parse( org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options ) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (noNamespace.OperationsDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, noNamespace.OperationsDocument.type, options );
        }
        
        /**
         * Builds no document. It wraps the given stream so that events read through the returned
         * stream are checked against OperationsDocument.type, for callers that consume events
         * themselves.
         */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream( org.apache.xmlbeans.xml.stream.XMLInputStream xis ) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, noNamespace.OperationsDocument.type, null );
        }
        
        /**
         * Same wrapping, with options passed to the validator, for instance an error listener that
         * collects problems.
         */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream( org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options ) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, noNamespace.OperationsDocument.type, options );
        }
        
        private Factory() { } // No instance of this class allowed
    }
    
    /**
     * An XML Operations(@).
     *
     * This is a complex type.
     */
    public  interface Operations extends org.apache.xmlbeans.XmlObject
    {
        /**
         * Resolved like the document type, but through its own cached Class for
         * OperationsDocument$Operations, so the nested type gets its own handle. The accessors
         * below treat the Operation children as a zero-based ordered list. With three operations,
         * insertNewOperation(1) puts a new empty element at index 1, the old items at 1 and 2 move
         * to 2 and 3, and sizeOfOperationArray then returns 4. removeOperation shifts later items
         * down in the same way.
         */
        public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
            org.apache.xmlbeans.XmlBeans.typeSystemForClassLoader((OperationsDocumentClasses.operationsDocumentOperationsClass == null ? (OperationsDocumentClasses.operationsDocumentOperationsClass = OperationsDocumentClasses.classForName("noNamespace.OperationsDocument$Operations")) : OperationsDocumentClasses.operationsDocumentOperationsClass).getClassLoader(), "schemaorg_apache_xmlbeans.system.s7F3C7BF61669F4AC60C0BD19FA8D7828").resolveHandle("operations87adelemtype");
        
        /**
         * Gets array of all "Operation" elements
         */
        noNamespace.OperationDocument.Operation[] getOperationArray();
        
        /**
         * Gets ith "Operation" element
         */
        noNamespace.OperationDocument.Operation getOperationArray(int i);
        
        /**
         * Returns number of "Operation" element
         */
        int sizeOfOperationArray();
        
        /**
         * Sets array of all "Operation" element
         */
        void setOperationArray(noNamespace.OperationDocument.Operation[] operationArray);
        
        /**
         * Sets ith "Operation" element
         */
        void setOperationArray(int i, noNamespace.OperationDocument.Operation operation);
        
        /**
         * Inserts and returns a new empty value (as xml) as the ith "Operation" element
         */
        noNamespace.OperationDocument.Operation insertNewOperation(int i);
        
        /**
         * Appends and returns a new empty value (as xml) as the last "Operation" element
         */
        noNamespace.OperationDocument.Operation addNewOperation();
        
        /**
         * Removes the ith "Operation" element
         */
        void removeOperation(int i);
        
        /**
         * A factory class with static methods for creating instances
         * of this type.
         */
        
        public static final class Factory
        {
            /**
             * Creates a standalone Operations element that is attached to no document. To place
             * one under a document root, call addNewOperations on the document or pass one to
             * setOperations.
             */
            public static noNamespace.OperationsDocument.Operations newInstance() {
              return (noNamespace.OperationsDocument.Operations) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( noNamespace.OperationsDocument.Operations.type, null );
            }
            
            /**
             * Same as newInstance(), with the options passed to the loader instead of null.
             */
            public static noNamespace.OperationsDocument.Operations newInstance( org.apache.xmlbeans.XmlOptions options ) {
              return (noNamespace.OperationsDocument.Operations) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( noNamespace.OperationsDocument.Operations.type, options );
            }
            
            private Factory() { } // No instance of this class allowed
        }
    }
}
