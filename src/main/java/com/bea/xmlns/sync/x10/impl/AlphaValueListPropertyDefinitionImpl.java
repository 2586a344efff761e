/*
 * Gives typed access to an unqualified itemName attribute, held as an XML NCName, on top of the
 * maxLength handling inherited from AlphaValuePropertyDefinitionImpl. Every accessor locks the
 * shared monitor, checks that the object is still attached, then looks up the attribute in the
 * backing store by ITEM_NAME. Setters create the attribute when it is missing, and unset removes
 * it; the x-prefixed pair pass the XmlNCName object instead of a String.
 */
package com.bea.xmlns.sync.x10.impl;

import com.bea.xmlns.sync.x10.AlphaValueListPropertyDefinition;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.XmlNCName;

/**
 * An XML schema type.
 *
 * This is a complex type.
 */
public class AlphaValueListPropertyDefinitionImpl extends AlphaValuePropertyDefinitionImpl implements AlphaValueListPropertyDefinition
{
    /**
     * The namespace URI is empty, so this key matches an itemName attribute written without a
     * prefix; all six accessors look up by this one name.
     */
    private static final QName ITEM_NAME = new QName("", "itemName");
    
    public AlphaValueListPropertyDefinitionImpl(SchemaType sType)
    {
        super(sType);
    }
    
    
    /**
     * Gets the "itemName" attribute
     */
    public String getItemName()
    {
        // The lock is held across both lookup and read, so another thread on the same document
        // cannot remove or replace the attribute in between.
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_attribute_user(ITEM_NAME);
            if (target == null)
            {
                // Null, not an empty string, marks an absent attribute, so callers can tell an
                // unset attribute from one set to an empty value.
                return null;
            }
            return target.getStringValue();
        }
    }
    
    /**
     * Gets (as xml) the "itemName" attribute
     */
    public XmlNCName xgetItemName()
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlNCName target = null;
            target = (XmlNCName)get_store().find_attribute_user(ITEM_NAME);
            return target;
        }
    }
    
    /**
     * True if has "itemName" attribute
     */
    public boolean isSetItemName()
    {
        synchronized (monitor())
        {
            check_orphaned();
            return get_store().find_attribute_user(ITEM_NAME) != null;
        }
    }
    
    /**
     * Sets the "itemName" attribute
     */
    public void setItemName(String itemName)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_attribute_user(ITEM_NAME);
            if (target == null)
            {
                // The attribute is created on demand: the first set adds it and later calls reuse
                // and overwrite it, so at most one itemName exists.
                target = (SimpleValue)get_store().add_attribute_user(ITEM_NAME);
            }
            target.setStringValue(itemName);
        }
    }
    
    /**
     * Sets (as xml) the "itemName" attribute
     */
    public void xsetItemName(XmlNCName itemName)
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlNCName target = null;
            target = (XmlNCName)get_store().find_attribute_user(ITEM_NAME);
            if (target == null)
            {
                target = (XmlNCName)get_store().add_attribute_user(ITEM_NAME);
            }
            target.set(itemName);
        }
    }
    
    /**
     * Unsets the "itemName" attribute
     */
    public void unsetItemName()
    {
        synchronized (monitor())
        {
            check_orphaned();
            get_store().remove_attribute(ITEM_NAME);
        }
    }
}
