package com.bea.sync.repmodel.artifact;

import com.bea.sync.repmodel.entity.AssetEntity;

import java.util.Set;

/**
 * Interface to describe a particular artifact hosted on a repository, including
 * a download URI, referring assets and a subscription flag.
 */
public interface RepositoryArtifact extends Artifact
{

   /**
    * Returns the URI for downloading this artifact. Typically provider URI.
    * 
    * @return Download URI
    */
   public String getDownloadURI();


   /**
    * Returns the set of Asset Entity's that reference this particular artifact.
    * The content type is relative to the retrieval operation -- that is, this
    * is a set intended to indicate the assets corresponding to for which the
    * enclosing artifact set was built.
    * 
    * This may return null if there is no concept of referring assets.
    * 
    * @return All referring Asset Entity's
    */
   public Set<AssetEntity> getReferringAssets();


   /**
    * Indicate that this artifact should be subscribed to, for tracking future
    * updates. This may not be applicable in some cases.
    */
   public void subscribe();


   /**
    * Indicates whether or not this artifact should be subscribed to.
    */
   public boolean isSubscribed();

}
