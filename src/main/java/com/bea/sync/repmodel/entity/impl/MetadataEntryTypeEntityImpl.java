package com.bea.sync.repmodel.entity.impl;

import com.bea.sync.common.util.ObjectUtil;
import com.bea.sync.repmodel.entity.MetadataEntryTypeEntity;

/**
 * Default {@link MetadataEntryTypeEntity} Implementation
 *
 */
@SuppressWarnings("nls")
public class MetadataEntryTypeEntityImpl implements MetadataEntryTypeEntity {

	/**
	 * Every new instance starts with these defaults: XML content, no escaping, and the named
	 * indexer class. They stay until a setter replaces them.
	 */
	private static final String XML_CONTENT_TYPE = "text/xml"; //$NON-NLS-1$
	private static final String XML_ESCAPING = "none"; //$NON-NLS-1$
	private static final String ALER_INDEXER = "com.renrevik.enterprise.metadata.indexing.XMLIndexer"; //$NON-NLS-1$

	private long id;
	private String name;
	private String contentType = XML_CONTENT_TYPE;
	private String escaping = XML_ESCAPING;
	private String indexingClassArgs;
	private String indexingClassName = ALER_INDEXER;
	/**
	 * Both flags start false, and only their setters change them.
	 */
	private boolean indexed = false;
	private boolean validated = false;

	/**
	 * Constructor
	 */
	MetadataEntryTypeEntityImpl() {
	}

	/**
	 * @see com.bea.sync.repmodel.entity.MetadataEntryTypeEntity#getID()
	 * @noinspection UnnecessaryThis
	 */
	public long getID() {
		return this.id;
	}

	/**
	 * @see com.bea.sync.repmodel.entity.MetadataEntryTypeEntity#getName()
	 * @noinspection UnnecessaryThis
	 */
	public String getName() {
		return this.name;
	}

	/**
	 * @see com.bea.sync.repmodel.entity.MetadataEntryTypeEntity#getContentType()
	 */
	public String getContentType() {
		return this.contentType;
	}

	/**
	 * @see com.bea.sync.repmodel.entity.MetadataEntryTypeEntity#getEscaping()
	 */
	public String getEscaping() {
		return this.escaping;
	}

	/**
	 * @see com.bea.sync.repmodel.entity.MetadataEntryTypeEntity#getIndexingClassArgs()
	 */
	public String getIndexingClassArgs() {
		return this.indexingClassArgs;
	}

	/**
	 * @see com.bea.sync.repmodel.entity.MetadataEntryTypeEntity#getIndexingClassName()
	 */
	public String getIndexingClassName() {
		return this.indexingClassName;
	}

	/**
	 * @see com.bea.sync.repmodel.entity.MetadataEntryTypeEntity#isIndexed()
	 */
	public boolean isIndexed() {
		return this.indexed;
	}

	/**
	 * @see com.bea.sync.repmodel.entity.MetadataEntryTypeEntity#isValidated()
	 */
	public boolean isValidated() {
		return this.validated;
	}

	/**
	 * @see com.bea.sync.repmodel.entity.MetadataEntryTypeEntity#setID(long)
	 */
	public void setID(long id) {
		this.id = id;
	}

	/**
	 * @see com.bea.sync.repmodel.entity.MetadataEntryTypeEntity#setName(java.lang.String)
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @see com.bea.sync.repmodel.entity.MetadataEntryTypeEntity#setContentType(java.lang.String)
	 */
	public void setContentType(String contentType) {
		this.contentType = contentType;
	}

	/**
	 * @see com.bea.sync.repmodel.entity.MetadataEntryTypeEntity#setEscaping(java.lang.String)
	 */
	public void setEscaping(String escaping) {
		this.escaping = escaping;
	}

	/**
	 * @see com.bea.sync.repmodel.entity.MetadataEntryTypeEntity#setIndexingClassArgs(java.lang.String)
	 */
	public void setIndexingClassArgs(String args) {
		this.indexingClassArgs = args;
	}

	/**
	 * @see com.bea.sync.repmodel.entity.MetadataEntryTypeEntity#setIndexingClassName(java.lang.String)
	 */
	public void setIndexingClassName(String className) {
		this.indexingClassName = className;
	}

	/**
	 * @see com.bea.sync.repmodel.entity.MetadataEntryTypeEntity#setIndexed(boolean)
	 */
	public void setIndexed(boolean indexed) {
		this.indexed = indexed;
	}

	/**
	 * @see com.bea.sync.repmodel.entity.MetadataEntryTypeEntity#setValidated(boolean)
	 */
	public void setValidated(boolean validated) {
		this.validated = validated;
	}

	/*
	 * @see java.lang.Object#equals()
	 *
	 * @noinspection UnnecessaryThis
	 */
	@Override
	public boolean equals(Object otherObj) {

		// If the objects being compared are identical, they are equal.
		if (otherObj == this) {
			return true;
		}

		// If the object being compared is not a MetadataEntryTypeEntity, they
		// are not equal
		if (!(otherObj instanceof MetadataEntryTypeEntity)) {
			return false;
		}

		// Equality rests on the name alone, and every other field is ignored. A null name makes
		// this instance equal only to itself, because the identity check above is then the only
		// way to return true.
		MetadataEntryTypeEntity other = (MetadataEntryTypeEntity) otherObj;

		// Two metadata entry type entities are equal if their names are the
		// same.
		return (getName() != null && getName().equals(other.getName()));
	}

	/**
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		// Hashes the name only, the same field equals compares, so entry types that are equal hash
		// alike.
		return ObjectUtil.hashCodeWithNull(getName());
	}

	/**
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		// The output is just the name. A null name is appended as the text "null".
		sb.append(getName());

		return sb.toString();
	}

}
