/*
 * Maps an assetTypeMap element onto Java: a repeated typeMap child element in the sync 3.0
 * namespace, plus six optional unqualified attributes. The attributes hold the map's name, its
 * created and updated timestamps, product name, product version and admin name. Every accessor
 * takes the store monitor and checks that the node is still attached before it touches the
 * XMLBeans store. The typeMap list is indexed from zero in document order, and the index-based
 * getter and setter throw IndexOutOfBoundsException when no child sits at that position. Attribute
 * getters return null when the attribute is missing, setters create the attribute on the first
 * write, and unset methods remove it.
 */
package com.bea.xmlns.sync.x30.impl;

import com.bea.xmlns.sync.x30.AssetTypeMap;
import com.bea.xmlns.sync.x30.TypeMap;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.XmlDateTime;
import org.apache.xmlbeans.XmlString;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

public class AssetTypeMapImpl extends XmlComplexContentImpl implements AssetTypeMap {
    /**
     * Namespace-qualified, unlike the attribute names below, so typeMap children must carry the
     * sync 3.0 namespace to be found or counted.
     */
    private static final QName TYPEMAP$0 = new QName("http://www.bea.com/xmlns/sync/3.0", "typeMap");
    /**
     * The empty namespace URI makes these attributes unqualified, matching a plain name="..." on
     * the element; an attribute prefixed with the sync namespace would not match.
     */
    private static final QName NAME$2 = new QName("", "name");
    /**
     * createdDate and updatedDate are stored as xs:dateTime attributes and exchanged as Calendar
     * values or XmlDateTime nodes.
     */
    private static final QName CREATEDDATE$4 = new QName("", "createdDate");
    private static final QName UPDATEDDATE$6 = new QName("", "updatedDate");
    private static final QName PRODUCTNAME$8 = new QName("", "productName");
    private static final QName PRODUCTVERSION$10 = new QName("", "productVersion");
    private static final QName ADMINNAME$12 = new QName("", "adminName");

    public AssetTypeMapImpl(SchemaType sType) {
        super(sType);
    }

    /**
     * Collects every typeMap child into a new array in document order; with no children it returns
     * an empty array, not null. The array is a snapshot, so later inserts or removals don't change
     * it, though its entries are live nodes.
     */
    public TypeMap[] getTypeMapArray() {
        synchronized (this.monitor()) {
            this.check_orphaned();
            final List targetList = new ArrayList();
            this.get_store().find_all_element_users(AssetTypeMapImpl.TYPEMAP$0, targetList);
            final TypeMap[] result = new TypeMap[targetList.size()];
            targetList.toArray(result);
            return result;
        }
    }

    /**
     * Looks up the child at zero-based position i and turns a missing child into
     * IndexOutOfBoundsException. For example, with three children the valid values of i are 0, 1
     * and 2, and i = 3 throws.
     */
    public TypeMap getTypeMapArray(final int i) {
        synchronized (this.monitor()) {
            this.check_orphaned();
            final TypeMap xtypeMap = null;
            final TypeMap target = (TypeMap) this.get_store().find_element_user(AssetTypeMapImpl.TYPEMAP$0, i);
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            return target;
        }
    }

    /**
     * Counts typeMap children; use it to bound loops over getTypeMapArray(int) and the other
     * index-based methods.
     */
    public int sizeOfTypeMapArray() {
        synchronized (this.monitor()) {
            this.check_orphaned();
            return this.get_store().count_elements(AssetTypeMapImpl.TYPEMAP$0);
        }
    }

    /**
     * Replaces the whole typeMap list through the library's array helper, so afterwards the
     * element holds one typeMap per array entry.
     */
    public void setTypeMapArray(final TypeMap[] typeMapArray) {
        synchronized (this.monitor()) {
            this.check_orphaned();
            this.arraySetterHelper(typeMapArray, AssetTypeMapImpl.TYPEMAP$0);
        }
    }

    /**
     * Overwrites an existing child only. Unlike the single-valued setters it never appends, so i
     * equal to sizeOfTypeMapArray() throws instead of growing the list.
     */
    public void setTypeMapArray(final int i, final TypeMap typeMap) {
        synchronized (this.monitor()) {
            this.check_orphaned();
            final TypeMap xtypeMap = null;
            final TypeMap target = (TypeMap) this.get_store().find_element_user(AssetTypeMapImpl.TYPEMAP$0, i);
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            target.set(typeMap);
        }
    }

    /**
     * Inserts an empty typeMap so that it takes position i and later children move up by one. For
     * example, inserting at 1 into [A, B] gives [A, new, B]. The new live node is returned for the
     * caller to fill in.
     */
    public TypeMap insertNewTypeMap(final int i) {
        synchronized (this.monitor()) {
            this.check_orphaned();
            final TypeMap xtypeMap = null;
            final TypeMap target = (TypeMap) this.get_store().insert_element_user(AssetTypeMapImpl.TYPEMAP$0, i);
            return target;
        }
    }

    /**
     * Appends an empty typeMap after the last one and returns it; use insertNewTypeMap when the
     * position matters.
     */
    public TypeMap addNewTypeMap() {
        synchronized (this.monitor()) {
            this.check_orphaned();
            final TypeMap xtypeMap = null;
            final TypeMap target = (TypeMap) this.get_store().add_element_user(AssetTypeMapImpl.TYPEMAP$0);
            return target;
        }
    }

    /**
     * Deletes the child at position i, and children after it move down by one. For example,
     * removing index 0 from [A, B, C] leaves B at 0, so a forward loop that removes entries must
     * not advance past the removed index.
     */
    public void removeTypeMap(final int i) {
        synchronized (this.monitor()) {
            this.check_orphaned();
            this.get_store().remove_element(AssetTypeMapImpl.TYPEMAP$0, i);
        }
    }

    /**
     * Reads the name attribute as a string, or null when the attribute is absent.
     */
    public String getName() {
        synchronized (this.monitor()) {
            this.check_orphaned();
            final SimpleValue target = null;
            final SimpleValue targetValue = (SimpleValue) this.get_store().find_attribute_user(AssetTypeMapImpl.NAME$2);
            return (targetValue == null) ? null : targetValue.getStringValue();
        }
    }

    /**
     * Returns the live attribute node, or null when absent; edits made through it change the
     * element.
     */
    public XmlString xgetName() {
        synchronized (this.monitor()) {
            this.check_orphaned();
            final XmlString xgetTarget = null;
            final XmlString target = (XmlString) this.get_store().find_attribute_user(AssetTypeMapImpl.NAME$2);
            return target;
        }
    }

    /**
     * Tests whether the attribute itself is present, whereas the element-based classes count child
     * elements instead.
     */
    public boolean isSetName() {
        synchronized (this.monitor()) {
            this.check_orphaned();
            return this.get_store().find_attribute_user(AssetTypeMapImpl.NAME$2) != null;
        }
    }

    /**
     * Creates the attribute on the first write and replaces its value on later writes; an element
     * holds each attribute at most once, so there is no index here.
     */
    public void setName(final String name) {
        synchronized (this.monitor()) {
            this.check_orphaned();
            final SimpleValue simpleValue = null;
            SimpleValue target = (SimpleValue) this.get_store().find_attribute_user(AssetTypeMapImpl.NAME$2);
            if (target == null) {
                target = (SimpleValue) this.get_store().add_attribute_user(AssetTypeMapImpl.NAME$2);
            }
            target.setStringValue(name);
        }
    }

    /**
     * Typed variant of setName that writes from an XmlString through set, using the same
     * find-or-create order.
     */
    public void xsetName(final XmlString name) {
        synchronized (this.monitor()) {
            this.check_orphaned();
            final XmlString xsetTarget = null;
            XmlString target = (XmlString) this.get_store().find_attribute_user(AssetTypeMapImpl.NAME$2);
            if (target == null) {
                target = (XmlString) this.get_store().add_attribute_user(AssetTypeMapImpl.NAME$2);
            }
            target.set(name);
        }
    }

    /**
     * Drops the attribute, after which getName returns null and isSetName returns false.
     */
    public void unsetName() {
        synchronized (this.monitor()) {
            this.check_orphaned();
            this.get_store().remove_attribute(AssetTypeMapImpl.NAME$2);
        }
    }

    /**
     * Converts the attribute's dateTime text into a Calendar; returns null when the attribute is
     * absent.
     */
    public Calendar getCreatedDate() {
        synchronized (this.monitor()) {
            this.check_orphaned();
            final SimpleValue target = null;
            final SimpleValue targetValue = (SimpleValue) this.get_store().find_attribute_user(AssetTypeMapImpl.CREATEDDATE$4);
            return (targetValue == null) ? null : targetValue.getCalendarValue();
        }
    }

    /**
     * Returns the typed XmlDateTime node, for callers that need the attribute's XML value rather
     * than a Calendar; null when absent.
     */
    public XmlDateTime xgetCreatedDate() {
        synchronized (this.monitor()) {
            this.check_orphaned();
            final XmlDateTime xgetTarget = null;
            final XmlDateTime target = (XmlDateTime) this.get_store().find_attribute_user(AssetTypeMapImpl.CREATEDDATE$4);
            return target;
        }
    }

    /**
     * Presence test only; it says nothing about whether the stored text is a valid dateTime.
     */
    public boolean isSetCreatedDate() {
        synchronized (this.monitor()) {
            this.check_orphaned();
            return this.get_store().find_attribute_user(AssetTypeMapImpl.CREATEDDATE$4) != null;
        }
    }

    /**
     * Writes the Calendar as the attribute's dateTime value, adding the attribute first if it is
     * missing.
     */
    public void setCreatedDate(final Calendar createdDate) {
        synchronized (this.monitor()) {
            this.check_orphaned();
            final SimpleValue simpleValue = null;
            SimpleValue target = (SimpleValue) this.get_store().find_attribute_user(AssetTypeMapImpl.CREATEDDATE$4);
            if (target == null) {
                target = (SimpleValue) this.get_store().add_attribute_user(AssetTypeMapImpl.CREATEDDATE$4);
            }
            target.setCalendarValue(createdDate);
        }
    }

    /**
     * Typed variant of setCreatedDate, writing from an XmlDateTime through set.
     */
    public void xsetCreatedDate(final XmlDateTime createdDate) {
        synchronized (this.monitor()) {
            this.check_orphaned();
            final XmlDateTime xsetTarget = null;
            XmlDateTime target = (XmlDateTime) this.get_store().find_attribute_user(AssetTypeMapImpl.CREATEDDATE$4);
            if (target == null) {
                target = (XmlDateTime) this.get_store().add_attribute_user(AssetTypeMapImpl.CREATEDDATE$4);
            }
            target.set(createdDate);
        }
    }

    /**
     * Removes createdDate; updatedDate, if present, is left alone.
     */
    public void unsetCreatedDate() {
        synchronized (this.monitor()) {
            this.check_orphaned();
            this.get_store().remove_attribute(AssetTypeMapImpl.CREATEDDATE$4);
        }
    }

    /**
     * Same pattern as createdDate. The two dates are independent: nothing in this class keeps them
     * ordered, and no other setter updates updatedDate.
     */
    public Calendar getUpdatedDate() {
        synchronized (this.monitor()) {
            this.check_orphaned();
            final SimpleValue target = null;
            final SimpleValue targetValue = (SimpleValue) this.get_store().find_attribute_user(AssetTypeMapImpl.UPDATEDDATE$6);
            return (targetValue == null) ? null : targetValue.getCalendarValue();
        }
    }

    /**
     * Live XmlDateTime node for updatedDate, or null when absent.
     */
    public XmlDateTime xgetUpdatedDate() {
        synchronized (this.monitor()) {
            this.check_orphaned();
            final XmlDateTime xgetTarget = null;
            final XmlDateTime target = (XmlDateTime) this.get_store().find_attribute_user(AssetTypeMapImpl.UPDATEDDATE$6);
            return target;
        }
    }

    public boolean isSetUpdatedDate() {
        synchronized (this.monitor()) {
            this.check_orphaned();
            return this.get_store().find_attribute_user(AssetTypeMapImpl.UPDATEDDATE$6) != null;
        }
    }

    /**
     * Adds the attribute if missing, then stores the Calendar as its dateTime value; callers must
     * call this themselves after changing the map.
     */
    public void setUpdatedDate(final Calendar updatedDate) {
        synchronized (this.monitor()) {
            this.check_orphaned();
            final SimpleValue simpleValue = null;
            SimpleValue target = (SimpleValue) this.get_store().find_attribute_user(AssetTypeMapImpl.UPDATEDDATE$6);
            if (target == null) {
                target = (SimpleValue) this.get_store().add_attribute_user(AssetTypeMapImpl.UPDATEDDATE$6);
            }
            target.setCalendarValue(updatedDate);
        }
    }

    /**
     * Typed variant of setUpdatedDate with the same find-or-create order.
     */
    public void xsetUpdatedDate(final XmlDateTime updatedDate) {
        synchronized (this.monitor()) {
            this.check_orphaned();
            final XmlDateTime xsetTarget = null;
            XmlDateTime target = (XmlDateTime) this.get_store().find_attribute_user(AssetTypeMapImpl.UPDATEDDATE$6);
            if (target == null) {
                target = (XmlDateTime) this.get_store().add_attribute_user(AssetTypeMapImpl.UPDATEDDATE$6);
            }
            target.set(updatedDate);
        }
    }

    /**
     * Removes updatedDate; getUpdatedDate then returns null.
     */
    public void unsetUpdatedDate() {
        synchronized (this.monitor()) {
            this.check_orphaned();
            this.get_store().remove_attribute(AssetTypeMapImpl.UPDATEDDATE$6);
        }
    }

    /**
     * productName, productVersion and adminName use the same unqualified string-attribute pattern
     * as name: null when absent, created on the first set.
     */
    public String getProductName() {
        synchronized (this.monitor()) {
            this.check_orphaned();
            final SimpleValue target = null;
            final SimpleValue targetValue = (SimpleValue) this.get_store().find_attribute_user(AssetTypeMapImpl.PRODUCTNAME$8);
            return (targetValue == null) ? null : targetValue.getStringValue();
        }
    }

    /**
     * Live XmlString node for productName, or null when absent.
     */
    public XmlString xgetProductName() {
        synchronized (this.monitor()) {
            this.check_orphaned();
            final XmlString xgetTarget = null;
            final XmlString target = (XmlString) this.get_store().find_attribute_user(AssetTypeMapImpl.PRODUCTNAME$8);
            return target;
        }
    }

    public boolean isSetProductName() {
        synchronized (this.monitor()) {
            this.check_orphaned();
            return this.get_store().find_attribute_user(AssetTypeMapImpl.PRODUCTNAME$8) != null;
        }
    }

    /**
     * Find-or-create, then write the text; repeated calls overwrite the single attribute.
     */
    public void setProductName(final String productName) {
        synchronized (this.monitor()) {
            this.check_orphaned();
            final SimpleValue simpleValue = null;
            SimpleValue target = (SimpleValue) this.get_store().find_attribute_user(AssetTypeMapImpl.PRODUCTNAME$8);
            if (target == null) {
                target = (SimpleValue) this.get_store().add_attribute_user(AssetTypeMapImpl.PRODUCTNAME$8);
            }
            target.setStringValue(productName);
        }
    }

    /**
     * Typed variant of setProductName.
     */
    public void xsetProductName(final XmlString productName) {
        synchronized (this.monitor()) {
            this.check_orphaned();
            final XmlString xsetTarget = null;
            XmlString target = (XmlString) this.get_store().find_attribute_user(AssetTypeMapImpl.PRODUCTNAME$8);
            if (target == null) {
                target = (XmlString) this.get_store().add_attribute_user(AssetTypeMapImpl.PRODUCTNAME$8);
            }
            target.set(productName);
        }
    }

    /**
     * Removes productName; isSetProductName then returns false.
     */
    public void unsetProductName() {
        synchronized (this.monitor()) {
            this.check_orphaned();
            this.get_store().remove_attribute(AssetTypeMapImpl.PRODUCTNAME$8);
        }
    }

    /**
     * Reads productVersion as a plain string, with no parsing into parts; null when absent.
     */
    public String getProductVersion() {
        synchronized (this.monitor()) {
            this.check_orphaned();
            final SimpleValue target = null;
            final SimpleValue targetValue = (SimpleValue) this.get_store().find_attribute_user(AssetTypeMapImpl.PRODUCTVERSION$10);
            return (targetValue == null) ? null : targetValue.getStringValue();
        }
    }

    public XmlString xgetProductVersion() {
        synchronized (this.monitor()) {
            this.check_orphaned();
            final XmlString xgetTarget = null;
            final XmlString target = (XmlString) this.get_store().find_attribute_user(AssetTypeMapImpl.PRODUCTVERSION$10);
            return target;
        }
    }

    public boolean isSetProductVersion() {
        synchronized (this.monitor()) {
            this.check_orphaned();
            return this.get_store().find_attribute_user(AssetTypeMapImpl.PRODUCTVERSION$10) != null;
        }
    }

    /**
     * Stores any string without checking its format, adding the attribute if it is missing.
     */
    public void setProductVersion(final String productVersion) {
        synchronized (this.monitor()) {
            this.check_orphaned();
            final SimpleValue simpleValue = null;
            SimpleValue target = (SimpleValue) this.get_store().find_attribute_user(AssetTypeMapImpl.PRODUCTVERSION$10);
            if (target == null) {
                target = (SimpleValue) this.get_store().add_attribute_user(AssetTypeMapImpl.PRODUCTVERSION$10);
            }
            target.setStringValue(productVersion);
        }
    }

    /**
     * Typed variant of setProductVersion.
     */
    public void xsetProductVersion(final XmlString productVersion) {
        synchronized (this.monitor()) {
            this.check_orphaned();
            final XmlString xsetTarget = null;
            XmlString target = (XmlString) this.get_store().find_attribute_user(AssetTypeMapImpl.PRODUCTVERSION$10);
            if (target == null) {
                target = (XmlString) this.get_store().add_attribute_user(AssetTypeMapImpl.PRODUCTVERSION$10);
            }
            target.set(productVersion);
        }
    }

    /**
     * Removes productVersion.
     */
    public void unsetProductVersion() {
        synchronized (this.monitor()) {
            this.check_orphaned();
            this.get_store().remove_attribute(AssetTypeMapImpl.PRODUCTVERSION$10);
        }
    }

    /**
     * Reads adminName as a string, or null when absent.
     */
    public String getAdminName() {
        synchronized (this.monitor()) {
            this.check_orphaned();
            final SimpleValue target = null;
            final SimpleValue targetValue = (SimpleValue) this.get_store().find_attribute_user(AssetTypeMapImpl.ADMINNAME$12);
            return (targetValue == null) ? null : targetValue.getStringValue();
        }
    }

    public XmlString xgetAdminName() {
        synchronized (this.monitor()) {
            this.check_orphaned();
            final XmlString xgetTarget = null;
            final XmlString target = (XmlString) this.get_store().find_attribute_user(AssetTypeMapImpl.ADMINNAME$12);
            return target;
        }
    }

    /**
     * True only when the adminName attribute is present on the element.
     */
    public boolean isSetAdminName() {
        synchronized (this.monitor()) {
            this.check_orphaned();
            return this.get_store().find_attribute_user(AssetTypeMapImpl.ADMINNAME$12) != null;
        }
    }

    /**
     * Find-or-create, then write the text, as with the other string attributes.
     */
    public void setAdminName(final String adminName) {
        synchronized (this.monitor()) {
            this.check_orphaned();
            final SimpleValue simpleValue = null;
            SimpleValue target = (SimpleValue) this.get_store().find_attribute_user(AssetTypeMapImpl.ADMINNAME$12);
            if (target == null) {
                target = (SimpleValue) this.get_store().add_attribute_user(AssetTypeMapImpl.ADMINNAME$12);
            }
            target.setStringValue(adminName);
        }
    }

    /**
     * Typed variant of setAdminName.
     */
    public void xsetAdminName(final XmlString adminName) {
        synchronized (this.monitor()) {
            this.check_orphaned();
            final XmlString xsetTarget = null;
            XmlString target = (XmlString) this.get_store().find_attribute_user(AssetTypeMapImpl.ADMINNAME$12);
            if (target == null) {
                target = (XmlString) this.get_store().add_attribute_user(AssetTypeMapImpl.ADMINNAME$12);
            }
            target.set(adminName);
        }
    }

    /**
     * Removes adminName; the other five attributes and the typeMap list are unaffected.
     */
    public void unsetAdminName() {
        synchronized (this.monitor()) {
            this.check_orphaned();
            this.get_store().remove_attribute(AssetTypeMapImpl.ADMINNAME$12);
        }
    }
}
