package com.bea.sync.model.wsdl;

import com.bea.sync.common.util.FileUtils;
import com.bea.sync.common.util.ObjectUtil;
import com.bea.sync.common.util.ResourceUtil;
import com.bea.sync.common.util.StringUtil;

import java.io.File;
import java.net.URI;
import java.net.URL;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class DependencyGraph {
    private static final String FILE = "file";
    private static final ResourceUtil MSGS = new ResourceUtil(
            DependencyGraph.class);
    // The root directory for this project.
    private File projectRoot;
    // The root node for the dependency graph.
    private DependencyNode rootNode;
    // Map is indexed by the absolute url.
    private Map<String, DependencyNode> graph = new HashMap<String, DependencyNode>();

    /**
     * @param localProjectRoot may be null; the root URL is then resolved without a project root.
     */
    public DependencyGraph(String rootURL, String localProjectRoot,
            String rootNodeName, DependencyNode.TYPE type) {
        String url = null;
        String projectRootURL = null;
        if (localProjectRoot != null) {
            projectRoot = new File(localProjectRoot);
            projectRootURL = projectRoot.toURI().toString();
        }

        // If resolution yields null, the root URL is used exactly as passed, so the root is keyed
        // by that raw string.
        url = WSDLUtil.resolveURI(rootURL, projectRootURL);
        if (url == null) {
            url = rootURL;
        }
        rootNode = addNode(url, type);
        rootNode.setName(rootNodeName);
        // The relative URI is left unset when there is no project root or the URL could not be
        // parsed, so the root node's name is used instead.
        if (rootNode.getRelativeUri() == null) {
            rootNode.setRelativeUri(rootNodeName);
        }
    }

    public DependencyNode getRootNode() {
        return rootNode;
    }

    /**
     * @param url the location of the dependency node represented by the URI. must be
     * an absolute URL since this will be used to initialize a URL.
     * 
     * @return the dependency node. If the node does not exist, then it will be created.
     */
    public DependencyNode addNode(String url, DependencyNode.TYPE fileType) {
        // An existing node is returned unchanged. A different fileType on a later call is ignored.
        DependencyNode node = getNode(url);
        if (node == null) {
            node = new DependencyNode(url, fileType);
            if (projectRoot != null) {
                try {
                    URL absURL = new URL(url);
                    if (absURL.getProtocol().equals(FILE)) {
                        String relativeURI = FileUtils.getRelativePathFromRoot(
                                projectRoot, new File(absURL.toURI()));
                        node.setRelativeUri(relativeURI);
                    } else {
                        node.setRelativeUri(StringUtil.getAllButFirstPart(absURL
                                .getPath(), '/'));
                    }
                } catch (RuntimeException e) {
                    throw e;
                } catch (Exception e) {
                    // ignore; if the url is not valid or accessible, the
                    // relative uri is just left unset.
                }
            }
            // Nodes are keyed by the exact URL string, so two spellings of the same location
            // become two separate nodes.
            graph.put(url, node);
        }
        return node;
    }

    /**
     * @return the Node associated with the specified url. Null if not found.
     */
    public DependencyNode getNode(String url) {
        return graph.get(url);
    }

    /**
     * Adds that edge in the graph declaring the specified file as a dependency.
     * 
     * @param url the url of the node that has the dependency.
     * @param uriInSource specified by the source.
     * @param absoluteTargetUrl the absolute target URL
     * @param targetNamespace the file's targetNamespace
     * @param contents the contents of the file.
     * @return the DependentNode
     */
    public DependencyNode addDependency(String url, String uriInSource,
            String absoluteTargetUrl, String targetNamespace,
            String contents, DependencyNode.TYPE fileType) {
        // The source node must already be in the graph, through the constructor or addNode, before
        // any dependency is added to it.
        DependencyNode node = getNode(url);
        if (node == null) {
            throw new IllegalArgumentException(MSGS.getString("node.depedency.add",url));
        }
        DependencyNode dependentNode = getNode(absoluteTargetUrl);
        // Content, name and namespace are set only when the target is first seen. Later calls
        // never overwrite them.
        if (dependentNode == null) {
            dependentNode = addNode(absoluteTargetUrl, fileType);
            dependentNode.setContent(contents);
            String fileName = StringUtil.getLastPart(uriInSource, '/');
            dependentNode.setName(fileName);
            dependentNode.setTargetNamespace(targetNamespace);
            if (dependentNode.getRelativeUri() == null) {
                // if the relative uri wasn't known above, then derive it from
                // the path of the absolute target url.
                URI absoluteURI = URI.create(absoluteTargetUrl);
                dependentNode.setRelativeUri(StringUtil.getAllButFirstPart(absoluteURI.getPath(), '/'));
            }
        }
        // prevent duplicates
        if (!getDependentURLs(url).contains(absoluteTargetUrl)) {
            node.addReferencedNode(uriInSource, dependentNode);
        }
        return dependentNode;
    }

    /**
     * @return all nodes which this node depends on. 
     */
    public Collection<DependencyNode> getDependentNodes(String url) {
        DependencyNode node = getNode(url);
        if (node != null) {
            return node.getDependentNodes();
        }
        // The empty set returned here is immutable.
        return Collections.emptySet();
    }

    /**
     * @return the absolute urls on which the given url depends. 
     */
    public Set<String> getDependentURLs(String url) {
        DependencyNode node = getNode(url);
        if (node != null) {
            Set<String> localUris = node.getLocalUris();
            Set<String> depUrls = new HashSet<String>();
            for (String uri : localUris) {
                depUrls.add(node.getReferencedNode(uri).getAbsoluteUrl());
            }
            return depUrls;
        }
        return Collections.emptySet();
    }

    /**
     * @return all the URLs that are represented in this graph. 
     */
    public Set<String> getAllURLs() {
        // A copy is returned, so callers may modify it without affecting the graph.
        return new HashSet<String>(graph.keySet());
    }

    @Override
    public int hashCode() {
        // The hash depends on the mutable graph contents, so it changes as nodes are added.
        return ObjectUtil.hashCodeWithNull(graph, rootNode);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj != null && obj instanceof DependencyGraph) {
            DependencyGraph other = (DependencyGraph) obj;
            return ObjectUtil.equalsWithNull(rootNode, other.rootNode)
                    && graph.equals(other.graph);
        }
        return false;
    }

    private static final String TAB = "  ";

    @Override
    public String toString() {
        StringBuilder str = new StringBuilder();
        str.append("Dependency Graph:\n");
        // seenURLs stops cycles and shared dependencies from recursing forever. A repeated node is
        // printed once more, marked as already seen.
        Set<String> seenURLs = new HashSet<String>();
        if (rootNode != null) {
            printDeps(rootNode.getAbsoluteUrl(), str, seenURLs, TAB);
        }
        Set<String> allURLs = graph.keySet();
        // Nodes that cannot be reached from the root are printed afterwards as separate trees.
        for (String url : allURLs) {
            if (!seenURLs.contains(url)) {
                printDeps(url, str, seenURLs, TAB);
            }
        }
        return str.toString();
    }

    private void printDeps(String url, StringBuilder str,
            Set<String> seenURLs, String indent) {
        str.append(indent + graph.get(url));
        if (url.equals(rootNode.getAbsoluteUrl())) {
            str.append(TAB + "ROOT");
        }
        if (seenURLs.contains(url)) {
            str.append(TAB + "-- ALREADY SEEN\n");
            return;
        }
        str.append("\n");
        seenURLs.add(url);
        Collection<DependencyNode> deps = getDependentNodes(url);
        for (DependencyNode dep : deps) {
            printDeps(dep.getAbsoluteUrl(), str, seenURLs, indent + TAB);
        }
    }
}
