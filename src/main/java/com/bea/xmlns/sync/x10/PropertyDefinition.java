package com.bea.xmlns.sync.x10;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlBoolean;
import org.apache.xmlbeans.XmlENTITY;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlNCName;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;
import org.apache.xmlbeans.XmlString;

/**
 * Common fields of a property definition, extended by NumericValuePropertyDefinition. Only
 * description and viewable have isSet and unset methods. name, displayName, required and indexed
 * have none, so they cannot be removed through this interface. name is typed XmlENTITY and
 * displayName XmlNCName, so their xset methods take those schema types while the plain setters
 * take strings.
 */
public interface PropertyDefinition extends XmlObject {
  /**
   * Resolved once when the interface is initialized, through its own class loader, from the same
   * type system used by NumericValuePropertyDefinition and TypeDefinition. Every Factory method
   * passes this value, so objects it creates or parses are typed as PropertyDefinition.
   */
  SchemaType type = (SchemaType)XmlBeans.typeSystemForClassLoader(PropertyDefinition.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.s671948288AAA653C31FF81EF738ABEAF").resolveHandle("propertydefinitionb72atype");
  
  
  /**
   * Gets the "description" property
   */
  public java.lang.String getDescription();
  
  /**
   * Gets (as xml) the "description" property
   */
  public XmlString xgetDescription();
  
  /**
   * True if has "description" property
   */
  public boolean isSetDescription();
  
  /**
   * Sets the "description" property
   */
  public void setDescription(java.lang.String description);
  
  /**
   * Sets (as xml) the "description" property
   */
  public void xsetDescription(XmlString description);
  
  /**
   * Unsets the "description" property
   */
  public void unsetDescription();
  
  /**
   * Gets the "name" property
   */
  public java.lang.String getName();
  
  /**
   * Gets (as xml) the "name" property
   */
  public XmlENTITY xgetName();
  
  /**
   * Sets the "name" property
   */
  public void setName(java.lang.String name);
  
  /**
   * Sets (as xml) the "name" property
   */
  public void xsetName(XmlENTITY name);
  
  /**
   * Gets the "displayName" property
   */
  public java.lang.String getDisplayName();
  
  /**
   * Gets (as xml) the "displayName" property
   */
  public XmlNCName xgetDisplayName();
  
  /**
   * Sets the "displayName" property
   */
  public void setDisplayName(java.lang.String displayName);
  
  /**
   * Sets (as xml) the "displayName" property
   */
  public void xsetDisplayName(XmlNCName displayName);
  
  /**
   * Gets the "required" property
   */
  public boolean getRequired();
  
  /**
   * Gets (as xml) the "required" property
   */
  public XmlBoolean xgetRequired();
  
  /**
   * Sets the "required" property
   */
  public void setRequired(boolean required);
  
  /**
   * Sets (as xml) the "required" property
   */
  public void xsetRequired(XmlBoolean required);
  
  /**
   * Gets the "indexed" property
   */
  public boolean getIndexed();
  
  /**
   * Gets (as xml) the "indexed" property
   */
  public XmlBoolean xgetIndexed();
  
  /**
   * Sets the "indexed" property
   */
  public void setIndexed(boolean indexed);
  
  /**
   * Sets (as xml) the "indexed" property
   */
  public void xsetIndexed(XmlBoolean indexed);
  
  /**
   * Gets the "viewable" property
   */
  public boolean getViewable();
  
  /**
   * Gets (as xml) the "viewable" property
   */
  public XmlBoolean xgetViewable();
  
  /**
   * True if has "viewable" property
   */
  public boolean isSetViewable();
  
  /**
   * Sets the "viewable" property
   */
  public void setViewable(boolean viewable);
  
  /**
   * Sets (as xml) the "viewable" property
   */
  public void xsetViewable(XmlBoolean viewable);
  
  /**
   * Unsets the "viewable" property
   */
  public void unsetViewable();
  
  /**
   * A factory class with static methods for creating instances
   * of this type.
   */
  
  final class Factory {
    /**
     * Creates an empty instance through the context type loader, not the loader used for type
     * above, so the schema must be visible from the thread's context as well. Null options mean
     * library defaults.
     */
    public static PropertyDefinition newInstance() {
      return (PropertyDefinition) XmlBeans.getContextTypeLoader().newInstance(PropertyDefinition.type, null);
    }
    
    public static PropertyDefinition newInstance(XmlOptions options) {
      return (PropertyDefinition) XmlBeans.getContextTypeLoader().newInstance(PropertyDefinition.type, options);
    }
    
    /** @param xmlAsString the string value to parse */
    public static PropertyDefinition parse(java.lang.String xmlAsString) throws XmlException {
      return (PropertyDefinition) XmlBeans.getContextTypeLoader().parse(xmlAsString, PropertyDefinition.type, null);
    }
    
    /**
     * Each options overload passes the given XmlOptions through, and the overload without options
     * passes null. Input that is not well-formed XML raises XmlException before any cast happens.
     */
    public static PropertyDefinition parse(java.lang.String xmlAsString, XmlOptions options) throws XmlException {
      return (PropertyDefinition) XmlBeans.getContextTypeLoader().parse(xmlAsString, PropertyDefinition.type, options);
    }
    
    /** @param file the file from which to load an xml document */
    public static PropertyDefinition parse(java.io.File file) throws XmlException, java.io.IOException {
      return (PropertyDefinition) XmlBeans.getContextTypeLoader().parse(file, PropertyDefinition.type, null);
    }
    
    public static PropertyDefinition parse(java.io.File file, XmlOptions options) throws XmlException, java.io.IOException {
      return (PropertyDefinition) XmlBeans.getContextTypeLoader().parse(file, PropertyDefinition.type, options);
    }
    
    /**
     * The URL, InputStream and Reader overloads, like the File ones, can raise IOException while
     * reading the source as well as XmlException while parsing it.
     */
    public static PropertyDefinition parse(java.net.URL u) throws XmlException, java.io.IOException {
      return (PropertyDefinition) XmlBeans.getContextTypeLoader().parse(u, PropertyDefinition.type, null);
    }
    
    public static PropertyDefinition parse(java.net.URL u, XmlOptions options) throws XmlException, java.io.IOException {
      return (PropertyDefinition) XmlBeans.getContextTypeLoader().parse(u, PropertyDefinition.type, options);
    }
    
    public static PropertyDefinition parse(java.io.InputStream is) throws XmlException, java.io.IOException {
      return (PropertyDefinition) XmlBeans.getContextTypeLoader().parse(is, PropertyDefinition.type, null);
    }
    
    public static PropertyDefinition parse(java.io.InputStream is, XmlOptions options) throws XmlException, java.io.IOException {
      return (PropertyDefinition) XmlBeans.getContextTypeLoader().parse(is, PropertyDefinition.type, options);
    }
    
    public static PropertyDefinition parse(java.io.Reader r) throws XmlException, java.io.IOException {
      return (PropertyDefinition) XmlBeans.getContextTypeLoader().parse(r, PropertyDefinition.type, null);
    }
    
    public static PropertyDefinition parse(java.io.Reader r, XmlOptions options) throws XmlException, java.io.IOException {
      return (PropertyDefinition) XmlBeans.getContextTypeLoader().parse(r, PropertyDefinition.type, options);
    }
    
    /**
     * Reads from a javax.xml.stream reader and raises only XmlException.
     */
    public static PropertyDefinition parse(javax.xml.stream.XMLStreamReader sr) throws XmlException {
      return (PropertyDefinition) XmlBeans.getContextTypeLoader().parse(sr, PropertyDefinition.type, null);
    }
    
    public static PropertyDefinition parse(javax.xml.stream.XMLStreamReader sr, XmlOptions options) throws XmlException {
      return (PropertyDefinition) XmlBeans.getContextTypeLoader().parse(sr, PropertyDefinition.type, options);
    }
    
    /**
     * Parses an existing DOM node as this type.
     */
    public static PropertyDefinition parse(org.w3c.dom.Node node) throws XmlException {
      return (PropertyDefinition) XmlBeans.getContextTypeLoader().parse(node, PropertyDefinition.type, null);
    }
    
    public static PropertyDefinition parse(org.w3c.dom.Node node, XmlOptions options) throws XmlException {
      return (PropertyDefinition) XmlBeans.getContextTypeLoader().parse(node, PropertyDefinition.type, options);
    }
    
    /**
     * Takes the library's own XMLInputStream and throws its own XMLStreamException, which is
     * separate from the javax.xml.stream exception.
     */
    public static PropertyDefinition parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
      return (PropertyDefinition) XmlBeans.getContextTypeLoader().parse(xis, PropertyDefinition.type, null);
    }
    
    public static PropertyDefinition parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
      return (PropertyDefinition) XmlBeans.getContextTypeLoader().parse(xis, PropertyDefinition.type, options);
    }
    
    /**
     * Wraps the stream so that it is validated against this type as it is read.
     */
    public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
      return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, PropertyDefinition.type, null);
    }
    
    public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
      return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, PropertyDefinition.type, options);
    }
    
    private Factory() { } // No instance of this class allowed
  }
}
