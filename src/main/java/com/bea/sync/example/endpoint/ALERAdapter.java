/*
 * Connects the example product endpoint to an ALER repository endpoint. submit looks in the
 * repository for a model named "ExampleProduct/" plus the project name. If it finds one and can
 * read it, it resubmits that model under its UUID; otherwise it reads a fresh model from the
 * example endpoint and submits it with no UUID. Both endpoints come from one registry that all
 * adapter instances share. Each descriptor is registered on first use and found again by endpoint
 * class name on later calls.
 */
package com.bea.sync.example.endpoint;

import com.bea.sync.api.EndpointDescriptor;
import com.bea.sync.api.EndpointRegistry;
import com.bea.sync.api.ProductEndpoint;
import com.bea.sync.common.scm.SCMSpec;
import com.bea.sync.model.SyncModel;
import com.bea.sync.plugin.aler30.ALER30Endpoint;
import com.bea.sync.plugin.aler30.ALER30EndpointDescriptor;
import com.bea.sync.plugin.aler30.read.ALERModelIdentifier;
import com.bea.sync.read.ModelIdentifier;
import com.bea.sync.repmodel.entity.AssetEntity;
import com.bea.sync.submit.SyncModelSpec;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class ALERAdapter {

    private static final String DEFAULT_NAMESPACE = "ExampleProduct";

    /**
     * Shared by every ALERAdapter and created on first use by getEndpointRegistry, so descriptors
     * registered through one adapter are found by the others.
     */
    private static EndpointRegistry registry;

    private String user;
    private String password;
    private String url;
    

    public ALERAdapter(String user, String password, String url) {
        this.user = user;
        this.password = password;
        this.url = url;
    }


    
    public SyncModelSpec submit(String projectName) throws Exception {
        ProductEndpoint exampleEndpoint = getExampleEndpoint();            

        ALER30Endpoint alerEndpoint = getRepositoryEndpoint();

        SyncModel syncModel = null;
        UUID syncModelUUID = null;

        // see if we can find an existing model for this product
        ModelIdentifier existing = getALERModelIdentifer(projectName);
        // The UUID is taken only when the read returns a model and the identifier is an
        // ALERModelIdentifier; in every other case it stays null, which the spec at 353 then
        // carries.
        if (existing != null) {
            syncModel = alerEndpoint.read(existing);
            if (syncModel != null && existing instanceof ALERModelIdentifier) {
                AssetEntity modelRoot = ((ALERModelIdentifier) existing).getAssetEntity();
                syncModelUUID = modelRoot.getUUID();
            }
        } 
        
        if (syncModel == null) {
            // no model or it was deleted, read the current project and create a new model
            syncModel = exampleEndpoint.read(null);
        }

        // Models are named under the fixed namespace, matching the "ExampleProduct/" prefix that
        // getALERModelIdentifer compares against.
        SyncModelSpec modelSpec = new SyncModelSpec(projectName, DEFAULT_NAMESPACE);
        modelSpec.setModelUUID(syncModelUUID);
        return alerEndpoint.submit(syncModel, modelSpec, new SCMSpec("Use Real SCMSpec Here"));
    }
    
    private ModelIdentifier getALERModelIdentifer(String theModelName) throws Exception{
        ModelIdentifier theResult = null;
                
        // This builds another repository endpoint of its own, separate from the one submit holds.
        List<ModelIdentifier> modelIdentifiers = getRepositoryEndpoint().getModelIdentifiers();

        if(modelIdentifiers == null)
            return null;
        
        ModelIdentifier existingModel = null;
        
        Iterator<ModelIdentifier> iterator = modelIdentifiers.iterator();
        while (iterator.hasNext()) {
            ModelIdentifier model = iterator.next();
            System.out.println("Model: " + model.getName());
            // The match is exact and case-sensitive: for project "Orders" only a name equal to
            // "ExampleProduct/Orders" matches. The first match stops the loop, and each name
            // checked before it is printed.
            if(model.getName().equals(DEFAULT_NAMESPACE+"/"+theModelName)){
                existingModel = model;
                break;
            }            
        }
        
        if(existingModel == null)
            return null;
        
        theResult = (ModelIdentifier)existingModel;        
        return theResult;
    }
    
    public ProductEndpoint getExampleEndpoint() throws Exception {
        EndpointRegistry registry = getEndpointRegistry();

        // see if we registered the example endpoint
        EndpointDescriptor endpointDescriptor = findEndpointDescriptor(registry, ExampleEndpoint.class.getName());
        if (endpointDescriptor == null) {
            // register the example endpoint
            endpointDescriptor = new ExampleEndpointDescriptor();
            registry.registerEndpoint(endpointDescriptor);
        }
        // The example endpoint is created with null properties, since it has no settings to pass.
        return (ProductEndpoint) registry.createEndpoint(endpointDescriptor, null);
    }

    public ALER30Endpoint getRepositoryEndpoint() throws Exception {
        EndpointRegistry registry = getEndpointRegistry();

        // see if we registered the aler endpoint
        EndpointDescriptor endpointDescriptor = findEndpointDescriptor(registry, ALER30Endpoint.class.getName());
        if (endpointDescriptor == null) {
            // register the ALER endpoint
            endpointDescriptor = new ALER30EndpointDescriptor();
            registry.registerEndpoint(endpointDescriptor);
        }
        // The keys "user", "password" and "url" are the ones the ALER descriptor is validated and
        // created with here.
        Map<String, Object> properties = new HashMap();
        properties.put("user",user);
        properties.put("password",password);
        properties.put("url",url);
        registry.validateProperties(endpointDescriptor, properties);
        // A new endpoint is created on every call, and it is not connected; connectToRepository
        // below is the path that also connects.
        return (ALER30Endpoint) (Object) registry.createEndpoint(endpointDescriptor, properties);
    }

    public ALER30Endpoint connectToRepository() throws Exception {
        ALER30Endpoint endPoint = getRepositoryEndpoint();
        if(endPoint == null)
            throw new Exception("Unable to get ALER endpoint.");
        
        endPoint.connectToRepository();
                
        return endPoint;
    }

    /**
     * Linear search over the registry's descriptors by fully qualified class name; it returns the
     * first match, or null when none is registered.
     */
    private EndpointDescriptor findEndpointDescriptor(EndpointRegistry endpointRegistry, String endpointClassName) {
        Map<String, EndpointDescriptor> endpoints = endpointRegistry.getRegisteredEndpoints();
        System.out.println("      Endpoint registry contains " + endpoints.size() + " registered endpoints.");
        for (EndpointDescriptor descriptor : endpoints.values()) {
            if (descriptor.getClassName().equals(endpointClassName)) {
                // found an existing descriptor
                return descriptor;
            }
        }
        // no existing descriptor
        return null;
    }

    /**
     * Lazily creates the shared default registry the first time any adapter needs it.
     */
    private synchronized EndpointRegistry getEndpointRegistry() {
        if (registry == null) {
            registry = EndpointRegistry.Factory.newDefaultInstance();
        }
        return registry;
    }
}
