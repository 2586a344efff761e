package com.bea.sync.model.repmodel.conv.graph;

import com.bea.sync.common.graph.GraphNode;
import com.bea.sync.common.graph.nav.GraphNodeProcessor;
import com.bea.sync.common.util.ObjectUtil;
import com.bea.sync.common.util.ResourceUtil;
import com.bea.sync.common.util.StringUtil;
import com.bea.sync.exception.ConnectionException;
import com.bea.sync.model.ProductInfo;
import com.bea.sync.model.SyncModel;
import com.bea.sync.model.repmodel.conv.SyncEntityConverter;
import com.bea.sync.model.types.ModelTypeDefinition;
import com.bea.sync.model.types.ModelTypeManager;
import com.bea.sync.repmodel.entity.AssetEntity;
import com.bea.sync.repmodel.entity.AssetGraph;
import com.bea.sync.repmodel.entity.AssetTypeEntity;
import com.bea.sync.repmodel.entity.EntitySourceData;
import com.bea.sync.repmodel.entity.RelationshipEntity;
import com.bea.sync.repmodel.entity.RelationshipTypeEntity;
import com.bea.sync.repmodel.rep.RepositoryException;
import com.bea.sync.repmodel.rep.RepositoryTypes;
import com.bea.sync.repmodel.types.RepModelTypes;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.apache.xmlbeans.XmlObject;
import org.osoa.xmlns.sca.x10.Component;
import org.osoa.xmlns.sca.x10.ComponentReference;
import org.osoa.xmlns.sca.x10.ComponentService;
import org.osoa.xmlns.sca.x10.Composite;

/**
 * Specific implementation of GraphNodeProcessor to convert from an AssetGraph
 * to a SyncModel.
 */
public class AssetToSyncProcessor
  implements GraphNodeProcessor
{
  private static final ResourceUtil MSGS =
    new ResourceUtil(AssetToSyncProcessor.class);

  private final Logger log = Logger.getLogger(AssetToSyncProcessor.class);

  /** Data necessary to convert from a node to a Sync Model node. */
  private ModelTypeManager modelTypeManager;
  private AssetGraph assetGraph;
  private SyncModel syncModel;

  /**
   * Not cleared by preprocess, so reusing this processor for another graph keeps the earlier
   * associations.
   */
  private final AssetMap assetMap = new AssetMap();

  /**
   * Repository types manager used to look up asset and relationship types.
   */
  private RepositoryTypes repositoryTypeMgr;

  /**
   * Filled lazily once and then cached for the life of this processor.
   */
  private Map<String,AssetTypeEntity> assetTypesMap;
  private Map<String,RelationshipTypeEntity> relTypesMap;


  public AssetToSyncProcessor(RepositoryTypes repositoryTypeMgr) {
    this.repositoryTypeMgr = repositoryTypeMgr;
  } // AssetToSyncProcessor(RepositoryTypes)


  public SyncModel getSyncModel() { return this.syncModel; }

  public void setModelTypeManager(ModelTypeManager modelTypeManager) {
    this.modelTypeManager = modelTypeManager;
  } // setModelTypeManager

  public void setAssetGraph(AssetGraph graph) {
    this.assetGraph = graph;
  } // setAssetGraph


  public void preprocess()
  {
    // Checked only when assertions are enabled. Otherwise a missing manager surfaces later as a
    // NullPointerException in getModelType.
    assert(this.modelTypeManager != null) :
      "Sync model type manager must be defined before processing.";

    this.syncModel = SyncModel.Factory.newInstance();
    // The root must be an AssetEntity. Its name becomes the model's target namespace.
    AssetEntity modelAsset = (AssetEntity) this.assetGraph.getRootNode();
    String modelNamespace = modelAsset.getName();
    this.syncModel.setTargetNamespace(modelNamespace);

    // The asset graph "Model" asset may have a source entity
    EntitySourceData sourceData = modelAsset.getSourceData();
    if (sourceData != null) {
      ProductInfo productInfo =
        new ProductInfo(sourceData.getToolingName(),
                        sourceData.getToolingVersion());
      this.syncModel.setProductInfo(productInfo);
    }
  } // AssetToSyncProcessor#preprocess


  /**
   * Wires need both endpoints already mapped, so they are created only after every node has been
   * processed.
   */
  public void postprocess()
    throws RepositoryException
  {
    /* Once all the nodes have been processed, create the wire relationships
     * on the syncModel.
     */
    createWireRelationships();
  }


  /**
   * Process the node, modifying the syncModel
   */
  public boolean process(GraphNode parent, GraphNode node)
    throws Exception
  {
    // Every graph node must be an AssetEntity. Parent may be null, which processNode tolerates.
    AssetEntity parentEntity = (AssetEntity) parent;
    AssetEntity assetEntity = (AssetEntity) node;
    return processNode(parentEntity, assetEntity);
  }


  private boolean processNode(AssetEntity parent, AssetEntity asset)
  {
    log.debug("    Processing asset " + asset.getName() + "[" +
              asset.getType().getName() + "]" + " with parent " +
              ((parent != null) ? parent.getName() : "(null)"));

    // The model asset maps directly to the sync model itself
    String typeName = asset.getType().getName();
    // Mapping the model asset to the SyncModel itself lets its children find the SyncModel as
    // their parent entity.
    if (RepModelTypes.AssetType.MODEL.getName().equals(typeName)) {
      this.assetMap.associateAssetToSync(asset, this.syncModel);
      return true;
    }

    try {
      ModelTypeDefinition type = getModelType(this.modelTypeManager, asset);
      // The parent must already have been processed, or this is null.
      Object syncEntityParent = assetMap.getSyncEntityFromAssetEntity(parent);

      Map<String,AssetTypeEntity> aTypesMap =
        getAssetTypesMap(this.repositoryTypeMgr);
      Map<String,RelationshipTypeEntity> rTypesMap =
        getRelationshipTypesMap(this.repositoryTypeMgr);

      XmlObject syncEntity =
        SyncEntityConverter.createSyncEntity(this.syncModel,
                                             syncEntityParent,
                                             asset,
                                             this.assetGraph,
                                             type,
                                             aTypesMap,
                                             rTypesMap);
      assetMap.associateAssetToSync(asset, syncEntity);
      return true;
    } catch (Exception e) {
      log.error(MSGS.getString("asset_to_sync.processing.error",
                               asset.getName()), e);
      return false;
    }
  } // AssetToSyncProcessor#processNode


  private ModelTypeDefinition getModelType(ModelTypeManager typesMgr,
                                          AssetEntity assetEntity)
  {
    // A missing type becomes an IllegalArgumentException, which processNode catches.
    ModelTypeDefinition type = typesMgr.findMatchingType(assetEntity);
    if (type == null)
    {
      String entityName = assetEntity.getName();
      String typeName = assetEntity.getType().getName();
      throw new IllegalArgumentException
        (MSGS.getString("asset_to_sync.mtd.undefined", entityName, typeName));
    }

    return type;
  } // AssetToSyncProcessor#getModelType(ModelTypeManager, AssetEntity)


  /**
   * Get the current AssetType map, initializing it if necessary.
   *
   * @param typesMgr the RepositoryTypes used to extract all AssetTypes
   *
   * @returns a Map of String name of an AssetType to the AssetTypeEntity
   *          representation
   */
  private Map<String,AssetTypeEntity> getAssetTypesMap(RepositoryTypes typesMgr)
    throws RepositoryException, ConnectionException
  {
    if (this.assetTypesMap == null) {
      // Assigned before loading; if loading throws, the map is cleared so a later call retries.
      this.assetTypesMap = new HashMap<String,AssetTypeEntity>();

      try {
        if (!typesMgr.isLoaded()) {
          typesMgr.loadAllTypes();
        } // if

        for (AssetTypeEntity type : typesMgr.getAllAssetTypes()) {
          assetTypesMap.put(type.getName(), type);
        } // for
      } catch (RepositoryException | ConnectionException e) {
        String msg = MSGS.getString("asset_to_sync.asset_typemap.load.error");
        log.error(msg, e);
        this.assetTypesMap = null;
        throw e;
      } // try
    } // if

    return this.assetTypesMap;
  } // AssetToSyncProcessor#getAssetTypesMap(RepositoryTypes)


  /**
   * Get the current RelationshipType map, initializing it if necessary.
   *
   * @param typesMgr the RepositoryTypes used to extract all RelationshipTypes
   *
   * @returns a Map of String name of an RelationshipType to the
   *          RelationshipTypeEntity representation
   */
  private Map<String,RelationshipTypeEntity> getRelationshipTypesMap(RepositoryTypes typesMgr)
    throws RepositoryException, ConnectionException
  {
    if (this.relTypesMap == null) {
      // As with the asset types, a failed load clears this map so a later call retries.
      this.relTypesMap = new HashMap<String,RelationshipTypeEntity>();

      try {
        if (!typesMgr.isLoaded()) {
          typesMgr.loadAllTypes();
        } // if

        for (RelationshipTypeEntity type : typesMgr.getAllRelationshipTypes()) {
          relTypesMap.put(type.getName(), type);
        } // for
      } catch (RepositoryException | ConnectionException e) {
        String msg = MSGS.getString("asset_to_sync.rel_typemap.load.error");
        log.error(msg, e);
        this.relTypesMap = null;
        throw e;
      } // try
    } // if

    return this.relTypesMap;
  } // AssetToSyncProcessor#getRelationshipTypesMap(RepositoryTypes)


  /**
   * Creates Wire relationships, where the source endpoint is always a
   * ComponentReference and the target endpoint is always a ComponentService
   * when converting from an AssetGraph WIRE relationship to a SyncModel Wire.
   */
  private void createWireRelationships()
    throws RepositoryException
  {
    String wireRelTypeName = RepModelTypes.RelationshipType.WIRE.getName();
    // Looked up by the physical name that the repository type map gives for the logical one.
    RelationshipTypeEntity wireRelType = this.repositoryTypeMgr.getRelationshipType(
      this.repositoryTypeMgr.getRepositoryTypeMap().getRelationshipType(wireRelTypeName));
    Collection<RelationshipEntity> wireRels =
      assetGraph.getRelationships(wireRelType);

    for (RelationshipEntity wireRel : wireRels) {
      AssetEntity source = wireRel.getSource();
      AssetEntity target = wireRel.getTarget();
      createWire(source, target);
    } // for
  } // AssetToSyncProcessor#createWireRelationships()


  private void createWire(AssetEntity sourceEntity, AssetEntity targetEntity)
  {
    // Endpoints are matched by asset ID, not by entity instance.
    Object startObject = assetMap.getSyncEntityFromAssetID(sourceEntity.getID());
    // Without assertions enabled, a null entity passes the cast below unchecked.
    assert(startObject != null) :
      "Did not find sync entity for WIRE relationship source: " + sourceEntity.getName();
    assert(startObject instanceof ComponentReference) :
      "Sync entity source for WIRE named " + sourceEntity.getName() + " should be " +
      "ComponentReference, instead is: " + startObject.getClass().getSimpleName();
    ComponentReference ref = (ComponentReference) startObject;

    Object endObject = assetMap.getSyncEntityFromAssetID(targetEntity.getID());
    assert(endObject != null) :
      "Did not find sync entity for WIRE relationship source: " + targetEntity.getName();
    assert(endObject instanceof ComponentService) :
      "Sync entity target for WIRE named " + targetEntity.getName() + " should be " +
      "ComponentService, instead is: " + endObject.getClass().getSimpleName();

    // Skip the wire if one of the reference's "Target" values ends with the
    // service's full name without being exactly that name.
    ComponentService svc = (ComponentService) endObject;
    // The "Target" property must hold a List<String>, each a composite reference's name and its
    // targets, separated by spaces; a name, which holds no '/', never ends with svcName. Example:
    // if svcName is "B/S", a target "A/B/S" skips the wire, while a target "B/S" lets it be created.
    List<String> targets = (List<String>)
      ObjectUtil.unsafeCast(sourceEntity.getCustomProperty("Target"));
    String svcName = SyncModel.getFullName(svc);
    for (String target : StringUtil.split(StringUtil.join(targets, " "), " ")) {
      if (target.endsWith(svcName) && target.length() != svcName.length()) {
        return;
      }
    }

    // The reference's parent must be a Component. The wire is added to the composite enclosing the
    // source component.
    Component srcComponent = (Component) SyncModel.findParent(ref);
    Component tgtComponent = (Component) SyncModel.findParent(svc);
    Composite composite =
      (Composite) SyncModel.findParent(srcComponent);

    this.syncModel.addNewWire(composite, srcComponent, ref,
                              tgtComponent, svc);
  } // AssetToSyncProcessor#createWire(AssetEntity, AssetEntity)
}
