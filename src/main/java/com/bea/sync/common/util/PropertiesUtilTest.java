/*
 * Tests the static helpers in PropertiesUtil with JUnit 3 methods: loading from a relative file
 * path and from the classpath, failing on missing input, a save-then-load round trip in a
 * temporary directory, converting string values to typed ones, and splitting and rebuilding
 * dot-separated property groups. Both load tests share verifyProps, so the file and the classpath
 * resource must hold the same three entries. The file test resolves its path against the working
 * directory, so it passes only when run from the folder that contains the test tree.
 */
package com.bea.sync.common.util;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import junit.framework.TestCase;

public class PropertiesUtilTest extends TestCase {

    public void testLoadFromFile() throws Exception {
        Properties props = PropertiesUtil.loadFile("test/com/bea/sync/common/util/test.props");
        verifyProps(props);

    }

    public void testLoadFromResource() throws Exception {
        Properties props = PropertiesUtil.loadResource("com/bea/sync/common/util/test.props");
        verifyProps(props);
    }

    /**
     * Demands exactly three entries, with prop1 present and holding an empty string; a missing key
     * would make get return null and fail the first value check.
     */
    private void verifyProps( Properties props ) {
        assertNotNull(props);
        assertEquals(3, props.size());
        assertEquals("", props.get("prop1"));
        assertEquals("abc", props.get("prop2"));
        assertEquals("1", props.get("prop3"));
    }

    public void testLoadNoFile() throws Exception {
        try {
            // loadFile checks file.exists() before opening any stream, so a name with no file
            // behind it throws IOException.
            PropertiesUtil.loadFile("BOGUS");
            fail("Expected exception on bogus file name but got none");            
        } catch (IOException e) {
            // expected
        }
    }

    public void testLoadNoResource() throws Exception {
        try {
            // The system class loader returns a null stream for an unknown name, and loadResource
            // turns that null into an IOException.
            PropertiesUtil.loadResource("BOGUS");
            fail("Expected exception on bogus resource name but got none");
        } catch (IOException e) {
            // expected
        }
    }

    public void testSave() throws Exception {

        // save a property list that includes an empty value
        Properties props = new Properties();
        props.setProperty("prop", "abc");
        // The empty value checks that store followed by load keeps empty strings; assertEquals on
        // two Properties compares them entry by entry through Hashtable equality.
        props.setProperty("empty", "");

        File directory = FileUtilsTest.createTempDir("PropertiesUtilTest_testSave");
        try {
            File propFile = new File(directory, "abc.props");
            PropertiesUtil.save(props, propFile.getCanonicalPath());
            assertTrue(propFile.exists());

            // check it
            Properties loaded = PropertiesUtil.loadFile(propFile.getCanonicalPath());
            assertEquals(props, loaded);

        } finally {
            // The file is deleted before its directory because File.delete fails on a non-empty
            // directory; both deletes sit in finally so cleanup runs even after a failed
            // assertion.
            new File(directory, "abc.props").delete();
            directory.delete();
        }
    }

    /**
     * Builds a one-entry property set and a one-entry type map, both keyed "prop", then requires
     * the result to hold only that key, mapped to an object equal to expected.
     */
    private void helpTransform( String value, Class<?> type, Object expected ) {
        Properties props = new Properties();
        props.setProperty("prop", value);
        Map<String,Class<?>> propTypes = new HashMap<String,Class<?>>();
        propTypes.put("prop", type);
        Map<String,Object> actualProps = PropertiesUtil.transformProps( props, propTypes );
        assertNotNull(actualProps);
        assertEquals(1, actualProps.size());
        Object actual = actualProps.get("prop");
        assertEquals(expected, actual);
    }

    public void testTransformString() throws Exception {
        helpTransform("", String.class, "");
    }

    public void testTransformInteger() throws Exception {
        // The literal 5 autoboxes to Integer, so the check passes only if transformProps produced
        // an Integer and not a Long.
        helpTransform("5", Integer.class, 5);
    }

    public void testTransformLong() throws Exception {
        // 5L boxes to Long; an Integer 5 would not equal it, so this separates the Long branch
        // from the Integer branch.
        helpTransform("5", Long.class, 5L);
    }


    public void testTransformBoolean() throws Exception {
        helpTransform("true", Boolean.class, Boolean.TRUE);
    }

    public void testTransformUnknownType() throws Exception {
        // Object.class matches none of the typed branches, so the final else keeps the raw string.
        helpTransform("bogus", Object.class, "bogus");
    }

    public void testSplitGroups() {
        Properties props = new Properties();
        props.setProperty("group1.abc", "a");
        props.setProperty("group1.def", "b");
        props.setProperty("none", "c");
        props.setProperty("group2.ghi", "d");
        props.setProperty("group2.jkl", "e");

        Map<String,Properties> groups = PropertiesUtil.splitPropertyGroups(props);
        // Three groups are expected: group1, group2, and the empty-string group that holds "none",
        // which has no separator.
        assertEquals(3, groups.size());

        Properties group1 = groups.get("group1");
        assertNotNull(group1);
        assertEquals(2, group1.size());
        assertEquals("a", group1.get("abc"));
        assertEquals("b", group1.get("def"));

        Properties group2 = groups.get("group2");
        assertNotNull(group2);
        assertEquals(2, group2.size());
        assertEquals("d", group2.get("ghi"));
        assertEquals("e", group2.get("jkl"));

        Properties groupEmpty = groups.get("");
        assertNotNull(groupEmpty);
        assertEquals(1, groupEmpty.size());
        assertEquals("c", groupEmpty.get("none"));
    }

    public void testCreatePropertyGroup() {
        Map<String,Object> vals = new HashMap<String,Object>();
        vals.put( "str", "val");
        vals.put( "int", 5);
        vals.put( "null", null);
        vals.put( "boolean", Boolean.TRUE);
        Properties props = PropertiesUtil.createPropertyGroup( "group", vals );
        assertEquals(4, props.size());
        assertEquals("val", props.get("group.str"));
        assertEquals("5", props.get("group.int"));
        // createPropertyGroup stores a null map value as an empty string and turns every other
        // value into text with toString, so 5 becomes "5" and TRUE becomes "true".
        assertEquals("", props.get("group.null"));
        assertEquals("true", props.get("group.boolean"));
    }
    
}
