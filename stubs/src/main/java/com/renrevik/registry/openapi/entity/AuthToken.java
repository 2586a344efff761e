/*
 * Stand-in for the repository server's client library (com.renrevik.registry.openapi), written from
 * its callers in this project: only the members they use. See README.md.
 */
package com.renrevik.registry.openapi.entity;

import java.io.Serializable;

/** The token of a signed-in user; every call but the sign-in takes it. */
public class AuthToken implements Serializable {
    private String token;
    private String applicationToken;

    public String getToken() { return token; }
    public void setToken(String token) { this.token = token; }
    public void setApplicationToken(String applicationToken) { this.applicationToken = applicationToken; }
}
