package com.bea.sync.plugin.aler30.reference;

import com.bea.sync.api.RepositoryEndpoint;
import com.bea.sync.common.util.CollectionUtil;
import com.bea.sync.common.util.ObjectUtil;
import com.bea.sync.common.util.ResourceUtil;
import com.bea.sync.common.util.StringUtil;
import com.bea.sync.exception.ConnectionException;
import com.bea.sync.exception.InternalFailureException;
import com.bea.sync.model.SyncModel;
import com.bea.sync.model.reference.AbstractReferenceResolver;
import com.bea.sync.model.reference.MatchConfidence;
import com.bea.sync.model.reference.MatchResults;
import com.bea.sync.model.reference.ReferenceResolver;
import com.bea.sync.model.repmodel.conv.SyncEntityConverter;
import com.bea.sync.model.types.ModelTypeDefinition;
import com.bea.sync.model.types.ModelTypeManager;
import com.bea.sync.model.types.core.ReferenceDefinition;
import com.bea.sync.model.types.core.ServiceDefinition;
import com.bea.sync.model.types.sca.SCAImplementationDefinition;
import com.bea.sync.plugin.aler30.rep.RepositoryReadImpl;
import com.bea.sync.plugin.aler30.rep.conv.RepEntityConverter;
import com.bea.sync.repmodel.entity.AssetEntity;
import com.bea.sync.repmodel.entity.RelationshipEntity;
import com.bea.sync.repmodel.entity.RelationshipTypeEntity;
import com.bea.sync.repmodel.query.QueryCriteria;
import com.bea.sync.repmodel.query.QueryCriteriaCustomTerm;
import com.bea.sync.repmodel.query.QueryCriteriaGroup;
import com.bea.sync.repmodel.query.QueryCriteriaTerm;
import com.bea.sync.repmodel.rep.RepositoryException;
import com.bea.sync.repmodel.rep.RepositoryQueryInterface;
import com.bea.sync.repmodel.rep.RepositoryReadInterface;
import com.bea.sync.repmodel.rep.RepositoryTypes;
import com.bea.sync.repmodel.types.RepModelTypes;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.namespace.QName;

import org.apache.log4j.Logger;
import org.osoa.xmlns.sca.x10.Binding;
import org.osoa.xmlns.sca.x10.Component;
import org.osoa.xmlns.sca.x10.Composite;
import org.osoa.xmlns.sca.x10.Interface;
import org.osoa.xmlns.sca.x10.Reference;
import org.osoa.xmlns.sca.x10.Service;

/**
 * An implementation of the ReferenceResolver interface that performs
 * reference resolution by querying the repository via the repository read and
 * query interfaces to retrieve assets that represent remote Service Entities
 * with bindings and interfaces that match the local Reference Entity.
 */
public class ALERReferenceResolver extends AbstractReferenceResolver
                                   implements ReferenceResolver
{
    private static final ResourceUtil MSGS = new ResourceUtil(ALERReferenceResolver.class);

    private final Logger log = Logger.getLogger(ALERReferenceResolver.class);

    private RepositoryReadInterface readInterface;
    private RepositoryQueryInterface queryInterface;
    private RepositoryTypes repositoryTypes;

    /**
     * Cache to hold assets already retrieved for this reference.
     * This avoids re-fetching from the repository.
     */
    private Map<Long, AssetEntity> assetCache;

    public ALERReferenceResolver(RepositoryEndpoint repositoryEndpoint)
           throws RepositoryException, ConnectionException
    {
       setRepositoryEndpoint(repositoryEndpoint);
    }

    public ALERReferenceResolver(RepositoryEndpoint repositoryEndpoint,
                                 SyncModel syncModel, ModelTypeManager typeManager)
           throws RepositoryException, ConnectionException
    {
        super(syncModel, typeManager);
        setRepositoryEndpoint(repositoryEndpoint);
    }

    /**
     * Finds all similar Services for the given Reference by searching the repository for
     * Service Asset instances that match the given Reference.
     *
     * Returns the matched Service instances with their confidence levels.
     */
    public MatchResults<Service> findMatchingServices (Reference ref)
           throws InternalFailureException, RepositoryException, ConnectionException
    {
        log.debug("Finding matching services for Reference '" + ref.getName() + "' ...");
        log.debug("Starting time " + new Date(System.currentTimeMillis()));

        /* context of repository + synchronized model already imported */
        SyncModel model = getReferenceContext();
        ModelTypeManager typeMgr = getTypeManager();

        /* Map of matching Service instances and their confidence levels */
        MatchResults<Service> mList = new MatchResults<Service>();

        // Takes the text before the first '/' of the reference's full name, e.g.
        // "OrderComposite/paymentRef" gives "OrderComposite". Services in that same composite are
        // excluded below.
        String refCompositeName = StringUtil.getFirstPart(SyncModel.getFullName(ref), '/');

        // Services that match the Reference's bindings
        log.debug("  Querying for matching bindings " + new Date(System.currentTimeMillis()));
        Map<AssetEntity, MatchConfidence> matchingBindings = getMatchingBindings(ref, model, typeMgr);

        // Services that match the Reference's interface
        log.debug("  Querying for matching interfaces " + new Date(System.currentTimeMillis()));
        Map<AssetEntity, MatchConfidence> matchingInterfaces = getMatchingInterfaces(ref, model, typeMgr);

        log.debug("  Querying for services " + new Date(System.currentTimeMillis()));

        Set<AssetEntity> matchedAssets = new HashSet<AssetEntity>();

        matchedAssets.addAll(matchingBindings.keySet());
        matchedAssets.addAll(matchingInterfaces.keySet());

        // The matched binding and interface assets must be cached before getServiceImpl runs,
        // because getServiceImpl rebuilds a service's children only from the cache.
        clearCache();
        cacheAdd(matchedAssets);

        /* get the RelationshipTypeEntity used to find contained relationships */
        RelationshipTypeEntity relType = getContainsRelationshipType();

        /* find Service assets related to the matched assets */
        AssetEntity[] assets = readInterface.getRelatedAssets(
                          RepEntityConverter.toArray(matchedAssets),
                          relType,
                          RelationshipEntity.Direction.TO_SOURCE);

        Set<AssetEntity> matchedServices = new HashSet<AssetEntity>();
        // These are the IDs of the services kept as matches. They are also handed to the
        // higher-level search.
        Set<Long> serviceAssetIDs = new HashSet<Long>();

        /* keep only services, skipping duplicates and services in the reference's own composite */
        for (AssetEntity ae : assets) {
           String serviceCompositeName = getContainingCompositeName(ae.getSyncEntity().getName());
           boolean isSameComposite = serviceCompositeName.equals(refCompositeName);

           // Duplicates are detected by asset ID, since the same service can be returned once for
           // each matched binding or interface it contains.
           if (ae.getType().getName().equals(ServiceDefinition.ASSETTYPE_NAME) &&
               !(serviceAssetIDs.contains(ae.getID())) &&
               !isSameComposite) {
               matchedServices.add(ae);
               serviceAssetIDs.add(ae.getID());
               log.debug("  Adding '" + ae + "' to the list of matched services");
           }
        }

        log.debug("  Retrieve bindings and interfaces related to the matched services " +
                  new Date(System.currentTimeMillis()));

        /* examine all bindings/interfaces associated with the matched services and
         * retrieve any that aren't already in the cache */
        List<Long> idsToRetrieve = new ArrayList<Long>();
        for (AssetEntity ae : matchedServices) {
           for (Long assetID : RepositoryReadImpl.getRelatedAssetIDs(ae, relType,
                 RelationshipEntity.Direction.TO_TARGET)) {
              if (!cacheContains(assetID)) {
                 idsToRetrieve.add(assetID);
              }
           }

        }

        // One batch read fetches every child not already cached. This must finish before the
        // service loop, or those children are skipped when the service is rebuilt. Repeated IDs in
        // the list are harmless because cacheAdd keeps the first entry per ID.
        cacheAdd(readInterface.getAssets(CollectionUtil.toPrimitiveArray(idsToRetrieve)));

        log.debug("  Reconstruct the full sync entity for each matched service " +
                  new Date(System.currentTimeMillis()));

        // Matches every asset whose type is the SCA implementation type, with no further filter.
        QueryCriteria criteria = QueryCriteriaTerm.Factory.newInstance(
                                        QueryCriteriaTerm.Key.ASSET_TYPE,
                                        QueryCriteriaTerm.Operator.EQ,
                                        SCAImplementationDefinition.ASSETTYPE_NAME);

        /* find all implementation assets */
        AssetEntity[] compositeComponents = queryInterface.queryAssets(criteria, true);

        /* map each matched binding or interface assetID to the assigned confidence
         * to speed up the lookup in the 'calculate highest confidence for service' loop */
        Map<Long, MatchConfidence> matchConfidence =
           new HashMap<Long, MatchConfidence>();

        // Keys are asset IDs, because the service loop below has only IDs from the service's
        // relationships.
        for (Map.Entry<AssetEntity, MatchConfidence> entry : matchingBindings.entrySet()) {
           matchConfidence.put(entry.getKey().getID(), entry.getValue());
        }
        for (Map.Entry<AssetEntity, MatchConfidence> entry : matchingInterfaces.entrySet()) {
           // Interfaces are copied in after bindings, so an asset ID present in both maps keeps
           // the interface confidence of 50 and drops its binding score.
           matchConfidence.put(entry.getKey().getID(), entry.getValue());
        }

        /* for each matched service, find the highest confidence exhibited by any of its
         * related bindings or interfaces and then construct the service itself
         */

        Iterator iter = matchedServices.iterator();
        while (iter.hasNext()) {
           AssetEntity serviceAsset = (AssetEntity)iter.next();
           Service service = getServiceImpl(serviceAsset, typeMgr);

           MatchConfidence maxConfidence = null;

           for (Long assetID : RepositoryReadImpl.getRelatedAssetIDs(serviceAsset, relType,
                 RelationshipEntity.Direction.TO_TARGET)) {
              MatchConfidence mc = matchConfidence.get(assetID);

              // Only a strictly higher value replaces the current maximum, so on a tie the first
              // related asset seen keeps its confidence object. A service with no matched child
              // gets no entry in mList.
              if (mc != null && maxConfidence == null) {
                 maxConfidence = mc;
              } else if (mc != null && mc.getValue() > maxConfidence.getValue()) {
                 maxConfidence = mc;
              }
           }
           if (maxConfidence != null) {
              mList.add(maxConfidence, service);
           }

           // find higher-level services that provide this one
           if (compositeComponents.length > 0) {
              // The recursion ends at a service asset for which no exposing composite is found.
              findAllHigherLevelServices(service, serviceAsset, mList, serviceAssetIDs,
                                         typeMgr);
           }
        }

        // Empties the per-call cache so assets fetched for this reference are not returned for the
        // next one. This runs only on a normal return.
        clearCache();

        log.debug("Stopping time " + new Date(System.currentTimeMillis()));

        return mList;
    }

    /* 1. Reads the service asset for the remoteService from the repository
     * 2. Finds the composite that exposes that service (EXPOSE_SERVICE relationship)
     * 3. Collects the names of the services and references contained by that composite
     * 4. Creates a new component in the local model from the found composite
     *    with those service and reference names
     */
    public Component createComponentFromRemoteComposite (SyncModel localModel,
                                                        Composite localComposite,
                                                        String newComponentName,
                                                        Service remoteService)
        throws RepositoryException, ConnectionException
    {
       /* get the service asset ID from the remoteService's sync entity */
       long id = SyncModel.Extension.getExtension(remoteService).getAssetInfo().getID();
       AssetEntity[] results = null;

       try {
          results = readInterface.getAssets(new long[] { id });
       } catch (RepositoryException e) {
          RepositoryException e2 = new RepositoryException(
                MSGS.getString("match.service.query.error", remoteService.getName()), e);
          log.error(e2.getMessage(), e2);
          throw(e2);
       }

       // Exactly one asset is expected for the ID. Zero or several results are reported with the
       // count and the service name.
       if ((results.length != 1)) {
          String errMsg = MSGS.getString("match.service.query.number",
                                         results.length, remoteService.getName());
          RepositoryException err = new RepositoryException(errMsg);
          log.error(errMsg, err);
          throw(err);
       }

       AssetEntity asset = results[0];

       AssetEntity compositeAsset = getCompositeIfPromotedService(asset);

       // A service that no composite exposes cannot be turned into a component, so this is an
       // error rather than an empty result.
       if (compositeAsset == null) {
          String errMsg = MSGS.getString("match.composite.lookup", remoteService.getName());
          RepositoryException err = new RepositoryException(errMsg);
          log.error(errMsg, err);
          throw(err);
       }

       AssetEntity[] aList = null;
       RelationshipTypeEntity relType = getContainsRelationshipType();

       try {
          // Related assets are read from the composite, which also supplies the error message and
          // the QName.
          aList = readInterface.getRelatedAssets(compositeAsset, relType, RelationshipEntity.Direction.TO_TARGET);
       } catch (RepositoryException e) {
          RepositoryException e2 = new RepositoryException(
             MSGS.getString("match.composite.query.error", compositeAsset.getName()), e);
          log.error(e2.getMessage(), e2);
          throw(e2);
       }

       List<String> serviceNames = new ArrayList<String>();
       List<String> referenceNames = new ArrayList<String>();

       for (AssetEntity ae : aList) {
          String assetTypeName = ae.getType().getName();

          String shortName = SyncModel.getShortName(ae.getSyncEntity().getName());

          // Related assets of any other type are ignored.
          if (assetTypeName.equals(ServiceDefinition.ASSETTYPE_NAME)) {
             serviceNames.add(shortName);
          } else if (assetTypeName.equals(ReferenceDefinition.ASSETTYPE_NAME)) {
             referenceNames.add(shortName);
          }
       }

       // The component's implementation QName combines the composite's namespace with its sync
       // entity name.
       QName qName = new QName(compositeAsset.getNamespace(), compositeAsset.getSyncEntity().getName());

       return (localModel.addNewComponentFromComposite(localComposite,
                                                      newComponentName,
                                                      qName,
                                                      serviceNames.toArray(new String[0]),
                                                      referenceNames.toArray(new String[0])));

    }


    /**
     * Get the RelationshipType entity that represents a semantic relationship
     * of containing.
     */
    protected RelationshipTypeEntity getContainsRelationshipType()
                 throws RepositoryException, ConnectionException
    {
       String typeName = RepModelTypes.RelationshipType.CONTAINS.getName();

       return getRelationshipType(typeName);
    }


    /**
     * Get the RelationshipType entity that represents a semantic relationship
     * of exporting a service.
     */
    protected RelationshipTypeEntity getExportServiceRelationshipType()
                 throws RepositoryException, ConnectionException
    {
       String typeName = RepModelTypes.RelationshipType.EXPOSE_SERVICE.getName();

       return getRelationshipType(typeName);
    }

    /**
     * Helper method to retrieve relationship types by name.
     */
    private RelationshipTypeEntity getRelationshipType(String typeName)
                                   throws RepositoryException, ConnectionException
    {
       RelationshipTypeEntity type = repositoryTypes.getRelationshipType(typeName);

       // Java assertions run only with -ea. Without it, a missing relationship type is returned as
       // null to the caller.
       assert(type != null) : "Could not find relationship type with name " + typeName;

       return(type);
    }

    /**
     * Returns a Map that maps matched interfaces with each match's confidence level.
     */
    private Map<AssetEntity, MatchConfidence> getMatchingInterfaces (Reference ref,
                                                                     SyncModel model,
                                                                     ModelTypeManager typeMgr)
        throws InternalFailureException, RepositoryException, ConnectionException
    {
       Map<AssetEntity, MatchConfidence> results = new HashMap<AssetEntity, MatchConfidence>();

       /* Get the Interface for the Reference */
       Interface refInterface = ref.getInterface();
       // When the reference declares no interface, one is computed from the model. If that also
       // yields null, the method returns an empty map.
       if (refInterface == null) {
          refInterface = model.computeInterface(ref);
       }

       if (refInterface != null) {

          ModelTypeDefinition typeDef = typeMgr.findMatchingType(refInterface);
          // A reference interface whose class has no registered type definition stops matching
          // with an InternalFailureException instead of being skipped.
          if (typeDef == null) {
             String err = MSGS.getString("match.typedefinition.not.registered",
                                refInterface.getClass().getName());
             throw new InternalFailureException(err);
          }

          QueryCriteria criteria = typeDef.getMatchingQueryCriteria(refInterface);
          // Without query criteria no interface can match, so only a warning is logged and the map
          // stays empty.
          if (criteria != null) {
             for (AssetEntity ae : getMatchedAssets(criteria)) {
                /* any positive interface match is given a fixed confidence */
                int matchConfidence = typeDef.matchSyncEntityToAssetEntity(refInterface, ae);
                // Any positive interface score is flattened to a fixed confidence of 50. Binding
                // matches keep the score returned by the type definition.
                if (matchConfidence > 0) {
                   MatchConfidence mc = new MatchConfidence(50);
                   results.put(ae, mc);
                }
             }
             log.debug("    Number of matched interfaces is " + results.size());

          } else {
             String warning =
                     MSGS.getString("match.interface.no_criteria",
                                    typeDef.getSyncTypeName());
             log.warn(warning);
          }
       }
       return results;
    }


    /**
     * Returns a Map that maps matched bindings with each match's confidence level.
     */
    private Map<AssetEntity, MatchConfidence> getMatchingBindings (Reference ref,
                                                                   SyncModel model,
                                                                   ModelTypeManager typeMgr)
        throws InternalFailureException, RepositoryException, ConnectionException
    {
        Map<AssetEntity, MatchConfidence> results = new HashMap<AssetEntity, MatchConfidence>();

        /* Get the bindings for this Reference */
        Binding[] bindings = ref.getBindingArray();
        // Computed bindings are used only when the reference declares none. A null array and an
        // empty array are treated alike here.
        if (bindings == null || bindings.length == 0) {
            bindings = model.computeBindings(ref);
        }

        for (int i = 0; i < bindings.length; i++) {
            Binding binding = bindings[i];

            ModelTypeDefinition typeDef = typeMgr.findMatchingType(binding);
            // An unregistered binding type aborts the whole match rather than skipping that
            // binding.
            if (typeDef == null) {
                String err = MSGS.getString("match.typedefinition.not.registered",
                                   binding.getClass().getName());
                throw new InternalFailureException(err);
            }

            QueryCriteria criteria = typeDef.getMatchingQueryCriteria(binding);
            if (criteria != null) {
                for (AssetEntity ae : getMatchedAssets(criteria)) {
                    /* Given the matched binding, determine a confidence rating for each matched asset */
                    int matchConfidence = typeDef.matchSyncEntityToAssetEntity(binding, ae);
                    if (matchConfidence > 0) {
                        MatchConfidence mc = new MatchConfidence(matchConfidence);
                        // If several bindings match the same asset, the later binding's confidence
                        // replaces the earlier one rather than the higher one being kept.
                        results.put(ae, mc);
                    }
                }
                // The count is cumulative over all bindings processed so far, not per binding.
                log.debug("    Number of matched bindings is " + results.size());

            } else {
                String warning =
                        MSGS.getString("match.binding.no_criteria",
                                              typeDef.getSyncTypeName());
                log.warn(warning);
            }
        }

        return results;
    }


    /**
     * Queries the repository and gets the assets that match the query criteria.
     */
    private Collection<AssetEntity> getMatchedAssets (QueryCriteria crit)
         throws RepositoryException, ConnectionException
    {
        AssetEntity[] matchedAssets = null;

        try {
            long startTime = System.currentTimeMillis();
            matchedAssets = queryInterface.queryAssets(crit,false);
            long stopTime = System.currentTimeMillis();
            log.debug("    Query execution time is " + (stopTime-startTime) + " ms");
        } catch (RepositoryException e) {
            // The original exception is kept as the cause, and the criteria are added to the
            // message for diagnosis.
            RepositoryException e2 = new RepositoryException(
                    MSGS.getString("match.query.error", crit), e);
            log.error(e2.getMessage(), e2);
            throw(e2);
        }

        return RepEntityConverter.asList(matchedAssets);
    }


    /**
     * Recursively goes up the assembly tree, finding higher-level
     * service assets which provide other components' services
     */
    private void findAllHigherLevelServices(Service service, AssetEntity serviceAsset, MatchResults<Service> mList,
                                            Set<Long> assetSet,
                                            ModelTypeManager typeManager)
             throws RepositoryException, ConnectionException
    {
        AssetEntity compositeAsset = getCompositeIfPromotedService(serviceAsset);

        if (compositeAsset != null) {
            log.debug("  Querying for SCAImplementationDefinition for composite '" + compositeAsset + "'");
            List<AssetEntity> componentServiceAssets = getComponentServicesFromCompositeService(compositeAsset, serviceAsset);

            Iterator componentServiceIter = componentServiceAssets.iterator();
            while (componentServiceIter.hasNext()) {
                AssetEntity componentServiceAsset = (AssetEntity)componentServiceIter.next();

                // Each component service that provides the promoted service is reported once, with
                // the matched service's confidence, and followed up to its own exposing composite.
                if (assetSet.add(componentServiceAsset.getID())) {
                    MatchConfidence mc = mList.getConfidenceLevel(service);
                    if (mc != null) {
                        mList.add(mc, getServiceImpl(componentServiceAsset, typeManager));
                    }
                    findAllHigherLevelServices(service, componentServiceAsset, mList, assetSet, typeManager);
                }
            }
        }
    }


    /**
     * Returns a Service instance representing a pre-existing service.
     */
    private Service getServiceImpl (AssetEntity asset, ModelTypeManager typeManager)
          throws RepositoryException, ConnectionException
    {
       // The service and its children are built in a fresh model rather than in the reference
       // context.
       SyncModel dummyModel = SyncModel.Factory.newInstance();

       /* create a Service entity from the service asset */
       ServiceDefinition serviceDef = new ServiceDefinition();

       Service service = (Service)SyncEntityConverter.createSyncEntity(dummyModel,
                                                                       null,
                                                                       asset,
                                                                       serviceDef);

       /* find all of the synchronized sub-objects (bindings/interfaces) */
       RelationshipTypeEntity relType = getContainsRelationshipType();

       Set<Long> relatedAssetIDs = RepositoryReadImpl.getRelatedAssetIDs(asset, relType,
              RelationshipEntity.Direction.TO_TARGET);

       for (Long assetID : relatedAssetIDs) {
          // Depends on the cache being filled by findMatchingServices. A miss is only logged, and
          // the service is built without that binding or interface.
          AssetEntity ae = cacheGet(assetID);

          if (ae == null) {
             log.debug("*** ERROR - cannot find service binding or interface in the cache ***");
             continue;
          }

          log.debug("\t" + ae.getType().getName() + " - " + ae.getSyncEntity().getTypeName());

          // Type definitions are looked up by the sync entity's type name. Unregistered types are
          // logged and skipped, not treated as errors.
          ModelTypeDefinition typeDef =
             (ModelTypeDefinition)typeManager.getSyncTypes().get(ae.getSyncEntity().getTypeName());

          if (typeDef == null) {
             log.debug("*** ERROR - cannot find a registered model type definition for name '"
                       + ae.getSyncEntity().getTypeName() +"'***");
             continue;
          }

          typeDef.newSyncEntity(dummyModel, service, ae);
       }

       return service;
    }


    /**
     * Returns the composite asset that exposes the given service, or null if there is none.
     */
    private AssetEntity getCompositeIfPromotedService(AssetEntity componentServiceAsset)
    throws RepositoryException, ConnectionException
    {
       log.debug("  Querying for composite for promoted service '" + componentServiceAsset + "'");

       RelationshipTypeEntity relType = getExportServiceRelationshipType();
       AssetEntity[] aList = readInterface.getRelatedAssets(componentServiceAsset, relType,
                                                            RelationshipEntity.Direction.TO_SOURCE);

       // When several composites expose the service, only the first returned is used.
       if (aList.length > 0) {
          return(aList[0]);
       }

       return(null);
    }


    /**
      * Returns a list of component service assets, from implementations of the
      * given composite, whose names match the "Promote As" values of the
      * provided service asset.
      */
     private List<AssetEntity> getComponentServicesFromCompositeService
                (AssetEntity compositeAsset, AssetEntity componentServiceAsset)
             throws RepositoryException, ConnectionException

     {
         List<AssetEntity> assetResults = new ArrayList<AssetEntity>();

         /* find all implementation assets with the same composite name */

         List<QueryCriteria> crits = new ArrayList<QueryCriteria>();
         crits.add(
            QueryCriteriaTerm.Factory.newInstance(
               QueryCriteriaTerm.Key.ASSET_TYPE,
               QueryCriteriaTerm.Operator.EQ,
               SCAImplementationDefinition.ASSETTYPE_NAME));

         String compositeName = compositeAsset.getSyncEntity().getName();

         crits.add(
             QueryCriteriaCustomTerm.Factory.newInstance("Composite Name", // name of the custom attribute
                QueryCriteriaTerm.Operator.EQ,
                compositeName));

         // Both terms must hold: the asset is an implementation, and its "Composite Name" custom
         // attribute equals the composite's sync entity name.
         QueryCriteria criteria = QueryCriteriaGroup.Factory.newInstance(
                                     crits, QueryCriteriaGroup.Qualifier.AND);

         AssetEntity[] results = null;

         try {
            results = queryInterface.queryAssets(criteria, true);
         } catch (RepositoryException e) {
            RepositoryException e2 = new RepositoryException(
                   MSGS.getString("match.query.error", criteria), e);
            log.error(e2.getMessage(), e2);
            throw e2;
         }

         // names this service is promoted as
         List<String> promotes = (List<String>)ObjectUtil.unsafeCast(
                                     componentServiceAsset.getCustomProperty("Promote As"));

         // a component service whose name matches one of the promoted names
         // provides that composite service
         for (String promote : promotes) {

            for (int i = 0; i < results.length; i++) {
               AssetEntity ae = results[i];

               Iterator componentAssets = getComponentAssetsFromComponentImpl(ae).iterator();
               while (componentAssets.hasNext()) {
                  AssetEntity componentAE = (AssetEntity)componentAssets.next();

                  AssetEntity serviceEntity = getComponentServiceFromComponent(componentAE, promote);

                  if (serviceEntity != null) {
                     assetResults.add(serviceEntity);
                  }
               }
            }
         }
         return assetResults;
     }


    /**
     * Return a List of the assets that contain the given implementation asset.
     */
    protected List<AssetEntity> getComponentAssetsFromComponentImpl(AssetEntity implAsset)
                                throws RepositoryException, ConnectionException
    {
       List<AssetEntity> componentList = new ArrayList<AssetEntity>();

       RelationshipTypeEntity relType = getContainsRelationshipType();

       AssetEntity[] aList = readInterface.getRelatedAssets(implAsset, relType,
                                                          RelationshipEntity.Direction.TO_SOURCE);

       /* the asset type is not checked; every related asset is returned */

       for (AssetEntity asset : aList) {
          // Every asset that contains the implementation is returned, whatever its type.
          componentList.add(asset);
       }

       return componentList;
    }


    /**
     * Return the Service asset contained by an existing Component whose short name
     * matches the given service name, or null if there is none.
     */
    protected AssetEntity getComponentServiceFromComponent(AssetEntity componentAsset, String serviceName)
              throws RepositoryException, ConnectionException
    {
       RelationshipTypeEntity relType = getContainsRelationshipType();

       AssetEntity[] aList = readInterface.getRelatedAssets(componentAsset, relType,
                                RelationshipEntity.Direction.TO_TARGET);

       for (AssetEntity asset : aList) {
          if (asset.getType().getName().equals(ServiceDefinition.ASSETTYPE_NAME)) {
             String assetServiceName = SyncModel.getShortName(asset.getSyncEntity().getName());
             // Comparison is on the short name with String.equals, so it is case-sensitive. The
             // first matching service is returned.
             if (assetServiceName.equals(serviceName)) {
                return (asset);
             }
          }
       }

       return(null);
    }


    /**
     * Using the RepositoryEndpoint, set the repository interfaces
     * that will be queried for remote references.
     */
    private void setRepositoryEndpoint (RepositoryEndpoint repositoryEndpoint)
                 throws RepositoryException, ConnectionException
    {
       // A null endpoint is rejected before any repository interface is assigned.
       if (repositoryEndpoint == null) {
          throw new IllegalArgumentException(MSGS.getString("args.rependpoint.null"));
       }

       readInterface = repositoryEndpoint.getRepositoryReadInterface();
       queryInterface = repositoryEndpoint.getRepositoryQueryInterface();
       repositoryTypes = repositoryEndpoint.getRepositoryTypes();

       // Both constructors reach here, so the cache always exists before findMatchingServices uses
       // it.
       assetCache = new HashMap<Long, AssetEntity>();
    }

    /*
     *  Methods for populating and searching the cache
     */

    private void cacheAdd (Collection<AssetEntity> assets) {
       for (AssetEntity ae : assets) {
           cacheAdd(ae);
       }
    }

    private void cacheAdd (AssetEntity[] assets) {
       for (AssetEntity ae : assets) {
          cacheAdd(ae);
       }
    }

    private void cacheAdd (AssetEntity asset) {
       // Null assets are ignored. The first asset stored for an ID wins, and later ones with the
       // same ID are dropped.
       if (asset != null && !assetCache.containsKey(asset.getID())) {
          assetCache.put(asset.getID(), asset);
       }
    }

    private boolean cacheContains(long id) {
       return (assetCache.containsKey(id));
    }

    private AssetEntity cacheGet(long id) {
       return(assetCache.get(id));
    }

    private void clearCache() {
       assetCache.clear();
    }
}
