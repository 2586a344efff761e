package com.bea.sync.example.sim;

import com.bea.sync.api.EndpointRegistry;
import com.bea.sync.api.ProductEndpoint;
import com.bea.sync.api.RepositoryEndpoint;
import com.bea.sync.exception.InternalFailureException;

/**
 * Configuration information for performing synchronization.
 * <p>
 * A SyncSetup is defined by:
 * <ul>
 *  <li> an EndpointRegistry, which has the appropriate repository and product
 *   endpoints registered
 *  <li> a RepositoryEndpoint object that configured to access the desired
 *   underlying repository
 *  <li> a ProductEndpoint object which is configured to access the desired
 *   product. 
 * </ul>
 */
public interface SyncSetup
{


  /**
   * Gets the configured RepositoryEndpoint
   */
  public RepositoryEndpoint getRepositoryEndpoint();

  /**
   * Gets the configured ProductEndpoint
   */
  public ProductEndpoint getProductEndpoint();

  /**
   * Sets up appropriate endpoints.
   */
  public void setup() throws InternalFailureException;

  /**
   * Gets the EndpointRegistry
   */
  public EndpointRegistry getRegistry();

}
