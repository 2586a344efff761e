package com.bea.sync.common.report;

/**
 * The ReportItem interface should be implemented by classes which
 * represent individual report items.  These report items can be
 * created individually, and added to a StatusReport.
 */
public interface ReportItem
{
    /**
     * Enums nested in an interface are implicitly public and static.
     */
    static enum Type
    {
        /**
         * Used when reporting errors.
         */
        ERROR,

        /**
         * Used when reporting warnings which 
         * may cause a problem.
         */
        WARNING,

        /**
         * Used for general information that does not 
         * necessarily indicate any problem.
         */
        INFO
    }

    /**
     * Nested in an interface, so implicitly public and static. The private constructor leaves only
     * the static method usable.
     */
    class Factory
    {
        private Factory()
        {

        }

        /**
         * Always produces a BaseReportItem.
         */
        public static ReportItem newInstance(String message, Type type)
        {
            return new BaseReportItem(message, type);
        }

    }

    String getMessage();

    Type getType();
}
