/*
 * Takes the first public service that the finder reports for the order model and gathers its WSDL
 * artifacts. It checks that switching off dependencies leaves only the WSDL itself. It then writes
 * the full set to a new folder and checks that the imported XSD lands at its relative path with
 * the same XML as the source file.
 */
package com.bea.sync.model.service;

import com.bea.sync.model.OrderModel;
import com.bea.sync.model.artifact.SyncModelArtifactRetriever;
import com.bea.sync.model.download.SyncModelArtifactDownloader;
import com.bea.sync.repmodel.artifact.LocalArtifact;
import com.bea.sync.repmodel.download.Downloadable;
import com.bea.sync.repmodel.service.PublicService;

import java.io.File;
import java.util.Set;

import junit.framework.TestCase;

/**
 * The stored artifacts of a public service written to a folder: the WSDL brings the XSD it
 * imports only when following dependencies.
 */
public class SyncModelServiceFinderTest extends TestCase {

    public void testDownloadFollowsImportedXSD() throws Exception {
        PublicService service = new SyncModelServiceFinder(OrderModel.build()).getPublicServices().get(0);
        SyncModelArtifactRetriever retriever = new SyncModelArtifactRetriever(service, "WSDL");
        // Read before dependencies are switched off, so this set still holds the imported XSD that
        // the download below has to write.
        Set<LocalArtifact> artifacts = retriever.getArtifacts();
        // With dependencies not followed, only the WSDL is left; setFollowDependencies yields the
        // retriever that getArtifacts is then called on.
        assertEquals(1, retriever.setFollowDependencies(false).getArtifacts().size());

        File folder = OrderModel.newFolder();
        new SyncModelArtifactDownloader(folder.getPath(), true).download(Downloadable.Factory.newLocalInstance(artifacts));
        assertEquals(OrderModel.xml(OrderModel.file("types/order.xsd")), OrderModel.xml(new File(folder, "types/order.xsd")));
    }
}
