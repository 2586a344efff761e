/*
 * Checks how stored artifacts hang on SCA model entities and how they are read back. It covers the
 * order model's WSDL with its imported XSD and summary, the rewriting of a stored URI with
 * repository IDs, and XSD, XSLT, XQuery, text and binary artifacts added here. Each test finds
 * infos through ArtifactHelper by their relative path, then checks kinds, qualified names, content
 * and the graphs that link a root artifact to its dependents.
 */
package com.bea.sync.model.util;

import com.bea.sync.common.util.Base64;
import com.bea.sync.common.util.FileUtils;
import com.bea.sync.common.util.JDOMUtil;
import com.bea.sync.model.OrderModel;
import com.bea.sync.model.SyncModel;
import com.bea.sync.model.wsdl.XQueryUtil;
import com.bea.sync.model.wsdl.XSLTUtil;
import com.bea.xmlns.sync.x30.AquaLogicExtension;
import com.bea.xmlns.sync.x30.ArtifactGraphInfo;
import com.bea.xmlns.sync.x30.ArtifactStoreInfo;

import java.io.ByteArrayInputStream;
import java.util.Arrays;
import java.util.HashSet;

import junit.framework.TestCase;

import noNamespace.WsdlSummaryDocument;

import org.osoa.xmlns.sca.x10.Component;
import org.osoa.xmlns.sca.x10.ComponentReference;
import org.osoa.xmlns.sca.x10.ComponentService;

/**
 * Hanging stored artifacts on model entities as a plug-in hangs them, and reading them back
 * through ArtifactHelper.
 */
public class StoredArtifactHangerTest extends TestCase {

    /**
     * OrderModel hangs order.wsdl (one graph with the types/order.xsd it imports) and its summary.
     */
    public void testWSDLArtifactAndSummary() throws Exception {
        SyncModel model = OrderModel.build();
        ComponentService orderSvc = model.getComposite("Orders").getComponentArray(0).getServiceArray(0);
        AquaLogicExtension ext = SyncModel.Extension.getExtension(orderSvc);
        ArtifactStoreInfo[] infos = ext.getArtifactStoreInfoArray();
        // Three infos: the WSDL, the XSD it imports and the WSDL summary.
        assertEquals(3, infos.length);
        // Infos are looked up by relative path, not by the qualified name checked below, which
        // puts the target namespace in braces before the file name.
        ArtifactStoreInfo wsdl = ArtifactHelper.findArtifactStoreInfo(infos, "order.wsdl");
        ArtifactStoreInfo xsd = ArtifactHelper.findArtifactStoreInfo(infos, "types/order.xsd");
        assertEquals("WSDL", wsdl.getKind());
        assertEquals("{urn:example:order}order.wsdl", wsdl.getName());
        assertEquals("XSD", xsd.getKind());
        assertEquals("{urn:example:order:types}order.xsd", xsd.getName());
        // The stored XSD text is parsed and serialized again, so both sides are compared in the
        // same rendering.
        assertEquals(OrderModel.xml(OrderModel.file("types/order.xsd")),
                JDOMUtil.toString(JDOMUtil.createDocument(xsd.getContent())));
        // The single graph is rooted at the WSDL and has one link, to the XSD, which makes the XSD
        // a dependent rather than a root.
        ArtifactGraphInfo graph = ext.getArtifactGraphInfoArray(0);
        assertEquals(wsdl.getArtifactID(), graph.getRootArtifactID());
        assertEquals(1, graph.getGraphLinkArray().length);
        assertEquals(xsd.getArtifactID(), graph.getGraphLinkArray(0).getDependentArtifactID());

        // The summary is stored under a path built from the WSDL's name, and its content is the
        // summary XML itself, parsed here.
        ArtifactStoreInfo summaryInfo = ArtifactHelper.findArtifactStoreInfo(infos, "WSDL Summary: order.wsdl");
        assertEquals("WSDL_SUMMARY", summaryInfo.getKind());
        WsdlSummaryDocument.WsdlSummary summary =
                WsdlSummaryDocument.Factory.parse(summaryInfo.getContent()).getWsdlSummary();
        assertEquals("OrderService", summary.getServices().getService().getName());
        assertEquals("Places an order.",
                summary.getBindings().getBinding().getOperations().getOperationArray(0).getDocumentation());
        // The roots are the WSDL and its summary but not the XSD; sets make the comparison ignore
        // order.
        assertEquals(new HashSet<ArtifactStoreInfo>(Arrays.asList(wsdl, summaryInfo)),
                new HashSet<ArtifactStoreInfo>(Arrays.asList(ArtifactHelper.getRootStoreInfos(ext))));
    }

    /** A stored artifact's URI takes the repository's asset and entry IDs, whatever digits they share. */
    public void testUpdateInternalURI() throws Exception {
        ArtifactStoreInfo info = ArtifactStoreInfo.Factory.newInstance();
        info.setURI("rep://METADATAENTRY/1/11");
        ArtifactHelper.updateInternalURI(info, 123, 1);
        assertEquals("rep://METADATAENTRY/123/1", info.getURI());
    }

    /**
     * An XSD alone, an XSLT and an XQuery with what they use, a text and a binary artifact.
     */
    public void testOtherArtifacts() throws Exception {
        SyncModel model = OrderModel.build();
        ComponentReference ordersRef = model.getComposite("Shop").getComponentArray(0).getReferenceArray(0);
        // The XSD goes alone onto the Shop component's reference, so its info is read at index 0.
        StoredArtifactHanger.addXSDArtifact(ordersRef, "Order types", "types/order.xsd",
                OrderModel.file("types/order.xsd"));
        assertEquals("XSD", ArtifactHelper.getArtifactStoreInfos(ordersRef)[0].getKind());

        Component orderComp = model.getComposite("Orders").getComponentArray(0);
        // Each graph call adds an info for the root file and one for each file it depends on;
        // order.xsl brings quantity.xsl, which is checked below.
        ArtifactHelper.createArtifactStoreInfoGraph(XSLTUtil.getDependencyGraph(OrderModel.file("order.xsl")),
                orderComp, "Order as text");
        ArtifactHelper.createArtifactStoreInfoGraph(XQueryUtil.getDependencyGraph(OrderModel.file("order.xq")),
                orderComp, "Order confirmation");
        // A text artifact keeps its string as content, unencoded.
        StoredArtifactHanger.addTextArtifact(orderComp, "notes.txt", "Notes", "doc/notes.txt", "OTHER",
                "Ships in a day.");
        byte[] bytes = {0, 1, 2, (byte) 0xff, 'x'};
        // Binary content is stored Base64-encoded under kind OTHER_BINARY, as the decode below
        // checks; the bytes include 0 and 0xff, so they are not plain text.
        StoredArtifactHanger.addBinaryArtifact(orderComp, "logo.bin", "Logo", "doc/logo.bin",
                new ByteArrayInputStream(bytes));

        ArtifactStoreInfo[] infos = ArtifactHelper.getArtifactStoreInfos(orderComp);
        // Six infos: order.xsl, quantity.xsl, order.xq, the XSD pulled in through one of the two
        // graphs, notes.txt and logo.bin.
        assertEquals(6, infos.length);
        assertEquals("XSLT", ArtifactHelper.findArtifactStoreInfo(infos, "order.xsl").getKind());
        ArtifactStoreInfo quantity = ArtifactHelper.findArtifactStoreInfo(infos, "quantity.xsl");
        assertEquals("XSLT", quantity.getKind());
        assertEquals(FileUtils.readFileAsString(OrderModel.file("quantity.xsl")), quantity.getContent());
        assertEquals("XQUERY", ArtifactHelper.findArtifactStoreInfo(infos, "order.xq").getKind());
        assertEquals("XSD", ArtifactHelper.findArtifactStoreInfo(infos, "types/order.xsd").getKind());
        assertEquals("Ships in a day.", ArtifactHelper.findArtifactStoreInfo(infos, "doc/notes.txt").getContent());
        ArtifactStoreInfo logo = ArtifactHelper.findArtifactStoreInfo(infos, "doc/logo.bin");
        assertEquals("OTHER_BINARY", logo.getKind());
        assertTrue(Arrays.equals(bytes, Base64.decode(logo.getContent())));

        AquaLogicExtension ext = SyncModel.Extension.getExtension(orderComp);
        // Four roots: the two graph roots plus the two standalone artifacts, which count as roots
        // although no graph holds them.
        assertEquals(4, ArtifactHelper.getRootStoreInfos(ext).length);
        // Only the text and binary artifacts are outside every graph.
        assertEquals(2, ArtifactHelper.getNonGraphStoreInfos(ext.getArtifactGraphInfoArray(), infos).length);
        try {
            // A text artifact declared as OTHER_BINARY, here also with a null third argument, has
            // to be refused with IllegalArgumentException.
            StoredArtifactHanger.addTextArtifact(orderComp, "logo2.bin", null, "doc/logo2.bin", "OTHER_BINARY", "x");
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }
}
