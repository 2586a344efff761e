/*
 * JUnit tests for PropertyValidator that pass in null, empty and non-empty strings. Each test
 * checks the boolean result and the report contents: a failure must add exactly one ERROR item
 * whose message contains the property name, and a success must leave the report empty. Every test
 * builds its own StatusReport, so no state carries over between tests.
 */
package com.bea.sync.common.validation;

import com.bea.sync.common.report.ReportItem;
import com.bea.sync.common.report.StatusReport;

import java.util.List;

import junit.framework.TestCase;

public class PropertyValidatorTest extends TestCase {

    public PropertyValidatorTest() {
    }

    public void testValidateStringNull() {
        StatusReport report = new StatusReport();
        boolean result = PropertyValidator.validateStringProperty(null, "xyz", report);
        assertEquals(false, result);
        assertEquals(true, report.hasItems());
        List<ReportItem> items = report.getItems();
        // Only one item is expected because the null check returns before the length check runs,
        // so a null never gets a second item.
        assertEquals(1, items.size());
        ReportItem item = items.iterator().next();
        assertTrue(item.getMessage().contains("xyz"));
        assertEquals(ReportItem.Type.ERROR, item.getType());
    }

    public void testValidateStringEmpty() {
        StatusReport report = new StatusReport();
        // An empty string passes the not-null check and fails the length check, and that check
        // adds its own single item.
        boolean result = PropertyValidator.validateStringProperty("", "xyz", report);
        assertEquals(false, result);
        assertEquals(true, report.hasItems());
        List<ReportItem> items = report.getItems();
        assertEquals(1, items.size());
        ReportItem item = items.iterator().next();
        // The test checks only that the property name appears, because the message text is looked
        // up through ResourceUtil.
        assertTrue(item.getMessage().contains("xyz"));
        assertEquals(ReportItem.Type.ERROR, item.getType());
    }

    public void testValidateStringValid() {
        StatusReport report = new StatusReport();
        boolean result = PropertyValidator.validateStringProperty("abc", "xyz", report);
        assertEquals(true, result);
        assertEquals(false, report.hasItems());
        List<ReportItem> items = report.getItems();
        assertEquals(0, items.size());
    }

    public void testValidateNotNull() {
        StatusReport report = new StatusReport();
        boolean result = PropertyValidator.validatePropertyNotNull(null, "xyz", report);
        assertEquals(false, result);
        assertEquals(true, report.hasItems());
        List<ReportItem> items = report.getItems();
        assertEquals(1, items.size());
        ReportItem item = items.iterator().next();
        assertTrue(item.getMessage().contains("xyz"));
        assertEquals(ReportItem.Type.ERROR, item.getType());
    }
}
