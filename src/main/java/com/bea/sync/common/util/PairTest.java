/*
 * Tests Pair's constructors, getters, equals, hashCode and toString, with attention to null in
 * either slot. Equal pairs must give equal hash codes, and the same toString.
 */
package com.bea.sync.common.util;

import junit.framework.TestCase;

public class PairTest extends TestCase {

	public void test_empty_pair() {
		Pair<String, Integer> pair = new Pair<String, Integer>();
		
		assertNull(pair.getA());
		assertNull(pair.getB());
		
		// comparable because null = null
		Pair<String, Integer> other = new Pair<String, Integer>();
		// Two empty pairs are expected to be equal, since both slots are null in each.
		assertTrue(pair.equals(other));
		
		// The return value is ignored; the call only has to complete without throwing when both
		// slots are null.
		pair.hashCode();
		// A null slot is printed as the word null inside this Pair<a,b> format.
		assertEquals("Pair<null,null>", pair.toString());
	}
	
	/**
	 * Each call builds a fresh instance, so equality tests compare two distinct objects.
	 */
	private Pair<String, Integer> example() {
		return new Pair<String,Integer>("abc", 1);
	}
	
	public void test_getters_and_setters() {
		Pair<String, Integer> pair = example();
		assertEquals("abc", pair.getA());
		assertEquals(Integer.valueOf(1), pair.getB());
	}
	
	public void test_equals() {
		Pair<String, Integer> pair1 = example();
		Pair<String, Integer> pair2 = example();
		
		assertEquals(pair1, pair2);
		assertEquals(pair1.hashCode(), pair2.hashCode());
		assertEquals(pair1.toString(), pair2.toString());
	}
	
	public void test_equals_where_other_is_null() {
        Pair<String, Integer> pair1 = example();
        // Comparing with null is expected to return false, not throw.
        assertFalse(pair1.equals(null));
	}
	
	public void test_equals_where_A_is_null() {
		Pair<String, Integer> pair1 = new Pair<String, Integer>(null, 1);
		Pair<String, Integer> pair2 = new Pair<String, Integer>(null, 1);
		
		assertTrue(pair1.equals(pair2));
		assertEquals(pair1.hashCode(), pair2.hashCode());
	}
	
    public void test_equals_where_B_is_null() {
        Pair<String, Integer> pair1 = new Pair<String, Integer>("abc", null);
        Pair<String, Integer> pair2 = new Pair<String, Integer>("abc", null);
        
        assertTrue(pair1.equals(pair2));
        assertEquals(pair1.hashCode(), pair2.hashCode());
    }

}
