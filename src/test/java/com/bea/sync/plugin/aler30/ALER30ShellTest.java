package com.bea.sync.plugin.aler30;

import com.bea.sync.common.util.ConnectionUtil;
import com.bea.sync.common.util.FileUtils;
import com.bea.sync.model.SyncModel;
import com.bea.sync.model.io.SyncWriter;
import com.bea.sync.shell.SyncShell;
import com.renrevik.registry.openapi.service.v300.RegistryState;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import junit.framework.TestCase;

import org.osoa.xmlns.sca.x10.Binding;
import org.osoa.xmlns.sca.x10.Composite;

/**
 * In the shell: a model LOADed from a folder of composites whose component service carries a WSDL
 * artifact is SUBMITted to an aler30 connection, then READ back in a newly started shell and
 * COMPAREd with the folder's model.
 */
public class ALER30ShellTest extends TestCase {

    private File dir;

    protected void setUp() throws Exception {
        TestRepository.create();
        dir = Files.createTempDirectory("shell").toFile();
        Map<String, Object> props = ConnectionUtil.getConnectionProperties("aler30");
        FileUtils.writeFile(new File(dir, "connections.txt"), "aler.descriptor=" + ALER30EndpointDescriptor.class.getName()
                + "\naler.url=" + props.get("url") + "\naler.user=" + props.get("user") + "\naler.password=" + props.get("password")
                + "\nfolder=" + new File(dir, "orders").toURI().getPath() + "\n");
        System.setProperty("connections", new File(dir, "connections.txt").getPath());
        new File(dir, "orders").mkdir();
        new SyncWriter().write(TestRepository.model(), new File(dir, "orders"), SyncWriter.defaultXmlOptions());
    }

    protected void tearDown() throws Exception {
        System.clearProperty("connections");
        TestRepository.drop();
        FileUtils.deleteRecursive(dir);
    }

    /** Runs the commands in a newly started shell; returns what it printed. */
    private String shell(String commands) throws Exception {
        RegistryState.forget();
        File script = new File(dir, "test.sync");
        FileUtils.writeFile(script, "main {\n" + commands + "}\n");
        return TestRepository.run(SyncShell.class, "", script.getPath(), "main");
    }

    /** The model READs back the same; two models READ at once, named at the comma-delimited prompt, give one with the composites of both. */
    public void testSubmitReadCompare() throws Exception {
        String example = "com.bea.sync.example.endpoint.ExampleEndpointDescriptor";
        String printed = shell("load %folder% m1;\nsubmit m1 aler test orders file:/scm/orders /work/orders;\n"
                + "register " + example + " classpath=\"\";\nadd example " + example + " \"\";\n"
                + "read example myProductModel e1;\nsubmit e1 aler test example file:/scm/example /work/example;\n");
        assertFalse(printed, printed.contains("Error"));
        printed = shell("read aler test/orders m2;\nload %folder% m1;\ncompare models m1 m2;\n"
                + "read aler \"test/orders, test/example\" m3;\n");
        assertTrue(printed, printed.contains("Read model with 2 composites"));
        assertTrue(printed, printed.contains("Models are the same!"));
        assertTrue(printed, printed.contains("Read model with 3 composites"));
    }

    /** A component reference promoted by two composite references keeps each one's targets. */
    public void testPromotedReferenceTargets() throws Exception {
        SyncModel model = TestRepository.model();
        Composite shop = model.getComposite("Shop");
        SyncModel.addTarget(model.addNewCompositeReference(shop, "AuditRef", shop.getComponentArray(0).getReferenceArray(0),
                null, (Binding) null), "http://example.com/audit");
        new SyncWriter().write(model, new File(dir, "orders"), SyncWriter.defaultXmlOptions());
        shell("load %folder% m1;\nsubmit m1 aler test orders file:/scm/orders /work/orders;\n");
        String printed = shell("read aler test/orders m2;\nload %folder% m1;\ncompare models m1 m2;\n");
        assertTrue(printed, printed.contains("Models are the same!"));
    }

    /**
     * SUBMITted twice unchanged, the model READs back with its WSDL and XSD once each; SUBMITted
     * again with a changed WSDL, it READs back with the new WSDL alone.
     */
    public void testResubmit() throws Exception {
        File changed = new File(dir, "changed");
        changed.mkdir();
        for (String name : new String[] { "Orders.composite", "Shop.composite" }) {
            FileUtils.writeFile(new File(changed, name), FileUtils.readFileAsString(new File(dir, "orders/" + name))
                    .replaceFirst("Places an order[.]", "Places an order now."));
        }
        String submit = " aler test orders file:/scm/orders /work/orders;\n";
        shell("load %folder% m1;\nsubmit m1" + submit + "submit m1" + submit + "read aler test/orders m2;\nsave m2 "
                + new File(dir, "out").toURI().getPath() + " FLAT;\nload " + changed.toURI().getPath() + " m3;\nsubmit m3"
                + submit + "read aler test/orders m4;\nsave m4 " + new File(dir, "out2").toURI().getPath() + " FLAT;\n");
        String read = FileUtils.readFileAsString(new File(dir, "out/Orders.composite"));
        assertEquals(read, 1, read.split("}order.wsdl</").length - 1);
        assertEquals(read, 1, read.split("}order.xsd</").length - 1);
        read = FileUtils.readFileAsString(new File(dir, "out2/Orders.composite"));
        assertEquals(read, 1, read.split("}order.wsdl</").length - 1);
        assertTrue(read, read.contains("Places an order now."));
    }
}
