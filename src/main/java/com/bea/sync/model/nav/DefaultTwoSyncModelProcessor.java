/*
 * Walks a current and a previous model side by side to report changes. At each level it fetches
 * both sets of children and pairs them with a TwoSyncNodeIdentityMatcher. It then recurses into
 * matched pairs, then current-only nodes, then previous-only nodes. The TwoSyncNodeProcessor
 * receives processExisting, processAdded or processRemoved for each node, and its returned state
 * decides whether the walk descends further. Setters return this for chaining, and processGraph
 * wraps the walk in preprocess and postprocess.
 */
package com.bea.sync.model.nav;

import com.bea.sync.common.util.ResourceUtil;
import com.bea.sync.model.SyncModel;
import com.bea.sync.model.types.ModelTypeManager;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.apache.xmlbeans.XmlObject;

class DefaultTwoSyncModelProcessor implements TwoSyncModelProcessor {
    private static final ResourceUtil MSGS = new ResourceUtil(DefaultTwoSyncModelProcessor.class);

    private ModelTypeManager modelTypeManager;
    private SyncModel currentModel;
    private SyncModel previousModel;
    protected TwoSyncNodeProcessor nodeProcessor;
    protected SyncNavigationStrategy navStrategy;
    private TwoSyncNodeIdentityMatcher identityMatcher;

    private Set<Long> visitedCurrentNodeIDs;
    private Set<Long> visitedPreviousNodeIDs;

    public DefaultTwoSyncModelProcessor() {
        setStrategy(SyncNavigationStrategy.Factory.newInstance());
    }

    public ModelTypeManager getModelTypeManager() {
        return modelTypeManager;
    }

    public TwoSyncModelProcessor setModelTypeManager(ModelTypeManager modelTypeManager) {
        this.modelTypeManager = modelTypeManager;
        return this;
    }

    public SyncModel getCurrentModel() {
        return this.currentModel;
    }

    public TwoSyncModelProcessor setCurrentModel(SyncModel model) {
        this.currentModel = model;
        return this;
    }

    public SyncModel getPreviousModel() {
        return this.previousModel;
    }

    public TwoSyncModelProcessor setPreviousModel(SyncModel model) {
        this.previousModel = model;
        return this;
    }

    public TwoSyncNodeProcessor getNodeProcessor() {
        return this.nodeProcessor;
    }

    public TwoSyncModelProcessor setNodeProcessor(TwoSyncNodeProcessor processor) {
        this.nodeProcessor = processor;
        return this;
    }

    public SyncNavigationStrategy getStrategy() {
        return this.navStrategy;
    }

    public TwoSyncModelProcessor setStrategy(SyncNavigationStrategy strategy) {
        this.navStrategy = strategy;
        return this;
    }

    public TwoSyncModelProcessor setIdentityMatcher(TwoSyncNodeIdentityMatcher matcher) {
        this.identityMatcher = matcher;
        return this;
    }

    /**
     * Either root may be a SyncModel, which then replaces the stored model for that side; a null
     * previous root makes the whole current tree come out as added.
     */
    public TwoSyncNodeProcessor processGraph(Object currentGraphNode, Object previousGraphNode) throws Exception {
        if (currentGraphNode instanceof SyncModel) {
            this.currentModel = (SyncModel) currentGraphNode;
        }
        if (previousGraphNode instanceof SyncModel) {
            this.previousModel = (SyncModel) previousGraphNode;
        }

        // Checked only with assertions enabled; nothing checks the previous model, which may stay
        // null.
        assert this.currentModel != null : MSGS.getString("nav.twomodelproc.currentmodel");
        assert this.nodeProcessor != null : MSGS.getString("nav.modelproc.nodeproc");
        assert this.navStrategy != null : MSGS.getString("nav.modelproc.navstrategy");
        assert this.identityMatcher != null : MSGS.getString("nav.twomodelproc.nodeidentity");
        this.visitedCurrentNodeIDs = new HashSet<>();
        this.visitedPreviousNodeIDs = new HashSet<>();
        this.nodeProcessor.preprocess();
        this.processRecursive(currentGraphNode, previousGraphNode);
        this.nodeProcessor.postprocess();
        return this.nodeProcessor;
    }

    /**
     * Any state other than CONTINUE stops descent under this node only, while siblings and
     * ancestors keep going. When both nodes are null, nothing is processed and nothing follows.
     */
    void processRecursive(Object currentNode, Object previousNode) throws Exception {
        boolean keepGoing = false;

        if ((currentNode != null) && (previousNode != null)) {
            keepGoing = this.nodeProcessor.processExisting(currentNode, previousNode) == TwoSyncNodeProcessor.State.CONTINUE;
        } else if (currentNode != null) {
            keepGoing = this.nodeProcessor.processAdded(currentNode) == TwoSyncNodeProcessor.State.CONTINUE;
        } else if (previousNode != null) {
            keepGoing = this.nodeProcessor.processRemoved(previousNode) == TwoSyncNodeProcessor.State.CONTINUE;
        }

        if (keepGoing) {
            // The null side yields no children, because the strategy returns null and that is
            // turned into an empty array. So under an added node every child is added, and under a
            // removed node every child is removed.
            XmlObject[] cNextNodes = getNextNodes(this.currentModel, currentNode, this.visitedCurrentNodeIDs);
            XmlObject[] pNextNodes = getNextNodes(this.previousModel, previousNode, this.visitedPreviousNodeIDs);
            // diff two sets
            SyncModelChanges struct = this.diffNodes(cNextNodes, pNextNodes);

            // process existing nodes
            for (Iterator<Object> existingIter = struct.getExistingNodes().keySet().iterator(); existingIter.hasNext();) {
                // Matched pairs are visited in HashMap key order, not navigation order; the added
                // and removed loops below likewise follow HashSet order.
                Object current = existingIter.next();
                Object previous = struct.getExistingNodes().get(current);
                this.processRecursive(current, previous);
            }

            // process added nodes
            for (Iterator<Object> addedIter = struct.getAddedNodes().iterator(); addedIter.hasNext();) {
                Object current = addedIter.next();
                this.processRecursive(current, null);
            }

            // process removed nodes
            for (Iterator<Object> removedIter = struct.getRemovedNodes().iterator(); removedIter.hasNext();) {
                Object previous = removedIter.next();
                this.processRecursive(null, previous);
            }
        }
    }

    /**
     * Pairs each current node with the first previous node the matcher accepts; unmatched current
     * nodes become added, and previous nodes never matched become removed. For current [A, B] and
     * previous [B, C], the result is existing {B→B}, added {A}, removed {C}. Two current nodes
     * matching one previous node both map to it, while a second previous node with the same
     * identity stays unmatched and counts as removed.
     */
    private SyncModelChanges diffNodes(Object[] model1Nodes, Object[] model2Nodes) {
        SyncModelChanges struct = new SyncModelChanges();

        Set<Object> graph2Unmatched = new HashSet<Object>();
        graph2Unmatched.addAll(Arrays.asList(model2Nodes));

        for (int i = 0; i < model1Nodes.length; i++) {
            boolean found = false;
            for (int j = 0; j < model2Nodes.length; j++) {
                if (this.identityMatcher.sameNode(model1Nodes[i], model2Nodes[j])) {
                    struct.addExistingNode(model1Nodes[i], model2Nodes[j]);
                    graph2Unmatched.remove(model2Nodes[j]);
                    found = true;
                    break;
                }
            }
            if (!found) {
                struct.addAddedNode(model1Nodes[i]);
            }
        }
        struct.addRemovedNodes(graph2Unmatched);

        return struct;
    }

    /**
     * Normalises a null strategy result to an empty array so diffNodes can index both arrays
     * without null checks.
     */
    public XmlObject[] getNextNodes(SyncModel model, Object node, Set<Long> visitedNodes) {
        XmlObject[] relatedNodes = this.navStrategy.getNextNodes(model, node);
        if ((relatedNodes != null) && (relatedNodes.length != 0)) {
            return relatedNodes;
        }
        // never hand back null so callers can diff the arrays directly
        return (relatedNodes != null) ? relatedNodes : new XmlObject[0];
    }
}
