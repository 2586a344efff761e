/*
 * Stand-in for the repository server's client library (com.renrevik.registry.openapi), written from
 * its callers in this project: only the members they use. See README.md.
 */
package com.renrevik.registry.openapi.base;

import java.rmi.RemoteException;

/**
 * An error reported by the repository server, with its error code: 1000 wrong user or password,
 * 1001 expired, deleted or unknown auth token, 1002 no auth token, 2000 any other refused request.
 */
public class OpenAPIException extends RemoteException {
    private final int code;

    public OpenAPIException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getServerErrorCode() { return code; }
    public String getServerMessage() { return getMessage(); }
    public String[] getMessageArguments() { return new String[0]; }
    public String getServerStackTrace() { return null; }
    public String getSeverity() { return "ERROR"; }
}
