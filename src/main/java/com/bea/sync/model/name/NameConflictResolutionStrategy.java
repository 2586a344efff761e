/*
 * Defines how to produce replacement names for composites, components, services and references
 * whose suggested names clash, with init supplying the SyncModel a strategy may consult.
 */
package com.bea.sync.model.name;

import com.bea.sync.model.SyncModel;

import org.apache.xmlbeans.XmlObject;
import org.osoa.xmlns.sca.x10.Composite;

public interface NameConflictResolutionStrategy {
    void init(SyncModel model);

    String getReplacementCompositeName(String suggestedCompositeName);

    String getReplacementComponentName(String suggestedComponentName, Composite composite);

    public String getReplacementServiceName(
            String suggestedServiceName,
            XmlObject parentEntity);

    public String getReplacementReferenceName(
            String suggestedReferenceName,
            XmlObject parentEntity);

    class Factory {
        private Factory() {
        }

        /**
         * Returns a numbering strategy without calling init; it rewrites a trailing number, so
         * "Comp" becomes "Comp1" and "Comp9" becomes "Comp10".
         */
        public static NameConflictResolutionStrategy newNumberingResolutionStrategy() {
            return new NumberingResolutionStrategy();
        }
    }
}
