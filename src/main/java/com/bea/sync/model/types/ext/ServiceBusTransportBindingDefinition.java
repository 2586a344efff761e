/*
 * Maps the Service Bus transport binding sync type to repository assets that hold its data as
 * custom string properties rather than stored XML. newSyncEntity reads those properties into a new
 * ServiceBusTransportBinding and updateAssetEntity writes them back. Both branch on the inbound
 * flag: inbound bindings carry the SSL setting, outbound ones the service account and timeout.
 * Comparison builds on the base binding comparison and records differences in the StatusReport,
 * while matching queries assets by type and scores each one by URI.
 */
package com.bea.sync.model.types.ext;

import com.bea.sync.common.report.StatusReport;
import com.bea.sync.common.validation.ClassTypeComparator;
import com.bea.sync.common.validation.PropertyComparator;
import com.bea.sync.model.SyncModel;
import com.bea.sync.model.types.BaseBindingDefinition;
import com.bea.sync.repmodel.entity.AssetEntity;
import com.bea.sync.repmodel.query.QueryCriteria;
import com.bea.sync.repmodel.query.QueryCriteriaTerm;
import com.bea.xmlns.sync.x30.ServiceBusTransportBinding;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.XmlObject;

public class ServiceBusTransportBindingDefinition extends BaseBindingDefinition {

  /**
   * Used as the query value in getMatchingQueryCriteria and checked against the asset's type name
   * in matchSyncEntityToAssetEntity.
   */
  public static final String ASSETTYPE_NAME = "Binding: SB Transport";

  /**
   * Custom property keys shared by the reading and writing methods.
   */
  public static final String URI = "uri";
  public static final String NAME = "name";
  public static final String INBOUND = "inbound";
  public static final String DISPATCH_POLICY = "Dispatch Policy";
  public static final String USE_SSL = "Use SSL";
  public static final String SERVICE_ACCOUNT = "Service Account";
  public static final String TIMEOUT = "Timeout";

  /**
   * One shared QName instance is returned by every getQName call.
   */
  private static final QName SB_TRANSPORT_BINDING_QNAME = new QName("http://www.bea.com/xmlns/sync/3.0","binding.sbtransport");

  /**
   * Returns base java type of modeled entities
   */
  public Class getSyncType() {
    return ServiceBusTransportBinding.class;
  }

    /**
   * Returns namespace qname of overall type
   */
  public QName getQName() {
    return SB_TRANSPORT_BINDING_QNAME;
  }

  /**
   * Return the name of the asset type as in the repository
   */
  public String getAssetTypeName() {
    return ASSETTYPE_NAME;
  }

  /**
   * Create a sync entity from an asset entity
   */
  public XmlObject newSyncEntity(SyncModel syncModel, Object parentEntity, AssetEntity asset) {
    // create a new object
    ServiceBusTransportBinding binding = ServiceBusTransportBinding.Factory.newInstance();

    // get custom properties in memory
    String uri = (String) asset.getCustomProperty(URI);
    String name = (String) asset.getCustomProperty(NAME);
    // parseBoolean gives false for null or any text other than "true" (ignoring case), so an asset
    // with no inbound property is read as outbound.
    boolean inbound = Boolean.parseBoolean((String) asset.getCustomProperty(INBOUND));
    String dispatchPolicy = (String) asset.getCustomProperty(DISPATCH_POLICY);

    // Only non-null values are set, so missing properties leave the bean element unset.
    if (uri != null) binding.setUri(uri);
    if (name != null) binding.setName(name);
    binding.setInbound(inbound);
    if (dispatchPolicy != null) binding.setDispatchPolicy(dispatchPolicy);

    if (inbound) {
      String useSSL = (String) asset.getCustomProperty(USE_SSL);
      if (useSSL != null) binding.setUseSSL(Boolean.parseBoolean(useSSL));
    }
    else {
      String serviceAccount = (String) asset.getCustomProperty(SERVICE_ACCOUNT);
      String timeoutStr = (String) asset.getCustomProperty(TIMEOUT);
      if (serviceAccount != null) binding.setServiceAccount(serviceAccount);
      // Timeout is kept as decimal text; non-numeric text makes parseLong throw
      // NumberFormatException.
      if(timeoutStr!=null) binding.setTimeout(Long.parseLong(timeoutStr));
    }

    // The base helper links the new binding to its parent entity before it is returned.
    return setParentReference(syncModel, (XmlObject) parentEntity, binding);   }

  /**
   * Compare two xbean sync entities for 'equality'
   * @return true if entities match, false if not
   */
  @Override
  public boolean compareSyncEntities(XmlObject entity1,
          XmlObject entity2,
          StatusReport report) {

       // The base result is ignored; the outcome is read from report.hasErrors() rather than from
       // return values.
       super.compareSyncEntities(entity1, entity2, report);

        // Verify that types are identical
        ClassTypeComparator.compareClassTypes(
                entity1, entity2,
                "ServiceBusTransportBinding",
                report);

        ServiceBusTransportBinding binding1 = (ServiceBusTransportBinding) entity1;
        ServiceBusTransportBinding binding2 = (ServiceBusTransportBinding) entity2;

        // Guard against null parameters
        if (binding1 == null || binding2 == null) {
            // Casting null is allowed, so the null check comes after the casts; with either side
            // null, no binding property is compared.
            return !report.hasErrors();
        }

       // Dispatch policy is compared for both directions.
       chandDispatchPolicy(report, binding1, binding2);

       // A direction mismatch returns false at once, without consulting report.hasErrors().
       if (!checkInboundOutbound(report,binding1,binding2)) return false;

       return !report.hasErrors();
    }

    private void chandDispatchPolicy(StatusReport report, ServiceBusTransportBinding binding1, ServiceBusTransportBinding binding2) {
        // Check additional properties, if found, record differences
        PropertyComparator.compareStringProperty(
                binding1.getDispatchPolicy(), binding2.getDispatchPolicy(),
                "ServiceBusTransportBinding Dispatch Policy ",
                report);

    }

    /**
     * Inbound flags are compared as "true"/"false" strings so the mismatch is reported before the
     * early return below.
     */
    private boolean checkInboundOutbound(StatusReport report, ServiceBusTransportBinding binding1, ServiceBusTransportBinding binding2) {
        // check additional properties
        PropertyComparator.compareStringProperty(
                Boolean.toString(binding1.getInbound()), Boolean.toString(binding2.getInbound()),
                "ServiceBusTransportBinding inbound ",
                report);

        // if the two bindings don't agree on whether they are inbound or not, we'll treat them
        // as different bindings right away.
        if (binding1.getInbound()!=binding2.getInbound()) return false;

        // Only the properties kept for that direction by newSyncEntity and updateAssetEntity are
        // compared.
        if (binding1.getInbound()) {
            PropertyComparator.compareStringProperty(
                    Boolean.toString(binding1.getUseSSL()), Boolean.toString(binding2.getUseSSL()),
                    "ServiceBusTransportBinding Use SSL ",
                    report);

        }
        else {
            PropertyComparator.compareStringProperty(
                    binding1.getServiceAccount(), binding2.getServiceAccount(),
                    "ServiceBusTransportBinding Service Account",
                    report);
            // Timeouts are compared as decimal strings, e.g. 30000 against 30000 matches.
            PropertyComparator.compareStringProperty(
                    Long.toString(binding1.getTimeout()), Long.toString(binding2.getTimeout()),
                    "ServiceBusTransportBinding Timeout ",
                    report);
        }
        return true;
    }

  // save any custom properties that should go to asset type for this sync type
  @Override
  public void updateAssetEntity(XmlObject syncEntity, AssetEntity assetEntity) {
    // handle properties not represented in sync entity
    ServiceBusTransportBinding binding = (ServiceBusTransportBinding) syncEntity;
    // The four common values are written even when null.
    String uri = binding.getUri();
    String name = binding.getName();
    boolean inbound = binding.getInbound();
    String dispatchPolicy = binding.getDispatchPolicy();

    assetEntity.addCustomProperty(URI, uri);
    assetEntity.addCustomProperty(NAME, name);
    assetEntity.addCustomProperty(INBOUND, Boolean.toString(inbound));
    assetEntity.addCustomProperty(DISPATCH_POLICY, dispatchPolicy);

    if (inbound) {
      // Mirrors newSyncEntity: inbound writes Use SSL; outbound writes the service account only if
      // non-null, and the timeout always.
      assetEntity.addCustomProperty(USE_SSL, Boolean.toString(binding.getUseSSL()));
    }
    else {
      String serviceAccount = binding.getServiceAccount();
      long timeout = binding.getTimeout();
      if (serviceAccount != null) assetEntity.addCustomProperty(SERVICE_ACCOUNT, serviceAccount);
      assetEntity.addCustomProperty(TIMEOUT, Long.toString(timeout));
    }
  }

  @Override
  public QueryCriteria getMatchingQueryCriteria(XmlObject syncEntity) {
    // Selects every asset of this type; the binding's content plays no part here and is scored
    // later in matchSyncEntityToAssetEntity.
    return QueryCriteriaTerm.Factory.newInstance(QueryCriteriaTerm.Key.ASSET_TYPE, QueryCriteriaTerm.Operator.EQ,
            ASSETTYPE_NAME);
  }

  @Override
  public int matchSyncEntityToAssetEntity(XmlObject syncEntity, AssetEntity assetEntity) {
    // Returns 0 for a bean of another type, a null asset, or an asset of another type.
    if (syncEntity instanceof ServiceBusTransportBinding && assetEntity!=null && assetEntity.getType().getName().equals(getAssetTypeName())) {
      ServiceBusTransportBinding binding = (ServiceBusTransportBinding) syncEntity;
      String uri1 = binding.getUri();
      String uri2 = (String) assetEntity.getCustomProperty("URI");

      // calculate a match value based on the comparison of the objects.
      int uriMatchValue = compareURIs(uri1, uri2);

      // The score rests on the URI alone.
      return uriMatchValue;
    }

    return 0;
}

    /**
     * Case-sensitive exact equality scores 100; any difference, or null on either side, scores 0,
     * with no partial scores.
     */
    private int compareURIs(String uriString1, String uriString2) {
      if ((uriString1 != null) && (uriString2 != null)) { // avoid NPEs
        if (uriString1.equals(uriString2)) {
          return 100;
        }
      }
      return 0;
    }

}
