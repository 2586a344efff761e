/*
 * Holds the connection settings for a Tuxedo endpoint as four mutable string properties and checks
 * them with validate. Only wsAddr, user and password are passed to the shared PropertyValidator;
 * gwwsUrl is stored and returned without being checked.
 */
package com.bea.sync.plugin.tuxedo;

import com.bea.sync.api.EndpointConfiguration;
import com.bea.sync.common.report.StatusReport;
import com.bea.sync.common.validation.PropertyValidator;

public class TuxedoConfiguration implements EndpointConfiguration 
{
    private String wsAddr;
    private String user;
    private String password;
    private String gwwsUrl;

    public String getGwwsUrl() {
        return gwwsUrl;
    }
    
    public void setGwwsUrl(String gwwsUrl) {
        this.gwwsUrl = gwwsUrl;
    }
    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getWsAddr() {
        return wsAddr;
    }

    public void setWsAddr(String wsAddr) {
        this.wsAddr = wsAddr;
    }

    /**
     * Validate the current configuration. Returns a report containing any validation
     * errors or warnings. Does not actually try to make a connection using the configuration.
     */
    public StatusReport validate() {
        // A new report is built on each call, so findings from an earlier validation never carry
        // over. Each of the three checks below is handed this same report, with the property's
        // name as its label.
        StatusReport report = new StatusReport();
        PropertyValidator.validateStringProperty(wsAddr, "wsAddr", report);
        PropertyValidator.validateStringProperty(user, "user", report);
        PropertyValidator.validateStringProperty(password, "password", report);
        return report;
    }
}
