/*
 * Builds the order model and checks it can be navigated by full names, promotions, wires and find
 * methods. It then adds an Audit component wired from the Shop component. The second test checks
 * default and refused names for promoted services, and that an extension property can be
 * overwritten. Name clashes are numbered, and names that are not NCNames throw
 * IllegalArgumentException without adding anything.
 */
package com.bea.sync.model;

import java.util.Arrays;

import junit.framework.TestCase;

import org.osoa.xmlns.sca.x10.Binding;
import org.osoa.xmlns.sca.x10.Component;
import org.osoa.xmlns.sca.x10.ComponentReference;
import org.osoa.xmlns.sca.x10.ComponentService;
import org.osoa.xmlns.sca.x10.Composite;
import org.osoa.xmlns.sca.x10.Service;
import org.osoa.xmlns.sca.x10.WSDLPortType;

/**
 * Building a model as a plug-in builds it: composites, components, their services and references,
 * promotions and wires, found again by name.
 */
public class SyncModelTest extends TestCase {

    public void testBuildModel() throws Exception {
        SyncModel model = OrderModel.build();
        Composite orders = model.getComposite("Orders");
        assertEquals("urn:example:model", orders.getTargetNamespace());
        // Index 0 works because the order model gives each composite a single component with a
        // single service or reference.
        Component orderComp = orders.getComponentArray(0);
        ComponentService orderSvc = orderComp.getServiceArray(0);
        Service orderService = orders.getServiceArray(0);
        // The full name joins composite, component and service with "/".
        assertEquals("Orders/OrderComp/OrderCompService", SyncModel.getFullName(orderSvc));
        // The promote string is relative to the composite: component/service.
        assertEquals("OrderComp/OrderCompService", orderService.getPromote());
        assertEquals("urn:example:order#wsdl.portType(OrderPortType)",
                ((WSDLPortType) orderService.getInterface()).getInterface());
        // Both lookups must return the very object held in the model, not a copy.
        assertSame(orderSvc, model.findObject("Orders/OrderComp/OrderCompService"));
        assertSame(orderSvc, model.findService(orderComp, "OrderCompService"));

        Composite shop = model.getComposite("Shop");
        Component shopComp = shop.getComponentArray(0);
        // For a reference, promote is a list of component/reference names.
        assertEquals(Arrays.asList("ShopComp/orders"), shop.getReferenceArray(0).getPromote());
        assertSame(shopComp.getReferenceArray(0), model.findReference(shopComp, "orders"));

        Component audit = model.addNewComponent(shop, "Audit", OrderModel.java("example.AuditImpl"));
        ComponentService auditSvc = model.addNewComponentService(audit, "AuditService", null, (Binding) null);
        ComponentReference auditRef = model.addNewComponentReference(shopComp, "audit", null, (Binding) null);
        // Wires ShopComp's new audit reference to Audit's service inside Shop.
        model.addNewWire(shop, shopComp, auditRef, audit, auditSvc);
        // The wire sets the reference's target to "Audit/AuditService".
        assertEquals(Arrays.asList("Audit/AuditService"), auditRef.getTarget());
        // Looking up from ShopComp's audit reference finds only the Audit service.
        WireEndpoint[] targets = model.findWiredTargets(shop, new WireEndpoint(shopComp, auditRef));
        assertEquals(1, targets.length);
        assertSame(auditSvc, targets[0].getService());

        // A clashing name is numbered; a name that is not an NCName is refused
        assertEquals("orders1", model.addNewComposite("orders").getName());
        assertEquals("audit1", model.addNewComponent(shop, "audit", null).getName());
        try {
            // The space makes the name an invalid NCName.
            model.addNewComponent(shop, "an audit", null);
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    /**
     * A promoted service's default name is unique in the composite and a refused name adds no
     * service; an extension property takes a new value.
     */
    public void testCompositeServiceAndExtensionProperty() throws Exception {
        SyncModel model = OrderModel.build();
        Composite orders = model.getComposite("Orders");
        Component orderComp = orders.getComponentArray(0);
        ComponentService orderSvc = orderComp.getServiceArray(0);
        // A null name asks for a default name, given twice for the same promoted service.
        Service first = model.addNewCompositeService(orders, null, null, (Binding) null, orderComp, orderSvc);
        Service second = model.addNewCompositeService(orders, null, null, (Binding) null, orderComp, orderSvc);
        // Compared ignoring case, because clashes are judged that way.
        assertFalse(first.getName(), first.getName().equalsIgnoreCase(second.getName()));
        // Counted before the refused call so that call can be shown to add nothing.
        int services = orders.sizeOfServiceArray();
        try {
            model.addNewCompositeService(orders, "an order", null, (Binding) null, orderComp, orderSvc);
            fail();
        } catch (IllegalArgumentException expected) {
        }
        assertEquals(services, orders.sizeOfServiceArray());

        SyncModel.Extension.addPropertyToExtension(orderSvc, "owner", "sales");
        // The second value for "owner" replaces "sales" instead of adding a second entry.
        SyncModel.Extension.addPropertyToExtension(orderSvc, "owner", "billing");
        assertEquals("billing", SyncModel.Extension.getPropertyValueInExtension(orderSvc, "owner"));
    }
}
