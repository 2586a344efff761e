package com.bea.sync.model.wsdl;

import com.bea.sync.common.util.FileUtils;
import com.bea.sync.common.util.JDOMUtil;
import com.bea.sync.common.util.RegexUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import javax.wsdl.Definition;

import org.jdom.Attribute;
import org.jdom.Document;
import org.jdom.Element;

/**
 * This is a quick hacked together Utility to handle XQuery artifacts that
 * includes reference to WSDLs, XSDs and MFLs through pragmas.
 * 
 * The regex pattern is:
 *   (\(:: .*? ::\))
 * 
 * This pragma is then checked for with a location attribute.
 * 
 * (NOTE: these are all relative paths)
 */

public class XQueryUtil
{
    private static final String ATTR_TARGET_NAMESAPCE = "targetNamespace", PRAGMA_LOCATION = "location=",

    EXT_SCHEMA = "xsd", EXT_WSDL = "wsdl", EXT_MFL = "mfl";

    public static DependencyGraph getDependencyGraphFromContent( String name, String content ) throws Exception {
        DependencyGraph graph = new DependencyGraph( name, null, name, DependencyNode.TYPE.XQUERY );
        
        DependencyNode root = graph.getRootNode();
        root.setContent( content );
        
        return graph;
    }
    
    /**
     * Get a dependency graph representing an XQuery with the local place where it
     * exists as a dependency and the remainder as separate dependencies.
     * 
     * @param xsdFile
     * @return a dependency graph
     * @throws Exception on any error.
     */
    public static DependencyGraph getDependencyGraph( File xsdFile ) throws Exception
    {
        return getDependencyGraph( xsdFile.getName(), xsdFile.getParent() );
    }

    /**
     * Get a dependency graph representing an XQuery with the local place where it
     * exists as a dependency and the remainder as separate dependencies.
     * 
     * @param xqueryFile
     * @param rootPath
     *            directory of the XQuery file; if empty it is taken from xqueryFile
     * @return a dependency graph
     * @throws Exception on any error.
     */
    @SuppressWarnings( "unchecked" )
    public static DependencyGraph getDependencyGraph( String xqueryFile, String rootPath ) throws Exception
    {
        if ( rootPath == null || rootPath.length() == 0 )
        {
            File tmpFile = new File( xqueryFile );
            xqueryFile = tmpFile.getName();
            rootPath = tmpFile.getParent();
        }

        // create the root dep graph
        File file = new File( rootPath, xqueryFile );
        DependencyGraph graph = new DependencyGraph( xqueryFile, rootPath, file.getName(), DependencyNode.TYPE.XQUERY );

        String content = FileUtils.readFileAsString( file );

        // set the root dep graph info
        DependencyNode root = graph.getRootNode();
        root.setContent( content );

        // find namespace mappings and wsdl policy ID mappings
        Map<String, List<File>> nsMap = null;
        Map<String, File> policyIdMap = null;
        if ( rootPath != null )
        {
            File rootDir = new File( rootPath );
            nsMap = WSDLUtil.getNamespaceMap( rootDir );
            policyIdMap = WSDLUtil.getPolicyIdMap( rootDir );
        }

        List<String> locations = getDependencies( content );
        for ( String locFileName : locations )
        {
            String ext = FileUtils.getExtension( locFileName ).toLowerCase( );
            File artifactFile = new File( file.getParent( ), locFileName );
            String artifactContents = FileUtils.readFileAsString( artifactFile );
            if ( ext.equals( XQueryUtil.EXT_MFL ) )
            {
                // mfl file, no target namespace so just add the generic artifact
                graph.addDependency( root.getAbsoluteUrl( ),
                                     artifactFile.toURI( ).toString( ),
                                     artifactFile.toURI( ).toString( ),
                                     null,
                                     artifactContents,
                                     DependencyNode.TYPE.MFL );
                continue;
            }
            
            Document doc = JDOMUtil.createDocument( artifactFile );
            String ns = XQueryUtil.getTargetNamespace( doc );
            if ( ext.equals( XQueryUtil.EXT_SCHEMA ) )
            {
                // xsd, add this location as a dependency with children
                DependencyNode node = graph.addDependency( root.getAbsoluteUrl( ),
                                                           artifactFile.toURI( ).toString( ),
                                                           artifactFile.toURI( ).toString( ),
                                                           ns,
                                                           artifactContents,
                                                           DependencyNode.TYPE.XSD );
                XSDUtil.processSchemaDoc( doc, node, graph, nsMap );
                node.setContent( JDOMUtil.toString( doc ) );
            }
            else if ( ext.equals( XQueryUtil.EXT_WSDL ) )
            {
                // wsdl, get the definition and process definition
                DependencyNode node = graph.addDependency( root.getAbsoluteUrl( ),
                                     artifactFile.toURI( ).toString( ),
                                     artifactFile.toURI( ).toString( ),
                                     ns,
                                     artifactContents,
                                     DependencyNode.TYPE.WSDL );
                Definition definition = WSUtil.parseWSDLDefinition( artifactFile.getAbsolutePath( ), artifactContents );
                WSDLUtil.walkDefinition( definition, node.getAbsoluteUrl( ), graph, nsMap, policyIdMap );
            }
        }
        return graph;
    }

    private static String getTargetNamespace( Document doc )
    {
        Element root = doc.getRootElement();
        Attribute targetNamespace = root.getAttribute( XQueryUtil.ATTR_TARGET_NAMESAPCE );
        return ( targetNamespace != null ) ? targetNamespace.getValue() : null;
    }

    private static List<String> getDependencies( String contents ) {
        List<String> locations = new ArrayList<String>( );
        List<String> pragmas = getPragmas( contents );
        for ( String pragma : pragmas )
        {
            // attempt to find the location attribute
            int index = pragma.indexOf( XQueryUtil.PRAGMA_LOCATION );
            if ( index != -1 )
            {
                // extract location (account for quotes or single-quotes)
                int dq = pragma.indexOf( '\"', index );
                int sq = pragma.indexOf( '\'', index );
                int beg = ( dq == -1 || ( sq != -1 && sq < dq ) ) ? sq : dq;
                
                if ( beg != -1 )
                {
                    int end;
                    char quote = pragma.charAt( beg );
                    beg++;
                    end = pragma.indexOf( quote, beg );
                    String loc = ( end == -1 ) ? null : pragma.substring( beg, end );
                    if ( loc != null && !locations.contains( loc ))
                    {
                        locations.add( loc );
                    }
                }
            }
        }
        return locations;
    }

    private static List<String> getPragmas( String contents ) {
        Pattern pattern = Pattern.compile( "(\\(:: .*? ::\\))" );
        return RegexUtil.getMatches( pattern, contents );
    }

}
