package com.bea.sync.plugin.aler30;

import com.bea.sync.api.EndpointConfiguration;
import com.bea.sync.common.report.StatusReport;
import com.bea.sync.common.validation.PropertyValidator;
import com.bea.sync.repmodel.rep.RepositoryConfiguration;

/**
 * Read and manipulate the Configuration parameters for the ALER
 * implementation of the repository interface. This is a "bean" with
 * simple getters and setters.
 */
public class ALERConfiguration extends RepositoryConfiguration implements
        EndpointConfiguration
{

    /**
     * These are only the labels reported by the validator. The url, user and password values
     * themselves are inherited fields.
     */
    private static final String PROP_URL = "URL";
    private static final String PROP_USER = "user";
    private static final String PROP_PASSWORD = "password";

    /**
     * The timeout interval.
     */
    private Integer timeOutInterval;

    /**
     * Get the timeout interval
     */
    public Integer getTimeOutInterval()
    {
        // May be null. The endpoint treats null and non-positive values as "keep the repository
        // default".
        return timeOutInterval;
    }

    /**
     * Set the timeout interval
     * 
     * @param timeOutInterval
     *            The timeoutInterval to set.
     */
    public void setTimeOutInterval(Integer timeOutInterval)
    {
        this.timeOutInterval = timeOutInterval;
    }

    /**
     * Validate this ALERConfiguration.
     */
    public StatusReport validate()
    {
        // A fresh report is built on each call. Nothing returns early, so all three properties are
        // checked even when an earlier one fails.
        StatusReport report = new StatusReport();

        // Validate URL
        PropertyValidator.validateStringProperty(url, PROP_URL, report);

        // Validate User
        PropertyValidator.validateStringProperty(user, PROP_USER, report);

        // Validate Password
        PropertyValidator
                .validateStringProperty(password, PROP_PASSWORD, report);

        return report;
    }

}
