package com.bea.sync.plugin.aler30.merge;

import com.bea.sync.api.RepositoryEndpoint;
import com.bea.sync.common.util.Pair;
import com.bea.sync.common.util.ResourceUtil;
import com.bea.sync.common.util.StringUtil;
import com.bea.sync.exception.ConnectionException;
import com.bea.sync.model.SyncModel;
import com.bea.sync.model.merge.AbstractCompositeMerger;
import com.bea.sync.model.merge.CompositeMerger;
import com.bea.sync.model.merge.Follow;
import com.bea.sync.model.merge.Scope;
import com.bea.sync.model.types.ModelTypeManager;
import com.bea.sync.repmodel.entity.AssetEntity;
import com.bea.sync.repmodel.entity.RelationshipEntity;
import com.bea.sync.repmodel.entity.RelationshipTypeEntity;
import com.bea.sync.repmodel.query.QueryCriteria;
import com.bea.sync.repmodel.query.QueryCriteriaTerm;
import com.bea.sync.repmodel.rep.RepositoryException;
import com.bea.sync.repmodel.rep.RepositoryQueryInterface;
import com.bea.sync.repmodel.rep.RepositoryReadInterface;
import com.bea.sync.repmodel.rep.RepositoryTypes;
import com.bea.sync.repmodel.types.RepModelTypes;
import com.bea.xmlns.sync.x30.AquaLogicExtension;
import com.bea.xmlns.sync.x30.AssetInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.XmlObject;
import org.osoa.xmlns.sca.x10.Composite;
import org.osoa.xmlns.sca.x10.Reference;

/**
 * Implements composite merging for a repository.
 *
 * This class implements the CompositeMerger interface by querying for
 * composite assets and returning a Composite with the followed
 * composites merged.
 *
 * Does not write back to the repository the merged relationships or the
 * merged composite.
 */
public class ALERMerger extends AbstractCompositeMerger implements
  CompositeMerger {
  private static final String MERGED_COMPOSITE_NAME = "MergedComposite";
  private static final ResourceUtil MSGS = new ResourceUtil(ALERMerger.class);

  private RepositoryQueryInterface queryInterface;
  private RepositoryReadInterface readInterface;
  private RepositoryTypes repositoryTypes;

  /**
   * The null check runs after super(), so the base class is built even when the endpoint is
   * rejected. All three repository interfaces are fetched once and reused for every merge.
   */
  public ALERMerger(final RepositoryEndpoint repositoryEndpoint,
    final SyncModel syncModel, final ModelTypeManager typeManager)
    throws RepositoryException, ConnectionException {
    super(syncModel, typeManager);
    if (repositoryEndpoint == null) {
      throw new IllegalArgumentException(MSGS.getString(
        "args.rependpoint.null", new Object[0]));
    }
    this.readInterface = repositoryEndpoint.getRepositoryReadInterface();
    this.queryInterface = repositoryEndpoint.getRepositoryQueryInterface();
    this.repositoryTypes = repositoryEndpoint.getRepositoryTypes();
  }

  /**
   * When the scope includes the model, every composite in the reference context with an asset name seeds the
   * traversal and ref is ignored. Otherwise only ref's asset seeds it, and only if its extension
   * carries an asset name. With no seed the result is a composite with no components.
   */
  @Override
  public Composite mergeRelatedComposites(final Reference ref,
    final Follow followLinks, final Scope scope) throws RepositoryException,
    ConnectionException {

    // queue we use for graph traversal
    final List<AssetEntity> queue = new ArrayList<AssetEntity>();
    // using map of name to entity so we can build merged domain model
    final Map<String, AssetEntity> seen = new HashMap<String, AssetEntity>();
    // set of endpoint pairs used to stitch up the merged domain model
    final Set<Pair<Endpoint, Endpoint>> relationships = new HashSet<Pair<Endpoint, Endpoint>>();

    // add the initial set of composites to merge
    if (scope.includeModel()) {
      addModelComposites(queue, seen, followLinks);
    } else if (ref != null) {
      final String assetName = getAssetName(ref);
      if (assetName != null) {
        final AssetEntity composite = loadAsset(assetName);
        queue.add(composite);
      }
    }

    // iterate over the queue, traversing the graph and finding related
    // composites
    while (!queue.isEmpty()) {
      // Taking the last element makes removal constant-time on an ArrayList and the traversal
      // depth-first. The merged result does not depend on this order.
      final AssetEntity currentComposite = queue.remove(queue.size() - 1);

      process(currentComposite, queue, seen, relationships, followLinks);
    }

    // create the domain model of the merged composites
    final Composite merged = buildMergedComposite(seen, relationships);

    return merged;
  }

  /**
   * Returns null when the object has no extension or the extension has no asset info.
   */
  private String getAssetName(final XmlObject obj) {
    final AquaLogicExtension ext = SyncModel.Extension.getExtension(obj);
    if (ext != null) {
      final AssetInfo assetInfo = ext.getAssetInfo();
      if (assetInfo != null) {
        return assetInfo.getName();
      }
    }
    return null;
  }

  /**
   * Returns the AssetEntity with the given name.
   *
   * Throws a RepositoryException when the asset is not found or more than one
   * asset is found.
   */
  private AssetEntity loadAsset(final String assetName)
    throws RepositoryException, ConnectionException {
    final QueryCriteria nameCrit = QueryCriteriaTerm.Factory.newInstance(
      QueryCriteriaTerm.Key.NAME, QueryCriteriaTerm.Operator.EQ, assetName);
    final AssetEntity[] assets = queryInterface.queryAssets(nameCrit);
    switch (assets.length) {
    case 0:
      throw new RepositoryException(MSGS.getString("merge.asset_not_found",
        new Object[] { assetName }));
    case 1:
      return assets[0];
    }
    throw new RepositoryException(MSGS.getString(
      "merge.too_many_assets_found", new Object[] { assetName }));
  }

  /**
   * Process an input composite. Finds related composites and adds them to the
   * seen and queue collections.
   */
  private void process(final AssetEntity currentComposite,
    final List<AssetEntity> queue, final Map<String, AssetEntity> seen,
    final Set<Pair<Endpoint, Endpoint>> relationships, final Follow followLinks)
    throws ConnectionException, RepositoryException {
    // Keyed by asset name, so a composite reached more than once is stored once. A later put under
    // the same name replaces the earlier entity.
    seen.put(currentComposite.getName(), currentComposite);

    if (followLinks.followDown()) {
      final Set<Pair<AssetEntity, AssetEntity>> downLinks = followReferences(currentComposite);
      processLinks(downLinks, true, currentComposite, queue, seen,
        relationships);
    }
    if (followLinks.followUp()) {
      final Set<Pair<AssetEntity, AssetEntity>> upLinks = followServices(currentComposite);
      processLinks(upLinks, false, currentComposite, queue, seen, relationships);
    }

  }

  private void processLinks(final Set<Pair<AssetEntity, AssetEntity>> links,
    final boolean linkFromRef, final AssetEntity currentComposite,
    final List<AssetEntity> queue, final Map<String, AssetEntity> seen,
    final Set<Pair<Endpoint, Endpoint>> relationships)
    throws RepositoryException, ConnectionException {

    for (final Pair<AssetEntity, AssetEntity> link : links) {

      final AssetEntity refEntity = link.getA();
      final AssetEntity svcEntity = link.getB();

      AssetEntity targetParentComposite = null;

      if (linkFromRef) {
        targetParentComposite = getServiceComposite(svcEntity);
      } else {
        targetParentComposite = getReferenceComposite(refEntity);
      }

      // A composite already processed or already waiting is not queued again. This keeps cyclic
      // links from looping forever. Both checks rely on AssetEntity equality.
      if (targetParentComposite != null
        && !seen.containsValue(targetParentComposite)
        && !queue.contains(targetParentComposite)) {
        queue.add(targetParentComposite);
      }

      // record a relationship between the two endpoints
      Endpoint srcEp = null;
      Endpoint tgtEp = null;
      // The source endpoint is always on the current composite. Going down, the current reference
      // points to the target's service. Going up, the current service points to the target's
      // reference.
      if (linkFromRef) {
        srcEp = new Endpoint(currentComposite, refEntity, false);
        tgtEp = new Endpoint(targetParentComposite, svcEntity, true);
      } else {
        srcEp = new Endpoint(currentComposite, svcEntity, true);
        tgtEp = new Endpoint(targetParentComposite, refEntity, false);
      }
      relationships.add(new Pair<Endpoint, Endpoint>(srcEp, tgtEp));
    }
  }

  private Set<Pair<AssetEntity, AssetEntity>> followReferences(
    final AssetEntity currentComposite) {
    return null;
  }

  private Set<Pair<AssetEntity, AssetEntity>> followServices(
    final AssetEntity currentComposite) {
    return null;
  }

  /**
   * Returns the source of the first exposes-service relationship pointing at the asset; any
   * further ones are ignored. Returns null when there is none.
   */
  private AssetEntity getServiceComposite(final AssetEntity serviceAsset)
    throws RepositoryException, ConnectionException {
    final RelationshipTypeEntity relType = getExposesServiceRelationshipType();
    final RelationshipEntity[] rList = readInterface.getRelationships(
      serviceAsset, relType, RelationshipEntity.Direction.TO_SOURCE);

    if (rList.length > 0) {
      return rList[0].getSource();
    }
    return null;
  }

  /**
   * Same rule as getServiceComposite, using the exposes-reference relationship type.
   */
  private AssetEntity getReferenceComposite(final AssetEntity referenceAsset)
    throws RepositoryException, ConnectionException {
    final RelationshipTypeEntity relType = getExposesReferenceRelationshipType();
    final RelationshipEntity[] rList = readInterface.getRelationships(
      referenceAsset, relType, RelationshipEntity.Direction.TO_SOURCE);

    if (rList.length > 0) {
      return rList[0].getSource();
    }
    return null;
  }

  private RelationshipTypeEntity getExposesServiceRelationshipType()
    throws RepositoryException, ConnectionException {
    final String typeName = RepModelTypes.RelationshipType.EXPOSE_SERVICE.getName();
    return getRelationshipType(typeName);
  }

  private RelationshipTypeEntity getExposesReferenceRelationshipType()
    throws RepositoryException, ConnectionException {
    final String typeName = RepModelTypes.RelationshipType.EXPOSE_REFERENCE.getName();
    return getRelationshipType(typeName);
  }

  private RelationshipTypeEntity getRelationshipType(final String typeName)
    throws RepositoryException, ConnectionException {
    final RelationshipTypeEntity type = repositoryTypes
      .getRelationshipType(typeName);
    // Checked only when assertions are enabled; otherwise a missing type is returned as null.
    assert type != null : "Could not find relationship type with name "
      + typeName;
    return type;
  }

  /**
   * Builds the result in a throwaway model, with one component per entry in compositeMap, that is,
   * one per distinct asset name.
   */
  private Composite buildMergedComposite(
    final Map<String, AssetEntity> compositeMap,
    final Set<Pair<Endpoint, Endpoint>> relationships) {
    final SyncModel tempModel = SyncModel.Factory.newInstance();
    final Composite composite = tempModel
      .addNewComposite(MERGED_COMPOSITE_NAME);

    // for each composite added to the map, add a component
    for (final AssetEntity compositeAsset : compositeMap.values()) {
      addDomainComponent(tempModel, composite, compositeAsset);
    }

    return composite;
  }

  private void addDomainComponent(final SyncModel domainModel,
    final Composite domainComposite, final AssetEntity compositeAsset) {
    // The component name is the last '/'-separated part, e.g. "a/b/Orders" gives "Orders". Two
    // assets with the same last part therefore get the same component name.
    final String newComponentName = StringUtil.getLastPart(compositeAsset
      .getName(), '/');
    final QName qName = new QName(compositeAsset.getNamespace(), compositeAsset
      .getSyncEntity().getName());
    final String[] compositeSvcNames = null;
    final String[] compositeRefNames = null;

    domainModel.addNewComponentFromComposite(domainComposite,
      newComponentName, qName, compositeSvcNames, compositeRefNames);
  }

  /**
   * Every composite in the reference context that carries an asset name is loaded by it. Any lookup that finds
   * zero or several assets throws and aborts the merge. Seeds are only queued here; process()
   * marks them as seen.
   */
  private void addModelComposites(final List<AssetEntity> queue,
    final Map<String, AssetEntity> seen, final Follow followLinks)
    throws RepositoryException, ConnectionException {
    final SyncModel model = getReferenceContext();
    for (final Composite modelComposite : model.getCompositeArray()) {
      final String assetName = getAssetName(modelComposite);

      if (assetName != null) {
        queue.add(loadAsset(assetName));
      }
    }
  }

  /**
   * One side of a recorded link: the owning composite, the service or reference asset inside it,
   * and which of the two that asset is.
   */
  static class Endpoint {
    AssetEntity composite;
    AssetEntity svcOrRef;
    boolean isService;

    Endpoint(final AssetEntity composite, final AssetEntity svcOrRef,
      final boolean isService) {
      this.composite = composite;
      this.svcOrRef = svcOrRef;
      this.isService = isService;
    }

  }
}
