package com.bea.sync.submit;

import com.bea.sync.common.report.BaseReportItem;
import com.bea.sync.common.report.ReportItem;

/**
 * Report item holding the numbers of components created, updated and removed by a submission.
 */
public class SubmitReportItem extends BaseReportItem {
    /**
     * Counts stay 0 unless the counts constructor or a setter sets them. They are stored as given,
     * with no range check.
     */
    private int numCreated;
    private int numUpdated;
    private int numRemoved;

    public SubmitReportItem(ReportItem.Type type) {
        super(type);
    }

    public SubmitReportItem(String message, ReportItem.Type type) {
        super(message, type);
    }

    /**
     * Constructs a new SubmitReportItem with default ReportItem.Type of INFO.
     * @param numCreated Number of components created.
     * @param numUpdated Number of components updated.
     * @param numRemoved Number of components removed.
     */
    public SubmitReportItem(int numCreated, int numUpdated, int numRemoved) {
        // Delegates to the type-only constructor, so the message stays unset and getMessage
        // returns an empty string.
        this(ReportItem.Type.INFO);
        setNumCreated(numCreated);
        setNumUpdated(numUpdated);
        setNumRemoved(numRemoved);
    }

    /**
     * Returns the super's message, or an empty string if the super's message is null or empty.
     *
     * @return The message.
     */
    @Override
    public String getMessage() {
        // Never returns null, so toString and callers can concatenate the result without a check.
        final String superMessage = super.getMessage();
        String message = "";
        if (superMessage != null && superMessage.length() > 0) {
            message = superMessage;
        }
        return message;
    }

    /**
     * Gets the number of components created.
     *
     * @return Number of components created
     */
    public int getNumCreated() {
        return numCreated;
    }

    /**
     * Sets the number of components created.
     *
     * @param numCreated Number of components created.
     */
    public void setNumCreated(int numCreated) {
        this.numCreated = numCreated;
    }

    /**
     * Gets the number of components removed.
     *
     * @return Number of components removed.
     */
    public int getNumRemoved() {
        return numRemoved;
    }

    /**
     * Sets the number of components removed.
     *
     * @param numRemoved Number of components removed.
     */
    public void setNumRemoved(int numRemoved) {
        this.numRemoved = numRemoved;
    }

    /**
     * Gets the number of components updated.
     *
     * @return Number of components updated.
     */
    public int getNumUpdated() {
        return numUpdated;
    }

    /**
     * Sets the number of components updated.
     *
     * @param numUpdated Number of components updated.
     */
    public void setNumUpdated(int numUpdated) {
        this.numUpdated = numUpdated;
    }

    /**
     * Prints a debug message of the report item.
     */
    @Override
    public String toString() {
        // With no message set, this yields the type followed by ": " and nothing after it, as for
        // the counts constructor.
        return getType() + ": " + getMessage();
    }
}
