package com.bea.sync.devkit.admin.alertypes;

import com.bea.sync.common.util.BeanUtil;
import com.bea.sync.common.util.ConnectionUtil;
import com.bea.sync.plugin.aler30.ALERConfiguration;
import com.bea.sync.plugin.aler30.rep.RepositoryServiceProvider;
import com.bea.sync.repmodel.types.RepModelTypes;
import com.renrevik.registry.openapi.entity.AssetType;
import com.renrevik.registry.openapi.entity.RelationshipType;
import com.renrevik.registry.openapi.query.AssetCriteria;
import com.renrevik.registry.openapi.service.v300.RegistryState;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import junit.framework.TestCase;

/**
 * The set-up programs AssetTypeLoader and RelationshipTypeLoader, run from their main against the
 * configured aler30 repository (the stand-in's, kept in a new folder).
 */
public class TypeLoadersTest extends TestCase {

    private RepositoryServiceProvider provider;

    protected void setUp() throws Exception {
        File folder = Files.createTempDirectory("registry").toFile();
        System.setProperty("renrevik.registry.dir", folder.getPath());
        RegistryState.forget();
    }

    protected void tearDown() throws Exception {
        if (provider != null) provider.disconnect();
        RegistryState.forget();
        System.clearProperty("renrevik.registry.dir");
    }

    private RepositoryServiceProvider connect() throws Exception {
        RegistryState.forget();
        provider = new RepositoryServiceProvider();
        provider.connect(BeanUtil.createBean(ALERConfiguration.class, ConnectionUtil.getConnectionProperties("aler30")));
        return provider;
    }

    private List<String> assetTypeNames() throws Exception {
        List<String> names = new ArrayList<String>();
        for (AssetType t : new AssetTypeEditor(connect()).queryByLikeName(null)) names.add(t.getName());
        return names;
    }

    public void testAssetTypeLoader() throws Exception {
        AssetTypeLoader.main(new String[0]);
        List<String> names = assetTypeNames();
        for (RepModelTypes.AssetType t : RepModelTypes.AssetType.values()) assertTrue(t.getName(), names.contains(t.getName()));
        // the abstract bases are gone once the types cloned from them exist
        assertFalse(names.contains("Binding"));

        // -clearAssets removes the assets, -deleteExisting makes the types anew, once each
        provider.getRepositoryService().assetCreate(provider.getAuthToken(), "an asset", null,
                new AssetTypeEditor(provider).queryByExactName("SCA Composite")[0].getID());
        AssetTypeLoader.main(new String[] { "-clearAssets", "-deleteExisting" });
        assertEquals(names.size(), assetTypeNames().size());
        assertEquals(0, provider.getRepositoryService().assetQuery(provider.getAuthToken(), new AssetCriteria()).length);
    }

    public void testRelationshipTypeLoader() throws Exception {
        RelationshipTypeLoader.main(new String[0]);
        RelationshipTypeEditor editor = new RelationshipTypeEditor(connect());
        for (RepModelTypes.RelationshipType t : RepModelTypes.RelationshipType.values()) {
            RelationshipType[] found = editor.queryByExactName(t.getName());
            assertEquals(t.getName(), 1, found.length);
            assertEquals("ORDERED-BIDIRECTIONAL", found[0].getDirection());
        }
        long id = editor.queryByExactName("Sync-Wire")[0].getID();
        RelationshipTypeLoader.main(new String[] { "-deleteExisting" });
        RelationshipType[] found = new RelationshipTypeEditor(connect()).queryByExactName("Sync-Wire");
        assertEquals(1, found.length);
        assertTrue(found[0].getID() != id);
    }
}
