package com.bea.sync.model.service;

import com.bea.sync.common.report.StatusReport;
import com.bea.sync.model.OrderModel;
import com.bea.sync.model.SyncModel;
import com.bea.sync.model.artifact.SyncModelArtifactRetriever;
import com.bea.sync.model.download.SyncModelArtifactDownloader;
import com.bea.sync.repmodel.artifact.LocalArtifact;
import com.bea.sync.repmodel.download.Downloadable;
import com.bea.sync.repmodel.service.PublicService;

import java.io.File;
import java.util.List;
import java.util.Set;

import junit.framework.TestCase;

/**
 * Finding a model's public services and writing the stored artifacts of one to a folder.
 */
public class SyncModelServiceFinderTest extends TestCase {

    public void testDownloadPublicServiceArtifacts() throws Exception {
        SyncModel model = OrderModel.build();
        List<PublicService> services = new SyncModelServiceFinder(model).getPublicServices();
        assertEquals(1, services.size());
        PublicService service = services.get(0);
        assertEquals("Orders/OrderService", service.getServiceName());
        assertEquals("order.wsdl", service.getDescriptorRelativeURI());

        // The WSDL with the XSD it imports, never the summary; the XSD only when following dependencies
        SyncModelArtifactRetriever retriever = new SyncModelArtifactRetriever(service, "WSDL");
        Set<LocalArtifact> artifacts = retriever.getArtifacts();
        assertEquals(2, artifacts.size());
        assertEquals(1, retriever.setFollowDependencies(false).getArtifacts().size());

        File folder = OrderModel.newFolder();
        StatusReport report = new SyncModelArtifactDownloader(folder.getPath(), true)
                .download(Downloadable.Factory.newLocalInstance(artifacts));
        assertFalse(report.toString(), report.hasErrors());
        for (String name : new String[] {"order.wsdl", "types/order.xsd"}) {
            assertEquals(OrderModel.xml(OrderModel.file(name)), OrderModel.xml(new File(folder, name)));
        }
    }
}
