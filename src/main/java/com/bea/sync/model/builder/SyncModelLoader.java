package com.bea.sync.model.builder;

import com.bea.sync.common.util.ConnectionUtil;
import com.bea.sync.model.NamingConflictException;
import com.bea.sync.model.SyncModel;
import com.bea.sync.model.io.SyncReader;

import java.io.File;
import java.io.IOException;

/**
 * Loads a product's sync model by name from a fixed place on disk.
 */
public interface SyncModelLoader
{
    /**
     * @param modelName the name of the model, e.g. "DemoDSP"
     * @return the model read from the loader's place
     * @throws IOException on parse errors
     * @throws NamingConflictException on name conflicts
     */
    public SyncModel load(String modelName) throws IOException, NamingConflictException;

/**
 * Creates SyncModelLoader objects
 */
final class Factory {
    private static final String DSP_SAMPLES_DIR = "aldsp";

    private Factory() {}

    /**
     * The loader reads the saved model <SAMPLES>/aldsp/<modelName> with SyncReader, SAMPLES
     * being the setting ConnectionUtil.getSampleRootPath() reads.
     */
    public static SyncModelLoader getDSPLoader() {
        return new SyncModelLoader() {
            public SyncModel load(String modelName) throws IOException, NamingConflictException {
                File samples = new File(ConnectionUtil.getSampleRootPath(), DSP_SAMPLES_DIR);
                return SyncReader.parse(new File(samples, modelName));
            }
        };
    }
}
}
