/*
 * Collects into one list whatever a filter extracts from each entity visited during a model walk.
 * Each XmlObject node, with its parent, is handed to the filter, and so is the model root, and the
 * extracted items are appended in visit order. A null node adds nothing and ends that path. The
 * filter must be set before processing starts.
 */
package com.bea.sync.model.proc;

import com.bea.sync.model.SyncModel;
import com.bea.sync.model.nav.BaseSyncNodeProcessor;
import com.bea.sync.model.nav.SyncModelProcessor;
import com.bea.sync.model.nav.SyncNodeProcessor;

import java.util.ArrayList;
import java.util.List;

import org.apache.xmlbeans.XmlObject;

/**
 * Generic filter processor.
 * This collects the filter results for each node prior to navigating children.
 */
@SuppressWarnings("unchecked")
class FilterProcessor<T> extends BaseSyncNodeProcessor {
    /**
     * Nothing in this class empties this list, so a reused processor appends new results after
     * earlier ones.
     */
    private List<T> results = new ArrayList<T>();
    private SyncModelFilterer.Filter<T> filter;

    public FilterProcessor( SyncModelProcessor modelProcessor ) {
        super(modelProcessor);
    }
    
    /**
     * accumulate calls this filter on every non-null node, so it must be set before the walk
     * begins.
     */
    public void setFilter( SyncModelFilterer.Filter<T> filter ) {
        this.filter = filter;
    }
    
    public List<T> getResults( ) {
        return this.results;
    }

	@Override
	public SyncNodeProcessor.State processSyncNode(Object parent, XmlObject node) throws Exception {
		accumulate( parent, node );
		return node != null ? SyncNodeProcessor.State.CONTINUE : SyncNodeProcessor.State.TERMINATE;
	}

	@Override
	public SyncNodeProcessor.State processModelNode(SyncModel syncModel) throws Exception {
		// The model root has no parent, so the filter receives null as parentEntity.
		accumulate( null, syncModel );
		return syncModel != null ? SyncNodeProcessor.State.CONTINUE : SyncNodeProcessor.State.TERMINATE;
	}
	
    private void accumulate( Object parentEntity, Object syncEntity ) {
        if( syncEntity != null ) {
            results.addAll( this.filter.extract( parentEntity, syncEntity ) );
        }
    }
}
