package com.bea.sync.repmodel.download;

import com.bea.sync.common.report.StatusReport;
import com.bea.sync.exception.ConnectionException;
import com.bea.sync.exception.InternalFailureException;

/**
 * Describes an interface for performing save operations in order to download
 * local or remote artifacts. Remote artifacts are typically stored on some
 * remote repository. Local artifacts may be text files, and retained as a
 * separate file, or contained locally (say inside a compound configuration
 * file structure). A canned implementation of the local save operations is
 * available as AbstractArtifactDownloader.
 */
public interface ArtifactDownloader
{

   /**
    * Sets an overall root directory for the download operation. Individual
    * import operations may combine with the relative URI of an Artifact to
    * render a consolidated URI structure. This matters for local server files
    * and such. Typically this root may be something like ./resources .
    * 
    * @param downloadRoot
    *           The local root directory
    * @return The current instance
    */
   public ArtifactDownloader setDownloadRoot(String downloadRoot);


   /**
    * Sets the flag for whether or not to overwrite local files, i.e., those
    * specified or downloaded into relative paths as used on this platform. If
    * set to false and the file already exists, the file and its content will be
    * skipped and reported as skipped.
    * 
    * @param overwriteExisting
    *           True to overwrite files, false otherwise
    * @return The current instance
    */
   public ArtifactDownloader setOverwriteExisting(boolean overwriteExisting);


   /**
    * Download an artifact set to a file tree under the receiving root.
    * 
    * @param importSpec
    *           Object that identifies and possibly locates the artifacts to be
    *           downloaded. For a remote download, these may be hosted remotely
    *           and can be downloaded. In the case of local downloads, these
    *           artifacts may be Stored artifacts.
    * @return Report of the download operation
    * @throws ConnectionException
    * @throws InternalFailureException
    */
   public StatusReport download(Downloadable importSpec) throws InternalFailureException, ConnectionException;

}
