/*
 * Checks ObjectUtil.equalsWithNull over every mix of null and non-null arguments, plus equal and
 * unequal strings.
 */
package com.bea.sync.common.util;

import junit.framework.TestCase;

public class ObjectUtilTest extends TestCase {
	
	 public void testEqualsWithNull()
	 {
		 assertEquals(true, ObjectUtil.equalsWithNull(null, null));
		 assertEquals(false, ObjectUtil.equalsWithNull(null, "a"));
		 assertEquals(false, ObjectUtil.equalsWithNull("a", null));
		 assertEquals(true, ObjectUtil.equalsWithNull("a", "a"));
		 assertEquals(false, ObjectUtil.equalsWithNull("a", "b"));
		 
	 }

}
