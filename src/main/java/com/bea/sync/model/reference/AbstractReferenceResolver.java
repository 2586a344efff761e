/*
 * Base for reference resolvers that keeps the SyncModel used as the resolution context and the
 * ModelTypeManager used to find type definitions. Both setters return this so configuration calls
 * can be chained. Subclasses implement findMatchingServices and read the two values back through
 * the getters.
 */
package com.bea.sync.model.reference;

import com.bea.sync.common.util.StringUtil;
import com.bea.sync.exception.ConnectionException;
import com.bea.sync.exception.InternalFailureException;
import com.bea.sync.model.SyncModel;
import com.bea.sync.model.types.ModelTypeManager;
import com.bea.sync.repmodel.rep.RepositoryException;

import org.osoa.xmlns.sca.x10.Reference;
import org.osoa.xmlns.sca.x10.Service;

/**
 * Holds base functionality for implementations of a
 * <code>ReferenceResolver</code>.
 */
public abstract class AbstractReferenceResolver
    implements ReferenceResolver
{
    private SyncModel syncModel;
    private ModelTypeManager typeManager;

    /**
     * Leaves the context and type manager null, so both setters must be called before
     * findMatchingServices.
     */
    public AbstractReferenceResolver()
    {
    }

    /**
     * Routes through the public setters, so a subclass that overrides them also sees values set by
     * this constructor.
     */
    public AbstractReferenceResolver(SyncModel syncModel, ModelTypeManager typeManager)
    {
        this.setReferenceContext(syncModel);
        this.setTypeManager(typeManager);
    }

    public ReferenceResolver setReferenceContext(SyncModel syncModel)
    {
        this.syncModel = syncModel;
        
        return this;
    }

    /**
     * The context used to perform reference resolution.
     */
    public SyncModel getReferenceContext()
    {
        return this.syncModel;
    }

    public ReferenceResolver setTypeManager(ModelTypeManager typeManager)
    {
        this.typeManager = typeManager;
        
        return this;
    }
    
    public ModelTypeManager getTypeManager()
    {
        return this.typeManager;
    }
    
    public abstract MatchResults<Service> findMatchingServices(Reference ref) throws InternalFailureException, RepositoryException, ConnectionException;
    
    /**
     * Splits the path with StringUtil.getFirstPart on the '/' separator.
     */
    protected static String getContainingCompositeName(String fullPath)
    {
        return StringUtil.getFirstPart(fullPath, '/');
    }
}
