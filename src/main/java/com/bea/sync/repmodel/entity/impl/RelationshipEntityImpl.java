package com.bea.sync.repmodel.entity.impl;

import com.bea.sync.common.util.ObjectUtil;
import com.bea.sync.repmodel.entity.AssetEntity;
import com.bea.sync.repmodel.entity.RelationshipEntity;
import com.bea.sync.repmodel.entity.RelationshipTypeEntity;

/**
 * Default {@link RelationshipEntity} Implementation
 *
 */
public class RelationshipEntityImpl implements RelationshipEntity {

	private AssetEntity source;
	private AssetEntity target;
	/**
	 * Unlike source and target, this field is visible to the package. All three are assigned
	 * together through setInfo.
	 */
	RelationshipTypeEntity relType;

	/**
	 * Default constructor. Restricted to package members.
	 */
	RelationshipEntityImpl() {
	}

	/**
	 * Creates a new {@link RelationshipEntityImpl} with a relationship type that only carries the given name.
	 * <p>
	 * Note: Restricted to package members.
	 * </p>
	 *
	 * @param source
	 *            The {@link AssetEntity} who is the source entity in the relationship.
	 * @param target
	 *            The {@link AssetEntity} who is the target entity in the relationship.
	 * @param relTypeName
	 *            The name of the relationship type to use for the new entity.
	 */
	RelationshipEntityImpl(AssetEntity source, AssetEntity target, String relTypeName) {
		// The type built here carries only a name. Its ID is 0, and its role names and direction
		// kind are null. Such a relationship returns false from both isBidirectional and
		// isUnidirectional, and its role-name getters return null.
		RelationshipTypeEntityImpl relType = new RelationshipTypeEntityImpl();
		relType.setName(relTypeName);
		setInfo(source, target, relType);
	}

	/**
	 * Creates a new {@link RelationshipEntityImpl}.
	 * <p>
	 * Note: Restricted to package members.
	 * </p>
	 *
	 * @param source
	 *            The {@link AssetEntity} who is the source entity in the relationship.
	 * @param target
	 *            The {@link AssetEntity} who is the target entity in the relationship.
	 * @param relType
	 *            The RelationshipType to use for the new entity.
	 */
	RelationshipEntityImpl(AssetEntity source, AssetEntity target, RelationshipTypeEntity relType) {
		setInfo(source, target, relType);
	}

	/*
	 * @see com.bea.sync.repmodel.entity.RelationshipEntity#getType()
	 */
	public RelationshipTypeEntity getType() {
		return relType;
	}

	/*
	 * @see com.bea.sync.repmodel.entity.RelationshipEntity#getSource()
	 */
	public AssetEntity getSource() {
		return this.source;
	}

	/*
	 * @see com.bea.sync.repmodel.entity.RelationshipEntity#getTarget()
	 */
	public AssetEntity getTarget() {
		return this.target;
	}

	/*
	 * @see com.bea.sync.repmodel.entity.RelationshipEntity#getOpposite()
	 */
	public AssetEntity getOpposite(AssetEntity asset) {
		// The asset argument must not be null. Matching uses the asset's equals, so when source
		// and target are equal the target is returned. An asset found at neither end gives null.
		if (asset.equals(getSource())) {
			return getTarget();
		}

		if (asset.equals(getTarget())) {
			return getSource();
		}

		return null;
	}

	/**
	 * @see com.bea.sync.repmodel.entity.RelationshipEntity#getDirectionKind()
	 */
	public DirectionKind getDirectionKind() {
		// Delegates to the relationship type, so the type must be non-null here.
		return relType.getDirectionKind();
	}

	/**
	 * @see com.bea.sync.repmodel.entity.RelationshipEntity#isBidirectional()
	 */
	public boolean isBidirectional() {
		// An ordered bidirectional relationship also counts as bidirectional.
		return (getDirectionKind() == DirectionKind.BIDIRECTIONAL || getDirectionKind() == DirectionKind.ORDERED_BIDIRECTIONAL);
	}

	/**
	 * @see com.bea.sync.repmodel.entity.RelationshipEntity#isUnidirectional()
	 */
	public boolean isUnidirectional() {
		return (getDirectionKind() == DirectionKind.UNIDIRECTIONAL);
	}

	/**
	 * @see com.bea.sync.repmodel.entity.RelationshipEntity#getSourceRoleName()
	 */
	public String getSourceRoleName() {
		return this.relType.getSourceRoleName();
	}

	/**
	 * @see com.bea.sync.repmodel.entity.RelationshipEntity#getTargetRoleName()
	 */
	public String getTargetRoleName() {
		return this.relType.getTargetRoleName();
	}

	/**
	 * Sets the information for this relationship. This method is <b>not</b> part of the {@link RelationshipEntity} and
	 * is used by the constructors and by extenders.
	 *
	 * @param source
	 *            The source {@link AssetEntity} in this relationship
	 * @param target
	 *            The target {@link AssetEntity} in this relationship
	 * @param relType
	 *            The relationship type that defines the kind of relationship between these two entities.
	 */
	protected void setInfo(AssetEntity source, AssetEntity target, RelationshipTypeEntity relType) {
		this.source = source;
		this.target = target;
		this.relType = relType;
	}

	/*
	 * @see java.lang.Object#equals(java.lang.Object)
	 * @noinspection UnnecessaryThis
	 */
	@Override
	public boolean equals(Object otherObj) {

		// If the objects being compared are identical, they are equal.
		if (otherObj == this) {
			return true;
		}

		// If the object being compared is not an relationship property entity,
		// they are not equal
		if (!(otherObj instanceof RelationshipEntity)) {
			return false;
		}

		// Equal relationships need equal, non-null types and non-null source and target ends with
		// matching IDs. The assets are compared by ID, not by their equals. Direction matters: a
		// relationship from A to B does not equal one from B to A.
		RelationshipEntity other = (RelationshipEntity) otherObj;

		// Two relationships are equal if they have the same type, the same
		// source ID and the same target ID.
		return ((getType() != null) && getType().equals(other.getType()) && (getSource() != null)
				&& (other.getSource() != null) && (getSource().getID() == other.getSource().getID())
				&& (getTarget() != null) && (other.getTarget() != null) && (getTarget().getID() == other.getTarget()
				.getID()));
	}

	/*
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		return ObjectUtil.hashCodeWithNull(getType(), getSource().getID(), getTarget().getID());
	}

	/**
	 * @see java.lang.Object#toString()
	 */
	@SuppressWarnings("nls")
	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("[" + getType() + "] ");
		sb.append(getSource().getName());
		sb.append(" (");
		sb.append(getSource().getID());
		sb.append(")"); //$NON-NLS-1$

		// Arrows are <--> for bidirectional, ===> for ordered bidirectional and ---> for
		// unidirectional. Any other kind prints the two ends with no arrow between them.
		if (getType().getDirectionKind() != null) switch (getType().getDirectionKind()) {
		case BIDIRECTIONAL:
			sb.append(" <--> ");
			break;
		case ORDERED_BIDIRECTIONAL:
			sb.append(" ===> ");
			break;
		case UNIDIRECTIONAL:
			sb.append(" ---> ");
			break;
		default:
			break;
		}

		sb.append(getTarget().getName());
		sb.append(" (");
		sb.append(getTarget().getID());
		sb.append(")");

		return sb.toString();
	}

}
