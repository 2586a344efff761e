/*
 * Parses an extension set holding one endpoint definition and one asset type whose two property
 * definitions get their subtypes from xsi:type. It validates the set and adds it to an
 * ExtensionSetRegistry. Each value is then read back through the registry's lookups by name: the
 * escaped editor XML, the attributes each subtype adds, the optional values left unset, and the
 * model type's QName.
 */
package com.bea.xmlns.sync.x10;

import com.bea.sync.devkit.admin.alertypes.ExtensionSetRegistry;

import javax.xml.namespace.QName;

import junit.framework.TestCase;

/**
 * The sync 1.0 extension set, shaped as the asset type loader reads it, through the registry: the
 * elements that assetTypes.xml does not hold.
 */
public class ExtensionSetTest extends TestCase {

    public void testExtensionSet() throws Exception {
        // The s prefix is declared on the root so that the syncTypeQName value s:binding.jndi
        // resolves to the 3.0 namespace. editorXML carries its markup as escaped text.
        ExtensionSetDocument doc = ExtensionSetDocument.Factory.parse(
                "<extension_set xmlns=\"http://www.bea.com/xmlns/sync/1.0\""
                + " xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:s=\"http://www.bea.com/xmlns/sync/3.0\">"
                + "<endpointDefinition name=\"aler\" className=\"a.Endpoint\" displayName=\"ALER 3.0\"/>"
                + "<typeDefinition>"
                + "<assetTypeDefinition name=\"JNDIBinding\" baseName=\"Binding\">"
                + "<editorXML>&lt;editor/&gt;</editorXML>"
                + "<propertyDefinition xsi:type=\"AlphaValueListPropertyDefinition\" name=\"jndiName\""
                + " displayName=\"JNDIName\" required=\"true\" indexed=\"false\" maxLength=\"80\" itemName=\"name\"/>"
                + "<propertyDefinition xsi:type=\"NumericValuePropertyDefinition\" name=\"timeout\""
                + " displayName=\"Timeout\" required=\"false\" indexed=\"true\" minValue=\"0\"/>"
                + "</assetTypeDefinition>"
                + "<modelTypeDefinition name=\"JNDIBinding\" className=\"a.JNDIBindingDefinition\""
                + " syncTypeQName=\"s:binding.jndi\"/>"
                + "</typeDefinition>"
                + "</extension_set>");
        assertTrue(doc.validate());
        ExtensionSetRegistry registry = new ExtensionSetRegistry();
        registry.addExtensionSet(doc);

        assertEquals("ALER 3.0", registry.getEndPointDefinition("aler").getDisplayName());
        AssetTypeDefinition jndi = registry.getAssetTypeDefinition("JNDIBinding");
        // The entity-escaped text comes back as plain markup.
        assertEquals("<editor/>", jndi.getEditorXML());
        assertFalse(jndi.isSetViewerXML());
        // The definitions come back in document order, and each cast relies on xsi:type having
        // picked that subtype.
        PropertyDefinition[] props = registry.getPropertyDefinitions(jndi);
        AlphaValueListPropertyDefinition name = (AlphaValueListPropertyDefinition) props[0];
        assertEquals(80, name.getMaxLength());
        assertEquals("name", name.getItemName());
        assertTrue(name.getRequired());
        NumericValuePropertyDefinition timeout = (NumericValuePropertyDefinition) props[1];
        assertEquals(0, timeout.getMinValue());
        // No maxValue was given, so only minValue is set.
        assertFalse(timeout.isSetMaxValue());
        assertEquals(new QName("http://www.bea.com/xmlns/sync/3.0", "binding.jndi"),
                registry.getModelTypeDefinition("JNDIBinding").getSyncTypeQName());
    }
}
