/*
 * Builds categorization criteria terms. The nested factory checks the operator, then wraps the
 * categorization type name, operator and value in a QueryCriteriaTermImpl tagged with this
 * interface's class name.
 */
package com.bea.sync.repmodel.query;

import com.bea.sync.common.util.ResourceUtil;
import com.bea.sync.repmodel.query.impl.QueryCriteriaTermImpl;

/**
 * <p>QueryCriteriaCategorizationTerm defines criteria that are based on qualifying Asset cateogrizer
 *
 */
public interface QueryCriteriaCategorizationTerm extends QueryCriteriaTerm 
{

	final static class Factory 
	{
	  private final static ResourceUtil MSGS = 
	      new ResourceUtil(QueryCriteriaCategorizationTerm.class);

		private Factory() {}
		
		public static QueryCriteriaTerm newInstance(String categorizationTypeName, 
				Operator optr, String value)
		{
			if (optr == null)
			{
				throw new IllegalArgumentException(MSGS.getString("args.operator.null"));
			}
			else if ((optr!=Operator.EQ) && (optr!=Operator.NEQ))
			{
				// Only EQ and NEQ are accepted for categorization terms; LIKE and the range
				// operators are rejected here, before any term is built.
				throw new IllegalArgumentException(MSGS.getString("query.criteria.operator.cat.invalid", optr));
			}
      return new QueryCriteriaTermImpl(categorizationTypeName, optr, value,
                                       QueryCriteriaCategorizationTerm.class.getName());
		}
	}
}
