/*
 * Builds a dependency graph for an XSLT stylesheet by reading it from content, a file or a URI,
 * then recursively following the href of its import, include and redefine elements in the XSL
 * Transform namespace. Each referenced stylesheet is read, added as an XSLT node under its
 * parent's absolute URL, and walked in turn, so the graph grows depth-first. Absolute hrefs are
 * read as URLs and relative ones are resolved against the directory of the parent's path. Unlike
 * the schema walk, no attribute is rewritten, so each node keeps its raw text, and no check
 * against dependencies already recorded is made.
 */
package com.bea.sync.model.wsdl;

import com.bea.sync.common.util.FileUtils;
import com.bea.sync.common.util.JDOMUtil;

import java.io.File;
import java.net.URI;
import java.net.URL;
import java.util.List;

import org.jdom.Attribute;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.Namespace;
import org.jdom.filter.ElementFilter;
import org.jdom.filter.Filter;

public class XSLTUtil
{
    /**
     * Local names of the elements followed; each is combined with SCHEMA_NS in one of the filters
     * below.
     */
    public static final String ELEM_IMPORT = "import", ELEM_INCLUDE = "include",
                    ELEM_REDEFINE = "redefine";

    /**
     * href is the only reference attribute read; targetNamespace is stored on each node when the
     * root element carries it.
     */
    public static final String ATTR_HREF = "href",
                               ATTR_NAMESPACE = "namespace",
                               ATTR_NO_NAMESPACE = "noNamespaceSchemaLocation",
                               ATTR_TARGET_NAMESAPCE = "targetNamespace";

    /**
     * Only elements in the XSL Transform namespace match the filters, so same-named elements in
     * any other namespace are ignored.
     */
    public static final Namespace SCHEMA_NS =
                    Namespace.getNamespace( "http://www.w3.org/1999/XSL/Transform" );

    private static final Filter IMPORT_FILTER = new ElementFilter( ELEM_IMPORT,
                                                                 SCHEMA_NS );

    private static final Filter INCLUDE_FILTER =
                    new ElementFilter( ELEM_INCLUDE, SCHEMA_NS );

    private static final Filter REDEFINE_FILTER =
                    new ElementFilter( ELEM_REDEFINE, SCHEMA_NS );

    /**
     * Get a dependency graph representing an XSLT with the local place where it
     * exists as a dependency and the remainder as separate dependencies.
     *
     * @param name
     * @param content
     * @return a dependency graph
     * @throws Exception
     */
    public static DependencyGraph getDependencyGraphFromContent( String name,
                                                 String content )
                    throws Exception
    {
        DependencyGraph graph = new DependencyGraph( name, null, name, DependencyNode.TYPE.XSLT );
        Document doc = JDOMUtil.createDocument( content );
        DependencyNode root = graph.getRootNode();
        // The raw text stays as the root content, since the walk never changes the document.
        root.setContent( content );
        root.setTargetNamespace( getTargetNamespace( doc ) );
        // The walk runs for imports, then includes, then redefines, so child nodes are added under
        // the root in that order.
        walkSchema( doc.getRootElement(), graph, root, IMPORT_FILTER );
        walkSchema( doc.getRootElement(), graph, root, INCLUDE_FILTER );
        walkSchema( doc.getRootElement(), graph, root, REDEFINE_FILTER );
        return graph;
    }

    /**
     * Get a dependency graph representing an XSLT with the local place where it
     * exists as a dependency and the remainder as separate dependencies.
     *
     * @param xsltFile
     * @return a dependency graph
     * @throws Exception
     */
    public static DependencyGraph getDependencyGraph( File xsltFile )
                    throws Exception
    {
        return getDependencyGraph( xsltFile.getName(), xsltFile.getParent() );
    }

    /**
     * Get a dependency graph representing an XSLT with the local place where it
     * exists as a dependency and the remainder as separate dependencies.
     *
     * @param xsltFile
     * @param rootPath
     * @return a dependency graph
     * @throws Exception
     */
    public static DependencyGraph getDependencyGraph( String xsltFile,
                                                      String rootPath )
                    throws Exception
    {
        // A missing root path is taken from the file argument; a bare name leaves it null, so the
        // file resolves against the working directory.
        if ( rootPath == null || rootPath.length() == 0 )
        {
            File tmpFile = new File( xsltFile );
            xsltFile = tmpFile.getName();
            rootPath = tmpFile.getParent();
        }

        File file = new File( rootPath, xsltFile );
        DependencyGraph graph = new DependencyGraph( xsltFile, rootPath, file.getName(), DependencyNode.TYPE.XSLT );
        // The file is read twice, once as text for the node and once parsed for the walk.
        String content = FileUtils.readFileAsString( file );
        Document doc = JDOMUtil.createDocument( file );
        DependencyNode root = graph.getRootNode();
        root.setContent( content );
        root.setTargetNamespace( getTargetNamespace( doc ) );
        walkSchema( doc.getRootElement(), graph, root, IMPORT_FILTER );
        walkSchema( doc.getRootElement(), graph, root, INCLUDE_FILTER );
        walkSchema( doc.getRootElement(), graph, root, REDEFINE_FILTER );
        return graph;
    }

    /**
     * Gets all dependencies for a given XSLT and places in a Dependency graph.
     *
     * @param schemaURI
     * @param relativeURL
     * @return a dependency graph
     * @throws Exception
     */
    public static DependencyGraph getDependencyGraph( URI schemaURI,
                                                      String relativeURL )
                    throws Exception
    {

        // A relative URI is kept as its string rather than turned into a file URL.
        String rootURL = schemaURI.isAbsolute() ? schemaURI.toURL().toString()
                        : schemaURI.toString();
        // relativeURL only supplies the root node's file name.
        File file = new File( relativeURL );
        DependencyGraph graph = new DependencyGraph( rootURL, null, file.getName(), DependencyNode.TYPE.XSLT );
        DependencyNode root = graph.getRootNode();
        // Both branches walk the stylesheet the same way and differ only in whether the text comes
        // from a URL or from a local file.
        if ( schemaURI.isAbsolute() )
        {
            URL url = schemaURI.toURL();
            String contents = FileUtils.readFromURL( url );
            Document doc = JDOMUtil.createDocument( contents );
            root.setContent( contents );
            root.setTargetNamespace(getTargetNamespace( doc ));

            walkSchema( doc.getRootElement(), graph, root, IMPORT_FILTER );
            walkSchema( doc.getRootElement(), graph, root, INCLUDE_FILTER );
            walkSchema( doc.getRootElement(), graph, root, REDEFINE_FILTER );
        }
        else
        {
            File xsltFile = new File( schemaURI.getPath() );
            String contents = FileUtils.readFileAsString( xsltFile );
            Document doc = JDOMUtil.createDocument( xsltFile );
            root.setContent( contents );
            root.setTargetNamespace( getTargetNamespace( doc ) );

            walkSchema( doc.getRootElement(), graph, root, IMPORT_FILTER );
            walkSchema( doc.getRootElement(), graph, root, INCLUDE_FILTER );
            walkSchema( doc.getRootElement(), graph, root, REDEFINE_FILTER );
        }
        return graph;
    }

    /**
     * Adds the href target of every filter-matched direct child as an XSLT node under parentNode
     * and recurses into it with all three filters. Elements without href are skipped; any read or
     * parse failure propagates and ends the build.
     */
    @SuppressWarnings( "unchecked" )
    private static void walkSchema( Element element, DependencyGraph graph,
                                    DependencyNode parentNode,
                                    Filter filter )
                    throws Exception
    {
        String parentURL = parentNode.getAbsoluteUrl();
        // Only direct children of element are matched, which for a stylesheet root means top-level
        // import and include elements.
        List<Element> schemaElements = element.getContent( filter );
        for ( Element elem : schemaElements )
        {
            Attribute attr = elem.getAttribute( ATTR_HREF );
            if ( attr != null )
            {
                String schemaLoc = attr.getValue();
                // Encoded slashes are decoded and spaces are escaped only for parsing; e.g.
                // "lib%2Fcommon a.xsl" parses as "lib/common%20a.xsl" while the graph records
                // "lib/common a.xsl".
                schemaLoc = schemaLoc.replaceAll( "%2F", "/" );
                URI schemaURI = URI.create( schemaLoc.replaceAll( " ", "%20" ) );

                Document doc = null;
                if ( schemaURI.isAbsolute() )
                {
                    // An absolute href is fetched through its URL, and a failed read is not caught
                    // here.
                    URL schemaURL = schemaURI.toURL();
                    String content = FileUtils.readFromURL( schemaURL );
                    doc = JDOMUtil.createDocument( content );
                    DependencyNode newNode = graph.addDependency( parentURL,
                            schemaLoc, schemaURL.toString(), getTargetNamespace( doc ), content, DependencyNode.TYPE.XSLT );
                    walkSchema( doc.getRootElement(), graph, newNode, IMPORT_FILTER );
                    walkSchema( doc.getRootElement(), graph, newNode, INCLUDE_FILTER );
                    walkSchema( doc.getRootElement(), graph, newNode, REDEFINE_FILTER );
                }
                else
                {
                    // it's local to the server, add it to the parent
                    URI rootURI = URI.create( parentURL );
                    // A relative href resolves against the directory of the parent's path; e.g.
                    // parent path /x/main.xsl with "util/a.xsl" gives /x/util/a.xsl.
                    File parentFile = new File( rootURI.getPath() ).getParentFile();
                    File schemaFile = new File( parentFile, schemaLoc );
                    String content = FileUtils.readFileAsString( schemaFile );

                    doc = JDOMUtil.createDocument( schemaFile );
                    // The child is keyed by its absolute file URI, which becomes the parent URL in
                    // the recursive walks below.
                    DependencyNode newNode = graph.addDependency(
                                    parentNode.getAbsoluteUrl(),
                                    schemaLoc,
                                    schemaFile.toURI().toString(),
                                    getTargetNamespace( doc ),
                                    content,
                                    DependencyNode.TYPE.XSLT );

                    walkSchema( doc.getRootElement(), graph, newNode, IMPORT_FILTER );
                    walkSchema( doc.getRootElement(), graph, newNode, INCLUDE_FILTER );
                    walkSchema( doc.getRootElement(), graph, newNode, REDEFINE_FILTER );
                }
            }
        }
    }

    /**
     * Returns null when the root element has no targetNamespace attribute.
     */
    private static String getTargetNamespace( Document doc )
    {
        Element root = doc.getRootElement();
        Attribute targetNamespace =
                        root.getAttribute( ATTR_TARGET_NAMESAPCE );
        if ( targetNamespace != null)
        {
            return targetNamespace.getValue();
        }
        return null;
    }
}
