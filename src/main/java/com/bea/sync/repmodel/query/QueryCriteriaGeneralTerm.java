package com.bea.sync.repmodel.query;

import com.bea.sync.common.util.ResourceUtil;
import com.bea.sync.repmodel.query.impl.QueryCriteriaTermImpl;

/**
 * <p>QueryCriteriaGeneralTerm defines criteria that queries asset by searching for term
 * in the repository. Assets that are returned as a result of this query will match
 * the supplied term.</p>
 * 
 */
public interface QueryCriteriaGeneralTerm extends QueryCriteriaTerm 
{

  /**
   * QueryCriteriaGeneralTerm Factory 
   */
	final static class Factory 
	{
    private final static ResourceUtil MSGS = 
              new ResourceUtil(QueryCriteriaGeneralTerm.class);
	  
		private Factory() {}
		
		/**
		 * Builds a free-text search term.
		 */
		public static QueryCriteriaTerm newInstance(String value)
		{
			// Only null is rejected here. Every general term uses LIKE on the fixed name
			// "general", so callers cannot pick the operator.
			if (value == null)
			{
				throw new IllegalArgumentException(MSGS.getString("arg.general.null"));
			}
      return new QueryCriteriaTermImpl("general", Operator.LIKE, value,QueryCriteriaGeneralTerm.class.getName());
		}
	}
}
