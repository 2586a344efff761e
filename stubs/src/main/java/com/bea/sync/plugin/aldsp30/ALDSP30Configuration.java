/*
 * Stand-in for the data-services plug-in (aldsp30), which is absent and can't be had: its
 * configuration holds only the project folder, rootPath.
 */
package com.bea.sync.plugin.aldsp30;

import com.bea.sync.api.EndpointConfiguration;
import com.bea.sync.common.report.StatusReport;
import com.bea.sync.common.validation.PropertyValidator;

/**
 * Connection settings for the data-services endpoint: the folder holding the model.
 */
public class ALDSP30Configuration implements EndpointConfiguration
{
    private String rootPath;

    public String getRootPath()
    {
        return rootPath;
    }

    public void setRootPath(String rootPath)
    {
        this.rootPath = rootPath;
    }

    public StatusReport validate()
    {
        StatusReport report = new StatusReport();
        PropertyValidator.validateStringProperty(rootPath, "rootPath", report);
        return report;
    }
}
