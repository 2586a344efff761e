package com.bea.sync.repmodel.rep;

import com.bea.sync.exception.ConnectionException;

/**
 * Read access to the repository.
 */
public interface RepositoryReadInterface extends RepositoryEntityReadInterface {
	
    /**
     * Retrieves the RepositoryConfiguration for this repository.
     *
     * @return A RepositoryConfiguration object, possibly null.
     * @throws RepositoryException if an unknown error occured communicating with the repository.
     * @throws ConnectionException if a communication error occurred while connecting to the repository.
     */
    RepositoryConfiguration getRepositoryConfiguration()
        throws RepositoryException, ConnectionException;

}
