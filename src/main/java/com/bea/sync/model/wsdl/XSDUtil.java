/*
 * Builds a dependency graph for an XML Schema by reading it from content, a file or a URI, then
 * recursively following its import, include and redefine elements in the XML Schema namespace.
 * Each referenced schema is read, added as a child node under its parent's absolute URL, and
 * walked in turn, so the graph grows depth-first. Absolute locations are fetched as URLs and
 * relative ones are resolved against the parent's file. Imports that have only a namespace
 * attribute can be resolved through a map from namespaces to files. An absolute schemaLocation can
 * be rewritten to a relative path during the walk, so each node's content is set from the
 * re-serialized document after its children are walked.
 */
package com.bea.sync.model.wsdl;

import com.bea.sync.common.util.FileUtils;
import com.bea.sync.common.util.JDOMUtil;
import com.bea.sync.common.util.StringUtil;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;
import org.jdom.Attribute;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.Namespace;
import org.jdom.filter.ElementFilter;
import org.jdom.filter.Filter;

/**
 * This is a hacked together Utility to walk XSDs and create a Dep Graph.
 */

public class XSDUtil
{
    /**
     * Local names of the schema elements that pull in other schemas; each is paired with SCHEMA_NS
     * in one of the filters below.
     */
    public static final String ELEM_IMPORT = "import", ELEM_INCLUDE = "include",
            ELEM_REDEFINE = "redefine";

    /**
     * schemaLocation gives a location to follow, namespace is the fallback key into the namespace
     * map, and targetNamespace is stored on each node.
     */
    public static final String
                    ATTR_SCHEMA_LOC = "schemaLocation",
                    ATTR_NAMESPACE = "namespace",
                    ATTR_NO_NAMESPACE = "noNamespaceSchemaLocation",
                    ATTR_TARGET_NAMESPACE = "targetNamespace";

    /**
     * Only elements in this namespace match the filters, so same-named elements in any other
     * namespace are not followed.
     */
    public static final Namespace SCHEMA_NS =
                    Namespace.getNamespace( "http://www.w3.org/2001/XMLSchema" );

    private static final Filter IMPORT_FILTER =
                    new ElementFilter( ELEM_IMPORT, SCHEMA_NS );

    private static final Filter INCLUDE_FILTER =
                    new ElementFilter( ELEM_INCLUDE, SCHEMA_NS );

    private static final Filter REDEFINE_FILTER =
                    new ElementFilter( ELEM_REDEFINE, SCHEMA_NS );

    private static Logger log = Logger.getLogger( XSDUtil.class );

    /**
     * Get a dependency graph representing a XSD with the local place where it
     * exists as a dependency and the remainder as separate dependencies.
     *
     * @param name
     * @param content
     * @return a dependency graph
     * @throws Exception
     */
    public static DependencyGraph getDependencyGraphFromContent( String name, String content ) throws Exception
    {
        DependencyGraph graph = new DependencyGraph( name, null, name, DependencyNode.TYPE.XSD );
        // The content is parsed once, and the same Document is walked and then re-serialized, so
        // any attribute rewritten during the walk ends up in the stored content.
        Document doc = JDOMUtil.createDocument( content );

        DependencyNode root = graph.getRootNode();
        // The raw text is stored first and is replaced by the serialized document once the walk is
        // done.
        root.setContent( content );
        root.setTargetNamespace(getTargetNamespace( doc ));

        // No namespace map is available here, so imports that carry only a namespace attribute are
        // skipped.
        walkSchema( doc.getRootElement(), graph, root, IMPORT_FILTER, null );
        walkSchema( doc.getRootElement(), graph, root, INCLUDE_FILTER, null );
        walkSchema( doc.getRootElement(), graph, root, REDEFINE_FILTER, null );
        root.setContent( JDOMUtil.toString( doc ) );
        return graph;
    }

    /**
     * Get a dependency graph representing a XSD with the local place where it
     * exists as a dependency and the remainder as separate dependencies.
     *
     * @param xsdFile
     * @return a dependency graph
     * @throws Exception
     */
    public static DependencyGraph getDependencyGraph( File xsdFile ) throws Exception
    {
        // getParent() is null for a bare file name, and the overload below then keeps a null root
        // path.
        return getDependencyGraph( xsdFile.getName(), xsdFile.getParent() );
    }

    /**
     * Get a dependency graph representing a XSD with the local place where it
     * exists as a dependency and the remainder as separate dependencies.
     *
     * @param xsdFile
     * @param rootPath
     * @return a dependency graph
     * @throws Exception
     */
    @SuppressWarnings( "unchecked" )
    public static DependencyGraph getDependencyGraph( String xsdFile,
                                                      String rootPath )
                    throws Exception
    {
        // With no root path, the directory is split off the file argument; e.g.
        // "schemas/order.xsd" becomes file "order.xsd" with root "schemas", while a bare name
        // leaves the root null.
        if ( rootPath == null || rootPath.length() == 0 )
        {
            File tmpFile = new File( xsdFile );
            xsdFile = tmpFile.getName();
            rootPath = tmpFile.getParent();
        }

        Map<String, List<File>> nsMap = null;

        // The namespace map is built only when a directory is known; without it, namespace-only
        // imports cannot be resolved.
        if ( rootPath != null )
        {
            File rootDir = new File( rootPath );
            nsMap = WSDLUtil.getNamespaceMap( rootDir );
        }
        File file = new File( rootPath, xsdFile );
        DependencyGraph graph = new DependencyGraph( xsdFile, rootPath, file.getName(), DependencyNode.TYPE.XSD );
        // The raw text of the file is never stored; the root content comes only from the
        // serialized document after processing.
        Document doc = JDOMUtil.createDocument( file );

        DependencyNode root = graph.getRootNode();
        root.setTargetNamespace( getTargetNamespace( doc ) );

        processSchemaDoc( doc, root, graph, nsMap );
        root.setContent( JDOMUtil.toString( doc ) );

        return graph;
    }

    /**
     * Walks one parsed schema's imports, then its includes, then its redefines under the given
     * node. Only the import walk receives nsMap, so include and redefine elements are followed
     * only through schemaLocation. Callers serialize doc afterwards so that rewritten locations
     * are kept.
     */
    public static void processSchemaDoc( Document doc, DependencyNode root,
                                         DependencyGraph graph,
                                         final Map<String, List<File>> nsMap )
                    throws Exception
    {
        walkSchema( doc.getRootElement(), graph, root, IMPORT_FILTER, nsMap );
        walkSchema( doc.getRootElement(), graph, root, INCLUDE_FILTER, null );
        walkSchema( doc.getRootElement(), graph, root, REDEFINE_FILTER, null );
    }

    /**
     * Gets all dependencies for a given XSD and places in a Dependency graph.
     * Dependencies are stored relative.
     *
     * @param schemaURI
     * @param relativeURL
     * @return a dependency graph
     * @throws Exception
     */
    public static DependencyGraph getDependencyGraph( URI schemaURI, String relativeURL ) throws Exception
    {

        // A relative URI is turned into a file URL under the working directory, giving the root an
        // absolute URL whose path walkSchema later uses to resolve relative locations.
        String rootURL = schemaURI.isAbsolute() ? schemaURI.toURL().toString()
                        : new File( schemaURI.getPath() ).toURI().toString();
        // relativeURL only supplies the root node's file name through getName().
        File file = new File( relativeURL );
        DependencyGraph graph = new DependencyGraph( rootURL, null, file.getName(), DependencyNode.TYPE.XSD );

        DependencyNode root = graph.getRootNode();

        // Both branches walk the schema the same way; they differ only in whether the text comes
        // from a URL or from a local file.
        if ( schemaURI.isAbsolute() )
        {
            URL url = schemaURI.toURL();
            String contents = FileUtils.readFromURL( url );
            Document doc = JDOMUtil.createDocument( contents );
            root.setContent( contents );
            root.setTargetNamespace(getTargetNamespace( doc ));

            walkSchema( doc.getRootElement(), graph, root, IMPORT_FILTER, null );
            walkSchema( doc.getRootElement(), graph, root, INCLUDE_FILTER, null );
            walkSchema( doc.getRootElement(), graph, root, REDEFINE_FILTER, null );
            root.setContent( JDOMUtil.toString( doc ) );
        }
        else
        {
            File xsdFile = new File( schemaURI.getPath() );
            String contents = FileUtils.readFileAsString( xsdFile );
            Document doc = JDOMUtil.createDocument( xsdFile );
            root.setContent( contents );
            root.setTargetNamespace( getTargetNamespace( doc ) );

            walkSchema( doc.getRootElement(), graph, root, IMPORT_FILTER, null );
            walkSchema( doc.getRootElement(), graph, root, INCLUDE_FILTER, null );
            walkSchema( doc.getRootElement(), graph, root, REDEFINE_FILTER, null );
            root.setContent( JDOMUtil.toString( doc ) );
        }
        return graph;
    }

    /**
     * Follows every direct child of element that matches filter, adds each target schema as a node
     * under parentNode, and recurses into that schema with all three filters. A schema whose
     * absolute URL is already among the parent's dependent URLs is neither read nor walked again.
     */
    @SuppressWarnings( "unchecked" )
    private static void walkSchema( Element element, DependencyGraph graph,
                                    DependencyNode parentNode,
                                    Filter filter, final Map<String, List<File>> nsMap )
                    throws Exception
    {
        String parentURL = parentNode.getAbsoluteUrl();
        // getContent with a filter returns only direct children, so references nested deeper than
        // the given element are not followed.
        List<Element> schemaElements = element.getContent( filter );
        for ( Element elem : schemaElements )
        {
           Attribute attr = elem.getAttribute( ATTR_SCHEMA_LOC );
           Attribute namespaceAttr = elem.getAttribute( ATTR_NAMESPACE );

           // An element with neither attribute holds no reference to follow.
           if ( attr == null && namespaceAttr == null ) continue;

            List<String> schemaLocations = new ArrayList<String>( );
           // An empty schemaLocation counts as absent, so the namespace map is tried next.
           if (attr != null && attr.getValue().length() > 0)
           {
                String schemaLoc = attr.getValue();
                // Encoded slashes are decoded before use; e.g. "types%2Fbase.xsd" becomes
                // "types/base.xsd".
                schemaLoc = schemaLoc.replaceAll( "%2F", "/" );
                schemaLocations.add( schemaLoc );
           }
           else if ( namespaceAttr != null && nsMap != null )
           {
               // no schema location, get associated files using the
               // namespace map
               String namespace = namespaceAttr.getValue();
               // One namespace can map to several files; each becomes its own location, given as
               // an absolute file URI.
               List<File> files = nsMap.get( namespace );
               if ( files != null )
               {
                   for ( File file : files )
                   {
                       // use URI in case there are extra characters that need
                       // to be escaped
                       schemaLocations.add( file.toURI( ).toString( ) );
                   }
               }
           }

            for ( String schemaLoc : schemaLocations )
            {
               // Spaces are escaped only so that URI.create accepts the string; the unescaped
               // schemaLoc is what gets recorded in the graph.
               URI schemaURI = URI.create( schemaLoc.replaceAll( " ", "%20" ) );

               Document doc = null;

               if (schemaURI.isAbsolute())
               {
                  URL schemaURL = schemaURI.toURL();

                  // Add only new dependencies
                  Set<String> parentDependencies = graph.getDependentURLs( parentURL );
                  // Only the parent's own dependency set is checked, so a URL already recorded
                  // under this parent is not read or walked again.
                  if ( !parentDependencies.contains( schemaURL.toExternalForm() ) )
                  {
                     // if we can't read it from the url then just log it and continue
                     String content = null;
                     // A failed URL read is logged and the location is skipped, whereas a failing
                     // local read in the relative branch propagates as an exception.
                     try
                     {
                        content = FileUtils.readFromURL( schemaURL );
                     } catch ( IOException e )
                     {
                        log.warn( "Error reading from url: " + schemaURL );
                     }
                     if (content != null)
                     {
                        doc = JDOMUtil.createDocument( content );

                        // modify to relative platform path
                        if ( ( attr != null ) && ( schemaURL.toString().equals( attr.getValue() )) )
                        {
                           // The attribute is rewritten only when it held exactly this URL, which
                           // excludes locations that came from the namespace map. The URL path
                           // after its first part, as cut by StringUtil.getAllButFirstPart, gets
                           // one "../" for each parent URI segment after the first; e.g. a parent
                           // relative URI "a/b/c.xsd" that splits into three parts yields "../../"
                           // before the path.
                           String relativeURI = StringUtil.getAllButFirstPart( schemaURL.getPath(), '/' );
                           String parentRelURI = parentNode.getRelativeUri();
                           List<String> strings = StringUtil.split( parentRelURI, "/" );
                           for ( int levels = strings.size() - 1; levels > 0; levels-- )
                           {
                              relativeURI = "../" + relativeURI;
                           }
                           attr.setValue( relativeURI );
                        }

                        // The node is keyed by its absolute URL, while schemaLoc keeps the
                        // location as it was written or mapped.
                        DependencyNode newNode = graph.addDependency( parentURL,
                              schemaLoc, schemaURL.toString(), getTargetNamespace( doc ), content, DependencyNode.TYPE.XSD );
                        // The child is walked before its content is set, so the serialized text
                        // includes any locations rewritten within it.
                        walkSchema( doc.getRootElement(), graph, newNode,
                              IMPORT_FILTER, nsMap );
                        walkSchema( doc.getRootElement(), graph, newNode,
                              INCLUDE_FILTER, null );
                        walkSchema( doc.getRootElement(), graph, newNode,
                              REDEFINE_FILTER, null );

                        // place the contents where needed
                        newNode.setContent( JDOMUtil.toString( doc ) );
                     }
                  }
               }
               else //it's relative
               {
                  // A relative location is resolved against the directory holding the parent; e.g.
                  // parent path /s/a/main.xsd with "common/t.xsd" gives /s/a/common/t.xsd.
                  URI rootURI = URI.create( parentURL );
                  File parentFile = new File( rootURI.getPath() ).getParentFile();
                  File schemaFile = new File( parentFile, schemaLoc );
                  URL absoluteSchemaURL = schemaFile.toURI().toURL();

                  // Add only new dependencies
                  Set<String> parentDependencies = graph.getDependentURLs( parentURL );
                  // The duplicate check uses the absolute file URL, so the same file referenced
                  // twice from one parent is added once.
                  if ( !parentDependencies.contains( absoluteSchemaURL.toExternalForm() ) )
                  {
                     // Read errors here are not caught and abort the whole graph build.
                     String content = FileUtils.readFileAsString( schemaFile );

                     // we're grabbing the local xsd so we'll modify the loc attrs
                     doc = JDOMUtil.createDocument( schemaFile );

                     DependencyNode newNode = graph.addDependency(
                           parentNode.getAbsoluteUrl(), schemaLoc,
                           schemaFile.toURI( ).toString( ), getTargetNamespace( doc ), content, DependencyNode.TYPE.XSD );

                     walkSchema( doc.getRootElement(), graph, newNode, IMPORT_FILTER,
                           nsMap );
                     walkSchema( doc.getRootElement(), graph, newNode, INCLUDE_FILTER,
                           null );
                     walkSchema( doc.getRootElement(), graph, newNode, REDEFINE_FILTER,
                           null );

                     // place the contents where needed
                     newNode.setContent( JDOMUtil.toString( doc ) );
                  }
               }
            }
        }
    }

    /**
     * Returns null when the root element has no targetNamespace attribute.
     */
    public static String getTargetNamespace( Document doc )
    {
        Element root = doc.getRootElement();
        Attribute targetNamespace = root.getAttribute( ATTR_TARGET_NAMESPACE );
        return ( targetNamespace != null ) ? targetNamespace.getValue() : null;
    }

}
