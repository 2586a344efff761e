/*
 * Unit tests for JDOMUtil that build small JDOM documents, call one helper each and check the
 * resulting tree, string or return value. Most tests start from createNewDocument or from parsing
 * TEST_XML, so those two helpers underpin the rest. The tests also pin down how the helpers treat
 * null, empty and repeated input. Three tests at the end exercise JDOM's own Namespace factory
 * rather than JDOMUtil. No state is shared between tests, so they can run in any order.
 */
package com.bea.sync.common.util;

import junit.extensions.TestSetup;
import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

import org.jdom.Comment;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.IllegalNameException;
import org.jdom.Namespace;

public class JDOMUtilTest extends TestCase
{
    
    /**
     * Written with no whitespace between tags and with double-quoted attributes, because several
     * tests compare serializer output to this string character for character.
     */
    private static final String TEST_XML_FRAGMENT = "<componentType><syncInfo id=\"1234\"><fullName>A/B/C</fullName></syncInfo></componentType>";
    /**
     * The same markup prefixed with an XML declaration, so parsing tests cover input that carries
     * a prolog.
     */
    private static final String TEST_XML = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + TEST_XML_FRAGMENT;    
    
    public static void main(String[] args)
    {
        TestRunner.run(suite());
        // Ends the JVM with status 0 once the text runner returns, whatever the test results were.
        System.exit(0);
    }
    
    public JDOMUtilTest(String name)
    {
        super(name);
    }
    
    public static Test suite()
    {
        TestSuite suite = new TestSuite("JDOMUtilTest");
    
        suite.addTestSuite(JDOMUtilTest.class);
        
        // Wrapping the suite in a TestSetup makes oneTimeSetUp and oneTimeTearDown run once around
        // the whole suite, unlike setUp and tearDown, which run around each test.
        return new TestSetup(suite)
        {
            @Override
            public void setUp() throws Exception
            {
                oneTimeSetUp();
            }
    
            @Override
            public void tearDown()
            {
                oneTimeTearDown();
            }
        };
    }
    
    /**
     * Empty hooks kept so shared fixtures can be added in one place.
     */
    public static void oneTimeSetUp()
    {}
    public static void oneTimeTearDown()
    {}
    
    @Override
    protected void setUp() throws Exception
    {}
    @Override
    protected void tearDown() throws Exception
    {}
    
    
    public void testCreateDocument() throws Exception
    {
        Document doc = JDOMUtil.createDocument(TEST_XML);
        assertNotNull(doc);
        assertNotNull(doc.getRootElement());
        assertEquals("componentType", doc.getRootElement().getName());
    }

    public void testCreateNewDocument() throws Exception
    {
        Document doc = JDOMUtil.createNewDocument("rootTagName");
        assertNotNull(doc);
        assertNotNull(doc.getRootElement());
        assertEquals("rootTagName", doc.getRootElement().getName());
    }
    
    public void testFindOrCreateChild() throws Exception
    {
        Document doc = JDOMUtil.createNewDocument("rootTagName");
        assertEquals("rootTagName", doc.getRootElement().getName());
        
        Element child1 = JDOMUtil.findOrCreateChild(doc.getRootElement(), "childTagName");
        assertNotNull(child1);
        assertEquals("childTagName", child1.getName());
        
        // Exactly one child after the first call proves the helper created the element under the
        // given parent.
        assertEquals(1, doc.getRootElement().getChildren().size());
        assertNotNull(doc.getRootElement().getChild("childTagName"));
        
        Element child2 = JDOMUtil.findOrCreateChild(doc.getRootElement(), "childTagName");
        // Reference identity, not equals, shows the second call returned the existing child
        // instead of building a new one.
        assertTrue(child1 == child2);
        
        // The count staying at 1 confirms the lookup added no duplicate.
        assertEquals(1, doc.getRootElement().getChildren().size());
    }

    public void testGetXMLFragment_null_doc() throws Exception
    {
        Document doc = null;
        
        // The declared type of doc selects the Document overload of getXMLFragment; the test
        // expects an empty string, not an exception, for null.
        assertEquals("", JDOMUtil.getXMLFragment(doc));
    }

    public void testGetXMLFragment_doc_no_root() throws Exception
    {
        // A Document built with no arguments has no root element, which is the case under test.
        Document doc = new Document();
        
        assertEquals("", JDOMUtil.getXMLFragment(doc));
    }

    public void testToString() throws Exception
    {
        Document doc = JDOMUtil.createDocument(TEST_XML);
        assertNotNull(doc);

        // Unlike getXMLFragment, toString is expected to keep the XML declaration at the start of
        // its output.
        assertTrue(JDOMUtil.toString(doc).startsWith("<?xml version=\"1.0\" encoding=\"UTF-8\"?>"));
        System.out.println(JDOMUtil.toString(doc));
    }
    
    public void testGetXMLFragment_doc() throws Exception
    {
        Document doc = JDOMUtil.createDocument(TEST_XML);
        assertNotNull(doc);

        // An exact match means the fragment drops the declaration and adds no indentation or line
        // breaks.
        assertEquals(TEST_XML_FRAGMENT, JDOMUtil.getXMLFragment(doc));
    }

    public void testGetXMLFragment_null_element() throws Exception
    {
        // Typed as Element so the call binds to the Element overload rather than the Document one.
        Element element = null;
        
        assertEquals("", JDOMUtil.getXMLFragment(element));
    }
    
    public void testGetXMLFragment_element() throws Exception
    {
        Document doc = JDOMUtil.createDocument(TEST_XML);
        assertNotNull(doc);

        // Serializing the root element gives the same text as serializing the whole document,
        // since the fragment leaves out the declaration.
        assertEquals(TEST_XML_FRAGMENT, JDOMUtil.getXMLFragment(doc.getRootElement()));
    }
    
    public void testRoundtripXMLFragment() throws Exception
    {
        Document doc = JDOMUtil.createDocument(TEST_XML);
        assertNotNull(doc);

        String xmlFrag = JDOMUtil.getXMLFragment(doc);
                
        assertEquals(TEST_XML_FRAGMENT, xmlFrag);
        // Parsing the fragment back shows createDocument also accepts input without a declaration.
        doc = JDOMUtil.createDocument(xmlFrag);
        assertNotNull(doc);
        assertNotNull(doc.getRootElement());
        assertEquals("componentType", doc.getRootElement().getName());
        
        xmlFrag = JDOMUtil.getXMLFragment(doc);
        // A second pass giving the same string shows the parse-and-serialize round trip is stable.
        assertEquals(TEST_XML_FRAGMENT, xmlFrag);
        
    }
    
    public void testAddChildElement() 
    {
        Document doc = JDOMUtil.createNewDocument("rootTagName");
        
        // A missing parent or name is expected to yield null rather than throw.
        assertNull(JDOMUtil.addChildElement(null, null));
        assertNull(JDOMUtil.addChildElement(doc.getRootElement(), null));
        assertNull(JDOMUtil.addChildElement(null, "childName"));
        
        Element elem = JDOMUtil.addChildElement(doc.getRootElement(), "childName");
        assertNotNull(elem);
        
        assertNotNull(doc.getRootElement().getChild("childName"));
    }
    
    public void testAddChildElementWithText() 
    {
        Document doc = JDOMUtil.createNewDocument("rootTagName");
        
        assertNull(JDOMUtil.addChildElement(null, null, null));
        assertNull(JDOMUtil.addChildElement(doc.getRootElement(), null, null));
        assertNull(JDOMUtil.addChildElement(null, "childName", null));
        // Any null among parent or name gives null; the last case has text but neither parent nor
        // name.
        assertNull(JDOMUtil.addChildElement(null, null, "text"));
        
        Element elem = JDOMUtil.addChildElement(doc.getRootElement(), "childName", "text");
        assertNotNull(elem);
        
        assertNotNull(doc.getRootElement().getChild("childName"));
        // The text argument is stored as the new child's text content.
        assertEquals("text", doc.getRootElement().getChild("childName").getText());
    }

    public void testGetElementText() 
    {
        Document doc = JDOMUtil.createNewDocument("rootTagName");
        Element elem = JDOMUtil.addChildElement(doc.getRootElement(), "childName");
            
        // The new element has no text yet, and the helper is expected to return null rather than
        // an empty string.
        assertNull(JDOMUtil.getElementText(elem));
        elem.setText("text");
        assertEquals("text", JDOMUtil.getElementText(elem));
    }
    
    public void testGetChildElementText() 
    {
        Document doc = JDOMUtil.createNewDocument("rootTagName");
        Element elem = JDOMUtil.addChildElement(doc.getRootElement(), "childName");
            
        // The child exists but has no text, so the lookup is expected to give null.
        assertNull(JDOMUtil.getChildElementText(doc.getRootElement(), "childName"));
        // elem has no child of that name, so this also expects null.
        assertNull(JDOMUtil.getChildElementText(elem, "childName"));
        elem.setText("text");
        // After the text is set, the lookup through the parent finds it.
        assertEquals("text", JDOMUtil.getChildElementText(doc.getRootElement(), "childName"));        
    }
    public void testGetChildrenElementText() 
    {
        Document doc = JDOMUtil.createNewDocument("rootTagName");
        Element elem = JDOMUtil.addChildElement(doc.getRootElement(), "childName");
            
        assertNull(JDOMUtil.getChildElementText(doc.getRootElement(), "childName"));
        assertNull(JDOMUtil.getChildElementText(elem, "childName"));
        elem.setText("text1");
        // addContent appends, so the children keep the order text1, text2, text3.
        doc.getRootElement().addContent(new Element("childName").setText("text2"));
        doc.getRootElement().addContent(new Element("childName").setText("text3"));
        
        assertEquals(3, JDOMUtil.getChildrenElementText(doc.getRootElement(), "childName").length);
        // Array entries follow document order of the matching children.
        assertEquals("text1", JDOMUtil.getChildrenElementText(doc.getRootElement(), "childName")[0] );
        assertEquals("text2", JDOMUtil.getChildrenElementText(doc.getRootElement(), "childName")[1] );
        assertEquals("text3", JDOMUtil.getChildrenElementText(doc.getRootElement(), "childName")[2] );
    }

    public void testGetChildrenElementText_invalidContent() 
    {
        Document doc = JDOMUtil.createNewDocument("rootTagName");
        Element elem = JDOMUtil.addChildElement(doc.getRootElement(), "childName");
        
        assertNull(JDOMUtil.getChildElementText(doc.getRootElement(), "childName"));
        assertNull(JDOMUtil.getChildElementText(elem, "childName"));
        elem.setText("text1");
        doc.getRootElement().addContent(new Element("childName").setText(""));
        // Of the four same-named children, the one with empty text and the one set with null are
        // expected to be dropped.
        doc.getRootElement().addContent(new Element("childName").setText(null));
        doc.getRootElement().addContent(new Element("childName").setText("text2"));
        
        // Four children, minus the two without usable text, leave 2 entries.
        assertEquals(2, JDOMUtil.getChildrenElementText(doc.getRootElement(), "childName").length);
        assertEquals("text1", JDOMUtil.getChildrenElementText(doc.getRootElement(), "childName")[0] );
        assertEquals("text2", JDOMUtil.getChildrenElementText(doc.getRootElement(), "childName")[1] );
    }
    
    
    public void testAddPropertyAsComment_nullParent() 
    {
        Document doc = JDOMUtil.createNewDocument("rootTagName");
        
        // The null parent means nothing can be attached; the unrelated document is checked only to
        // show the call neither throws nor touches it.
        JDOMUtil.addPropertyAsComment(null, "pName", "pValue");                
        assertEquals(0, doc.getRootElement().getContent().size());
    }

    public void testAddPropertyAsComment_nullName() 
    {
        Document doc = JDOMUtil.createNewDocument("rootTagName");
        Element root = doc.getRootElement();
        
        JDOMUtil.addPropertyAsComment(root, null, "pValue");                
        assertEquals(0, doc.getRootElement().getContent().size());
    }

    public void testAddPropertyAsComment_nullValue() 
    {
        Document doc = JDOMUtil.createNewDocument("rootTagName");
        Element root = doc.getRootElement();
        
        JDOMUtil.addPropertyAsComment(root, "pName", null);                
        assertEquals(0, doc.getRootElement().getContent().size());
    }

    public void testAddPropertyAsComment_emptyName() 
    {
        Document doc = JDOMUtil.createNewDocument("rootTagName");
        Element root = doc.getRootElement();
        
        JDOMUtil.addPropertyAsComment(root, "", "pValue");                
        // An empty name is treated like a missing one: no comment is added.
        assertEquals(0, doc.getRootElement().getContent().size());
    }

    public void testAddPropertyAsComment_emptyValue() 
    {
        Document doc = JDOMUtil.createNewDocument("rootTagName");
        Element root = doc.getRootElement();
        
        JDOMUtil.addPropertyAsComment(root, "pName", "");                
        // An empty value is allowed, unlike an empty name, so one comment node is added.
        assertEquals(1, doc.getRootElement().getContent().size());
    }

    public void testAddPropertyAsComment() 
    {
        Document doc = JDOMUtil.createNewDocument("rootTagName");
        Element root = doc.getRootElement();
        
        JDOMUtil.addPropertyAsComment(root, "pName", "pValue");   
        
        assertEquals(1, root.getContent().size());
        // The cast checks that the single content node is a JDOM Comment.
        Comment c = (Comment)root.getContent().get(0);
        // Only the presence of name and value in the comment text is checked, not the exact
        // format.
        assertTrue(c.getText().indexOf("pName")>=0);
        assertTrue(c.getText().indexOf("pValue")>=0);
    }

    public void testGetPropertyValueFromComment() 
    {
        Document doc = JDOMUtil.createNewDocument("rootTagName");
        Element root = doc.getRootElement();
        
        JDOMUtil.addPropertyAsComment(root, "pName", "pValue");   
        // Reads back the value written as a comment one call earlier, so the two methods must
        // share one encoding.
        assertEquals("pValue", JDOMUtil.getPropertyValueFromComment(root, "pName"));
    }
    
    public void testGetPropertyValueFromComment2() 
    {
        Document doc = JDOMUtil.createNewDocument("rootTagName");
        Element root = doc.getRootElement();
        
        JDOMUtil.addPropertyAsComment(root, "pName1", "pValue1");   
        JDOMUtil.addPropertyAsComment(root, "pName2", "pValue2");
        JDOMUtil.addPropertyAsComment(root, "pName3", "pValue3");
        // With three property comments on the same element, each name must map to its own value,
        // not to the first comment found.
        assertEquals("pValue1", JDOMUtil.getPropertyValueFromComment(root, "pName1"));
        assertEquals("pValue2", JDOMUtil.getPropertyValueFromComment(root, "pName2"));
        assertEquals("pValue3", JDOMUtil.getPropertyValueFromComment(root, "pName3"));
    }

    public void testCreateNamespace() 
    {
        String prefix = "tns";
        String uri = "http://demo.example/demo/xsd/statement/data";
        
        Namespace ns = Namespace.getNamespace(prefix, uri);
        
        assertNotNull(ns);
    }
    public void testCreateNamespace_badURI() 
    {
        String prefix = "tns";
        String uri = "$http://demo.example/demo/xsd/statement/data";
        
        try
        {
            // The leading '$' is expected to make JDOM reject the URI with IllegalNameException.
            Namespace.getNamespace(prefix, uri);
        }
        catch(IllegalNameException e)
        {
            // Returning from the catch passes the test; reaching fail below means no exception was
            // thrown.
            return; // pass the test
        }
        
        fail("Expected IllegalNameException");    
    }
    public void testCreateNamespace_badPrefix() 
    {
        // Prefixes beginning with "xml" are reserved in XML namespaces, so JDOM is expected to
        // reject this one.
        String prefix = "xmltns";
        String uri = "http://demo.example/demo/xsd/statement/data";
        
        try
        {
            Namespace.getNamespace(prefix, uri);
        }
        catch(IllegalNameException e)
        {
            return; // pass the test
        }
        
        fail("Expected IllegalNameException");    
    }
}
