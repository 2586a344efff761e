package com.bea.sync.plugin.aler30.rep;

import com.bea.sync.common.graph.GraphChanges;
import com.bea.sync.common.graph.GraphNode;
import com.bea.sync.common.report.ReportItem;
import com.bea.sync.common.report.ReportPrinter;
import com.bea.sync.common.report.StatusReport;
import com.bea.sync.common.util.ResourceUtil;
import com.bea.sync.common.util.StringUtil;
import com.bea.sync.exception.ConnectionException;
import com.bea.sync.exception.InternalFailureException;
import com.bea.sync.plugin.aler30.rep.context.RepositoryContext;
import com.bea.sync.repmodel.entity.AssetEntity;
import com.bea.sync.repmodel.entity.AssetModel;
import com.bea.sync.repmodel.entity.EntityFactory;
import com.bea.sync.repmodel.entity.RelationshipEntity;
import com.bea.sync.repmodel.entity.impl.AssetModelImpl;
import com.bea.sync.repmodel.proc.AssetGraphUpdater;
import com.bea.sync.repmodel.query.QueryCriteria;
import com.bea.sync.repmodel.query.QueryCriteriaTerm;
import com.bea.sync.repmodel.rep.RepositoryException;
import com.bea.sync.repmodel.rep.RepositoryModelInterface;
import com.bea.sync.repmodel.rep.RepositoryStateException;
import com.bea.sync.repmodel.rep.RepositoryTypes;
import com.bea.sync.submit.SubmitReportItem;
import com.renrevik.registry.openapi.base.OpenAPIException;
import com.renrevik.registry.openapi.entity.Asset;
import com.renrevik.registry.openapi.entity.KeyValuePair;
import com.renrevik.registry.openapi.query.AssetCriteria;
import com.renrevik.registry.openapi.query.SearchTerm;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.log4j.Logger;

/**
 * Implementation of {@link com.bea.sync.repmodel.rep.RepositoryModelInterface} that reads, submits and
 * deletes complete asset models in the repository.
 */
public class RepositoryModelImpl extends AbstractRepositoryEdit
                                 implements RepositoryModelInterface
{
    /** the custom entitylink attribute internal name */
    private static final String SPECIAL_LINK = "entitylinks.119";
    /** the service side custom evaluate transition internal transition name */
    private static final String EVALUATION_SYNC_OVERWRITABLE = "Sync State";
    /** the evaluation result that indicates potential overwrite conflict */
    private static final String EXISTS_OVERWRITABLE = "EXISTING_OVERWRITABLE";
    /** the evaluation result that indicates a definite overwrite conflict */
    private static final String EXISTS_NOT_OVERWRITABLE = "EXISTING_NOT_OVERWRITABLE";
    /** the evaluation result when the model doesn't exist in the repository at all */
    private static final String DOES_NOT_EXIST = "DOES_NOT_EXIST";
    /** parses namespace parts for namespaced asset models */
    private static final String MODEL_PATH_SEPARATOR = "/";
    /** the logger instance */
    Logger log = Logger.getLogger(RepositoryModelInterface.class);
    /** message bundle for internationalizable log messages */
    private static final ResourceUtil MSGS = new ResourceUtil(RepositoryModelImpl.class);

    /**
     * Creates a new RepositoryModelImpl.
     * 
     * @param serviceProvider the repository service provider
     * @param typeManager the RepositoryTypes instance for managing this Repository's object model types
     * @param context the RepositoryContext associated with this instance
     */
    public RepositoryModelImpl(RepositoryServiceProvider serviceProvider, RepositoryTypes typeManager,
                               RepositoryContext context)
    {
        super(serviceProvider, typeManager, context);
    }

    /**
     * Retrieves the complete AssetModel that has this root as its parent.
     * 
     * @param root the asset to retrieve the model for
     * @return an AssetModel that represents this asset and all of its related members, or null if none found
     * @exception RepositoryException on error accessing the repository needed to retrieve the list of assets
     * @exception ConnectionException on error accessing the repository needed to retrieve the list of assets
     */
    public AssetModel getAssetModel(AssetEntity root)
                                 throws RepositoryException, ConnectionException
    {
        if (root == null)
        {
            throw new RepositoryException(MSGS.getString("args.asset.root.null", new Object[0]));
        }
        long rootID = getRepositoryEntityID(root);
        return getAssetModel(rootID);
    }

    /**
     * Submits the given asset model to the repository.
     * 
     * @param model the asset model to submit
     * @param props collected properties passed on to the batch write
     * @return the resulting repository-side model outcome
     * @throws com.bea.sync.repmodel.rep.RepositoryException on general unrecoverable
     *         configuration, parsing or connection errors that occur during the import process.
     * @throws RepositoryStateException on unrecoverable conflicts found with a repositories current state that 
     *         would prohibit a clean model submit. 
     * @throws com.bea.sync.exception.ConnectionException on connection errors to the underlying repository when
     * communicating with its write API's.
     * @throws IllegalArgumentException if the AssetModel's root asset entity has not been previously
     *         configured in the model
     */
    public StatusReport saveAssetModel(AssetModel model, Map<String, String> props)
                        throws RepositoryException, RepositoryStateException, ConnectionException
    {
        // A null model is rejected before anything else, so the status report is never built for
        // it.
        argCheck(model, "AssetModel");

        StatusReport status = new StatusReport();

        if (model.getRootNode() == null)
        {
            throw new IllegalArgumentException(MSGS.getString("args.assetmodel.root.null", new Object[0]));
        }
        AssetEntity root = (AssetEntity) model.getRootNode(); // the root asset of the model
        String statusMsg = MSGS.getString("submit.status_report_header", new Object[] { root.getName() } );
        status.addItem(ReportItem.Factory.newInstance(statusMsg, ReportItem.Type.INFO));

        try
        {
            Collection<AssetEntity> additions = new HashSet<AssetEntity>();
            Collection<AssetEntity> updates = new HashSet<AssetEntity>();
            Collection<AssetEntity> deletions = new HashSet<AssetEntity>();
            Collection<AssetEntity> remainder = new HashSet<AssetEntity>();

            // relationships are taken as a whole from the model
            Collection<RelationshipEntity> relationships = model.getRelationships();

            long rootID = getRepositoryEntityID(root);
            // A positive repository ID means the root already exists in the repository, so this is
            // an overwrite. Zero or a negative ID means the root is treated as new.
            if (rootID > 0) 
            {
                // The server-side overwrite check runs before the previous graph is loaded, so a
                // refused overwrite throws before any comparison work is done.
                checkOverwriteGraph(root);
                // this is an overwrite operation
                AssetModel previousModel = getAssetModel(rootID); // loads the complete graph of the model at the root
                AssetGraphUpdater graphUpdater = new AssetGraphUpdater();
                GraphChanges changeReport = graphUpdater.compare(model, previousModel);

                ((AssetModelImpl)model).refreshMaps();

                // assets of the model that are neither reported as added nor as existing
                // are collected in remainder and treated as additions
                remainder.addAll(model.getAssets());
                for (GraphNode node : changeReport.getCurrentGraphAddedNodes())
                {
                    additions.add((AssetEntity)node);
                    remainder.remove((AssetEntity) node);
                }
                for (GraphNode node : changeReport.getPreviousGraphRemovedNodes())
                {
                    deletions.add((AssetEntity) node);
                }
                for (GraphNode node : changeReport.getExistingNodes().keySet())
                {
                    updates.add((AssetEntity) node); // currently existing nodes all marked as updates
                    remainder.remove((AssetEntity) node);
                }
                // Example: if the model holds A, B and C, the change report adds A and lists B as
                // existing, then C is left in remainder and becomes an addition.
                additions.addAll(remainder);
            }
            else 
            {
                // The root has no repository ID but does carry a UUID, so it claims to update a
                // model the repository does not know. This uses the same code, 50003, as the
                // DOES_NOT_EXIST evaluation result.
                if (root.getUUID() != null)
                {
                	String msg = MSGS.getString("submit.update.uuid_notfound", new Object[] {root.getUUID()});
                	RepositoryStateException rse = new RepositoryStateException(msg, 50003);
                	String[] modelPath = getModelPathParts(root);
                	rse.setModelNamespace(modelPath[0]);
                	rse.setModelName(modelPath[1]);
                	rse.setModelUUID(root.getUUID());
                	throw rse;
                }
                // Only new models are checked for a name/version clash. Overwrites rely on
                // checkOverwriteGraph instead.
                checkNameVersionConflict(root);
                // the model is new to the repository, so all assets are adds
                additions = model.getAssets(); 
            }

            // Runs after the change sets are final and before validation and the write. Deletions
            // are not passed in.
            preProcessArtifactSFIDs(additions, updates);


            // validate the model before doing the import
            StatusReport validationReport = ((AssetModelImpl) model).validateModel(getTypeManager());
            // A report holding only non-error items logs nothing.
            if (validationReport.hasItems())
            {
                String header = "======= START VALIDATION REPORT =======";
                String footer = "======= STOP VALIDATION REPORT ========";
                // validation errors are only logged; the submit still goes ahead
                if (validationReport.hasErrors())
                {
                    log.error(ReportPrinter.printToString(validationReport, header, footer));
                }
            }

            // Any RepositoryStateException from the checks above has already left the method, so
            // nothing is written for a conflicting model.
            executeBatchWrite((AssetEntity)model.getRootNode(), additions, deletions, updates, 
                                relationships, props, getTimeOutInterval());

            // assets have their real repository ID's once the write is executed
            ((AssetModelImpl)model).refreshMaps();
            // The root is passed on its own. For a new model it is also part of additions, so it
            // is passed a second time in the loop below. Updated assets are not added to the
            // context.
            getContextManager().addContextData(getContextManager().getCurrentContext(), root);
            for (AssetEntity ae : additions)
            {
                getContextManager().addContextData(getContextManager().getCurrentContext(), ae);
            }
            // tally the submit results
            status.addItem(new SubmitReportItem(additions.size(), updates.size(), deletions.size()));
            statusMsg = MSGS.getString("submit.num_assets_created", new Object[] { additions.size() });
            status.addItem(ReportItem.Factory.newInstance(statusMsg, ReportItem.Type.INFO));
            statusMsg = MSGS.getString("submit.num_assets_updated", new Object[] { updates.size() });
            status.addItem(ReportItem.Factory.newInstance(statusMsg, ReportItem.Type.INFO));
            statusMsg = MSGS.getString("submit.num_assets_deleted", new Object[] { deletions.size() });
            status.addItem(ReportItem.Factory.newInstance(statusMsg, ReportItem.Type.INFO));
            return status;
        }
        catch (InternalFailureException e)
        {
            // Only InternalFailureException is wrapped here. RepositoryStateException and
            // ConnectionException reach the caller unchanged.
            String msg = MSGS.getString("submit.error", new Object[] { ((AssetEntity) model
                                                                                               .getRootNode())
                                                                                               .toString() });
            getLogger().error(msg, e);
            throw new RepositoryException(msg, e);
        }
    }

    /**
     * Delete the given asset model from the repository.
     * 
     * @param model the asset model to delete
     * @throws RepositoryException on general unrecoverable configuration, parsing or connection errors
     *             that occur during the delete process.
     * @throws ConnectionException on connection errors to the underlying repository when communicating with
     *             its write API's.
     */
    public void deleteAssetModel(AssetModel model)
                          throws RepositoryException, ConnectionException
    {
        // A null model is a silent no-op, unlike saveAssetModel, which rejects it.
        if (model == null)
        {
            return;
        }
        if (model.getRootNode() == null)
        {
            throw new IllegalArgumentException(MSGS.getString("args.assetmodel.root.null", new Object[0]));
        }
        AssetEntity root = (AssetEntity) model.getRootNode(); // the root asset of the model

        try
        {
            Collection<AssetEntity> deletions = model.getAssets();

            // Only the deletion set is given. Additions, updates, relationships and properties are
            // passed as null.
            executeBatchWrite(root, null, deletions, null, null, null, getTimeOutInterval());

            // The root is deleted by its own ID after the batch write. This only happens if the
            // batch write did not throw.
            deleteAsset(root.getID(), false);
        }
        catch (InternalFailureException e)
        {
            String msg = MSGS.getString("submit.error", new Object[] { ((AssetEntity) model
                                                                                               .getRootNode())
                                                                                               .toString() });
            getLogger().error(msg, e);
            throw new RepositoryException(msg, e);
        }
    }
    
    /**
     * Asks the repository whether the model identified by the root's UUID may be overwritten,
     * and throws a RepositoryStateException if it is not overwritable or does not exist.
     * @param root
     * @throws RepositoryException
     * @throws RepositoryStateException
     * @throws ConnectionException
     */
    protected void checkOverwriteGraph(AssetEntity root)
                                throws RepositoryException, RepositoryStateException, ConnectionException
    {
    	// A root without a UUID skips the server check entirely and is allowed through.
    	if (root == null || root.getUUID() == null)
    	{
    		return;
    	}
    	try
    	{
    		AssetCriteria criteria = new AssetCriteria();
    		SearchTerm st = new SearchTerm();
    		// The search matches the model by the root's UUID, not by its name.
    		st.setKey(QueryCriteriaTerm.Key.UUID.getInternalName());
    		st.setOperator(QueryCriteriaTerm.Operator.EQ.getInternalName());
    		st.setValue(root.getUUID().toString());
    		criteria.setSearchTerms(new SearchTerm[] {st});
    		// server side test for an impending collision of the model graph
    		KeyValuePair results = getRepositoryService().assetEvaluate(getAuthToken(), criteria, EVALUATION_SYNC_OVERWRITABLE);
    		// Any evaluation value other than the three named results, including null, falls
    		// through without an exception.
    		if (EXISTS_OVERWRITABLE.equals(results.getValue()))
    		{
    			// overwritable, nothing to report
    		}
    		else if (EXISTS_NOT_OVERWRITABLE.equals(results.getValue()))
    		{
        		String msg = MSGS.getString("submit.modelstate.not_overwritable", 
        				        new Object[] {root.toString()} );
    			// Code 50002 marks a model that exists but may not be overwritten. The namespace,
    			// name and UUID are attached so the caller can identify which model was refused.
    			RepositoryStateException rse = new RepositoryStateException(msg, 50002);
            	String[] modelPath = getModelPathParts(root);
            	rse.setModelNamespace(modelPath[0]);
            	rse.setModelName(modelPath[1]);
            	rse.setModelUUID(root.getUUID());
            	throw rse;
    		}
    		else if (DOES_NOT_EXIST.equals(results.getValue()))
    		{
                // the model root carries a UUID, but no such model exists in the repository
            	String msg = MSGS.getString("submit.update.uuid_notfound", new Object[] {root.getUUID()});
            	RepositoryStateException rse = new RepositoryStateException(msg, 50003);
            	String[] modelPath = getModelPathParts(root);
            	rse.setModelNamespace(modelPath[0]);
            	rse.setModelName(modelPath[1]);
            	rse.setModelUUID(root.getUUID());
            	throw rse;
    		}
    	}
    	catch (OpenAPIException e)
    	{
    		String msg = MSGS.getString("submit.modelstate.query", new Object[] {root.toString()} );
    		// Both the OpenAPIException and the RemoteException branches report the failure with
    		// the same message.
    		throwRepositoryException(e, msg);
    	}
    	catch (RemoteException e)
    	{
    		String msg = MSGS.getString("submit.modelstate.query", new Object[] {root.toString()} );
    		throwRepositoryException(e, msg);
    	}
    }


    /**
     * Checks the root asset with the asset search engine to see if there is a name/version conflict.
     * @param root
     * @throws RepositoryException 
     * @throws RepositoryStateException 
     */
    protected void checkNameVersionConflict(AssetEntity root) 
                     throws RepositoryException, RepositoryStateException, ConnectionException
    {
        if (root == null)
        {
            return;
        }
        try
        {
            AssetCriteria criteria = new AssetCriteria();
            SearchTerm st = new SearchTerm();
            // The search runs on name only. The version is compared locally in the loop below.
            st.setKey(QueryCriteriaTerm.Key.NAME.getInternalName());
            st.setOperator(QueryCriteriaTerm.Operator.EQ.getInternalName());
            st.setValue(root.getName());
            criteria.setSearchTerms(new SearchTerm[] {st});
            Asset[] results = getRepositoryService().assetQuery(getAuthToken(), criteria);
            String name = root.getName();
            // A missing root version is compared as an empty string, so it never matches a
            // repository asset whose version is null.
            String version = root.getVersion() == null ? "" : root.getVersion();
            for (int i=0; i < results.length; i++)
            {
                // The first asset matching both name and version throws, and later results are not
                // examined.
                if (name.equals(results[i].getName()) && version.equals(results[i].getVersion()))
                {
                	String msg = MSGS.getString("submit.nameversion.conflict", 
                			new Object[] {root.getName(), root.getVersion()});
                	RepositoryStateException rse = new RepositoryStateException(msg, 50001);
                	String[] modelPath = getModelPathParts(root);
                	rse.setModelNamespace(modelPath[0]);
                	rse.setModelName(modelPath[1]);
                	// This records the UUID of the conflicting repository asset, not the root's.
                	// UUID.fromString throws IllegalArgumentException if that string is not a
                	// valid UUID.
                	rse.setModelUUID(UUID.fromString(results[i].getUUID()));
                    throw rse;
                }
            }
        }
        catch (OpenAPIException e)
        {
            String msg = MSGS.getString("submit.nameversion.query", 
                     new Object[] {root.getName(), root.getVersion()} );
            throwRepositoryException(e, msg);
        }
        catch (RemoteException e)
        {
            String msg = MSGS.getString("submit.nameversion.query", 
                     new Object[] {root.getName(), root.getVersion()} );
            throwRepositoryException(e, msg);
        }
    }

    /**
     * Retrieves an asset model from the repository.
     * 
     * @param rootID long the asset ID for which to retrieve the model for
     * @return the model, or null if no assets were found
     */
    private AssetModel getAssetModel(long rootID)
                              throws RepositoryException, ConnectionException
    {
        // This selects every asset whose entity link attribute equals the root ID. That is the
        // whole graph hanging off the root.
        QueryCriteria criteria = QueryCriteriaTerm.Factory.newInstance(SPECIAL_LINK,
                                                                          QueryCriteriaTerm.Operator.EQ,
                                                                          Long.toString(rootID));
        try
        {
            AbstractRepositoryRead.BatchReadResult result = executeBatchRead(criteria, getTimeOutInterval());
            AssetModel model = null;
            // An empty read returns null rather than an empty model.
            if (result.getAssets().size() > 0)
            {
                model = EntityFactory.createAssetModel();
                model.addAssets(result.getAssets());
                model.addRelationships(result.getRelationships());
                // The root is looked up by the same ID used in the query.
                model.setRootNode(model.getAsset(rootID));
            }
            return model;
        }
        catch (InternalFailureException e)
        {
            String msg = MSGS.getString("read.by_id.error", new Object[] { rootID });
            getLogger().error(msg, e);
            throw new RepositoryException(msg, e);
        }
    }

    /**
     * Splits the root model name into namespace and model name, such as /test/default.jar
     * @param root the asset to get modelname and parts from
     * @return the two strings for the parts, where index 0 = namespace, 1 = model name
     */
    private String[] getModelPathParts(AssetEntity root)
    {
    	String[] parts = new String[2];

    	// Only the token count decides the split. Zero tokens, or three or more, leave both parts
    	// null.
    	List<String> tokens = StringUtil.split(root.getName(), MODEL_PATH_SEPARATOR);
		parts[0] = null; // no namespace, use default
		parts[1] = null; // no modelname, use default
    	if (tokens.size() == 1)
    	{
    		parts[1] = tokens.get(0); // model name only, default namespace
    	}
		else if (tokens.size() == 2)
		{
    		// Example: a name that splits into "test" and "default.jar" gives namespace "test" and
    		// model name "default.jar".
    		parts[0] = tokens.get(0); // namespace
    		parts[1] = tokens.get(1); // model name
		}
    	return parts;
    }
    
    /**
     * @see com.bea.sync.plugin.aler30.rep.AbstractRepositoryEdit#getLogger()
     */
    @Override
    protected Logger getLogger()
    {
        return log;
    }
}
