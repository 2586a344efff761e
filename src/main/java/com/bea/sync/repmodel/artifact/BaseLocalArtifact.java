package com.bea.sync.repmodel.artifact;

/**
 * Defines a base implementation of a local artifact, whose content is held as a String.
 */
public class BaseLocalArtifact extends BaseArtifact implements LocalArtifact
{
   /** String content of this artifact, null if there is none */
   protected String content;

   /**
    * Instantiates a local artifact with given content storage type and artifact kind.
    *
    * @param type  Type of content storage provided by the implementation
    * @param kind Kind of artifact
    */
   public BaseLocalArtifact(ContentStorage type, String kind)
   {
      super(type, kind);
   }

   /**
    * {@inheritDoc}
    */
   public String getContent()
   {
      return content;
   }

   /**
    * {@inheritDoc}
    */
   public int getContentSize()
   {
      return (content == null ? 0 : content.length());
   }
}
