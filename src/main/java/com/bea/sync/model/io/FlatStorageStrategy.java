package com.bea.sync.model.io;

import com.bea.sync.model.SyncModel;

import org.osoa.xmlns.sca.x10.Composite;

/**
 * SyncWriter StorageStrategy in which SyncModel entities are saved relative to 
 * the string composed of the entity's local name.
 */
public class FlatStorageStrategy implements StorageStrategy {
	
	
	public FlatStorageStrategy() {

	}
	
	
	/**
	 * Composites with equal names collide; SyncWriter then appends a counter to the later ones.
	 */
	public String getFilePath(Composite composite, SyncModel system) {
		return composite.getName();
	}

}
