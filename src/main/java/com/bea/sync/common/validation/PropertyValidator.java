package com.bea.sync.common.validation;

import com.bea.sync.common.report.ReportItem;
import com.bea.sync.common.report.StatusReport;
import com.bea.sync.common.util.ResourceUtil;

public class PropertyValidator {

    /**
     * Messages are resource strings keyed by property.value.null and property.value.empty, each
     * given the property name as its argument.
     */
    private static final ResourceUtil MSGS = new ResourceUtil(PropertyValidator.class);

    private PropertyValidator() {
    }

    /**
     * Verify that a given string is not null or empty.  If the string is null or empty then create
     * a ReportItem and add it to the specified StatusReport.
     *
     * @param value        Property to check.
     * @param propertyName The name of the property to be associated with a ReportItem if the check fails.
     * @param report       An Error ReportItem will be added to this report if the string is null or empty.
     * @return true if the property has a value, false if it is null or empty.
     */
    public static boolean validateStringProperty(String value, String propertyName, StatusReport report) {

        // The null check runs first, so a null value yields exactly one item and never both the
        // null and the empty message.
        boolean valid = validatePropertyNotNull(value, propertyName, report);
        if (!valid) {
            return false;
        }
        if (value.length() == 0) {
            // Unlike PropertyComparator, report must not be null here because it is dereferenced
            // on every failure.
            report.addItem(ReportItem.Factory.newInstance(MSGS.getString("property.value.empty", propertyName),
              ReportItem.Type.ERROR));
            return false;
        }
        return true;
    }

    /**
     * Verify that a given property is not null.  If the property is null then create
     * a ReportItem and add it to the specified StatusReport.
     *
     * @param value        Property to check.
     * @param propertyName The name of the property to be associated with a ReportItem if the check fails.
     * @param report       An Error ReportItem will be added to this report if the property is null.
     * @return true if the property has a value, false if it is null.
     */
    public static boolean validatePropertyNotNull(Object value, String propertyName, StatusReport report) {
        if (value == null) {
            report.addItem(ReportItem.Factory.newInstance(MSGS.getString("property.value.null", propertyName),
              ReportItem.Type.ERROR));
            return false;
        }
        return true;
    }
}
