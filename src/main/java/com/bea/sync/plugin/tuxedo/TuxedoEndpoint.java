/*
 * Tuxedo endpoint for the sync framework, built on BaseProductEndpoint. configure casts the
 * configuration it receives to TuxedoConfiguration. publish writes the model it is given to
 * standard output between begin and end messages. getModelIdentifiers and read return null, and
 * getReadReport returns the readReport field as it stands.
 */
package com.bea.sync.plugin.tuxedo;

import com.bea.sync.api.EndpointConfiguration;
import com.bea.sync.api.base.BaseProductEndpoint;
import com.bea.sync.common.report.StatusReport;
import com.bea.sync.exception.InternalFailureException;
import com.bea.sync.model.ProductInfo;
import com.bea.sync.model.SyncModel;
import com.bea.sync.model.types.ModelTypeManager;
import com.bea.sync.read.ModelIdentifier;

import java.util.List;

/**
 * The Tuxedo Endpoint implementation
 */
public class TuxedoEndpoint extends BaseProductEndpoint 
{
    private SyncModel system;
    private StatusReport readReport;
    
    public TuxedoEndpoint () 
    {
    }
    
    public void setModelTypeManager(ModelTypeManager manager) 
    {
    }
    
    public void configure( EndpointConfiguration config) 
    {
    	System.out.println("Tuxedo Endpoint configure begin");
        // The cast throws ClassCastException if the framework passes any configuration type other
        // than TuxedoConfiguration.
        TuxedoConfiguration tuxedoConfig = (TuxedoConfiguration)config;
    }
    
    public ProductInfo getProductInfo() 
    {
        return new ProductInfo ( "Tuxedo", "");
    }
    
    public void publish( String domainName, SyncModel publishModel) 
        throws InternalFailureException 
    {
    	System.out.println("Tuxedo Endpoint publish begin");
        // Concatenation uses publishModel's toString, or prints "null" when the model is null.
        System.out.println("Publishing model: "+publishModel);
       
        System.out.println("Tuxedo Endpoint publish end");

    }
    
    public List<ModelIdentifier> getModelIdentifiers() 
        throws InternalFailureException 
    {
        // Callers get null, not an empty list, so they must check for null before iterating.
        return null;
    }
    
    public SyncModel read( ModelIdentifier id) 
        throws InternalFailureException 
    {
        // Callers must also handle a null model for any identifier.
        return null;
    }
    
    public StatusReport getReadReport() 
    {
        return readReport;
    }
    

}
