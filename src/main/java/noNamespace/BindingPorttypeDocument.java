/*
 * Declares the typed XMLBeans view of a document whose root element carries one string value, plus
 * a Factory that creates or parses such documents. The static type constant is resolved from a
 * named schema type system through this interface's class loader. Every Factory method hands that
 * constant to the context type loader so the loader builds this document type. The accessors come
 * in two pairs: the plain pair reads and writes a Java String, and the x-prefixed pair works with
 * the XmlString node itself.
 */
package noNamespace;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;

/**
 * Extends XmlObject, so each instance also has the generic XMLBeans operations, such as cursors,
 * validation and saving, besides the accessors below.
 */
public interface BindingPorttypeDocument extends XmlObject
{
    /**
     * Runs when the interface is initialised: the named type system is loaded through this
     * interface's class loader, and the handle picks the document type within it. Every Factory
     * method depends on this value.
     */
    public static final SchemaType type = (SchemaType)
        XmlBeans.typeSystemForClassLoader(BindingPorttypeDocument.class.getClassLoader(),
            "schemaorg_apache_xmlbeans.system.s7F3C7BF61669F4AC60C0BD19FA8D7828").resolveHandle("bindingporttype4ffcdoctype");
    
    /**
     * Returns the value converted to a plain Java String; use xgetBindingPorttype when the
     * schema-typed node is needed.
     */
    String getBindingPorttype();

    /**
     * Returns the XmlString node that holds the value, which keeps its XMLBeans type and can be
     * validated by itself.
     */
    org.apache.xmlbeans.XmlString xgetBindingPorttype();

    /**
     * Replaces the value with the given Java String.
     */
    void setBindingPorttype(String bindingPorttype);

    /**
     * Replaces the value with the content of the given XmlString; counterpart of
     * xgetBindingPorttype.
     */
    void xsetBindingPorttype(org.apache.xmlbeans.XmlString xBindingPorttype);
    
    /**
     * Holds only static methods. Each one forwards to XmlBeans.getContextTypeLoader() and casts
     * the result to this interface, so a result of any other type fails at the cast with
     * ClassCastException.
     */
    public static final class Factory
    {
        /**
         * Creates an empty document of this type; same as newInstance(null).
         */
        public static noNamespace.BindingPorttypeDocument newInstance() {
          return (noNamespace.BindingPorttypeDocument) XmlBeans.getContextTypeLoader().newInstance( noNamespace.BindingPorttypeDocument.type, null );
        }
        
        /**
         * Non-null options are passed to the loader unchanged and govern how the instance is
         * built.
         */
        public static noNamespace.BindingPorttypeDocument newInstance(XmlOptions options) {
          return (noNamespace.BindingPorttypeDocument) XmlBeans.getContextTypeLoader().newInstance( noNamespace.BindingPorttypeDocument.type, options );
        }
        
        /** @param xmlAsString the string value to parse */
        public static noNamespace.BindingPorttypeDocument parse(java.lang.String xmlAsString) throws org.apache.xmlbeans.XmlException {
          // Parses the whole string as XML; malformed input is reported as the checked
          // XmlException.
          return (noNamespace.BindingPorttypeDocument) XmlBeans.getContextTypeLoader().parse( xmlAsString, noNamespace.BindingPorttypeDocument.type, null );
        }
        
        public static noNamespace.BindingPorttypeDocument parse(java.lang.String xmlAsString, XmlOptions options) throws org.apache.xmlbeans.XmlException {
          // Each options overload in this class differs from its one-argument partner only by
          // passing options instead of null.
          return (noNamespace.BindingPorttypeDocument) XmlBeans.getContextTypeLoader().parse( xmlAsString, noNamespace.BindingPorttypeDocument.type, options );
        }
        
        /** @param file the file from which to load an xml document */
        public static noNamespace.BindingPorttypeDocument parse(java.io.File file) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Reads and parses the file; read failures come out as IOException, XML errors as
          // XmlException.
          return (noNamespace.BindingPorttypeDocument) XmlBeans.getContextTypeLoader().parse( file, noNamespace.BindingPorttypeDocument.type, null );
        }
        
        public static noNamespace.BindingPorttypeDocument parse(java.io.File file, XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (noNamespace.BindingPorttypeDocument) XmlBeans.getContextTypeLoader().parse( file, noNamespace.BindingPorttypeDocument.type, options );
        }
        
        public static noNamespace.BindingPorttypeDocument parse(java.net.URL u) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Opens the URL and parses what it returns, with the same two failure kinds as the file
          // form.
          return (noNamespace.BindingPorttypeDocument) XmlBeans.getContextTypeLoader().parse( u, noNamespace.BindingPorttypeDocument.type, null );
        }
        
        public static noNamespace.BindingPorttypeDocument parse(java.net.URL u, XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (noNamespace.BindingPorttypeDocument) XmlBeans.getContextTypeLoader().parse( u, noNamespace.BindingPorttypeDocument.type, options );
        }
        
        public static noNamespace.BindingPorttypeDocument parse(java.io.InputStream is) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Parses raw bytes, so the encoding is found from the XML content itself rather than
          // chosen by the caller.
          return (noNamespace.BindingPorttypeDocument) XmlBeans.getContextTypeLoader().parse( is, noNamespace.BindingPorttypeDocument.type, null );
        }
        
        public static noNamespace.BindingPorttypeDocument parse(java.io.InputStream is, XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (noNamespace.BindingPorttypeDocument) XmlBeans.getContextTypeLoader().parse( is, noNamespace.BindingPorttypeDocument.type, options );
        }
        
        public static noNamespace.BindingPorttypeDocument parse(java.io.Reader r) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Parses characters that are already decoded, so an encoding named inside the XML does
          // not change how they are read.
          return (noNamespace.BindingPorttypeDocument) XmlBeans.getContextTypeLoader().parse( r, noNamespace.BindingPorttypeDocument.type, null );
        }
        
        public static noNamespace.BindingPorttypeDocument parse(java.io.Reader r, XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          return (noNamespace.BindingPorttypeDocument) XmlBeans.getContextTypeLoader().parse( r, noNamespace.BindingPorttypeDocument.type, options );
        }
        
        public static noNamespace.BindingPorttypeDocument parse(javax.xml.stream.XMLStreamReader sr) throws org.apache.xmlbeans.XmlException {
          // Builds the document from the events of a StAX XMLStreamReader supplied by the caller.
          return (noNamespace.BindingPorttypeDocument) XmlBeans.getContextTypeLoader().parse( sr, noNamespace.BindingPorttypeDocument.type, null );
        }
        
        public static noNamespace.BindingPorttypeDocument parse(javax.xml.stream.XMLStreamReader sr, XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (noNamespace.BindingPorttypeDocument) XmlBeans.getContextTypeLoader().parse( sr, noNamespace.BindingPorttypeDocument.type, options );
        }
        
        public static noNamespace.BindingPorttypeDocument parse(org.w3c.dom.Node node) throws org.apache.xmlbeans.XmlException {
          // Builds the document from an existing DOM node, so XML already held as DOM need not be
          // serialised first.
          return (noNamespace.BindingPorttypeDocument) XmlBeans.getContextTypeLoader().parse( node, noNamespace.BindingPorttypeDocument.type, null );
        }
        
        public static noNamespace.BindingPorttypeDocument parse(org.w3c.dom.Node node, XmlOptions options) throws org.apache.xmlbeans.XmlException {
          return (noNamespace.BindingPorttypeDocument) XmlBeans.getContextTypeLoader().parse( node, noNamespace.BindingPorttypeDocument.type, options );
        }
        
        public static noNamespace.BindingPorttypeDocument parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Reads the XMLBeans-specific XMLInputStream; its read errors come out as its own
          // XMLStreamException.
          return (noNamespace.BindingPorttypeDocument) XmlBeans.getContextTypeLoader().parse( xis, noNamespace.BindingPorttypeDocument.type, null );
        }
        
        public static noNamespace.BindingPorttypeDocument parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (noNamespace.BindingPorttypeDocument) XmlBeans.getContextTypeLoader().parse( xis, noNamespace.BindingPorttypeDocument.type, options );
        }
        
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Returns a stream that checks the events of xis against this document type, rather than
          // a parsed document.
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, noNamespace.BindingPorttypeDocument.type, null );
        }
        
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, noNamespace.BindingPorttypeDocument.type, options );
        }
        
        private Factory() { } // No instance of this class allowed
    }
}
