package com.bea.sync.plugin.aler30.rep;

import com.bea.sync.common.util.ResourceUtil;
import com.bea.sync.exception.ConnectionException;
import com.bea.sync.plugin.aler30.rep.types.MetadataEntryEditor;
import com.bea.sync.repmodel.entity.MetadataEntryEntity;
import com.bea.sync.repmodel.rep.RepositoryException;
import com.bea.sync.repmodel.types.RepModelTypes;
import com.bea.xmlns.sync.x30.AssetTypeMapDocument;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.apache.xmlbeans.XmlException;

/**
 * Loads in organization-specific type mapping documents from the ALER repository.
 */
public class RepositoryTypeMapLoaderImpl
    implements RepositoryTypeMapLoader
{
    private static final ResourceUtil MSGS = new ResourceUtil(RepositoryTypeMapLoaderImpl.class) ;

    Logger log = Logger.getLogger(RepositoryTypeMapLoaderImpl.class);

    // low level utility object for querying entries
    private MetadataEntryEditor editor;

    private static final String SYNC_MAPPING_ENTRY_TYPE =
            RepModelTypes.MetadataEntryType.SYNC_TYPEMAP.getName();

    // Type Mapping definitions loaded from Type Mapping Entries and cached for reuse.
    private List<AssetTypeMapDocument> assetTypeMapDocs;

    // Loading complete flag
    private boolean loaded;

    public RepositoryTypeMapLoaderImpl(RepositoryServiceProvider serviceProvider)
    {
        if(serviceProvider == null)
        {
            throw new IllegalArgumentException(MSGS.getString("args.serviceprovider.null"));
        }
        this.editor = new MetadataEntryEditor(serviceProvider);
        this.assetTypeMapDocs = new ArrayList<AssetTypeMapDocument>();
        this.loaded = false;
    }

    /**
     * Test if the type maps have been loaded.
     * @return true, if load was called and successful, false otherwise
     */
    public boolean isLoaded() {
        return loaded;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    /**
     * Load all type mapping documents defined for the repository
     * @throws com.bea.sync.repmodel.rep.RepositoryException
     * @throws ConnectionException
     */
    public void loadAllTypeMappings() throws RepositoryException, ConnectionException
    {
        // Load type map xml docs
        loadAssetTypeMappingDocs();
        // Reached only when loading did not throw, so a failed load leaves the flag as it was.
        loaded = true;
    }


    //
    //
    // Access Mapping Definitions.
    //

    /**
     * Returns a collection of known asset type mapping definitions
     * @return the loaded asset type mapping documents
     */
    public List<AssetTypeMapDocument> getAssetTypeMappings() {
        // This returns the cached list itself; a later load clears and refills this same instance.
        return assetTypeMapDocs;
    }

    // Loaders

    protected void loadAssetTypeMappingDocs() throws RepositoryException, ConnectionException
    {
        // Clearing first makes a reload replace the list rather than append to it; if query or
        // read then throws, the list holds only the documents parsed so far.
        this.assetTypeMapDocs.clear();
        // execute the query to get all entries that match if successful parse it
        for (MetadataEntryEntity mEntry : editor.query(SYNC_MAPPING_ENTRY_TYPE))
        {
            // Content is parsed from the entry returned by read, not from the query result.
            MetadataEntryEntity mEntryWithContent = editor.read(mEntry);
            try
            {
                AssetTypeMapDocument doc = AssetTypeMapDocument.Factory.parse(mEntryWithContent.getContent());
                assetTypeMapDocs.add(doc);
            }
            catch (XmlException e)
            {
                // A document that fails to parse is logged with its entry name and raw content and
                // skipped, so the remaining entries still load.
                String msg = MSGS.getString("type.map.loader.mapping.error", mEntry.getName(), mEntryWithContent.getContent());
                log.error(msg);
            }
        }
    }


}
