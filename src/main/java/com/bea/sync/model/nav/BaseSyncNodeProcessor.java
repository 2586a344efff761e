/*
 * Gives node processors for a single-model walk empty preprocess and postprocess hooks, and splits
 * process into a model-node case and an XML-node case, keeping the owning SyncModelProcessor for
 * subclasses to reach.
 */
package com.bea.sync.model.nav;

import com.bea.sync.model.SyncModel;

import org.apache.xmlbeans.XmlObject;

public abstract class BaseSyncNodeProcessor implements SyncNodeProcessor {
    private SyncModelProcessor modelProcessor;

    public BaseSyncNodeProcessor(SyncModelProcessor modelProcessor) {
        this.modelProcessor = modelProcessor;
    }

    public SyncModelProcessor getModelProcessor() {
        return modelProcessor;
    }

    public void preprocess() throws Exception {
        // NOOP
    }

    public void postprocess() throws Exception {
        // NOOP
    }

    /**
     * The SyncModel root goes to processModelNode; every other node is cast to XmlObject, so a
     * node of any other type fails with ClassCastException.
     */
    public SyncNodeProcessor.State process(Object parent, Object node)
            throws Exception {
        if (node instanceof SyncModel) {
            return this.processModelNode((SyncModel) node);
        } else {
            return this.processSyncNode(parent, (XmlObject) node);
        }
    }

    /**
     * @return the state telling whether to continue processing further nodes in the tree
     */
    protected abstract State processModelNode(SyncModel model) throws Exception;

    protected abstract State processSyncNode(Object parent, XmlObject node) throws Exception;
}
