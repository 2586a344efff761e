/*
 * Parses two documents of the 3.0 schema from strings, validates each, and reads values back
 * through the generated accessors. The asset type map has two typeMap entries, and the second has
 * no alerType name. The SCA composite's service holds two bindings in the sync namespace, which
 * are found by namespace and local name and cast to their generated types.
 */
package com.bea.xmlns.sync.x30;

import junit.framework.TestCase;

import org.osoa.xmlns.sca.x10.CompositeDocument;
import org.osoa.xmlns.sca.x10.Service;

/**
 * The sync 3.0 schema: the asset type map and the extension bindings, as the repository and the
 * sync model write them.
 */
public class SyncSchemaTest extends TestCase {

    private static final String SYNC = "http://www.bea.com/xmlns/sync/3.0";
    /**
     * Put on each sync element as its default namespace, so the element falls in the 3.0 namespace
     * while the surrounding composite stays in the SCA namespace.
     */
    private static final String NS = "xmlns=\"" + SYNC + "\"";

    public void testAssetTypeMap() throws Exception {
        AssetTypeMapDocument doc = AssetTypeMapDocument.Factory.parse(
                "<assetTypeMap " + NS + " name=\"ALSync\" productName=\"ALSync\" productVersion=\"1.0\""
                + " createdDate=\"2008-01-31T10:00:00Z\">"
                + "<typeMap><syncType><name>Binding: JNDI</name></syncType>"
                + "<alerType><name>JNDI Binding</name><uuid>a1b2</uuid></alerType></typeMap>"
                + "<typeMap><syncType><name>Composite</name></syncType><alerType><uuid>c3d4</uuid></alerType></typeMap>"
                + "</assetTypeMap>");
        assertTrue(doc.validate());
        AssetTypeMap map = doc.getAssetTypeMap();
        assertEquals("ALSync", map.getProductName());
        // createdDate is read back as a Calendar parsed from the lexical dateTime.
        assertEquals(2008, map.getCreatedDate().get(java.util.Calendar.YEAR));
        assertFalse(map.isSetUpdatedDate());
        assertEquals(2, map.sizeOfTypeMapArray());
        assertEquals("Binding: JNDI", map.getTypeMapArray(0).getSyncType().getName());
        assertEquals("a1b2", map.getTypeMapArray(0).getAlerType().getUuid());
        // The second entry gave only a uuid, so its optional name is unset.
        assertFalse(map.getTypeMapArray(1).getAlerType().isSetName());
    }

    /**
     * Extension bindings in an SCA service under the element names the sync writer gives them.
     */
    public void testExtensionBinding() throws Exception {
        CompositeDocument doc = CompositeDocument.Factory.parse(
                "<composite xmlns=\"http://www.osoa.org/xmlns/sca/1.0\" name=\"c\">"
                + "<service name=\"s\" promote=\"x\">"
                + "<binding.jndi " + NS + " uri=\"u\" jndiName=\"jms/Q\" namingReferral=\"follow\"/>"
                + "<binding.jdbc " + NS + " url=\"jdbc:x\"><property name=\"user\" value=\"scott\"/></binding.jdbc>"
                + "</service></composite>");
        assertTrue(doc.validate());
        Service service = doc.getComposite().getServiceArray(0);
        // The children are picked by namespace and local name, then cast to the generated binding
        // type.
        JNDIBinding jndi = (JNDIBinding) service.selectChildren(SYNC, "binding.jndi")[0];
        assertEquals("jms/Q", jndi.getJndiName());
        // The attribute text follow maps to the enum constant FOLLOW.
        assertEquals(ReferralValue.FOLLOW, jndi.getNamingReferral());
        JDBCBinding jdbc = (JDBCBinding) service.selectChildren(SYNC, "binding.jdbc")[0];
        assertEquals("scott", jdbc.getPropertyArray(0).getValue());
    }
}
