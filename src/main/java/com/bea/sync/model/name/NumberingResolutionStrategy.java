package com.bea.sync.model.name;

import org.apache.xmlbeans.XmlObject;
import org.osoa.xmlns.sca.x10.Composite;

public class NumberingResolutionStrategy extends BaseResolutionStrategy implements NameConflictResolutionStrategy {

    /*
     * Takes an existing component name and if it ends with a number it increments that number.
     * If there is no number at the end it appends a "1". Note the algorithm does not add spaces
     * in any case.
     */
    public String getReplacementComponentName(String suggestedComponentName, Composite composite) {
        return fixName(suggestedComponentName);
    }

    public String getReplacementCompositeName(String suggestedCompositeName) {
        return fixName(suggestedCompositeName);
    }

    public String getReplacementReferenceName(String suggestedReferenceName, XmlObject parentEntity) {
        return fixName(suggestedReferenceName);
    }

    public String getReplacementServiceName(String suggestedServiceName, XmlObject parentEntity) {
        return fixName(suggestedServiceName);
    }

    /**
     * Strips the run of trailing digits, adds one and appends the result. With no trailing digits
     * it appends 1. For example, "svc9" gives "svc10", "svc" gives "svc1", "a007" gives "a8"
     * (leading zeros are lost), "42" gives "43" and "" gives "1". A digit run too large for an int
     * makes parseInt throw NumberFormatException.
     */
    String fixName(String name) {
        int length = name.length();
        int i;
        // The loop body is empty. i ends just before the trailing digits, or at -1 when the whole
        // name is digits.
        for (i = length - 1; (i >= 0) && Character.isDigit(name.charAt(i)); i--) {
        }
        int endNumber = 1;
        if (i < length - 1) {
            endNumber = Integer.parseInt(name.substring(i + 1)) + 1;
            name = name.substring(0, i + 1);
        }
        return name + endNumber;
    }
}
