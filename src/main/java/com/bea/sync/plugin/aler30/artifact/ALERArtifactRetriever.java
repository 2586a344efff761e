package com.bea.sync.plugin.aler30.artifact;

import com.bea.sync.api.RepositoryEndpoint;
import com.bea.sync.common.util.ResourceUtil;
import com.bea.sync.common.util.StringUtil;
import com.bea.sync.exception.ConnectionException;
import com.bea.sync.exception.InternalFailureException;
import com.bea.sync.plugin.aler30.rep.ALERRepositoryConfiguration;
import com.bea.sync.plugin.aler30.service.AssetModelService;
import com.bea.sync.repmodel.artifact.AbstractArtifactRetriever;
import com.bea.sync.repmodel.artifact.Artifact;
import com.bea.sync.repmodel.artifact.ArtifactContext;
import com.bea.sync.repmodel.artifact.ArtifactFilter;
import com.bea.sync.repmodel.artifact.ArtifactRetriever;
import com.bea.sync.repmodel.artifact.RepositoryArtifact;
import com.bea.sync.repmodel.entity.ArtifactEntity;
import com.bea.sync.repmodel.entity.ArtifactStoreEntity;
import com.bea.sync.repmodel.entity.AssetEntity;
import com.bea.sync.repmodel.entity.RelationshipEntity;
import com.bea.sync.repmodel.entity.RelationshipTypeEntity;
import com.bea.sync.repmodel.rep.RepositoryException;
import com.bea.sync.repmodel.rep.RepositoryReadInterface;
import com.bea.sync.repmodel.rep.RepositoryTypes;
import com.bea.sync.repmodel.types.RepModelTypes;
import com.bea.sync.repmodel.util.AssetEntityHelper;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * Retrieves a set of repository artifacts based on some context.
 * 
 * <p>
 * Instances of this class execute the following algorithm:
 * <ol>
 * <li>Get the set of <tt>AssetEntity</tt>s from the specified context
 * (either directly from an <tt>AssetModelService</tt> service, or from the
 * <tt>AssetSetContext</tt>).
 * <li> For each <tt>AssetEntity</tt> try to get all directly associated
 * artifacts (i.e. artifacts associated with the <tt>AssetEntity</tt>). 
 * Filter these artifacts by the specified artifact type.
 * <li> If the asset has at least one artifact which passes though the filter, then
 * create an instance of a <tt>ALERRepositoryArtifact</tt> to represent the artifact and add it to
 * the set of artifacts to be returned.
 * <li>If any of the assets from the input asset set is an artifact asset then consider all
 * the artifacts associated with the asset (regardless of the filter).
 * <li>If the context is an <tt>AssetModelService</tt> then this service
 * is the only asset to check.
 * <li>If dependencies are to be followed then the artifact references
 * relationship type will be used find assets that are dependencies of artifact
 * assets that we have already have or which have already been processed for the
 * dependency.
 * <li>Dependencies will be followed to any depth need to catch assets that have
 * the artifact references relationship type on them.
 * </ol>
 * 
 * <p>
 * Thread Safety
 * <p>
 * 
 * Instances of this class are not thread safe.
 * 
 */
public class ALERArtifactRetriever extends AbstractArtifactRetriever implements
        ArtifactRetriever
{
    
    /**
     * Begins with '&', so the token is joined as one more query parameter after whatever the
     * download URL already carries.
     */
    private static final String URL_DOWNLOAD_AUTHKEY = "&framework.authtoken=";

    /**
     * <tt>ResourceBundle</tt> used to obtain localized exception messages.
     */
    private static final ResourceUtil MSGS = new ResourceUtil(
            ALERArtifactRetriever.class);

    /**
     * Logger for this class.
     */
    private final Logger log = Logger.getLogger(ALERArtifactRetriever.class);

    /**
     * The read interface used by <tt>ALERArtifactRetriever</tt> to fetch
     * relationships, etc.
     */
    private RepositoryReadInterface readInterface;

    /**
     * Holds the repositoryTypes retrieved from the repository endpoint.
     */
    private RepositoryTypes repositoryTypes;

    /**
     * Constructs a <tt>ALERArtifactRetriever</tt> without a context.
     * 
     * @param repositoryEndpoint
     *            the <tt>RepositoryEndpoint</tt> to use to fetch related
     *            assets if dependencies are to be followed.
     * 
     * @throws IllegalArgumentException
     *             if <tt>repositoryEndpoint</tt> is <tt>null</tt>.
     */
    public ALERArtifactRetriever(RepositoryEndpoint repositoryEndpoint)
            throws RepositoryException, ConnectionException
    {
        setRepositoryEndpoint(repositoryEndpoint);
    }

    /**
     * Constructs a <tt>ALERArtifactRetriever</tt> for the specified context. A
     * default (empty) artifact filter is implicitly used.
     * 
     * @param repositoryEndpoint
     *            the <tt>RepositoryEndpoint</tt> to use to fetch related
     *            assets if dependencies are to be followed.
     * @param context
     *            the artifact context to examine to fetch artifacts.
     * 
     * @throws IllegalArgumentException
     *             if <tt>context</tt> is <tt>null</tt> or
     *             <tt>repositoryEndpoint</tt> is <tt>null</tt>.
     */
    public ALERArtifactRetriever(RepositoryEndpoint repositoryEndpoint,
            ArtifactContext context) throws RepositoryException,
            ConnectionException
    {
        super(context);
        setRepositoryEndpoint(repositoryEndpoint);
    }

    /**
     * Constructs a <tt>ALERArtifactRetriever</tt> for the specified
     * arguments.
     * 
     * @param repositoryEndpoint
     *            the <tt>RepositoryEndpoint</tt> to use to fetch related
     *            assets if dependencies are to be followed.
     * @param context
     *            the artifact context to examine to fetch artifacts.
     * @param filter
     *            the artifact filter to apply to the retrieved artifacts.
     * 
     * @throws IllegalArgumentException
     *             if <tt>context</tt> is <tt>null</tt> or
     *             <tt>repositoryEndpoint</tt> is <tt>null</tt>.
     */
    public ALERArtifactRetriever(RepositoryEndpoint repositoryEndpoint,
            ArtifactContext context, ArtifactFilter filter)
            throws RepositoryException, ConnectionException
    {
        super(context, filter);
        setRepositoryEndpoint(repositoryEndpoint);
    }

    /**
     * Constructs a <tt>ALERArtifactRetriever</tt> for a set of
     * <tt>AssetEntity</tt>s. The default artifact filter is used.
     * 
     * @param repositoryEndpoint
     *            the <tt>RepositoryEndpoint</tt> to use to fetch related
     *            assets if dependencies are to be followed.
     * 
     * @param assets
     *            the set of <tt>AssetEntity</tt>s to be used as the context.
     */
    public ALERArtifactRetriever(RepositoryEndpoint repositoryEndpoint,
            Set<AssetEntity> assets) throws RepositoryException,
            ConnectionException
    {
        this(repositoryEndpoint, ArtifactContext.Factory
                .newAssetSetContext(assets));
    }

    /**
     * Constructs a <tt>ALERArtifactRetriever</tt> for the specified
     * arguments.
     * 
     * @param repositoryEndpoint
     *            the <tt>RepositoryEndpoint</tt> to use to fetch related
     *            assets if dependencies are to be followed.
     * @param assets
     *            the asset set to use as a context for this retriever.
     * @param artifactKinds
     *            the set of artifact kinds used to filter the retrieval.
     */
    public ALERArtifactRetriever(RepositoryEndpoint repositoryEndpoint,
            Set<AssetEntity> assets, Set<String> artifactKinds)
            throws RepositoryException, ConnectionException
    {
        this(repositoryEndpoint, ArtifactContext.Factory
                .newAssetSetContext(assets), ArtifactFilter.Factory
                .newEntityStoreKindFilter(artifactKinds));
    }

    /**
     * Creates a new <code>ALERArtifactRetriever</code> instance.
     * 
     * @param repositoryEndpoint
     *            the <tt>RepositoryEndpoint</tt> to use to fetch related
     *            assets if dependencies are to be followed.
     * @param context
     *            the asset context to use for this retriever.
     * @param artifactKind
     *            the kind of artifact used to filter the retrieval; may be
     *            <tt>null</tt> for no filter.
     */
    public ALERArtifactRetriever(RepositoryEndpoint repositoryEndpoint,
            ArtifactContext context, String artifactKind)
            throws RepositoryException, ConnectionException
    {
        this(repositoryEndpoint, context, (artifactKind != null ? ArtifactFilter.Factory
                .newEntityStoreKindFilter(artifactKind)
                : null));
    }

    /**
     * Set the context for the searching of artifacts based on a set of assets.
     * The returned <tt>ArtifactRetriever</tt> will have it's context reset to the
     * specified set of <tt>AssetEntity</tt>s and all other properties of
     * this retriever will remain the same. This enables transitively fetching
     * assets based on a set of initial assets.
     * 
     * <p>
     * Note: The returned <tt>ArtifactRetriever</tt> is <b>not</b> a new
     * instance, but simply 'this' instance with its context has been
     * replaced.
     * 
     * @param assets
     *            the set of assets to use as the context.
     * 
     * @return the <tt>ArtifactRetriever</tt> with the context reset.
     */
    public ArtifactRetriever setContext(Set<AssetEntity> assets)
    {
        return setContext(ArtifactContext.Factory.newAssetSetContext(assets));
    }

    /**
     * Convenience method to set the specified <tt>ArtifactFilter</tt>. The
     * returned <tt>ArtifactRetriever</tt> will have it's filter set to the
     * specified value and all other properties of this retriever will remain the
     * same. This enables changing the filter during the retrieval process.
     * 
     * <p>
     * Note: The returned <tt>ArtifactRetriever</tt> is <b>not</b> a new
     * instance, but simply 'this' instance with its filter has been replaced.
     * 
     * @param artifactKinds
     *            the set of artifact kinds used to filter the retrieval.
     * 
     * @return the <tt>ArtifactRetriever</tt> with the filter reset.
     */
    public ArtifactRetriever setFilter(Set<String> artifactKinds)
    {
        return setFilter(ArtifactFilter.Factory
                .newEntityStoreKindFilter(artifactKinds));
    }

    /**
     * Convenience method to set the specified <tt>ArtifactFilter</tt>. The
     * returned <tt>ArtifactRetriever</tt> will have it's filter set to the
     * specified value and all other properties of this retriever will remain the
     * same. This enables changing the filter during the retrieval process.
     * 
     * <p>
     * Note: The returned <tt>ArtifactRetriever</tt> is <b>not</b> a new
     * instance, but simply 'this' instance with its filter has been replaced.
     * 
     * @param artifactKind
     *            the kind of artifact used to filter the retrieval; a
     *            <tt>null</tt> kind sets a <tt>null</tt> filter.
     * 
     * @return the <tt>ArtifactRetriever</tt> with the filter reset.
     */
    public ArtifactRetriever setFilter(String artifactKind)
    {
        return setFilter(artifactKind != null ? ArtifactFilter.Factory
                .newEntityStoreKindFilter(artifactKind) : null);
    }

    /**
     * Gets the set of artifacts from the repository based on the properties
     * provided.
     * 
     * @return the set of artifacts based on the criteria specified.
     * @throws InternalFailureException
     *             if the artifacts cannot be retrieved from the repository.
     * @throws ConnectionException
     */
    public Set<RepositoryArtifact> getArtifacts() throws InternalFailureException, ConnectionException
    {
        // Order matters here. Filtered direct artifacts are gathered first. Artifact assets
        // reached through defines relationships then add their artifacts to the same set. Only
        // artifact assets that yielded at least one artifact seed the dependency walk.
        Set<AssetEntity> assetEntities = getAssetEntitiesFromContext();
        Set<RepositoryArtifact> artifacts = getDirectlyAssociatedArtifacts(assetEntities);
        // Returns an empty set when the required relationship types are not loaded. In that case
        // only the direct artifacts are returned, and the dependency walk has no starting assets.
        Set<AssetEntity> artifactAssets = jumpTheChasmForArtifactAssets(assetEntities);
        Set<AssetEntity> filteredArtifactAssets = getArtifactAssetAssociatedArtifacts(
                artifactAssets, artifacts);
        if (followDependencies())
            getDependencies(filteredArtifactAssets, artifacts);
        return artifacts;
    }

    /**
     * Gets a set of <tt>AssetEntity</tt>s from the current context.
     * 
     * @return the set of <tt>AssetEntity</tt>s from the current context.
     */
    private Set<AssetEntity> getAssetEntitiesFromContext()
    {
        // An AssetModelService context counts as a single asset, its component service. An
        // AssetSetContext supplies its own set. Any other context type throws
        // IllegalStateException naming that class.
        Set<AssetEntity> assetEntities = null;
        ArtifactContext artifactContext = getContext();

        if (artifactContext instanceof AssetModelService)
        {
            AssetModelService assetModelService = (AssetModelService) getContext();
            AssetEntity assetEntity = assetModelService.getComponentService();
            assetEntities = new HashSet<AssetEntity>();
            assetEntities.add(assetEntity);
        }
        else if (artifactContext instanceof ArtifactContext.AssetSetContext)
            assetEntities = ((ArtifactContext.AssetSetContext) artifactContext)
                    .getAssets();
        else
            throw new IllegalStateException(MSGS
                    .getString("state.context.invalid",
                            new Object[] { getContext().getClass()
                                    .getSimpleName() }));
        return assetEntities;
    }

    /**
     * Iterates over a set of assets and tries to retrieve all artifacts
     * directly associated with the asset which passes through the filter. If
     * an asset is an artifact asset (i.e. an asset that represents artifacts)
     * then all directly associated artifacts with that asset are considered.
     * 
     * @param assetEntities
     *            the set of <tt>AssetEntity</tt>s to iterate over looking for
     *            directly associated artifacts.
     * @return a set of <tt>ALERRepositoryArtifact</tt> constructed for each direct
     *         artifact that was successfully retrieved.
     * @throws InternalFailureException
     *             if any of the repository <tt>AssetEntity</tt>s throw this
     *             exception.
     */
    private Set<RepositoryArtifact> getDirectlyAssociatedArtifacts(
            Set<AssetEntity> assetEntities) throws InternalFailureException
    {
        Set<RepositoryArtifact> artifacts = new HashSet<RepositoryArtifact>();
        Set<ArtifactEntity> artifactsHaveSeen = new HashSet<ArtifactEntity>();

        // artifactsHaveSeen is local to this call. An artifact shared by two input assets is kept
        // once, and only the first asset iterated is recorded as its referrer.
        for (AssetEntity assetEntity : assetEntities)
            // for each asset retrieve all directly associated artifacts
            for (ArtifactEntity artifactEntity : getDirectlyAssociatedArtifacts(assetEntity))

                // create each artifact
                if (!artifactsHaveSeen.contains(artifactEntity))
                {
                    ALERRepositoryArtifact artifact = createRepositoryArtifact(artifactEntity);
                    artifact.addReferringAsset(assetEntity);
                    artifacts.add(artifact);
                    artifactsHaveSeen.add(artifactEntity);
                }

        // return the retrieved artifacts
        return artifacts;
    }

    /**
     * Adds the artifacts of each given artifact asset to artifacts. Returns only those assets that
     * produced at least one artifact, so assets with nothing passing the filter do not seed the
     * dependency walk.
     */
    private Set<AssetEntity> getArtifactAssetAssociatedArtifacts(
            Set<AssetEntity> assetEntities, Set<RepositoryArtifact> artifacts)
            throws InternalFailureException
    {
        Set<ArtifactEntity> artifactsHaveSeen = new HashSet<ArtifactEntity>();
        Set<AssetEntity> filteredAssetEntities = new HashSet<AssetEntity>();

        for (AssetEntity assetEntity : assetEntities)
            for (ArtifactEntity artifactEntity : getDirectlyAssociatedArtifacts(assetEntity))
            {
                // Added inside the inner loop, so an asset enters the result only when at least
                // one artifact came back for it.
                filteredAssetEntities.add(assetEntity);
                if (!artifactsHaveSeen.contains(artifactEntity))
                {
                    ALERRepositoryArtifact artifact = createRepositoryArtifact(artifactEntity);
                    artifact.addReferringAsset(assetEntity);
                    artifacts.add(artifact);
                    artifactsHaveSeen.add(artifactEntity);
                }
            }

        return filteredAssetEntities;
    }

    /**
     * Find all artifacts directly associated with the specified
     * <tt>AssetEntity</tt> that pass through the current filter.
     * 
     * @param assetEntity
     *            the <tt>AssetEntity</tt> to fetch directly associated
     *            artifacts.
     * @return a list of <tt>ArtifactEntity</tt>s directly associated with the
     *         specified <tt>AssetEntity</tt> that pass the filter (or all of
     *         them for an artifact asset). May return an empty list.
     */
    private List<ArtifactEntity> getDirectlyAssociatedArtifacts(
            AssetEntity assetEntity)
    {
        // determine if asset is an artifact asset
        boolean isArtifactAsset = AssetEntityHelper.isArtifactAsset(assetEntity);

        // get all directly associated artifacts on this asset
        List<ArtifactEntity> directArtifacts = assetEntity.getArtifacts();

        // For a plain asset only artifacts passing the filter are kept. For an artifact asset, the
        // first passing artifact returns the whole list. For example, with 3 artifacts of which 1
        // matches, a plain asset gives 1 and an artifact asset gives 3. If none match, both give
        // an empty list.
        List<ArtifactEntity> result = new ArrayList<ArtifactEntity>();
        ArtifactFilter filter = getFilter();

        // return only those artifacts that are of the kind we want (or all if
        // the asset is an artifact asset)
        for (ArtifactEntity directArtifact : directArtifacts)
            if (filter.include(directArtifact))
            {
                if (isArtifactAsset)
                    return directArtifacts;
                else
                    result.add(directArtifact);
            }

        // return the result
        return result;
    }

    /**
     * Creates a <tt>ALERRepositoryArtifact</tt> for the specified
     * <tt>ArtifactEntity</tt>. Stored artifacts get the URL-encoded auth
     * token appended to their download URI.
     * 
     * @param artifact 
     *            <tt>ArtifactEntity</tt> object
     */
    protected ALERRepositoryArtifact createRepositoryArtifact(
            ArtifactEntity artifact) throws InternalFailureException
    {
        // Only ArtifactStoreEntity instances count as STORED, and only they later get the auth
        // token appended. Every other kind is REFERENCED.
        Artifact.ContentStorage storageType = artifact instanceof ArtifactStoreEntity ? Artifact.ContentStorage.STORED
                : Artifact.ContentStorage.REFERENCED;

        ALERRepositoryArtifact record = new ALERRepositoryArtifact(storageType,
                artifact.getKind());

        String name = artifact.getName();
        String uri = artifact.getURI();
        String relativeURI = artifact.getRelativeURI();
        String downloadURI = artifact.getDownloadURI();

        // These raw values are set first, so records returned by the early branches below still
        // carry name, relative URI and download URI.
        record.setName(name);
        record.setRelativeURI(relativeURI);
        record.setDownloadURI(downloadURI);

        // determine if this is an SCMSpec file or not
        if (!StringUtil.isEmpty(uri) && uri.startsWith("local"))
        {
            // A URI starting with "local" marks an SCM spec file. This is tested before the
            // download URI, so such an artifact is never treated as downloadable even when it has
            // one.
            record.setDownloadableState(Artifact.DownloadableState.LOCAL_SCM_SPEC);
            return record;
        }
        else if (StringUtil.isEmpty(downloadURI))
        {
            record.setDownloadableState(Artifact.DownloadableState.NO_DOWNLOAD_URI);
            return record;
        }
        URL downloadURL = null;
        try
        {
            // The parsed URL is used only to validate the string and to derive a file name. The
            // string form is what gets stored.
            downloadURL = new URL(downloadURI);
        }
        catch (MalformedURLException e)
        {
            record.setDownloadableState(Artifact.DownloadableState.INVALID_DOWNLOAD_URI);
            return record;
        }
        if (relativeURI == null)
        {
            relativeURI = getFileNameFromURL(downloadURL);
            // Set the relativeURI.
            record.setRelativeURI(relativeURI);
        }
        if (relativeURI == null)
        {
            record.setDownloadableState(Artifact.DownloadableState.NO_RELATIVE_URI);
            return record;
        }
        // Add Auth Token
        if (artifact instanceof ArtifactStoreEntity)
        {
            // The token is fetched and appended only for stored artifacts. Failing to get it
            // aborts the whole artifact with InternalFailureException.
            downloadURI = appendAuthToken(downloadURI);
        }
        // Set the download URI
        record.setDownloadURI(downloadURI);
        // An empty name falls back to the relative URI. For example, an empty name with relative
        // URI "My Spec.xml" gives the name "My Spec.xml".
        if (!StringUtil.isEmpty(name))
            record.setName(name);
        else
            record.setName(StringUtil.isEmpty(relativeURI) ? "" : relativeURI);
        return record;
    }

    private String getFileNameFromURL(URL url)
    {
        // Only "%20" is decoded. Other percent escapes stay as they are in the file name.
        String urlFileName = url.getFile();
        urlFileName = replaceString(urlFileName, "%20", " ");
        // Keeps only the text after the last '/'. With no '/' the whole file part is used.
        if (urlFileName.indexOf("/") >= 0)
        {
            urlFileName = urlFileName
                    .substring(urlFileName.lastIndexOf("/") + 1);
        }
        return urlFileName;
    }

    private String appendAuthToken(String downloadUrlStr)
            throws InternalFailureException
    {
        String downloadUrl = null;
        // A null download URL returns null without fetching a token.
        if (downloadUrlStr != null)
        {
            String authToken = "";
            try
            {
                // The token is read from the repository configuration for every stored artifact.
                // All three failure kinds map to the same message, which carries the download URL.
                authToken = ((ALERRepositoryConfiguration) readInterface
                        .getRepositoryConfiguration())
                        .getURLEncodedAuthToken();
            }
            catch (UnsupportedEncodingException e)
            {
                throw new InternalFailureException(MSGS.getString(
                        "retrieve.authtoken.error",
                        new Object[] { downloadUrlStr }), e);
            }
            catch (RepositoryException e)
            {
                throw new InternalFailureException(MSGS.getString(
                        "retrieve.authtoken.error",
                        new Object[] { downloadUrlStr }), e);
            }
            catch (ConnectionException e)
            {
                throw new InternalFailureException(MSGS.getString(
                        "retrieve.authtoken.error",
                        new Object[] { downloadUrlStr }), e);
            }

            StringBuilder builder = new StringBuilder(downloadUrlStr);
            builder.append(URL_DOWNLOAD_AUTHKEY);
            builder.append(authToken);
            downloadUrl = builder.toString();
        }
        return downloadUrl;
    }

    /**
     * Before walking, every input asset and all of its artifacts, unfiltered, are marked seen. The
     * walk therefore never re-adds artifacts already covered and never revisits a starting asset.
     * The sets are shared across all starting assets, so a dependency reachable from two of them
     * is processed once.
     */
    private void getDependencies(Set<AssetEntity> assets,
            Set<RepositoryArtifact> artifacts) throws InternalFailureException, ConnectionException
    {
        // keep track of what we have seen
        Set<ArtifactEntity> artifactsHaveSeen = new HashSet<ArtifactEntity>();
        Set<AssetEntity> assetsHaveSeen = new HashSet<AssetEntity>();

        // get all dependencies
        for (AssetEntity asset : assets)
        {
            assetsHaveSeen.add(asset);
            for (ArtifactEntity artifactEntity : asset.getArtifacts())
                artifactsHaveSeen.add(artifactEntity);
            getArtifactDependencies(asset, artifacts, assetsHaveSeen,
                    artifactsHaveSeen);
        }
    }

    /**
     * Recursively get artifact dependencies based on dependencies defined by
     * the artifact references relationship type.
     * 
     * @param assetEntity
     *            the <tt>AssetEntity</tt> to look for dependencies.
     * @param artifacts
     *            the set of artifacts found so far (will be updated with any
     *            new artifacts).
     * @param assetsHaveSeen
     *            the set of <tt>AssetEntity</tt> that we have seen so far.
     * @param artifactsHaveSeen
     *            the set of <tt>ArtifactEntity</tt>s that we have seen so
     *            far.
     * 
     * @throws InternalFailureException
     * @throws ConnectionException
     */
    private void getArtifactDependencies(AssetEntity assetEntity,
            Set<RepositoryArtifact> artifacts, Set<AssetEntity> assetsHaveSeen,
            Set<ArtifactEntity> artifactsHaveSeen) throws ConnectionException,
            InternalFailureException
    {
        // When the relationship types are missing, the walk stops quietly and adds nothing.
        if (!syncRelationshipTypesLoaded())
            return;

        // get the type of relationship to use for calculating dependencies
        String typeName = RepModelTypes.RelationshipType.ARTIFACT_REFERENCES
                .getName();

        // query for all target types flowing from the specified asset
        RelationshipEntity[] relationships = queryRelationships(assetEntity,
                typeName);

        // iterate over the target assets
        for (RelationshipEntity relationship : relationships)
        {
            // A target is marked seen after its artifacts are added but before the recursive call.
            // This stops cycles such as A to B to A. Recursion depth grows with the length of the
            // dependency chain.
            AssetEntity relatedAsset = relationship.getTarget();
            // process is we haven't seen it
            if (!assetsHaveSeen.contains(relatedAsset))
            {

                for (ArtifactEntity artifactEntity : relatedAsset
                        .getArtifacts())
                    // add the artifact if we haven't seen it
                    if (!artifactsHaveSeen.contains(artifactEntity))
                    {
                        ALERRepositoryArtifact record = createRepositoryArtifact(artifactEntity);
                        // The referrer recorded is the asset whose relationship led here, not the
                        // target asset that owns the artifact.
                        record.addReferringAsset(assetEntity);
                        artifacts.add(record);
                        artifactsHaveSeen.add(artifactEntity);
                    }

                // mark as seen and recurse to get further dependencies
                assetsHaveSeen.add(relatedAsset);
                getArtifactDependencies(relatedAsset, artifacts, assetsHaveSeen,
                        artifactsHaveSeen);
            }
        }

    }

    /**
     * Follows declaration dependencies using the <tt>defines</tt>
     * relationship building a list of artifact assets that are the target of
     * such relationships. If one of the input assets is an artifact asset then
     * it's included in the set so we can properly identify it's related
     * artifacts in the next method invocation.
     * 
     * @param assetEntities
     *            the set of <tt>AssetEntity</tt>s to interrogate looking for
     *            declaration dependencies to artifact assets.
     * @return the set of artifact assets ( i.e. assets that represent artifacts)
     *         found by using the <tt>defines</tt> relationship type.
     */
    private Set<AssetEntity> jumpTheChasmForArtifactAssets(
            Set<AssetEntity> assetEntities) throws ConnectionException,
            InternalFailureException
    {
        // Without both relationship types, no artifact assets are found. getArtifacts() then
        // returns only the direct artifacts.
        if (!syncRelationshipTypesLoaded())
            return Collections.emptySet();

        // lookup the defines relationship type
        String relTypeName = RepModelTypes.RelationshipType.DEFINES.getName();

        // A HashSet, so an asset that is both an artifact asset and a defines target is added only
        // once.
        Set<AssetEntity> result = new HashSet<AssetEntity>();

        // iterate over each asset 
        for (AssetEntity assetEntity : assetEntities)
        {
        	// if this asset is already an artifact 
        	// add it to the result
        	if (AssetEntityHelper.isArtifactAsset(assetEntity))
        		result.add(assetEntity);
        	
        	// find related artifact assets
            RelationshipEntity[] relationships = queryRelationships(assetEntity,
                    relTypeName);

            // add the targets of the defines relationships
            for (RelationshipEntity relationship : relationships)
            	result.add(relationship.getTarget());
        }

        return result;
    }

    /**
     * Helper method to fetching relationships of a specified type.
     * 
     * @param assetEntity
     *            the <tt>AssetEntity</tt> to query.
     * @param relTypeName
     *            the relationship type name to use.
     * @return the relationships returned by the read interface.
     * 
     * @throws InternalFailureException
     * @throws ConnectionException
     */
    private RelationshipEntity[] queryRelationships(AssetEntity assetEntity,
            String relTypeName) throws ConnectionException,
            InternalFailureException
    {
        // fetch related assets
        RelationshipEntity[] relationships = null;
        try
        {
            // Only the TO_TARGET direction is requested, and callers read getTarget() of each
            // result.
            relationships = readInterface.getRelationships(assetEntity,
                    getRelationshipType(relTypeName),
                    RelationshipEntity.Direction.TO_TARGET);
        }
        catch (RepositoryException e)
        {
            // The localized message goes only to the log. The thrown exception wraps just the
            // cause.
            String message = MSGS.getString("retrieve.artifactasset.dependencies",
                    new Object[] { relTypeName, assetEntity.getName() });
            log.error(message, e);
            throw new InternalFailureException(e);
        }

        return relationships;
    }

    /**
     * Verifies that the relationship types used by Sync exist in the
     * repository instance being interrogated.
     * 
     * @return <code>true</code> if the desired relationship types exist;
     *         <code>false</code> if not.
     * 
     * @throws RepositoryException
     */
    private boolean syncRelationshipTypesLoaded()
            throws RepositoryException, ConnectionException
    {
        String relType1 = RepModelTypes.RelationshipType.DEFINES.getName();
        String relType2 = RepModelTypes.RelationshipType.ARTIFACT_REFERENCES
                .getName();

        // Both types must exist. If either is missing, the defines step and the dependency walk
        // are both skipped.
        return repositoryTypes.getRelationshipType(relType1) != null
                && repositoryTypes.getRelationshipType(relType2) != null;
    }

    /**
     * Returns a <tt>RelationshipTypeEntity</tt> for the type with the specified
     * name.
     * 
     * @param typeName
     *            the name of the type to return.
     * @return the <tt>RelationshipTypeEntity</tt> for the type with the given
     *         name.
     * @throws RepositoryException
     * @throws ConnectionException
     */
    private RelationshipTypeEntity getRelationshipType(String typeName)
            throws RepositoryException, ConnectionException
    {
        RelationshipTypeEntity type = repositoryTypes
                .getRelationshipType(typeName);
        // Checked only when assertions are enabled; otherwise a missing type returns null. The
        // callers here reach this only after syncRelationshipTypesLoaded() has confirmed both
        // names.
        assert type != null : "Could not find relationship type with name "
                + typeName;
        return type;
    }

    /**
     * Sets the <tt>RepositoryEndpoint</tt> used to fetch relationship information.
     * This method will ensure that the specified endpoint is not <tt>null</tt>
     * and will obtain the read interface and repository types to use.
     * 
     * @param repositoryEndpoint
     *            the <tt>RepositoryEndpoint</tt> to use to fetch related
     *            assets if dependencies are to be followed.
     * 
     * @throws IllegalArgumentException
     *             if <tt>repositoryEndpoint</tt> is <tt>null</tt>.
     */
    private void setRepositoryEndpoint(RepositoryEndpoint repositoryEndpoint)
            throws RepositoryException, ConnectionException
    {
        // The read interface and repository types are fetched once here and reused for the
        // retriever's lifetime.
        if (repositoryEndpoint == null)
            throw new IllegalArgumentException(
                    MSGS.getString("args.rependpoint.null", new Object[0]));

        // get repository read interface
        readInterface = repositoryEndpoint.getRepositoryReadInterface();
        
        // get repository types
        repositoryTypes = repositoryEndpoint.getRepositoryTypes();
    }
    
    private static String replaceString(String string, String find, String replace) {
    	// The capacity is only an initial hint; the buffer grows as text is appended.
    	StringBuffer newBodyBuffer = new StringBuffer(find.length() * 2);
    	
    	char[] chars = string.toCharArray();
    	
    	int start = 0;
    	int index = 0;
    	
    	while (true) {
    		// The search resumes after the last match, so replaced text is never rescanned. For
    		// example, "a%20b%20" with "%20" replaced by " " becomes "a b ".
    		index = string.indexOf(find, start);
    		
    		if (index == -1) {
    			// Append remaining characters.
    			newBodyBuffer.append(chars, start, chars.length - start);
    			break;
    		}
    		else {
        		// Append characters before the find string
        		newBodyBuffer.append(chars, start, (index - start));    			
    			
    			// Append replace string
    			newBodyBuffer.append(replace);    			
    			
    			start = index + find.length();
    		}
    	}

    	return newBodyBuffer.toString();
    }
    
}
