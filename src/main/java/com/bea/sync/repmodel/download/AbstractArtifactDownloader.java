package com.bea.sync.repmodel.download;

import com.bea.sync.common.report.ReportItem;
import com.bea.sync.common.report.StatusReport;
import com.bea.sync.common.util.FileUtils;
import com.bea.sync.common.util.ResourceUtil;
import com.bea.sync.exception.ConnectionException;
import com.bea.sync.exception.InternalFailureException;
import com.bea.sync.repmodel.artifact.LocalArtifact;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * Abstract base for ArtifactDownloader implementations, provides the built-in
 * artifact save operations. Content is saved under the artifact relative URI.
 */
public abstract class AbstractArtifactDownloader implements ArtifactDownloader
{
   /** Determines whether or not to overwrite existing file for local/remote save */
   public static final boolean DEFAULT_OVERWRITE_EXISTING = false;


   /** Resources */
   private static final ResourceUtil MSGS = new ResourceUtil(
         AbstractArtifactDownloader.class);

   /**
    * Used only for the debug trace of each save.
    */
   private static final Logger LOG = Logger
         .getLogger(AbstractArtifactDownloader.class);

   /** Download root name as prefix to local path */
   protected String downloadRoot;
   /** File overwrite flag (see DEFAULT_OVERWRITE_EXISTING) */
   protected boolean overwriteExisting = DEFAULT_OVERWRITE_EXISTING;


   /**
    * Creates an ArtifactDownloader without a download root.
    */
   public AbstractArtifactDownloader() {
       // This only reassigns the current field values. The root stays null and the overwrite flag
       // keeps DEFAULT_OVERWRITE_EXISTING, unless a subclass overrides the setters.
       setDownloadRoot(this.downloadRoot);
       setOverwriteExisting(this.overwriteExisting);
   }
   
   /**
    * Creates a local ArtifactDownloader with the given root directory.
    * 
    * @param downloadRoot
    *            The local root directory for the download.
    */
   public AbstractArtifactDownloader(String downloadRoot)
   {
      // Content may be in the local file system
      setDownloadRoot(downloadRoot);
   }


   /**
    * Sets both the root and the overwrite flag in one step.
    */
   public AbstractArtifactDownloader(String downloadRoot, boolean overwriteExisting) 
   {
      setDownloadRoot(downloadRoot);
      setOverwriteExisting(overwriteExisting);
   }

   
   /**
    * {@inheritDoc}
    */
   public ArtifactDownloader setDownloadRoot(String downloadRoot)
   {
      // No check is made here. A null root is passed on as the parent of new File, which then
      // resolves the relative path on its own.
      this.downloadRoot = downloadRoot;
      return this;
   }


   /**
    * Returns the download root directory.
    */
   public String getDownloadRoot()
   {
      return this.downloadRoot;
   }


   /**
    * sets the overwriteExisting to the new value
    */
   public ArtifactDownloader setOverwriteExisting(boolean overwrite) {
       this.overwriteExisting = overwrite;
       return this;
   }
   
   /**
    * Returns the value of the overwriteExisting flag for this instance (see
    * DEFAULT_OVERWRITE_EXISTING).
    * 
    * @return Value of the flag
    */
   public boolean overwriteExisting()
   {
      return this.overwriteExisting;
   }


   /**
    * {@inheritDoc}
    */
   public abstract StatusReport download(Downloadable importSpec) throws InternalFailureException, ConnectionException;


   /**
    * Save the collection of locally-available artifacts, capable of providing
    * their own contents as local file storage under the given root.
    * 
    * @param artifacts
    *           Set of artifacts
    * @param saveRootPath
    *           Root path, corresponding to the relative URI's
    * @param overwriteExisting
    *           if local files are to be overwritten, when they exist
    * @return StatusReport with details of operations performed
    */
   public static StatusReport saveArtifacts(Set<LocalArtifact> artifacts,
         String saveRootPath, boolean overwriteExisting)
   {
      // Status and report for this operation
      StatusReport report = new StatusReport();

      // Already done, reporting no artifacts to the user
      if (artifacts.size() == 0) {

         // An empty set gives a report with one INFO item and no files touched. The set itself
         // must not be null.
         String message = MSGS.getString("download.local.save.no_artifacts");
         ReportItem entry = ReportItem.Factory.newInstance(message, ReportItem.Type.INFO);
         report.addItem(entry);
         return report;
      }

      // Each artifact is saved on its own. A failure becomes an item in the report, and the
      // remaining artifacts are still saved.
      for (LocalArtifact artifact : artifacts) {
         saveArtifact(artifact, saveRootPath, overwriteExisting, report);
      }

      return report;
   }

   /**
    * Saves a single artifact's content to the given root path under its
    * relative URI.
    * 
    * @param artifact
    *           The artifact to be saved
    * @param rootPath
    *           The root directory under which assets are located per URI
    * @param overwriteExisting
    *           when true indicates to overwrite existing files, false indicates
    *           that existing files should be skipped
    * @param report
    *           The collector for reporting operation status
    */
   public static void saveArtifact(LocalArtifact artifact, String rootPath,
         boolean overwriteExisting, StatusReport report)
   {
      // The relative URI is used as the file path under the root, so two artifacts with the same
      // URI write to the same file.
      saveStringToFile(artifact.getContent(), artifact.getRelativeURI(),
            rootPath, overwriteExisting, report);
   }


   /**
    * Method called to save a string content to a file specified by the relative
    * name and root.
    * 
    * @param contentStr
    *           The data to save (cannot be null)
    * @param relativePath
    *           The relative path from the root directory, file name included
    * @param rootPath
    *           The root directory
    * @param overwriteExisting
    *           Whether or not to overwrite destination file
    * @param report
    *           The status report to collect status of this operation, cannot be
    *           null
    */
   public static void saveStringToFile(String contentStr, String relativePath,
         String rootPath, boolean overwriteExisting, StatusReport report)
   {
      // Debugging
      LOG.debug("  Relative name <-> Content: " + relativePath + " <-> "
            + (contentStr != null ? contentStr.substring(0, Math.min(10, contentStr.length())) + "..." : "Empty"));

      // File object relative for overall root path and relative name
      File file = new File(rootPath, relativePath);
      // The target is the absolute form of the file, checked before it is written.
      try {
         // Absolute URL to the resource
         URL absTargetURL = file.toURL();
         // Abstract path to the resource
         File targetFile = file.getAbsoluteFile();

         // Attempt to save the resource
         try {
            // The check runs before any write, so a relative path like "../x" that leaves the root
            // writes nothing. It lands in the IOException branch below and is reported as a failed
            // save, not thrown.
            if (!isWithinRoot(new File(rootPath, ""), targetFile)) {
               throw new IOException("Path '" + relativePath
                     + "' resolves outside of the root directory");
            }
            // The overwrite decision is left to FileUtils. An IOException it throws is reported
            // below in the same way as a failed root check.
            FileUtils.copyStringSourceToFile(contentStr, targetFile,
                  overwriteExisting);
            // The success message carries at most the first 10 characters: "abcdefghijklm" gives
            // "abcdefghij".
            String msg = MSGS.getString("download.local.save.success",
                  contentStr.substring(0, Math.min(10, contentStr.length())));
            DownloadReportItem item = new DownloadReportItem(relativePath,
                  contentStr, targetFile.toString(), msg, ReportItem.Type.INFO);
            report.addItem(item);
         }
         // Error occurred while saving the resource
         catch (IOException e) {

            /*
             * Catching and reporting a failure (e.g., permissions//overwrite
             * denied)
             */
            if (contentStr != null) {
               // Content "abcdefghijklm" is reported as "abcdefghij...", and shorter content is
               // kept whole with "..." added.
               String contentStart = contentStr.substring(0, Math.min(10, contentStr.length())) + "...";
               String msg = MSGS
                     .getString("download.local.save.failure", contentStart);
               DownloadReportItem item = new DownloadReportItem(relativePath,
                     contentStart, targetFile.toString(), msg, e);
               report.addItem(item);
            } else {
               // Null content gets its own message and a null source field in the item.
               String msg = MSGS.getString("download.local.save.no_content");
               DownloadReportItem item = new DownloadReportItem(relativePath,
                     null, targetFile.toString(), msg, e);
               report.addItem(item);
            }
         }
      }
      // Error formatting the target URL
      catch (MalformedURLException e) {
         // A bad URL is reported without a target path, because none could be resolved.
         String contentStart = contentStr.substring(0, Math.min(10, contentStr.length())) + "...";
         String msg = MSGS.getString("download.local.save.bad_url",
               contentStart, file.getAbsolutePath());
         DownloadReportItem item = new DownloadReportItem(relativePath,
               contentStart, null, msg, e);
         report.addItem(item);
      }
   }

   /**
    * Returns true if the target file resolves to a location under the given
    * root directory.
    */
   private static boolean isWithinRoot(File root, File target)
         throws IOException
   {
      // Canonical paths resolve "..", "." and symbolic links, so a path like "a/../../x" is judged
      // by where it really ends up.
      String rootCanonical = root.getCanonicalPath();
      String targetCanonical = target.getCanonicalPath();
      // The separator is appended so that a sibling directory sharing the prefix does not count as
      // inside. With root "/data/res", the path "/data/resources/x" is rejected because it does
      // not start with "/data/res/".
      String prefix = rootCanonical.endsWith(File.separator) ? rootCanonical
            : rootCanonical + File.separator;
      // The root itself never counts as within the root; only paths below it do.
      return targetCanonical.startsWith(prefix);
   }

}
