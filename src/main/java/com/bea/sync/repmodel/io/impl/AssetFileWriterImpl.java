package com.bea.sync.repmodel.io.impl;

import com.bea.sync.common.util.JDOMUtil;
import com.bea.sync.common.util.ResourceUtil;
import com.bea.sync.common.util.StringUtil;
import com.bea.sync.exception.InternalFailureException;
import com.bea.sync.repmodel.entity.AssetEntity;
import com.bea.sync.repmodel.entity.AssetTypeEntity;
import com.bea.sync.repmodel.entity.MetadataEntryEntity;
import com.bea.sync.repmodel.entity.RelationshipEntity;
import com.bea.sync.repmodel.entity.RelationshipTypeEntity;
import com.bea.sync.repmodel.entity.impl.AssetEntityImpl;
import com.bea.sync.repmodel.io.AssetFileWriter;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipOutputStream;

import org.apache.log4j.Logger;
import org.jdom.Document;

/**
 * A utility class used to export all or part of a repository instance to a file.  This class
 * uses a ZIP file compression algorithm to store the data.
 * 
 */
public class AssetFileWriterImpl implements AssetFileWriter {

    private static final String DEFAULT_REPOSITORY_PRODUCT_VERSION = "3.0.0";
    private static final String DEFAULT_REPOSITORY_DATABASE_VERSION = "16.0.0";
    private static final String XML_EXT = ".xml";
    /**
     * The size in bytes of the copy buffer. One buffer is allocated for each write call and reused
     * for every entry in it.
     */
    private static final int BUFFER = 16384;
    private static final String ENCODING_CHARSET_NAME = "UTF-8";
    private final static ResourceUtil MSGS = new ResourceUtil(AssetFileWriterImpl.class);

    private static Logger log = Logger.getLogger(AssetFileWriterImpl.class);
    
    /**
     * The complete set of asset entities, keyed by the asset ID.
     */
    private final Map<Long, AssetEntity> assets = new HashMap<Long, AssetEntity>();

    /**
     * The complete set of asset type entities, keyed by the asset type ID.
     */
    private final Map<Long, AssetTypeEntity> assetTypes = new HashMap<Long, AssetTypeEntity>();
    
    /**
     * The complete set of relationship type entities, keyed by the
     * relationship type ID.
     */
    private final Map<Long, RelationshipTypeEntity> relationshipTypes = new HashMap<Long, RelationshipTypeEntity>();

    /**
     * The map of parameters to be exported with these assets.
     */
    private final Map<String, String> parameters = new HashMap<String, String>();
    
    /**
     * The version of the registry product at the time these assets were
     * generated.  The default version is used if this value is empty.
     */
    private String repositoryProductVersion = DEFAULT_REPOSITORY_PRODUCT_VERSION;
    
    /**
     * The database repository version at the time these assets were
     * generated.  The default version is used if this value is empty.
     */
    private String repositoryDatabaseVersion = DEFAULT_REPOSITORY_DATABASE_VERSION;

    /* The zip entry prefixes */
    private static final String ZIPENTRY_ASSET = "entities/asset/"; //$NON-NLS-1$
    private static final String ZIPENTRY_METADATENTRY = "entities/metadataentry/"; //$NON-NLS-1$
    private static final String ZIPENTRY_ASSETTYPE = "entities/assetType/"; //$NON-NLS-1$
    private static final String ZIPENTRY_RELTYPE = "entities/relationshipType/"; //$NON-NLS-1$
    

    /**
     * Public no-arg constructor.  The default repository product version
     * and database version are used.
     * <p>
     * If other versions are required, use {@link #AssetFileWriterImpl(String, String)}
     * instead.
     */
    public AssetFileWriterImpl() {
        super();
    }
    
    /**
     * Public constructor that allows the caller to specify the version of
     * the repository the assets are exported from.
     * @param repositoryProductVersion The version of the registry product that
     * was used to create these assets.
     * @param repositoryDatabaseVersion The version of the registry database
     * used to create these assets.
     */
    public AssetFileWriterImpl(String repositoryProductVersion, String repositoryDatabaseVersion) {
        super();
        // A null or empty argument keeps the default version instead of replacing it.
        if (!StringUtil.isEmpty(repositoryProductVersion)) {
            this.repositoryProductVersion = repositoryProductVersion;
        }
        if (!StringUtil.isEmpty(repositoryDatabaseVersion)) {
            this.repositoryDatabaseVersion = repositoryDatabaseVersion;
        }
    }
    
    /**
     * Adds an arbitrary parameter to this file writer.  This parameter name/value
     * pair is written to the parameters properties entry of the zip file.
     * @param pName The name of the parameter to add.  An empty name is ignored.
     * Leading or trailing whitespace is removed from the name and value.
     * @param pValue The value that corresponds to <code>pName</code>.  A null
     * value is stored as an empty string.
     */
    public void addParameter(String pName, String pValue) {
        if (!StringUtil.isEmpty(pName)) {
            // Names are trimmed before they are stored, so a later add with the same trimmed name
            // replaces the earlier value.
            this.parameters.put(pName.trim(), (pValue==null) ? "" : pValue.trim()); //$NON-NLS-1$
        }
    }

    /**
     * Returns <code>true</code> if this asset file writer has a parameter named 
     * <code>pName</code>, otherwise this method returns <code>false</code>.  This
     * method will return <code>false</code> if <code>pName</code> is null.
     * @param pName The name of the parameter to search for.
     * @return <code>true</code> if <code>pName</code> has been added to this asset
     * file writer, otherwise returns <code>false</code>
     */
    public boolean hasParameter(String pName) {
        if (pName == null)
            return false;
        // The lookup does not trim pName. A name stored by addParameter as "a" is not found when
        // asked for as " a ".
        return this.parameters.containsKey(pName);
    }

    /**
     * Adds a set of asset type entities to this file writer.  Null values
     * and asset type entities with an invalid ID are ignored.
     */
    public void addAssetTypes(Collection<AssetTypeEntity> assetTypes) {
        if (assetTypes != null) {
            for (Iterator iter = assetTypes.iterator(); iter.hasNext();) {
                AssetTypeEntity aType = (AssetTypeEntity)iter.next();
                // Entries with an ID of zero or below are skipped. A later entry with an ID
                // already present replaces the earlier one.
                if ( (aType != null) && (aType.getID() > 0) ) {
                    this.assetTypes.put(aType.getID(), aType);
                }
            }
        }
    }

    /**
     * Adds a set of asset entities to this file writer.  Null values
     * and asset entities with an invalid ID are ignored.
     */
    public void addAssets(Collection<AssetEntity> assets) {
        if (assets != null) {
            for (Iterator iter = assets.iterator(); iter.hasNext();) {
                AssetEntity asset = (AssetEntity)iter.next();
                // The map is keyed by getID, so a later asset with the same ID replaces the
                // earlier one. Assets with an ID of zero or below are never exported.
                if ( (asset != null) && (asset.getID() > 0) ) {
                    this.assets.put(asset.getID(), asset);
                }
            }
        }
    }

    /**
     * Adds a set of relationship type entities to this file writer.  Null values
     * and relationship type entities with an invalid ID are ignored.
     */
    public void addRelationshipTypes(Collection<RelationshipTypeEntity> relationshipTypes) {
        if (relationshipTypes != null) {
            for (Iterator iter = relationshipTypes.iterator(); iter.hasNext();) {
                RelationshipTypeEntity rType = (RelationshipTypeEntity)iter.next();
                if ( (rType != null) && (rType.getID() > 0) ) {
                    this.relationshipTypes.put(rType.getID(), rType);
                }
            }
        }
    }

    /**
     * Adds a set of relationship entities to this file writer.  Null values
     * and any relationship entities that have null source or target entities
     * are ignored.
     */
    public void addRelationships(Collection<RelationshipEntity> relationships) {
        if (relationships != null) {
            for (Iterator iter = relationships.iterator(); iter.hasNext();) {
                RelationshipEntity rel = (RelationshipEntity)iter.next();
                // Relationships without both ends are dropped silently, without any log message.
                if ( (rel != null) && (rel.getSource()!=null) && (rel.getTarget()!=null) ) {
                    addRelationship(rel);
                }
            }
        }
    }

    /**
     * Adds the relationship to its source asset and, unless it is unidirectional,
     * to its target asset.
     * @param relationship The relationship to add to the assets in this file writer.
     */
    protected void addRelationship(RelationshipEntity relationship) {
        AssetEntityImpl source = (AssetEntityImpl)relationship.getSource();
        AssetEntityImpl target = (AssetEntityImpl)relationship.getTarget();
        
        long typeID = relationship.getType().getID();
        String typeName = relationship.getType().getName();
        long sourceID = source.getID();
        long targetID = target.getID();

        // The source asset always gets the new relationship
        source.addRelationship(typeID, typeName, sourceID, targetID);
        
        // If the relationship is not unidirectional, then the target asset
        // also is given a reference to the relationship.
        if (relationship.getType().getDirectionKind() != RelationshipEntity.DirectionKind.UNIDIRECTIONAL) {
            // Both ends receive the same (typeID, typeName, sourceID, targetID) tuple. The target
            // can therefore tell it is the target by comparing targetID with its own ID.
            target.addRelationship(typeID, typeName, sourceID, targetID);
        }
    }

    /**
     * The purpose of this method is to factor out the logic used to write a given
     * string into a zip file entry.
     * @param entry The zip entry to associate <code>data</code> with
     * @param data The string information that will be inserted into the zip entry
     * @param out The ZipOutputStream to add the zip entry to.
     * @param buffer The buffer to use when reading data into the zip format.
     * @throws IOException If there is a problem reading or writing the data to the
     * zip format.
     */
    protected static void writeEntry(ZipEntry entry, String data, ZipOutputStream out, byte[] buffer) throws IOException {
        out.putNextEntry(entry);
        ByteArrayInputStream bais = null;
        try {
            // The string is encoded as UTF-8, so non-ASCII text takes more than one byte per
            // character in the entry.
            bais = new ByteArrayInputStream(data.getBytes(ENCODING_CHARSET_NAME));
            // read returns -1 at the end of the stream, which ends the loop. For example, a
            // 40000-byte UTF-8 payload is copied in chunks of 16384, 16384 and 7232 bytes.
            for (int count=bais.read(buffer); count >= 0; count=bais.read(buffer)) {
                out.write(buffer, 0, count);
            }
        } finally {
            if (bais != null)
                bais.close();
            out.closeEntry();
        }
    }
    
    /**
     * This method writes the zip entries for the manifest file to the Zip file format.
     * 
     * @param out The zip output stream to write the zip entries to.
     * @param buffer The buffer used to snarf the information and write it in the zip.
     * @throws IOException If there is a problem creating or writing to the zip output
     * stream. 
     */
    protected void addManifestEntry(ZipOutputStream out, byte[] buffer) throws IOException {
        ZipEntry entry = new ZipEntry("meta-inf/registry.properties"); //$NON-NLS-1$
        // Every entry is stamped with the export time, not with any time taken from the entity.
        entry.setTime(System.currentTimeMillis());
        
        StringBuffer sb = new StringBuffer();
        // The versions are always non-empty here, because the constructors keep the defaults when
        // they are given null or empty values.
        sb.append("registry.product.version=") //$NON-NLS-1$
           .append(this.repositoryProductVersion)
           .append("\n");
        sb.append("registry.database.version=") //$NON-NLS-1$
           .append(this.repositoryDatabaseVersion)
           .append("\n");

        writeEntry(entry, sb.toString(), out, buffer);

        entry = new ZipEntry("meta-inf/parameters.properties"); //$NON-NLS-1$
        entry.setTime(System.currentTimeMillis());
        sb = new StringBuffer();
        // HashMap iteration order is not fixed, so the order of the lines can differ between runs.
        // An empty parameter map still produces an empty parameters.properties entry.
        for (Iterator i=this.parameters.keySet().iterator(); i.hasNext(); ) {
            String pName = (String)i.next();
            String pValue = this.parameters.get(pName);
            // Each parameter becomes one name=value line, with a newline after every line.
            sb.append(pName).append("=").append(pValue).append("\n"); //$NON-NLS-1$ //$NON-NLS-2$
        }
        writeEntry(entry, sb.toString(), out, buffer);
    }

    /**
     * This method writes the zip entries for the asset file to the Zip file format.
     * 
     * @param out The zip output stream to write the zip entries to.
     * @param buffer The buffer used to snarf the information and write it in the zip.
     * @throws IOException If there is a problem creating or writing to the zip output
     * stream. 
     */
    protected void addAssetZipEntries(ZipOutputStream out, byte[] buffer) throws IOException {
        /* Write the asset files out. */
        for (Iterator i = this.assets.keySet().iterator(); i.hasNext();) {
            long id = (Long)i.next();
            AssetEntity asset = this.getAsset(id);
            if (asset != null) {
                // The entry name is the prefix plus the map key, for example
                // "entities/asset/42.xml".
                ZipEntry entry = new ZipEntry(ZIPENTRY_ASSET + Long.toString(id) + XML_EXT);
                entry.setTime(System.currentTimeMillis());

                /* Get the XML as a String and write it to the ZIP entry. */
                try {
                    Document doc = createXmlDocument(asset);
                    // putNextEntry runs inside writeEntry only after the document has been built.
                    // A conversion failure therefore leaves no empty entry in the archive, and the
                    // loop carries on with the next asset.
                    writeEntry(entry, JDOMUtil.toString(doc), out, buffer);
                } catch (InternalFailureException e) {
                    String args = asset.getName();
                    log.error(MSGS.getString("write.zip.asset.error", args), e); //$NON-NLS-1$
                }
            }
        }
    }
    
    /**
     * Factored method used to create the XML document that represents
     * an asset.  Subclasses may override this method to return a different
     * XML document.
     * 
     * @param asset The asset that will be exported as an XML document.
     * @return The XML document that represents the asset entity.
     * @throws InternalFailureException If there's a problem converting the
     * asset to an XML document.
     */
    protected Document createXmlDocument(AssetEntity asset) throws InternalFailureException {
        Document doc = asset.toXML();
        return doc;
    }

    /**
     * This method writes the zip entries for the metadata entries to the Zip file format.
     * 
     * @param out The zip output stream to write the zip entries to.
     * @param buffer The buffer used to snarf the information and write it in the zip.
     * @throws IOException If there is a problem creating or writing to the zip output
     * stream. 
     */
    protected void addMetadataZipEntries(ZipOutputStream out, byte[] buffer) throws IOException {
        // Write the metadata entry files of each asset out.
        for (Iterator i = this.assets.keySet().iterator(); i.hasNext();) {
            long id = (Long)i.next();
            // The cast requires every stored asset to be an AssetEntityImpl, because
            // getMetadataEntries is called on that class.
            AssetEntityImpl asset = (AssetEntityImpl)this.getAsset(id);
            if (asset != null) {
                List<MetadataEntryEntity> metadataEntries = asset.getMetadataEntries();
                for (Iterator j=metadataEntries.iterator(); j.hasNext(); ) {
                    MetadataEntryEntity me = (MetadataEntryEntity)j.next();
                    long meId = me.getEntryID();
    
                    // Do not store metadata entries with empty content 
                    if (StringUtil.isEmpty(me.getContent())) {
                        continue;
                    }
                    
                    // The entry is named by the metadata entry's own ID, not its asset's ID. Two
                    // assets holding entries with the same ID therefore produce the same name, and
                    // ZipOutputStream rejects the second one.
                    ZipEntry entry = new ZipEntry(ZIPENTRY_METADATENTRY + Long.toString(meId) + XML_EXT);
                    entry.setTime(System.currentTimeMillis());

                    /* Get the XML as a String and write it to the ZIP entry. */
                    try {
                        // Overload resolution is static, so the metadata-entry variant is called
                        // here. Subclasses must override that variant to change this output.
                        Document doc = createXmlDocument(me);
                        writeEntry(entry, JDOMUtil.toString(doc), out, buffer);
                    } catch (InternalFailureException e) {
                        String args = asset.getName();
                        // The log names the owning asset, not the failing metadata entry.
                        log.error(MSGS.getString("write.zip.metadataentry.error", args), e); //$NON-NLS-1$
                    }
                }
            }
        }
        
    }
    
    /**
     * Factored method used to create the XML document that represents
     * a metadata entry.  Subclasses may override this method to return a
     * different XML document.
     * 
     * @param metadataEntry The metadata entry that will be exported as an 
     * XML document.
     * @return The XML document that represents the metadata entry entity.
     * @throws InternalFailureException If there's a problem converting the
     * metadata entry to an XML document.
     */
    protected Document createXmlDocument(MetadataEntryEntity metadataEntry) throws InternalFailureException {
        Document doc = metadataEntry.toXML();
        return doc;
    }

    /**
     * This method writes the zip entries for the asset type entities
     * to the Zip file format.
     * 
     * @param out The zip output stream to write the zip entries to.
     * @param buffer The buffer used to snarf the information and write it in the zip.
     * @throws IOException If there is a problem creating or writing to the zip output
     * stream. 
     */
    protected void addAssetTypeZipEntries(ZipOutputStream out, byte[] buffer) throws IOException {
        for (Iterator i=this.assetTypes.keySet().iterator(); i.hasNext(); ) {
            long id = (Long)i.next();
            AssetTypeEntity assetType = this.getAssetType(id);
            if (assetType != null) {
                // atId equals the map key, because addAssetTypes stored each type under its own
                // getID.
                long atId = assetType.getID();
                ZipEntry entry = new ZipEntry(ZIPENTRY_ASSETTYPE + Long.toString(atId) +XML_EXT);
                entry.setTime(System.currentTimeMillis());
                
                /* Get the XML as a String and write it to the ZIP entry. */
                try {
                    Document doc = createXmlDocument(assetType);
                    writeEntry(entry, JDOMUtil.toString(doc), out, buffer);
                } catch (InternalFailureException e) {
                    String args = assetType.getName();
                    log.error(MSGS.getString("write.zip.assettype.error", args), e); //$NON-NLS-1$
                }
            }
        }
    }

    /**
     * Factored method used to create the XML document that represents
     * an asset type entity.  Subclasses may override this method to
     * return a different XML document.
     * 
     * @param assetType The asset type that will be exported as an XML document.
     * @return The XML document that represents the asset type entity.
     * @throws InternalFailureException If there's a problem converting the
     * asset type to an XML document.
     */
    protected Document createXmlDocument(AssetTypeEntity assetType) throws InternalFailureException {
        Document doc = assetType.toXML();
        return doc;
    }
    
    /**
     * This method writes the zip entries for the relationship type entities
     * to the Zip file format.
     * 
     * @param out The zip output stream to write the zip entries to.
     * @param buffer The buffer used to snarf the information and write it in the zip.
     * @throws IOException If there is a problem creating or writing to the zip output
     * stream. 
     */
    protected void addRelationshipTypeZipEntries(ZipOutputStream out, byte[] buffer) throws IOException {
        for (Iterator i=this.relationshipTypes.keySet().iterator(); i.hasNext(); ) {
            long id = (Long)i.next();
            RelationshipTypeEntity relType = this.getRelationshipType(id);
            if (relType != null) {
                long atId = relType.getID();
                ZipEntry entry = new ZipEntry(ZIPENTRY_RELTYPE + Long.toString(atId) + XML_EXT);
                entry.setTime(System.currentTimeMillis());
                
                /* Get the XML as a String and write it to the ZIP entry. */
                try {
                    Document doc = createXmlDocument(relType);
                    writeEntry(entry, JDOMUtil.toString(doc), out, buffer);
                } catch (InternalFailureException e) {
                    String args = relType.getName();
                    log.error(MSGS.getString("write.zip.reltype.error", args), e); //$NON-NLS-1$
                }
            }
        }
    }

    /**
     * Factored method used to create the XML document that represents
     * a relationship type entity.  Subclasses may override this method
     * to return a different XML document.
     * 
     * @param relType The relationship type that will be exported as 
     * an XML document.
     * @return The XML document that represents the relationship type
     * entity.
     * @throws InternalFailureException If there's a problem converting 
     * the relationship type to an XML document.
     */
    protected Document createXmlDocument(RelationshipTypeEntity relType) throws InternalFailureException {
        Document doc = relType.toXML();
        return doc;
    }
    
    /**
     * Returns null for an ID that was never added or was skipped when added.
     */
    protected AssetEntity getAsset(long assetID) {
        return this.assets.get(assetID);
    }

    protected AssetTypeEntity getAssetType(long assetTypeID) {
        return this.assetTypes.get(assetTypeID);
    }

    protected RelationshipTypeEntity getRelationshipType(long relTypeID) {
        return this.relationshipTypes.get(relTypeID);
    }
    
    /**
     * Writes the current set of assets to the file <code>file</code>.  This method
     * uses what data has been passed to this file writer by prior calls to the
     * {@link #addAssets(Collection)}, {@link #addAssetTypes(Collection)}, and
     * {@link #addRelationshipTypes(Collection)} methods.  A non-empty existing
     * file is deleted first.
     * 
     * @param file The file to write the assets to.  This parameter cannot be null.
     * The directory in which <code>file</code> resides must already exist.
     * @throws IOException If there is a problem writing the file - specifically if  
     * the directory that will contain <code>file</code> does not already exist, or if
     * the archive refuses an entry, such as two metadata entries with the same ID.
     * @throws IllegalArgumentException If <code>file</code> is null, or if the file
     * exists, is not empty and cannot be deleted.
     */
    public void write(File file) throws IOException {
        // Create and verify the input arguments
        if (file == null) { 
            throw new IllegalArgumentException(MSGS.getString("args.write.file.null")); //$NON-NLS-1$
        }
        // Only an existing file with content has to be deleted; an existing empty file is kept and
        // reused. If the delete fails, the call is rejected before any stream is opened.
        if ( file.exists() && (file.length()>0) && (!file.delete()) ) { 
            throw new IllegalArgumentException(MSGS.getString("args.write.file.not_empty", file)); //$NON-NLS-1$
        }
        // FileOutputStream creates or truncates the file in any case. This call only guarantees
        // that the file exists before the stream opens.
        if (!file.exists()) file.createNewFile();

        
        byte[] buf = new byte[BUFFER];
        FileOutputStream fos = null;
        ZipOutputStream out = null;
        
        try {
            fos = new FileOutputStream(file);
            out = new ZipOutputStream(fos);
        
            // Entries are written in this order: manifest, assets, metadata entries, asset types,
            // relationship types. The manifest is therefore always the first entry in the archive.
            addManifestEntry(out, buf);
            
            addAssetZipEntries(out, buf);

            addMetadataZipEntries(out, buf);

            addAssetTypeZipEntries(out, buf);
            
            addRelationshipTypeZipEntries(out, buf);
            
        } catch (ZipException e) {
            log.error(MSGS.getString("write.zip.error"), e); //$NON-NLS-1$
            throw e;
        } finally {
            // out is closed before fos because closing the ZipOutputStream finishes the archive by
            // writing its central directory into fos. Any exception thrown while closing either
            // stream is ignored.
            try { if (out != null) out.close(); } catch (Exception e) {}
            try { if (fos != null) fos.close(); } catch (Exception e) {}
        }
    }

}
