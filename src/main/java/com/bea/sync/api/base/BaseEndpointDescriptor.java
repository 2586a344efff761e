package com.bea.sync.api.base;

import com.bea.sync.api.EndpointDescriptor;
import com.bea.sync.api.props.PropertyDefinition;
import com.bea.sync.api.props.ValueAdapter;
import com.bea.sync.api.props.ValueAdapterClass;
import com.bea.sync.common.util.BeanUtil;
import com.bea.sync.exception.InternalFailureException;
import com.bea.sync.model.types.ModelTypeDefinition;

import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Abstract base class for all {@link EndpointDescriptor} implementations.  This class automatically provides some of
 * the functionality required to conform to the {@link EndpointDescriptor} interface.
 *
 */
public abstract class BaseEndpointDescriptor implements EndpointDescriptor {

    /**
     * Held in a HashSet, so a definition added twice (by equals) is kept once and iteration order
     * is unspecified.
     */
    private Set<ModelTypeDefinition> types = new HashSet<ModelTypeDefinition>();

    /**
     * Defaults to the descriptor's own class name. DefaultEndpointRegistry keys registration on
     * this name, so a second instance of the same descriptor class is ignored there.
     */
    public String getDescriptorName() {
        return getClass().getName();
    }

    protected void addTypeDefinition(ModelTypeDefinition typeDefinition) {
        types.add(typeDefinition);
    }

    /**
     * This is a read-only view of the live set. Later addTypeDefinition calls show through it, but
     * callers cannot modify it.
     */
    public Set<ModelTypeDefinition> getTypeDefinitions() {
        return Collections.unmodifiableSet(types);
    }

    /**
     *
     * @param theClass the class to use for introspection.  This will dig up all the public writable bean properties.
     * @return a <code>Set</code> of {@link PropertyDefinition} object representing all of the public writable bean
     * properties for the class passed in
     * @throws IntrospectionException if target class cannot be introspected correctly
     */
    protected Set<PropertyDefinition> getDefinitionsFromIntrospection(Class theClass) throws IntrospectionException {
        // Only writable properties become definitions; properties without a setter are skipped.
        PropertyDescriptor[] descriptors = BeanUtil.getWritableBeanProperties(theClass);

        Set<PropertyDefinition> propDefs = new HashSet<PropertyDefinition>();
        for (PropertyDescriptor descriptor : descriptors) {
            PropertyDefinition def = new PropertyDefinition(descriptor.getName(), descriptor.getPropertyType());
            Method writeMethod = descriptor.getWriteMethod();
            def.setValueAdapter(loadAdapter(writeMethod));
            propDefs.add(def);
        }

        return propDefs;
    }

    /**
     * Loads an appropriate {@link ValueAdapter} for the method passed in,
     * if required, or returns null if none required
     * @param writeMethod the method to retrieve the annotation from
     * @return a <code>ValueAdapter</code> instance as specified in the annotation or <code>null</code> if none specified
     * @throws IntrospectionException
     */
    ValueAdapter<?> loadAdapter(Method writeMethod) throws IntrospectionException {
        // A setter without @ValueAdapterClass yields a null adapter, and DefaultEndpointRegistry
        // then passes that property's value through unchanged.
        ValueAdapterClass adapterAnnotation =
                (ValueAdapterClass) writeMethod.getAnnotation(ValueAdapterClass.class);
        if (adapterAnnotation != null) {
            Class<? extends ValueAdapter> adapterClass = adapterAnnotation.value();
            ValueAdapter adapter = null;
            try {
                // The adapter class needs an accessible no-arg constructor. Any failure becomes an
                // IntrospectionException carrying only the message, and getPropertyDefinitions
                // turns that into InternalFailureException.
                adapter = adapterClass.newInstance();
                return adapter;
            } catch (Exception e) {
                throw new IntrospectionException(e.getMessage());
            }
        }
        return null;
    }

    /**
     * Definitions, including new adapter instances, are rebuilt by introspection on every call;
     * nothing is cached.
     */
    public Set<PropertyDefinition> getPropertyDefinitions() throws InternalFailureException {
        try {
            Class endpointClass = getConfigurationClass();
            return getDefinitionsFromIntrospection(endpointClass);
        } catch (IntrospectionException e) {
            throw new InternalFailureException(e.getMessage(), e);
        }
    }

    /**
     * Equality and hashCode both use getClassName(), the endpoint class, not the descriptor name.
     * Two descriptor classes naming the same endpoint class therefore compare equal. A null class
     * name makes both throw NullPointerException.
     */
    public boolean equals(Object otherObj) {
        if (otherObj == this) {
            return true;
        } else if (!(otherObj instanceof EndpointDescriptor)) {
            return false;
        }
        EndpointDescriptor other = (EndpointDescriptor)otherObj;
        return this.getClassName().equals(other.getClassName());
    }

    public int hashCode() {
        return getClassName().hashCode();
    }

    public String toString() {
        StringBuffer buffer = new StringBuffer("Endpoint Descriptor " + getDisplayName());
        buffer.append("\n  Descriptor name: " + this.getDescriptorName());
        buffer.append("\n  Endpoint class : " + getClassName());
        buffer.append("\n  Description    : " + getDescription());
        buffer.append("\n  Types...");
        Iterator<ModelTypeDefinition> types = getTypeDefinitions().iterator();
        while (types.hasNext()) {
            ModelTypeDefinition type = types.next();
            buffer.append("\n    Type: " + type);
        }

        return buffer.toString();
    }
}
