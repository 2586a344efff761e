package com.bea.sync.model.types;

import com.bea.sync.common.util.ClassHierarchyComparator;
import com.bea.sync.common.util.ResourceUtil;
import com.bea.sync.common.util.StringUtil;
import com.bea.sync.model.scm.SCMResolverImpl;
import com.bea.sync.model.types.core.ComponentDefinition;
import com.bea.sync.model.types.core.CompositeDefinition;
import com.bea.sync.model.types.core.ReferenceDefinition;
import com.bea.sync.model.types.core.ServiceDefinition;
import com.bea.sync.model.types.ext.COMBindingDefinition;
import com.bea.sync.model.types.ext.DotNETBindingDefinition;
import com.bea.sync.model.types.ext.JDBCBindingDefinition;
import com.bea.sync.model.types.ext.JNDIBindingDefinition;
import com.bea.sync.model.types.ext.JPDBindingDefinition;
import com.bea.sync.model.types.ext.MessagingInterfaceDefinition;
import com.bea.sync.model.types.ext.ObjectInterfaceDefinition;
import com.bea.sync.model.types.ext.ServiceBusTransportBindingDefinition;
import com.bea.sync.model.types.sca.EJBSessionBeanBindingDefinition;
import com.bea.sync.model.types.sca.JMSBindingDefinition;
import com.bea.sync.model.types.sca.JavaImplementationDefinition;
import com.bea.sync.model.types.sca.JavaInterfaceDefinition;
import com.bea.sync.model.types.sca.NilImplementationDefinition;
import com.bea.sync.model.types.sca.SCAImplementationDefinition;
import com.bea.sync.model.types.sca.WSDLPortTypeDefinition;
import com.bea.sync.model.types.sca.WebServiceBindingDefinition;
import com.bea.sync.repmodel.entity.AssetEntity;
import com.bea.sync.repmodel.types.RepModelTypes;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.apache.log4j.Logger;
import org.apache.xmlbeans.XmlObject;

/**
 * This is the main lookup interface for caller interested in various aspects of
 * the ModelTypeDefinitions that have been registered.
 */
public class ModelTypeManagerImpl
    implements ModelTypeManager
{
    /**
     * Loggers in this class use the category named after SCMResolverImpl, not this class.
     */
    private final Logger log = Logger.getLogger(SCMResolverImpl.class);

    private static final ResourceUtil MSGS = new ResourceUtil(ModelTypeManagerImpl.class);

    /**
     * Lock guarding access to the registered types.
     */
    private final Object typeLock = new Object();

    /**
     * Set of ModelTypeDefinition implementations for registered types.
     */
    private final Set<ModelTypeDefinition> modelTypes = new HashSet<ModelTypeDefinition>();

    /**
     * Default constructor.
     */
    public ModelTypeManagerImpl()
    {
        // Built-in types are registered during construction, so they are present before any lookup
        // on this instance.
        registerBuiltInTypes();
    }

    /**
     * Register the built-in ModelType definitions.<br>
     * Built-in types must have a no-argument constructor.
     */
    private void registerBuiltInTypes() {
        modelTypes.add(new ComponentDefinition());
        modelTypes.add(new CompositeDefinition());
        modelTypes.add(new ServiceDefinition());
        modelTypes.add(new ReferenceDefinition());
        modelTypes.add(new MessagingInterfaceDefinition());
        modelTypes.add(new ObjectInterfaceDefinition());
        modelTypes.add(new JPDBindingDefinition());
        modelTypes.add(new COMBindingDefinition());
        modelTypes.add(new DotNETBindingDefinition());
        modelTypes.add(new JNDIBindingDefinition());
        modelTypes.add(new JDBCBindingDefinition());
        modelTypes.add(new ServiceBusTransportBindingDefinition());
        modelTypes.add(new NilImplementationDefinition());
        modelTypes.add(new JavaImplementationDefinition());
        modelTypes.add(new JavaInterfaceDefinition());

        // SCA Built-In Types

        // Interface Types
        modelTypes.add(new JavaInterfaceDefinition());

        // Binding Types
        modelTypes.add(new EJBSessionBeanBindingDefinition());
        modelTypes.add(new JMSBindingDefinition());

        // Implementation Types
        modelTypes.add(new SCAImplementationDefinition());
        modelTypes.add(new WebServiceBindingDefinition());
        modelTypes.add(new WSDLPortTypeDefinition());

        log.info(MSGS.getString("registered.built-in.types"));
    }

    /**
     * Register a new extension (non core) ModelType definition that will be
     * used to handle model manipulation for a new single class type. If
     * <code>type</code> has already been registered then
     * return <code>false</code> otherwise return <code>true</code>.
     *
     * @param type
     * @return <code>true</code> if the type was added successfully
     * <code>false</code> otherwise
     */
    public boolean registerExtensionType(ModelTypeDefinition type) {
        boolean result = false;
        // Holding the lock makes the contains check and the add one step, so two concurrent
        // registrations of an equal type cannot both return true.
        synchronized (typeLock) {
            // "Already registered" is decided by the definition's equals and hashCode, not by its
            // sync type name.
            if(!modelTypes.contains(type)) {
                modelTypes.add(type);
                log.info(MSGS.getString("registered.type", type.getSyncTypeName()));
                result = true;
            }
        }
        return result;
    }

    /**
     * Return a <code>Map</code> of all registered ModelTypeDefinitions for
     * which this instance is being used as a helper. If no ModelTypeDefinitions
     * have been registered, an empty <code>Map</code> is returned. The map key
     * is the sync type, as a String.
     *
     * @return Map&lt;String,ModelTypeDefinition&gt;
     */
    public Map<String,ModelTypeDefinition> getSyncTypes() {
        // A new map is built under the lock, so later changes to the returned map or the registry
        // do not affect each other.
        Map<String,ModelTypeDefinition> syncTypes = new HashMap<String,ModelTypeDefinition>();
        synchronized (typeLock) {
            for (ModelTypeDefinition def : modelTypes) {
                // If two definitions share a sync type name, whichever HashSet iteration reaches
                // last wins, and that order is not fixed.
                syncTypes.put(def.getSyncTypeName(), def);
            }
        }
        return syncTypes;
    }

    /**
     * Find the ModelTypeDefinition registered for the <code>entity</code>'s
     * exact class and if nothing is found work our way up the object hierarchy
     * looking for the most specific type. If no ModelTypeDefinitions are found,
     * return <code>null</code>
     *
     * @param entity
     * @return ModelTypeDefinition
     */
    public ModelTypeDefinition findMatchingType(XmlObject entity)
    {
        // The lookup keys on the runtime class of the entity, so a null entity throws
        // NullPointerException.
        Class<?> syncModelClass = entity.getClass();
        // a map of class->definition
        Map<Class<?>,ModelTypeDefinition> candidates = new HashMap<Class<?>,ModelTypeDefinition>();
        // find all matching classes
        synchronized (typeLock) {
            for (ModelTypeDefinition type : modelTypes) {
                Class<?> typeModelClass = type.getSyncType();
                // exact type matching
                if(typeModelClass.equals(syncModelClass)) {
                    // An exact class match returns at once, and leaving the synchronized block
                    // releases the lock.
                    return type;
                }
                // otherwise, add as a potential supertype
                else if(typeModelClass.isAssignableFrom(syncModelClass)) {
                    // Candidates are keyed by class, so if two definitions claim the same
                    // supertype, only the last one iterated is kept.
                    candidates.put(typeModelClass, type);
                }
            }
        }
        // early exit - none found
        if(candidates.size() == 0) {
            return null;
        }
        // find the most specific
        Class<?> bestCandidate=null;
        // A single candidate needs no ordering.
        if(candidates.size() == 1) {
            // use the only one
            bestCandidate = candidates.keySet().iterator().next();
        }
        else if(candidates.size() > 1) {
            // A TreeSet treats classes the comparator ranks as equal as one element. last() is
            // taken as the most specific only because of how the comparator orders the classes.
            TreeSet<Class<?>> sortedCandidates = new TreeSet<Class<?>>(new ClassHierarchyComparator());
            sortedCandidates.addAll(candidates.keySet());
            bestCandidate = sortedCandidates.last();
        }
        // return the last type in the sorted list, i.e. the most specific
        return candidates.get(bestCandidate);
    }

    public Map<String,ModelTypeDefinition> getAssetTypes() {
        Map<String,ModelTypeDefinition> assetTypes = new HashMap<String,ModelTypeDefinition>();
        synchronized (typeLock) {
            for (ModelTypeDefinition def : modelTypes) {
                // Null entries and definitions without an asset type name, such as
                // ComponentDefinition, are left out of the map.
                if(def != null && !StringUtil.isEmpty(def.getAssetTypeName())) {
                    assetTypes.put(def.getAssetTypeName(), def);
                }
            }
        }
        return assetTypes;
    }

    public ModelTypeDefinition findMatchingType(AssetEntity entity)
    {
        // Matching uses the sync entity's type name with exact string equality. The first
        // definition found in HashSet order is returned.
        String syncTypeName = entity.getSyncEntity().getTypeName();
        synchronized (typeLock) {
            for (ModelTypeDefinition def : modelTypes)
            {
                if(def.getSyncTypeName().equals(syncTypeName)){
                    return def;
                }
            }
        }
        // Null means no registered definition has this sync type name.
        return null;
    }

    /**
     * Returns a fixed set built on every call, independent of which types are registered.
     */
    public Set<String> getRelationshipTypes() {
        Set<String> types = new HashSet<String>();
        types.add(RepModelTypes.RelationshipType.CONTAINS.getName());
        types.add(RepModelTypes.RelationshipType.DEFINES.getName());
        types.add(RepModelTypes.RelationshipType.EXPOSE_SERVICE.getName());
        types.add(RepModelTypes.RelationshipType.EXPOSE_REFERENCE.getName());
        types.add(RepModelTypes.RelationshipType.WIRE.getName());
        types.add(RepModelTypes.RelationshipType.ARTIFACT_REFERENCES.getName());
        return types;
    }

}
