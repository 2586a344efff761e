package com.bea.sync.repmodel.entity.impl;

import com.bea.sync.repmodel.entity.CategorizationEntity;
import com.bea.sync.repmodel.entity.CategorizationTypeEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The CategorizationType entity class contains data specific to a
 * categorization type:
 * <ul>
 *    <li>id</li>
 *    <li>name</li>
 *    <li>displaySingular</li>
 *    <li>displayPlural</li>
 *    <li>categorizations</li>
 * </ul>
 */
public class CategorizationTypeEntityImpl implements CategorizationTypeEntity
{

   
   /**
    * Categorization type ID
    */
   private long id;
   
   /**
    * Categorization type name
    */
   private String name;

   /**
    * Singular display name
    */
   private String displaySingular;
   
   /**
    * Plural display name
    */
   private String displayPlural;
   
   /**
    * Categorizations of this categorization type.
    */
   private List<CategorizationEntity> categorizations =
      new ArrayList<CategorizationEntity>();

   /**
    * Constructs an empty CategorizationType object; callers populate it
    * explicitly.
    */
   CategorizationTypeEntityImpl()
   {
      // Nothing to do here
   }
   
   /**
    * Retrieves the CategorizationType ID
    * @return ID
    */
   @Override
   public long getID()
   {
      return id;
   }
   
   /**
    * Retrieves the CategorizationType name.
    * @return name
    */
   @Override
   public String getName()
   {
      return name;
   }

   /**
    * Retrieves the name that should be used when displaying the
    * categorization(s) of this type.  If any categorization exists
    * for the current categorization type, the display plural name will be
    * used; otherwise the display singular name will be used.
    *
    * @return name that should be used for display purposes
    */
   @Override
   public String getDisplayName()
   {
      // Singular only while the list is empty. A single categorization already selects the plural
      // name.
      return categorizations.isEmpty() ? displaySingular : displayPlural;
   }

   /**
    * Retrieves the categorization type plural display name.
    * @return displayPlural
    */
   @Override
   public String getDisplayPlural()
   {
      return displayPlural;
   }

   /**
    * Retrieves the categorization type singular display name.
    * @return displaySingular
    */
   @Override
   public String getDisplaySingular()
   {
      return displaySingular;
   }
   
   /**
    * Retrieves the categorizations associated with this categorization type.
    * @return categorizations
    */
   @Override
   public List<CategorizationEntity> getCategorizations()
   {
      // The live list is returned, so changes made through it affect getDisplayName and the
      // duplicate check in addCategorization.
      return categorizations;
   }

   /**
    * Sets the categorization type name.
    * @param name
    */
   @Override
   public void setName(String name)
   {
      this.name = name;
   }
   
   /**
    * Sets the categorization type plural display name.
    * @param displayPlural
    */
   @Override
   public void setDisplayPlural(String displayPlural)
   {
      this.displayPlural = displayPlural;
   }

   /**
    * Sets the categorization type singular display name.
    * @param displaySingular
    */
   @Override
   public void setDisplaySingular(String displaySingular)
   {
      this.displaySingular = displaySingular;
   }
   
   /**
    * Adds a categorization to this CategorizationType unless it is null or
    * already present.
    * @param categorization
    */
   @Override
   public void addCategorization(CategorizationEntity categorization)
   {
      // The duplicate check relies on CategorizationEntity.equals and scans the whole list.
      if (categorization != null && ! categorizations.contains(categorization))
      {
         categorizations.add(categorization);
      }
   }
   
   /**
    * Set the list of categorizations; null is ignored
    */
   public void setCategorizations(List<CategorizationEntity> categorizations)
   {
      if ( categorizations != null )
      {
         // The given list is kept as is, so it becomes shared with the caller and later additions
         // land in it.
         this.categorizations = categorizations;
      }
   }

   /**
    * Set the categorization type ID
    */
   public void setID(long id)
   {
      this.id = id;
   }

   @Override
   public String toString()
   {
      // Produces "name (id)", e.g. "Region (42)". A null name prints as "null (42)".
      StringBuffer sb = new StringBuffer();
      sb.append(getName());
      sb.append(" (");
      sb.append(getID());
      sb.append(")");
      return sb.toString();
   }

   
}
