/*
 * Reads models from an asset repository and turns them into sync models. Callers first get
 * identifiers, one for each non-null model-type asset the query interface returns. They then pass
 * each identifier to read, which loads that asset's graph through the repository's model interface
 * and translates it. The translator is built once from the repository's type manager, and its
 * model type manager can be replaced later. The status report is shared state and is replaced on
 * every read.
 */
package com.bea.sync.plugin.aler30.read;

import com.bea.sync.common.report.StatusReport;
import com.bea.sync.common.util.ResourceUtil;
import com.bea.sync.exception.ConnectionException;
import com.bea.sync.exception.InternalFailureException;
import com.bea.sync.model.SyncModel;
import com.bea.sync.model.repmodel.conv.graph.AssetToSyncTranslator;
import com.bea.sync.model.types.ModelTypeManager;
import com.bea.sync.read.ModelIdentifier;
import com.bea.sync.read.Read;
import com.bea.sync.repmodel.entity.AssetEntity;
import com.bea.sync.repmodel.entity.AssetGraph;
import com.bea.sync.repmodel.query.Query;
import com.bea.sync.repmodel.query.QueryCriteria;
import com.bea.sync.repmodel.query.QueryCriteriaTerm;
import com.bea.sync.repmodel.rep.RepositoryException;
import com.bea.sync.repmodel.rep.RepositoryInterface;
import com.bea.sync.repmodel.types.RepModelTypes;

import java.util.ArrayList;
import java.util.List;

public class ALERRead implements Read {

    private static final ResourceUtil MSGS = new ResourceUtil(ALERRead.class);

    private RepositoryInterface repositoryInterface;

    private Query queryInterface;

    private StatusReport readReport;

    private AssetToSyncTranslator translator;

    /**
     * Both interfaces are checked here so later reads can use them without further null checks.
     */
    public ALERRead(RepositoryInterface repositoryInterface, Query queryInterface)
            throws RepositoryException, ConnectionException
    {
        if (repositoryInterface == null) {
            throw new IllegalArgumentException(MSGS.getString("args.repinterface.null", new Object[0]));
        }
        this.repositoryInterface = repositoryInterface;

        if (queryInterface == null) {
            throw new IllegalArgumentException(MSGS.getString("args.queryinterface.null", new Object[0]));
        }
        this.queryInterface = queryInterface;

        // The type manager is taken from the repository at construction, so a failing repository
        // throws here rather than on the first read.
        translator = new AssetToSyncTranslator(repositoryInterface.getTypeManager());
    }

    /**
     * This changes the shared translator, so it affects every later read, not only the next one.
     */
    public void setModelTypeManager(ModelTypeManager typeManager) {
        translator.setModelTypeManager(typeManager);
    }

    /**
     * @see com.bea.sync.read.Read#getModelIdentifiers()
     */
    public List<ModelIdentifier> getModelIdentifiers()
            throws InternalFailureException, ConnectionException
    {
        final List<ModelIdentifier> models;
        final String typeName = RepModelTypes.AssetType.MODEL.getName();
        final QueryCriteria criteria =
                QueryCriteriaTerm.Factory.newInstance(QueryCriteriaTerm.Key.ASSET_TYPE, QueryCriteriaTerm.Operator.EQ, typeName);

        models = new ArrayList<ModelIdentifier>();
        AssetEntity[] result = queryInterface.queryAssets(criteria);
        for (int i = 0; i < result.length; i++) {
            AssetEntity ae = result[i];
            // Null results are skipped, so the returned list can be shorter than the query result.
            if (ae != null) {
            	models.add(new ALERModelIdentifier(ae));
            }
        }
        return models;
    }

    public SyncModel read(ModelIdentifier node)
            throws InternalFailureException, ConnectionException
    {
        // A null node gives a null model. Any other node must be an ALERModelIdentifier, as
        // produced by getModelIdentifiers, or the cast throws ClassCastException.
        return node != null
                ? readOne(((ALERModelIdentifier) node).getAssetEntity())
                : null;
    }

    /**
     * @see com.bea.sync.read.Read#getReadReport()
     */
    public StatusReport getReadReport() {
        // This is null until the first non-null read, and afterwards it holds only the report of
        // the most recent read.
        return readReport;
    }

    private SyncModel readOne(AssetEntity root)
            throws InternalFailureException, ConnectionException
    {
        SyncModel syncModel;

        // A new report is made for each read, so results from earlier reads are dropped.
        readReport = new StatusReport();

        // The whole graph reached from the root asset is loaded before translation, so the
        // translator works on the full graph in one call.
        AssetGraph assetGraph = repositoryInterface.getModelInterface().getAssetModel(root);
        syncModel = translator.translate(assetGraph);

        return syncModel;
    }
}
