package com.bea.sync.repmodel.io;

import com.bea.sync.repmodel.entity.AssetEntity;
import com.bea.sync.repmodel.entity.RelationshipEntity;
import com.bea.sync.repmodel.rep.RepositoryTypes;

import java.io.File;
import java.io.IOException;
import java.util.Collection;

/**
 * An asset file read/loads an AssetExportFile and makes the loaded data
 * available to the caller.
 */
public interface AssetFileReader {

    /**
     * Reads data from the file and makes it available to retrieve.
     * @param file The file to read.
     */
    public void read(File file) throws IOException;

    /**
     * Sets the repository type manager so the asset types can be loaded
     * for the file's contained assets.  Must be called before read().
     * @param mgr The type manager.
     */
    public void setTypeManager(RepositoryTypes mgr);

    /**
     * Gets all assets contained within this asset file.
     * @return All assets in the file.
     */
    public Collection<AssetEntity> getAssets();

    /**
     * Gets all relationships contained within this asset file.
     * @return All relationships in the file.
     */
    public Collection<RelationshipEntity> getRelationships();
}
