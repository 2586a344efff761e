package com.bea.sync.repmodel.query;

import com.bea.sync.exception.ConnectionException;
import com.bea.sync.repmodel.entity.AssetEntity;
import com.bea.sync.repmodel.rep.RepositoryException;

/**
 * Contract for looking up assets by a QueryCriteria tree; QueryCriteriaBuilder builds the criteria
 * passed here.
 */
public interface Query 
{
  /**
   * Queries without asking for details; the two-argument overload lets the caller also fetch
   * detail information.
   */
  public AssetEntity[] queryAssets(QueryCriteria cr) 
     throws RepositoryException, ConnectionException;

  /**
   * Query Assets using supplied criteria and optionally
   * return additional details information for the
   * queried assets.
   * @param criteria
   * @param includeDetails if set to true, additionally
   * details information is retrieved from the backing store.
   * @return array of matched AssetEntity objects
   * @throws RepositoryException
   */
  public AssetEntity[] queryAssets(QueryCriteria criteria, 
                                   boolean includeDetails)
  throws RepositoryException, ConnectionException;

}
