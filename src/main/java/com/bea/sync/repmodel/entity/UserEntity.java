/*
 * A user account with an ID, a username and a password; read-only.
 */
package com.bea.sync.repmodel.entity;

public interface UserEntity {
  
  public long getUserID(); 
  public String getUsername();
  public String getPassword();
}
