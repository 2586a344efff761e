/*
 * Rewrites artifact URIs inside a SyncModel in place by walking it with a ModifierProcessor that
 * applies a Modifier to each entity, using an SCMResolver. setModifier and setSCMResolver
 * configure that processor. process and processNodes then both set the model and walk it. process
 * returns the ModifierProcessor's result model, and processNodes returns its list of modified
 * nodes. URIModifier drops composite artifacts from each extension and rewrites the URIs of the
 * rest.
 */
package com.bea.sync.model.proc;

import com.bea.sync.model.SyncModel;
import com.bea.sync.model.nav.SyncModelProcessor;
import com.bea.sync.model.scm.SCMResolver;
import com.bea.sync.model.util.ArtifactHelper;
import com.bea.xmlns.sync.x30.AquaLogicExtension;
import com.bea.xmlns.sync.x30.ArtifactFileInfo;
import com.bea.xmlns.sync.x30.ArtifactStoreInfo;

import java.util.ArrayList;
import java.util.List;

import org.apache.xmlbeans.XmlObject;

public class SyncModelModifier {
    /**
     * Each instance has its own processor, and every cast in this class expects the
     * ModifierProcessor installed in the constructor.
     */
    SyncModelProcessor modelProcessor = SyncModelProcessor.Factory.newInstance();

    public SyncModelModifier() {
        modelProcessor.setNodeProcessor(new ModifierProcessor(modelProcessor));
    }

    /**
     * Sets both pieces the ModifierProcessor needs in one call; modifyModel uses this for one-shot
     * runs.
     */
    public SyncModelModifier(Modifier modifier, SCMResolver scmResolver) {
        this();
        setModifier(modifier);
        setSCMResolver(scmResolver);
    }
    public SyncModelModifier setModifier(Modifier modifier) {
        ((ModifierProcessor) modelProcessor.getNodeProcessor()).setModifier(modifier);
        return this;
    }
    public SyncModelModifier setSCMResolver(SCMResolver scmResolver) {
        ((ModifierProcessor) modelProcessor.getNodeProcessor()).setSCMResolver(scmResolver);
        return this;
    }
    /**
     * The model is both registered with setModel and passed to processGraph. The returned model is
     * whatever the ModifierProcessor reports.
     */
    public SyncModel process(SyncModel syncModel) throws Exception {
        modelProcessor.setModel(syncModel);
        modelProcessor.processGraph(syncModel);
        return ((ModifierProcessor) modelProcessor.getNodeProcessor()).getResults();
    }

    /**
     * Runs the same walk as process, but returns the ModifierProcessor's list of modified nodes
     * instead of a model.
     */
    List<String> processNodes(SyncModel syncModel) throws Exception {
        modelProcessor.setModel(syncModel);
        modelProcessor.processGraph(syncModel);
        return ((ModifierProcessor) modelProcessor.getNodeProcessor()).getModifiedNodes();
    }

    public interface Modifier {
        /**
         * Returns an EntityWrapper describing the change to one entity; the resolver is passed in
         * so implementations can translate URIs.
         */
        public EntityWrapper modify(Object modifyObject, SCMResolver resolver);
    }

    /**
     * Builds a fresh modifier on each call, so no processor state carries over between calls.
     */
    public static SyncModel modifyModel(SyncModel syncModel, Modifier modifier, SCMResolver scmResolver)
        throws Exception {

        return new SyncModelModifier(modifier,scmResolver).process(syncModel);
    }

    public static class URIModifier implements Modifier {
        private static final String COMPOSITE = ".composite";


        /**
         * Example: file infos "app.composite" and "lib.jar" with relative URI "lib/lib.jar" leave
         * only lib.jar. Its URI and download URI both become the translated value, the wrapper
         * records that URI, and the wrapper is marked touched. The SyncModel root and entities
         * without an extension return an empty wrapper.
         */
        public EntityWrapper modify(Object syncEntity, SCMResolver scmResolver) {
            EntityWrapper updateStruct = new EntityWrapper();
            if (!(syncEntity instanceof SyncModel)) {
                AquaLogicExtension ext = SyncModel.Extension.getExtension((XmlObject) syncEntity);
                if (null != ext) {
                    ArtifactFileInfo[] fileInfos = ext.getArtifactFileInfoArray();
                    List<ArtifactFileInfo> fileInfoList = new ArrayList<ArtifactFileInfo>();
                    String uri = null;
                    for (int i = 0; i < fileInfos.length; i++) {
                        ArtifactFileInfo theInfo=fileInfos[i];
                        // Composite artifacts are dropped from the list
                        if (theInfo.getName().endsWith(COMPOSITE)) {
                            updateStruct.setTouched();  // mark the entity as touched even though no URI was changed
                        } else {
                            uri = theInfo.getRelativeURI();
                            // Infos without a relative URI are kept in the list unchanged.
                            if (null != uri && uri.length()>0) {
                                uri = scmResolver.translateExternalArtifactURI(uri);
                                theInfo.setURI(uri);
                                theInfo.setDownloadURI(uri);
                                updateStruct.addUri(uri);
                            }
                            fileInfoList.add(theInfo);
                        }
                    }
                    // The rebuilt array keeps the surviving infos in their original order and
                    // drops only the composite entries.
                    ext.setArtifactFileInfoArray(fileInfoList.toArray(new ArtifactFileInfo[0]));

                    ArtifactStoreInfo[] storeInfos = ext.getArtifactStoreInfoArray();
                    List<ArtifactStoreInfo> storeInfoList = new ArrayList<ArtifactStoreInfo>();
                    for (int i = 0; i < storeInfos.length; i++) {
                        ArtifactStoreInfo theInfo=storeInfos[i];
                        // Composite artifacts are dropped from the list
                        if (theInfo.getName().endsWith(COMPOSITE)) {
                            updateStruct.setTouched();  // mark the entity as touched even though no URI was changed
                        } else {
                            // use the internal store id unless the info already has a valid internal URI
                            uri = scmResolver.getInternalArtifactStoreID();
                            // Every non-composite store info gets a URI set and recorded, unlike
                            // file infos, which are left alone when their relative URI is empty.
                            if(com.bea.sync.model.util.ArtifactHelper.hasValidInternalURI(theInfo)) {
                                uri = theInfo.getURI();
                            }
                            theInfo.setURI(uri);
                            updateStruct.addUri(uri);
                            storeInfoList.add(theInfo);
                        }
                    }
                    ext.setArtifactStoreInfoArray(storeInfoList.toArray(new ArtifactStoreInfo[0]));

                    // The entity and its updated extension go to the wrapper only when an
                    // extension existed.
                    updateStruct.set((XmlObject) syncEntity, ext);
                }
            }
            return updateStruct;
        }

    }
}
