/*
 * Subclass of BaseRepositoryArtifact that adds no state or behaviour of its own; its single
 * constructor passes the content storage type and kind to the superclass.
 */
package com.bea.sync.plugin.aler30.artifact;

import com.bea.sync.repmodel.artifact.Artifact;
import com.bea.sync.repmodel.artifact.BaseRepositoryArtifact;
import com.bea.sync.repmodel.artifact.RepositoryArtifact;

/**
 * ALER-specific implementation of the repository artifact type.
 */
public class ALERRepositoryArtifact extends BaseRepositoryArtifact implements RepositoryArtifact {

  public ALERRepositoryArtifact(final Artifact.ContentStorage type, final String kind) {
    super(type, kind);
  }
}
