/*
 * Declares the contract for building one Composite from a Reference, after a SyncModel context and
 * a ModelTypeManager are set; Follow picks which link directions to walk, and Scope picks whether
 * the model and/or repository links are consulted.
 */
package com.bea.sync.model.merge;

import com.bea.sync.exception.ConnectionException;
import com.bea.sync.exception.InternalFailureException;
import com.bea.sync.model.SyncModel;
import com.bea.sync.model.types.ModelTypeManager;
import com.bea.sync.repmodel.rep.RepositoryException;

import org.osoa.xmlns.sca.x10.Composite;
import org.osoa.xmlns.sca.x10.Reference;

public interface CompositeMerger {
    void setReferenceContext(SyncModel syncModel);

    void setTypeManager(ModelTypeManager typeManager);

    Composite mergeRelatedComposites(Reference reference,
                                     Follow follow,
                                     Scope scope)
            throws RepositoryException, ConnectionException, InternalFailureException;
}
