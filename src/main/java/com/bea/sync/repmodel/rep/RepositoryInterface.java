package com.bea.sync.repmodel.rep;

import com.bea.sync.exception.ConnectionException;

/**
 * A connection to a repository.
 * <p>
 * Implementations should be thread-safe and support connecting and disconnecting multiple
 * times. All implementors must override Object.toString() to return a user-friendly string.
 */
public interface RepositoryInterface {
    /**
     * Connect to the repository using the supplied configuration.
     * <p>
     * This method is thread safe, ensuring that only one caller can be running inside the connection logic
     * at a time.
     *
     * @param repositoryConfiguration The configuration of the repository
     */
    void connect(RepositoryConfiguration repositoryConfiguration)
        throws RepositoryException, ConnectionException;

    /**
     * Disconnect from the repository.
     * <p>
     * Returns quietly even if the repository is not currently connected or configured.
     * <p>
     * If an exception is thrown, it is because the repository failed to disconnect cleanly.
     * When this happens, the repository is assumed to be disconnected and callers can 
     * take further actions.
     *
     * @see #isConnected()
     */
    void disconnect() throws RepositoryException;

    /**
     * Determine the status of the connection to the repository.
     *
     * @return true if the connection to the repository is available; false if it is not.
     */
    boolean isConnected();
    
    /**
     * Accessor for the type manager for the repository
     */
    RepositoryTypes getTypeManager() throws RepositoryException, ConnectionException;
    
    /**
     * Accessor for the read interface of the repository
     */
    RepositoryReadInterface getReadInterface() throws RepositoryException;
    
    /**
     * Accessor for the query interface of the repository
     */
    RepositoryQueryInterface getQueryInterface() throws RepositoryException; 
    
    /**
     * Accessor for the project/asset usage interface
     */
    RepositoryUsageInterface getUsageInterface() throws RepositoryException;
    
    /**
     * Accessor for repository "Model/Artifact" interface.
     *
     * @return model interface.
     */
    RepositoryModelInterface getModelInterface() throws RepositoryException;
    
    /** 
     * Accessor for the edit interface of the repository
     */
    RepositoryEntityEditInterface getEntityEditInterface() throws RepositoryException;
    
    /**
     * Accessor for the read interface of the repository
     */
    RepositoryEntityReadInterface getEntityReadInterface() throws RepositoryException;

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
