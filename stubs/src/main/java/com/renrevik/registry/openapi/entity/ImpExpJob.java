/*
 * Stand-in for the repository server's client library (com.renrevik.registry.openapi), written from
 * its callers in this project: only the members they use. See README.md.
 */
package com.renrevik.registry.openapi.entity;

import java.io.Serializable;

/** An import or export job and its state. */
public class ImpExpJob implements Serializable {
    private long ID;
    private String desc;
    private String displayName;
    private String errorMsg;
    private String resultStatus;
    private String state;

    public long getID() { return ID; }
    public void setID(long ID) { this.ID = ID; }
    public String getDesc() { return desc; }
    public void setDesc(String desc) { this.desc = desc; }
    public String getDisplayName() { return displayName; }
    public void setDisplayName(String displayName) { this.displayName = displayName; }
    public String getErrorMsg() { return errorMsg; }
    public void setErrorMsg(String errorMsg) { this.errorMsg = errorMsg; }
    public String getResultStatus() { return resultStatus; }
    public void setResultStatus(String resultStatus) { this.resultStatus = resultStatus; }
    public String getState() { return state; }
    public void setState(String state) { this.state = state; }
}
