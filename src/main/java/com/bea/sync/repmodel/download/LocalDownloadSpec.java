package com.bea.sync.repmodel.download;

import com.bea.sync.repmodel.artifact.LocalArtifact;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * Simple implementation of a download specification. Collects a set of 
 * local (or non-federated) artifacts to be downloaded.
 */
public class LocalDownloadSpec implements LocalDownloadable
{
	
	/**
	 * A HashSet: artifacts that are equal by their own equals are kept once.
	 */
	private Set<LocalArtifact> artifacts = new HashSet<LocalArtifact>();
	   
	public LocalDownloadSpec() {
    }


    /**
     * Copies the given artifacts into this spec's own set. A null collection makes addAll throw
     * NullPointerException.
     */
    public LocalDownloadSpec(Collection<LocalArtifact> artifacts) {
        this();
        addArtifacts(artifacts);
    }
	
	/**
	 * Returns the set of local artifacts.
	 * @return Set of local artifacts for download
	 */
	public Set<LocalArtifact> getArtifacts()
	{
		// Returns the live set, not a copy, so callers' changes alter this spec.
		return artifacts;
	}

	public void addArtifact(LocalArtifact artifact) {
	    artifacts.add(artifact);
	  }
	
	 public void addArtifacts(Collection<LocalArtifact> artifacts) {
	    this.artifacts.addAll(artifacts);
	  }
	 
	@Override
	public String toString()
	{
		StringBuilder buf = new StringBuilder("Local Downloadable\n");
		
		buf.append("  Artifacts:\n");
		// HashSet iteration order is not defined, so the line order in this text can vary.
		for (LocalArtifact artifact : artifacts) {
			buf.append("    ");
			buf.append(artifact.toString());
			buf.append("\n");
		}
		
		return buf.toString();
	}
	
}
