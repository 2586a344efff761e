/*
 * Tests PropertyManager through its public API: single adds and removes, bulk adds that overwrite
 * existing keys, adding and removing prefixed groups, finding group names, and loading from a disk
 * path with variable expansion. Each test builds a fresh manager, so no state carries over between
 * methods. The two file-based tests resolve their relative paths against the working directory.
 */
package com.bea.sync.common.util;

import java.io.IOException;
import java.util.Properties;

import junit.framework.TestCase;

public class PropertyManagerTest extends TestCase {

    public void testAddGet() {
        PropertyManager mgr = new PropertyManager();
        mgr.addProperty("test", "value");
        assertEquals("value", mgr.getProperty("test"));
        mgr.addProperty("x", "1");
        assertEquals("1", mgr.getProperty("x"));
    }

    public void testRemove() {
        PropertyManager mgr = new PropertyManager();
        // removeProperty reports whether props.remove returned a non-null value, so removing a key
        // that is absent gives false.
        assertEquals(false, mgr.removeProperty("abc"));
        mgr.addProperty("abc", "def");
        assertEquals("def", mgr.getProperty("abc"));
        assertEquals(true, mgr.removeProperty("abc"));
    }

    public void testAddProperties() {
        PropertyManager mgr = new PropertyManager();
        mgr.addProperty("abc", "value");

        // add properties

        mgr.addProperty("c", "should be overridden");
        // "c" already exists when addProperties runs, and putAll overwrites it, so the later value
        // "3" wins.
        Properties p = new Properties();
        p.setProperty("a", "1");
        p.setProperty("b", "2");
        p.setProperty("c", "3");
        mgr.addProperties(p);

        assertEquals("value", mgr.getProperty("abc"));
        assertEquals("1", mgr.getProperty("a"));
        assertEquals("2", mgr.getProperty("b"));
        assertEquals("3", mgr.getProperty("c"));        
    }
    
    public void testAddPropertyGroup() {
        PropertyManager mgr = new PropertyManager();
        mgr.addProperty("a", "value");

        // add group with a property name that already exists outside the group
        Properties p = new Properties();
        p.setProperty("a", "1");
        p.setProperty("b", "2");
        p.setProperty("c", "3");
        // Each key is prefixed with "g.", so "a" is stored as "g.a", the top-level "a" keeps
        // "value", and b and c never appear without the prefix.
        mgr.addPropertyGroup("g", p);

        assertEquals("value", mgr.getProperty("a"));
        assertEquals("1", mgr.getProperty("g.a"));
        assertEquals("2", mgr.getProperty("g.b"));
        assertEquals("3", mgr.getProperty("g.c"));
        assertNull(mgr.getProperty("b"));
        assertNull(mgr.getProperty("c"));
    }

    public void testRemovePropertyGroup() {
        PropertyManager mgr = new PropertyManager();
        mgr.addProperty("a", "value");
        mgr.addProperty("a.a", "1");
        mgr.addProperty("a.b", "2");
        mgr.addProperty("a.c", "3");

        // The removal prefix is "a.", separator included, so the bare key "a" survives and exactly
        // one key remains.
        mgr.removePropertyGroup("a");
        assertEquals(1, mgr.getPropertyKeys().size());
        assertEquals("value", mgr.getProperty("a"));
    }

    public void testGetPropertyGroups() {
        PropertyManager mgr = new PropertyManager();
        mgr.addProperty("a", "v1");
        mgr.addProperty("b", "v2");
        mgr.addProperty("a.x", "v3");
        mgr.addProperty("a.y", "v4");
        // The expected set {"a","b"} means this three-part key counts only toward its leading
        // group "b" and adds no group of its own.
        mgr.addProperty("b.x.a", "v5");
        mgr.addProperty("b.z", "v6");

        String[] groups = {"a","b"};
        assertEquals(CollectionUtil.asSet(groups), CollectionUtil.asSet(mgr.getPropertyGroups()));
        
    }

    public void testLoadFromBogusPath() throws Exception {
        try {
            // The path is neither a readable file nor a classpath resource, so the constructor
            // falls through to loadFromResource, which throws IOException on the null stream.
            new PropertyManager("TOTALLY FREAKING BOGUS");
            fail("Expected IOException");
        } catch (IOException e) {
            // expected
        }
    }

    public void testLoadFromFile() throws Exception {

        // relies on the relative path from the source root
        PropertyManager mgr = new PropertyManager("test/com/bea/sync/common/util/pmtest.txt");
        assertEquals("1", mgr.getProperty("a"));
        assertEquals("2", mgr.getProperty("b"));
        assertEquals("3", mgr.getProperty("a.x"));
        assertEquals("4", mgr.getProperty("a.y"));
        assertEquals("5", mgr.getProperty("c.z"));

        String[] groups = mgr.getPropertyGroups();
        assertEquals(2, groups.length);
        // getPropertyGroup returns null when splitPropertyGroups made no entry for the name; "b"
        // exists only as a plain key with no dotted keys under it, so it also gives null.
        assertEquals(null, mgr.getPropertyGroup("BOGUS"));
        assertEquals(null, mgr.getPropertyGroup("b"));
        Properties aprops = mgr.getPropertyGroup("a");
        assertEquals(2, aprops.size());
        Properties cprops = mgr.getPropertyGroup("c");
        assertEquals(1, cprops.size());

        assertEquals(5, mgr.getPropertyKeys().size());
    }


    public void testLoadWithVariables() throws Exception {
        PropertyManager mgr = new PropertyManager("test/com/bea/sync/common/util/pmvars.txt");

        assertEquals("1", mgr.getProperty("a"));
        assertEquals("2", mgr.getProperty("b"));
        // resolveVariables repeats whole passes until one pass changes nothing, so values reached
        // through chains of variables resolve fully whatever order the entries are visited in.
        assertEquals("122", mgr.getProperty("c"));
        assertEquals("122", mgr.getProperty("d"));
        // A variable with no matching property is put back unchanged, percent signs included.
        assertEquals("%BOGUS%", mgr.getProperty("e"));
    }

}
