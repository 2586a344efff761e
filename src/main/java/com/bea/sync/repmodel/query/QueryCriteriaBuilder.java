package com.bea.sync.repmodel.query;

import com.bea.sync.repmodel.entity.AssetEntity;
import com.bea.sync.repmodel.entity.AssetTypeEntity;
import com.bea.sync.repmodel.entity.CategorizationTypeEntity;
import com.bea.sync.repmodel.entity.ProjectEntity;
import com.bea.sync.repmodel.entity.RelationshipEntity;
import com.bea.sync.repmodel.entity.RelationshipTypeEntity;
import com.bea.sync.repmodel.entity.UserEntity;

import java.util.List;

/**
 * <p>QueryCriteriaBuilder is a helper class used in creating QueryCriteria obects.
 * </p>
 * 
 *
 */
public class QueryCriteriaBuilder
{
  /**
   * Create criteria based cateogrization types.
   * For example, If you want to list all assets that are categorized
   * with ResourceTypeCategory that matches a certain pattern, this criteria 
   * can be used.
   * 
   * @param catType The Categoriztion type to be used to compose the criteria term
   * @param qualifier Comparison operator
   * @param value The value representing the projected operand of the term
   * 
   * @return QueryCriteria comprised of the supplied criteria
   */
  public static QueryCriteria createCategorizationCriteria(CategorizationTypeEntity catType, 
                                 QueryCriteriaTerm.Operator qualifier,
                                 String value)
  {
    // A null catType throws NullPointerException here, before the factory is reached. The factory
    // accepts only EQ or NEQ and throws IllegalArgumentException for any other operator.
    return QueryCriteriaCategorizationTerm.Factory.newInstance(catType.getName(), qualifier, value);
  }
  
  
  /**
   * Create criteria based on an indexed element name, operator, and value
   * 
   * @param xmlElementName
   * @param optr - comparison operator
   * @param value
   * @return QueryCriteria comprised of the supplied criteria
   */
  public static QueryCriteria createIndexedFieldCriteria(String xmlElementName, 
                                   QueryCriteriaTerm.Operator optr, String value)
  {
    // The first path segment is lower-cased and the remaining "/" segments are kept as given.
    // Build names accordingly, since case only matters after the first "/". An empty or null name
    // throws IllegalArgumentException.
    return QueryCriteriaCustomTerm.Factory.newInstance(xmlElementName, optr, value);
  }
  
  
  /**
   * <p>Creates QueryCriteria object thats treated as 
   * general query, i.e. a text based query over the repository.
   * @param value Search phrase for query
   * @return QueryCriteria object
   */
  public static QueryCriteria createGeneralSearchCriteria(String value)
  {
    // A null value throws IllegalArgumentException. The result is always a LIKE term, so there is
    // no operator to choose.
    return QueryCriteriaGeneralTerm.Factory.newInstance(value);
  }
  
	  
  /**
   * Create criteria group comprised of sub criterias.
   * eg. term1 AND term2 AND term3
   * 
   * @param subCriteria List containing sub criteria terms/groups that will be used to compose a complex criteria object
   * @param qualifier The operator used in evaluating the sub criteria terms in the set
   * @return QueryCriteria comprised of the supplied criteria
   */
  public static QueryCriteriaGroup createCriteriaGroup(List<QueryCriteria> subCriteria,
                           QueryCriteriaGroup.Qualifier qualifier)
  {
    // No checks happen here: the list and qualifier reach QueryCriteriaGroupImpl exactly as
    // passed. AND is the only Qualifier that exists.
    return QueryCriteriaGroup.Factory.newInstance (subCriteria, qualifier);
  }
  
  
  /*
   * The following are simple Factory methods provided to build basic criteria
   */
  
     /**
      * Encapsulates a term where the relationship can be navigated from the asset on
      * an inbound or outbound basis.
      * @param sourceAsset The asset from whcih the navigation should originate
      * @param relationship Relationship to be used as the join condition 
      * @param direction which side of the relationship the query should start with (source or target)
    * @return QueryCriteria comprised of the supplied criteria
      */
    public static QueryCriteria  
      createRelationshipCriteria(AssetEntity sourceAsset, 
                                 String relationship, 
                                 String direction)
    {
      // The relationship name and direction text are passed on unchanged and unchecked.
      return QueryCriteriaRelationshipTerm.Factory.newInstance(sourceAsset, relationship, direction);
    }
    
    /**
     * Encapsulates a term where the relationship can be navigated from the asset on
     * an inbound or outbound basis.
     * @param sourceAsset The asset from whcih the navigation should originate
     * @param relationship Relationship to be used as the join condition 
     * @param direction which side of the relationship the query should start with (source or target)
   * @return QueryCriteria comprised of the supplied criteria
     */
    public static QueryCriteria  
      createRelationshipCriteria(AssetEntity sourceAsset, 
                                 RelationshipTypeEntity relationship, 
                                 RelationshipEntity.Direction direction)
    {
      // This is the same as calling the string overload with relationship.getName() and
      // direction.name(). A null type or direction throws NullPointerException in the factory.
      return QueryCriteriaRelationshipTerm.Factory.newInstance(sourceAsset, relationship, direction);
    }
            
    /**
     * Creates a term that contains a criteria of the asset was created by the 
     * supplied User. 
     * @param createdbyUser supplied user entity
     * @param optr - comparison operator
     * @return QueryCriteria comprised of the supplied criteria
     */
    public static QueryCriteria 
    createCreatedByCriteria(UserEntity createdbyUser, QueryCriteriaTerm.Operator optr)
    {
        // Only the username is stored, and a null user throws NullPointerException.
        // getSupportedOperators lists only EQ for CREATED_BY, but optr is not checked against it
        // here.
        return QueryCriteriaTerm.Factory.newInstance(QueryCriteriaTerm.Key.CREATED_BY,
                                                     optr, createdbyUser.getUsername());
    }
    
    
    /**
     * Creates a term that contains a criteria of the asset was submitted by the 
     * supplied User.
     *
     * @param submittedByUser supplied user entity
     * @param optr - comparison operator
     * @return QueryCriteria comprised of the supplied criteria
     */
    public static QueryCriteria 
    createSubmittedByCriteria(UserEntity submittedByUser, QueryCriteriaTerm.Operator optr)
    {
        // Only the username is stored, and a null user throws NullPointerException.
        // getSupportedOperators lists only EQ for SUBMITTED_BY, but optr is not checked against it
        // here.
        return QueryCriteriaTerm.Factory.newInstance(QueryCriteriaTerm.Key.SUBMITTED_BY,
                                                     optr, submittedByUser.getUsername());
    }
    
    /**
     * Create criteria based on an asset type entity
     *
     * @param assetType asset type to be queries for
     * @param optr - comparison operator
     * @return QueryCriteria comprised of the supplied criteria
     */
    public static QueryCriteria createCriteria(AssetTypeEntity assetType, QueryCriteriaTerm.Operator optr)
    {
      return QueryCriteriaTerm.Factory.newInstance(assetType, optr);
    }
    
    /**
     * Create criteria based on a project 
     * @param project the project entity that this asset should belong to
     * @param optr - comparison operator
     * @return QueryCriteria comprised of the supplied criteria
     */
    public static QueryCriteria createCriteria(ProjectEntity project, QueryCriteriaTerm.Operator optr)
    {
      return QueryCriteriaTerm.Factory.newInstance(project, optr);
    }
    
    /**
     * Create criteria based on a registration status
     * @param registrationStatus registration status that the asset is compared to 
     * @return QueryCriteria comprised of the supplied criteria
     */
    public static QueryCriteria createCriteria(QueryCriteriaTerm.RegistrationStatus registrationStatus)
    {
      // There is no operator parameter, so the factory alone decides how the status is compared.
      return QueryCriteriaTerm.Factory.newInstance(registrationStatus);
    }
    
    /**
     * Create criteria based on a asset active status
     * @param activeStatus active status that the asset is compared to 
     * @return QueryCriteria comprised of the supplied criteria
     */
    public static QueryCriteria createCriteria(QueryCriteriaTerm.ActiveStatus activeStatus)
    {
      // There is no operator parameter, so the factory alone decides how the status is compared.
      return QueryCriteriaTerm.Factory.newInstance(activeStatus);
    }
    
    /**
     * Constructs a criteria term
     * @param key Key
     * @param optr the operator
     * @param value 
     * @return QueryCriteria comprised of the supplied criteria
     */
    public static QueryCriteria createCriteria(QueryCriteriaTerm.Key key, 
                                               QueryCriteriaTerm.Operator optr, 
                                               String value)
    {
      // The key, operator and value are passed through as given. Use getSupportedOperators first
      // if the operator must suit the key.
      return QueryCriteriaTerm.Factory.newInstance(key, optr, value);
    }
    
    /**
     * Returns the operators that make sense for a key, for example to fill a choice list. Each
     * call returns a new array, so callers may change it. A null key, or a key with no case below,
     * gets every Operator. Example: NAME gives EQ, NEQ and LIKE, while ID gives only EQ.
     */
    public static QueryCriteriaTerm.Operator[] getSupportedOperators(QueryCriteriaTerm.Key key)
    {
      // A switch on a null enum throws NullPointerException, so a null key skips the switch and
      // gets the full set.
      if (key != null)
      {
        // There is no default branch. Any key added to the enum and not listed here falls through
        // to all operators, which includes ordering and LIKE.
        switch (key)
       {
         case ID:
           return new QueryCriteriaTerm.Operator[] {QueryCriteriaTerm.Operator.EQ};
         case UUID:
           return new QueryCriteriaTerm.Operator[] {QueryCriteriaTerm.Operator.EQ};
         case NAME:
           return new QueryCriteriaTerm.Operator[] {QueryCriteriaTerm.Operator.EQ, 
                                                    QueryCriteriaTerm.Operator.NEQ, 
                                                    QueryCriteriaTerm.Operator.LIKE};
         case VERSION:
           return new QueryCriteriaTerm.Operator[] {QueryCriteriaTerm.Operator.EQ, 
                                                    QueryCriteriaTerm.Operator.NEQ, 
                                                    QueryCriteriaTerm.Operator.LIKE};
         // Description text allows EQ and LIKE but not NEQ, unlike the other text keys.
         case DESCRIPTION:
           return new QueryCriteriaTerm.Operator[] {QueryCriteriaTerm.Operator.EQ, 
                                                    QueryCriteriaTerm.Operator.LIKE};
         case KEYWORD:
           return new QueryCriteriaTerm.Operator[] {QueryCriteriaTerm.Operator.EQ, 
                                                    QueryCriteriaTerm.Operator.NEQ, 
                                                    QueryCriteriaTerm.Operator.LIKE};
         case PROJECT_NAME:
           return new QueryCriteriaTerm.Operator[] {QueryCriteriaTerm.Operator.EQ, 
                                                    QueryCriteriaTerm.Operator.NEQ, 
                                                    QueryCriteriaTerm.Operator.LIKE};
         // Dates allow equality and ordering, but neither NEQ nor LIKE.
         case CREATED_DATE:
           return new QueryCriteriaTerm.Operator[] {QueryCriteriaTerm.Operator.EQ, 
                                                    QueryCriteriaTerm.Operator.LT, 
                                                    QueryCriteriaTerm.Operator.LTE,
                                                    QueryCriteriaTerm.Operator.GT,
                                                    QueryCriteriaTerm.Operator.GTE};
         case UPDATED_DATE:
           return new QueryCriteriaTerm.Operator[] {QueryCriteriaTerm.Operator.EQ, 
                                                    QueryCriteriaTerm.Operator.LT, 
                                                    QueryCriteriaTerm.Operator.LTE,
                                                    QueryCriteriaTerm.Operator.GT,
                                                    QueryCriteriaTerm.Operator.GTE};
         case ASSET_TYPE:
           return new QueryCriteriaTerm.Operator[] {QueryCriteriaTerm.Operator.EQ};
         // Active status also accepts NEQ and the ordering operators, while REGISTRATION_STATUS
         // accepts only EQ.
         case ACTIVE_STATUS:
           return new QueryCriteriaTerm.Operator[] {QueryCriteriaTerm.Operator.EQ, 
                                                    QueryCriteriaTerm.Operator.NEQ, 
                                                    QueryCriteriaTerm.Operator.LT, 
                                                    QueryCriteriaTerm.Operator.LTE, 
                                                    QueryCriteriaTerm.Operator.GT, 
                                                    QueryCriteriaTerm.Operator.GTE};
         case REGISTRATION_STATUS:
           return new QueryCriteriaTerm.Operator[] {QueryCriteriaTerm.Operator.EQ};
         case CREATED_BY:
           return new QueryCriteriaTerm.Operator[] {QueryCriteriaTerm.Operator.EQ};
         case SUBMITTED_BY:
           return new QueryCriteriaTerm.Operator[] {QueryCriteriaTerm.Operator.EQ};
         case ENTITY_NAMESPACE:
           return new QueryCriteriaTerm.Operator[] {QueryCriteriaTerm.Operator.EQ, 
                                                    QueryCriteriaTerm.Operator.NEQ, 
                                                    QueryCriteriaTerm.Operator.LIKE};
         case ENTITY_MODEL_NAME:
           return new QueryCriteriaTerm.Operator[] {QueryCriteriaTerm.Operator.EQ, 
                                                    QueryCriteriaTerm.Operator.NEQ, 
                                                    QueryCriteriaTerm.Operator.LIKE};
         case ENTITY_FULL_NAME:
           return new QueryCriteriaTerm.Operator[] {QueryCriteriaTerm.Operator.EQ, 
                                                    QueryCriteriaTerm.Operator.NEQ, 
                                                    QueryCriteriaTerm.Operator.LIKE};
         case ENTITY_SHORT_NAME:
           return new QueryCriteriaTerm.Operator[] {QueryCriteriaTerm.Operator.EQ, 
                                                    QueryCriteriaTerm.Operator.NEQ, 
                                                    QueryCriteriaTerm.Operator.LIKE};
         case ENTITY_MODEL_PATH:
           return new QueryCriteriaTerm.Operator[] {QueryCriteriaTerm.Operator.EQ, 
                                                    QueryCriteriaTerm.Operator.NEQ, 
                                                    QueryCriteriaTerm.Operator.LIKE};
         case ENTITY_TYPE:
           return new QueryCriteriaTerm.Operator[] {QueryCriteriaTerm.Operator.EQ, 
                                                    QueryCriteriaTerm.Operator.NEQ, 
                                                    QueryCriteriaTerm.Operator.LIKE};
         case ENTITY_SUPER_TYPE:
           return new QueryCriteriaTerm.Operator[] {QueryCriteriaTerm.Operator.EQ, 
                                                    QueryCriteriaTerm.Operator.NEQ, 
                                                    QueryCriteriaTerm.Operator.LIKE};
         // As with DESCRIPTION, NEQ is left out.
         case ENTITY_DESCRIPTION:
           return new QueryCriteriaTerm.Operator[] {QueryCriteriaTerm.Operator.EQ, 
                                                    QueryCriteriaTerm.Operator.LIKE};
         case ENTITY_PRODUCT_INFO:
           return new QueryCriteriaTerm.Operator[] {QueryCriteriaTerm.Operator.EQ, 
                                                    QueryCriteriaTerm.Operator.NEQ, 
                                                    QueryCriteriaTerm.Operator.LIKE};
         case ENTITY_SOURCE_INFO:
           return new QueryCriteriaTerm.Operator[] {QueryCriteriaTerm.Operator.EQ, 
                                                    QueryCriteriaTerm.Operator.NEQ, 
                                                    QueryCriteriaTerm.Operator.LIKE};
       }
     }
      
      // all default to support all comparison operators
      return QueryCriteriaTerm.Operator.values();
    }
}
