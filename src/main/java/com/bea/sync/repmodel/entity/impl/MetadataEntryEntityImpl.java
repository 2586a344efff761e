package com.bea.sync.repmodel.entity.impl;

import com.bea.sync.common.util.Base64;
import com.bea.sync.common.util.JDOMUtil;
import com.bea.sync.common.util.ObjectUtil;
import com.bea.sync.common.util.ResourceUtil;
import com.bea.sync.common.util.StringUtil;
import com.bea.sync.exception.InternalFailureException;
import com.bea.sync.repmodel.entity.MetadataEntryEntity;
import com.bea.sync.repmodel.entity.MetadataEntryTypeEntity;
import com.bea.sync.repmodel.types.RepModelTypes;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import org.jdom.Attribute;
import org.jdom.Content;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;

/**
 * Represents an AssetMetaData instance. Provides convenience methods for
 * converting metadata to/from XML.
 *
 */
public class MetadataEntryEntityImpl implements MetadataEntryEntity {
    /**
     * Each of these entry type IDs chooses how content is written into and read from the data
     * element: XML, base64-encoded text, or plain text.
     */
    final static long INTERNAL_WSDL_SUMMARY_ENTRY_TYPE_ID =
        RepModelTypes.MetadataEntryType.INTERNAL_WSDL_SUMMARY.getCode();
    final static long INTERNAL_SYNC_STORE_ENTRY_TYPE_ID =
        RepModelTypes.MetadataEntryType.INTERNAL_SYNC_STORE.getCode();
    final static long INTERNAL_ARTIFACT_STORE_ENTRY_TYPE_ID =
        RepModelTypes.MetadataEntryType.INTERNAL_ARTIFACT_STORE.getCode();
    final static long IMPORT_INFORMATION_ENTRY_TYPE_ID =
        RepModelTypes.MetadataEntryType.IMPORT_INFORMATION.getCode();

    /**
     * Written as entityTypeDefID in every generated document. processXMLDocument never reads it
     * back.
     */
    private static final long DEFAULT_ENTRY_TYPEDEF_ID = 100;

    private static final String CUSTOM_DATA_ELM = "custom-data";

    private static final String METADATA_ENTRY_ELM = "metadataentry";
    private static final String ENTITY_ID_ELM = "entityID";
    private static final String ENTITY_TYPE_DEF_ID_ELM = "entityTypeDefID";
    private static final String ENTRY_TYPE_ID_ELM = "entryTypeID";
    private static final String ID_ELM = "id";
    private static final String SFID_ELM = "sfid";
    private static final String NAME_ELM = "name";
    private static final String DATA_ELM = "data";
    private static final String ESCAPING_ATTRIB = "escaping";

    protected static final String ENCODING_CHARSET_NAME = "UTF-8";

    private static final ResourceUtil MSGS =
        new ResourceUtil(MetadataEntryEntityImpl.class);

    private long entryID;
    private UUID uuid;
    private String name;
    private long assetID;

    private long entryTypeID;
    private MetadataEntryTypeEntity entryType;

    private String sfid;
    /**
     * Tags keep insertion order. addTag ensures the list holds no empty strings and no duplicates.
     */
    private List<String> tags = new ArrayList<String>();
    private String content;

    MetadataEntryEntityImpl() {
    }

    public long getEntryID() {
        return entryID;
    }

    public String getName() {
        return name;
    }

    public long getAssetID() {
        return assetID;
    }

    public long getEntryTypeID() {
        return entryTypeID;
    }

    public MetadataEntryTypeEntity getEntryType() {
        return entryType;
    }

    public UUID getUUID() {
        return uuid;
    }

    public String getSFID() {
        return sfid;
    }

    public String[] getTags() {
        // Returns a new array each time, so changing it does not affect the stored tags.
        return toArray(tags);
    }

    public void addTag(String tag) {
        if (!StringUtil.isEmpty(tag)) {
            if (!tags.contains(tag)) {
                tags.add(tag);
            }
        }
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Create an XML representation of this instance.
     *
     * @return  the XML document representing this instance.
     *
     * @throws  InternalFailureException    an internal error occurred.
     */
    public Document toXML() throws InternalFailureException {
        try {
            return createXMLDocument();
        } catch (JDOMException e) {
            throw new InternalFailureException(e);
        }
    }

    /**
     * Initialize this instance from an XML document.
     *
     * @param   doc the JDOM XML document from which we initialize this
     *              instance.
     *
     * @throws  InternalFailureException    an internal error occurred.
     */
    public void fromXML(Document doc) throws InternalFailureException {
        try {
            processXMLDocument(doc);
        } catch (JDOMException e) {
            throw new InternalFailureException(e);
        }
    }

    /**
     * Set the UUID of this generic object. An unparsable UUID String
     * clears the UUID.
     *
     * @param uuidString        the new UUID String.
     */
    public void setUUID(String uuidString) {
        String thisUuidString = uuid != null ? uuid.toString() : null;
        // Parses only when the text differs from the current UUID's string form.
        if (!ObjectUtil.equalsWithNull(uuidString, thisUuidString)) {
            try {
                uuid = uuidString != null ? UUID.fromString(uuidString) : null;
            } catch (IllegalArgumentException e) {
                uuid = null;
            }
        }
    }

    /**
     * Set the UUID of this generic object.
     *
     * @param uuid          the new UUID.
     */
    public void setUUID(UUID uuid) {
        if (!ObjectUtil.equalsWithNull(uuid, this.uuid)) {
            this.uuid = uuid;
        }
    }

    public void setEntryID(long entryID) {
        this.entryID = entryID;
    }

    public void setName(String name) {
        if (!ObjectUtil.equalsWithNull(name, this.name)) {
            this.name = name;
        }
    }

    public void setAssetID(long assetID) {
        this.assetID = assetID;
    }

    public void setEntryTypeID(long entryTypeID) {
        this.entryTypeID = entryTypeID;
    }

    /**
     * Keeps entryTypeID in step with the type entity. A non-null entryType is required whenever it
     * differs from the current one, because its ID is read.
     */
    public void setEntryType(MetadataEntryTypeEntity entryType) {
        if (!ObjectUtil.equalsWithNull(entryType, this.entryType)) {
            this.entryType = entryType;
            entryTypeID = entryType.getID();
        }
    }

    public void setSFID(String sfid) {
        if (!ObjectUtil.equalsWithNull(sfid, this.sfid)) {
            this.sfid = sfid;
        }
    }

    /**
     * Gets the entry name put into the generated XML.
     *
     * @return  the entry name to put into the generated XML.
     */
    protected String getEntryName() {
        return getName();
    }

    /**
     * Add my content to the XML.
     *
     * @param   data    the JDOM data element to which to add the XML content.
     */
    protected void addMyContent(Element data) {
        // Null or empty content writes nothing. The checks run in this order: XML, binary, encoded
        // text, plain text. An entry type matching none of them also writes nothing.
        if (!StringUtil.isEmpty(getContent())) {
            if (isXML(getEntryTypeID())) {
                try {
                    if (isWsdlSummary(getEntryTypeID())) {
                        // WSDL summaries are enclosed in a custom-data element. extractMyContent
                        // removes that wrapper when reading.
                        data.addContent(wrapWsdlSummary(data));
                    } else {
                        // Content must parse as a well-formed XML document. Parse or I/O failures
                        // are rethrown as RuntimeException with the content in the message.
                        data.addContent(JDOMUtil.createDocument(getContent()).detachRootElement());
                    }
                } catch (IOException e) {
                    throw new RuntimeException(MSGS.getString("instances.metadataentry.xml_create", getContent()), e);
                } catch (JDOMException e) {
                    throw new RuntimeException(MSGS.getString("instances.metadataentry.xml_create", getContent()), e);
                }
            } else if (isBinary()) {
                data.setText(getContent());
            } else if (isEncodedText(getEntryTypeID())) {
                try {
                    // Content is UTF-8 encoded before base64 encoding. For example, "hé" becomes
                    // the bytes 68 C3 A9, which are written as "aMOp".
                    data.setText(Base64.encodeBytes(getContent().getBytes
                            (ENCODING_CHARSET_NAME)));
                } catch (UnsupportedEncodingException e) {
                    throw new RuntimeException(MSGS.getString("instances.metadataentry.xml_create", getContent()), e);
                }
            } else if (isText(getEntryTypeID())) {
                data.setText(getContent());
            }
        }
    }

    /**
     * Extract my content from the XML.
     *
     * @param   data    the JDOM data element from which to extract the XML
     *                  content.
     */
    protected void extractMyContent(Element data) {
        // The entry type ID must already be set, because it decides how the data element is read.
        // processXMLDocument reads it before calling this method.
        if (isXML(getEntryTypeID())) {
            // The content is the first child element; WSDL summaries are
            // stored wrapped in a custom-data element.
            Iterator iter = data.getContent().iterator();
            while (iter.hasNext()) {
                Content xmlContent = (Content) iter.next();
                if (xmlContent instanceof Element) {
                    Element elm = (Element) xmlContent;
                    if (isWsdlSummary(getEntryTypeID())) {
                        setContent(JDOMUtil.getXMLFragment(unwrapWsdlSummary(elm)));
                    } else {
                        setContent(JDOMUtil.getXMLFragment(elm));
                    }
                    // Only the first child element is used. Text and any later elements are
                    // ignored. If there is no child element, the content is left unchanged.
                    break;
                }
            }
        } else if (isBinary()) {
            setContent(data.getText());
        } else if (isEncodedText(getEntryTypeID()) &&
                !StringUtil.isEmpty(data.getText())) {
            try {
                setContent(new String(Base64.decode(data.getText()),
                        ENCODING_CHARSET_NAME));
            } catch (UnsupportedEncodingException e) {
                throw new RuntimeException(MSGS.getString("instances.metadataentry.xml_extract", getContent()), e);
            }
        } else if (isText(getEntryTypeID())) {
            setContent(data.getText());
        }
    }

    /**
     * Checks to see if the entry type is an XML entry.
     *
     * @param   entryTypeID the entry type ID.
     *
     * @return  true if the entry type is an XML entry, and false otherwise.
     */
    protected boolean isXML(long entryTypeID) {
        return entryTypeID == INTERNAL_WSDL_SUMMARY_ENTRY_TYPE_ID ||
                entryTypeID == INTERNAL_SYNC_STORE_ENTRY_TYPE_ID;
    }

    /**
     * Checks to see if the entry type is a WSDL summary entry.
     *
     * @param   entryTypeID the entry type ID.
     *
     * @return  true if the entry type is a WSDL summary entry, and false
     *          otherwise.
     */
    protected boolean isWsdlSummary(long entryTypeID) {
        return entryTypeID == INTERNAL_WSDL_SUMMARY_ENTRY_TYPE_ID;
    }

    /**
     * Checks to see if the entry type is an encoded text entry.
     *
     * @param   entryTypeID the entry type ID.
     *
     * @return true if the entry type is an encoded text entry, and false
     *         otherwise.
     */
    protected boolean isEncodedText(long entryTypeID) {
        return entryTypeID == INTERNAL_ARTIFACT_STORE_ENTRY_TYPE_ID;
    }

    /**
     * Checks to see if the entry should contain a binary value.
     *
     * @return  true if the entry should contain binary content, and false
     *          otherwise.
     */
    protected boolean isBinary() {
        // Always false here. Subclasses can override it to store content as raw element text.
        return false;
    }

    /**
     * Checks to see if the entry type is a text entry.
     *
     * @param   entryTypeID the entry type ID.
     *
     * @return  true if the entry type is a text entry, and false otherwise.
     */
    protected boolean isText(long entryTypeID) {
        return entryTypeID == IMPORT_INFORMATION_ENTRY_TYPE_ID;
    }

    /**
     * Create an XML Document from this instance.
     *
     * @return  the new XML document.
     *
     * @throws  JDOMException   a JDOM exception occurred.
     */
    protected Document createXMLDocument()
            throws JDOMException {
        Document doc = new Document(new Element(METADATA_ENTRY_ELM));

        Element root = doc.getRootElement();

        // The child elements are written in a fixed order. processXMLDocument looks them up by
        // name, not by position.
        JDOMUtil.addChildElement(root, ENTITY_ID_ELM,
                Long.toString(getAssetID()));
        JDOMUtil.addChildElement(root, ENTITY_TYPE_DEF_ID_ELM, Long.toString
                (DEFAULT_ENTRY_TYPEDEF_ID));
        JDOMUtil.addChildElement(root, ENTRY_TYPE_ID_ELM,
                Long.toString(getEntryTypeID()));
        JDOMUtil.addChildElement(root, ID_ELM, Long.toString(getEntryID()));
        JDOMUtil.addChildElement(root, NAME_ELM, getEntryName());
        JDOMUtil.addChildElement(root, SFID_ELM, getSFID());

        // The data element is always written, even when there is no content.
        Element data = JDOMUtil.addChildElement(root, DATA_ELM);
        // The escaping attribute is "base64" only for the artifact store type, matching the
        // encoding in addMyContent. Every other type is marked "none", including XML content.
        if (isEncodedText(getEntryTypeID())) {
            data.setAttribute(new Attribute(ESCAPING_ATTRIB, "base64"));
        } else {
            data.setAttribute(new Attribute(ESCAPING_ATTRIB, "none"));
        }

        if (getContent() != null) {
            addMyContent(data);
        }

        return doc;
    }

    /**
     * Parse the a JDOM XML Document and initialize this instance from the
     * information it contains.
     *
     * @param   doc the JDOM Document to process.
     *
     * @throws  JDOMException   a JDOM exception occurred.
     */
    protected void processXMLDocument(Document doc)
            throws JDOMException {
        // A null document leaves this instance unchanged.
        if (doc != null) {
            Element root = doc.getRootElement();

            String value = JDOMUtil.getChildElementText(root, ENTITY_ID_ELM);
            // Numeric fields are set only when their element has text; otherwise the previous
            // value is kept. Text that is not a number throws NumberFormatException.
            if (!StringUtil.isEmpty(value)) {
                setAssetID(Long.valueOf(value));
            }
            // The entry type ID is read before the data element, because extractMyContent chooses
            // how to decode based on it.
            value = JDOMUtil.getChildElementText(root, ENTRY_TYPE_ID_ELM);
            if (!StringUtil.isEmpty(value)) {
                setEntryTypeID(Long.valueOf(value));
            }
            value = JDOMUtil.getChildElementText(root, ID_ELM);
            if (!StringUtil.isEmpty(value)) {
                setEntryID(Long.valueOf(value));
            }
            value = JDOMUtil.getChildElementText(root, SFID_ELM);
            if (!StringUtil.isEmpty(value)) {
                setSFID(value);
            }
            // Unlike the fields above, the name is assigned without an emptiness check.
            setName(JDOMUtil.getChildElementText(root, NAME_ELM));

            Element data = root.getChild(DATA_ELM);
            if (data != null) {
                extractMyContent(data);
            }
        }
    }

    /**
     * Convert a Collection of Strings to an array of Strings.
     *
     * @param   strings the Collection of Strings.
     *
     * @return  an array of Strings
     */
    private String[] toArray(Collection<String> strings) {
        return strings != null ? strings.toArray(new String[strings.size()]) : new String[0];
    }

    /**
     * Wrap WSDL-Summary metadata XML by enclosing the root element with a
     * CustomData element to protect the XML fragment.
     *
     * @param   data    the JDOM data element to which to add the CustomData.
     *
     * @return  the JDOM WSDL summary XML.
     *
     * @throws  IOException an I/O error occurred creating the XML document.
     * @throws  JDOMException   a JDOM exception occurred.
     */
    private Element wrapWsdlSummary(Element data)
            throws IOException, JDOMException {
        Element customData = new Element(CUSTOM_DATA_ELM);
        customData.addContent(JDOMUtil.createDocument(getContent()).detachRootElement());
        return customData;
    }

    /**
     * Unwrap WSDL-Summary metadata XML from the enclosing the CustomData
     * element to protect the XML fragment.
     *
     * @param   data    the JDOM XML data element from which to remove the
     *                  CustomData.
     *
     * @return  the JDOM WSDL summary XML.
     */
    private Element unwrapWsdlSummary(Element data) {
        Element customData = null;
        // Returns the first element child of a custom-data element. For any other element name, or
        // when there is no element child, it returns null.
        if (CUSTOM_DATA_ELM.equals(data.getName())) {
            Iterator iter = data.getContent().iterator();
            while (iter.hasNext()) {
                Content xmlContent = (Content) iter.next();
                if (xmlContent instanceof Element) {
                    customData = (Element) xmlContent;
                    break;
                }
            }
        }
        return customData;
    }
}
