/*
 * Contract for mapping-document sources: RepositoryTypeMapImpl checks isLoaded, calls
 * loadAllTypeMappings when false, then reads and sorts getAssetTypeMappings.
 */
package com.bea.sync.plugin.aler30.rep;

import com.bea.sync.exception.ConnectionException;
import com.bea.sync.repmodel.rep.RepositoryException;
import com.bea.xmlns.sync.x30.AssetTypeMapDocument;

import java.util.List;

public interface RepositoryTypeMapLoader {
	public boolean isLoaded();
	public void setLoaded(boolean loaded);
	public void loadAllTypeMappings() throws RepositoryException, ConnectionException;
	public List<AssetTypeMapDocument> getAssetTypeMappings();
}
