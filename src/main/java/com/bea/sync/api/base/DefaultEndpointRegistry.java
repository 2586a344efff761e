/*
 * Keeps endpoint descriptors keyed by descriptor name, plus one ModelTypeManager that collects the
 * type definitions of every registered descriptor, and builds configured endpoints from
 * descriptors. newDescriptor loads and instantiates a descriptor class through a new class loader
 * without registering it. createEndpoint registers the descriptor, runs the property values
 * through the descriptor's value adapters, builds the configuration bean, then instantiates the
 * endpoint with the descriptor's class loader and gives it the type manager before configure.
 * validateProperties follows the same adapter and bean-building path but only returns the
 * configuration's own validation report.
 */
package com.bea.sync.api.base;

import com.bea.sync.api.EndpointConfiguration;
import com.bea.sync.api.EndpointDescriptor;
import com.bea.sync.api.EndpointRegistry;
import com.bea.sync.api.MetadataEndpoint;
import com.bea.sync.api.ProductEndpoint;
import com.bea.sync.api.RepositoryEndpoint;
import com.bea.sync.api.props.PropertyDefinition;
import com.bea.sync.api.props.ValueAdapter;
import com.bea.sync.common.classloader.ClassLoaderInjectorHandler;
import com.bea.sync.common.classloader.URLUtil;
import com.bea.sync.common.report.StatusReport;
import com.bea.sync.common.util.BeanUtil;
import com.bea.sync.common.util.ObjectUtil;
import com.bea.sync.common.util.ResourceUtil;
import com.bea.sync.exception.InternalFailureException;
import com.bea.sync.model.types.ModelTypeDefinition;
import com.bea.sync.model.types.ModelTypeManager;

import java.beans.IntrospectionException;
import java.lang.reflect.InvocationTargetException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.log4j.Logger;

/**
 * An implementation of the {@link EndpointRegistry} interface allowing {@link MetadataEndpoint}s to be registered with
 * this class.  This class also stores all {@link ProductEndpoint} registered endpoint types and
 * exposes these.
 *
 */
public class DefaultEndpointRegistry implements EndpointRegistry {

    /**
     * Supplies the localized message used when a loaded class is not an EndpointDescriptor.
     */
    private static final ResourceUtil MSGS = new ResourceUtil(DefaultEndpointRegistry.class);
    /**
     * Used only by error() to log the message of each wrapped failure.
     */
    private Logger log = Logger.getLogger(DefaultEndpointRegistry.class);

    /**
     * Shared by every endpoint this registry creates; registerEndpoint adds each descriptor's
     * types to it as extension types.
     */
    private final ModelTypeManager typeManager = ModelTypeManager.Factory.newInstance();
    /**
     * Keyed by getDescriptorName(); the concurrent map lets getRegisteredEndpoints read without
     * locking while writes go through the synchronized registerEndpoint.
     */
    private final Map<String,EndpointDescriptor> descriptors = new ConcurrentHashMap<String, EndpointDescriptor>();

    /**
     * Covers the cast of the loaded class to Class<? extends EndpointDescriptor>.
     */
    @SuppressWarnings({"unchecked"})
    public EndpointDescriptor newDescriptor(String className, String classpath) 
        throws MalformedURLException, ClassNotFoundException, InternalFailureException {

        // use this class's classloader as the parent
        ClassLoader parentClassLoader = this.getClass().getClassLoader();

        // add the classpath (if supplied) on top of the parent
        URL[] urls = (classpath != null) ? URLUtil.getURLClasspath(classpath) : new URL[]{ };
        // With a null classpath the URL array is empty and the loader only delegates to the
        // parent; a new loader is made on every call, so classes found only in the supplied jars
        // are defined again on each call.
        ClassLoader descriptorClassLoader = new URLClassLoader(urls, parentClassLoader);

        // ClassNotFoundException is not caught here and reaches the caller as declared.
        Class<?> endpointDescriptorClass = descriptorClassLoader.loadClass(className);
        // Checked before the cast so that a class of the wrong type fails here with
        // InternalFailureException rather than with a ClassCastException later.
        if (!(EndpointDescriptor.class.isAssignableFrom(endpointDescriptorClass))) {
            throw new InternalFailureException(
                    MSGS.getString("args.class_wrong_type", className));
        }
        
        // use the endpoint descriptor classloader to instantiate this class
        Class<? extends EndpointDescriptor> descriptorClass = (Class<? extends EndpointDescriptor>) 
            ObjectUtil.unsafeCast(endpointDescriptorClass);
        try {
            // Needs an accessible no-arg constructor; both reflective failures are wrapped in
            // InternalFailureException, and the new descriptor is not registered.
            return descriptorClass.newInstance();
        } catch (InstantiationException e) {
            throw new InternalFailureException(e);
        } catch (IllegalAccessException e) {
            throw new InternalFailureException(e);
        }
    }

    /**
     * Synchronized so the containsKey/put pair and the type registration run as one step; a second
     * descriptor with an already known name is ignored, including its types, so the first
     * registration wins.
     */
    public synchronized void registerEndpoint(EndpointDescriptor descriptor) {
        String descriptorName = descriptor.getDescriptorName();
        if (!descriptors.containsKey(descriptorName)) {
            // Types are registered before the descriptor is put, so any descriptor visible in the
            // map already has its types in the type manager.
            Set<ModelTypeDefinition> types = descriptor.getTypeDefinitions();
            for (ModelTypeDefinition type : types) {
                typeManager.registerExtensionType(type);
            }
            descriptors.put(descriptorName, descriptor);
        }
    }

    public Map<String,EndpointDescriptor> getRegisteredEndpoints() {
        // Read-only view of the live map, so later registrations show through it.
        return Collections.unmodifiableMap(descriptors);
    }

    /**
     * @return the object maintaining definitions for all registered
     *         {@link ProductEndpoint}
     *         specialist types that are currently known within Sync
     */
    public ModelTypeManager getTypeManager() {
        return typeManager;
    }

	/**
	 * Unlike createEndpoint, this does not register the descriptor; every reflective failure is
	 * logged and rethrown as InternalFailureException naming the configuration class.
	 */
	public StatusReport validateProperties(EndpointDescriptor descriptor, Map<String,Object> propertyValues) 
			throws InternalFailureException {
        Class<?> configurationClass = descriptor.getConfigurationClass();
        try {
            // Values pass through the same value adapters that createEndpoint applies before
            // they reach createBean.
            propertyValues = transformWithAdapters(descriptor, propertyValues);
            EndpointConfiguration config = (EndpointConfiguration)BeanUtil.createBean(configurationClass, propertyValues);
            // Invalid values come back inside the StatusReport rather than as an exception.
            return config.validate();
        } catch (IllegalAccessException e) {
            throw error(e, "Class '" + configurationClass.getName() + "' could not be accessed.");
        } catch (InstantiationException e) {
            throw error(e, "Class '" + configurationClass.getName() + "' could not be instantiated.");
        } catch (IntrospectionException e) {
            throw error(e, "Class '" + configurationClass.getName() + "' introspection error.");
        } catch (IllegalArgumentException e) {
            throw error(e, "Class '" + configurationClass.getName() + "' illegal argument error.");
        } catch (InvocationTargetException e) {
            throw error(e, "Class '" + configurationClass.getName() + "' could not be invoked.");
        }
    }

    /**
     * Calls registerEndpoint on every call; repeat calls for the same descriptor name change
     * nothing because known names are skipped.
     */
    public MetadataEndpoint createEndpoint(EndpointDescriptor descriptor, Map<String,Object> propertyValues) 
    throws InternalFailureException {
        // Make sure that the types are all registered before instantiation.
        registerEndpoint(descriptor);

        // Left null only if an exception is thrown, and each catch throws, so configure below
        // always receives a built bean.
        EndpointConfiguration config = null;
        try {
            Class<?> configurationClass = descriptor.getConfigurationClass();
            propertyValues = transformWithAdapters(descriptor, propertyValues);
            config = (EndpointConfiguration)BeanUtil.createBean(configurationClass, propertyValues);
        } catch (IllegalArgumentException e) {
            throw error(e, "Got argument type mismatch creating instance of " + descriptor.getConfigurationClass());
        } catch (IntrospectionException e) {
            throw error(e, "Class '" + descriptor.getConfigurationClass() + "' introspection error.");
        } catch (InvocationTargetException e) {
            throw error(e, "Class '" + descriptor.getConfigurationClass() + "' could not be invoked.");
        } catch (InstantiationException e) {
            throw error(e, "Class '" + descriptor.getConfigurationClass() + "' could not be instantiated.");
        } catch (IllegalAccessException e) {
            throw error(e, "Class '" + descriptor.getConfigurationClass() + "' could not be accessed.");
        }
        // we know this is a valid endpoint
        MetadataEndpoint endpoint = (MetadataEndpoint)BeanUtil.newInstance(
            descriptor.getClassName(), descriptor.getClass().getClassLoader());
        // Set before configure so the endpoint can use the type manager while configuring.
        endpoint.setModelTypeManager(getTypeManager());
        endpoint.configure(config);

        // Only product endpoints that are not repository endpoints are wrapped; the wrapper is
        // built with ProductEndpoint as its only listed interface, while repository endpoints are
        // returned as the object itself.
        if (endpoint instanceof ProductEndpoint && !(endpoint instanceof RepositoryEndpoint)) {
            ClassLoader descriptorClassLoader = descriptor.getClass().getClassLoader();
            // Uses the loader that defined the descriptor class, which for a descriptor from
            // newDescriptor is the URLClassLoader built there.
            return (MetadataEndpoint) ClassLoaderInjectorHandler.wrapClassLoaderInjector(
                    endpoint, descriptorClassLoader, new Class[]{ ProductEndpoint.class });
        }
        
        return endpoint;
    }

    /**
     * Returns null for a null map. Otherwise it copies the map so the caller's map is untouched,
     * and keeps keys that match no definition. For example, with definitions "host" (no adapter)
     * and "port" (with adapter), the input {"port":"8080"} gives {"port": adapter.toValue("8080"),
     * "host": null}, so every defined name ends up present as a key.
     */
    private Map<String,Object> transformWithAdapters(EndpointDescriptor descriptor,
                                                    Map<String,Object> propertyValues) throws InternalFailureException {
        if (propertyValues == null) {
            return null;
        }
        
        Map<String,Object> transformedValues = new HashMap<String, Object>(propertyValues);
        Set<PropertyDefinition> defs = descriptor.getPropertyDefinitions();
        for (PropertyDefinition def : defs) {
            Object val = propertyValues.get(def.getName());
            ValueAdapter valueAdapter = def.getValueAdapter();
            if (valueAdapter != null &&
                    (val == null || val instanceof String)) {
                // Only null or String values reach the adapter; values already of another type
                // pass through unchanged.
                val = valueAdapter.toValue((String)val);
            }
            transformedValues.put(def.getName(), val);
        }
        return transformedValues;
    }

    /**
     * Logs just the message, without the stack trace, and returns the exception rather than
     * throwing it, so callers write throw error(...).
     */
    private InternalFailureException error(Exception e, String message) {
        log.error(message);
        return new InternalFailureException(message, e);
    }

    public String toString() {
        return this.toStringLong();
    }

    /**
     * Builds a multi-line dump with an ENDPOINTS section for each registered descriptor, then a
     * TYPES section drawn from the type manager.
     */
    private String toStringLong() {
        StringBuilder buffer = new StringBuilder("\n  ENDPOINTS");
        Map<String,EndpointDescriptor> endpoints = this.getRegisteredEndpoints();

        for (EndpointDescriptor descriptor : endpoints.values()) {
            buffer.append("\n    Endpoint... ");
            buffer.append("\n      Descriptor Name:   " + descriptor.getDescriptorName());
            buffer.append("\n      Class Name     :   " + descriptor.getClassName());
            buffer.append("\n      Display Name   : " + descriptor.getDisplayName());
            buffer.append("\n      Description    :  " + descriptor.getDescription());

            // If the property definitions cannot be introspected, the failure is printed the same
            // way as an empty property set.
            try {
                Set<PropertyDefinition> propDefns = descriptor.getPropertyDefinitions();
                buffer.append("\n      Properties...");
                if (propDefns.size() > 0) {
                    Iterator<PropertyDefinition> propIter = propDefns.iterator();
                    while (propIter.hasNext()) {
                        PropertyDefinition propDefn = propIter.next();
                        buffer.append("\n        Property: " + propDefn);
                    }
                } else {
                    buffer.append("\n        ** No properties defined. **");
                }
            } catch (InternalFailureException e) {
                buffer.append("\n        ** No properties defined. **");
            }

            Set<ModelTypeDefinition> typeDefns = descriptor.getTypeDefinitions();
            buffer.append("\n      Endpoint Types...");
            if (typeDefns.size() > 0) {
                Iterator<ModelTypeDefinition> etIter = typeDefns.iterator();
                while (etIter.hasNext()) {
                    ModelTypeDefinition typeDefn = etIter.next();
                    // Prints the sync type name followed by the asset type name in brackets.
                    buffer.append("\n        Type: " + typeDefn.getSyncTypeName() + " [" +
                            typeDefn.getAssetTypeName() + "]");
                }
            } else {
                buffer.append("\n        ** No types defined. **");
            }
        }

        buffer.append("\n  TYPES");
        // Lists the type manager's sync types and can therefore include types that are not
        // attached to any descriptor listed above.
        Map<String,ModelTypeDefinition> types = this.getTypeManager().getSyncTypes();
        for (ModelTypeDefinition type : types.values()) {
            buffer.append("\n    Type... ");
            buffer.append("\n      Sync type name : " + type.getSyncTypeName());
            buffer.append("\n      Type class name: " + type.getSyncType().getName());
            buffer.append("\n      Sync 'Qname'   : " + type.getQName());
            buffer.append("\n      Asset type name: " + type.getAssetTypeName());
        }

        return buffer.toString();
    }
}
