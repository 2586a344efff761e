/*
 * Declares the typed XMLBeans view of a document whose root is a faults element. The outer
 * document type holds one Faults child, and Faults holds an indexed list of Fault elements that
 * can be read, replaced, inserted, appended and removed by position. Each interface resolves its
 * SchemaType once from a named type system through its own class loader. Its Factory hands that
 * type to the context type loader, which creates or parses instances. Faults can only be created
 * empty here, so text input always goes through the document Factory.
 */
package noNamespace;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;

/**
 * A document containing one faults(@unknown) element.
 *
 * This is a complex type.
 */
public interface FaultsDocument extends XmlObject
{
    /**
     * Resolved when the interface is first initialized: the named type system is loaded through
     * this interface's class loader, and the handle selects the document type within it.
     * resolveHandle returns a general schema component, hence the cast. Every Factory method below
     * passes this value so the loader knows which schema type to build or expect.
     */
    public static final SchemaType type = (SchemaType)
        XmlBeans.typeSystemForClassLoader(FaultsDocument.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.s7F3C7BF61669F4AC60C0BD19FA8D7828").resolveHandle("faults144adoctype");
    
    /**
     * Gets the "faults" element
     */
    noNamespace.FaultsDocument.Faults getFaults();
    
    /**
     * Sets the "faults" element
     */
    void setFaults(noNamespace.FaultsDocument.Faults faults);
    
    /**
     * Appends and returns a new empty "faults" element
     */
    noNamespace.FaultsDocument.Faults addNewFaults();
    
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    
    public static final class Factory
    {
        /**
         * Builds an empty document of this type with the loader's default options, since null is
         * passed. The caller then adds the root with addNewFaults before filling in any Fault
         * entries.
         */
        public static noNamespace.FaultsDocument newInstance() {
          return (noNamespace.FaultsDocument) XmlBeans.getContextTypeLoader().newInstance( type, null );
        }
        
        /**
         * Same as the no-argument form, but passes the caller's options to the loader unchanged.
         */
        public static noNamespace.FaultsDocument newInstance(XmlOptions options) {
          return (noNamespace.FaultsDocument) XmlBeans.getContextTypeLoader().newInstance( type, options );
        }
        
        /** @param xmlAsString the string value to parse */
        public static noNamespace.FaultsDocument parse(java.lang.String xmlAsString) throws XmlException {
            // Parses the whole string as XML and asks the loader to type the root as this
            // document. Malformed text raises XmlException. The cast only holds when the loader
            // returns an instance of this interface.
            return (noNamespace.FaultsDocument) XmlBeans.getContextTypeLoader().parse( xmlAsString, type, null );
        }
        /**
         * Identical to the one-argument form apart from the options, which are forwarded as given.
         */
        public static noNamespace.FaultsDocument parse(java.lang.String xmlAsString, XmlOptions options) throws XmlException {
            return (noNamespace.FaultsDocument) XmlBeans.getContextTypeLoader().parse( xmlAsString, type, options );
        }
        
        
        /** @param file the file from which to load an xml document */
        public static noNamespace.FaultsDocument parse(java.io.File file) throws XmlException, java.io.IOException {
            // Reads and parses the file. Read failures come out as IOException and bad XML as
            // XmlException.
            return (noNamespace.FaultsDocument) XmlBeans.getContextTypeLoader().parse( file, type, null );
        }
        
        public static noNamespace.FaultsDocument parse(java.io.File file, XmlOptions options) throws XmlException, java.io.IOException {
            return (noNamespace.FaultsDocument) XmlBeans.getContextTypeLoader().parse( file, type, options );
        }
        
        /**
         * Opens the URL and parses what it returns, with the same two failure kinds as the file
         * variant.
         */
        public static noNamespace.FaultsDocument parse(java.net.URL u) throws XmlException, java.io.IOException {
            return (noNamespace.FaultsDocument) XmlBeans.getContextTypeLoader().parse( u, type, null );
        }
        
        public static noNamespace.FaultsDocument parse(java.net.URL u, XmlOptions options) throws XmlException, java.io.IOException {
            return (noNamespace.FaultsDocument) XmlBeans.getContextTypeLoader().parse( u, type, options );
        }
        
        /**
         * Parses a byte stream, so the XML itself decides the character encoding.
         */
        public static noNamespace.FaultsDocument parse(java.io.InputStream is) throws XmlException, java.io.IOException {
            return (noNamespace.FaultsDocument) XmlBeans.getContextTypeLoader().parse( is, type, null );
        }
        
        public static noNamespace.FaultsDocument parse(java.io.InputStream is, XmlOptions options) throws XmlException, java.io.IOException {
            return (noNamespace.FaultsDocument) XmlBeans.getContextTypeLoader().parse( is, type, options );
        }
        
        /**
         * Character-based variant: the reader supplies text that is already decoded.
         */
        public static noNamespace.FaultsDocument parse(java.io.Reader r) throws XmlException, java.io.IOException {
            return (noNamespace.FaultsDocument) XmlBeans.getContextTypeLoader().parse( r, type, null );
        }
        
        public static noNamespace.FaultsDocument parse(java.io.Reader r, XmlOptions options) throws XmlException, java.io.IOException {
            return (noNamespace.FaultsDocument) XmlBeans.getContextTypeLoader().parse( r, type, options );
        }
        
        /**
         * Builds the document from the events the StAX reader delivers. No IOException is declared
         * here because reading errors surface through the reader.
         */
        public static noNamespace.FaultsDocument parse(javax.xml.stream.XMLStreamReader sr) throws XmlException {
            return (noNamespace.FaultsDocument) XmlBeans.getContextTypeLoader().parse( sr, type, null );
        }
        
        public static noNamespace.FaultsDocument parse(javax.xml.stream.XMLStreamReader sr, XmlOptions options) throws XmlException {
            return (noNamespace.FaultsDocument) XmlBeans.getContextTypeLoader().parse( sr, type, options );
        }
        
        /**
         * Builds the typed document from an existing DOM node instead of from text.
         */
        public static noNamespace.FaultsDocument parse(org.w3c.dom.Node node) throws XmlException {
            return (noNamespace.FaultsDocument) XmlBeans.getContextTypeLoader().parse( node, type, null );
        }
        
        public static noNamespace.FaultsDocument parse(org.w3c.dom.Node node, XmlOptions options) throws XmlException {
            return (noNamespace.FaultsDocument) XmlBeans.getContextTypeLoader().parse( node, type, options );
        }
        
        /**
         * Accepts the library's own XMLInputStream event stream, which can also fail with that
         * API's XMLStreamException.
         */
        public static noNamespace.FaultsDocument parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (noNamespace.FaultsDocument) XmlBeans.getContextTypeLoader().parse( xis, type, null );
        }
        
        public static noNamespace.FaultsDocument parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (noNamespace.FaultsDocument) XmlBeans.getContextTypeLoader().parse( xis, type, options );
        }
        
        /**
         * Wraps the event stream so that events are checked against this document type as they are
         * read, rather than building an object.
         */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, type, null );
        }
        
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, type, options );
        }
        
        private Factory() { } // No instance of this class allowed
    }
    
    /**
     * An XML faults(@unknown).
     *
     * This is a complex type.
     */
    public interface Faults extends XmlObject
    {
        /**
         * Type of the faults element itself, resolved from the same named type system as the
         * document type but through a different handle. Its Factory uses it to create standalone
         * Faults values.
         */
        public static final SchemaType type = (SchemaType)
            XmlBeans.typeSystemForClassLoader(Faults.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.s7F3C7BF61669F4AC60C0BD19FA8D7828").resolveHandle("faultsb5cdelemtype");
        
        /**
         * Gets array of all "fault" elements
         */
        noNamespace.FaultDocument.Fault[] getFaultArray();
        
        /**
         * Gets ith "fault" element
         */
        noNamespace.FaultDocument.Fault getFaultArray(int i);
        
        /**
         * Returns number of "fault" element
         */
        int sizeOfFaultArray();
        
        /**
         * Sets array of all "fault" element
         */
        void setFaultArray(noNamespace.FaultDocument.Fault[] faultArray);
        
        /**
         * Sets ith "fault" element
         */
        void setFaultArray(int i, noNamespace.FaultDocument.Fault fault);
        
        /**
         * Inserts and returns a new empty value (as xml) as the ith "fault" element
         */
        noNamespace.FaultDocument.Fault insertNewFault(int i);
        
        /**
         * Appends and returns a new empty value (as xml) as the last "fault" element
         */
        noNamespace.FaultDocument.Fault addNewFault();
        
        /**
         * Removes the ith "fault" element
         */
        void removeFault(int i);
        
        /**
         * A factory class with static methods for creating instances
         * of this type.
         */
        
        public static final class Factory
        {
            /**
             * Creates a standalone, empty Faults value, for example one to fill with addNewFault
             * and then pass to setFaults. No parse methods exist at this level.
             */
            public static noNamespace.FaultsDocument.Faults newInstance() {
              return (noNamespace.FaultsDocument.Faults) XmlBeans.getContextTypeLoader().newInstance( type, null );
            }
            
            /**
             * Same as above, with the caller's options forwarded to the loader.
             */
            public static noNamespace.FaultsDocument.Faults newInstance(XmlOptions options) {
              return (noNamespace.FaultsDocument.Faults) XmlBeans.getContextTypeLoader().newInstance( type, options );
            }
            
            private Factory() { } // No instance of this class allowed
        }
    }
}
