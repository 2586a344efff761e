/*
 * A mutable report item that holds a message and a severity type; toString renders them as "TYPE:
 * message", for example "ERROR: disk full", and shows "null" when no message was set.
 */
package com.bea.sync.common.report;

public class BaseReportItem implements ReportItem
{
    private String message;
    private Type type;

    public BaseReportItem(Type type)
    {
        this.type = type;
    }

    public BaseReportItem(String message, Type type)
    {
        // Delegates to the type-only constructor so the type is assigned in one place.
        this(type);
        this.message = message;
    }

    /* (non-Javadoc)
     * @see com.bea.sync.common.report.ReportItem#getMessage()
     */
    public String getMessage()
    {
        return message;
    }

    public void setMessage(String message)
    {
        this.message = message;
    }

    /* (non-Javadoc)
     * @see com.bea.sync.common.report.ReportItem#getType()
     */
    public Type getType()
    {
        return type;
    }

    public void setType(Type type)
    {
        this.type = type;
    }

    @Override
    public String toString()
    {
        return getType() + ": " + getMessage();
    }
}
