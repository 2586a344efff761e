package com.bea.sync.submit;

import com.bea.sync.repmodel.rep.RepositoryStateException;

/**
 * Wraps a {@link RepositoryStateException} and copies its model info.
 */
public class SubmitException extends RepositoryStateException {

    private static final long serialVersionUID = 4596020315366828195L;

    /**
     * Constructs a new submission exception based on a repository state exception and the model information.
     * 
     * @param repoStateException A repository state exception.
     */
    public SubmitException(final RepositoryStateException repoStateException) {
        // Only the message and error code go through the super constructor. The four model fields
        // are copied by setters, and a null argument throws NullPointerException here.
        super(repoStateException.getMessage(), repoStateException.getErrorCode());
        setModelName(repoStateException.getModelName());
        setModelNamespace(repoStateException.getModelNamespace());
        setModelUUID(repoStateException.getModelUUID());
        setModelVersion(repoStateException.getModelVersion());
    }
}
