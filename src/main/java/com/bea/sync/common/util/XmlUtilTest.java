/*
 * Exercises XmlUtil's name validators, which return an error message for a rejected name and null
 * for an accepted one, and its converters to element names and NCNames. The element checks also
 * cover the case-insensitive "xml" prefix rule that XmlUtil applies before delegating to JDOM's
 * Verifier.
 */
package com.bea.sync.common.util;

import junit.framework.TestCase;

public class XmlUtilTest extends TestCase
{
   public void testValidateXMLElementName()
   {
      // For null the prefix check is skipped by its null guard, so the result comes from
      // Verifier.checkElementName alone, which must still report an error.
      assertNotNull(XmlUtil.validateXMLElementName(null));
      assertNotNull(XmlUtil.validateXMLElementName(""));

      // Check if there are any valid elements that start with "xml"
      assertNotNull(XmlUtil.validateXMLElementName("xmlElement"));
      assertNotNull(XmlUtil.validateXMLElementName("XMLElement"));
      assertNotNull(XmlUtil.validateXMLElementName("XmlElement"));
      assertNotNull(XmlUtil.validateXMLElementName(":Element"));
      assertNotNull(XmlUtil.validateXMLElementName("2Element"));
      assertNotNull(XmlUtil.validateXMLElementName("?Element"));
      assertNotNull(XmlUtil.validateXMLElementName("<Element"));
      assertNotNull(XmlUtil.validateXMLElementName("Elem&ent"));
      assertNotNull(XmlUtil.validateXMLElementName("Elem:ent"));
      assertNotNull(XmlUtil.validateXMLElementName("Elem ent"));
      assertNull(XmlUtil.validateXMLElementName("element"));
   }

   /**
    * Attribute validation goes straight to Verifier with no "xml" prefix rule, so these cases
    * exercise only illegal characters, the colon and empty input.
    */
   public void testValidateXMLAttributeName()
   {
      assertNotNull(XmlUtil.validateXMLAttributeName(null));
      assertNotNull(XmlUtil.validateXMLAttributeName(""));
      assertNotNull(XmlUtil.validateXMLAttributeName(":Attribute"));
      assertNotNull(XmlUtil.validateXMLAttributeName("2Attribute"));
      assertNotNull(XmlUtil.validateXMLAttributeName("?Attribute"));
      assertNotNull(XmlUtil.validateXMLAttributeName("<Attribute"));
      assertNotNull(XmlUtil.validateXMLAttributeName("Attri&bute"));
      assertNotNull(XmlUtil.validateXMLAttributeName("Attri:bute"));
      assertNotNull(XmlUtil.validateXMLAttributeName("Attrib ute"));
      assertNull(XmlUtil.validateXMLAttributeName("attribute"));
   }

   /**
    * An "xml" prefix in any case is cut off and replaced by one underscore, giving "_Element". An
    * invalid first character such as '2' or '?' is replaced rather than prefixed. ':' is replaced
    * even though Verifier accepts it as a name start.
    */
   public void testToXMLElementName()
   {
      // Check if there are any valid elements that start with "xml"
      assertEquals("_Element", XmlUtil.toXMLElementName("xmlElement"));
      assertEquals("_Element", XmlUtil.toXMLElementName("XMLElement"));
      assertEquals("_Element", XmlUtil.toXMLElementName("XmlElement"));
      System.out.println(XmlUtil.toXMLElementName(":Element"));
      assertEquals("_Element", XmlUtil.toXMLElementName(":Element"));
      assertEquals("_Element", XmlUtil.toXMLElementName(":Element"));
      assertEquals("_Element", XmlUtil.toXMLElementName("2Element"));
      assertEquals("_Element", XmlUtil.toXMLElementName("?Element"));
      assertEquals("_Element", XmlUtil.toXMLElementName("<Element"));
      assertEquals("Elem_ent", XmlUtil.toXMLElementName("Elem&ent"));
      assertEquals("Elem_ent", XmlUtil.toXMLElementName("Elem:ent"));
      assertEquals("Elem_ent", XmlUtil.toXMLElementName("Elem ent"));
      // Trace: the space becomes '_' in the pre-pass over the trimmed string, then '#' fails
      // isXMLNameCharacter and also becomes '_', yielding "Element__2".
      assertEquals("Element__2", XmlUtil.toXMLElementName("Element #2"));
   }

   /**
    * toNCName only swaps commas and spaces for underscores; every other character passes through.
    */
   public void testToNCName()
   {
      String input_s1 = "String with spaces";
      String output_s1 = "String_with_spaces";
      assertEquals(output_s1, XmlUtil.toNCName(input_s1));
   }
}
