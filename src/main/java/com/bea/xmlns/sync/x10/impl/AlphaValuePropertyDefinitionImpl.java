/*
 * Adds typed access to an unqualified maxLength attribute, holding an XML int, on top of the
 * handling inherited from PropertyDefinitionImpl. Each accessor takes the monitor, checks that the
 * object is still attached, and finds the attribute by MAX_LENGTH. Setters add the attribute if it
 * is absent, and unset removes it; the x-prefixed methods pass the XmlInt object rather than a
 * Java int.
 */
package com.bea.xmlns.sync.x10.impl;

import com.bea.xmlns.sync.x10.AlphaValuePropertyDefinition;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.XmlInt;

/**
 * An XML schema type.
 *
 * This is a complex type.
 */
public class AlphaValuePropertyDefinitionImpl extends PropertyDefinitionImpl implements AlphaValuePropertyDefinition
{
    private static final QName MAX_LENGTH = new QName("", "maxLength");
    
    public AlphaValuePropertyDefinitionImpl(SchemaType sType)
    {
        super(sType);
    }
    
    
    /**
     * Gets the "maxLength" attribute
     */
    public int getMaxLength()
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_attribute_user(MAX_LENGTH);
            if (target == null)
            {
                // An absent attribute reads as 0, the same as an explicit maxLength of 0; use
                // isSetMaxLength to tell the two apart.
                return 0;
            }
            return target.getIntValue();
        }
    }
    
    /**
     * Gets (as xml) the "maxLength" attribute
     */
    public XmlInt xgetMaxLength()
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlInt target = null;
            target = (XmlInt)get_store().find_attribute_user(MAX_LENGTH);
            // Returns the live attribute value, or null when it is absent; unlike getMaxLength, no
            // default is substituted here.
            return target;
        }
    }
    
    /**
     * True if has "maxLength" attribute
     */
    public boolean isSetMaxLength()
    {
        synchronized (monitor())
        {
            check_orphaned();
            return get_store().find_attribute_user(MAX_LENGTH) != null;
        }
    }
    
    /**
     * Sets the "maxLength" attribute
     */
    public void setMaxLength(int maxLength)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_attribute_user(MAX_LENGTH);
            if (target == null)
            {
                // The attribute is added only when it is missing, so two calls, for example with
                // 10 and then 20, leave one attribute holding 20.
                target = (SimpleValue)get_store().add_attribute_user(MAX_LENGTH);
            }
            target.setIntValue(maxLength);
        }
    }
    
    /**
     * Sets (as xml) the "maxLength" attribute
     */
    public void xsetMaxLength(XmlInt maxLength)
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlInt target = null;
            target = (XmlInt)get_store().find_attribute_user(MAX_LENGTH);
            if (target == null)
            {
                target = (XmlInt)get_store().add_attribute_user(MAX_LENGTH);
            }
            target.set(maxLength);
        }
    }
    
    /**
     * Unsets the "maxLength" attribute
     */
    public void unsetMaxLength()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // After this, getMaxLength falls back to 0 and isSetMaxLength returns false.
            get_store().remove_attribute(MAX_LENGTH);
        }
    }
}
