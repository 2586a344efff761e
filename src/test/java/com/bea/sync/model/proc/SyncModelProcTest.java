/*
 * Checks SyncModelProc's validate, compare, filter, find and print on the order model. It also
 * checks that SyncModelModifier's URIModifier rewrites artifact URIs through an SCM resolver. The
 * resolver gets a repository made of two dynamic proxies, so no real repository is contacted.
 * print is run with System.out captured and restored in finally.
 */
package com.bea.sync.model.proc;

import com.bea.sync.common.report.StatusReport;
import com.bea.sync.common.scm.SCMSpec;
import com.bea.sync.model.OrderModel;
import com.bea.sync.model.SyncModel;
import com.bea.sync.model.scm.SCMResolver;
import com.bea.sync.model.types.ModelTypeManager;
import com.bea.sync.model.util.ArtifactHelper;
import com.bea.sync.repmodel.rep.RepositoryInterface;
import com.bea.sync.repmodel.rep.RepositoryReadInterface;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Proxy;
import java.util.Arrays;

import junit.framework.TestCase;

import org.osoa.xmlns.sca.x10.Component;
import org.osoa.xmlns.sca.x10.Composite;

/**
 * Validating, comparing, filtering, finding, printing and modifying a model through
 * SyncModelProc and SyncModelModifier.
 */
public class SyncModelProcTest extends TestCase {
    /**
     * Shared by every validate, compare and print call in both tests.
     */
    private final ModelTypeManager types = ModelTypeManager.Factory.newInstance();

    public void testProcessModel() throws Exception {
        SyncModel model = OrderModel.build();
        StatusReport validation = SyncModelProc.validate(types, model);
        assertFalse(validation.toString(), validation.hasErrors());
        // A model with nothing in it fails validation.
        assertTrue(SyncModelProc.validate(types, SyncModel.Factory.newInstance()).hasErrors());

        SyncModel other = OrderModel.build();
        StatusReport same = SyncModelProc.compare(types, model, other);
        assertFalse(same.toString(), same.hasErrors());
        other.addNewComponent(other.getComposite("Shop"), "Audit", OrderModel.java("example.AuditImpl"));
        // One extra component in Shop is enough for the comparison to report errors.
        assertTrue(SyncModelProc.compare(types, other, model).hasErrors());

        // The WSDL, the schema it imports, then its summary, in that order.
        assertEquals(Arrays.asList("order.wsdl", "types/order.xsd", "WSDL Summary: order.wsdl"),
                SyncModelProc.filterRelativeURI(model));
        Component shopComp = model.getComposite("Shop").getComponentArray(0);
        assertSame(shopComp.getReferenceArray(0), SyncModelProc.find(model, "Shop/ShopComp/orders"));
        assertSame(shopComp, SyncModelProc.findParent(model, "Shop/ShopComp/orders"));
        // An unknown path gives null rather than throwing.
        assertNull(SyncModelProc.find(model, "Shop/Audit"));

        // A wire, of no model type, is skipped; the walk still goes on to the other composite
        for (Composite composite : model.getCompositeArray()) {
            composite.addNewWire().setSource(composite.getComponentArray(0).getName());
        }
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            SyncModelProc.print(types, model, "Model:", "End.");
        } finally {
            System.setOut(out);
        }
        // Trimmed so the checks below ignore leading and trailing line breaks.
        String text = printed.toString().trim();
        assertTrue(text, text.startsWith("Model:") && text.endsWith("End."));
        assertTrue(text, text.contains("Orders/OrderComp/OrderCompService") && text.contains("Shop/ShopComp/orders"));
        assertTrue(text, text.contains("Relative URI    = types/order.xsd"));
    }

    /**
     * URIModifier points file infos into the SCM project and store infos into the repository's
     * internal artifact store.
     */
    public void testModifyModel() throws Exception {
        SyncModel model = OrderModel.build();
        // Adds a file info to OrderComp, next to its three store infos.
        ArtifactHelper.createArtifactFileInfo("src/OrderImpl.java", "OrderImpl.java",
                model.getComposite("Orders").getComponentArray(0));
        SCMSpec scm = new SCMSpec("/scm");
        scm.setProjectPath("orders");
        SCMResolver resolver = SCMResolver.Factory.newInstance();
        resolver.initialize(repository(ArtifactHelper.INTERNAL_URI_PREFIX), scm);

        SyncModelModifier.modifyModel(model, new SyncModelModifier.URIModifier(), resolver);
        String scmURI = "file:///scm/orders/src/OrderImpl.java";
        String storeURI = ArtifactHelper.INTERNAL_URI_PREFIX + "/asset/[localAssetIdToken]/[localEntryIdToken]";
        // The file info comes first, then the three store infos (WSDL, schema, summary). All three
        // point into the internal artifact store.
        assertEquals(Arrays.asList(scmURI, storeURI, storeURI, storeURI), SyncModelProc.filterURI(model));
        // Only the file info's URI counts as a download URI.
        assertEquals(Arrays.asList(scmURI), SyncModelProc.filterDownloadURI(model));
    }

    /**
     * @return a repository that answers only the internal artifact store identifier
     */
    private static RepositoryInterface repository(final String internalStoreID) {
        ClassLoader loader = SyncModelProcTest.class.getClassLoader();
        // Every method of this proxy returns the store identifier string, whatever is called.
        final Object read = Proxy.newProxyInstance(loader, new Class<?>[] {RepositoryReadInterface.class},
                (proxy, method, args) -> internalStoreID);
        // Every method of this proxy returns the read proxy. A call through it expecting any other
        // return type would fail with ClassCastException.
        return (RepositoryInterface) Proxy.newProxyInstance(loader, new Class<?>[] {RepositoryInterface.class},
                (proxy, method, args) -> read);
    }
}
