/*
 * Maps an XML element holding two string child elements, name and uuid, both in the sync 3.0
 * namespace, onto Java getters and setters. Each accessor takes the shared store monitor and
 * checks that the object is still attached to its document. It then looks up the first matching
 * child in the XMLBeans store. Plain getters turn that child into a String, while the x-getters
 * return the live XmlString node itself. Setters create the child on the first write, so any read
 * before a write returns null.
 */
package com.bea.xmlns.sync.x30.impl;

import com.bea.xmlns.sync.x30.AlerType;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.XmlString;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

public class AlerTypeImpl extends XmlComplexContentImpl implements AlerType {
    /**
     * Both QNames carry the namespace URI, so name and uuid are matched only as
     * namespace-qualified child elements; an unqualified child with the same local name is not
     * found.
     */
    private static final QName NAME$0 = new QName("http://www.bea.com/xmlns/sync/3.0", "name");
    private static final QName UUID$2 = new QName("http://www.bea.com/xmlns/sync/3.0", "uuid");

    public AlerTypeImpl(SchemaType sType) {
        super(sType);
    }

    /**
     * Reads only the first name child, at index 0; returns null, not an empty string, when no such
     * child exists.
     */
    public String getName() {
        synchronized (this.monitor()) {
            this.check_orphaned();
            final SimpleValue target = null;
            final SimpleValue targetValue = (SimpleValue) this.get_store().find_element_user(AlerTypeImpl.NAME$0, 0);
            return (targetValue == null) ? null : targetValue.getStringValue();
        }
    }

    /**
     * Returns the live node, not a detached value, so edits made through it change the document;
     * null when the element is absent.
     */
    public XmlString xgetName() {
        synchronized (this.monitor()) {
            this.check_orphaned();
            final XmlString xgetTarget = null;
            final XmlString target = (XmlString) this.get_store().find_element_user(AlerTypeImpl.NAME$0, 0);
            return target;
        }
    }

    /**
     * True when at least one name child exists. Together with unsetName this makes name optional,
     * while uuid has no isSet or unset method in this class.
     */
    public boolean isSetName() {
        synchronized (this.monitor()) {
            this.check_orphaned();
            return this.get_store().count_elements(AlerTypeImpl.NAME$0) != 0;
        }
    }

    /**
     * Find-or-create: when no name child exists one is appended, then its text is written. A first
     * call on an empty element yields one child, and later calls overwrite that child in place
     * rather than adding duplicates.
     */
    public void setName(final String name) {
        synchronized (this.monitor()) {
            this.check_orphaned();
            final SimpleValue simpleValue = null;
            SimpleValue target = (SimpleValue) this.get_store().find_element_user(AlerTypeImpl.NAME$0, 0);
            if (target == null) {
                target = (SimpleValue) this.get_store().add_element_user(AlerTypeImpl.NAME$0);
            }
            target.setStringValue(name);
        }
    }

    /**
     * Same find-or-create as setName, but writes from a typed XmlString through set instead of
     * from a plain string.
     */
    public void xsetName(final XmlString name) {
        synchronized (this.monitor()) {
            this.check_orphaned();
            final XmlString xsetTarget = null;
            XmlString target = (XmlString) this.get_store().find_element_user(AlerTypeImpl.NAME$0, 0);
            if (target == null) {
                target = (XmlString) this.get_store().add_element_user(AlerTypeImpl.NAME$0);
            }
            target.set(name);
        }
    }

    public void unsetName() {
        synchronized (this.monitor()) {
            this.check_orphaned();
            // Removes only the first name child, at index 0.
            this.get_store().remove_element(AlerTypeImpl.NAME$0, 0);
        }
    }

    /**
     * Same first-child lookup as getName, applied to uuid; null until a setter has created it.
     */
    public String getUuid() {
        synchronized (this.monitor()) {
            this.check_orphaned();
            final SimpleValue target = null;
            final SimpleValue targetValue = (SimpleValue) this.get_store().find_element_user(AlerTypeImpl.UUID$2, 0);
            return (targetValue == null) ? null : targetValue.getStringValue();
        }
    }

    public XmlString xgetUuid() {
        synchronized (this.monitor()) {
            this.check_orphaned();
            final XmlString xgetTarget = null;
            final XmlString target = (XmlString) this.get_store().find_element_user(AlerTypeImpl.UUID$2, 0);
            return target;
        }
    }

    /**
     * Creates the uuid child on the first write and overwrites it afterwards. This class has no
     * unsetUuid, so once written the child can't be removed through these accessors.
     */
    public void setUuid(final String uuid) {
        synchronized (this.monitor()) {
            this.check_orphaned();
            final SimpleValue simpleValue = null;
            SimpleValue target = (SimpleValue) this.get_store().find_element_user(AlerTypeImpl.UUID$2, 0);
            if (target == null) {
                target = (SimpleValue) this.get_store().add_element_user(AlerTypeImpl.UUID$2);
            }
            target.setStringValue(uuid);
        }
    }

    /**
     * Typed variant of setUuid using the same find-or-create order.
     */
    public void xsetUuid(final XmlString uuid) {
        synchronized (this.monitor()) {
            this.check_orphaned();
            final XmlString xsetTarget = null;
            XmlString target = (XmlString) this.get_store().find_element_user(AlerTypeImpl.UUID$2, 0);
            if (target == null) {
                target = (XmlString) this.get_store().add_element_user(AlerTypeImpl.UUID$2);
            }
            target.set(uuid);
        }
    }
}
