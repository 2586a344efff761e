package com.bea.sync.repmodel.entity.impl;

import com.bea.sync.common.util.ObjectUtil;
import com.bea.sync.repmodel.entity.RelationshipEntityProxy;

/**
 * Simple RelationshipEntityProxy implementation
 */
public class RelationshipEntityProxyImpl implements RelationshipEntityProxy {

	/**
	 * Holds IDs and the type name rather than the entities. The source and target IDs can be
	 * changed after construction, but the type cannot.
	 */
	private long typeID;
	private String typeName;
	private long sourceID;
	private long targetID;

	RelationshipEntityProxyImpl(long typeID, String typeName, long sourceID, long targetID) {
		this.typeID = typeID;
		this.typeName = typeName;
		this.sourceID = sourceID;
		this.targetID = targetID;
	}

	/**
	 * @see com.bea.sync.repmodel.entity.RelationshipEntityProxy#getTypeID()
	 */
	public long getTypeID() {
		return this.typeID;
	}

	/**
	 * @see com.bea.sync.repmodel.entity.RelationshipEntityProxy#getTypeName()
	 */
	public String getTypeName() {
		return this.typeName;
	}

	/**
	 * @see com.bea.sync.repmodel.entity.RelationshipEntityProxy#getSourceID()
	 */
	public long getSourceID() {
		return this.sourceID;
	}

	/**
	 * @see com.bea.sync.repmodel.entity.RelationshipEntityProxy#getTargetID()
	 */
	public long getTargetID() {
		return this.targetID;
	}

	/**
	 * @see com.bea.sync.repmodel.entity.RelationshipEntityProxy#setSourceID(long)
	 */
	public void setSourceID(long sid) {
		this.sourceID = sid;
	}

	/**
	 * @see com.bea.sync.repmodel.entity.RelationshipEntityProxy#setTargetID(long)
	 */
	public void setTargetID(long tid) {
		this.targetID = tid;
	}

	/**
	 * @see java.lang.Object#toString()
	 */
	@SuppressWarnings("nls")
	@Override
	public String toString() {
		// The format is source ID, quoted type name, then target ID, for example 12 'uses' 34.
		return "" + this.sourceID + " '" + this.typeName + "' " + this.targetID;
	}

	/*
	 * @see java.lang.Object#equals(java.lang.Object)
	 * @noinspection UnnecessaryThis
	 */
	@Override
	public boolean equals(Object obj) {
		// If the objects being compared are identical, they are equal.
		if (obj == this) {
			return true;
		}

		// If the object being compared is not an relationship proxy impl.,
		// they are not equal
		if (!(obj instanceof RelationshipEntityProxyImpl)) {
			return false;
		}

		// Only another RelationshipEntityProxyImpl can match, not other RelationshipEntityProxy
		// implementations. The type name is not compared, so proxies with equal IDs and different
		// names are equal.
		RelationshipEntityProxyImpl that = (RelationshipEntityProxyImpl) obj;

		// Two relationships are equal if they have the same source ID,
		// target ID and type ID.
		return (this.sourceID == that.sourceID && this.targetID == that.targetID && this.typeID == that.typeID);
	}

	/*
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		// Hashes the same three IDs that equals compares.
		return ObjectUtil.hashCodeWithNull(sourceID, targetID, typeID);
	}

}
