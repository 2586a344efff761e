package com.bea.sync.common.util;

import com.bea.sync.exception.InternalFailureException;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Utility class for manipulating JavaBeans.
 * 
 */
public final class BeanUtil
{

    /** Resource access */
    private static final ResourceUtil MSGS = new ResourceUtil( BeanUtil.class );

    /**
     * Default constructor.
     */
    private BeanUtil()
    {
    }

    /**
     * Get the JavaBean style properties of a class given its class object.
     * <p>
     * Properties inherited from {@link Object} are not included.
     * </p>
     * 
     * @param beanClass The JavaBean Class to inspect
     * @return The JavaBean properties of the Class (may be empty but never null).
     * @throws IntrospectionException If error occurs.
     */
    public static PropertyDescriptor[] getBeanProperties( final Class<?> beanClass )
        throws IntrospectionException
    {

        // Rejects null with a localized message before any introspection is attempted.
        if ( beanClass == null )
        {
            throw new IllegalArgumentException( MSGS.getString( "args.bean_class.null" ) );
        }

        // Get the bean information about the class, stopping at Object.
        final BeanInfo info = Introspector.getBeanInfo( beanClass, Object.class );
        // Stopping the introspection at Object leaves out the "class" property contributed by
        // getClass().
        final PropertyDescriptor[] beanProps = info.getPropertyDescriptors();
        // Callers can loop over the result without a null check; a class with no properties gives
        // an empty array.
        if ( beanProps == null )
        {
            // Normalize a null result.
            return new PropertyDescriptor[0];
        }

        return beanProps;
    }

    /**
     * Get the WriteableJavaBean style properties of a class given its class object.
     * 
     * @param beanClass The JavaBean Class to inspect
     * @return The WriteableJavaBean properties of the Class.
     * @throws IntrospectionException If error occurs.
     */
    public static PropertyDescriptor[] getWritableBeanProperties( final Class<?> beanClass )
        throws IntrospectionException
    {
        // Keeps the introspector's order and drops getter-only properties. For example, a bean
        // with name, flag and a read-only size yields two entries.
        PropertyDescriptor[] props = BeanUtil.getBeanProperties( beanClass );
        List<PropertyDescriptor> writable = new ArrayList<PropertyDescriptor>();
        for ( PropertyDescriptor prop : props )
        {
            if ( prop.getWriteMethod() != null )
            {
                writable.add( prop );
            }
        }
        // Passing a correctly sized array lets toArray fill it directly instead of allocating a
        // new one.
        return writable.toArray( new PropertyDescriptor[writable.size()] );
    }

    /**
     * Create a bean of the appropriate class using the specified map of property values
     * 
     * @param <T> The type of the bean.
     * @param beanClass Class of bean required
     * @param properties Map of property name-value pairs
     * @return Bean instance
     * 
     * @throws IllegalArgumentException This is a runtime exception but documented as it's an important aspect of the
     *         method's contract with the caller
     * @throws InstantiationException
     * @throws IllegalAccessException
     * @throws InvocationTargetException
     * @throws IntrospectionException
     */
    public static <T> T createBean( Class<T> beanClass, Map<String, Object> properties )
        throws InstantiationException, IllegalAccessException, IllegalArgumentException, InvocationTargetException,
        IntrospectionException
    {
        if ( beanClass == null )
        {
            throw new IllegalArgumentException( MSGS.getString( "args.bean_class.null" ) );
        }

        // The bean class needs an accessible no-arg constructor. Otherwise InstantiationException
        // or IllegalAccessException propagates to the caller.
        T obj = beanClass.newInstance();

        // A null or empty map returns the freshly constructed bean, and introspection is skipped.
        if ( properties != null && properties.size() > 0 )
        {
            PropertyDescriptor[] beanProps = BeanUtil.getWritableBeanProperties( beanClass );
            Map<String, Method> beanSetters = new HashMap<String, Method>();

            // Populate Map of setter properties
            for ( PropertyDescriptor prop : beanProps )
            {
                // Property names are unique within a class, so no setter is overwritten in this
                // map.
                beanSetters.put( prop.getName(), prop.getWriteMethod() );
            }

            // For each property in map - get setter method of object and invoke with passed value (set)
            Set<Map.Entry<String, Object>> entries = properties.entrySet();
            for ( Map.Entry<String, Object> entry : entries )
            {
                String propertyName = entry.getKey();
                Object propertyValue = entry.getValue();

                // Properties without a setter are skipped.
                final Method writeMethod = beanSetters.get( propertyName );
                // Map keys that match no writable property, including misspelled ones, are ignored
                // without error.
                if ( writeMethod == null )
                {
                    continue;
                }

                // The value is passed as given. A wrong type, or null for a primitive parameter,
                // makes invoke throw IllegalArgumentException. An exception thrown by the setter
                // arrives wrapped in InvocationTargetException.
                writeMethod.invoke( obj, propertyValue );
            }
        }
        return obj;
    }

    /**
     * Create an instantiated instance of the plug-in class.
     * <p>
     * NOTE: Exceptions that occur during set-up are rethrown wrapped in an Internal Failure Exception and so should be
     * fatal to operation.
     * </p>
     * 
     * @param className Name of the class to create an instance of.
     * @param classLoader The classloader to load the class from.
     * @return The instance of the class.
     * @throws InternalFailureException If things go wrong!
     */
    public static Object newInstance( String className, java.lang.ClassLoader classLoader )
        throws InternalFailureException
    {

        Class theClass = null;
        Object object = null;

        // Create the class for the plug-in
        try
        {
            // With no loader given, Class.forName resolves the name through BeanUtil's own
            // defining loader.
            if ( classLoader == null )
            {
                theClass = Class.forName( className );
            }
            else
            {
                // initialize=true runs the class's static initializers as it loads.
                theClass = Class.forName( className, true, classLoader );
            }
        }
        catch ( ClassNotFoundException e )
        {
            final String message = MSGS.getString( "reflect.class_not_found", className );
            throw new InternalFailureException( message, e );
        }

        // Now create the object instance from the load class
        try
        {
            // Needs an accessible no-arg constructor. Only the two checked reflection failures
            // below are wrapped; anything else propagates unchanged.
            object = theClass.newInstance();
        }
        catch ( IllegalAccessException e )
        {
            final String message = MSGS.getString( "reflect.class_not_accessible", theClass.getName() );
            throw new InternalFailureException( message, e );
        }
        catch ( InstantiationException e )
        {
            final String message = MSGS.getString( "reflect.class_not_instantiable", theClass.getName() );
            throw new InternalFailureException( message, e );
        }

        return object;
    }

}
