package com.bea.sync.model.service;

import com.bea.sync.common.util.ResourceUtil;
import com.bea.sync.exception.InternalFailureException;
import com.bea.sync.model.SyncModel;
import com.bea.sync.model.proc.SyncModelFilterer;
import com.bea.sync.model.proc.SyncModelProc;
import com.bea.sync.repmodel.service.PublicService;
import com.bea.sync.repmodel.service.ServiceFinder;

import java.util.List;

/**
 * The SyncModel version of the ServiceFinder. It is used to extract PublicService information from a 
 * SyncModel.
 */
public class SyncModelServiceFinder implements ServiceFinder {

    private static final ResourceUtil MSGS = new ResourceUtil(SyncModelServiceFinder.class);
    
    private SyncModel syncModel;
    
    /**
     * Both constructors overwrite this default; passing null gives a finder that keeps every
     * promoted service without a descriptor URI.
     */
    private String descriptorType = "WSDL"; //$NON-NLS-1$
    
    /**
     * Construct a SyncModelServiceFinder as a WSDL service finder.
     * @param model - A SyncModel from which to initiate the service search
     */
    public SyncModelServiceFinder(final SyncModel model) {
        this(model, "WSDL"); //$NON-NLS-1$
    }
    
    /**
     * Construct a SyncModelServiceFinder using a particular Service descriptor type
     * @param model - A SyncModel from which to initiate the service search
     * @param descriptorType - The type of sca.service elements to query.
     */
    public SyncModelServiceFinder(final SyncModel model, final String descriptorType) {
        this.syncModel = model;
        this.descriptorType = descriptorType;
    }

    /**
     * 
     * @param descriptorType
     */
    public void setServiceDescriptorType(String descriptorType) {
        // Takes effect on the next getPublicServices call, since each call builds a new filter.
        this.descriptorType = descriptorType;
    }
    
    public List<PublicService> getPublicServices() throws InternalFailureException {
        return getPublicServices(descriptorType);
    }
    
    private List<PublicService> getPublicServices(String descriptorType) throws InternalFailureException {
        // Thrown when the finder was built with a null model.
        if (syncModel == null) {
            throw new IllegalStateException(MSGS.getString("state.syncmodel.undefined")); //$NON-NLS-1$
        }
        // Reads descriptorType at call time and applies the filter across the whole model.
        SyncModelFilterer.Filter<PublicService> filter = new SyncModelServiceFilter(syncModel, descriptorType);
        List<PublicService> publicServices = SyncModelProc.filter(syncModel, filter);
        return publicServices;
    }
    
    
    
}
