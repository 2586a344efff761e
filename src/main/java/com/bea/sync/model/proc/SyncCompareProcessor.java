package com.bea.sync.model.proc;

import com.bea.sync.common.report.ReportItem;
import com.bea.sync.common.report.StatusReport;
import com.bea.sync.common.util.ObjectUtil;
import com.bea.sync.common.util.ResourceUtil;
import com.bea.sync.model.SyncModel;
import com.bea.sync.model.nav.SyncModelChanges;
import com.bea.sync.model.nav.TwoSyncModelProcessor;
import com.bea.sync.model.nav.TwoSyncNodeProcessor;
import com.bea.sync.model.types.ModelTypeDefinition;

import org.apache.log4j.Logger;
import org.apache.xmlbeans.XmlObject;

/**
 * The compare processor simultaneously processes two models,
 * comparing each entity and building a status report for the differences.
 * 
 * The results contain both entity level differences (@link StatusReport class) and
 * model level differences (@link SyncModelChanges class) raw material.
 */
class SyncCompareProcessor implements TwoSyncNodeProcessor {

    private static final ResourceUtil MSGS = new ResourceUtil(SyncCompareProcessor.class);
    private Logger log = Logger.getLogger(SyncCompareProcessor.class);

    private TwoSyncModelProcessor modelProcessor;
    /**
     * Both fields are replaced in preprocess, so each run starts empty; they are null before the
     * first run.
     */
    SyncModelChanges modelChanges;
    StatusReport entityChanges;  
    
    /**
     * The constructor stores the specifics needed and initializes the class.
     * @param modelProcessor
     */
    public SyncCompareProcessor( TwoSyncModelProcessor modelProcessor ) {
        this.modelProcessor = modelProcessor;
    }
    
    public TwoSyncModelProcessor getModelProcessor( ) {
        return this.modelProcessor;
    }
    
    /** 
     * Returns the calculated differences for the two models at the entity level.
     * @return StatusReport document with entity level differences
     */
    public StatusReport getEntityLevelChanges() {
    	return this.entityChanges;
    }
    
    /**
     * Returns the calculated differences for the two models at the model level
     * (i.e. which entities have been added, removed or references to them have
     * changed. 
     * @return SyncModelChanges object  
     */
    public SyncModelChanges getModelLevelChanges() {
    	return this.modelChanges;
    }

	/**
	 * Preprocessor - initializes the run
	 * @throws Exception
	 */
	public void preprocess() throws Exception {
        // New objects are created each run, so references taken from an earlier run keep that
        // run's results.
        this.entityChanges = new StatusReport();
        this.modelChanges = new SyncModelChanges(); 
	}

	/**
	 * Called after compare is completed.
	 * Nothing to do since all processing has been completed.
	 * @throws Exception
	 */
	public void postprocess() throws Exception {
		// nothing at this point
	}

	/**
	 * Compare the objects on both sides.
	 * @param currentNode
	 * @param previousNode
	 * @throws Exception
	 */
	public TwoSyncNodeProcessor.State processExisting(Object currentNode, Object previousNode) throws Exception {
	    // Model roots are compared only by target namespace here; a mismatch is a warning, and the
	    // comparison still goes on below.
	    if( currentNode instanceof SyncModel ) {
	        if( previousNode instanceof SyncModel ) {
    	        boolean equal = ObjectUtil.equalsWithNull( ((SyncModel)currentNode).getTargetNamespace(), ((SyncModel)previousNode).getTargetNamespace() );
    	        if( !equal ) {
    	            String message = MSGS.getString("proc.compare.tgt.namespaces",
    	                    ((SyncModel)currentNode).getTargetNamespace(), ((SyncModel)previousNode).getTargetNamespace() );
    	            entityChanges.addItem( ReportItem.Factory.newInstance( message, ReportItem.Type.WARNING ) );
    	        }
    	        
    	        // add models to changes list with matching
                modelChanges.addExistingNode( currentNode, previousNode );
    	        
        	    return TwoSyncNodeProcessor.State.CONTINUE;
	        }
    	    // When current is a model but previous is not, nothing is recorded and this path ends.
    	    return TwoSyncNodeProcessor.State.TERMINATE;
	    }
	    
	    // Every node that is not a SyncModel is assumed to be an XmlObject on both sides.
	    XmlObject current = (XmlObject)currentNode;
        XmlObject previous = (XmlObject)previousNode;
	    
        ModelTypeDefinition typeDefinition = getModelProcessor().getModelTypeManager().findMatchingType( current );
        if( typeDefinition != null ) {
        	typeDefinition.compareSyncEntities(current, previous, entityChanges);

        	// add node matching to change list
            modelChanges.addExistingNode( current, previous );
            // The entity is compared and recorded even when one side is null, but its children are
            // followed only when both sides exist.
            return current != null && previous != null ? TwoSyncNodeProcessor.State.CONTINUE : TwoSyncNodeProcessor.State.TERMINATE;
        }
        
        // With no type definition, an ERROR item is reported and logged, the node is not added to
        // modelChanges, and its subtree is skipped.
        String message = MSGS.getString("proc.typedef.notfound", SyncModel.getFullName(current), current.getClass().getSimpleName() );
        entityChanges.addItem( ReportItem.Factory.newInstance(message, ReportItem.Type.ERROR) );
        log.error( message );
		return TwoSyncNodeProcessor.State.TERMINATE;
	}

	/**
	 * Record a node that exists in the current model but not in the previous one.
	 * @param currentNode
	 * @throws Exception
	 */
	public TwoSyncNodeProcessor.State processAdded( Object currentNode ) throws Exception {
	    String message;
	    // Added models and added entities differ only in the message; both become ERROR items and
	    // both are recorded as added.
	    if( currentNode instanceof SyncModel ) {
	        message = MSGS.getString("proc.compare.addedmodel");
    	    entityChanges.addItem( ReportItem.Factory.newInstance(message, ReportItem.Type.ERROR) );
	    } else {
	        XmlObject current = (XmlObject)currentNode;
            message = MSGS.getString("proc.compare.addedentity", SyncModel.getFullName(current) );
    	    entityChanges.addItem( ReportItem.Factory.newInstance(message, ReportItem.Type.ERROR) );
	    }
	    
   	    // add to model change list
		modelChanges.addAddedNode( currentNode );

		// CONTINUE lets navigation go on below the added node.
		return TwoSyncNodeProcessor.State.CONTINUE;
	}


	/**
	 * Handle the removal of an object on the previous side of the process.
	 * @param previousNode
	 * @throws Exception
	 */
	public TwoSyncNodeProcessor.State processRemoved(Object previousNode) throws Exception {
		// Unlike processAdded, there is no SyncModel case, so the removed node must be an
		// XmlObject for this cast to succeed.
		XmlObject previous = (XmlObject)previousNode;
		
	    // add to model change list
	    this.modelChanges.addRemovedNode( previous );

        String message;
	    message = MSGS.getString("proc.compare.removedentity", SyncModel.getFullName(previous) );
	    entityChanges.addItem( ReportItem.Factory.newInstance(message, ReportItem.Type.ERROR) );
		
		return TwoSyncNodeProcessor.State.CONTINUE;
	}
}
