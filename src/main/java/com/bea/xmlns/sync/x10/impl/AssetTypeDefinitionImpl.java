/*
 * Maps an asset type definition onto its XML store. It holds two optional single child elements,
 * viewerXML and editorXML, which hold strings, a repeating sequence of propertyDefinition
 * children, and the attributes name, baseName and abstract. Child elements are qualified with the
 * sync namespace, while attributes use the empty namespace. Every accessor locks the shared
 * monitor, checks that the object is still attached, then reads or changes the backing store
 * directly; no value is kept in a field. Single-valued setters create their node on first use, and
 * the array methods read, replace, insert, append and remove propertyDefinition entries by
 * position.
 */
package com.bea.xmlns.sync.x10.impl;

import com.bea.xmlns.sync.x10.AssetTypeDefinition;
import com.bea.xmlns.sync.x10.PropertyDefinition;

import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.XmlBoolean;
import org.apache.xmlbeans.XmlNCName;
import org.apache.xmlbeans.XmlString;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * An XML schema type.
 *
 * This is a complex type.
 */
public class AssetTypeDefinitionImpl extends XmlComplexContentImpl implements AssetTypeDefinition
{
    /**
     * Element names carry the sync namespace URI, so a viewerXML element in another namespace, or
     * in none, is not found by these accessors.
     */
    private static final QName VIEWER_XML = new QName("http://www.bea.com/xmlns/sync/1.0", "viewerXML");
    private static final QName EDITOR_XML = new QName("http://www.bea.com/xmlns/sync/1.0", "editorXML");
    private static final QName PROPERTY_DEFINITION = new QName("http://www.bea.com/xmlns/sync/1.0", "propertyDefinition");
    /**
     * Attribute names use the empty namespace, unlike the element names above.
     */
    private static final QName NAME = new QName("", "name");
    private static final QName BASE_NAME = new QName("", "baseName");
    private static final QName ABSTRACT = new QName("", "abstract");
    
    public AssetTypeDefinitionImpl(SchemaType sType)
    {
        super(sType);
    }
    
    
    /**
     * Gets the "viewerXML" element
     */
    public String getViewerXML()
    {
        synchronized (monitor())
        {
            // check_orphaned runs before any store access, so a detached object fails at once
            // instead of reading a disconnected store.
            check_orphaned();
            SimpleValue target = null;
            // Index 0 reads only the first viewerXML child; the get and set accessors ignore any
            // further children with the same name.
            target = (SimpleValue)get_store().find_element_user(VIEWER_XML, 0);
            if (target == null)
            {
                // Null, not an empty string, signals that the element is absent.
                return null;
            }
            return target.getStringValue();
        }
    }
    
    /**
     * Gets (as xml) the "viewerXML" element
     */
    public XmlString xgetViewerXML()
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlString target = null;
            // Returns the live stored element or null; no empty default is produced.
            target = (XmlString)get_store().find_element_user(VIEWER_XML, 0);
            return target;
        }
    }
    
    /**
     * True if has "viewerXML" element
     */
    public boolean isSetViewerXML()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Elements are tested by counting matches, whereas attributes are tested by looking
            // one up; both give false when none is present.
            return get_store().count_elements(VIEWER_XML) != 0;
        }
    }
    
    /**
     * Sets the "viewerXML" element
     */
    public void setViewerXML(String viewerXML)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_element_user(VIEWER_XML, 0);
            if (target == null)
            {
                // When no viewerXML exists, a new one is added; otherwise the first is
                // overwritten, so repeated sets keep a single element.
                target = (SimpleValue)get_store().add_element_user(VIEWER_XML);
            }
            target.setStringValue(viewerXML);
        }
    }
    
    /**
     * Sets (as xml) the "viewerXML" element
     */
    public void xsetViewerXML(XmlString viewerXML)
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlString target = null;
            target = (XmlString)get_store().find_element_user(VIEWER_XML, 0);
            if (target == null)
            {
                target = (XmlString)get_store().add_element_user(VIEWER_XML);
            }
            // set copies the given XmlString's value into the existing or newly created viewerXML
            // element.
            target.set(viewerXML);
        }
    }
    
    /**
     * Unsets the "viewerXML" element
     */
    public void unsetViewerXML()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Removes only the first viewerXML child; getViewerXML then returns null unless
            // another viewerXML remains.
            get_store().remove_element(VIEWER_XML, 0);
        }
    }
    
    /**
     * Gets the "editorXML" element
     */
    public String getEditorXML()
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_element_user(EDITOR_XML, 0);
            if (target == null)
            {
                return null;
            }
            return target.getStringValue();
        }
    }
    
    /**
     * Gets (as xml) the "editorXML" element
     */
    public XmlString xgetEditorXML()
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlString target = null;
            target = (XmlString)get_store().find_element_user(EDITOR_XML, 0);
            return target;
        }
    }
    
    /**
     * True if has "editorXML" element
     */
    public boolean isSetEditorXML()
    {
        synchronized (monitor())
        {
            check_orphaned();
            return get_store().count_elements(EDITOR_XML) != 0;
        }
    }
    
    /**
     * Sets the "editorXML" element
     */
    public void setEditorXML(String editorXML)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_element_user(EDITOR_XML, 0);
            if (target == null)
            {
                target = (SimpleValue)get_store().add_element_user(EDITOR_XML);
            }
            target.setStringValue(editorXML);
        }
    }
    
    /**
     * Sets (as xml) the "editorXML" element
     */
    public void xsetEditorXML(XmlString editorXML)
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlString target = null;
            target = (XmlString)get_store().find_element_user(EDITOR_XML, 0);
            if (target == null)
            {
                target = (XmlString)get_store().add_element_user(EDITOR_XML);
            }
            target.set(editorXML);
        }
    }
    
    /**
     * Unsets the "editorXML" element
     */
    public void unsetEditorXML()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Removes the first editorXML child in the same way that unsetViewerXML removes the
            // first viewerXML.
            get_store().remove_element(EDITOR_XML, 0);
        }
    }
    
    /**
     * Gets array of all "propertyDefinition" elements
     */
    public PropertyDefinition[] getPropertyDefinitionArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // The store fills an untyped List, which is only then sized into the typed result
            // array, so the array length equals the number of matches, 0 when there are none.
            List targetList = new ArrayList();
            // Collects every propertyDefinition child in document order; reassigning slots of the
            // returned array does not change the document.
            get_store().find_all_element_users(PROPERTY_DEFINITION, targetList);
            PropertyDefinition[] result = new PropertyDefinition[targetList.size()];
            targetList.toArray(result);
            return result;
        }
    }
    
    /**
     * Gets ith "propertyDefinition" element
     */
    public PropertyDefinition getPropertyDefinitionArray(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            Object target = null;
            // i is the position among propertyDefinition children only, not among all children of
            // this element.
            target = get_store().find_element_user(PROPERTY_DEFINITION, i);
            if (target == null)
            {
                // An index past the end finds nothing and is reported as IndexOutOfBoundsException
                // rather than null; for example, i = 2 with only two entries (indices 0 and 1).
                throw new IndexOutOfBoundsException();
            }
            return (PropertyDefinition)target;
        }
    }
    
    /**
     * Returns number of "propertyDefinition" element
     */
    public int sizeOfPropertyDefinitionArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Valid indices for the indexed accessors run from 0 to this count minus 1.
            return get_store().count_elements(PROPERTY_DEFINITION);
        }
    }
    
    /**
     * Sets array of all "propertyDefinition" element
     */
    public void setPropertyDefinitionArray(PropertyDefinition[] propertyDefinitionArray)
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Makes the stored propertyDefinition sequence match the given array in length and
            // order, using XmlComplexContentImpl's helper.
            arraySetterHelper(propertyDefinitionArray, PROPERTY_DEFINITION);
        }
    }
    
    /**
     * Sets ith "propertyDefinition" element
     */
    public void setPropertyDefinitionArray(int i, PropertyDefinition propertyDefinition)
    {
        synchronized (monitor())
        {
            check_orphaned();
            PropertyDefinition target = null;
            target = (PropertyDefinition)get_store().find_element_user(PROPERTY_DEFINITION, i);
            if (target == null)
            {
                // This overload only overwrites an existing entry and never extends the sequence;
                // use addNewPropertyDefinition or insertNewPropertyDefinition to grow it.
                throw new IndexOutOfBoundsException();
            }
            // Copies the given definition's content into the stored element at position i, which
            // stays in place.
            target.set(propertyDefinition);
        }
    }
    
    /**
     * Inserts and returns a new empty value (as xml) as the ith "propertyDefinition" element
     */
    public PropertyDefinition insertNewPropertyDefinition(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            PropertyDefinition target = null;
            // Inserts before the current entry i and shifts later entries up: with three entries,
            // inserting at 1 moves the old entries 1 and 2 to 2 and 3.
            target = (PropertyDefinition)get_store().insert_element_user(PROPERTY_DEFINITION, i);
            return target;
        }
    }
    
    /**
     * Appends and returns a new empty value (as xml) as the last "propertyDefinition" element
     */
    public PropertyDefinition addNewPropertyDefinition()
    {
        synchronized (monitor())
        {
            check_orphaned();
            PropertyDefinition target = null;
            // The new entry goes after the existing propertyDefinition children and is returned
            // empty, for the caller to fill.
            target = (PropertyDefinition)get_store().add_element_user(PROPERTY_DEFINITION);
            return target;
        }
    }
    
    /**
     * Removes the ith "propertyDefinition" element
     */
    public void removePropertyDefinition(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Later entries shift down by one, so removing index 0 makes the old index 1 the new
            // first entry.
            get_store().remove_element(PROPERTY_DEFINITION, i);
        }
    }
    
    /**
     * Gets the "name" attribute
     */
    public String getName()
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_attribute_user(NAME);
            if (target == null)
            {
                // Returns null when the name attribute is missing; unlike baseName and abstract,
                // name has no isSet or unset accessor here, so null is the only absence test.
                return null;
            }
            return target.getStringValue();
        }
    }
    
    /**
     * Gets (as xml) the "name" attribute
     */
    public XmlNCName xgetName()
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlNCName target = null;
            // Returns the live XmlNCName attribute, or null when name is absent.
            target = (XmlNCName)get_store().find_attribute_user(NAME);
            return target;
        }
    }
    
    /**
     * Sets the "name" attribute
     */
    public void setName(String name)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_attribute_user(NAME);
            if (target == null)
            {
                // Creates the name attribute if it is missing and otherwise overwrites it, so
                // exactly one name attribute exists.
                target = (SimpleValue)get_store().add_attribute_user(NAME);
            }
            target.setStringValue(name);
        }
    }
    
    /**
     * Sets (as xml) the "name" attribute
     */
    public void xsetName(XmlNCName name)
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlNCName target = null;
            target = (XmlNCName)get_store().find_attribute_user(NAME);
            if (target == null)
            {
                target = (XmlNCName)get_store().add_attribute_user(NAME);
            }
            target.set(name);
        }
    }
    
    /**
     * Gets the "baseName" attribute
     */
    public String getBaseName()
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_attribute_user(BASE_NAME);
            if (target == null)
            {
                return null;
            }
            return target.getStringValue();
        }
    }
    
    /**
     * Gets (as xml) the "baseName" attribute
     */
    public XmlNCName xgetBaseName()
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlNCName target = null;
            target = (XmlNCName)get_store().find_attribute_user(BASE_NAME);
            return target;
        }
    }
    
    /**
     * True if has "baseName" attribute
     */
    public boolean isSetBaseName()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // This is a presence test only; a baseName with an empty value still counts as set.
            return get_store().find_attribute_user(BASE_NAME) != null;
        }
    }
    
    /**
     * Sets the "baseName" attribute
     */
    public void setBaseName(String baseName)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_attribute_user(BASE_NAME);
            if (target == null)
            {
                target = (SimpleValue)get_store().add_attribute_user(BASE_NAME);
            }
            target.setStringValue(baseName);
        }
    }
    
    /**
     * Sets (as xml) the "baseName" attribute
     */
    public void xsetBaseName(XmlNCName baseName)
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlNCName target = null;
            target = (XmlNCName)get_store().find_attribute_user(BASE_NAME);
            if (target == null)
            {
                target = (XmlNCName)get_store().add_attribute_user(BASE_NAME);
            }
            target.set(baseName);
        }
    }
    
    /**
     * Unsets the "baseName" attribute
     */
    public void unsetBaseName()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Afterwards getBaseName returns null and isSetBaseName returns false.
            get_store().remove_attribute(BASE_NAME);
        }
    }
    
    /**
     * Gets the "abstract" attribute
     */
    public boolean getAbstract()
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_attribute_user(ABSTRACT);
            if (target == null)
            {
                // A missing abstract attribute reads as false, the same as an explicit false;
                // isSetAbstract tells them apart.
                return false;
            }
            // getBooleanValue converts the stored XML Schema boolean form, so both true and 1 read
            // as true.
            return target.getBooleanValue();
        }
    }
    
    /**
     * Gets (as xml) the "abstract" attribute
     */
    public XmlBoolean xgetAbstract()
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlBoolean target = null;
            target = (XmlBoolean)get_store().find_attribute_user(ABSTRACT);
            // Returns null when absent, with no false default, unlike getAbstract.
            return target;
        }
    }
    
    /**
     * True if has "abstract" attribute
     */
    public boolean isSetAbstract()
    {
        synchronized (monitor())
        {
            check_orphaned();
            return get_store().find_attribute_user(ABSTRACT) != null;
        }
    }
    
    /**
     * Sets the "abstract" attribute
     */
    public void setAbstract(boolean xabstract)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_attribute_user(ABSTRACT);
            if (target == null)
            {
                // The attribute is added only when it is missing, so setting true and then false
                // leaves one attribute holding false.
                target = (SimpleValue)get_store().add_attribute_user(ABSTRACT);
            }
            target.setBooleanValue(xabstract);
        }
    }
    
    /**
     * Sets (as xml) the "abstract" attribute
     */
    public void xsetAbstract(XmlBoolean xabstract)
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlBoolean target = null;
            target = (XmlBoolean)get_store().find_attribute_user(ABSTRACT);
            if (target == null)
            {
                target = (XmlBoolean)get_store().add_attribute_user(ABSTRACT);
            }
            target.set(xabstract);
        }
    }
    
    /**
     * Unsets the "abstract" attribute
     */
    public void unsetAbstract()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // After removal, getAbstract falls back to false and isSetAbstract returns false.
            get_store().remove_attribute(ABSTRACT);
        }
    }
}
