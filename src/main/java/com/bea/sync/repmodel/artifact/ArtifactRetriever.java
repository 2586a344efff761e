package com.bea.sync.repmodel.artifact;

import com.bea.sync.exception.ConnectionException;
import com.bea.sync.exception.InternalFailureException;

import java.util.Set;

/**
 * Defines an application-agnostic interface for simple extraction of Artifacts.
 * Note: an ArtifactRetriever assumes that it will be retrieving artifacts for
 * specific contexts -- tag retriever will use server, assets built using
 * context of asset set, etc.
 */
public interface ArtifactRetriever {

    /**
     * This is a compile-time constant, so classes that use it get the value inlined and must be
     * recompiled if it changes. Every setter below returns the same instance so calls can be
     * chained. In AbstractArtifactRetriever, a null filter falls back to the pass-through filter,
     * which still drops WSDL_SUMMARY entities.
     */
    public static final String DEFAULT_FILE_TYPE = "WSDL";


    /**
     * Sets the configuration context of this retriever instance. For example,
     * the context be a set of asset to generate an asset model, or perhaps the
     * context may be specific tags to include for a tag model, etc.
     * 
     * @param context
     *            The ArtifactContext instance to set on this instance
     * @see ArtifactContext
     * @return The current instance
     */
    public ArtifactRetriever setContext(ArtifactContext context);

    /**
     * Sets the ArtifactFilter to be used by this retriever instance.
     * 
     * @param filter
     *            The ArtifactFilter instance to set on this instance
     * @see ArtifactFilter
     * @return The current instance
     */
    public ArtifactRetriever setFilter(ArtifactFilter filter);

    /**
     * Sets the follow dependencies flag for the implementation. When set to
     * true, the artifact retriever will follow dependencies as best as possible
     * and add them to the artifacts (subject to the artifact filter).
     * 
     * @param followDependencies
     *            True to indicate that dependencies should be followed (when
     *            possible), false otherwise
     * @return The current instance.
     */
    public ArtifactRetriever setFollowDependencies(boolean followDependencies);

    /**
     * Collects and returns all artifacts for the given artifact type,
     * implementation type (ex. AquaLogic instance), and other configuration
     * parameters (filters, follow dependencies).
     * 
     * @return A set of collected artifacts
     * @throws InternalFailureException
     * @throws ConnectionException
     */
    public Set<? extends Artifact> getArtifacts()
        throws InternalFailureException, ConnectionException;

}
