package com.bea.sync.model.io;

import com.bea.sync.model.SyncModel;

import org.osoa.xmlns.sca.x10.Composite;

/**
 * SyncWriter StorageStrategy in which SyncModel entities are saved relative to 
 * the string composed of the entity's full name.
 */
public class EntityNameStorageStrategy implements StorageStrategy {
	
	
	public EntityNameStorageStrategy() {

	}
	
	
	/**
	 * If the full name holds path separators, SyncWriter.prepareFile creates the matching
	 * subdirectories.
	 */
	public String getFilePath(Composite composite, SyncModel system) {
		return SyncModel.getFullName(composite);
	}

}
