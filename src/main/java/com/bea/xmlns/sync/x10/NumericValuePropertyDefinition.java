/*
 * Defines a typed XMLBeans view of a numeric property definition. It adds three optional int
 * values (maximum, minimum and fraction digits) to the fields inherited from PropertyDefinition,
 * and a nested Factory that creates or parses instances. Each value has a plain get/set pair
 * working with Java int and an x-prefixed pair working with the XmlInt wrapper, plus isSet and
 * unset methods that test for and remove the value. Every Factory method hands its work to the
 * context type loader together with the schema type held in the type field. That field must
 * therefore resolve before any instance can be made or parsed.
 */
package com.bea.xmlns.sync.x10;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.net.URL;

import javax.xml.stream.XMLStreamReader;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlInt;
import org.apache.xmlbeans.XmlOptions;
import org.w3c.dom.Node;

/**
 * Extends PropertyDefinition, so every instance also carries the description, name, displayName,
 * required, indexed and viewable accessors declared there, next to the numeric ones below.
 */
public interface NumericValuePropertyDefinition extends PropertyDefinition {
  /**
   * Resolved once, when the interface is initialized: the named type system is loaded through this
   * interface's own class loader and the handle is looked up inside it. A failure here happens
   * during interface initialization, before any Factory method can run.
   */
  SchemaType type = (SchemaType)XmlBeans.typeSystemForClassLoader(NumericValuePropertyDefinition.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.s671948288AAA653C31FF81EF738ABEAF").resolveHandle("numericvaluepropertydefinition622etype");
  
  
  /**
   * Gets the "maxValue" property
   */
  public int getMaxValue();
  
  /**
   * Gets (as xml) the "maxValue" property
   */
  public XmlInt xgetMaxValue();
  
  /**
   * Returns true if has "maxValue" property
   */
  public boolean isSetMaxValue();
  
  /**
   * Sets the "maxValue" property
   */
  public void setMaxValue(int maxValue);
  
  /**
   * Sets (as xml) the "maxValue" property
   */
  public void xsetMaxValue(XmlInt maxValue);
  
  /**
   * Unsets the "maxValue" property
   */
  public void unsetMaxValue();
  
  /**
   * Gets the "minValue" property
   */
  public int getMinValue();
  
  /**
   * Gets (as xml) the "minValue" property
   */
  public XmlInt xgetMinValue();
  
  /**
   * Returns true if has "minValue" property
   */
  public boolean isSetMinValue();
  
  /**
   * Sets the "minValue" property
   */
  public void setMinValue(int minValue);
  
  /**
   * Sets (as xml) the "minValue" property
   */
  public void xsetMinValue(XmlInt minValue);
  
  /**
   * Unsets the "minValue" property
   */
  public void unsetMinValue();
  
  /**
   * Gets the "fractionDigits" property
   */
  public int getFractionDigits();
  
  /**
   * Gets (as xml) the "fractionDigits" property
   */
  public XmlInt xgetFractionDigits();
  
  /**
   * Returns true if has "fractionDigits" property
   */
  public boolean isSetFractionDigits();
  
  /**
   * Sets the "fractionDigits" property
   */
  public void setFractionDigits(int fractionDigits);
  
  /**
   * Sets (as xml) the "fractionDigits" property
   */
  public void xsetFractionDigits(XmlInt fractionDigits);
  
  /**
   * Unsets the "fractionDigits" property
   */
  public void unsetFractionDigits();
  
  /**
   * A factory class with static methods for creating instances
   * of this type.
   */
  
  final class Factory {
    /**
     * Creates a new instance of this schema type with no options; it is the same as the next
     * overload called with null.
     */
    public static NumericValuePropertyDefinition newInstance() {
      return (NumericValuePropertyDefinition) XmlBeans.getContextTypeLoader().newInstance(NumericValuePropertyDefinition.type, null);
    }
    
    /**
     * The options go straight to the loader, so passing null gives exactly the no-argument
     * behaviour.
     */
    public static NumericValuePropertyDefinition newInstance(XmlOptions options) {
      return (NumericValuePropertyDefinition) XmlBeans.getContextTypeLoader().newInstance(NumericValuePropertyDefinition.type, options);
    }
    
    /**
     * Parses the whole string as an XML document of this type. Malformed XML raises XmlException
     * from the loader, and a result of any other Java type would fail the cast with
     * ClassCastException.
     */
    public static NumericValuePropertyDefinition parse(String xmlAsString) throws XmlException {
      return (NumericValuePropertyDefinition) XmlBeans.getContextTypeLoader().parse(xmlAsString, NumericValuePropertyDefinition.type, null);
    }
    
    /**
     * Same as the one-argument form, but the options reach the loader unchanged.
     */
    public static NumericValuePropertyDefinition parse(String xmlAsString, XmlOptions options) throws XmlException {
      return (NumericValuePropertyDefinition) XmlBeans.getContextTypeLoader().parse(xmlAsString, NumericValuePropertyDefinition.type, options);
    }
    
    /**
     * Reading the file may also throw IOException, in addition to the XmlException raised for bad
     * XML.
     */
    public static NumericValuePropertyDefinition parse(File file) throws XmlException, IOException {
      return (NumericValuePropertyDefinition) XmlBeans.getContextTypeLoader().parse(file, NumericValuePropertyDefinition.type, null);
    }
    
    public static NumericValuePropertyDefinition parse(File file, XmlOptions options) throws XmlException, IOException {
      return (NumericValuePropertyDefinition) XmlBeans.getContextTypeLoader().parse(file, NumericValuePropertyDefinition.type, options);
    }
    
    /**
     * The document is fetched from the URL by the loader, so network or access failures appear as
     * IOException.
     */
    public static NumericValuePropertyDefinition parse(URL u) throws XmlException, IOException {
      return (NumericValuePropertyDefinition) XmlBeans.getContextTypeLoader().parse(u, NumericValuePropertyDefinition.type, null);
    }
    
    public static NumericValuePropertyDefinition parse(URL u, XmlOptions options) throws XmlException, IOException {
      return (NumericValuePropertyDefinition) XmlBeans.getContextTypeLoader().parse(u, NumericValuePropertyDefinition.type, options);
    }
    
    /**
     * Takes raw bytes, so decoding them into characters is left to the loader.
     */
    public static NumericValuePropertyDefinition parse(InputStream is) throws XmlException, IOException {
      return (NumericValuePropertyDefinition) XmlBeans.getContextTypeLoader().parse(is, NumericValuePropertyDefinition.type, null);
    }
    
    public static NumericValuePropertyDefinition parse(InputStream is, XmlOptions options) throws XmlException, IOException {
      return (NumericValuePropertyDefinition) XmlBeans.getContextTypeLoader().parse(is, NumericValuePropertyDefinition.type, options);
    }
    
    /**
     * Takes characters that the Reader has already decoded.
     */
    public static NumericValuePropertyDefinition parse(Reader r) throws XmlException, IOException {
      return (NumericValuePropertyDefinition) XmlBeans.getContextTypeLoader().parse(r, NumericValuePropertyDefinition.type, null);
    }
    
    public static NumericValuePropertyDefinition parse(Reader r, XmlOptions options) throws XmlException, IOException {
      return (NumericValuePropertyDefinition) XmlBeans.getContextTypeLoader().parse(r, NumericValuePropertyDefinition.type, options);
    }
    
    /**
     * Reads from a StAX cursor; only XmlException is declared here, because no I/O exception is
     * declared for this overload.
     */
    public static NumericValuePropertyDefinition parse(XMLStreamReader sr) throws XmlException {
      return (NumericValuePropertyDefinition) XmlBeans.getContextTypeLoader().parse(sr, NumericValuePropertyDefinition.type, null);
    }
    
    public static NumericValuePropertyDefinition parse(XMLStreamReader sr, XmlOptions options) throws XmlException {
      return (NumericValuePropertyDefinition) XmlBeans.getContextTypeLoader().parse(sr, NumericValuePropertyDefinition.type, options);
    }
    
    /**
     * Builds the instance from an existing DOM node instead of from text.
     */
    public static NumericValuePropertyDefinition parse(Node node) throws XmlException {
      return (NumericValuePropertyDefinition) XmlBeans.getContextTypeLoader().parse(node, NumericValuePropertyDefinition.type, null);
    }
    
    public static NumericValuePropertyDefinition parse(Node node, XmlOptions options) throws XmlException {
      return (NumericValuePropertyDefinition) XmlBeans.getContextTypeLoader().parse(node, NumericValuePropertyDefinition.type, options);
    }
    
    /**
     * Accepts the XMLBeans XMLInputStream; stream errors surface as XMLStreamException, separate
     * from XmlException.
     */
    public static NumericValuePropertyDefinition parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
      return (NumericValuePropertyDefinition) XmlBeans.getContextTypeLoader().parse(xis, NumericValuePropertyDefinition.type, null);
    }
    
    public static NumericValuePropertyDefinition parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
      return (NumericValuePropertyDefinition) XmlBeans.getContextTypeLoader().parse(xis, NumericValuePropertyDefinition.type, options);
    }
    
    /**
     * Builds no instance. Instead it returns a wrapping stream that checks the events from xis
     * against this schema type as they are read.
     */
    public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
      return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, NumericValuePropertyDefinition.type, null);
    }
    
    /**
     * Same wrapping stream, with options that the loader applies during validation.
     */
    public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
      return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, NumericValuePropertyDefinition.type, options);
    }
    
    private Factory() { } // No instance of this class allowed
  }
}
