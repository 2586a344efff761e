package com.bea.sync.model.reference;

import com.bea.sync.exception.ConnectionException;
import com.bea.sync.exception.InternalFailureException;
import com.bea.sync.model.SyncModel;
import com.bea.sync.model.types.ModelTypeManager;
import com.bea.sync.repmodel.rep.RepositoryException;

import org.osoa.xmlns.sca.x10.Reference;
import org.osoa.xmlns.sca.x10.Service;

/**
 * Reference resolvers are responsible for matching a SCA <code>Reference</code>
 * instance with one or several <code>Service</code> instances.
 */
public interface ReferenceResolver
{
    /**
     * Specifies the model instance that will be used as a context for matching 
     * services.
     * 
     * @param syncModel  The context model.
     * @return  Returns this instance.
     */
    public ReferenceResolver setReferenceContext(SyncModel syncModel);

    /**
     * Specifies the type manager associated with this resolver instance.
     * 
     * @param typeManager  A non-null type manager instance.
     * @return  Returns this instance.
     */
    public ReferenceResolver setTypeManager(ModelTypeManager typeManager);
    
    /**
     * A resolution mechanism resolves a Reference instance by attempting to match
     * it with Services.
     *
     * @param ref  The reference to resolve.
     * @return  The matching services with their confidence levels.
     * @throws RepositoryException
     * @throws ConnectionException
     */
    public MatchResults<Service> findMatchingServices(Reference ref)
        throws RepositoryException, ConnectionException, InternalFailureException;
}
