/*
 * Stand-in for the repository server's client library (com.renrevik.registry.openapi), written from
 * its callers in this project: only the members they use. See README.md.
 */
package com.renrevik.registry.openapi.entity;

import java.io.Serializable;

/** A user of the repository. */
public class RegistryUser implements Serializable {
    private long ID;
    private String userName;
    private String password;
    private Role[] roleTypes = new Role[0];

    public long getID() { return ID; }
    public void setID(long ID) { this.ID = ID; }
    public String getUserName() { return userName; }
    public void setUserName(String userName) { this.userName = userName; }
    public String getPassword() { return password; }
    public void setPassword(String password) { this.password = password; }
    public Role[] getRoleTypes() { return roleTypes; }
    public void setRoleTypes(Role[] roleTypes) { this.roleTypes = roleTypes; }
}
