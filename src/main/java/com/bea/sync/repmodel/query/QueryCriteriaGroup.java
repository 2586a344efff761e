package com.bea.sync.repmodel.query;

import com.bea.sync.repmodel.query.impl.QueryCriteriaGroupImpl;

import java.util.List;

/**
 * <p>QueryCriteriaGroup is used to group a number of sub-criteria. The result set
 * of this criteria is the result of running the query containing criterias in the
 * sub-criteria group. </p>
 * 
 * <p>Currently only "AND" qualification is supported in grouping a set of sub-criteria</p> 
 * 
 */
public interface QueryCriteriaGroup extends QueryCriteria 
{
	/**
	 * Operator that defines how the sub-criteria are grouped.
	 * Only logical ands are supported.
	 */
  enum Qualifier {
		/** 
		 * AND logical operator - All the criteria must be true 
		 * for the overall expression to be true.
		 */
		AND
	};
	
	/**
	 * @return Returns the sub-criteria qualifier.
	 */
	Qualifier getQualifier();
	
	/**
	 * @return Returns the sub-criteria.
	 */
	List<QueryCriteria> getCriteria();
	
	/**
   * {@link QueryCriteriaGroup} Factory 
	 * @see QueryCriteriaBuilder
	 */
	static final class Factory 
	{
		/* no public constructor */
    private Factory() { }
		
		/**
		 * @param subCriteria the sub-criteria to include.
		 * @param qualifier the criteria qualifier.
     * @return QueryCriteria comprised of the supplied criteria
		 */
		public static QueryCriteriaGroup newInstance(List<QueryCriteria> subCriteria, Qualifier qualifier)
		{
      // Nothing is validated: a null or empty list, or a null qualifier, reaches
      // QueryCriteriaGroupImpl as given. Because AND is the only Qualifier, every sub-criterion
      // must match.
      return new QueryCriteriaGroupImpl(subCriteria, qualifier);
		}
	}
}
