/*
 * Holds a set of named custom properties (string, string list, W3C DOM document or JDOM document)
 * for a metadata entry and turns them into and out of a "sync" XML document that serves as the
 * entry's content. Callers add, look up and remove properties through the name methods, which trim
 * names on write and match them ignoring case on read. getContent and setContent serialize or
 * parse the whole set through createXMLContentDocument and processXMLContentDocument. addMyContent
 * and extractMyContent embed that same XML as an element when the entry type is XML, and otherwise
 * defer to the superclass. CustomDataProperty carries each value with its flags and kind.
 */
package com.bea.sync.repmodel.entity.impl;

import com.bea.sync.common.util.JDOMUtil;
import com.bea.sync.common.util.ObjectUtil;
import com.bea.sync.common.util.ResourceUtil;
import com.bea.sync.common.util.StringUtil;
import com.bea.sync.common.util.XmlUtil;
import com.bea.sync.repmodel.entity.CustomDataEntity;
import com.bea.sync.repmodel.entity.MetadataEntryEntity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.jdom.Attribute;
import org.jdom.Content;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.output.DOMOutputter;

public class CustomDataEntityImpl extends MetadataEntryEntityImpl implements CustomDataEntity {

    public static final String DEFAULT_ENTRY_NAME = "syncStore";

    /**
     * Message bundle for this class; every wrapped exception and the empty-name error take their
     * text from it by key.
     */
    private static final ResourceUtil MSGS = new ResourceUtil(CustomDataEntityImpl.class);

    // NOTE: Methods operating on a property must first call:
    // normalizePropertyName() and then matchPropertyName().
    private final Map<String, CustomDataProperty> properties = new HashMap<String, CustomDataProperty>();

    /**
     * Maps each SyncProperty name to its constant, filled once when the class loads. Lookups here
     * are exact and case-sensitive. It decides whether a name is core and which XML tag its values
     * use.
     */
    private static final Map<String, SyncProperty> CORE_PROPERTY_BY_NAME = new HashMap<String, SyncProperty>();
    static {
        for (SyncProperty prop : SyncProperty.values()) {
            CORE_PROPERTY_BY_NAME.put(prop.getName(), prop);
        }
    }


    /**
     * Package-private, so instances come from code in this package. Every new entity starts with
     * the fixed entry name and the internal sync-store entry type until fromMetadataEntry or a
     * setter replaces them.
     */
    CustomDataEntityImpl() {
        super();
        setName(DEFAULT_ENTRY_NAME);
        setEntryTypeID(INTERNAL_SYNC_STORE_ENTRY_TYPE_ID);
    }

    // CustomDataEntity API
    public void addProperty(String name, Document jdomDocument, boolean searchable,
                            boolean viewable) {
        // A null name or document makes the call a silent no-op rather than an error.
        if (name != null && jdomDocument != null) {
            String propName = normalizePropertyName(name);
            // Removal goes through matchPropertyName, so an existing "Foo" is dropped before "foo"
            // is stored. The map then keeps only the new spelling, which keeps names unique
            // ignoring case.
            removeProperty(propName);
            CustomDataProperty cdp =
                new CustomDataProperty(propName, jdomDocument, searchable, viewable);
            properties.put(propName, cdp);
        }
    }

    public void addProperty(String name, org.w3c.dom.Document domDocument, boolean searchable,
                            boolean viewable) {
        if (name != null && domDocument != null) {
            String propName = normalizePropertyName(name);
            removeProperty(propName);
            CustomDataProperty cdp =
                new CustomDataProperty(propName, domDocument, searchable, viewable);
            properties.put(propName, cdp);
        }
    }

    public void addProperty(String name, List<String> values, boolean searchable, boolean viewable) {
        if (name != null && values != null) {
            String propName = normalizePropertyName(name);
            removeProperty(propName);
            // The list is copied, so later changes to the caller's list do not reach the stored
            // value. CustomDataProperty sees a List and marks the property as many-valued of kind
            // STRING.
            CustomDataProperty cdp =
                new CustomDataProperty(propName, new ArrayList<String>(values), searchable,
                                       viewable);
            // The core flag is set only when the trimmed name equals a SyncProperty name exactly,
            // including case.
            cdp.setCore(isCore(propName));
            properties.put(propName, cdp);
        }
    }

    public void addProperty(String name, String value, boolean searchable, boolean viewable) {
        if (name != null && value != null) {
            String propName = normalizePropertyName(name);
            removeProperty(propName);
            CustomDataProperty cdp = new CustomDataProperty(propName, value, searchable, viewable);
            // Core string properties always get core=true here, whatever flags the caller passed.
            // The entity XML fragment also has indexed and viewable forced to false.
            if (isCore(propName)) {
                cdp.setCore(true);
                if (propName.equals(SyncProperty.ENTITY_XML_FRAGMENT.getName())) {
                    // The entity XML fragment is neither indexed nor viewable by clients.
                    cdp.setViewable(false);
                    cdp.setIndexed(false);
                }
            }
            properties.put(propName, cdp);
        }
    }

    public Map<String, Object> getProperties() {
        // Builds a new map of name to value on each call. The values are the stored objects
        // themselves, so a returned list or document is the same instance held in the property.
        Map<String, Object> result = new HashMap<String, Object>();
        for (Iterator i = properties.values().iterator(); i.hasNext();) {
            CustomDataProperty cdp = (CustomDataProperty)i.next();
            result.put(cdp.getName(), cdp.getValue());
        }
        return result;
    }

    public Object getProperty(String name) {
        // matchPropertyName yields null when nothing matches. HashMap accepts a null key, so get
        // then returns null and the method returns null.
        String propName = matchPropertyName(name);
        CustomDataProperty cdp = properties.get(propName);
        return cdp != null ? cdp.getValue() : null;
    }

    public void removeProperty(String name) {
        String propName = matchPropertyName(name);
        if (propName != null) {
            properties.remove(propName);
        }
    }

    public boolean hasProperties() {
        // True as soon as at least one property of any kind is stored, including extension
        // properties.
        return properties.size() > 0;
    }

    public boolean hasProperty(String name) {
        return matchPropertyName(name) != null;
    }

    // --- Overrides

    public void fromMetadataEntry(MetadataEntryEntity entry) {
        // A null entry leaves this entity unchanged.
        if (entry != null) {
            setEntryID(entry.getEntryID());
            setName(entry.getName());
            setAssetID(entry.getAssetID());
            setEntryTypeID(entry.getEntryTypeID());
            setSFID(entry.getSFID());

            // Because setContent is overridden below, the entry's content is parsed as sync XML
            // into this entity's properties, not stored as plain text.
            setContent(entry.getContent());

            String[] tags = entry.getTags();
            // Tags are added to any tags already on this entity; existing tags are not cleared
            // first.
            for (int i = 0; i < tags.length; i++) {
                addTag(tags[i]);
            }
        }
    }
    
    // extensions
    public void addExtensionProperty( String name, String value, boolean searchable, boolean viewable ) {
        // Extension properties are stored with core=false and extension=true, even when the name
        // matches a SyncProperty name, and isCore is not consulted.
        if (name != null && value != null) {
            String propName = normalizePropertyName(name);
            removeProperty(propName);
            CustomDataProperty cdp = new CustomDataProperty(propName, value, searchable, viewable, false, true );
            properties.put(propName, cdp);
        }        
    }
    
    public Map<String, String> getExtensionProperties() {
        Map<String, String> result = new HashMap<String, String>();
        // Returns only properties flagged as extension, keyed by their stored name. Each value is
        // cast to String.
        for (Iterator i = properties.values().iterator(); i.hasNext();) {
            CustomDataProperty cdp = (CustomDataProperty)i.next();
            if (cdp.isExtension()) {
                result.put(cdp.getName(), (String)cdp.getValue());
            }
        }
        return result;
    }

    
    
    public String getContent() {
        // Builds the sync document fresh from the current properties on every call, so the text
        // always reflects the map at call time.
        try {
            return JDOMUtil.getXMLFragment(createXMLContentDocument());
        } catch (JDOMException e) {
            // The checked JDOMException is wrapped in an unchecked RuntimeException, so callers of
            // getContent need no throws clause.
            throw new RuntimeException(MSGS.getString("instances.customdata.to_xml"), e);
        }
    }

    public void setContent(String content) {
        try {
            // Null or empty content is ignored. Parsed properties are put into the map with their
            // exact names, so existing ones with the same name are replaced and others are kept.
            if (!StringUtil.isEmpty(content))
                processXMLContentDocument(JDOMUtil.createDocument(content));
        } catch (IOException e) {
            throw new RuntimeException(MSGS.getString("instances.customdata.from_xml"), e);
        } catch (JDOMException e) {
            throw new RuntimeException(MSGS.getString("instances.customdata.from_xml"), e);
        }
    }

    protected void addMyContent(Element data) {
        // getContent is called only to test for emptiness; it builds and serializes the document,
        // and createXMLContentDocument then builds it a second time. Detaching the root from that
        // fresh document lets it be added under data.
        if (isXML(getEntryTypeID()) && !StringUtil.isEmpty(getContent())) {
            try {
                data.addContent(createXMLContentDocument().detachRootElement());
            } catch (JDOMException e) {
                throw new RuntimeException(MSGS.getString("instances.customdata.element.to_xml"), e);
            }
        } else {
            super.addMyContent(data);
        }
    }

    protected void extractMyContent(Element data) {
        // For XML entries only the first child element of data is read as the sync document. Text
        // or other nodes before it are skipped.
        if (isXML(getEntryTypeID())) {
            for (Iterator iter = data.getContent().iterator(); iter.hasNext();) {
                Content xmlContent = (Content)iter.next();
                if (xmlContent instanceof Element) {
                    // The element is detached from data before it is wrapped, because JDOM rejects
                    // adding an element that still has a parent. The loop breaks right after, so
                    // the iterator is not advanced over the changed content list.
                    Document doc = new Document((Element)xmlContent.detach());
                    try {
                        processXMLContentDocument(doc);
                    } catch (JDOMException e) {
                        throw new RuntimeException(MSGS.getString("instances.customdata.element.from_xml"),
                                                   e);
                    }
                    break;
                }
            }
        } else {
            super.extractMyContent(data);
        }

    }


    // --- Protected methods


    protected String normalizePropertyName(String name) {
        return StringUtil.trim(name);
    }

    /**
     * Linear scan over the keys that returns the stored spelling of the first key equal to the
     * trimmed name ignoring case, or null. For example, with key "Color" stored, " color " returns
     * "Color".
     */
    protected String matchPropertyName(String name) {
        String normPropName = normalizePropertyName(name);
        for (Iterator i = properties.keySet().iterator(); i.hasNext();) {
            String propName = (String)i.next();
            if (propName.equalsIgnoreCase(normPropName))
                return propName;
        }
        return null;
    }

    /**
     * Exact, case-sensitive match, so "entityxmlfragment" is not core unless a SyncProperty has
     * exactly that name.
     */
    protected boolean isCore(String propName) {
        return CORE_PROPERTY_BY_NAME.containsKey(propName);
    }


    /**
     * Always returns the constant, even after setName or fromMetadataEntry has given the entity
     * another name.
     */
    @Override
    protected String getEntryName() {
        return DEFAULT_ENTRY_NAME;
    }

    /**
     * Returns the live map, not a copy; changes made through it bypass the name normalization and
     * case-insensitive matching done by the public methods.
     */
    protected Map<String, CustomDataProperty> getPropertiesMap() {
        return properties;
    }


    /**
     * Writes one property element per stored property under a new "sync" root, in HashMap
     * iteration order, which is unspecified. Each element records the name, the five flags and the
     * kind as attributes. The values sit in child elements named by the core tag name or by the
     * lower-cased XML-safe form of the property name.
     */
    protected Document createXMLContentDocument() throws JDOMException {

        Document doc = new Document(new Element("sync"));

        Element sync = doc.getRootElement();

        for (Map.Entry<String, CustomDataProperty> entry : getPropertiesMap().entrySet()) {
            String pName = entry.getKey();
            CustomDataProperty cdp = entry.getValue();
            Object pValue = cdp.getValue();
            String pXmlTagName = null;
            // Tag names must be derived exactly as in processXMLContentDocument, because the
            // reader looks for the children by this same name.
            if (CORE_PROPERTY_BY_NAME.containsKey(pName)) {
                pXmlTagName = CORE_PROPERTY_BY_NAME.get(pName).getXmlTagName();
            } else {
                pXmlTagName = XmlUtil.toXMLElementName(pName).toLowerCase();
            }

            Element pElem = JDOMUtil.addChildElement(sync, "property");
            pElem.setAttribute(new Attribute("name", pName));
            pElem.setAttribute(new Attribute("many", Boolean.toString(cdp.isMany())));
            pElem.setAttribute(new Attribute("indexed", Boolean.toString(cdp.isIndexed())));
            pElem.setAttribute(new Attribute("viewable", Boolean.toString(cdp.isViewable())));
            pElem.setAttribute(new Attribute("core", Boolean.toString(cdp.isCore())));
            pElem.setAttribute(new Attribute("extension", Boolean.toString(cdp.isExtension())));
            pElem.setAttribute(new Attribute("kind", cdp.getKind().toString()));

            // A list gives one child per value, for example ["a","b"] gives two children with
            // texts "a" and "b". A single string gives one child.
            if (pValue instanceof List) {
                for (Iterator j = ((List<String>)pValue).iterator(); j.hasNext();) {
                    JDOMUtil.addChildElement(pElem, pXmlTagName, j.next());
                }
            } else if (pValue instanceof String) {
                JDOMUtil.addChildElement(pElem, pXmlTagName, pValue);
            } else if (pValue instanceof org.w3c.dom.Document) {

                // XML values get a wrapper child holding a clone of the document's content, so the
                // stored document keeps its own nodes and stays unattached.
                Element pRoot = JDOMUtil.addChildElement(pElem, pXmlTagName);
                // The W3C document is converted to JDOM first so its content can be cloned into
                // this tree.
                Document jdomDocument = JDOMUtil.createDocument((org.w3c.dom.Document)pValue);
                if (jdomDocument.hasRootElement())
                    pRoot.addContent(jdomDocument.cloneContent());
            } else if (pValue instanceof Document) {
                Element pRoot = JDOMUtil.addChildElement(pElem, pXmlTagName);
                Document jdomDocument = (Document)pValue;
                if (jdomDocument.hasRootElement())
                    pRoot.addContent(jdomDocument.cloneContent());
            }

        }

        return doc;
    }

    protected void processXMLContentDocument(Document doc) throws JDOMException {
        // A null document or one without a root adds nothing and raises no error.
        if (doc == null || !doc.hasRootElement())
            return;

        Element sync = doc.getRootElement();

        if (sync != null) {
            // Only direct "property" children of the root are read; other children are ignored.
            for (Iterator i = sync.getChildren("property").iterator(); i.hasNext();) {
                Element pElem = (Element)i.next();
                String pName = pElem.getAttributeValue("name");
                String pXmlTagName = null;
                if (CORE_PROPERTY_BY_NAME.containsKey(pName)) {
                    pXmlTagName = CORE_PROPERTY_BY_NAME.get(pName).getXmlTagName();
                } else {
                    pXmlTagName = XmlUtil.toXMLElementName(pName).toLowerCase();
                }
                // Each missing flag attribute defaults to false, so a bare property element is
                // read as single-valued, not indexed, not viewable, not core and not an extension.
                boolean many =
                    pElem.getAttribute("many") != null ? Boolean.parseBoolean(pElem.getAttributeValue("many")) :
                    false;
                boolean indexed =
                    pElem.getAttribute("indexed") != null ?
                    Boolean.parseBoolean(pElem.getAttributeValue("indexed")) : false;
                boolean viewable =
                    pElem.getAttribute("viewable") != null ?
                    Boolean.parseBoolean(pElem.getAttributeValue("viewable")) : false;
                boolean core =
                    pElem.getAttribute("core") != null ? Boolean.parseBoolean(pElem.getAttributeValue("core")) :
                    false;
                boolean extension =
                    pElem.getAttribute("extension") != null ? Boolean.parseBoolean(pElem.getAttributeValue("extension")) :
                    false;

                // kind is required: Enum.valueOf throws NullPointerException when the attribute is
                // absent and IllegalArgumentException for an unknown value.
                PROP_KIND pKind = PROP_KIND.valueOf(pElem.getAttributeValue("kind"));

                switch (pKind) {
                case STRING:
                    if (many) {
                        // Every child with the derived tag name becomes one list entry.
                        // Arrays.asList gives a fixed-size list, so adding to or removing from it
                        // later throws UnsupportedOperationException.
                        String[] pValues = JDOMUtil.getChildrenElementText(pElem, pXmlTagName);
                        CustomDataProperty cdp =
                            new CustomDataProperty(pName, Arrays.asList(pValues), indexed,
                                                   viewable, core, extension);
                        // The constructor already infers the kind from the value type; setting it
                        // again keeps the kind written in the XML.
                        cdp.setKind(pKind);
                        getPropertiesMap().put(pName, cdp);
                    } else {
                        String pValue = JDOMUtil.getChildElementText(pElem, pXmlTagName);
                        CustomDataProperty cdp =
                            new CustomDataProperty(pName, pValue, indexed, viewable, core, extension);
                        cdp.setKind(pKind);
                        getPropertiesMap().put(pName, cdp);
                    }
                    break;

                case DOM_XML: {
                    Element pValue = pElem.getChild(pXmlTagName);
                    // An empty value element (document without root) yields no property
                    Element pRoot = pValue.getChildren().isEmpty() ? null : (Element)pValue.getChildren().get(0);
                    if (pRoot != null) {
                        Document jdomDocument =
                            new Document().addContent((Element)pRoot.clone());
                        // DOMOutputter turns the JDOM copy back into a W3C document, so the
                        // property value has the same type it was given as.
                        CustomDataProperty cdp = new CustomDataProperty(pName, new DOMOutputter().output(jdomDocument), indexed,
                                                                        viewable, core, extension);
                        cdp.setKind(pKind);
                        getPropertiesMap().put(pName, cdp);
                    }
                }
                    break;

                case JDOM_XML: {
                    Element pValue = pElem.getChild(pXmlTagName);
                    // Same rule as DOM_XML: an empty wrapper yields no property, and only the
                    // first child element is kept.
                    Element pRoot = pValue.getChildren().isEmpty() ? null : (Element)pValue.getChildren().get(0);
                    if (pRoot != null) {
                        Document jdomDocument =
                            new Document().addContent((Element)pRoot.clone());
                        CustomDataProperty cdp = new CustomDataProperty(pName, jdomDocument, indexed,
                                                                        viewable, core, extension);
                        cdp.setKind(pKind);
                        getPropertiesMap().put(pName, cdp);
                    }
                }
                    break;
                }

            }
        }
    }

    // --- Inner classes

    public static class CustomDataProperty {
        private final String name;
        private final Object value;
        private boolean indexed;
        private boolean viewable;
        private boolean core;
        private boolean many;
        /**
         * Set only through the constructor. getExtensionProperties uses it to select properties,
         * and the sync XML writes it out.
         */
        private boolean extension;  // true if property comes from sync extension
        private PROP_KIND kind;

        /**
         * Rejects a null or empty name with IllegalArgumentException. The kind is inferred from
         * the value type: List (many=true) and String both give STRING, a W3C document gives
         * DOM_XML, a JDOM document gives JDOM_XML. Any other type leaves kind null.
         */
        public CustomDataProperty(String pName, Object pValue, boolean indexed, boolean viewable,
                                  boolean core, boolean extension) {
            if (StringUtil.isEmpty(pName)) {
                throw new IllegalArgumentException(MSGS.getString("args.propertyname.null"));
            }
            this.name = pName;
            this.value = pValue;
            this.indexed = indexed;
            this.viewable = viewable;
            this.core = core;
            this.extension = extension;
            this.many = false;

            if (pValue instanceof List) {
                this.kind = PROP_KIND.STRING;
                this.many = true;
            } else if (pValue instanceof String) {
                this.kind = PROP_KIND.STRING;
            } else if (pValue instanceof org.w3c.dom.Document) {
                this.kind = PROP_KIND.DOM_XML;
            } else if (pValue instanceof Document) {
                this.kind = PROP_KIND.JDOM_XML;
            }
        }

        /**
         * Four-argument form: core and extension both start false.
         */
        public CustomDataProperty(String pName, Object pValue, boolean indexed, boolean viewable) {
            this(pName, pValue, indexed, viewable, false, false);
        }

        /**
         * Two-argument form: indexed and viewable default to true, while core and extension are
         * false.
         */
        public CustomDataProperty(String pName, Object pValue) {
            this(pName, pValue, true, true, false, false);
        }

        public String getName() {
            return name;
        }

        public Object getValue() {
            return value;
        }

        public boolean isIndexed() {
            return indexed;
        }

        public boolean isViewable() {
            return viewable;
        }

        public boolean isCore() {
            return core;
        }

        public boolean isExtension() {
            return extension;
        }
        
        public boolean isMany() {
            return many;
        }

        public PROP_KIND getKind() {
            return kind;
        }

        // -- Setters (Mutable properties)

        public void setIndexed(boolean indexed) {
            this.indexed = indexed;
        }

        public void setViewable(boolean viewable) {
            this.viewable = viewable;
        }

        public void setCore(boolean core) {
            this.core = core;
        }
        
        /**
         * Changes only the kind tag; value and many are not checked against it.
         */
        public void setKind (PROP_KIND kind) {
            this.kind = kind;
        }

        public String toString() {
            StringBuffer sb = new StringBuffer();

            // String lists print as ['a', 'b'], a single string as 'x', and XML values through the
            // document's own toString.
            switch (getKind()) {
            case STRING:
                if (isMany()) {
                    sb.append("[");
                    // ObjectUtil.unsafeCast views the stored value as a string list; isMany is set
                    // only when the value is a List.
                    List<String> values = ObjectUtil.unsafeCast(getValue());                    
                    for (Iterator iter = values.iterator(); iter.hasNext();) {
                        String val = (String)iter.next();
                        sb.append("'");
                        sb.append(val);
                        sb.append("'");
                        if (iter.hasNext()) {
                            sb.append(", ");
                        }
                    }
                    sb.append("]");                
                } else {
                    sb.append("'");
                    sb.append(getValue());
                    sb.append("'");
                }
                break;
                
            case DOM_XML:
                sb.append(getValue());
                break;
            case JDOM_XML:
                sb.append(getValue());
                break;    
            }
            return sb.toString();
        }

    }


}
