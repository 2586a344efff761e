/*
 * Endpoint configuration with no settings; validate returns null instead of a report.
 */
package com.bea.sync.example.endpoint;

import com.bea.sync.api.EndpointConfiguration;
import com.bea.sync.common.report.StatusReport;

public class ExampleEndpointConfiguration implements EndpointConfiguration {

    public ExampleEndpointConfiguration() {
    }

    public StatusReport validate() {
        return null;
    }
}
