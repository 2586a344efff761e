/*
 * Models a document whose root "wsdlSummary" element has complex content with three child
 * elements: services, porttypes and bindings. These are typed by ServicesDocument.Services,
 * PorttypesDocument.Porttypes and BindingsDocument.Bindings. Each child has get, set and addNew
 * accessors, so a summary is composed from element types declared in the other document interfaces
 * rather than types of its own. The document Factory creates or parses whole summaries, while
 * WsdlSummary.Factory only creates empty WsdlSummary values. A summary is built with newInstance
 * and addNewWsdlSummary, then addNewServices, addNewPorttypes and addNewBindings on the returned
 * WsdlSummary. Both interfaces resolve their schema types at initialization through class objects
 * that WsdlSummaryDocumentClasses loads without initializing.
 */
package noNamespace;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.net.URL;

import javax.xml.stream.XMLStreamReader;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;
import org.apache.xmlbeans.xml.stream.XMLInputStream;
import org.apache.xmlbeans.xml.stream.XMLStreamException;
import org.w3c.dom.Node;

/**
 * An XML document.
 * The document element.
 * Localname: wsdlSummary
 * Java type: noNamespace.WsdlSummaryDocument
 */
public interface WsdlSummaryDocument extends XmlObject
{
    /**
     * The document type comes from the same named type system that the ServicesDocument types use,
     * picked out by this handle. The class loader comes from
     * WsdlSummaryDocumentClasses.wsdlSummaryDocumentClass, so reading it initializes the holder,
     * which loads both this interface and WsdlSummary by name.
     */
    SchemaType type = (SchemaType)
        XmlBeans.typeSystemForClassLoader(WsdlSummaryDocumentClasses.wsdlSummaryDocumentClass.getClassLoader(),"schemaorg_apache_xmlbeans.system.s7F3C7BF61669F4AC60C0BD19FA8D7828").resolveHandle("wsdlsummaryd636doctype");
    
    /**
     * Gets the "wsdlSummary" element
     */
    WsdlSummaryDocument.WsdlSummary getWsdlSummary();
    
    /**
     * Sets the "wsdlSummary" element
     */
    void setWsdlSummary(WsdlSummaryDocument.WsdlSummary wsdlSummary);
    
    /**
     * Appends and returns a new empty "wsdlSummary" element
     */
    WsdlSummaryDocument.WsdlSummary addNewWsdlSummary();
    
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    
    public static final class Factory
    {
        /**
         * Creates an empty summary document with the loader's defaults; its root is added with
         * addNewWsdlSummary or setWsdlSummary.
         */
        public static WsdlSummaryDocument newInstance() {
          return (WsdlSummaryDocument) XmlBeans.getContextTypeLoader().newInstance( WsdlSummaryDocument.type, null );
        }
        
        /**
         * Same, with the caller's XmlOptions.
         */
        public static WsdlSummaryDocument newInstance(XmlOptions options) {
          return (WsdlSummaryDocument) XmlBeans.getContextTypeLoader().newInstance( WsdlSummaryDocument.type, options );
        }
        
        /** @param xmlAsString the string value to parse */
        public static WsdlSummaryDocument parse(String xmlAsString) throws XmlException {
          // Parses XML text typed as a summary document; failures surface as XmlException, and the
          // cast expects a WsdlSummaryDocument back.
          return (WsdlSummaryDocument) XmlBeans.getContextTypeLoader().parse( xmlAsString, WsdlSummaryDocument.type, null );
        }
        
        public static WsdlSummaryDocument parse(String xmlAsString, XmlOptions options) throws XmlException {
          return (WsdlSummaryDocument) XmlBeans.getContextTypeLoader().parse( xmlAsString, WsdlSummaryDocument.type, options );
        }
        
        /** @param file the file from which to load an xml document */
        public static WsdlSummaryDocument parse(File file) throws XmlException, IOException {
          // Reads from a file: I/O errors surface as IOException, XML errors as XmlException.
          return (WsdlSummaryDocument) XmlBeans.getContextTypeLoader().parse( file, WsdlSummaryDocument.type, null );
        }
        
        public static WsdlSummaryDocument parse(File file, XmlOptions options) throws XmlException, IOException {
          return (WsdlSummaryDocument) XmlBeans.getContextTypeLoader().parse( file, WsdlSummaryDocument.type, options );
        }
        
        public static WsdlSummaryDocument parse(URL u) throws XmlException, IOException {
          // Same, but the XML comes from the URL.
          return (WsdlSummaryDocument) XmlBeans.getContextTypeLoader().parse( u, WsdlSummaryDocument.type, null );
        }
        
        public static WsdlSummaryDocument parse(URL u, XmlOptions options) throws XmlException, IOException {
          return (WsdlSummaryDocument) XmlBeans.getContextTypeLoader().parse( u, WsdlSummaryDocument.type, options );
        }
        
        public static WsdlSummaryDocument parse(InputStream is) throws XmlException, IOException {
          // Byte input, so the encoding is taken from the XML itself.
          return (WsdlSummaryDocument) XmlBeans.getContextTypeLoader().parse( is, WsdlSummaryDocument.type, null );
        }
        
        public static WsdlSummaryDocument parse(InputStream is, XmlOptions options) throws XmlException, IOException {
          return (WsdlSummaryDocument) XmlBeans.getContextTypeLoader().parse( is, WsdlSummaryDocument.type, options );
        }
        
        public static WsdlSummaryDocument parse(Reader r) throws XmlException, IOException {
          // Character input, already decoded by the Reader.
          return (WsdlSummaryDocument) XmlBeans.getContextTypeLoader().parse( r, WsdlSummaryDocument.type, null );
        }
        
        public static WsdlSummaryDocument parse(Reader r, XmlOptions options) throws XmlException, IOException {
          return (WsdlSummaryDocument) XmlBeans.getContextTypeLoader().parse( r, WsdlSummaryDocument.type, options );
        }
        
        public static WsdlSummaryDocument parse(XMLStreamReader sr) throws XmlException {
          // Builds the document from StAX reader events.
          return (WsdlSummaryDocument) XmlBeans.getContextTypeLoader().parse( sr, WsdlSummaryDocument.type, null );
        }
        
        public static WsdlSummaryDocument parse(XMLStreamReader sr, XmlOptions options) throws XmlException {
          return (WsdlSummaryDocument) XmlBeans.getContextTypeLoader().parse( sr, WsdlSummaryDocument.type, options );
        }
        
        public static WsdlSummaryDocument parse(Node node) throws XmlException {
          // Builds the document from a DOM node held in memory.
          return (WsdlSummaryDocument) XmlBeans.getContextTypeLoader().parse( node, WsdlSummaryDocument.type, null );
        }
        
        public static WsdlSummaryDocument parse(Node node, XmlOptions options) throws XmlException {
          return (WsdlSummaryDocument) XmlBeans.getContextTypeLoader().parse( node, WsdlSummaryDocument.type, options );
        }
        
        public static WsdlSummaryDocument parse(XMLInputStream xis) throws XmlException, XMLStreamException {
          // Parses the XmlBeans event stream; stream errors come as XMLStreamException.
          return (WsdlSummaryDocument) XmlBeans.getContextTypeLoader().parse( xis, WsdlSummaryDocument.type, null );
        }
        
        public static WsdlSummaryDocument parse(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException {
          return (WsdlSummaryDocument) XmlBeans.getContextTypeLoader().parse( xis, WsdlSummaryDocument.type, options );
        }
        
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis) throws XmlException, XMLStreamException {
          // Wraps xis so its events are checked against the summary document type while they are
          // read. It returns that stream, not a document, so no cast is needed.
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, WsdlSummaryDocument.type, null );
        }
        
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException {
          // Same wrapping, passing the caller's options to the validator.
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, WsdlSummaryDocument.type, options );
        }
        
        private Factory() { } // No instance of this class allowed
    }
    
    /**
     * The "wsdlSummary" element.
     *
     * This is a complex type.
     */
    interface WsdlSummary extends XmlObject
    {
        /**
         * Content type of the wsdlSummary element, resolved by its own handle. It uses the class
         * loader of wsdlSummaryClass, which the holder loads by the binary name
         * WsdlSummaryDocument$WsdlSummary.
         */
        SchemaType type = (SchemaType)
            XmlBeans.typeSystemForClassLoader(WsdlSummaryDocumentClasses.wsdlSummaryClass.getClassLoader(),"schemaorg_apache_xmlbeans.system.s7F3C7BF61669F4AC60C0BD19FA8D7828").resolveHandle("wsdlsummaryb14delemtype");
        
        /**
         * Gets the "services" element
         */
        ServicesDocument.Services getServices();
        
        /**
         * Sets the "services" element
         */
        void setServices(ServicesDocument.Services services);
        
        /**
         * Appends and returns a new empty "services" element
         */
        ServicesDocument.Services addNewServices();
        
        /**
         * Gets the "porttypes" element
         */
        PorttypesDocument.Porttypes getPorttypes();
        
        /**
         * Sets the "porttypes" element
         */
        void setPorttypes(PorttypesDocument.Porttypes porttypes);
        
        /**
         * Appends and returns a new empty "porttypes" element
         */
        PorttypesDocument.Porttypes addNewPorttypes();
        
        /**
         * Gets the "bindings" element
         */
        BindingsDocument.Bindings getBindings();
        
        /**
         * Sets the "bindings" element
         */
        void setBindings(BindingsDocument.Bindings bindings);
        
        /**
         * Appends and returns a new empty "bindings" element
         */
        BindingsDocument.Bindings addNewBindings();
        
        /**
         * A factory class with static methods for creating instances
         * of this type.
         */
        
        public static final class Factory
        {
            /**
             * Creates a standalone, empty WsdlSummary. It can be filled with addNewServices,
             * addNewPorttypes and addNewBindings before being passed to
             * WsdlSummaryDocument.setWsdlSummary.
             */
            public static WsdlSummaryDocument.WsdlSummary newInstance() {
              return (WsdlSummaryDocument.WsdlSummary) XmlBeans.getContextTypeLoader().newInstance( WsdlSummaryDocument.WsdlSummary.type, null );
            }
            
            /**
             * Same, with the caller's options.
             */
            public static WsdlSummaryDocument.WsdlSummary newInstance(XmlOptions options) {
              return (WsdlSummaryDocument.WsdlSummary) XmlBeans.getContextTypeLoader().newInstance( WsdlSummaryDocument.WsdlSummary.type, options );
            }
            
            private Factory() { } // No instance of this class allowed
        }
    }
}
