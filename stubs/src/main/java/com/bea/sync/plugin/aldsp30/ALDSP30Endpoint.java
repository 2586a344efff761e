/*
 * Stand-in for the data-services plug-in (aldsp30), which is absent and can't be had: the model
 * at rootPath is one folder of saved sync model files, named after the folder and read with
 * SyncReader.
 */
package com.bea.sync.plugin.aldsp30;

import com.bea.sync.api.EndpointConfiguration;
import com.bea.sync.api.base.BaseProductEndpoint;
import com.bea.sync.common.report.StatusReport;
import com.bea.sync.exception.InternalFailureException;
import com.bea.sync.model.SyncModel;
import com.bea.sync.model.io.SyncReader;
import com.bea.sync.read.ModelIdentifier;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Product endpoint offering the one model found at the configured rootPath.
 */
public class ALDSP30Endpoint extends BaseProductEndpoint
{
    private File root;

    public void configure(EndpointConfiguration config)
    {
        root = new File(((ALDSP30Configuration) config).getRootPath());
    }

    /**
     * One identifier named after the rootPath folder, or none when the folder does not exist.
     */
    public List<ModelIdentifier> getModelIdentifiers() throws InternalFailureException
    {
        List<ModelIdentifier> models = new ArrayList<ModelIdentifier>();
        if (root.isDirectory()) {
            models.add(ModelIdentifier.Factory.newInstance(root.getName()));
        }
        return models;
    }

    public SyncModel read(ModelIdentifier model) throws InternalFailureException
    {
        try {
            return SyncReader.parse(root);
        } catch (Exception e) {
            throw new InternalFailureException(e.getMessage(), e);
        }
    }

    public StatusReport getReadReport()
    {
        return null;
    }
}
