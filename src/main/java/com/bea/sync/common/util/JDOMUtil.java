package com.bea.sync.common.util;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jdom.Comment;
import org.jdom.Content;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.Namespace;
import org.jdom.input.DOMBuilder;
import org.jdom.input.SAXBuilder;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

/**
 * Utility class to handle JDOM data model.
 */
public class JDOMUtil
{
    public static final String CHARSET_UTF8 = "UTF-8";
    public static final String CHARSET_ISO_8859_1 = "ISO-8859-1";
    public static final String CHARSET_US_ASCII = "US-ASCII";
    /**
     * Used when a caller gives no charset for a string fragment.
     */
    private static final String DEFAULT_CHARSET_NAME = CHARSET_UTF8;
    
    /**
     * Converts a W3C-DOM document into a JDOM Document object.
     * @param domDocument Input W3C-DOM document.
     * @return Converted JDOM document, or null if the domDocument is null.
     */
    public static Document createDocument(org.w3c.dom.Document domDocument)
    {
        if (domDocument != null)
        {
            // DOMBuilder converts a tree already in memory, so the SAX builder features play no
            // part here.
            DOMBuilder builder = new DOMBuilder();
            return builder.build(domDocument);
        }
        else
        {
            return null;
        }
    }
    
    /**
     * Create a new Document based on the contents of an {@link InputStream}.
     * @param istream InputStream that contains the contents of the XML Document.
     * @return JDOM Document object created via parsing the input stream, or null
     * if the stream is null.
     * @throws JDOMException Occurs when the XML is mal-formed & an error occurred in parsing.
     * @throws IOException Occurs when an error occurs from reading the data in the stream.
     */
    public static Document createDocument(InputStream istream)
        throws JDOMException, IOException
    {
        if (istream != null)
        {
            SAXBuilder builder = createSAXBuilder();        
            return builder.build(istream);
        }
        else
        {
            return null;
        }
    }

    /**
     * Create a Document By parsing an XML file.
     * @param xmlFile XML file to read in.
     * @return Document parsed in from xmlFile, or null if xmlFile is null.
     * @throws IOException there was an error reading the xmlFile, or the xmlFile doesn't exist.
     * @throws JDOMException The XML file cannot be parsed by JDOM.
     */
    public static Document createDocument(File xmlFile) throws IOException, JDOMException
    {
        if (xmlFile != null)
        {
            SAXBuilder builder = createSAXBuilder();
            return builder.build(xmlFile);
        }
        else
        {
            return null;
        }
    }    
    
    /**
     * Create a Document By parsing an XML Fragment represented by a String. This method 
     * assumes that the XML Fragment uses the {@link JDOMUtil#CHARSET_UTF8 UTF-8} charset.
     * @param xmlFrag XML Fragment to wrap in a document
     * @return Document Wrapping the XML Fragment
     * @throws JDOMException The XML Fragment cannot be parsed by JDOM
     * @throws IOException If there is some problem accessing the XML Fragment String
     */
    public static Document createDocument(String xmlFrag) throws IOException,JDOMException
    {
        return createDocument(xmlFrag, DEFAULT_CHARSET_NAME);
    }
    
    /**
     * Create a Document By parsing an XML Fragment represented by a String.
     * @param xmlFrag XML Fragment to wrap in a document
     * @param charsetName The canonical name of the {@link java.nio.charset.Charset} to use when reading the XML Fragment 
     * @return Document Wrapping the XML Fragment
     * @throws JDOMException The XML Fragment cannot be parsed by JDOM
     * @throws IOException If there is some problem accessing the XML Fragment String
     */
    public static Document createDocument(String xmlFrag, String charsetName)
    throws IOException,JDOMException
    {
        SAXBuilder builder = createSAXBuilder(); 
        InputStream is = null;
        try {
            is = new ByteArrayInputStream( xmlFrag.getBytes( charsetName ) );            
            return builder.build(is);
        } finally {
            if( is != null ) {
                try { is.close(); } catch( IOException ignore ) {}
            }
        }    
    }
    
    /**
     * Creates a SAXBuilder that neither resolves external entities nor loads external DTDs.
     */
    private static SAXBuilder createSAXBuilder()
    {
        // Every parse from a stream, file or string goes through this builder, so external
        // entities and DTDs referenced by a document are not fetched.
        SAXBuilder builder = new SAXBuilder();
        builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
        builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        return builder;
    }
    
    /**
     * Create a new Document containing a root element with the name specified by the rootName parameter
     * @param rootName name of the root element
     * @return the new Document
     */
    public static Document createNewDocument(String rootName)
    {
        return new Document( new Element( rootName ) );
    }
    
    /**
     * Pretty Format an XML String.
     * @param xml Un-Formatted XML String
     * @return Pretty Formatted XML, an empty string if xml is empty
     * @throws IOException If there is some problem accessing the Raw XML String
     * @throws JDOMException The Raw XML String cannot be parsed by JDOM
     */
    public static String prettyFormat(String xml) throws IOException, JDOMException
    {
        // The input is reparsed as UTF-8 before printing, so any XML declaration in the string
        // should agree with that.
        if (!StringUtil.isEmpty(xml))
        {
            XMLOutputter out = new XMLOutputter(Format.getPrettyFormat());            
            return out.outputString(createDocument(xml, DEFAULT_CHARSET_NAME));
        } else {
            return "";
        }
    }

    /**
     * Pretty Format an XML Document
     * @param doc
     * @return Pretty Formatted Document, an empty string if the doc parameter is null
     * @throws IOException If there is some problem accessing the XML Document
     */
    public static String prettyFormat(Document doc) throws IOException, JDOMException
    {
        if (doc != null)
        {
            XMLOutputter out = new XMLOutputter(Format.getPrettyFormat());            
            return out.outputString(doc);
        } else {
            return "";
        }
    }

    /**
     * @param parent
     * @param childName
     * @return existing child if present; if not, a new one is created, attached to parent,
     * and returned.
     */    
    public static Element findOrCreateChild(Element parent, String childName)
    {
        Element child = null;
        if (parent != null)
        {
            // getChild without a namespace matches only children in no namespace and returns the
            // first one. A null parent returns null.
            child = parent.getChild(childName);
            if (child == null)
            {
                child = new Element(childName);
                parent.addContent(child);
            }
        }
        return child;
    }

        
    /**
     * @param parent
     * @param childName
     * @param childNamespace Namespace for the child element
     * @return existing child if present; if not, a new one is created, attached to parent,
     * and returned.
     */
    public static Element findOrCreateChild(Element parent, String childName, Namespace childNamespace)
    {
        Element child = null;
        if (parent != null)
        {
            // Only the first child with this name in childNamespace is found. Later duplicates are
            // never returned.
            child = parent.getChild(childName, childNamespace);
            if (child == null)
            {
                child = new Element(childName, childNamespace);
                parent.addContent(child);
            }
        }
        return child;
    }
    
    
    /**
     * Convert a JDOM Document to a String representation in UTF-8
     * @param doc JDOM Document to convert
     * @return String representation of the JDOM Document. Returns an empty String if the input document is null. 
     */
    public static String toString( Document doc ) {
    	// Raw format writes the content without added indentation or whitespace changes.
    	XMLOutputter out = new XMLOutputter(Format.getRawFormat());
        return( doc != null ? out.outputString(doc) : "" );
    }
    
    /**
     * Convert a JDOM Document to a String representation of the Root Element.
     * @param doc JDOM Document to convert
     * @return String representation of the Root Element of the JDOM Document.
     * Returns an empty String if the input document is null or has no root element. 
     */
    public static String getXMLFragment( Document doc ) {
    	XMLOutputter out = new XMLOutputter(Format.getRawFormat());
        // A document without a root element yields an empty string rather than an exception.
        return( doc != null && doc.hasRootElement()
        		? out.outputString(doc.getRootElement()) : "" );
    }
    
    /**
     * Convert a JDOM Element to a String representation in UTF-8
     * @param element JDOM Element to convert
     * @return String representation of the JDOM Element.
     * Returns an empty String if the input element is null. 
     */
    public static String getXMLFragment( Element element ) {
    	XMLOutputter out = new XMLOutputter(Format.getRawFormat());
        return( element != null ? out.outputString(element) : "" );
    }
        
    
    /**
     * Add a child element to the Provided <code>parent</code>
     * @param parent Mandatory; parent element; the specified child;
     * if none of the arguments, null is returned.
     * @param childName. Mandatory
     * @return child added to the specified parent.
     */
    public static Element addChildElement( Element parent,
    		String childName ) {
    	Element child = null;
    	// Both parent and name are required; otherwise nothing is added and null is returned.
    	if( parent != null && childName != null ) {
    		child = new Element( childName );
    		parent.addContent(child);
    	}
    	return child;
    }
    
    /**
     * Add a child element to the Provided <code>parent</code>
     * @param parent Mandatory; parent element; the specified child;
     * if none of the arguments, null is returned.
     * @param childName Mandatory
     * @param childNamespace
     * @return child added to the specified parent.
     */
    public static Element addChildElement( Element parent,
    		String childName, Namespace childNamespace ) {
    	Element child = null;
    	if( parent != null && childName != null ) {
    		child = new Element( childName, childNamespace );
    		parent.addContent(child);
    	}
    	return child;
    }
    
    /**
     * Add a child element to the Provided <code>parent</code>
     * @param parent Mandatory; parent element; the specified child;
     * if none of the arguments, null is returned.
     * @param childName Mandatory
     * @param text Mandatory
     * @return child added to the specified parent with given text
     */
    public static Element addChildElement( Element parent,
    		String childName, Object text ) {
    	Element child = null;
    	// Whitespace-only text creates no child and returns null. Non-blank text is stored as
    	// given, untrimmed.
    	if( parent != null && childName != null &&
    			text != null && text.toString().trim().length() != 0 ) {
    		child = new Element( childName );
    		parent.addContent(child);
    		child.setText(text.toString());
    	}
    	return child;
    }
    
    /**
     * Add a child element to the Provided <code>parent</code>
     * @param parent Mandatory; parent element; the specified child;
     * if none of the arguments, null is returned.
     * @param childName Mandatory
     * @param childNamespace
     * @param text Mandatory
     * @return child added to the specified parent with given text   
     */
    public static Element addChildElement( Element parent,
    		String childName, Namespace childNamespace, Object text ) {
    	Element child = null;
    	if( parent != null && childName != null &&
				text != null && text.toString().trim().length() != 0 ) {
    		child = new Element( childName, childNamespace );
    		parent.addContent( child );
    		child.setText(text.toString());
    	}
    	return child;
    }
    
    /**
     * Get the Text value of a child element of the specified parent element
     * @param parent Mandatory
     * @param childName Mandatory
     * @return Text value of the child Element Specified by the childName argument
     */
    public static String getChildElementText( Element parent, String childName ) {
    	// parent must not be null. A missing child gives null.
    	return( getElementText(parent.getChild(childName)) );
    }
    
    /**
     * Get the Text value of a child element of the specified parent element
     * @param parent Mandatory
     * @param childName Mandatory
     * @param childNamespace
     * @return Text value of the child Element Specified by the childName argument
     */
    public static String getChildElementText( Element parent,
    		String childName, Namespace childNamespace ) {
    	return( getElementText(parent.getChild(childName,childNamespace)) );
    }
    
    /**
     * @param parent
     * @param childName
     * @return Array containing text of the children selected by the specified <code>childName</code>
     */
    public static String[] getChildrenElementText( Element parent, String childName ) {
    	List elems = parent.getChildren(childName);
    	if( elems == null ) {
    		return new String[0];
    	}
    	List<String> values = new ArrayList<String>(elems.size());
    	for( int i = 0; i < elems.size(); i++ ) {
            Element elem = (Element) elems.get( i );
            String text = getElementText( elem );
            // Blank children are left out, so the array can be shorter than the number of matching
            // children and positions need not line up.
            if( text != null ) {
            	values.add(text);
            }
        }
    	return values.toArray(new String[values.size()]);
    }
    
    /**
     * @param parent
     * @param childName
     * @param childNamespace
     * @return Array containing text of the children selected by the specified <code>childName</code>
     */
    public static String[] getChildrenElementText( Element parent, String childName, Namespace childNamespace ) {
    	List elems = parent.getChildren(childName,childNamespace);
    	if( elems == null ) {
    		return new String[0];
    	}
    	List<String> values = new ArrayList<String>(elems.size());
    	for( int i = 0; i < elems.size(); i++ ) {
            Element elem = (Element) elems.get( i );
            String text = getElementText( elem );
            // The same rule as the no-namespace overload applies here: blank children are dropped.
            if( text != null ) {
            	values.add(text);
            }
        }
    	return values.toArray(new String[values.size()]);
    }
    
    /**
     * Strip a Text value from the provided Element.  If the Element is null
     * or the Text value is null or empty, null is returned.
     * @param elem XML Element
     * @return Text value of the input Element
     */
    public static String getElementText( Element elem ) {
    	if( elem != null ) {
    		String text = elem.getTextTrim();
    		// Whitespace-only text counts as absent, but non-blank text is returned untrimmed: "
    		// a  " comes back as "  a  ".
    		return( text == null || text.length() == 0 ? null : elem.getText() );
    	}
    	return null;
    }
    
    /**
     * Add a property element to the specified parent element.  If any of the arguments is null, 
     * we don't add the property.
     * @param parent Mandatory
     * @param pName Mandatory; name of the property
     * @param pValue Mandatory; value of the property
     */
    public static void addPropertyAsComment( Element parent, String pName, String pValue ) {
        if( parent != null && pName != null && pName.length() > 0 && pValue != null ) {
        	// This is the format getPropertyValueFromComment reads back. Name "version" and value
        	// "2" give the comment "version='2'". An empty value is allowed and gives
        	// "version=''".
        	String pStr = pName + "='" + pValue + "'";
            parent.addContent( new Comment( pStr ));
        }
    }
    
    /**
     * Get a property value from a comment.
     * 
     * @param parent Mandatory
     * @param pName Mandatory. Name of the property whose value is to be retrieved
     * @return Value of the property or null if it does not exist
     */
    public static String getPropertyValueFromComment( Element parent, String pName ) {
        if( parent == null ) {
        	return null;
        }
        
        for( Iterator i = parent.getContent().iterator(); i.hasNext(); ) {
            Content c = (Content) i.next();
            // Only comment content is examined, in document order, and the first matching comment
            // wins.
            if( c instanceof Comment ) {
	            String comment = ((Comment)c).getText();
	            int beginIndex = comment.indexOf(pName);
	            int endIndex = comment.indexOf("=");                
	
	            // The name must start the comment and end exactly at the first '=' of the comment.
	            // For "version='2'" with pName "version", beginIndex is 0 and endIndex is 7, a
	            // length of 7, so it matches.
	            if( beginIndex == 0 && endIndex > beginIndex && pName.length() == endIndex - beginIndex ) {
	                // The value is everything between the first and last apostrophe, so a value
	                // containing apostrophes comes back whole: "a='it's'" gives "it's".
	                beginIndex = comment.indexOf("'") + 1;
	                endIndex = comment.lastIndexOf("'");
	                if( endIndex >= beginIndex ) {
	                    return( comment.substring( beginIndex, endIndex ));
	                }
	            }
            }
        }
        
        return( null );
    }    
}
