/*
 * Binds XML documents whose root is a single serviceWsdlLocation element carrying an anyURI value.
 * The value can be read or written as a plain String or as an XmlAnyURI, and a Factory creates or
 * parses such documents. Every Factory method calls XmlBeans.getContextTypeLoader() with the
 * interface's static type, so the loader builds or reads the XML against that schema type and the
 * result is cast to this interface. The type is resolved once, while the interface initializes,
 * from a compiled type system found through the class loader of the class object held in
 * ServiceWsdlLocationDocumentClasses. Overloads without XmlOptions pass null, which selects the
 * loader's default options.
 */
package noNamespace;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.net.URL;

import javax.xml.stream.XMLStreamReader;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlAnyURI;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;
import org.apache.xmlbeans.xml.stream.XMLInputStream;
import org.apache.xmlbeans.xml.stream.XMLStreamException;
import org.w3c.dom.Node;

/**
 * An XML document whose "serviceWsdlLocation" element holds an anyURI.
 * Localname: serviceWsdlLocation
 * Java type: noNamespace.ServiceWsdlLocationDocument
 */
public interface ServiceWsdlLocationDocument extends XmlObject
{
    /**
     * Resolved when the interface is first initialized. The named type system is found through the
     * class loader of the holder's class object, which is this interface's own class, and the
     * handle picks the document type out of it. Every Factory method depends on this value. An
     * exception here fails the interface's initialization, and later uses of the interface then
     * fail with NoClassDefFoundError.
     */
    SchemaType type = (SchemaType)
        XmlBeans.typeSystemForClassLoader(ServiceWsdlLocationDocumentClasses.serviceWsdlLocationDocumentClass.getClassLoader(),"schemaorg_apache_xmlbeans.system.s7F3C7BF61669F4AC60C0BD19FA8D7828").resolveHandle("servicewsdllocationf24adoctype");
    
    /**
     * Gets the "serviceWsdlLocation" element
     */
    String getServiceWsdlLocation();
    
    /**
     * Gets (as xml) the "serviceWsdlLocation" element
     */
    XmlAnyURI xgetServiceWsdlLocation();
    
    /**
     * Sets the "serviceWsdlLocation" element
     */
    void setServiceWsdlLocation(String serviceWsdlLocation);
    
    /**
     * Sets (as xml) the "serviceWsdlLocation" element
     */
    void xsetServiceWsdlLocation(XmlAnyURI serviceWsdlLocation);
    
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    
    public static final class Factory
    {
        /**
         * Creates a new, empty document of this type through the context type loader; the null
         * options mean the loader's defaults.
         */
        public static ServiceWsdlLocationDocument newInstance() {
          return (ServiceWsdlLocationDocument) XmlBeans.getContextTypeLoader().newInstance( ServiceWsdlLocationDocument.type, null );
        }
        
        /**
         * Same as newInstance(), with the caller's XmlOptions passed through to the loader.
         */
        public static ServiceWsdlLocationDocument newInstance(XmlOptions options) {
          return (ServiceWsdlLocationDocument) XmlBeans.getContextTypeLoader().newInstance( ServiceWsdlLocationDocument.type, options );
        }
        
        /** @param xmlAsString the string value to parse */
        public static ServiceWsdlLocationDocument parse(String xmlAsString) throws XmlException {
          // Parses the string as XML text typed with the document type; parse errors surface as
          // XmlException, and the cast expects the loader to return an object of this type.
          return (ServiceWsdlLocationDocument) XmlBeans.getContextTypeLoader().parse( xmlAsString, ServiceWsdlLocationDocument.type, null );
        }
        
        public static ServiceWsdlLocationDocument parse(String xmlAsString, XmlOptions options) throws XmlException {
          return (ServiceWsdlLocationDocument) XmlBeans.getContextTypeLoader().parse( xmlAsString, ServiceWsdlLocationDocument.type, options );
        }
        
        /** @param file the file from which to load an xml document */
        public static ServiceWsdlLocationDocument parse(File file) throws XmlException, IOException {
          // Reads the XML from the file; an I/O failure surfaces as IOException and a parse
          // failure as XmlException.
          return (ServiceWsdlLocationDocument) XmlBeans.getContextTypeLoader().parse( file, ServiceWsdlLocationDocument.type, null );
        }
        
        public static ServiceWsdlLocationDocument parse(File file, XmlOptions options) throws XmlException, IOException {
          return (ServiceWsdlLocationDocument) XmlBeans.getContextTypeLoader().parse( file, ServiceWsdlLocationDocument.type, options );
        }
        
        public static ServiceWsdlLocationDocument parse(URL u) throws XmlException, IOException {
          // Same as the file overload, but the XML is fetched from the URL.
          return (ServiceWsdlLocationDocument) XmlBeans.getContextTypeLoader().parse( u, ServiceWsdlLocationDocument.type, null );
        }
        
        public static ServiceWsdlLocationDocument parse(URL u, XmlOptions options) throws XmlException, IOException {
          return (ServiceWsdlLocationDocument) XmlBeans.getContextTypeLoader().parse( u, ServiceWsdlLocationDocument.type, options );
        }
        
        public static ServiceWsdlLocationDocument parse(InputStream is) throws XmlException, IOException {
          // Reads from a byte stream, so the character encoding is taken from the XML itself
          // rather than given by the caller.
          return (ServiceWsdlLocationDocument) XmlBeans.getContextTypeLoader().parse( is, ServiceWsdlLocationDocument.type, null );
        }
        
        public static ServiceWsdlLocationDocument parse(InputStream is, XmlOptions options) throws XmlException, IOException {
          return (ServiceWsdlLocationDocument) XmlBeans.getContextTypeLoader().parse( is, ServiceWsdlLocationDocument.type, options );
        }
        
        public static ServiceWsdlLocationDocument parse(Reader r) throws XmlException, IOException {
          // Reads from a character stream, whose decoding has already been done by the Reader.
          return (ServiceWsdlLocationDocument) XmlBeans.getContextTypeLoader().parse( r, ServiceWsdlLocationDocument.type, null );
        }
        
        public static ServiceWsdlLocationDocument parse(Reader r, XmlOptions options) throws XmlException, IOException {
          return (ServiceWsdlLocationDocument) XmlBeans.getContextTypeLoader().parse( r, ServiceWsdlLocationDocument.type, options );
        }
        
        public static ServiceWsdlLocationDocument parse(XMLStreamReader sr) throws XmlException {
          // Builds the document from the events of a StAX reader; no IOException is declared
          // because the reader handles the input itself.
          return (ServiceWsdlLocationDocument) XmlBeans.getContextTypeLoader().parse( sr, ServiceWsdlLocationDocument.type, null );
        }
        
        public static ServiceWsdlLocationDocument parse(XMLStreamReader sr, XmlOptions options) throws XmlException {
          return (ServiceWsdlLocationDocument) XmlBeans.getContextTypeLoader().parse( sr, ServiceWsdlLocationDocument.type, options );
        }
        
        public static ServiceWsdlLocationDocument parse(Node node) throws XmlException {
          // Builds the document from a DOM node already in memory, such as a Document or Element.
          return (ServiceWsdlLocationDocument) XmlBeans.getContextTypeLoader().parse( node, ServiceWsdlLocationDocument.type, null );
        }
        
        public static ServiceWsdlLocationDocument parse(Node node, XmlOptions options) throws XmlException {
          return (ServiceWsdlLocationDocument) XmlBeans.getContextTypeLoader().parse( node, ServiceWsdlLocationDocument.type, options );
        }
        
        public static ServiceWsdlLocationDocument parse(XMLInputStream xis) throws XmlException, XMLStreamException {
          // Same parse for the XmlBeans XMLInputStream event API, whose stream errors come as
          // XMLStreamException.
          return (ServiceWsdlLocationDocument) XmlBeans.getContextTypeLoader().parse( xis, ServiceWsdlLocationDocument.type, null );
        }
        
        public static ServiceWsdlLocationDocument parse(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException {
          return (ServiceWsdlLocationDocument) XmlBeans.getContextTypeLoader().parse( xis, ServiceWsdlLocationDocument.type, options );
        }
        
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis) throws XmlException, XMLStreamException {
          // Returns a stream rather than a document: the loader wraps xis so its events are
          // validated against this document type as they are read, which is why there is no cast.
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, ServiceWsdlLocationDocument.type, null );
        }
        
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException {
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, ServiceWsdlLocationDocument.type, options );
        }
        
        private Factory() { } // No instance of this class allowed
    }
}
