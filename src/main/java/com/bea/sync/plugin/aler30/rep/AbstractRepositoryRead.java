/*
 * Supplies the read side of a repository backed by a remote asset registry service. It looks up
 * one asset by UUID or numeric id, reads arrays of assets in batches, follows relationships, and
 * reads one named metadata entry of an asset. Bulk reads run as export jobs: query XML is
 * submitted and the job is polled once a second until it completes, fails, is cancelled or runs
 * out of polls. The returned bytes go to a temporary zip that an asset file reader parses into
 * assets and relationships. Service errors go to the inherited throwRepositoryException with a
 * bundle message, and the type manager is loaded lazily on first use.
 */
package com.bea.sync.plugin.aler30.rep;

import com.bea.sync.common.util.CollectionUtil;
import com.bea.sync.common.util.JDOMUtil;
import com.bea.sync.common.util.ResourceUtil;
import com.bea.sync.exception.ConnectionException;
import com.bea.sync.exception.InternalFailureException;
import com.bea.sync.plugin.aler30.rep.conv.RepEntityConverter;
import com.bea.sync.repmodel.entity.AssetConstants;
import com.bea.sync.repmodel.entity.AssetEntity;
import com.bea.sync.repmodel.entity.AssetTypeEntity;
import com.bea.sync.repmodel.entity.RelationshipEntity;
import com.bea.sync.repmodel.entity.RelationshipTypeEntity;
import com.bea.sync.repmodel.entity.UserEntity;
import com.bea.sync.repmodel.io.AssetFileReader;
import com.bea.sync.repmodel.io.impl.AssetFileReaderImpl;
import com.bea.sync.repmodel.query.QueryCriteria;
import com.bea.sync.repmodel.rep.RepositoryException;
import com.bea.sync.repmodel.rep.RepositoryTypes;
import com.renrevik.registry.openapi.base.ImportExportException;
import com.renrevik.registry.openapi.base.OpenAPIException;
import com.renrevik.registry.openapi.entity.Asset;
import com.renrevik.registry.openapi.entity.ImpExpJob;
import com.renrevik.registry.openapi.entity.MetadataEntrySummary;
import com.renrevik.registry.openapi.entity.RelationshipType;
import com.renrevik.registry.openapi.query.AssetCriteria;
import com.renrevik.registry.openapi.query.SearchTerm;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import javax.activation.DataHandler;
import javax.xml.soap.SOAPException;

import org.apache.axis.attachments.AttachmentPart;
import org.apache.axis.client.Stub;
import org.jdom.Attribute;
import org.jdom.Document;
import org.jdom.Element;

/**
 * <code>AbstractRepositoryRead</code> contains read methods shared by
 * repository implementations.
 */
public abstract class AbstractRepositoryRead extends AbstractRepository
{

	/**
	 * Used as a poll count by executeExport, which sleeps one second between status checks, so 600
	 * polls gives a job roughly ten minutes.
	 */
	protected static final int DEFAULT_TIME_OUT_INTERVAL = 10 * 60; // 10 mins

	/**
	 * Maximum number of assets requested in a single batch read; larger reads
	 * are split into batches of this size.
	 */
	private static final int MAX_ASSETS_READ = 50;

	/** Sync entry name */
	private static final String ENTRY_SYNC = "syncStore";

	/** Equals operator string. */
	private static final String EQ = "eq";

	/** Message bundle. */
	private static final ResourceUtil MSGS = new ResourceUtil(AbstractRepositoryRead.class);

	/** Export bundle flag - system property. */
	private static final String SAVE_EXPORT_BUNDLE_SYS_PROPERTY = "mdif.debug.save.exportbundle";

	/** Export bundle flag - value. */
	private static boolean SAVE_EXPORT_BUNDLE = false;
    
    static {
        // Read once at class load. When the property is set to a non-empty value, only "true" in
        // any letter case turns the flag on, and then the batch reads leave their temporary export
        // bundle on disk instead of deleting it.
        String sysProp = System.getProperty(SAVE_EXPORT_BUNDLE_SYS_PROPERTY);
        if (sysProp != null && sysProp.length() > 0) {
            SAVE_EXPORT_BUNDLE = Boolean.parseBoolean(sysProp);
        }
    }

	/** Type manager. */
	private RepositoryTypes typeManager;

	// Job state constants
	protected static final String JOBSTATE_COMPLETED = "completed";
	protected static final String JOBSTATE_FAILED = "failed";
	protected static final String JOBSTATE_CANCELED = "cancelled";

    protected static final String ZIP_COMPRESSED = "application/x-zip-compressed";

    private int timeOutInterval = DEFAULT_TIME_OUT_INTERVAL;

	/**
	 * This is the name of the system property that holds the temporary directory, not a path
	 * itself; createTempFile resolves it on each call.
	 */
	private static final String TEMP_DIR = "java.io.tmpdir";

	/**
	 * Constructor.
	 * 
	 * @param serviceProvider
	 *            Repository service provider.
	 */
	public AbstractRepositoryRead(RepositoryServiceProvider serviceProvider,
			RepositoryTypes typeManager)
	{
		super(serviceProvider);
		argCheck(serviceProvider, "RepositoryTypes");
		this.typeManager = typeManager;
	}

    /**
     * @return the timeOutInterval
     */
    public int getTimeOutInterval() {
        // The setter accepts any value, so the fallback is applied here: after
        // setTimeOutInterval(0) or setTimeOutInterval(-5) this returns 600, while 30 is returned
        // as is.
        return (timeOutInterval > 0) ? timeOutInterval : DEFAULT_TIME_OUT_INTERVAL;
    }

    /**
     * @param timeOutInterval the timeOutInterval to set
     */
    public void setTimeOutInterval(int timeOutInterval) {
        this.timeOutInterval = timeOutInterval;
    }

    /**
     * Reads the given asset ids through an export job. The ids become an entity list query in the
     * "default" query format, the bundle is written to a fresh temp file, and that file is parsed.
     * timeOutInterval is the number of one-second status polls allowed.
     */
    protected BatchReadResult executeBatchRead(Collection<Long> ids, int timeOutInterval)
            throws RepositoryException, ConnectionException, InternalFailureException
    {
        // Starts out empty so the caller never gets null collections; it is replaced only after
        // the reader has parsed the whole file.
        BatchReadResult results = new BatchReadResult(null, null);

        String exportFormat = "lightweight";
        String description = "Export Assets";
        String queryFormat = "default";
        String[] formatQualifiers = new String[] {
                "xmlFormat=lightweight"
        };
        
        // For ids 42 and 43 this builds <entitytypes><entitytype type="asset"><entities><entity
        // id="42"/><entity id="43"/></entities></entitytype></entitytypes>; an empty collection
        // leaves the entities element empty.
        Document doc = JDOMUtil.createNewDocument("entitytypes");
        Element root = doc.getRootElement();
        Element entitytype = JDOMUtil.addChildElement(root, "entitytype");
        entitytype.setAttribute(new Attribute("type", "asset"));
        Element entities = JDOMUtil.addChildElement(entitytype, "entities");
        
        Iterator i = ids.iterator();
        while (i.hasNext()) {
            // Each element must be a non-null Long, since toString is called on it to fill the id
            // attribute.
            Long id = (Long) i.next();
            
            JDOMUtil.addChildElement(entities, "entity").setAttribute(
                    new Attribute("id", id.toString()));
        }
        
        String queryXML = JDOMUtil.getXMLFragment(doc);

        File tmpFile = null;
        try {
            tmpFile = createTempFile();

            // A RepositoryException or ConnectionException from the export passes straight out
            // unwrapped, but the finally block below still removes the temp file.
            executeExport(tmpFile, exportFormat, formatQualifiers, description,
                    queryFormat, queryXML, timeOutInterval);

            AssetFileReader reader = new AssetFileReaderImpl();
            // The reader gets the manager through getTypeManager, which loads all types first if
            // they are not loaded yet.
            reader.setTypeManager(getTypeManager());
            reader.read(tmpFile);
            results = new BatchReadResult(reader.getAssets(), reader.getRelationships());
        } catch (IOException e) {
            // Only IOException from creating, writing or parsing the temp file is wrapped, as
            // InternalFailureException.
            String msg = MSGS.getString("repo.read.batchread.io_error", new Object[0]);
            getLogger().error(msg, e);
            throw new InternalFailureException(msg, e);
        } finally {
            if (tmpFile != null) {
                if (tmpFile.exists()) {
                    // Deletion depends only on the debug flag; when mdif.debug.save.exportbundle
                    // is true the bundle stays in the temp directory after the call. The result of
                    // delete is not checked.
                    if (!SAVE_EXPORT_BUNDLE) {
                        tmpFile.delete();
                    }
                }
            }
        }

        return results;
    }

	/**
	 * Turns the criteria into XML and delegates to the string overload, so the query runs in the
	 * "search" query format rather than the id list format.
	 */
	protected BatchReadResult executeBatchRead(QueryCriteria criteria, int timeOutInterval)
			throws RepositoryException, ConnectionException, InternalFailureException
	{
	    String queryXML = JDOMUtil.getXMLFragment(criteria.toXML());
        return executeBatchRead(queryXML, timeOutInterval);
	}

    /**
     * Same export-and-parse flow as the id overload, but queryXML is sent unchanged as a "search"
     * format query instead of being built from ids.
     */
    protected BatchReadResult executeBatchRead(String queryXML, int timeOutInterval)
            throws RepositoryException,
            ConnectionException, InternalFailureException
    {
        BatchReadResult results = new BatchReadResult(null, null);

        String exportFormat = "lightweight";
        String description = "Export Assets";
        String queryFormat = "search";
        String[] formatQualifiers = new String[] {
                "xmlFormat=lightweight"
        };

        File tmpFile = null;
        try {
            tmpFile = createTempFile();

            executeExport(tmpFile, exportFormat, formatQualifiers, description,
                    queryFormat, queryXML, timeOutInterval);
            
            AssetFileReader reader = new AssetFileReaderImpl();
            reader.setTypeManager(getTypeManager());
            reader.read(tmpFile);
            results = new BatchReadResult(reader.getAssets(), reader.getRelationships());
        } catch (IOException e) {
            String msg = MSGS.getString("repo.read.batchread.io_error", new Object[0]);
            getLogger().error(msg, e);
            throw new InternalFailureException(msg, e);
        } finally {
            if (tmpFile != null) {
                if (tmpFile.exists()) {
                    if (!SAVE_EXPORT_BUNDLE) {
                        tmpFile.delete();
                    }
                }
            }
        }

        return results;
    }

	/**
	 * Reads the metadata entry named syncStore; returns null when the asset has no entry of that
	 * name.
	 */
	protected String assetCustomMetadataRead(Asset asset) throws RepositoryException,
			ConnectionException
	{
		return assetMetadataRead(asset, ENTRY_SYNC);
	}

	/**
	 * Makes two service calls. A summary read finds the position of the entry whose name matches
	 * entryName ignoring case, and a DIME read then supplies attachments that are indexed by that
	 * same position. The attachment bytes come back as one string; null is returned when entryName
	 * is null or no entry matches.
	 */
	protected String assetMetadataRead(Asset asset, String entryName) throws RepositoryException,
			ConnectionException
	{
		if (entryName == null)
		{
			return null;
		}

		MetadataEntrySummary[] savedEntries = null;
		try
		{
			savedEntries = getRepositoryService().assetMetadataRead(getAuthToken(), asset.getID());
		}
		catch (OpenAPIException e)
		{
			String msg = MSGS.getString("repo.read.metadataentries.by_assetid",
					new Object[] { asset.getName(), asset.getID() });
			throwRepositoryException(e, msg);
		}
		catch (RemoteException e)
		{
			String msg = MSGS.getString("repo.read.metadataentries.by_assetid",
					new Object[] { asset.getName(), asset.getID() });
			throwRepositoryException(e, msg);
		}

		// check names
		int entryIndex = -1;
		// The loop does not stop at a match, so if several entries match in different letter case,
		// the index of the last one is used.
		for (int i = 0; i < savedEntries.length; i++)
		{
			if (entryName.equalsIgnoreCase(savedEntries[i].getName()))
			{
				entryIndex = i;
			}
		}

		if (entryIndex < 0)
		{
			return null;
		}

		// execute the read
		try
		{
			// The summaries from this second call overwrite savedEntries, but only the attachments
			// on the stub are used afterwards.
			savedEntries = getRepositoryService().assetMetadataReadDIME(getAuthToken(),
					asset.getID());
		}
		catch (OpenAPIException e)
		{
			String msg = MSGS.getString("repo.read.metadataentries.by_assetid",
					new Object[] { asset.getName(), asset.getID() });
			throwRepositoryException(e, msg);
		}
		catch (RemoteException e)
		{
			String msg = MSGS.getString("repo.read.metadataentries.by_assetid",
					new Object[] { asset.getName(), asset.getID() });
			throwRepositoryException(e, msg);
		}

		// get all attachment parts
		Stub stub = (Stub) getRepositoryService();
		// The service object is cast to the Axis client stub to reach the attachments of its last
		// response; attachment order is taken to match the summary order from the first call.
		stub._setProperty("attachment_encapsulation_format",
				"axis.attachment.style.dime");
        Object[] lAttachments = stub.getAttachments();
        AttachmentPart lPart = (AttachmentPart)lAttachments[entryIndex];

        DataHandler lResultDataHandler = null;
        // When Axis has cached the attachment in a file, that file is read and a getDataHandler
        // failure is only logged.
        String lCachedFilename = lPart.getAttachmentFile();
        try {
            lResultDataHandler = lPart.getDataHandler();
        } catch (SOAPException lSEx) {
            String msg = MSGS.getString("repo.read.metadataentry.stream.io_error",
                    new Object[] { entryName });
            getLogger().error(msg, lSEx);
            // Without a cached file there is nothing left to read from.
            if (lCachedFilename == null) {
                throw new RepositoryException(msg, lSEx);
            }
        }
		// Use either the cached file OR data handler's input stream to read
        InputStream is = null;
		BufferedInputStream bis = null;
		StringBuffer lRet = null;
		try
		{
			// The cached file is preferred over the data handler even when both are available.
			if (lCachedFilename != null)
        	{
            	is = new FileInputStream(lCachedFilename);
        	}
        	else if (lResultDataHandler != null)
        	{
            	is = lResultDataHandler.getInputStream();
        	}
			bis = new BufferedInputStream(is);

			lRet = new StringBuffer();
			ByteArrayOutputStream bytesOut = new ByteArrayOutputStream();
			boolean done = false;
			// The loop ends only when read returns -1; the bytes are collected and decoded once
			// with the platform default charset.
			while (!done && bis.available() >= 0)
			{
				byte[] inbuf = new byte[1024];
				int read = bis.read(inbuf);
				if (read == -1)
				{
					done = true;
				}
				else
				{
					bytesOut.write(inbuf, 0, read);
				}
			}
			lRet.append(bytesOut.toString());
		}
		catch (FileNotFoundException e)
		{
			String msg = MSGS.getString("repo.read.metadataentry.stream.file_not_found",
					new Object[] { entryName });
			getLogger().error(msg, e);
			throw new RepositoryException(msg, e);
		}
		catch (IOException e)
		{
			String msg = MSGS.getString("repo.read.metadataentry.stream.io_error",
					new Object[] { entryName });
			getLogger().error(msg, e);
			throw new RepositoryException(msg, e);
		}
		finally
		{
			// The buffered stream is closed before the raw stream. Close failures are only logged,
			// so they neither replace the result nor mask an exception already thrown.
			if (bis != null)
			{
				try
				{
					bis.close();
				}
				catch (IOException e)
				{
					getLogger().error(e);
				}
			}
			if (is != null)
            {
                try
                {
                    is.close();
                }
                catch (IOException e)
                {
                    getLogger().error(e);
                }
            }
		}

		return lRet.toString();
	}

	/**
	 * Looks up an asset by UUID with one eq search term. Exactly one live match is returned. No
	 * match, or a single match whose active status is the deleted code, gives null. More than one
	 * match raises RepositoryException.
	 */
	protected Asset assetQuery(UUID uuid) throws RepositoryException, ConnectionException
	{
		Asset asset = null;
		try
		{
			AssetCriteria criteria = new AssetCriteria();
			SearchTerm st = new SearchTerm();
			st.setKey("uuid");
			st.setOperator(EQ);
			st.setValue(uuid.toString());
			criteria.setSearchTerms(new SearchTerm[] { st });
			Asset[] assets = getRepositoryService().assetQuery(getAuthToken(), criteria);

			if (assets.length == 1
					&& AssetConstants.ActiveStatus.DELETED.getCode() != assets[0].getActiveStatus())
			{
				asset = assets[0];
			}
			else if (assets.length > 1)
			{
				// TODO: this is an error, should have returned only one asset for uuid
				String msg = MSGS.getString("repo.read.assets.by_id.multiple", new Object[] { uuid });
				getLogger().error(msg);
				throw new RepositoryException(msg);
			}
		}
		catch (OpenAPIException e)
		{
			String msg = MSGS.getString("repo.read.asset.by_uuid", new Object[] { uuid });
			throwRepositoryException(e, msg);
		}
		catch (RemoteException e)
		{
			String msg = MSGS.getString("repo.read.asset.by_uuid", new Object[] { uuid });
			throwRepositoryException(e, msg);
		}

		return asset;
	}

	/**
	 * Same rules as the UUID lookup, keyed on the numeric id; for example a single deleted asset
	 * with id 7 yields null, not an exception.
	 */
	protected Asset assetQuery(long id) throws RepositoryException, ConnectionException
	{
		Asset asset = null;
		try
		{
			AssetCriteria criteria = new AssetCriteria();
			SearchTerm st = new SearchTerm();
			st.setKey("id");
			st.setOperator(EQ);
			st.setValue(Long.toString(id));
			criteria.setSearchTerms(new SearchTerm[] { st });
			Asset[] assets = getRepositoryService().assetQuery(getAuthToken(), criteria);

			if (assets.length == 1
					&& AssetConstants.ActiveStatus.DELETED.getCode() != assets[0].getActiveStatus())
			{
				asset = assets[0];
			}
			else if (assets.length > 1)
			{
				// TODO: this is an error, should have returned only one asset for id
				String msg = MSGS.getString("repo.read.assets.by_id.multiple", new Object[] { id });
				getLogger().error(msg);
				throw new RepositoryException(msg);
			}
		}
		catch (OpenAPIException e)
		{
			String msg = MSGS.getString("repo.read.asset.by_id", new Object[] { id });
			throwRepositoryException(e, msg);
		}
		catch (RemoteException e)
		{
			String msg = MSGS.getString("repo.read.asset.by_id", new Object[] { id });
			throwRepositoryException(e, msg);
		}

		return asset;
	}

	/**
	 * Returns a List of assets for the asset ids.
	 * 
	 * @param ids
	 *            Asset IDs.
	 * @return List of assets that are still available, can be 0.
	 * @throws RepositoryException
	 *             Error has occurred.
	 * @throws ConnectionException
	 */
	protected List<Asset> assetRead(long[] ids) throws RepositoryException, ConnectionException
	{
		// Null or empty input returns an empty list without contacting the service.
		List<Asset> result = new ArrayList<Asset>();

		if (ids != null && ids.length > 0)
		{
			try
			{
				/**
				 * Read in batches of at most MAX_ASSETS_READ ids.
				 */
				if (ids.length > MAX_ASSETS_READ)
				{
					// Ids are gathered into chunks and each chunk is one service call; for 120
					// distinct ids the service is called three times, with 50, 50 and 20 ids.
					List<Long> partialIDs = new ArrayList<Long>();
					int counter = 0;
					for (long l : ids)
					{
						Long id = l;
						partialIDs.add(id);
						counter++;
						// A chunk is sent when it reaches MAX_ASSETS_READ ids or when the current
						// id equals the array's last id; the Long is unboxed for that comparison.
						if (counter == MAX_ASSETS_READ || id == ids[ids.length - 1])
						{
							result.addAll(Arrays.asList(getRepositoryService().assetReadArray(
									getAuthToken(), CollectionUtil.toPrimitiveArray(partialIDs))));
							partialIDs.clear();
							counter = 0;
						}
					}
				}
				else
				{
					result.addAll(Arrays.asList(getRepositoryService().assetReadArray(
							getAuthToken(), ids)));
				}
			}
			catch (OpenAPIException e)
			{
				String msg = MSGS.getString("repo.read.assets.by_id.aler_error", new Object[0]);
				throwRepositoryException(e, msg);
			}
			catch (RemoteException e)
			{
				String msg = MSGS.getString("repo.read.assets.by_id.rem_error", new Object[0]);
				throwRepositoryException(e, msg);
			}

			// error if none were returned
			if (result.isEmpty())
			{
				// Reached only when the service returned nothing for a non-empty request. The
				// check runs before deleted assets are dropped, so if every returned asset is
				// deleted the method returns an empty list instead of throwing.
				String msg = MSGS.getString("repo.read.assets.by_id.all", new Object[0]);
				getLogger().error(msg);
				throw new RepositoryException(msg);
			}

			// remove any assets that are found, but deleted by this time
			Iterator iter = result.iterator();
			// Assets the service still returns but marks with the deleted status code are removed
			// in place through the iterator.
			while (iter.hasNext())
			{
				Asset a = (Asset) iter.next();
				if (AssetConstants.ActiveStatus.DELETED.getCode() == a.getActiveStatus())
				{
					iter.remove();
				}
			}
		}

		return result;
	}

	/**
	 * For each relationship type of the asset, reads the assets on the primary side, then the
	 * secondary side, through assetRead. The list can hold the same asset more than once. A side
	 * with a non-empty id array that returns no assets at all makes assetRead throw.
	 */
	protected List<Asset> getRelatedAssets(Asset asset) throws RepositoryException,
			ConnectionException
	{
		List<Asset> assets = new ArrayList<Asset>();

		if (asset != null)
		{
			for (RelationshipType rType : asset.getRelationshipTypes())
			{
				assets.addAll(assetRead(rType.getPrimaryIDs()));
				assets.addAll(assetRead(rType.getSecondaryIDs()));
			}
		}

		return assets;
	}

	/**
	 * Collects related asset ids for relationship types whose name equals relType's name exactly.
	 * TO_SOURCE takes the primary ids, TO_TARGET the secondary ids and ANY both; any other
	 * direction adds nothing. Here asset is dereferenced without a null check, and duplicates
	 * collapse in the set.
	 */
	protected Set<Long> getRelatedAssetIDs(Asset asset, RelationshipTypeEntity relType,
			RelationshipEntity.Direction direction) throws RepositoryException, ConnectionException
	{
		Set<Long> assetIDs = new HashSet<Long>();

		for (RelationshipType rType : asset.getRelationshipTypes())
		{
			if (relType.getName().equals(rType.getName()))
			{
				if (direction == RelationshipEntity.Direction.TO_SOURCE
						|| direction == RelationshipEntity.Direction.ANY)
				{
					assetIDs.addAll(CollectionUtil.toList(rType.getPrimaryIDs()));
				}
				if (direction == RelationshipEntity.Direction.TO_TARGET
						|| direction == RelationshipEntity.Direction.ANY)
				{
					assetIDs.addAll(CollectionUtil.toList(rType.getSecondaryIDs()));
				}
			}
		}

		return assetIDs;
	}

	/**
	 * Returns the ids from both sides of every relationship type without reading the assets; a
	 * null asset yields an empty set.
	 */
	protected Set<Long> getRelatedAssetIDs(Asset asset) throws RepositoryException,
			ConnectionException
	{
		Set<Long> assetIDs = new HashSet<Long>();

		if (asset != null)
		{
			for (RelationshipType rType : asset.getRelationshipTypes())
			{
				assetIDs.addAll(CollectionUtil.toList(rType.getPrimaryIDs()));
				assetIDs.addAll(CollectionUtil.toList(rType.getSecondaryIDs()));
			}
		}

		return assetIDs;
	}

	/**
	 * Looks the type up through the lazily loaded type manager. An unknown name throws
	 * IllegalArgumentException, which is not caught here. A RepositoryException during loading or
	 * lookup is logged and null is returned, while a ConnectionException passes out.
	 */
	protected AssetTypeEntity getAssetType(String typeName) throws RepositoryException,
			ConnectionException
	{
		AssetTypeEntity assetType = null;
		try
		{
			assetType = getTypeManager().getAssetType(typeName);
			if (assetType == null)
			{
				throw new IllegalArgumentException(MSGS.getString("types.asset.lookup.notfound",
						new Object[] { typeName }));
			}
		}
		catch (RepositoryException e)
		{
			getLogger().error(MSGS.getString("types.asset.lookup.error", new Object[] { typeName }), e);
		}
		return assetType;
	}

	/**
	 * A UUID takes precedence: when present, only the UUID lookup is used, even if the id is also
	 * set. Otherwise a positive id is looked up. A null entity, or one with neither key, counts as
	 * not existing, as does a deleted asset, because assetQuery returns null for it.
	 */
	protected boolean exists(AssetEntity entity) throws RepositoryException, ConnectionException
	{
		if (entity != null)
		{
			UUID uuid = entity.getUUID();
			if (uuid != null)
			{
				return assetQuery(uuid) != null;
			}
			if (entity.getID() > 0L)
			{
				return assetQuery(entity.getID()) != null;
			}
		}
		return false;
	}

	/**
	 * Resolves the registry id from the UUID only, without consulting the entity's own id. A
	 * missing UUID, an unknown UUID or a deleted asset gives 0.
	 */
	protected long getRepositoryEntityID(AssetEntity entity) throws RepositoryException,
			ConnectionException
	{
		if (entity != null)
		{
			UUID uuid = entity.getUUID();
			if (uuid != null)
			{
				Asset asset = assetQuery(uuid);
				return asset != null ? asset.getID() : 0L;
			}
		}
		return 0L;
	}

	boolean isConnected()
	{
		return getRepositoryServiceProvider().isConnected();
	}

	UserEntity getConnectedUser() throws RepositoryException, ConnectionException
	{
		return getRepositoryServiceProvider().getConnectedUser();
	}

	/**
	 * Loads all types on the first call that finds the manager unloaded, so the type lookups and
	 * export parsing that go through this method see a loaded manager.
	 */
	protected RepositoryTypes getTypeManager() throws RepositoryException, ConnectionException
	{
		if (!typeManager.isLoaded())
		{
			typeManager.loadAllTypes();
		}
		return typeManager;
	}

	List<Long> toAssetIDList(AssetEntity[] assets)
	{
		return RepEntityConverter.toAssetIDList(assets);
	}

	long[] toAssetIDArray(AssetEntity[] assets)
	{
		return RepEntityConverter.toAssetIDArray(assets);
	}

	/**
	 * Joins positive asset ids with commas, skipping and logging null entries and ids of zero or
	 * less. For ids 5, 0 and 7 the result is "5,7"; null or empty input gives an empty string.
	 */
	String toAssetIDString(Collection<AssetEntity> assets)
	{
		StringBuffer sb = new StringBuffer();
		if (assets != null && !assets.isEmpty())
		{
			Iterator i = assets.iterator();
			while (i.hasNext())
			{
				AssetEntity asset = (AssetEntity) i.next();
				if (asset != null && asset.getID() > 0L)
				{
					if (sb.length() > 0)
					{
						sb.append(',');
					}
					sb.append(Long.toString(asset.getID()));
				}
				else
				{
					getLogger().error("Invalid AssetEntity encountered '" + asset + "'");
				}
			}
		}
		return sb.toString();
	}

	/**
	 * Creates an empty file in the directory named by java.io.tmpdir. The name is impexp_ plus a
	 * letter, the current time in milliseconds and .zip. If the name is taken, it waits 100 ms,
	 * advances the letter and builds a new name, up to ten times.
	 */
	File createTempFile() throws IOException
	{
		String tmpDir = System.getProperty(TEMP_DIR);
		Character offset = 'a';
		String name = "impexp_" + offset + System.currentTimeMillis() + ".zip";
		File tmpFile = new File(tmpDir + File.separator + name);
		int count = 0;
		while (tmpFile.exists())
		{
			if (count >= 10)
			{
				break;
			}
			try
			{
				Thread.sleep(100L);
			}
			catch (InterruptedException e)
			{
				getLogger().error(e);
				// Restores the interrupt flag so callers can see it; the retry loop itself carries
				// on.
				Thread.currentThread().interrupt();
			}
			// The letter is reset to 'a' once incrementing moves it past the letters, so the name
			// prefix stays alphabetic.
			if (!Character.isLetter(offset.charValue()))
			{
				offset = 'a';
			}
			else
			{
				offset++;
			}
			name = "impexp_" + offset + System.currentTimeMillis() + ".zip";
			tmpFile = new File(tmpDir + File.separator + name);
			count++;
		}

		// After ten retries the loop stops and the last candidate name is used as it is.
		tmpFile.createNewFile();

		return tmpFile;
	}

	/**
	 * Snapshot of an import/export job's id, description, display name, error message, result
	 * status and state, taken from the job's getters when constructed.
	 */
	public static class BatchResult
	{
		private long jobID;

		private String description;

		private String displayName;

		private String errorMsg;

		private String resultStatus;

		private String state;

		public BatchResult(ImpExpJob job)
		{
			jobID = job.getID();
			description = job.getDesc();
			displayName = job.getDisplayName();
			errorMsg = job.getErrorMsg();
			resultStatus = job.getResultStatus();
			state = job.getState();
		}

		public String getDescription()
		{
			return description;
		}

		public String getDisplayName()
		{
			return displayName;
		}

		public String getErrorMsg()
		{
			return errorMsg;
		}

		public long getJobID()
		{
			return jobID;
		}

		public String getResultStatus()
		{
			return resultStatus;
		}

		public String getState()
		{
			return state;
		}

	}

	/**
	 * Holds parsed assets and relationships. Null constructor arguments leave the immutable empty
	 * sets in place, so the getters never return null.
	 */
	public static class BatchReadResult
	{
		private Collection<AssetEntity> assets = Collections.emptySet();

		private Collection<RelationshipEntity> relationships = Collections.emptySet();

		public BatchReadResult(Collection<AssetEntity> assets,
				Collection<RelationshipEntity> relationships)
		{
			if (assets != null)
			{
				this.assets = assets;
			}
			if (relationships != null)
			{
				this.relationships = relationships;
			}
		}

		public Collection<AssetEntity> getAssets()
		{
			return assets;
		}

		public Collection<RelationshipEntity> getRelationships()
		{
			return relationships;
		}
	}
    
    /**
     * Runs one export job end to end. It prepares the target file, submits the job, polls its
     * status, writes the result bytes to the file and asks the service to clean up the job. It
     * returns a snapshot of the finished job; failure, cancellation and timeout all raise
     * RepositoryException.
     */
    private BatchResult executeExport(File file, String exportFormat, String[] formatQualifiers,
            String description, String queryFormat, String queryXML, int timeOutInterval)
            throws IOException, RepositoryException, ConnectionException
    {
        if (file == null) {
            throw new IllegalArgumentException(MSGS.getString("args.file.null", new Object[] { file }));
        }
        // An existing non-empty file is deleted and then recreated empty; if it cannot be deleted,
        // the call fails before any job is submitted.
        if (file.exists() && file.length() > 0) {
            if (!file.delete()) {
                throw new IllegalArgumentException(MSGS.getString("args.file.notempty",
                        new Object[] { file }));
            }
        }
        if (!file.exists()) {
            file.createNewFile();
        }

        long startTime = System.currentTimeMillis();

        BatchResult result = null;
        ImpExpJob job = null;
        try {
            job = getRepositoryService().exportExecute(getAuthToken(), exportFormat,
                    formatQualifiers, description, queryFormat, queryXML);

            boolean completed = false;
            // Each pass makes one status call, logs it, and then sleeps one second, so
            // timeOutInterval is the maximum number of polls; with 600 the job gets roughly ten
            // minutes. Any state other than completed, failed or cancelled counts as still
            // running.
            for (int i = 0; i < timeOutInterval; i++) {
                job = getRepositoryService().exportStatus(getAuthToken(), job);
                getLogger()
                        .info(MSGS.getString("repo.read.batchread.start", new Object[] { i, job
                                .getID(), job.getState() }));
                String state = job.getState();
                if (state.equals(JOBSTATE_COMPLETED)) {
                    completed = true;
                    break;
                } else if (state.equals(JOBSTATE_FAILED)) {
                    String msg = MSGS.getString("repo.read.batchread.failed", new Object[] {
                            job.getID(), job.getErrorMsg() });
                    getLogger().error(msg);
                    throw new RepositoryException(msg);
                } else if (state.equals(JOBSTATE_CANCELED)) {
                    String msg = MSGS.getString("repo.read.batchread.cancelled", new Object[] {
                            job.getID() });
                    getLogger().error(msg);
                    throw new RepositoryException(msg);
                }

                // job still running - sleep then test again
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    getLogger().error(e);
                    Thread.currentThread().interrupt();
                    // An interrupt ends polling early and is then handled like a timeout: the job
                    // is killed and RepositoryException is raised.
                    break;
                }
            }

            // Reached after running out of polls or after an interrupt; the kill request is sent
            // before the exception is raised.
            if (!completed) {
                // Try to kill the job.
                getRepositoryService().exportKill(getAuthToken(), job);

                // Build and fire the exception.
                String msg = MSGS.getString("repo.read.batchread.timeout", new Object[] {
                        job.getID(), timeOutInterval });
                getLogger().error(msg);
                throw new RepositoryException(msg);
            }

            // read the file from the job and write to disk
            byte[] results = getRepositoryService().exportGetResultsB64(getAuthToken(), job);

            getLogger().debug("Temp file written to " + file.getAbsolutePath());
            FileOutputStream fos = null;
            BufferedOutputStream bos = null;
            try {
                // The whole result array is held in memory and written in one call; close errors
                // are ignored because the data has already been flushed.
                fos = new FileOutputStream(file);
                bos = new BufferedOutputStream(fos);
                bos.write(results);
                bos.flush();
            } finally {
                if (bos != null) {
                    try {
                        bos.close();
                    } catch (IOException e) {
                        // okay
                    }
                }
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        // okay
                    }
                }
            }
            long stopTime = System.currentTimeMillis();
            getLogger().info(
                    MSGS.getString("repo.read.export.complete", new Object[] { job.getID(),
                            (stopTime - startTime) }));

            // The snapshot is taken from the completed job before exportCleanup is called.
            result = new BatchResult(job);

            getRepositoryService().exportCleanup(getAuthToken(), job);
        } catch (ImportExportException e) {
            // The message carries the job id, or 0 when submission itself failed and no job exists
            // yet.
            String msg = MSGS.getString("repo.read.batchread.error", new Object[] { job != null ? job.getID() : 0L });
            throwRepositoryException(e, msg);
        } catch (OpenAPIException e) {
            String msg = MSGS.getString("repo.read.batchread.error", new Object[] { job != null ? job.getID() : 0L });
            throwRepositoryException(e, msg);
        } catch (RemoteException e) {
            String msg = MSGS.getString("repo.read.batchread.error", new Object[] { job != null ? job.getID() : 0L });
            throwRepositoryException(e, msg);
        }

        return result;
    }
}
