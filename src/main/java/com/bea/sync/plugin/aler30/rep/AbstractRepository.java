package com.bea.sync.plugin.aler30.rep;

import com.bea.sync.common.util.ResourceUtil;
import com.bea.sync.exception.ConnectionException;
import com.bea.sync.repmodel.rep.RepositoryException;
import com.renrevik.registry.openapi.base.ImportExportException;
import com.renrevik.registry.openapi.base.OpenAPIException;
import com.renrevik.registry.openapi.entity.AuthToken;
import com.renrevik.registry.openapi.service.v300.RenrevikRegistry;

import java.rmi.RemoteException;

import org.apache.log4j.Logger;

 /**
  * This abstract class serves as a utility layer between the sync concrete classes
  * and the aler openapi.  
 */
public abstract class AbstractRepository {

	// The messages class used to provide localizable messages
	private static final ResourceUtil MSGS 
		= new ResourceUtil(AbstractRepository.class);
	
	// The service provider for aler
	private RepositoryServiceProvider serviceProvider;

	/**
	 *  Creates a new <code>AbstractRepository</code>.
	 * 
	 * @param serviceProvider the service provider
	 */
	public AbstractRepository(RepositoryServiceProvider serviceProvider) {
		// A null provider is rejected here, so every getter below can dereference it without a
		// check.
		argCheck(serviceProvider, "RepositoryServiceProvider");

		this.serviceProvider = serviceProvider;
	}
	
	/**
	 * Returns the logger used for logging
	 * 
	 * @return the logger used for logging
	 */
	protected abstract Logger getLogger();

	/**
	 * Gets the repository service provider for the current connection.
	 * 
	 * @return the repository service provider for the current connection
	 */
	protected RepositoryServiceProvider getRepositoryServiceProvider() {
		return this.serviceProvider;
	}

	/**
	 * Gets the repository service for the current connection.
	 * 
	 * @return the repository service for the current connection
	 */
	protected RenrevikRegistry getRepositoryService() {
		// Nothing is cached in this class; each call asks the provider again.
		return this.serviceProvider.getRepositoryService();
	}

	/**
	 * Gets the auth token for the current connection.
	 * 
	 * @return the auth token for the current connection
	 */
	protected AuthToken getAuthToken() {
		return this.serviceProvider.getAuthToken();
	}
	
	/**
	 * Generates the appropriate <code>RepositoryException</code> or <code>ConnectionException</code>
	 * based on the wrapped exception.  If the exception indicates a connection failure, a 
	 * <code>ConnectionException</code> is generated.  Otherwise, a <code>RepositoryException</code>
	 * is generated and populated with the OpenAPI exception error code and error message.
	 * 
	 * @param e the OpenAPI exception
	 * @param msg the provided message to describe the context in which the exception occurred
	 * @throws RepositoryException the repository exception
	 * @throws ConnectionException the connection exception
	 */
	protected void throwRepositoryException(OpenAPIException e, String msg) 
		throws RepositoryException, ConnectionException {
		// All three overloads delegate to the provider, so the choice between ConnectionException
		// and RepositoryException is made in one place.
		this.serviceProvider.throwRepositoryException(e, msg);
	}

	/**
	 * Generates the appropriate <code>RepositoryException</code> or <code>ConnectionException</code>
	 * based on the wrapped exception.  If the exception indicates a connection failure, a 
	 * <code>ConnectionException</code> is generated.  Otherwise, a <code>RepositoryException</code>
	 * is generated and populated with the import/export exception error code and error message.
	 * 
	 * @param e the import/export exception
	 * @param msg the provided message to describe the context in which the exception occurred
	 * @throws RepositoryException the repository exception
	 * @throws ConnectionException the connection exception
	 */
	protected void throwRepositoryException(ImportExportException e, String msg) 
		throws RepositoryException, ConnectionException {
		this.serviceProvider.throwRepositoryException(e, msg);
	}

	/**
	 * Generates the appropriate <code>RepositoryException</code> or <code>ConnectionException</code>
	 * based on the wrapped exception.  If the exception indicates a connection failure, a 
	 * <code>ConnectionException</code> is generated.  Otherwise, a <code>RepositoryException</code>
	 * is generated and populated with the remote exception error code and error message.
	 * 
	 * @param e the remote exception
	 * @param msg the provided message to describe the context in which the exception occurred
	 * @throws RepositoryException the repository exception
	 * @throws ConnectionException the connection exception
	 */
	protected void throwRepositoryException(RemoteException e, String msg) 
		throws RepositoryException, ConnectionException {
		this.serviceProvider.throwRepositoryException(e, msg);
	}

	/**
	 * Checks if the argument is <code>null</code> and throws an exception if it is <code>null</code>.
	 * 
	 * @param arg the argument to check
	 * @param argClassName the argument type
	 */
	protected void argCheck(Object arg, String argClassName) {
		// Throws IllegalArgumentException rather than NullPointerException, with the localized
		// message built from the given type name.
		if (arg == null) {
			String msg = MSGS.getString("args.instance.null", 
					new Object[] { argClassName });
			throw new IllegalArgumentException(msg);
		}
	}
}
