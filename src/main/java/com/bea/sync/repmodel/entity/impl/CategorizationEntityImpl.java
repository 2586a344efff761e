package com.bea.sync.repmodel.entity.impl;

import com.bea.sync.repmodel.entity.CategorizationEntity;
import com.bea.sync.repmodel.entity.CategorizationTypeEntity;

/**
 * Default {@link CategorizationEntity} implementation: a categorization value of a
 * categorization type, optionally below a parent categorization.
 */
public class CategorizationEntityImpl implements CategorizationEntity
{
   private long id;
   private String name;
   private String displayName;
   private CategorizationTypeEntity type;
   private CategorizationEntity superCategorization;
   private long level;

   /**
    * Constructs an empty categorization; callers populate it explicitly.
    */
   CategorizationEntityImpl()
   {
      // Nothing to do here
   }

   public long getID()
   {
      return id;
   }

   public String getName()
   {
      return name;
   }

   public String getDisplayName()
   {
      return displayName;
   }

   public CategorizationTypeEntity getType()
   {
      return type;
   }

   public CategorizationEntity getSuper()
   {
      return superCategorization;
   }

   public long getLevel()
   {
      return level;
   }

   /**
    * Set the categorization ID
    */
   public void setID(long id)
   {
      this.id = id;
   }

   public void setName(String name)
   {
      this.name = name;
   }

   public void setDisplayName(String displayName)
   {
      this.displayName = displayName;
   }

   public void setType(CategorizationTypeEntity categorizationType)
   {
      this.type = categorizationType;
   }

   public void setSuper(CategorizationEntity superCategorization)
   {
      this.superCategorization = superCategorization;
   }

   public void setLevel(long level)
   {
      this.level = level;
   }

   /**
    * Two categorizations are equal if they have the same ID.
    */
   @Override
   public boolean equals(Object otherObj)
   {
      return otherObj instanceof CategorizationEntity
         && ((CategorizationEntity) otherObj).getID() == getID();
   }

   @Override
   public int hashCode()
   {
      return (int) (id ^ (id >>> 32));
   }

   @Override
   public String toString()
   {
      // Produces "name (id)", e.g. "East (42)".
      return getName() + " (" + getID() + ")";
   }
}
