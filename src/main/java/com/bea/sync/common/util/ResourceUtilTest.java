/*
 * Checks that ResourceUtil looks up keyed message patterns and fills their placeholders from the
 * zero to three string, numeric or date arguments given to getString. setUp builds two instances
 * before each test. MSGS is built from a dotted bundle path. MSGS2 is built from a location that
 * getResourceFromClass derives from this class and a short file name. The second group of tests
 * repeats every case of the first against MSGS2 with identical expectations, so both ways of
 * constructing must lead to bundles holding the same messages.
 */
package com.bea.sync.common.util;

import java.text.MessageFormat;
import java.util.Date;
import java.util.Locale;

import junit.framework.TestCase;

/**
 * Unit tests for ResourceUtil.
 */
public class ResourceUtilTest extends TestCase
{
   /**
    * Fully qualified dotted bundle name passed straight to the first constructor; it ends in the
    * same short name as RESOURCE_FILE.
    */
   private static final String RESOURCE_PATH = "com.bea.sync.common.util.resource_test";

   /**
    * Short name handed to getResourceFromClass together with this class to build the location used
    * by MSGS2.
    */
   private static final String RESOURCE_FILE = "resource_test";

   /**
    * Assigned in setUp, so each test gets a newly constructed instance.
    */
   ResourceUtil MSGS;

   ResourceUtil MSGS2;

   public void testPlain() throws Exception
   {
      String msg = MSGS.getString("test.plain");
      System.out.println(msg);
      assertEquals("This is a plain text string with no params.", msg);
   }

   public void testP0Any_String() throws Exception
   {
      String msg = MSGS.getString("test.p0Any", "yada");
      System.out.println(msg);
      assertEquals("This is a string with one arbitrary argument: yada.", msg);
   }

   public void testP0Any_Numeric() throws Exception
   {
      String msg = MSGS.getString("test.p0Any", 123);
      System.out.println(msg);
      assertEquals("This is a string with one arbitrary argument: 123.", msg);
   }

   /**
    * The expected text is produced with MessageFormat at run time because how a Date renders
    * depends on the current moment and the default locale; the test thus requires a plain {0}
    * placeholder to format a Date the same way MessageFormat does.
    */
   public void testP0Any_Date() throws Exception
   {
      Date now = new Date();
      String msg = MSGS.getString("test.p0Any", now);
      System.out.println(msg);
      assertEquals(MessageFormat.format("This is a string with one arbitrary argument: {0}.", now), msg);
   }

   public void testP0Numeric() throws Exception
   {
      String msg = MSGS.getString("test.p0Numeric", 123);
      System.out.println(msg);
      assertEquals("This is a string with one numeric argument: 123.", msg);
   }

   /**
    * Passes only if getString throws when a numeric placeholder gets a non-numeric value. The
    * catch takes any Exception while fail throws an Error, so reaching fail still reports a
    * failure instead of being swallowed.
    */
   public void testP0Numeric_Fail() throws Exception
   {
      try
      {
         String msg = MSGS.getString("test.p0Numeric", "yada");
         System.out.println(msg);
         fail("Should not get here.");
      }
      catch (Exception expected)
      {
      }
   }

   /**
    * Same approach as the arbitrary-date case, but the expected pattern uses the date style, so
    * only the date part of now appears, formatted for the default locale.
    */
   public void testP0Date() throws Exception
   {
      Date now = new Date();
      String msg = MSGS.getString("test.p0Date", now);
      System.out.println(msg);
      assertEquals(MessageFormat.format("This is a string with one date argument: {0,date}.", now), msg);
   }

   /**
    * The first argument's text shows up as the type word in the sentence and the second is the
    * value: ("string", "yada") gives "one string argument: yada." and ("numeric", 987) gives "one
    * numeric argument: 987.".
    */
   public void testP0StringP1Type_String() throws Exception
   {
      String msg = MSGS.getString("test.p0String.p1Type", "string", "yada");
      System.out.println(msg);
      assertEquals("This is a string with one string argument: yada.", msg);
   }

   public void testP0StringP1Type_Numeric() throws Exception
   {
      String msg = MSGS.getString("test.p0String.p1Type", "numeric", 987);
      System.out.println(msg);
      assertEquals("This is a string with one numeric argument: 987.", msg);
   }

   public void testP0AnyP1AnyP3Any_Strings() throws Exception
   {
      String msg = MSGS.getString("test.p0Any.p1Any.p2Any", "yada", "yada", "yada");
      System.out.println(msg);
      assertEquals("This is a string with 3 arbitrary arguments: yada, yada, yada.", msg);
   }

   public void testP0AnyP1AnyP3Any_Numerics() throws Exception
   {
      String msg = MSGS.getString("test.p0Any.p1Any.p2Any", 1, 2, 3);
      System.out.println(msg);
      assertEquals("This is a string with 3 arbitrary arguments: 1, 2, 3.", msg);
   }

   /**
    * Boxed integers and a string mixed in one call must each render plainly in their placeholders,
    * giving "1, 2, done".
    */
   public void testP0AnyP1AnyP3Any_Mix() throws Exception
   {
      String msg = MSGS.getString("test.p0Any.p1Any.p2Any", 1, 2, "done");
      System.out.println(msg);
      assertEquals("This is a string with 3 arbitrary arguments: 1, 2, done.", msg);
   }

   /**
    * From here on each test repeats its counterpart above against MSGS2 with the same key,
    * arguments and expected text.
    */
   public void testPlain2() throws Exception
   {
      String msg = MSGS2.getString("test.plain");
      System.out.println(msg);
      assertEquals("This is a plain text string with no params.", msg);
   }

   public void testP0Any_String2() throws Exception
   {
      String msg = MSGS2.getString("test.p0Any", "yada");
      System.out.println(msg);
      assertEquals("This is a string with one arbitrary argument: yada.", msg);
   }

   public void testP0Any_Numeric2() throws Exception
   {
      String msg = MSGS2.getString("test.p0Any", 123);
      System.out.println(msg);
      assertEquals("This is a string with one arbitrary argument: 123.", msg);
   }

   public void testP0Any_Date2() throws Exception
   {
      Date now = new Date();
      String msg = MSGS2.getString("test.p0Any", now);
      System.out.println(msg);
      assertEquals(MessageFormat.format("This is a string with one arbitrary argument: {0}.", now), msg);
   }

   public void testP0Numeric2() throws Exception
   {
      String msg = MSGS2.getString("test.p0Numeric", 123);
      System.out.println(msg);
      assertEquals("This is a string with one numeric argument: 123.", msg);
   }

   public void testP0Numeric_Fail2() throws Exception
   {
      try
      {
         String msg = MSGS2.getString("test.p0Numeric", "yada");
         System.out.println(msg);
         fail("Should not get here.");
      }
      catch (Exception expected)
      {
      }
   }

   public void testP0Date2() throws Exception
   {
      Date now = new Date();
      String msg = MSGS2.getString("test.p0Date", now);
      System.out.println(msg);
      assertEquals(MessageFormat.format("This is a string with one date argument: {0,date}.", now), msg);
   }

   public void testP0StringP1Type_String2() throws Exception
   {
      String msg = MSGS2.getString("test.p0String.p1Type", "string", "yada");
      System.out.println(msg);
      assertEquals("This is a string with one string argument: yada.", msg);
   }

   public void testP0StringP1Type_Numeric2() throws Exception
   {
      String msg = MSGS2.getString("test.p0String.p1Type", "numeric", 987);
      System.out.println(msg);
      assertEquals("This is a string with one numeric argument: 987.", msg);
   }

   public void testP0AnyP1AnyP3Any_Strings2() throws Exception
   {
      String msg = MSGS2.getString("test.p0Any.p1Any.p2Any", "yada", "yada", "yada");
      System.out.println(msg);
      assertEquals("This is a string with 3 arbitrary arguments: yada, yada, yada.", msg);
   }

   public void testP0AnyP1AnyP3Any_Numerics2() throws Exception
   {
      String msg = MSGS2.getString("test.p0Any.p1Any.p2Any", 1, 2, 3);
      System.out.println(msg);
      assertEquals("This is a string with 3 arbitrary arguments: 1, 2, 3.", msg);
   }

   public void testP0AnyP1AnyP3Any_Mix2() throws Exception
   {
      String msg = MSGS2.getString("test.p0Any.p1Any.p2Any", 1, 2, "done");
      System.out.println(msg);
      assertEquals("This is a string with 3 arbitrary arguments: 1, 2, done.", msg);
   }

   @Override
   public void setUp() throws Exception
   {
      // The default locale is passed to both instances, and the expected date strings are built
      // with MessageFormat.format, which also formats with the default locale.
      MSGS = new ResourceUtil(RESOURCE_PATH, Locale.getDefault(), getClass().getClassLoader());

      // Same locale and class loader as MSGS; only the bundle location differs, here computed from
      // this class and RESOURCE_FILE instead of the literal dotted path.
      MSGS2 =
              new ResourceUtil(ResourceUtil.getResourceFromClass(getClass(), RESOURCE_FILE), Locale.getDefault(), getClass()
                      .getClassLoader());
   }
}
