package com.bea.sync.repmodel.artifact;

/**
 * Defines the root concept of Artifact, defining properties common to all
 * artifacts.
 */
public interface Artifact
{

   /**
    * Types of file content storage for artifacts.
    */
   public enum ContentStorage
   {
      /**
       * getContentStorage may return null instead of one of these values. In that case the caller
       * has to fall back to the stored-document accessors.
       */
      REFERENCED, //content available at some URI (typically
                  // absolute URI)
      STORED; //content available as a String
   }

   /**
    * Possible Downloadable states.
    */
   public enum DownloadableState
   {
      /**
       * BaseArtifact.isDownloadable is true only for DOWNLOADABLE. Every other state here, and any
       * state added later, counts as not downloadable. BaseArtifact starts in DOWNLOADABLE and
       * ignores a null state, so only an explicit call moves an artifact into one of these.
       */
      DOWNLOADABLE, //downloadable from a remote location
      NO_DOWNLOAD_URI, //artifact does not have an associated download URI
      INVALID_DOWNLOAD_URI, //artifact's download URI is invalid
      LOCAL_SCM_SPEC, //artifact appears to reference a local file
      NO_RELATIVE_URI //artifact's referenced content does not provide a
                      // relative URI for proper placement of the asset
   }

   /**
    * Default kind value -- when it is undefined/unknown
    */
   public static final String KIND_UNDEFINED = null;


   /**
    * Returns, where possible, how the document is stored in the asset -- either
    * as a reference to a URI or as the stored document string itself. If this
    * method returns null, typically due to lack of information about the asset
    * type, then the *StoredDocument methods should be used to access the
    * information.
    * 
    * Note: Asset types in the dependency model are either stored or referenced.
    * Be aware that for capturing the *asset definition*, we may expect the
    * retriever for, e.g., Sonic to behave differently than Aqualogic for both
    * types. For Sonic, that means if the sub-entity in the tree is at asset
    * type (such as WebService xml), it is expected to be stored, and if it is
    * an ArtifactReferenceEntity (such as TemplateAsset wsdl), it is expected to
    * be referenced. For Aqualogic complex configurtion artifacts (for all but
    * tag model retrieval), it is expected to be stored. These should, however,
    * only matter for retrievers that utilize asset definitions (i.e., most, but
    * not all).
    * 
    * @return Content storage type or null
    */
   public ContentStorage getContentStorage();


   /**
    * Returns the relative URI to the object content. If populated, typically
    * in a form normalized with / delimiters and relative location within a
    * logical root of the data store, relativity determined by the retriever.
    * Absolute URI is the provider URI and should be available elsewhere.
    * 
    * @return Value of relative URI or null if not populated.
    */
   public String getRelativeURI();


   /**
    * Returns the name of the artifact. Typically provided by the entity model
    * definition or other similar descriptor.
    * 
    * @return Name or null if not populated
    */
   public String getName();


   /**
    * Returns the kind of this artifact. Only populated in certain cases where
    * the artifact has a particular designation.
    * 
    * @return Kind or null if not defined (not populated)
    */
   public String getArtifactKind();


   /**
    * Returns the description of the artifact. This is typically provided by the
    * entity-resource-model, but may not always be available and may or may not
    * be usable by the ArtifactSetDeltaBuilder.
    * 
    * @return Description or empty string
    */
   public String getDescription();


   /**
    * The Entity ID of the underlying artifact entity. Typically, most assets
    * are substantial and generate relatively-unique IDs. All artifacts must
    * have a unique -- within the space of the corresponding retriever --
    * identifier
    * 
    * @return Entity ID of artifact or 0 if not available
    * @see BaseArtifact, RepositoryArtifact
    */
   public long getArtifactID();

   /**
    * 
    * Returns the current downloadable state for the artifact.
    * 
    * @return Downloadable state
    */
   public DownloadableState getDownloadableState();


   /**
    * Sets the downloadable state for the artifact.
    * 
    * @param state
    *           Downloadable state
    */
   public void setDownloadableState(DownloadableState state);


   /**
    * Returns true if the artifact is downloadable.
    * 
    * @return True if the artifact is downloadable
    */
   public boolean isDownloadable();

}
