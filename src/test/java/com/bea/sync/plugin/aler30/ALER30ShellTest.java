package com.bea.sync.plugin.aler30;

import com.bea.sync.common.util.ConnectionUtil;
import com.bea.sync.common.util.FileUtils;
import com.bea.sync.model.io.SyncWriter;
import com.bea.sync.shell.SyncShell;
import com.renrevik.registry.openapi.service.v300.RegistryState;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import junit.framework.TestCase;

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

    public void testSubmitReadCompare() throws Exception {
        String printed = shell("load %folder% m1;\nsubmit m1 aler test orders file:/scm/orders /work/orders;\n");
        assertFalse(printed, printed.contains("Error"));
        printed = shell("read aler test/orders m2;\nload %folder% m1;\ncompare models m1 m2;\n");
        assertTrue(printed, printed.contains("Read model with 2 composites"));
        assertTrue(printed, printed.contains("Models are the same!"));
    }
}
