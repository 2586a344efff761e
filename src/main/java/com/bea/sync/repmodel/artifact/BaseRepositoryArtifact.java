package com.bea.sync.repmodel.artifact;

import com.bea.sync.common.util.ObjectUtil;
import com.bea.sync.repmodel.entity.AssetEntity;

import java.util.HashSet;
import java.util.Set;

/**
 * Serves as a root implementation of an artifact that is presently hosted on an
 * actual (remote) repository.
 * 
 */
public class BaseRepositoryArtifact extends BaseArtifact implements
        RepositoryArtifact
{

   /**
    * Equality and hashing use this field together with name and relative URI.
    */
   private String downloadURI;
   /**
    * Stays null until the first referring asset is added.
    */
   private Set<AssetEntity> referringAssets;
   /**
    * Only subscribe() sets this, and nothing here clears it again.
    */
   private boolean subscribe;

   /**
    * Default constructor for sub-classes to use.
    */
   protected BaseRepositoryArtifact()
   {
      // Sets no storage type and no kind.
      super();
   }


   /**
    * Instantiates a base repository artifact with specified content storage type 
    * and kind.
    * 
    * @param storage  Type of content
    * @param kind Kind of artifact
    */
   public BaseRepositoryArtifact(ContentStorage storage, String kind)
   {
      super(storage, kind);
   }


   /*
    * (non-Javadoc)
    * 
    * @see
    * com.bea.sync.repmodel.artifact.RepositoryArtifact#getDownloadURI()
    */
   public String getDownloadURI()
   {
      return this.downloadURI;
   }

   public void setDownloadURI(String downloadURI)
   {
      this.downloadURI = downloadURI;
   }

   /*
    * (non-Javadoc)
    * 
    * @see
    * com.bea.sync.repmodel.artifact.RepositoryArtifact#getReferringAssets()
    */
   public Set<AssetEntity> getReferringAssets()
   {
      // Returns null when no asset was ever added, not an empty set. It is the live set, so
      // callers that modify it change this artifact.
      return this.referringAssets;
   }

   /**
    * Adds an asset that refers to this artifact.
    * 
    * @param asset
    *           Asset entity
    */
   public void addReferringAsset(AssetEntity asset)
   {
      // The set is created lazily on the first add.
      if (this.referringAssets == null)
         this.referringAssets = new HashSet<AssetEntity>();

      // Adding the same asset twice keeps one entry, as decided by the AssetEntity equality.
      this.referringAssets.add(asset);
   }

   /*
    * (non-Javadoc)
    * 
    * @see
    * com.bea.sync.repmodel.artifact.RepositoryArtifact#subscribe()
    */
   public void subscribe()
   {
      // Calling this again has no further effect.
      this.subscribe = true;
   }

   /*
    * (non-Javadoc)
    * 
    * @see
    * com.bea.sync.repmodel.artifact.RepositoryArtifact#isSubscribed()
    */
   public boolean isSubscribed()
   {
      return this.subscribe;
   }

   @Override
   public String toString() {
      // Extends the base text, which already ends in a space, with the download fields.
      StringBuilder buf = new StringBuilder(super.toString());

      buf.append("DownloadURI: '");
      buf.append(this.downloadURI);
      buf.append("' Referring Assets: ");
      buf.append(referringAssets);
      buf.append(" Subscribe: ");
      buf.append(subscribe);

      return buf.toString();
   }


   /**
    * {@inheritDoc}
    *
    * Checks for equality between objects based on downloadURI, name and relativeURI.
    *
    * @see BaseArtifact
    */
   @Override
   public boolean equals(Object obj) {
      if (this == obj)
         return true;
      if (obj == null)
         return false;
      if (getClass() != obj.getClass())
         return false;
      // Compares download URI, name and relative URI. Referring assets, the subscribe flag, kind
      // and description are ignored. As in the base class, subclasses never equal this exact
      // class.
      final BaseRepositoryArtifact other = (BaseRepositoryArtifact)obj;
      if (downloadURI == null) {
         if (other.downloadURI != null)
            return false;
      } else if (!downloadURI.equals(other.downloadURI))
         return false;
      if (name == null) {
         if (other.name != null)
            return false;
      } else if (!name.equals(other.name))
         return false;
      if (relativeURI == null) {
         if (other.relativeURI != null)
            return false;
      } else if (!relativeURI.equals(other.relativeURI))
         return false;
      return true;
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public int hashCode() {
       // Hashes the same three fields that equals compares, so equal artifacts always hash alike.
       return ObjectUtil.hashCodeWithNull(downloadURI, relativeURI, name);
   }

}
