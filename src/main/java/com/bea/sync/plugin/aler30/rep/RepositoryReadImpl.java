/*
 * Reads users, projects, assets, relationships and artifact-store settings from a remote registry
 * service, and turns the service's records into repository entities through RepEntityConverter.
 * User and project reads first check isConnected. Service calls use the auth token from the base
 * class, and OpenAPIException and RemoteException are passed to throwRepositoryException with a
 * localized message from MSGS. Asset reads compare the number of IDs with
 * ASSET_RETRIEVAL_FINE_GRAIN_COUNT to choose between per-asset reads and a single
 * executeBatchRead. Relationship reads first fetch the related assets, then build an AssetGraph
 * around the given asset and take the matching relationships from it.
 */
package com.bea.sync.plugin.aler30.rep;

import com.bea.sync.common.scm.SCMSpec;
import com.bea.sync.common.util.CollectionUtil;
import com.bea.sync.common.util.ResourceUtil;
import com.bea.sync.exception.ConnectionException;
import com.bea.sync.exception.InternalFailureException;
import com.bea.sync.plugin.aler30.rep.conv.RepEntityConverter;
import com.bea.sync.repmodel.entity.AssetConstants;
import com.bea.sync.repmodel.entity.AssetEntity;
import com.bea.sync.repmodel.entity.AssetGraph;
import com.bea.sync.repmodel.entity.AssetTypeEntity;
import com.bea.sync.repmodel.entity.CategorizationTypeEntity;
import com.bea.sync.repmodel.entity.EntityFactory;
import com.bea.sync.repmodel.entity.ProjectEntity;
import com.bea.sync.repmodel.entity.RelationshipEntity;
import com.bea.sync.repmodel.entity.RelationshipEntityProxy;
import com.bea.sync.repmodel.entity.RelationshipTypeEntity;
import com.bea.sync.repmodel.entity.UserEntity;
import com.bea.sync.repmodel.entity.impl.AssetEntityImpl;
import com.bea.sync.repmodel.rep.RepositoryConfiguration;
import com.bea.sync.repmodel.rep.RepositoryException;
import com.bea.sync.repmodel.rep.RepositoryReadInterface;
import com.bea.sync.repmodel.rep.RepositoryTypes;
import com.renrevik.registry.openapi.base.OpenAPIException;
import com.renrevik.registry.openapi.entity.ArtifactStoreBean;
import com.renrevik.registry.openapi.entity.Asset;
import com.renrevik.registry.openapi.entity.Project;
import com.renrevik.registry.openapi.entity.ProjectAsset;
import com.renrevik.registry.openapi.entity.RegistryUser;
import com.renrevik.registry.openapi.query.ArtifactStoreCriteria;
import com.renrevik.registry.openapi.query.ProjectCriteria;
import com.renrevik.registry.openapi.query.UserCriteria;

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

import org.apache.log4j.Logger;

/**
 * Read side of the repository that inherits service access, the auth token, the type manager and
 * helpers such as assetQuery, assetRead, executeBatchRead and argCheck from
 * AbstractRepositoryRead; it adds the entity conversion and the size-based choice of read
 * strategy.
 */
public class RepositoryReadImpl extends AbstractRepositoryRead
    implements RepositoryReadInterface
{
    // constants
    
    private final static int ASSET_RETRIEVAL_FINE_GRAIN_COUNT = 4;

    // static data

    private final static ResourceUtil MSGS = new ResourceUtil(RepositoryReadImpl.class);

    // data

    Logger log = Logger.getLogger(RepositoryReadImpl.class);
    
    /**
     * Type criterion for the artifact-store query in getInternalArtifactStoreID; exactly one store
     * of this type must exist, or that method throws.
     */
    private static final String CRITERIA_CMF = "ALER_CMF";

    // methods

    public RepositoryReadImpl(RepositoryServiceProvider serviceProvider, RepositoryTypes typeManager)
    {
        super(serviceProvider, typeManager);
    }

    /**
     * Adds a connection guard in front of the inherited lookup, so a disconnected reader fails
     * with ConnectionException before any service call. getUserProjects calls this override, so it
     * passes through the same guard a second time.
     */
    public UserEntity getConnectedUser()
        throws RepositoryException, ConnectionException
    {
        if (! isConnected())
        {
            throw new ConnectionException(MSGS.getString("repo.read.connected_user.no_connection", new Object[0]));
        }

        return super.getConnectedUser();
    }

    /**
     * Gets a snapshot of all the Users defined in this repository.
     */
    public UserEntity[] getUsers()
        throws RepositoryException, ConnectionException
    {
        if (! isConnected())
        {
            throw new ConnectionException(MSGS.getString("repo.read.users.no_connection", new Object[0]));
        }
        
        try
        {
            UserCriteria criteria = new UserCriteria();
            criteria.setNameCriteria("");
            
            // One service round trip returns every matching user, and the records are converted in
            // order, so the result keeps the order the service gave.
            RegistryUser[] repUsers = getRepositoryService().userQuery(getAuthToken(), criteria);
    
            List<UserEntity> users = new ArrayList<UserEntity>(repUsers.length);
    
            for (int i = 0; i < repUsers.length; i++)
            {
                RegistryUser repUser = repUsers[i];
    
                users.add(RepEntityConverter.createUserEntity(repUser));
            }
            
            return RepEntityConverter.toUserEntityArray(users);
        }
        catch (OpenAPIException e)
        {
            String msg = MSGS.getString("repo.read.users.aler_error", new Object[0]);            
            throwRepositoryException(e, msg);
        }
        catch (RemoteException e)
        {
            String msg = MSGS.getString("repo.read.users.rem_error", new Object[0]);            
            throwRepositoryException(e, msg);
        }

        // Reached only when a catch block completes, which means throwRepositoryException returned
        // instead of throwing; callers then get an empty array, not null.
        return new UserEntity[0];
    }

    /**
     * Gets a snapshot of all the projects defined in this repository.
     */
    public ProjectEntity[] getAllProjects()
        throws RepositoryException, ConnectionException
    {
        if (! isConnected())
        {
            throw new ConnectionException(MSGS.getString("repo.read.projects.no_connection", new Object[0]));
        }
        
        try
        {

            ProjectCriteria criteria = new ProjectCriteria();
            criteria.setNameCriteria("");
    
            Project[] repProjects = getRepositoryService().projectQuery(getAuthToken(), criteria);
    
            // Categorization types are fetched once here and shared by every project conversion in
            // the loop, rather than being fetched once per project.
            CategorizationTypeEntity[] cTypes = getCategorizationTypes();
    
            List<ProjectEntity> projects = new ArrayList<ProjectEntity>(repProjects.length);
    
            for (int i = 0; i < repProjects.length; i++)
            {
                Project repProject = repProjects[i];
    
                projects.add(RepEntityConverter.createProjectEntity(repProject, cTypes));
            }
    
            return RepEntityConverter.toProjectEntityArray(projects);
        }
        catch (OpenAPIException e)
        {
            String msg = MSGS.getString("repo.read.projects.aler_error", new Object[0]);            
            throwRepositoryException(e, msg);
        }
        catch (RemoteException e)
        {
            String msg = MSGS.getString("repo.read.projects.rem_error", new Object[0]);            
            throwRepositoryException(e, msg);
        }

        // Same fallback as in getUsers: if an error handler returns normally, the result is an
        // empty array.
        return new ProjectEntity[0];
    }

    /**
     * Gets a snapshot of all the projects in this repository  
     * that are available for the connected user.
     */
    public ProjectEntity[] getUserProjects()
        throws RepositoryException, ConnectionException
    {
        if (! isConnected())
        {
            throw new ConnectionException(MSGS.getString("repo.read.userprojects.no_connection", new Object[0]));
        }
        
        try
        {
            // Goes through this class's getConnectedUser, whose own isConnected check repeats the
            // one above; the user's ID then narrows the project query to that user's projects.
            UserEntity user = getConnectedUser();
            
            ProjectCriteria criteria = new ProjectCriteria();
            criteria.setUserCriteria(user.getUserID());
    
            Project[] repProjects = getRepositoryService().projectQuery(getAuthToken(), criteria);
    
            // As in getAllProjects, a single lookup of categorization types serves all conversions
            // below.
            CategorizationTypeEntity[] cTypes = getCategorizationTypes();
    
            List<ProjectEntity> projects = new ArrayList<ProjectEntity>(repProjects.length);
    
            for (int i = 0; i < repProjects.length; i++)
            {
                Project repProject = repProjects[i];
    
                projects.add(RepEntityConverter.createProjectEntity(repProject, cTypes));
            }
    
            return RepEntityConverter.toProjectEntityArray(projects);
        }
        catch (OpenAPIException e)
        {
            String msg = MSGS.getString("repo.read.userprojects.aler_error", new Object[0]);            
            throwRepositoryException(e, msg);
        }
        catch (RemoteException e)
        {
            String msg = MSGS.getString("repo.read.userprojects.rem_error", new Object[0]);            
            throwRepositoryException(e, msg);
        }

        return new ProjectEntity[0];
    }

    /**
     * Gets a snapshot of the latest version of all the assets scoped by, or
     * prescribed, to the project.
     */
    public AssetEntity[] getProjectAssets(ProjectEntity project)
        throws RepositoryException, ConnectionException
    {
        // The project is validated before the connection check because the no-connection message
        // reads project.getName().
        argCheck(project, "ProjectEntity");
        
        if (! isConnected())
        {
            throw new ConnectionException(MSGS.getString("repo.read.projectassets.no_connection",
                                                         new Object[] { project.getName() }));
        }
        
        List<AssetEntity> result = new ArrayList<AssetEntity>();

        if (project != null)
        {
            try
            {
                // Re-reads the project by ID. If the service returns null, the method skips the
                // asset reads and returns an empty array.
                Project repProject = getRepositoryService().projectRead(getAuthToken(), project.getID());
                
                if (repProject != null)
                {
                    // Set includes of asset ids scoped to project
                    //
                    ProjectAsset[] projectAssets = getRepositoryService().projectReadAssets(getAuthToken(), repProject);

                    // IDs go into a Set, so an asset that is both scoped to and prescribed for the
                    // project is read only once; for example, scoped {1, 2} plus prescribed {2, 3}
                    // gives {1, 2, 3}.
                    Set<Long> projectAssetIDs = new HashSet<Long>();
                    
                    for (int i=0;i<projectAssets.length;i++)
                    {
                        projectAssetIDs.add(projectAssets[i].getID());
                    }
                    
                    // Add includes of prescribed asset ids
                    //
                    Asset[] prescribedAssets = getRepositoryService().projectReadPrescribedAssets(getAuthToken(),repProject);
                    
                    for (int i=0;i<prescribedAssets.length;i++)
                    {
                        if (! projectAssetIDs.contains(prescribedAssets[i].getID()))
                        {
                            projectAssetIDs.add(prescribedAssets[i].getID());
                        }
                    }
                    
                    try
                    {
                        // Unlike getAssets, this path always uses the batch read, whatever the
                        // number of IDs, and the returned count is not compared with the requested
                        // one; a null asset collection leaves the result empty.
                        BatchReadResult brr = executeBatchRead(projectAssetIDs, getTimeOutInterval());
                                
                        if (brr.getAssets() != null)
                        {
                            for (Iterator i = brr.getAssets().iterator(); i.hasNext();)
                            {
                                AssetEntity ae = (AssetEntity)i.next();
                                result.add(ae);
                            } 
                        }
                    }
                    catch (InternalFailureException e)
                    {
                        // Batch failures are logged here and rethrown directly as
                        // RepositoryException, with the cause kept, instead of going through
                        // throwRepositoryException.
                        String msg = MSGS.getString("repo.read.projectassets.sync_error",
                                                    new Object[]{ project.getName()});
                        getLogger().error(msg, e);
                        throw new RepositoryException(msg, e);
                    }
                }
            }
            catch (OpenAPIException e)
            {
                // Service-level and remote failures share one message key in this method.
                String msg = MSGS.getString("repo.read.projectassets.rem_error",
                                            new Object[]{project.getName()});
                throwRepositoryException(e,msg);
            }
            catch (RemoteException e)
            {
                String msg = MSGS.getString("repo.read.projectassets.rem_error",
                                            new Object[]{project.getName()});
                throwRepositoryException(e,msg);
            }
        }
        
        // Both a null project record and an empty batch result end here with whatever was
        // collected, which may be nothing.
        return RepEntityConverter.toArray(result);
    }
    
    
    /**
     * Gets the set of SCMSpecs which represent all the external 
     * Shared Code Management systems that have been configured for this repository.
     */
    public Set<SCMSpec>  getExternalArtifactStores() 
        throws RepositoryException, ConnectionException  
    {
        // Selects only stores whose type criterion is RAW_SCM.
        ArtifactStoreCriteria asCriteria = new ArtifactStoreCriteria();
        asCriteria.setTypeCriteria("RAW_SCM");
        ArtifactStoreBean[] asBeans = null;
        
        try
        {
            asBeans = getRepositoryService().artifactStoreQuery(getAuthToken(), 
                                                            asCriteria, false);
            
        }
        catch (OpenAPIException e)
        {
            String msg = MSGS.getString("instances.artifactstore_ext.query.error", new Object[0]);
            throwRepositoryException(e,msg);
        }
        catch (RemoteException e)
        {
            String msg = MSGS.getString("instances.artifactstore_ext.query.error", new Object[0]);
            throwRepositoryException(e,msg);
        }

        // asBeans is still null here only if the query threw and throwRepositoryException
        // returned. That case and an empty answer both log a warning and return an empty, mutable
        // set instead of throwing.
        if (asBeans == null || asBeans.length == 0)
        {
            String msg = MSGS.getString("instances.artifactstore_ext.query.none", new Object[0]);
            log.warn(msg);
            return new HashSet<SCMSpec>(); 
        }
        
            Set<SCMSpec> specs = convertToSCMSpecs(asBeans);

            return specs;
    }
    
    
    /*
     * utility method to convert the ArtifactStoreBeans to SCMSpecs.
     */
    private Set<SCMSpec> convertToSCMSpecs(ArtifactStoreBean[] asBeans)
    {
        // Each bean becomes one SCMSpec built from its base path. Because the result is a HashSet,
        // beans whose specs are equal under SCMSpec.equals collapse into one entry.
        Set<SCMSpec> specs = new HashSet<SCMSpec>(asBeans.length);
        
        for (ArtifactStoreBean aBean : asBeans)
        {
            SCMSpec aSpec = new SCMSpec(aBean.getBasePath());
            aSpec.setHost(aBean.getHost());
            aSpec.setID(aBean.getId());
            aSpec.setName(aBean.getName());
            aSpec.setAlerURL(aBean.getUrl());
            
            String downloadURI = aBean.getDownloadBasePath();
            // The download URI is copied only when the bean has one; otherwise this method does
            // not set that property on the spec.
            if (downloadURI != null)
            {
                aSpec.setDownloadURI(downloadURI);
            }
            
            specs.add(aSpec);
        }
        
        return specs;
    }
    
    /**
     * Method to verify existence of the specified ArtifactStore in the
     * repository.  
     * <p>
     * @param sharedSpec ArtifactStore to be validated
     * @return true if ArtifactStore found in repository and it has a download
     *         base path, false otherwise
     */
    public boolean validateExternalArtifactStore(SCMSpec sharedSpec)
        throws RepositoryException, ConnectionException
    {
        // Matches on host and base path together, both taken from the caller's spec.
        ArtifactStoreCriteria asCriteria = new ArtifactStoreCriteria();
        asCriteria.setHostCriteria(sharedSpec.getHost());
        asCriteria.setBasepathCriteria(sharedSpec.getBasePath());
        ArtifactStoreBean[] asBeans = null;

        try
        {
            asBeans = getRepositoryService().artifactStoreQuery(getAuthToken(), 
                                                            asCriteria, false);
        }
        catch (OpenAPIException e)
        {
            String msg = MSGS.getString("instances.artifactstore_ext.uery.error", new Object[0]);
            throwRepositoryException(e,msg);
        }
        catch (RemoteException e)
        {
            String msg = MSGS.getString("instances.artifactstore_ext.query.error", new Object[0]);
            throwRepositoryException(e,msg);

        }

        // Exactly one match is required. Zero matches and several matches both give a warning and
        // false, and the spec is left unchanged.
        if (asBeans == null || asBeans.length != 1)
        {
            log.warn(MSGS.getString("instances.artifactstore_ext.query.null", new Object[0]));
            return false;
        }
        
        boolean hasBeenSetUp = false;
        
        // A matching store counts as set up only if it has a download base path. Only then is the
        // caller's spec filled in with the store's URL, name and ID, so a true result also updates
        // the argument in place.
        if (asBeans[0].getDownloadBasePath() != null)
        {
            hasBeenSetUp = true;
            
            sharedSpec.setAlerURL(asBeans[0].getUrl());
            sharedSpec.setName(asBeans[0].getName());
            sharedSpec.setID(asBeans[0].getId());
        }
        else
        {
            hasBeenSetUp = false;
            log.warn(MSGS.getString(
              "instances.artifactstore_ext.query.notready",new Object[]{ asBeans[0].getName()}));
        }

        return hasBeenSetUp;
    }
    
    
    /**
     * Gets the URL of the internal ArtifactStore
     * for this repository.
     */
    public String getInternalArtifactStoreID()
        throws RepositoryException, ConnectionException  
    {
        ArtifactStoreCriteria asCriteria = new ArtifactStoreCriteria();
        asCriteria.setTypeCriteria(CRITERIA_CMF);
        ArtifactStoreBean[] asBeans = null;
  
        try
        {
            asBeans = getRepositoryService().artifactStoreQuery(getAuthToken(), 
                                                            asCriteria, false);
        }
        catch (OpenAPIException e)
        {
            String msg = MSGS.getString("instances.artifactstore_int.query.error", new Object[0]);
            throwRepositoryException(e,msg);
        }
        catch (RemoteException e)
        {
            String msg = MSGS.getString("instances.artifactstore_int.query.error", new Object[0]);
            throwRepositoryException(e,msg);

        }

        // Unlike the external lookup, a missing or ambiguous internal store is an error: any
        // result other than exactly one store throws RepositoryException.
        if (asBeans == null || asBeans.length != 1)
        {
            String msg = MSGS.getString("instances.artifactstore_int.query.null", new Object[0]);
            throw new RepositoryException(msg);
        }
        
        // Returns the store's URL, which callers of this method receive as the internal store's
        // identifier.
        return asBeans[0].getUrl();
    }
    

    /**
     * Gets a snapshot of the latest version of this asset.
     */
    public AssetEntity getAsset(AssetEntity asset)
        throws RepositoryException, ConnectionException
    {
        argCheck(asset, "AssetEntity");

        // Looks the asset up by its numeric ID; a null answer means the repository has no such
        // asset, which is treated as an error.
        Asset a = assetQuery(asset.getID());
        
        if (a == null)
        {
            String msg = MSGS.getString("repo.read.asset.by_id", new Object[] { asset.getID() });
            getLogger().error(msg);            
            throw new RepositoryException(msg);        
        }

        // A deleted asset is not an error: the method returns null, and getAssets(AssetEntity[])
        // relies on this to skip it.
        if (AssetConstants.ActiveStatus.DELETED.getCode() == a.getActiveStatus())
        {
            return null;
        }
        
        // createAssetEntity needs both the type entity, found by type name, and the custom
        // metadata string, which is fetched for each asset through assetCustomMetadataRead.
        AssetTypeEntity assetType = getAssetType(a.getTypeName());

        String customData = assetCustomMetadataRead(a);
        
        return RepEntityConverter.createAssetEntity(assetType, a, customData);        
    }

    /**
     * Gets a snapshot of the latest version of this asset by UUID.
     * 
     */
    public AssetEntity getAsset(UUID uuid)
        throws RepositoryException, ConnectionException
    {
        argCheck(uuid, "UUID");

        // Same steps as the ID overload, but the asset is found by UUID: a missing asset throws
        // and a deleted one returns null.
        Asset a = assetQuery(uuid);
        
        if (a == null)
        {
            String msg = MSGS.getString("repo.read.asset.by_uuid", new Object[] { uuid });
            getLogger().error(msg);            
            throw new RepositoryException(msg);        
        }

        if (AssetConstants.ActiveStatus.DELETED.getCode() == a.getActiveStatus())
        {
            return null;
        }
        
        AssetTypeEntity assetType = getAssetType(a.getTypeName());

        String customData = assetCustomMetadataRead(a);
        
        return RepEntityConverter.createAssetEntity(assetType, a, customData);        
    }
    
    /**
     * Gets a snapshot of the latest version of these assets.
     */
    public AssetEntity[] getAssets(AssetEntity[] assets)
        throws RepositoryException, ConnectionException
    {
        argCheck(assets, "AssetEntity[]");

        // List of AssetEntity objects to return
        //
        List<AssetEntity> result = new ArrayList<AssetEntity>();
       
        // An empty array returns an empty array without touching the repository.
        if (assets.length > 0)
        {
            // With the threshold at 4, one to three entities are read one by one through getAsset,
            // and four or more go through a single batch read; for example, 3 entities cost three
            // getAsset calls, while 4 cost one executeBatchRead.
            if (assets.length < ASSET_RETRIEVAL_FINE_GRAIN_COUNT)
            {
                for (AssetEntity asset : assets)
                {
                    // getAsset throws when an asset is missing, so on this path one missing asset
                    // fails the whole call, while a deleted one is just left out of the result.
                    AssetEntity ae = getAsset(asset);
                    
                    // Ignore deleted assets
                    //
                    if (ae != null)
                    {
                        result.add(ae);
                    }
                }
            }
            else
            {
                // Make call to sync read passing IDs of assets to be read
                
                List<Long> ids = toAssetIDList(assets);        
                
                try
                {
                    // The batch result must hold exactly one entity per requested ID; any other
                    // count throws rather than returning a partial array.
                    BatchReadResult brr = executeBatchRead(ids, getTimeOutInterval());
                    
                    if (brr.getAssets() != null && brr.getAssets().size() == ids.size())
                    {
                        for (AssetEntity ae : brr.getAssets())
                        {
                            result.add(ae);
                        }
                    }
                    else
                    {
                        String msg = null;
                        
                        // The partial message gets the missing and expected counts: 10 IDs with 7
                        // returned gives missing = 10 - 7 = 3 and expected = 10. A null collection
                        // uses the message for nothing returned instead.
                        if (brr.getAssets() != null && brr.getAssets().size() != ids.size())
                        {
                            int expected = ids.size();
                            int missing = expected - brr.getAssets().size();
                            
                            msg = MSGS.getString("repo.read.assets.by_id.partial",  new Object[] { missing, expected });
                            getLogger().error(msg);
                            throw new RepositoryException(msg);
                        }
                        else
                        {
                            msg = MSGS.getString("repo.read.assets.by_id.all", new Object[0]);
                            getLogger().error(msg);
                            throw new RepositoryException(msg);
                        }
                    }
                }
                catch (InternalFailureException e)
                {
                    // Internal batch failures are logged and then wrapped in RepositoryException
                    // with the cause kept.
                    String msg = MSGS.getString("repo.read.assets.by_id.gen_error", new Object[0]);
                    getLogger().error(msg, e);
                    throw new RepositoryException(msg, e);
                }
            
            }
        }

        return RepEntityConverter.toArray(result);
    }

    /**
     * Gets a snapshot of the latest version of these assets.
     */
    public AssetEntity[] getAssets(long[] ids)
        throws RepositoryException, ConnectionException
    {
        argCheck(ids, "long[]");

        // List of AssetEntity objects to return
        //
        List<AssetEntity> result = new ArrayList<AssetEntity>();
       
        if (ids.length > 0)
        {
            if (ids.length < ASSET_RETRIEVAL_FINE_GRAIN_COUNT)
            {
                // Below the threshold, the numeric IDs go to one assetRead call, and each returned
                // record is converted with its type and custom metadata.
                List<Asset> assets = assetRead(ids);
                
                for (Asset a : assets)
                {
                    AssetTypeEntity assetType = getAssetType(a.getTypeName());
    
                    String customData = assetCustomMetadataRead(a);
    
                    result.add(RepEntityConverter.createAssetEntity(assetType, a, customData));            
                }
            }
            else
            {
                // Make call to sync read passing IDs of assets to be read
                
                List<Long> assetIDs = CollectionUtil.toList(ids);
                
                try
                {
                    // Same rule as the entity overload: four or more IDs use one batch read, and
                    // its size must equal the number of IDs requested.
                    BatchReadResult brr = executeBatchRead(assetIDs, getTimeOutInterval());
                    
                    if (brr.getAssets() != null && brr.getAssets().size() == assetIDs.size())
                    {
                        for (AssetEntity ae : brr.getAssets())
                        {
                            result.add(ae);
                        }
                    }
                    else
                    {
                        String msg = null;
                        
                        if (brr.getAssets() != null && brr.getAssets().size() != ids.length)
                        {
                            // The counts come from ids.length; for example, 5 IDs with 2 returned
                            // reports 3 missing of 5 expected.
                            int expected = ids.length;
                            int missing = expected - brr.getAssets().size();
                            
                            msg = MSGS.getString("repo.read.assets.by_id.partial",  new Object[] { missing, expected });
                            getLogger().error(msg);
                            throw new RepositoryException(msg);
                        }
                        else
                        {
                            msg = MSGS.getString("repo.read.assets.by_id.all", new Object[0]);
                            getLogger().error(msg);
                            throw new RepositoryException(msg);
                        }
                    }
                }
                catch (InternalFailureException e)
                {
                    String msg = MSGS.getString("repo.read.assets.by_id.gen_error", new Object[0]);
                    getLogger().error(msg, e);
                    throw new RepositoryException(msg, e);
                }
            
            }
        }

        return RepEntityConverter.toArray(result);
    }


    /**
     * Gets a snapshot of the latest versions of all the assets directly
     * related to this asset, in any relationship.
     *
     * The given asset's attribute values are refreshed to match those in
     * the repository.
     *
     * Note that related assets are NOT 'merged' into the supplied attributes.
     */
    public AssetEntity[] getRelatedAssets(AssetEntity assetEntity)
        throws RepositoryException, ConnectionException
    {
        argCheck(assetEntity, "AssetEntity");
        
        List<AssetEntity> result = new ArrayList<AssetEntity>();

        // Fetches the current record for the given entity; if none is found, the method throws.
        Asset asset = assetQuery(assetEntity.getID());

        // Check that asset was found.
        //
        if (asset == null)
        {
            String msg = MSGS.getString("repo.read.asset.by_id", new Object[] { assetEntity.getID() });
            getLogger().error(msg);            
            throw new RepositoryException(msg);        
        }
        
        // The caller's entity is refreshed in place from the fetched record before any related
        // asset is read.
        RepEntityConverter.updateAssetEntity(assetEntity, asset);
        
        // The related IDs are computed from the fetched record, so they follow the repository's
        // current data rather than the caller's copy.
        Set<Long> relatedAssetIDs = getRelatedAssetIDs(asset);
        
        // Same threshold rule as getAssets: fewer than 4 related IDs are read through assetRead
        // and converted here, and 4 or more use executeBatchRead. An asset with no relationships
        // gives an empty set and so takes this first branch.
        if (relatedAssetIDs.size() < ASSET_RETRIEVAL_FINE_GRAIN_COUNT)
        {
            List<Asset> relatedAssets = assetRead(CollectionUtil.toPrimitiveArray(relatedAssetIDs));

            for (Asset a : relatedAssets)
            {
                AssetTypeEntity assetType = getAssetType(a.getTypeName());

                String customData = assetCustomMetadataRead(a);

                result.add(RepEntityConverter.createAssetEntity(assetType, a, customData));
            }
        }
        else
        {
            try
            {
                BatchReadResult brr = executeBatchRead(relatedAssetIDs, getTimeOutInterval());
               
                // The batch result is not checked against the requested count; a null collection
                // simply adds nothing.
                if (brr.getAssets() != null)
                {
                    result.addAll(brr.getAssets());
                }
            }
            catch (InternalFailureException e)
            {
                String msg = MSGS.getString("repo.read.assets.by_id.sync_error", new Object[0]);
                getLogger().error(msg, e);
                throw new RepositoryException(msg, e);
            }
        }


        return RepEntityConverter.toArray(result);
    }

    /**
     * Gets a snapshot of the latest versions of all the assets directly
     * related to this asset, in any relationship, of a specific type
     * and direction.
     *
     * The given asset's attribute values are refreshed to match those in
     * the repository.
     */
    public AssetEntity[] getRelatedAssets(AssetEntity asset,
                                          RelationshipTypeEntity relType,
                                          RelationshipEntity.Direction direction)
        throws RepositoryException, ConnectionException
    {
        argCheck(asset, "AssetEntity");
        argCheck(relType, "RelationshipTypeEntity");
        argCheck(direction, "Direction");

        List<AssetEntity> result = new ArrayList<AssetEntity>();
        
        Asset a = assetQuery(asset.getID());

        // Check that asset was found.
        //
        if (a == null)
        {
            String msg = MSGS.getString("repo.read.asset.by_id", new Object[] { asset.getID() });
            getLogger().error(msg);            
            throw new RepositoryException(msg);        
        }
        
        RepEntityConverter.updateAssetEntity(asset, a);
        
        // Only relationships of relType in the given direction contribute IDs, so this set can be
        // smaller than the one the untyped overload builds.
        Set<Long> relatedAssetIDs = getRelatedAssetIDs(a, relType, direction);
        
        if (relatedAssetIDs.size() < ASSET_RETRIEVAL_FINE_GRAIN_COUNT)
        {
            List<Asset> relatedAssets = assetRead(CollectionUtil.toPrimitiveArray(relatedAssetIDs));

            for (Asset a2 : relatedAssets)
            {
                AssetTypeEntity assetType = getAssetType(a2.getTypeName());

                String customData = assetCustomMetadataRead(a2);

                result.add(RepEntityConverter.createAssetEntity(assetType, a2, customData));           
            }
        }
        else
        {
            try
            {
                BatchReadResult brr = executeBatchRead(relatedAssetIDs, getTimeOutInterval());
               
                // As in the untyped overload, only a null collection is guarded against, and
                // nothing else about the batch result is checked.
                if (brr.getAssets() != null)
                {
                    result.addAll(brr.getAssets());
                }
            }
            catch (InternalFailureException e)
            {
                String msg = MSGS.getString("repo.read.assets.by_id.sync_error", new Object[0]);
                getLogger().error(msg, e);
                throw new RepositoryException(msg, e);
            }
        }

        return RepEntityConverter.toArray(result);
    }

    /**
     * Gets a snapshot of the latest versions of all the assets directly
     * related to the given assets, in any relationship, of a specific type
     * and direction.  This method is equivalent to calling
     * getRelatedAssets(AssetEntity, RelationshipTypeEntity, Direction) for
     * each asset in the array in a loop, except that no duplicates
     * are included.
     */
    public AssetEntity[] getRelatedAssets(AssetEntity[] assetEntities,
                                          RelationshipTypeEntity relType,
                                          RelationshipEntity.Direction direction)
        throws RepositoryException, ConnectionException
    {
        argCheck(assetEntities, "AssetEntity[]");
        argCheck(relType, "RelationshipTypeEntity");
        argCheck(direction, "Direction");

        List<AssetEntity> result = new ArrayList<AssetEntity>();

        // All input entities are fetched with one assetRead call, then indexed by ID so each
        // entity can be matched with its record.
        List<Asset> assets = assetRead(toAssetIDArray(assetEntities));

        Map<Long,Asset> assetMap = new HashMap<Long,Asset>();
        
        for (Asset a : assets)
        {
            assetMap.put(a.getID(), a);
        }
        
        for (AssetEntity ae : assetEntities)
        {
            Asset a = assetMap.get(ae.getID());

            // An entity without a matching record is left unchanged, and it adds no related IDs
            // below, because those are gathered from the fetched records.
            if (a != null)
            {
                RepEntityConverter.updateAssetEntity(ae, a);
            }
        }
        
        // The union across all inputs removes duplicates: if A relates to {5, 6} and B to {6, 7},
        // the set is {5, 6, 7}, which has three IDs, is below the threshold and is therefore read
        // individually.
        Set<Long> relatedAssetIDs = new HashSet<Long>();
        
        for (Asset a : assets)
        {
            relatedAssetIDs.addAll(getRelatedAssetIDs(a, relType, direction));
        }       
        
        if (relatedAssetIDs.size() < ASSET_RETRIEVAL_FINE_GRAIN_COUNT)
        {                                 
            List<Asset> relatedAssets = assetRead(CollectionUtil.toPrimitiveArray(relatedAssetIDs));

            for (Asset a : relatedAssets)
            {
                AssetTypeEntity assetType = getAssetType(a.getTypeName());

                String customData = assetCustomMetadataRead(a);

                result.add(RepEntityConverter.createAssetEntity(assetType, a, customData));            
            }
        }
        else
        {
            try
            {
                BatchReadResult brr = executeBatchRead(relatedAssetIDs, getTimeOutInterval());
               
                if (brr.getAssets() != null)
                {
                    result.addAll(brr.getAssets());
                }
            }
            catch (InternalFailureException e)
            {
                String msg = MSGS.getString("repo.read.assets.by_id.sync_error", new Object[0]);
                getLogger().error(msg, e);
                throw new RepositoryException(msg, e);
            }
        }

        return RepEntityConverter.toArray(result);
    }

    /**
     * Gets a snapshot of all relationships that this asset is in
     * of a specific relationship type and direction.  Note that in, such cases,
     * new immutable <code>RelationshipEntity</code> instances are
     * created.
     */
    public RelationshipEntity[] getRelationships(AssetEntity asset,
                                                 RelationshipTypeEntity relType,
                                                 RelationshipEntity.Direction direction)
        throws RepositoryException, ConnectionException
    {
        argCheck(asset, "AssetEntity");
        argCheck(relType, "RelationshipTypeEntity");
        argCheck(direction, "Direction");

        List<RelationshipEntity> result = new ArrayList<RelationshipEntity>();

        // getRelatedAssets runs first: it fetches the neighbours used as graph nodes, and it
        // refreshes the given asset from the repository before the asset's relationship proxies
        // are read below.
        AssetEntity[] assets = getRelatedAssets(asset, relType, direction);
        
        // The graph is rooted at the given asset, and each related asset is added as a node so
        // that relationship ends can be found by ID. The casts require the given asset and every
        // returned entity to be AssetEntityImpl instances.
        AssetGraph graph = EntityFactory.createAssetGraph(asset);
        
        for (int i=0;i<assets.length;i++)
        {
            AssetEntityImpl ae = (AssetEntityImpl)assets[i];
            
            graph.addAsset(ae);
        }
        
        // Add relationships for asset
        //
        
        for (RelationshipEntityProxy proxy : ((AssetEntityImpl)asset).getRelationships())
        {
            // Every proxy of the asset is added to the graph, whatever its type or direction; the
            // filter by relType and direction is applied only when relationships are read back
            // from the graph.
            long sourceID = proxy.getSourceID();
            long targetID = proxy.getTargetID();
            
            String typeName = proxy.getTypeName();
            
            RelationshipTypeEntity rType = getTypeManager().getRelationshipType(typeName);
            
            // An unknown type name is only logged; the loop goes on and still adds the
            // relationship with a null type.
            if (rType == null)
            {
                getLogger().error(MSGS.getString("repo.read.reltype.not_found", new Object[] { typeName }));
            }
            
            // Relationship ends are looked up only among the root and the neighbours added above.
            AssetEntity source = graph.getAsset(sourceID);
            AssetEntity target = graph.getAsset(targetID);                    

            graph.addRelationship(source, target, rType);
        }
        
        // Type and direction are applied only here, by asking the graph for the asset's
        // relationships that match them.
        result.addAll(graph.getRelationships(asset, relType, direction));

        return RepEntityConverter.toRelationshipEntityArray(result);
    }

    /**
     * Gets a snapshot of all relationships that this asset is in.  Note that in, such cases,
     * new immutable <code>RelationshipEntity</code> instances are
     * created.
     */
    public RelationshipEntity[] getRelationships(AssetEntity asset)
        throws RepositoryException, ConnectionException
    {
        argCheck(asset, "AssetEntity");

        List<RelationshipEntity> result = new ArrayList<RelationshipEntity>();

        // Uses the untyped related-asset read, so every neighbour in any relationship becomes a
        // graph node; that call also refreshes the given asset first.
        AssetEntity[] assets = getRelatedAssets(asset);
        
        AssetGraph graph = EntityFactory.createAssetGraph(asset);
        
        for (int i=0;i<assets.length;i++)
        {
            AssetEntityImpl ae = (AssetEntityImpl)assets[i];
            
            graph.addAsset(ae);
        }
        
        // Add relationships for asset
        //
        Collection<RelationshipEntityProxy> relationships = new HashSet<RelationshipEntityProxy>(((AssetEntityImpl)asset).getRelationships());
        
        // The loop walks a HashSet copy of the asset's proxies, so proxies that are equal under
        // their equals method are added once, and the asset's own collection is not iterated while
        // the graph is being filled.
        for (Iterator i = relationships.iterator(); i.hasNext();)
        {
            RelationshipEntityProxy proxy = (RelationshipEntityProxy)i.next();            
            
            long sourceID = proxy.getSourceID();
            long targetID = proxy.getTargetID();
            
            String typeName = proxy.getTypeName();
            
            RelationshipTypeEntity relType = getTypeManager().getRelationshipType(typeName);
            
            if (relType == null)
            {
                getLogger().error(MSGS.getString("repo.read.reltype.not_found", new Object[] { typeName }));
            }
            
            AssetEntity source = graph.getAsset(sourceID);
            AssetEntity target = graph.getAsset(targetID);                    

            graph.addRelationship(source, target, relType);
        }
        
        // Returns all of the asset's relationships in the graph, with no type or direction filter.
        result.addAll(graph.getRelationships(asset));

        return RepEntityConverter.toRelationshipEntityArray(result);
    }
    
    /**
     * Helper method to get the IDs of all Assets directly related to the
     * given Asset, in any relationship.
     * Note that nothing is retrieved from the repository (does not access repository)
     * @param asset Asset to get related Assets for
     * @return Set of Asset IDs
     */
    public static Set<Long> getRelatedAssetIDs(AssetEntity asset)
    {
        // A null asset gives an empty set. For each proxy, the end that is not the asset is taken:
        // for asset 10, a proxy 10 -> 20 adds 20 and a proxy 30 -> 10 adds 30.
        Set<Long> assetIDs = new HashSet<Long>();

        if (asset != null)
        {
            long assetID = asset.getID();

            // The cast requires an AssetEntityImpl; any other AssetEntity implementation raises
            // ClassCastException.
            for (RelationshipEntityProxy proxy : ((AssetEntityImpl)asset)
                                .getRelationships())
            {
                long sourceID = proxy.getSourceID();
                long targetID = proxy.getTargetID();
    
                // When the source equals the asset, the target is taken without a check, so a
                // self-relationship 10 -> 10 adds 10 itself.
                if (assetID != sourceID)
                {
                    assetIDs.add(sourceID);
                }
                else
                {
                    assetIDs.add(targetID);
                }
            }
        }

        return assetIDs;
    }
    
    /**
     * Helper method to get related Assets of the specified relationship type
     * and direction.  
     * Note that nothing is retrieved from the repository (does not access repository)
     * @param asset Asset to get related Assets for
     * @return Set of Asset IDs
     */
    public static Set<Long> getRelatedAssetIDs( AssetEntity asset,
                                                RelationshipTypeEntity relType,
                                                RelationshipEntity.Direction direction)  
    {
        // A null asset gives an empty set without reading relType or direction.
        Set<Long> assetIDs = new HashSet<Long>();

        if (asset != null)
        {
            long assetID = asset.getID();
            
            for (RelationshipEntityProxy proxy : ((AssetEntityImpl)asset)
                                .getRelationships())
            {
                // Proxies are matched by type name; relType must be non-null whenever asset is, or
                // relType.getName() throws NullPointerException.
                if (relType.getName().equals(proxy.getTypeName()))
                {
                    long sourceID = proxy.getSourceID();
                    long targetID = proxy.getTargetID();
                    
                    // The source and target checks are independent. For asset 10 and a proxy 10 ->
                    // 20, TO_TARGET and ANY add 20, and TO_SOURCE adds nothing; for a proxy 30 ->
                    // 10, TO_SOURCE and ANY add 30. A self-relationship 10 -> 10 adds nothing in
                    // any direction.
                    if (assetID != sourceID &&
                           (direction == RelationshipEntity.Direction.TO_SOURCE ||
                            direction == RelationshipEntity.Direction.ANY))
                    {
                        assetIDs.add(sourceID);
                    }
                    if (assetID != targetID &&
                            (direction == RelationshipEntity.Direction.TO_TARGET||
                             direction == RelationshipEntity.Direction.ANY))
                    {
                        assetIDs.add(targetID);
                    }
                }
            }
        }

        return assetIDs;
    }

    public RepositoryConfiguration getRepositoryConfiguration()
        throws RepositoryException, ConnectionException
    {
        // Delegates straight to the service provider, with no isConnected check in this method.
        return getRepositoryServiceProvider().getRepositoryConfiguration();
    }

    /**
     * Returns the instance logger that the error paths above write to.
     */
    protected Logger getLogger()
    {
        return log;
    }
    
    private CategorizationTypeEntity[] getCategorizationTypes()
        throws RepositoryException, ConnectionException
    {
        // Used by both project reads; the type manager supplies the categorization types that
        // every project conversion receives.
        return getTypeManager().getAllCategorizationTypes();
    }

}
