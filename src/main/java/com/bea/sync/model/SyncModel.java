package com.bea.sync.model;

import com.bea.sync.common.util.ObjectUtil;
import com.bea.sync.common.util.ResourceUtil;
import com.bea.sync.common.util.StringUtil;
import com.bea.sync.exception.InternalFailureException;
import com.bea.sync.model.name.NameConflictResolutionStrategy;
import com.bea.sync.model.proc.SyncModelProc;
import com.bea.sync.repmodel.entity.EntityFactory;
import com.bea.xmlns.sync.x30.AquaLogicExtension;
import com.bea.xmlns.sync.x30.AquaLogicExtensionProperty;
import com.bea.xmlns.sync.x30.ArtifactFileInfo;
import com.bea.xmlns.sync.x30.ArtifactGraphInfo;
import com.bea.xmlns.sync.x30.ArtifactStoreInfo;
import com.bea.xmlns.sync.x30.ScaExtensionDocument;
import com.bea.xmlns.sync.x30.SyncInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.XmlCursor;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;
import org.apache.xmlbeans.impl.values.XmlAnyTypeImpl;
import org.osoa.xmlns.sca.x10.Binding;
import org.osoa.xmlns.sca.x10.Component;
import org.osoa.xmlns.sca.x10.ComponentReference;
import org.osoa.xmlns.sca.x10.ComponentService;
import org.osoa.xmlns.sca.x10.Composite;
import org.osoa.xmlns.sca.x10.CompositeDocument;
import org.osoa.xmlns.sca.x10.Implementation;
import org.osoa.xmlns.sca.x10.Interface;
import org.osoa.xmlns.sca.x10.Property;
import org.osoa.xmlns.sca.x10.Reference;
import org.osoa.xmlns.sca.x10.SCAImplementation;
import org.osoa.xmlns.sca.x10.SCAPropertyBase;
import org.osoa.xmlns.sca.x10.Service;
import org.osoa.xmlns.sca.x10.Wire;

/**
 * This class represents a set of business Composites that contains all or some
 * business logic. In particular it provides wiring traversal through the
 * findWiredTargets() method and utilities useful when refactoring Composite or
 * Components.
 * <P>
 * The SyncModel acts as a factory for some major entities from SCA-Xmlbeans
 * such as SCA-Composites and SCA-Components. In order to make sure they are
 * properly initialized and available for refactoring, the APIs offered through
 * this class should be used in place of the ones from XmlBeans.
 * 
 */
public class SyncModel {
    // Separator of the parts of a full entity name
    public static final char NAME_SEPARATOR = '/';
    /**
     * This is the same character as NAME_SEPARATOR, kept as a String for concatenation and
     * endsWith when building in-model links.
     */
    private static final String PATH_SEPARATOR = "/";
    // Name part used for implementations
    public static final String IMPL = "Impl";
    // Name part used for interfaces
    public static final String INTERFACE = "Interface";
    // Name prefix for bindings without a name
    public static final String BINDING = "Binding";
    // Service name suffix
    public static final String SERVICE = "Service";

    // Prefix for in-model links
    public static final String IN_MODEL_TARGET_PREFIX = "inmodel:";

    // The SCA: name for the property element
    private static final QName PROPERTY_QNAME = new QName(
            "http://www.osoa.org/xmlns/sca/1.0", "property");

    // The resource util for localized strings
    private static final ResourceUtil MSGS = new ResourceUtil(SyncModel.class);

    // The product info associated with this model
    private ProductInfo productInfo;

    // The set of composites contained by this model
    private final Map<String, Composite> composites = new HashMap<String, Composite>();

    // The default target namespace for composites that are added to this model
    private String targetNamespace;

    // Name conflict resolution strategy, using numbering strategy as the
    // default.
    private NameConflictResolutionStrategy nameStrategy = NameConflictResolutionStrategy.Factory
            .newNumberingResolutionStrategy();

    /**
     * This pattern is used by every add method. It allows no colon, requires a letter or
     * underscore first, and then allows letters, digits, '.', '_' and '-'.
     */
    private static Pattern NC_NAME_PATTERN = Pattern
            .compile("[\\p{L}_][\\p{L}\\p{N}._-]*");

    /**
     * Instances are created here or within this package, because both constructors are
     * package-private.
     */
    public static final class Factory {
        public static SyncModel newInstance() {
            return new SyncModel();
        }

        public static SyncModel newInstance(ProductInfo productInfo) {
            return new SyncModel(productInfo);
        }
    }

    SyncModel() {
    }

    SyncModel(ProductInfo productInfo) {
        setProductInfo(productInfo);
    }

    public ProductInfo getProductInfo() {
        return this.productInfo;
    }

    public void setProductInfo(ProductInfo productInfo) {
        this.productInfo = productInfo;
    }

    /**
     * The namespace is pushed onto every composite already in the model. Composites added later
     * get it in addComposite.
     */
    public void setTargetNamespace(String targetNamespace) {
        this.targetNamespace = targetNamespace;
        for (Composite composite : this.composites.values()) {
            composite.setTargetNamespace(targetNamespace);
        }
    }

    public String getTargetNamespace() {
        return this.targetNamespace;
    }

    /**
     * @return the strategy for resolving naming conflicts
     */
    public NameConflictResolutionStrategy getNameStrategy() {
        return nameStrategy;
    }

    /**
     * Specify the resolution strategy for resolving naming conflicts
     * 
     * @param nameStrategy
     */
    public void setNameStrategy(NameConflictResolutionStrategy nameStrategy) {
        // A null strategy is rejected because the add methods call it during conflict resolution
        // without a null check.
        if (nameStrategy == null) {
            // Name strategy must not be null
            throw new IllegalArgumentException(MSGS
                    .getString("arg.namestrategy.null"));
        }
        this.nameStrategy = nameStrategy;
    }

    /**
     * @return a snapshot of the composites at this moment in time
     */
    public Map<String, Composite> getComposites() {
        // A new map is made on each call, so adding or removing entries does not touch this model.
        // The Composite objects in it are the live ones.
        return new HashMap<String, Composite>(this.composites);
    }

    /**
     * A variation of {@link #getComposites()} that returns an array, assumes
     * that the consumer only requires the composites at this moment in time.
     * 
     * @return an array of the current composites
     */
    public Composite[] getCompositeArray() {
        // The order is that of the HashMap, not insertion order.
        return (Composite[]) getComposites().values().toArray(new Composite[0]);
    }

    /**
     * Determines if the given string is a key to a Composite in the Map that is
     * retrieved from the {@link #getComposites()} method. May return true if
     * case differences are the only difference, although the string
     * {@code compositeName} might not be the correct case within the context
     * of this SyncModel
     * 
     * @param compositeName
     *            the simple name of the composite
     * @return TRUE if the string key exists (may differ only in case), FALSE
     *         otherwise
     */
    public boolean hasComposite(String compositeName) {
        // This check is case-insensitive, unlike getComposite and addAll, which use exact keys.
        // hasComposite("order") can be true while getComposite("order") returns null for a
        // composite stored as "Order".
        Iterator<String> iter = composites.keySet().iterator();
        while (iter.hasNext()) {
            String existingName = iter.next();
            if (existingName.equalsIgnoreCase(compositeName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Finds a composite by name, in case should match the case of the key name
     * in the Map
     * 
     * @param name
     *            the name of the composite
     * @return its corresponding entity, null if unable to find it from the set.
     * @throws IllegalArgumentException
     *             invalid argument for the composite name
     */
    public Composite getComposite(String name) throws IllegalArgumentException {
        if (name == null) {
            throw new IllegalArgumentException(MSGS
                    .getString("syncmodel.find.composite.nullname"));
        }
        // This is an exact-case key lookup. A null name is rejected rather than answered with
        // null.
        return this.composites.get(name);
    }

    /**
     * @param fullSyncName
     *            full name of an entity in this model
     * @return its corresponding entity, null if unable to find it from the set.
     * @throws InternalFailureException
     *             unexpected error during the search of the entity
     */
    public XmlObject findObject(String fullSyncName)
            throws InternalFailureException {
        return SyncModelProc.find(this, fullSyncName);
    }

    /**
     * Convenience method for navigating to a Component's parent Composite.
     * 
     * @param component
     *            the component to find the parent of
     * @return the parent Composite
     */
    public Composite findComposite(Component component) {
        // Whatever element contains the component is cast. A parent that is not a Composite throws
        // ClassCastException, and a component with no parent gives null.
        return (Composite) findParent(component);
    }

    /**
     * Convenience method for finding a Service on a Composite.
     * 
     * @param composite
     *            the composite to search
     * @param svcName
     *            the name of the service to search for
     * @return the service if found, otherwise null
     */
    public Service findService(Composite composite, String svcName) {
        return findService(composite.getServiceArray(), svcName);
    }

    /**
     * Convenience method for finding a Service on a Component.
     * 
     * @param component
     *            the Component to search
     * @param svcName
     *            the name of the Service to search for
     * @return the Service if found, otherwise null
     */
    public Service findService(Component component, String svcName) {
        return findService(component.getServiceArray(), svcName);
    }

    /**
     * Convenience method for finding a Reference on a Composite.
     * 
     * @param composite
     *            the composite to search
     * @param refName
     *            the name of reference to search for
     * @return the reference if found, otherwise null
     */
    public Reference findReference(Composite composite, String refName) {
        return findReference(composite.getReferenceArray(), refName);
    }

    /**
     * Convenience method for finding a ComponentReference on a Component.
     * 
     * @param component
     *            the component to search
     * @param refName
     *            the name of reference to search for
     * @return the reference if found, otherwise null
     */
    public ComponentReference findReference(Component component, String refName) {
        // The cast holds because a component's references are ComponentReference elements.
        return (ComponentReference) findReference(component
                .getReferenceArray(), refName);
    }

    /**
     * Finds the wire endpoint in a Composite given a string of the endpoint.
     * 
     * @param composite
     *            the Composite to search
     * @param endpoint
     *            the endpoint to search for
     * @return the WireEndpoint if found, otherwise null.
     */
    public WireEndpoint findWireEndpoint(Composite composite, String endpoint) {
        // Check if the endpoint is a Composite Service
        Service compositeSvc = findService(composite, endpoint);
        // The lookup order sets precedence: composite service, then composite reference, then a
        // part of a component. A name shared by a composite service and a composite reference
        // resolves to the service.
        if (compositeSvc != null) {
            return new WireEndpoint(composite, compositeSvc);
        }

        // Check if the endpoint is a Composite Reference
        Reference compositeRef = findReference(composite, endpoint);
        if (compositeRef != null) {
            return new WireEndpoint(composite, compositeRef);
        }

        // The endpoint is split into a component name and a last part, for example "Comp/svc"
        // gives "Comp" and "svc". When the split leaves the string unchanged, the whole string is
        // taken as a component name and endpointPart stays null.
        String componentName = StringUtil.getAllButLastPart(endpoint,
                NAME_SEPARATOR);
        String endpointPart = (componentName.equals(endpoint)) ? null
                : StringUtil.getLastPart(endpoint, NAME_SEPARATOR);

        Component[] components = composite.getComponentArray();
        for (int i = 0; i < components.length; i++) {
            if (componentName.equals(components[i].getName())) {
                // A bare component name yields an endpoint with neither a service nor a reference.
                if (endpointPart == null) {
                    return new WireEndpoint(components[i], (Service) null);
                } else {
                    // Check if the endpoint is a ComponentService
                    Service svc = findService(components[i], endpointPart);
                    // A component service wins over a component reference of the same name.
                    if (svc != null) {
                        return new WireEndpoint(components[i], svc);
                    } else {
                        // Check if the endpoint is a ComponentReference
                        Reference ref = findReference(components[i],
                                endpointPart);
                        if (ref != null) {
                            return new WireEndpoint(components[i], ref);
                        }
                    }
                }
            }
        }

        // Returns null when nothing matches. This includes a component match whose part names
        // neither a service nor a reference of that component.
        return null;
    }

    /**
     * Finds all wired targets of a composite service. The search is done per
     * {@link #findWiredTargets(Composite, WireEndpoint)}.
     * 
     * @param composite
     *            the composite which houses the service
     * @param service
     *            the service which will act as the source endpoint
     * @return the array of WireEndpoints in a composite that a service wires to
     *         from the <code>service</code> parameter
     */
    public WireEndpoint[] findWiredTargets(Composite composite, Service service) {
        return findWiredTargets(composite, new WireEndpoint(composite, service));
    }

    /**
     * Finds all wired targets of a component. The search is done per
     * {@link #findWiredTargets(Composite, WireEndpoint)}.
     * 
     * @param composite
     *            the composite which houses the component
     * @param component
     *            the component which will act as the source endpoint
     * @return the array of WireEndpoints in a composite that the component
     *         wires to
     */
    public WireEndpoint[] findWiredTargets(Composite composite,
            Component component) {
        return findWiredTargets(composite, new WireEndpoint(component));
    }

    /**
     * Finds all wired targets of an endpoint in a composite. The search is done
     * per the SCA specification. A source of a wire can be a Composite, a
     * Component, a Reference of a Component, or a Service of a Component. That
     * results in four possible cases: <BR>
     * 1. When the wire source is a Component Reference, the result will be the
     * target(s) defined by the Reference. <BR>
     * 2. When the wire source is a Composite Reference, the result will be the
     * target(s) to be promoted defined by the Reference. <BR>
     * 3. When the wire source is a Composite Service, the result will be the
     * target to be promoted by the Service. <BR>
     * 4. When the wire source is a Component, the result will be the wire
     * source(s) defined by all of the Component Reference(s) of that Component
     * targeting it.<BR>
     * Every Reference representation returned by this method is the resolved
     * result of the promote attribute.
     * 
     * @param composite
     *            the composite which houses the wire source. The wire source
     *            must be contained by that composite.
     * @param sourceEndpoint
     *            the endpoint to get the wired target(s) from
     * @return the array of WireEndpoints in a composite that the
     *         <code>sourceEndpoint</code> wires to
     */
    public WireEndpoint[] findWiredTargets(Composite composite,
            WireEndpoint sourceEndpoint) {
        // Endpoint names are gathered in three passes (promotes, reference targets, wires) and
        // only resolved at the end. Names that resolve to nothing are dropped. Nothing is
        // de-duplicated, so an endpoint reached by two passes appears twice.
        List<String> targets = new ArrayList<String>();

        // Search for the "promote" attribute targets (the source endpoint could be a
        // component or composite service)
        if (sourceEndpoint.isCompositeEndpoint()) {
            // Source endpoint may be a composite service
            Service service = sourceEndpoint.getService();

            // A composite service promotes at most one endpoint. A null promote adds nothing.
            String ref = service.getPromote();
            if (ref != null) {
                targets.add(ref);
            }
        } else {
            // The source endpoint is a component service or reference

            // Find the composite references that promote the component endpoint
            Reference[] refs = composite.getReferenceArray();
            // For a component endpoint, every composite reference that has a promote resolving to
            // the same component counts. The reference check below narrows the match when both
            // sides name a reference.
            for (Reference ref : refs) {
                List promotes = ref.getPromote();
                for (Iterator promoteIter = promotes.iterator(); promoteIter
                        .hasNext();) {
                    String promote = (String) promoteIter.next();
                    WireEndpoint refSource = findWireEndpoint(composite,
                            promote);

                    // Match the source component
                    if (refSource.getComponent().equals(
                            sourceEndpoint.getComponent())) {
                        // If we have a reference, this is a reference endpoint
                        // match. Otherwise, it is assumed to be a match because
                        // the source endpoint is a component and doesn't care
                        // which reference is being promoted.
                        if (sourceEndpoint.getReference() == null
                                || refSource.getReference() == null) {
                            // When either side has no reference, the match is on the component
                            // alone. For example, a bare component source matches every composite
                            // reference that promotes any of its references.
                            targets.add(ref.getName());
                        } else {
                            // Match the source reference
                            if (sourceEndpoint.getReference().equals(
                                    refSource.getReference())) {
                                targets.add(ref.getName());
                            }
                        }
                    }
                }
            }
        }

        // Search for the "target" attribute targets
        if (sourceEndpoint.isComponentEndpoint()) {
            // Source endpoint is a component
            Component component = sourceEndpoint.getComponent();

            // Find any references comprising targets on this source.
            // If the source endpoint came from a reference, filter
            // on just that reference.
            String refName = null;
            // A reference source limits the target search to that one reference. A source without
            // a reference (a whole component or one of its services) takes the targets of every
            // reference of the component.
            if (sourceEndpoint.getReference() != null) {
                refName = sourceEndpoint.getReference().getName();
            }
            Reference[] refs = component.getReferenceArray();
            for (Reference ref : refs) {
                List<String> compTarget = ObjectUtil.unsafeCast(ref.getTarget());
                if (compTarget != null && !compTarget.isEmpty()) {
                    if (refName == null || refName.equals(ref.getName())) {
                        targets.addAll(compTarget);
                    }
                }
            }
        }

        // Search for the wire targets
        Wire[] wires = composite.getWireArray();
        for (Wire wire : wires) {
            String wireSource = wire.getSource();
            WireEndpoint wireSourceEndpoint = findWireEndpoint(composite,
                    wireSource);

            // A wire matches when its source resolves to an endpoint equal to sourceEndpoint. It
            // also matches when sourceEndpoint is a bare component (no reference, no service) and
            // the wire starts anywhere on that same component instance, compared by identity.
            if (wireSourceEndpoint.equals(sourceEndpoint)
                    || (sourceEndpoint.isComponentEndpoint()
                        && sourceEndpoint.getReference() == null
                        && sourceEndpoint.getService() == null
                        && wireSourceEndpoint.isComponentEndpoint()
                        && sourceEndpoint.getComponent() == wireSourceEndpoint.getComponent())) {
                String wireTarget = wire.getTarget();
                targets.add(wireTarget);
            }
        }

        // Find wire endpoints from collected named references
        List<WireEndpoint> targetEndpoints = new ArrayList<WireEndpoint>();
        // Target names that do not resolve in this composite are skipped without notice.
        for (String target : targets) {
            WireEndpoint endpoint = findWireEndpoint(composite, target);
            if (endpoint != null) {
                targetEndpoints.add(endpoint);
            }
        }

        return targetEndpoints
                .toArray(new WireEndpoint[targetEndpoints.size()]);
    }

    /**
     * Finds all in-model link targets for a given reference by calculating the
     * full name of the target of the <code>reference</code>.
     * 
     * @param composite
     *            the composite which houses the <code>reference</code>
     * @param reference
     *            a reference whose targets are resolved against the services
     *            of the other composites of this model
     * @return an array of {@link ReferenceTarget} objects corresponding to the
     *         links as target resolution
     */
    public ReferenceTarget[] findInModelLinks(Composite composite,
            Reference reference) throws InternalFailureException {
        List<ReferenceTarget> refdServices = new ArrayList<ReferenceTarget>();

        // The "Asset" namespace the model is defined in
        String modelNamespace = null;
        // The "Asset" name of the model (may be absent)
        String modelName = null;

        // The model name and namespace come from the reference's own extension; either may stay
        // null.
        AquaLogicExtension ext = Extension.getExtension(reference);
        if (ext != null) {
            if (ext.getSyncInfo() != null) {
                modelName = ext.getSyncInfo().getModelName();
            }
            if (ext.getAssetInfo() != null) {
                modelNamespace = ext.getAssetInfo().getNamespace();
            }
        }

        // The in-model link representation a service can take
        // Two possible versions of the in-model link are as such:
        // inmodel:<sibling composite>/<service reference name>
        // <ext:assetinfo namespace>/<ext:syncinfo modelname>/
        // <sibling composite>/<sibling reference evaluated service name>
        String modelPath = modelName;
        // For example, namespace "ns" and model name "m" give "ns/m". With an empty namespace the
        // path is just the model name.
        if (!StringUtil.isEmpty(modelNamespace)) {
            modelPath = modelNamespace + PATH_SEPARATOR + modelPath;
        }

        // Reference targets must resolve to the in-model link of the
        // service of all sibling composites of the one being refactored. Along
        // with any composite services that promoted by a sibling component.
        Map<String, Service> svcMap = new HashMap<String, Service>();
        // Only services of other composites are candidates. The reference's own composite is
        // skipped by identity, not by name.
        for (Composite c : this.getCompositeArray()) {
            if (c != composite) {
                for (Service svc : c.getServiceArray()) {
                    // Each sibling service is keyed twice: once as "inmodel:" plus its full name,
                    // and once as the model path plus "/" plus its full name. A later key with the
                    // same text overwrites the earlier entry.
                    String svcName = IN_MODEL_TARGET_PREFIX
                            + getFullName(svc);
                    svcMap.put(svcName, svc);

                    svcName = modelPath + PATH_SEPARATOR
                            + getFullName(svc);
                    svcMap.put(svcName, svc);

                    // With a model path, the full name of the component service that this
                    // composite service promotes is also keyed to the composite service. A target
                    // naming the inner component service therefore still resolves to the composite
                    // service that exposes it.
                    if (!StringUtil.isEmpty(modelPath)) {
                        // Store the service reference name of the promoted
                        // component service
                        String promotedSvcName = svc.getPromote();
                        WireEndpoint endpoint = findWireEndpoint(c,
                                promotedSvcName);
                        Service componentSvc = endpoint.getService();
                        String componentSvcPath = modelPath
                                + PATH_SEPARATOR + getFullName(componentSvc);
                        svcMap.put(componentSvcPath, svc);
                    }
                }
            }
        }

        // Read the targets and see if they are in the set of links that are
        // required to be re-applied
        List<String> target = ObjectUtil.unsafeCast(reference.getTarget());
        if (target != null && !target.isEmpty()) {
            for (String tgt : target) {
                // Every key is tried against every target. One target can therefore add several
                // ReferenceTarget entries when more than one key matches it.
                for (String svcName : svcMap.keySet()) {
                    if (tgt.equals(svcName)) {
                        // Apply the target in the map to the reference
                        Service compositeService = svcMap.get(svcName);
                        // Map values are always composite services, so their parent is taken as
                        // the owning composite.
                        Composite svcComposite = (Composite) findParent(compositeService);
                        refdServices.add(new ReferenceTarget(svcComposite,
                                compositeService));
                    } else if (tgt.endsWith(svcName)) {
                        // Verify that what lead up to the matching target is a
                        // path separator
                        int endIndex = tgt.length() - svcName.length();
                        // A suffix match counts only on a name boundary. With key "m/C/S", the
                        // target "x/m/C/S" matches because its prefix "x/" ends with "/". The
                        // target "am/C/S" does not match because its prefix is "a".
                        String prefix = tgt.substring(0, endIndex);
                        if (prefix.endsWith(PATH_SEPARATOR)
                                || prefix.endsWith(IN_MODEL_TARGET_PREFIX)) {
                            // This target is a sibling composite.
                            Service compositeService = svcMap.get(svcName);
                            Composite svcComposite = (Composite) findParent(compositeService);
                            refdServices.add(new ReferenceTarget(svcComposite,
                                    compositeService));
                        }
                    }
                }
            }
        }

        return refdServices
                .toArray(new ReferenceTarget[refdServices.size()]);
    }

    /**
     * Computes the effective Bindings of a Service. The result will either be
     * the Bindings of the Service if the <code>service</code> has bindings, or
     * if the <code>service</code> is a Component Service, where the Component's
     * implementation is a Composite, the result will be the Bindings of the
     * Component Service of the Composite implementation. If the
     * <code>service</code> is a Composite Service, the result will the be
     * bindings of the Component Service that is promoted.
     * <P>
     * This is especially useful for index and dependency calculations.
     * 
     * @param service
     *            the Service to compute the effective bindings
     * @return the effective bindings of the composite service
     */
    public Binding[] computeBindings(Service service) {
        // Resolution order is: explicit bindings; for a component service, the matching service of
        // its implementing composite; for a composite service, the promoted component service.
        // Each step recurses through nested composites until bindings are found. An empty array
        // means none were found at any level.
        Binding[] bindings = null;

        // Check if explicit bindings are defined on the service
        bindings = service.getBindingArray();
        if (bindings != null && bindings.length > 0) {
            return bindings;
        }

        // A component service without an SCAImplementation, or whose implementing composite is not
        // in this model, ends with an empty array.
        if (service instanceof ComponentService) {
            // Find the implementation of the service
            ComponentService componentService = (ComponentService) service;
            Service innerService = getImplServiceFromComponentService(componentService);

            if (innerService != null) {
                // Get the bindings from the implementation service
                return computeBindings(innerService);
            }
        } else {
            // Get the bindings from the promoted component service
            Composite composite = (Composite) findParent(service);
            String promotedServiceName = service.getPromote();
            // Only composite services reach this branch. The assertion that follows is evaluated
            // only when assertions are enabled.
            if (promotedServiceName != null) {
                Service promotedService = findWireEndpoint(composite,
                        promotedServiceName).getService();
                // TODO: Fix this to not look just at component services
                assert (promotedService != null && promotedService instanceof ComponentService) : "Promoted component service does not exist or is wrong type: "
                        + promotedServiceName;
                return computeBindings(promotedService);
            }
        }

        return new Binding[0];
    }

    /**
     * Computes the effective Bindings of a Reference. The result will either be
     * the Bindings of the Reference if the <code>reference</code> has bindings,
     * or if the <code>reference</code> is a Component Reference, where the
     * Component's implementation is a Composite, the result will be the
     * Bindings of the Component Reference of the Composite implementation.
     * Otherwise, if the <code>reference</code> is a Composite Reference that
     * has one or more promoted Component References, the result will be the
     * Bindings of all the promoted Component Reference(s).
     * <P>
     * This is especially useful for index and dependency calculations.
     * 
     * @param reference
     *            the Reference to compute the effective bindings
     * @return the effective bindings of the reference
     */
    public Binding[] computeBindings(Reference reference) {
        // This follows the same order as computeBindings(Service): explicit bindings, then the
        // implementing composite's reference for a component reference, then the promoted
        // references for a composite reference.
        Binding[] bindings = null;

        // Check if explicit bindings are defined on the reference
        bindings = reference.getBindingArray();
        if (bindings != null && bindings.length > 0) {
            return bindings;
        }

        if (reference instanceof ComponentReference) {
            // Find the implementation of the service, component reference
            ComponentReference componentReference = (ComponentReference) reference;
            Reference innerReference = getImplReferenceFromComponentReference(componentReference);

            if (innerReference != null) {
                // Get the bindings from the implementation reference
                return computeBindings(innerReference);
            } else {
                return new Binding[0];
            }
        } else {
            // Get the bindings from the promoted component reference(s)
            List<Binding> effectiveBindings = new ArrayList<Binding>();
            Composite composite = (Composite) findParent(reference);
            List<String> promotedReferences = ObjectUtil.unsafeCast(reference.getPromote());
            // Bindings of all promoted references are concatenated in promote order, and
            // duplicates are kept. A reference with no promotes yields an empty array.
            if (promotedReferences != null && promotedReferences.size() > 0) {
                for (String promotedRefName : promotedReferences) {
                    Reference promotedReference = findWireEndpoint(composite,
                            promotedRefName).getReference();
                    // TODO: Fix this to not look just at component references
                    assert (promotedReference != null && promotedReference instanceof ComponentReference) : "Promoted component reference does not exist or is wrong type: "
                            + promotedRefName;
                    effectiveBindings.addAll(Arrays
                            .asList(computeBindings(promotedReference)));
                }
            }
            return effectiveBindings
                    .toArray(new Binding[effectiveBindings.size()]);
        }
    }

    /**
     * Computes the effective Interface of a Service. The result will either be
     * the Interface of the Service if the <code>service</code> has an
     * Interface, or if the <code>service</code> is a Component Service, where
     * the Component's implementation is a Composite, the result will be the
     * Interface of the Component Service of the Composite implementation. If
     * the <code>service</code> is a Composite Service, the result will the be
     * Interface of the Component Service that is promoted.
     * <P>
     * This is especially useful for index and dependency calculations.
     * 
     * @param service
     *            the Service to compute the effective Interface
     * @return the effective Interface of the composite service
     */
    public Interface computeInterface(Service service) {
        Interface interf = null;

        // Check if explicit Interface is defined on the service
        interf = service.getInterface();
        if (interf != null) {
            return interf;
        }

        if (service instanceof ComponentService) {
            // Find the implementation of the service
            ComponentService componentService = (ComponentService) service;
            Service innerService = getImplServiceFromComponentService(componentService);

            if (innerService != null) {
                // Get the Interface from the implementation service
                return computeInterface(innerService);
            }
        } else {
            // Get the Interface from the promoted component service
            Composite composite = (Composite) findParent(service);
            String promotedServiceName = service.getPromote();
            if (promotedServiceName != null) {
                Service promotedService = findWireEndpoint(composite,
                        promotedServiceName).getService();
                // TODO: Fix this to not look just at component services
                assert (promotedService != null && promotedService instanceof ComponentService) : "Promoted component service does not exist or is wrong type: "
                        + promotedServiceName;
                return computeInterface(promotedService);
            }
        }

        // Returns null when no interface is found at any level.
        return null;
    }

    /**
     * Computes the effective Interface of a Reference. The result will either
     * be the Interface of the Reference if the <code>reference</code> has an
     * Interface, or if the <code>reference</code> is a Component Reference,
     * where the Component's implementation is a Composite, the result will be
     * the Interface of the Component Reference of the Composite implementation.
     * Otherwise, if the <code>reference</code> is a Composite Reference that
     * has one or more promoted Component References, the result will be the
     * Interface of the promoted Component Reference(s). If multiple promoted
     * component references specify an interface, the first one specified will be
     * returned by this method.
     * <P>
     * This is especially useful for index and dependency calculations.
     * 
     * @param reference
     *            the Reference to compute the effective Interface
     * @return the effective Interface of the reference
     */
    public Interface computeInterface(Reference reference) {
        // Resolution mirrors computeBindings(Reference). For a composite reference, every promoted
        // reference is still resolved, but only the first non-null interface in promote order is
        // kept.
        if (reference.getInterface() != null) {
            return reference.getInterface();
        }

        if (reference instanceof ComponentReference) {
            // Find the implementation of the service, component reference
            ComponentReference componentReference = (ComponentReference) reference;
            Reference innerReference = getImplReferenceFromComponentReference(componentReference);

            if (innerReference != null) {
                // Get the Interface from the implementation reference
                return computeInterface(innerReference);
            } else {
                return null;
            }
        } else {
            // Get the Interface from the promoted component reference(s)
            Interface theInterface = null;
            Composite composite = (Composite) findParent(reference);
            List<String> promotedReferences = ObjectUtil.unsafeCast(reference.getPromote());
            if (promotedReferences != null && promotedReferences.size() > 0) {
                for (String promotedRefName : promotedReferences) {
                    Reference promotedReference = findWireEndpoint(composite,
                            promotedRefName).getReference();
                    // TODO: Fix this to not look just at component references
                    assert (promotedReference != null && promotedReference instanceof ComponentReference) : "Promoted component reference does not exist or is wrong type: "
                            + promotedRefName;
                    Interface anInterface = computeInterface(promotedReference);
                    if (theInterface == null && anInterface != null) {
                        theInterface = anInterface;
                    }
                }
            }
            return theInterface;
        }
    }

    /**
     * Gets the service corresponding to a component service if the component is
     * implemented by another composite. If the component does not have a
     * Implementation representing a Composite, the method returns null.
     * <p>
     * Implementation depends on the convention that services of composites have
     * the same name as the component service that promotes them.
     * 
     * @param componentService
     *            represents a component service that is realized by an
     *            implementation composite
     * @return the Service from the composite implementation that corresponds to
     *         the component service
     */
    private Service getImplServiceFromComponentService(
            ComponentService componentService) {
        // Follow the component service implementation to verify it is a
        // composite
        Component component = (Component) findParent(componentService);
        // The implementing composite is looked up by the local part of the implementation's QName
        // only, as an exact-case key. The namespace is ignored.
        Implementation impl = component.getImplementation();
        // Look for the services of the composite implementation if one exists
        if (impl != null && impl instanceof SCAImplementation) {
            String implCompositeName = ((SCAImplementation) impl).getName()
                    .getLocalPart();
            Composite composite = getComposite(implCompositeName);
            // if Composite is not found return null
            if (composite == null) {
                return null;
            }

            Service[] services = composite.getServiceArray();
            for (Service service : services) {
                // The match is by exact name, following the convention that a composite service
                // carries the name of the component service that stands for it.
                if (componentService.getName().equals(service.getName())) {
                    return service;
                }
            }
            // With assertions disabled, a missing match falls through and returns null.
            assert (false) : "Component service "
                    + getFullName(componentService)
                    + " is backed by SCAImplementation but has no "
                    + "corresponding composite service on "
                    + composite.getName();
        }
        return null;
    }

    /**
     * Gets the reference corresponding to a component reference if the
     * component is implemented by another composite. If the component does not
     * have a Implementation representing a Composite, the method returns null.
     * <p>
     * Implementation depends on the convention that references of composites
     * have the same name as the component reference that promotes them.
     * 
     * @param componentReference
     *            represents a component reference that is realized by an
     *            implementation composite
     * @return the Reference from the composite implementation that corresponds
     *         to the component reference
     */
    private Reference getImplReferenceFromComponentReference(
            ComponentReference componentReference) {
        // Follow the component reference implementation to verify it is a
        // composite
        Component component = (Component) findParent(componentReference);
        Implementation impl = component.getImplementation();
        // Look for the references of the composite implementation if one exists
        if (impl != null && impl instanceof SCAImplementation) {
            String implCompositeName = ((SCAImplementation) impl).getName()
                    .getLocalPart();
            Composite composite = getComposite(implCompositeName);
            // if Composite is not found return null
            if (composite == null) {
                return null;
            }

            Reference[] references = composite.getReferenceArray();
            for (Reference reference : references) {
                if (componentReference.getName().equals(reference.getName())) {
                    return reference;
                }
            }
            assert (false) : "Component reference "
                    + getFullName(componentReference)
                    + " is backed by SCAImplementation but has no "
                    + "corresponding composite reference on "
                    + composite.getName();
        }
        return null;
    }

    /**
     * Adds a Composite to this model
     * 
     * @param composite original composite
     * @throws IllegalArgumentException thrown if the composite is null or its
     *             name is not an NCName
     * @throws NamingConflictException if name conflict cannot be resolved
     */
    public void addComposite(Composite composite)
            throws IllegalArgumentException, NamingConflictException {
        if (composite == null) {
            throw new IllegalArgumentException(MSGS
                    .getString("syncmodel.add.composite.null"));
        }
        // Only the NCName form of the name is checked. No uniqueness check is made here.
        String compositeName = composite.getName();
        if (!isNCName(compositeName)) {
            throw new IllegalArgumentException(MSGS.getString(
                    "syncmodel.add.composite.invalid", compositeName));
        }
        // The model's target namespace overrides the composite's own. put silently replaces any
        // composite stored under the exact same name.
        composite.setTargetNamespace(this.targetNamespace);
        this.composites.put(composite.getName(), composite);
    }

    /**
     * Adds a new composite to the model, renaming it through the name strategy
     * if a composite of the same name already exists.
     * 
     * @param compositeName
     * @return the Composite that is now associated with this model
     */
    public Composite addNewComposite(String compositeName) {
        // Create the composite with the class loader of the XmlBeans types
        // as context class loader
        ClassLoader orig = Thread.currentThread().getContextClassLoader();
        // Composite.Factory.newInstance runs with the class loader of the XmlBeans types as the
        // context loader, and the caller's loader is restored right after.
        ClassLoader base = Composite.class.getClassLoader();
        Thread.currentThread().setContextClassLoader(base);
        Composite composite = Composite.Factory.newInstance();
        Thread.currentThread().setContextClassLoader(orig);

        // Conflicts are detected case-insensitively through hasComposite. The strategy is called
        // until a free name appears, so it must eventually return a name not in use.
        while (hasComposite(compositeName)) {
            // check for name conflicts.
            compositeName = nameStrategy
                    .getReplacementCompositeName(compositeName);
        }
        // Composite names must be an ncname;
        if (!isNCName(compositeName)) {
            // The NCName check comes after renaming so that a replacement produced by the strategy
            // is validated too.
            throw new IllegalArgumentException(MSGS.getString(
                    "syncmodel.add.composite.invalid", compositeName));
        }
        composite.setName(compositeName);
        try {
            // addComposite declares NamingConflictException, but the name is already free by this
            // point.
            addComposite(composite);
        }
        catch (NamingConflictException e) {
            // naming conflicts should have already been resolved
            assert false : MSGS.getString("syncmodel.add.composite.invalid", compositeName);
        }
        return composite;
    }

    /**
     * Determines if this name conforms to the spec for an "NCName"
     * 
     * @param ncName the name to check
     * @return TRUE if the string conforms to NCName requirements, FALSE
     *         otherwise.
     */
    static boolean isNCName(String ncName) {
        // null and "" are rejected before matching.
        if (ncName == null || ncName.length() == 0) {
            return false;
        }

        // The whole string must match. "a.b-1" and "_x" pass; "1a", "a b" and "a:b" fail.
        Matcher matcher = NC_NAME_PATTERN.matcher(ncName);
        return matcher.matches();
    }

    /**
     * Adds a Component to the set
     * @param composite - composite component to be added
     * @param componentName - The unique name of the Component within the scope
     *            of the Composite, see the SCA Assembly 1.0 specification.
     * @param impl - The Implementation
     * @return the created Component
     */
    public Component addNewComponent(Composite composite, String componentName, Implementation impl) {
        // Component names have to be unique in the scope of the Composite
        Set<String> componentNames = new HashSet<String>();
        // Existing names are upper-cased so a clash is found regardless of case; "order" clashes
        // with "Order". toUpperCase uses the default locale.
        Component[] components = composite.getComponentArray();
        for (int i = 0; i < components.length; i++) {
            componentNames.add(components[i].getName().toUpperCase());
        }

        // Resolve Component name conflicts through the name strategy.
        while (componentNames.contains(componentName.toUpperCase())) {
            // The strategy is called until the upper-cased name is free. Conflicts are resolved
            // before the NCName check, so a renamed result is validated as well.
            componentName = nameStrategy.getReplacementComponentName(componentName, composite);
        }

        // Render the exception that this argument is malformed, since
        // renaming a conflicting name to a valid NCName is out of scope.
        if (!isNCName(componentName)) {
            throw new IllegalArgumentException(MSGS.getString(
                    "syncmodel.add.component.invalid", componentName));
        }

        // Create the Component and initialize the text values (if any)
        Component component = composite.addNewComponent();
        component.setName(componentName);
        component.setImplementation(impl);
        return component;
    }

    /**
     * Adds a Component Service. If no name is given, the default name is the
     * Component's name plus "Service".
     * @param component
     * @param serviceShortName the service name, or null for a default name
     * @param anInterface an optional service interface
     * @param aBinding an optional service binding
     * @return the created Component Service
     */
    public ComponentService addNewComponentService(Component component, String serviceShortName, Interface anInterface, Binding aBinding) {
        // A single optional binding is wrapped in an array; null means no bindings at all.
        Binding[] bindings = null;
        if (aBinding != null) {
            bindings = new Binding[1];
            bindings[0] = aBinding;
        }
        return addNewComponentService(component, serviceShortName, anInterface, bindings);
    }
    
    /**
     * Adds a Component Service. If no name is given, the default name is the
     * Component's name plus "Service".
     * @param component
     * @param serviceShortName the service name, or null for a default name
     * @param anInterface an optional service interface
     * @param bindings optional service bindings
     * @return the created Component Service
     */
    public ComponentService addNewComponentService(Component component, String serviceShortName, Interface anInterface, Binding[] bindings) {
        // Only a generated default name is de-duplicated, case-insensitively against the
        // component's services. A caller-supplied name is only checked to be an NCName.
        if (serviceShortName == null) {
            // Service names have to be unique in the scope of the Component
            Set<String> serviceNames = new HashSet<String>();
            ComponentService[] components = component.getServiceArray();
            for (int i = 0; i < components.length; i++) {
                serviceNames.add(components[i].getName().toUpperCase());
            }

            // For example, component "Order" gives "OrderService"; if that is taken, the strategy
            // supplies the replacement.
            serviceShortName = getUniqueServiceName(serviceNames, component, component.getName() + "Service");
        }
        else {
            // Render the exception that this argument is malformed, since
            // renaming a conflicting name to a valid NCName is out of scope.
            if (!isNCName(serviceShortName)) {
                throw new IllegalArgumentException(MSGS.getString(
                        "syncmodel.add.component.svc.invalid", serviceShortName));
            }
        }

        ComponentService service = component.addNewService();
        service.setName(serviceShortName);
        if (anInterface != null) {
            service.setInterface(anInterface);
        }
        // Unnamed bindings are named after their array index before being set, so the second
        // unnamed binding becomes "Binding1". The caller's binding objects are renamed as well.
        if (bindings != null && bindings.length > 0) {
            for (int i = 0; i < bindings.length; i++) {
                if (StringUtil.isEmpty(bindings[i].getName())) {
                    bindings[i].setName(BINDING + i);
                }
            }

            service.setBindingArray(bindings);
        }
        return service;
    }

    /**
     * Adds a Service to the composite that can promote the Component Service.
     * The given componentService must be contained by the given component
     * and that component must be contained by the given composite.
     * 
     * @param composite
     * @param serviceShortName
     * @param anInterface
     *            an optional service interface
     * @param binding
     *            an optional service binding
     */
    public Service addNewCompositeService(Composite composite, String serviceShortName, Interface anInterface, Binding binding, Component component, ComponentService componentService) {
        Binding[] bindings = null;
        if (binding != null) {
            bindings = new Binding[1];
            bindings[0] = binding;
        }

        return addNewCompositeService(composite, serviceShortName,
                anInterface, bindings, component, componentService);
    }

    /**
     * Adds a Service to the composite that can promote the Component Service.
     * The given componentService must be contained by the given component
     * and that component must be contained by the given composite.
     * 
     * @param composite
     * @param serviceShortName
     * @param anInterface
     *            an optional service interface
     * @param bindings
     *            an optional service bindings
     */
    public Service addNewCompositeService(Composite composite, String serviceShortName, Interface anInterface, Binding[] bindings, Component component, ComponentService componentService) {
        // Composite, component and component service are all required. The interface and bindings
        // are optional.
        if (composite == null) {
            throw new IllegalArgumentException(MSGS.getString(
                    "syncmodel.add.compositeservice.compositenull"));
        }
        if (component == null) {
            throw new IllegalArgumentException(MSGS.getString(
                    "syncmodel.add.compositeservice.componentnull"));
        }
        if (componentService == null) {
            throw new IllegalArgumentException(MSGS.getString(
                    "syncmodel.add.compositeservice.null"));
        }

        // TODO: confirm that the service is on the component
        // TODO: confirm that the component is on the composite
        if (serviceShortName == null) {
            // Service names have to be unique in the scope of the Composite, and differ from its
            // component names, as findWireEndpoint resolves a bare name to a service first
            Set<String> names = new HashSet<String>();
            Component[] components = composite.getComponentArray();
            for (int i = 0; i < components.length; i++) {
                names.add(components[i].getName().toUpperCase());
            }
            Service[] services = composite.getServiceArray();
            for (int i = 0; i < services.length; i++) {
                names.add(services[i].getName().toUpperCase());
            }

            serviceShortName = getUniqueServiceName(names, component, component.getName() + "Service");
        }
        else {
            // Render the exception that this argument is malformed, since
            // renaming a conflicting name to a valid NCName is out of
            // scope.
            if (!isNCName(serviceShortName)) {
                throw new IllegalArgumentException(MSGS
                        .getString("syncmodel.add.composite.svc.invalid", serviceShortName));
            }
        }
        Service compositeSvc = composite.addNewService();
        compositeSvc.setName(serviceShortName);
        if (anInterface != null) {
            // create copy of interface object before setting on composite 
            // service so that it does not reference component service 
            Interface compInterface = (Interface)anInterface.copy();
            compositeSvc.setInterface(compInterface);
        }
        if (bindings != null && bindings.length > 0) {
            for (int i = 0; i < bindings.length; i++) {
                if (StringUtil.isEmpty(bindings[i].getName())) {
                    bindings[i].setName(BINDING + i);
                }
            }
            compositeSvc.setBindingArray(bindings);
        }

        // The new composite service always promotes the given component service. Callers may
        // overwrite the promote afterwards, as insertComposite does.
        addNewServicePromote(composite, compositeSvc, component, componentService);

        return compositeSvc;
    }

    private String getUniqueServiceName(Set<String> componentNames, Component component, String suggestedComponentName) {
        String componentName = suggestedComponentName;
        // The set must hold upper-cased names. The suggestion is upper-cased only for the lookup,
        // and the returned name keeps the case the strategy produced.
        while (componentNames.contains(componentName.toUpperCase())) {
            componentName = nameStrategy.getReplacementServiceName(componentName, component);
        }

        return componentName;
    }

    /**
     * Adds a Reference to the Component, or returns the existing Reference of
     * that name.
     * @param component
     * @param componentReferenceName
     *            The unique name of the Component Reference of the Component.
     * @param anInterface
     *            an optional reference interface
     * @param binding
     *            an optional reference binding
     * @return Component Reference that was created or found
     */
    public ComponentReference addNewComponentReference(Component component, String componentReferenceName, Interface anInterface, Binding binding) {
        Binding[] bindings = null;
        if (binding != null) {
            bindings = new Binding[1];
            bindings[0] = binding;
        }

        return addNewComponentReference(component, componentReferenceName, anInterface, bindings);
    }
    
    /**
     * Adds a Reference to the Component, or returns the existing Reference of
     * that name.
     * @param component
     * @param componentReferenceName
     *            The unique name of the Component Reference of the Component.
     * @param anInterface
     *            an optional reference interface
     * @param bindings
     *            an optional reference bindings
     * @return Component Reference that was created or found
     */
    public ComponentReference addNewComponentReference(Component component, String componentReferenceName, Interface anInterface, Binding[] bindings) {
        // Unlike a service name, a reference name is required and must be an NCName; null fails
        // here.
        if (! isNCName(componentReferenceName)) {
            throw new IllegalArgumentException(MSGS.getString(
                            "syncmodel.add.component.ref.invalid", componentReferenceName));
        }
        
        // Return the Component Reference if it is already created;
        // the interface and binding are then not set
        ComponentReference ref = findReference(component,
                componentReferenceName);
        // The lookup is by exact name. A name differing only in case adds a second reference.
        if (ref == null) {
            ref = component.addNewReference();
            ref.setName(componentReferenceName);
            if (anInterface != null) {
                ref.setInterface(anInterface);
            }
            if (bindings != null && bindings.length > 0) {
                for (int i = 0; i < bindings.length; i++) {
                    if (StringUtil.isEmpty(bindings[i].getName())) {
                        bindings[i].setName(BINDING + i);
                    }
                }
                ref.setBindingArray(bindings);
            }
        }
        return ref;
    }

    /**
     * Adds a Reference to the Composite.
     * 
     * @param composite
     * @param compositeReferenceName
     *            The unique name of the Reference that is being promoted.
     * @param componentRef
     *            ComponentReference to promote
     * @param anInterface
     *            an optional reference interface
     * @param binding
     *            an optional reference binding
     * @return the Composite Reference that was created.
     */
    public Reference addNewCompositeReference(Composite composite, String compositeReferenceName, ComponentReference componentRef, Interface anInterface, Binding binding) {
        Binding[] bindings = null;
        if (binding != null) {
            bindings = new Binding[1];
            bindings[0] = binding;
        }

        return addNewCompositeReference(composite, compositeReferenceName, componentRef,
                anInterface, bindings);
    }

    /**
     * Adds a Reference to the Composite.
     * 
     * @param composite
     * @param compositeReferenceName
     *            The unique name of the Reference that is being promoted.
     * @param componentRef
     *            ComponentReference to promote
     * @param anInterface
     *            an optional reference interface
     * @param bindings []
     *            optional reference bindings
     * @return the Composite Reference that was created.
     */
    public Reference addNewCompositeReference(Composite composite,
            String compositeReferenceName, ComponentReference componentRef,
            Interface anInterface, Binding[] bindings) {
        if (!isNCName(compositeReferenceName)) {
            throw new IllegalArgumentException(MSGS.getString(
                            "syncmodel.add.composite.ref.invalid", compositeReferenceName));
        }
        // check to see if reference target is on the composite already
        Reference ref = findReference(composite, compositeReferenceName);
        if (ref == null) {
            ref = composite.addNewReference();
            ref.setName(compositeReferenceName);
            if (anInterface != null) {
                ref.setInterface(anInterface);
            }
            if (bindings != null && bindings.length > 0) {
                for (int i = 0; i < bindings.length; i++) {
                    if (StringUtil.isEmpty(bindings[i].getName())) {
                        bindings[i].setName(BINDING + i);
                    }
                }
                ref.setBindingArray(bindings);
            }
        }
        
        // A promote is appended on every call, even when an existing reference was returned, so
        // repeating a call lists the same component reference twice. Only a component reference
        // whose parent is a Component is promoted.
        if (componentRef != null) {
            XmlObject xmlObj = findParent(componentRef);
            if (xmlObj instanceof Component) {
                addNewReferencePromote(composite, ref, (Component)xmlObj, componentRef);
            }
        }
        
        return ref;
    }
    
    /**
     * Adds a binding to a Service
     * 
     * @param service
     * @param binding
     * @return the added binding.
     */
    public Binding addBinding(Service service, Binding binding) {
        Binding[] bindings = service.getBindingArray();
        Binding[] newBindings = addToBindingArray(bindings, binding);
        service.setBindingArray(newBindings);
        // The new binding is last. With two existing bindings it lands at index 2, and an unnamed
        // one becomes "Binding2".
        int lastIndex = newBindings.length - 1;
        // The element is read back from the service, and it is named together with the argument so
        // that both carry the generated name.
        Binding newBinding = service.getBindingArray(lastIndex);
        if (StringUtil.isEmpty(binding.getName())) {
            String tmpName = BINDING + lastIndex;
            binding.setName(tmpName);
            newBinding.setName(tmpName);
        }
        return newBinding;
    }

    /**
     * Adds a binding to a Reference
     * 
     * @param reference
     * @param binding
     * @return the added binding.
     */
    public Binding addBinding(Reference reference, Binding binding) {
        Binding[] bindings = reference.getBindingArray();
        Binding[] newBindings = addToBindingArray(bindings, binding);
        reference.setBindingArray(newBindings);
        int lastIndex = newBindings.length - 1;
        Binding newBinding = reference.getBindingArray(lastIndex);
        if (StringUtil.isEmpty(binding.getName())) {
            String tmpName = BINDING + lastIndex;
            binding.setName(tmpName);
            newBinding.setName(tmpName);
        }
        return newBinding;
    }

    /**
     * Wires the source to the target. Implemented by adding the first
     * service of the target component as a target of the given component
     * reference.
     * 
     * @param composite
     * @param src
     * @param componentReference
     * @param tgt
     */
    public void addNewWire(Composite composite, Component src, ComponentReference componentReference, Component tgt) {
        // Only the target component is consulted. The reference gets the target's first service,
        // or the bare component when it has no services. composite and src are not used.
        Service svcs[] = tgt.getServiceArray();
        if (svcs.length > 0) {
            // NOTE: target uses default (the first) service
            addTarget(componentReference, new WireEndpoint(tgt, svcs[0]).getName());
        }
        else {
            // NOTE: target has no service
            addTarget(componentReference, new WireEndpoint(tgt).getName());
        }
    }

    /**
     * Wires the component reference to the target component service.
     * 
     * @param composite
     * @param src
     * @param componentReference
     * @param tgt
     * @param tgtService
     */
    public void addNewWire(Composite composite, Component src, ComponentReference componentReference, Component tgt, ComponentService tgtService) {
        addTarget(componentReference, new WireEndpoint(tgt, tgtService).getName());
    }

    /**
     * Promotes the component service from an implementation composite to a
     * specifed composite service of the containing composite.
     * <p>
     * NOTE: Since this set represents a model of several composites the
     * setting of the promoted service/reference are dependent on compositeSvc,
     * componentSvc and composite and are totally independent of the most
     * properly contained composite. Ideally it would be cleaner to add a method
     * on Composite convenience methods for setting promote attributes.
     * 
     * @param composite
     * @param compositeService
     * @param component
     * @param componentService
     */
    public void addNewServicePromote(Composite composite, Service compositeService, Component component, ComponentService componentService) {
        WireEndpoint endpoint = new WireEndpoint(component, componentService);
        // setPromote replaces any existing promote, since a composite service promotes a single
        // endpoint.
        compositeService.setPromote(endpoint.getName());
    }

    /**
     * Promotes the component reference from an implementation composite to a
     * specified composite reference of the containing composite.
     * <p>
     * NOTE: Since this set represents a model of several composites the
     * setting of the promoted reference is dependent on componentRef, refSvc
     * and composite are totally independent of the most properly contained
     * composite. Ideally it would be cleaner to add a method on Composite
     * convenience methods for setting promote attributes.
     * 
     * @param composite
     * @param compositeReference
     * @param component
     * @param componentReference
     */
    public void addNewReferencePromote(Composite composite, Reference compositeReference, Component component, ComponentReference componentReference) {
        WireEndpoint endpoint = new WireEndpoint(component, componentReference);
        // A composite reference can promote several endpoints, so this appends rather than
        // replaces.
        addPromote(compositeReference, endpoint.getName());
    }

    /**
     * Adds all composites in the provided set into this set
     * 
     * @param system
     * @exception NamingConflictException thrown when there exists a duplicate composite name in the provided set.
     */
    public void addAll(SyncModel system) throws NamingConflictException {
        // check to see if union would cause a naming conflict
        Map<String, Composite> otherComposites = system.getComposites();
        // All names are checked before any composite is added, so a conflict leaves this model
        // unchanged. The check is exact-case, unlike hasComposite.
        for (String compositeName : otherComposites.keySet()) {
            if (this.composites.containsKey(compositeName)) {
                throw new NamingConflictException(MSGS.getString("syncmodel.merge.composite.nameconflict", compositeName));
            }
        }

        // no naming conflict, we can merge in the composites
        for (Composite composite : otherComposites.values()) {
            // The same Composite objects are shared with the other model, not copied. Their target
            // namespace is overwritten with this model's.
            addComposite(composite);
        }
    }

    public Composite insertComposite(Composite startComposite, Collection<Component> components, String insertedCompositeName) {
        // Create a new empty composite
        Composite insertedComposite = addNewComposite(insertedCompositeName);

        // Put all components in the new composite.
        for (Component component : components) {
            Implementation oldImpl = component.getImplementation();
            // The implementation is copied so the new component does not share its element with
            // the original, which is removed from startComposite at the end.
            Implementation newImpl = (Implementation) oldImpl.copy();
            // The inserted composite starts empty, so addNewComponent keeps each original name
            // unless two moved components clash case-insensitively. Keeping the names lets old
            // endpoint strings such as "A/s" be reused unchanged as promotes inside the inserted
            // composite.
            Component newComponent = addNewComponent(insertedComposite, component.getName(), newImpl);

            Service[] oldServices = component.getServiceArray();
            copyServices(oldServices, newComponent);

            ComponentReference[] oldRefs = component.getReferenceArray();
            // Targets are not copied (copyTargets is false). Wires among moved components are
            // rebuilt from the wire map below instead.
            copyReferences(oldRefs, newComponent, false);
        }

        // Create new component representing the inserted composite.
        Component mergedComponent = addNewComponentFromComposite(startComposite, insertedCompositeName, insertedComposite);

        // The wire map is read from startComposite while every moved component is still in it,
        // because the promote and target strings only resolve against the original components. At
        // this point the inserted composite has no services or references of its own, so the
        // merged component created just above starts with none. The loop below adds one service or
        // reference to it for each rewired endpoint.
        Map<WireEndpoint, WireEndpoint> wires = extractWireMap(startComposite);

        Set<Map.Entry<WireEndpoint, WireEndpoint>> entries = wires.entrySet();
        for (Map.Entry<WireEndpoint, WireEndpoint> entry : entries) {
            // Look for wires into or out of the moved endpoints and update
            // them.
            WireEndpoint src = entry.getKey();
            boolean srcChanged = hasChangedComponent(src, components);

            WireEndpoint tgt = entry.getValue();
            boolean tgtChanged = hasChangedComponent(tgt, components);
            
            if (srcChanged || tgtChanged) {
                Component[] insertedComponents = insertedComposite.getComponentArray();
                // The source is a composite service that promotes a service of a moved component.
                // The outer composite service is pointed at a same-named service on the merged
                // component. The inserted composite gets a service that carries the old promote
                // string, so the chain still ends at the moved component's service.
                if (src.isCompositeEndpoint()) {
                    if (tgtChanged) {
                        // add service onto merged component
                        Service newOuterSvc = addNewComponentService(mergedComponent,
                                tgt.getService().getName(), null, (Binding) null);

                        // promote the merged component service from the outer composite
                        Service compositeSvc = src.getService();
                        // The old promote is kept before it is overwritten, because it becomes the
                        // promote of the inner composite service.
                        String oldTarget = compositeSvc.getPromote();
                        compositeSvc.setPromote(new WireEndpoint(mergedComponent,
                                newOuterSvc).getName());

                        // add compositeService to inserted composite
                        Component newComponent = findComponentInArray(tgt.getComponent().getName(),
                                insertedComponents);
                        // Service 0 only seeds addNewCompositeService. Its promote is replaced
                        // with oldTarget just below.
                        ComponentService newComponentSvc = newComponent.getServiceArray(0);
                        Service insertedCompositeSvc = addNewCompositeService(insertedComposite,
                                tgt.getService().getName(), null, (Binding) null, newComponent,
                                newComponentSvc);
                        insertedCompositeSvc.setPromote(oldTarget);
                    }
                }
                else if (tgt.isCompositeEndpoint()) {
                    // switchover the target
                    if (srcChanged) {
                        // add reference onto merged component
                        Reference newOuterRef = addNewComponentReference(mergedComponent,
                                src.getReference().getName(), null, (Binding) null);

                        // replace the promote of the existing ref in the outer composite
                        Reference compositeRef = tgt.getReference();
                        List<String> promoteList = ObjectUtil.unsafeCast(compositeRef.getPromote());
                        List<String> promotes = new ArrayList<String>(promoteList);
                        String oldTarget = null;
                        // Only the first promote that resolves to the moved source is replaced,
                        // and the loop stops there; other promotes of the composite reference are
                        // kept. oldTarget then holds the replaced string, which becomes the
                        // promote of the inner composite reference.
                        for (int i = 0; i < promotes.size(); i++) {
                            oldTarget = (String) promotes.get(i);
                            WireEndpoint origSrc = findWireEndpoint(startComposite, oldTarget);
                            if (origSrc.equals(src)) {
                                promotes.set(i, new WireEndpoint(mergedComponent, newOuterRef).getName());
                                break;
                            }
                        }
                        compositeRef.setPromote(promotes);
                        
                        // add existing ref to new inserted component
                        Component newComponent = findComponentInArray(src.getComponent().getName(), insertedComponents);
                        // Reference 0 only seeds addNewCompositeReference. The promote list is
                        // replaced with just oldTarget below.
                        ComponentReference newComponentRef = (ComponentReference) newComponent.getReferenceArray(0);
                        Reference insertedCompositeRef = addNewCompositeReference(
                                insertedComposite, src.getReference().getName(), newComponentRef,
                                null, (Binding) null);
                        List<String> innerPromotes = new ArrayList<String>();
                        innerPromotes.add(oldTarget);
                        insertedCompositeRef.setPromote(innerPromotes);
                    }
                }
                else {
                    // both src and tgt are components
                    
                    if (srcChanged) {
                        // Both ends moved, so the wire is recreated entirely inside the inserted
                        // composite. The copied reference gets a target that names the copied
                        // service of the same name on the copied target component.
                        if (tgtChanged) {
                            // get the wire endpoint that is equivalent to this
                            // in the merged composite
                            Component tgtComponent = findComponentInArray(tgt.getComponent().getName(), insertedComponents);
                            Service tgtSvc = null;
                            for (Service svc : tgtComponent.getServiceArray()) {
                                if (svc.getName().equals(tgt.getService().getName())) {
                                    tgtSvc = svc;
                                    break;
                                }
                            }
                            String tgtEPName = new WireEndpoint(tgtComponent, tgtSvc).getName();

                            // use it as the target for the component reference
                            Component srcComponent = findComponentInArray(src.getComponent().getName(), insertedComponents);
                            ComponentReference[] componentRefs = srcComponent.getReferenceArray();
                            for (ComponentReference ref : componentRefs) {
                                if (ref.getName().equals(src.getReference().getName())) {
                                    // add the target
                                    addTarget(ref, tgtEPName);
                                    break;
                                }
                            }
                        }
                        else {
                            // add a composite reference and promote src ref,
                            // also wire to a reference on the mergedComponent
                            Component newComponent = findComponentInArray(src.getComponent().getName(), insertedComponents);
                            // Only the source moved. The inserted composite exposes the copied
                            // reference through a composite reference that promotes the old source
                            // name. The merged component gets a same-named reference that targets
                            // the unchanged endpoint outside.
                            ComponentReference newComponentRef = (ComponentReference) newComponent.getReferenceArray(0);
                            Reference insertedCompositeRef = addNewCompositeReference(insertedComposite, src.getReference().getName(), newComponentRef, null, (Binding) null);
                            List<String> promotes = new ArrayList<String>();
                            promotes.add(src.getName());
                            insertedCompositeRef.setPromote(promotes);
    
                            // use wire from existing reference
                            Reference newOuterRef = addNewComponentReference(mergedComponent, src.getReference().getName(), null, (Binding)null);
                            List<String> refTargets = new ArrayList<String>();
                            refTargets.add(tgt.getName());
                            newOuterRef.setTarget(refTargets);
                        }
                    }
                    else {
                        // Only the target moved. The inserted composite exposes the copied
                        // service, and the merged component gets a same-named service. The outside
                        // source reference drops the old target and targets that merged service
                        // instead.
                        if (tgtChanged) {
                            Component newComponent = findComponentInArray(tgt.getComponent().getName(), insertedComponents);
                            ComponentService newComponentSvc = newComponent.getServiceArray(0);
                            Service insertedCompositeSvc = addNewCompositeService(insertedComposite, tgt.getService().getName(), null, (Binding) null, newComponent, newComponentSvc);
                            insertedCompositeSvc.setPromote(tgt.getName());
    
                            // create an outgoing target
                            Service newOuterSvc = addNewComponentService(mergedComponent, tgt.getService().getName(), null, (Binding) null);

                            // re-wire the src component references to the tgt
                            // component service
                            ComponentReference[] componentRefs = src.getComponent().getReferenceArray();
                            for (ComponentReference ref : componentRefs) {
                                if (ref.getName().equals(src.getReference().getName())) {
                                    // delete old target first
                                    List<String> tgts = ObjectUtil.unsafeCast(ref.getTarget());
                                    // The target list is copied before removal so the reference's
                                    // own list is not edited in place. A null list skips the
                                    // removal, but the new target is still added.
                                    if (tgts != null) {
                                        tgts = new ArrayList<String>(tgts);
                                        tgts.remove(tgt.getName());
                                        ref.setTarget(tgts);
                                    }
                                    addTarget(ref, new WireEndpoint(mergedComponent, newOuterSvc).getName());
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }

        // Remove the moved components from the startComposite.
        for (Component compToRemove : components) {
            // Moved components are removed only after all rewiring, because the loop above
            // resolves old promote strings against startComposite and looks moved components up by
            // name. The array is re-read on each pass because removeComponent shifts the indices
            // of later components. Only the first component with an exactly equal name is removed.
            Component[] existingComponents = startComposite.getComponentArray();
            for (int i = 0; i < existingComponents.length; i++) {
                if (existingComponents[i].getName().equals(compToRemove.getName())) {
                    startComposite.removeComponent(i);
                    break;
                }
            }
        }

        return insertedComposite;
    }

    /**
     * Adds a Component with an implementation element referencing the given implComposite.
     * 
     * @param composite composite
     * @param componentName component name
     * @param impl impl
     * @return the constructed Component
     */
    public Component addNewComponentFromComposite(Composite composite, String componentName, Composite impl) {
        if (!isNCName(componentName)) {
            throw new IllegalArgumentException(MSGS.getString(
                    "syncmodel.add.component.invalid", componentName));
        }
        // The implementation QName carries only the local name, with no namespace.
        // getImplServiceFromComponentService matches it back by local part.
        QName implQname = new QName(impl.getName());
        // The new component mirrors only the services and references the composite has right now,
        // by name. Ones added to the composite later are not reflected on the component.
        Service[] svcs = impl.getServiceArray();
        String[] svcNames = new String[svcs.length];
        for (int i = 0; i < svcs.length; i++) {
            svcNames[i] = svcs[i].getName();
        }
        Reference[] refs = impl.getReferenceArray();
        String[] refNames = new String[refs.length];
        for (int i = 0; i < refs.length; i++) {
            refNames[i] = refs[i].getName();
        }
        
        return addNewComponentFromComposite(composite, componentName, implQname, svcNames, refNames);
    }
    
    public Component addNewComponentFromComposite(Composite composite, String componentName, QName compositeRef, String[] compositeSvcNames, String[] compositeRefNames) {
        // Component names have to be unique in the scope of the Composite
        Set<String> componentNames = new HashSet<String>();
        Component[] components = composite.getComponentArray();
        for (int i = 0; i < components.length; i++) {
            componentNames.add(components[i].getName().toUpperCase());
        }

        // Resolve Component name conflicts with a number.
        String uniqueShortName = componentName;
        // Here conflicts are resolved by numbering directly, not through the name strategy. If
        // "Order" is taken the result is "Order1"; if that is taken too, "Order2".
        int i = 1;
        while (componentNames.contains(uniqueShortName.toUpperCase())) {
            uniqueShortName = componentName + i;
            i++;
        }
        componentName = uniqueShortName;

        // Render the exception that this argument is malformed, since
        // renaming a conflicting name to a valid NCName is out of scope.
        if (!isNCName(componentName)) {
            throw new IllegalArgumentException(MSGS.getString(
                    "syncmodel.add.component.invalid", componentName));
        }

        // Create the Component and initialize the text values (if any)
        Component component = composite.addNewComponent();
        component.setName(componentName);

        // Create the Composite Implementation and set its name
        SCAImplementation compositeImpl = SCAImplementation.Factory
                .newInstance();
        compositeImpl.setName(compositeRef);
        component.setImplementation(compositeImpl);

        // Names pass through addNewComponentService and addNewComponentReference, so each must be
        // an NCName. A duplicate reference name returns the existing reference instead of adding
        // one.
        for (String svcName : compositeSvcNames) {
            // Create the Component services
            addNewComponentService(component, svcName, null, (Binding) null);
        }
        for (String refName : compositeRefNames) {
            // Create the Component references
            addNewComponentReference(component, refName, null, (Binding) null);
        }

        return component;
    }

    /**
     * Removes the composite reference and adds the given component service as
     * a target of every component reference the composite reference promoted.
     * 
     * @param composite
     * @param compositeReference
     * @param component
     * @param componentService
     */
    public void replaceCompositeReferenceWithComponentService(Composite composite, Reference compositeReference, Component component, Service componentService) {
        // The promotes are read before the reference is removed from the composite.
        List promotes = compositeReference.getPromote();

        String refName = compositeReference.getName();
        Reference[] refs = composite.getReferenceArray();
        // Only the first reference with the same name is removed, by its index.
        for (int i = 0; i < refs.length; i++) {
            if (refs[i].getName().equals(refName)) {
                composite.removeReference(i);
                break;
            }
        }

        String tgtName = new WireEndpoint(component, componentService).getName();
        if (promotes != null) {
            for (Iterator promoteIter = promotes.iterator(); promoteIter.hasNext();) {
                String promote = (String) promoteIter.next();
                WireEndpoint src = findWireEndpoint(composite, promote);
                // Each promote must resolve to a component reference. Every one of them gains the
                // component service as an extra target.
                ComponentReference ref = (ComponentReference) src.getReference();
                addTarget(ref, tgtName);
            }
        }
    }

    /**
     * Return the XML for this set
     * 
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        // Each composite is written as a copy wrapped in its own composite document,
        // pretty-printed with a two-space indent and followed by a newline. The order follows the
        // HashMap and is unspecified.
        XmlOptions options = new XmlOptions();
        options.setSavePrettyPrint();
        options.setSavePrettyPrintIndent(2);

        StringBuffer sb = new StringBuffer();
        Iterator iter = this.composites.values().iterator();
        while (iter.hasNext()) {
            Composite composite = (Composite) iter.next();
            CompositeDocument doc = CompositeDocument.Factory.newInstance();
            doc.setComposite((Composite) composite.copy());
            sb.append(doc.xmlText(options));
            sb.append("\n");
        }

        return sb.toString();
    }

    /**
     * Adds the given String as a promote in the promotes array of the Reference
     * 
     * @param compositeReference
     * @param promote
     *            a valid promote string, must have been generated from the
     *            methods of this class. The component must be contained by
     *            the composite of {@code compositeReference}
     */
    private void addPromote(Reference compositeReference, String promote) {
        // A new list is built from the current promotes and set back. A null promote list starts
        // empty.
        List<String> promotes = ObjectUtil.unsafeCast(compositeReference.getPromote());
        promotes = addToBeanList(promote, promotes);
        compositeReference.setPromote(promotes);
    }

   /*
    * Utility method that copies over the Component services. The copies of these 
    * services are not set in the composite, they should not be reflected from the composite
    * into the component. 
    */
   private void copyServices(Service[] implServices, Component component) {
       // The component's whole service array is replaced. Each service gets only the name, a
       // copied interface and copied bindings; promotes and other content are not carried over.
       ComponentService[] typeServices = new ComponentService[implServices.length];
       for (int i = 0; i < implServices.length; i++) {
           typeServices[i] = ComponentService.Factory.newInstance();
           String shortSvcName = implServices[i].getName();
           typeServices[i].setName(shortSvcName);
    
           // Set the interface of the Component Service
           if (implServices[i].getInterface() != null) {
               typeServices[i].setInterface(copyInterface(implServices[i].getInterface()));
           }
           
           // Set the bindings of the Component Service
           typeServices[i].setBindingArray(copyBindings(implServices[i].getBindingArray()));
       }
       component.setServiceArray(typeServices);
   }

    /*
     * Utility method that copies over component references to a new 
     * component instance. 
     */
    private void copyReferences(Reference[] oldRefs, Component newComponent, boolean copyTargets) {
        // Name, multiplicity, interface and bindings are copied, and targets only when copyTargets
        // is true. The component's existing references are replaced.
        ComponentReference[] newRefs = new ComponentReference[oldRefs.length];
        for (int i = 0; i < oldRefs.length; i++) {
            newRefs[i] = ComponentReference.Factory.newInstance();
            String shortRefName = oldRefs[i].getName();
            newRefs[i].setName(shortRefName);

            if (copyTargets) {
                List<String> target = ObjectUtil.unsafeCast(oldRefs[i].getTarget());
                if (target != null) {
                    newRefs[i].setTarget(new ArrayList<String>(target));
                }
            }
            newRefs[i].setMultiplicity(oldRefs[i].getMultiplicity());

            if (oldRefs[i].getInterface() != null) {
                newRefs[i].setInterface(copyInterface(oldRefs[i].getInterface()));
            }
            
            // Set the bindings of the Component Reference
            newRefs[i].setBindingArray(copyBindings(oldRefs[i].getBindingArray()));
        }
        newComponent.setReferenceArray(newRefs);
    }

    /*
     * Utility method that creates a copy of the provided interface instance.
     * Returns null if a null interface instance is provided.  
     */
    private Interface copyInterface(Interface anInterface) {
        if (anInterface == null) {
            return null;
        }
        
        Interface copyInterface = (Interface)anInterface.copy();
        return copyInterface;
    }

    /*
     * Utility method that creates copies of the provided array of bindings instances.
     */
    private Binding[] copyBindings(Binding[] bindings) {
        // bindings must not be null. Each element is copied so the copies share nothing with the
        // source.
        Binding[] copiedBindings = new Binding[bindings.length];
        for (int b = 0; b < bindings.length; b++) {
            copiedBindings[b] = (Binding)bindings[b].copy();
        }
        return copiedBindings;
    }

    /*
     * Utility to determine whether a source or target endpoint has had
     * changes (if it exists in the movedComponents list, it has)
     */
    private boolean hasChangedComponent(WireEndpoint endpoint, Collection<Component> movedComponents) {
        return (endpoint.isComponentEndpoint() && movedComponents.contains(endpoint.getComponent()));
    }

    /*
     * Perform a linear search through an array looking for the first
     * component identified by a name match o appear in the array.
     */
    private Component findComponentInArray(String componentName, Component[] components) {
        for (Component c : components) {
            if (c.getName().equals(componentName)) {
                return c;
            }
        }
        return null;
    }

    /*
     * Build a map of the endpoints of each wire in the composite.  The
     * keys are the source endpoints and the values are the target endpoints
     * of those sources.
     * Composite endpoints may be listed more than once because they appear
     * as service promotes (thus are sources of a component service target)
     * and as reference promotes (thus are targets of a component reference
     * which is the source of the wire).
     */
    private Map<WireEndpoint, WireEndpoint> extractWireMap(Composite startComposite) {
        Map<WireEndpoint, WireEndpoint> wires = new HashMap<WireEndpoint, WireEndpoint>();
        for (Component component : startComposite.getComponentArray()) {
            ComponentReference[] refArray = component.getReferenceArray();
            int refCount = refArray.length;
            for (int j = 0; j < refCount; j++) {
                Reference ref = refArray[j];
                List targets = ref.getTarget();
                if (targets != null) {
                    WireEndpoint srcEndpoint = new WireEndpoint(component, ref);
                    for (Iterator targetIter = targets.iterator(); targetIter.hasNext();) {
                        String target = (String) targetIter.next();
                        WireEndpoint tgtEndpoint = findWireEndpoint(startComposite, target);
                        wires.put(srcEndpoint, tgtEndpoint);
                    }
                }
            }
        }
        for (Service service : startComposite.getServiceArray()) {
            WireEndpoint srcEndpoint = new WireEndpoint(startComposite, service);
            WireEndpoint tgtEndpoint = findWireEndpoint(startComposite, service.getPromote());
            wires.put(srcEndpoint, tgtEndpoint);
        }
        for (Reference ref : startComposite.getReferenceArray()) {
            WireEndpoint tgtEndpoint = new WireEndpoint(startComposite, ref);
            List promotes = ref.getPromote();
            if (promotes != null) {
                for (Iterator promoteIter = promotes.iterator(); promoteIter.hasNext();) {
                    WireEndpoint srcEndpoint = findWireEndpoint(startComposite, (String) promoteIter.next());
                    wires.put(srcEndpoint, tgtEndpoint);
                }
            }
        }
        return wires;
    }

    /*
     * Perform a linear search through an array looking for the first
     * component service identified by a name match to appear in the array.
     */
    private Service findService(Service[] svcs, String serviceName) {
        for (Service svc : svcs) {
            if (svc.getName().equals(serviceName)) {
                return svc;
            }
        }
        return null;
    }

    /*
     * Perform a linear search through an array looking for the first
     * composite reference identified by a name match to appear in the array.
     */
    private Reference findReference(Reference[] refs, String referenceName) {
        for (Reference ref : refs) {
            if (ref.getName().equals(referenceName)) {
                return ref;
            }
        }
        return null;
    }

    /**
     * Gets the full name path, separated by "/", of a Composite Document entity
     * in a Composite Set. The names of the parent entities are prepended in
     * order, followed by the name of the entity itself. Interfaces,
     * implementations and unnamed bindings get generic names.
     * 
     * @param obj
     *            an XMLBeans and XML entity to return the full name
     * @return the full name
     * @throws IllegalArgumentException
     *             if <code>obj</code> is null
     */
    public static String getFullName(XmlObject obj) {
        if (obj == null) {
            throw new IllegalArgumentException(MSGS
                    .getString("syncmodel.getfullname.nullentity"));
        }
        StringBuffer path = new StringBuffer();

        // The name is built from the root down by recursion on parents. An object of a type not
        // listed below contributes an empty name, and an empty parent name adds no separator, so a
        // composite under a document root gets just its own name.
        Object parent = findParent(obj);
        if (parent != null && parent instanceof XmlObject) {
            String parentFullName = getFullName((XmlObject) parent);
            if (parentFullName.length() > 0) {
                path.append(parentFullName);
                path.append(NAME_SEPARATOR);
            }
        }

        if (obj instanceof Composite) {
            path.append(((Composite) obj).getName());
        }
        else if (obj instanceof Component) {
            path.append(((Component) obj).getName());
        }
        else if (obj instanceof Service) {
            path.append(((Service) obj).getName());
        }
        else if (obj instanceof Reference) {
            path.append(((Reference) obj).getName());
        }
        else if (obj instanceof Interface) {
            // ignore interface names unsupported but common
            path.append(INTERFACE);
        }
        else if (obj instanceof Implementation) {
            path.append(IMPL);
        }
        else if (obj instanceof Binding) {
            // An unnamed Binding is named after its index.
            Binding binding = (Binding) obj;
            if (!StringUtil.isEmpty(binding.getName())) {
                path.append(binding.getName());
            }
            else {
                // An unnamed binding takes its index among its parent's bindings, compared by
                // identity. For example, the second unnamed binding of service S on component P in
                // composite C gives "C/P/S/Binding1". If no element is identical, nothing is
                // appended for the binding.
                Binding[] bindings = null;
                if (parent instanceof Service) {
                    bindings = ((Service) parent).getBindingArray();
                }
                else if (parent instanceof Reference) {
                    bindings = ((Reference) parent).getBindingArray();
                }
                if (bindings != null) {
                    // find the correct index based on the instance
                    for (int i = 0; i < bindings.length; i++) {
                        if (obj == bindings[i]) {
                            path.append(BINDING + i);
                        }
                    }
                }
                else {
                    // add generic name if some how the tree is not
                    // recognized
                    path.append(BINDING);
                }
            }
        }

        return path.toString();
    }

    /**
     * Computes the simple name by using the utility method {@link
     * StringUtil#getLastPart(String, char)} with an instance of
     * {@link #NAME_SEPARATOR} passed to the name for the <code>ch</code>
     * parameter. This method is a public version of that calculation for
     * convenience.
     * 
     * @param fullPath full path of the item
     * @return the simple name
     */
    public static String getShortName(String fullPath) {
        return StringUtil.getLastPart(fullPath, NAME_SEPARATOR);
    }

    /**
     * Adds the given name to the references target list
     */
    public static void addTarget(Reference reference, String target) {
        // The target is always appended to a fresh copy of the list. Duplicates are not filtered,
        // and a null target list starts empty.
        List<String> targets = ObjectUtil.unsafeCast(reference.getTarget());
        targets = addToBeanList(target, targets);
        reference.setTarget(targets);
    }

    /**
     * Sets the entire list of targets on the given reference. If a null "target" is supplied 
     * then it is interpreted as the indication to set an empty list of targets on the reference.
     * 
     * @param reference the reference for which the targets are to be set
     * @param target list of the new targets
     */
    public static void setTarget(Reference reference, List<String> target) {
        if (target == null) {
            reference.setTarget(new ArrayList<String>());
        } else {
            reference.setTarget(target);
        }
    }
    
    
    /**
     * Constructs a SCA 1.0 Property element and sets on the specified binding. The following arguments
     * are used to set values on the created property object.
     * 
     * @param binding The binding to which to append the property
     * @param name The name of the property.
     * @param type The XSD type name of the property to be set.
     * @param value The value of the property. This can be specified after the property is created.
     * @param many Whether the property may occur multiple times.
     * @param required Whether the property is required.
     */
    public static void addProperty(Binding binding, String name, QName type, String value, boolean many, boolean required)
    {
        Property prop = Property.Factory.newInstance();
        prop.setName(name);
        prop.setType(type);
        prop.setMany(many);
        prop.setMustSupply(required);
        // A non-null value becomes the property's text, inserted just before its end tag. null
        // leaves the property empty.
        if (value != null) {
            XmlCursor cursor = prop.newCursor();
            cursor.toEndToken();
            cursor.insertChars(value);
            cursor.dispose();
        }
        addProperty(binding, prop);
    }
    
    /**
     * Appends the given SCA 1.0 Property element to the specified binding.
     * 
     * @param binding The binding to which to append the property
     * @param property The property to be added.
     */
    public static void addProperty(Binding binding, Property property)
    {
        // Placing the cursor at the binding's end token makes the property the binding's last
        // child.
        XmlCursor cursor = binding.newCursor();
        cursor.toEndToken();
        
        // Use the composite as a temporary container to retrieve a
        // XML cursor of the property.
        // Add the property to the binding and remove it from the
        // composite.
        Composite dummyComposite = Composite.Factory.newInstance();
        Property[] dummyProps = new Property[] {property};
        // Setting the property into a composite's property array gives it the SCA property element
        // name.
        dummyComposite.setPropertyArray(dummyProps);
        XmlCursor srcCursor = dummyComposite.newCursor();
        srcCursor.toStartDoc();
        // From the start of the temporary document, the next token is the start of the property
        // element. moveXml takes that element with all its content.
        srcCursor.toNextToken();
        srcCursor.moveXml(cursor);
        cursor.dispose();
        srcCursor.dispose();
    }
    
    /**
     * Gets all of the SCA 1.0 Property elements on the specified binding.
     * 
     * @return Property[] the properties on the binding.
     */
    public static Property[] getProperties(Binding binding) {
        List<Property> props = new ArrayList<Property>();

        XmlCursor cursor = binding.newCursor();
        // Only direct children named property in the SCA 1.0 namespace are read, in document
        // order.
        if (cursor.toChild(PROPERTY_QNAME)) {
            readProperty(cursor.getObject(), props);
            while (cursor.toNextSibling(PROPERTY_QNAME)) {
                readProperty(cursor.getObject(), props);
            }
        }
        cursor.dispose();
        return props.toArray(new Property[props.size()]);
    }

    /**
     * Returns the text content of the SCA 1.0 property.
     * 
     * @return The value of the property, null if not set.
     */
    public static String getPropertyValue(SCAPropertyBase property)
    {
        XmlCursor cursor = property.newCursor();
        // Only a text token directly after the start tag is read, and only that run of text. An
        // element first, or empty text, gives null.
        cursor.toFirstContentToken();
        String vals = null;
        if (cursor.currentTokenType() == XmlCursor.TokenType.TEXT) {
            vals = cursor.getChars();
        }
        cursor.dispose();
        if (vals != null && vals.length() != 0)
        {
            return vals;
        }
        return null;
    }
    
    /**
     * Sets the text content of the SCA 1.0 property.
     */
    public static void setPropertyValue(SCAPropertyBase property, String value)
    {
        if (value != null) {
            XmlCursor cursor = property.newCursor();
            // The value is appended before the end tag rather than replacing existing text:
            // existing "a" plus value "b" gives "ab". A null value changes nothing.
            cursor.toEndToken();
            cursor.insertChars(value);
            cursor.dispose();
        }
    }

    /**
     * Convenience method that adds a single binding to an array.
     */
    public static Binding[] addToBindingArray(Binding[] bindings, Binding binding) {
        // Returns a new array one longer. For example, 2 bindings in gives 3 out, with the new
        // binding at index 2. bindings must not be null.
        Binding[] newBindings = new Binding[bindings.length + 1];
        System.arraycopy(bindings, 0, newBindings, 0, bindings.length);
        newBindings[newBindings.length - 1] = binding;
        return newBindings;
    }
    
    /**
     * Utility method to find a parent of an entity through an XML cursor.
     * 
     * @param object the node whose parent is to be returned
     * @return parent XMLBeans entity parent, null if not known
     */
    public static XmlObject findParent(XmlObject object) {
        XmlCursor cursor = object.newCursor();
        // Returns null when the cursor cannot move up, as for a document root.
        XmlObject parent = null;
        if (cursor.toParent() == true) {
            parent = cursor.getObject();
        }
        cursor.dispose();
        return parent;
    }
    
    /**
     * Convenience method that adds a single string to a list of strings.
     * @param item bean to add
     * @param items beanlist to add to
     * @return the resulting new list of items
     */
    public static List<String> addToBeanList(String item, List<String> items) {
        List<String> newItems = null;

        // The input list is never modified, and a null list is treated as empty. The result always
        // holds item last.
        if (items == null) {
            newItems = new ArrayList<String>();
        } else {
            newItems = new ArrayList<String>(items);
        }

        newItems.add(item);
        return newItems;
    }

    /**
     * Adds an XmlObject to a list of Propertys.
     * 
     * @param obj XmlObject that should be an instance of an SCA Property
     * @param props list of properties to add processed result to
     */
    private static void readProperty(XmlObject obj, List<Property> props) {
        // Untyped children are re-parsed into new, detached Property objects, so edits to them do
        // not reach the binding. Typed children are returned as they are. A child that fails to
        // parse is left out of the result.
        if (obj instanceof XmlAnyTypeImpl) {
            // Untyped node: re-parse its XML as a Property
            try {
                props.add(Property.Factory.parse(obj.toString()));
            }
            catch (XmlException e) {
                // unparseable properties are skipped
            }
        }
        else if (obj instanceof Property) {
            props.add((Property) obj);
        }

    }

    /**
     * An inner class that facilitates the creation and management of 
     * AquaLogic extensions.
     */
    public static final class Extension {
        
        /**
         * Extensions are found only as direct children with this element name.
         */
        private static final QName AL_EXTENSION_QNAME = new QName("http://www.bea.com/xmlns/sync/3.0", "al_extension");
        
        private Extension() {}
  
        /**
         * Creates a newly instantiated and empty AquaLogic extension element instance.
         */
        public static AquaLogicExtension createExtension() {
            // The extension is created inside a throwaway SCA extension container. It is attached
            // to nothing until setExtension moves it onto an object.
            ScaExtensionDocument.ScaExtension scaExtension = ScaExtensionDocument.ScaExtension.Factory.newInstance();
            return scaExtension.addNewAlExtension();
        }
        
        /**
         * Retrieves the AquaLogic extension element associated with the parent document.
         * @param xo XML object for which the extension is to be retrieved.
         * @return AquaLogicExtension Extension element.
         */
        public static AquaLogicExtension getExtension(XmlObject xo) {
            AquaLogicExtension extension = null;
            if (xo != null) {
                try {
                    XmlObject extObj = findExtension(xo);
                    // An untyped child is parsed into a new, detached object. Changes to it reach
                    // the document only through setExtension, which is why the update methods
                    // below end with that call.
                    if (extObj instanceof XmlAnyTypeImpl) {
                        // Untyped node: parse its XML as an extension
                        extension = AquaLogicExtension.Factory.parse(extObj.xmlText());
                    } else if (extObj instanceof AquaLogicExtension) {
                        // XML document parsed properly
                        extension = (AquaLogicExtension)extObj;
                    }
                } catch (Exception e) {
                    // Any failure is printed and null is returned. Callers below then start a
                    // fresh extension.
                    e.printStackTrace();
                }
            }
            return extension;
        }

        /**
         * Modifies the AquaLogic extension element associated with the parent document.
         * Existing extension is removed and then replaced with the new extension element instance.
         * @param xo XML object for which the extension is to be replaced.
         * @param extension AquaLogicExtension Extension to associate with the object.
         */
        public static void setExtension(XmlObject xo, AquaLogicExtension extension) {
            if (xo != null) {
                // Only the first existing extension child is removed. A null extension leaves the
                // object with that one removed and nothing added.
                XmlObject existing = findExtension(xo);
                if (existing != null) {
                    XmlCursor cursor = existing.newCursor();
                    cursor.removeXml();
                    cursor.dispose();
                }
                if (extension == null) {
                    return;
                }
                
                // Use an SCA extension as a temporary container to retrieve a
                // XML cursor of the extension.
                // Move the extension from that container to the parent.
                ScaExtensionDocument.ScaExtension scaExtension = ScaExtensionDocument.ScaExtension.Factory.newInstance();
                // The temporary container gives the extension its al_extension element name. The
                // element is then moved to be the last child of xo.
                scaExtension.setAlExtension(extension);
                XmlCursor extensionCursor = scaExtension.newCursor();
                extensionCursor.toStartDoc();
                extensionCursor.toNextToken();
                XmlCursor parentCursor = xo.newCursor();
                parentCursor.toEndToken();
                extensionCursor.moveXml(parentCursor);
                extensionCursor.dispose();
                parentCursor.dispose();
            }
        }
        
        /**
         * Adds a property element to the AquaLogic extension associated with the parent document.
         * If the extension does not exist, then it will be created.
         * @param xo XML object for which the extension is to be added.
         * @param propertyName String Name of the property to set.
         * @param propertyValue String Value of the property to set.
         */
        public static void addPropertyToExtension(XmlObject xo, String propertyName, String propertyValue) {
            // A null object or a null property name does nothing.
            if (xo != null && propertyName != null) {
                AquaLogicExtension extension = getExtension(xo);
                if (extension == null) {
                    extension = createExtension();
                }
                SyncInfo syncInfo = extension.getSyncInfo();
                if (syncInfo == null) {
                    syncInfo = extension.addNewSyncInfo();
                }
                // Modify the property if it already exists
                AquaLogicExtensionProperty[] props = syncInfo.getPropertyArray();
                for (int i = 0; i < props.length; i++) {
                    // Names are compared exactly. An existing property takes the new value, null
                    // included.
                    if (propertyName.equals(props[i].getName())) {
                        props[i].setValue(propertyValue);
                        setExtension(xo, extension);
                        return;
                    }
                }
                // Add a new property
                if (propertyValue != null) {
                    AquaLogicExtensionProperty prop = syncInfo.addNewProperty();
                    prop.setName(propertyName);
                    prop.setValue(propertyValue);
                }
                setExtension(xo, extension);
            }
        }
        
        /**
         * Retrieves a value of the named property from the AquaLogic extension associated
         * with the parent document.
         * @param xo XML object for which the property value is to be retrieved.
         * @param propertyName String name of the property to retrieve.
         * @return String value of the retrieved property. null will be returned if the property
         * doesn't exist. 
         */
        public static String getPropertyValueInExtension(XmlObject xo, String propertyName) {
            if (xo != null && propertyName != null) {
                AquaLogicExtension extension = getExtension(xo);
                if (extension != null && extension.getSyncInfo() != null) {
                    AquaLogicExtensionProperty[] props = extension.getSyncInfo().getPropertyArray();
                    for (int i = 0; i < props.length; i++) {
                        if (propertyName.equals(props[i].getName())) {
                            return props[i].getValue();
                        }
                    }
                }
            }
            return null;
        }
        
        public static ArtifactFileInfo addNewArtifactFileInfo(XmlObject xo) {
            ArtifactFileInfo info = null;
            if (xo != null) {
                AquaLogicExtension extension = getExtension(xo);
                if (extension == null) {
                    extension = createExtension();
                }
                info = extension.addNewArtifactFileInfo();
                // Each new file info gets a freshly generated entity ID.
                info.setID(EntityFactory.generateEntityID());
                setExtension(xo, extension);
            }
            return info;
        }
        
        public static void updateArtifactFileInfo(XmlObject xo, ArtifactFileInfo fileInfo) {
            if (xo != null) {
                AquaLogicExtension extension = getExtension(xo);
                if (extension == null) {
                    extension = createExtension();
                }
                int index = -1;
                ArtifactFileInfo[] infos = extension.getArtifactFileInfoArray();
                for (int i = 0; i < infos.length; i++) {
                    // Matching is by ID. A matching entry is replaced in place; otherwise the info
                    // is appended.
                    if (infos[i].getID() == fileInfo.getID()) {
                        index = i;
                        break;
                    }
                }
                if (index != -1) {
                    extension.setArtifactFileInfoArray(index, fileInfo);
                } else {
                    // An info not yet in the list whose ID equals 0 gets a generated ID before it
                    // is appended.
                    if (fileInfo.getID() == 0) {
                        fileInfo.setID(EntityFactory.generateEntityID());
                    }
                    List<ArtifactFileInfo> newInfos = new ArrayList<ArtifactFileInfo>(Arrays.asList(infos));
                    newInfos.add(fileInfo);
                    extension.setArtifactFileInfoArray((ArtifactFileInfo[]) newInfos.toArray(new ArtifactFileInfo[newInfos.size()]));
                }
                setExtension(xo, extension);
            }
        }
        
        public static ArtifactStoreInfo addNewArtifactStoreInfo(XmlObject xo) {
            ArtifactStoreInfo info = null;
            if (xo != null) {
                AquaLogicExtension extension = getExtension(xo);
                if (extension == null) {
                    extension = createExtension();
                }
                info = extension.addNewArtifactStoreInfo();
                // A store info gets two generated IDs, one for the info itself and one for its
                // artifact.
                info.setID(EntityFactory.generateEntityID());
                info.setArtifactID(EntityFactory.generateEntityID());
                setExtension(xo, extension);
            }
            return info;
        }
        
        public static void updateArtifactStoreInfo(XmlObject xo, ArtifactStoreInfo storeInfo) {
            if (xo != null) {
                AquaLogicExtension extension = getExtension(xo);
                if (extension == null) {
                    extension = createExtension();
                }
                int index = -1;
                ArtifactStoreInfo[] infos = extension.getArtifactStoreInfoArray();
                for (int i = 0; i < infos.length; i++) {
                    if (infos[i].getID() == storeInfo.getID()) {
                        index = i;
                        break;
                    }
                }
                if (index != -1) {
                    extension.setArtifactStoreInfoArray(index, storeInfo);
                } else {
                    // As with file infos, each of the two IDs is generated only when it equals 0.
                    if (storeInfo.getID() == 0) {
                        storeInfo.setID(EntityFactory.generateEntityID());
                    }
                    if (storeInfo.getArtifactID() == 0) {
                        storeInfo.setArtifactID(EntityFactory.generateEntityID());
                    }
                    List<ArtifactStoreInfo> newInfos = new ArrayList<ArtifactStoreInfo>(Arrays.asList(infos));
                    newInfos.add(storeInfo);
                    extension.setArtifactStoreInfoArray((ArtifactStoreInfo[]) newInfos.toArray(new ArtifactStoreInfo[newInfos.size()]));
                }
                setExtension(xo, extension);
            }
        }

        /**
         * Adds an artifact file info element to the extension. This method assumes that this URI/file has not yet been imported.
         * @param xo XML object associated with URI.
         * @param uri String URI specifying the file info element to be added to extension.
         */
        public static void addRelativeURIToExtension(XmlObject xo, String uri) {
            if (xo != null) {
                AquaLogicExtension extension = getExtension(xo);
                if (extension == null) {
                    extension = createExtension();
                }
                ArtifactFileInfo info = extension.addNewArtifactFileInfo();
                info.setID(EntityFactory.generateEntityID());
                // URI and relative URI get the same value, and the name is derived from it. An
                // empty or null uri is accepted here, unlike in addURIToExtension.
                info.setRelativeURI(uri);      
                info.setURI(uri);
                
                // Ensure that name is always set at the same time
                // as relativeURI.
                if (! StringUtil.isEmpty(uri)) {
                    info.setName(getNameFromURI(uri));
                }
                setExtension(xo, extension);
            }
        }
        
        /**
         * Adds an artifact file info element to the extension. This method assumes that this URI/file has not yet been imported.
         * @param xo XML object associated with URI.
         * @param uri String URI specifying the file info element to be added to extension.
         */
        public static void addURIToExtension(XmlObject xo, String uri) {
            if (xo != null) {
                // An empty uri is rejected only when xo is non-null.
                if (StringUtil.isEmpty(uri)) {
                    throw new IllegalArgumentException(MSGS
                            .getString("syncmodel.extension.add.uri.null"));
                }
                AquaLogicExtension extension = getExtension(xo);
                if (extension == null) {
                    extension = createExtension();
                }
                ArtifactFileInfo info = extension.addNewArtifactFileInfo();
                info.setID(EntityFactory.generateEntityID());
                info.setURI(uri);
                info.setRelativeURI(uri);

                // Ensure that name is always set at the same time
                // as relativeURI.
                if (! StringUtil.isEmpty(uri)) {
                    info.setName(getNameFromURI(uri));
                }
                setExtension(xo, extension);
            }
        }

        public static ArtifactGraphInfo addNewArtifactGraphInfo(XmlObject xo, long rootID) {
            ArtifactGraphInfo info = null;
            if (xo != null) {
                AquaLogicExtension extension = getExtension(xo);
                if (extension == null) {
                    extension = createExtension();
                }
                info = extension.addNewArtifactGraphInfo();
                info.setRootArtifactID(rootID);
                setExtension(xo, extension);
            }
            return info;
        }
        
        public static void updateArtifactGraphInfo(XmlObject xo, ArtifactGraphInfo graphInfo) {
            if (xo != null) {
                AquaLogicExtension extension = getExtension(xo);
                if (extension == null) {
                    extension = createExtension();
                }
                int index = -1;
                ArtifactGraphInfo[] infos = extension.getArtifactGraphInfoArray();
                for (int i = 0; i < infos.length; i++) {
                    // Graph infos are matched by root artifact ID, not by an ID of their own.
                    if (infos[i].getRootArtifactID() == graphInfo.getRootArtifactID()) {
                        index = i;
                        break;
                    }
                }
                if (index != -1) {
                    extension.setArtifactGraphInfoArray(index, graphInfo);
                } else {
                    List<ArtifactGraphInfo> newInfos = new ArrayList<ArtifactGraphInfo>(Arrays.asList(infos));
                    newInfos.add(graphInfo);
                    extension.setArtifactGraphInfoArray((ArtifactGraphInfo[]) newInfos.toArray(new ArtifactGraphInfo[newInfos.size()]));
                }
                setExtension(xo, extension);
            }
        }

        /**
         * Adds an ArtifactStore resource to the extension. This method assumes that this name/resource has not yet been imported.
         * @param xo XML object to which this content should be added.
         * @param name String name of ArtifactStore resource being added.
         * @param kind String kind of ArtifactStore resource being added.
         * @param content String content of ArtifactStore resource being added.
         */
        public static void addArtifactStoreContentToExtension(XmlObject xo, String name, String kind, String content) {
            if (xo != null) {
                // An empty name is rejected only when xo is non-null. The name also serves as the
                // relative URI.
                if (StringUtil.isEmpty(name)) {
                    throw new IllegalArgumentException(MSGS
                            .getString("syncmodel.extension.add.artifactstore.namenull"));
                }
                AquaLogicExtension extension = getExtension(xo);
                if (extension == null) {
                    extension = createExtension();
                }
                ArtifactStoreInfo info = extension.addNewArtifactStoreInfo();
                info.setID(EntityFactory.generateEntityID());
                info.setArtifactID(EntityFactory.generateEntityID());
                
                info.setName(name);
                info.setRelativeURI(name);      
                info.setKind(kind);
                info.setContent(content);

                setExtension(xo, extension);
            }
        }
        
        /**
         * This function attempts to determine the "name" of the file denoted by the provided URI. 
         * The passed string *should* be a file name.  However, since it is entirely within the bounds
         * of the API to create an encoded URI representing a file (e.g., if
         * importing files via a URI list technique), this function makes an effort to strip
         * off any directory-specifying characters so that only the "name" remainss.
         * If the passed string is null or empty, then null is returned.
         * @param uri the Uri from which to determine the file "name"
         * @return the name, or null if uri is null or empty.
         */
        public static String getNameFromURI(String uri) {
            String name = null;
            if (!StringUtil.isEmpty(uri)) {
                // The name starts after the last '/' or '\\'. "a/b/c.xml" and "a\\c.xml" give
                // "c.xml", "c.xml" alone is returned whole, and "dir/" gives null because nothing
                // follows the separator.
                int beginIndex = Math.max(uri.lastIndexOf('\\'), uri.lastIndexOf('/'));
                if (beginIndex > -1 && beginIndex + 1 < uri.length()) {
                    name = uri.substring(beginIndex + 1);
                } else if (beginIndex == -1) {
                    name = uri;
                }
            }
            return name;
        }
                
        /**
         * Returns the list of relative URIs in the extension.
         * @param xo XML object
         * @return String[] List of relative URIs imported.
         */
        public static String[] getRelativeURIsInExtension(XmlObject xo) {
            List<String> result = new ArrayList<String>();
            if (xo != null) {
                AquaLogicExtension extension = getExtension(xo);
                if (extension != null) {
                    ArtifactFileInfo[] infos = extension.getArtifactFileInfoArray();
                    for (int i = 0; i < infos.length; i++) {
                        String uri = infos[i].getRelativeURI();
                        // Entries without a relative URI are skipped.
                        if (uri != null && uri.length() > 0) {
                            result.add(uri);
                        }
                    }
                }
            }
            return (String[]) result.toArray(new String[result.size()]);
        }
        
        /**
         * Returns the list of URIs in the extension. The URIs may not be a relative URI.
         * @param xo XML object
         * @return String[] List of URIs imported.
         */
        public static String[] getURIsInExtension(XmlObject xo) {
            List<String> result = new ArrayList<String>();
            if (xo != null) {
                AquaLogicExtension extension = getExtension(xo);
                if (extension != null) {
                    ArtifactFileInfo[] infos = extension.getArtifactFileInfoArray();
                    for (int i = 0; i < infos.length; i++) {
                        String uri = infos[i].getURI();
                        if (uri != null && uri.length() > 0) {
                            result.add(uri);
                        }
                    }
                }
            }
            return (String[]) result.toArray(new String[result.size()]);
        }
        
        /**
         * Returns the raw AquaLogic extension element from the XML object.
         * @param xo XML object to find the extension element from.
         * @return XmlObject AquaLogic extension element from document.
         */
        private static XmlObject findExtension(XmlObject xo) {
            XmlObject extension = null;
            if (xo != null) {
                XmlCursor cursor = xo.newCursor();
                // Only a direct child is found, and only the first one with that name.
                if (cursor.toChild(AL_EXTENSION_QNAME)) {
                    extension = cursor.getObject();
                }
                cursor.dispose();
            }
            return extension;
        }
    }
}
