/*
 * Creates, reads, updates, deletes and lists metadata entries in a remote registry, converting
 * between the registry's summary objects and the domain entity objects. The public methods resolve
 * the entry type by exact name where they need it, then call protected helpers that use the
 * repository service and auth token from the base class. Entry content travels as a DIME
 * attachment: writes attach the data to the service stub before the create or update call, and
 * reads make the read call and then take the content from the attachments left on the same stub.
 * Registry and remote errors are passed to throwRepositoryException with a localized message from
 * MSGS; local failures are logged and thrown as RepositoryException directly.
 */
package com.bea.sync.plugin.aler30.rep.types;

import com.bea.sync.common.util.ObjectUtil;
import com.bea.sync.common.util.ResourceUtil;
import com.bea.sync.exception.ConnectionException;
import com.bea.sync.plugin.aler30.rep.AbstractRepository;
import com.bea.sync.plugin.aler30.rep.RepositoryServiceProvider;
import com.bea.sync.repmodel.entity.EntityFactory;
import com.bea.sync.repmodel.entity.MetadataEntryEntity;
import com.bea.sync.repmodel.entity.MetadataEntryTypeEntity;
import com.bea.sync.repmodel.entity.impl.MetadataEntryEntityImpl;
import com.bea.sync.repmodel.entity.impl.MetadataEntryTypeEntityImpl;
import com.bea.sync.repmodel.rep.RepositoryException;
import com.renrevik.registry.openapi.base.OpenAPIException;
import com.renrevik.registry.openapi.entity.EntityUUID;
import com.renrevik.registry.openapi.entity.MetadataEntrySummary;
import com.renrevik.registry.openapi.entity.MetadataEntryTypeSummary;
import com.renrevik.registry.openapi.query.MetadataEntryCriteria;
import com.renrevik.registry.openapi.query.MetadataEntryTypeCriteria;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

import javax.activation.DataHandler;
import javax.xml.soap.SOAPException;

import org.apache.axis.attachments.AttachmentPart;
import org.apache.axis.client.Stub;
import org.apache.log4j.Logger;
import org.apache.soap.util.mime.ByteArrayDataSource;

public class MetadataEntryEditor extends AbstractRepository
{
	/**
	 * Message bundle for this class; each message is formatted with the entry or entry type name
	 * it concerns.
	 */
	private static final ResourceUtil MSGS = new ResourceUtil(MetadataEntryEditor.class);
	private final Logger log = Logger.getLogger(MetadataEntryEditor.class);
	/**
	 * Content is wrapped as raw bytes under this MIME type in both create and update.
	 */
	private static final String MIME_OCTET_STREAM = "application/octet-stream";
	
	public MetadataEntryEditor(RepositoryServiceProvider serviceProvider)
	{
		super(serviceProvider);
	}
	
	/**
	 * Looks up the type, creates the entry with data as its attachment, then reads the content
	 * back and returns an entity carrying it.
	 */
	public MetadataEntryEntity create(String entryName,String entryTypeName,String[] tags,String data)
		throws RepositoryException,ConnectionException
	{
		// find for corresponding MetadataEntryType in Registry
		MetadataEntryTypeSummary metSummary = queryMetadataEntryType(entryTypeName);
		// Null here means no returned type had exactly this name.
		if(metSummary == null) 
		{
			String msg = MSGS.getString("entrytype.not_found",new Object[]{entryTypeName});
			log.error(msg);
			throw new RepositoryException(msg);
		}
		
		// create MetadataEntry from specified data
		MetadataEntrySummary meSummary = createMetadataEntry(entryName,metSummary.getName(),tags,data);		

		// create domain object entry  
		MetadataEntryEntity mEntry = createMetadataEntryEntity(meSummary,createMetadataEntryTypeEntity(metSummary));

		// Read content and resolve the attachment
		String content = readMetadataEntryContent(meSummary);
		// Read-back check: the stored content must equal data, or the call throws even though the
		// create call has already run.
		if(! ObjectUtil.equalsWithNull(data,content))
		{
			String msg = MSGS.getString("entry.content_read_error",new Object[]{entryName});
			log.error(msg);
			throw new RepositoryException(msg);
		}
		mEntry.setContent(content);
		
		return mEntry;		
	}
	
	/**
	 * A null entity is returned unchanged; otherwise content is read through a summary built from
	 * the entity and set on that same object, which is returned.
	 */
	public MetadataEntryEntity read(MetadataEntryEntity mEntry)
		throws RepositoryException,ConnectionException
	{
		// Read content and resolve the attachment.
		if(mEntry != null)
		{
			String content = readMetadataEntryContent(mEntry);
			if(content == null)
			{
				String msg = MSGS.getString("entry.content_read_error",new Object[]{mEntry.getName()});
				log.error(msg);
				throw new RepositoryException(msg);
			}
			
			mEntry.setContent(content);
		}
		return mEntry;
	}
	
	/**
	 * mEntry must be non-null. Sends its current content, then returns a new entity built from the
	 * registry's returned summary, reusing the original entry type object and carrying freshly
	 * read content.
	 */
	public MetadataEntryEntity update(MetadataEntryEntity mEntry)
		throws RepositoryException,ConnectionException
	{
		// update the MetadataEntry 
		MetadataEntrySummary meSummary = updateMetadataEntry(mEntry,mEntry.getContent());
		
		// update domain object 
		MetadataEntryEntity updatedEntry = createMetadataEntryEntity(meSummary,mEntry.getEntryType());
		
		// read from repository updated entry in order to verify that metadata entry updated as expected
		String content = readMetadataEntryContent(meSummary);
		// A missing attachment already makes readMetadataEntryContent throw; this check covers a
		// null result.
		if(content == null)
		{
			String msg = MSGS.getString("entry.content_read_error",new Object[]{updatedEntry.getName()});
			log.error(msg);
			throw new RepositoryException(msg);
		}
		
		// update
		updatedEntry.setContent(content);
		return updatedEntry;
	}
	
	/**
	 * Resolves the entry type to get its ID, lists every entry of that type and deletes the one
	 * whose ID matches. When no entry matches, nothing is deleted and no error is raised.
	 */
	public void delete(MetadataEntryEntity mEntry)
		throws RepositoryException,ConnectionException
	{
		// delete the MetadataEntry
		if(mEntry != null)
		{
			
			// find the entry type for given entry
			MetadataEntryTypeSummary metSummary = queryMetadataEntryType(mEntry.getEntryType().getName());
			if(metSummary == null) 
			{
				String msg = MSGS.getString("entrytype.not_found",new Object[]{mEntry.getEntryType().getName()});
				log.error(msg);
				throw new RepositoryException(msg);
			}
			
			// find entry by id 
			for(MetadataEntrySummary meSummary : queryMetadataEntry(metSummary))
			{			
				// Only the first matching summary is deleted; the break ends the scan.
				if((meSummary != null) && (meSummary.getID() == mEntry.getEntryID()))
				{
					// delete the entry finally
					deleteMetadataEntry(meSummary);
					break;				
				}
			}
			
		}
	}	
	
	/**
	 * Returns one entity per non-null entry of the named type, all sharing a single type entity;
	 * an empty array when the type has no entries.
	 */
	public MetadataEntryEntity[] query(String entryTypeName)
		throws RepositoryException,ConnectionException
	{
		List<MetadataEntryEntity> result = new ArrayList<MetadataEntryEntity>();
		
		// find for corresponding MetadataEntryType in Registry
		MetadataEntryTypeSummary metSummary = queryMetadataEntryType(entryTypeName);
		if(metSummary == null) 
		{
			String msg = MSGS.getString("entrytype.not_found",new Object[]{entryTypeName});
			log.error(msg);
			throw new RepositoryException(msg);
		}
		// create domain's entry type object		 
		MetadataEntryTypeEntity mTypeEntry = createMetadataEntryTypeEntity(metSummary);		
		
		for(MetadataEntrySummary meSummary : queryMetadataEntry(metSummary))
		{			
			if(meSummary != null)
			{
				result.add(createMetadataEntryEntity(meSummary,mTypeEntry));
			}
		}
		
		return (MetadataEntryEntity[])result.toArray(new MetadataEntryEntity[result.size()]);
		
	}

	/**
	 * Builds a summary from the entity, so the delete works from the entity's own fields rather
	 * than a fresh registry lookup.
	 */
	protected void deleteMetadataEntry(MetadataEntryEntity entry)
		throws RepositoryException,ConnectionException		
	{
		deleteMetadataEntry(createMetadataEntrySummary(entry));
	}
	
	/**
	 * Issues one delete call per UUID on the summary; a null summary or null UUID array deletes
	 * nothing.
	 */
	protected void deleteMetadataEntry(MetadataEntrySummary meSummary)
		throws RepositoryException,ConnectionException		
	{
		if(meSummary != null)
		{
			EntityUUID lUUIDs[] = meSummary.getUUIDs();
			for(int i = 0; (lUUIDs != null) && (i < lUUIDs.length); i++)
			{
				try
				{
					getRepositoryService().metadataEntryDelete(getAuthToken(),lUUIDs[i]);
				}
				catch(OpenAPIException e)
				{
					String msg = MSGS.getString("entry.delete_error",
									new Object[]{meSummary.getName()});
					// Whether the loop goes on to the remaining UUIDs after an error depends on
					// what throwRepositoryException does.
					throwRepositoryException(
							e,msg);
				}
				catch(RemoteException e)
				{
					String msg = MSGS.getString("entry.delete_error",
							new Object[]{meSummary.getName()});
					throwRepositoryException(
							e,msg);
				}
			}			
		}
	}
	
	protected MetadataEntrySummary createMetadataEntry(String entryName,String entryType,String[] tags,String data)
		throws RepositoryException,ConnectionException 
	{		
		// The repository service must be an Axis Stub, since the attachment is placed on the stub
		// rather than passed as an argument.
		Stub lStub = (Stub)getRepositoryService();
		// DIME encapsulation is set before each attachment call in this class, so the stub's
		// format never depends on what ran before.
		lStub._setProperty("attachment_encapsulation_format",	"axis.attachment.style.dime");
		
		MetadataEntrySummary meSummary = new MetadataEntrySummary();
		// A new entry gets ID 0 and a null SFID; the registry fills in the real values in the
		// summary it returns.
		meSummary.setID(0L);
		meSummary.setEntryType(entryType);
		meSummary.setName(entryName);
		// Tags are set only when at least one is given; a null or empty array leaves the summary's
		// tags untouched.
		if(tags != null && tags.length > 0) meSummary.setTags(tags);
		meSummary.setSFID(null);
		
		ByteArrayDataSource lDataSource;
	    DataHandler lDataHandler;
	    
	    // Create the stream data
	    lDataSource = new ByteArrayDataSource(data,MIME_OCTET_STREAM);
	    
	    // Obtain the descriptor for lDataSource
	    lDataHandler = new DataHandler(lDataSource);
	    
	    // Add an attachment
	    lStub.addAttachment(lDataHandler);
		
		// create entry in repository and read updated summary
		try
		{
			// The registry's returned summary replaces the local one, so the caller sees the ID
			// and UUIDs the registry assigned.
			meSummary = getRepositoryService().metadataEntryCreateDIME(getAuthToken(),meSummary);	
		}
		catch(OpenAPIException e)
		{
			String msg = MSGS.getString("entry.create_error",
							new Object[]{meSummary.getName()});
			throwRepositoryException(
					e,msg);
		}
		catch(RemoteException e)
		{
			String msg = MSGS.getString("entry.create_error",
					new Object[]{meSummary.getName()});
			throwRepositoryException(
					e,msg);
		}
		
		return meSummary;
	}

	/**
	 * Converts the entity to a summary, then sends data as the new content.
	 */
	protected MetadataEntrySummary updateMetadataEntry(MetadataEntryEntity entry,String data)
		throws RepositoryException,ConnectionException
	{
		return updateMetadataEntry(createMetadataEntrySummary(entry),data);
	}
	
	protected MetadataEntrySummary updateMetadataEntry(MetadataEntrySummary meSummary,String data)
		throws RepositoryException,ConnectionException
	{
		Stub lStub = (Stub)getRepositoryService();
		// Same stub setup as in createMetadataEntry: DIME format, then the data attached as an
		// octet-stream source.
		lStub._setProperty("attachment_encapsulation_format",	"axis.attachment.style.dime");	
		
		ByteArrayDataSource lDataSource;
	    DataHandler lDataHandler;
	    	    
	    // Create the stream data
	    lDataSource = new ByteArrayDataSource(data,MIME_OCTET_STREAM);
	    
	    // Obtain the descriptor for lDataSource
	    lDataHandler = new DataHandler(lDataSource);
	    
	    // Add an attachment
	    lStub.addAttachment(lDataHandler);		
		
		// Stays null unless the update call returns.
		MetadataEntrySummary updatedEntry = null;
		// update entry in repository and read updated summary
		try
		{
			updatedEntry = getRepositoryService().metadataEntryUpdateDIME(getAuthToken(),meSummary);
		}
		catch(OpenAPIException e)
		{
			String msg = MSGS.getString("entry.update_error",new Object[]{meSummary.getName()});
			throwRepositoryException(e,msg);	
		}
		catch(RemoteException e)
		{
			String msg = MSGS.getString("entry.update_error",new Object[]{meSummary.getName()});
			throwRepositoryException(e,msg);	
		}		
		
		return updatedEntry;
	}	
	
	protected String readMetadataEntryContent(MetadataEntryEntity entry)
		throws RepositoryException,ConnectionException
	{
		return readMetadataEntryContent(createMetadataEntrySummary(entry));
	}
	
	/**
	 * Asks the registry for the entry by ID and extracts the content from the response attachment
	 * on the stub.
	 */
	protected String readMetadataEntryContent(MetadataEntrySummary meSummary)
		throws RepositoryException,ConnectionException
	{		
		Stub stub = (Stub)getRepositoryService();
		stub._setProperty("attachment_encapsulation_format","axis.attachment.style.dime");
		
		// the content itself arrives as a DIME attachment on the stub
		try
		{
			// The call's return value is ignored; the content arrives as an attachment on the
			// stub.
			getRepositoryService().metadataEntryReadDIME(getAuthToken(), meSummary.getID());			
		}
		catch(OpenAPIException e)
		{
			String msg = MSGS.getString("entry.read_attachment_error",
							new Object[]{meSummary.getName()});
			throwRepositoryException(e,msg);	
		}
		catch(RemoteException e)
		{
			String msg = MSGS.getString("entry.read_attachment_error",
							new Object[]{meSummary.getName()});
			throwRepositoryException(e,msg);	
		}

		// get Attachments of SOAP message
		java.lang.Object[] lAttachments = stub.getAttachments();
		// No attachment at all is treated as a read failure.
		if (lAttachments == null || lAttachments.length == 0)
		{
			String msg = MSGS.getString("entry.read_no_attachment_error",
							new Object[]{meSummary.getName()});
			log.error(msg);
			throw new RepositoryException(msg);
		}
		else
		{
			// When several attachments are present, only the last one is read.
			int entryIndex = lAttachments.length-1;		
	        AttachmentPart lPart = (AttachmentPart)lAttachments[entryIndex];	        
	        DataHandler lResultDataHandler = null;
	    	String 		lCachedFilename;
	    			        
	        // Axis can cache a received attachment in a file; when it has, the file is read
	        // instead of the data handler.
	        lCachedFilename = lPart.getAttachmentFile();
	        try
	        {
	        	lResultDataHandler = lPart.getDataHandler();
	        }
	        catch(SOAPException e)
	        {
	        	String msg = MSGS.getString("entry.read_attachment_error",
			        		new Object[]{meSummary.getName()});
	        	log.error(msg);
				throw new RepositoryException(msg,e);	
	        }
	        
	        BufferedInputStream bis = null;
	        InputStream is = null;
	        StringBuffer lRet = null;
	        
	        try
	        {
		        // If there is neither a cached file nor a data handler, is stays null and the
		        // following read fails with an IOException.
		        if (lCachedFilename != null) {
		            is = new FileInputStream(lCachedFilename);
		        } else if (lResultDataHandler != null) {
		            is = lResultDataHandler.getInputStream();
		        }
		        
		        bis = new BufferedInputStream(is);
		        lRet = new StringBuffer();
		        ByteArrayOutputStream bos = new ByteArrayOutputStream();
		        boolean done = false;
				// available() never returns a negative value, so the loop ends only when read
				// returns -1; for example 2500 bytes arrive in reads of 1024, 1024 and 452 before
				// the -1.
				while  (!done && bis.available() >= 0) {
					byte[] inbuf = new byte[1024];
					int read = bis.read(inbuf);
					if (read == -1) {
						done = true;
						continue;
					}
					bos.write(inbuf, 0, read);
				}
				// Bytes are decoded with the platform default charset, so the result matches the
				// sent string only when that charset matches the one used to encode it.
				lRet.append(new String(bos.toByteArray()));
			}
	        catch(FileNotFoundException e)
	        {
				String msg = MSGS.getString("entry.read_attachment_streaming_error",
								new Object[]{meSummary.getName()});
				log.error(msg,e);			
				throw new RepositoryException(msg,e);
	        }
	        catch(IOException e)
	        {
				String msg = MSGS.getString("entry.read_attachment_io_error",
								new Object[]{meSummary.getName()});
				log.error(msg,e);			
				throw new RepositoryException(msg,e);
	        }
			finally 
			{
				// Failures while closing are only printed and never replace the content or an
				// earlier exception.
				if (bis != null)
				{
					try
					{
						bis.close();
					} 
					catch (IOException e)
					{
						e.printStackTrace();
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
						e.printStackTrace();
					}
				}
			}
			
	        return lRet.toString();			
		}
	}
	
	/**
	 * Filters by name on the server and again on the client, keeping only the first exact,
	 * case-sensitive name match; returns null if none matches.
	 */
	protected MetadataEntryTypeSummary queryMetadataEntryType(String entryTypeName)
		throws RepositoryException,ConnectionException
	{
		MetadataEntryTypeSummary result = null;
		
		try
		{
			MetadataEntryTypeCriteria criteria = new MetadataEntryTypeCriteria();
			criteria.setNameCriteria(entryTypeName);	
			
			MetadataEntryTypeSummary[] meTypes = getRepositoryService().metadataEntryTypeQuery(getAuthToken(),criteria);
			// The query result is taken to be non-null; an empty array leaves the result null.
			for(int i=0; i<meTypes.length; i++)
			{
				if(meTypes[i] != null && meTypes[i].getName().equals(entryTypeName))
				{
					result = meTypes[i];
					break;				
				}				
			}		
		}
		catch(RemoteException e)
		{
			String msg = MSGS.getString("entrytype.query_error",
							new Object[]{entryTypeName});
			throwRepositoryException(e,msg);
		}

		return result;
	}
	
	/**
	 * Returns the entries whose entry type ID matches the given type's ID.
	 */
	protected MetadataEntrySummary[] queryMetadataEntry(MetadataEntryTypeSummary entryType)
		throws RepositoryException,ConnectionException
	{
		MetadataEntryCriteria criteria = new MetadataEntryCriteria();
		criteria.setEntryTypeCriteria(entryType.getID());		
		
		try
		{
			return getRepositoryService().metadataEntryQuery(getAuthToken(),criteria);	
		}
		catch(OpenAPIException e)
		{
			String msg = MSGS.getString("entry.query_error",
							new Object[]{entryType.getName()});
			throwRepositoryException(e,msg);
		}
		catch(RemoteException e)
		{
			String msg = MSGS.getString("entry.query_error",
							new Object[]{entryType.getName()});
			throwRepositoryException(e,msg);
		}
		
		// Reached only when throwRepositoryException returns normally after an error; the caller
		// then sees no entries.
		return new MetadataEntrySummary[] {};
	}
	
	/**
	 * Copies the type's ID, name, content type, escaping, indexing and validation settings into a
	 * new domain type entity.
	 */
	protected MetadataEntryTypeEntity createMetadataEntryTypeEntity(MetadataEntryTypeSummary entryType)
	{
		MetadataEntryTypeEntityImpl met = 
			(MetadataEntryTypeEntityImpl)EntityFactory.createMetadataEntryTypeEntity();
		met.setID(entryType.getID());
		met.setName(entryType.getName());
		met.setContentType(entryType.getContentType());
		met.setEscaping(entryType.getEscaping());
		met.setIndexed(entryType.isIndexed());
		met.setValidated(entryType.isValidated());
		met.setIndexingClassArgs(entryType.getIndexingClassArgs());
		met.setIndexingClassName(entryType.getIndexingClassname());
		return met;
	}
	
	/**
	 * Builds the domain entity from the summary's ID, entity ID, name and SFID, and attaches the
	 * given type entity.
	 */
	protected MetadataEntryEntity createMetadataEntryEntity(MetadataEntrySummary entry,MetadataEntryTypeEntity entryType)
	{
		MetadataEntryEntityImpl mee = 
			(MetadataEntryEntityImpl)EntityFactory.createMetadataEntryEntity(entry.getID());		
		mee.setAssetID(entry.getEntityID());
		mee.setName(entry.getName());
		mee.setSFID(entry.getSFID());
		mee.setEntryType(entryType);
		// The type ID comes from the type entity, not from the summary.
		mee.setEntryTypeID(entryType.getID());
		// A UUID is copied only when the summary has exactly one; with zero or several, the
		// entity's UUID is left unset.
		if(entry.getUUIDs() != null && entry.getUUIDs().length == 1)
		{
			mee.setUUID(entry.getUUIDs()[0].getUUID());
		}
		
		return mee;
	}
	
	/**
	 * Builds a summary for update, read and delete calls; the entity's entry type must be non-null
	 * because its name is read.
	 */
	protected MetadataEntrySummary createMetadataEntrySummary(MetadataEntryEntity meEntity)
	{
		MetadataEntrySummary meSummary = new MetadataEntrySummary();
		meSummary.setID(meEntity.getEntryID());
		meSummary.setName(meEntity.getName());
		// Only a positive asset ID links the summary to an asset; zero or negative leaves both the
		// entity type def and entity ID unset.
		if(meEntity.getAssetID() > 0)
		{
			meSummary.setEntityTypeDef("asset");
			meSummary.setEntityID(meEntity.getAssetID());
		}
		meSummary.setEntryType(meEntity.getEntryType().getName());
		
		if(meEntity.getTags() != null && meEntity.getTags().length > 0) 
		{
			meSummary.setTags(meEntity.getTags());
		}
		meSummary.setSFID(meEntity.getSFID());
		return meSummary;
	}
	
	/**
	 * Supplies this class's logger to the base class.
	 */
	@Override
	protected Logger getLogger()
	{
		return log;
	}
}
