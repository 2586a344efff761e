/*
 * Converts a JPD binding between its XMLBeans form (JPDBinding) and a repository asset that holds
 * the same fields as named custom properties. It also compares two bindings and scores how well an
 * asset matches a binding. newSyncEntity builds a binding from an asset's properties and copies
 * only those that are set. updateAssetEntity writes a binding's fields back under the same keys,
 * and each of the two then passes both objects to an inherited helper for the properties it
 * handles. compareSyncEntities records field differences in a StatusReport, and
 * matchSyncEntityToAssetEntity scores a candidate asset by exact uri equality through compareURIs.
 */
package com.bea.sync.model.types.ext;

import com.bea.sync.common.report.StatusReport;
import com.bea.sync.common.util.ObjectUtil;
import com.bea.sync.common.validation.ClassTypeComparator;
import com.bea.sync.common.validation.PropertyComparator;
import com.bea.sync.common.validation.URIComparator;
import com.bea.sync.model.SyncModel;
import com.bea.sync.model.types.BaseBindingDefinition;
import com.bea.sync.repmodel.entity.AssetEntity;
import com.bea.sync.repmodel.query.QueryCriteria;
import com.bea.sync.repmodel.query.QueryCriteriaTerm;
import com.bea.xmlns.sync.x30.JPDBinding;

import java.util.List;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.XmlObject;

public class JPDBindingDefinition extends BaseBindingDefinition

{

    /**
     * Asset type name returned by getAssetTypeName and used as the value that the query from
     * getMatchingQueryCriteria filters on.
     */
    public static final String ASSETTYPE_NAME = "Binding: JPD";

    /**
     * Custom property keys that newSyncEntity reads and updateAssetEntity writes, so renaming a
     * key changes the stored property for both directions at once.
     */
    public static final String WSDL_ELEMENT = "wsdlElement";

    public static final String WSDL_LOCATIONS = "wsdlLocations";

    public static final String EJB_SERVICE_ACCOUNT = "ejbServiceAccount";

    public static final String JPD_SERVICE_ACCOUNT = "jpdServiceAccount";

    public static final String DISPATCH_POLICY = "dispatchpolicy";

    public static final String SUPPORTS_TRANSACTIONS = "supportsTransactions";

    public static final String URI = "uri";

    public static final String NAME = "name";

    /**
     * Qualified name of the binding element in the sync 3.0 namespace, returned by getQName.
     */
    private final static QName JPD_BINDING_QNAME =
            new QName("http://www.bea.com/xmlns/sync/3.0", "binding.jpd");

    /**
     * XMLBeans class of the entities handled here; newSyncEntity creates instances of it, and the
     * other methods cast their XmlObject arguments to it.
     */
    public Class getSyncType()
    {
        return JPDBinding.class;
    }


    /**
     * Used for mapping the Model object to an AssetType.
     *
     * @return The QName.
     */
    public QName getQName()
    {
        return JPD_BINDING_QNAME;
    }

    public String getAssetTypeName()
    {
        return ASSETTYPE_NAME;
    }

    /**
     * Builds a new JPDBinding from the asset's custom properties. Each property is copied only
     * when present, so an absent one leaves its element unset rather than empty. The wsdl location
     * list is also skipped when it is empty. The value returned is whatever setParentReference
     * gives back for the model, the parent and the new binding.
     */
    public XmlObject newSyncEntity(SyncModel syncModel, Object parentEntity, AssetEntity asset)
    {
        JPDBinding binding = JPDBinding.Factory.newInstance();

        String uri = (String)asset.getCustomProperty("uri");
        String name = (String)asset.getCustomProperty(JPDBindingDefinition.NAME);
        String wsdlElement = (String)asset.getCustomProperty(JPDBindingDefinition.WSDL_ELEMENT);
        // The stored value is cast unchecked to a list of strings, the form updateAssetEntity
        // stores it in.
        List<String> wsdlLocations = (List<String>)asset.getCustomProperty(JPDBindingDefinition.WSDL_LOCATIONS);
        String ejbServiceAccount = (String)asset.getCustomProperty(JPDBindingDefinition.EJB_SERVICE_ACCOUNT);
        String jpdServiceAccount = (String)asset.getCustomProperty(JPDBindingDefinition.JPD_SERVICE_ACCOUNT);
        String dispatchPolicy = (String)asset.getCustomProperty(JPDBindingDefinition.DISPATCH_POLICY);
        String supportsTxs = (String)asset.getCustomProperty(JPDBindingDefinition.SUPPORTS_TRANSACTIONS);

        if (wsdlElement != null)
        {
            binding.setWsdlElement(wsdlElement);
        }

        if (wsdlLocations != null && wsdlLocations.size() > 0)
        {
            binding.setWsdlLocation(wsdlLocations);
        }

        if (ejbServiceAccount != null)
        {
            binding.setEjbServiceAccount(ejbServiceAccount);
        }

        if (jpdServiceAccount != null)
        {
            binding.setJpdServiceAccount(jpdServiceAccount);
        }

        if (dispatchPolicy != null)
        {
            binding.setDispatchPolicy(dispatchPolicy);
        }

        if (supportsTxs != null)
        {
            // parseBoolean yields true only for "true" in any letter case; any other stored text,
            // such as "yes" or "1", becomes false.
            binding.setSupportsTransaction(Boolean.parseBoolean(supportsTxs));
        }

        if(uri != null) {
            binding.setUri(uri);
        }

        if( name != null ) {
            binding.setName(name);
        }

        // The type-specific fields are set first, and then the inherited helper fills in whatever
        // it handles from the asset.
        updateSyncEntityProperties(binding, asset);

        return setParentReference(syncModel, (XmlObject)parentEntity, binding);
    }


    /**
     * Runs the inherited checks and a class-type check, then compares each binding field under a
     * label and sends mismatches to the report. The boolean results of the single checks are not
     * used. The answer is whether the report holds any errors after all checks, so errors already
     * in a report passed in also make it false. The uri and name fields are not compared here.
     */
    @Override
    public boolean compareSyncEntities(XmlObject entity1, XmlObject entity2,
                                       StatusReport report)
    {

        super.compareSyncEntities(entity1, entity2, report);
        ClassTypeComparator.compareClassTypes(entity1, entity2, "JPDBinding", report);
        JPDBinding binding1 = (JPDBinding)entity1;
        JPDBinding binding2 = (JPDBinding)entity2;

        if (binding1 != null && binding2 != null)
        {
            // The transaction flag is compared as text, so false against true is reported like any
            // other string difference.
            PropertyComparator.compareStringProperty(Boolean.toString(binding1.getSupportsTransaction()),
                                                     Boolean.toString(binding2.getSupportsTransaction()), "JPDBinding Supports Transactions ", report);
            PropertyComparator.compareStringProperty(binding1.getWsdlElement(), binding2.getWsdlElement(),
                                                     "JPDBinding wsdlElement ", report);
            // The raw list from getWsdlLocation is cast unchecked to strings for the URI list
            // comparison below.
            List<String> wsdlLocations1 = ObjectUtil.unsafeCast(binding1.getWsdlLocation());
            List<String> wsdlLocations2 = ObjectUtil.unsafeCast(binding2.getWsdlLocation());

            URIComparator.compareNormalizedURILists(wsdlLocations1, wsdlLocations2, "JPDBinding wsdlLocation", report);

            PropertyComparator.compareStringProperty(binding1.getEjbServiceAccount(),
                                                     binding2.getEjbServiceAccount(), "JBDBinding EJB ServiceAccount", report);

            PropertyComparator.compareStringProperty(binding1.getJpdServiceAccount(),
                                                     binding2.getJpdServiceAccount(), "JBDBinding EJB ServiceAccount", report);

            PropertyComparator.compareStringProperty(binding1.getDispatchPolicy(),
                                                     binding2.getDispatchPolicy(), "JPDBinding DispatchPolicy", report);


        }



        return (!report.hasErrors());
    }

    /**
     * Writes the binding's fields into the asset as custom properties, under the keys
     * newSyncEntity reads. Null fields and an empty wsdl location list are skipped, so this method
     * leaves any earlier value under that key in place.
     */
    @Override
    public void updateAssetEntity(XmlObject syncEntity,
                                  AssetEntity assetEntity)
    {
        JPDBinding binding = (JPDBinding)syncEntity;


        String wsdlElement = binding.getWsdlElement();
        List<String> wsdlLocations = ObjectUtil.unsafeCast(binding.getWsdlLocation());
        String ejbServiceAccount = binding.getEjbServiceAccount();
        String jpdServiceAccount = binding.getJpdServiceAccount();
        String dispatchPolicy = binding.getDispatchPolicy();
        boolean supportsTxs = binding.getSupportsTransaction();
        String uri = binding.getUri();
        String name = binding.getName();

        if (wsdlElement != null)
        {
            assetEntity.addCustomProperty(JPDBindingDefinition.WSDL_ELEMENT, wsdlElement);
        }

        if (wsdlLocations != null && wsdlLocations.size() > 0)
        {
            assetEntity.addCustomProperty(JPDBindingDefinition.WSDL_LOCATIONS, wsdlLocations);
        }

        if (ejbServiceAccount != null)
        {
            assetEntity.addCustomProperty(JPDBindingDefinition.EJB_SERVICE_ACCOUNT, ejbServiceAccount);
        }

        if (jpdServiceAccount != null)
        {
            assetEntity.addCustomProperty(JPDBindingDefinition.JPD_SERVICE_ACCOUNT, jpdServiceAccount);
        }

        if (dispatchPolicy != null)
        {
            assetEntity.addCustomProperty(JPDBindingDefinition.DISPATCH_POLICY, dispatchPolicy);
        }

        // Unlike the other fields, the transaction flag is written on every call, as "true" or
        // "false".
        assetEntity.addCustomProperty(JPDBindingDefinition.SUPPORTS_TRANSACTIONS, Boolean.toString(supportsTxs));

        if (uri != null) {
            assetEntity.addCustomProperty(JPDBindingDefinition.URI, uri);
        }

        if( name != null ) {
           assetEntity.addCustomProperty(JPDBindingDefinition.NAME, name);
        }

        // The inherited helper runs last, after the type-specific properties are in place.
        updateAssetEntityProperties(binding, assetEntity);

    }

    /**
     * The query ignores the given entity and selects every asset whose type equals ASSETTYPE_NAME.
     */
    @Override
    public QueryCriteria getMatchingQueryCriteria(XmlObject syncEntity)
    {
        return QueryCriteriaTerm.Factory.newInstance(QueryCriteriaTerm.Key.ASSET_TYPE, QueryCriteriaTerm.Operator.EQ,
                                                     ASSETTYPE_NAME);
    }


    /**
     * Determine whether an AssetEntity adheres to the contract specified by this object's XMLType
     *
     * @param syncEntity
     *            The XML entity.
     * @param assetEntity
     *             The asset to be tested.
     * @return An integer representing the quality of the match. 0 means no match, larger values
     *          represent better matches.
     *
     * This method basically looks at the URIs of both to see whether the asset matches
     * the entity
     */
    @Override
    public int matchSyncEntityToAssetEntity(XmlObject syncEntity, AssetEntity assetEntity)
    {

        // Make sure that we are the ultimate target
        if ((syncEntity instanceof JPDBinding) &&
                (assetEntity != null) &&
                (assetEntity.getType().getName().equals
                (getAssetTypeName())))
        {
            // Reached only for a JPDBinding paired with an asset of this type; any other pair
            // scores 0 below.
            JPDBinding jpdBinding = (JPDBinding)syncEntity;

            String uri1 = (String)jpdBinding.getUri();
            String uri2 = (String)assetEntity.getCustomProperty("URI");

            // The score comes from compareURIs alone: 100 for identical strings, 0 otherwise.
            int uriMatchValue = compareURIs(uri1, uri2);
            return uriMatchValue;
        }
        return 0;
    }

    // Attempt to compare URIs we know are pairs in different models.

    private int compareURIs(String uriString1, String uriString2)
    {
        // A missing URI on either side never matches, so it scores 0 instead of reaching equals.
        if( uriString1 == null || uriString2 == null )
        {
            return( 0 );
        }
        if( uriString1.equals(uriString2)) {
            return(100);
        }
        else
        {
            return(0);
        }

    }


}
