package com.bea.sync.common.validation;

import com.bea.sync.common.report.ReportItem;
import com.bea.sync.common.report.StatusReport;
import com.bea.sync.common.util.ObjectUtil;

import java.util.List;

/**
 * Set of comparison methods to compare properties consistently for validation purposes.
 *
 */
public class PropertyComparator {

    /**
     * Static helpers only.
     */
    private PropertyComparator() {
    }

    /**
     * Compare two boolean primitives for equality.
     *
     * @param b1      First value to compare
     * @param b2      Second value to compare
     * @param varName The name of the property to associate with a report item.
     * @param report  Adds a ReportItem if the two properties do not match.  If the properties match then no
     *                value is added to the report.
     * @return true if they match, false otherwise
     */
    public static boolean compareBooleanProperty(boolean b1, boolean b2, String varName,
                                                 StatusReport report) {

        // A mismatch produces a message such as "flag: 'true' <> 'false'".
        if (!(b1 == b2)) {
            StringBuffer msg = new StringBuffer();

            msg.append(varName);
            msg.append(": '");
            msg.append(b1);
            msg.append("' <> '");
            msg.append(b2);
            msg.append("'");

            // The report is optional throughout this class. A null report only skips the item; a
            // mismatch still returns false.
            if (report != null) {
                report.addItem(ReportItem.Factory.newInstance(msg.toString(), ReportItem.Type.ERROR));
            }
            return false;
        }

        return true;
    }

    /**
     * Compare two strings for equality.  Use this method to compare non-null strings.
     *
     * @param s1      First string property to compare
     * @param s2      Second string property to compare
     * @param varName The name of the property to associate with a report item.
     * @param report  Adds a ReportItem if the two properties do not match.  If the properties match then no value
     *                is added to the report.
     * @return true if they match, false otherwise.
     */
    public static boolean compareStringProperty(String s1, String s2, String varName,
                                                StatusReport report) {

        boolean equal = false;

        // Null and the empty string count as equal, so s1 null with s2 "" matches. Each equals
        // call is reached only when its receiver is non-null, so null inputs never throw.
        equal = (s1 == null && s2 == null) || ((s1 == null) && (s2.equals(""))) ||
          ((s2 == null) && (s1.equals(""))) || (s1 != null && s2 != null && s1.equals(s2));

        if (!equal) {
            StringBuffer msg = new StringBuffer();

            msg.append(varName);
            msg.append(": '");
            msg.append(s1);
            msg.append("' <> '");
            msg.append(s2);
            msg.append("'");

            if (report != null) {
                report.addItem(ReportItem.Factory.newInstance(msg.toString(), ReportItem.Type.ERROR));
            }
            return false;
        }

        return true;
    }

    /**
     * Compare two strings for equality, adds a warning in the report instead of an error.
     * Use this method to compare non-null strings.
     *
     * @param s1      First string property to compare
     * @param s2      Second string property to compare
     * @param varName The name of the property to associate with a report item.
     * @param report  Adds a ReportItem if the two properties do not match.  If the properties match then no value
     *                is added to the report.
     * @return true if they match, false otherwise.
     */
    public static boolean compareStringPropertyWarning(String s1, String s2, String varName,
                                                       StatusReport report) {

        boolean equal = false;

        // Same null and empty rule as compareStringProperty; only the item type differs (WARNING
        // instead of ERROR).
        equal = (s1 == null && s2 == null) || ((s1 == null) && (s2.equals(""))) ||
          ((s2 == null) && (s1.equals(""))) || (s1 != null && s2 != null && s1.equals(s2));

        if (!equal) {
            StringBuffer msg = new StringBuffer();

            msg.append(varName);
            msg.append(": '");
            msg.append(s1);
            msg.append("' <> '");
            msg.append(s2);
            msg.append("'");

            if (report != null) {
                report.addItem(ReportItem.Factory.newInstance(msg.toString(),
                  ReportItem.Type.WARNING));
            }
            return false;
        }

        return true;
    }

    /**
     * Compare two List&lt;String&gt;.
     *
     * @param list1   First list to compare
     * @param list2   Second list to compare
     * @param varName The name of the property to associate with a report item.
     * @param report  Adds a ReportItem if the two lists do not match.
     * @return boolean true if they match, false otherwise.
     */
    public static boolean compareStringPropertyList(List<String> list1, List<String> list2,
                                                    String varName, StatusReport report) {

        // On a mismatch, both lists appear in the message as rendered by their toString.
        boolean equal = ObjectUtil.equalsWithNull(list1, list2);

        if (!equal) {
            StringBuffer msg = new StringBuffer();

            msg.append(varName);
            msg.append(": '");
            msg.append(list1);
            msg.append("' <> '");
            msg.append(list2);
            msg.append("'");

            if (report != null) {
                report.addItem(ReportItem.Factory.newInstance(msg.toString(), ReportItem.Type.ERROR));
            }
            return false;
        }

        return true;
    }

    /**
     * Compare two objects.  Use this method for objects or null objects.
     *
     * @param s1      First object property to compare
     * @param s2      Second object property to compare
     * @param varName The name of the property to associate with a report item.
     * @param report  Adds a ReportItem if the two properties do not match.  If the properties match then no value
     *                is added to the report.
     * @return true if they match, false otherwise.
     */
    public static boolean compareObjectProperty(Object s1, Object s2, String varName,
                                                StatusReport report) {

        boolean equal = false;

        // There is no null and empty equivalence here: null against "" is a mismatch. equals is
        // called on s1, so s1's class decides equality.
        equal = (s1 == null && s2 == null) || (s1 != null && s2 != null && s1.equals(s2));

        if (!equal) {
            StringBuffer msg = new StringBuffer();

            msg.append(varName);
            msg.append(": '");
            msg.append(s1);
            msg.append("' <> '");
            msg.append(s2);
            msg.append("'");
            if (report != null) {
                report.addItem(ReportItem.Factory.newInstance(msg.toString(), ReportItem.Type.ERROR));
            }
            return false;
        }

        return true;
    }

    /**
     * Verify that a given string is not null or empty.  If the string is null or empty then create
     * a ReportItem and add it to the specified StatusReport.
     *
     * @param value   Property to check
     * @param varName The name of the property to be associated with a ReportItem if the check fails.
     * @param report  An Error ReportItem will be added to this report if the string is null or empty.
     * @return true if the property has a value, false if it is null or empty.
     */
    public static boolean validateStringProperty(String value, String varName, StatusReport report) {
        boolean valid = false;

        // Null and zero-length values both fail and both produce the same " is null." message. A
        // null report leaves the false result as the only signal.
        valid = (value != null && value.length() > 0);

        if (!valid) {
            StringBuffer msg = new StringBuffer();

            msg.append(varName);
            msg.append(" is null.");

            if (report != null) {
                report.addItem(ReportItem.Factory.newInstance(msg.toString(),
                  ReportItem.Type.ERROR));
            }

            return false;
        }

        return true;
    }
}
