/*
 * Compares a current and a previous asset graph, then copies properties from each matched previous
 * asset onto its current counterpart. Like the comparer, it wires one TwoGraphProcessor with
 * AssetGraphTraversal and AssetIdentityMatcher. Its callbacks go to an AssetUpdateNodeProcessor,
 * whose postprocess runs AssetChangeProcessor over every matched pair. That processor reads the
 * graphs back from the manifest and casts them to AssetGraphImpl.
 */
package com.bea.sync.repmodel.proc;

import com.bea.sync.common.graph.GraphChanges;
import com.bea.sync.common.graph.nav.GraphNavigationStrategy;
import com.bea.sync.common.graph.nav.TwoGraphNodeIdentityMatcher;
import com.bea.sync.common.graph.nav.TwoGraphNodeProcessor;
import com.bea.sync.common.graph.nav.TwoGraphProcessor;
import com.bea.sync.common.util.ResourceUtil;
import com.bea.sync.exception.InternalFailureException;
import com.bea.sync.repmodel.entity.AssetGraph;
import com.bea.sync.repmodel.nav.AssetGraphTraversal;
import com.bea.sync.repmodel.nav.AssetIdentityMatcher;

import org.apache.log4j.Logger;

/**
 * Generates a merged graph by comparing two graphs and updating the master graph with should-be
 * data from the enhancement graph.  This represents a merge update since it will switch things
 * around where necessary by enhancement with appropriate data.
 */
public class AssetGraphUpdater {
    private static final ResourceUtil MSGS =
        new ResourceUtil(AssetGraphUpdater.class);
    private final Logger log = Logger.getLogger(AssetGraphUpdater.class);

    private TwoGraphProcessor navigator = TwoGraphProcessor.Factory.newInstance();
    private TwoGraphNodeProcessor nodeProcessor =
        (TwoGraphNodeProcessor)new AssetUpdateNodeProcessor( navigator );
    private TwoGraphNodeIdentityMatcher identityMatcher = new AssetIdentityMatcher();
    private GraphNavigationStrategy navigationStrategy = new AssetGraphTraversal();

    public AssetGraphUpdater() {
        navigator.setProcessor( nodeProcessor );
        navigator.setStrategy( navigationStrategy )
                 .setIdentityMatcher( identityMatcher );
    }

    public GraphChanges compare( AssetGraph currentGraph, AssetGraph previousGraph )
        throws InternalFailureException
    {
        // The graphs go both to the navigator and to the node processor, because the node
        // processor's preprocess copies its own references onto the new manifest that the merge
        // later reads.
        navigator.setCurrentGraph( currentGraph );
        navigator.setPreviousGraph( previousGraph );
        ((AssetUpdateNodeProcessor)nodeProcessor).setCurrentGraph( currentGraph );
        ((AssetUpdateNodeProcessor)nodeProcessor).setPreviousGraph( previousGraph );
        try {
            // The first graph is the merge target and the second is the source, so swapping the
            // arguments reverses which graph's IDs, names and statuses win.
            navigator.processGraph( currentGraph.getRootNode(), previousGraph.getRootNode() );
            return ((AssetUpdateNodeProcessor)nodeProcessor).getChangeManifest();
        }
        catch ( Exception e ) {
            log.error(MSGS.getString("assetgraph.proc.update.error"), e);
            // Failures, including an InternalFailureException raised by the merge for an
            // unresolvable relationship, are logged with a bundled message and wrapped again.
            throw new InternalFailureException( e );
        }
    }
}
