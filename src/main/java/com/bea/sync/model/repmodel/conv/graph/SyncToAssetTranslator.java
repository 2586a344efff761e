/*
 * Ties a SyncModelProcessor to a SyncToAssetNavigationStrategy and a SyncToAssetProcessor, which
 * keep references to each other. Each translate call stores the model and its naming details on
 * them, runs processGraph, and returns the AssetModel built by the node processor. Any failure is
 * logged and rethrown as InternalFailureException.
 */
package com.bea.sync.model.repmodel.conv.graph;

import com.bea.sync.common.util.ResourceUtil;
import com.bea.sync.exception.InternalFailureException;
import com.bea.sync.model.SyncModel;
import com.bea.sync.model.nav.SyncModelProcessor;
import com.bea.sync.model.nav.SyncNodeProcessor;
import com.bea.sync.model.types.ModelTypeManager;
import com.bea.sync.repmodel.entity.AssetModel;
import com.bea.sync.repmodel.rep.RepositoryTypes;

import org.apache.log4j.Logger;

public class SyncToAssetTranslator {
    
    private final static ResourceUtil MSGS = new ResourceUtil(SyncToAssetTranslator.class);
    private final Logger log = Logger.getLogger(SyncToAssetTranslator.class);
    private SyncModelProcessor modelProcessor;
    private SyncToAssetProcessor nodeProcessor;

    public SyncToAssetTranslator(RepositoryTypes repositoryTypeMgr) {
        // The model processor and the node processor refer to each other, so both are built here
        // once and reused by every translate call.
        this.modelProcessor = SyncModelProcessor.Factory.newInstance();
        this.modelProcessor.setStrategy(new SyncToAssetNavigationStrategy());
        this.nodeProcessor = new SyncToAssetProcessor(this.modelProcessor, repositoryTypeMgr);
        this.modelProcessor.setNodeProcessor(this.nodeProcessor);
    }

    public void setModelTypeManager(ModelTypeManager modelTypeManager) {
        // The model processor's ModelTypeManager is what the node processor reads to match entity
        // types and to build its dynamic asset types.
        this.modelProcessor.setModelTypeManager(modelTypeManager);
    }

    public AssetModel translate(String modelNamespace, String modelName, 
                                String modelVersion, SyncModel syncModel)
    throws InternalFailureException {
        // These settings overwrite the fields set by the previous call, so one translator must not
        // run two translations at once.
        this.modelProcessor.setModel(syncModel);
        this.nodeProcessor.setModelNamespace(modelNamespace);
        this.nodeProcessor.setModelName(modelName);
        this.nodeProcessor.setModelVersion(modelVersion);
        this.nodeProcessor.setProductInfo(syncModel.getProductInfo());
        try {
            SyncNodeProcessor nodeProcessor = this.modelProcessor.processGraph(syncModel);        
            // The result is read from the node processor returned by processGraph, cast to
            // SyncToAssetProcessor.
            return ((SyncToAssetProcessor) nodeProcessor).getAssetModel();
        } catch (Exception e) {
            String msg = MSGS.getString("sync_to_asset.translate.error");
            this.log.error(msg, e);
            throw new InternalFailureException(msg, e);
        }
    }
}
