/*
 * Writes a small RPC-style SOAP WSDL to a temporary file, runs WSDLSummaryGenerator on it and
 * checks that the summary validates against its schema. The test also checks that the summary
 * carries the port, port type, operation, parameter, output and fault details. A second test puts
 * the WSDL beside two schemas that import each other and reaches them from its types section.
 * There it checks only that generation still ends with a valid summary.
 */
package com.bea.sync.model.wsdl;

import java.io.File;
import java.io.FileOutputStream;

import junit.framework.TestCase;

import noNamespace.OperationDocument;
import noNamespace.OptypeDocument;
import noNamespace.PortDocument;
import noNamespace.WsdlSummaryDocument;

/**
 * The WSDL summary (no-namespace schema) as the generator writes it.
 */
public class WSDLSummaryGeneratorTest extends TestCase {

    /**
     * One getQuote operation with input, output and fault, each message a single part of an XML
     * Schema type, bound over SOAP/HTTP and exposed at one port; the second test splices a types
     * section in just before the req message.
     */
    private static final String WSDL =
        "<definitions xmlns=\"http://schemas.xmlsoap.org/wsdl/\" xmlns:soap=\"http://schemas.xmlsoap.org/wsdl/soap/\""
        + " xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:tns=\"urn:quote\" targetNamespace=\"urn:quote\">"
        + "<message name=\"req\"><part name=\"symbol\" type=\"xsd:string\"/></message>"
        + "<message name=\"res\"><part name=\"price\" type=\"xsd:double\"/></message>"
        + "<message name=\"err\"><part name=\"reason\" type=\"xsd:string\"/></message>"
        + "<portType name=\"QuotePT\"><operation name=\"getQuote\"><documentation>Gets a quote.</documentation>"
        + "<input message=\"tns:req\"/><output message=\"tns:res\"/><fault name=\"f\" message=\"tns:err\"/>"
        + "</operation></portType>"
        + "<binding name=\"QuoteBinding\" type=\"tns:QuotePT\">"
        + "<soap:binding style=\"rpc\" transport=\"http://schemas.xmlsoap.org/soap/http\"/>"
        + "<operation name=\"getQuote\"><input/><output/><fault name=\"f\"/></operation></binding>"
        + "<service name=\"QuoteService\"><port name=\"QuotePort\" binding=\"tns:QuoteBinding\">"
        + "<soap:address location=\"http://localhost:7001/quote\"/></port></service>"
        + "</definitions>";

    public void testGenerateWSDLSummary() throws Exception {
        File file = File.createTempFile("quote", ".wsdl");
        // Removed when the JVM exits.
        file.deleteOnExit();
        FileOutputStream out = new FileOutputStream(file);
        out.write(WSDL.getBytes("UTF-8"));
        out.close();

        String xml = new WSDLSummaryGenerator(file).generateWSDLSummary().xmlText();
        WsdlSummaryDocument doc = WsdlSummaryDocument.Factory.parse(xml);
        // validate checks the parsed document against the summary schema, so a summary with
        // missing or misplaced elements fails here before any field is read.
        assertTrue(doc.validate());
        WsdlSummaryDocument.WsdlSummary summary = doc.getWsdlSummary();

        PortDocument.Port port = summary.getServices().getService().getPorts().getPort();
        assertEquals("QuotePort", port.getPortLocalname());
        assertEquals("http://localhost:7001/quote", port.getPortAddress());
        // The port type is given as a qualified name, with the target namespace in braces before
        // the local name.
        assertEquals("{urn:quote}QuotePT", port.getPortPorttype());
        assertEquals("urn:quote", summary.getPorttypes().getPorttype().getPorttypeNamespace());
        OperationDocument.Operation op = summary.getBindings().getBinding().getOperations().getOperationArray(0);
        assertEquals("getQuote", op.getName());
        assertEquals("Gets a quote.", op.getDocumentation());
        // An operation with both an input and an output is classed as request-response.
        assertEquals(OptypeDocument.Optype.REQUEST_RESPONSE, op.getOptype());
        assertEquals("symbol", op.getParams().getParamArray(0).getName());
        // Types come back as local names: xsd:double appears as double, without the prefix.
        assertEquals("double", op.getOutputs().getOutputArray(0).getType());
        assertEquals("string", op.getFaults().getFaultArray(0).getType());
    }

    /** Schemas that import each other, as the WSDL's types reach them. */
    public void testSchemasImportingEachOther() throws Exception {
        // createTempFile reserves a unique name; deleting that file and making a directory in its
        // place gives a fresh folder.
        File dir = File.createTempFile("schemas", "");
        dir.delete();
        dir.mkdir();
        // Three slots: the schema's own namespace suffix, the imported namespace suffix and the
        // imported file's base name.
        String xsd = "<xsd:schema xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" targetNamespace=\"urn:%s\">"
            + "<xsd:import namespace=\"urn:%s\" schemaLocation=\"%s.xsd\"/></xsd:schema>";
        write(new File(dir, "x.xsd"), String.format(xsd, "x", "y", "y"));
        // With x.xsd importing y.xsd and y.xsd importing x.xsd, the imports form a loop that
        // generation has to get through and still finish.
        write(new File(dir, "y.xsd"), String.format(xsd, "y", "x", "x"));
        File wsdl = new File(dir, "a.wsdl");
        // The WSDL's inline schema, urn:a, imports x.xsd, resolved against the WSDL's folder,
        // which leads into the loop.
        write(wsdl, WSDL.replace("<message name=\"req\">",
            "<types>" + String.format(xsd, "a", "x", "x") + "</types><message name=\"req\">"));

        assertTrue(WsdlSummaryDocument.Factory.parse(new WSDLSummaryGenerator(wsdl).generateWSDLSummary().xmlText()).validate());
        // Files go first because File.delete does not remove a directory that still has entries.
        for (File file : dir.listFiles()) {
            file.delete();
        }
        dir.delete();
    }

    /**
     * Writes the text as UTF-8, replacing any earlier content of the file.
     */
    private static void write(File file, String text) throws Exception {
        FileOutputStream out = new FileOutputStream(file);
        out.write(text.getBytes("UTF-8"));
        out.close();
    }
}
