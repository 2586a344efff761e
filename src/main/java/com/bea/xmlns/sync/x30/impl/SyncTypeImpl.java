/*
 * Maps an XML element whose only content is a name child element in the sync 3.0 namespace. Reads
 * and writes take the store monitor and check first that the object is still attached. Reads
 * return null until a setter has created the child.
 */
package com.bea.xmlns.sync.x30.impl;

import com.bea.xmlns.sync.x30.SyncType;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.XmlString;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

public class SyncTypeImpl extends XmlComplexContentImpl implements SyncType {
    /**
     * Qualified with the sync namespace, so only namespaced name children match.
     */
    private static final QName NAME$0 = new QName("http://www.bea.com/xmlns/sync/3.0", "name");

    public SyncTypeImpl(SchemaType sType) {
        super(sType);
    }

    /**
     * Returns the first name child as a string, or null when it is missing.
     */
    public String getName() {
        synchronized (this.monitor()) {
            this.check_orphaned();
            final SimpleValue target = null;
            final SimpleValue targetValue = (SimpleValue) this.get_store().find_element_user(SyncTypeImpl.NAME$0, 0);
            return (targetValue == null) ? null : targetValue.getStringValue();
        }
    }

    /**
     * Live XmlString node or null; edits made through it change the document.
     */
    public XmlString xgetName() {
        synchronized (this.monitor()) {
            this.check_orphaned();
            final XmlString xgetTarget = null;
            final XmlString target = (XmlString) this.get_store().find_element_user(SyncTypeImpl.NAME$0, 0);
            return target;
        }
    }

    /**
     * Find-or-create: a second call overwrites the same child instead of adding another. This
     * class has no unset or isSet method, so once written, name can't be removed through it.
     */
    public void setName(final String name) {
        synchronized (this.monitor()) {
            this.check_orphaned();
            final SimpleValue simpleValue = null;
            SimpleValue target = (SimpleValue) this.get_store().find_element_user(SyncTypeImpl.NAME$0, 0);
            if (target == null) {
                target = (SimpleValue) this.get_store().add_element_user(SyncTypeImpl.NAME$0);
            }
            target.setStringValue(name);
        }
    }

    /**
     * Same as setName but writes from a typed XmlString through set.
     */
    public void xsetName(final XmlString name) {
        synchronized (this.monitor()) {
            this.check_orphaned();
            final XmlString xsetTarget = null;
            XmlString target = (XmlString) this.get_store().find_element_user(SyncTypeImpl.NAME$0, 0);
            if (target == null) {
                target = (XmlString) this.get_store().add_element_user(SyncTypeImpl.NAME$0);
            }
            target.set(name);
        }
    }
}
