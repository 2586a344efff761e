package com.bea.sync.model.io;

import com.bea.sync.model.SyncModel;

import org.osoa.xmlns.sca.x10.Composite;

/**
 * SyncWriter Storage Strategy interface.  Instances of implementors of this interface 
 * are used by the SyncWriter to determine the directory structure of sca entities that are
 * written to disk.
 */
public interface StorageStrategy {
	/**
	 * Extension without the leading dot; callers add the dot themselves.
	 */
	public static final String COMPOSITE_EXTENSION = "composite";
	
	/**
	 * A null result is allowed; SyncWriter then generates a composite_N name.
	 */
	public String getFilePath(Composite composite, SyncModel system);

}
