/*
 * Searches the nodes visited in a model walk for an XmlObject whose full name equals a search
 * string, and records that node with the parent it was reached from. preprocess clears the last
 * result so the processor can be reused across runs. The model root itself is never matched.
 */
package com.bea.sync.model.proc;

import com.bea.sync.model.SyncModel;
import com.bea.sync.model.nav.BaseSyncNodeProcessor;
import com.bea.sync.model.nav.SyncModelProcessor;
import com.bea.sync.model.nav.SyncNodeProcessor;

import org.apache.xmlbeans.XmlObject;

/**
 * Find processor
 * This attempts to find a desired object by it's name/id.
 */
class FindProcessor extends BaseSyncNodeProcessor {
    private String searchName;
    private XmlObject foundObject;
    private Object parentObject;

    public FindProcessor( SyncModelProcessor modelProcessor ) {
        super(modelProcessor);
    }

    public void setSearchName( String searchName ) {
        this.searchName = searchName;
    }
    
    public XmlObject getFoundObject( ) {
        return this.foundObject;
    }

    public Object getParentObject( ) {
        return this.parentObject;
    }

    @Override
    public void preprocess( ) {
        this.foundObject = null;
        this.parentObject = null;
    }
    
    @Override
    protected SyncNodeProcessor.State processModelNode(SyncModel syncModel) {
        return SyncNodeProcessor.State.CONTINUE;
    }

    @Override
	protected SyncNodeProcessor.State processSyncNode(Object parent, XmlObject node) {
        String name = SyncModel.getFullName( node );
        // The comparison is exact and case-sensitive. A node with a null name never matches, and a
        // null searchName matches nothing because equals(null) is false.
        if( name != null && name.equals( searchName ) ) {
            this.foundObject = node;
            this.parentObject = parent;
            // TERMINATE stops descent below the match. Per SyncNodeProcessor it ends only the
            // current navigation path.
            return SyncNodeProcessor.State.TERMINATE;
        } else {
            // keep searching the model
            return SyncNodeProcessor.State.CONTINUE;
        }
    }
    
}
