/*
 * Contract for a download request that carries a set of repository artifacts and an optional
 * project, and can subscribe every artifact at once.
 */
package com.bea.sync.repmodel.download;

import com.bea.sync.repmodel.artifact.RepositoryArtifact;
import com.bea.sync.repmodel.entity.ProjectEntity;

import java.util.Set;

public interface RepositoryDownloadable extends Downloadable {
  
  public Set<RepositoryArtifact> getArtifacts();
  public void                    setProject(ProjectEntity project);
  public ProjectEntity           getProject();
  public void                    subscribeAll();
}
