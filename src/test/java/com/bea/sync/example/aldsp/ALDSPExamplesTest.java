/*
 * Runs the three data-services examples through their main methods with System.out captured. Only
 * what follows the "[Assembly Model]" marker is checked. Before each test, the connection
 * properties are redirected to a temporary properties file naming the samples and temp roots. A
 * registry is also prepared in a new folder with asset and relationship types loaded. The third
 * test compares the WSDL the services example saved under temp with the content stored in the
 * sample model.
 */
package com.bea.sync.example.aldsp;

import com.bea.sync.common.util.ConnectionUtil;
import com.bea.sync.devkit.admin.alertypes.AssetTypeLoader;
import com.bea.sync.devkit.admin.alertypes.RelationshipTypeLoader;
import com.bea.sync.model.SyncModel;
import com.bea.sync.model.builder.SyncModelLoader;
import com.bea.sync.model.util.ArtifactHelper;
import com.renrevik.registry.openapi.service.v300.RegistryState;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Properties;

import junit.framework.TestCase;

/**
 * The three data-services examples run from their main on the sample model DemoDSP (under the
 * repository's samples folder), with the repository stand-in kept in a new folder and set up by
 * the devkit type loaders.
 */
public class ALDSPExamplesTest extends TestCase {

    /**
     * Passed as an argument to two examples, and loaded directly in the WSDL test.
     */
    private static final String MODEL = "DemoDSP";

    /**
     * target/tmp under the repository root; the services example saves its WSDL under this folder.
     */
    private File temp;

    /**
     * Order matters here: the registry folder property is set before forget and the type loaders
     * run. The password is read only after the connection file is in place.
     */
    protected void setUp() throws Exception {
        // the SAMPLES and TEMP roots of the repository root; tests run in target/test-classes
        File root = new File("../..").getCanonicalFile();
        temp = new File(root, "target/tmp");
        Properties roots = new Properties();
        // Both roots are written with a trailing "/".
        roots.setProperty(ConnectionUtil.SAMPLE_LOCATION, new File(root, "samples").getPath() + "/");
        roots.setProperty(ConnectionUtil.TEMP_LOCATION, temp.getPath() + "/");
        File props = File.createTempFile("syncprops", ".properties");
        // The properties file is removed when the JVM exits; tearDown only clears the system
        // property that points to it.
        props.deleteOnExit();
        try (OutputStream out = new FileOutputStream(props)) {
            roots.store(out, null);
        }
        System.setProperty(ConnectionUtil.OVERRIDE_CONNECTION_PROPERTY, props.getPath());

        // A fresh folder per test, so no types or assets carry over from an earlier test.
        System.setProperty("renrevik.registry.dir", Files.createTempDirectory("registry").toString());
        RegistryState.forget();
        AssetTypeLoader.main(new String[0]);
        RelationshipTypeLoader.main(new String[0]);
        // the examples sign in with their own administrator password
        System.setProperty("renrevik.registry.password",
                (String) new ALDSPExampleUserInterface(MODEL, "").getRepositoryConnectionInfo().get("password"));
    }

    /**
     * Clears every system property setUp set, after forgetting the registry state.
     */
    protected void tearDown() throws Exception {
        RegistryState.forget();
        System.clearProperty("renrevik.registry.password");
        System.clearProperty("renrevik.registry.dir");
        System.clearProperty(ConnectionUtil.OVERRIDE_CONNECTION_PROPERTY);
    }

    /** @return what the example's main printed, from the printout of the model on */
    private static String run(Class<?> example, String... args) throws Exception {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        PrintStream out = System.out;
        // An auto-flushing UTF-8 stream, decoded with the same charset below.
        System.setOut(new PrintStream(buffer, true, "UTF-8"));
        try {
            // Static main takes a null receiver. The cast to Object passes the array as the single
            // argument instead of spreading it as varargs.
            example.getMethod("main", String[].class).invoke(null, (Object) args);
        } finally {
            // Restored in finally, so a failing example does not leave System.out redirected.
            System.setOut(out);
        }
        String printed = buffer.toString("UTF-8");
        // If the marker is missing, indexOf gives -1 and substring throws
        // StringIndexOutOfBoundsException.
        return printed.substring(printed.indexOf("[Assembly Model]"));
    }

    public void testProductReadFromEndpointAndFromDisk() throws Exception {
        // First with no arguments, then with the model name and "disk".
        for (String[] args : new String[][] { {}, { MODEL, "disk" } }) {
            String model = run(SyncAPIProductReadExample.class, args);
            assertTrue(model, model.contains("DemoDSP/CustomerService/CustomerServiceService"));
            assertTrue(model, model.contains("DemoDSP/OrderService/customer"));
        }
    }

    public void testRoundtripPrintsTheModelReadBackFromTheRepository() throws Exception {
        String model = run(SyncAPIRoundtripExample.class, MODEL, "disk");
        // Names read back carry the example's name as a prefix.
        assertTrue(model, model.contains("Name         = SyncAPIRoundtripExample/DemoDSP/DemoDSP/CustomerService/CustomerServiceService"));
        assertTrue(model, model.contains("Relative URI    = CustomerService.wsdl"));
    }

    public void testServicesExampleSavesTheServiceWSDL() throws Exception {
        File wsdl = new File(temp, "SyncModelServicesExample/CustomerService.wsdl");
        // Deleted first, so the comparison can only pass on a file this run wrote.
        wsdl.delete();
        run(SyncModelServicesExample.class);
        SyncModel sample = SyncModelLoader.Factory.getDSPLoader().load(MODEL);
        // The first store info of the service is its WSDL text, which must equal the saved file
        // byte for byte once decoded as UTF-8.
        String content = ArtifactHelper.getArtifactStoreInfos(
                sample.findObject("DemoDSP/CustomerService/CustomerServiceService"))[0].getContent();
        assertEquals(content, new String(Files.readAllBytes(wsdl.toPath()), StandardCharsets.UTF_8));
    }
}
