/*
 * Gathers stored artifacts from the component service of a sync model. getArtifacts needs the
 * context to be a SyncModelService. It reads the AquaLogic extension of that context's component
 * service and wraps each ArtifactStoreInfo that the filter accepts, or every one when dependencies
 * are followed, in a SyncModelArtifact. The constructors and setFilter overloads that take kinds
 * wrap them in an ArtifactStoreInfoKindFilter.
 */
package com.bea.sync.model.artifact;

import com.bea.sync.common.util.ResourceUtil;
import com.bea.sync.model.SyncModel;
import com.bea.sync.model.service.SyncModelService;
import com.bea.sync.repmodel.artifact.AbstractArtifactRetriever;
import com.bea.sync.repmodel.artifact.ArtifactContext;
import com.bea.sync.repmodel.artifact.ArtifactFilter;
import com.bea.sync.repmodel.artifact.ArtifactRetriever;
import com.bea.sync.repmodel.artifact.LocalArtifact;
import com.bea.xmlns.sync.x30.AquaLogicExtension;
import com.bea.xmlns.sync.x30.ArtifactStoreInfo;

import java.util.HashSet;
import java.util.Set;

import org.apache.log4j.Logger;
import org.apache.xmlbeans.XmlObject;

public class SyncModelArtifactRetriever
    extends AbstractArtifactRetriever
    implements ArtifactRetriever
{
    private static final ResourceUtil MSGS = new ResourceUtil( SyncModelArtifactRetriever.class );
    private static final Logger LOG = Logger.getLogger(SyncModelArtifactRetriever.class);

    public SyncModelArtifactRetriever()
    {
    }

    public SyncModelArtifactRetriever(ArtifactContext context)
    {
        super( context );
    }

    public SyncModelArtifactRetriever(ArtifactContext context, ArtifactFilter filter)
    {
        super( context, filter );
    }

    public SyncModelArtifactRetriever(ArtifactContext context, Set<String> artifactKinds)
    {
        this( context, new ArtifactStoreInfoKindFilter( artifactKinds ) );
    }

    public SyncModelArtifactRetriever(ArtifactContext context, String artifactKind)
    {
        // A null kind hands the superclass a null filter instead of building a kind filter.
        this( context, ( artifactKind != null ? new ArtifactStoreInfoKindFilter( artifactKind ) : null ) );
    }

    public ArtifactRetriever setFilter(Set<String> artifactKinds) {
        // A null or empty set yields a filter that includes every store info, whatever its kind.
        return setFilter( new ArtifactStoreInfoKindFilter( artifactKinds ) );
    }

    public ArtifactRetriever setFilter(String artifactKind) {
        return setFilter( new ArtifactStoreInfoKindFilter( artifactKind ) );
    }


    public Set<LocalArtifact> getArtifacts()
    {
        SyncModelService syncModelService = null;
        try
        {
            // Catching the failed cast turns a wrong context type into IllegalStateException, with
            // the state.context.invalid message naming the context's simple class name.
            syncModelService = (SyncModelService)getContext();
        } catch (ClassCastException ccex)
        {
            throw new IllegalStateException( MSGS.getString("state.context.invalid",
                    getContext().getClass().getSimpleName() ) );
        }
        return getStoredArtifacts(syncModelService.getComponentService());
    }

    private Set<LocalArtifact> getStoredArtifacts(XmlObject syncEntity) {
        // Results go into a HashSet, so order is not kept and artifacts the set finds equal are
        // stored once.
        Set<LocalArtifact> artifacts = new HashSet<LocalArtifact>();

        ArtifactFilter filter = getFilter();
        AquaLogicExtension ext = SyncModel.Extension.getExtension(syncEntity);
        // With no extension on the entity, the method returns an empty set rather than null.
        if (ext != null) {
            ArtifactStoreInfo[] storeInfos = ext.getArtifactStoreInfoArray();
            for (int i = 0; i < storeInfos.length; i++) {
                ArtifactStoreInfo storeInfo = storeInfos[i];

                // When debug logging is on, this message is written both to the logger and to
                // standard output.
                if (LOG.isDebugEnabled()) {
                    String msg = "  Sync entity '" + SyncModel.getFullName(syncEntity) +
                            "': Artifact store kind '" + storeInfo.getKind() + "'";
                    LOG.debug(msg);
                    System.out.println(msg);
                }

                // include is called before followDependencies is checked, so the filter must
                // accept ArtifactStoreInfo objects even when followDependencies would take every
                // entry anyway.
                if ((filter.include(storeInfo)) || followDependencies()) {

                    /* WSDL summaries are never returned as artifacts */
                    if ("WSDL_SUMMARY".equals(storeInfo.getKind())) {
                        continue;
                    }

                    // Each surviving store info becomes a STORED artifact that carries its kind
                    // and content.
                    LocalArtifact artifact = new SyncModelArtifact(storeInfo);
                    artifacts.add(artifact);
                    if (LOG.isDebugEnabled()) {
                        LOG.debug("Artifact: " + artifact);
                    }
                }
            }
        }

        return artifacts;
    }
}
