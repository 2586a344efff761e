/*
 * Turns a slash-separated custom data element path into a sync-store path and wraps it, with the
 * operator and value, in a QueryCriteriaTermImpl tagged as a custom term. Unlike categorization
 * terms, the operator is passed through without a check.
 */
package com.bea.sync.repmodel.query;

import com.bea.sync.common.util.ResourceUtil;
import com.bea.sync.common.util.StringUtil;
import com.bea.sync.common.util.XmlUtil;
import com.bea.sync.repmodel.query.impl.QueryCriteriaTermImpl;

import java.util.List;

/**
 * <p>QueryCriteriaCustomTerm defines criteria that are based on qualifying Asset custom data
 * stored in the Synchronization store.
 */
public interface QueryCriteriaCustomTerm extends QueryCriteriaTerm 
{
  
  /**
   * <p>Factory to create a QueryCriteriaCustomTerm object </p>
   */
	static final class Factory 
	{
	  private final static String PATH_SEPARATOR = "/";
	  private final static ResourceUtil MSGS = 
	      new ResourceUtil(QueryCriteriaCustomTerm.class);
	  
      private Factory() {}
      public static QueryCriteriaTerm newInstance(String customDataElement, 
          Operator optr, String customDataValue)
      {
        if (StringUtil.isEmpty(customDataElement) ) 
        { 
          throw new IllegalArgumentException(MSGS.getString("args.elementname.null")); 
        }
        
        List<String> tokens = StringUtil.split(customDataElement, PATH_SEPARATOR);
        // Only the first segment is converted to an XML element name and lowercased; later
        // segments are appended unchanged. For example, Foo/Bar yields the prefix, then the
        // lowercased converted form of Foo, then /Bar.
        String pKey = XmlUtil.toXMLElementName(tokens.get(0)).toLowerCase();
        String xpath = QueryCriteriaTerm.INTERNAL_SYNC_STORE_PREFIX + pKey;
        
        if (tokens.size() > 1)
        {
          for (int i=1; i<tokens.size(); i++)
          {
            xpath += PATH_SEPARATOR + tokens.get(i);
          }
        }
        
        return new QueryCriteriaTermImpl(xpath, optr, customDataValue, 
            QueryCriteriaCustomTerm.class.getName());
      }
	}	
}
