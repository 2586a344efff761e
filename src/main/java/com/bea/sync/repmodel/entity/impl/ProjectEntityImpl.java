package com.bea.sync.repmodel.entity.impl;

import com.bea.sync.common.util.ObjectUtil;
import com.bea.sync.repmodel.entity.CategorizationTypeEntity;
import com.bea.sync.repmodel.entity.ProjectEntity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Default {@link ProjectEntity} Implementation
 *
 */
@SuppressWarnings("nls")
public class ProjectEntityImpl implements ProjectEntity {

	private long id;
	private String name;

	private String displayName;
	private String description;
	private long departmentID;
	private String departmentName;
	private boolean isClosed;
	private Calendar startDate;
	private Calendar endDate;
	private Calendar updatedDate;
	private long estimatedHours;
	private String status;

	/**
	 * The no-argument constructor creates this list, and the other constructor chains to it, so
	 * the field is never null after construction.
	 */
	private List<CategorizationTypeEntity> categorizationTypes;

	/**
	 * Default Constructor that initializes the categorization types list.
	 */
	ProjectEntityImpl() {
		this.categorizationTypes = new ArrayList<CategorizationTypeEntity>();
	}

	/**
	 * Convenience constructor that initializes the required properties for this entity.
	 *
	 * @param id
	 *            the ID of the new entity
	 * @param name
	 *            the name of the new entity
	 */
	ProjectEntityImpl(long id, String name) {
		// Must run first so that the categorization list exists before the ID and name are set.
		this();
		this.setID(id);
		this.setName(name);
	}

	/**
	 * @see com.bea.sync.repmodel.entity.ProjectEntity#getCategorizationTypes()
	 */
	public List<CategorizationTypeEntity> getCategorizationTypes() {
		// Returns the internal list itself, not a copy. Changes the caller makes show up in this
		// entity and skip the null and duplicate checks in addCategorizationTypes.
		return this.categorizationTypes;
	}

	/**
	 * @see com.bea.sync.repmodel.entity.ProjectEntity#getDepartmentID()
	 * @noinspection UnnecessaryThis
	 */
	public long getDepartmentID() {
		return this.departmentID;
	}

	/**
	 * @see com.bea.sync.repmodel.entity.ProjectEntity#getDepartmentName()
	 * @noinspection UnnecessaryThis
	 */
	public String getDepartmentName() {
		return this.departmentName;
	}

	/**
	 * @see com.bea.sync.repmodel.entity.ProjectEntity#getDescription()
	 * @noinspection UnnecessaryThis
	 */
	public String getDescription() {
		return this.description;
	}

	/**
	 * @see com.bea.sync.repmodel.entity.ProjectEntity#getDisplayName()
	 * @noinspection UnnecessaryThis
	 */
	public String getDisplayName() {
		return this.displayName;
	}

	/**
	 * @see com.bea.sync.repmodel.entity.ProjectEntity#getEndDate()
	 * @noinspection UnnecessaryThis
	 */
	public Calendar getEndDate() {
		return this.endDate;
	}

	/**
	 * @see com.bea.sync.repmodel.entity.ProjectEntity#getEstimatedHours()
	 */
	public long getEstimatedHours() {
		return this.estimatedHours;
	}

	/**
	 * @see com.bea.sync.repmodel.entity.ProjectEntity#getID()
	 * @noinspection UnnecessaryThis
	 */
	public long getID() {
		return this.id;
	}

	/**
	 * @see com.bea.sync.repmodel.entity.ProjectEntity#getName()
	 * @noinspection UnnecessaryThis
	 */
	public String getName() {
		return this.name;
	}

	/**
	 * @see com.bea.sync.repmodel.entity.ProjectEntity#getStartDate()
	 */
	public Calendar getStartDate() {
		return this.startDate;
	}

	/**
	 * @see com.bea.sync.repmodel.entity.ProjectEntity#getStatusString()
	 */
	public String getStatusString() {
		return this.status;
	}

	/**
	 * @see com.bea.sync.repmodel.entity.ProjectEntity#getUpdatedDate()
	 * @noinspection UnnecessaryThis
	 */
	public Calendar getUpdatedDate() {
		return this.updatedDate;
	}

	/**
	 * @see com.bea.sync.repmodel.entity.ProjectEntity#isClosed()
	 * @noinspection UnnecessaryThis
	 */
	public boolean isClosed() {
		return this.isClosed;
	}

	/**
	 * @see com.bea.sync.repmodel.entity.ProjectEntity#addCategorizationTypes(com.bea.sync.repmodel.entity.CategorizationTypeEntity)
	 * @noinspection UnnecessaryThis
	 */
	public void addCategorizationTypes(CategorizationTypeEntity categTypeEntity) {
		// A null argument is ignored and nothing is added.
		if (categTypeEntity != null) {
			// Duplicates are found with equals on the categorization type. Each equal type is kept
			// once, in first-added order. The check is a linear scan of the list.
			if (!this.categorizationTypes.contains(categTypeEntity)) {
				this.categorizationTypes.add(categTypeEntity);
			}
		}

	}

	/**
	 * @see com.bea.sync.repmodel.entity.ProjectEntity#setDepartmentID(long)
	 * @noinspection UnnecessaryThis
	 */
	public void setDepartmentID(long departmentID) {
		this.departmentID = departmentID;
	}

	/**
	 * @see com.bea.sync.repmodel.entity.ProjectEntity#setDepartmentName(java.lang.String)
	 * @noinspection UnnecessaryThis
	 */
	public void setDepartmentName(String departmentName) {
		this.departmentName = departmentName;
	}

	/**
	 * @see com.bea.sync.repmodel.entity.ProjectEntity#setDescription(java.lang.String)
	 * @noinspection UnnecessaryThis
	 */
	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * @see com.bea.sync.repmodel.entity.ProjectEntity#setDisplayName(java.lang.String)
	 * @noinspection UnnecessaryThis
	 */
	public void setDisplayName(String displayName) {
		this.displayName = displayName;

	}

	/**
	 * @see com.bea.sync.repmodel.entity.ProjectEntity#setEndDate(java.util.Calendar)
	 * @noinspection UnnecessaryThis
	 */
	public void setEndDate(Calendar endDate) {
		this.endDate = endDate;

	}

	/**
	 * @see com.bea.sync.repmodel.entity.ProjectEntity#setEstimatedHours(long)
	 * @noinspection UnnecessaryThis
	 */
	public void setEstimatedHours(long estHours) {
		this.estimatedHours = estHours;

	}

	/**
	 * @see com.bea.sync.repmodel.entity.ProjectEntity#setID(long)
	 * @noinspection UnnecessaryThis
	 */
	public void setID(long id) {
		this.id = id;
	}

	/**
	 * @see com.bea.sync.repmodel.entity.ProjectEntity#setClosed(boolean)
	 * @noinspection UnnecessaryThis
	 */
	public void setClosed(boolean isClosed) {
		this.isClosed = isClosed;

	}

	/**
	 * @see com.bea.sync.repmodel.entity.ProjectEntity#setName(java.lang.String)
	 * @noinspection UnnecessaryThis
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @see com.bea.sync.repmodel.entity.ProjectEntity#setStartDate(java.util.Calendar)
	 * @noinspection UnnecessaryThis
	 */
	public void setStartDate(Calendar startDate) {
		this.startDate = startDate;
	}

	/**
	 * @see com.bea.sync.repmodel.entity.ProjectEntity#setStatus(java.lang.String)
	 * @noinspection UnnecessaryThis
	 */
	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * @see com.bea.sync.repmodel.entity.ProjectEntity#setUpdatedDate(java.util.Calendar)
	 * @noinspection UnnecessaryThis
	 */
	public void setUpdatedDate(Calendar updatedDate) {
		this.updatedDate = updatedDate;
	}

	/**
	 * @see java.lang.Object#equals(java.lang.Object)
	 * @noinspection UnnecessaryThis
	 */
	@Override
	public boolean equals(Object otherObj) {

		// If the objects being compared are identical, they are equal.
		if (otherObj == this) {
			return true;
		}

		// If the object being compared is not a ProjectEntity, they are not
		// equal
		if (!(otherObj instanceof ProjectEntity)) {
			return false;
		}

		// Two projects are equal if they have the same ID within the same
		// department.
		ProjectEntity that = (ProjectEntity) otherObj;
		// Equality uses only the ID and the department ID. Name, dates, status and categorization
		// types are ignored. A project with ID 7 in department 1 is not equal to one with ID 7 in
		// department 2.
		return (this.getID() == that.getID() && this.getDepartmentID() == that
				.getDepartmentID());
	}

	/**
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		// Hashes the same two fields that equals compares, which keeps hashing consistent with
		// equality.
		return ObjectUtil.hashCodeWithNull(getID(), getDepartmentID());
	}

	/**
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// Produces, for example, "Alpha(7), department=Sales, closed=false". A null name or
		// department name prints as "null".
		StringBuffer sb = new StringBuffer();
		sb.append(getName());
		sb.append("("); //$NON-NLS-1$
		sb.append(getID());
		sb.append("), department=");
		sb.append(getDepartmentName());
		sb.append(", closed=");
		sb.append(isClosed());

		return sb.toString();
	}

}
