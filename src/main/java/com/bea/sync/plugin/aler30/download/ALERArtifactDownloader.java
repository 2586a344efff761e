/*
 * Copies each artifact of a RepositoryDownloadable from its download URI to a file under the
 * download root, recording one INFO, WARNING or ERROR item per artifact in a StatusReport.
 * download walks the artifacts. Downloadable ones go through downloadArtifact, which resolves and
 * checks the target path with getTargetFile and ensureWithinRoot and then copies the URL. After a
 * successful copy, updateUseTracking uses the usage interface taken from the endpoint at
 * construction. Other artifacts are reported according to their DownloadableState, and bad URLs
 * and I/O errors during a copy are reported rather than thrown.
 */
package com.bea.sync.plugin.aler30.download;

import com.bea.sync.api.RepositoryEndpoint;
import com.bea.sync.common.report.ReportItem;
import com.bea.sync.common.report.StatusReport;
import com.bea.sync.common.util.FileUtils;
import com.bea.sync.common.util.ResourceUtil;
import com.bea.sync.exception.ConnectionException;
import com.bea.sync.exception.InternalFailureException;
import com.bea.sync.plugin.aler30.rep.conv.RepEntityConverter;
import com.bea.sync.repmodel.artifact.Artifact;
import com.bea.sync.repmodel.artifact.RepositoryArtifact;
import com.bea.sync.repmodel.download.AbstractArtifactDownloader;
import com.bea.sync.repmodel.download.ArtifactDownloader;
import com.bea.sync.repmodel.download.DownloadReportItem;
import com.bea.sync.repmodel.download.Downloadable;
import com.bea.sync.repmodel.download.RepositoryDownloadable;
import com.bea.sync.repmodel.entity.AssetEntity;
import com.bea.sync.repmodel.rep.RepositoryException;
import com.bea.sync.repmodel.rep.RepositoryUsageInterface;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * ALER-specific implementation of the ArtifactDownloader interface.
 */
public class ALERArtifactDownloader extends AbstractArtifactDownloader implements
  ArtifactDownloader {
  /**
   * Localized message lookup; every log line and report text below is fetched from it by key with
   * positional arguments.
   */
  private static final ResourceUtil MSGS = new ResourceUtil(
    ALERArtifactDownloader.class);

  private final Logger log = Logger.getLogger(ALERArtifactDownloader.class);

  /**
   * Assigned by setRepositoryEndpoint in both constructors, so it is non-null once construction
   * succeeds; only updateUseTracking reads it.
   */
  private RepositoryUsageInterface usageInterface;

  /**
   * Leaves the download root and overwrite flag to the superclass defaults, while download asserts
   * that the root is non-null.
   */
  public ALERArtifactDownloader(final RepositoryEndpoint repositoryEndpoint)
    throws RepositoryException, ConnectionException {
    setRepositoryEndpoint(repositoryEndpoint);
  }

  public ALERArtifactDownloader(final RepositoryEndpoint repositoryEndpoint,
    final String downloadRoot, final boolean overwriteExisting)
    throws RepositoryException, ConnectionException {
    super(downloadRoot, overwriteExisting);
    setRepositoryEndpoint(repositoryEndpoint);
  }

  public StatusReport download(final Downloadable downloadable)
    throws InternalFailureException, ConnectionException {

    final String downloadRootPath = super.getDownloadRoot();

    assert downloadRootPath != null : "Download root path must be specified.";
    assert downloadable != null : "Downloadable must be specified for download.";

    // A Downloadable of any other type fails here with ClassCastException.
    final RepositoryDownloadable artifactsToDownload = (RepositoryDownloadable) downloadable;

    // accumulate any successful artifact downloads, and report on failures
    final StatusReport status = new StatusReport();

    if (log.isDebugEnabled()) {
      log.debug(MSGS.getString("download.location.info",
        new Object[] { downloadRootPath }));
      log.debug(MSGS.getString("download.numartifacts.info",
        new Object[] { artifactsToDownload.getArtifacts().size() }));
    }

    // Set only for artifacts that were not downloadable; failed copies of downloadable artifacts
    // add ERROR items but leave it false.
    boolean filesNotWritten = false;

    for (final RepositoryArtifact artifactRecord : artifactsToDownload
      .getArtifacts()) {
      if (artifactRecord.isDownloadable()) {

        final boolean successful = downloadArtifact(artifactRecord,
          downloadRootPath, status);
        // Use tracking runs only when a file was actually written, so a copy that writes nothing
        // leaves usage untouched.
        if (successful) {
          updateUseTracking(artifactRecord, artifactsToDownload);
        }
      } else {
        final String relativePath = artifactRecord.getRelativeURI();
        final String downloadURI = artifactRecord.getDownloadURI();

        final Artifact.DownloadableState downloadableState = artifactRecord
          .getDownloadableState();
        DownloadReportItem item;
        switch (downloadableState) {
        // Without a relative path no target file can be computed, so the item's path and target
        // are null.
        case NO_RELATIVE_URI:
          item = new DownloadReportItem(null, downloadURI, null, MSGS
            .getString("download.repos.save.failure.no_relativeuri",
            new Object[] { downloadURI }), ReportItem.Type.ERROR);
          status.addItem(item);
          break;
        case NO_DOWNLOAD_URI:
          // The target is joined from root and relative path only for the report; it is not
          // checked against the root here.
          item = new DownloadReportItem(relativePath, null, new File(
            downloadRootPath, relativePath).toString(), MSGS.getString(
            "download.repos.save.failure.no_downloadurl",
            new Object[] { relativePath }), ReportItem.Type.ERROR);
          status.addItem(item);
          break;
        case INVALID_DOWNLOAD_URI:
          item = new DownloadReportItem(relativePath, downloadURI, new File(
            downloadRootPath, relativePath).toString(), MSGS.getString(
            "download.repos.save.failure.invalid_downloaduri", new Object[] {
              relativePath, downloadURI }), ReportItem.Type.ERROR);
          status.addItem(item);
          break;
        case LOCAL_SCM_SPEC:
          // assets versioned to a local path cannot be downloaded to another
          // location; report them as a warning rather than an error
          item = new DownloadReportItem(relativePath, downloadURI, new File(
            downloadRootPath, relativePath).toString(), MSGS.getString(
            "download.repos.local.protocol", new Object[] {}), ReportItem.Type.WARNING);
          status.addItem(item);
          break;
        // An unhandled state adds no report item but still marks the run as having unwritten
        // files.
        default:
          // we should never get here
          break;
        }
        filesNotWritten = true;
      }
    }

    // The warning includes the whole report text, successes as well as failures.
    if (filesNotWritten) {
      log.warn(MSGS.getString("download.report.failure",
        new Object[] { status.toString() }));
    }

    return status;
  }

  private boolean downloadArtifact(final RepositoryArtifact artifact,
    final String downloadRootPath, final StatusReport status)
    throws InternalFailureException {

    final boolean debugEnabled = log.isDebugEnabled();

    final String relativePath = artifact.getRelativeURI();
    final String downloadURI = artifact.getDownloadURI();

    if (debugEnabled) {
      log.debug(MSGS.getString("download.path_uri.info", new Object[] {
        relativePath, downloadURI }));
    }

    // An InternalFailureException from path resolution is not caught and ends the whole download
    // call, discarding the report built so far.
    final File targetFile = getTargetFile(downloadRootPath, relativePath);
    if (debugEnabled) {
      log.debug(MSGS.getString("download.scmurl_targeturl.info", new Object[] {
        downloadURI, targetFile.getAbsolutePath() }));
    }

    URL sourceURL = null;
    DownloadReportItem item;
    boolean result;
    try {
      // Fails for a null URI or one with an unknown protocol, and that failure becomes an ERROR
      // item.
      sourceURL = new URL(downloadURI);
      result = false;
    } catch (final MalformedURLException e) {
      item = new DownloadReportItem(relativePath, downloadURI, targetFile
        .toString(), MSGS.getString(
        "download.repos.save.failure.invalid_downloaduri", new Object[] {
          relativePath, downloadURI }), ReportItem.Type.ERROR);

      status.addItem(item);
      return false;
    }
    try {
      final boolean fileWritten = FileUtils.copyURLSourceToFile(sourceURL,
        targetFile, overwriteExisting);

      // The overwriteExisting flag passed to the copy is inherited from the superclass; a false
      // return becomes a write-failure ERROR item rather than an exception.
      if (fileWritten) {
        item = new DownloadReportItem(relativePath, sourceURL
          .toExternalForm(), targetFile.toString(), MSGS.getString(
          "download.repos.save.success", new Object[] { relativePath }),
          ReportItem.Type.INFO);
        status.addItem(item);
        result = true;
      } else {
        item = new DownloadReportItem(relativePath, sourceURL
          .toExternalForm(), targetFile.toString(), MSGS.getString(
          "download.repos.save.failure.write",
          new Object[] { targetFile.toString() }), ReportItem.Type.ERROR);
        status.addItem(item);
        result = false;
      }
    } catch (final IOException e) {
      // This item takes the exception in place of a report type, so the cause travels with the
      // report.
      item = new DownloadReportItem(relativePath, sourceURL.toExternalForm(),
        targetFile.toString(), MSGS.getString(
          "download.repos.save.failure.io_error",
          new Object[] { sourceURL }), e);
      status.addItem(item);
      result = false;
    }
    return result;
  }

  private void updateUseTracking(final RepositoryArtifact artifact,
    final RepositoryDownloadable downloadable) throws RepositoryException,
    ConnectionException {

    // A null set skips both subscription and usage recording; an empty set is still converted and
    // passed on.
    final Set<AssetEntity> assets = artifact.getReferringAssets();

    if (assets != null) {
      // Subscription depends on the artifact's own flag, while usage recording depends only on the
      // downloadable having a project.
      if (artifact.isSubscribed()) {
        usageInterface.subscribe(RepEntityConverter.toArray(assets));
      }

      if (downloadable.getProject() != null) {
        usageInterface.updateUsage(RepEntityConverter.toArray(assets),
          downloadable.getProject());
      }
    }
  }

  private File getTargetFile(final String downloadRootPath,
    final String relativePath) throws InternalFailureException {
    // handles relative paths with a leading file separator
    final File file = new File(downloadRootPath, relativePath);

    URL absTargetURL;
    try {
      // Only converts the joined path to a URL to fail early on an unrepresentable path; the URL
      // itself is not used afterwards.
      absTargetURL = file.toURL();
    } catch (final MalformedURLException e) {
      final String message = MSGS.getString("download.url_create.error",
        new Object[] { downloadRootPath, relativePath,
          file.getAbsolutePath() });
      throw new InternalFailureException(message, e);
    }
    // Rejects paths that leave the root before any file is opened; it throws instead of returning
    // a flag.
    ensureWithinRoot(downloadRootPath, relativePath, file);
    // The returned File is the absolute form of the joined path. It is built only after
    // ensureWithinRoot has accepted it.
    final File targetFile = file.getAbsoluteFile();
    return targetFile;
  }

  private void ensureWithinRoot(final String downloadRootPath,
    final String relativePath, final File file) throws InternalFailureException {
    final String message = MSGS.getString("download.url_create.error",
      new Object[] { downloadRootPath, relativePath, file.getAbsolutePath() });
    try {
      // Canonical paths resolve "..", "." and symbolic links, so with root /data/dl the relative
      // path ../etc/x becomes /data/etc/x and is caught below.
      final String root = new File(downloadRootPath, "").getCanonicalPath();
      final String target = file.getCanonicalPath();
      // The trailing separator stops a sibling such as /data/dl2/x from matching the prefix
      // /data/dl.
      final String rootPrefix = root.endsWith(File.separator) ? root : root
        + File.separator;
      // The root itself is accepted, as with an empty relative path, and so is anything beneath
      // it.
      if (!target.equals(root) && !target.startsWith(rootPrefix)) {
        // Thrown only so the catch below wraps it with the same message as a real canonicalization
        // I/O error.
        throw new IOException(message);
      }
    } catch (final IOException e) {
      throw new InternalFailureException(message, e);
    }
  }

  private void setRepositoryEndpoint(final RepositoryEndpoint repositoryEndpoint)
    throws RepositoryException, ConnectionException {
    // A null endpoint fails with an unchecked exception before the usage interface is fetched.
    if (repositoryEndpoint == null) {
      throw new IllegalArgumentException(MSGS.getString(
        "args.rependpoint.null", new Object[0]));
    }

    usageInterface = repositoryEndpoint.getRepositoryUsageInterface();
  }

}
