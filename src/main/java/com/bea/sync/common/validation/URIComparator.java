package com.bea.sync.common.validation;

import com.bea.sync.common.report.ReportItem;
import com.bea.sync.common.report.StatusReport;
import com.bea.sync.common.util.ObjectUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Set of comparison methods to compare URI's consistently for ModulePlugins.
 * <p/>
 * These methods normalize URI's by removing the any prepended http host & port info.
 */
public class URIComparator {

    private static final String HOST_PORT_MATCH = "http://[a-zA-Z]+\\d*(\\.[a-z]+)*:\\d+";

    private URIComparator() {
    }

    /**
     * filters out the host/port combination from URIs.
     *
     * @param uris1   First set of URIs.
     * @param uris2   Second set of URIs.
     * @param varName The name of the property to associate with a report item.
     * @param report  Adds a ReportItem if the URIs do not match.  If the URIs match then no value
     *                is added to the report.  If the URIs match then true is returned.
     * @return true if the normalized URIs match, false otherwise.
     */
    public static boolean compareNormalizedURILists(List<String> uris1, List<String> uris2,
                                                    String varName, StatusReport report) {

        // Null and empty lists match without normalization. Non-null lists of different sizes fail
        // before any element is examined.
        boolean equal = nullOrEmpty(uris1, uris2);

        if (equal && uris1 != null && uris2 != null) {
            List<String> normUris1 = new ArrayList<String>();
            List<String> normUris2 = new ArrayList<String>();

            // Elements must be non-null, and replaceFirst removes only the first host and port
            // occurrence.
            for (String aUri : uris1) {
                normUris1.add(aUri.replaceFirst(HOST_PORT_MATCH, ""));
            }

            for (String aUri : uris2) {
                normUris2.add(aUri.replaceFirst(HOST_PORT_MATCH, ""));
            }

            equal = ObjectUtil.equalsWithNull(normUris1, normUris2);
        }

        if (!equal) {
            StringBuffer msg = new StringBuffer();

            msg.append(varName);
            msg.append(": '");
            // The report shows the original lists, not the normalized ones.
            msg.append(uris1);
            msg.append("' <> '");
            msg.append(uris2);
            msg.append("'");

            if (report != null) {
                report.addItem(ReportItem.Factory.newInstance(msg.toString(), ReportItem.Type.ERROR));
            }
            return false;
        }

        return true;
    }

    /**
     * filters out the host/port combination from URI's and then compares the two normalized
     * URI's.
     *
     * @param uri1    First URI.
     * @param uri2    Second URI.
     * @param varName The name of the property to associate with a report item.
     * @param report  Adds a ReportItem if the URI's do not match.  If the URIs match then no value
     *                is added to the report.
     * @return true if the normalized URIs match, false otherwise.
     */
    public static boolean compareNormalizedURIs(String uri1, String uri2, String varName,
                                                StatusReport report) {

        boolean equal = false;

        // Null matches "", and null against a non-empty URI fails. Two non-null URIs pass here
        // only provisionally; normalization below decides the result.
        equal = (uri1 == null && uri2 == null) || ((uri1 == null) && (uri2.equals(""))) ||
          ((uri2 == null) && (uri1.equals(""))) || (uri1 != null && uri2 != null);

        if (equal && uri1 != null && uri2 != null) {
            equal = normalizeAndCompareURIs(uri1, uri2);
        }

        if (!equal) {
            StringBuffer msg = new StringBuffer();

            msg.append(varName);
            msg.append(": '");
            msg.append(uri1);
            msg.append("' <> '");
            msg.append(uri2);
            msg.append("'");

            if (report != null) {
                report.addItem(ReportItem.Factory.newInstance(msg.toString(), ReportItem.Type.ERROR));
            }
            return false;
        }

        return true;
    }

    /**
     * filters out the host/port combination from URIs and then compares the two normalized
     * URI's.
     *
     * @param uri1 First URI.
     * @param uri2 Second URI.
     * @return true if the normalized URIs match, false otherwise.
     */
    public static boolean normalizeAndCompareURIs(String uri1, String uri2) {

        // Both arguments must be non-null.
        String uri1Path = uri1.replaceFirst(HOST_PORT_MATCH, "");
        String uri2Path = uri2.replaceFirst(HOST_PORT_MATCH, "");

        return uri1Path.equals(uri2Path);
    }

    private static boolean nullOrEmpty(List<String> list1, List<String> list2) {
        if (list1 == null) {
            if (list2 != null) {
                return list2.size() == 0;
            } else {
                return true;
            }
        } else {
            if (list2 == null) {
                if (list1 != null) {
                    return list1.size() == 0;
                } else {
                    return true;
                }
            }
        }
        // Reached only when both lists are non-null. Equal size is just the condition for going on
        // to compare elements.
        return list1.size() == list2.size();
    }
}
