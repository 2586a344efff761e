/*
 * Records, for each sync entity passed to associateSyncToAsset, the asset entity built for it,
 * keyed by object identity. Components are also indexed by their WireEndpoint name, as are
 * services and references whose parent is a Composite or Component. This lets
 * getWireEndpointFromSyncModel resolve wire ends by name. A list keeps the asset entities in call
 * order, and clearAllMaps empties all three together.
 */
package com.bea.sync.model.repmodel.conv.graph;

import com.bea.sync.model.WireEndpoint;
import com.bea.sync.model.repmodel.conv.SyncAssetCorrelation;
import com.bea.sync.repmodel.entity.AssetEntity;
import com.bea.sync.repmodel.util.RepEntityPrinter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.osoa.xmlns.sca.x10.Component;
import org.osoa.xmlns.sca.x10.Composite;
import org.osoa.xmlns.sca.x10.Reference;
import org.osoa.xmlns.sca.x10.Service;

/**
 * Maintain the Sync Model to SoftwareAsset mapping. Sync entities are keyed
 * by identity, since the XmlObject types generated from the sync schema do
 * not provide a unique key with which to do the mapping.
 */
class EntityMap implements SyncAssetCorrelation {
  /**
   * Logs under SyncToAssetProcessor's category.
   */
  private final Logger log = Logger.getLogger(SyncToAssetProcessor.class);

  /**
   * An IdentityHashMap, so two distinct but equal XmlObjects stay separate keys.
   */
  private final Map<Object, AssetEntity> syncEntityToAssetMap =
    new IdentityHashMap<Object, AssetEntity>();
  private final Map<String, AssetEntity> syncNameToAssetMap =
    new HashMap<String, AssetEntity>();
  private final List<AssetEntity> assetEntities =
    new ArrayList<AssetEntity>();

  public EntityMap() {
  }

  public void clearAllMaps() {
    this.clearAssetEntityMaps();
  }

  public void clearAssetEntityMaps() {
    this.syncEntityToAssetMap.clear();
    this.syncNameToAssetMap.clear();
    this.assetEntities.clear();
  }

  /**
   * A service or reference whose parent is neither a Composite nor a Component gets no name entry,
   * though it is still mapped by identity and listed. A later entity with the same endpoint name
   * replaces the earlier one in the name index.
   */
  @Override
  public void associateSyncToAsset(Object syncEntity,
                                   Object parentSyncEntity,
                                   AssetEntity assetEntity) {
    this.syncEntityToAssetMap.put(syncEntity, assetEntity);
    WireEndpoint endpoint = null;
    if (syncEntity instanceof Component) {
      endpoint = new WireEndpoint((Component) syncEntity);
    } else if (syncEntity instanceof Service) {
      if (parentSyncEntity instanceof Composite) {
        endpoint = new WireEndpoint((Composite) parentSyncEntity,
                                    (Service) syncEntity);
      } else if (parentSyncEntity instanceof Component){
        endpoint = new WireEndpoint((Component) parentSyncEntity,
                                    (Service) syncEntity);
      }
    } else if (syncEntity instanceof Reference) {
      if (parentSyncEntity instanceof Composite) {
        endpoint = new WireEndpoint((Composite) parentSyncEntity,
                                    (Reference) syncEntity);
      } else if (parentSyncEntity instanceof Component) {
        endpoint = new WireEndpoint((Component) parentSyncEntity,
                                    (Reference) syncEntity);
      }
    }

    if (endpoint != null) {
      this.syncNameToAssetMap.put(endpoint.getName(), assetEntity);
    }
    // Appended on every call, so re-associating the same sync entity lists its asset twice while
    // the identity map keeps only the latest.
    this.assetEntities.add(assetEntity);
  }

  /**
   * The list of AssetEntities in the order they were processed (by syncEntity).
   */
  @Override
  public List<AssetEntity> getAssetEntities() {
    // Returns the live list, so changes by the caller, or a later clear, show through.
    return this.assetEntities;
  }

  /**
   * The Sync Entities i.e. Composite, Component, Service, Reference,
   * etc. from the Sync Model.
   */
  public Collection<Object> getSyncEntities() {
    // A live key view in no set order; removing a key from it removes that mapping.
    return this.syncEntityToAssetMap.keySet();
  }

  @Override
  public AssetEntity getAssetEntityFromSyncEntity(Object syncEntity) {
    return this.syncEntityToAssetMap.get(syncEntity);
  }

  public AssetEntity getWireEndpointFromSyncModel(String shortName) {
    // Returns null when no endpoint of that name was recorded.
    return this.syncNameToAssetMap.get(shortName);
  }

  public void printAssetEntities() {
    // Walks the list rather than the map, so an asset associated twice prints twice.
    Iterator<AssetEntity> iter = this.assetEntities.iterator();
    while(iter.hasNext()) {
      AssetEntity assetEntity = iter.next();
      // Prints only when debug logging is enabled, including more verbose levels.
      if (this.log.isDebugEnabled()) {
        this.log.debug("Asset entity: ");
        RepEntityPrinter.printAssetEntity(assetEntity);
      }
    }
  }

  public void print() {
    this.printAssetEntities();
  }
}
