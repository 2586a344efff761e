package com.bea.sync.repmodel.artifact;

import com.bea.sync.common.util.ObjectUtil;

/**
 * Defines a base, i.e., root, implementation of this interface. This
 * implementation is suitable for all immediate artifacts -- that is,
 * artifacts refer directly to content and are not defined in some way
 * that implies meaning beyond the artifact itself.
 */
public class  BaseArtifact implements Artifact
{

   /** Type of content storage supported for this concrete artifact */
   private ContentStorage type;
   /** Downloadable state for artifact (default DOWNLOADABLE) */
   private DownloadableState downloadableState;
   /** Kind of artifact, null if not specified */
   private String kind;
   /** Unique ID of artifact, currently not populated */
   protected long id;
   /** Relative URI to artifact content */
   protected String relativeURI;
   /** Name of this artifact, if available */
   protected String name;
   /** Description of artifact */
   protected String description;

   /**
    * Instantiates a base artifact with unspecified type and kind.
    */
   public BaseArtifact()
   {
       // Both type and kind are null, and the state still starts as DOWNLOADABLE.
       this(null, null);
   }

   /**
    * Instantiates a base artifact with given content storage type and artifact
    * kind.
    *
    * @param type  Type of content storage provided by the implementation
    * @param kind Kind of artifact
    */
   public BaseArtifact(ContentStorage type, String kind)
   {
      super();
      this.type = type;
      this.kind = kind;
      // New artifacts start downloadable until a caller sets another state.
      this.downloadableState = DownloadableState.DOWNLOADABLE;
   }

   /**
    * {@inheritDoc}
    */
   public ContentStorage getContentStorage()
   {
      return type;
   }

   /**
    * {@inheritDoc}
    */
   public String getArtifactKind()
   {
      return kind;
   }

   /**
    * {@inheritDoc}
    */
   public String getRelativeURI()
   {
      return relativeURI;
   }

   /**
    * Sets the relative URI for this artifact.
    * @param uri
    */
   public void setRelativeURI(String uri)
   {
      this.relativeURI = uri;
   }

   public String getName()
   {
      return this.name;
   }

   public void setName(String name)
   {
      this.name = name;
   }

   /**
    * {@inheritDoc}
    */
   public String getDescription()
   {
      // Never returns null: a missing description comes back as "".
      return (this.description != null ? this.description : "");
   }

   /**
    * {@inheritDoc}
    */
   public long getArtifactID()
   {
      // This class never assigns id, so the value is 0 unless a subclass sets the protected field.
      return this.id;
   }

   /**
    * {@inheritDoc}
    *
    */
   public DownloadableState getDownloadableState()
   {
      return this.downloadableState;
   }

   /**
    * {@inheritDoc}
    *
    */
   public void setDownloadableState(DownloadableState state)
   {
      // A null state is ignored and the previous state is kept.
      if (state != null)
         this.downloadableState = state;
   }

   /**
    * {@inheritDoc}
    */
   public boolean isDownloadable()
   {
      // True only for DOWNLOADABLE; every other state, including NO_DOWNLOAD_URI, gives false.
      return (getDownloadableState() == DownloadableState.DOWNLOADABLE);
   }

   @Override
   public String toString()
   {
      // Kind "WSDL", URI "a/b.wsdl" and no name give "[WSDL] RelativeURI 'a/b.wsdl' (Name
      // undefined) ". The trailing space is there for subclasses that append to this text.
      return (this.kind != null ? "[" + this.kind + "] " : "")
             + "RelativeURI '" + this.relativeURI + "' (Name "
             + (this.name != null ? "'" + this.name + "'" : "undefined")
             + ") ";
   }


   /**
    * {@inheritDoc}
    */
   @Override
   public int hashCode() {
      // The hash uses only the relative URI, the same field equals compares. Two artifacts with
      // equal URIs therefore collapse to one entry in a HashSet.
      return ObjectUtil.hashCodeWithNull(relativeURI);
   }

   /**
    * {@inheritDoc}
    *
    * Checks for equality between objects based on relative URI.
    *
    * @see BaseRepositoryArtifact
    */
   @Override
   public boolean equals(Object obj) {
      if (this == obj)
         return true;
      if (obj == null)
         return false;
      // Comparing exact classes means a BaseArtifact never equals an instance of a subclass, even
      // with the same URI.
      if (getClass() != obj.getClass())
         return false;
      final BaseArtifact other = (BaseArtifact)obj;
      // Name, kind, description, id and state play no part in equality.
      if (getRelativeURI() == null) {
         if (other.getRelativeURI() != null)
            return false;
      } else if (!getRelativeURI().equals(other.getRelativeURI()))
         return false;
      return true;
   }

}
