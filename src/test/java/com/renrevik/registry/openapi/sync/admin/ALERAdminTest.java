/*
 * Runs ALERAdmin's clean, config and newArtifactStore commands and checks how the printed output
 * ends. TestRepository creates the repository before each test and drops it afterwards. After
 * clean, the endpoint lists no models, and the new artifact store is looked up over a client
 * connection of its own.
 */
package com.renrevik.registry.openapi.sync.admin;

import com.bea.sync.api.EndpointRegistry;
import com.bea.sync.plugin.aler30.TestRepository;
import com.renrevik.registry.openapi.query.ArtifactStoreCriteria;
import com.renrevik.registry.openapi.sync.OpenAPIConnectionHelper;

import junit.framework.TestCase;

/** ALERAdmin clean, config and newArtifactStore on the repository of openapitest.properties. */
public class ALERAdminTest extends TestCase {

    protected void setUp() throws Exception {
        TestRepository.create();
    }

    protected void tearDown() throws Exception {
        TestRepository.drop();
    }

    public void testCleanConfigNewArtifactStore() throws Exception {
        // A model is submitted first so that clean has assets to delete.
        TestRepository.submit(TestRepository.model());
        String printed = TestRepository.run(ALERAdmin.class, "", "clean");
        assertTrue(printed, printed.endsWith("Repository assets all deleted.\n\n"));
        // Once clean has run, an endpoint from a new default registry lists no model identifiers.
        assertEquals(0, TestRepository.endpoint(EndpointRegistry.Factory.newDefaultInstance()).getModelIdentifiers().size());

        printed = TestRepository.run(ALERAdmin.class, "", "config");
        assertTrue(printed, printed.endsWith("Repository configured for Sync.\n\n"));

        // With only two of the three arguments, the command prints its usage.
        printed = TestRepository.run(ALERAdmin.class, "", "newArtifactStore", "scm.example.org", "/svn/sync");
        assertTrue(printed, printed.startsWith("Usage:  newArtifactStore hostName basepath downloadURL"));
        printed = TestRepository.run(ALERAdmin.class, "", "newArtifactStore", "scm.example.org", "/svn/sync",
                "http://scm.example.org/svn/sync");
        assertTrue(printed, printed.endsWith("Artifact Store created.\n\n"));
        // The store is looked up through a separate connection by host and basepath, and exactly
        // one store must match.
        OpenAPIConnectionHelper helper = new OpenAPIConnectionHelper();
        helper.connect();
        ArtifactStoreCriteria criteria = new ArtifactStoreCriteria();
        criteria.setHostCriteria("scm.example.org");
        criteria.setBasepathCriteria("/svn/sync");
        assertEquals(1, helper.getRepository().artifactStoreQuery(helper.getAuthToken(), criteria, false).length);
        helper.disconnect();
    }
}
