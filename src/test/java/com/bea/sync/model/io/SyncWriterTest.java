/*
 * Writes the order model to a new folder once for each storage strategy and parses it back. The
 * copy read back must compare to the original without errors and hold the same stored artifacts.
 * One type manager serves both the writer and the comparison.
 */
package com.bea.sync.model.io;

import com.bea.sync.common.report.StatusReport;
import com.bea.sync.model.OrderModel;
import com.bea.sync.model.SyncModel;
import com.bea.sync.model.proc.SyncModelProc;
import com.bea.sync.model.types.ModelTypeManager;
import com.bea.xmlns.sync.x30.ArtifactStoreInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import junit.framework.TestCase;

import org.apache.xmlbeans.XmlObject;

/**
 * Writing a model to a folder with each storage strategy and reading it back.
 */
public class SyncWriterTest extends TestCase {

    public void testWriteAndReadBack() throws Exception {
        ModelTypeManager types = ModelTypeManager.Factory.newInstance();
        SyncModel model = OrderModel.build();
        // Each strategy writes into its own new folder, so no output from one strategy is read by
        // another.
        for (StorageStrategyType strategy : StorageStrategyType.values()) {
            File folder = OrderModel.newFolder();
            SyncWriter writer = new SyncWriter();
            writer.setStrategy(strategy.getStrategy());
            writer.setModelTypeManager(types);
            writer.write(model, folder, SyncWriter.defaultXmlOptions());
            // The Orders composite lands in a file named after it.
            assertTrue(new File(folder, "Orders.composite").isFile());

            SyncModel read = SyncReader.parse(folder);
            // The read copy is compared against the original; any difference is reported as an
            // error carrying the strategy's name.
            StatusReport report = SyncModelProc.compare(types, read, model);
            assertFalse(strategy + ": " + report, report.hasErrors());
            // Compares ID, kind, relative URI and content of every stored artifact, in the order
            // they are found.
            assertEquals(storedArtifacts(model), storedArtifacts(read));
        }
    }

    /**
     * The pretty printing of the default options trims the white space around each stored text.
     */
    private static List<String> storedArtifacts(SyncModel model) throws Exception {
        List<String> stored = new ArrayList<String>();
        for (XmlObject info : SyncModelProc.filterArtifactInfos(model)) {
            // Only store infos are listed; file infos and other artifact infos are skipped.
            if (info instanceof ArtifactStoreInfo) {
                ArtifactStoreInfo store = (ArtifactStoreInfo) info;
                // One string per stored artifact: a header line "ID kind relativeURI", then the
                // trimmed content.
                stored.add(store.getArtifactID() + " " + store.getKind() + " " + store.getRelativeURI() + "\n"
                        + store.getContent().trim());
            }
        }
        return stored;
    }
}
