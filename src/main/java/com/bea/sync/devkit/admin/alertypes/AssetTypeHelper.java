package com.bea.sync.devkit.admin.alertypes;

import com.bea.sync.common.util.JDOMUtil;
import com.bea.sync.common.util.StringUtil;
import com.bea.sync.exception.InternalFailureException;
import com.renrevik.registry.openapi.entity.Asset;
import com.renrevik.registry.openapi.entity.AssetType;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jdom.Attribute;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;

/**
 * Helper class that pulls together various utility methods for manipulating AssetType meta-data.
 */
public class AssetTypeHelper {

  /**
   * Name of the editor tab and viewer group holding the custom properties
   */
  private static final String CUSTOM_PROPERTY_TAG_NAME = "Custom-Property-Data";

  /**
   * Utility method that gets a list of properties from AssetType. This method relies on {@link #parseEditorXml}.
   * 
   * @param type The AssetType from which the properties need to be extracted
   * @return List of AssetTypePropDefn
   * @throws InternalFailureException thrown
   */
  public static List<AssetTypePropDefn> getProperties(AssetType type) throws InternalFailureException {
    List<AssetTypePropDefn> propDefns = null;
    try {
      propDefns = parseEditorXml(type.getEditorXML());
    }
    catch (Exception e) {
      // Catching Exception also wraps number-format failures raised while reading attributes.
      throw new InternalFailureException("Error parsing editor XML string '" + type.getEditorXML() + "'", e);
    }
    return propDefns;
  }

  /**
   * Parses the EditorXML of the AssetType and transforms this information into a generic {@link AssetTypePropDefn}.
   * 
   * @param editorXML The XML string of the EditorXML of AssetType
   * @return List of AssetTypePropDefn
   * @throws InternalFailureException thrown
   */
  public static List<AssetTypePropDefn> parseEditorXml(String editorXML) throws InternalFailureException {
    List<AssetTypePropDefn> propDefns = new ArrayList<AssetTypePropDefn>();
    // Null or empty XML gives an empty list, never null.
    if (!StringUtil.isEmpty(editorXML)) {
      Document doc = createDocument(editorXML);
      if (doc != null) {
        // Find or create a tab with name specified by constant CUSTOM_PROPERTY_TAG_NAME 
        Element tab = findOrCreateTab(doc, CUSTOM_PROPERTY_TAG_NAME);
        Element child;
        // Each child of the tab becomes one property, in document order.
        for (Iterator iterator = tab.getChildren().iterator(); iterator.hasNext();) {
          child = (Element) iterator.next();
          //Create and Add properties to the List that is returned by this method
          propDefns.add(createPropertyDefinition(child));
        }
      }
    }
    return propDefns;
  }

  /**
   * Creates an Instance of {@link AssetTypePropDefn} populated with the data extracted from the editor XML.
   * 
   * @param e The XML element
   * @return AssetTypePropDefn generated from the element
   */
  protected static AssetTypePropDefn createPropertyDefinition(Element e) {
    String displayName = e.getAttributeValue("display-name");
    // Boolean.parseBoolean yields false for a missing attribute or any text other than "true" in
    // any case, so absent flags read as false.
    boolean isIndexed = Boolean.parseBoolean(e.getAttributeValue("indexed"));
    boolean isRequired = Boolean.parseBoolean(e.getAttributeValue("required"));
    boolean isViewable = Boolean.parseBoolean(e.getAttributeValue("viewable"));
    AssetTypePropDefn prop = new AssetTypePropDefn(displayName, isRequired, isIndexed, isViewable);
    String eName = e.getName();
    // Element names are matched ignoring case. Any other element still produces a property, with
    // only its name and flags set.
    if (eName.equalsIgnoreCase("single-value")) {
      // Integer.parseInt throws NumberFormatException when the attribute is missing or not an
      // integer. getProperties wraps that in InternalFailureException, but a direct call to
      // parseEditorXml lets it escape unchecked.
      int maxLength = Integer.parseInt(e.getAttributeValue("max-length"));
      prop.setAlphaValueFacets(maxLength);
    }
    else if (eName.equalsIgnoreCase("multiple-value")) {
      String entryName;
      int maxLength;
      // A multiple-value element may hold a text item, a numeric item or both. When both are
      // present, both setters run, the numeric one last.
      Element child = e.getChild("multiple-value-item");
      if (child != null) {
        entryName = child.getAttributeValue("display-name");
        maxLength = Integer.parseInt(child.getAttributeValue("max-length"));
        prop.setAlphaListValueFacets(entryName, maxLength);
      }
      child = e.getChild("multiple-value-numeric-item");
      if (child != null) {
        entryName = child.getAttributeValue("display-name");
        int minValue = Integer.parseInt(child.getAttributeValue("min-value"));
        int maxValue = Integer.parseInt(child.getAttributeValue("max-value"));
        int decimalPlaces = Integer.parseInt(child.getAttributeValue("digits-after-decimal"));
        prop.setNumericListValueFacets(entryName, minValue, maxValue, decimalPlaces);
      }
    }
    else if (eName.equalsIgnoreCase("single-value-numeric")) {
      int minValue = Integer.parseInt(e.getAttributeValue("min-value"));
      int maxValue = Integer.parseInt(e.getAttributeValue("max-value"));
      int decimalPlaces = Integer.parseInt(e.getAttributeValue("digits-after-decimal"));
      prop.setNumericValueFacets(minValue, maxValue, decimalPlaces);
    }
    return prop;
  }

  /**
   * Updates the editor XML with modified {@link AssetTypePropDefn}.
   * 
   * @param editorXML The editor XML
   * @param props List of AssetTypePropDefn with updated metadata
   * @return Updated EditorXML
   * @throws InternalFailureException thrown
   */
  public static String updateEditorXml(String editorXML, List<AssetTypePropDefn> props) throws InternalFailureException {
    String updatedXML = editorXML;

    // Empty XML is returned as given, and props are ignored.
    if (!StringUtil.isEmpty(editorXML)) {
      Document doc = createDocument(editorXML);
      if (doc != null) {
        Element tab = findOrCreateTab(doc, CUSTOM_PROPERTY_TAG_NAME);
        // Clearing the tab first makes the given list replace the custom properties entirely. A
        // property missing from props is dropped, and the element order follows the list order.
        tab.removeContent();
        AssetTypePropDefn p;
        for (Iterator<AssetTypePropDefn> iterator = props.iterator(); iterator.hasNext();) {
          p = iterator.next();
          tab.addContent(createEditorXMLElement(p));
        }
        updatedXML = JDOMUtil.getXMLFragment(doc);
      }
    }

    return updatedXML;
  }

  /**
   * Update the viewerXml based on the given property definitions.
   * 
   * @param viewerXML the viewerXML
   * @param props the AssetTypePropDefn list
   * @return the updated viewerXML
   * @throws InternalFailureException thrown
   */
  public static String updateViewerXml(String viewerXML, List<AssetTypePropDefn> props) throws InternalFailureException {
    String updatedXML = viewerXML;

    if (!StringUtil.isEmpty(viewerXML)) {
      Document doc = createDocument(viewerXML);
      if (doc != null) {
        // The not-displayed section is looked up directly under the root, and added there when absent.
        Element notDisplayed = JDOMUtil.findOrCreateChild(doc.getRootElement(), "not-displayed");
        Element grp = findOrCreateGroup(doc, CUSTOM_PROPERTY_TAG_NAME);
        // Every viewable property is rebuilt in this group from scratch, but the not-displayed
        // section is only ever appended to. A property that was hidden and later becomes viewable
        // keeps its not-displayed entry and also gains one in the group.
        grp.removeContent();
        AssetTypePropDefn p;
        for (Iterator<AssetTypePropDefn> iterator = props.iterator(); iterator.hasNext();) {
          p = iterator.next();
          if (p.isViewable()) {
            grp.addContent(createViewerXMLElement(p));
          }
          else {
            // Add the element to the not-displayed section if it's not already there.
            boolean found = false;
            for (Iterator childIterator = notDisplayed.getChildren().iterator(); childIterator.hasNext();) {
              Element e = (Element) childIterator.next();
              // Hidden entries are matched on display-name against the property name, so a second
              // update does not add duplicates. Renaming a property adds a new entry and leaves
              // the old one in place.
              if (p.getName().equals(e.getAttributeValue("display-name"))) {
                found = true;
                break;
              }
            }
            if (!found) {
              // Create an appropriate element, and add it to the not-displayed section
              notDisplayed.addContent(createViewerXMLElement(p));
            }
          }
        }
        updatedXML = JDOMUtil.getXMLFragment(doc);
      }
    }

    return updatedXML;
  }

  /**
   * Create the viewer element for a single property.
   * 
   * @param prop The property
   * @return The viewer element, or null for an unknown property type
   */
  protected static Element createViewerXMLElement(AssetTypePropDefn prop) {
    Element e = null;
    switch (prop.getType()) {
    case AssetTypePropDefn.ALPHA_TYPE:
    case AssetTypePropDefn.NUMERIC_TYPE:
      e = new Element("single-value");
      e.setAttribute(new Attribute("display-name", prop.getName()));
      // The mapping points at the custom-data child named by the tag name, the same element
      // setPropertyValue writes. For example, tag "color" gives
      // "/cmee/assets/asset/custom-data/color".
      e.setAttribute(new Attribute("xml-mapping", "/cmee/assets/asset/custom-data/" + prop.getTagName()));
      break;
    case AssetTypePropDefn.LIST_NUMERIC_TYPE:
    case AssetTypePropDefn.LIST_ALPHA_TYPE:
      e = new Element("multiple-value");
      e.setAttribute(new Attribute("display-name", prop.getName()));
      e.setAttribute(new Attribute("xml-mapping", "/cmee/assets/asset/custom-data/" + prop.getTagName()));
      Element numItem = new Element(prop.getType() == AssetTypePropDefn.LIST_ALPHA_TYPE ? "multiple-value-item" : "multiple-value-numeric-item");
      numItem.setAttribute(new Attribute("display-name", prop.getEntryName()));
      numItem.setAttribute(new Attribute("xml-mapping", "value"));
      e.addContent(numItem);
      break;
    default:
      break;
    }
    return e;
  }

  /**
   * Find or create a group in the viewer XML file.
   * 
   * @param doc The viewer XML document
   * @param groupName The name of the group
   * @return The group element
   */
  protected static Element findOrCreateGroup(Document doc, String groupName) {
    Element group = null;
    if (doc != null && !StringUtil.isEmpty(groupName)) {
      // The groups container is added under the root when absent.
      Element groups = JDOMUtil.findOrCreateChild(doc.getRootElement(), "groups");
      if (groups != null) {
        Element e;
        for (Iterator iterator = groups.getChildren().iterator(); iterator.hasNext();) {
          e = (Element) iterator.next();
          // Look for the group whose name attribute matches
          Attribute nameAttribute = e.getAttribute("name");
          // Names match exactly and case-sensitively, and the first match wins.
          if (nameAttribute != null && nameAttribute.getValue().equals(groupName)) {
            group = e;
            break;
          }
        }
        if (group == null) {
          group = new Element("group");
          // A new group goes in column 0 and is not forced to display.
          group.setAttribute(new Attribute("column", "0"));
          group.setAttribute(new Attribute("force-display", "false"));
          group.setAttribute(new Attribute("name", groupName));
          groups.addContent(group);
        }
      }
    }
    return group;
  }

  /**
   * Finds or creates a tab in the editor xml with name specified by tabName.
   * 
   * @param doc The XML Document
   * @param tabName Name of the Tab desired
   * @return The element containing the tab
   */
  protected static Element findOrCreateTab(Document doc, String tabName) {
    Element tab = null;
    if (doc != null && !StringUtil.isEmpty(tabName)) {
      // The tabs container is added under the root when absent.
      Element tabs = JDOMUtil.findOrCreateChild(doc.getRootElement(), "tabs");
      if (tabs != null) {
        Element e;
        for (Iterator iterator = tabs.getChildren().iterator(); iterator.hasNext();) {
          e = (Element) iterator.next();
          // Look for the tab whose name attribute matches
          Attribute nameAttribute = e.getAttribute("name");
          if (nameAttribute != null && nameAttribute.getValue().equals(tabName)) {
            tab = e;
            break;
          }
        }
        if (tab == null) {
          tab = new Element("tab").setAttribute(new Attribute("name", tabName));
          // A new tab always gets id "0".
          tab.setAttribute(new Attribute("id", "0"));
          tabs.addContent(tab);
        }
      }
    }
    return tab;
  }

  /**
   * Creates an instance of JDOM Element.
   * 
   * @param prop The AssetTypePropDefn
   * @return Element A JDOM element that is then inserted into the tab element
   */
  protected static Element createEditorXMLElement(AssetTypePropDefn prop) {
    Element e = null;
    // Type codes as written here: 0 is single text, 1 is single numeric, 2 is a text list and 3 is
    // a numeric list. Any other code returns null.
    switch (prop.getType()) {
    case AssetTypePropDefn.ALPHA_TYPE:
      e = new Element("single-value");
      e.setAttribute(new Attribute("display-name", prop.getName()));
      e.setAttribute(new Attribute("required", Boolean.toString(prop.isRequired())));
      e.setAttribute(new Attribute("indexed", Boolean.toString(prop.isIndexed())));
      e.setAttribute(new Attribute("viewable", Boolean.toString(prop.isViewable())));
      e.setAttribute(new Attribute("max-length", Integer.toString(prop.getMaxLength())));
      // Quick-submit is always written as false, whatever the property holds.
      e.setAttribute(new Attribute("quick-submit", "false"));
      e.setAttribute(new Attribute("xml-mapping", "/cmee/assets/asset/custom-data/" + prop.getTagName()));
      break;
    case AssetTypePropDefn.NUMERIC_TYPE:
      e = new Element("single-value-numeric");
      e.setAttribute(new Attribute("display-name", prop.getName()));
      e.setAttribute(new Attribute("required", Boolean.toString(prop.isRequired())));
      e.setAttribute(new Attribute("indexed", Boolean.toString(prop.isIndexed())));
      e.setAttribute(new Attribute("viewable", Boolean.toString(prop.isViewable())));

      e.setAttribute(new Attribute("digits-after-decimal", Integer.toString(prop
          .getDecimalPlaces())));
      e.setAttribute(new Attribute("max-length", Integer.toString(prop.getMaxLength())));
      e.setAttribute(new Attribute("max-value", Integer.toString(prop.getMaxValue())));
      e.setAttribute(new Attribute("min-value", Integer.toString(prop.getMinValue())));

      e.setAttribute(new Attribute("quick-submit", "false"));
      e.setAttribute(new Attribute("xml-mapping", "/cmee/assets/asset/custom-data/" + prop.getTagName()));
      break;
    case AssetTypePropDefn.LIST_ALPHA_TYPE:
      e = new Element("multiple-value");
      e.setAttribute(new Attribute("display-name", prop.getName()));
      e.setAttribute(new Attribute("required", Boolean.toString(prop.isRequired())));
      e.setAttribute(new Attribute("indexed", Boolean.toString(prop.isIndexed())));
      e.setAttribute(new Attribute("viewable", Boolean.toString(prop.isViewable())));
      e.setAttribute(new Attribute("quick-submit", "false"));
      e.setAttribute(new Attribute("xml-mapping", "/cmee/assets/asset/custom-data/" + prop.getTagName()));
      Element alphaItem = new Element("multiple-value-item");
      alphaItem.setAttribute(new Attribute("display-name", prop.getEntryName()));
      // The text item repeats the parent's required and indexed flags.
      alphaItem.setAttribute(new Attribute("required", Boolean.toString(prop.isRequired())));
      alphaItem.setAttribute(new Attribute("indexed", Boolean.toString(prop.isIndexed())));
      alphaItem.setAttribute(new Attribute("max-length", Integer.toString(prop.getMaxLength())));
      alphaItem.setAttribute(new Attribute("xml-mapping", "value"));
      e.addContent(alphaItem);
      break;
    case AssetTypePropDefn.LIST_NUMERIC_TYPE:
      e = new Element("multiple-value");
      e.setAttribute(new Attribute("display-name", prop.getName()));
      e.setAttribute(new Attribute("required", Boolean.toString(prop.isRequired())));
      e.setAttribute(new Attribute("indexed", Boolean.toString(prop.isIndexed())));
      e.setAttribute(new Attribute("viewable", Boolean.toString(prop.isViewable())));
      e.setAttribute(new Attribute("quick-submit", "false"));
      e.setAttribute(new Attribute("xml-mapping", "/cmee/assets/asset/custom-data/" + prop.getTagName()));
      Element numItem = new Element("multiple-value-numeric-item");
      numItem.setAttribute(new Attribute("display-name", prop.getEntryName()));
      numItem.setAttribute(new Attribute("required", Boolean.toString(prop.isRequired())));
      numItem.setAttribute(new Attribute("indexed", Boolean.toString(prop.isIndexed())));
      numItem.setAttribute(new Attribute("digits-after-decimal", Integer
          .toString(prop.getDecimalPlaces())));
      numItem.setAttribute(new Attribute("max-length", Integer.toString(prop.getMaxLength())));
      numItem.setAttribute(new Attribute("max-value", Integer.toString(prop.getMaxValue())));
      numItem.setAttribute(new Attribute("min-value", Integer.toString(prop.getMinValue())));
      numItem.setAttribute(new Attribute("xml-mapping", "value"));
      e.addContent(numItem);
      break;
    default:
      break;
    }
    return e;
  }

  /**
   * This method sets a value to an Asset's Custom Property.
   * 
   * @param asset The Asset instance
   * @param prop The AssetTypePropDefn instance for this property
   * @param value The value
   * @throws InternalFailureException thrown
   */
  public static void setPropertyValue(Asset asset, AssetTypePropDefn prop, String value)
      throws InternalFailureException {
    // Only text properties are length-checked, and a null value passes. For example, with max
    // length 10 an 11-character value throws before the custom data is touched.
    if (!prop.isNumeric()) {
      if (value != null && value.length() > prop.getMaxLength()) {
        throw new InternalFailureException("Value for the property '" + prop.getName() + "' for assetType "
            + asset.getTypeName() + " exceeds the max allowable length. value len = " + value.length()
            + "  allowed len = " + prop.getMaxLength());
      }
    }
    Document doc = null;
    String customDataXML = asset.getCustomData();
    // With no stored custom data, a fresh document with a custom-data root is started.
    if (StringUtil.isEmpty(customDataXML)) {
      doc = new Document(new Element("custom-data"));
    }
    else {
      doc = createDocument(customDataXML);
    }
    // The property's element is created if it is absent, even when the type matches no case below,
    // so the custom data is always reserialized.
    Element e = JDOMUtil.findOrCreateChild(doc.getRootElement(), prop.getTagName());

    switch (prop.getType()) {
    case AssetTypePropDefn.ALPHA_TYPE:
    case AssetTypePropDefn.NUMERIC_TYPE:
      e.setText(value);
      break;
    case AssetTypePropDefn.LIST_ALPHA_TYPE:
    case AssetTypePropDefn.LIST_NUMERIC_TYPE:
      // Earlier values are discarded, and a single value on a list property is stored as a
      // one-item list.
      e.removeContent();
      Element item = new Element("value");
      // Every list item is written with id "0", whatever its position.
      item.setAttribute(new Attribute("id", "0"));
      item.setText(value);
      e.addContent(item);
      break;
    default:
      break;
    }
    asset.setCustomData(JDOMUtil.getXMLFragment(doc));
  }

  /**
   * This method sets a list of values to an Asset's multi-valued Custom Property.
   * 
   * @param asset The Asset instance
   * @param prop The AssetTypePropDefn instance for this property
   * @param values The values as String
   * @throws InternalFailureException thrown
   */
  public static void setPropertyMultiValue(Asset asset, AssetTypePropDefn prop, List<String> values)
      throws InternalFailureException {
    // Every value is checked before any change, so a single over-long value leaves the asset
    // unchanged.
    if (!prop.isNumeric()) {
      for (Iterator iterator = values.iterator(); iterator.hasNext();) {
        String value = (String) iterator.next();
        if (value != null && value.length() > prop.getMaxLength()) {
          throw new InternalFailureException("Value for the property '" + prop.getName()
              + "' exceeds the max allowable length");
        }
      }
    }
    Document doc = null;
    String customDataXML = asset.getCustomData();
    if (StringUtil.isEmpty(customDataXML)) {
      doc = new Document(new Element("custom-data"));
    }
    else {
      doc = createDocument(customDataXML);
    }
    Element e = JDOMUtil.findOrCreateChild(doc.getRootElement(), prop.getTagName());

    switch (prop.getType()) {
    case AssetTypePropDefn.ALPHA_TYPE:
    case AssetTypePropDefn.NUMERIC_TYPE:
      // Single-valued types are left untouched here apart from making sure their element exists.
      // Use setPropertyValue for those.
      break;
    case AssetTypePropDefn.LIST_ALPHA_TYPE:
    case AssetTypePropDefn.LIST_NUMERIC_TYPE:
      e.removeContent();
      for (Iterator iterator = values.iterator(); iterator.hasNext();) {
        String value = (String) iterator.next();
        Element item = new Element("value");
        item.setAttribute(new Attribute("id", "0"));
        item.setText(value);
        e.addContent(item);
      }
      break;
    default:
      break;
    }
    asset.setCustomData(JDOMUtil.getXMLFragment(doc));
  }

  /**
   * Create an instance of the org.jdom.Document.
   * 
   * @param customDataXML The XML
   * @return The Document
   * @throws InternalFailureException thrown
   */
  public static Document createDocument(String customDataXML) throws InternalFailureException {
    try {
      return JDOMUtil.createDocument(customDataXML);
    }
    catch (IOException e) {
      throw new InternalFailureException(e.getMessage(), e);
    }
    catch (JDOMException e) {
      // Parse errors carry only the message, while I/O errors keep the original exception as the
      // cause.
      throw new InternalFailureException(e.getMessage());
    }
  }

  /**
   * Get a property's value from the Asset. If the value is not set, it will return null.
   * 
   * @param asset Asset instance
   * @param prop AssetTypePropDefn instance for the property to be retrieved.
   * @return value
   * @throws InternalFailureException thrown
   */
  public static String getPropertyValue(Asset asset, AssetTypePropDefn prop) throws InternalFailureException {
    String result = null;
    String customData = asset.getCustomData();

    if (!StringUtil.isEmpty(customData)) {
      Document doc = createDocument(customData);

      Element root = doc.getRootElement();
      // Only the first child with the tag name is read.
      Element child = root.getChild(prop.getTagName());
      if (child != null) {
        // Only the element's own text is returned. For list properties, the values sit in child
        // elements, so use getPropertyMultiValue for them.
        result = child.getText();
      }
    }
    return result;
  }

  /**
   * Get a property's values from the Asset. If the value is not set, it will return an empty list. Supports
   * multi-valued props.
   * 
   * @param asset Asset instance
   * @param prop AssetTypePropDefn instance for the property to be retrieved.
   * @return values
   * @throws InternalFailureException thrown
   */
  public static List<String> getPropertyMultiValue(Asset asset, AssetTypePropDefn prop) throws InternalFailureException {
    List<String> result = new ArrayList<String>();
    String customData = asset.getCustomData();

    if (!StringUtil.isEmpty(customData)) {
      Document doc = createDocument(customData);

      Element root = doc.getRootElement();
      Element child = root.getChild(prop.getTagName());
      if (child != null) {
        if (prop.isMultiValued()) {
          // Every child element is taken in document order, whatever its name.
          for (Iterator iterator = child.getChildren().iterator(); iterator.hasNext();) {
            Element item = (Element) iterator.next();
            result.add(item.getText());
          }
        }
        else {
          // A single-valued property gives a list of one entry, which is empty text when the
          // element has no content.
          result.add(child.getText());
        }
      }
    }
    return result;
  }

}
