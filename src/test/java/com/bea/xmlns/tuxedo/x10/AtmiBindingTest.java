package com.bea.xmlns.tuxedo.x10;

import junit.framework.TestCase;

import org.osoa.xmlns.sca.x10.CompositeDocument;

/**
 * The tuxedo 1.0 schema: an ATMI binding in an SCA reference, under the element name the sync
 * writer gives it.
 */
public class AtmiBindingTest extends TestCase {

    public void testAtmiBinding() throws Exception {
        CompositeDocument doc = CompositeDocument.Factory.parse(
                "<composite xmlns=\"http://www.osoa.org/xmlns/sca/1.0\" name=\"c\">"
                + "<reference name=\"r\" promote=\"x\">"
                + "<binding.atmi xmlns=\"http://www.bea.com/xmlns/sync/tuxedo/1.0\" uri=\"/TOUPPER\">"
                + "<inputBufferType target=\"TOUPPER\">STRING</inputBufferType>"
                + "<inputBufferType>FML32</inputBufferType></binding.atmi>"
                + "</reference></composite>");
        assertTrue(doc.validate());
        AtmiBinding binding = (AtmiBinding) doc.getComposite().getReferenceArray(0).selectChildren(
                "http://www.bea.com/xmlns/sync/tuxedo/1.0", "binding.atmi")[0];
        assertEquals("/TOUPPER", binding.getUri());
        BufferType[] types = binding.getInputBufferTypeArray();
        assertEquals("STRING", types[0].getStringValue());
        assertEquals("TOUPPER", types[0].getTarget());
        assertNull(types[1].getTarget());
    }
}
