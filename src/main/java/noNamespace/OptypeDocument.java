/*
 * Gives a typed XMLBeans view of a document whose single root element, optype, is a string limited
 * to four values: REQUEST RESPONSE, NOTIFICATION, ONE WAY and SOLICIT RESPONSE. The document and
 * the element type each resolve their SchemaType once, through the Class cache in
 * OptypeDocumentClasses and the schema type system found by that class's loader. A value exists in
 * three forms: the XML text, the shared Optype.Enum instance with an int code from 1 to 4, and the
 * Optype XML value object. getOptype and setOptype work with the Enum, while xgetOptype and
 * xsetOptype work with the XML object. The Factory classes create or parse documents through the
 * thread's context type loader.
 */
package noNamespace;

/**
 * getOptype suits a switch on intValue(). xgetOptype suits callers that need the element as an XML
 * object, for example to validate it or read its raw text.
 */
public  interface OptypeDocument extends org.apache.xmlbeans.XmlObject
{
    /**
     * Resolved when the interface is first initialized. The cached Class in OptypeDocumentClasses
     * is filled on first use, and a missing class becomes NoClassDefFoundError, so initialization
     * of this interface fails at once.
     */
    public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
        org.apache.xmlbeans.XmlBeans.typeSystemForClassLoader((OptypeDocumentClasses.optypeDocumentClass == null ? (OptypeDocumentClasses.optypeDocumentClass = OptypeDocumentClasses.classForName("noNamespace.OptypeDocument")) : OptypeDocumentClasses.optypeDocumentClass).getClassLoader(), "schemaorg_apache_xmlbeans.system.s7F3C7BF61669F4AC60C0BD19FA8D7828").resolveHandle("optypece54doctype");
    
    /**
     * Gets the "optype" element
     */
    noNamespace.OptypeDocument.Optype.Enum getOptype();
    
    /**
     * Gets (as xml) the "optype" element
     */
    noNamespace.OptypeDocument.Optype xgetOptype();
    
    /**
     * Sets the "optype" element
     */
    void setOptype(noNamespace.OptypeDocument.Optype.Enum optype);
    
    /**
     * Sets (as xml) the "optype" element
     */
    void xsetOptype(noNamespace.OptypeDocument.Optype optype);
    
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    
    public static final class Factory
    {
        /**
         * Creates an empty document with default options. No optype element exists until setOptype
         * or xsetOptype supplies one.
         */
        public static noNamespace.OptypeDocument newInstance() {
          return (noNamespace.OptypeDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( noNamespace.OptypeDocument.type, null );
        }
        
        /**
         * Same as newInstance(), with the given options passed to the loader in place of null.
         */
        public static noNamespace.OptypeDocument newInstance( org.apache.xmlbeans.XmlOptions options ) {
          return (noNamespace.OptypeDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( noNamespace.OptypeDocument.type, options );
        }
        
        /** @param xmlAsString the string value to parse */
        public static noNamespace.OptypeDocument parse( java.lang.String xmlAsString ) throws org.apache.xmlbeans.XmlException {
          // Parses the text against OptypeDocument.type and casts the result. Parsing does not by
          // itself check the value against the four allowed strings, so a caller that needs that
          // check can call validate() on the returned document.
          return (noNamespace.OptypeDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, noNamespace.OptypeDocument.type, null );
        }
        
        /**
         * Options tune parsing, and the one-argument overloads pass null to get defaults.
         */
        public static noNamespace.OptypeDocument parse( java.lang.String xmlAsString, org.apache.xmlbeans.XmlOptions options ) throws org.apache.xmlbeans.XmlException {
          return (noNamespace.OptypeDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, noNamespace.OptypeDocument.type, options );
        }
        
        /** @param file the file from which to load an xml document */
        public static noNamespace.OptypeDocument parse( java.io.File file ) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Reads from disk, so file access failures come back as IOException and malformed
          // content comes back as XmlException.
          return (noNamespace.OptypeDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, noNamespace.OptypeDocument.type, null );
        }
        
        public static noNamespace.OptypeDocument parse( java.io.File file, org.apache.xmlbeans.XmlOptions options ) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (noNamespace.OptypeDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, noNamespace.OptypeDocument.type, options );
        }
        
        /**
         * Fetches the document over the URL, so network failures arrive as IOException.
         */
        public static noNamespace.OptypeDocument parse( java.net.URL u ) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (noNamespace.OptypeDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, noNamespace.OptypeDocument.type, null );
        }
        
        public static noNamespace.OptypeDocument parse( java.net.URL u, org.apache.xmlbeans.XmlOptions options ) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (noNamespace.OptypeDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, noNamespace.OptypeDocument.type, options );
        }
        
        /**
         * Decoding is taken from the XML bytes and their encoding declaration.
         */
        public static noNamespace.OptypeDocument parse( java.io.InputStream is ) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (noNamespace.OptypeDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, noNamespace.OptypeDocument.type, null );
        }
        
        public static noNamespace.OptypeDocument parse( java.io.InputStream is, org.apache.xmlbeans.XmlOptions options ) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (noNamespace.OptypeDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, noNamespace.OptypeDocument.type, options );
        }
        
        /**
         * Reads characters that are already decoded, so the Reader's charset decides decoding, not
         * the XML declaration.
         */
        public static noNamespace.OptypeDocument parse( java.io.Reader r ) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (noNamespace.OptypeDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, noNamespace.OptypeDocument.type, null );
        }
        
        public static noNamespace.OptypeDocument parse( java.io.Reader r, org.apache.xmlbeans.XmlOptions options ) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (noNamespace.OptypeDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, noNamespace.OptypeDocument.type, options );
        }
        
        /**
         * Builds the document from StAX events. No IOException is declared because the reader
         * handles its own input.
         */
        public static noNamespace.OptypeDocument parse( javax.xml.stream.XMLStreamReader sr ) throws org.apache.xmlbeans.XmlException {
          return (noNamespace.OptypeDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, noNamespace.OptypeDocument.type, null );
        }
        
        public static noNamespace.OptypeDocument parse( javax.xml.stream.XMLStreamReader sr, org.apache.xmlbeans.XmlOptions options ) throws org.apache.xmlbeans.XmlException {
          return (noNamespace.OptypeDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, noNamespace.OptypeDocument.type, options );
        }
        
        /**
         * Builds from an existing DOM node without any I/O.
         */
        public static noNamespace.OptypeDocument parse( org.w3c.dom.Node node ) throws org.apache.xmlbeans.XmlException {
          return (noNamespace.OptypeDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, noNamespace.OptypeDocument.type, null );
        }
        
        public static noNamespace.OptypeDocument parse( org.w3c.dom.Node node, org.apache.xmlbeans.XmlOptions options ) throws org.apache.xmlbeans.XmlException {
          return (noNamespace.OptypeDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, noNamespace.OptypeDocument.type, options );
        }
        
        /**
         * Accepts the XMLBeans XMLInputStream, whose read errors arrive as XMLStreamException.
         */
        public static noNamespace.OptypeDocument parse( org.apache.xmlbeans.xml.stream.XMLInputStream xis ) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (noNamespace.OptypeDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, noNamespace.OptypeDocument.type, null );
        }
        
        public static noNamespace.OptypeDocument parse( org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options ) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (noNamespace.OptypeDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, noNamespace.OptypeDocument.type, options );
        }
        
        /**
         * Returns a wrapper stream that checks events against OptypeDocument.type as they are
         * read. No document object is built.
         */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream( org.apache.xmlbeans.xml.stream.XMLInputStream xis ) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, noNamespace.OptypeDocument.type, null );
        }
        
        /**
         * Same wrapping, with options such as an error listener passed to the validator.
         */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream( org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options ) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, noNamespace.OptypeDocument.type, options );
        }
        
        private Factory() { } // No instance of this class allowed
    }
    
    /**
     * An XML optype(@).
     *
     * This is a string type with a fixed set of enumerated values.
     */
    public  interface Optype extends org.apache.xmlbeans.XmlString
    {
        /**
         * The element's own simple type, resolved through a second cached Class.
         * Optype.Factory.newValue converts plain Java values against this type.
         */
        public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
            org.apache.xmlbeans.XmlBeans.typeSystemForClassLoader((OptypeDocumentClasses.optypeDocumentOptypeClass == null ? (OptypeDocumentClasses.optypeDocumentOptypeClass = OptypeDocumentClasses.classForName("noNamespace.OptypeDocument$Optype")) : OptypeDocumentClasses.optypeDocumentOptypeClass).getClassLoader(), "schemaorg_apache_xmlbeans.system.s7F3C7BF61669F4AC60C0BD19FA8D7828").resolveHandle("optype610delemtype");
        
        /**
         * Each constant is fetched from Enum.table by its exact schema string, so the first access
         * here initializes Enum and builds the table. Spaces in the schema values become
         * underscores in the Java names, so ONE_WAY holds the string ONE WAY.
         */
        public static final noNamespace.OptypeDocument.Optype.Enum REQUEST_RESPONSE = noNamespace.OptypeDocument.Optype.Enum.forString("REQUEST RESPONSE");
        public static final noNamespace.OptypeDocument.Optype.Enum NOTIFICATION = noNamespace.OptypeDocument.Optype.Enum.forString("NOTIFICATION");
        public static final noNamespace.OptypeDocument.Optype.Enum ONE_WAY = noNamespace.OptypeDocument.Optype.Enum.forString("ONE WAY");
        public static final noNamespace.OptypeDocument.Optype.Enum SOLICIT_RESPONSE = noNamespace.OptypeDocument.Optype.Enum.forString("SOLICIT RESPONSE");
        /**
         * Interface fields are implicitly public, so these copies expose the package-private codes
         * in Enum to code outside the package for a switch on enumValue().intValue(). For example,
         * a value of ONE WAY gives 3 and matches case INT_ONE_WAY.
         */
        static final int INT_REQUEST_RESPONSE = Enum.INT_REQUEST_RESPONSE;
        static final int INT_NOTIFICATION = Enum.INT_NOTIFICATION;
        static final int INT_ONE_WAY = Enum.INT_ONE_WAY;
        static final int INT_SOLICIT_RESPONSE = Enum.INT_SOLICIT_RESPONSE;
        
        /**
         * Returns the enum value of this instance.
         */
        org.apache.xmlbeans.StringEnumAbstractBase enumValue();
        
        /**
         * Sets this instance to the given enum value.
         */
        void set(org.apache.xmlbeans.StringEnumAbstractBase e);
        
        /**
         * Enumeration value class for noNamespace.OptypeDocument$Optype.
         */
        public static final class Enum extends org.apache.xmlbeans.StringEnumAbstractBase
        {
            /**
             * Codes run from 1 to 4 in table order. forInt and readResolve both map these numbers
             * back to the shared instances, so renumbering changes which constant a stored code or
             * an older serialized value resolves to.
             */
            static final int INT_REQUEST_RESPONSE = 1;
            static final int INT_NOTIFICATION = 2;
            static final int INT_ONE_WAY = 3;
            static final int INT_SOLICIT_RESPONSE = 4;
            
            /**
             * Returns an enum instance for the given string value.
             */
            public static Enum forString(java.lang.String s) { return (Enum) table.forString(s); }
            
            /**
             * Returns an enum instance for the given int value.
             */
            public static Enum forInt(int i) { return (Enum) table.forInt(i); }
            
            /**
             * The constructor is private, so the four table entries stay the only instances and
             * callers can compare values with ==. forString and forInt look these entries up
             * rather than create new ones, and forString needs the exact schema string, so one way
             * and ONE_WAY match no entry.
             */
            private Enum(java.lang.String s, int i) { super(s, i); }
            
            /**
             * Built once while Enum initializes. The table maps both the string and the int code
             * of each entry, so forString("SOLICIT RESPONSE") and forInt(4) return the same
             * object.
             */
            public static final org.apache.xmlbeans.StringEnumAbstractBase.Table table = new org.apache.xmlbeans.StringEnumAbstractBase.Table(new Enum[] {
                new Enum("REQUEST RESPONSE", INT_REQUEST_RESPONSE),
                new Enum("NOTIFICATION", INT_NOTIFICATION),
                new Enum("ONE WAY", INT_ONE_WAY),
                new Enum("SOLICIT RESPONSE", INT_SOLICIT_RESPONSE),
            });
            /**
             * A fixed value keeps the serialized form of Enum readable by this class after it is
             * recompiled.
             */
            private static final long serialVersionUID = 1L;
            /**
             * Deserialization would otherwise produce a new Enum object distinct from the four
             * constants. Returning forInt(intValue()) swaps it for the shared instance, so ==
             * comparisons against REQUEST_RESPONSE and the others still hold.
             */
            private java.lang.Object readResolve() {
                return forInt(intValue());
            } 
        }
        
        /**
         * A factory class with static methods for creating instances
         * of this type.
         */
        
        public static final class Factory
        {
            /**
             * Converts a plain Java value, such as a String or one of the Enum constants, into an
             * Optype XML value. It uses the element's SchemaType directly rather than the context
             * type loader.
             */
            public static noNamespace.OptypeDocument.Optype newValue(java.lang.Object obj) {
              return (noNamespace.OptypeDocument.Optype) type.newValue( obj ); }
            
            /**
             * Creates an empty, unattached Optype value. Give it content with set(...) and an
             * Enum, after which it can be passed to xsetOptype.
             */
            public static noNamespace.OptypeDocument.Optype newInstance() {
              return (noNamespace.OptypeDocument.Optype) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( noNamespace.OptypeDocument.Optype.type, null );
            }
            
            /**
             * Same as newInstance(), with the options passed to the loader instead of null.
             */
            public static noNamespace.OptypeDocument.Optype newInstance( org.apache.xmlbeans.XmlOptions options ) {
              return (noNamespace.OptypeDocument.Optype) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( noNamespace.OptypeDocument.Optype.type, options );
            }
            
            private Factory() { } // No instance of this class allowed
        }
    }
}
