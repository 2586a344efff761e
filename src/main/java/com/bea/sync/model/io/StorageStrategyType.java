/*
 * Each constant holds one strategy instance, created when the enum loads and shared by every
 * caller. FLAT names files by the composite's local name, and NAME by its full name.
 */
package com.bea.sync.model.io;

/**
 * Enumeration for the set of available StorageStrategies.
 */
public enum StorageStrategyType {
	
	FLAT(new FlatStorageStrategy()),
	NAME(new EntityNameStorageStrategy());

	
	private final StorageStrategy strategy;
	
	
	private StorageStrategyType(StorageStrategy strategy) {
		this.strategy = strategy;
	}
	
	public StorageStrategy getStrategy() {
		return strategy;
	}
	
	
	
}
