/*
 * Graph node holding one fixed long ID; equality stays Object identity.
 */
package com.bea.sync.common.graph.nav;

import com.bea.sync.common.graph.GraphNode;

class MyGraphNode implements GraphNode {
    long id;

    public MyGraphNode( long id) {
        this.id = id;
    }

    public long getID() {
        return this.id;
    }
}
