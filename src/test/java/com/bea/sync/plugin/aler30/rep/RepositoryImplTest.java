/*
 * Exercises RepositoryImpl on a registry kept in a temporary folder, with the configured aler30
 * connection. setUp points the registry at that folder, drops registry state held from before and
 * creates the two asset types and the Sync-Contains relationship type the model needs; tearDown
 * undoes all of this. The test saves an assembly model, then reads it back, extends it and saves
 * it again. It then marks the root registered and expects a further save to be refused.
 */
package com.bea.sync.plugin.aler30.rep;

import com.bea.sync.common.util.BeanUtil;
import com.bea.sync.common.util.ConnectionUtil;
import com.bea.sync.plugin.aler30.ALERConfiguration;
import com.bea.sync.repmodel.entity.ArtifactStoreEntity;
import com.bea.sync.repmodel.entity.AssetConstants;
import com.bea.sync.repmodel.entity.AssetEntity;
import com.bea.sync.repmodel.entity.AssetModel;
import com.bea.sync.repmodel.entity.EntityFactory;
import com.bea.sync.repmodel.rep.RepositoryStateException;
import com.bea.sync.repmodel.rep.RepositoryTypes;
import com.renrevik.registry.openapi.entity.AuthToken;
import com.renrevik.registry.openapi.entity.RelationshipType;
import com.renrevik.registry.openapi.service.v300.RegistryState;
import com.renrevik.registry.openapi.service.v300.RenrevikRegistry;
import com.renrevik.registry.openapi.service.v300.RenrevikRegistryServiceLocator;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.Comparator;
import java.util.HashMap;

import junit.framework.TestCase;

/**
 * The aler30 repository classes against the repository of the client library's stand-in, kept
 * in a temporary folder, with the connection the devkit tools are configured with.
 */
public class RepositoryImplTest extends TestCase {

    /**
     * Stored as the composite's artifact content; the test never reads it back.
     */
    private static final String WSDL = "<definitions name=\"orders\"/>";

    private File folder;
    private ALERConfiguration config;

    protected void setUp() throws Exception {
        folder = Files.createTempDirectory("registry").toFile();
        System.setProperty("renrevik.registry.dir", folder.getPath());
        RegistryState.forget();
        // The connection properties are copied onto an ALERConfiguration bean, which serves both
        // the direct set-up below and connect in the test.
        config = BeanUtil.createBean(ALERConfiguration.class, ConnectionUtil.getConnectionProperties("aler30"));
        // the types the devkit type loaders create
        RenrevikRegistry registry = new RenrevikRegistryServiceLocator()
                .getRenrevikRegistry(new URL(config.getUrl() + "/services/RenrevikRegistry"));
        // The types are created under a token that is deleted at the end of setUp, so no session
        // stays open into the test.
        AuthToken token = registry.authTokenCreateWithLicense(config.getUser(), config.getPassword(), "valid");
        registry.assetTypeCreate(token, "Assembly Model");
        registry.assetTypeCreate(token, "SCA Composite");
        RelationshipType contains = registry.relationshipTypeCreate(token, "Sync-Contains");
        // The direction is set on the returned type and sent back with relationshipTypeUpdate,
        // since the create call takes only the name.
        contains.setDirection("ORDERED-BIDIRECTIONAL");
        registry.relationshipTypeUpdate(token, contains);
        registry.authTokenDelete(token);
    }

    protected void tearDown() throws Exception {
        RegistryState.forget();
        System.clearProperty("renrevik.registry.dir");
        // Paths are deleted in reverse order, so files and subfolders go before the folders
        // holding them; File.delete fails on a non-empty directory.
        Files.walk(folder.toPath()).sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
    }

    /** A model of an assembly that contains a composite with a stored WSDL. */
    private static AssetModel model(RepositoryTypes types) throws Exception {
        AssetEntity root = EntityFactory.createAssetEntity("test/orders.jar", types.getAssetType("Assembly Model"));
        AssetEntity composite = EntityFactory.createAssetEntity("orders", types.getAssetType("SCA Composite"));
        // The WSDL is tied to the composite when it is created, so it is not added to the model on
        // its own.
        ArtifactStoreEntity wsdl = EntityFactory.createArtifactStoreEntity(composite, WSDL, "WSDL");
        wsdl.setName("orders.wsdl");
        wsdl.setRelativeURI("wsdl/orders.wsdl");
        AssetModel model = EntityFactory.createAssetModel(root);
        model.addAsset(composite);
        // The relationship runs from the root to the composite, and the model's root is the
        // assembly.
        model.addRelationship(root, composite, types.getRelationshipType("Sync-Contains"));
        return model;
    }

    public void testOverwriteModelUntilRegistered() throws Exception {
        RepositoryImpl repository = new RepositoryImpl();
        repository.connect(config);
        RepositoryTypes types = repository.getTypeManager();
        AssetModel model = model(types);
        repository.getModelInterface().saveAssetModel(model, new HashMap<String, String>());
        AssetEntity root = (AssetEntity) model.getRootNode();

        AssetModel read = repository.getModelInterface().getAssetModel(root);
        AssetEntity billing = EntityFactory.createAssetEntity("billing", types.getAssetType("SCA Composite"));
        read.addAsset(billing);
        read.addRelationship((AssetEntity) read.getRootNode(), billing, types.getRelationshipType("Sync-Contains"));
        // Saving over an existing model is allowed while its root is not registered.
        repository.getModelInterface().saveAssetModel(read, new HashMap<String, String>());
        AssetModel again = repository.getModelInterface().getAssetModel(root);
        // Three assets: the root, orders and billing; two relationships, one from the root to each
        // composite.
        assertEquals(3, again.getNumAssets());
        assertEquals(2, again.getRelationships().size());

        // Once the root is registered, the same save has to fail with the not-overwritable error
        // code rather than any other RepositoryStateException.
        repository.getEntityEditInterface().updateRegistrationStatus(root, AssetConstants.RegistrationStatus.REGISTERED);
        try {
            repository.getModelInterface().saveAssetModel(again, new HashMap<String, String>());
            fail("overwrote a registered model");
        } catch (RepositoryStateException expected) {
            assertEquals(RepositoryStateException.EXISTING_NOT_OVERWRITABLE_ERROR_CODE, expected.getErrorCode());
        }
        repository.disconnect();
    }
}
