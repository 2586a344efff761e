package com.bea.sync.example.download.interactive;

import com.bea.sync.common.util.ConnectionUtil;
import com.bea.sync.model.OrderModel;
import com.bea.sync.plugin.aler30.TestRepository;

import java.io.File;
import java.util.Map;

import junit.framework.TestCase;

/**
 * DownloadInteractive, answered as a user would, on a repository holding the order model: the
 * WSDL asset found by the query term comes down with the schema it imports.
 */
public class DownloadInteractiveTest extends TestCase {

    /** The folder the program downloads to. */
    private File temp = new File(System.getProperty("java.io.tmpdir"));

    protected void setUp() throws Exception {
        TestRepository.create();
        deleteDownloads();
    }

    protected void tearDown() throws Exception {
        TestRepository.drop();
        deleteDownloads();
    }

    private void deleteDownloads() {
        new File(temp, "order.wsdl").delete();
        new File(temp, "types/order.xsd").delete();
    }

    public void testDownload() throws Exception {
        TestRepository.submit(TestRepository.model());
        Map<String, Object> props = ConnectionUtil.getConnectionProperties("aler30");
        String printed = TestRepository.run(DownloadInteractive.class,
                props.get("url") + "\n" + props.get("user") + "\n" + props.get("password") + "\norder.wsdl\n");
        assertTrue(printed, printed.contains("Number of artifacts: 2"));
        assertTrue(printed, printed.contains("Download was successful"));
        assertEquals(OrderModel.xml(OrderModel.file("order.wsdl")), OrderModel.xml(new File(temp, "order.wsdl")));
        assertTrue(new File(temp, "types/order.xsd").isFile());
    }
}
