/*
 * Stand-in for the repository server's client library (com.renrevik.registry.openapi), written from
 * its callers in this project: only the members they use. See README.md.
 */
package com.renrevik.registry.openapi.entity;

import java.io.Serializable;

/** A UUID of an entity in an id space (blank: the default one). */
public class EntityUUID implements Serializable {
    private String UUID;
    private String idSpace;

    public String getUUID() { return UUID; }
    public void setUUID(String UUID) { this.UUID = UUID; }
    public String getIdSpace() { return idSpace; }
    public void setIdSpace(String idSpace) { this.idSpace = idSpace; }
}
