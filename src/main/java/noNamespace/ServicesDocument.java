/*
 * Models a document whose root "services" element has complex content, the Services type, which
 * holds one "service" element of type ServiceDocument.Service. The document interface offers get,
 * set and addNew for its root, and its Factory creates or parses whole documents. Services has
 * only newInstance factories, so a Services value is either built empty or reached through a
 * parsed document. A document is built top down: newInstance, then addNewServices, then
 * addNewService on the returned Services, then the service is filled. Both interfaces resolve
 * their schema types while they initialize, through class objects that ServicesDocumentClasses
 * loads without initializing them.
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
 * Localname: services
 * Java type: noNamespace.ServicesDocument
 */
public interface ServicesDocument extends XmlObject
{
    /**
     * The document type comes from the same named type system as Services.type but with its own
     * handle. The class loader comes from the holder's servicesDocumentClass, so this initializer
     * first triggers the initialization of ServicesDocumentClasses, which loads both interfaces by
     * name.
     */
    SchemaType type = (SchemaType)
        XmlBeans.typeSystemForClassLoader(ServicesDocumentClasses.servicesDocumentClass.getClassLoader(),"schemaorg_apache_xmlbeans.system.s7F3C7BF61669F4AC60C0BD19FA8D7828").resolveHandle("services8fd7doctype");
    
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
     * A factory class with static methods for creating instances
     * of this type.
     */
    
    public static final class Factory
    {
        /**
         * Creates an empty document of this type with default options; the root is then added with
         * addNewServices or setServices.
         */
        public static ServicesDocument newInstance() {
          return (ServicesDocument) XmlBeans.getContextTypeLoader().newInstance( ServicesDocument.type, null );
        }
        
        /**
         * Same, passing the caller's options to the loader.
         */
        public static ServicesDocument newInstance(XmlOptions options) {
          return (ServicesDocument) XmlBeans.getContextTypeLoader().newInstance( ServicesDocument.type, options );
        }
        
        /** @param xmlAsString the string value to parse */
        public static ServicesDocument parse(String xmlAsString) throws XmlException {
          // Parses XML text as this document type; failures end in XmlException, and the cast
          // expects the loader to return a ServicesDocument.
          return (ServicesDocument) XmlBeans.getContextTypeLoader().parse( xmlAsString, ServicesDocument.type, null );
        }
        
        public static ServicesDocument parse(String xmlAsString, XmlOptions options) throws XmlException {
          return (ServicesDocument) XmlBeans.getContextTypeLoader().parse( xmlAsString, ServicesDocument.type, options );
        }
        
        /** @param file the file from which to load an xml document */
        public static ServicesDocument parse(File file) throws XmlException, IOException {
          // File source: read errors surface as IOException, content errors as XmlException.
          return (ServicesDocument) XmlBeans.getContextTypeLoader().parse( file, ServicesDocument.type, null );
        }
        
        public static ServicesDocument parse(File file, XmlOptions options) throws XmlException, IOException {
          return (ServicesDocument) XmlBeans.getContextTypeLoader().parse( file, ServicesDocument.type, options );
        }
        
        public static ServicesDocument parse(URL u) throws XmlException, IOException {
          // Same, fetching the XML from the URL.
          return (ServicesDocument) XmlBeans.getContextTypeLoader().parse( u, ServicesDocument.type, null );
        }
        
        public static ServicesDocument parse(URL u, XmlOptions options) throws XmlException, IOException {
          return (ServicesDocument) XmlBeans.getContextTypeLoader().parse( u, ServicesDocument.type, options );
        }
        
        public static ServicesDocument parse(InputStream is) throws XmlException, IOException {
          // Byte stream, so the encoding comes from the XML itself.
          return (ServicesDocument) XmlBeans.getContextTypeLoader().parse( is, ServicesDocument.type, null );
        }
        
        public static ServicesDocument parse(InputStream is, XmlOptions options) throws XmlException, IOException {
          return (ServicesDocument) XmlBeans.getContextTypeLoader().parse( is, ServicesDocument.type, options );
        }
        
        public static ServicesDocument parse(Reader r) throws XmlException, IOException {
          // Character stream, with decoding left to the Reader.
          return (ServicesDocument) XmlBeans.getContextTypeLoader().parse( r, ServicesDocument.type, null );
        }
        
        public static ServicesDocument parse(Reader r, XmlOptions options) throws XmlException, IOException {
          return (ServicesDocument) XmlBeans.getContextTypeLoader().parse( r, ServicesDocument.type, options );
        }
        
        public static ServicesDocument parse(XMLStreamReader sr) throws XmlException {
          // Consumes StAX events from the reader.
          return (ServicesDocument) XmlBeans.getContextTypeLoader().parse( sr, ServicesDocument.type, null );
        }
        
        public static ServicesDocument parse(XMLStreamReader sr, XmlOptions options) throws XmlException {
          return (ServicesDocument) XmlBeans.getContextTypeLoader().parse( sr, ServicesDocument.type, options );
        }
        
        public static ServicesDocument parse(Node node) throws XmlException {
          // Reads an in-memory DOM node.
          return (ServicesDocument) XmlBeans.getContextTypeLoader().parse( node, ServicesDocument.type, null );
        }
        
        public static ServicesDocument parse(Node node, XmlOptions options) throws XmlException {
          return (ServicesDocument) XmlBeans.getContextTypeLoader().parse( node, ServicesDocument.type, options );
        }
        
        public static ServicesDocument parse(XMLInputStream xis) throws XmlException, XMLStreamException {
          // Parses the XmlBeans event stream; its errors surface as XMLStreamException.
          return (ServicesDocument) XmlBeans.getContextTypeLoader().parse( xis, ServicesDocument.type, null );
        }
        
        public static ServicesDocument parse(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException {
          return (ServicesDocument) XmlBeans.getContextTypeLoader().parse( xis, ServicesDocument.type, options );
        }
        
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis) throws XmlException, XMLStreamException {
          // Wraps xis in a stream that validates its events against this document type as they
          // pass; no document is built, so nothing is cast.
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, ServicesDocument.type, null );
        }
        
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException {
          // Same wrapping, with the caller's options.
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, ServicesDocument.type, options );
        }
        
        private Factory() { } // No instance of this class allowed
    }
    
    /**
     * The "services" element.
     *
     * This is a complex type.
     */
    interface Services extends XmlObject
    {
        /**
         * Type of the services element's content, resolved by its own handle. Its class loader
         * comes from servicesClass, the nested interface that the holder loads by its binary name
         * ServicesDocument$Services.
         */
        SchemaType type = (SchemaType)
            XmlBeans.typeSystemForClassLoader(ServicesDocumentClasses.servicesClass.getClassLoader(),"schemaorg_apache_xmlbeans.system.s7F3C7BF61669F4AC60C0BD19FA8D7828").resolveHandle("services66adelemtype");
        
        /**
         * Gets the "service" element
         */
        ServiceDocument.Service getService();
        
        /**
         * Sets the "service" element
         */
        void setService(ServiceDocument.Service service);
        
        /**
         * Appends and returns a new empty "service" element
         */
        ServiceDocument.Service addNewService();
        
        /**
         * A factory class with static methods for creating instances
         * of this type.
         */
        
        public static final class Factory
        {
            public static ServicesDocument.Services newInstance() {
              // Creates a standalone, empty Services value outside any document. It can be filled
              // with addNewService or setService and then handed to ServicesDocument.setServices
              // or WsdlSummary.setServices.
              return (ServicesDocument.Services) XmlBeans.getContextTypeLoader().newInstance( ServicesDocument.Services.type, null );
            }
            
            public static ServicesDocument.Services newInstance(XmlOptions options) {
              // Same, with the caller's options.
              return (ServicesDocument.Services) XmlBeans.getContextTypeLoader().newInstance( ServicesDocument.Services.type, options );
            }
            
            private Factory() { } // No instance of this class allowed
        }
    }
}
