/*
 * Holds a user's ID, username and password, each fixed by the package-private constructor and only
 * read back through the getters, so instances are made from within this package.
 */
package com.bea.sync.repmodel.entity.impl;

import com.bea.sync.repmodel.entity.UserEntity;

/**
 * Default {@link UserEntity} implementation; read-only.
 */
public class UserEntityImpl implements UserEntity
{
   private final long userID;
   private final String username;
   private final String password;

   UserEntityImpl(long userID, String username, String password)
   {
      this.userID = userID;
      this.username = username;
      this.password = password;
   }

   public long getUserID()
   {
      return userID;
   }

   public String getUsername()
   {
      return username;
   }

   public String getPassword()
   {
      return password;
   }
}
