/*
 * Pairs a composite with a service to mark where a reference points. Both values are set in the
 * constructor and have no setters. Equality compares both fields, but hashing and the printed form
 * use only the service's full name, as computed by SyncModel.getFullName.
 */
package com.bea.sync.model;

import com.bea.sync.common.util.ObjectUtil;

import org.osoa.xmlns.sca.x10.Composite;
import org.osoa.xmlns.sca.x10.Service;

/**
 * Represents the target of a Reference: a Service within a Composite.
 */
public class ReferenceTarget {

    //==============================================================================================
    // INSTANCE VARIABLES
    //==============================================================================================

    private Composite composite;
    private Service service;

    //==============================================================================================
    // CONSTRUCTORS
    //==============================================================================================

    public ReferenceTarget(Composite composite, Service service) {
        this.composite = composite;
        this.service = service;
    }

    //==============================================================================================
    // PUBLIC METHODS
    //==============================================================================================

    public Composite getComposite() {
        return composite;
    }

    public Service getService() {
        return service;
    }

    //------------------------------------------------------------
    // Overrides of Object
    //------------------------------------------------------------

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (other == null) {
            return false;
        }

        if (other instanceof ReferenceTarget) {
            ReferenceTarget otherTarget = (ReferenceTarget)other;

            // Composite and service must each match through ObjectUtil.equalsWithNull, and a
            // failure on either one ends the comparison.
            if (!ObjectUtil.equalsWithNull(getComposite(), otherTarget.getComposite())) {
                return false;
            }

            if (!ObjectUtil.equalsWithNull(getService(), otherTarget.getService())) {
                return false;
            }
        } else {
            return false;
        }

        return true;
    }

    public int hashCode() {
        // Only the service's full name is hashed, so targets with the same service in different
        // composites are unequal yet share a hash, which the hashCode contract allows.
        return SyncModel.getFullName(getService()).hashCode();
    }

    public String toString() {
        // The composite is left out, so two unequal targets can print the same text.
        return SyncModel.getFullName(getService());
    }

}
