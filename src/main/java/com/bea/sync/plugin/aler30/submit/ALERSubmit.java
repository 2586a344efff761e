/*
 * Publishes a sync model to an asset repository and then links its outgoing references to assets
 * already stored there. The `submit` method runs a fixed sequence: it runs the model through an
 * SCM-backed URI modifier, rewrites "inmodel:" reference targets to repository paths under the
 * model's full path, translates the model into an asset tree, and saves that tree with submission
 * properties. After the save, it creates WIRE relationships from component references to existing
 * target assets. Each instance shares its repository interface and translator across calls, and
 * `submitReport` holds the status of the last successful save.
 */
package com.bea.sync.plugin.aler30.submit;

import com.bea.sync.common.report.StatusReport;
import com.bea.sync.common.scm.SCMSpec;
import com.bea.sync.common.util.ObjectUtil;
import com.bea.sync.common.util.ResourceUtil;
import com.bea.sync.common.util.StringUtil;
import com.bea.sync.exception.ConnectionException;
import com.bea.sync.exception.InternalFailureException;
import com.bea.sync.model.ProductInfo;
import com.bea.sync.model.SyncModel;
import com.bea.sync.model.proc.SyncModelModifier;
import com.bea.sync.model.repmodel.conv.graph.SyncToAssetTranslator;
import com.bea.sync.model.scm.SCMResolver;
import com.bea.sync.model.types.ModelTypeManager;
import com.bea.sync.repmodel.entity.AssetEntity;
import com.bea.sync.repmodel.entity.AssetModel;
import com.bea.sync.repmodel.entity.EntityFactory;
import com.bea.sync.repmodel.entity.ProjectEntity;
import com.bea.sync.repmodel.entity.RelationshipEntity;
import com.bea.sync.repmodel.entity.RelationshipTypeEntity;
import com.bea.sync.repmodel.entity.impl.AssetEntityImpl;
import com.bea.sync.repmodel.query.QueryCriteria;
import com.bea.sync.repmodel.query.QueryCriteriaTerm;
import com.bea.sync.repmodel.rep.RepositoryEntityEditInterface;
import com.bea.sync.repmodel.rep.RepositoryException;
import com.bea.sync.repmodel.rep.RepositoryInterface;
import com.bea.sync.repmodel.rep.RepositoryQueryInterface;
import com.bea.sync.repmodel.rep.RepositoryStateException;
import com.bea.sync.repmodel.types.RepModelTypes;
import com.bea.sync.submit.Submit;
import com.bea.sync.submit.SubmitException;
import com.bea.sync.submit.SyncModelSpec;
import com.bea.xmlns.sync.x30.AquaLogicExtension;
import com.bea.xmlns.sync.x30.AssetInfo;
import com.bea.xmlns.sync.x30.SyncInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.osoa.xmlns.sca.x10.Composite;
import org.osoa.xmlns.sca.x10.Reference;
import org.osoa.xmlns.sca.x10.Service;

public class ALERSubmit implements Submit {

    private static final String PATH_SEPARATOR = "/";
    private static final String ENCODING = "UTF-8";
    private static final ResourceUtil MSGS = new ResourceUtil(ALERSubmit.class);
    private final Logger log = Logger.getLogger(ALERSubmit.class);

    private RepositoryInterface repositoryInterface;
    /**
     * Null until a save succeeds in submit, and overwritten by each later successful save.
     */
    private StatusReport submitReport;

    /**
     * Built from the repository's type manager in the constructor, and reused by every submit
     * call.
     */
    private SyncToAssetTranslator translator;

    /**
     * A null interface is rejected with IllegalArgumentException before anything else runs;
     * reading the type manager for the translator is where the repository or connection exceptions
     * can come from.
     */
    public ALERSubmit(RepositoryInterface repositoryInterface) throws RepositoryException, ConnectionException {
        if (repositoryInterface == null) {
            throw new IllegalArgumentException(MSGS.getString("args.repinterface.null"));
        }

        this.repositoryInterface = repositoryInterface;
        translator = new SyncToAssetTranslator(repositoryInterface.getTypeManager());
    }

    /**
     * Affects only translations done by later submit calls, not models already saved.
     */
    public void setModelTypeManager(ModelTypeManager typeManager) {
        translator.setModelTypeManager(typeManager);
    }

    public SyncModelSpec submit(SyncModel syncModel, SyncModelSpec modelSpec, SCMSpec scmSpec)
            throws InternalFailureException, SubmitException, ConnectionException {

        // The model name is the only spec field checked here; namespace, version, UUID, project
        // and comment may each be absent.
        if (modelSpec.getModelName() == null) {
            throw new IllegalArgumentException(MSGS.getString("submit.modelspec.name"));
        }

        resolveArtifactLocations(syncModel, scmSpec);

        // Read once and used twice: to rewrite in-model targets and to build relationship source
        // paths in createExternalLinks.
        String modelPath = modelSpec.getFullPath();
        // Must run before translate so the saved assets carry the rewritten repository paths
        // instead of "inmodel:" targets.
        updateInModelLinks(syncModel, modelSpec);

        String modelNamespace = modelSpec.getModelNamespace();
        String modelName = modelSpec.getModelName();
        String modelVersion = modelSpec.getModelVersion();

        AssetModel assetModel = translator.translate(modelNamespace, modelName, modelVersion, syncModel);
        AssetEntityImpl root = (AssetEntityImpl) assetModel.getRootNode();

        Map<String,String> props = new HashMap<String,String>();
        // Each property is added only when its source value exists, so the saver receives only the
        // keys that apply to this submission.
        if (modelSpec.getBusinessProject() != null) {
            props.put("saver.asset.props.producingProject", Long.toString(modelSpec.getBusinessProject().getID()));
        }

        if (modelSpec.getSubmissionComment() != null) {
            try {
                // The comment is URL-encoded, so a comment like "first cut" is stored as
                // "first+cut". If encoding fails, the error is logged and the submit continues
                // without the comment property.
                props.put("saver.asset.props.submission-comment",
                        URLEncoder.encode(modelSpec.getSubmissionComment(), ENCODING));
            } catch (UnsupportedEncodingException e) {
                String msg = MSGS.getString("submit.modelspec.comment");
                log.error(msg, e);
            }
        }

        ProductInfo productInfo = syncModel.getProductInfo();
        // Empty or null tooling name and version are left out separately, so either property can
        // be present without the other.
        if (productInfo != null && !StringUtil.isEmpty(productInfo.getProductName())) {
            props.put("saver.asset.props.cmf.import.information.tooling-name", productInfo.getProductName());
        }

        if (productInfo != null && !StringUtil.isEmpty(productInfo.getProductVersion())) {
            props.put("saver.asset.props.cmf.import.information.tooling-version", productInfo.getProductVersion());
        }

        try { 
            // Keep the UUID given in the spec for the saved root asset
            if (modelSpec.getModelUUID() != null && root != null) {
                root.setUUID(modelSpec.getModelUUID());
            }
            submitReport = repositoryInterface.getModelInterface().saveAssetModel(assetModel, props);
        } catch (RepositoryStateException e) {
            throw new SubmitException(e);
        }

        // The returned spec is a copy of the input, with version and UUID read from the root after
        // the save and the repository URL taken from the configuration.
        SyncModelSpec outputSpec = new SyncModelSpec(modelSpec);
        outputSpec.setModelVersion(root.getVersion());
        outputSpec.setModelUUID(root.getUUID());
        outputSpec.setRepositoryURL(repositoryInterface.getRepositoryConfiguration().getUrlAsURL());

        // Runs after the save so that the source assets built from this model can be found by name
        // in the repository.
        createExternalLinks(syncModel, modelPath, modelSpec.getBusinessProject());

        return outputSpec;
    }

    public StatusReport getSubmitReport() {
        return submitReport;
    }

    /**
     * For each "inmodel:" target naming a composite service, finds the composite it belongs to,
     * follows its promote name through the wire endpoint to the component service, and replaces
     * the target with model path, "/", and that service's full name. For example, with model path
     * P and component service full name C, the target becomes "P/C".
     */
    private void updateInModelLinks(SyncModel syncModel, SyncModelSpec modelSpec)
            throws InternalFailureException {
        String modelPath = modelSpec.getFullPath();
        for (Composite composite : syncModel.getComposites().values()) {
            for (Reference ref : composite.getReferenceArray()) {
                List<String> targets = ObjectUtil.unsafeCast(ref.getTarget());
                if (targets != null) {
                    // Target order is preserved, and targets without the "inmodel:" prefix are
                    // copied unchanged.
                    List<String> updatedTargets = new ArrayList<String>(targets.size());
                    boolean inModelTargetUpdate = false;
                    for (String target : targets) {
                        if (target.startsWith("inmodel:")) {
                            String svcPath = target.substring("inmodel:".length());
                            Service compositeService = (Service) syncModel.findObject(svcPath);
                            Composite svcComposite = (Composite) SyncModel.findParent(compositeService);
                            String promotedSvcName = compositeService.getPromote();
                            Service componentService = 
                                syncModel.findWireEndpoint(svcComposite, promotedSvcName).getService();
                            String componentSvcPath = SyncModel.getFullName(componentService); 
                            String newTarget = modelPath + PATH_SEPARATOR + componentSvcPath;

                            updatedTargets.add(newTarget);
                            inModelTargetUpdate = true;
                        } else {
                            updatedTargets.add(target);
                        }
                    }
                    // The list is written back even when no target changed.
                    ref.setTarget(updatedTargets);

                    // The extension is touched only when at least one target was rewritten. It
                    // records the model name and namespace on the reference, creating the
                    // extension, sync info or asset info when any of them is missing.
                    if (inModelTargetUpdate) {
                        AquaLogicExtension ext = SyncModel.Extension.getExtension(ref);
                        if (ext == null) {
                            ext = SyncModel.Extension.createExtension();
                        }
                        SyncInfo syncInfo = ext.getSyncInfo();
                        if (syncInfo == null) {
                            syncInfo = ext.addNewSyncInfo();
                        }

                        AssetInfo assetInfo = ext.getAssetInfo();
                        if (assetInfo == null) {
                            assetInfo = ext.addNewAssetInfo();
                        }

                        syncInfo.setModelName(modelSpec.getModelName());
                        assetInfo.setNamespace(modelSpec.getModelNamespace());
                        SyncModel.Extension.setExtension(ref, ext);
                    }
                }
            }
        }            
    }

    /**
     * For each target of each composite reference, builds the source path from the component
     * reference that the composite reference promotes. If an asset named exactly like the target
     * exists, it saves a WIRE relationship from source to target and records the target's usage by
     * the project. Targets with no matching asset are skipped without error.
     */
    private void createExternalLinks(SyncModel syncModel, String modelPath, ProjectEntity project) 
        throws InternalFailureException, ConnectionException {
        for (Composite composite : syncModel.getComposites().values()) {
            for (Reference ref : composite.getReferenceArray()) {
                List<String> targets = ObjectUtil.unsafeCast(ref.getTarget());
                if (targets != null) {
                    for (String target : targets) {
                        // Only the first promoted reference name is used, and the same source path
                        // is rebuilt for every target of this reference.
                        List<String> promotedRefs = ObjectUtil.unsafeCast(ref.getPromote());
                        String promotedRefName = promotedRefs.get(0);
                        Reference componentRef = 
                            syncModel.findWireEndpoint(composite, promotedRefName).getReference();
                        String componentRefName = SyncModel.getFullName(componentRef); 
                        String sourcePath = modelPath + PATH_SEPARATOR + componentRefName;
                        
                        AssetEntity sourceAsset = findAssetByName(sourcePath);
                        AssetEntity targetAsset = findAssetByName(target);
                        if (targetAsset != null) {
                            // The edit interface and WIRE relationship type are fetched again for
                            // every matched target.
                            RepositoryEntityEditInterface edit = repositoryInterface.getEntityEditInterface();
                            String relTypeName = RepModelTypes.RelationshipType.WIRE.getName();
                            RelationshipTypeEntity relType = repositoryInterface.getTypeManager().getRelationshipType(relTypeName);
                            RelationshipEntity rel = EntityFactory.createRelationshipEntity(sourceAsset, targetAsset, relType);
                            edit.saveRelationship(rel);
                            edit.updateUsage(new AssetEntity[] { targetAsset }, project);
                        }
                    }
                }
            }
        }        
    }

    /**
     * Queries by exact name equality and returns the first asset in the result, or null when
     * nothing matches, so duplicate names resolve to whichever the query returns first.
     */
    private AssetEntity findAssetByName(String name)
    throws RepositoryException, InternalFailureException, ConnectionException {
        RepositoryQueryInterface query = repositoryInterface.getQueryInterface();

        QueryCriteria criteria = QueryCriteriaTerm.Factory.newInstance(
            QueryCriteriaTerm.Key.NAME, QueryCriteriaTerm.Operator.EQ, name);
        AssetEntity[] services = query.queryAssets(criteria);
        if (services.length > 0) {
            return services[0];
        }

        return null;
    }

    private void resolveArtifactLocations(SyncModel syncModel, SCMSpec scmSpec)
            throws InternalFailureException {
        // Failures from both initialization and model processing are wrapped in
        // InternalFailureException with the same message, and the cause is kept.
        SCMResolver scmResolver = SCMResolver.Factory.newInstance();
        try {
            scmResolver.initialize(repositoryInterface, scmSpec);
        } catch (Exception e) {
            throw new InternalFailureException(MSGS.getString("submit.artifacts.uriresolution"), e);
        }

        // The URI modifier uses the initialized SCM resolver to rewrite artifact URIs during
        // processing.
        SyncModelModifier uriModifier= new SyncModelModifier(new SyncModelModifier.URIModifier(), scmResolver);
        try {
            syncModel = uriModifier.process(syncModel);
        } catch (Exception e) {
            throw new InternalFailureException(MSGS.getString("submit.artifacts.uriresolution"), e);
        }
    }

}
