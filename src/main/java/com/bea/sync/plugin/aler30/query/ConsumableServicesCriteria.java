/*
 * Builds a query criteria group for consumable services. The group joins an asset-type term for
 * services with a custom term on the "Promote As" property. The AND qualifier means an asset is
 * selected only when both terms hold.
 */
package com.bea.sync.plugin.aler30.query;

import com.bea.sync.repmodel.query.QueryCriteria;
import com.bea.sync.repmodel.query.QueryCriteriaCustomTerm;
import com.bea.sync.repmodel.query.QueryCriteriaGroup;
import com.bea.sync.repmodel.query.QueryCriteriaTerm;
import com.bea.sync.repmodel.types.RepModelTypes;

import java.util.ArrayList;
import java.util.List;

public interface ConsumableServicesCriteria extends QueryCriteriaGroup {

    public static final class Factory {
        private Factory() {} // prevents instantiation

        public static QueryCriteriaGroup newInstance() {
        	List<QueryCriteria> subCriteria = new ArrayList<QueryCriteria>();
        	subCriteria.add( QueryCriteriaTerm.Factory.newInstance(QueryCriteriaTerm.Key.ASSET_TYPE, QueryCriteriaTerm.Operator.EQ, RepModelTypes.AssetType.SERVICE.getName()) );
        	// The custom term names its field by the "Promote As" property name, because no
        	// built-in key exists for it.
        	subCriteria.add( QueryCriteriaCustomTerm.Factory.newInstance( "Promote As", QueryCriteriaTerm.Operator.LIKE, "" ) );
        	
        	return QueryCriteriaGroup.Factory.newInstance(subCriteria, QueryCriteriaGroup.Qualifier.AND);
        }
    }
}
