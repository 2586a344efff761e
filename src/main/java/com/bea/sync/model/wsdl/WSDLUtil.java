/*
 * Builds a DependencyGraph for a WSDL. The root node holds the WSDL text, and each imported WSDL,
 * schema and WS-Policy document reached from it becomes a further node with its own text.
 * getDependencyGraph parses the root and, when given a root directory, indexes that directory by
 * target namespace and policy id. walkDefinition then recurses through WSDL imports and through
 * schema imports, includes and redefines, while findWSPolicyRefs adds the policies referenced in
 * each WSDL document. After a WSDL's dependencies are added, traverseDoc rewrites absolute import
 * locations in its JDOM copy to relative paths, and the rewritten text is stored on the node.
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
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.wsdl.Definition;
import javax.wsdl.Import;
import javax.wsdl.Types;
import javax.wsdl.extensions.ExtensibilityElement;
import javax.wsdl.extensions.schema.Schema;
import javax.wsdl.extensions.schema.SchemaImport;
import javax.wsdl.extensions.schema.SchemaReference;

import org.apache.log4j.Logger;
import org.jdom.Attribute;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.Namespace;

public class WSDLUtil {
	private static Logger log = Logger.getLogger( WSDLUtil.class );
	
	/**
	 * A PolicyReference URI with this prefix, matched case-insensitively, names a policy id that
	 * is looked up in the manifest map; any other URI is fetched directly as a URL.
	 */
	private static final String POLICY_PROTOCOL = "policy:" ;
	private static final String POLICY_REFERENCE = "PolicyReference" ;
	private static final String ATTR_URI = "URI" ;
	private static final String ATTR_LOCATION = "location" ;
	
	/**
	 * Names read from the manifest by getPolicyIdMap: entry elements whose resource-type text is
	 * Policy, and their alsb-mapping-id children whose name attribute is PolicyId, give an id and
	 * its file.
	 */
	private static final String MANIFEST_FILE_NAME = ".rmf" ;
	private static final String ENTRY = "entry" ;
	private static final String POLICY_TYPE = "Policy" ;
	private static final String RESOURCE_TYPE = "resource-type" ;
	private static final String ATTR_FILE = "file" ;
	private static final String IDS_TYPE = "alsb-mapping-ids" ;
	private static final String ID_TYPE = "alsb-mapping-id" ;
	private static final String POLICY_ID_TYPE = "PolicyId" ;
	private static final String ATTR_NAME = "name" ;
	
	private static final String ATTR_TARGET_NS = "targetNamespace" ;

	// WSDL files found by namespace whose definitions are currently being walked on this thread.
	private static final ThreadLocal<Set<String>> WSDLS_IN_WALK = new ThreadLocal<Set<String>>() {
		// Each thread starts with its own empty set, so concurrent walks on different threads do
		// not block each other's files.
		protected Set<String> initialValue() {
			return new HashSet<String>() ;
		}
	} ;

	/**
	 * Resolves wsdlFile against rootPath, reads the file and parses it with its absolute path as
	 * the base for relative imports. rootPath is then passed on as the directory that the overload
	 * below indexes for namespaces and policy ids.
	 */
	public static DependencyGraph getDependencyGraph( 
		String wsdlFile,
		String rootPath )
		throws Exception {
		 File file = new File( rootPath, wsdlFile ) ;
		 String content = FileUtils.readFromURL( file.toURL() ) ;
		 Definition definition = WSUtil.parseWSDLDefinition( file.getAbsolutePath(), content ) ;
		 return getDependencyGraph(
		 	definition,
		 	content,
			wsdlFile,
			rootPath ) ;
	}
	
	public static DependencyGraph getDependencyGraph( 
		Definition wsdlDefinition,
		String content,
		String relativeURI,
		String rootURL )
		throws Exception {
        // relativeURI serves as both the root's location and its relative URI. The root's absolute
        // URL, read back from the node, is the base that every first-level import resolves
        // against.
        DependencyGraph graph = new DependencyGraph( relativeURI, rootURL, relativeURI, DependencyNode.TYPE.WSDL) ;
        DependencyNode root = graph.getRootNode() ;
        root.setTargetNamespace( wsdlDefinition.getTargetNamespace() ) ;
        String absoluteURL = root.getAbsoluteUrl() ;
        
        Map<String,List<File>> nsMap = null ;
        Map<String,File> policyIdMap = null ;
        // With no root directory both maps stay null, so namespace-only schema imports are not
        // resolved and policy: references find no file.
        if ( rootURL  != null ) {
        	nsMap = getNamespaceMap( new File( rootURL ) )  ;
        	policyIdMap = getPolicyIdMap( new File( rootURL ) )  ;
        }
        	
        // substitute relative URIs for absolute URIs
        Document doc = JDOMUtil.createDocument( content ) ;
        
        // find WSPolicy references
        findWSPolicyRefs( graph, root, doc, policyIdMap ) ;
		walkDefinition( 
			wsdlDefinition, 
			absoluteURL, 
			graph,
			nsMap,
			policyIdMap ) ;
		
		// now do reverse absolute path substitution on the doc
        substituteRemoteURIs( doc, graph, root ) ;
        // Serialised only after substituteRemoteURIs, so the content stored on the root carries
        // the rewritten relative locations.
        String docStr = JDOMUtil.toString( doc ) ;
        
        root.setContent( docStr ) ;
		
		return graph ;
	}
	
	private static void substituteRemoteURIs( Document doc, DependencyGraph graph, DependencyNode node ) {
        Element root = doc.getRootElement() ;
        traverseDoc( root, graph, node ) ;
	}
	
	/**
	 * Visits every element recursively. Any element named import, include or redefine, in any
	 * namespace, is checked, and schemaLocation is preferred over location.
	 */
	private static void traverseDoc( Element element, DependencyGraph graph, DependencyNode parentNode ) {
		if ((element == null)) {
			return;
		}
		
		if ( element.getName().equals( "import" ) ||
			 element.getName().equals( "include" ) ||
			 element.getName().equals( "redefine" ) ) {
			Attribute attribute = element.getAttribute( "schemaLocation" ) ;
			if ( attribute == null ) {
				attribute = element.getAttribute( ATTR_LOCATION ) ;
			}
			// Only absolute locations are rewritten; a relative one already holds in the stored layout.
			if ( attribute != null && URI.create( attribute.getValue().replaceAll( " ", "%20" ) ).isAbsolute() ) {
				String absoluteURI = attribute.getValue() ;
				URI uri = URI.create( absoluteURI ) ;
				// Example: if the parent's relative URI splits into "a", "b" and "c.wsdl", the
				// loop below runs twice and prefixes "../../" to the remote path minus its first
				// segment, adding one "../" per folder in the parent's relative URI.
				String relativeURI = StringUtil.getAllButFirstPart( uri.getPath(), '/' ) ;
				String parentRelURI = parentNode.getRelativeUri() ;
				List<String> strings = StringUtil.split( parentRelURI, "/" ) ;
				for ( int levels=strings.size()-1; levels>0; levels-- ) {
					relativeURI = "../" + relativeURI ;
				}
				attribute.setValue( relativeURI ) ;
			}	
		}
		
		// All descendants are rewritten against the same parentNode, because nesting inside the
		// document does not change which file they belong to.
		List<Element> elements = element.getChildren() ; 
		for ( Element el : elements ) {
			traverseDoc( el, graph, parentNode ) ;
		}       	
	}
		
	/**
	 * Walk a definition collecting all the imported schemas and resolve them
	 * @param definition
	 * @param parentURL
	 * @param graph
	 * @throws Exception
	 */
	public static void walkDefinition( Definition definition, String parentURL, DependencyGraph graph, Map<String,List<File>> nsMap,  Map<String,File> policyIdMap ) throws Exception {
		// Do types imports first
        Types types = definition.getTypes();
        // Schemas embedded in the types section are walked first, with the definition's own URL as
        // their base.
        if (types != null) {
            List extElements = types.getExtensibilityElements();
            if (extElements != null) {
                Iterator extIter = extElements.iterator();
                while (extIter.hasNext()) {
                    ExtensibilityElement element = (ExtensibilityElement) extIter.next();
                    if (element instanceof Schema) {
                        Schema schema = (Schema) element;
                        walkSchema( schema, parentURL, graph, nsMap, policyIdMap );
                    }
                }
            }
        }

        // Anything that's not a schema should be a normal xml import.
        Map importMap = definition.getImports() ;
        // getImports maps each namespace to a list of Import objects; because the reader loads
        // imported documents, each one carries its parsed Definition.
        if ( importMap != null ) {
	        Collection values = importMap.values() ;
	        Iterator valueIter = values.iterator() ;
	        while( valueIter.hasNext() ) {
	        	List imports = (List) valueIter.next() ;
	        	if ( imports != null ) {
		        	Iterator importIter = imports.iterator() ;
		        	while( importIter.hasNext() ) {
		        		Import importObj = (Import) importIter.next() ;
		        		Definition def = importObj.getDefinition() ;
		        		// The imported definition's document base URI, resolved against the
		        		// parent, is the address that is read. The import's literal location URI
		        		// becomes the node's location and sets its type: XSD, WSDL, or null for
		        		// any other suffix.
		        		String baseURI = def.getDocumentBaseURI() ;
		        		baseURI = resolveURI( baseURI, parentURL ) ;
		                String content = FileUtils.readFromURL( new URL( baseURI ) ) ;
		                DependencyNode.TYPE nodeType = getType( importObj.getLocationURI() ) ;
		                DependencyNode wsdlNode = graph.addDependency( parentURL, importObj.getLocationURI(), baseURI, def.getTargetNamespace(), content, nodeType ) ;
				        Document doc = JDOMUtil.createDocument( content ) ;
				        findWSPolicyRefs( graph, wsdlNode, doc, policyIdMap ) ;
		                // Now walk into this import
		                walkDefinition( def, wsdlNode.getAbsoluteUrl(), graph, nsMap,  policyIdMap ) ;
		                substituteRemoteURIs( doc, graph, wsdlNode ) ;
		                String docStr = JDOMUtil.toString( doc ) ;
				        wsdlNode.setContent( docStr ) ;
		        	}
	        	}
	        }
        }		
	}
	
	/**
	 * Walk a schema and resolve and refs / imports
	 * @param schema
	 * @param parentURL
	 * @param graph
	 * @throws Exception
	 */
	private static void walkSchema( Schema schema, String parentURL, DependencyGraph graph,  Map<String,List<File>> nsMap, Map<String,File> policyIdMap ) throws Exception {
        Map imports = schema.getImports() ;
        // Each value of the import map is the Vector of imports for one namespace. All imports are
        // walked first, then includes, then redefines, each against the same parentURL.
        Iterator importIter = imports.values().iterator() ;
        while ( importIter.hasNext() ) {
            walkSchemaReferences( (Vector)importIter.next(), parentURL, graph, nsMap, policyIdMap ) ;
        }

        walkSchemaReferences( schema.getIncludes(), parentURL, graph, nsMap, policyIdMap ) ;
        walkSchemaReferences( schema.getRedefines(), parentURL, graph, nsMap, policyIdMap ) ;
	}

	/**
	 * Walk import and includes and resolve and assign to the correct node.
	 * @param collection
	 * @param parentURL
	 * @param graph
	 * @throws Exception
	 * @throws IOException
	 */
	private static void walkSchemaReferences( Collection collection, String parentURL, DependencyGraph graph,  Map<String,List<File>> nsMap, Map<String,File> policyIdMap )
		throws Exception, IOException {
		if ( collection == null || collection.size() == 0 ) {
			return ;
		}
		
		Iterator iter = collection.iterator();
		while (iter.hasNext()) {
		    SchemaReference ref = (SchemaReference) iter.next();
		    // A reference with a location is fetched from that location. A reference without one
		    // can only be resolved by its namespace through nsMap.
		    String schemaLocation = ref.getSchemaLocationURI() ;
		    if ( schemaLocation != null && schemaLocation.length() != 0 ) {
			    URL nURL = null ;
			    try {
			        String normUri = resolveURI( schemaLocation, parentURL ) ;
			        nURL = new URL( normUri );
			        String content = FileUtils.readFromURL( nURL ) ;
			        
			        String targetNamespace = null ;
			        // An import declares its namespace itself. For includes and redefines, the
			        // targetNamespace attribute of the referenced schema's element is read
			        // instead.
			        if (ref instanceof SchemaImport) {
			        	targetNamespace = ((SchemaImport)ref).getNamespaceURI() ;
			        } else {
			            targetNamespace = ref.getReferencedSchema().getElement().getAttribute( ATTR_TARGET_NS ) ;
			        }
			        
	                // The literal schemaLocation is kept as the node's location, and the resolved
	                // URL becomes its absolute URL.
	                DependencyNode node = graph.addDependency( parentURL, schemaLocation, (nURL.toString()), targetNamespace, content, DependencyNode.TYPE.XSD ) ;
	                Document doc = JDOMUtil.createDocument( content ) ;
	                // substitute relative URIs for absolute URIs
	                XSDUtil.processSchemaDoc( doc, node, graph, nsMap ) ;
	                String docStr = JDOMUtil.toString( doc ) ;
	                node.setContent( docStr ) ;
				  } catch ( Exception e ) {
				  	// A failure in resolving, reading, parsing or processing is logged with the
				  	// URL, which is null if it was never built, and only this reference is
				  	// skipped.
				  	log.warn( "Error reading from url: " + nURL ) ;
				  }
			} else {
				// look up the import namespace in the nsMap, if found, process the file
				String ns = ((SchemaImport)ref).getNamespaceURI() ;
				if ( nsMap != null ) {
					List<File> importFiles = nsMap.get( ns ) ;
					if ( importFiles != null ) {
						for ( File file : importFiles ) {
							if ( isWSDL( file.getName() ) ) {
								String fileURL = file.toURI().toASCIIString() ;
								// Skips the parent itself. The add fails when this file is already
								// being walked higher up on this thread, which stops cycles
								// between namespace-only WSDL imports; the finally removes the
								// file so a later sibling can walk it again. The WSDL gets no node
								// of its own, and its dependencies attach to parentURL.
								if ( ! fileURL.equalsIgnoreCase( parentURL ) && WSDLS_IN_WALK.get().add( fileURL ) ) {
									try {
						            WSDLSummaryGenerator generator = new WSDLSummaryGenerator( file ) ;
						            generator.generateWSDLSummary() ;
									walkDefinition( generator.getWSDLDefinition(), parentURL, graph,  nsMap, policyIdMap ) ;
									} finally {
										WSDLS_IN_WALK.get().remove( fileURL ) ;
									}
								}
							} else if ( isSchema( file.getName() ) ) { 
								String fileURL = file.toURI().toASCIIString() ;
								// A schema found by namespace is added with its file URI as both
								// its location and its absolute URL, and with the import's
								// namespace rather than one read from the file.
								if ( ! fileURL.equalsIgnoreCase( parentURL ) ) {
					                Document doc = JDOMUtil.createDocument( file ) ;
					                String content = FileUtils.readFileAsString( file ) ;
				                    DependencyNode node = graph.addDependency( parentURL, file.toURI().toString(), file.toURI().toString(), ns, content, DependencyNode.TYPE.XSD ) ;
				                    XSDUtil.processSchemaDoc( doc, node, graph, nsMap ) ;
				                    String docStr = JDOMUtil.toString( doc ) ;
				                    node.setContent( docStr ) ;
				        		}
							}
						}
					}
				}
			}
		}
	}
	
	/**
	 * Resolves uriStr against parentURLStr by java.net.URI rules; for example, "b.xsd" against
	 * "file:/p/a.wsdl" gives "file:/p/b.xsd". Spaces are escaped as %20 first because URI.create
	 * rejects them. With a null parent, uriStr is returned unchanged, spaces included.
	 */
	static String resolveURI(	String uriStr,
								String parentURLStr )
	{
		if ( parentURLStr == null ) {
			return uriStr ;
		}
		uriStr = uriStr.replaceAll( " ", "%20" ) ;
		URI uri = URI.create( uriStr );
		URI parentURI = URI.create( parentURLStr );
		String resultURI = parentURI.resolve( uri ) .toString();
		return resultURI;
	}
	
	private static void findWSPolicyRefs( DependencyGraph graph, DependencyNode node, Document doc, Map<String,File> policyIdMap ) {
		List<String> policyURIs = new ArrayList<String>() ;
		traverseElementsForPolicyRefs( doc.getRootElement(), policyURIs ) ;
		for ( String uri : policyURIs ) {
			String contents = null ;
			String fileURI = null ;
			try {
				// For policy: URIs, the text after the first ':' is the id. Only the name of the
				// mapped file is kept, and that name is looked for in the directory of this node's
				// absolute URL.
				if ( uri.toLowerCase().startsWith( POLICY_PROTOCOL ) ) {
					// Example on a '/' file system: the absolute URL file:/r/svc/a.wsdl has parent
					// file:/r/svc, whose URL path is /r/svc.
					File rootFile = new File( node.getAbsoluteUrl() ) ;
					File rootDir = rootFile.getParentFile() ;
					String rootPath = rootDir.toString() ;
					URL url = new URL( rootPath ) ;
					String root = url.getPath() ;
					File file = policyIdMap.get( StringUtil.getAllButFirstPart( uri, ':' ) ) ;
					if ( file != null ) {
						File policyFile = new File( root, file.getName() ) ;
						if ( policyFile.exists() ) {
							fileURI = policyFile.toURI().toString() ;
							contents = FileUtils.readFromURL( policyFile.toURL() ) ;
						}
					}
				} else {
					// Any other URI is read as a URL. fileURI then stays null, so the policy node
					// is added with a null location and a null absolute URL.
					URL url = new URL( uri ) ;
					contents = FileUtils.readFromURL( url ) ;
				}
			} catch ( Throwable t ) {
				// policies that cannot be read are skipped
			}
			// Any failure above leaves contents null, so an unreadable policy adds no node.
			if ( contents != null ) {
				graph.addDependency( node.getAbsoluteUrl(), fileURI, fileURI, null, contents, DependencyNode.TYPE.WS_POLICY ) ;	
			}
		}
	}
	
	/**
	 * Searches the descendants of element but not element itself. Names are matched
	 * case-insensitively, and a PolicyReference's own children are not searched further.
	 */
	private static void traverseElementsForPolicyRefs( Element element, List<String> policyURIs ) {
		List<Element> children = element.getChildren() ;
		for ( Element child : children ) {
			if ( child.getName().equalsIgnoreCase( POLICY_REFERENCE ) ) {
				String uri = child.getAttributeValue( ATTR_URI ) ;
				policyURIs.add( uri ) ;
			} else {
				traverseElementsForPolicyRefs( child, policyURIs ) ;
			}
		}
	}
	
	/**
	 * Returns null rather than an empty map when the manifest is missing, cannot be parsed or
	 * holds no policy ids. An exception part way through stops reading the manifest, but any ids
	 * already collected are kept.
	 */
	static Map<String,File> getPolicyIdMap( File dir ) {
		Map<String,File> policyIdMap = new HashMap<String,File>() ;
		File manifestFile = new File( dir, MANIFEST_FILE_NAME ) ;
		if ( manifestFile.exists() ) {
			try {
				Document doc = JDOMUtil.createDocument( manifestFile ) ;
				Element root = doc.getRootElement() ;
				Namespace ns = root.getNamespace() ;
				List<Element> children = root.getChildren( ENTRY, ns ) ;
				for ( Element elem : children ) {
					if ( POLICY_TYPE.equalsIgnoreCase( elem.getChildText( RESOURCE_TYPE, ns ) ) ) {
						String filename = elem.getAttributeValue( ATTR_FILE ) ;
						Element idsElement = elem.getChild( IDS_TYPE, ns ) ;
						List<Element> idElements = idsElement.getChildren( ID_TYPE, ns ) ;
						for ( Element idElem : idElements ) {
							if ( POLICY_ID_TYPE.equalsIgnoreCase( idElem.getAttributeValue( ATTR_NAME ) ) ) {
								String id = idElem.getText() ;
								if ( id != null && filename != null ) {
									policyIdMap.put( id, new File( filename ) ) ;
								}
							}
						}
					}
				}
				
			} catch ( Exception e ) {
				log.warn( "Error reading manifest file while processeing wsdl", e ) ;
			}
		}
		if ( policyIdMap.isEmpty() ) {
			return null ;
		}
		return policyIdMap ;
	}
	
	/**
	 * Recursively indexes every .wsdl and .xsd file under dir by target namespace. A WSDL's
	 * namespace comes from a full parse that follows its imports; a schema's comes from XSDUtil,
	 * and schemas with no namespace are left out. Files with other suffixes are ignored, and any
	 * file that fails to parse is logged and left out.
	 */
	public static Map<String,List<File>> getNamespaceMap( File dir ) {
		Map<String,List<File>> nsMap = new HashMap<String,List<File>>() ;
		File[] files = dir.listFiles() ;
		for( File file : files ) {
			if ( file.isDirectory() ) {
				// Lists from subdirectories are merged: an existing namespace list is extended,
				// and a new namespace adopts the subdirectory's list object itself.
				for ( Map.Entry<String,List<File>> entry : getNamespaceMap( file ).entrySet() ) {
					List<File> fileList = nsMap.get( entry.getKey() ) ;
					if ( fileList != null ) {
						fileList.addAll( entry.getValue() ) ;
					} else {
						nsMap.put( entry.getKey(), entry.getValue() ) ;
					}
				}
			} else {
				if ( WSDLUtil.isWSDL( file.getName() ) ) {
					try {
			            Definition wsdlDef = WSUtil.getWSDLDefinition( file.toURI().toString() ) ;
			            String namespace = wsdlDef.getTargetNamespace() ;
			            List<File> fileList = nsMap.get( namespace ) ;
			            if ( fileList != null ) {
			            	fileList.add( file ) ;
			            } else {
			            	fileList = new ArrayList<File>() ;
			            	fileList.add( file ) ;
			            	nsMap.put( namespace, fileList ) ;
			            }
					} catch ( Exception e ) {
						log.warn( "Error reading target namespace for " + file.getName(), e ) ;
					}
				} else if ( isSchema( file.getName() ) ) {
					try {
		                Document doc = JDOMUtil.createDocument( file ) ;
		                String namespace = XSDUtil.getTargetNamespace( doc ) ;
		                if ( namespace != null ) {
				            List<File> fileList = nsMap.get( namespace ) ;
				            if ( fileList != null ) {
				            	fileList.add( file ) ;
				            } else {
				            	fileList = new ArrayList<File>() ;
				            	fileList.add( file ) ;
				            	nsMap.put( namespace, fileList ) ;
				            }
		                }
					} catch ( Exception e ) {
						log.warn( "Error reading target namespace for " + file.getName(), e ) ;
					}					
				}
			}            
        }
		return nsMap ;
	}
	
	/**
	 * Matches the suffix case-insensitively: "A.XSD" gives XSD, "b.wsdl" gives WSDL, and "c.xml"
	 * gives null.
	 */
	private static DependencyNode.TYPE getType( String url ) {
        if ( url.toLowerCase().endsWith( ".xsd" ) ) {
            return DependencyNode.TYPE.XSD;
        } else if ( url.toLowerCase().endsWith( ".wsdl" ) ) {
            return DependencyNode.TYPE.WSDL;
        }
        return null;
	}
	
	/**
	 * The constant is compared against the result, so a null type from getType gives false here
	 * and in isSchema.
	 */
	private static boolean isWSDL( String url ) {
		return DependencyNode.TYPE.WSDL.equals( getType ( url ) ) ;
	} 
	
	private static boolean isSchema( String url ) {
		return DependencyNode.TYPE.XSD.equals( getType ( url ) ) ;
	} 	
}
