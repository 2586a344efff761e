/*
 * Decides whether two nodes are the same across models: any two SyncModel instances match, and
 * other nodes match when SyncModel.getFullName gives equal strings.
 */
package com.bea.sync.model.nav;

import com.bea.sync.model.SyncModel;

import org.apache.xmlbeans.XmlObject;

public class SyncEntityIdentityMatcher implements TwoSyncNodeIdentityMatcher {

    public boolean sameNode(Object model1Node, Object model2Node) {
        if (model1Node instanceof SyncModel) {
            // model node identity is always true for diff operation
            if ((model2Node != null) && (model2Node instanceof SyncModel)) {
                return true;
            } else {
                return false;
            }
        } else {
           XmlObject node1 = (XmlObject) model1Node;
           XmlObject node2 = (XmlObject) model2Node;

           // Names, not object identity, decide the match, so a renamed entity shows up as one
           // removal plus one addition.
           return SyncModel.getFullName(node1).equals(SyncModel.getFullName(node2));
        }
    }
}
