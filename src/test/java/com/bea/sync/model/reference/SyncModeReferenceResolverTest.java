/*
 * Builds the order model and resolves the first reference of the Shop composite against the
 * model's services. It checks that exactly one match comes back, listed as an exact match: the
 * first service of the Orders composite.
 */
package com.bea.sync.model.reference;

import com.bea.sync.model.OrderModel;
import com.bea.sync.model.SyncModel;
import com.bea.sync.model.types.ModelTypeManager;

import java.util.Arrays;

import junit.framework.TestCase;

import org.osoa.xmlns.sca.x10.Service;

/**
 * Resolving a composite reference against the services of the other composites of the model.
 */
public class SyncModeReferenceResolverTest extends TestCase {

    public void testFindMatchingServices() throws Exception {
        SyncModel model = OrderModel.build();
        MatchResults<Service> results = new SyncModeReferenceResolver(model, ModelTypeManager.Factory.newInstance())
                .findMatchingServices(model.getComposite("Shop").getReferenceArray(0));
        assertEquals(Arrays.asList(model.getComposite("Orders").getServiceArray(0)), results.getExactMatches());
        assertEquals(1, results.size());
    }
}
