/*
 * Turns an AssetGraph into a SyncModel by pairing an AssetGraphTraversal with one
 * AssetToSyncProcessor inside a GraphProcessor. translate hands the graph to both, walks it from
 * its root node and returns the model the processor built. setModelTypeManager must be called
 * first, because the processor asserts that a type manager is set. The processor is created only
 * once, so a reused translator keeps its earlier asset-to-sync associations and cached type maps.
 */
package com.bea.sync.model.repmodel.conv.graph;

import com.bea.sync.common.graph.nav.GraphNavigationStrategy;
import com.bea.sync.common.graph.nav.GraphProcessor;
import com.bea.sync.common.util.ResourceUtil;
import com.bea.sync.exception.InternalFailureException;
import com.bea.sync.model.SyncModel;
import com.bea.sync.model.types.ModelTypeManager;
import com.bea.sync.repmodel.entity.AssetGraph;
import com.bea.sync.repmodel.nav.AssetGraphTraversal;
import com.bea.sync.repmodel.rep.RepositoryTypes;

import org.apache.log4j.Logger;

/** A class that will transform an AssetGraph to a Sync Model. */
public class AssetToSyncTranslator
{
  private static final ResourceUtil MSGS =
    new ResourceUtil(AssetToSyncTranslator.class);
  private final Logger log = Logger.getLogger(AssetToSyncTranslator.class);

  private GraphProcessor navigator;
  private AssetToSyncProcessor nodeProcessor;

  private GraphNavigationStrategy navigationStrategy;

  /**
   * Set up the graph processor with the asset graph traversal strategy and
   * the asset to sync node processor.
   */
  public AssetToSyncTranslator(RepositoryTypes repositoryTypeMgr)
  {
    this.nodeProcessor = new AssetToSyncProcessor(repositoryTypeMgr);
    this.navigationStrategy = new AssetGraphTraversal();
    this.navigator = GraphProcessor.Factory.newInstance();
    // This is the same processor instance that translate later reads the model from.
    this.navigator.setStrategy(this.navigationStrategy).
      setProcessor(this.nodeProcessor);
  } // AssetToSyncTranslator()


  public void setModelTypeManager(ModelTypeManager typeManager)
  {
    this.nodeProcessor.setModelTypeManager(typeManager);
  } // setModelTypeManager


  public SyncModel translate(AssetGraph assetGraph)
    throws InternalFailureException
  {
    navigator.setGraph(assetGraph);
    nodeProcessor.setAssetGraph(assetGraph);

    try {
      navigator.processGraph(assetGraph.getRootNode());
      return this.nodeProcessor.getSyncModel();
    } catch (Exception e) {
      String msg = MSGS.getString("asset_to_sync.translate.error");
      log.error(msg, e);
      // Any failure during the walk, checked or unchecked, is logged and rethrown as
      // InternalFailureException with the original as its cause.
      throw new InternalFailureException(msg, e);
    } // try
  } // AssetToSyncTranslator#translate(AssetGraph)

} // class AssetToSyncTranslator
