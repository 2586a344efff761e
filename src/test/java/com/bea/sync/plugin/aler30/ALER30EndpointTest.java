/*
 * Runs the aler30 endpoint against a repository that TestRepository creates before each test and
 * drops after it. One test submits the prepared order model, queries for WSDL artifact assets,
 * finds exactly one and disconnects. The other test checks the exact messages for a wrong password
 * and for reading an asset ID that the repository does not hold.
 */
package com.bea.sync.plugin.aler30;

import com.bea.sync.api.EndpointRegistry;
import com.bea.sync.api.RepositoryEndpoint;
import com.bea.sync.common.util.ConnectionUtil;
import com.bea.sync.exception.ConnectionException;
import com.bea.sync.repmodel.entity.AssetEntity;
import com.bea.sync.repmodel.entity.EntityFactory;
import com.bea.sync.repmodel.query.QueryCriteriaTerm;
import com.bea.sync.repmodel.rep.RepositoryException;
import com.bea.sync.submit.SyncModelSpec;

import java.util.Map;

import junit.framework.TestCase;

/**
 * The aler30 endpoint, made from its descriptor and the configured connection, on a repository
 * that the set-up programs prepared.
 */
public class ALER30EndpointTest extends TestCase {

    /**
     * JUnit makes a new instance for each test method, so each test gets its own registry;
     * endpoints are created through it from the descriptor.
     */
    private EndpointRegistry registry = EndpointRegistry.Factory.newDefaultInstance();

    protected void setUp() throws Exception {
        TestRepository.create();
    }

    protected void tearDown() throws Exception {
        TestRepository.drop();
    }

    public void testSubmitQuery() throws Exception {
        SyncModelSpec spec = TestRepository.submit(TestRepository.model());
        // The returned spec carries the UUID that the submit assigned to the model.
        assertNotNull(spec.getModelUUID());

        RepositoryEndpoint endpoint = TestRepository.endpoint(registry);
        AssetEntity[] found = endpoint.queryAssets(QueryCriteriaTerm.Factory.newInstance(
                QueryCriteriaTerm.Key.ASSET_TYPE, QueryCriteriaTerm.Operator.EQ, "Artifact: WSDL"));
        // The model holds one WSDL, so exactly one asset of type "Artifact: WSDL" is expected.
        assertEquals(1, found.length);
        endpoint.disconnectFromRepository();
        assertFalse(endpoint.isConnectedToRepository());
    }

    public void testWrongPasswordAndUnknownAsset() throws Exception {
        Map<String, Object> props = ConnectionUtil.getConnectionProperties("aler30");
        // The URL named in the message is the configured one with the registry service path
        // appended.
        String url = props.get("url") + "/services/RenrevikRegistry";
        // Only the password changes, so the message still names the configured user, admin here.
        props.put("password", "wrong");
        try {
            ((RepositoryEndpoint) registry.createEndpoint(new ALER30EndpointDescriptor(), props)).getModelIdentifiers();
            fail("connected with a wrong password");
        } catch (ConnectionException e) {
            assertEquals("Could not authenticate user 'admin' with the repository at '" + url
                    + "'. -- Invalid user name or password for user 'admin' at the repository '" + url + "'.",
                    e.getMessage());
        }
        RepositoryEndpoint endpoint = TestRepository.endpoint(registry);
        endpoint.connectToRepository();
        try {
            // No asset with ID 4711 was created in the new repository, so the read fails with a
            // message that names the ID.
            endpoint.getRepositoryReadInterface().getAsset(EntityFactory.createAssetEntity(4711));
            fail("read an unknown asset");
        } catch (RepositoryException e) {
            assertEquals("Could not read the asset with ID 4711.", e.getMessage());
        }
        endpoint.disconnectFromRepository();
    }
}
