package com.bea.sync.model.proc;

import com.bea.sync.common.report.StatusReport;
import com.bea.sync.model.SyncModel;
import com.bea.sync.model.nav.SyncEntityIdentityMatcher;
import com.bea.sync.model.nav.SyncModelChanges;
import com.bea.sync.model.nav.SyncNavigationStrategy;
import com.bea.sync.model.nav.TwoSyncModelProcessor;
import com.bea.sync.model.types.ModelTypeManager;

/**
 * Class provides comparison between one SyncModel and a different SyncModel.
 * Results are identified as either being entity level or XML relationship
 * level changes and stored in a StatusReport document and SyncModelChanges
 * object, respectively.
 */
public class SyncModelComparer {
    /**
     * Each comparer owns one processor whose results are replaced by every compare call.
     */
    TwoSyncModelProcessor modelProcessor = TwoSyncModelProcessor.Factory.newInstance();
    
    /**
     * Constructor for the compare processor.
     * @param modelTypeMgr
     */
    public SyncModelComparer( ModelTypeManager modelTypeMgr ) {
        this.modelProcessor.setModelTypeManager( modelTypeMgr );
        // Must stay a SyncCompareProcessor, because both result getters cast the node processor to
        // it.
        this.modelProcessor.setNodeProcessor( new SyncCompareProcessor(this.modelProcessor) );
        // The identity matcher decides which node pairs count as existing, and which nodes count
        // as added or removed.
        this.modelProcessor.setIdentityMatcher( new SyncEntityIdentityMatcher() );
        this.modelProcessor.setStrategy( SyncNavigationStrategy.Factory.newInstance() );
    }

    /**
     * Constructor for the processor where the starting models are known.
     * @param modelTypeMgr model type manager
     * @param currentModel starting current model (i.e. model to be stored)
     * @param previousModel starting previous model (i.e. last stored model)
     */
    public SyncModelComparer( ModelTypeManager modelTypeMgr, SyncModel currentModel, SyncModel previousModel ) {
        // Models set here are replaced by the arguments of each compare call.
        this( modelTypeMgr );
        this.modelProcessor.setCurrentModel( currentModel );
        this.modelProcessor.setPreviousModel( previousModel );
    }
    
    /**
     * Returns the calculated differences for the two models at the entity level.
     * @return StatusReport document with entity level differences
     */
    public StatusReport getEntityLevelChanges() {
        // Null before the first compare, since the report is created when processing starts.
        return ((SyncCompareProcessor)this.modelProcessor.getNodeProcessor()).getEntityLevelChanges();
    }
    
    /**
     * Returns the calculated differences for the two models at the XML
     * relationship level (i.e. which entities have been added, removed or
     * references to them have changed.
     * @return SyncModelChanges object  
     */
    public SyncModelChanges getModelLevelChanges() {
        return ((SyncCompareProcessor)this.modelProcessor.getNodeProcessor()).getModelLevelChanges();
    }

    /**
     * Compares the current model to the previous model and returns a status
     * report.
     * @param currentModel current model (i.e. model to be stored)
     * @param previousModel previous model (i.e. last stored model)
     * @return StatusReport document containing comparison output
     * @throws Exception on error
     */
    public StatusReport compare( SyncModel currentModel, SyncModel previousModel ) throws Exception {
        // Keeps the processor's models in step with the nodes it is about to traverse.
        this.modelProcessor.setCurrentModel( currentModel );
        this.modelProcessor.setPreviousModel( previousModel );
        modelProcessor.processGraph( currentModel, previousModel );
        // Only the entity-level report is returned; the model-level changes of this same run come
        // from getModelLevelChanges.
        return getEntityLevelChanges();
    }
    
}
