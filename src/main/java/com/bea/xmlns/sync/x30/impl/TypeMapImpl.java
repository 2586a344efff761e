/*
 * Holds one syncType child and one alerType child, both sync 3.0 elements, and exposes each as a
 * nested SyncType or AlerType object with its own accessors. Getters return the live child or null
 * while it is absent. Setters find or create the child and then write the given object's content
 * into it. The addNew methods append without checking for an existing child.
 */
package com.bea.xmlns.sync.x30.impl;

import com.bea.xmlns.sync.x30.AlerType;
import com.bea.xmlns.sync.x30.SyncType;
import com.bea.xmlns.sync.x30.TypeMap;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

public class TypeMapImpl extends XmlComplexContentImpl implements TypeMap {
    /**
     * Both children are namespace-qualified, and every lookup here uses index 0, so only the first
     * of each is ever read or set.
     */
    private static final QName SYNCTYPE$0 = new QName("http://www.bea.com/xmlns/sync/3.0", "syncType");
    private static final QName ALERTYPE$2 = new QName("http://www.bea.com/xmlns/sync/3.0", "alerType");

    public TypeMapImpl(SchemaType sType) {
        super(sType);
    }

    /**
     * Returns the live syncType child or null; both return paths give back what the lookup found.
     */
    public SyncType getSyncType() {
        synchronized (this.monitor()) {
            this.check_orphaned();
            final SyncType xsyncType = null;
            SyncType target = (SyncType) this.get_store().find_element_user(TypeMapImpl.SYNCTYPE$0, 0);
            if (target == null) {
                return null;
            }
            return target;
        }
    }

    /**
     * Finds the first syncType or adds one, then set writes the argument's content into that node,
     * so the argument object itself is not inserted.
     */
    public void setSyncType(final SyncType syncType) {
        synchronized (this.monitor()) {
            this.check_orphaned();
            final SyncType xsyncType = null;
            SyncType target = (SyncType) this.get_store().find_element_user(TypeMapImpl.SYNCTYPE$0, 0);
            if (target == null) {
                target = (SyncType) this.get_store().add_element_user(TypeMapImpl.SYNCTYPE$0);
            }
            target.set(syncType);
        }
    }

    /**
     * Appends without checking for an existing syncType. If one is already present, two exist
     * afterwards, and getSyncType keeps returning the first.
     */
    public SyncType addNewSyncType() {
        synchronized (this.monitor()) {
            this.check_orphaned();
            final SyncType xsyncType = null;
            final SyncType target = (SyncType) this.get_store().add_element_user(TypeMapImpl.SYNCTYPE$0);
            return target;
        }
    }

    /**
     * Same first-child lookup as getSyncType, applied to alerType.
     */
    public AlerType getAlerType() {
        synchronized (this.monitor()) {
            this.check_orphaned();
            final AlerType xalerType = null;
            AlerType target = (AlerType) this.get_store().find_element_user(TypeMapImpl.ALERTYPE$2, 0);
            if (target == null) {
                return null;
            }
            return target;
        }
    }

    /**
     * Find-or-create as in setSyncType; the existing node keeps its place and only its content is
     * replaced.
     */
    public void setAlerType(final AlerType alerType) {
        synchronized (this.monitor()) {
            this.check_orphaned();
            final AlerType xalerType = null;
            AlerType target = (AlerType) this.get_store().find_element_user(TypeMapImpl.ALERTYPE$2, 0);
            if (target == null) {
                target = (AlerType) this.get_store().add_element_user(TypeMapImpl.ALERTYPE$2);
            }
            target.set(alerType);
        }
    }

    /**
     * Appends like addNewSyncType; the returned node is empty until its name and uuid are set.
     */
    public AlerType addNewAlerType() {
        synchronized (this.monitor()) {
            this.check_orphaned();
            final AlerType xalerType = null;
            final AlerType target = (AlerType) this.get_store().add_element_user(TypeMapImpl.ALERTYPE$2);
            return target;
        }
    }
}
