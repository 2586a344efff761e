package com.bea.sync.repmodel.io.impl;

import com.bea.sync.repmodel.entity.AssetEntity;
import com.bea.sync.repmodel.entity.EntityFactory;
import com.bea.sync.repmodel.entity.impl.ArtifactStoreEntityImpl;
import com.bea.sync.repmodel.entity.impl.AssetTypeEntityImpl;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

import junit.framework.TestCase;

/**
 * The import bundle the repository edit writes before a batch write.
 */
public class AssetFileWriterImplTest extends TestCase {

    /** A zip error part way, here two metadata entries with the same ID, fails the write. */
    public void testZipErrorFailsWrite() throws Exception {
        AssetTypeEntityImpl type = (AssetTypeEntityImpl) EntityFactory.createAssetTypeEntity(1);
        type.setName("Service");
        AssetEntity a = EntityFactory.createAssetEntity("a", type);
        AssetEntity b = EntityFactory.createAssetEntity("b", type);
        ((ArtifactStoreEntityImpl) EntityFactory.createArtifactStoreEntity(a, "<a/>", "WSDL")).setEntryID(5);
        ((ArtifactStoreEntityImpl) EntityFactory.createArtifactStoreEntity(b, "<b/>", "WSDL")).setEntryID(5);
        AssetFileWriterImpl writer = new AssetFileWriterImpl();
        writer.addAssets(Arrays.asList(a, b));
        File zip = File.createTempFile("bundle", ".zip");
        zip.deleteOnExit();
        try {
            writer.write(zip);
            fail("wrote a truncated bundle");
        } catch (IOException expected) {
        }
    }
}
