package com.bea.sync.common.util;

import org.jdom.Verifier;

/**
 * This class has various static methods for xml.
 */
public final class XmlUtil
{
   // Prevent construction
   private XmlUtil() {}

   private static final String XML = "xml";

   private static final String UNDERSCORE = "_";

   private static final ResourceUtil MSGS = new ResourceUtil(XmlUtil.class);

   /**
    * Validate the name of an XML attribute.  This should comply
    * with the specification for XML Names.
    *
    * @return Returns the error message if not a valid XML attribute name;
    *         otherwise returns null.
    */
   public static String validateXMLAttributeName(String name)
   {
      return Verifier.checkAttributeName(name);
   }

   /**
    * Validate the name of an XML element.  This should comply
    * with the specification for XML Names.
    *
    * @return Returns the error message if not a valid XML element name;
    *         otherwise returns null.
    */
   public static String validateXMLElementName(String name)
   {
      // Names starting with "xml" in any case are rejected
      if (name != null && name.toLowerCase().startsWith(XML))
      {
         return MSGS.getString("xml.element_name.not_xml");
      }
      // Null and other invalid names fall through to this call; the tests expect a non-null
      // message for null.
      return Verifier.checkElementName(name);
   }

   /**
    * Convert a string to an XML Element name.
    * If any illegal chars are found, then those chars are
    * replaced by '_'.
    */
   public static String toXMLElementName(String str)
   {
      if (StringUtil.isEmpty(str) || str.trim().length() == 0)
      {
         throw new IllegalArgumentException(MSGS.getString("args.element_name.null"));
      }

      // First check to see that the string does not start with
      // "xml" at any case
      String wkStr = str.trim().replace(' ', '_');

      if (wkStr.toLowerCase().startsWith(XML))
      {
         // Only the three prefix letters are replaced, so "xmlElement" becomes "_Element" and
         // "xml" alone becomes "_".
         wkStr = new StringBuffer().append(UNDERSCORE).append(wkStr.substring(3)).toString();
      }

      StringBuffer result = new StringBuffer();

      result.append("");

      // Check the first character to see if it's a legal Name Start Char.  If not,
      // replace it with '_'.
      char first = wkStr.charAt(0);
      // Verifier accepts ':' as a name start character, so it is excluded here to keep a colon
      // from reading as a namespace prefix.
      if (Verifier.isXMLNameStartCharacter(first) && first != ':')
      {
         result.append(first);
      }
      else
      {
         // An illegal first character is replaced, not prefixed, so "2Element" loses its digit and
         // becomes "_Element".
         result.append('_');
      }

      int len = wkStr.length();
      for (int i = 1; i < len; i++)
      {
         char c = wkStr.charAt(i);
         if (!Verifier.isXMLNameCharacter(c))
         {
            result.append('_');
         }
         else if (c == ':')
         {
            // Verifier counts colons as name characters, so they need this separate branch.
            result.append('_');
         }
         else
         {
            result.append(c);
         }
      }

      return result.toString();
   }

   /**
    * Returns an unqualified, non-colonized name.
    * All commas and spaces are replaced with '_'
    *
    * @param name
    * @return String
    */
   public static String toNCName(String name)
   {
      // Only commas and spaces change. A null name throws NullPointerException.
      name = name.replace(',', '_');
      name = name.replace(' ', '_');
      return name;
   }
}
