/*
 * Builds one set of repository parts around a single service provider, type manager and context
 * manager, and hands them out through its getters. The model and entity-edit parts share the
 * context manager, and the query part is built on top of the read part. Connecting loads every
 * type after the provider connects, and disconnecting clears the types and resets their loaded
 * flag, so each new connection reloads its types from the repository.
 */
package com.bea.sync.plugin.aler30.rep;

import com.bea.sync.common.util.ResourceUtil;
import com.bea.sync.exception.ConnectionException;
import com.bea.sync.plugin.aler30.rep.context.ContextManager;
import com.bea.sync.plugin.aler30.rep.context.RepositoryContext;
import com.bea.sync.repmodel.rep.RepositoryConfiguration;
import com.bea.sync.repmodel.rep.RepositoryEntityEditInterface;
import com.bea.sync.repmodel.rep.RepositoryEntityReadInterface;
import com.bea.sync.repmodel.rep.RepositoryException;
import com.bea.sync.repmodel.rep.RepositoryInterface;
import com.bea.sync.repmodel.rep.RepositoryModelInterface;
import com.bea.sync.repmodel.rep.RepositoryQueryInterface;
import com.bea.sync.repmodel.rep.RepositoryReadInterface;
import com.bea.sync.repmodel.rep.RepositoryTypes;
import com.bea.sync.repmodel.rep.RepositoryUsageInterface;

import org.apache.log4j.Logger;

/**
 * An implementation for the RepositoryInterface. This implementation leverages other
 * implementation classes to accomplish its tasks. It serves mostly in a facade capacity, with
 * some unique functionality for connecting and disconnecting.
 */
public class RepositoryImpl 
  implements RepositoryInterface
{
    private static final ResourceUtil MSGS = new ResourceUtil(RepositoryImpl.class);
   
    /**
     * Logs under the interface's name rather than under this class's name.
     */
    Logger log = Logger.getLogger(RepositoryInterface.class);
    
    private RepositoryTypes typeManager;
    private RepositoryContext context;
    private RepositoryServiceProvider serviceProvider;
    /**
     * A single read object is returned both as the read interface and as the entity read
     * interface.
     */
    private RepositoryReadInterface repositoryRead;
    /**
     * A single edit object is returned both as the entity edit interface and as the usage
     * interface.
     */
    private RepositoryEntityEditInterface repositoryEntityEdit;
    private RepositoryModelInterface repositoryModel;
    private RepositoryQueryInterface repositoryQuery;
    
    
    public RepositoryImpl() 
    {
        // The public constructor always builds its own service provider; the null check below
        // matters only for the private path.
        this(new RepositoryServiceProvider());
    }
    
    
    private RepositoryImpl(final RepositoryServiceProvider serviceProvider)
    {
        if (serviceProvider == null)
        {
            throw new IllegalArgumentException(MSGS.getString("args.serviceprovide.null", new Object[] { }));
        }
        
        this.serviceProvider = serviceProvider;
        // This one context manager is given to both the model part and the entity-edit part.
        context = new ContextManager();
        
        typeManager = new RepositoryTypesImpl(this.serviceProvider);        
        
        repositoryModel = 
            new RepositoryModelImpl(this.serviceProvider, typeManager, context);
        
        repositoryRead = new RepositoryReadImpl(this.serviceProvider, typeManager);

        repositoryEntityEdit = 
            new RepositoryEntityEditImpl(this.serviceProvider, typeManager, context);
         
        // The query part is built on the read part, not directly on the service provider alone.
        repositoryQuery = 
            new RepositoryQueryImpl(this.serviceProvider, repositoryRead, typeManager);
        
        // Give the type manager a loader for the repository's type map
        ((RepositoryTypesImpl)typeManager).setRepositoryTypeMapLoader(
            new RepositoryTypeMapLoaderImpl(this.serviceProvider));
    }
    
    
    /* (non-Javadoc)
     * @see com.bea.sync.repmodel.rep.RepositoryInterface#connect(com.bea.sync.repmodel.rep.RepositoryConfiguration)
     */
    public void connect(RepositoryConfiguration configuration) 
    throws RepositoryException, ConnectionException
    {
        // Connecting again first disconnects, which clears the types loaded from the earlier
        // repository before the new ones are loaded.
        if (isConnected())
        {
            disconnect();
        }
        
        serviceProvider.connect(configuration);
        // Types are loaded only after the provider has connected, since the type map loader set up
        // in the constructor uses that same provider.
        typeManager.loadAllTypes();
    }

    
    /* (non-Javadoc)
     * @see com.bea.sync.repmodel.rep.RepositoryInterface#disconnect()
     */
    public void disconnect()
    throws RepositoryException 
    {

        // After the provider disconnects, the types are cleared and marked as not loaded, so the
        // next connect loads them again.
        serviceProvider.disconnect();
        
        ((RepositoryTypesImpl)typeManager).clearRepositoryTypes();

        // Reset the loaded flag
        typeManager.setLoaded(false);
        
    }

    
    /* (non-Javadoc)
     * @see com.bea.sync.repmodel.rep.RepositoryInterface#isConnected()
     */
    public boolean isConnected() 
    {
        return serviceProvider.isConnected();
    }

    
    /* (non-Javadoc)
     * @see com.bea.sync.repmodel.rep.RepositoryInterface#getTypeManager()
     */
    public RepositoryTypes getTypeManager()
    throws RepositoryException, ConnectionException
    {
        return typeManager;
    }

    
    public RepositoryModelInterface getModelInterface() throws RepositoryException 
    {        
        return repositoryModel;
    }

    
    public RepositoryEntityEditInterface getEntityEditInterface() throws RepositoryException 
    {    
        return repositoryEntityEdit;
    }   
    
    
    public RepositoryUsageInterface getUsageInterface() throws RepositoryException 
    {    
        // The same object as getEntityEditInterface, since RepositoryEntityEditImpl also
        // implements updateUsage.
        return repositoryEntityEdit;
    }
    
    
    public RepositoryEntityReadInterface getEntityReadInterface() throws RepositoryException 
    {   
        return repositoryRead;
    }

    
    public RepositoryQueryInterface getQueryInterface() throws RepositoryException 
    {
        return repositoryQuery;
    }


    /* (non-Javadoc)
     * @see com.bea.sync.repmodel.rep.RepositoryInterface#getReadInterface()
     */
    public RepositoryReadInterface getReadInterface()
    throws RepositoryException
    {
        return repositoryRead;
    }


    /* (non-Javadoc)
     * @see com.bea.sync.repmodel.rep.RepositoryInterface#getRepositoryConfiguration()
     */
    public RepositoryConfiguration getRepositoryConfiguration()
    throws RepositoryException, ConnectionException
    {
        return serviceProvider.getRepositoryConfiguration();
    }


    /* (non-Javadoc)
     * @see com.bea.sync.repmodel.rep.RepositoryInterface#setTimeOutInterval(int)
     */
    public void setTimeOutInterval(int timeOutInterval)
    {
        // A value of zero or less is ignored and leaves the current timeout in place; the cast
        // holds because the constructor always creates a RepositoryReadImpl.
        if (timeOutInterval > 0)
        {
            ((RepositoryReadImpl)repositoryRead).setTimeOutInterval(timeOutInterval);
        }
    }
}
