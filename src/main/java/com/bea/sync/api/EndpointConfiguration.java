package com.bea.sync.api;

import com.bea.sync.common.report.StatusReport;

/**
 * A class representing the configuration for a {@link MetadataEndpoint}. Implementations must expose a public no-arg
 * constructor and all properties that should be configured must have a public bean accessor.  Properties which are not
 * configured for each metadata endpoint will be null when an instance of the configuration is created.
 *
 */
public interface EndpointConfiguration {

    /**
     * Validates the properties which have been set in this configuration. This method is responsible for providing
     * detailed information about validation failures rather than simply returning true or false.
     *
     * @return a {@link StatusReport} describing the outcome of the validation.
     */
    StatusReport validate();
}
