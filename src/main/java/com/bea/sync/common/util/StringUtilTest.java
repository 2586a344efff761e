/*
 * Pins down StringUtil's behaviour at its edges: splitting a string at the last occurrence of a
 * separator character, emptiness checks, parsing key="value" pairs into Properties, joining and
 * splitting lists, rendering arrays, and five whitespace-trimming variants. Each test calls one
 * static method with literal input and compares the result directly, so the expected strings
 * record how null, empty and separator-free inputs are handled.
 */
package com.bea.sync.common.util;

import java.util.Arrays;
import java.util.Properties;

import junit.framework.TestCase;

public class StringUtilTest extends TestCase
{
   /**
    * getLastPart keeps what follows the last separator; a null input comes back null, and an empty
    * string or one without the separator comes back whole.
    */
   public void testLastPart_null()
   {
      assertEquals(null, StringUtil.getLastPart(null, 'a'));
   }

   public void testLastPart_empty()
   {
      String s = "";
      assertEquals(s, StringUtil.getLastPart(s, '.'));
   }

   public void testLastPart_noChar()
   {
      String s = "abc";
      assertEquals(s, StringUtil.getLastPart(s, '.'));
   }

   public void testLastPart_oneChar()
   {
      String s = "ab.c";
      assertEquals("c", StringUtil.getLastPart(s, '.'));
   }

   public void testLastPart_manyChars()
   {
      String s = "a.b.c.d";
      assertEquals("d", StringUtil.getLastPart(s, '.'));
   }

   /**
    * getAllButLastPart is the complement, keeping everything before the last separator, so
    * "a.b.c.d" gives "a.b.c"; null, empty and separator-free inputs come back unchanged as with
    * getLastPart.
    */
   public void testAllButLastPart_null()
   {
      assertEquals(null, StringUtil.getAllButLastPart(null, 'a'));
   }

   public void testAllButLastPart_empty()
   {
      String s = "";
      assertEquals(s, StringUtil.getAllButLastPart(s, '.'));
   }

   public void testAllButLastPart_noChar()
   {
      String s = "abc";
      assertEquals(s, StringUtil.getAllButLastPart(s, '.'));
   }

   public void testAllButLastPart_oneChar()
   {
      String s = "ab.c";
      assertEquals("ab", StringUtil.getAllButLastPart(s, '.'));
   }

   public void testAllButLastPart_manyChars()
   {
      String s = "a.b.c.d";
      assertEquals("a.b.c", StringUtil.getAllButLastPart(s, '.'));
   }

   /**
    * Both null and a zero-length string count as empty.
    */
   public void testIsEmptyWithNull()
   {
      assertTrue(StringUtil.isEmpty(null));
   }

   public void testIsEmptyWithZeroLength()
   {
      assertTrue(StringUtil.isEmpty(""));
   }

   public void testIsEmpty()
   {
      assertFalse(StringUtil.isEmpty("blah"));
   }

   public void testConvertStringToProperties()
   {
      // The leading token "@editor-info:link" produces no entry; only key="value" pairs become
      // properties, with the quotes stripped. Properties compares as a Hashtable, so entry order
      // does not matter.
      Properties props = StringUtil.convertStringToProperties("@editor-info:link autogen=\"true\" source=\"CustomerControlTest.jws\"");
      Properties expectedProps = new Properties();
      expectedProps.put("autogen", "true");
      expectedProps.put("source", "CustomerControlTest.jws");
      assertEquals(expectedProps, props);
   }

   public void testJoin_singleValue()
   {
      String[] strings = {"s1"};
      assertEquals("s1", StringUtil.join(Arrays.asList(strings), ","));
   }

   public void testJoin_multiValue()
   {
      String[] strings = {"s1", "s2"};
      assertEquals("s1 ,s2", StringUtil.join(Arrays.asList(strings), " ,"));
   }

   /**
    * A null element is written as an empty string, exactly like "" in the emptyValue tests, and
    * the delimiter is still emitted beside it: {"s1", null} joined with " ," gives "s1 ,".
    */
   public void testJoin_nullValue()
   {
      String[] strings = {"s1", null};
      assertEquals("s1 ,", StringUtil.join(Arrays.asList(strings), " ,"));
   }

   public void testJoin_nullValue2()
   {
      String[] strings = {null, "s1"};
      assertEquals(" ,s1", StringUtil.join(Arrays.asList(strings), " ,"));
   }

   public void testJoin_emptyValue()
   {
      String[] strings = {"s1", ""};
      assertEquals("s1 ,", StringUtil.join(Arrays.asList(strings), " ,"));
   }

   public void testJoin_emptyValue2()
   {
      String[] strings = {"", "s1"};
      assertEquals(" ,s1", StringUtil.join(Arrays.asList(strings), " ,"));
   }

   /**
    * With a null delimiter the whole join yields null rather than concatenating the elements.
    */
   public void testJoin_nullDelimiter()
   {
      String[] strings = {"s1", "s2"};
      assertNull(StringUtil.join(Arrays.asList(strings), null));
   }

   public void testSplit_singleValue()
   {
      String str = "s1";
      assertEquals(Arrays.asList(new String[]{"s1"}), StringUtil.split(str, ","));
   }

   public void testSplit_multiValue()
   {
      String str = "s1,s2";
      assertEquals(Arrays.asList(new String[]{"s1", "s2"}), StringUtil.split(str, ","));
   }

   /**
    * A three-character delimiter must split cleanly, leaving neither delimiter characters nor
    * empty entries in the result.
    */
   public void testSplit_multiCharDelim()
   {
      String str = "s1#&;s2";
      assertEquals(Arrays.asList(new String[]{"s1", "s2"}), StringUtil.split(str, "#&;"));
   }

   /**
    * A null array renders as an empty string, while an empty array still gets its brackets, "[]";
    * elements are joined with the given separator inside the brackets.
    */
   public void testArrayToString_nullArray()
   {
      assertEquals("", StringUtil.toString(null, ","));
   }

   public void testArrayToString_emptyArray()
   {
      assertEquals("[]", StringUtil.toString(new Object[]{}, ","));
   }

   public void testArrayToString_singleValue()
   {
      assertEquals("[s1]", StringUtil.toString(new String[]{"s1"}, ","));
   }

   public void testArrayToString_multiValue()
   {
      assertEquals("[s1,s2]", StringUtil.toString(new String[]{"s1", "s2"}, ","));
   }

   public void testLtrim()
   {
      assertEquals("test", StringUtil.ltrim("  test"));
      assertEquals("test", StringUtil.ltrim("test"));
      assertEquals("test  ", StringUtil.ltrim("test  "));
      assertEquals("tes  t  ", StringUtil.ltrim(" tes  t  "));
   }

   public void testRtrim()
   {
      assertEquals("  test", StringUtil.rtrim("  test"));
      assertEquals("test", StringUtil.rtrim("test"));
      assertEquals("test", StringUtil.rtrim("test  "));
      assertEquals("  tes  t", StringUtil.rtrim("  tes  t "));
   }

   public void testLRtrim()
   {
      assertEquals("test", StringUtil.lrtrim("  test"));
      assertEquals("test", StringUtil.lrtrim("test"));
      assertEquals("test", StringUtil.lrtrim("test  "));
      assertEquals("tes  t", StringUtil.lrtrim("  tes  t  "));
   }

   /**
    * itrim only collapses each interior run of spaces to a single space and leaves leading and
    * trailing spaces alone.
    */
   public void testItrim()
   {
      assertEquals("  test", StringUtil.itrim("  test"));
      assertEquals("test", StringUtil.itrim("test"));
      assertEquals("test  ", StringUtil.itrim("test  "));
      assertEquals("  tes t  ", StringUtil.itrim("  tes  t  "));
   }

   /**
    * trim combines lrtrim and itrim: "  tes  t  " loses both ends and has its inner double space
    * reduced, giving "tes t".
    */
   public void testTrim()
   {
      assertEquals("test", StringUtil.trim("  test"));
      assertEquals("test", StringUtil.trim("test"));
      assertEquals("test", StringUtil.trim("test  "));
      assertEquals("tes t", StringUtil.trim("  tes  t  "));
   }
}
