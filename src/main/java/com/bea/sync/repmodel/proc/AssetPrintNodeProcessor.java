/*
 * Node callback for AssetGraphPrinter that writes one line per visited node together with its
 * parent, using each entity's toString. preprocess and postprocess do nothing.
 */
package com.bea.sync.repmodel.proc;

import com.bea.sync.common.graph.GraphNode;
import com.bea.sync.common.graph.nav.GraphNodeProcessor;
import com.bea.sync.repmodel.entity.AssetEntity;

import java.io.PrintWriter;

/**
 * Will print the name of any non-null nodes it passes.
 */
class AssetPrintNodeProcessor implements GraphNodeProcessor {
    PrintWriter output;
    String indent = "";

    public AssetPrintNodeProcessor() {
        this( new PrintWriter( System.out, true ) );
    }

    public AssetPrintNodeProcessor( PrintWriter pw ) {
        setOutput( pw );
    }

    public AssetPrintNodeProcessor setOutput( PrintWriter stream ) {
        this.output = stream;
        return this;
    }

    public void preprocess() throws Exception {
    }

    public void postprocess() throws Exception {
    }

    public boolean process( GraphNode parent, GraphNode node ) throws Exception {
        AssetEntity parentEntity = (AssetEntity)parent;
        AssetEntity assetEntity = (AssetEntity)node;
        // indent is reset to two spaces on every call and printed on a line of its own, so each
        // entry is preceded by a line holding just two spaces.
        indent = "  ";
        if ( assetEntity == null ) {
            // Null-node reports go to System.out even when output is another writer, and this case
            // returns false instead of true.
            System.out.println("***** Asset is null!");
            if ( parent != null ) {
                System.out.println("***** Parent is " + parentEntity );
            }
            return false;
        }
        output.println( indent );
        // A null parent, such as when a node has no parent, appears as "null" through string
        // concatenation.
        output.println( "Source Asset: " + parentEntity + " : Target Asset: " + assetEntity );
        return true;
    }
}
