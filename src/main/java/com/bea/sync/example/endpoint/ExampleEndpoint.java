/*
 * Product endpoint that always yields the same fixed model. getModelIdentifiers lists a single
 * identifier. read ignores its argument and builds one composite holding one Java-implemented
 * component, which exposes a web service interface and binding. configure does nothing, and the
 * read report is a new empty report on each call.
 */
package com.bea.sync.example.endpoint;

import com.bea.sync.api.EndpointConfiguration;
import com.bea.sync.api.base.BaseProductEndpoint;
import com.bea.sync.common.report.StatusReport;
import com.bea.sync.exception.InternalFailureException;
import com.bea.sync.model.SyncModel;
import com.bea.sync.read.ModelIdentifier;

import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;

import org.osoa.xmlns.sca.x10.Binding;
import org.osoa.xmlns.sca.x10.Component;
import org.osoa.xmlns.sca.x10.ComponentService;
import org.osoa.xmlns.sca.x10.Composite;
import org.osoa.xmlns.sca.x10.JavaImplementation;
import org.osoa.xmlns.sca.x10.WSDLPortType;
import org.osoa.xmlns.sca.x10.WebServiceBinding;

public class ExampleEndpoint extends BaseProductEndpoint {

    public void configure(EndpointConfiguration configuration) {
    }

    public List<ModelIdentifier> getModelIdentifiers() throws InternalFailureException {
        List<ModelIdentifier> models = new ArrayList<ModelIdentifier>();
        models.add(new ExampleModelIdentifier("myProductModel","1001"));
        return models;
    }

    public SyncModel read(ModelIdentifier model) throws InternalFailureException {


        // The binding's WSDL element and the root of the interface name are fixed strings; the
        // interface becomes serviceURLRoot followed by "Service".
        String bindingPort = "http://www.openuri.org#wsdl.endpoint(SimpleTest/SimpleTestSoap)";
        String serviceURLRoot = "http://www.openuri.org#wsdl.interface";

        SyncModel syncModel = SyncModel.Factory.newInstance();

        Composite composite = syncModel.addNewComposite("Example-composite");

        JavaImplementation impl = JavaImplementation.Factory.newInstance();

        Component component = syncModel.addNewComponent(composite, "Example-component1", impl);

        // Add WSDL Port Type
        WSDLPortType wsInterface = WSDLPortType.Factory.newInstance();
        wsInterface.setInterface(serviceURLRoot + "Service");

        WebServiceBinding wsBinding = WebServiceBinding.Factory.newInstance();
        wsBinding.setWsdlElement(bindingPort);
        // Attaches one property, typed as an XML Schema string, to the binding that the component
        // service below will use.
        SyncModel.addProperty(wsBinding, "bindingPropName", new QName("http://www.w3.org/2001/XMLSchema", "string"),"bindingPropValue",false,true);

        // The component service is given a null name and carries the interface and binding built
        // above.
        ComponentService componentSvc = syncModel.addNewComponentService(component, null, wsInterface, wsBinding);
        // Ties the component and its service into a service at composite level, with null passed
        // for the name and the other remaining arguments.
        syncModel.addNewCompositeService(composite, null, null, (Binding) null, component, componentSvc);

        return syncModel;
    }

    @Override
    public StatusReport getReadReport() {
        return new StatusReport();
    }

}
