package com.bea.sync.repmodel.io;

import com.bea.sync.repmodel.entity.AssetEntity;
import com.bea.sync.repmodel.entity.AssetTypeEntity;
import com.bea.sync.repmodel.entity.RelationshipEntity;
import com.bea.sync.repmodel.entity.RelationshipTypeEntity;

import java.io.File;
import java.io.IOException;
import java.util.Collection;

/**
 * An asset file writer makes it possible to export assets, 
 * asset types, relationships, and relationship types into an asset
 * export file.
 */
public interface AssetFileWriter {

    /**
     * Tests to see if the asset file has the given parameter with a non-null
     * value.
     * @param name The name of the parameter to test for.
     * @return true if it has the parameter, false if not.
     */
    public boolean hasParameter(String name);

    /**
     * Add a parameter.
     * @param name The name of the parameter.
     * @param value Its value.
     */
    public void addParameter(String name, String value);

    /**
     * Add assets to the file.  All related asset types will also be added.
     * @param assets The assets to include in the file; both assets
     * and their types will be added.
     */
    public void addAssets(Collection<AssetEntity> assets);

    /**
     * Add all relationships to the file.  All related assets and
     * relationship types will also be added.
     * @param relationships The relationships to add to the file, including
     * all related assests and relationship types.
     */
    public void addRelationships(Collection<RelationshipEntity> relationships);

    /**
     * Add all given asset types.  Any optional super types associated with
     * an asset type will also be added.
     * @param assetTypes The asset types to add.
     */
    public void addAssetTypes(Collection<AssetTypeEntity> assetTypes);

    /**
     * Add all given relationship types.
     * @param relationshipTypes The relationship types to add.
     */
    public void addRelationshipTypes(Collection<RelationshipTypeEntity> relationshipTypes);

    /**
     * Write the asset export file contents to the given file.
     * @param file The file to write the contents to.
     * @throws IOException If some I/O based problem occurs.
     */
    public void write(File file) throws IOException;
}
