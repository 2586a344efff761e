/*
 * Declares the typed XMLBeans view of a document whose root element is fault, a nested Fault type
 * for that element, and a Factory class for each. The document exposes one Fault child through
 * get, set and addNew accessors. Fault carries a single value named type, readable as a Java
 * String or as an XmlString. Each type constant is resolved from the same named type system
 * through its interface's class loader, and every Factory method passes the matching constant to
 * the context type loader. The outer Factory creates or parses whole documents, while the inner
 * one only creates new Fault values.
 */
package noNamespace;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;

/**
 * Extends XmlObject, so instances also offer generic XMLBeans operations such as validation and
 * saving.
 */
public interface FaultDocument extends XmlObject
{
    /**
     * Resolved when the interface is initialised; every FaultDocument.Factory method passes it so
     * the loader builds this document type.
     */
    public static final SchemaType type = (SchemaType)
        XmlBeans.typeSystemForClassLoader(FaultDocument.class.getClassLoader(),
            "schemaorg_apache_xmlbeans.system.s7F3C7BF61669F4AC60C0BD19FA8D7828").resolveHandle("fault9549doctype");
    
    /**
     * Returns the document's fault child; addNewFault creates one when the document was built
     * empty.
     */
    Fault getFault();

    /**
     * Replaces the fault child with the content of the given Fault.
     */
    void setFault(Fault fault);

    /**
     * Creates an empty fault child in this document and returns it so its type value can then be
     * set.
     */
    Fault addNewFault();

    /**
     * Holds only static methods; each casts the loader's result to FaultDocument, so any other
     * result type fails with ClassCastException.
     */
    public static final class Factory
    {
        /**
         * Creates an empty document of this type; same as newInstance(null).
         */
        public static noNamespace.FaultDocument newInstance() {
          return (noNamespace.FaultDocument) XmlBeans.getContextTypeLoader().newInstance( noNamespace.FaultDocument.type, null );
        }
        
        public static noNamespace.FaultDocument newInstance(XmlOptions options) {
          return (noNamespace.FaultDocument) XmlBeans.getContextTypeLoader().newInstance( noNamespace.FaultDocument.type, options );
        }
        
        /**
         * Parses the whole string as XML; malformed input is reported as XmlException.
         */
        public static noNamespace.FaultDocument parse(java.lang.String xmlAsString) throws org.apache.xmlbeans.XmlException {
          return (noNamespace.FaultDocument) XmlBeans.getContextTypeLoader().parse( xmlAsString, noNamespace.FaultDocument.type, null );
        }
        
        /**
         * Each options overload here differs from its partner only by passing options instead of
         * null.
         */
        public static noNamespace.FaultDocument parse(java.lang.String xmlAsString, XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (noNamespace.FaultDocument) XmlBeans.getContextTypeLoader().parse( xmlAsString, noNamespace.FaultDocument.type, options );
        }
        
        /**
         * Reads and parses the file; read errors are IOException, XML errors XmlException.
         */
        public static noNamespace.FaultDocument parse(java.io.File file) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (noNamespace.FaultDocument) XmlBeans.getContextTypeLoader().parse( file, noNamespace.FaultDocument.type, null );
        }
        
        public static noNamespace.FaultDocument parse(java.io.File file, XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (noNamespace.FaultDocument) XmlBeans.getContextTypeLoader().parse( file, noNamespace.FaultDocument.type, options );
        }
        
        public static noNamespace.FaultDocument parse(java.net.URL u) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (noNamespace.FaultDocument) XmlBeans.getContextTypeLoader().parse( u, noNamespace.FaultDocument.type, null );
        }
        
        public static noNamespace.FaultDocument parse(java.net.URL u, XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (noNamespace.FaultDocument) XmlBeans.getContextTypeLoader().parse( u, noNamespace.FaultDocument.type, options );
        }
        
        /**
         * Parses raw bytes, so the encoding comes from the XML content.
         */
        public static noNamespace.FaultDocument parse(java.io.InputStream is) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (noNamespace.FaultDocument) XmlBeans.getContextTypeLoader().parse( is, noNamespace.FaultDocument.type, null );
        }
        
        public static noNamespace.FaultDocument parse(java.io.InputStream is, XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (noNamespace.FaultDocument) XmlBeans.getContextTypeLoader().parse( is, noNamespace.FaultDocument.type, options );
        }
        
        /**
         * Parses characters that are already decoded, so a declared encoding does not change how
         * they are read.
         */
        public static noNamespace.FaultDocument parse(java.io.Reader r) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (noNamespace.FaultDocument) XmlBeans.getContextTypeLoader().parse( r, noNamespace.FaultDocument.type, null );
        }
        
        public static noNamespace.FaultDocument parse(java.io.Reader r, XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (noNamespace.FaultDocument) XmlBeans.getContextTypeLoader().parse( r, noNamespace.FaultDocument.type, options );
        }
        
        /**
         * Builds the document from the events of a caller-supplied StAX reader.
         */
        public static noNamespace.FaultDocument parse(javax.xml.stream.XMLStreamReader sr) throws org.apache.xmlbeans.XmlException {
          return (noNamespace.FaultDocument) XmlBeans.getContextTypeLoader().parse( sr, noNamespace.FaultDocument.type, null );
        }
        
        public static noNamespace.FaultDocument parse(javax.xml.stream.XMLStreamReader sr, XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (noNamespace.FaultDocument) XmlBeans.getContextTypeLoader().parse( sr, noNamespace.FaultDocument.type, options );
        }
        
        /**
         * Builds the document from an existing DOM node with no text round trip.
         */
        public static noNamespace.FaultDocument parse(org.w3c.dom.Node node) throws org.apache.xmlbeans.XmlException {
          return (noNamespace.FaultDocument) XmlBeans.getContextTypeLoader().parse( node, noNamespace.FaultDocument.type, null );
        }
        
        public static noNamespace.FaultDocument parse(org.w3c.dom.Node node, XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (noNamespace.FaultDocument) XmlBeans.getContextTypeLoader().parse( node, noNamespace.FaultDocument.type, options );
        }
        
        public static noNamespace.FaultDocument parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (noNamespace.FaultDocument) XmlBeans.getContextTypeLoader().parse( xis, noNamespace.FaultDocument.type, null );
        }
        
        public static noNamespace.FaultDocument parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (noNamespace.FaultDocument) XmlBeans.getContextTypeLoader().parse( xis, noNamespace.FaultDocument.type, options );
        }
        
        /**
         * Returns a validating wrapper around xis for this document type instead of a parsed
         * document.
         */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, noNamespace.FaultDocument.type, null );
        }
        
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, noNamespace.FaultDocument.type, options );
        }
        
        private Factory() { } // No instance of this class allowed
    }

    /**
     * Element type for fault; it is reached from a FaultDocument through getFault or addNewFault.
     */
    public interface Fault extends org.apache.xmlbeans.XmlObject
    {
        /**
         * Its own handle within the same type system as the document constant; Fault.Factory
         * relies on it.
         */
        public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
            org.apache.xmlbeans.XmlBeans.typeSystemForClassLoader(Fault.class.getClassLoader(),
                "schemaorg_apache_xmlbeans.system.s7F3C7BF61669F4AC60C0BD19FA8D7828").resolveHandle("fault9be7elemtype");

        /**
         * Reads the instance value named type as a Java String; this is unrelated to the static
         * schema constant of the same name.
         */
        java.lang.String getType();

        /**
         * Returns the XmlString node holding the value, keeping its XMLBeans type information.
         */
        org.apache.xmlbeans.XmlString xgetType();

        /**
         * The parameter shares its name with the static field type, so inside an implementation
         * the bare name means the parameter and the schema constant must be written as Fault.type.
         */
        void setType(java.lang.String type);

        /**
         * Replaces the value with the content of the given XmlString; counterpart of xgetType.
         */
        void xsetType(org.apache.xmlbeans.XmlString type);

        public static final class Factory
        {
            /**
             * Creates a Fault value on its own, outside any FaultDocument. This Factory has no
             * parse methods, so reading XML goes through FaultDocument.Factory.
             */
            public static noNamespace.FaultDocument.Fault newInstance() {
              return (noNamespace.FaultDocument.Fault) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( noNamespace.FaultDocument.Fault.type, null );
            }

            /**
             * Same as the no-argument form, but the given options are passed to the loader.
             */
            public static noNamespace.FaultDocument.Fault newInstance(org.apache.xmlbeans.XmlOptions options) {
              return (noNamespace.FaultDocument.Fault) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( noNamespace.FaultDocument.Fault.type, options );
            }

            private Factory() { } // No instance of this class allowed
        }
    }
}
