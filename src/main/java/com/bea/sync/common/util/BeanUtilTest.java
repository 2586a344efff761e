package com.bea.sync.common.util;

import java.beans.PropertyDescriptor;
import java.util.HashMap;
import java.util.Map;

import junit.framework.TestCase;

/**
 * JUnit tests for the BeanUtil class.
 * 
 */
public class BeanUtilTest extends TestCase
{

    /**
     * name and flag are read/write, and size is read-only. That gives three properties in total
     * and two writable ones.
     */
    private static class DummyBean
    {
        private String name;
        private Boolean flag;
        
        public DummyBean()
        {
            
        }
        
        public String getName()
        {
            return name;
        }
        
        public void setName(String name)
        {
            this.name = name;
        }
        
        /**
         * Getter with no setter, so "size" is counted by getBeanProperties but not by
         * getWritableBeanProperties.
         */
        public Integer getSize()
        {
            return 5;
        }
        
        public Boolean getFlag()
        {
            return flag;
        }
        
        public void setFlag(Boolean flag)
        {
            this.flag = flag;
        }
    }

    /**
     * Check that the class properties of a class can be obtained
     * 
     * @throws Exception
     */
    public void testGetProperties()
        throws Exception
    {
        PropertyDescriptor[] allProps = BeanUtil.getBeanProperties( DummyBean.class );
        // Three properties: name, flag and size. "class" is absent because introspection stops at
        // Object.
        assertEquals( 3, allProps.length );

        // Check ignoring order (the HashMap is used as a set of name/type pairs)
        Map<String, Class<?>> foundProps = new HashMap<String,Class<?>>();
        for ( PropertyDescriptor prop : allProps )
        {
            foundProps.put( prop.getName(), prop.getPropertyType() );
        }

        Map<String, Class<?>> expectedProps = new HashMap<String,Class<?>>();
        expectedProps.put( "name", String.class );
        expectedProps.put( "flag", Boolean.class );
        expectedProps.put( "size", Integer.class );

        assertEquals( expectedProps, foundProps );
    }

    /**
     * Check that the writable properties of a class can be obtained
     * 
     * @throws Exception
     */
    public void testGetWritableProperties()
        throws Exception
    {
        PropertyDescriptor[] allProps = BeanUtil.getWritableBeanProperties( DummyBean.class );
        // Two properties, because the read-only "size" is filtered out.
        assertEquals( 2, allProps.length );

        // Check ignoring order (the HashMap is used as a set of name/type pairs)
        Map<String, Class<?>> foundProps = new HashMap<String,Class<?>>();
        for ( PropertyDescriptor prop : allProps )
        {
            foundProps.put( prop.getName(), prop.getPropertyType() );
        }

        Map<String, Class<?>> expectedProps = new HashMap<String,Class<?>>();
        expectedProps.put( "name", String.class );
        expectedProps.put( "flag", Boolean.class );

        assertEquals( expectedProps, foundProps );

    }    
    
    public void testCreateBean()
        throws Exception
    {
        Map<String, Object> properties = new HashMap<String, Object>();
        
        // The keys must match the property names exactly. Boolean.TRUE fits setFlag(Boolean)
        // without any conversion.
        properties.put( "name", "neato" );
        properties.put( "flag", Boolean.TRUE );
        
        // DummyBean's public no-arg constructor is what createBean's newInstance call uses.
        DummyBean bean = BeanUtil.createBean( DummyBean.class, properties );
        
        assertNotNull( bean );
        
        assertEquals( "neato" , bean.getName() );
        assertEquals( Boolean.TRUE, bean.getFlag() );
               
    }
    
}
