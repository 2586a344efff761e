/*
 * Holds the outcome of diffing two node lists: current nodes paired with their previous
 * counterparts, nodes found only in the current list, and nodes found only in the previous one.
 * Instances can be merged with update, and toString renders all three groups with their counts for
 * logging.
 */
package com.bea.sync.model.nav;

import com.bea.sync.model.SyncModel;
import com.bea.sync.repmodel.types.RepModelTypes;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.apache.xmlbeans.XmlObject;

public class SyncModelChanges {
    private static final String SYNCMODEL_TYPENAME = RepModelTypes.AssetType.MODEL.getName();

    /**
     * Keyed by the current node, with the previous node as the value; these HashMap and HashSet
     * collections rely on the nodes' equals and hashCode and iterate in no fixed order.
     */
    Map<Object, Object> existingNodes = new HashMap<>();
    Set<Object> addedNodes = new HashSet<>();
    Set<Object> removedNodes = new HashSet<>();

    public SyncModelChanges() {
    }

    /**
     * Copies the entries of the three collections into this instance's own collections; the node
     * objects themselves are shared.
     */
    public SyncModelChanges(SyncModelChanges struct) {
        this.update(struct);
    }

    public Map<Object, Object> getExistingNodes() {
        return this.existingNodes;
    }

    /**
     * Putting the same current node again replaces its earlier partner.
     */
    public void addExistingNode(Object node1, Object node2) {
        this.existingNodes.put(node1, node2);
    }

    public Set<Object> getAddedNodes() {
        return this.addedNodes;
    }

    public void addAddedNode(Object node) {
        this.addedNodes.add(node);
    }

    public void addAddedNodes(Collection<Object> nodes) {
        this.addedNodes.addAll(nodes);
    }

    public Set<Object> getRemovedNodes() {
        return this.removedNodes;
    }

    public void addRemovedNode(Object node) {
        this.removedNodes.add(node);
    }

    public void addRemovedNodes(Collection<Object> nodes) {
        this.removedNodes.addAll(nodes);
    }

    /**
     * Merges rather than replaces: existing pairs from other overwrite matching keys, and the
     * added and removed sets are unioned.
     */
    public void update(SyncModelChanges other) {
        this.existingNodes.putAll(other.getExistingNodes());
        this.addAddedNodes(other.getAddedNodes());
        this.addRemovedNodes(other.getRemovedNodes());
    }

    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer("SYNC MODEL DIFF");

        buffer.append("\n  Existing nodes in both models (" + this.existingNodes.size() + ") :");
        Object currentNode;
        Object previousNode;
        for (Iterator<Object> existingIter = this.existingNodes.keySet().iterator(); existingIter.hasNext();) {
            currentNode = existingIter.next();
            previousNode = this.existingNodes.get(currentNode);
            buffer.append("\n    " + getName(currentNode) + ":" + getName(previousNode));
        }

        buffer.append("\n  Current model, nodes added (" + this.addedNodes.size() + "): ");
        for (Iterator<Object> addedIter = this.addedNodes.iterator(); addedIter.hasNext();) {
            currentNode = addedIter.next();
            buffer.append("\n    " + getName(currentNode));
        }

        buffer.append("\n  Previous model, nodes removed (" + this.removedNodes.size() + ") :");
        for (Iterator<Object> removedIter = this.removedNodes.iterator(); removedIter.hasNext();) {
            previousNode = removedIter.next();
            buffer.append("\n    " + getName(previousNode));
        }

        buffer.append("\nEND MODEL DIFF");
        return buffer.toString();
    }

    /**
     * A SyncModel shows as the model asset type name; any other node is cast to XmlObject to get
     * its full name.
     */
    private String getName(Object node) {
        if (node instanceof SyncModel) {
            return SYNCMODEL_TYPENAME;
        } else {
            return SyncModel.getFullName((XmlObject) node);
        }
    }

}
