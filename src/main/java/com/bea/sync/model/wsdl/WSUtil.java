/*
 * Reads WSDL documents through WSDL4J and turns parts of a parsed Definition into SCA model
 * objects. Each read uses a fresh reader that follows imports, so imported definitions are already
 * loaded when callers such as WSDLUtil walk them. The port-type and binding builders find a
 * service port or a binding in the definition and encode it as an SCA reference string such as
 * ns#wsdl.portType(name), ns#wsdl.port(service/port) or ns#wsdl.binding(name). The binding
 * builders then copy SOAP, SOAP 1.2 or HTTP binding details into the model's extension properties.
 */
package com.bea.sync.model.wsdl;

import com.bea.sync.model.SyncModel;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.wsdl.Binding;
import javax.wsdl.Definition;
import javax.wsdl.Port;
import javax.wsdl.Service;
import javax.wsdl.WSDLException;
import javax.wsdl.extensions.ExtensibilityElement;
import javax.wsdl.extensions.http.HTTPAddress;
import javax.wsdl.extensions.http.HTTPBinding;
import javax.wsdl.extensions.soap.SOAPAddress;
import javax.wsdl.extensions.soap.SOAPBinding;
import javax.wsdl.extensions.soap12.SOAP12Address;
import javax.wsdl.extensions.soap12.SOAP12Binding;
import javax.wsdl.factory.WSDLFactory;
import javax.wsdl.xml.WSDLReader;
import javax.xml.namespace.QName;

import org.osoa.xmlns.sca.x10.WSDLPortType;
import org.osoa.xmlns.sca.x10.WebServiceBinding;
import org.xml.sax.InputSource;

/**
 * Thie file contains utility methods that create and manipulates (mainly for creating) objects
 * of correct data types from a WSDL Definition
 *
 */
public class WSUtil {

    /**
     * A new reader is built for each call. Verbose output is off, and importDocuments is on so
     * imported WSDLs are parsed with the definition.
     */
    private static WSDLReader getWSDLReader() throws WSDLException {
        WSDLFactory factory = WSDLFactory.newInstance() ;
        WSDLReader reader = factory.newWSDLReader() ;
        reader.setFeature( "javax.wsdl.verbose", false ) ;
        reader.setFeature( "javax.wsdl.importDocuments", true ) ;
        return reader ;
    }

    public static Definition getWSDLDefinition( String wsdlURI ) throws IOException, WSDLException {
        return getWSDLReader().readWSDL( null, wsdlURI ) ;
    }

    /**
     * rootPath is passed as the context URI, so relative imports in string content resolve against
     * that path.
     */
    public static Definition parseWSDLDefinition( String rootPath, String wsdlContent ) throws WSDLException {
        InputSource stringInput = new InputSource( new StringReader( wsdlContent ) ) ;
        return getWSDLReader().readWSDL( rootPath, stringInput ) ;
    }

    /**
     * Example: target namespace urn:x and a binding whose port type has local name Echo give
     * "urn:x#wsdl.portType(Echo)". The namespace is taken from the definition, not from the port
     * type's QName.
     */
    public static WSDLPortType createWSDLPortType( Definition wsdlDef, QName bindingQName ) {
        if ( wsdlDef == null ) return null ;
        WSDLPortType portType = WSDLPortType.Factory.newInstance() ;
        Binding binding = wsdlDef.getBinding( bindingQName ) ;
        QName portTypeName = binding.getPortType().getQName() ;
        String targetNamespace = wsdlDef.getTargetNamespace() ;
        portType.setInterface( targetNamespace + "#wsdl.portType(" + portTypeName.getLocalPart() + ")" ) ;
        return portType ;
    }

    /**
     * The first service, in map iteration order, that has a port named portName decides the
     * binding. If no service has one, the first key of getAllPortTypes, which includes imported
     * port types, is used. null is returned only when there are no port types at all.
     */
    public static WSDLPortType createWSDLPortType( Definition wsdlDef, String portName ) {
        if ( wsdlDef == null ) return null ;
        Map services = wsdlDef.getServices() ;
        Iterator iter = services.values().iterator() ;
        while ( iter.hasNext() ) {
            Service service = (Service) iter.next() ;
            Port port = service.getPort( portName ) ;
            if ( port != null ) {
                return createWSDLPortType( wsdlDef, port.getBinding().getQName() ) ;
            }
        }

        Map portTypes = wsdlDef.getAllPortTypes() ;
        if ( portTypes.size() > 0 ) {
        // if no ?wsdl is specified just pick the first one found in the file
        // TODO, we should report all possible ones as warnings. Or we should just fail ?
            QName portTypeName = (QName) portTypes.keySet().iterator().next();
            WSDLPortType portType = WSDLPortType.Factory.newInstance() ;
            String targetNamespace = wsdlDef.getTargetNamespace() ;
            portType.setInterface( targetNamespace + "#wsdl.portType(" + portTypeName.getLocalPart() + ")" ) ;
            return portType ;
        }
        return null ;
    }

    /**
     * When the port exists, every HTTP, SOAP or SOAP 1.2 address gives a "?WSDL" location. The
     * element reference is built from the service and port names, for example
     * "urn:x#wsdl.port(EchoService/EchoPort)". When the port is missing, the returned binding has
     * none of these fields set.
     */
    public static WebServiceBinding createWSBinding( Service service, String portName  ) {
        // TODO populate more fields into WS Binding
        WebServiceBinding wsBinding = WebServiceBinding.Factory.newInstance() ;
        QName serviceQName = service.getQName() ;
        Port port = service.getPort( portName ) ;
        List<String> wsdlLocationURIs = new ArrayList<String>() ;
        String uri = null ;
        if ( port != null ) {
            Iterator extIter = port.getExtensibilityElements().iterator() ;
            String locationURI = null ;
            while ( extIter.hasNext() ) {
                ExtensibilityElement element = (ExtensibilityElement) extIter.next() ;
                locationURI = null ;
                if ( element instanceof HTTPAddress ) {
                    locationURI = ((HTTPAddress) element).getLocationURI() ;
                } else if ( element instanceof SOAPAddress ) {
                    locationURI = ((SOAPAddress) element).getLocationURI() ;
                } else if ( element instanceof SOAP12Address ) {
                    locationURI = ((SOAP12Address) element).getLocationURI() ;
                }
                // One "?WSDL" location is added per address element. uri ends up holding the
                // value from the last address element.
                if ( locationURI != null ) {
                    wsdlLocationURIs.add( locationURI + "?WSDL" ) ;
                    uri = locationURI ;
                }
            }
            wsBinding.setWsdlLocation( wsdlLocationURIs ) ;
            wsBinding.setUri( uri ) ;
            String namespace = serviceQName.getNamespaceURI() ;
            String endpoint = namespace + "#wsdl.port(" + serviceQName.getLocalPart() + "/" + portName + ")";
            wsBinding.setWsdlElement( endpoint ) ;
            addWSDLBindingMetadata( wsBinding, port.getBinding() ) ;
        }

        return wsBinding ;
    }

    /**
     * With a portName, the first service that has that port is used. Without one, the first port
     * whose binding equals the named binding is used. If neither matches, or there are no
     * services, a binding-only reference is built when the binding exists; otherwise the result is
     * null.
     */
    public static WebServiceBinding createWSBinding( Definition wsdlDef, String portName, QName bindingQName  ) {
        if ( wsdlDef != null ) {
            Binding binding = wsdlDef.getBinding( bindingQName ) ;
            Map services = wsdlDef.getServices() ;
            Iterator servicesIter = services.values().iterator() ;
            while ( servicesIter.hasNext() ) {
                Service service = (Service) servicesIter.next() ;
                if ( portName != null ) {
                    Port port = service.getPort( portName ) ;
                    if ( port != null ) {
                        return createWSBinding( service, portName ) ;
                    }
                } else {
                    Iterator iter = service.getPorts().values().iterator() ;
                    while ( iter.hasNext() ) {
                        Port port = (Port) iter.next() ;
                        if ( port != null ) {
                            if ( port.getBinding().equals( binding ) ) {
                                return createWSBinding( service, port.getName() ) ;
                            }
                        }
                    }
                }
            }
            // there are no services defined but there is a binding defined so we need to check for that
            // and create a WS Binding
            if ( binding != null ) {
                return createWSBinding( wsdlDef.getBinding( bindingQName ), bindingQName ) ;
            }
        }
        return null ;
    }

    /**
     * Example: the binding QName {urn:x}EchoBinding gives "urn:x#wsdl.binding(EchoBinding)".
     * Binding metadata is added only when a Binding object is supplied.
     */
    public static WebServiceBinding createWSBinding( Binding binding, QName bindingQName ) {
        WebServiceBinding wsBinding = WebServiceBinding.Factory.newInstance() ;
        String namespace = bindingQName.getNamespaceURI() ;
        String endpoint = namespace + "#wsdl.binding(" + bindingQName.getLocalPart() + ")";
        wsBinding.setWsdlElement( endpoint ) ;
        if ( binding != null ) {
            addWSDLBindingMetadata( wsBinding, binding ) ;
        }
        return wsBinding ;
    }

    /**
     * Adds properties for each recognised extensibility element and ignores other types. SOAP 1.1
     * and SOAP 1.2 bindings both record the extension as "soap:binding" with their style and
     * transport, and an HTTP binding records "http:binding" and its verb.
     */
    private static void addWSDLBindingMetadata( WebServiceBinding wsBinding, Binding binding ) {
        List extensElems = binding.getExtensibilityElements() ;

        for (Iterator i=extensElems.iterator(); i.hasNext() ; ) {
            Object obj = i.next() ;

            if (obj instanceof SOAPBinding ) {
                SOAPBinding soapBinding = (SOAPBinding) obj ;
                String style = soapBinding.getStyle() ;
                String transport = soapBinding.getTransportURI() ;
                SyncModel.Extension.addPropertyToExtension( wsBinding, "WSDL Binding Extension", "soap:binding" ) ;
                SyncModel.Extension.addPropertyToExtension( wsBinding, "Soap Binding Style", style ) ;
                SyncModel.Extension.addPropertyToExtension( wsBinding, "Soap Binding Transport", transport ) ;
            } else if (obj instanceof SOAP12Binding) {
                SOAP12Binding soapBinding = (SOAP12Binding) obj ;
                String style = soapBinding.getStyle() ;
                String transport = soapBinding.getTransportURI() ;
                SyncModel.Extension.addPropertyToExtension( wsBinding, "WSDL Binding Extension", "soap:binding" ) ;
                SyncModel.Extension.addPropertyToExtension( wsBinding, "Soap Binding Style", style ) ;
                SyncModel.Extension.addPropertyToExtension( wsBinding, "Soap Binding Transport", transport ) ;
            } else if (obj instanceof HTTPBinding) {
                HTTPBinding httpBinding = (HTTPBinding) obj ;
                String verb = httpBinding.getVerb() ;
                SyncModel.Extension.addPropertyToExtension( wsBinding, "WSDL Binding Extension", "http:binding" ) ;
                SyncModel.Extension.addPropertyToExtension( wsBinding, "HTTP Binding Verb", verb ) ;
            }
        }
    }

}
