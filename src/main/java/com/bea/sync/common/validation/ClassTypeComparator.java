package com.bea.sync.common.validation;

import com.bea.sync.common.report.ReportItem;
import com.bea.sync.common.report.StatusReport;

/**
 * Set of comparison methods to compare properties consistently for validation purposes.
 *
 */
public class ClassTypeComparator {

    private ClassTypeComparator() {
    }

    /**
     * Compare the types of two objects.
     *
     * @param o1     First object to compare
     * @param o2     Second object to compare
     * @param name   The name of the object (type) to associate with a report item.
     * @param report Adds a ReportItem if the two objects do not match.  If the objects match then no
     *               value is added to the report.
     * @return true if they match, false otherwise.
     */
    public static boolean compareClassTypes(Object o1, Object o2, String name,
                                            StatusReport report) {
        // Runtime classes must be identical, so a subclass instance never matches its superclass.
        // Two nulls match; a single null never does.
        boolean equal = (o1 == null && o2 == null) || (o1 != null && o2 != null &&
          o1.getClass().equals(o2.getClass()));

        if (!equal) {
            StringBuffer msg = new StringBuffer();

            // Unlike PropertyComparator, this message starts on a new indented line, e.g. a line
            // break followed by '    owner: java.lang.String <> null'.
            msg.append("\n    ");
            msg.append(name);
            msg.append(": ");
            msg.append(o1 == null ? "null" : o1.getClass().getName());
            msg.append(" <> ");
            msg.append(o2 == null ? "null" : o2.getClass().getName());

            if (report != null) {
                report.addItem(ReportItem.Factory.newInstance(msg.toString(), ReportItem.Type.ERROR));
            }
            return false;
        }
        return true;
    }
}
