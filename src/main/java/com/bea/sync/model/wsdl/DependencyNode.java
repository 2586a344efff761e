package com.bea.sync.model.wsdl;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * A file (WSDL, schema, policy, ...) in a {@link DependencyGraph}, identified by its absolute URL,
 * with the files it references keyed by the URI written in its source.
 */
public class DependencyNode {
    /**
     * Kinds of file; the names are the stored artifact kinds.
     */
    public enum TYPE { WSDL, XSD, WS_POLICY, XQUERY, XSLT, MFL }

    private final String absoluteUrl;
    private final TYPE type;
    private long id;
    private String name;
    private String content;
    private String relativeUri;
    private String targetNamespace;
    // referenced nodes, keyed by the uri written in this node's source
    private Map<String, DependencyNode> referencedNodes = new LinkedHashMap<String, DependencyNode>();

    public DependencyNode(String absoluteUrl, TYPE type) {
        this.absoluteUrl = absoluteUrl;
        this.type = type;
    }

    public String getAbsoluteUrl() {
        return absoluteUrl;
    }

    public TYPE getType() {
        return type;
    }

    public long getID() {
        return id;
    }

    public void setID(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getRelativeUri() {
        return relativeUri;
    }

    public void setRelativeUri(String relativeUri) {
        this.relativeUri = relativeUri;
    }

    public String getTargetNamespace() {
        return targetNamespace;
    }

    public void setTargetNamespace(String targetNamespace) {
        this.targetNamespace = targetNamespace;
    }

    public void addReferencedNode(String uriInSource, DependencyNode node) {
        referencedNodes.put(uriInSource, node);
    }

    public DependencyNode getReferencedNode(String uriInSource) {
        return referencedNodes.get(uriInSource);
    }

    /**
     * @return the uris, as written in this node's source, of the nodes it references
     */
    public Set<String> getLocalUris() {
        return referencedNodes.keySet();
    }

    /**
     * @return the nodes this node references
     */
    public Collection<DependencyNode> getDependentNodes() {
        return referencedNodes.values();
    }

    /**
     * Nodes are equal by absolute URL and type; the referenced nodes play no part, so cyclic
     * graphs compare without recursing.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof DependencyNode)) {
            return false;
        }
        DependencyNode other = (DependencyNode) obj;
        return absoluteUrl.equals(other.absoluteUrl) && type == other.type;
    }

    @Override
    public int hashCode() {
        return absoluteUrl.hashCode();
    }

    @Override
    public String toString() {
        return "[" + type + "] " + absoluteUrl + " (" + relativeUri + ")";
    }
}
