package com.bea.sync.repmodel.query;

import com.bea.sync.repmodel.entity.AssetEntity;
import com.bea.sync.repmodel.entity.RelationshipEntity;
import com.bea.sync.repmodel.entity.RelationshipTypeEntity;
import com.bea.sync.repmodel.query.impl.QueryCriteriaRelationshipTermImpl;

/**
 *<p> QueryCriteriaRelationshipTerm defines a term to resolving relationships 
 * queries. EG: Find all assets with outbound relationship rel_uses from asset Foo.</p>
 * 
 */
public interface QueryCriteriaRelationshipTerm extends QueryCriteria {

	/**
	 * @return Returns the sourceAsset.
	 */
	AssetEntity getSourceAsset();
	
	/**
	 * @return Returns the name.
	 */
	String getRelationshipName();
	
	/**
	 * @return Returns the direction that should be used in resolving the relationship
	 */
	public String getRelationshipDirection();
	
	/**
	 * QueryCriteriaRelationshipTerm Factory
	 */
	static final class Factory {

		/*
		 * No public contructor
		 */
		private Factory() { }
		
		/**
		 * @param sourceAsset the source of the relationship.
		 * @param relationship the name of the relationship.
		 * @param direction which side of the relationship the query should start with (source or target)
     * @return QueryCriteria comprised of the supplied criteria
		 */
		public static QueryCriteriaRelationshipTerm newInstance(AssetEntity sourceAsset, 
				String relationship, String direction)
		{
      // The direction is taken as free text and is not checked against
      // RelationshipEntity.Direction. For the typed overload to treat it alike, pass the Direction
      // constant name.
      return new QueryCriteriaRelationshipTermImpl(sourceAsset, relationship, direction);
		}
		
		/**
		 * @param sourceAsset the source of the relationship.
		 * @param relationship the type of the relationship.
		 * @param direction which side of the relationship the query should start with (source or target)
		 */
		public static QueryCriteriaRelationshipTerm newInstance(AssetEntity sourceAsset, 
				RelationshipTypeEntity relationship, RelationshipEntity.Direction direction)
		{
      // Both typed arguments are reduced to strings, so the term keeps only the type name and
      // direction.name(). A null relationship type or direction throws NullPointerException here.
      return new QueryCriteriaRelationshipTermImpl(sourceAsset, relationship.getName(), direction.name());
		}

	}
}
