/*
 * Presents a SyncEntity whose name, type, super type, description, model name, model UUID and XML
 * fragment are all kept as properties of a CustomDataEntity, keyed by SyncProperty names. Getters
 * read a property and cast it to String. Most setters first compare the new value with the stored
 * one and call addProperty only when it differs. The XML fragment is written on every call with
 * different flags. Equality and hashing cover five of the seven properties: name, type,
 * description, model name and model UUID.
 */
package com.bea.sync.repmodel.entity.impl;

import com.bea.sync.common.util.ObjectUtil;
import com.bea.sync.repmodel.entity.CustomDataEntity;
import com.bea.sync.repmodel.entity.CustomDataEntity.SyncProperty;
import com.bea.sync.repmodel.entity.SyncEntity;

/**
 * SyncEntity implementation.
 *
 */
public class SyncEntityImpl  implements SyncEntity {

    /**
     * This is the only state the entity has. Every getter and setter goes through this same
     * object, so anyone else holding it sees the writes.
     */
    private CustomDataEntity customDataEntity;

    /**
     * Constructor
     *
     * @param customDataEntity
     *            the custom data entity that stores this entity's properties
     */
    SyncEntityImpl(CustomDataEntity customDataEntity) {
        this.customDataEntity = customDataEntity;
    }

    /**
     * @see com.bea.sync.repmodel.entity.SyncEntity#getName()
     * @noinspection UnnecessaryThis
     */
    public String getName() {
        // The cast means a non-String value stored under this key throws ClassCastException here,
        // not when it is stored.
        return (String) getCustomDataEntity().getProperty(SyncProperty.ENTITY_FULL_NAME.getName());
    }

    /**
     * @see com.bea.sync.repmodel.entity.SyncEntity#getTypeName()
     * @noinspection UnnecessaryThis
     */
    public String getTypeName() {
        return (String) getCustomDataEntity().getProperty(SyncProperty.ENTITY_TYPE.getName());
    }

    /**
     * @see com.bea.sync.repmodel.entity.SyncEntity#getSuperTypeName()
     * @noinspection UnnecessaryThis
     */
    public String getSuperTypeName() {
        return (String) getCustomDataEntity().getProperty(SyncProperty.ENTITY_SUPER_TYPE.getName());
    }

    /**
     * @see com.bea.sync.repmodel.entity.SyncEntity#getDescription()
     * @noinspection UnnecessaryThis
     */
    public String getDescription() {
        return (String) getCustomDataEntity().getProperty(SyncProperty.ENTITY_DESCRIPTION.getName());
    }

    /**
     * @see com.bea.sync.repmodel.entity.SyncEntity#getModelName()
     * @noinspection UnnecessaryThis
     */
    public String getModelName() {
        return (String) getCustomDataEntity().getProperty(SyncProperty.ENTITY_MODEL_NAME.getName());
    }

    /**
     * @see com.bea.sync.repmodel.entity.SyncEntity#getModelUUID()
     * @noinspection UnnecessaryThis
     */
    public String getModelUUID() {
        return (String) getCustomDataEntity().getProperty(SyncProperty.ENTITY_MODEL_UUID.getName());
    }

    /**
     * @see com.bea.sync.repmodel.entity.SyncEntity#getXmlText()
     * @noinspection UnnecessaryThis
     */
    public String getXmlText() {
        return (String) getCustomDataEntity().getProperty(SyncProperty.ENTITY_XML_FRAGMENT.getName());
    }

    /**
     * @see com.bea.sync.repmodel.entity.SyncEntity#setName(java.lang.String)
     * @noinspection UnnecessaryThis
     */
    public void setName(String name) {
        // The comparison skips the write when the value is unchanged. For example, calling
        // setName("Order") when the name is already "Order" makes no addProperty call, so that
        // call's effects happen only for real changes.
        if (!ObjectUtil.equalsWithNull(name, getName())) {
            getCustomDataEntity().addProperty(SyncProperty.ENTITY_FULL_NAME.getName(), name, true, true);
        }
    }

    /**
     * @see com.bea.sync.repmodel.entity.SyncEntity#setTypeName(java.lang.String)
     * @noinspection UnnecessaryThis
     */
    public void setTypeName(String typeName) {
        if (!ObjectUtil.equalsWithNull(typeName, getTypeName())) {
            getCustomDataEntity().addProperty(SyncProperty.ENTITY_TYPE.getName(), typeName, true, true);
        }
    }

    /**
     * @see com.bea.sync.repmodel.entity.SyncEntity#setSuperTypeName(java.lang.String)
     * @noinspection UnnecessaryThis
     */
    public void setSuperTypeName(String superTypeName) {
        if (!ObjectUtil.equalsWithNull(superTypeName, getSuperTypeName())) {
            getCustomDataEntity().addProperty(SyncProperty.ENTITY_SUPER_TYPE.getName(), superTypeName, true, true);
        }
    }

    /**
     * @see com.bea.sync.repmodel.entity.SyncEntity#setDescription(java.lang.String)
     * @noinspection UnnecessaryThis
     */
    public void setDescription(String description) {
        if (!ObjectUtil.equalsWithNull(description, getDescription())) {
            getCustomDataEntity().addProperty(SyncProperty.ENTITY_DESCRIPTION.getName(), description, true, true);
        }
    }

    /**
     * @see com.bea.sync.repmodel.entity.SyncEntity#setModelName(java.lang.String)
     * @noinspection UnnecessaryThis
     */
    public void setModelName(String modelName) {
        if (!ObjectUtil.equalsWithNull(modelName, getModelName())) {
            getCustomDataEntity().addProperty(SyncProperty.ENTITY_MODEL_NAME.getName(), modelName, true, true);
        }
    }

    /**
     * @see com.bea.sync.repmodel.entity.SyncEntity#setModelUUID(java.lang.String)
     * @noinspection UnnecessaryThis
     */
    public void setModelUUID(String modelUUID) {
        if (!ObjectUtil.equalsWithNull(modelUUID, getModelUUID())) {
            getCustomDataEntity().addProperty(SyncProperty.ENTITY_MODEL_UUID.getName(), modelUUID, true, true);
        }
    }

    /**
     * @see com.bea.sync.repmodel.entity.SyncEntity#setXmlText(java.lang.String)
     * @noinspection UnnecessaryThis
     */
    public void setXmlText(String xmlFragment) {
        // Unlike the other setters, this writes without comparing to the current value and passes
        // false for both flags, so repeating the same fragment still calls addProperty each time.
        getCustomDataEntity().addProperty(SyncProperty.ENTITY_XML_FRAGMENT.getName(), xmlFragment, false, false);
    }

    /**
     * @see com.bea.sync.repmodel.entity.SyncEntity#getCustomDataEntity()
     * @noinspection UnnecessaryThis
     */
    public CustomDataEntity getCustomDataEntity() {
        return customDataEntity;
    }

    /*
     * @see java.lang.Object#equals(java.lang.Object)
     *
     * @noinspection UnnecessaryThis
     */
    @Override
    public boolean equals(Object obj) {
        // If the objects being compared are identical, they are equal.
        if (obj == this) {
            return true;
        }

        // If the object being compared is not a SyncEntity,
        // they are not equal
        if (!(obj instanceof SyncEntity)) {
            return false;
        }

        SyncEntity that = (SyncEntity) obj;

        // Each of the five properties must be non-null on this entity and equal on the other. For
        // example, two entities with the same name, type, model name and UUID but a null
        // description are not equal, and neither is equal to itself except through the identity
        // check. Super type and XML text are not compared.
        return (
            this.getName() != null && this.getName().equals(that.getName()) &&
            this.getTypeName() != null && this.getTypeName().equals(that.getTypeName()) &&
            this.getDescription() != null && this.getDescription().equals(that.getDescription()) &&
            this.getModelName() != null && this.getModelName().equals(that.getModelName()) &&
            this.getModelUUID() != null && this.getModelUUID().equals(that.getModelUUID())
        );
    }

    /*
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        // Hashes the same five properties that equals compares, so equal entities get equal
        // hashes.
        return ObjectUtil.hashCodeWithNull(getName(), getTypeName(), getDescription(), getModelName(), getModelUUID());
    }

    /**
     * @see java.lang.Object#toString()
     * @noinspection nls
     */
    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append(getName());
        // The type is shown in parentheses only when present, giving "Order (Class)" or just
        // "Order". A null name is printed as "null".
        if (getTypeName() != null) {
            sb.append(" (");
            sb.append(getTypeName());
            sb.append(")");
        }
        return sb.toString();
    }

}
