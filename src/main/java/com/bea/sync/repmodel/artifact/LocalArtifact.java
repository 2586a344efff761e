package com.bea.sync.repmodel.artifact;

/**
 * Defines local artifact abstraction, whose content is available as a String.
 */
public interface LocalArtifact extends Artifact
{

   /**
    * Returns the string content of the underlying storage location.
    */
   public String getContent();
   
   /**
    * Returns the number of characters in this artifact's String content.
    * @return number of characters in String content
    */
   public int getContentSize();
   
}
