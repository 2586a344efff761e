/*
 * Runs three diagnostic programs through their main methods against the aler30 test repository and
 * checks the text each one prints. setUp creates the repository and tearDown drops it for every
 * test. tearDown also deletes the temporary folder that only the composite test assigns. The
 * composite test writes the model twice, once as built in memory and once as read back after a
 * submit, so the same validator can be compared on both.
 */
package com.bea.sync.devkit.diag;

import com.bea.sync.api.EndpointRegistry;
import com.bea.sync.api.RepositoryEndpoint;
import com.bea.sync.common.util.FileUtils;
import com.bea.sync.model.io.SyncWriter;
import com.bea.sync.plugin.aler30.TestRepository;

import java.io.File;
import java.nio.file.Files;

import junit.framework.TestCase;

/**
 * The diagnostics programs, run from their main on a composite folder, an import bundle and the
 * configured aler30 repository.
 */
public class DiagnosticsTest extends TestCase {

    /**
     * Assigned only by testAssemblyModelValidator; in the other tests tearDown passes whatever the
     * field still holds.
     */
    private File folder;

    /**
     * Each test runs against a repository created here and dropped in tearDown.
     */
    protected void setUp() throws Exception {
        TestRepository.create();
    }

    protected void tearDown() throws Exception {
        TestRepository.drop();
        // Runs after the repository is dropped, and removes both the "built" and "read" copies in
        // one call.
        FileUtils.deleteRecursive(folder);
    }

    /**
     * Composites as built carry their stored artifacts without a URI; those read back from the
     * repository have one.
     */
    public void testAssemblyModelValidator() throws Exception {
        folder = Files.createTempDirectory("composites").toFile();
        File built = new File(folder, "built");
        built.mkdir();
        // This model is written straight from memory and never submitted, so its store infos have
        // no URI yet.
        new SyncWriter().write(TestRepository.model(), built, SyncWriter.defaultXmlOptions());
        // The input holds one answer per line: the folder path, then "true".
        String printed = TestRepository.run(AssemblyModelValidator.class, built.getPath() + "\ntrue\n");
        assertTrue(printed, printed.contains("ArtifactStoreInfo: {urn:example:order}order.wsdl"));
        assertTrue(printed, printed.contains("ERROR: ArtifactStoreInfo under 'OrderComp/OrderCompService' has null or empty URI."));
        // "(?s)" lets ".*" cross line breaks. matches has to cover the whole printout, so the link
        // line may appear anywhere in it.
        assertTrue(printed, printed.matches("(?s).*ArtifactGraphLinkInfo: \\d+ -> \\d+.*"));

        // Submitting and reading back gives the stored artifacts the URIs they lacked in the built
        // copy.
        TestRepository.submit(TestRepository.model());
        RepositoryEndpoint endpoint = TestRepository.endpoint(EndpointRegistry.Factory.newDefaultInstance());
        File read = new File(folder, "read");
        read.mkdir();
        // Only one model was submitted, so the first identifier is that model.
        new SyncWriter().write(endpoint.read(endpoint.getModelIdentifiers().get(0)), read, SyncWriter.defaultXmlOptions());
        printed = TestRepository.run(AssemblyModelValidator.class, read.getPath() + "\nfalse\n");
        assertTrue(printed, printed.contains("Element: OrderCompService"));
        assertTrue(printed, printed.contains("INFO: No loops were detected in the artifact graph."));
        // the service's WSDL summary is its own metadata entry, not an artifact with an ID
        assertTrue(printed, printed.contains("1: ERROR: ArtifactStoreInfo under 'OrderComp/OrderCompService' has null or empty artifactID."));
        // Splitting on "ERROR" gives one more piece than there are occurrences. For example, "a
        // ERROR b" splits into 2 pieces, which counts 1 error.
        assertEquals(printed, 1, printed.split("ERROR").length - 1);
    }

    public void testImportBundleValidatorAndSubmitter() throws Exception {
        TestRepository.submit(TestRepository.model());
        File zip = TestRepository.bundle();
        // No input is given; the bundle path goes in as command-line arguments.
        String printed = TestRepository.run(ImportBundleValidator.class, "", "-importFile", zip.getPath());
        assertTrue(printed, printed.contains("Number of assets        = 13"));
        assertTrue(printed, printed.contains("Asset: {urn:example:order}order.wsdl\n  Type = Artifact: WSDL"));
        // the custom data of every asset, artifacts or not
        assertEquals(printed, 13, printed.split("CustomDataEntity").length - 1);
        assertFalse(printed, printed.contains("ERROR"));

        // submitted twice, then taken out of the repository again; a model it no longer holds is refused
        printed = TestRepository.run(ImportBundleSubmitter.class, "", "-importFile", zip.getPath(), "-resubmit");
        // The -resubmit run prints both phases in one run.
        assertTrue(printed, printed.contains("Submission complete.") && printed.contains("Resubmission complete."));
        // Once the resubmission finishes, the repository holds no model at all.
        assertEquals(0, TestRepository.endpoint(EndpointRegistry.Factory.newDefaultInstance()).getModelIdentifiers().size());
        printed = TestRepository.run(ImportBundleSubmitter.class, "", "-importFile", zip.getPath());
        // Without -resubmit, the bundle's model is no longer in the repository and is refused by
        // its UUID.
        assertTrue(printed, printed.matches("(?s).*No model with UUID '[-0-9a-f]+' exists in the repository.*"));
    }

    public void testRepositoryConfigurationValidator() throws Exception {
        String url = "http://localhost:7131/aler30";
        // The answers are URL, user name and password, in the order the program prompts for them.
        String printed = TestRepository.run(RepositoryConfigurationValidator.class, url + "\nadmin\nadmin\n");
        assertTrue(printed, printed.contains("Connection established."));
        assertFalse(printed, printed.contains("WARNING"));
        // The same URL and user with a wrong password must fail to sign in.
        printed = TestRepository.run(RepositoryConfigurationValidator.class, url + "\nadmin\nwrong\n");
        assertTrue(printed, printed.contains("Invalid user name or password for user 'admin'"));
    }
}
