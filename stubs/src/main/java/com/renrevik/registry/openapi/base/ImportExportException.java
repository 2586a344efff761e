/*
 * Stand-in for the repository server's client library (com.renrevik.registry.openapi), written from
 * its callers in this project: only the members they use. See README.md.
 */
package com.renrevik.registry.openapi.base;

import java.rmi.RemoteException;

/**
 * An error of an import or export job, with its error code.
 */
public class ImportExportException extends RemoteException {
    private final int code;

    public ImportExportException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getServerErrorCode() { return code; }
    public String getServerMessage() { return getMessage(); }
    public String[] getMessageArguments() { return new String[0]; }
    public String getServerStackTrace() { return null; }
    public String getSeverity() { return "ERROR"; }
}
