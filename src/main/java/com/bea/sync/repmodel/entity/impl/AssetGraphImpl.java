/*
 * Holds assets in a map keyed by ID, and stores relationships not as objects but as proxies on
 * each asset that carry source ID, target ID, type ID and type name, next to a map of relationship
 * types keyed by type ID. Queries rebuild RelationshipEntityImpl objects from those proxies
 * through createRelationship, which resolves both endpoint IDs against the asset map and the type
 * ID against the type map, so a relationship is visible only while both its assets are registered.
 * Adding a relationship registers its type and writes a proxy to the source and, unless the type
 * is unidirectional, to the target. Cycle search, subgraph extraction and toString walk the
 * rebuilt relationships recursively with visited lists, and since IDs key everything, an ID change
 * goes through resetAssetID or is followed by refreshMaps.
 */
package com.bea.sync.repmodel.entity.impl;

import com.bea.sync.common.graph.Graph;
import com.bea.sync.common.graph.GraphNode;
import com.bea.sync.common.util.ResourceUtil;
import com.bea.sync.repmodel.entity.AssetEntity;
import com.bea.sync.repmodel.entity.AssetGraph;
import com.bea.sync.repmodel.entity.RelationshipEntity;
import com.bea.sync.repmodel.entity.RelationshipEntityProxy;
import com.bea.sync.repmodel.entity.RelationshipTypeEntity;
import com.bea.sync.repmodel.types.RepModelTypes;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AssetGraphImpl implements AssetGraph {

    /**
     * The cast means a node that is not an AssetEntity throws ClassCastException; unlike the
     * one-argument constructor, this does not register the root as an asset.
     */
    public void setRootNode(GraphNode root) {
        this.root = (AssetEntity) root;
    }

    public GraphNode getRootNode() {
        return root;
    }

    /**
     * Returns the neighbours of sourceNode reached over CONTAINS relationships in the given
     * direction, as a duplicate-free array; a null direction throws IllegalArgumentException
     * through argCheck, while a null sourceNode gives an empty array.
     */
    public GraphNode[] getRelatedNodes(GraphNode sourceNode,
                                       Graph.Direction direction) {
        argCheck(direction, Graph.Direction.class.getName());
        Collection<GraphNode> result = new HashSet<GraphNode>();
        AssetEntity sourceAsset = (AssetEntity) sourceNode;
        // The conversion goes by constant name, so both Direction enums must declare the same
        // names or valueOf throws IllegalArgumentException.
        RelationshipEntity.Direction relDir =
            RelationshipEntity.Direction.valueOf(direction.toString());
        if (sourceAsset != null) {
            Iterator i = getRelationships(sourceAsset, relDir).iterator();
            while (i.hasNext()) {
                RelationshipEntity rel = (RelationshipEntity) i.next();
                String typeName = rel.getType().getName();
                // Only CONTAINS relationships count, matched by type name rather than type ID.
                if (typeName.equals(CONTAINS_NAME)) {
                    // Whichever endpoint differs from the source is added: querying from asset 3
                    // over a relationship 3 to 7 adds only asset 7, and a self-relationship adds
                    // nothing.
                    if (sourceAsset.getID() != rel.getSource().getID()) {
                        result.add(rel.getSource());
                    }
                    if (sourceAsset.getID() != rel.getTarget().getID()) {
                        result.add(rel.getTarget());
                    }
                }
            }
        }
        return result.toArray(new GraphNode[result.size()]);
    }

    /**
     * Counts registered assets only; relationships are counted by getNumRelationships.
     */
    public int getNumAssets() {
        return assets.size();
    }

    public AssetEntity getAsset(long id) {
        return (AssetEntity) assets.get(id);
    }

    /**
     * A HashMap values view, so later additions and removals in the graph show through the
     * returned collection.
     */
    public Collection<AssetEntity> getAssets() {
        return assets.values();
    }

    /**
     * @see AssetGraph#getOrphanAssets()
     */
    public Collection<AssetEntity> getOrphanAssets() {
        throw new UnsupportedOperationException("Method is not implemented.");
    }

    /**
     * Only IDs above zero are registered, so an asset with ID 0 or below is ignored, and an asset
     * whose ID is already present does not replace the one held.
     */
    public void addAsset(AssetEntity asset) {
        if (asset != null) {
            //register asset if it has not been registered already
            if (asset.getID() > 0 && !hasAsset(asset.getID())) {
                assets.put(asset.getID(), asset);
            }
        }
    }

    /**
     * @see AssetGraph#addAssets(java.util.Collection)
     */
    public void addAssets(Collection<AssetEntity> assets) {
        if (assets != null) {
            for (AssetEntity ae : assets) {
                addAsset(ae);
            }
        }
    }

    /**
     * Removes each relationship before unregistering the asset, because getRelationships(asset)
     * can rebuild relationships only while the asset is still in the map; in the other order the
     * proxies naming this asset would stay on its neighbours.
     */
    public void removeAsset(AssetEntity asset) {
        if (asset != null) {
            //remove all relationships the asset is involved in first
            Iterator i = getRelationships(asset).iterator();
            while (i.hasNext()) {
                RelationshipEntity rel = (RelationshipEntity) i.next();
                removeRelationship(rel.getSource(), rel.getTarget(),
                                   rel.getType());
            }
            removeAsset(asset.getID());
        }
    }

    /**
     * @see AssetGraph#getNumRelationships()
     */
    public int getNumRelationships() {
        // Rebuilds every relationship of every asset to count them, so the cost grows with the
        // total number of proxies.
        return getRelationships().size();
    }

    /**
     * Each asset must be an AssetEntityImpl. A relationship stored on both source and target is
     * rebuilt once per asset, and the HashSet merges those copies only as far as
     * RelationshipEntityImpl equality allows.
     */
    public Collection<RelationshipEntity> getRelationships() {
        Set<RelationshipEntity> result = new HashSet<RelationshipEntity>();
        for (AssetEntity asset : getAssets()) {
            AssetEntityImpl ae = (AssetEntityImpl) asset;
            result.addAll(getRelationships(ae));
        }
        return result;
    }

    /**
     * Rebuilds one relationship per proxy held by the asset; proxies whose other end is not
     * registered are skipped because createRelationship returns null, and a proxy with an
     * unregistered type ID throws IllegalArgumentException.
     */
    public Collection<RelationshipEntity> getRelationships(AssetEntity asset) {
        Collection<RelationshipEntity> result =
            new HashSet<RelationshipEntity>();

        if (asset != null) {
            AssetEntityImpl ae = (AssetEntityImpl) asset;
            for (RelationshipEntityProxy proxy : ae.getRelationships()) {
                RelationshipEntity rel = createRelationship(asset, proxy);
                if (rel != null) {
                    result.add(rel);
                }
            }
        }
        return result;
    }

    /**
     * Scans every proxy of every asset and keeps those whose type ID equals relType's ID; a null
     * relType gives an empty set.
     */
    public Collection<RelationshipEntity>
        getRelationships(RelationshipTypeEntity relType) {
        Set<RelationshipEntity> typeRels = new HashSet<RelationshipEntity>();

        if (relType != null) {
            //iterate over each asset and its relationships and
            //pull out those relationships of the specified type
            for (AssetEntity asset : getAssets()) {
                AssetEntityImpl ae = (AssetEntityImpl) asset;
                for (RelationshipEntityProxy proxy : ae.getRelationships()) {
                    if (proxy.getTypeID() == relType.getID()) {
                        RelationshipEntity rel =
                            createRelationship(asset, proxy);
                        if (rel != null) {
                            typeRels.add(rel);
                        }
                    }
                }
            }
        }
        return typeRels;
    }

    /**
     * Keeps only relationships whose source and target both belong to the two given IDs: for
     * assets 4 and 9, a relationship 4 to 9 or 9 to 4 stays while 4 to 2 is removed. If both
     * arguments carry the same ID, only self-relationships of that asset survive.
     */
    public Collection<RelationshipEntity> getRelationships(AssetEntity asset1,
                                                           AssetEntity asset2) {
        Collection<RelationshipEntity> result =
            new HashSet<RelationshipEntity>();

        if (asset1 != null && asset2 != null) {
            //first pull out all relationships that involve either asset.
            //remove all relationships that don't involve both assets,
            //exactly, as source and target
            result.addAll(getRelationships(asset1));
            result.addAll(getRelationships(asset2));

            Set<Long> assetIDs = new HashSet<Long>(2);
            assetIDs.add(asset1.getID());
            assetIDs.add(asset2.getID());
            Iterator iter = result.iterator();
            while (iter.hasNext()) {
                RelationshipEntity rel = (RelationshipEntity) iter.next();

                long sourceID = rel.getSource().getID();
                long targetID = rel.getTarget().getID();
                if (!assetIDs.contains(sourceID) || !assetIDs.contains(targetID)) {
                    iter.remove();
                }
            }
        }
        return result;
    }

    /**
     * Types are compared by name, and the first match in HashSet iteration order is returned, so
     * with several matches which one comes back is not fixed; relType must be non-null whenever
     * any relationship joins the two assets.
     */
    public RelationshipEntity getRelationship(AssetEntity asset1,
                                              AssetEntity asset2,
                                              RelationshipTypeEntity relType) {
        for (RelationshipEntity rel : getRelationships(asset1, asset2)) {
            if (rel.getType().getName().equals(relType.getName())) {
                return rel;
            }
        }
        return null;
    }

    /**
     * TO_TARGET keeps relationships in which the asset is the source, TO_SOURCE those in which it
     * is the target, and ANY both; a self-relationship passes both tests but the set holds it
     * once.
     */
    public Collection<RelationshipEntity> getRelationships(AssetEntity asset,
                                                           RelationshipEntity.Direction direction) {

        Collection<RelationshipEntity> result =
            new HashSet<RelationshipEntity>();
        if (asset != null && direction != null) {
            //all of the assets that are involved in relationships with
            //the specified asset have already been registered
            for (RelationshipEntity rel : getRelationships(asset)) {
                AssetEntity source = rel.getSource();
                if (asset.getID() == source.getID() &&
                    (direction == RelationshipEntity.Direction.TO_TARGET ||
                     direction == RelationshipEntity.Direction.ANY)) {
                    result.add(rel);
                }

                AssetEntity target = rel.getTarget();
                if (asset.getID() == target.getID() &&
                    (direction == RelationshipEntity.Direction.TO_SOURCE ||
                     direction == RelationshipEntity.Direction.ANY)) {
                    result.add(rel);
                }
            }
        }
        return result;
    }

    /**
     * Filters by equals on the type object, unlike getRelationship, which compares type names.
     */
    public Collection<RelationshipEntity> getRelationships(AssetEntity asset,
                                                           RelationshipTypeEntity relType,
                                                           RelationshipEntity.Direction direction) {

        Collection<RelationshipEntity> result =
            getRelationships(asset, direction);
        Iterator i = result.iterator();
        while (i.hasNext()) {
            RelationshipEntity rel = (RelationshipEntity) i.next();
            if (!rel.getType().equals(relType)) {
                i.remove();
            }
        }
        return result;
    }

    /**
     * At least one endpoint must already be registered, otherwise IllegalArgumentException; the
     * other endpoint is not registered here, so queries do not see the relationship until it is
     * added. A null source or target does nothing, and a null relType adds nothing.
     */
    public void addRelationship(AssetEntity source, AssetEntity target,
                                RelationshipTypeEntity relType) {
        //check that at least one of the assets exists in the graph
        if (source != null && target != null) {
            if (!hasAsset(source.getID()) && !hasAsset(target.getID())) {
                throw new IllegalArgumentException(MSGS.getString("assetgraph.rel.create.one_required",
                                                                  source.getID(),
                                                                  target.getID()));
            }

            //add relationship type to the graph, if necessary
            if (relType != null) {
                addRelationshipType(relType);
            }

            //add relationship to the source, and to the target unless
            //the relationship type is unidirectional
            if (source != null && target != null && relType != null) {
                long sourceID = source.getID();
                long targetID = target.getID();
                long typeID = relType.getID();
                String typeName = relType.getName();
                ((AssetEntityImpl) source).addRelationship(typeID, typeName,
                                                           sourceID, targetID);
                // A unidirectional relationship is stored only on the source, so
                // getRelationships(target) and TO_SOURCE walks starting at the target do not see
                // it.
                if (relType.getDirectionKind() !=
                    RelationshipEntity.DirectionKind.UNIDIRECTIONAL) {
                    ((AssetEntityImpl) target).addRelationship(typeID, typeName,
                                                               sourceID,
                                                               targetID);
                }
            }
        }
    }

    /**
     * @see AssetGraph#addRelationships(java.util.Collection)
     */
    public void addRelationships(Collection<RelationshipEntity> relationships) {
        // The collection must not be null, unlike addAssets. Each element goes through
        // addRelationship, so each needs one endpoint already registered when it is reached.
        for (RelationshipEntity rel : relationships) {
            addRelationship(rel.getSource(), rel.getTarget(), rel.getType());
        }
    }

    /**
     * Removes proxies of the given type ID from both assets whenever both endpoints are among the
     * two IDs, whichever is source, so A to B and B to A of that type are both dropped.
     */
    public void removeRelationship(AssetEntity asset1, AssetEntity asset2,
                                   RelationshipTypeEntity relType) {
        if (asset1 != null && asset2 != null && relType != null) {
            Set<Long> assetIDs = new HashSet<Long>(2);
            assetIDs.add(asset1.getID());
            assetIDs.add(asset2.getID());
            Iterator iter = ((AssetEntityImpl) asset1).getRelationships().iterator();
            while (iter.hasNext()) {
                RelationshipEntityProxy proxy =
                    (RelationshipEntityProxy) iter.next();
                if (proxy.getTypeID() == relType.getID()) {
                    long sourceID = proxy.getSourceID();
                    long targetID = proxy.getTargetID();
                    if (assetIDs.contains(sourceID) &&
                        assetIDs.contains(targetID)) {
                        iter.remove();
                    }
                }

            }
            Iterator iter1 = ((AssetEntityImpl) asset2).getRelationships().iterator();
            while (iter1.hasNext()) {
                RelationshipEntityProxy proxy =
                    (RelationshipEntityProxy) iter1.next();
                if (proxy.getTypeID() == relType.getID()) {
                    long sourceID = proxy.getSourceID();
                    long targetID = proxy.getTargetID();
                    if (assetIDs.contains(sourceID) &&
                        assetIDs.contains(targetID)) {
                        iter1.remove();
                    }
                }

            }
        }
    }

    /**
     * @see AssetGraph#findCycles(com.bea.sync.repmodel.entity.AssetEntity)
     */
    public Collection<RelationshipEntity> findCycles(AssetEntity asset) {
        // Walks TO_SOURCE recursively from the asset, collecting every relationship reached. For C
        // to A and A to C starting at A, it collects C to A, then A to C, reaches A again and
        // returns both; an extra D to A on the path is returned as well, since the list is
        // everything reached, not only the cycle.
        List<RelationshipEntity> result = new ArrayList<RelationshipEntity>();

        if (asset != null) {
            //collect all the relationships that involve the asset as the target
            //(that is, along relationships that point to the asset).
            List<AssetEntity> visited = new ArrayList<AssetEntity>();
            addRelationshipsToList(asset, RelationshipEntity.Direction.TO_SOURCE,
                                   result, visited, true);
            // if the specified asset is not part of the visited list,
            // then it was not reached again, so we know that a
            // cycle has NOT been found
            if (!visited.contains(asset)) {
                // Not coming back to the starting asset means no cycle, so everything collected is
                // discarded.
                result.clear();
            }
        } 
        return result;
    }

    /**
     * @see AssetGraph#getSubgraph(com.bea.sync.repmodel.entity.AssetEntity)
     */
    public AssetGraph getSubgraph(AssetEntity asset) {
        // The constructor registers the asset as root. Assets are added before relationships
        // because addRelationship needs an endpoint registered, and the subgraph's type map fills
        // as the relationships are added.
        AssetGraph subgraph = new AssetGraphImpl(asset);
        if (asset != null) {
            List<RelationshipEntity> result = new ArrayList<RelationshipEntity>();
            List<AssetEntity> visited = new ArrayList<AssetEntity>();
            addRelationshipsToList(asset, RelationshipEntity.Direction.TO_TARGET,
                                   result, visited, true);
            
            // add the specified asset to the asset list, since it's not part of the
            // visited list unless reached through a cycle
            if (!visited.contains(asset)) {
                // The starting asset is in the visited list only if a cycle led back to it, so it
                // is added here.
                visited.add(asset);
            }
            subgraph.addAssets(visited);
            subgraph.addRelationships(result);
        }
        return subgraph;
    }

    @Override
    public String toString() {
        // Prints a depth-first tree of outgoing relationships from the root, one per line,
        // indented four spaces per level; an empty string is returned when there is no root.
        StringBuffer sb = new StringBuffer();
        if (root != null) {
            List<AssetEntity> visited = new ArrayList<AssetEntity>();
            addTargetRelationshipsToStringBuffer(root,sb,"",visited);
        }
        return sb.toString();
    }

    /**
     * @see AssetGraph#refreshMaps()
     */
    public void refreshMaps() {
        // Re-keys every asset by its current ID, for IDs changed after insertion; building a
        // separate map avoids changing the map while iterating its values. Two assets that now
        // share an ID collapse into whichever is put last.
        Map<Long,AssetEntity> newAssetMap = new HashMap<Long, AssetEntity>();
        for (Iterator i = assets.values().iterator(); i.hasNext();) {
            AssetEntityImpl ae = (AssetEntityImpl) i.next();
            newAssetMap.put(ae.getID(), ae);
        }
        assets.clear();
        assets.putAll(newAssetMap);
    }

    /**
     * @see AssetGraph#resetAssetID(com.bea.sync.repmodel.entity.AssetEntity, long)
     */
    public void resetAssetID(AssetEntity asset, long newID) {
        // Rewrites oldID in the asset's proxies and in those of each neighbour reached through
        // them, then re-keys the map. For asset 5 holding proxy 5 to 8 and newID 12: the proxy
        // becomes 12 to 8, asset 8's proxy 5 to 8 becomes 12 to 8, key 5 is dropped and key 12
        // added. A null asset or one that is not an AssetEntityImpl is ignored.
        if (asset != null && asset instanceof AssetEntityImpl) {
            AssetEntityImpl ae = (AssetEntityImpl) asset;
            long oldID = ae.getID();
            if (oldID == newID) {
                return;
            }
            for (RelationshipEntityProxy proxy : ae.getRelationships()) {
                if (proxy.getSourceID() == oldID) {
                    proxy.setSourceID(newID);
                    // Neighbours are looked up by their own unchanged ID; only neighbours still
                    // registered get their proxies rewritten.
                    AssetEntityImpl target = (AssetEntityImpl) getAsset(proxy.getTargetID());
                    if (target != null) {
                        for (RelationshipEntityProxy targetProxy : target.getRelationships()) {
                            if (targetProxy.getSourceID() == oldID) {
                                targetProxy.setSourceID(newID);
                            }
                            else if (targetProxy.getTargetID() == oldID) {
                                targetProxy.setTargetID(newID);
                            }
                        }
                    }
                }
                else if (proxy.getTargetID() == oldID) {
                    proxy.setTargetID(newID);
                    AssetEntityImpl source = (AssetEntityImpl) getAsset(proxy.getSourceID());
                    if (source != null) {
                        for (RelationshipEntityProxy sourceProxy : source.getRelationships()) {
                            if (sourceProxy.getSourceID() == oldID) {
                                sourceProxy.setSourceID(newID);
                            }
                            else if (sourceProxy.getTargetID() == oldID) {
                                sourceProxy.setTargetID(newID);
                            }
                        }
                    }
                }
            }
            // The asset's ID and its map key change only after the proxies have been rewritten.
            ae.setID(newID);
            assets.remove(oldID);
            assets.put(newID, ae);
        }
    }

    /**
     * Constructs an empty AssetGraphImpl object.
     */
    AssetGraphImpl() {
        // Leaves the root null and no assets registered.
        super();
        setRootNode(null);
    }

    /**
     * Constructs an AssetGraph object using the specified AssetEntity
     * object as its root node.
     */
    AssetGraphImpl(AssetEntity root) {
        // The root goes through addAsset, so a root with an ID of 0 or below becomes the root
        // without being a registered asset.
        super();
        this.setRootNode(root);
        
        //register the root node as an asset of the graph
        addAsset(root);
    }

    /**
     * Throws IllegalArgumentException with a resource message naming the expected class when the
     * argument is null.
     */
    protected void argCheck(Object arg, String argClassName) {
        if (arg == null) {
            throw new IllegalArgumentException(MSGS.getString("args.instance.null",
                                                              argClassName));
        }
    }

    protected boolean hasAsset(long assetID) {
        return assets.containsKey(assetID);
    }

    /**
     * Only unregisters the ID; proxies naming it stay on other assets, which
     * removeAsset(AssetEntity) clears first.
     */
    protected void removeAsset(long assetID) {
        assets.remove(assetID);
    }

    /**
     * Types enter this map only through addRelationshipType, which is called from addRelationship.
     */
    protected RelationshipTypeEntity getRelationshipType(long typeID) {
        return types.get(typeID);
    }

    protected void addRelationshipType(RelationshipTypeEntity relType) {
        if (relType != null) {
            types.put(relType.getID(), relType);
        }
    }

    /**
     * Attempts to create a RelationshipEntity object based on the specified
     * relationship proxy object. The related source and target assets must
     * already be registered. If either the source or the target is not
     * registered, then the relationship cannot be created and a null value is
     * returned.
     * 
     * @param asset The asset holding the relationship data.
     * @param proxy The relationship data from which to construct the
     * relationship object.
     * @return A RelationshipEntity object or null, if the related source and
     * target assets are not registered in this AssetGraph instance.
     * @throws IllegalArgumentException If the relationship type is unknown.
     */
    protected RelationshipEntity createRelationship(AssetEntity asset,
                                                    RelationshipEntityProxy proxy) {
        // Both endpoints are resolved in this graph's own map; the asset parameter is used only in
        // the error message.
        AssetEntity source = getAsset(proxy.getSourceID());
        AssetEntity target = getAsset(proxy.getTargetID());

        if (source == null || target == null) {
            return null;
        } else {
            //make sure we have the right type
            RelationshipTypeEntity relType =
                getRelationshipType(proxy.getTypeID());
            if (relType == null) {
                String msg =
                    MSGS.getString("assetgraph.asset.rel.unknown",
                                   asset.getName(), proxy.getTypeName(),
                                   proxy.getTypeID());
                throw new IllegalArgumentException(msg);
            }

            // all is ok so create the relationship
            return new RelationshipEntityImpl(source, target, relType);
        }
    }

    /**
     * Recursively add the relationships with the specified direction for the
     * specified asset to the aggregate result list.
     */
    protected void addRelationshipsToList(AssetEntity asset,
                                          RelationshipEntity.Direction direction,
                                          List<RelationshipEntity> result,
                                          List<AssetEntity> visited,
                                          boolean recursive) {
        //all of the assets that are involved in relationships with
        //the specified asset have already been registered
        for (RelationshipEntity rel : getRelationships(asset, direction)) {
            // The contains check is a linear scan of the list, and it also ends the recursion on
            // cycles, since each relationship is expanded only once.
            if (!result.contains(rel)) {
                result.add(rel);
                
                //add assets as the relationships are followed
                AssetEntity related = null;
                // With ANY, related stays null; the recursive call then gets a null asset, for
                // which getRelationships returns an empty set, so that branch stops.
                if (direction == RelationshipEntity.Direction.TO_TARGET) {
                    related = rel.getTarget();
                } else if (direction == RelationshipEntity.Direction.TO_SOURCE) {
                    related = rel.getSource();
                } 
                // Visited records reached assets in the order first reached, without duplicates.
                if (related != null && !visited.contains(related)) {
                    visited.add(related);
                }
                
                //recurse if indicated (called from public methods with recursive
                //set to true)
                if (recursive) {
                    addRelationshipsToList(related, direction, result, visited, recursive);
                }
            }
        }
    }

    /**
     * Follows relationships where the given asset is the source; the visited check on the target
     * stops cycles, and a target reachable by two paths is printed only under the first.
     */
    protected void addTargetRelationshipsToStringBuffer(AssetEntity source, StringBuffer sb, String indent,
            List<AssetEntity> visited) {
        for (RelationshipEntity re : getRelationships(source)) {
            if (re.getSource().getID() == source.getID() &&
                    !visited.contains(re.getTarget())) {
                visited.add(re.getTarget());
                sb.append(indent);
                sb.append(re.toString());
                sb.append("\n");
                addTargetRelationshipsToStringBuffer(re.getTarget(), sb, indent + "    ", visited);                
            }
        }
    }


    /**
     * Read by getRootNode and toString.
     */
    private AssetEntity root;

    /**
     * Relationship types keyed by type ID, filled only through addRelationshipType.
     */
    private final Map<Long, RelationshipTypeEntity> types =
        new HashMap<Long, RelationshipTypeEntity>();

    /**
     * Keyed by each asset's ID at insertion; the keys fall out of date if an ID changes outside
     * resetAssetID until refreshMaps runs.
     */
    private final Map<Long, AssetEntity> assets =
        new HashMap<Long, AssetEntity>();

    /**
     * Type name that getRelatedNodes compares against.
     */
    private static final String CONTAINS_NAME =
        RepModelTypes.RelationshipType.CONTAINS.getName();
    
    /**
     * Source of the localized messages for the exceptions thrown above.
     */
    private static final ResourceUtil MSGS =
        new ResourceUtil(AssetGraphImpl.class);
}
