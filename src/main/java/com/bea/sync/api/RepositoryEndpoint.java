package com.bea.sync.api;

import com.bea.sync.exception.ConnectionException;
import com.bea.sync.repmodel.query.Query;
import com.bea.sync.repmodel.rep.RepositoryException;
import com.bea.sync.repmodel.rep.RepositoryQueryInterface;
import com.bea.sync.repmodel.rep.RepositoryReadInterface;
import com.bea.sync.repmodel.rep.RepositoryTypes;
import com.bea.sync.repmodel.rep.RepositoryUsageInterface;
import com.bea.sync.submit.Submit;

/**
 * Repository endpoints serve a special purpose distinct from that of normal
 * endpoints.  As such we define a special endpoint to accommodate this.
 *
 * If you need to, feel free to cast to an instance of this interface in order to provide it with the connect 
 * details required to interact with your repository.
 *
 *
 */
public interface RepositoryEndpoint extends ProductEndpoint, Submit, Query {

	//Connection related:
	
	public void connectToRepository()
			throws RepositoryException, ConnectionException;

	/**
	 * DefaultEndpointRegistry.createEndpoint returns repository endpoints without the class loader
	 * wrapper it puts around other product endpoints, so these methods are called on the
	 * implementation directly.
	 */
	public boolean isConnectedToRepository();

	/**
	 * Disconnecting declares only RepositoryException, while connecting may also raise
	 * ConnectionException.
	 */
	public void disconnectFromRepository()
			throws RepositoryException;

	public RepositoryTypes getRepositoryTypes()
			throws RepositoryException, ConnectionException;
	
	public RepositoryReadInterface getRepositoryReadInterface()
            throws RepositoryException;
	
	public RepositoryQueryInterface getRepositoryQueryInterface()
            throws RepositoryException;
	
	public RepositoryUsageInterface getRepositoryUsageInterface()
            throws RepositoryException;
	
}
