/*
 * Builds one criteria term on entity source info: it matches assets whose source info equals
 * "ALSync" when source models are wanted, and assets whose source info differs from it otherwise.
 */
package com.bea.sync.plugin.aler30.query;

import com.bea.sync.repmodel.query.QueryCriteriaTerm;

public interface AssemblyModelAssetsCriteria extends QueryCriteriaTerm {

    public static final class Factory {
        private Factory() {} // prevents instantiation

        public static QueryCriteriaTerm newInstance(boolean includeSourceModels) {
        	if( includeSourceModels ) {
        		return QueryCriteriaTerm.Factory.newInstance(QueryCriteriaTerm.Key.ENTITY_SOURCE_INFO, QueryCriteriaTerm.Operator.EQ, "ALSync");
        	} else {
        		return QueryCriteriaTerm.Factory.newInstance(QueryCriteriaTerm.Key.ENTITY_SOURCE_INFO, QueryCriteriaTerm.Operator.NEQ, "ALSync");
        	}
        }
    }
}
