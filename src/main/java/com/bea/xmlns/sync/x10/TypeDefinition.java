/*
 * Defines a typed XMLBeans view of a type definition with two optional child elements, an asset
 * type definition and a model type definition. Each child has its own get, isSet, set, addNew and
 * unset group. Instances are made or parsed only through the nested Factory. Its methods all
 * forward to the context type loader with the schema type stored in the type field, then cast the
 * result to this interface. The Factory can also wrap an XMLBeans XMLInputStream so that its
 * events are validated against the same schema type.
 */
package com.bea.xmlns.sync.x10;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;

/**
 * Extends only XmlObject, so it inherits no property accessors; its content is just the two child
 * elements declared below.
 */
public interface TypeDefinition extends XmlObject {
  /**
   * Uses the same type system name as PropertyDefinition and NumericValuePropertyDefinition, so
   * all three types resolve from one schema type system, each under its own handle.
   */
  SchemaType type = (SchemaType)XmlBeans.typeSystemForClassLoader(TypeDefinition.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.s671948288AAA653C31FF81EF738ABEAF").resolveHandle("typedefinition118ftype");
  
  
  /**
   * Gets the "assetTypeDefinition" element
   */
  public AssetTypeDefinition getAssetTypeDefinition();
  
  /**
   * True if has "assetTypeDefinition" element
   */
  public boolean isSetAssetTypeDefinition();
  
  /**
   * Sets the "assetTypeDefinition" element
   */
  public void setAssetTypeDefinition(AssetTypeDefinition assetTypeDefinition);
  
  /**
   * Appends and returns a new empty "assetTypeDefinition" element
   */
  public AssetTypeDefinition addNewAssetTypeDefinition();
  
  /**
   * Unsets the "assetTypeDefinition" element
   */
  public void unsetAssetTypeDefinition();
  
  /**
   * Gets the "modelTypeDefinition" element
   */
  public ModelTypeDefinition getModelTypeDefinition();
  
  /**
   * True if has "modelTypeDefinition" element
   */
  public boolean isSetModelTypeDefinition();
  
  /**
   * Sets the "modelTypeDefinition" element
   */
  public void setModelTypeDefinition(ModelTypeDefinition modelTypeDefinition);
  
  /**
   * Appends and returns a new empty "modelTypeDefinition" element
   */
  public ModelTypeDefinition addNewModelTypeDefinition();
  
  /**
   * Unsets the "modelTypeDefinition" element
   */
  public void unsetModelTypeDefinition();
  
  /**
   * A factory class with static methods for creating instances
   * of this type.
   */
  
  final class Factory {
    /**
     * Creates a new, empty instance of this schema type, with neither child element present, using
     * null options.
     */
    public static TypeDefinition newInstance() {
      return (TypeDefinition) XmlBeans.getContextTypeLoader().newInstance(TypeDefinition.type, null);
    }
    
    /**
     * The options go straight to the loader; null behaves like the no-argument overload.
     */
    public static TypeDefinition newInstance(XmlOptions options) {
      return (TypeDefinition) XmlBeans.getContextTypeLoader().newInstance(TypeDefinition.type, options);
    }
    
    /** @param xmlAsString the string value to parse */
    public static TypeDefinition parse(java.lang.String xmlAsString) throws XmlException {
      // Parses the whole string as XML of this type. Malformed input raises XmlException, and a
      // loader result of another Java type would fail the cast with ClassCastException.
      return (TypeDefinition) XmlBeans.getContextTypeLoader().parse(xmlAsString, TypeDefinition.type, null);
    }
    
    /**
     * Same parse, with options that the loader applies unchanged.
     */
    public static TypeDefinition parse(java.lang.String xmlAsString, XmlOptions options) throws XmlException {
      return (TypeDefinition) XmlBeans.getContextTypeLoader().parse(xmlAsString, TypeDefinition.type, options);
    }
    
    /** @param file the file from which to load an xml document */
    public static TypeDefinition parse(java.io.File file) throws XmlException, java.io.IOException {
      // Reading the file can also throw IOException, separately from the XmlException raised for
      // bad XML.
      return (TypeDefinition) XmlBeans.getContextTypeLoader().parse(file, TypeDefinition.type, null);
    }
    
    /**
     * File parse with options passed straight through.
     */
    public static TypeDefinition parse(java.io.File file, XmlOptions options) throws XmlException, java.io.IOException {
      return (TypeDefinition) XmlBeans.getContextTypeLoader().parse(file, TypeDefinition.type, options);
    }
    
    /**
     * The loader fetches the URL content itself, so access failures appear as IOException.
     */
    public static TypeDefinition parse(java.net.URL u) throws XmlException, java.io.IOException {
      return (TypeDefinition) XmlBeans.getContextTypeLoader().parse(u, TypeDefinition.type, null);
    }
    
    /**
     * URL parse with options passed straight through.
     */
    public static TypeDefinition parse(java.net.URL u, XmlOptions options) throws XmlException, java.io.IOException {
      return (TypeDefinition) XmlBeans.getContextTypeLoader().parse(u, TypeDefinition.type, options);
    }
    
    /**
     * Raw bytes: the loader decodes them before parsing.
     */
    public static TypeDefinition parse(java.io.InputStream is) throws XmlException, java.io.IOException {
      return (TypeDefinition) XmlBeans.getContextTypeLoader().parse(is, TypeDefinition.type, null);
    }
    
    /**
     * Byte-stream parse with options passed straight through.
     */
    public static TypeDefinition parse(java.io.InputStream is, XmlOptions options) throws XmlException, java.io.IOException {
      return (TypeDefinition) XmlBeans.getContextTypeLoader().parse(is, TypeDefinition.type, options);
    }
    
    /**
     * Characters that the Reader has already decoded.
     */
    public static TypeDefinition parse(java.io.Reader r) throws XmlException, java.io.IOException {
      return (TypeDefinition) XmlBeans.getContextTypeLoader().parse(r, TypeDefinition.type, null);
    }
    
    /**
     * Reader parse with options passed straight through.
     */
    public static TypeDefinition parse(java.io.Reader r, XmlOptions options) throws XmlException, java.io.IOException {
      return (TypeDefinition) XmlBeans.getContextTypeLoader().parse(r, TypeDefinition.type, options);
    }
    
    /**
     * Reads from a StAX cursor; no IOException is declared for this overload, only XmlException.
     */
    public static TypeDefinition parse(javax.xml.stream.XMLStreamReader sr) throws XmlException {
      return (TypeDefinition) XmlBeans.getContextTypeLoader().parse(sr, TypeDefinition.type, null);
    }
    
    /**
     * StAX parse with options passed straight through.
     */
    public static TypeDefinition parse(javax.xml.stream.XMLStreamReader sr, XmlOptions options) throws XmlException {
      return (TypeDefinition) XmlBeans.getContextTypeLoader().parse(sr, TypeDefinition.type, options);
    }
    
    /**
     * Builds the instance from an existing DOM node rather than from serialized text.
     */
    public static TypeDefinition parse(org.w3c.dom.Node node) throws XmlException {
      return (TypeDefinition) XmlBeans.getContextTypeLoader().parse(node, TypeDefinition.type, null);
    }
    
    /**
     * DOM parse with options passed straight through.
     */
    public static TypeDefinition parse(org.w3c.dom.Node node, XmlOptions options) throws XmlException {
      return (TypeDefinition) XmlBeans.getContextTypeLoader().parse(node, TypeDefinition.type, options);
    }
    
    /**
     * Accepts the XMLBeans XMLInputStream, whose own failures surface as XMLStreamException.
     */
    public static TypeDefinition parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
      return (TypeDefinition) XmlBeans.getContextTypeLoader().parse(xis, TypeDefinition.type, null);
    }
    
    /**
     * XMLInputStream parse with options passed straight through.
     */
    public static TypeDefinition parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
      return (TypeDefinition) XmlBeans.getContextTypeLoader().parse(xis, TypeDefinition.type, options);
    }
    
    /**
     * Produces no TypeDefinition. It returns a wrapping stream whose events are checked against
     * this schema type as the caller reads them.
     */
    public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
      return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, TypeDefinition.type, null);
    }
    
    /**
     * Same validating wrapper, with options that the loader applies during validation.
     */
    public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
      return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, TypeDefinition.type, options);
    }
    
    /**
     * The private constructor means Factory serves only as a holder for the static methods above.
     */
    private Factory() { } // No instance of this class allowed
  }
}
