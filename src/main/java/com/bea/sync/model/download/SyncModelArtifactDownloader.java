/*
 * Saves the artifacts of a Downloadable to disk. The downloadable's artifact set is passed to the
 * inherited saveArtifacts together with the download root and overwrite flag that the chosen
 * constructor handed to the base class. The no-argument and one-argument constructors leave the
 * omitted settings to the base class.
 */
package com.bea.sync.model.download;

import com.bea.sync.common.report.StatusReport;
import com.bea.sync.common.util.ObjectUtil;
import com.bea.sync.repmodel.artifact.LocalArtifact;
import com.bea.sync.repmodel.download.AbstractArtifactDownloader;
import com.bea.sync.repmodel.download.ArtifactDownloader;
import com.bea.sync.repmodel.download.Downloadable;

import java.util.Set;

/**
 * An ArtifactDownloader for saving LocalArtifacts to the local disk.
 */
public class SyncModelArtifactDownloader extends AbstractArtifactDownloader implements ArtifactDownloader {

	public SyncModelArtifactDownloader() {
		super();
	}

	public SyncModelArtifactDownloader(String downloadRoot) {
		super(downloadRoot);
	}

	public SyncModelArtifactDownloader(String downloadRoot, boolean overwriteExisting) {
		super(downloadRoot, overwriteExisting);
	}

	
	@Override
	public StatusReport download(Downloadable downloadable) {

		// The artifacts are not checked here; the whole set is handed on as LocalArtifacts.
		@SuppressWarnings("unchecked")
		Set<LocalArtifact> artifacts = (Set<LocalArtifact>)ObjectUtil.unsafeCast(downloadable.getArtifacts());
		// Whatever StatusReport saveArtifacts produces goes back to the caller unchanged.
		return saveArtifacts(artifacts, getDownloadRoot(), overwriteExisting());

	}
	
	
}
