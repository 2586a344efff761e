/*
 * Keeps the repository-to-sync mapping built while an asset graph is converted.
 * associateAssetToSync records each asset under both the entity and its numeric ID, so a later
 * lookup such as AssetToSyncProcessor.createWire needs only the ID. A separate table holds wire
 * endpoints as source/target ID pairs with a processed flag. addRelationshipEndpoints sets that
 * flag and the two query methods read it. Nothing is ever removed, so entries build up for the
 * life of the instance.
 */
package com.bea.sync.model.repmodel.conv.graph;

import com.bea.sync.common.util.Pair;
import com.bea.sync.model.SyncModel;
import com.bea.sync.model.repmodel.conv.AssetSyncCorrelation;
import com.bea.sync.repmodel.entity.AssetEntity;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;
import org.apache.xmlbeans.XmlObject;

/**
 * Maintain mappings between various Asset artifacts and their Sync Model
 * counterparts.
 */
class AssetMap implements AssetSyncCorrelation {
  private final Map<Long, AssetEntity> assetIDToAssetMap = new HashMap<Long, AssetEntity>();
  private final Map<AssetEntity, Object> assetToEntityMap = new HashMap<AssetEntity, Object>();
  private final Map<Long, Object> assetIDToEntityMap = new HashMap<Long, Object>();
  // The first Long is the source ID, and the second is the target ID.
  private final Map<Pair<Long,Long>, Boolean> wireRelationships = new HashMap<Pair<Long,Long>, Boolean>();
  /**
   * Uses AssetToSyncProcessor's logger category, so this class's debug output appears under that
   * processor's name.
   */
  private final Logger log = Logger.getLogger(AssetToSyncProcessor.class);


  public AssetMap() {
  }

  /**
   * assetEntity must not be null, since its ID is read. A second association with the same entity
   * or ID replaces the earlier sync entity. Each call logs every mapping held so far.
   */
  public void associateAssetToSync(AssetEntity assetEntity, Object syncEntity) {
    this.assetToEntityMap.put(assetEntity, syncEntity);
    this.assetIDToEntityMap.put(assetEntity.getID(), syncEntity);
    this.assetIDToAssetMap.put(assetEntity.getID(), assetEntity);
    printAssetEntities();
  }

  public Object getSyncEntityFromAssetEntity(AssetEntity assetEntity) {
    return this.assetToEntityMap.get(assetEntity);
  }

  public Object getSyncEntityFromAssetID(long id) {
    return this.assetIDToEntityMap.get(id);
  }

  public AssetEntity getAssetFromID(long id) {
    return this.assetIDToAssetMap.get(id);
  }

  /**
   * Any value that is not the SyncModel is cast to XmlObject, so another value type would throw
   * ClassCastException here. Each asset also needs a type and a sync entity, whose names are
   * logged.
   */
  public void printAssetEntities() {
    Iterator<AssetEntity> iter = this.assetToEntityMap.keySet().iterator();
    while(iter.hasNext()) {
      AssetEntity assetEntity = iter.next();
      log.debug("Asset entity: " + assetEntity.getName() + "(" +
                assetEntity.getType().getName() + ")");
      log.debug("  Sync entity: ");
      Object syncEntity = this.assetToEntityMap.get(assetEntity);
      if (syncEntity instanceof SyncModel) {
        log.debug("SyncModel");
      } else {
        log.debug(SyncModel.getFullName((XmlObject)syncEntity));
      }
      log.debug("(" + assetEntity.getSyncEntity().getTypeName() + ")");
    }
  }

  /**
   * Record an encountered wire, keyed by the pair of its source and target
   * IDs, together with whether it has been processed.
   *
   * @param sourceID the source of the wire relationship
   * @param targetID the target of the wire relationship
   * @param processed boolean indicating if the wire has been processed
   */
  public void addRelationshipEndpoints(long sourceID, long targetID, boolean processed) {
    // Lookups build fresh Pair keys, so matching relies on Pair comparing by its two IDs.
    Pair<Long, Long> pair = new Pair<Long, Long>(sourceID, targetID);
    // Re-adding a pair overwrites its flag: adding (3, 7, false) then (3, 7, true) leaves one
    // processed wire.
    this.wireRelationships.put(pair, processed);
    log.debug("    + ADDED WIRE PAIR (" + ((processed) ? "processed" : "unprocessed") +
              "); There are " + this.wireRelationships.size() + " wires encountered.");
  }

  public boolean processedRelationshipEndpoint(long sourceID, long targetID) {
    Pair<Long, Long> pair = new Pair<Long, Long>(sourceID, targetID);

    if (this.wireRelationships.containsKey(pair)) {
      boolean processed = this.wireRelationships.get(pair);
      if (processed)
        log.debug("    > WIRE PAIR " + sourceID + "-" + targetID + " already processed.");
      else
        log.debug("    > WIRE PAIR " + sourceID + "-" + targetID + " NOT already processed.");

      return processed;
    } else {
      log.debug("    > WIRE PAIR " + sourceID + "-" + targetID + " not encountered yet.");

      // An unknown pair reads the same as an unprocessed one; only
      // getUnprocessedRelationshipEndpoints tells them apart.
      return false;
    }
  }

  /**
   * Returns a new set on each call, empty when no recorded wire is unprocessed, so changing it
   * leaves the table untouched.
   */
  public Set<Pair<Long, Long>> getUnprocessedRelationshipEndpoints() {
    Set<Pair<Long, Long>> pairs = new HashSet<Pair<Long, Long>>();

    for (Map.Entry<Pair<Long,Long>, Boolean> entry : this.wireRelationships.entrySet()) {
      boolean processed = entry.getValue();
      if (!processed) {
        Pair<Long, Long> pair = entry.getKey();
        pairs.add(pair);
      }
    }

    return pairs;
  }

}
