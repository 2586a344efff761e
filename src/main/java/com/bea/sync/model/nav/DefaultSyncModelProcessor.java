/*
 * Walks one SyncModel depth-first, handing each node to a SyncNodeProcessor and asking a
 * SyncNavigationStrategy for that node's children. Setters return this so configuration can be
 * chained, and the constructor installs the factory's default strategy. processGraph runs
 * preprocess, then the recursive walk, then postprocess, and returns the node processor so callers
 * can read whatever it gathered.
 */
package com.bea.sync.model.nav;

import com.bea.sync.common.util.ResourceUtil;
import com.bea.sync.model.SyncModel;
import com.bea.sync.model.types.ModelTypeManager;

import org.apache.log4j.Logger;
import org.apache.xmlbeans.XmlObject;

public class DefaultSyncModelProcessor implements SyncModelProcessor {
    private static final ResourceUtil MSGS = new ResourceUtil(DefaultSyncModelProcessor.class);
    private Logger log = Logger.getLogger(DefaultSyncModelProcessor.class);

    private ModelTypeManager modelTypeManager;
    private SyncModel syncModel;
    protected SyncNavigationStrategy navStrategy;
    protected SyncNodeProcessor nodeProcessor;

    public DefaultSyncModelProcessor() {
        setStrategy(SyncNavigationStrategy.Factory.newInstance());
    }

    public ModelTypeManager getModelTypeManager() {
        return modelTypeManager;
    }

    public SyncModelProcessor setModelTypeManager(ModelTypeManager modelTypeManager) {
        this.modelTypeManager = modelTypeManager;
        return this;
    }

    public SyncModel getModel() {
        return this.syncModel;
    }

    public SyncModelProcessor setModel(SyncModel model) {
        this.syncModel = model;
        return this;
    }

    public SyncNodeProcessor getNodeProcessor() {
        return this.nodeProcessor;
    }

    public SyncModelProcessor setNodeProcessor(SyncNodeProcessor processor) {
        this.nodeProcessor = processor;
        return this;
    }

    public SyncNavigationStrategy getStrategy() {
        return this.navStrategy;
    }

    public SyncModelProcessor setStrategy(SyncNavigationStrategy strategy) {
        this.navStrategy = strategy;
        return this;
    }

    public SyncNodeProcessor processGraph(Object rootNode) throws Exception {
        if (rootNode instanceof SyncModel) {
            this.syncModel = (SyncModel) rootNode;
        }

        // These checks run only when assertions are enabled; otherwise a missing node processor or
        // strategy surfaces as a NullPointerException once the walk starts.
        assert this.syncModel != null : MSGS.getString("nav.modelproc.model");
        assert this.nodeProcessor != null : MSGS.getString("nav.modelproc.nodeproc");
        assert this.navStrategy != null : MSGS.getString("nav.modelproc.navstrategy");
        this.nodeProcessor.preprocess();
        // A null root starts the walk from the configured model, whose composites the strategy
        // then returns as the first children.
        this.processRecursive(null, (rootNode != null ? rootNode : this.syncModel));
        this.nodeProcessor.postprocess();
        return this.nodeProcessor;
    }

    /**
     * Depth-first walk that processes a node before its children. TERMINATE skips the node's
     * children only; ABORT returns false, which stops the remaining siblings and, through each
     * caller's loop condition, every ancestor's loop, so the whole walk ends.
     */
    boolean processRecursive(Object parent, Object node) throws Exception {
        SyncNodeProcessor.State state = this.nodeProcessor.process(parent, node);
        boolean keepGoing = state != SyncNodeProcessor.State.ABORT;

        if (state == SyncNodeProcessor.State.CONTINUE) {
            // Children come back in strategy order; a null or empty result means the node is a
            // leaf.
            XmlObject[] relatedNodes = this.resolveVisitedNodes(this.navStrategy.getNextNodes(this.syncModel, node));
            if ((relatedNodes != null) && (relatedNodes.length > 0)) {
                for (int i = 0; (i < relatedNodes.length) && keepGoing; i++) {
                    keepGoing = this.processRecursive(node, relatedNodes[i]);
                }
            }
        } else {
            // Reached for both TERMINATE and ABORT, so this debug message does not tell them
            // apart.
            this.log.debug(MSGS.getString("nav.terminate.info"));
        }

        return keepGoing;
    }

    /**
     * Hook that returns the array unchanged; a subclass can override it to filter or reorder
     * children before they are visited.
     */
    public XmlObject[] resolveVisitedNodes(XmlObject[] nodes) {
        return nodes;
    }

}
