/*
 * Submits the example endpoint's model twice through ALERAdapter and checks that the second submit
 * reuses the first model's UUID. The repository must then hold exactly one model of that name,
 * still containing the example composite's component. Each test gets a new registry folder with
 * its types loaded.
 */
package com.bea.sync.example.endpoint;

import com.bea.sync.common.util.ConnectionUtil;
import com.bea.sync.devkit.admin.alertypes.AssetTypeLoader;
import com.bea.sync.devkit.admin.alertypes.RelationshipTypeLoader;
import com.bea.sync.model.SyncModel;
import com.bea.sync.read.ModelIdentifier;
import com.bea.sync.submit.SyncModelSpec;
import com.renrevik.registry.openapi.service.v300.RegistryState;

import java.nio.file.Files;
import java.util.Map;

import junit.framework.TestCase;

/**
 * ALERAdapter submits the example endpoint's model to the configured aler30 repository (the
 * stand-in's, kept in a new folder and set up by the devkit type loaders).
 */
public class ALERAdapterTest extends TestCase {

    protected void setUp() throws Exception {
        // The folder property is set before forget and the loaders, so they work in the new
        // folder.
        System.setProperty("renrevik.registry.dir", Files.createTempDirectory("registry").toString());
        RegistryState.forget();
        AssetTypeLoader.main(new String[0]);
        RelationshipTypeLoader.main(new String[0]);
    }

    protected void tearDown() throws Exception {
        RegistryState.forget();
        System.clearProperty("renrevik.registry.dir");
    }

    public void testSubmitsTheExampleModelThenTheStoredOne() throws Exception {
        // The URL, user and password come from the aler30 connection properties.
        Map<String, Object> aler = ConnectionUtil.getConnectionProperties("aler30");
        ALERAdapter adapter = new ALERAdapter((String) aler.get("user"), (String) aler.get("password"),
                (String) aler.get("url"));
        SyncModelSpec first = adapter.submit("Orders");
        // the second submit reads ExampleProduct/Orders back and submits it under its UUID
        SyncModelSpec second = adapter.submit("Orders");
        // Same UUID on both submits, so the second replaced the model rather than creating
        // another.
        assertEquals(first.getModelUUID(), second.getModelUUID());

        // Counts identifiers named ExampleProduct/Orders; each one must hold the example
        // component.
        int found = 0;
        for (ModelIdentifier id : adapter.getRepositoryEndpoint().getModelIdentifiers()) {
            if (id.getName().equals("ExampleProduct/Orders")) {
                SyncModel model = adapter.getRepositoryEndpoint().read(id);
                assertNotNull(model.findObject("Example-composite/Example-component1"));
                found++;
            }
        }
        // Exactly one, so the repeated submit added no second model.
        assertEquals(1, found);
    }
}
