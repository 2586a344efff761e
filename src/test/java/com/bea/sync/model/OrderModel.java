package com.bea.sync.model;

import com.bea.sync.common.util.JDOMUtil;
import com.bea.sync.model.util.StoredArtifactHanger;
import com.bea.sync.model.wsdl.WSUtil;

import java.io.File;

import javax.wsdl.Definition;
import javax.xml.namespace.QName;

import org.osoa.xmlns.sca.x10.Binding;
import org.osoa.xmlns.sca.x10.Component;
import org.osoa.xmlns.sca.x10.ComponentReference;
import org.osoa.xmlns.sca.x10.ComponentService;
import org.osoa.xmlns.sca.x10.Composite;
import org.osoa.xmlns.sca.x10.JavaImplementation;

/**
 * The small model the model API tests start from, built in code as a product plug-in builds its
 * model: composite Orders, whose component OrderComp offers OrderCompService (order.wsdl with the
 * types/order.xsd it imports, and its WSDL summary, hung on it) promoted as Orders/OrderService; and
 * composite Shop, whose component ShopComp has the reference "orders" to that service, promoted
 * as Shop/OrderRef. The test data lie in src/test/resources/com/bea/sync/model/order.
 */
public class OrderModel {
    private static final String WSDL_NS = "urn:example:order";

    /**
     * @return the test data file of that name
     */
    public static File file(String name) throws Exception {
        return new File(OrderModel.class.getResource("order/" + name).toURI());
    }

    /**
     * @return an empty new folder under the temporary folder
     */
    public static File newFolder() throws Exception {
        File folder = File.createTempFile("model", "");
        folder.delete();
        folder.mkdir();
        return folder;
    }

    /**
     * @return the text of the XML document, written out the same way whatever its layout
     */
    public static String xml(File file) throws Exception {
        return JDOMUtil.toString(JDOMUtil.createDocument(file));
    }

    public static JavaImplementation java(String className) {
        JavaImplementation impl = JavaImplementation.Factory.newInstance();
        impl.setClass1(className);
        return impl;
    }

    public static SyncModel build() throws Exception {
        File wsdlFile = file("order.wsdl");
        Definition wsdl = WSUtil.getWSDLDefinition(wsdlFile.toURI().toString());
        QName binding = new QName(WSDL_NS, "OrderBinding");
        SyncModel model = SyncModel.Factory.newInstance(new ProductInfo("OrderTool", "1.0"));
        model.setTargetNamespace("urn:example:model");

        Composite orders = model.addNewComposite("Orders");
        Component orderComp = model.addNewComponent(orders, "OrderComp", java("example.OrderImpl"));
        ComponentService orderSvc = model.addNewComponentService(orderComp, null,
                WSUtil.createWSDLPortType(wsdl, binding), WSUtil.createWSBinding(wsdl, "OrderPort", binding));
        model.addNewCompositeService(orders, "OrderService", orderSvc.getInterface(),
                WSUtil.createWSBinding(wsdl, "OrderPort", binding), orderComp, orderSvc);
        StoredArtifactHanger.addWSDLArtifact(orderSvc, "Order service", "order.wsdl", wsdlFile);
        StoredArtifactHanger.addWSDLSummary(orderSvc, wsdlFile);

        Composite shop = model.addNewComposite("Shop");
        Component shopComp = model.addNewComponent(shop, "ShopComp", java("example.ShopImpl"));
        ComponentReference ordersRef = model.addNewComponentReference(shopComp, "orders",
                WSUtil.createWSDLPortType(wsdl, binding), WSUtil.createWSBinding(wsdl, "OrderPort", binding));
        model.addNewCompositeReference(shop, "OrderRef", ordersRef, null, (Binding) null);
        return model;
    }
}
