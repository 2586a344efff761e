/*
 * Gives validation code a SyncModel and a name-uniqueness check.
 */
package com.bea.sync.model.proc.validation;

import com.bea.sync.model.SyncModel;

public interface ValidationState
{
    public boolean checkNameUniqueness(String name);
    public SyncModel getModel();
}
