/*
 * Gathers the repository artifacts to download into a set, together with an optional project, and
 * implements RepositoryDownloadable. Artifacts are held in a HashSet, so an artifact that equals
 * one already present is not added a second time. The subscribeAll flag stays set once turned on:
 * artifacts already in the set are subscribed at that moment, and each artifact added through
 * addArtifact afterwards is subscribed as it arrives. Because of this, the order of adding and
 * subscribing does not change the outcome.
 */
package com.bea.sync.repmodel.download;

import com.bea.sync.repmodel.artifact.RepositoryArtifact;
import com.bea.sync.repmodel.entity.ProjectEntity;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public class RepositoryDownloadSpec implements RepositoryDownloadable {

  /**
   * getArtifacts hands out this set itself, so anything a caller adds to it directly skips the
   * subscribe step in addArtifact.
   */
  private Set<RepositoryArtifact> artifacts;
  private ProjectEntity            alerProject;
  /**
   * Nothing resets this flag, so a spec stays in subscribe-all mode once subscribeAll has been
   * called.
   */
  private boolean                  subscribeAll;
  
  public RepositoryDownloadSpec() {
    artifacts = new HashSet<RepositoryArtifact>();
  }
  
  public RepositoryDownloadSpec(Collection<RepositoryArtifact> artifacts) {
    this();
    addArtifacts(artifacts);
  }
  
  public Set<RepositoryArtifact> getArtifacts() {
    return artifacts;
  }
  
  public void addArtifact(RepositoryArtifact artifact) {
    artifacts.add(artifact);
    // A null artifact would be stored, but with the flag set this call would then throw a
    // NullPointerException.
    if (subscribeAll) artifact.subscribe();
  }
  
  public void addArtifacts(Collection<RepositoryArtifact> artifacts) {
    for (RepositoryArtifact artifact : artifacts) {
      addArtifact(artifact);
    }
  }

  public ProjectEntity getProject() {
    return alerProject;
  }

  public void setProject(ProjectEntity project) {
    this.alerProject = project;
  }
  
  public void subscribeAll() {
    this.subscribeAll = true;
    for (RepositoryArtifact record : artifacts) {
      record.subscribe();
    }
  }
  
  @Override
  public String toString() {
    StringBuilder buf = new StringBuilder("Repository Downloadable\n");
    buf.append("  Business Project: '");
    // With no project set, the header reads Business Project: 'None'.
    buf.append(alerProject != null ? alerProject.getName() : "None");
    buf.append("':\n");
    buf.append("  Artifacts:\n");
    for (RepositoryArtifact artifact : artifacts) {
      buf.append("    ");
      buf.append(artifact.toString());
      buf.append("\n");
    }
    return buf.toString();
  }
}
