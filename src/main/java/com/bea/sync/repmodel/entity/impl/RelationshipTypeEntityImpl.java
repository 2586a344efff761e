/*
 * Holds a relationship type's ID, name, optional display name, source and target role names and
 * direction kind, and converts them to and from a JDOM document. toXML and fromXML delegate to the
 * protected createXmlDocument and processXmlDocument and rethrow any JDOMException as an
 * InternalFailureException, so subclasses can change the XML layout while callers see one
 * exception type. Equality and hashing use the name alone, so two instances with the same name but
 * different IDs, roles or directions are equal.
 */
package com.bea.sync.repmodel.entity.impl;

import com.bea.sync.common.util.JDOMUtil;
import com.bea.sync.common.util.ObjectUtil;
import com.bea.sync.exception.InternalFailureException;
import com.bea.sync.repmodel.entity.RelationshipEntity.DirectionKind;
import com.bea.sync.repmodel.entity.RelationshipTypeEntity;

import org.jdom.Attribute;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;

/**
 * Default {@link RelationshipTypeEntity} Implementation
 *
 */
public class RelationshipTypeEntityImpl implements RelationshipTypeEntity {

	private long id;
	private String name;
	private String displayName;
	private String sourceRoleName;
	private String targetRoleName;
	private DirectionKind directionKind;

	/**
	 * Default constructor
	 */
	RelationshipTypeEntityImpl() {
	}

	/**
	 * @see com.bea.sync.repmodel.entity.RelationshipTypeEntity#getDirectionKind()
	 */
	public DirectionKind getDirectionKind() {
		return directionKind;
	}

	/**
	 * @see com.bea.sync.repmodel.entity.RelationshipTypeEntity#getDisplayName()
	 */
	public String getDisplayName() {
		// An unset display name falls back to the name, so this returns null only when both are
		// null.
		return displayName != null ? displayName : name;
	}

	/**
	 * @see com.bea.sync.repmodel.entity.RelationshipTypeEntity#getID()
	 */
	public long getID() {
		return id;
	}

	/**
	 * @see com.bea.sync.repmodel.entity.RelationshipTypeEntity#getName()
	 */
	public String getName() {
		return name;
	}

	/**
	 * @see com.bea.sync.repmodel.entity.RelationshipTypeEntity#getSourceRoleName()
	 */
	public String getSourceRoleName() {
		return sourceRoleName;
	}

	/**
	 * @see com.bea.sync.repmodel.entity.RelationshipTypeEntity#getTargetRoleName()
	 */
	public String getTargetRoleName() {
		return targetRoleName;
	}

	/**
	 * @see com.bea.sync.repmodel.entity.RelationshipTypeEntity#setDirectionKind(com.bea.sync.repmodel.entity.RelationshipEntity.DirectionKind)
	 */
	public void setDirectionKind(DirectionKind directionKind) {
		this.directionKind = directionKind;
	}

	/**
	 * @see com.bea.sync.repmodel.entity.RelationshipTypeEntity#setDisplayName(java.lang.String)
	 */
	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	/**
	 * @see com.bea.sync.repmodel.entity.RelationshipTypeEntity#setName(java.lang.String)
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @see com.bea.sync.repmodel.entity.RelationshipTypeEntity#setSourceRoleName(java.lang.String)
	 */
	public void setSourceRoleName(String sourceRoleName) {
		this.sourceRoleName = sourceRoleName;
	}

	/**
	 * @see com.bea.sync.repmodel.entity.RelationshipTypeEntity#setTargetRoleName(java.lang.String)
	 */
	public void setTargetRoleName(String targetRoleName) {
		this.targetRoleName = targetRoleName;
	}

	/**
	 * @see com.bea.sync.repmodel.entity.RelationshipTypeEntity#toXML()
	 */
	public Document toXML() throws InternalFailureException {
		try {
			return createXmlDocument();
		}
		catch (JDOMException e) {
			throw new InternalFailureException(e);
		}
	}

	/**
	 * @see com.bea.sync.repmodel.entity.RelationshipTypeEntity#fromXML(org.jdom.Document)
	 */
	public void fromXML(org.jdom.Document doc) throws InternalFailureException {
		try {
			processXmlDocument(doc);
		}
		catch (JDOMException e) {
			throw new InternalFailureException(e);
		}
	}

	/**
	 * Sets this relationship type's unique ID
	 *
	 * @param id
	 *            the ID to assign.
	 */
	public void setID(long id) {
		this.id = id;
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

		// If the object being compared is not an RelationshipTypeEntity, they are not
		// equal
		if (!(otherObj instanceof RelationshipTypeEntity)) {
			return false;
		}

		RelationshipTypeEntity other = (RelationshipTypeEntity) otherObj;

		// Only the name is compared, which matches hashCode. A null name is never equal to another
		// object, but the identity check above still makes such an instance equal to itself.
		return (getName() != null && getName().equals(other.getName()));
	}

	/*
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		// Hashes the name alone, so equal instances share a hash even when their IDs or roles
		// differ.
		return ObjectUtil.hashCodeWithNull(getName());
	}

	/**
	 * Returns a string representation of this entity: its name followed by its direction kind.
	 *
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();

		sb.append(getName());
		sb.append(": "); //$NON-NLS-1$

		if (getDirectionKind() != null) {
			// A null direction kind leaves the text ending in ": ", for example "dependsOn: ".
			sb.append(getDirectionKind().getName());
		}

		return sb.toString();
	}

	@SuppressWarnings("nls")
	protected Document createXmlDocument() throws JDOMException {
		// The root element takes the type's name as its tag, and processXmlDocument reads the name
		// back from that tag.
		Document doc = new Document(new Element(getName()));
		Element root = doc.getRootElement();

		// add the values to the XML doc...
		root.setAttribute(new Attribute("id", Long.toString(getID())));
		root.setAttribute(new Attribute("direction", getDirectionKind().getName()));

		Element primary = JDOMUtil.addChildElement(root, "primary");
		// The target role goes on the primary child and the source role on the secondary child;
		// processXmlDocument reads them back the same way.
		primary.setAttribute(new Attribute("display", getTargetRoleName()));

		Element secondary = JDOMUtil.addChildElement(root, "secondary");
		secondary.setAttribute(new Attribute("display", getSourceRoleName()));

		return doc;
	}

	@SuppressWarnings("nls")
	protected void processXmlDocument(Document doc) throws JDOMException {
		// A null document leaves every field unchanged.
		if (doc != null) {
			Element root = doc.getRootElement();
			setID(Long.valueOf(root.getAttributeValue("id")));
			setName(root.getName());
			setTargetRoleName(root.getChild("primary").getAttributeValue("display"));
			setSourceRoleName(root.getChild("secondary").getAttributeValue("display"));

			String directionKind = root.getAttributeValue("direction");
			// The direction defaults to UNIDIRECTIONAL and changes only when the attribute matches
			// a bidirectional kind's name, ignoring case. A missing attribute or an unknown value
			// such as "sideways" therefore reads as UNIDIRECTIONAL.
			DirectionKind dirKind = DirectionKind.UNIDIRECTIONAL;

			if (DirectionKind.BIDIRECTIONAL.getName().equalsIgnoreCase(directionKind)) {
				dirKind = DirectionKind.BIDIRECTIONAL;
			} else if (DirectionKind.ORDERED_BIDIRECTIONAL.getName().equalsIgnoreCase(directionKind)) {
				dirKind = DirectionKind.ORDERED_BIDIRECTIONAL;
			}
			setDirectionKind(dirKind);
		}
	}
}
