package com.bea.sync.repmodel.download;

import com.bea.sync.repmodel.artifact.Artifact;
import com.bea.sync.repmodel.artifact.LocalArtifact;
import com.bea.sync.repmodel.artifact.RepositoryArtifact;

import java.util.Collection;
import java.util.Set;

/**
 * A Downloadable is simply an object that can be downloaded: a set of
 * artifacts, local or repository-hosted, to be handed to an ArtifactDownloader.
 */
public interface Downloadable 
{
	
	/**
	 * Creates Downloadable objects
	 */
	public static class Factory {
        /**
         * Holds static creation methods only.
         */
        private Factory() {
        }

        public static LocalDownloadable newLocalInstance() {
            return new LocalDownloadSpec();
        }


        /**
         * The local spec copies the given artifacts into its own set, so changes to the caller's
         * collection afterwards are not seen.
         */
        public static LocalDownloadable newLocalInstance(Collection<LocalArtifact> artifacts) {
            return new LocalDownloadSpec(artifacts);
        }


        /**
         * The spec type's constructor decides how the given collection is stored.
         */
        public static RepositoryDownloadable newRepositoryInstance(Collection<RepositoryArtifact> artifacts) {
            return new RepositoryDownloadSpec(artifacts);
        }


        public static RepositoryDownloadable newRepositoryInstance() {
            return new RepositoryDownloadSpec();
        }
	}
	
	/**
	 * Sub-interfaces narrow this return type, as LocalDownloadable does with Set<LocalArtifact>.
	 */
	public Set<? extends Artifact> getArtifacts();
	
}
