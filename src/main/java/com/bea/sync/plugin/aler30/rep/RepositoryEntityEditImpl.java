/*
 * Writes local asset, relationship, subscription, usage and registration changes to the remote
 * repository service, converting between local entity objects and the service's Asset objects.
 * Most asset edits follow the same sequence: read the remote Asset or create it, change it, send
 * it back with assetUpdate, then copy the returned state into the local entity with
 * RepEntityConverter so the local entity matches what the server now holds. A relationship is
 * stored on both of its assets: the source lists its targets as secondary IDs and the target lists
 * its sources as primary IDs, so saving or deleting a relationship edits each side separately.
 * Service and remote failures are passed to throwRepositoryException together with a localized
 * message from MSGS.
 */
package com.bea.sync.plugin.aler30.rep;

import com.bea.sync.common.util.CollectionUtil;
import com.bea.sync.common.util.JDOMUtil;
import com.bea.sync.common.util.ResourceUtil;
import com.bea.sync.exception.ConnectionException;
import com.bea.sync.exception.InternalFailureException;
import com.bea.sync.plugin.aler30.rep.context.RepositoryContext;
import com.bea.sync.plugin.aler30.rep.conv.RepEntityConverter;
import com.bea.sync.repmodel.entity.AssetConstants;
import com.bea.sync.repmodel.entity.AssetEntity;
import com.bea.sync.repmodel.entity.AssetTypeEntity;
import com.bea.sync.repmodel.entity.ProjectEntity;
import com.bea.sync.repmodel.entity.RelationshipEntity;
import com.bea.sync.repmodel.entity.impl.AssetEntityImpl;
import com.bea.sync.repmodel.rep.RepositoryEntityEditInterface;
import com.bea.sync.repmodel.rep.RepositoryException;
import com.bea.sync.repmodel.rep.RepositoryTypes;
import com.bea.sync.repmodel.types.RepModelTypes;
import com.renrevik.registry.openapi.base.OpenAPIException;
import com.renrevik.registry.openapi.entity.Asset;
import com.renrevik.registry.openapi.entity.MetadataEntrySummary;
import com.renrevik.registry.openapi.entity.RelationshipType;

import java.rmi.RemoteException;
import java.util.List;

import javax.activation.DataHandler;

import org.apache.axis.client.Stub;
import org.apache.log4j.Logger;
import org.apache.soap.util.mime.ByteArrayDataSource;
import org.jdom.Document;
import org.jdom.Element;

/**
 * Implementation of the repository edit interface for repository entities. 
 * 
 */
public class RepositoryEntityEditImpl 
  extends    AbstractRepositoryEdit
  implements RepositoryEntityEditInterface
{
    
    /**
     * Name of the metadata entry that holds an asset's custom sync data; assetCustomMetadataDelete
     * looks the entry up by this name, ignoring case.
     */
    private static final String ENTRY_NAME_SYNC = "syncStore";
    /**
     * Entry type given to that sync entry, taken from the repository model's internal sync-store
     * type.
     */
    private static final String ENTRY_TYPE_SYNC = 
        RepModelTypes.MetadataEntryType.INTERNAL_SYNC_STORE.getName();
    
    /**
     * Localized message lookup for this class; each key used below is formatted with the Object[]
     * arguments passed beside it.
     */
    private static final ResourceUtil MSGS = 
        new ResourceUtil(RepositoryEntityEditImpl.class);
    
    /**
     * Instance logger that getLogger returns.
     */
    Logger log = Logger.getLogger(RepositoryEntityEditImpl.class);
    
    /**
     * Constructor.
     */
    public RepositoryEntityEditImpl(
      final RepositoryServiceProvider repositoryServiceProvider
    , final RepositoryTypes           repositoryTypes
    , final RepositoryContext         repositoryContext 
    )
    {
        // RepositoryImpl passes this same provider, type manager and context to its other
        // repository parts, so all of them work against one connection and one context.
        super(repositoryServiceProvider, repositoryTypes, repositoryContext);
    }
    

    /* (non-Javadoc)
     * @see com.bea.sync.repmodel.rep.RepositoryEntityEditInterface#deleteAsset(com.bea.sync.repmodel.entity.AssetEntity)
     */
    public void deleteAsset(AssetEntity asset)
    throws RepositoryException, ConnectionException
    {
        // Null assets and assets whose ID is zero or negative are skipped without error; only a
        // positive ID reaches the by-ID delete, which is called with false as its second argument.
        if ( (asset != null) && (asset.getID() > 0) )
        {
            deleteAsset(asset.getID(), false);
        }
    }
    
    
    /* (non-Javadoc)
     * @see com.bea.sync.plugin.aler30.rep.AbstractRepositoryEdit#deleteAssetsInCurrentContext()
     */
    public void deleteAssetsInCurrentContext()
    throws RepositoryException, ConnectionException
    {
        // Delegates unchanged to the base-class implementation.
        super.deleteAssetsInCurrentContext();
    }
    

    /* (non-Javadoc)
     * @see com.bea.sync.repmodel.rep.RepositoryEntityEditInterface#deleteRelationship(com.bea.sync.repmodel.entity.RelationshipEntity)
     */
    public void deleteRelationship(RelationshipEntity relationship)
    throws RepositoryException, ConnectionException
    {
        // A null relationship is ignored; otherwise its type, source and target are dereferenced
        // directly and must all be non-null.
        if (relationship != null)
        {
            String relTypeName = relationship.getType().getName();
            
            try
            {
                long sourceID = relationship.getSource().getID();
                long targetID = relationship.getTarget().getID();
                // Both assets are fetched in one call, and the code relies on the results coming
                // back in request order: index 0 is the source and index 1 is the target.
                Asset[] assets = getRepositoryService().assetReadArray(
                  getAuthToken(), new long[] { sourceID, targetID });
                Asset source = assets[0];
                Asset target = assets[1];
                
                // Update the source's relationships
                boolean updateRequired = false;
                // On the source asset, links are grouped by relationship type name, and the IDs of
                // linked targets are held in that type's secondary ID array.
                RelationshipType[] rTypes = source.getRelationshipTypes();
                for (int i = 0; i < rTypes.length; i++ )
                {
                    // Only the first type whose name matches is examined, and the loop breaks
                    // whether or not it changed anything; if no type matches, the source is left
                    // as read.
                    if (relTypeName.equals(rTypes[i].getName()))
                    {
                        List<Long> ids = CollectionUtil.toList(
                            rTypes[i].getSecondaryIDs());
                        if (ids.contains(targetID))
                        {
                            // Removes one occurrence of the target, so secondary IDs [7, 9] with
                            // target 9 become [7].
                            ids.remove(Long.valueOf(targetID));
                            rTypes[i].setSecondaryIDs(
                              CollectionUtil.toPrimitiveArray(ids));
                            updateRequired = true;
                        }
                        break;
                    }
                }
                
                // The source is written back only when its ID list changed, so deleting a link
                // that is already absent makes no service write for this side.
                if (updateRequired)
                {
                    // The asset returned by the service replaces the local copy, and its state is
                    // then copied into the relationship's source entity.
                    source = getRepositoryService().assetUpdate(
                      getAuthToken(), source);
                    
                    RepEntityConverter.updateAssetEntity(
                      relationship.getSource(), source);
                }
                
                // Update the target's relationships
                updateRequired = false;
                // Mirror step for the target: the source appears in the target's primary ID array
                // for the same type name, e.g. primary IDs [4, 5] with source 4 become [5].
                rTypes = target.getRelationshipTypes();
                for (int j = 0; j < rTypes.length; j++ )
                {
                    if (relTypeName.equals(rTypes[j].getName()))
                    {
                        List<Long> ids = CollectionUtil.toList(
                            rTypes[j].getPrimaryIDs());
                        if (ids.contains(sourceID))
                        {
                            ids.remove(Long.valueOf(sourceID));
                            rTypes[j].setPrimaryIDs(
                              CollectionUtil.toPrimitiveArray(ids));
                            updateRequired = true;
                        }                        
                        break;
                    }
                }
                
                // As with the source, the target is written only when its primary IDs changed, and
                // the returned asset refreshes the relationship's target entity.
                if (updateRequired)
                {
                    target = getRepositoryService().assetUpdate(
                        getAuthToken(), target);
                    RepEntityConverter.updateAssetEntity(
                        relationship.getTarget(), target);
                }
            }
            catch(OpenAPIException e)
            {
                // Failures from either side's read or update end up here; the message names the
                // relationship by its string form.
                String msg = MSGS.getString("repo.edit.rel.delete.aler_error", 
                  new Object[] { (relationship==null ? "null" :relationship.toString() )});
                throwRepositoryException(e, msg);
            }
            catch(RemoteException e)
            {
                String msg = MSGS.getString("repo.edit.rel.delete.rem_error",
                  new Object[] { (relationship==null ? "null" :relationship.toString() )});
                throwRepositoryException(e, msg);
            }
        }
    }

    
    /* (non-Javadoc)
     * @see com.bea.sync.repmodel.rep.RepositoryEntityEditInterface#saveRelationship(com.bea.sync.repmodel.entity.RelationshipEntity)
     */
    public void saveRelationship(RelationshipEntity relationship)
    throws RepositoryException, ConnectionException
    {
        // Same read, edit and write path as deleteRelationship, but each side adds the missing ID
        // instead of removing it; a null relationship is ignored.
        if (relationship != null)
        {
            String relTypeName = relationship.getType().getName();
            
            try
            {
                long sourceID = relationship.getSource().getID();
                long targetID = relationship.getTarget().getID();
                // The code depends on the same ordering as in deleteRelationship: source first,
                // then target.
                Asset[] assets = getRepositoryService().assetReadArray(
                    getAuthToken(), new long[] { sourceID, targetID });
                
                Asset source = assets[0];
                Asset target = assets[1];
                
                // Update the source's relationships
                boolean updateRequired = false;
                RelationshipType[] rTypes = source.getRelationshipTypes();
                for (int i = 0; i < rTypes.length; i++ )
                {
                    // The link can only be added to a relationship type the source already
                    // carries; if none has the type's name, the source is not changed.
                    if (relTypeName.equals(rTypes[i].getName()))
                    {
                        List<Long> ids = CollectionUtil.toList(
                          rTypes[i].getSecondaryIDs());
                        // An ID that is already present is not added again, so saving an existing
                        // relationship writes nothing; for example, secondary IDs [7] with target
                        // 9 become [7, 9].
                        if (!ids.contains(targetID))
                        {
                            ids.add(Long.valueOf(targetID));
                            rTypes[i].setSecondaryIDs(
                                CollectionUtil.toPrimitiveArray(ids));
                            updateRequired = true;
                        }
                        break;
                    }
                }
                
                // Written back only when the ID list grew, and the server's returned state is
                // copied into the source entity.
                if (updateRequired)
                {
                    source = getRepositoryService().assetUpdate(
                        getAuthToken(), source);
                    RepEntityConverter.updateAssetEntity(
                        relationship.getSource(), source);
                }
                
                // Update the target's relationships
                updateRequired = false;
                // Target side: the source ID is added to the matching type's primary IDs unless it
                // is already listed.
                rTypes = target.getRelationshipTypes();
                for (int j = 0; j < rTypes.length; j++ )
                {
                    if (relTypeName.equals(rTypes[j].getName()))
                    {
                        List<Long> ids = CollectionUtil.toList(
                            rTypes[j].getPrimaryIDs());
                        if (!ids.contains(sourceID))
                        {
                            ids.add(Long.valueOf(sourceID));
                            rTypes[j].setPrimaryIDs(
                                CollectionUtil.toPrimitiveArray(ids));
                            updateRequired = true;
                        }
                        break;
                    }
                }
                
                // The target is written back only when its primary IDs changed; the returned asset
                // then refreshes the target entity.
                if (updateRequired)
                {
                    target = getRepositoryService().assetUpdate(
                        getAuthToken(), target);
                    RepEntityConverter.updateAssetEntity(
                        relationship.getTarget(), target);
                }
            }
            catch(OpenAPIException e)
            {
                String msg = MSGS.getString("repo.edit.rel.save.aler_error",
                  new Object[] { (relationship==null ? "null" :relationship.toString() )});
                throwRepositoryException(e, msg);
            }
            catch(RemoteException e)
            {
                String msg = MSGS.getString("repo.edit.rel.delete.rem_error",
                  new Object[] { (relationship==null ? "null" :relationship.toString() )});
                throwRepositoryException(e, msg);
            }
        }
    }

    
    /* (non-Javadoc)
     * @see com.bea.sync.repmodel.rep.RepositoryEntityEditInterface#saveAsset(com.bea.sync.repmodel.entity.AssetEntity)
     */
    public void saveAsset(AssetEntity asset)
    throws RepositoryException, ConnectionException
    {        
        if (asset != null)
        {
            // An entity whose ID finds no remote asset gets a new asset created from its name and
            // type; createAsset also moves that new asset to SUBMITTED.
            Asset a = assetQuery(asset.getID());
            if (a == null)
            {
                // Create new asset
                a = createAsset(asset, asset.getType());
            }
            // Local fields are copied onto the remote asset, the asset is written, and the
            // server's result is copied back, so the entity ends up holding the stored state.
            RepEntityConverter.updateAsset(a, asset);
            a  = updateAsset(a);
            RepEntityConverter.updateAssetEntity(asset, a);

            // Now add metadata entry if custom metadata present
            try
            {
                // The cast requires the entity to be an AssetEntityImpl; any other AssetEntity
                // implementation fails here with ClassCastException.
                Document jdomDoc = ((AssetEntityImpl)asset)
                                     .getCustomDataEntity().toXML();
                // Only the child named data in the asset namespace is used; if the entity's XML
                // has no such child, no metadata entry is written.
                Element data = jdomDoc.getRootElement().getChild(
                             "data", AssetEntityImpl.ASSET_NS);
                if (data != null)
                {
                    // A new document is filled with cloned copies of the data element's children,
                    // so the fragment sent to the service holds the custom content without the
                    // surrounding data element or the rest of the entity XML.
                    Document doc = new Document();
                    doc.addContent(data.cloneContent());
                    // No tags are passed, so the sync entry is created untagged.
                    assetCustomMetadataCreate(a, null, JDOMUtil.getXMLFragment(doc));
                }
            }
            catch (InternalFailureException e)
            {
                // This failure is logged and thrown directly as a RepositoryException, without
                // going through throwRepositoryException as the other paths do.
                String msg = MSGS.getString(
                  "repo.edit.metadataentry.save.sync_error",
                  new Object[] { asset.getName() });
                getLogger().error(msg, e);
                throw new RepositoryException(msg, e);
            }
        }
    }


    /* (non-Javadoc)
     * @see com.bea.sync.repmodel.rep.RepositoryUsageInterface#updateUsage(com.bea.sync.repmodel.entity.AssetEntity[], com.bea.sync.repmodel.entity.ProjectEntity)
     */
    public void updateUsage(AssetEntity[] assets, ProjectEntity project)
    throws RepositoryException, ConnectionException
    {
        // Nothing is sent unless both the assets and the project are non-null.
        if ((assets != null) && (project != null))
        {
            try
            {
                // Each asset's ID is sent together with the project ID in one extraction call.
                long[] assetIDs = toAssetIDArray(assets);
                getRepositoryService().extractionCreate(getAuthToken(),
                    project.getID(), assetIDs);
            }
            catch(OpenAPIException e)
            {
                String msg = MSGS.getString(
                    "repo.edit.usagemetrics.update.aler_error", new Object[] { });
                throwRepositoryException(e, msg);
            }
            catch(RemoteException e)
            {
                String msg = MSGS.getString(
                    "repo.edit.usagemetrics.update.rem_error", new Object[] { });
                throwRepositoryException(e, msg);
            }
        }
    } 

    
    /* (non-Javadoc)
     * @see com.bea.sync.repmodel.rep.RepositoryEntityEditInterface#subscribe(com.bea.sync.repmodel.entity.AssetEntity[])
     */
    public void subscribe(AssetEntity[] assets)
    throws RepositoryException, ConnectionException
    {
        // A null array is ignored; otherwise all of the assets are subscribed in a single service
        // call, with false as its last argument.
        if (assets != null)
        {
            try
            {
                long[] assetIDs = toAssetIDArray(assets);
                getRepositoryService().subscriptionCreate(getAuthToken(), 
                  assetIDs, false);
            }
            catch (OpenAPIException e)
            {
                String msg = MSGS.getString(
                    "repo.edit.subscription.add.aler_error", new Object[] { });
                throwRepositoryException(e, msg);
            }
            catch(RemoteException e)
            {
                String msg = MSGS.getString(
                    "repo.edit.subscription.add.rem_error", new Object[] { });
                throwRepositoryException(e, msg);
            }
        }
    }

    
    /* (non-Javadoc)
     * @see com.bea.sync.repmodel.rep.RepositoryEntityEditInterface#unsubscribe(com.bea.sync.repmodel.entity.AssetEntity[])
     */
    public void unsubscribe(AssetEntity[] assets)
    throws RepositoryException, ConnectionException
    {
        if (assets != null)
        {
            try
            {
                long[] assetIDs = toAssetIDArray(assets);
                // Removes the subscriptions for all of the given assets in one call.
                getRepositoryService().subscriptionDelete(getAuthToken(), 
                  assetIDs);
            }
            catch (OpenAPIException e)
            {
                String msg = MSGS.getString(
                    "repo.edit.subscription.remove.aler_error", new Object[] { });
                throwRepositoryException(e, msg);
            }
            catch(RemoteException e)
            {
                String msg = MSGS.getString(
                    "repo.edit.subscription.remove.rem_error", new Object[] { });
                throwRepositoryException(e, msg);
            }
        }
    }

    
    /* (non-Javadoc)
     * @see com.bea.sync.repmodel.rep.RepositoryEntityEditInterface#updateRegistrationStatus(com.bea.sync.repmodel.entity.AssetEntity, com.bea.sync.repmodel.entity.AssetConstants.RegistrationStatus)
     */
    public void updateRegistrationStatus(AssetEntity asset, 
      AssetConstants.RegistrationStatus status)
    throws RepositoryException, ConnectionException
    {
        // The asset must be non-null because its ID is read directly; when no remote asset matches
        // that ID, the method does nothing.
        Asset a = assetQuery(asset.getID());
        if (a != null)
        {
            // The status change is applied remotely, and the returned asset refreshes the local
            // entity.
            a = updateAssetRegistration(a, status);          
            RepEntityConverter.updateAssetEntity(asset, a);
        }
    }
    

    /* (non-Javadoc)
     * @see com.bea.sync.plugin.aler30.rep.AbstractRepositoryEdit#getLogger()
     */
    protected Logger getLogger()
    {
        return log;
    }
    
    
    /**
     * Convenience method to create a custom metadata entry on the given Asset.
     * @param asset Asset
     * @param tags String[]
     * @param customData String
     * @return MetadataEntrySummary
     * @throws RepositoryException
     */
    protected MetadataEntrySummary assetCustomMetadataCreate(
      Asset asset, String tags[], String customData) 
    throws RepositoryException, ConnectionException 
    {        
        // Fixes the entry name and type to the sync-store constants, so callers supply only the
        // tags and the data.
        return assetMetadataCreate(asset, 
                                   ENTRY_NAME_SYNC, 
                                   ENTRY_TYPE_SYNC,
                                   tags,
                                   customData);
    }
    
    
    /**
     * Convenience method to delete the custom sync metadata entry on the given Asset.
     * @param asset Asset
     * @throws RepositoryException
     */
    protected void assetCustomMetadataDelete(Asset asset)
    throws RepositoryException, ConnectionException
    {
        try
        {
            // Get the metadata entries for this asset
            MetadataEntrySummary[] metadataEntries = 
                getRepositoryService().assetMetadataRead(getAuthToken(), asset.getID());
            
            // Find our's (by name), and delete it
            for (int i=0; i < metadataEntries.length; i++)
            {
                // Only the first entry whose name matches, ignoring case, is deleted; if no entry
                // matches, the method returns without error.
                if (ENTRY_NAME_SYNC.equalsIgnoreCase(metadataEntries[i].getName()))
                {
                    getRepositoryService().assetMetadataEntryDelete(getAuthToken(),
                        metadataEntries[i].getID());
                    return;
                }
            }
        }
        catch (OpenAPIException e)
        {
            String msg = MSGS.getString(
                "repo.edit.metadataentry.delete.aler_error", 
                new Object[] { asset.getName() });
            throwRepositoryException(e, msg);
        }
        catch(RemoteException e)
        {
            String msg = MSGS.getString(
                "repo.edit.metadataentry.delete.rem_error", 
                new Object[] { asset.getName() });
            throwRepositoryException(e, msg);
        }
    }
    
    
    /**
     * Convenience method to create a metadata entry on the given Asset.
     * @param asset Asset
     * @param entryName String
     * @param entryType String
     * @param tags String[]
     * @param data String
     * @return MetadataEntrySummary
     * @throws RepositoryException
     */
    protected MetadataEntrySummary assetMetadataCreate(
      Asset asset, String entryName, String entryType, String tags[], String data) 
    throws RepositoryException, ConnectionException 
    {
        MetadataEntrySummary mEntry = null;
        try
        {
            mEntry = new MetadataEntrySummary();
            mEntry.setID(0);
            // The entry is tied to an asset entity through that asset's ID.
            mEntry.setEntityTypeDef("asset");
            mEntry.setEntityID(asset.getID());
            mEntry.setEntryType(entryType);
            mEntry.setName(entryName);
            // A null or empty tag array leaves the tags unset instead of sending an empty list.
            if(tags != null && tags.length > 0)
                mEntry.setTags(tags);
            mEntry.setSFID(null);

            // The repository service must be an Axis Stub, because the attachment is added through
            // the stub itself; any other implementation fails this cast.
            Stub lStub = (Stub) getRepositoryService();
            // Selects DIME as the attachment format on the stub before the attachment is added,
            // and the DIME create call below depends on that format.
            lStub._setProperty("attachment_encapsulation_format",
                               "axis.attachment.style.dime");

            // The data string is wrapped as an octet-stream data source so that it can be carried
            // as an attachment.
            ByteArrayDataSource lDataSource = 
                new ByteArrayDataSource(data, "application/octet-stream");
            DataHandler lDataHandler = new DataHandler(lDataSource);

            // The attachment is queued on the stub and sent with the next call made through it,
            // which is the DIME create call that follows.
            lStub.addAttachment(lDataHandler);
            getRepositoryService().assetMetadataCreateDIME(getAuthToken(), mEntry);
        }
        catch (OpenAPIException e)
        {
            String msg = MSGS.getString(
                "repo.edit.metadataentry.delete.aler_error", 
                new Object[] { entryName });
            throwRepositoryException(e, msg);
        }
        catch(RemoteException e)
        {
            String msg = MSGS.getString(
                "repo.edit.metadataentry.delete.rem_error", 
                new Object[] { entryName });
            throwRepositoryException(e, msg);
        }
        
        // Returns the summary built here, with ID 0; the create call's own result is not read.
        return mEntry;
    }
    
    
    /**
     * Convenience method to remove the given Metadata entry from the Repository.
     * @param metadataEntryID long
     * @throws RepositoryException
     */
    protected void assetMetadataDelete(long metadataEntryID)
    throws RepositoryException, ConnectionException 
    {
        try
        {
            // Deletes by entry ID alone; the message formatted on failure carries that ID.
            getRepositoryService().assetMetadataEntryDelete(getAuthToken(),
                metadataEntryID);
        }
        catch (OpenAPIException e)
        {
            String msg = MSGS.getString(
              "repo.edit.metadataentry.delete_by_id.aler_error", 
              new Object[] { metadataEntryID });
            throwRepositoryException(e, msg);
        }
        catch(RemoteException e)
        {
            String msg = MSGS.getString(
                "repo.edit.metadataentry.delete_by_id.rem_error", 
                new Object[] { metadataEntryID });
            throwRepositoryException(e, msg);
        }
    }
    
    
    /**
     * Convenience method to create an Asset with given the AssetType and name.
     * @param assetEntity AssetEntity
     * @param type AssetTypeEntity
     * @return Asset
     * @throws RepositoryException
     */
    protected Asset createAsset(AssetEntity assetEntity, AssetTypeEntity type)
    throws RepositoryException, ConnectionException
    {
        String name = assetEntity.getName();
        Asset asset = null;
        String msg = null;
        getLogger().debug("Creating new Asset " + name + " of type " + type.getName() 
                          + "[" + type.getID() + "]");
        try
        {
            // Defer reg stat change, just create in preliminary stage
            asset = getRepositoryService().assetCreate(getAuthToken(),
                name, null, type.getID());
            
            
            getLogger().debug("Updating reg stat");
            // Normalize the registration status to submitted
            asset = updateAssetRegistration(asset, 
                        AssetConstants.RegistrationStatus.SUBMITTED);
            getLogger().debug("Updating asset entity info with converter");
            // Copies the server's state, including the newly assigned ID, into the local entity.
            RepEntityConverter.updateAssetEntity(assetEntity, asset);
            
            getLogger().debug("Adding context data to context mgr");
            // Records the new entity as data of the context that is current at the moment of
            // creation.
            getContextManager().addContextData(getContextManager().getCurrentContext(), 
              assetEntity);
        }
        catch (OpenAPIException e)
        {
            msg = MSGS.getString("repo.edit.asset.create.aler_error", 
                    new Object[] { name, type.getName() });
            throwRepositoryException(e, msg);
        }
        catch(RemoteException e)
        {
            msg = MSGS.getString("repo.edit.asset.create.rem_error", 
                    new Object[] { name, type.getName() });
            throwRepositoryException(e, msg);
        }
             
        getLogger().debug("Created new Asset " + name + " (" + asset.getID() + ')');
        return asset;
    }


    /**
     * Convenience method to call assetUpdate on the given Asset.
     * @param asset Asset
     * @return Asset
     * @throws RepositoryException
     */
    protected Asset updateAsset(Asset asset)
    throws RepositoryException, ConnectionException
    {
        // Starts from the argument, so the service's returned asset replaces it only when the
        // update call succeeds.
        Asset updatedAsset = asset;
        String msg = null;
        try
        {
            updatedAsset = getRepositoryService().assetUpdate(getAuthToken(), asset);
        }
        catch (OpenAPIException e)
        {
            msg = MSGS.getString("repo.edit.asset.update.aler_error", 
                new Object[] { asset.getName(), asset.getID() });
            throwRepositoryException(e, msg);
        }
        catch(RemoteException e)
        {
            msg = MSGS.getString("repo.edit.asset.update.rem_error", 
                new Object[] { asset.getName(), asset.getID() });
            throwRepositoryException(e, msg);
        }
        return updatedAsset;
    }
    
    
    /**
     * Convenience method to normalize the registration status on an asset to the
     * given status.
     * @param asset Asset
     * @param status AssetConstants.RegistrationStatus
     * @return Asset
     * @throws RepositoryException
     */
    protected Asset updateAssetRegistration(Asset asset,
      AssetConstants.RegistrationStatus status)
    throws RepositoryException, ConnectionException
    {
        Asset assetUpdated = null;
        String msg = null;
        try
        {
            // Each status is mapped to one service transition: PENDING_REVIEW and UNDER_REVIEW
            // both use accept, and a status with no case here makes no transition call but still
            // leads to the update below.
            switch (status) 
            {
                case UNSUBMITTED:
                    getRepositoryService().assetUnSubmit(getAuthToken(), asset.getID());
                    break;
    
                case SUBMITTED:
                    getRepositoryService().assetSubmit(getAuthToken(), asset.getID());
                    break;
    
                case PENDING_REVIEW:
                case UNDER_REVIEW:
                    getRepositoryService().assetAccept(getAuthToken(), asset.getID());
                    break;
                    
                case REGISTERED:
                    getRepositoryService().assetRegister(getAuthToken(), asset.getID());
                    break;
            }
     
            // After the transition, the given asset is written with updateAsset, and the server's
            // result becomes the return value.
            assetUpdated = updateAsset(asset);
        }
        catch (OpenAPIException e)
        {
            msg = MSGS.getString("repo.edit.asset.status.aler_error", 
                    new Object[] { asset.getName(), asset.getID(), status.getName() });
            throwRepositoryException(e, msg);
        }
        catch(RemoteException e)
        {
            msg = MSGS.getString("repo.edit.asset.status.rem_error", 
                    new Object[] { asset.getName(), asset.getID(), status.getName() });
            throwRepositoryException(e, msg);
        }
        return assetUpdated;
   }
}
