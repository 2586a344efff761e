/*
 * Prints a walk over one asset graph to a PrintWriter, between an optional header and footer. The
 * constructor builds a GraphProcessor that steps with AssetGraphTraversal and passes each visited
 * node to an AssetPrintNodeProcessor writing to the given writer. print(AssetGraph) sets the graph
 * and then runs print(), and the setters return this so calls can be chained.
 */
package com.bea.sync.repmodel.proc;

import com.bea.sync.common.graph.nav.GraphNavigationStrategy;
import com.bea.sync.common.graph.nav.GraphNodeProcessor;
import com.bea.sync.common.graph.nav.GraphProcessor;
import com.bea.sync.repmodel.entity.AssetGraph;
import com.bea.sync.repmodel.nav.AssetGraphTraversal;

import java.io.PrintWriter;

/**
 * Print out a list of all the nodes in a graph.
 */

public class AssetGraphPrinter {
    PrintWriter output;
    String header = null;
    String footer = null;

    private GraphProcessor modelProcessor;
    private GraphNodeProcessor nodeProcessor;
    private GraphNavigationStrategy navigationStrategy;

    /**
     * Construct with defaults (System.out with auto-flush for output, no header or
     * footer).
     */
    public AssetGraphPrinter() {
        this( new PrintWriter( System.out, true ) );
    }

    public AssetGraphPrinter( PrintWriter pw ) {
        // Later calls to output() redirect only the header, footer and error line; node lines keep
        // going to the writer given here.
        output( pw );
        nodeProcessor = new AssetPrintNodeProcessor( pw );
        navigationStrategy = new AssetGraphTraversal();
        modelProcessor = GraphProcessor.Factory.newInstance();
        modelProcessor.setProcessor( nodeProcessor )
                      .setStrategy( navigationStrategy );
    }

    public AssetGraphPrinter output( PrintWriter stream ) {
        this.output = stream;
        return this;
    }

    public AssetGraphPrinter header( String header ) {
        this.header = header;
        return this;
    }

    public AssetGraphPrinter footer( String footer ) {
        this.footer = footer;
        return this;
    }

    public void print() {
        // With no header set, println(String) writes the text "null"; the footer behaves the same
        // way.
        output.println( header );
        try {
            modelProcessor.processGraph( null );
        }
        catch ( Exception e ) {
            // A failed walk is reported on the output rather than thrown, and the footer is still
            // printed.
            output.println( "Error processing model " + e.getMessage() );
        }
        output.println( footer );
    }

    public void print( AssetGraph model ) {
        // print() alone walks whatever graph was set on modelProcessor most recently.
        modelProcessor.setGraph( model );
        print();
    }
}
