package com.bea.sync.plugin.aler30.rep;

import com.bea.sync.common.util.JDOMUtil;
import com.bea.sync.common.util.ResourceUtil;
import com.bea.sync.common.util.StringUtil;
import com.bea.sync.exception.ConnectionException;
import com.bea.sync.exception.InternalFailureException;
import com.bea.sync.plugin.aler30.rep.context.RepositoryContext;
import com.bea.sync.repmodel.entity.ArtifactEntity;
import com.bea.sync.repmodel.entity.AssetEntity;
import com.bea.sync.repmodel.entity.RelationshipEntity;
import com.bea.sync.repmodel.entity.RelationshipEntityProxy;
import com.bea.sync.repmodel.entity.impl.ArtifactStoreEntityImpl;
import com.bea.sync.repmodel.entity.impl.AssetEntityImpl;
import com.bea.sync.repmodel.io.AssetFileWriter;
import com.bea.sync.repmodel.io.impl.AssetFileWriterImpl;
import com.bea.sync.repmodel.rep.RepositoryException;
import com.bea.sync.repmodel.rep.RepositoryTypes;
import com.bea.sync.repmodel.types.StoredArtifactKinds;
import com.renrevik.registry.openapi.base.ImportExportException;
import com.renrevik.registry.openapi.base.OpenAPIException;
import com.renrevik.registry.openapi.entity.Asset;
import com.renrevik.registry.openapi.entity.ImpExpJob;
import com.renrevik.registry.openapi.entity.MetadataEntrySummary;
import com.renrevik.registry.openapi.query.AssetCriteria;
import com.renrevik.util.flashtrax.FlashTrax;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.activation.DataHandler;

import org.apache.axis.client.Stub;
import org.apache.log4j.Logger;
import org.apache.soap.util.mime.ByteArrayDataSource;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;

 /**
  * This abstract class serves as a utility layer between the sync concrete classes
  * and the aler openapi for edit operations.
 */
public abstract class AbstractRepositoryEdit extends AbstractRepositoryRead {
	// Constants
	
	/* Parameter names recognized by the open api import.
	 */
	public static final String IMPORT_SOURCE_NAME = "saver.asset.props.cmf.import.information.source" ;
	public static final String IMPORT_TOOLING_NAME = "saver.asset.props.cmf.import.information.tooling-name";
	public static final String IMPORT_TOOLING_VERSION = "saver.asset.props.cmf.import.information.tooling-version" ;
	public static final String PRODUCING_PROJECT_ID = "saver.asset.props.producingProject";
	public static final String SUBMISSION_COMMENT = "saver.asset.props.submission-comment";
	
	/* Keys used to tell the importer which assets are the root, additions,
	 * orphans and updates.
	 */
	private static final String IMPORT_ROOT_ID="saver.asset.props.rootID";
	private static final String IMPORT_ADDITION_IDS="saver.asset.props.additions";
	private static final String IMPORT_OPHAN_IDS="saver.asset.props.orphans";
	private static final String IMPORT_UPDATE_IDS="saver.asset.props.updates";
	public static final String DEFAULT_SOURCE_NAME = "ALSync";
	public static final String DEFAULT_TOOLING_NAME = "ALSync";
	public static final String DEFAULT_TOOLING_VERSION = "1.0";
	
	// Attributes
	
	// The messages class used to provide localizable messages
	private static final ResourceUtil MSGS 
		= new ResourceUtil(AbstractRepositoryEdit.class);
	
	// System properties used for testing and debugging
	private static final String SAVE_IMPORT_BUNDLE_SYS_PROPERTY 
		= "mdif.debug.save.importbundle";
	
	// Controls whether or not to save the bundle for importing
	private static boolean SAVE_IMPORT_BUNDLE = false;
	static {
		// The property is read once, when the class loads; setting it later has no effect. If it
		// is absent or empty, the flag stays false, and any value other than "true" (any case)
		// also gives false.
		String sysProp = System.getProperty(SAVE_IMPORT_BUNDLE_SYS_PROPERTY);
		if ( (sysProp != null) && (sysProp.length() > 0) ) {
			SAVE_IMPORT_BUNDLE = Boolean.parseBoolean(sysProp);
		}
	}
	
	// The context manager
	private RepositoryContext context;

	
	/**
	 * This constructor is called by subclasses to create a new 
	 * <code>AbstractRepositoryEdit</code>.  The subclass needs to
	 * call this constructor
	 * 
	 * @param serviceProvider the repository service provider
	 * @param typeManager the type manager
	 * @param context the context management object
	 */
	public AbstractRepositoryEdit(RepositoryServiceProvider serviceProvider, 
			RepositoryTypes typeManager, RepositoryContext context) {
		super(serviceProvider, typeManager);

		argCheck(serviceProvider, "RepositoryServiceProvider");
		
		this.context = context;
	}
	
	// Methods

	/**
	 * Gets the context manager instance.
	 * 
	 * @return the context manager instance
	 */
	protected RepositoryContext getContextManager() {
		return this.context;
	}

	/** 
	 * Generate the <code>importexport</code> xml from the provided asset 
	 * entities that corresponds to the given set of assets. Import the <code>importexport</code> xml. Then, 
	 * wait for a given time out period for the import to be completed.
	 * @param root the asset entity representing the root of the server
	 * to be submitted. Null should be passed for root if there
	 * is no root
	 * @param additions the new assets to be added
	 * @param deletions the deleted assets that has no more references made to them
	 * @param updates the updated assets
	 * @param relationships the relationship entities representing the virtual
	 * "relationship" assets to be submitted.
	 * @param parameterProps a set of parameter properties for the open api call, for example:
	 *  <ul>
	 *   <li><code>PRODUCING_PROJECT_ID</code> producing project id </li>
	 *   <li><code>SUBMISSION_COMMENT</code> comment </li>
	 *   <li><code>IMPORT_SOURCE_NAME</code> the name of the source, defaults to <code>DEFAULT_SOURCE_NAME</code> </li>
	 *   <li><code>IMPORT_TOOLING_NAME</code> the tooling name, defaults to <code>DEFAULT_TOOLING_NAME</code> </li>
	 *   <li><code>IMPORT_TOOLING_VERSION</code> the tooling version, defaults to <code>DEFAULT_TOOLING_VERSION</code> </li>
	 *  </ul>
	 * The root, addition, orphan and update ids are always added.
	 * @param timeOutInterval number of one-second status polls before the import is killed.
	 * @throws RepositoryException @throws ConnectionException
	 * @throws InternalFailureException
	 */
	 protected void executeBatchWrite(AssetEntity root, 
			Collection<AssetEntity> additions, Collection<AssetEntity> deletions, 
			Collection<AssetEntity> updates, Collection<RelationshipEntity> relationships, 
			Map<String,String> parameterProps, 
			int timeOutInterval) throws RepositoryException, ConnectionException, InternalFailureException {
		// first prepare for the repository batch write operation
		List<String> formatProps = new ArrayList<String>();
		// The lightweight format is named three times: here as a format qualifier, as the import
		// format passed to the import call, and as a writer parameter. Keep all three in step when
		// changing the format.
		formatProps.add("xmlFormat=lightweight");
		String importFormat = "lightweight";
		String description = "Import Assets";
		String [] formatQualifiers = formatProps.toArray(new String[formatProps.size()]);
		
		// now generate an temp file to be used in the repository batch write operation
		File tmpFile = null;
		try {
			
			// Create a list of assets from additions and updates
			List<AssetEntity> assets = new ArrayList<AssetEntity>();
			// Additions and updates are written together as one asset list. Deletions are never
			// written as assets; only their ids go out, as orphans.
			if (additions != null) {
				assets.addAll(additions);
			}
			if ( updates != null ) {
				assets.addAll(updates);
			}
			
			tmpFile = createTempFile();
			
			AssetFileWriter writer = new AssetFileWriterImpl();
			
			/* format property is used by writer to change behavior of the writer.
			 */
			writer.addParameter ("xmlFormat", "lightweight");
			
			// The root id key is always written, with an empty value when there is no root.
			writer.addParameter(IMPORT_ROOT_ID, (root!=null)?Long.toString(root.getID()):"");
			writer.addParameter(IMPORT_ADDITION_IDS, toAssetIDString(additions));
			writer.addParameter(IMPORT_OPHAN_IDS, toAssetIDString(deletions));
			writer.addParameter(IMPORT_UPDATE_IDS, toAssetIDString(updates));
			 		
			
			// now add any additional parameters from the parameter map.
			if (parameterProps!=null) {
				// Caller parameters are added after the fixed id keys.
				for( Map.Entry<String, String> entry : parameterProps.entrySet()) {
					writer.addParameter(entry.getKey(), entry.getValue());
				}
			}
			// some level of sanity normalization : some of the parameters should exist
			if (! writer.hasParameter(IMPORT_SOURCE_NAME)) {
				writer.addParameter(IMPORT_SOURCE_NAME, DEFAULT_SOURCE_NAME);
			}
			if (! writer.hasParameter(IMPORT_TOOLING_NAME)) {
				writer.addParameter(IMPORT_TOOLING_NAME, DEFAULT_TOOLING_NAME);
			}
			if (! writer.hasParameter(IMPORT_TOOLING_VERSION)) {
				writer.addParameter(IMPORT_TOOLING_VERSION, DEFAULT_TOOLING_VERSION);
			}
			writer.addAssets(assets);	
			writer.addRelationships (relationships);
			// The file must be completely written before the import reads it below.
			writer.write(tmpFile);
			
			// A null collection is counted as 0 in the log line.
			getLogger().info(MSGS.getString("repo.edit.batchwrite.info",
					new Object[] { 
					(additions != null ? additions.size() : 0),
					(updates != null ? updates.size() : 0),
					(deletions != null ? deletions.size() : 0) }));
			
			BatchWriteResult results = executeBatchWrite(tmpFile, importFormat, formatQualifiers, 
					description, timeOutInterval);
			
			// Remote ids exist only once the import has finished, so relationship ids can be
			// remapped only at this point.
			postProcessRelationships(additions, deletions, updates, results);
		} catch (IOException e) {
			String msg = MSGS.getString("repo.edit.batchwrite.io_error", new Object[0]);
			getLogger().error(msg, e);
			throw new InternalFailureException(msg, e);
		} finally {
			// The temp file is removed on every path, including failures, unless the debug
			// property asks to keep it for inspection.
			if ( tmpFile != null && tmpFile.exists() ) {
				if ( SAVE_IMPORT_BUNDLE == false ) {
					tmpFile.delete();
				}
			}
		}
	}

	
	/**
	 * This sets the SFIDs for store artifacts. This way the artifacts 
	 * are properly deleted during batch writes.
	 * 
	 * @param additions the assets being added
	 * @param updates the assets being updated
	 */
	 protected void preProcessArtifactSFIDs(Collection<AssetEntity> additions, Collection<AssetEntity> updates) {
		// Null collections are treated as empty. Only store artifacts get an SFID.
		List<AssetEntity> assets = new ArrayList<AssetEntity>();
		if ( additions != null ) {
			assets.addAll(additions);
		}
		if ( updates != null ) {
			assets.addAll(updates);
		}
		for ( AssetEntity ae : assets ) {
			for ( ArtifactEntity artifact : ae.getArtifacts() ) {
				if ( artifact instanceof ArtifactStoreEntityImpl ) {
					setArtifactStoreSFID((ArtifactStoreEntityImpl)artifact);
				}
			}
		}
	}
	
	/**
	 * Sets the SFID of a store artifact of a shareable kind with non-empty
	 * content to the hash of its content.
	 * 
	 * @param artifact the store artifact
	 */
	protected void setArtifactStoreSFID(ArtifactStoreEntityImpl artifact) {
		ArtifactStoreEntityImpl artifactStore = (ArtifactStoreEntityImpl)artifact;
		
		// Only shareable kinds with non-empty content get an SFID. Any other artifact keeps
		// whatever SFID it already had.
		if ( StoredArtifactKinds.isShareableKind(artifactStore.getKind()) ) {
			if ( StringUtil.isEmpty(artifactStore.getContent()) == false ) {
				artifactStore.setSFID(FlashTrax.getHashFromString ((artifactStore).getContent()));
				getLogger().debug("assetID=" + artifactStore.getAssetID() + ", " +
						"MetadataEntry ID=" + artifactStore.getEntryID() + ", " +
						artifactStore.getName() + " SFID = '" + artifactStore.getSFID()+"'");
			}
		}
	}
	/**
	 * Called after the batchwrite is complete in order to set the correct IDs
	 * and UUIDs on assets and set the correct relationships.
	 * @param additions
	 * @param deletions
	 * @param updates
	 * @param results
	 */
	private void postProcessRelationships(Collection<AssetEntity> additions, Collection<AssetEntity> deletions, 
			Collection<AssetEntity> updates, BatchWriteResult results) {
		// With no result, no asset ids or relationships are changed.
		if ( results != null ) {
			long remoteSourceID;
			long remoteTargetID;
			long remoteID;
			long sourceID;
			long targetID;
			UUID remoteUUID;
			Set<RelationshipEntityProxy> copy;

			if ( additions != null && additions.isEmpty() == false ) {
				for (Iterator i = additions.iterator(); i.hasNext();) {
					AssetEntityImpl ae = (AssetEntityImpl)i.next();
					
					// Get the remote AID and UUID from AlER and resolve relationships
					remoteID = results.getRemoteAssetID(ae.getID());
					remoteUUID = results.getRemoteAssetUUID(ae.getID());
	
					// The local id is replaced by the remote one. An asset missing from the result
					// gets id 0 and a null UUID. For example, local id 5 mapped to 1203 leaves the
					// asset with id 1203.
					ae.setID(remoteID);
					ae.setUUID(remoteUUID);
					
					// The relationships are iterated from a copy because the live set is cleared
					// and refilled while the loop runs.
					copy = new HashSet<RelationshipEntityProxy>(ae.getRelationships());
					ae.getRelationships().clear();
					for ( RelationshipEntityProxy proxy : copy ) {
						remoteSourceID = results.getRemoteAssetID(proxy.getSourceID());
						remoteTargetID = results.getRemoteAssetID(proxy.getTargetID());
						
						// An endpoint with no remote id (0) keeps its current id. For example, if
						// source 5 maps to 1203 and target 77 has no mapping, the edge 5->77
						// becomes 1203->77.
						sourceID = (remoteSourceID > 0) ? remoteSourceID : proxy.getSourceID();
						targetID = (remoteTargetID > 0) ? remoteTargetID : proxy.getTargetID();
						ae.addRelationship(proxy.getTypeID(), proxy.getTypeName(), sourceID, targetID);
					}
				}
			}
			if ( updates != null && updates.isEmpty() == false ) {
				for (Iterator i = updates.iterator(); i.hasNext();) {
					AssetEntityImpl ae = (AssetEntityImpl)i.next();
	
					// Get the remote AID and UUID from AlER and resolve relationships
					remoteID = results.getRemoteAssetID(ae.getID());
					remoteUUID = results.getRemoteAssetUUID(ae.getID());
	
					if (remoteID > 0) {
						ae.setID(remoteID);
					}
					if (remoteUUID != null) {
						ae.setUUID(remoteUUID);
					}
					
					// Same remapping as for additions, applied to updated assets.
					copy = new HashSet<RelationshipEntityProxy>(ae.getRelationships());
					ae.getRelationships().clear();
					for ( RelationshipEntityProxy proxy : copy ) {
						remoteSourceID = results.getRemoteAssetID(proxy.getSourceID());
						remoteTargetID = results.getRemoteAssetID(proxy.getTargetID());
						
						sourceID = (remoteSourceID > 0) ? remoteSourceID : proxy.getSourceID();
						targetID = (remoteTargetID > 0) ? remoteTargetID : proxy.getTargetID();
						ae.addRelationship(proxy.getTypeID(), proxy.getTypeName(), sourceID, targetID);
					}
				}
			}
		}
	}

	
	
	/**
	 * Deletes all assets that are part of the current context.  After executing this
	 * method, each asset will be removed from the context.  However, the context will
	 * still exist.  
	 *  
	 * @throws RepositoryException the repository exception
	 * @throws ConnectionException the connection exception
	 */
	protected void deleteAssetsInCurrentContext()
		throws RepositoryException, ConnectionException {
		// deleteAsset(long, boolean) swallows its errors, so a failure on one id does not stop the
		// others, and the context is cleared in any case.
		Set<Long> ids = this.getContextManager().getContextDataIDs(this.getContextManager().getCurrentContext());
		Iterator i = new ArrayList<Long>(ids).iterator();
		while ( i.hasNext() ) {
			Long id = (Long)i.next();
			deleteAsset(id.longValue(), false);
		}
		this.getContextManager().clearContext(this.getContextManager().getCurrentContext());
	}
	
	/** 
	 * Delete an asset from the aler server. If there is no 
	 * such asset, do nothing.
	 * 
	 * @param name name of asset
	 * @throws RepositoryException
	 * @throws ConnectionException 
	 */
	protected void deleteAsset(String name)
		throws RepositoryException, ConnectionException {
		// The name query may match several assets, and all of them are deleted; when nothing
		// matches, the loop does nothing.
		Asset[] assets = new Asset[0];

		try {
			getLogger().debug("Deleting asset '" + name + "'");

			AssetCriteria criteria = new AssetCriteria();
			criteria.setNameCriteria(name);

			// Issue an ALER query to get the list of assets to delete
			assets = getRepositoryService().assetQuery(getAuthToken(), 
					criteria);
			for (int i = 0; i < assets.length; i++) {
				// delete each one of the assets found
				deleteAsset(assets[i].getID(), false);
			}
		} catch (OpenAPIException e) {
			String msg = MSGS.getString("repo.edit.deleteasset.aler_error",
					new Object[] {name});
			throwRepositoryException(e, msg);
		} catch (RemoteException e) {
			String msg = MSGS.getString("repo.edit.deleteasset.rem_error",
				new Object[] {name});
			throwRepositoryException(e, msg);
		}
	}
	
	
	/** 
	 * Delete an asset from the aler server. If there is no 
	 * such asset, do nothing.
	 * 
	 * @param assetID aler ID of asset
	 * @param includeMetadataEntries whether to delete the asset's metadata
	 * entries before deleting the asset
	 * 
	 * @throws RepositoryException
	 * @throws ConnectionException 
	 */
	protected void deleteAsset(long assetID, boolean includeMetadataEntries)
		throws RepositoryException, ConnectionException {
		try {
			
			getLogger().debug("Deleting asset '" + assetID + "'");
			if (includeMetadataEntries) {
				// Metadata entries are removed one by one before the asset itself.
				MetadataEntrySummary [ ] metadataEntries = getRepositoryService().assetMetadataRead(getAuthToken(), assetID) ;
				for (int i = 0; i < metadataEntries.length ; ++i) {
					getRepositoryService().assetMetadataEntryDelete(getAuthToken(), metadataEntries[i].getID());
				}
			}
			// OpenAPI and remote errors are dropped, so the caller cannot tell whether the asset
			// was actually removed.
			getRepositoryService().assetDelete(getAuthToken(), assetID);
		} catch (OpenAPIException ignore) {
			// errors, such as a missing asset, are ignored
		} catch (RemoteException e) {
			// remote errors are ignored
		}
	}
	
	/**
	 * Takes an import file that is in the zip format, sends it as an attachment
	 * and polls the import status until it completes, fails, is cancelled or times out.
	 *  
	 * @param file
	 * @return BatchResult with the ID and status to do other operations like status query.
	 * @throws IOException
	 * @throws RepositoryException
	 * @throws ConnectionException
	 */
	protected BatchResult executeImport(File file, String importFormat, String [ ] formatQualifiers, 
			String description, int timeOutInterval) throws IOException, RepositoryException, 
			ConnectionException {

		if (file == null) {
			throw new IllegalArgumentException(MSGS
					.getString("args.batchwritefile.null", new Object[0]));
        }
		
		// Taken before the upload, so the logged duration covers upload, import and polling.
		long startTime = System.currentTimeMillis();
			
        // The repository service is an Axis stub
        Stub stub = (Stub)getRepositoryService();
        // Send the attachment in MIME format
    	stub._setProperty("attachment_encapsulation_format",
                "axis.attachment.style.mime");
    	
    	// Initialize the batch write result in order to be available for
    	// later processing
    	BatchResult result = null;

    	ImpExpJob job = null;
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(file);
			ByteArrayDataSource dataSource = new ByteArrayDataSource(
					fis, "application/x-zip-compressed");
			DataHandler dataHandler = new DataHandler(dataSource);
			// The attachment must be added before importExecute, which sends it with the call.
			stub.addAttachment(dataHandler);
			
			// Import the file
       		job = getRepositoryService().importExecute(getAuthToken(), 
    			                                  importFormat, 
    			                                  formatQualifiers, 
    			                                  description, 
    			                                  null);
            // complete the procedure by going through some 
    		// status query until it gets into completed or 
    		// failed state.
    		boolean completed = false;
    		// timeOutInterval counts status polls, with a one-second sleep after each one that is
    		// not final. For example, 300 gives about five minutes plus call time. With zero or a
    		// negative value, nothing is polled and the job is killed at once as timed out.
    		for (int i=0; i< timeOutInterval; i++) {
    			job = getRepositoryService().importStatus(getAuthToken(), job);
    			getLogger().info(MSGS.getString("repo.edit.batchwrite.start",
						new Object [ ] { i, job.getID(), job.getState() }));
    			String state = job.getState();
    			// States are compared exactly; any state other than these three counts as still
    			// running.
    			if (state.equals("completed")){
    				completed = true;
    				break;
    			} else if (state.equals("failed")) {
    				getLogger().error(job.getErrorMsg());
    				String msg = MSGS.getString("repo.edit.batchwrite.failed", 
    						new Object[] { job.getID(), job.getErrorMsg() });
    		
    				getLogger().error(msg);
    				throw new RepositoryException(msg);
    			} else if (state.equals("cancelled")) {
    				String msg = MSGS.getString("repo.edit.batchwrite.cancelled", 
    						new Object[] { job.getID() });
    				getLogger().error(msg);
    				throw new RepositoryException (msg);
    			} else {
    				// wait for one second before trying again
    				try {
    					// An interrupted sleep restores the interrupt flag and stops polling.
    					Thread.sleep(1000);
    				} catch (InterruptedException e) {
    					getLogger().error(e);
    					Thread.currentThread().interrupt();
    					break;
    				}
    			}
    		}
    		if (!completed) {
    			// then timed out
    			getRepositoryService().importKill(getAuthToken(), job);
    			String msg = MSGS.getString("repo.edit.batchwrite.timeout", 
    					new Object[] { job.getID(), Integer.valueOf(timeOutInterval) });
    			getLogger().error(msg);
    			throw new RepositoryException (msg);
    		}
    		long stopTime = System.currentTimeMillis();
			getLogger().info(MSGS.getString("repo.edit.batchwrite.complete", 
					new Object[] { job.getID(), Long.valueOf(stopTime - startTime) }));
			
    		result = new BatchResult(job);
			// Cleanup runs only after success, because the failed, cancelled and timed-out paths
			// throw before reaching it.
			getRepositoryService().importCleanup(getAuthToken(), job);
		} catch (ImportExportException e) {
			String msg = MSGS.getString("repo.edit.batchwrite.error",
					new Object[] { (job!=null) ? job.getID() : 0 });
			
			throwRepositoryException(e, msg);
		} catch (OpenAPIException e) {
			String msg = MSGS.getString("repo.edit.batchwrite.error",
					new Object[] { (job!=null) ? job.getID() : 0 });
			
			throwRepositoryException(e, msg);
		} catch (RemoteException e) {
			String msg = MSGS.getString("repo.edit.batchwrite.error",
					new Object[] { (job!=null) ? job.getID() : 0 });
			
			throwRepositoryException(e, msg);
        } finally {
        	// The stream is closed on every path, and errors while closing are ignored.
        	if (fis != null) {
        		try {
        			fis.close();
        		} catch (IOException e) {
        			// no op
        		}
        	}
        }	
		
		// The result is null only if a catch block's throwRepositoryException returned without
		// throwing.
		return result;
	}
	
	/** 
	 * Executes a batch write for a previously created import version registry 
	 * formatted xml file found in the file system. The id and uuid values of 
	 * the assets are obtained and stored as part of the result.
	 * 
	 * @param file
	 * @return the result holding the remote ids and uuids of the imported assets
	 */
	private BatchWriteResult executeBatchWrite(File file, String importFormat, 
			String [ ] formatQualifiers, String description, 
			int timeOutInterval) throws IOException, RepositoryException, 
			ConnectionException {
		
        // Create a result with a map that contain the local ids as keys
        // and the corresponding imported ids and uuids that are set
        // by aler as values
        BatchWriteResult writeResult = new BatchWriteResult(getLogger());	
		BatchResult result = executeImport(file, importFormat, formatQualifiers, description, timeOutInterval);
		// Remote ids are read only for a completed job. Otherwise the result stays empty, and
		// added assets are later given id 0; updated assets keep theirs.
		if (result != null && result.getState().equals("completed")) {
			try {
				// Read the returned content of the result
				String desc = result.getResultStatus();
				if ( StringUtil.isEmpty(desc) == false ) {
					// An unparseable status is logged, not thrown; the maps then stay empty and
					// added assets end up with remote id 0.
					writeResult.processResult(JDOMUtil.createDocument(desc));			
				}
			} catch (JDOMException e) {
				// log it instead of throwing an exception
				getLogger().error(MSGS
						.getString("repo.edit.batchwrite.results_error", new Object[0]),
						e);
			}
		}
		
		return writeResult;
	}
	

	/**
	 * The <code>BatchWriteResult</code> class 
	 * represents the results of a batch write operation.
	 */
	public static class BatchWriteResult {
		private Logger logger;
		private Map<Long, Long> alerIDs;
		private Map<Long, UUID> alerUUIDs;
		
		/**
		 * Creates a new <code>BatchWriteResult</code>
		 * with empty id and uuid maps.
		 */
		public BatchWriteResult(Logger logger) {
			this.logger = logger;
			this.alerIDs = new HashMap<Long, Long>();
			this.alerUUIDs = new HashMap<Long, UUID>();
		}
		
		/**
		 * Process the result of the batch write as returned by aler. The result of 
		 * the operation is returned as a JDOM Document. This method does individual 
		 * processing of the documents to store the submitted id and aler object id to 
		 * resolver later when needed
		 */
		@SuppressWarnings("unchecked")
		public void processResult(Document doc) {
			if ( doc != null && doc.hasRootElement() ) {
		        Iterator iter = doc.getRootElement().getChildren("entity").iterator();
		        while( iter.hasNext() ) {
		            Element entity = (Element) iter.next();
		            // submittedID must be numeric. A missing or non-numeric value throws
		            // NumberFormatException out of processResult, and the import caller does not
		            // catch it.
		            Long submittedID = new Long(entity.getAttributeValue ("submittedID"));
		            Long alerID = null;
		            try {
		            	// A missing ALERID also ends up here, because parsing null throws
		            	// NumberFormatException.
		            	alerID = new Long(entity.getAttributeValue ("ALERID")); // falls back to the submitted id if not a number
		            } catch(NumberFormatException e){
		            	alerID = submittedID;
		            	logger.error(AbstractRepositoryEdit.MSGS.getString(
		            			"repo.edit.batchwrite.results.read.error.alerid",
		            			new Object[] { entity.getAttributeValue ("ALERID"), 
		            					entity.getAttributeValue ("submittedID") }));
		            }
		            UUID alerUUID = null;
		            try {
		            	// A malformed UUID is logged and stored as null.
		            	alerUUID = UUID.fromString (entity.getAttributeValue ("UUID"));
		            } catch (IllegalArgumentException e) {
		            	logger.error(AbstractRepositoryEdit.MSGS.getString(
		            			"repo.edit.batchwrite.results.read.error.uuid",
		            			new Object[] { entity.getAttributeValue ("UUID"), 
		            					entity.getAttributeValue ("submittedID"),
		            					entity.getAttributeValue ("ALERID") }));
		            }
		            // If the same submittedID appears twice, the later entity overwrites the
		            // earlier one.
		            this.alerIDs.put(submittedID, alerID);
		            this.alerUUIDs.put(submittedID, alerUUID);
		        }
			}
		}
		
		/**
		 * Returns the remote aler id associated with the given local id in this 
		 * result.
		 * 
		 * @param localAssetID the local id
		 * @return the remote aler id associated with the given local id, or 0 if none
		 */
		public long getRemoteAssetID(long localAssetID) {
			Long remoteID = (Long) this.alerIDs.get(localAssetID);
			// 0 means "no mapping"; callers test for a value greater than 0.
			return (remoteID != null)?remoteID.longValue():0;
		}

		/**
		 * Returns the remote aler uuid associated with the given local id in this 
		 * result.
		 * 
		 * @param localAssetID the local id
		 * @return the remote aler uuid associated with the given local id
		 */
		public UUID getRemoteAssetUUID(long localAssetID) {
			// Returns null when there is no mapping or the UUID could not be read.
			return (UUID) this.alerUUIDs.get(localAssetID);
		}
	}
}
