/*
 * Runs the repository set-up programs through TestRepository.run, which returns what they print,
 * and checks both that output and the repository state read back over a RepositoryServiceProvider.
 * Each test starts from a new registry directory set in setUp, and tearDown disconnects the last
 * provider and drops the test repository. Most checks open a fresh connection through connect(),
 * which replaces the provider field, so later calls on provider use the latest connection.
 */
package com.bea.sync.devkit.admin.alertypes;

import com.bea.sync.api.EndpointRegistry;
import com.bea.sync.common.util.BeanUtil;
import com.bea.sync.common.util.ConnectionUtil;
import com.bea.sync.plugin.aler30.ALERConfiguration;
import com.bea.sync.plugin.aler30.TestRepository;
import com.bea.sync.plugin.aler30.rep.RepositoryServiceProvider;
import com.bea.sync.repmodel.types.RepModelTypes;
import com.renrevik.registry.openapi.entity.AssetType;
import com.renrevik.registry.openapi.entity.RelationshipType;
import com.renrevik.registry.openapi.query.AssetCriteria;
import com.renrevik.registry.openapi.service.v300.RegistryState;
import com.renrevik.registry.openapi.sync.OpenAPIImportExportHelper;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import junit.framework.TestCase;

/**
 * The set-up programs AssetTypeLoader, RelationshipTypeLoader and RepositoryTypeImporter, run
 * from their main on the configured aler30 repository, new and empty at first.
 */
public class TypeLoadersTest extends TestCase {

    private RepositoryServiceProvider provider;

    /**
     * Points the registry directory system property at a new temporary directory before
     * RegistryState.forget(), so each test, and the second half of testRepositoryTypeImporter that
     * calls setUp again, gets a directory of its own.
     */
    protected void setUp() throws Exception {
        System.setProperty("renrevik.registry.dir", Files.createTempDirectory("registry").toString());
        RegistryState.forget();
    }

    protected void tearDown() throws Exception {
        if (provider != null) provider.disconnect();
        TestRepository.drop();
    }

    private RepositoryServiceProvider connect() throws Exception {
        RegistryState.forget();
        provider = new RepositoryServiceProvider();
        // The connection settings are the properties ConnectionUtil holds under "aler30", turned
        // into an ALERConfiguration bean.
        provider.connect(BeanUtil.createBean(ALERConfiguration.class, ConnectionUtil.getConnectionProperties("aler30")));
        return provider;
    }

    private List<String> assetTypeNames() throws Exception {
        List<String> names = new ArrayList<String>();
        // Opens a new connection each time, so the names reflect what the last loader run left in
        // the repository.
        for (AssetType t : new AssetTypeEditor(connect()).queryByLikeName(null)) names.add(t.getName());
        return names;
    }

    public void testAssetTypeLoader() throws Exception {
        String printed = TestRepository.run(AssetTypeLoader.class, "");
        assertTrue(printed, printed.contains("Creating new AssetType 'Artifact: WSDL' extends 'Artifact'"));
        assertTrue(printed, printed.endsWith("Done.\n"));
        List<String> names = assetTypeNames();
        // Every asset type RepModelTypes defines must exist after one run.
        for (RepModelTypes.AssetType t : RepModelTypes.AssetType.values()) assertTrue(t.getName(), names.contains(t.getName()));
        // the abstract bases are gone once the types cloned from them exist
        assertFalse(names.contains("Artifact"));

        // -clearAssets removes the assets, -deleteExisting makes the types anew, once each
        provider.getRepositoryService().assetCreate(provider.getAuthToken(), "an asset", null,
                new AssetTypeEditor(provider).queryByExactName("SCA Composite")[0].getID());
        // An asset of type SCA Composite was created just before, so the zero-asset check below
        // shows -clearAssets removed it.
        printed = TestRepository.run(AssetTypeLoader.class, "", "-clearAssets", "-deleteExisting");
        assertTrue(printed, printed.contains("Deleting existing AssetType 'SCA Composite'"));
        // The same number of types as before shows the deleted types were made again rather than
        // added twice.
        assertEquals(names.size(), assetTypeNames().size());
        assertEquals(0, provider.getRepositoryService().assetQuery(provider.getAuthToken(), new AssetCriteria()).length);
    }

    public void testRelationshipTypeLoader() throws Exception {
        TestRepository.run(RelationshipTypeLoader.class, "");
        RelationshipTypeEditor editor = new RelationshipTypeEditor(connect());
        for (RepModelTypes.RelationshipType t : RepModelTypes.RelationshipType.values()) {
            RelationshipType[] found = editor.queryByExactName(t.getName());
            assertEquals(t.getName(), 1, found.length);
            assertEquals("ORDERED-BIDIRECTIONAL", found[0].getDirection());
        }
        // Keeps the first Sync-Wire ID; after the -deleteExisting rerun there is still exactly
        // one, and a different ID shows it was deleted and made anew.
        long id = editor.queryByExactName("Sync-Wire")[0].getID();
        TestRepository.run(RelationshipTypeLoader.class, "", "-deleteExisting");
        RelationshipType[] found = new RelationshipTypeEditor(connect()).queryByExactName("Sync-Wire");
        assertEquals(1, found.length);
        assertTrue(found[0].getID() != id);
    }

    /**
     * A bundle of the model submitted to one repository, imported into another; the bundle the
     * first repository exports brings its types into an empty one.
     */
    public void testRepositoryTypeImporter() throws Exception {
        TestRepository.create();
        TestRepository.submit(TestRepository.model());
        File zip = TestRepository.bundle();
        File exported = File.createTempFile("export", ".zip");
        exported.deleteOnExit();
        // Exports from the first repository into exported before TestRepository.create() is called
        // again, for the second import below.
        OpenAPIImportExportHelper.executeBatchRead(exported, "<query/>", connect().getRepositoryService(), provider.getAuthToken(), 10);
        TestRepository.create();
        String printed = TestRepository.run(RepositoryTypeImporter.class, "", "-importFile", zip.getPath());
        // (?s) lets .* span line breaks, so the job line may sit anywhere in the output, with any
        // number of digits as the job ID.
        assertTrue(printed, printed.matches("(?s).*Import Job '\\d+' completed.*"));
        assertEquals(1, TestRepository.endpoint(EndpointRegistry.Factory.newDefaultInstance()).getModelIdentifiers().size());

        // Drops the repository and reruns setUp for a new registry directory, so the exported
        // bundle is imported into an empty repository.
        TestRepository.drop();
        setUp();
        printed = TestRepository.run(RepositoryTypeImporter.class, "", "-importFile", exported.getPath());
        assertTrue(printed, printed.matches("(?s).*Import Job '\\d+' completed.*"));
        assertTrue(assetTypeNames().contains(RepModelTypes.AssetType.MODEL.getName()));
        RelationshipType[] found = new RelationshipTypeEditor(connect()).queryByExactName(RepModelTypes.RelationshipType.CONTAINS.getName());
        assertEquals("ORDERED-BIDIRECTIONAL", found[0].getDirection());
        assertEquals(1, TestRepository.endpoint(EndpointRegistry.Factory.newDefaultInstance()).getModelIdentifiers().size());
    }
}
