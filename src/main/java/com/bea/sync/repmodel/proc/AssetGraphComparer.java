/*
 * Compares a current and a previous asset graph and returns how their nodes correspond. The
 * constructor wires one TwoGraphProcessor with AssetCompareNodeProcessor for the callbacks,
 * AssetGraphTraversal for stepping to target-related nodes and AssetIdentityMatcher for deciding
 * which nodes are the same. compare sets both graphs on that shared navigator, walks from the two
 * roots and returns the node processor's manifest.
 */
package com.bea.sync.repmodel.proc;

import com.bea.sync.common.graph.GraphChanges;
import com.bea.sync.common.graph.nav.GraphNavigationStrategy;
import com.bea.sync.common.graph.nav.TwoGraphNodeIdentityMatcher;
import com.bea.sync.common.graph.nav.TwoGraphNodeProcessor;
import com.bea.sync.common.graph.nav.TwoGraphProcessor;
import com.bea.sync.exception.InternalFailureException;
import com.bea.sync.repmodel.entity.AssetGraph;
import com.bea.sync.repmodel.nav.AssetGraphTraversal;
import com.bea.sync.repmodel.nav.AssetIdentityMatcher;

import org.apache.log4j.Logger;

public class AssetGraphComparer {
    private final Logger log = Logger.getLogger(AssetGraphComparer.class);

    private TwoGraphProcessor navigator = TwoGraphProcessor.Factory.newInstance();
    private TwoGraphNodeProcessor nodeProcessor =
        (TwoGraphNodeProcessor)new AssetCompareNodeProcessor( navigator );
    private TwoGraphNodeIdentityMatcher identityMatcher = new AssetIdentityMatcher();
    private GraphNavigationStrategy navigationStrategy = new AssetGraphTraversal();

    public AssetGraphComparer() {
        navigator.setProcessor( nodeProcessor );
        navigator.setStrategy( navigationStrategy )
                 .setIdentityMatcher( identityMatcher );
    }

    public GraphChanges compare( AssetGraph currentGraph, AssetGraph previousGraph )
        throws InternalFailureException
    {
        navigator.setCurrentGraph( currentGraph );
        navigator.setPreviousGraph( previousGraph );
        try {
            // A null graph fails here, inside the try, so the NullPointerException is wrapped like
            // any other failure.
            navigator.processGraph( currentGraph.getRootNode(), previousGraph.getRootNode() );
            return ((AssetCompareNodeProcessor)nodeProcessor).getChangeManifest();
        }
        catch ( Exception e ) {
            log.error("Error comparing two asset graphs", e);
            // Any exception from the walk is logged and rethrown as InternalFailureException. This
            // includes a ClassCastException from a node that is not an AssetEntity.
            throw new InternalFailureException( e );
        }
    }
}
