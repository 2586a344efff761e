/*
 * Applies a modifier to each visited entity, including the model root, and passes it the
 * configured SCM resolver. The modifier returns an EntityWrapper. When that wrapper is marked
 * touched, its URIs are appended to the modified-node list and its extension is written back onto
 * its entity. getResults returns the model held by the owning model processor, so callers see the
 * write-backs on that model after the walk.
 */
package com.bea.sync.model.proc;

import com.bea.sync.model.SyncModel;
import com.bea.sync.model.nav.BaseSyncNodeProcessor;
import com.bea.sync.model.nav.SyncModelProcessor;
import com.bea.sync.model.nav.SyncNodeProcessor;
import com.bea.sync.model.scm.SCMResolver;

import java.util.ArrayList;
import java.util.List;

import org.apache.xmlbeans.XmlObject;

/**
 * Generic update processor.
 * This updates prior to navigating children.
 */
class ModifierProcessor extends BaseSyncNodeProcessor {
    private List<String> results = new ArrayList<String>();
    private SyncModelModifier.Modifier modifier;
    private SCMResolver scmResolver;

    public ModifierProcessor( SyncModelProcessor modelProcessor ) {
        super(modelProcessor);
    }
    
    public void setModifier( SyncModelModifier.Modifier modifier ) {
        this.modifier = modifier;
    }
    
    public void setSCMResolver( SCMResolver scmResolver ) {
        this.scmResolver = scmResolver;
    }
    
    /**
     * Reads the model from the model processor, so it only reflects changes once processGraph has
     * run.
     */
    public SyncModel getResults( ) {
        return getModelProcessor().getModel();
    }

    public List<String> getModifiedNodes( ) {
        return this.results;
    }

    @Override
	public SyncNodeProcessor.State processSyncNode(Object parent, XmlObject node) throws Exception {
		accumulate( node, this.scmResolver );
		return node != null ? SyncNodeProcessor.State.CONTINUE : SyncNodeProcessor.State.TERMINATE;
	}

    @Override
	public SyncNodeProcessor.State processModelNode(SyncModel syncModel) throws Exception {
		accumulate( syncModel, this.scmResolver );
		return syncModel != null ? SyncNodeProcessor.State.CONTINUE : SyncNodeProcessor.State.TERMINATE;
	}

	private void accumulate( Object syncEntity, SCMResolver scmResolver ) {
        if( syncEntity != null ) {
            // The modifier must return a wrapper, because it is dereferenced at once. An untouched
            // wrapper is ignored entirely, including its extension.
            EntityWrapper wrapper = this.modifier.modify( syncEntity, scmResolver );
            if( wrapper.isTouched() ) {
                results.addAll( wrapper.getURIs() );
                XmlObject wrapperEntity = wrapper.getEntity();
                // A wrapper can be touched without an entity, for example when only addUri was
                // called. In that case only its URIs are recorded.
                if( wrapperEntity != null ) {
                	SyncModel.Extension.setExtension( wrapperEntity, wrapper.getExt() );
                }
            }
        }
    }
}
