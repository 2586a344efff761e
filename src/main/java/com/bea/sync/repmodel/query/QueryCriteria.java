package com.bea.sync.repmodel.query;

import com.bea.sync.exception.InternalFailureException;

import org.jdom.Document;

/**
 * <p>QueryCriteria defines criteria that are used for querying assets in the Repository (could
 * be a workspace or system store).</p>
 * 
 * <p>For convenience, QueryCriteriaBuilder is provided to help buid a QueryCriteria object.</p>
 *
 */
public interface QueryCriteria 
{
  /**
   * Returns an XML Document representation of this query 
   * criteria that is conformant to query criteria schem
   * 
   * @return an XML Document that complies with query criteria
   *  schema.
   * @throws InternalFailureException
   */
  public Document toXML () throws InternalFailureException;
  
}
