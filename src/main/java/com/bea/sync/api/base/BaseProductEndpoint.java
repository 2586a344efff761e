package com.bea.sync.api.base;

import com.bea.sync.api.ProductEndpoint;
import com.bea.sync.model.types.ModelTypeManager;

/**
 * Abstract base class for all {@link ProductEndpoint} implementations.  This class automatically provides some of the
 * functionality required to conform to the {@link ProductEndpoint} interface.
 *
 */
public abstract class BaseProductEndpoint implements ProductEndpoint {

    /**
     * Stays null until setModelTypeManager is called. DefaultEndpointRegistry.createEndpoint sets
     * it before configure.
     */
    private ModelTypeManager typeManager;

    public ModelTypeManager getModelTypeManager() {
        return typeManager;
    }

    public void setModelTypeManager(ModelTypeManager typeManager) {
        this.typeManager = typeManager;
    }
}
