package com.bea.sync.common.report;

import com.bea.sync.common.util.ResourceUtil;

import java.io.PrintStream;

/**
 * Responsible for printing a StatusReport to an output stream.
 */
public class ReportPrinter
{
    private static final ResourceUtil MSGS = new ResourceUtil(ReportPrinter.class);

    public static void printReport(StatusReport report, String header, String footer, PrintStream out)
    {
        // Checked only when assertions are enabled; the message lookup runs only if the check
        // fails. Otherwise a null report fails at getItems.
        assert (report != null) : MSGS.getString("args.report.null");
        assert (out != null) : MSGS.getString("args.stream.null");

        // A header or footer that is null or only whitespace is treated as absent.
        boolean headerSpecified = header != null && header.trim().length() > 0;
        boolean footerSpecified = footer != null && footer.trim().length() > 0;
        if (headerSpecified)
            out.println(header);
        // Items are indented two spaces only when a header is printed above them.
        String prepend = headerSpecified ? "  " : "";
        // Print items
        int i = 0;
        for (ReportItem problem : report.getItems())
        {
            // Pre-increment numbers items from 1, e.g. "  1: ERROR: msg".
            out.println(prepend + ++i + ": " + problem.getType() + ": " + problem.getMessage());
        }
        if (footerSpecified)
            out.println(footer);
        
        // Flushes so the whole report is written out before returning, even on a buffered stream.
        out.flush();
    }

    /**
     * Print the StatusReport to stderr if it has
     * any errors.  Otherwise, print the report to
     * stdout.
     * @param report The report to print
     * @param header The header to print out above the report
     * @param footer The footer to print out below the report
     */
    public static void printReport(StatusReport report, String header, String footer)
    {
        // A single ERROR item sends the whole report, including warnings and info, to stderr.
        if (report.hasErrors())
            printReport(report, header, footer, System.err);
        else
            printReport(report, header, footer, System.out);
    }

    public static String printToString(StatusReport report, String header, String footer)
    {
        // Unlike the stream version, the header is wrapped in newlines and items are not indented.
        // For example: "\nHEADER\n1: INFO: msg\nFOOTER\n".
        assert (report != null);
        StringBuilder out = new StringBuilder();
        boolean headerSpecified = header != null && header.trim().length() > 0;
        boolean footerSpecified = footer != null && footer.trim().length() > 0;
        if (headerSpecified)
        {
            out.append('\n');
            out.append(header);
            out.append('\n');
        }

        int i = 0;
        for (ReportItem problem : report.getItems())
        {
            i++;
            out.append(i);
            out.append(": ");
            out.append(problem.getType());
            out.append(": ");
            out.append(problem.getMessage());
            out.append('\n');
        }
        if (footerSpecified)
        {
            out.append(footer);
            out.append('\n');
        }
        return out.toString();
    }
}
