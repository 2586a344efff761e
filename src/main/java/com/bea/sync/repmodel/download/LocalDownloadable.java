package com.bea.sync.repmodel.download;

import com.bea.sync.repmodel.artifact.LocalArtifact;

import java.util.Set;

/**
 * Download specification made up of local artifacts.
 */
public interface LocalDownloadable extends Downloadable
{
	/**
	 * Narrows the return type so the result can go straight to
	 * AbstractArtifactDownloader.saveArtifacts.
	 */
	public Set<LocalArtifact> getArtifacts();
}
