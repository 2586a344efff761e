package com.bea.sync.model.util;

import com.bea.sync.common.util.Pair;
import com.bea.sync.common.util.ResourceUtil;
import com.bea.sync.common.util.StringUtil;
import com.bea.sync.model.SyncModel;
import com.bea.sync.model.wsdl.DependencyGraph;
import com.bea.sync.model.wsdl.DependencyNode;
import com.bea.sync.repmodel.entity.ArtifactStoreEntity;
import com.bea.sync.repmodel.types.StoredArtifactKinds;
import com.bea.xmlns.sync.x30.AquaLogicExtension;
import com.bea.xmlns.sync.x30.ArtifactFileInfo;
import com.bea.xmlns.sync.x30.ArtifactGraphInfo;
import com.bea.xmlns.sync.x30.ArtifactGraphLinkInfo;
import com.bea.xmlns.sync.x30.ArtifactStoreInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.namespace.QName;

import org.apache.log4j.Logger;
import org.apache.xmlbeans.XmlObject;

/**
 * A collection of helper functions for interacting with the AquaLogicExtension entity definition
 *
 *
 */
public class ArtifactHelper {
    // Internal URI to all objects that are saved
    public static final String INTERNAL_URI_PREFIX = "rep://METADATAENTRY";

    /**
     * Used both to split internal URIs into tokens and to rebuild the "/asset/entry" suffix, so
     * parsing and rewriting agree on segment boundaries.
     */
    private final static String URI_SEPARATOR = "/";

    /**
     * Zero-length arrays hold nothing that can change, so these two are shared by every call that
     * finds no extension, and callers can loop over the result without a null check.
     */
    private final static ArtifactStoreInfo[] EMPTY_ARTIFACT_STORE_ARRAY = new ArtifactStoreInfo[0];
    private final static ArtifactFileInfo[]  EMPTY_ARTIFACT_FILE_ARRAY  = new ArtifactFileInfo[0];

    /**
     * Supplies the localized text for the cycle exception and the multiple-primary log messages.
     */
    private static final ResourceUtil MSGS = new ResourceUtil(ArtifactHelper.class);
    private static final Logger       LOG  = Logger.getLogger(ArtifactHelper.class);

    /**
     * Find those ArtifactStoreInfos that are graph roots or that are not part
     * of any graph.
     * @return The root ArtifactStoreInfos.
     */
    public static ArtifactStoreInfo[] getRootStoreInfos(AquaLogicExtension ext) {
        // A set holds the result, so the returned array's order follows the set and not the input
        // storeInfos.
        Set<ArtifactStoreInfo> result = new HashSet<ArtifactStoreInfo>();

        // A null extension, or a null graph or store array, yields an empty array.
        if (ext != null) {
            ArtifactGraphInfo[] graphInfos = ext.getArtifactGraphInfoArray();
            ArtifactStoreInfo[] storeInfos = ext.getArtifactStoreInfoArray();
            if (graphInfos != null && storeInfos != null) {
                Set<Long> rootIDs = new HashSet<Long>();
                for (ArtifactGraphInfo graphInfo : graphInfos) {
                    // Roots come from two sources: each graph's root ID, and below, each store
                    // info that appears in no graph at all. Example: a graph rooted at 1 with link
                    // 1->2, plus a lone store info 3, gives root IDs {1, 3}, so store infos 1 and
                    // 3 are returned and 2 is not.
                    rootIDs.add(graphInfo.getRootArtifactID());
                }

                // With an empty (non-null) graph array nothing is excluded, so every store info
                // counts as a root.
                for (ArtifactStoreInfo storeInfo : getNonGraphStoreInfos(graphInfos, storeInfos)) {
                    rootIDs.add(storeInfo.getArtifactID());
                }

                for (ArtifactStoreInfo storeInfo : storeInfos) {
                    if (rootIDs.contains(storeInfo.getArtifactID())) {
                        result.add(storeInfo);
                    }
                }
            }
        }

        return result.toArray(new ArtifactStoreInfo[result.size()]);
    }

    /**
     * Adds a new ArtifactGraphLinkInfo to the ArtifactGraphInfo
     * @param graphInfo
     * @param artifact
     * @param dependentArtifact
     */
    public static void addGraphLink(ArtifactGraphInfo graphInfo,
                                    ArtifactStoreInfo artifact,
                                    ArtifactStoreInfo dependentArtifact) {
        // Any null argument makes this a silent no-op rather than an error.
        if (graphInfo != null && artifact != null && dependentArtifact != null) {
            // Only a direct self-link is rejected; a longer cycle such as 1->2->1 is not detected
            // here.
            if (artifact.getArtifactID() == dependentArtifact.getArtifactID()) {
                throw new IllegalArgumentException(MSGS.getString("syncmodel.graph_link.cycle"));
            }

            // The link is only appended to graphInfo; writing the graph back to the entity, as
            // addDependencyInfo does with SyncModel.Extension.updateArtifactGraphInfo, is left to
            // the caller.
            ArtifactGraphLinkInfo link = graphInfo.addNewGraphLink();
            link.setArtifactID(artifact.getArtifactID());
            link.setDependentArtifactID(dependentArtifact.getArtifactID());
        }
    }

    /**
     * Null-safe front for the string parser; a null store info gives null, the same result as an
     * unparseable URI.
     */
    public static Pair<Long, Long> parseInternalURI(ArtifactStoreInfo storeInfo) {
        if (storeInfo != null) {
            return parseInternalURI(storeInfo.getURI());
        }

        return null;
    }

    public static Pair<Long, Long> parseInternalURI(ArtifactStoreEntity storeEntity) {
        if (storeEntity != null) {
            return parseInternalURI(storeEntity.getURI());
        }

        return null;
    }

    private static Pair<Long, Long> parseInternalURI(String uri) {
        if (!StringUtil.isEmpty(uri)) {
            List<String> tokens = StringUtil.split(uri, ArtifactHelper.URI_SEPARATOR);

            if (tokens.size() > 2) {
                // The URI should be in the form: rep://METADATAENTRY/<long>/<long>
                String assetID = tokens.get(tokens.size() - 2);
                String entryID = tokens.get(tokens.size() - 1);

                // Long.valueOf also throws for values outside the long range, so those fall
                // through to null as well.
                try {
                    Long assetId = Long.valueOf(assetID);
                    Long entryId = Long.valueOf(entryID);
                    return new Pair<Long, Long>(assetId, entryId);
                }
                catch (NumberFormatException e) {
                    // parse error, let it fall through
                }
            }
        }

        return null;
    }

    /**
     * Ensures that the ArtifactStoreInfo has the proper AssetID and EntryID embedded in the URI
     * @param storeInfo
     */
    public static void updateInternalURI(ArtifactStoreInfo storeInfo, long assetID, long metadataEntryID) {
        // The result is written back even when the rewrite left the URI unchanged, because
        // rewriteInternalURI then returns its input.
        if (storeInfo != null) {
            String replacementURI = rewriteInternalURI(storeInfo.getURI(), assetID, metadataEntryID);
            storeInfo.setURI(replacementURI);
        }
    }

    public static void updateInternalURI(ArtifactStoreEntity storeEntity, long assetID, long metadataEntryID) {
        if (storeEntity != null) {
            String replacementURI = rewriteInternalURI(storeEntity.getURI(), assetID, metadataEntryID);
            storeEntity.setURI(replacementURI);
        }
    }

    /**
     * URIs that are empty, that do not start with INTERNAL_URI_PREFIX, or that split into fewer
     * than three tokens are returned unchanged.
     */
    private static String rewriteInternalURI(String uri, long assetID, long metadataEntryID) {
        // +--------------------------------------------------------------------+
        // | From   : rep://METADATAENTRY/1483278/1699820                       |
        // | To (B) : rep://METADATAENTRY/<assetID>/<metadataEntryID>           |
        // +--------------------------------------------------------------------+
        if (!StringUtil.isEmpty(uri) && uri.startsWith(INTERNAL_URI_PREFIX)) {
            String assetIdStr = Long.toString(assetID);
            String entryIdStr = Long.toString(metadataEntryID);
            // Example: assetID 5 and metadataEntryID 7 give the suffix "/5/7"; a URI already
            // ending in it is returned as is.
            String suffix = ArtifactHelper.URI_SEPARATOR + assetIdStr + ArtifactHelper.URI_SEPARATOR + entryIdStr;

            // If we are already in the correct format (B), do nothing
            if (!uri.endsWith(suffix)) {
                List<String> tokens = StringUtil.split(uri, ArtifactHelper.URI_SEPARATOR);

                if (tokens.size() > 2) {
                    String replaced = uri;
                    String assetTok = tokens.get(tokens.size() - 2);
                    String entryTok = tokens.get(tokens.size() - 1);
                    // The entry token is the final segment, so its last occurrence is where the
                    // entry ID starts.
                    int entryPos = replaced.lastIndexOf(entryTok);
                    int assetPos = replaced.lastIndexOf(assetTok, entryPos - ArtifactHelper.URI_SEPARATOR.length() - assetTok.length());
                    replaced = replaced.substring(0, assetPos) + assetIdStr
                               + replaced.substring(assetPos + assetTok.length(), entryPos) + entryIdStr
                               + replaced.substring(entryPos + entryTok.length());
                    return replaced;
                }
            }
        }

        return uri;
    }

    /**
     * True exactly when parseInternalURI succeeds, that is, when the last two segments are longs;
     * the prefix itself is not required.
     */
    public static boolean hasValidInternalURI(ArtifactStoreInfo storeInfo) {
        return parseInternalURI(storeInfo) != null;
    }

    /**
     * Determine if the artifact is one that should be shared between
     * other Sync models.
     * @param info - artifact store info object
     * @return true if artifact is a shared artifact
     */
    public static boolean isSharedArtifact(ArtifactStoreInfo info) {
        // A null info or null kind is not shared. Otherwise the kind is compared
        // case-insensitively against each entry of StoredArtifactKinds.SHAREABLE_TYPES.
        if (info != null && info.getKind() != null) {
            String kind = info.getKind();
            for (String shareableType : StoredArtifactKinds.SHAREABLE_TYPES) {
                if (shareableType.equalsIgnoreCase(kind)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Creates a primary ArtifactFileInfo on the supplied sync entity.
     *
     * @param fileURI
     * @param fileLocalName
     * @param syncEntity
     */
    public static void createArtifactFileInfo(String fileURI,
                                              String fileLocalName,
                                              XmlObject syncEntity) {
        // A null entity is ignored. The same fileURI is stored as both the relative and the full
        // URI.
        if (syncEntity != null) {
            ArtifactFileInfo fileInfo = SyncModel.Extension.addNewArtifactFileInfo(syncEntity);
            fileInfo.setPrimary(true);
            fileInfo.setName(fileLocalName);
            fileInfo.setRelativeURI(fileURI);
            fileInfo.setURI(fileURI);
            // The new info is pushed back to the entity with the primary flag set. Primary flags
            // already on other file infos are not cleared, so getPrimaryArtifactFileInfo may
            // afterwards log several primaries.
            SyncModel.Extension.updateArtifactFileInfo(syncEntity, fileInfo);
        }
    }

    /**
     * Extracts the list of ArtifactStoreInfos from the specified element.  If any one of the intermediary
     * values in the list traversal is null, an empty array is returned.
     *
     * @param syncEntity
     * @return
     */
    public static ArtifactStoreInfo[] getArtifactStoreInfos(XmlObject syncEntity) {
        // The extension's own array is returned; the shared empty array is used only when the
        // entity has no extension.
        AquaLogicExtension ext = SyncModel.Extension.getExtension(syncEntity);

        if (ext != null) {
            return ext.getArtifactStoreInfoArray();
        }

        return EMPTY_ARTIFACT_STORE_ARRAY;
    }

    /**
     * Extracts the list of ArtifactFileInfos from the specified element.  If any one of the intermediary
     * values in the list traversal is null, an empty array is returned.
     * @param syncEntity
     * @return
     */
    public static ArtifactFileInfo[] getArtifactFileInfos(XmlObject syncEntity) {
        AquaLogicExtension ext = SyncModel.Extension.getExtension(syncEntity);

        if (ext != null) {
            return ext.getArtifactFileInfoArray();
        }

        return EMPTY_ARTIFACT_FILE_ARRAY;
    }

    /**
     * Return the first primary ArtifactStoreInfo.  If multiple files are set to primary,
     * return the first and log an error to the log file.
     * @param storeInfos
     * @return
     */
    public static ArtifactStoreInfo getPrimaryArtifactStoreInfo(ArtifactStoreInfo[] storeInfos) {
        // Keeps the first store info flagged primary. Each later primary logs one error naming it
        // and the kept one, but does not replace it. A null array gives null.
        ArtifactStoreInfo primary = null;
        if (storeInfos != null) {
            for (ArtifactStoreInfo storeInfo : storeInfos) {
                if (storeInfo.getPrimary()) {
                    if (primary == null) {
                        primary = storeInfo;
                    }
                    else {
                        // Too many ArtifactStoreInfo were found with the Primary flag set.
                        String msg = MSGS.getString("syncmodel.artifact_store.multiple_primary_artifacts",
                                                    primary.getRelativeURI(),
                                                    storeInfo.getRelativeURI());
                        LOG.error(msg);
                    }
                }
            }
        }

        return primary;
    }

    /**
     * Return the first primary ArtifactFileInfo.  If multiple files are set to primary,
     * return the first and log an error to the log file.
     * @param fileInfos
     * @return
     */
    public static ArtifactFileInfo getPrimaryArtifactFileInfo(ArtifactFileInfo[] fileInfos) {
        // Same first-primary-wins rule as for store infos: each extra primary file is logged and
        // skipped.
        ArtifactFileInfo primary = null;
        if (fileInfos != null) {
            for (ArtifactFileInfo fileInfo : fileInfos) {
                if (fileInfo.getPrimary()) {
                    if (primary == null) {
                        primary = fileInfo;
                    }
                    else {
                        // Too many ArtifactFileInfo were found with the Primary flag set.
                        String msg = MSGS.getString("syncmodel.artifact_file.multiple_primary_artifacts",
                                                    primary.getRelativeURI(),
                                                    fileInfo.getRelativeURI());
                        LOG.error(msg);
                    }
                }
            }
        }

        return primary;
    }

    /**
     * Returns the first ArtifactFileInfo with the matching relative URI.  If null or empty, return null.
     * @param fileInfos List to search
     * @param relativeURI File to match against the ArtifactFileInfo relative URI.  If null or empty, return null.
     * @return
     */
    public static ArtifactFileInfo findArtifactFileInfo(ArtifactFileInfo[] fileInfos, String relativeURI) {
        // Empty or null search criteria
        if (!StringUtil.isEmpty(relativeURI)) {

            // Search the array of ArtifactFileInfos
            for (ArtifactFileInfo fileInfo : fileInfos) {
                // Matching ignores case. A non-empty relativeURI requires a non-null fileInfos
                // array, because the loop reads it; empty criteria return null before the array is
                // touched.
                if (relativeURI.equalsIgnoreCase(fileInfo.getRelativeURI())) {
                    // Match found
                    return fileInfo;
                }
            }
        }

        // No search criteria or no matches found
        return null;
    }

    /**
     * Returns the first ArtifactStoreInfo with the matching relative URI.  If null or empty, return null.
     * @param storeInfos List to search
     * @param relativeURI File to match against the ArtifactStoreInfo relative URI.  If null or empty, return null.
     * @return
     */
    public static ArtifactStoreInfo findArtifactStoreInfo(ArtifactStoreInfo[] storeInfos, String relativeURI) {
        // Empty or null search criteria
        if (!StringUtil.isEmpty(relativeURI)) {

            // Search the array of ArtifactStoreInfos
            for (ArtifactStoreInfo storeInfo : storeInfos) {
                // Same case-insensitive, first-match rule as findArtifactFileInfo, and the same
                // requirement that storeInfos be non-null whenever relativeURI is non-empty.
                if (relativeURI.equalsIgnoreCase(storeInfo.getRelativeURI())) {
                    // Match found
                    return storeInfo;
                }
            }
        }

        // No search criteria or no matches found
        return null;
    }

    /**
     * Return those ArtifactStoreInfos that are not part of any ArtifactGraph
     * @param graphInfos List of graphs used to exclude specific ArtifactStoreInfos
     * @param storeInfos List of store infos to filter
     * @return
     */
    public static ArtifactStoreInfo[] getNonGraphStoreInfos(ArtifactGraphInfo[] graphInfos,
                                                            ArtifactStoreInfo[] storeInfos) {
        // Returns the store infos whose ID appears nowhere in any graph, whether as a root, a link
        // source or a link target. Example: a graph rooted at 1 with link 1->2 and store infos 1,
        // 2 and 3 gives {3}. A null graph or store array gives an empty result.
        Set<ArtifactStoreInfo> result = new HashSet<ArtifactStoreInfo>();

        if (graphInfos != null && storeInfos != null) {
            Set<Long> graphIDs = new HashSet<Long>();
            for (ArtifactGraphInfo graphInfo : graphInfos) {
                graphIDs.add(graphInfo.getRootArtifactID());
                for (ArtifactGraphLinkInfo link : graphInfo.getGraphLinkArray()) {
                    graphIDs.add(link.getArtifactID());
                    graphIDs.add(link.getDependentArtifactID());
                }
            }

            for (ArtifactStoreInfo storeInfo : storeInfos) {
                if (!graphIDs.contains(storeInfo.getArtifactID())) {
                    result.add(storeInfo);
                }
            }
        }

        return result.toArray(new ArtifactStoreInfo[result.size()]);
    }

    /**
     * Requires the graph to have a root node with a non-null type. The root's store info is
     * created, or reused when one with the same relative URI exists.
     */
    public static void createArtifactStoreInfoGraph(DependencyGraph graph,
                                                    XmlObject entity,
                                                    String description) {
        if (graph != null && entity != null) {

            DependencyNode root = graph.getRootNode();
            ArtifactStoreInfo info = createArtifactStore(entity,
                                                         root.getContent(),
                                                         description,
                                                         root.getType()
                                                             .toString(),
                                                         root.getRelativeUri(),
                                                         root.getTargetNamespace(),
                                                         root.getName());

            // The root node takes the store info's artifact ID, so addDependencyInfo can use
            // parent.getID() as the source of each link.
            root.setID(info.getArtifactID());

            AquaLogicExtension extension = SyncModel.Extension.getExtension(entity);

            // If a graph rooted at this artifact already exists, no second graph or links are
            // added.
            if (extension != null) {
                for (ArtifactGraphInfo graphInfo : extension.getArtifactGraphInfoArray()) {
                    if (graphInfo.getRootArtifactID() == info.getArtifactID()) {
                        return;
                    }
                }
            }

            // The map is seeded with the root, so a dependency that leads back to the root reuses
            // its store info instead of creating another.
            Map<DependencyNode, ArtifactStoreInfo> infos = new HashMap<DependencyNode, ArtifactStoreInfo>();
            infos.put(root, info);

            // Shared across the recursion so each node's dependents are processed once, which also
            // ends recursion on cyclic graphs.
            Collection<DependencyNode> visited = new HashSet<DependencyNode>();
            ArtifactGraphInfo graphInfo = addNewArtifactGraphInfo(entity, info);
            addDependencyInfo(graph,
                              graphInfo,
                              entity,
                              root,
                              infos,
                              visited);
        }
    }

    /**
     * The new graph is keyed by the root store info's artifact ID.
     */
    public static ArtifactGraphInfo addNewArtifactGraphInfo(XmlObject xo,
                                                            ArtifactStoreInfo root) {
        return SyncModel.Extension.addNewArtifactGraphInfo(xo, root.getArtifactID());
    }

    public static void updateArtifactGraphInfo(XmlObject xo, ArtifactGraphInfo graphInfo) {
        SyncModel.Extension.updateArtifactGraphInfo(xo, graphInfo);
    }

    /**
     * An existing store info with exactly the same relative URI (case-sensitive, unlike
     * findArtifactStoreInfo) is returned unchanged; its content, kind and name are not updated.
     */
    public static ArtifactStoreInfo createArtifactStore(XmlObject entity,
                                                        String content,
                                                        String description,
                                                        String kind,
                                                        String relativeURI,
                                                        String name) {
        AquaLogicExtension extension = SyncModel.Extension.getExtension(entity);

        if (extension != null) {
            for (ArtifactStoreInfo info : extension.getArtifactStoreInfoArray()) {
                if (info.getRelativeURI()
                        .equals(relativeURI)) {
                    return info;
                }
            }
        }

        // This overload stores the name as given and always uses the default share namespace. The
        // seven-argument overload qualifies the name instead.
        ArtifactStoreInfo info = SyncModel.Extension.addNewArtifactStoreInfo(entity);
        info.setContent(content);
        info.setDescription(description);
        info.setKind(kind);
        info.setRelativeURI(relativeURI);
        info.setName(name);
        info.setTargetNamespace("http://www.vendor.example/xmlns/default_artifact_share");

        // After the update, the extension is fetched again and searched by relative URI. The
        // returned object is therefore the one found in the extension, and null if no match is
        // found.
        SyncModel.Extension.updateArtifactStoreInfo(entity, info);

        extension = SyncModel.Extension.getExtension(entity);

        for (ArtifactStoreInfo inf : extension.getArtifactStoreInfoArray()) {
            if (inf.getRelativeURI()
                    .equals(relativeURI)) {
                return inf;
            }
        }

        return null;
    }

    /**
     * Same find-or-create rule as the six-argument overload. Here the name is qualified, and an
     * empty namespace falls back to the default. Example: an empty namespace and name "Foo" give
     * the QName string "{<default namespace>}Foo".
     */
    public static ArtifactStoreInfo createArtifactStore(XmlObject entity,
                                                        String content,
                                                        String description,
                                                        String kind,
                                                        String relativeURI,
                                                        String targetNamespace,
                                                        String name) {
        AquaLogicExtension extension = SyncModel.Extension.getExtension(entity);

        if (extension != null) {
            for (ArtifactStoreInfo info : extension.getArtifactStoreInfoArray()) {
                if (info.getRelativeURI()
                        .equals(relativeURI)) {
                    return info;
                }
            }
        }

        ArtifactStoreInfo info = SyncModel.Extension.addNewArtifactStoreInfo(entity);
        info.setContent(content);
        info.setDescription(description);
        info.setKind(kind);
        info.setRelativeURI(relativeURI);
        info.setName(getQualifiedName(targetNamespace, name));
        info.setTargetNamespace(StringUtil.isEmpty(targetNamespace)
                                ? "http://www.vendor.example/xmlns/default_artifact_share"
                                : targetNamespace);

        // Like the other overload, the stored info is re-read from the extension after the update
        // so that the returned object is the one found there.
        SyncModel.Extension.updateArtifactStoreInfo(entity, info);

        extension = SyncModel.Extension.getExtension(entity);

        for (ArtifactStoreInfo inf : extension.getArtifactStoreInfoArray()) {
            if (inf.getRelativeURI()
                    .equals(relativeURI)) {
                return inf;
            }
        }

        return null;
    }


    /**
     * Depth-first walk from parent. First every dependent gets a store info and an ID, then one
     * link per dependent is added from parent, and only then does the walk recurse. Example: with
     * A->B, A->C and B->C, visiting A creates B and C and adds links A->B and A->C. Visiting B
     * reuses C and adds B->C, and visiting C adds nothing.
     */
    private static void addDependencyInfo(DependencyGraph graph,
                                          ArtifactGraphInfo graphInfo,
                                          XmlObject xo,
                                          DependencyNode parent,
                                          Map<DependencyNode, ArtifactStoreInfo> infos,
                                          Collection<DependencyNode> visited) {
        // A node already visited adds no links a second time, so each parent's edges are recorded
        // once.
        if (!visited.contains(parent)) {
            visited.add(parent);
            List<Long> dependentArtifactIDs = new ArrayList<Long>();

            for (DependencyNode node : parent.getDependentNodes()) {
                ArtifactStoreInfo info = null;

                if (infos.containsKey(node)) {
                    info = infos.get(node);
                }
                else {
                    // A node not yet in the map gets a new store info directly, without the
                    // relative-URI lookup that createArtifactStore performs.
                    info = SyncModel.Extension.addNewArtifactStoreInfo(xo);
                    // The ID is set before recursing, so later links from this node use it as
                    // their source.
                    node.setID(info.getArtifactID());
                    info.setName(getQualifiedName(node.getTargetNamespace(),
                                                  node.getName()));
                    info.setRelativeURI(node.getRelativeUri());
                    info.setKind(node.getType()
                                     .toString());
                    info.setTargetNamespace(node.getTargetNamespace());
                    info.setContent(node.getContent());

                    SyncModel.Extension.updateArtifactStoreInfo(xo, info);
                    // Recording the node makes a node reached from several parents share one store
                    // info.
                    infos.put(node, info);
                }

                dependentArtifactIDs.add(info.getArtifactID());
            }

            // Links, the graph write-back and recursion happen only for nodes with dependents;
            // leaves end the walk.
            if (!dependentArtifactIDs.isEmpty()) {
                for (Long dependentID : dependentArtifactIDs) {
                    ArtifactGraphLinkInfo link = graphInfo.addNewGraphLink();
                    link.setArtifactID(parent.getID());
                    link.setDependentArtifactID(dependentID);
                }

                // The graph is written back once per parent, after all of that parent's links are
                // added.
                SyncModel.Extension.updateArtifactGraphInfo(xo, graphInfo);

                for (DependencyNode node : parent.getDependentNodes()) {
                    addDependencyInfo(graph,
                                      graphInfo,
                                      xo,
                                      node,
                                      infos,
                                      visited);
                }
            }
        }
    }

    /**
     * A null or empty namespace becomes the default share namespace. The result is QName's
     * "{namespace}localName" string form, and a null name makes the QName constructor throw
     * IllegalArgumentException.
     */
    private static String getQualifiedName(String targetNamespace, String name) {
        String targetNs = targetNamespace;
        if (targetNs == null || targetNs.length() == 0) {
            targetNs = "http://www.vendor.example/xmlns/default_artifact_share";
        }

        QName qName = new QName(targetNs, name);

        return qName.toString();
    }
}
