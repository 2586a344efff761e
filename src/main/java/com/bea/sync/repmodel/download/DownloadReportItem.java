package com.bea.sync.repmodel.download;

import com.bea.sync.common.report.BaseReportItem;
import com.bea.sync.common.report.ReportItem;

/**
 * Captures information about a download operation.
 */
public class DownloadReportItem extends BaseReportItem {

    /** Source absolute URI, null if not specified */
    private String source;
    /** Target absolute URI, null if not specified */
    private String target;
    /** Local relative path */
    private String relativePath;
    /** Thrown exceptions during import operation */
    private Throwable thrown;

    /** Default text for undefined fields */
    private static final String UNDEFINED = "(undefined)";
    

  
    /**
     * Instantiate a report item of given type.
     * 
     * @param type
     *            The type of item
     */
    public DownloadReportItem(ReportItem.Type type) {
        // The message is left to the superclass, and no throwable is attached.
        super(type);
    }

    /**
     * Instantiate a report item with intended message and type.
     * 
     * @param message
     *            The message for item
     * @param type
     *            The type of item
     */
    public DownloadReportItem(String message, ReportItem.Type type) {
        super(message, type);
    }

    /**
     * Instantiate a report item for an error with the intended throwable. Type
     * is set to error and no message explicitly specified.
     * 
     * @param thrown
     *            The throwable to be included in report item
     */
    public DownloadReportItem(Throwable thrown) {
        // Any item built around a throwable is typed ERROR.
        super(ReportItem.Type.ERROR);
        setThrown(thrown);
    }

    /**
     * Instantiate a report item for an error with the given message and
     * throwable. Type is set to error.
     * 
     * @param message
     *            The message for this report item
     * @param thrown
     *            The throwable to be included in report item
     */
    public DownloadReportItem(String message, Throwable thrown) {
        // Typed ERROR. The throwable's message is appended to this one when getMessage() is
        // called.
        super(message, ReportItem.Type.ERROR);
        setThrown(thrown);
    }

    /**
     * Intantiate a report item.
     * 
     * @param relativePath
     *            The relative path of asset under which saved, may be null
     * @param source
     *            The "source" of the asset -- the absolute remote URI, if
     *            coming off remote host, null if local
     * @param target
     *            The target at which the asset eventually resides, usually some
     *            local path
     * @param thrown
     *            The non-null throwable associated with a failed download
     */
    public DownloadReportItem(String relativePath, String source, String target, Throwable thrown) {
        // Chains to the throwable constructor first, so the item is ERROR and has no explicit
        // message before the paths are set.
        this(thrown);
        setRelativePath(relativePath);
        setAbsoluteSourcePath(source);
        setAbsoluteTargetPath(target);
    }

    /**
     * Intantiate a report item.
     * 
     * @param relativePath
     *            The relative path of asset under which saved, may be null
     * @param source
     *            The "source" of the asset -- the absolute remote URI, if
     *            coming off remote host, null if local
     * @param target
     *            The target at which the asset eventually resides, usually some
     *            local path
     */
    public DownloadReportItem(String relativePath, String source, String target, String message, ReportItem.Type type) {
        // The type comes from the caller, so this form serves success items (INFO) as well as
        // others.
        this(message, type);
        setRelativePath(relativePath);
        setAbsoluteSourcePath(source);
        setAbsoluteTargetPath(target);
    }

    /**
     * Instantiates a report item.
     * 
     * @param relativePath
     *            The relative path of asset under which saved, may be null
     * @param source
     *            The "source" of the asset -- the absolute remote URI, if
     *            coming off remote host, null if local
     * @param target
     *            The target at which the asset eventually resides, usually some
     *            local path
     * @param thrown
     *            The throwable generated as a result of failed saved operation
     */
    public DownloadReportItem(String relativePath, String source, String target, String message, Throwable thrown) {
        // Used for failed saves: typed ERROR, with both the message and the cause kept.
        this(message, thrown);
        setRelativePath(relativePath);
        setAbsoluteSourcePath(source);
        setAbsoluteTargetPath(target);
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public String getMessage() {
        // Message "Save failed" with a cause whose message is "Access denied" gives "Save failed
        // [Access denied]". A message alone is returned as is, and a cause alone gives just its
        // message.
        String msg = super.getMessage();

        // Amalganate message and throwable message (if any)
        if (msg != null && msg.length() > 0 && this.thrown != null)
            return msg + " [" + getErrorMessage() + "]";

        // Just return explicit message
        else if (msg != null && msg.length() > 0)
            return msg;

        // Return exception message, if any
        else if (this.thrown != null)
            return getErrorMessage();

        // With neither a message nor a throwable, the result is "", never null.
        return "";
    }


    /**
     * Returns the relative path that identifies this artifact/item. May be null
     * if not applicable.
     * 
     * @return Relative path or null
     */
    public String getRelativePath() {
        return this.relativePath;
    }


    /**
     * Sets the relative path for this artifact (see getRelativePath()).
     * 
     * @param relativePath
     *            Relative path of this artifact
     */
    public void setRelativePath(String relativePath) {
        this.relativePath = relativePath;
    }


    /**
     * Returns the absolute source path, if any, for this report item.
     * 
     * @return Absolute URI of source, null if not specified
     */
    public String getAbsoluteSourcePath() {
        return this.source;
    }

    /**
     * Sets the absolute source path for this report item.
     * 
     * @param source
     *            Absolute URI of source, null if not specified
     */
    public void setAbsoluteSourcePath(String source) {
        this.source = source;
    }

    /**
     * Returns the absolute target path, if any, for this report item.
     * 
     * @return Absolute URI of target, null if not specified
     */
    public String getAbsoluteTargetPath() {
        return this.target;
    }

    /**
     * Set the absolute target path for this report item.
     * 
     * @param target
     *            Absoluter URI of destination, null if not specified
     */
    public void setAbsoluteTargetPath(String target) {
        this.target = target;
    }


    /**
     * Gets the thrown exception object, null if not specified.
     * 
     * @return The thrown, null if not specified
     */
    public Throwable getThrown() {
        return this.thrown;
    }

    /**
     * Sets the thrown exception object.
     * 
     * @param thrown
     *            The thrown exception object
     */
    public void setThrown(Throwable thrown) {
        this.thrown = thrown;
    }


    /**
     * Returns the localized message of the thrown exception.
     * 
     * @return The thrown message, or empty string if no thrown instance
     */
    public String getErrorMessage() {
        // Returns "" with no throwable. With a throwable that carries no message,
        // Throwable.getLocalizedMessage() returns null, and null is passed on.
        String msg = "";
        if (this.thrown != null)
            msg = this.thrown.getLocalizedMessage();
        return msg;
    }


    /**
     * Returns the verbose description of this report item.
     * 
     * @return Multi-line description
     */
    public String getVerboseMessage() {
        // Multi-line form meant for detailed output; toString() gives only the first line.
        StringBuilder msg = new StringBuilder(getType() + ": " + getMessage());
        
        msg.append("\n  Relative Path: ");
        // A path that is null, empty or only whitespace prints as "(undefined)"; the same rule
        // applies to source and target.
        msg.append(this.relativePath != null && this.relativePath.trim().length() > 0 ? this.relativePath : UNDEFINED);
        
        msg.append("\n  Source: ");
        msg.append(this.source != null && this.source.trim().length() > 0 ? this.source : UNDEFINED);

        msg.append("\n  Target: ");
        msg.append(this.target != null && this.target.trim().length() > 0 ? this.target : UNDEFINED);
        
        // The exception line appears only when a throwable is attached, and it shows the simple
        // class name.
        if (this.thrown != null) {
            msg.append("\n  Exception: ");
            msg.append(this.thrown.getClass().getSimpleName());
            msg.append(" -- ");
            msg.append(this.thrown.getLocalizedMessage());
        }
        
        return msg.toString();
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public String toString() {
        // Same first line as the verbose form, without the path and exception details.
        return getType() + ": " + getMessage();
    }

}
